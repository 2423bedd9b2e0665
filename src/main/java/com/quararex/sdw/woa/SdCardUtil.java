/*
 * Keeps small text files in a fixed folder on external storage. getDataFile checks that storage is
 * mounted with room left and creates the folder and file as needed, and the read, save and merge
 * helpers work on the file it returns. mergeAndSave treats SDWWOA.dat as one JSON text, reading
 * it, setting one key through JSONUtil.putValue and writing the whole text back.
 */
package com.quararex.sdw.woa;

import android.os.Environment;
import android.os.StatFs;

import com.quararex.sdw.woa.util.JSONUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

public class SdCardUtil
{
	private static String tag = "SDCardUtil";

	private static boolean isSdCardMounted()
	{
		if( Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED ) ) return true;
		return false;
	}

	// returns null when no card is mounted or fewer than 100 blocks are free
	private static String getSdCardPath()
	{
		File sdcardDir = null;
		if( isSdCardMounted() )
		{
			sdcardDir = Environment.getExternalStorageDirectory();
			String path = sdcardDir.getAbsolutePath();
			StatFs statFs = new StatFs( path );

			int availableBlocks = statFs.getAvailableBlocks();
			// Fewer than 100 free blocks counts as no usable card; the byte size this means
			// depends on the volume's block size.
			if( availableBlocks < 100 )
			{
				return null;
			}
			return path;
		}
		else
		{
			return null;
		}
	}

	private static File getDataFile( String name ) {
		File f = null;
		try
		{
			if( !isSdCardMounted() || getSdCardPath() == null ) return null;
			final String path = getSdCardPath() + "/example/sdw/woa/";			

			File filepath = new File( path );

			if( !filepath.exists() )
			{
				filepath.mkdirs();
			}
			if( filepath != null )
			{
				f = new File( path + name );
			}

			if( !f.exists() ) f.createNewFile();
			return f;
		}
		catch( Exception e )
		{
			LogUtil.logException( e );
			// Any error while preparing the folder or file surfaces as StorageException.
			throw new StorageException( e.getMessage() );
		}
	}

	private static String readContent( File f ) throws IOException
	{
		BufferedReader reader = null;
		try
		{
			if( StringUtil.isInvalid( f ) ) return null;
			reader = new BufferedReader( new InputStreamReader( new FileInputStream( f ) ) );
			StringBuffer sb = new StringBuffer();

			String p;
			while( reader != null && ( p = reader.readLine() ) != null )
			{
				// Lines are joined without separators, so a file holding "a" and "b" on two lines
				// reads back as "ab".
				sb.append( p );
			}
			return sb.toString();
		}
		catch( Exception e )
		{
			LogUtil.logException( e );
			throw e;
		}
		finally
		{
			try
			{
				if( reader != null )
				{
					reader.close();
				}
			}
			catch( Exception e )
			{

				LogUtil.logException( e );
				throw e;

			}
		}

	}

	private static void writeContent( String content, File f )
			throws IOException
	{
		BufferedWriter writer = null;
		try
		{
			// Empty content returns before the writer is opened, leaving any existing file
			// untouched; otherwise PrintWriter truncates the file and the new text replaces it.
			if( StringUtil.isInvalid( f ) || StringUtil.isEmpty( content ) )
				return;
			writer = new BufferedWriter( new PrintWriter( f ) );
			writer.write( content );
			writer.flush();
		}
		catch( Exception e )
		{
			LogUtil.logException( e );
			throw e;
		}
		finally
		{
			try
			{
				if( writer != null )
				{
					writer.close();
				}
			}
			catch( Exception e )
			{
				LogUtil.logException( e );
			}
		}

	}

	public static boolean mergeAndSave( String key, String value )
	{
		boolean flag = true;

		String data = null;
		try
		{
			final File f = getDataFile( "SDWWOA.dat" );
			String c = readContent( f );
			data = JSONUtil.putValue( c, key, value );
			writeContent( data, f );
			LogUtil.logInfo( tag, data );
		}
		catch( Exception ex )
		{
			// Any failure, including no card, yields false instead of an exception.
			flag = false;
			LogUtil.logError( tag, "SDCard not found!!!" + ex.getMessage() );
		}

		return flag;
	}

	public static void saveFile( String data, String fileName )
	{
		// Without a mounted card the save is skipped silently, and write errors are only logged.
		if( isSdCardMounted() )
		{
			try
			{
				File f = getDataFile( fileName );
				writeContent( data, f );
			}
			catch( Exception ex )
			{
				LogUtil.logException( ex );
			}
		}
	}

	public static String readFile( String fileName ) throws IOException
	{
		try
		{
			File f = getDataFile( fileName );
			return readContent( f );
		}
		catch( Exception ex )
		{
			// Unlike saveFile, errors are logged and then rethrown to the caller.
			LogUtil.logException( ex );
			throw ex;
		}
	}
}
