package com.quararex.sdw.woa.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 单个8字节分组的DES运算
 */
public class DesEncrypt {

	/**
	 * @param key 密钥,取前8个字节
	 * @param data 8字节数据
	 * @param mode 1为加密, 0为解密
	 * @return 8字节结果
	 */
	public byte[] Des(byte[] key, byte[] data, int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
		cipher.init(mode == 1 ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
				new SecretKeySpec(key, 0, 8, "DES"));
		return cipher.doFinal(data);
	}
}
