/*
 * Wraps a ping response map as JSON; its command name is a fixed string and print2Console prints
 * nothing.
 */
package com.briridex.sdk.command;

import java.util.Map;

import org.json.JSONObject;

public class PingResponse extends CommandResponseInterface {

	@Override
	public String getCommandName() {
		return "ACCOUNT_PING";
	}

	@Override
	public void print2Console() {
	}
	
	public PingResponse(Map map) {
		job = new JSONObject(map);
	}
}
