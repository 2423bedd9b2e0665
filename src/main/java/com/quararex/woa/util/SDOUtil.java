/*
 * Converts between bytes and uppercase hex and encrypts passwords with a key kept in a static
 * field, so setKeyPass must run before encryptPass.
 */
package com.quararex.woa.util;

/**
 * 登录请求的加密工具: 十六进制转换, 以及用服务端下发的动态密钥做3DES加密
 */
public class SDOUtil {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	/** getkey返回的20位动态密钥 */
	private static String keyPass;

	/**
	 * 每个字节转为两位十六进制字符
	 */
	public static String hexString(byte[] bytes) {
		StringBuffer sb = new StringBuffer();
		for (byte b : bytes) {
			// Shifting and masking picks each nibble without sign extension: byte -1 (0xFF)
			// becomes "FF".
			sb.append(HEX[(b >> 4) & 0x0F]);
			sb.append(HEX[b & 0x0F]);
		}
		return sb.toString();
	}

	public static byte[] hex2byte(String hex) {
		// An odd trailing character is ignored; a non-hex pair makes parseInt throw
		// NumberFormatException.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return bytes;
	}

	public static void setKeyPass(String key) {
		keyPass = key;
	}

	/**
	 * 用动态密钥加密, 结果为Base64字符串
	 */
	public static String encryptPass(String pass) {
		return new Des().sdoa_encrypt(pass == null ? null : pass.getBytes(), keyPass);
	}
}
