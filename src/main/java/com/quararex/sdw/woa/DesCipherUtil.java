/*
 * Converts strings to and from Base64 text by running DesEncrypt over 8-byte blocks keyed with
 * LicenseKeyConfig.staticKey. Results therefore change when initLicenseKey replaces that key.
 * Queries here encrypt outgoing values with encrypt, and callbacks decode reply items with
 * decrypt.
 */
package com.quararex.sdw.woa;

import android.util.Base64;

import com.quararex.sdw.woa.util.DesEncrypt;

public class DesCipherUtil {
	private static String charset = "UTF-8";

	public static String encrypt(String originalData) {
		try {

			DesEncrypt desCipher = new DesEncrypt();
			byte[] bMostData = originalData.getBytes(charset);

			byte[] m = new byte[8];
			byte[] mm = new byte[8];
			byte[] k = LicenseKeyConfig.staticKey.getBytes();
			// Output is the input rounded up to whole 8-byte blocks. For example, 10 UTF-8 bytes
			// give (10+7)/8 = 2 blocks, or 16 bytes, with the last 6 filled by spaces.
			byte[] encrypt = new byte[8 * ((bMostData.length + 7) / 8)];

			for (int i = 0; i < (bMostData.length + 7) / 8; i++) {

				for (int j = 0; j < 8; j++) {
					if (j + i * 8 < bMostData.length) {
						m[j] = bMostData[j + i * 8];
					} else {
						m[j] = ' ';
					}
				}
				// Passes mode 1 here and mode 0 in decrypt; everything else about the block call
				// is the same.
				mm = desCipher.Des(k, m, 1);
				for (int j = 0; j < 8; j++) {
					encrypt[j + i * 8] = mm[j];
				}
			}

			// NO_WRAP keeps the result on one line. Any exception above, including a null input,
			// makes the method return null instead.
			return Base64.encodeToString(encrypt, Base64.NO_WRAP);
		}

		catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Returns "" for null. On any failure it logs and returns the input unchanged, so a caller
	 * cannot tell a failed decrypt from text that was never encrypted.
	 */
	public static String decrypt(String encryptData) {
		try {
			if (encryptData == null) {
				return "";
			}

			DesEncrypt desCipher = new DesEncrypt();
			byte[] bMostData = Base64.decode(encryptData, Base64.DEFAULT);

			byte[] m = new byte[8];
			byte[] mm = new byte[8];
			byte[] k = LicenseKeyConfig.staticKey.getBytes();
			byte[] decrypt = new byte[bMostData.length];

			// Only whole blocks are processed; any trailing bytes past the last full block stay
			// zero in the output buffer.
			for (int i = 0; i < (bMostData.length / 8); i++) {

				for (int j = 0; j < 8; j++) {
					m[j] = bMostData[j + i * 8];

				}
				mm = desCipher.Des(k, m, 0);

				for (int j = 0; j < 8; j++) {
					decrypt[j + i * 8] = mm[j];
				}

			}

			// trim removes the space padding added by encrypt, along with zero bytes and any
			// leading or trailing whitespace in the original text.
			return new String(decrypt, charset).trim();
		}

		catch (Exception ex) {
			LogUtil.logException(ex);
			return encryptData;
		}

	}
}
