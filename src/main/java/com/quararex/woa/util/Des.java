/*
 * Encrypts a byte array with triple DES in CBC mode and returns the ciphertext as Base64 text.
 * sdoa_encrypt turns a 20-digit key string into 8 key bytes through DynamicKeyDecrypt, then
 * sdoa_3des_cbc pads data and key, chains each 8-byte block through my_3des, and Base64-encodes
 * the result. my_3des runs my_des three times over thirds of a 24-byte key, and each my_des call
 * builds a key schedule (my_deskey, my_cookey), packs the block (scrunch), runs the rounds
 * (desfunc) and unpacks it (unscrun). The static tables are only read, and the buffers holding key
 * and plaintext are zeroed after use.
 */
package com.quararex.woa.util;

public class Des {
	public static final int     SDOAENCRYPT_SUCCESS = 0;
	public static final int     SDOAENCRYPT_INVALID_PARAMETER = 1;
	public static final int     SDOAENCRYPT_INVALID_KEY =2;
	/**
	 * Direction flags passed as edf: 0 keeps the subkeys in round order (encrypt), 1 makes
	 * my_deskey store them in reverse order (decrypt).
	 */
	public static final int     EN0=0;
	public static final int     DE1=1;

	// Padding
	public static final int     PADDING_PKCS7 = 0; /* PKCS7 padding */
	public static final int     PADDING_ZEROS = 1; /* zero padding */
	
	/**
	 * Returns an empty string when the data or key is null or the key string is not exactly 20
	 * characters; otherwise returns the Base64 ciphertext. A key of 20 characters that are not
	 * decimal digits makes Integer.parseInt throw NumberFormatException.
	 */
	public String sdoa_encrypt(byte[] pszSrc,  String szKey)
	{
		byte[]                      szDynaKey; 
		String                       szEncryptedHeader;
		
		
		if (( pszSrc==null) || (szKey==null) )
		{
			return "";
		}
		szDynaKey= DynamicKeyDecrypt(szKey);
		
		if (szDynaKey==null)
		{
			return "";
		}
		
		
		/* do 3des cipher */
		szEncryptedHeader=sdoa_3des_cbc(pszSrc, szDynaKey);
		/* clear buffer */
		for (int ii=0;ii < szDynaKey.length;ii++)
		   szDynaKey[ii] = 0x00;
		
		return szEncryptedHeader;
		

	}
	
	
	
	/**
	 * Fills positions iData up to iBlankTo-1 with the pad byte; nothing is written when iBlankTo
	 * <= iData, and an unknown iPadding leaves the bytes as they are. The PKCS7 value comes from
	 * iData%8, not from the pad length: iData=5, iBlankTo=8 gives three bytes of 3, while iData=8,
	 * iBlankTo=24 gives sixteen bytes of 8.
	 */
	void sdoa_run_padding(byte[] szData, int iData, int iBlankTo, int iPadding)
	{
		int				i;

		int iPadLen;
		
		iPadLen = iBlankTo - iData;

		/* nothing to pad */
		if( iPadLen <= 0 )
			return;

		for(i=iData; i<iBlankTo; i++)
		{
			switch(iPadding)
			{
			case PADDING_PKCS7:
				szData[i] = (byte) (8-(iData%8));
				break;

			case PADDING_ZEROS:
				szData[i] = 0;
				break;

			default:
				break;
			}
		}
		
	
	}
	
