/*
 * Base for every command reply: subclasses fill the protected job object from the reply map, and
 * the shared methods here derive status and its text from the CODE entry.
 */
package com.briridex.sdk.command;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有命令的返回值对象的父类.
 *
 */
public abstract class CommandResponseInterface {
	
	/**
     * 返回的JSONObject对象
     */
    protected JSONObject job;

	
	/**
	 * 获得此命令的名字
	 * 
	 * @return
	 */
	public abstract String getCommandName();
	
	/**
	 * 打印此对象的信息到控制台
	 * 
	 */
	public abstract void print2Console();
	
	/**
	 * 得到返回的code 值.返回值说明请参见Error类的定义
	 * @return
	 */
	public int getCode() {
		// A missing CODE key makes job.get throw JSONException, which is caught, so ret keeps the
		// default of 200 and the reply counts as a success.
		int ret = 200;
		try {
			if (job.get("CODE")!=null)
				ret = JSonHelper.getIntFromJSONObject(job, "CODE");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 命令执行是否成功.仅返回 true 和 false
	 * @return
	 */
	public boolean isSuccess(){
		if (this.getCode()==200)
			return true;
		else
			return false;
	}
	
	/**
	 * 用于 code 的解释
	 * @return
	 */
	public String getCodeMeaning(){
		int code = this.getCode();
		Error e = ErrorFactory.getError(code);
		if (e!=null)
			return e.getReason();
		else
			return "未知的错误！";
	}

}
