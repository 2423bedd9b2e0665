/*
 * Builds JSON object strings from maps for the callback messages. It returns "" instead of
 * throwing when conversion fails.
 */
package com.quararex.sdw.woa;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JsonUtil {

	public static String toJson(Map mapEntry) {
		try {
			// When isInvalid holds, an empty map yields "" rather than "{}". Otherwise the map is
			// serialised whatever its size.
			if (StringUtil.isInvalid(mapEntry)) {
				if (mapEntry.size() > 0) {
					return new JSONObject(mapEntry).toString();
				} else {
					return "";
				}
			} else {
				return new JSONObject(mapEntry).toString();
			}
		} catch (Exception e) {
			LogUtil.logException(e);
			return "";
		}
	}
	
	public static String toJsonPair(String k,String v){
		Map map = new HashMap();
		map.put(k, v);
		return toJson(map);
	}

}