	/**
	 * Returns Base64 of CBC-mode ciphertext over the padded input; pbKey may be any length, since
	 * it is cut to 24 bytes or padded up to 24.
	 */
	String sdoa_3des_cbc(byte[] pszClear, byte[] pbKey)
	{
		final int	SDOA_PADDING = PADDING_PKCS7; 
		   
		
		byte[]                       pb3DesKey;
		byte[]                       pbClearText;
		byte[]                       pbEncryptingBuffer;
		byte[]                       pbEncryptingBufferTmp;
		int 				         iClearLen;
		int 				         iClearBlock;		
		int                           iPaddingLen;
		int					         i,j;

		char[]   szVector=new char[8];
		

		String                        szBase64Encrypted;
		/* init initial vector */
		szVector[0] = 0x32;
		szVector[1] = 0x32;
		szVector[2] = 0x36;
		szVector[3] = 0x36;
		szVector[4] = 0x32;
		szVector[5] = 0x32;
		szVector[6] = 0x3e;
		szVector[7] = 0x3e;
		pb3DesKey=new byte[25];
		pbEncryptingBuffer=new byte[9];
		pbEncryptingBufferTmp=new byte[9];
		
		/* allocate memory */
		iClearLen = pszClear.length;
		// The +1 always adds a block, so input whose length is a multiple of 8 gets a full block
		// of padding: 13 bytes become 2 blocks (16 bytes, three pad bytes of 3), 16 bytes become 3
		// blocks (24 bytes, eight pad bytes of 8), and an empty input becomes one block of eight
		// 8s.
		iClearBlock = (iClearLen / 8) + 1;

		iPaddingLen = iClearBlock * 8;

		// One byte longer than the padded length; the extra byte is never encrypted, and only
		// iPaddingLen bytes are passed to base64_encode.
		pbClearText =new byte[iPaddingLen+1];
		System.arraycopy(pszClear, 0, pbClearText, 0, iClearLen);

		
		/* do padding */
		sdoa_run_padding(pbClearText, iClearLen, iPaddingLen, SDOA_PADDING);

		// Keys longer than 24 bytes are cut; shorter ones are padded to 24. The 8-byte key from
		// DynamicKeyDecrypt leaves bytes 8 to 23 all equal to 8, so the second and third DES keys
		// are identical.
		int keyLen=pbKey.length;
		if(keyLen > 24)
			keyLen = 24;
		
		
        System.arraycopy(pbKey, 0, pb3DesKey, 0, keyLen);


		sdoa_run_padding(pb3DesKey, keyLen, 24,SDOA_PADDING);

		/* init vector */
		for(i=0; i<8; i++)
			pbEncryptingBuffer[i] =(byte) (szVector[i]^i);

		/* do encrypt */
		for(i=0; i<iClearBlock; i++)
		{
			// CBC step: XOR the previous ciphertext block (the IV for block 0) into the current
			// plaintext block.
			for(j=0; j<8; j++)
				pbEncryptingBuffer[j] ^= pbClearText[j+i*8];

			// my_3des reads and writes only the first 8 bytes of the 9-byte buffers.
			my_3des(pbEncryptingBuffer, pbEncryptingBufferTmp, pb3DesKey, (short)  EN0);

			// Ciphertext overwrites the plaintext in place, so pbClearText ends up holding the
			// whole ciphertext that is encoded below.
			for(j=0; j<8; j++)
				pbClearText[j+i*8] = pbEncryptingBufferTmp[j];

			// The ciphertext block becomes the value XORed into the next plaintext block.
			for(j=0; j<8; j++)
				pbEncryptingBuffer[j] = pbEncryptingBufferTmp[j];
		}

		/* base64 job encrypted buffer */
		
    	
		szBase64Encrypted=base64_encode(pbClearText, iPaddingLen);
		

		/* clear buffer */
		for (int ii=0;ii < pbClearText.length;ii++)
			pbClearText[ii] = 0x00;
		for (int ii=0 ;ii< pb3DesKey.length;ii++)
			pb3DesKey[ii] = 0x00;


		
	

		return szBase64Encrypted;
	}
	
