/*
 * Holds the reply of the commit step of an upload and exposes the returned ver entry as a string,
 * or null when the reply has none.
 */
package com.briridex.sdk.command;

import java.util.Map;

import org.json.JSONObject;

public class CommitPutResponse extends CommandResponseInterface {

	private String c_name = commandInfo.FS_COMMIT_PUT;
	
	public CommitPutResponse(Map map) {
		job = new JSONObject(map);
	}
	
	public String getCommandName() {
		return c_name;
	}

	@Override
	public void print2Console() {
		System.out.println("CODE: "+getCode());
	}

	public String getVersion(){
		return JSonHelper.getStrFromJSONObject(job, "ver");
	}
}
