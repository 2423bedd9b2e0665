/*
 * Brings the Person record in the temporary cache and the one on the SD card into line with the
 * PTAccount, NUMAccount and SessionKey held in permanent data. processPersonData compares the
 * temporary record's PT account with the permanent one; when they match it updates the SD record
 * and the cached session key, otherwise it loads the SD record by PT account and either updates it
 * or adds a new Person. The fields carry state between processPersonData and the update methods,
 * so updateSessionKeyAndStatus uses the record loaded just before it. SD card exceptions are
 * logged and the work goes on.
 */
package com.quararex.sdw.woa.handle;

import android.content.Context;

import com.quararex.sdw.woa.util.CacheUtil;
import com.quararex.sdw.woa.util.LogUtil;
import com.quararex.sdw.woa.util.SDCardUtil;
import com.quararex.sdw.woa.util.StringUtil;
import com.quararex.sdw.woa.vo.Person;

/**
 * 用户登录服务类
 *
 */
public class LoginPersonService {
	private Person personTmp=null;   //Person 临时表记录
	/**
	 * Taken from the temporary Person; stays null when the cache has no record.
	 */
	private String encryptedPT=null;
	/**
	 * Loaded from the SD card by PT account and reused by updateSessionKeyAndStatus.
	 */
	private Person personData=null;  //Person表记录
	private String TAG="LoginPersonService";
	/**
	 * 根据是否存在用户数据，1.不存在：将登陆后信息SessionKey保存至SD卡
	 *                    2.存在：将登陆后信息SessionKey保存至SD卡
	 *                    3.将登陆后信息更新至缓存临时表
	 * @param context
	 */
	public void processPersonData(Context context){
		// The outer catch prints any error, so a failing step skips the remaining ones without
		// telling the caller.
		try{
			personTmp =(Person)CacheUtil.getPersonTmpData("Person");//临时表是否有记录
			if(StringUtil.isNotNull(personTmp)){
				 //有记录,取其PTAccount
				encryptedPT=personTmp.getPtaccount();
			}
			
			String PTaccount=CacheUtil.getPermanentData(context, "PTAccount");
			String NUMaccount=CacheUtil.getPermanentData(context, "NUMAccount");
			String sessionKey=CacheUtil.getPermanentData(context, "SessionKey");
			// Same account as the cached Person: only the session key and status need refreshing.
			if(StringUtil.isNotNull(encryptedPT) 
					&& StringUtil.isNotNull(PTaccount) 
					&& encryptedPT.equals(PTaccount)){
				//将sessionkey信息更新至SD卡相应字段里
				updateExistSessionKey(sessionKey, NUMaccount);
			}else{
				//查看SD卡是否有相应记录
				//调取SD卡相应内容
				try{
					// If loading throws, personData keeps whatever value it already had.
					personData=SDCardUtil.loadData("PTACCOUNT", PTaccount);
				}catch (Exception e) {
					LogUtil.e(TAG, "SDCard not found!!!"+e.getMessage());
				}
				// A new record is written when the temporary cache gives no account or the SD card
				// has no record for it.
				if(!StringUtil.isNull(encryptedPT) && !StringUtil.isNull(personData)){
					//如果临时表的PTAccount与PermanentData的PTAccount不相同，转账号
					if((StringUtil.isNotNull(encryptedPT)&& !encryptedPT.equals(PTaccount) && StringUtil.isNotNull(personData) )){
						updateSessionKeyAndStatus(sessionKey, NUMaccount);
					}
				}else{
					//将用户登录信息保存至SD卡，且将sessionKey的数据保存至临时表
					saveSharePersonData(context,NUMaccount,PTaccount,sessionKey);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	
	}
	/**
	 * 按数字账号更新SD卡上的SessionKey和状态，成功后更新临时表
	 * @param sessionKey
	 * @param NUMaccount
	 */
	public void updateSessionKeyAndStatus(String sessionKey,String NUMaccount)throws Exception{
			// Column names and values are matched by position; status is set to "1".
			String[] columnName={"SESSIONKEY","STATUS"};
			String[] values={sessionKey,"1"};
			boolean flag=false;
			try {
				flag=SDCardUtil.updatePerson("NUMACCOUNT", NUMaccount, columnName, values);
			}catch (Exception e) {
				LogUtil.e(TAG, "SDCard not found!!!"+e.getMessage());
			}
			// The temporary cache is updated only when the SD card update reports success.
			if(flag){
				personData.setSessionKey(sessionKey);
			    CacheUtil.savePersonTmpData("Person",personData);
			}
	}
	/**
	 * (判断当前的PTAccount和Person中是否存在数据，更新SD和临时表数据)
	 * @param sessionKey
	 * @param NUMaccount
	 */
	public void updateExistSessionKey(String sessionKey,String NUMaccount)throws Exception{
			String[] columnName={"SESSIONKEY","STATUS"};
			String[] values={sessionKey,"1"};
			try{
				SDCardUtil.updatePerson("NUMACCOUNT", NUMaccount, columnName, values);
			}catch(Exception e){
				LogUtil.e(TAG, "SDCard not found!!!"+e.getMessage());
			}
			// A Person must already be in the temporary cache, and it is updated whatever the SD
			// card result was.
			personTmp=(Person)CacheUtil.getPersonTmpData("Person");
			personTmp.setSessionKey(sessionKey);
			CacheUtil.savePersonTmpData("Person", personTmp);
	}
	/**
	 * 更改PTACCOUNT后，更新内存和临时表（在SD卡有账号的情况下）
	 * @param sessionKey
	 * @param PTaccount
	 */
	public void updateExistSessionKeyByPT(String sessionKey,String PTaccount)throws Exception{
		String[] columnName={"SESSIONKEY","STATUS"};
		String[] values={sessionKey,"1"};
		try{
			// Same as updateExistSessionKey but the SD row is matched by PT account instead of
			// number account.
			SDCardUtil.updatePerson("PTACCOUNT", PTaccount, columnName, values);
		}catch(Exception e){
			LogUtil.e(TAG, "SDCard not found!!!"+e.getMessage());
		}
		personTmp=(Person)CacheUtil.getPersonTmpData("Person");
		personTmp.setSessionKey(sessionKey);
		CacheUtil.savePersonTmpData("Person", personTmp);
	}
	/**
	 * 在登陆成功情况下sessionKey相关数据存至临时表,并保存至SD卡
	 * @param context
	 * @param NUMaccount
	 * @param PTaccount
	 * @param sessionKey
	 */
	public void saveSharePersonData(Context context,String NUMaccount,String PTaccount,String sessionKey)throws Exception{
		//将用户登录信息保存至SD卡，且将sessionKey的数据保存至临时表
		
		Person person=new Person();
		// The IMSI and phone come from permanent data; status starts at "1".
		person.setIMSI(CacheUtil.getPermanentData(context, "imsi"));
		person.setNumaccount(NUMaccount);
		person.setPhone(CacheUtil.getPermanentData(context, "Phone"));
		person.setPtaccount(PTaccount);
		person.setSessionKey(sessionKey);
		person.setStatus("1");
		boolean flag=false;
		try{
			flag=SDCardUtil.addPersonData(person);
		}catch(Exception e){
			LogUtil.e(TAG, "SDCard not found!!!"+e.getMessage());
		}
		
		// The temporary cache gets the new Person only when the SD card add succeeds.
		if(flag){
			CacheUtil.savePersonTmpData("Person", person);//更新人的Sessionkey时同时更新临时表相应数据
		}
	}
}