	/**
	 * Turns a 20-character string of four 5-digit decimal groups into 8 key bytes; any other
	 * length returns null. Each group gives two bytes, and each byte then goes through an XOR with
	 * 0x99, an XOR with a character of the fixed key string, and a nibble swap.
	 */
	byte[] DynamicKeyDecrypt( String szSrc)
	{
	    byte[]           szSrcTemp, tmpBytes;
		int              iKeyLen=8;
		int 			 iIndex;
	    byte     i;
	    long usTmp;
	  
	   	char[] szKey="SDOAsdoa".toCharArray();
	    if (szSrc.length() != 20)
	        return null;
	   
	    szSrcTemp=new byte[8];
		tmpBytes=new byte[2];
	    iIndex = 0;
	    // Four groups of 5 characters, two output bytes each, fill all 8 bytes of szSrcTemp.
	    for (i = 0; i < 20; i += 5)
	    {
	    	
	    	usTmp=Integer.parseInt(szSrc.substring(i, i+5));

	       // Only the low 16 bits of the parsed value survive the byte casts: "00258" gives 258,
	       // so tmpBytes[1]=2 and tmpBytes[0]=1.
	       tmpBytes[1]=(byte) usTmp;
	       tmpBytes[0]=(byte)( usTmp / 256);
	       String strTmp= SDOUtil.hexString(tmpBytes);
	       // The byte order comes from the hex text: characters from index 2 onward fill the first
	       // output byte and the first two characters fill the second.
	       szSrcTemp[iIndex++]= (byte) Integer.parseInt(strTmp.substring(2),16);
	       szSrcTemp[iIndex++]=(byte)Integer.parseInt(strTmp.substring(0,2),16);
	    }
	    for (int ii = 0; ii < iKeyLen; ii++)
	    {
	    	szSrcTemp[ii] ^= 0x99;
	        // The character index wraps, so byte ii uses key character ii+1, and byte 7 uses
	        // character 0.
	        byte k= (byte) ((ii + 1) % iKeyLen);
	        szSrcTemp[ii] ^= szKey[k];
	    	// Swaps the two nibbles, for example 0x3C becomes 0xC3; the masks drop the sign bits
	    	// that Java adds when it widens a negative byte.
	    	szSrcTemp[ii]=(byte)(((szSrcTemp[ii] << 4) & 0xF0) | ((szSrcTemp[ii] >> 4) & 0x0F));
	    }

	    
	    return szSrcTemp;
	}


	
	/* base64 code */
	static String base64_encode(byte[] data, int datalen)
	{
		char[] base64="ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray() ;
		byte a, b=0, c = 0;
		int i;
		if( datalen==0)
			return "";

		StringBuffer resultBuffer=new StringBuffer("");

		for(i=0; i<datalen; i+=3)
		{
			a=data[i];
			// Bytes past datalen are read as 0. With datalen=8, the last group starts at i=6, has
			// two real bytes and ends with one '=', so 8 bytes give 12 characters.
			b=( ((i+1) >= datalen)?0:data[i+1]);
			c=( ((i+2) >= datalen)?0:data[i+2]);

			resultBuffer.append(base64[(a >> 2)&0x3F]);
			resultBuffer.append(base64[(((a << 4)&0x30) + ((b >> 4)&0xF))]);

			if ((i + 2) < datalen)
			{
				resultBuffer.append(base64[(((b << 2)&0x3C) + ((c >> 6)&0x3))]);
				resultBuffer.append(base64[(c  & 0x3F)]);
			}
			else if( (i + 1) < datalen )
			{
				resultBuffer.append(base64[(((b << 2)&0x3C) + ((c >> 6)&0x3))]);
				resultBuffer.append('=');
			}
			else
			{
				resultBuffer.append('=');
				resultBuffer.append('=');
			}
		}

    
		return resultBuffer.toString();
	}
	

	
	
	
	/**
	 * Masks for the bits of a byte, from the most significant (position 0, value 0x80) down to the
	 * least (position 7, value 0x01).
	 */
	static short[] bytebit={0200,0100,040,020,010,04,02,01  };

	 
	/**
	 * 24 single-bit masks from bit 23 down to bit 0; entry j sets subkey bit j of a 24-bit subkey
	 * half in my_deskey.
	 */
	static long bigbyte[] =
	{
	    0x800000L,      0x400000L,      0x200000L,      0x100000L,
	    0x80000L,       0x40000L,       0x20000L,       0x10000L,
	    0x8000L,        0x4000L,        0x2000L,        0x1000L,
	    0x800L,         0x400L,         0x200L,         0x100L,
	    0x80L,          0x40L,          0x20L,          0x10L,
	    0x8L,           0x4L,           0x2L,           0x1L 
	};
	/* Use the key schedule specified in the Standard (ANSI X3.92-1981). */
	static byte pc1[] = {
	    56, 48, 40, 32, 24, 16,  8,  0, 57, 49, 41, 33, 25, 17,
	     9,  1, 58, 50, 42, 34, 26, 18, 10,  2, 59, 51, 43, 35,
	    62, 54, 46, 38, 30, 22, 14,  6, 61, 53, 45, 37, 29, 21,
	    13,  5, 60, 52, 44, 36, 28, 20, 12,  4, 27, 19, 11,  3 
	};

	/**
	 * Total left rotation of each 28-bit key half before round 0 through round 15, counted from
	 * the start and not from the previous round.
	 */
	static byte totrot[] = {
	     1,2,4,6,8,10,12,14,15,17,19,21,23,25,27,28 
	};

