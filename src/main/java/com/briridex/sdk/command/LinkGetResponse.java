/*
 * Wraps the response map of a link-get call in a JSONObject and reads the download URL, file size,
 * chunk size and edit time by key through JSonHelper; print2Console shows the first three.
 */
package com.briridex.sdk.command;

import java.util.Map;

import org.json.JSONObject;

public class LinkGetResponse extends CommandResponseInterface {
	
	private String c_name = commandInfo.LINK_GET;

	@Override
	public String getCommandName() {
		return c_name;
	}
	
	public LinkGetResponse(Map map) {
		job = new JSONObject(map);
	}
	
	/*
	{
        "dataurl": "...",
        "fileSize": 1234,
        "chunkSize": 1024,
        "editTime": 134443544
    }
	 */
	
	@Override
	public void print2Console() {
		System.out.println("dataUrl:" + getDataUrl());
		System.out.println("fileSize:" + getFileSize());
		System.out.println("chunkSize:" + getChunkSize());
	}
	
	public String getDataUrl() {
		// The URL key is the lowercase "dataurl", unlike the camel-case keys read by the other
		// getters.
		return JSonHelper.getStrFromJSONObject(job, "dataurl");
	}
	
	public long getFileSize() {
		return JSonHelper.getLongFromJSONObject(job, "fileSize");
	}
	
	public long getChunkSize() {
		return JSonHelper.getLongFromJSONObject(job, "chunkSize");
	}
	
	/**
	 * Edit time comes back here as a raw long, while the list responses read the same key as a
	 * Date; print2Console leaves it out.
	 */
	public long getEditTime() {
		return JSonHelper.getLongFromJSONObject(job, "editTime");
	}

}
