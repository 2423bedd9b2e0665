/*
 * Collects device and crypto helpers. encrypt and decrypt form a pair: text is cut into 8-byte
 * blocks, each run through DES with the license staticKey and carried as uppercase hex, with space
 * padding that decrypt trims off. getCarriersID and getImsi consult stored values first and fall
 * back to the SIM, and getOSVersion maps a release string to the code kept in Constants.OSVERSION.
 */
package com.quararex.sdw.woa.util;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.quararex.woa.util.SDOUtil;

import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 封装工具类
 * 
 */
public class OAUtil {
	
	private static String encoding = "UTF-8";

	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * 获取随机6位的密码方法
	 * 
	 * @return
	 */
	public static String getRandomPassword() {
		String strPasswd = "";
		for (int i = 0; i < 6; i++) {
			// nextInt(26) is 0..25, and adding 65 gives 'A'..'Z', so passwords are six uppercase
			// letters.
			strPasswd += ((char) (RANDOM.nextInt(26) + 65));
		}
		return strPasswd;
	}

	/**
	 * 对数据进行加密，返回字符串
	 * 
	 * @param data
	 *            要加密的数据
	 * @return 返回加密结果
	 */
	public static String encrypt(String data) {
		try {
			DesEncrypt des = new DesEncrypt();
			byte[] bdata = data
					.getBytes(encoding);
			byte[] tmpdata = new byte[8]; // for DES
			byte[] tmpresult = new byte[8]; // for DES
			// If initLicenseKey has not set staticKey this throws NullPointerException, which is
			// caught below, and null is returned.
			byte[] bkey = Constants.staticKey
					.getBytes();
			// Rounds up to whole blocks: 13 bytes give (13+7)/8 = 2 blocks, or 16 output bytes.
			byte[] result = new byte[(bdata.length + 7) / 8 * 8];
			for (int i = 0; i < (bdata.length + 7) / 8; i++) {
				for (int j = 0; j < 8; j++) {
					if (j + i * 8 < bdata.length) {
						tmpdata[j] = bdata[j + i * 8];
					} else {
						// The tail of the last block is filled with spaces; with 13 bytes,
						// positions 13 to 15 hold 0x20.
						tmpdata[j] = (byte) 0x20;
					}
				}
				tmpresult = des.Des(bkey, tmpdata, 1);
				for (int j = 0; j < 8; j++) {
					result[j + i * 8] = tmpresult[j];
				}
			}
			// Two hex digits per byte, so 16 bytes become 32 characters.
			return SDOUtil.hexString(result);

		} catch (Exception e) {
			return null;
		}

	}

	/**
	 * 将所得的数据进行解密
	 * 
	 * @param data
	 *            要解密的数据串
	 * @return 返回解密结果
	 */
	public static String decrypt(String data) {
		try {
			if(null == data ){
				return "";
			}
			DesEncrypt des = new DesEncrypt();
			byte[] bdata = SDOUtil.hex2byte(data);
			byte[] tmpdata = new byte[8]; // for DES
			byte[] tmpresult = new byte[8]; // for DES
			byte[] bkey = Constants.staticKey
					.getBytes();
			byte[] result = new byte[bdata.length];
			for (int i = 0; i < bdata.length / 8; i++) {
				for (int j = 0; j < 8; j++) {
					tmpdata[j] = bdata[j + i * 8];
				}
				tmpresult = des.Des(bkey, tmpdata, 0);
				for (int j = 0; j < 8; j++) {
					result[j + i * 8] = tmpresult[j];
				}
			}
			// trim drops the space padding added by encrypt, along with any leading or trailing
			// spaces of the original text.
			return new String(result,encoding).trim();
		} catch (Exception e) {
			System.out.println("============================" + e.getMessage());
			e.printStackTrace();
			// On any failure, such as a non-hex input, the input comes back unchanged.
			return data;
		}
	}
	
	
	/**
	 * 生成交易流水号  前缀（WOA）+时间戳+6位随机数
	 * 
	 * @return 生成的交易流水号
	 */
	public static String generateTradeNumber() {
		String strRandom = String.valueOf(Math.random());
		int len = strRandom.length();
		// Keeps the last six characters of the random double's text, e.g. "0.7319048812345" gives
		// "812345".
		String str = strRandom.subSequence(len - 6 , len).toString();
		return "WOA" + System.currentTimeMillis() + str;
	}
	
	
	/**
	 * 获取本地 运营商id 缓存--->sherdpreference--->api
	 * 
	 * @param ctx
	 *            上下文对象
	 * @return
	 */
	public static String getCarriersID(Context ctx)  {
		// carriersId从缓存中获取本地运营商id
		// 如果内存中没有运营商id则从sherdpreference中获取
		String carriersID = null;
		try {
			// Looks up in order: in-memory cache, permanent storage, then the SIM and config via
			// JSONUtil.
			carriersID = (String) CacheUtil
					.getTmpData("carriersId");
			if (StringUtil.isNull(carriersID)) {
				carriersID = CacheUtil.getPermanentData(ctx,
						"carriersId");
				if (StringUtil.isNull(carriersID)) {
					carriersID = JSONUtil.getCarriersID(ctx);
				}
			}
		} catch (Exception e) {
			// Any exception is swallowed, returning whatever was last assigned, which may be null
			// or empty.
			e.printStackTrace();
		}
		return carriersID;
	}
	
