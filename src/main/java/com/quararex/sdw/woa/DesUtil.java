/*
 * Encrypts a string block by block with DesEncrypt under the configured ID key and Base64-encodes
 * the result; decrypt reverses this.
 */
package com.quararex.sdw.woa;

import android.util.Base64;

import com.quararex.sdw.woa.util.DesEncrypt;

public class DesUtil
{
	private static String charset = "UTF-8";

	public static String encrypt( String content )
	{
		try
		{
			DesEncrypt des = new DesEncrypt();
			// A null content throws here, and encrypt then returns null.
			byte[] mData = content.getBytes( charset );
			byte block[] = new byte[8];
			byte tempBlock[] = new byte[8];
			byte[] key = LicenseKeyConfig.desEncryptIdKey.getBytes();

			// Output length is the byte length rounded up to a multiple of 8; e.g. 13 UTF-8 bytes
			// give 2 blocks and 16 output bytes.
			byte encodekeyFull[] = new byte[( mData.length + 7 ) / 8 * 8];

			for( int i = 0; i < ( mData.length + 7 ) / 8; i++ )
			{
				// get 8 bytes each time, padding the last block with spaces
				for( int temp = 0; temp < 8; temp++ )
				{
					if( temp + i * 8 < mData.length )
					{
						block[temp] = mData[temp + i * 8];
					}
					else
					{
						block[temp] = ( byte )' ';
					}
				}
				// mode 1 encrypts
				tempBlock = des.Des( key, block, 1 );
				for( int k = 0; k < 8; k++ )
				{
					encodekeyFull[k + i * 8] = tempBlock[k];
				}
			}

			return Base64.encodeToString( encodekeyFull, Base64.NO_WRAP );
		}
		catch( Exception e )
		{
			return null;
		}

	}

	public static String decrypt( String text )
	{
		if( text == null ) return "";
		try
		{
			DesEncrypt des = new DesEncrypt();
			byte content[] = Base64.decode( text, Base64.DEFAULT );

			byte block[] = new byte[8];
			byte tempBlock[] = new byte[8];
			byte[] key = LicenseKeyConfig.desEncryptIdKey.getBytes();
			byte[] mData = new byte[content.length];
			for( int i = 0; i < content.length / 8; i++ )
			{
				// get 8 bytes each time
				for( int temp = 0; temp < 8; temp++ )
				{
					block[temp] = content[temp + i * 8];
				}
				// mode 0 decrypts
				tempBlock = des.Des( key, block, 0 );
				for( int k = 0; k < 8; k++ )
				{
					mData[k + i * 8] = tempBlock[k];
				}
			}
			// trim removes the space padding added by encrypt, and with it any leading or trailing
			// spaces of the original text; on any failure the input text is returned unchanged.
			return new String( mData, charset ).trim();
		}
		catch( Exception e )
		{
			LogUtil.logException( e );
		}
		return text;
	}
}
