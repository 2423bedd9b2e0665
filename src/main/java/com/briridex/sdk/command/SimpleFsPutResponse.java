/*
 * Wraps a simple file-put response map as JSON and exposes its "ver" field; print2Console prints
 * only the status code.
 */
package com.briridex.sdk.command;

import java.util.Map;

import org.json.JSONObject;

public class SimpleFsPutResponse extends CommandResponseInterface {
	
	//{ "ver": "2" }
	
	public SimpleFsPutResponse(Map map) {
		job = new JSONObject(map);
	}
	
	/**
	 * The command name is a fixed descriptive label rather than one of the commandInfo paths.
	 */
	private String c_name = "简单的文件传输接口";

	@Override
	public String getCommandName() {
		return c_name;
	}

	@Override
	public void print2Console() {
		System.out.println("CODE: " + getCode());
	}
	
	public String getVersion() {
		return JSonHelper.getStrFromJSONObject(job, "ver");
	}

}
