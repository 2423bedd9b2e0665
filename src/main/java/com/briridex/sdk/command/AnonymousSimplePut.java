/*
 * Holds the reply of an anonymous upload and exposes the returned link id and url as strings, each
 * null when the reply lacks it.
 */
package com.briridex.sdk.command;

import java.util.Map;

import org.json.JSONObject;

public class AnonymousSimplePut extends CommandResponseInterface {

	private String c_name = "简单的匿名文件传输接口";
	
	public AnonymousSimplePut(Map map) {
		job = new JSONObject(map);
	}

	public String getCommandName() {
		return c_name;
	}

	public void print2Console() {
		System.out.println("CODE: "+getCode());
	}
	
	public String getLinkId(){
	    return JSonHelper.getStrFromJSONObject(job, "linkid");
	}
	
	public String getUrl(){
		return JSonHelper.getStrFromJSONObject(job, "url");
	}
}
