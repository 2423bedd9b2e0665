/*
 * Wraps the reply of the delete command; beyond the command name it carries nothing but the
 * status, read through the inherited getCode and isSuccess methods.
 */
package com.briridex.sdk.command;

import java.util.Map;

import org.json.JSONObject;

/**
 * <b>删除目录/文件接口</b>
 * <br>根据指定的路径来删除目录或文件。
 * 
 *
 */

public class DeleteResponse extends CommandResponseInterface {

	 /**
     * 此命令的名字
     */
    private String c_name = commandInfo.FS_DELETE;
	
    /**
     * 构造函数
     * @param map
     */
	public DeleteResponse(Map map) {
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
