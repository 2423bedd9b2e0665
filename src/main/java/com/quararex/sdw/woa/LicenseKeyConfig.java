/*
 * Holds the static product id and keys used by the request and cipher code. initLicenseKey
 * decrypts the "license.key" asset with DesCipherUtil, which at that moment uses the initial
 * staticKey, then overwrites productId and staticKey from the first two lines. initDesEncryptKey
 * fills desEncryptId and desEncryptIdKey the same way from an embedded string decrypted by
 * DesUtil. Each init runs only while one of its two fields is null, and any failure is rethrown as
 * ResponseException.
 */
package com.quararex.sdw.woa;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class LicenseKeyConfig {
	/**
	 * Null until initLicenseKey sets it; AccountQuery and BindMobileQuery send it as ProductID.
	 */
	public static String productId;
	public static String staticKey = "YOUR_KEY";
	
	public static String desEncryptId;
	public static String desEncryptIdKey = "YOUR_KEY";
	
	/**
	 * Reads the whole asset with one read of available() bytes. It returns the decrypted lines
	 * only when there are at least two; otherwise it returns null. If decryption fails, the raw
	 * text is split the same way.
	 */
	public static String[] readLicenseKeyFile(Context context) {
		String[] lines = null;
		try {
			InputStream bis = context.getAssets().open("license.key");
			byte[] c = new byte[bis.available()];
			bis.read(c);
			String line = DesCipherUtil.decrypt(new String(c));
			LogUtil.logDebug("InitSecret", "license.key decrypted");
			lines = (line == null ? null : line.split("\n"));
			if (lines != null && lines.length > 1) {
				return lines;
			} else {
				return null;
			}
		} catch (IOException ioex) {
			LogUtil.logException(ioex);
			LogUtil.logError("InitSecret",
					"LicenceKeyException:" + ioex.getMessage());
			throw new ResponseException("LicenceKeyException:"
					+ ioex.getMessage());
		}

	}

	public static void initLicenseKey(Context context) {
		LogUtil.logInfo("InitSecret", "start license.key :[" + DeviceInfo.deviceId + "]");
		try {
			// productId starts null, so the first call loads the file. Later calls skip loading
			// once both fields are set.
			if (productId == null || staticKey == null) {
				String[] lines = readLicenseKeyFile(context);
				// A null result leaves both fields unchanged and raises no error.
				if (lines != null && lines.length > 1) {

					String tmpStr = lines[0];
					// Each line has the form "name=value", and only the text between the first and
					// second '=' is kept: "id=abc" yields "abc". A line without '=' throws and
					// ends in ResponseException.
					String[] tmpArray = tmpStr.split("=");
					productId = tmpArray[1];

					tmpStr = lines[1];
					tmpArray = tmpStr.split("=");
					staticKey = tmpArray[1];
				}

				LogUtil.logDebug("InitSecret", "productId:" + productId + " ; staticKey:"
						+ "***");
			}

		} catch (Exception ioex) {

			LogUtil.logError("InitSecret",
					"LicenceKeyException:" + ioex.getMessage());
			throw new ResponseException("LicenceKeyException:"
					+ ioex.getMessage());
		}
		LogUtil.logInfo("InitSecret","finish license.key :[" +productId+":"+"***"+"]");
	}

	public static String[] readDesEncryptSecret() {
		String[] lines = null;
		try {
			String encryptData = "B8DB53889B32D45D405D73F608132C3DD1AC756EB4418046954D5D1B0138129235A006EEEC18228F";
			// Uses DesUtil here rather than DesCipherUtil. The text must split into at least two
			// lines to be used.
			String line = DesUtil.decrypt(encryptData);
			LogUtil.logDebug("InitSecret", "DesEncrypt data decrypted");
			lines = (line == null ? null : line.split("\n"));
			if (lines != null && lines.length > 1) {
				return lines;
			} else {
				return null;
			}
		} catch (Exception ioex) {
			LogUtil.logException(ioex);
			LogUtil.logError("InitSecret",
					"LicenceKeyException:" + ioex.getMessage());
			throw new ResponseException("LicenceKeyException:"
					+ ioex.getMessage());
		}

	}

	public static void initDesEncryptKey(Context context) {
		try {
			// desEncryptIdKey starts non-null, so loading happens while desEncryptId is still
			// null.
			if (desEncryptId == null || desEncryptIdKey == null) {
				String[] lines = readDesEncryptSecret();
				if (lines != null && lines.length > 1) {
					String tmpStr = lines[0];
					String[] tmpArray = tmpStr.split("=");
					desEncryptId = tmpArray[1];

					tmpStr = lines[1];
					tmpArray = tmpStr.split("=");
					desEncryptIdKey = tmpArray[1];
				}

				LogUtil.logDebug("InitSecret", "DesEncryptId:" + desEncryptId
						+ " ; DesEncryptIdKey:" + "***");
			}

		} catch (Exception ioex) {
			LogUtil.logError("InitSecret",
					"LicenceKeyException:" + ioex.getMessage());
			throw new ResponseException("LicenceKeyException:"
					+ ioex.getMessage());
		}
		LogUtil.logInfo("InitSecret", "finish DesEncrypt Data :[" + desEncryptId + ":"
				+ "***" + "]");
	}
	
	/**
	 * Returns the current static value, which is null before initLicenseKey has set it.
	 */
	public static String getProductId(){
		return productId;
	}
}
