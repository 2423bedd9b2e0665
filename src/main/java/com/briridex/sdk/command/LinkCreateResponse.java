/*
 * Wraps the reply of the link creation command and exposes the returned linkid as a string, null
 * when absent.
 */
package com.briridex.sdk.command;

import java.util.Map;

import org.json.JSONObject;

/**
 * 创建链接接口
 * <br>用来创建一个链接。
 * 
 *
 */
public class LinkCreateResponse extends CommandResponseInterface {

	 /**
     * 此命令的名字
     */
    private String c_name = commandInfo.LINK_CREATE;
	
    /**
     * 构造函数
     * @param map
     */
	public LinkCreateResponse(Map map) {
	   job = new JSONObject(map);
	}
	
	/**
	 * 得到 所执行的命令名字
	 */
	public String getCommandName() {
       return c_name;
	}

	/**
	 * 打印此返回值的数据到控制台
	 */
	public void print2Console() {
		// Only the link id is printed, not the status code, so a reply without linkid prints null
		// and shows nothing of the code.
		System.out.println("LINK_ID:"+getLinkID());
	}
	
	public String getLinkID(){
		return JSonHelper.getStrFromJSONObject(job, "linkid");
	}

}
