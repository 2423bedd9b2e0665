package com.briridex.sdk.command;

import java.util.Map;

import org.json.JSONObject;

public class ReNameResponse extends CommandResponseInterface {

	private String c_name = commandInfo.FS_RENAME;
	
	public ReNameResponse(Map map) {
		job = new JSONObject(map);
	}
	
	@Override
	public String getCommandName() {
		return c_name;
	}

	@Override
	public void print2Console() {
		// Only the status code is printed; this class reads no body field.
		System.out.println("CODE: " + getCode());
		
	}

}
