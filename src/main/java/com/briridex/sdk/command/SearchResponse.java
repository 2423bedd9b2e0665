/*
 * Parses a search response: getNumberFound reads the "numFound" count, and getSearchResult turns
 * the "entries" array into SearchEntry objects carrying path, name and the deleted and is_dir
 * flags. print2Console shows only the status code and the command path.
 */
package com.briridex.sdk.command;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchResponse extends CommandResponseInterface {

	public SearchResponse(Map map) {
		job = new JSONObject(map);
	}
	private String c_name = commandInfo.FS_SEARCH;
	
	@Override
	public String getCommandName() {
		return c_name;
	}

	@Override
	public void print2Console() {
		System.out.println("CODE: " + getCode());
		System.out.println(c_name);
		

	}
	
	
	public int getNumberFound()
	{
		return JSonHelper.getIntFromJSONObject(job, "numFound");
	}	
	
	
	public List<SearchEntry> getSearchResult()
	{
		try
		{
			JSONArray jarry = JSonHelper.getJArrayFromJSONObject(job, "entries");
			// An empty array also yields null here, so callers cannot tell no matches from a
			// missing "entries" key.
			if (jarry != null&& jarry.length()>0) {
				List<SearchEntry> result=new Vector<SearchEntry>();
				for (int i = 0; i < jarry.length(); i++) {
					// Named ijob so the fields are read from the entry and not from the top-level
					// job.
					JSONObject ijob =  jarry.getJSONObject(i);
					SearchEntry entry=new SearchEntry();
					entry.setPath(JSonHelper.getStrFromJSONObject(ijob, "path"));
					entry.setDeleted(JSonHelper.getBooleanFromJSONObject(ijob,"deleted"));
					entry.setIs_dir(JSonHelper.getBooleanFromJSONObject(ijob, "is_dir"));
					entry.setName(JSonHelper.getStrFromJSONObject(ijob, "name"));
					result.add(entry);
				}
				return result;
			}
			else {
				return null;
			}
		}
		catch(Exception e)
		{
			
			// Any exception, not only a JSONException, is printed and turned into a null result.
			e.printStackTrace();	
			return null;
		}
		
	}
	
	
}
