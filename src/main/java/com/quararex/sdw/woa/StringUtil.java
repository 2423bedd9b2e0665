/*
 * Null and blank checks plus bounded array access, shared by the response handlers.
 */
package com.quararex.sdw.woa;

public class StringUtil
{
	public static boolean isValid(String data)
	{
		// The literal text "null" counts as invalid, and so does a whitespace-only string, through
		// trim.
		if(data==null||"".equals(data)||"null".equals(data)||data.trim().length()<=0)
		{
			return false;
		}		
		return true;
	}
	 public static boolean isValid(Object data)
	 {
	     if ((data == null) || ("".equals(data)) || ("null".equals(data)))
	     {
	       return false;
	     }
	     return true;
	   }
	 public static boolean isValid(String[] data)
	{
		if(data==null||"".equals(data)||"null".equals(data)||data.length<=0)
		{
			return false;
		}		
		return true;
	}
	public static boolean isEmpty(String data)
	{
		// Only a single space counts as blank here, so a string of two spaces is neither empty nor
		// valid.
		if(data==null||"".equals(data)||"null".equals(data)||" ".equals(data))
		{
			return true;
		}		
		return false;
	}
	 public static boolean isInvalid(Object data)
	 {
	     return !isValid(data);
	   }
	
	 public static boolean isInvalid(String[] data)
	  {
	    return !isValid(data);
	  }
	
	 public static String getItemAt(String[] data, int index)
	  {
	    // A null or empty array gives "", and an index past the end gives the last item: index 3
	    // of {"0","ok"} returns "ok".
	    if (isInvalid(data)) {
	      return "";
	    }
	    if (data.length <= index) {
	      return data[(data.length - 1)];
	    }
	    return data[index];
	  }
	
	
}