	/**
	 * Picks 48 of the 56 rotated key bits: the first 24 entries fill one 24-bit subkey word and
	 * the last 24 fill the other.
	 */
	static byte pc2[] =
	{
	    13, 16, 10, 23,  0,  4,  2, 27, 14,  5, 20,  9,
	    22, 18, 11,  3, 25,  7, 15,  6, 26, 19, 12,  1,
	    40, 51, 30, 36, 46, 54, 29, 39, 50, 44, 32, 47,
	    43, 48, 38, 55, 33, 52, 45, 41, 49, 35, 28, 31 
	};

	/**
	 * SP1 to SP8 each hold 64 entries indexed by a 6-bit value and merge a DES S-box with the
	 * following permutation, so desfunc ORs eight lookups into one 32-bit f-function result.
	 */
	static long SP1[] =
	{
	     0x1010400L, 0x0L,       0x10000L,   0x1010404L,
	    0x1010004L,  0x10404L,   0x4L,       0x10000L,
	    0x400L,      0x1010400L, 0x1010404L,  0x400L,
	    0x1000404L,  0x1010004L, 0x1000000L,  0x4L,
	    0x404L,      0x1000400L, 0x1000400L,  0x10400L,
	    0x10400L,    0x1010000L, 0x1010000L,  0x1000404L,
	    0x10004L,    0x1000004L, 0x1000004L,  0x10004L,
	    0x0L,        0x404L,     0x10404L,    0x1000000L,
	    0x10000L,    0x1010404L, 0x4L,        0x1010000L,
	    0x1010400L,  0x1000000L, 0x1000000L,  0x400L,
	    0x1010004L,  0x10000L,   0x10400L,    0x1000004L,
	    0x400L,      0x4L,       0x1000404L,  0x10404L,
	    0x1010404L,  0x10004L,   0x1010000L,  0x1000404L,
	    0x1000004L,  0x404L,     0x10404L,    0x1010400L,
	    0x404L,      0x1000400L, 0x1000400L,  0x0L,
	    0x10004L,    0x10400L,   0x0L,        0x1010004L
	};

	static long SP2[] =
	{
	    0x80108020L, 0x80008000L, 0x8000L,    0x108020L,
	    0x100000L,   0x20L,       0x80100020L,0x80008020L,
	    0x80000020L, 0x80108020L, 0x80108000L,0x80000000L,
	    0x80008000L, 0x100000L,   0x20L,      0x80100020L,
	    0x108000L,   0x100020L,   0x80008020L,0x0L,
	    0x80000000L, 0x8000L,     0x108020L,  0x80100000L,
	    0x100020L,   0x80000020L, 0x0L,       0x108000L,
	    0x8020L,     0x80108000L, 0x80100000L,0x8020L,
	    0x0L,        0x108020L,   0x80100020L,0x100000L,
	    0x80008020L, 0x80100000L, 0x80108000L,0x8000L,
	    0x80100000L, 0x80008000L, 0x20L,      0x80108020L,
	    0x108020L,   0x20L,       0x8000L,    0x80000000L,
	    0x8020L,     0x80108000L, 0x100000L,  0x80000020L,
	    0x100020L,   0x80008020L, 0x80000020L,0x100020L,
	    0x108000L,   0x0L,        0x80008000L,0x8020L,
	    0x80000000L, 0x80100020L, 0x80108020L,0x108000L
	};

	static long SP3[] =
	{
	    0x208L,      0x8020200L, 0x0L,        0x8020008L,
	    0x8000200L,  0x0L,       0x20208L,    0x8000200L,
	    0x20008L,    0x8000008L, 0x8000008L,  0x20000L,
	    0x8020208L,  0x20008L,   0x8020000L,  0x208L,
	    0x8000000L,  0x8L,       0x8020200L,  0x200L,
	    0x20200L,    0x8020000L, 0x8020008L,  0x20208L,
	    0x8000208L,  0x20200L,   0x20000L,    0x8000208L,
	    0x8L,        0x8020208L, 0x200L,      0x8000000L,
	    0x8020200L,  0x8000000L, 0x20008L,    0x208L,
	    0x20000L,    0x8020200L, 0x8000200L,  0x0L,
	    0x200L,      0x20008L,   0x8020208L,  0x8000200L,
	    0x8000008L,  0x200L,     0x0L,        0x8020008L,
	    0x8000208L,  0x20000L,   0x8000000L,  0x8020208L,
	    0x8L,        0x20208L,   0x20200L,    0x8000008L,
	    0x8020000L,  0x8000208L, 0x208L,      0x8020000L,
	    0x20208L,    0x8L,       0x8020008L,  0x20200L
	};

