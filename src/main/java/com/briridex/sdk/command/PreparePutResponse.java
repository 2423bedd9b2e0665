/*
 * Reads a prepare-put response whose "required" array lists index and url pairs. getRequiredList
 * fetches that array, and getRequired builds a Required from one element of it; print2Console
 * combines the two, printing each Required followed by a blank line.
 */
package com.briridex.sdk.command;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreparePutResponse extends CommandResponseInterface {
	
	private String c_name  = commandInfo.FS_PREPARE_PUT;
	
	public PreparePutResponse(Map map) {
		job = new JSONObject(map);
	}
	
	/**
	 * {
    "uploadToken": "ggi",
    "compulsiveUpload": true,
    "required": [
        {
            "index": 0,
            "url": "..."
            },
        {
            "index": 1,
            "url": "..."
            },
        {
            "index": 2,
            "url": "..."
            },
        {
            "index": 18,
            "url": "..."
            }
    ]
}
	 */
	
	@Override
	public String getCommandName() {
		return c_name;
	}
	
	@Override
	public void print2Console() {
		JSONArray jarry = getRequiredList();
		// Checking jarry for null in the loop condition makes a response without "required" print
		// nothing.
		for (int i = 0; jarry != null && i < jarry.length(); i++) {
			Required required = getRequired(i, jarry);
			if (required != null)
				required.print2Console();
			System.out.println();
		}
	}
	
	/**
	 * Reads the element at index and builds a Required from its "index" int and "url" string; an
	 * index out of range or a missing key throws a JSONException, which is printed, and null is
	 * returned.
	 */
	public Required getRequired(int index , JSONArray jarry) {
		Required ret = null;
		try {
			JSONObject job = (JSONObject) jarry.get(index);
			ret = new Required(job.getInt("index"), job.getString("url"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	
	public JSONArray getRequiredList() {
		// Looks the array up again on each call, so callers pass the result into getRequired
		// rather than getRequired fetching it itself.
		return JSonHelper.getJArrayFromJSONObject(this.job, "required");
	}

}
