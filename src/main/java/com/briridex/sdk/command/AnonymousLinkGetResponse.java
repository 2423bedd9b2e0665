/*
 * Holds an anonymous-link reply as a JSON object built from the given map, from which the getters
 * and print2Console read the downloadUrl and pageUrl keys.
 */
package com.briridex.sdk.command;

import java.util.Map;

import org.json.JSONObject;

public class AnonymousLinkGetResponse extends CommandResponseInterface {

	private String c_name = commandInfo.FS_ANONYMOUSE_LINK_GET;
	
	@Override
	public String getCommandName() {
		return c_name;
	}

	public AnonymousLinkGetResponse(Map map) {
		job = new JSONObject(map);
	}

	/**
	 * This output does not include CODE.
	 */
	@Override
	public void print2Console() {
		System.out.println("downloadUrl:"+getDownloadUrl());
		System.out.println("pageUrl:"+getPageUrl());
	}

	public String getDownloadUrl(){
		// Null when downloadUrl is absent or JSON null.
		return JSonHelper.getStrFromJSONObject(job, "downloadUrl");
	}
	
	public String getPageUrl(){
		// As with getDownloadUrl, a missing pageUrl gives null, which print2Console prints as
		// "null".
		return JSonHelper.getStrFromJSONObject(job, "pageUrl");
	}
}
