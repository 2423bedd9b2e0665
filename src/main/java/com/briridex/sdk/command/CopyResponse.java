/*
 * Wraps the reply of the copy command; it adds no fields of its own, so callers read the result
 * only through getCode, isSuccess and getCodeMeaning.
 */
package com.briridex.sdk.command;

import java.util.Map;

import org.json.JSONObject;

/**
 * <b>复制文件接口</b>
 * <br>用来复制一个文件。
 * 
 *
 */

public class CopyResponse extends CommandResponseInterface {

	 /**
     * 此命令的名字
     */
    private String c_name = commandInfo.FS_COPY;
	
    /**
     * 构造函数
     * @param map
     */
	public CopyResponse(Map map) {
		job = new JSONObject(map);
	}
	
	/**
	 * 得到 所执行的命令名字
	 */
	public String getCommandName() {
       return c_name;
	}

	/**
	 * 打印此返回值的数据到控制台
	 */
	public void print2Console() {
		System.out.println("CODE: "+getCode());
	}

}