	static long SP4[] =
	{
	    0x802001L,   0x2081L,     0x2081L,    0x80L,
	    0x802080L,   0x800081L,   0x800001L,  0x2001L,
	    0x0L,        0x802000L,   0x802000L,  0x802081L,
	    0x81L,       0x0L,        0x800080L,  0x800001L,
	    0x1L,        0x2000L,     0x800000L,  0x802001L,
	    0x80L,       0x800000L,   0x2001L,    0x2080L,
	    0x800081L,   0x1L,        0x2080L,    0x800080L,
	    0x2000L,     0x802080L,   0x802081L,  0x81L,
	    0x800080L,   0x800001L,   0x802000L,  0x802081L,
	    0x81L,       0x0L,        0x0L,       0x802000L,
	    0x2080L,     0x800080L,   0x800081L,  0x1L,
	    0x802001L,   0x2081L,     0x2081L,    0x80L,
	    0x802081L,   0x81L,       0x1L,       0x2000L,
	    0x800001L,   0x2001L,     0x802080L,  0x800081L,
	    0x2001L,     0x2080L,     0x800000L,  0x802001L,
	    0x80L,       0x800000L,   0x2000L,    0x802080L
	};

	static long SP5[] =
	{
	    0x100L,      0x2080100L, 0x2080000L, 0x42000100L, 0x80000L,    0x100L,
	    0x40000000L, 0x2080000L, 0x40080100L,0x80000L,    0x2000100L,  0x40080100L,
	    0x42000100L, 0x42080000L,0x80100L,   0x40000000L,0x2000000L,  0x40080000L,
	    0x40080000L, 0x0L,       0x40000100L,0x42080100L, 0x42080100L, 0x2000100L,
	    0x42080000L, 0x40000100L,0x0L,       0x42000000L,0x2080100L,  0x2000000L,
	    0x42000000L, 0x80100L,   0x80000L,   0x42000100L,0x100L,      0x2000000L,
	    0x40000000L, 0x2080000L, 0x42000100L,0x40080100L,0x2000100L,  0x40000000L,
	    0x42080000L, 0x2080100L, 0x40080100L,0x100L,     0x2000000L,  0x42080000L,
	    0x42080100L, 0x80100L,   0x42000000L,0x42080100L,0x2080000L,  0x0L,
	    0x40080000L, 0x42000000L,0x80100L,   0x2000100L, 0x40000100L, 0x80000L,
	    0x0L,        0x40080000L,0x2080100L, 0x40000100L
	};

	static long SP6[] =
	{
	    0x20000010L, 0x20400000L, 0x4000L,   0x20404010L,0x20400000L, 0x10L,
	    0x20404010L, 0x400000L,   0x20004000L,0x404010L, 0x400000L,   0x20000010L,
	    0x400010L,   0x20004000L, 0x20000000L,0x4010L,   0x0L,        0x400010L,
	    0x20004010L, 0x4000L,     0x404000L,  0x20004010L,0x10L,       0x20400010L,
	    0x20400010L, 0x0L,        0x404010L,  0x20404000L,0x4010L,     0x404000L,
	    0x20404000L, 0x20000000L, 0x20004000L,0x10L,      0x20400010L,0x404000L,
	    0x20404010L, 0x400000L,   0x4010L,    0x20000010L,0x400000L,   0x20004000L,
	    0x20000000L, 0x4010L,     0x20000010L,0x20404010L,0x404000L,   0x20400000L,
	    0x404010L,   0x20404000L, 0x0L,       0x20400010L,0x10L,       0x4000L,
	    0x20400000L, 0x404010L,   0x4000L,    0x400010L,0x20004010L,  0x0L,
	    0x20404000L, 0x20000000L,0x400010L,   0x20004010L
	};

	static long SP7[] =
	{
	    0x200000L,   0x4200002L,  0x4000802L, 0x0L,      0x800L,    0x4000802L,
	    0x200802L,   0x4200800L,  0x4200802L, 0x200000L, 0x0L,      0x4000002L,
	    0x2L,        0x4000000L,  0x4200002L, 0x802L,    0x4000800L, 0x200802L,
	    0x200002L,   0x4000800L,  0x4000002L, 0x4200000L,0x4200800L, 0x200002L,
	    0x4200000L,  0x800L,      0x802L,     0x4200802L,0x200800L,  0x2L,
	    0x4000000L,  0x200800L,   0x4000000L, 0x200800L, 0x200000L,  0x4000802L,
	    0x4000802L,  0x4200002L,  0x4200002L, 0x2L,      0x200002L,  0x4000000L,
	    0x4000800L,  0x200000L,   0x4200800L, 0x802L,    0x200802L,  0x4200800L,
	    0x802L,      0x4000002L,  0x4200802L, 0x4200000L,0x200800L,  0x0L,
	    0x2L,        0x4200802L,  0x0L,       0x200802L,0x4200000L,  0x800L,
	    0x4000002L,  0x4000800L,  0x800L,     0x200002L
	};

