package com.quararex.sdw.woa.util;

import android.os.Environment;
import android.os.StatFs;

import com.quararex.sdw.woa.common.SDCardNotFoundException;
import com.quararex.sdw.woa.vo.Person;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;

/**
 * Stores person records as JSON in a data file on the SD card.
 * 
 */
public class SDCardUtil {
	private static final String datadir = "/snda/sdw/woa/";
	private static final String filename = "SDWWOA.dat";
	private static String TAG = "SDCardUtil";

	
	/**
	 * @return SdCard rootDir, or null when fewer than 100 blocks are available
	 */
	private static String getSDCardDir() throws SDCardNotFoundException {
		String sdDir = null;
		// External storage directory
		String stat = Environment.getExternalStorageState();
		if (stat.equals(Environment.MEDIA_MOUNTED)) {
			
			File file = Environment.getExternalStorageDirectory();
			sdDir = file.getAbsolutePath();
		}

		// Set up StatFs Object
		StatFs st = new StatFs(sdDir);

		// Find out how many blocks there are available
		int count = st.getAvailableBlocks();
		if (count < 100) {
			return null;
		}

		return sdDir;
	}


	
	/**
	 * getFile
	 * 
	 * @return The file
	 * @throws SDCardNotFoundException
	 */
	private static File getFile() throws SDCardNotFoundException {
		File dirfile = null;
		File file = null;
		try {
			String path = getSDCardDir() + datadir;
			dirfile = new File(path);
			if (!dirfile.exists()) {
				dirfile.mkdirs();
			}

			if (dirfile != null) {
				String strPath = path + filename;
				file = new File(strPath);
			}
			if (!file.exists()) {
				file.createNewFile();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new SDCardNotFoundException(e.getMessage());
		}
		return file;
	}

	/**
	 * 
	 * @returns SDCard data
	 * @throws Exception
	 */
	private static String readData() throws Exception {
		BufferedReader br = null;
		String jsondata = null;
		String data = null;

		try {
			File file = getFile();
			br = new BufferedReader(new InputStreamReader(new FileInputStream(
					file)));
			StringBuffer sbf = new StringBuffer();
			while (br != null && (data = br.readLine()) != null) {
				sbf.append(data);
			}
			jsondata = sbf.toString();
			return jsondata;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (Exception e) {
				throw e;
			}
		}
	}

	/**
	 * write data
	 * 
	 * @param jsondata
	 * @throws Exception
	 */
	private static void writeData(String jsondata) throws Exception {
		BufferedWriter bw = null;
		try {
			bw = new BufferedWriter(new PrintWriter(getFile()));
			bw.write(jsondata);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (bw != null)
					bw.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 
	 * @param value
	 * @return the value, or "" when it is null, empty or "null"
	 */
	public static String getString(String value) {
		if (value != null && !value.equals("") && !value.equals("null")) {
			return value;
		}
		return "";
	}

	/**
	 * 
	 * @param person
	 * @return true when the person was written
	 */
	public static boolean addPersonData(Person person) {
		boolean flag = false;
		try {
			String jsondata = readData();
			String PTACCOUNT = getString(person.getPtaccount());
			String NUMACCOUNT = getString(person.getNumaccount());
			String PHONE = getString(person.getPhone());
			String SESSIONKEY = getString(person.getSessionKey());
			String IMSI = getString(person.getIMSI());
			String STATUS = getString(person.getStatus());
			if (jsondata!=null && !jsondata.equals("")){
				jsondata = JSONUtil.updateAllStatus(jsondata, "STATUS", "0");
				String element = "{'PTACCOUNT':'" + PTACCOUNT + "','NUMACCOUNT':'"
						+ NUMACCOUNT + "','PHONE':'" + PHONE
						+ "','SESSIONKEY':'" + SESSIONKEY + "','IMSI':'" + IMSI
						+ "','STATUS':'" + STATUS + "'}";
				jsondata = JSONUtil.addNewPerson(jsondata, element);
			} else {
				jsondata = "{'PERSON':[{'PTACCOUNT':'" + PTACCOUNT
						+ "','NUMACCOUNT':'" + NUMACCOUNT + "','PHONE':'"
						+ PHONE + "','SESSIONKEY':'" + SESSIONKEY
						+ "','IMSI':'" + IMSI + "','STATUS':'" + STATUS + "'}]}";
			}
			writeData(jsondata);
			flag = true;
		} catch (Exception e) {
			flag = false;
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * update
	 * 
	 * @param whereName
	 * @param whereValue
	 * @param keys
	 * @param values
	 * @return true when the data was written
	 */
	public static boolean updatePerson(String whereName, String whereValue,
			String[] keys, String[] values) {
		boolean flag = false;
		try {
			String jsondata = readData();
			for (int i = 0; i < keys.length; ++i) {
				String strKey = keys[i];
				if (strKey != null && strKey.equals("STATUS")) {
					jsondata = JSONUtil.updateAllStatus(jsondata, "STATUS", "0");
				}
			}
			jsondata = JSONUtil.updatePersonData(jsondata, whereName, whereValue, keys, values);
			writeData(jsondata);
		    flag = true;
		} catch (Exception e) {
			flag = false;
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * deleteSinglePerson
	 * 
	 * @param whereName
	 * @param whereValue
	 * @return true when the data was written
	 */
	public static boolean deleteSinglePerson(String whereName, String whereValue){
		boolean flag = false;
		try {
			String jsondata = readData();
			jsondata = JSONUtil.deletePerson(jsondata, whereName, whereValue);
			writeData(jsondata);
			flag = true;
		} catch (Exception e) {
			flag = false;
			LogUtil.e(TAG,"SDCard not found!!!"+e.getMessage());
		}
		return flag;
	}

	/**
	 * 
	 * @param colname
	 * @param value
	 * @return the matching person, or null when there is no data
	 * @throws SDCardNotFoundException 
	 */
	public static Person loadData(String colname, String value) throws Exception {
		
		try {
			String jsondata = readData();
			Person person = null;
			if (jsondata != null && !jsondata.equals("")) {
				person = JSONUtil.getPersonData(jsondata, colname, value);
			}
			return person;
		} catch (Exception e) {
			throw new SDCardNotFoundException(e.toString());
		}
	}
}
