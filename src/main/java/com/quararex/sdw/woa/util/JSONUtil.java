/*
 * Reads settings from the JSON stored under configJsonData and edits user-file JSON text whose
 * top-level PERSON array holds one object per user. Config lookups start from an empty object when
 * nothing is stored, so they yield null or an empty list instead of throwing. The PERSON editors
 * parse the text, change the parsed copy and return it re-serialized, so callers must store the
 * result themselves; getPersonData maps one matching record to a Person.
 */
package com.quararex.sdw.woa.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.quararex.sdw.woa.vo.Person;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON工具: 读取startOA保存的配置数据, 以及编辑SD卡用户文件 {'PERSON':[...]}
 */
public class JSONUtil {

	/**
	 * @return startOA保存的配置JSON, 未保存时为null
	 */
	public static String getConfigJsonData(Context context) {
		return CacheUtil.getPermanentData(context, "configJsonData");
	}

	private static JSONObject getConfig(Context context) throws JSONException {
		String config = getConfigJsonData(context);
		return StringUtil.isNull(config) ? new JSONObject() : new JSONObject(config);
	}

	/**
	 * 按路径逐层取配置中的对象, 如 {"smsCode", "mobileBind", 运营商ID}
	 * 
	 * @return 该对象的JSON字符串, 路径不存在时为null
	 */
	public static String getsmsJosn(Context context, String[] path) throws JSONException {
		JSONObject json = getConfig(context);
		for (String key : path) {
			// optJSONObject gives null for a missing key or a non-object value, which ends the
			// walk; with {"a":{"c":1}}, the path {"a","b"} returns null.
			json = json.optJSONObject(key);
			if (json == null) {
				return null;
			}
		}
		// An empty path returns the whole config.
		return json.toString();
	}

	/**
	 * 取配置中数组path[0]里字段path[1]等于path[2]的各项, 如 {"mobileFee", "carrier", 运营商ID}
	 * 
	 * @return 各项的JSON字符串, 没有时为空列表
	 */
	public static List<String> getJosn(Context context, String[] path) throws JSONException {
		List<String> list = new ArrayList<String>();
		// path needs at least three entries; a missing or non-array path[0] leaves the list empty.
		JSONArray array = getConfig(context).optJSONArray(path[0]);
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			// optString yields "" for an absent field, so items without it never match a non-empty
			// path[2]; a null path[2] matches nothing.
			if (path[2] != null && path[2].equals(item.optString(path[1]))) {
				list.add(item.toString());
			}
		}
		return list;
	}

	/**
	 * 由SIM卡IMSI的前5位(MCC+MNC)在配置的运营商表中查出运营商ID,
	 * 同时保存imsi和imsi_carrier
	 * 
	 * @return 运营商ID, 无SIM卡或查不到时为null
	 */
	public static String getCarriersID(Context context) throws JSONException {
		TelephonyManager telMng = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (telMng.getSimState() != TelephonyManager.SIM_STATE_READY) {
			return null;
		}
		String imsi = telMng.getSubscriberId();
		// The first five digits are MCC plus MNC; an IMSI starting "46001" is looked up by
		// "46001".
		if (imsi == null || imsi.length() < 5) {
			return null;
		}
		List<String> carriers = getJosn(context, new String[] {"carriers", "imsi", imsi.substring(0, 5)});
		if (carriers.isEmpty()) {
			return null;
		}
		// The first matching carrier wins; getString throws JSONException if that entry lacks
		// carrierId, and then nothing is saved.
		String carrierId = new JSONObject(carriers.get(0)).getString("carrierId");
		CacheUtil.savePermanentData(context, "imsi", imsi);
		CacheUtil.savePermanentData(context, "imsi_carrier", carrierId);
		return carrierId;
	}

	/**
	 * 取JSON对象中key的值, 不是JSON或没有该值时为null
	 */
	public static String parseValue(String json, String key) {
		try {
			// The null fallback turns a missing key into null; malformed JSON is caught below and
			// also gives null.
			return new JSONObject(json).optString(key, null);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 在JSON对象中设置key的值, json为空时新建对象
	 */
	public static String putValue(String json, String key, String value) throws JSONException {
		JSONObject data = StringUtil.isNull(json) ? new JSONObject() : new JSONObject(json);
		data.put(key, value);
		return data.toString();
	}

	/**
	 * 把所有用户记录的key设为value
	 */
	public static String updateAllStatus(String jsondata, String key, String value) throws JSONException {
		JSONObject data = new JSONObject(jsondata);
		// getJSONArray throws JSONException when PERSON is missing or not an array; the same holds
		// in the editors below.
		JSONArray persons = data.getJSONArray("PERSON");
		for (int i = 0; i < persons.length(); i++) {
			persons.getJSONObject(i).put(key, value);
		}
		return data.toString();
	}

	public static String addNewPerson(String jsondata, String element) throws JSONException {
		JSONObject data = new JSONObject(jsondata);
		data.getJSONArray("PERSON").put(new JSONObject(element));
		return data.toString();
	}

	/**
	 * 把whereName等于whereValue的用户记录的各个keys设为对应的values
	 */
	public static String updatePersonData(String jsondata, String whereName, String whereValue,
			String[] keys, String[] values) throws JSONException {
		JSONObject data = new JSONObject(jsondata);
		JSONArray persons = data.getJSONArray("PERSON");
		for (int i = 0; i < persons.length(); i++) {
			JSONObject person = persons.getJSONObject(i);
			// A record lacking whereName reads as "", so a whereValue of "" selects it; every
			// matching record is updated, not only the first.
			if (person.optString(whereName).equals(whereValue)) {
				for (int j = 0; j < keys.length; j++) {
					// values must be at least as long as keys, or this throws
					// ArrayIndexOutOfBoundsException.
					person.put(keys[j], values[j]);
				}
			}
		}
		return data.toString();
	}

	public static String deletePerson(String jsondata, String whereName, String whereValue) throws JSONException {
		JSONObject data = new JSONObject(jsondata);
		JSONArray persons = data.getJSONArray("PERSON");
		// Kept records go into a fresh array, which then replaces PERSON.
		JSONArray kept = new JSONArray();
		for (int i = 0; i < persons.length(); i++) {
			if (!persons.getJSONObject(i).optString(whereName).equals(whereValue)) {
				kept.put(persons.getJSONObject(i));
			}
		}
		data.put("PERSON", kept);
		return data.toString();
	}

	/**
	 * @return 第一条colname等于value的用户记录, 没有时为null
	 */
	public static Person getPersonData(String jsondata, String colname, String value) throws JSONException {
		JSONArray persons = new JSONObject(jsondata).getJSONArray("PERSON");
		for (int i = 0; i < persons.length(); i++) {
			JSONObject item = persons.getJSONObject(i);
			// A null value never equals anything, so nothing matches and null is returned.
			if (item.optString(colname).equals(value)) {
				Person person = new Person();
				person.setPtaccount(getValue(item, "PTACCOUNT"));
				person.setNumaccount(getValue(item, "NUMACCOUNT"));
				person.setPhone(getValue(item, "PHONE"));
				person.setSessionKey(getValue(item, "SESSIONKEY"));
				person.setIMSI(getValue(item, "IMSI"));
				person.setStatus(getValue(item, "STATUS"));
				return person;
			}
		}
		return null;
	}

	/**
	 * 用户文件中空字符串表示没有值
	 */
	private static String getValue(JSONObject item, String key) {
		String value = item.optString(key);
		return value.length() == 0 ? null : value;
	}
}
