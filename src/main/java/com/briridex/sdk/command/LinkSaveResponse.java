/*
 * Wraps a link-save response map as JSON; the only thing it exposes beyond the inherited members
 * is printing the status code.
 */
package com.briridex.sdk.command;

import java.util.Map;

import org.json.JSONObject;

public class LinkSaveResponse extends CommandResponseInterface {

	private String c_name = commandInfo.LINK_SAVE;
	
	public LinkSaveResponse(Map map) {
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
