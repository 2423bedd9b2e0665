/*
 * Reads a file-system list response, where the top-level fields describe the listed path (type,
 * size, edit time, file count, version) and the "entries" array holds its children. The
 * constructor parses the map once into the inherited job, and each getter looks its key up again
 * on every call. getSubNode turns each entry into a Node, and print2Console combines the getters
 * and the nodes on success, or prints RESULT on failure.
 */
package com.briridex.sdk.command;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListResponse extends CommandResponseInterface {
	
	private String c_name = commandInfo.FS_LIST;
	
	@Override
	public String getCommandName() {
		return c_name;
	}
	
	public ListResponse(Map map) {
		job = new JSONObject(map);
	}
	
	/*{
    "ver": "2",
    "type": 2,
    "fileCount": 10,
    "editTime": 134443544,
    "fileSize": 56238748,
    "path": "/path",
    "entries": [{
        "ver": "1",
        "type": 2,
        "mimeType": "audio/mp4",
        "size": 20000，
        "fileCount": 10,
        "fileSize": 20000,
        "editTime": 234432,
        "path": "/path"
    }, {
        "ver": "1",
        "type": 2,
        "mimeType": "audio/mp4",
        "fileCount": 10,
        "fileSize": 20000,
        "editTime": 234432,
        "path": "/path"
    }, {
        "ver": "1",
        "type": 2,
        "mimeType": "audio/mp4",
        "fileCount": 10,
        "fileSize": 20000,
        "editTime": 234432,
        "path": "/path"
    }]
}*/
	
	public List<Node> getSubNode() {
		// Stays null when "entries" is absent or reading an element throws a JSONException, so a
		// single-file listing and a failed parse both give null, while an empty array gives an
		// empty list.
		List<Node> ret = null;
		try {
			JSONArray jarry = JSonHelper.getJArrayFromJSONObject(job, "entries");
			if (jarry != null) {
				ret = new Vector<Node>();
				for (int i = 0; i < jarry.length(); i++) {
					// The local job shadows the field, so each key below is read from the current
					// entry rather than the top-level object.
					JSONObject job = jarry.getJSONObject(i);
					Node entry = new Node();
					entry.setEditTime(JSonHelper.getDateFromJSONObject(job, "editTime"));
					entry.setFileCount(JSonHelper.getIntFromJSONObject(job, "fileCount"));
					entry.setFileSize(JSonHelper.getLongFromJSONObject(job, "fileSize"));

					entry.setMimeType(JSonHelper.getStrFromJSONObject(job, "mimeType"));
					entry.setPath(JSonHelper.getStrFromJSONObject(job, "path"));
					entry.setType(JSonHelper.getIntFromJSONObject(job, "type"));
					// Entries here also carry "ver", so each child node gets its own version
					// string.
					entry.setVersion(JSonHelper.getStrFromJSONObject(job, "ver"));
					ret.add(entry);
				}
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Type 2 means directory; any other value, including whatever JSonHelper returns for a missing
	 * key, is reported as a file.
	 */
	public boolean isFile() {
		boolean ret = true;
		int type = JSonHelper.getIntFromJSONObject(job, "type");
		if(type == 2)
			ret = false;
		return ret;
	}
	
	public String getVersion() {
		return JSonHelper.getStrFromJSONObject(job, "ver");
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
	 * Status code 400 is the only case reported as path not found.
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
			// The null check prevents toLocaleString on a missing date; the date is parsed twice
			// because getEditTime is called twice.
			System.out.println("editTime: " + (getEditTime() != null ? getEditTime().toLocaleString() : null));
			System.out.println("path: " + getFullPath());
			System.out.println("version: " + getVersion());
			// Prints the Chinese word for file or for directory depending on isFile.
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
