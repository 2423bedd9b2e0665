/*
 * Wraps the reply of the link deletion command; its result is only the status, which print2Console
 * reports as true when CODE is 200 or missing.
 */
package com.briridex.sdk.command;

import java.util.Map;

import org.json.JSONObject;

/**
 * 删除链接接口
 * 
 *
 */
public class LinkDeleteResponse  extends CommandResponseInterface{
	
	 /**
	  * 命令路径
	  */
    private String c_name = commandInfo.LINK_DELETE;
	
    public LinkDeleteResponse(Map data){
    	job = new JSONObject(data);
    }
    
	/**
	 * 得到 所执行的命令路径
	 */
	public String getCommandName() {
       return c_name;
	}

	/**
	 * 打印此返回值的数据到控制台
	 */
	public void print2Console() {
		System.out.println("Delete Result is: "+isSuccess());
	}

}