	static long SP8[] =
	{
	    0x10001040L, 0x1000L,     0x40000L,   0x10041040L,0x10000000L,0x10001040L,
	    0x40L,       0x10000000L, 0x40040L,   0x10040000L,0x10041040L, 0x41000L,
	    0x10041000L, 0x41040L,    0x1000L,    0x40L,      0x10040000L,0x10000040L,
	    0x10001000L, 0x1040L,     0x41000L,   0x40040L,   0x10040040L,0x10041000L,
	    0x1040L,     0x0L,        0x0L,       0x10040040L,0x10000040L,0x10001000L,
	    0x41040L,    0x40000L,    0x41040L,   0x40000L,   0x10041000L,0x1000L,
	    0x40L,       0x10040040L, 0x1000L,    0x41040L,   0x10001000L,0x40L,
	    0x10000040L, 0x10040000L, 0x10040040L,0x10000000L,0x40000L,   0x10001040L,
	    0x0L,        0x10041040L, 0x40040L,   0x10000040L,0x10040000L,0x10001000L,
	    0x10001040L, 0x0L,        0x10041040L,0x41000L,   0x41000L,   0x1040L,
	    0x1040L,     0x40040L,    0x10000000L,0x10041000L
	};

	
	
	
	/**
	 * Packs 8 bytes big-endian into two 32-bit values held in longs, for example bytes 01 02 03 04
	 * become 0x01020304; the & 0xff keeps negative bytes from spreading ones into the high bits.
	 */
	void scrunch( byte[] outof, long[] into)
	{
		int i=0;
		int j=0;
		
		into[j]=(outof[i++] & 0xff);

		into[j] <<= 8;
		into[j] |= (outof[i++] & 0xff);
		into[j] <<= 8;
		into[j] |= (outof[i++] & 0xff);
		into[j] <<= 8;
		into[j++] |= (outof[i++] & 0xff);

		into[j] = (outof[i++] & 0xff);

		into[j] <<= 8;
		into[j] |= (outof[i++] & 0xff);
		into[j] <<= 8;
		into[j] |= (outof[i++] & 0xff);
		into[j] <<= 8;
		into[j] |= (outof[i++] & 0xff);

		return;

		
	}
	
	
	/**
	 * Inverse of scrunch: writes the low 32 bits of each long as 4 big-endian bytes, so outof
	 * needs 2 entries and into needs 8.
	 */
	void unscrun(long[] outof, byte[] into)
	{
		int i =0;
		int j = 0;
	    
	    into[i++] =(byte)(( outof[j] >> 24) & 0xff);
	    into[i++] =(byte) ((outof[j] >> 16) & 0xff);
	    into[i++] =(byte) ((outof[j] >> 8) & 0xff);
	    into[i++] =(byte) (( outof[j++]) & 0xff); 
	    
	    
	    into[i++] =(byte)(( outof[j] >> 24) & 0xff);
	    into[i++] =(byte) ((outof[j] >> 16) & 0xff);
	    into[i++] =(byte) ((outof[j] >> 8) & 0xff);
	    into[i++] =(byte) (( outof[j]) & 0xff); 
	     
	    
	    

	}

	
	
