/*
 * Reads a link listing response, where the top-level fields describe the listed path itself and
 * the "entries" array, when present, becomes Node objects through getSubNode. The constructor
 * parses the map once into the inherited job, and each getter reads its key again on every call,
 * so nothing is cached. print2Console prints the path details and children only when isSuccess
 * holds; otherwise it prints the RESULT text.
 */
package com.briridex.sdk.command;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LinkListResponse extends CommandResponseInterface {
	
	private String c_name = commandInfo.LINK_LIST;

	public LinkListResponse(Map map) {
		job = new JSONObject(map);
	}

	@Override
	public String getCommandName() {
		return c_name;
	}
	
	/**
	 * Returns null when there is no "entries" array or when a JSONException is thrown while
	 * reading an element, and an empty list for an empty array, so callers must null-check as
	 * print2Console does; version is not copied into the nodes here.
	 */
	public List<Node> getSubNode() {
		List<Node> ret = null;
		try {
			JSONArray jarry = JSonHelper.getJArrayFromJSONObject(job, "entries");
			if (jarry != null) {
				ret = new Vector<Node>();
				for (int i = 0; i < jarry.length(); i++) {
					// This local job shadows the field, so the lookups below read the entry and
					// not the top-level response.
					JSONObject job = jarry.getJSONObject(i);
					Node entry = new Node();
					entry.setEditTime(JSonHelper.getDateFromJSONObject(job, "editTime"));
					entry.setFileCount(JSonHelper.getIntFromJSONObject(job, "fileCount"));
					entry.setFileSize(JSonHelper.getLongFromJSONObject(job, "fileSize"));

					entry.setMimeType(JSonHelper.getStrFromJSONObject(job, "mimeType"));
					entry.setPath(JSonHelper.getStrFromJSONObject(job, "path"));
					entry.setType(JSonHelper.getIntFromJSONObject(job, "type"));
					ret.add(entry);
				}
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Only type 2 counts as a directory; every other value read for "type" is reported as a file.
	 */
	public boolean isFile() {
		boolean ret = true;
		int type = JSonHelper.getIntFromJSONObject(job, "type");
		if(type == 2)
			ret = false;
		return ret;
	}
	
	public String getFullPath() {
		return JSonHelper.getStrFromJSONObject(job, "path");
	}
	
	public Date getEditTime() {
		return JSonHelper.getDateFromJSONObject(job, "editTime");
	}
	
	public long getFileSize() {
		return JSonHelper.getLongFromJSONObject(job, "fileSize");
	}
	
	public int getFileCountRecursion() {
		return JSonHelper.getIntFromJSONObject(job, "fileCount");
	}
	
	public String getResult() {
		return JSonHelper.getStrFromJSONObject(job, "RESULT");
	}
	
	/**
	 * Treats status code 400 as path not found; any other code gives false.
	 */
	public boolean pathNotFound() {
		if(getCode() == 400)
			return true;
		else
			return false;
	}

	@Override
	public void print2Console() {

		if (isSuccess()) {
			System.out.println("fileSize: " + getFileSize());
			// getEditTime is called twice, so the date is parsed twice, and the null check keeps a
			// missing date from throwing on toLocaleString.
			System.out.println("editTime: " + (getEditTime() != null ? getEditTime().toLocaleString() : null));
			System.out.println("path: " + getFullPath());
			System.out.println("type: " + (isFile() ? "文件" : "目录"));
			System.out.println("fileCount: " + getFileCountRecursion());
			// A listing of a single file has no entries.
			List<Node> nodes = getSubNode();
			if (nodes != null) {
				for(Node e : nodes) {
					e.print2console();
				}
			}
			System.out.println("CODE: " + getCode());
			System.out.println();
		} else {
			System.out.println("RESULT: " + getResult());
			System.out.println();
		}
	}

}
