/*
 * Wraps the reply that creates a chunked file upload; it reads no fields of its own and prints
 * only the inherited status code.
 */
package com.briridex.sdk.command;

import java.util.Map;

import org.json.JSONObject;

/**
 * <b>分片上传文件创建接口</b><br>
 * 
 *
 */
public class FsPutResponse extends CommandResponseInterface {

	private String c_name = commandInfo.FS_PUT;

	public FsPutResponse(Map map) {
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
		System.out.println("CODE: " + getCode());
	}
}
