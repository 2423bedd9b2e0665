/*
 * Static readers that pull one typed value out of a JSONObject for the response classes. Each
 * checks isNull first, which is true for a missing key as well as a JSON null, and then returns
 * null, or 0 for numbers; a JSONException during conversion is printed and swallowed, leaving that
 * same default.
 */
package com.briridex.sdk.command;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用来从JSonObject中取数据，供具体的XXXResponse使用.
 *
 */
public class JSonHelper {
	/**
     * 对于String类型的得之必返回空值的处理
     * 
     * @param job
     * @param key
     * @return
     */
    public static String getStrFromJSONObject(JSONObject job, String key) {
        String ret = null;
        try {
            ret = (job.isNull(key)) ? null : job.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ret;
    }
    
    /**
     * 取出long类型的数据
     * @param job
     * @param key
     * @return
     */
    public static long getLongFromJSONObject(JSONObject job, String key) {
        long size = 0;
        try {
            size = (job.isNull(key)) ? 0 : job.getLong(key);

        } catch (JSONException e) {
            e.printStackTrace();
        }
		return size;
	}

    /**
     * 取出int类型的数据
	 * @param job
	 * @param key
	 * @return
	 */
	public static int getIntFromJSONObject(JSONObject job, String key) {
	    int size=0;
	   try {
		   // getInt also accepts a numeric string, so "12" gives 12, and drops decimals, so 3.7
		   // gives 3; text such as "abc" throws, is caught, and 0 is returned.
		   size=(job.isNull(key))?0:job.getInt(key);
	   }catch (JSONException e) {
		   e.printStackTrace();
	   }
	  return size;
	    
	}

	
	
	/**
     * 对于 Boolean类型的得之必返回空值的处理
     * @param job
     * @param key
     * @return
     */
    public static Boolean getBooleanFromJSONObject(JSONObject job, String key) {
       Boolean ret = null;
       try {
           // getBoolean also accepts the strings "true" and "false" in any case; any other value
           // throws and leaves null.
           ret = (job.isNull(key)) ? null : job.getBoolean(key);
       } catch (JSONException e) {
           e.printStackTrace();
       }
       return ret;
    }

    /**
     * 对于时间类型的得之必返回空值的处理.要么返回一个时间,要么就是空.
     * @param job
     * @param key
     * @return
     */
    public static Date getDateFromJSONObject(JSONObject job, String key) {
        Date ret = null;
        try {
            String s_time = (job.isNull(key)) ? null : job.getString(key);
            if (s_time != null) {
                // The text is read as milliseconds since the epoch, so "0" gives the start of 1970
                // UTC.
                ret = new Date(Long.parseLong(s_time));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;

    }
    
    /**
     * 从一个 JSONObject中取得 JSONArray
     * @param job
     * @param key
     * @return
     */
    public static JSONArray getJArrayFromJSONObject(JSONObject job, String key){
    	JSONArray jarray = null;
        try {
        	Object obj = (job.isNull(key)) ? null : job.get(key);
        	if (obj!=null){
        		// The value is turned to text and parsed again, giving the caller a new JSONArray;
        		// a value that is not array text throws and yields null.
        		jarray = new JSONArray(obj.toString());
        	}
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jarray;
    }

    /**
     * 从一个 JSONObject中取得 JSONObject
     * @param job
     * @param key
     * @return
     */
    public static JSONObject getJSONObjectFromJSONObject(JSONObject job, String key){
    	JSONObject ljob = null;
        try {
        	Object obj = (job.isNull(key)) ? null : job.get(key);
        	// Same round trip through text as the array reader, giving a new JSONObject or null.
        	if (obj!=null)
        		ljob = new JSONObject(obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ljob;
    }

}
