/*
 * Wraps a link-renew response map as JSON; print2Console reports only whether isSuccess holds.
 */
package com.briridex.sdk.command;

import java.util.Map;

import org.json.JSONObject;

public class LinkReNewResponse extends CommandResponseInterface {

	private String c_name = commandInfo.LINK_RENEW;
	
	public LinkReNewResponse(Map map) {
		job = new JSONObject(map);
	}

	@Override
	public String getCommandName() {
		return c_name;
	}

	@Override
	public void print2Console() {
		System.out.println("RENEW result is " + this.isSuccess());
	}

}
