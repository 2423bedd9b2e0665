/*
 * Wraps the reply of a download request, reading the data URL and version as strings and the file
 * size as an int, each through JSonHelper.
 */
package com.briridex.sdk.command;

import java.util.Map;

import org.json.JSONObject;

/**
 * <b>获得要下载的数据下载的URL</b>
 * <br>获得要下载的数据下载的URL。
 * 
 *
 */
public class GetResponse extends CommandResponseInterface {
	 /**
     * 此命令的名字
     */
    private String c_name = commandInfo.FS_GET;
	
    /**
     * 构造函数.
     * @param map
     */
    public GetResponse(Map map) {
	   job = new JSONObject(map);
    }
    
	public String getCommandName() {
		return c_name;
	}

	public void print2Console(){
		// Printing goes through the getters, so a missing url or version shows as null and a
		// missing size as 0.
		System.out.println("dataUrl: "+getDataURL());
		System.out.println("fileSize: "+getFileSize());
		System.out.println("Version: "+getVersion());
		System.out.println("CODE: "+getCode());
	}
	
	public String getDataURL(){
	    return JSonHelper.getStrFromJSONObject(job, "dataUrl");
	}
	
	public int getFileSize(){
	   return JSonHelper.getIntFromJSONObject(job, "fileSize");
	}
	
	public String getVersion(){
		if(job.isNull("ver")){   //"ver"为空时直接返回 null
			return null;
		}
		return JSonHelper.getStrFromJSONObject(job, "ver");
	}

}
