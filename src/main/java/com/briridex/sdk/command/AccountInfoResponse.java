/*
 * Wraps the reply of the account info query in a JSONObject and reads used space, total space and
 * credit from it as ints through JSonHelper, so an absent or null key reads as 0.
 */
package com.briridex.sdk.command;

import java.util.Map;

import org.json.JSONObject;

/**
 * 账户信息查询的返回对象
 * 
 *
 */
public class AccountInfoResponse extends CommandResponseInterface {
	 /**
     * 此命令的名字
     */
    private String c_name = commandInfo.FS_INFO;
	
    public AccountInfoResponse(Map map) {
	   job = new JSONObject(map);
    }
    
	public String getCommandName() {
		return c_name;
	}

	public void print2Console(){
		// Prints the three space and credit figures before the status code, each read afresh from
		// job, so a field the reply lacks shows as 0.
		System.out.println("UsedSpace: "+getUsedSpace());
		System.out.println("TotalSpace: "+getTotalSpace());
		System.out.println("Credit: "+getCredit());
		System.out.println("CODE: "+getCode());
	}
	
	/**
	 * 返回已用的数据空间
	 * @return
	 */
	public int getUsedSpace(){
	    return JSonHelper.getIntFromJSONObject(job, "used");
	}
	
	/**
	 * 返回可用的总数据空间
	 * @return
	 */
	public int getTotalSpace(){
	   return JSonHelper.getIntFromJSONObject(job, "total");
	}
	
	/**
	 * 会员积分
	 * @return
	 */
	public int getCredit(){
	  return JSonHelper.getIntFromJSONObject(job, "credit");
	}

}