	/**
	 * Runs one 64-bit DES block in place: the initial permutation as masked bit swaps between the
	 * halves, 16 rounds (8 loop passes of two rounds each, using all 32 key words), then the
	 * mirrored final permutation. The direction depends only on the order of the subkeys in keys.
	 */
	void desfunc(long[] block, long[] keys)
	{
		long  fval, work, right, leftt;
		   int    round;
		   int key0=0;
		   int      keyIndex = key0;
		   leftt = block[0];
		   right = block[1];

		   // Each work/xor triple swaps the masked bit groups of one half with the shifted groups
		   // of the other, building the initial permutation without a bit table.
		   work = ((leftt >> 4) ^ right) & 0x0f0f0f0fL;
		   right ^= work;
		   leftt ^= (work << 4);

		   work = ((leftt >> 16) ^ right) & 0x0000ffffL;
		   right ^= work;
		   leftt ^= (work << 16);

		   work = ((right >> 2) ^ leftt) & 0x33333333L;
		   leftt ^= work;
		   right ^= (work << 2);

		   work = ((right >> 8) ^ leftt) & 0x00ff00ffL;
		   leftt ^= work;
		   right ^= (work << 8);
		   // Rotates left one bit within 32 bits; the mask clears what the shift pushed above bit
		   // 31.
		   right = ((right << 1) | ((right >> 31) & 1L))
				   & 0xffffffffL;

		   work = (leftt ^ right) & 0xaaaaaaaaL;
		   leftt ^= work;
		   right ^= work;
		   leftt = ((leftt << 1) | ((leftt >> 31) & 1L))
				   & 0xffffffffL;

		   for (round = 0; round < 8; round ++)
		   {
		      // Rotates right by 4 so each S-box input sits in the low 6 bits of a byte; bits
		      // shifted above 31 are never used, because the lookups read only bits 0 to 29.
		      work  = (right << 28) | (right >> 4);
		      work ^= keys[keyIndex++];

		      fval  = SP7[(int)( work         ) & 0x3f];
		      fval |= SP5[(int)((work >>  8) ) & 0x3f];
		      fval |= SP3[(int)((work >> 16) ) & 0x3f];
		      fval |= SP1[(int)((work >> 24) ) & 0x3f];
		      // The second subkey word of the round goes with the unrotated half and feeds the
		      // even-numbered tables.
		      work = right ^ keys[keyIndex++];
		      fval |= SP8[(int)( work       ) & 0x3f];
		      fval |= SP6[(int)((work >>  8) ) & 0x3f];
		      fval |= SP4[(int)((work >> 16) ) & 0x3f];
		      fval |= SP2[(int)((work >> 24) ) & 0x3f];
		      leftt ^= fval;
		      work  = (leftt << 28) | (leftt >> 4);
		      work ^= keys[keyIndex++];

		      fval  = SP7[(int)( work        ) & 0x3f];
		      fval |= SP5[(int)((work >>  8) ) & 0x3f];
		      fval |= SP3[(int)((work >> 16) ) & 0x3f];
		      fval |= SP1[(int)((work >> 24) ) & 0x3f];
		      work = leftt ^ keys[keyIndex++];
		      fval |= SP8[(int)( work       ) & 0x3f];
		      fval |= SP6[(int)((work >>  8) ) & 0x3f];
		      fval |= SP4[(int)((work >> 16) ) & 0x3f];
		      fval |= SP2[(int)((work >> 24) ) & 0x3f];
		      right ^= fval;
		   }

		   // Undoes the one-bit rotations and then reverses the initial swap steps in the opposite
		   // order; the halves are stored swapped.
		   right = (right << 31) | (right >> 1);
		   work = (leftt ^ right) & 0xaaaaaaaaL;
		   leftt ^= work;
		   right ^= work;
		   leftt = (leftt << 31) | (leftt >> 1);
		   work = ((leftt >> 8) ^ right) & 0x00ff00ffL;
		   right ^= work;
		   leftt ^= (work << 8);
		   work = ((leftt >> 2) ^ right) & 0x33333333L;
		   right ^= work;
		   leftt ^= (work << 2);
		   work = ((right >> 16) ^ leftt) & 0x0000ffffL;
		   leftt ^= work;
		   right ^= (work << 16);
		   work = ((right >> 4) ^ leftt) & 0x0f0f0f0fL;
		   leftt ^= work;
		   right ^= (work << 4);

		   block[0] = right;
		   block[1] = leftt;
		
	}

	
	