	/**
	 * 获取用户IMSI缓存--->sherdpreference--->api
	 * @param context 上下文
	 * @return 返回imsi
	 */
	public static String getImsi(Context context){
		String imsi = CacheUtil.getPermanentData(context, "imsi");
		// A stored IMSI wins; otherwise the SIM is read only when it is ready, and the result may
		// still be null or empty.
		if(imsi == null || "".equals(imsi)){
			TelephonyManager telMng = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			if(telMng.getSimState() == TelephonyManager.SIM_STATE_READY){
				imsi = telMng.getSubscriberId();
			}
		}
		return imsi;
	}
	
	/**
	 * 获取屏幕参数对象 <br>
	 * 宽度、高度和密度等等
	 * 
	 * @param activity
	 *            上下文
	 * @return 屏幕参数对象
	 * 
	 */
	
	public static DisplayMetrics getDisplayMetrics(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	/**
	 * 获取当前手机屏幕宽度
	 * 
	 * @return
	 */
	public static int getScreenWidith(Activity activity) {
		DisplayMetrics dm = OAUtil.getDisplayMetrics(activity);
		return dm.widthPixels;
	}

	/**
	 * 获取当前屏幕高度
	 * 
	 * @return
	 */
	public static int getScreenHeight(Activity activity) {
		DisplayMetrics dm = OAUtil.getDisplayMetrics(activity);
		return dm.heightPixels;
	}
	
	
	/**
	 * 获得操作系统版本说明
	 * @param release 手机OS版本号
	 * @return
	 */
	public static String getOSVersion(String release){
		String osVersion = null;
		if(release.indexOf("1.0")>-1){
			osVersion = "1";
		}else if(release.indexOf("1.1")>-1){
			osVersion = "2";
		}else if(release.indexOf("1.5")>-1){
			osVersion = "3";
		}else if(release.indexOf("1.6")>-1){
			osVersion = "4";
		}else if(release.indexOf("2.0.1")>-1){
			osVersion = "6";
		}else if(release.indexOf("2.0")>-1){
			osVersion = "5";
		}else if(release.indexOf("2.1")>-1){
			osVersion = "7";
		}else if(release.indexOf("2.2")>-1){
			osVersion = "8";
		}else if(release.indexOf("2.3")>-1){
			osVersion = "9";
		}
		
		return osVersion;
	}

	/**
	 * 判断是否是中国的手机卡
	 * @param context
	 * @return
	 */
	public static boolean isCNSIM(Context context) {
		TelephonyManager telMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String cnCode = telMgr.getSimCountryIso();
		String imsi = telMgr.getSubscriberId();
		
		// Both checks must pass: SIM country ISO "cn" and an IMSI starting with MCC "460".
		boolean isCNCode = StringUtil.isNotNull(cnCode) && cnCode.equals("cn");
		boolean isCNSub = StringUtil.isNotNull(imsi) && imsi.startsWith("460");
		
		if(isCNCode && isCNSub){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Only stored and read here; nothing in this class acts on it.
	 */
	public static boolean isForceCloseWhiteList = false;

	public static void setForceCloseWhiteListService (boolean isForceClose){
		isForceCloseWhiteList = isForceClose;
	}
	
	public static boolean isForceCloseWhiteListService(){
		return isForceCloseWhiteList;
	}

	/**
	 * 判断手机号码是否正确
	 * @param phone
	 * @return
	 */
	public static boolean isMobile(String phone) {
		// matches() requires the whole string to fit: 1 followed by ten digits, so "13800138000"
		// passes and "+8613800138000" does not.
		Pattern p = Pattern.compile("1\\d{10}");
		Matcher m = p.matcher(phone); 
		return m.matches();
	}
	
}
