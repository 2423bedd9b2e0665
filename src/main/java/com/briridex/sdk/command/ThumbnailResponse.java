/*
 * Parses a thumbnail response where the URL sits at the top level while duration, height and width
 * come from the nested "thumbInfo" object. The constructor looks that object up once and keeps it
 * in thumbinfo, which the three metric getters read.
 */
package com.briridex.sdk.command;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ThumbnailResponse extends CommandResponseInterface {

	private String c_name = commandInfo.FS_THUMBNAIL;
	
	private JSONObject thumbinfo;
	
	/* 音频、图片
	{
		url: " ",
		thumbInfo:{
			duration: 20.12, 			//时长，对于音频数据的文件；若没有，则该节点不存在
			height: 200，//高度像素数，图片数据则对应原图像像素；音频对应专辑图高度；无则不提供
			width：150//宽度像素数，图片数据则对应原图像像素；音频对应专辑图宽度；无则不提供
		}
	} */
	
	public ThumbnailResponse(Map map) {
		job = new JSONObject(map);
		thumbinfo = JSonHelper.getJSONObjectFromJSONObject(job, "thumbInfo");
	}

	@Override
	public String getCommandName() {
		return c_name;
	}

	@Override
	public void print2Console() {
		
	}
	
	public String getUrl() {
		return JSonHelper.getStrFromJSONObject(job, "url");
	}
	
	public double getDuration() throws JSONException {
		
		// Without thumbInfo each metric getter returns 0; with thumbInfo present but the key
		// absent, org.json's getDouble or getInt throws a JSONException, which the caller must
		// handle.
		if(thumbinfo != null)
			return thumbinfo.getDouble("duration");
		return 0;
		
	}
	
	public int getHeight() throws JSONException {

		if(thumbinfo != null)
			return thumbinfo.getInt("height");
		return 0;
	}
	
	public int getWidth() throws JSONException {

		if(thumbinfo != null)
			return thumbinfo.getInt("width");
		return 0;
	}

}