	/**
	 * Builds the 32-word key schedule from the first 8 bytes of keyin, where edf 1 reverses the
	 * round order, then passes the raw schedule to my_cookey.
	 */
	void my_deskey(byte[] keyin, long[] keyout, short edf)
	{
		byte[] pc1m=new byte[56];
		byte[] pcr=new byte[56];
		int i,j,l,m,n;
		long[] kn;
		kn=new long[32];


		for( j=0; j<56; j++ )
		{
			l= pc1[j];
			m = l & 07;


			// Key bit l comes from byte l>>3 and mask bytebit[l&7]: pc1[0]=56 reads byte 7 with
			// mask 0x80. The eighth bit of each byte is never selected.
			pc1m[j] =(byte) (((keyin[l >> 3]) & bytebit[m])!=0 ? 1 : 0 ); 
				
		}


		for( i=0; i<16; i++ )
		{
			// For decryption the subkeys of round i go to slots for round 15-i, so desfunc applies
			// them in reverse order.
			if( edf == 1)
				m = (15-i) << 1;
			else
				m = i << 1;
			n = m + 1;
			kn[n] = kn[m] = 0L;
			
			for( j=0; j<28; j++ )
			{
				// Each 28-bit half rotates separately: with totrot 2, j=27 wraps to pc1m[1] and
				// j=55 wraps to pc1m[29], so bits never cross between halves.
				l = j + totrot[i];
				if( l < 28 )
					pcr[j] = pc1m[l];
				else
					pcr[j] = pc1m[l - 28];
			}

			for( j=28; j<56; j++ )
			{
				l = j + totrot[i];
				if( l < 56 )
					pcr[j] = pc1m[l];
				else
					pcr[j] = pc1m[l - 28];
			}

			for( j=0; j<24; j++ )
			{
				if( pcr[pc2[j]] != 0 )
					kn[m] |= bigbyte[j];
				if( pcr[pc2[j+24]] != 0 )
					kn[n] |= bigbyte[j];	
			}

		}

		my_cookey(kn, keyout);

	}
	
	
	
/**
 * Repacks each pair of 24-bit subkey words so every 6-bit group lands in the low 6 bits of its own
 * byte, which matches desfunc's & 0x3f lookups at shifts 0, 8, 16 and 24. For example, raw bits 23
 * to 18 move left 6 to bits 29 to 24. m_key must hold 32 entries.
 */
void my_cookey(long[] raw1,long[] m_key)
{
  long[]       cook;
  long         raw0;
  int i;
  cook=new long[32];
  int dataIndex   = 0;
  int rawIndex   = 0;
  
  
  for( i=0; i < 16; i++)
  {
    raw0 = raw1[rawIndex++];
    cook[dataIndex] =  (raw0 & 0x00fc0000L) << 6;
    cook[dataIndex] |= (raw0 & 0x00000fc0L) << 10;
    cook[dataIndex] |= (raw1[rawIndex] & 0x00fc0000L) >> 10;
    cook[dataIndex++] |= (raw1[rawIndex] & 0x00000fc0L) >> 6;
    cook[dataIndex] =  (raw0 & 0x0003f000L) << 12;
    cook[dataIndex] |= (raw0 & 0x0000003fL) << 16;
    cook[dataIndex] |= (raw1[rawIndex] & 0x0003f000L) >> 4;
    cook[dataIndex++] |= (raw1[rawIndex] & 0x0000003fL);
    rawIndex++;
  }
  
  for( i=0; i<32; i++ )
	  m_key[i]=cook[i] ;
}



	
	
	/**
	 * Builds a fresh key schedule on every call, so each CBC block costs three schedule builds in
	 * my_3des; inblock and outblock need at least 8 bytes.
	 */
	void my_des(byte[] inblock, byte[] outblock, byte[] my_key, short edf )
	{
		       long[]  keyout;
		       long[]  work;
		keyout=new long[32];
		   
		work=new long[2];

		my_deskey( my_key,keyout, edf);

		scrunch(inblock, work);

		desfunc( work, keyout);

		unscrun( work, outblock);


	}

	
	

	/**
	 * Triple DES with three separate 8-byte keys taken from bytes 0 to 7, 8 to 15 and 16 to 23 of
	 * my_key, which must hold at least 24 bytes. The middle pass runs in the opposite direction
	 * (encrypt-decrypt-encrypt when edf is 0).
	 */
	void my_3des(byte[] inblock, byte[] outblock, byte[] my_key, short edf)
	{
		int i;
		byte[]      k1,k2,k3,temp1,temp2;

		k1=new byte[9];
		k2=new byte[9];
		k3=new byte[9];
		 
		temp1=new byte[9];
		temp2=new byte[9];

		for( i=0; i<8; i++ )
			k1[i] = my_key[ i];

		for( i=0; i<8; i++ )
			k2[i] = my_key[i+ 8] ;

		for( i=0; i<8; i++ )
			k3[i] = my_key[i + 16];

		my_des( inblock, temp1, k1, edf);
		if(edf==0 )
			my_des(temp1, temp2, k2, (short) 1);
		else
			my_des(temp1, temp2, k2, (short) 0);
		my_des(temp2, outblock, k3, edf);
	}
	
}
