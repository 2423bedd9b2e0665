package com.quararex.sdw.woa;

public class DesUtil
{
	private static String charset = "UTF-8";

	public static String encrypt( String content )
	{
		try
		{
			DesCipher des = new DesCipher();
			byte[] mData = content.getBytes( charset );
			byte block[] = new byte[8];
			byte tempBlock[] = new byte[8];
			byte[] key = LicenseKeyConfig.desEncryptIdKey.getBytes();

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
				tempBlock = des.crypt( key, block, 1 );
				for( int k = 0; k < 8; k++ )
				{
					encodekeyFull[k + i * 8] = tempBlock[k];
				}
			}

			String result = Base64Util.encode( encodekeyFull );
			return result;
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
			DesCipher des = new DesCipher();
			byte content[] = Base64Util.decode( text );

			byte block[] = new byte[8];
			byte tempBlock[] = new byte[8];
			byte[] key = LicenseKeyConfig.desEncryptIdKey.getBytes();
			byte[] mData;

			mData = new byte[content.length];
			for( int i = 0; i < content.length / 8; i++ )
			{
				// get 8 bytes each time
				for( int temp = 0; temp < 8; temp++ )
				{
					block[temp] = ( byte )content[temp + i * 8];
				}
				// mode 0 decrypts
				tempBlock = des.crypt( key, block, 0 );
				for( int k = 0; k < 8; k++ )
				{
					mData[k + i * 8] = tempBlock[k];
				}
			}
			String result = new String( mData, charset ).trim();

			return result;
		}
		catch( Exception e )
		{
			LogUtil.logException( e );
		}
		return text;
	}
}
