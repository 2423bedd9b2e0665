/*
 * Wraps a mkdir response map as JSON; print2Console prints only the inherited status code.
 */
package com.briridex.sdk.command;

import java.util.Map;

import org.json.JSONObject;

public class MkDirResponse extends CommandResponseInterface {
	
	private String c_name = commandInfo.FS_MKDIR;
	
	public MkDirResponse(Map map) {
		job = new JSONObject(map);
	}
	
	@Override
	public String getCommandName() {
		return c_name;
	}

	@Override
	public void print2Console() {
		System.out.println("CODE: " + getCode());
	}

}
