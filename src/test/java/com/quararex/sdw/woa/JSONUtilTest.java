/*
 * Exercises JSONUtil's config lookups, its carrier lookup from the subscriber id, its edits to
 * person file text, and the encrypt and decrypt helpers. The config tests depend on order. Lookups
 * are made first with nothing cached, then again after the test service's config is saved under
 * configJsonData.
 */
package com.quararex.sdw.woa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.quararex.sdw.woa.util.CacheUtil;
import com.quararex.sdw.woa.util.JSONUtil;
import com.quararex.sdw.woa.util.OAUtil;
import com.quararex.sdw.woa.vo.Person;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class JSONUtilTest extends SdkTestCase {

	@Test
	public void configPathLookups() throws Exception {
		// Before any config is cached, the single-entry lookup gives null and the list lookup an
		// empty list.
		assertNull(JSONUtil.getsmsJosn(activity, new String[] {"smsCode", "mobileBind", "1"}));
		assertTrue(JSONUtil.getJosn(activity, new String[] {"mobileFee", "carrier", "1"}).isEmpty());
		CacheUtil.savePermanentData(activity, "configJsonData", service.config.toString());

		JSONObject bind = new JSONObject(JSONUtil.getsmsJosn(activity, new String[] {"smsCode", "mobileBind", "2"}));
		assertEquals("10658002", bind.getString("spNo"));
		// The path is walked key by key; a carrier key the config lacks gives null.
		assertNull(JSONUtil.getsmsJosn(activity, new String[] {"smsCode", "mobileBind", "7"}));
		List<String> fees = JSONUtil.getJosn(activity, new String[] {"mobileFee", "carrier", "1"});
		assertEquals(2, fees.size());
		assertEquals("102", new JSONObject(fees.get(1)).getString("id"));
		assertTrue(JSONUtil.getJosn(activity, new String[] {"nothing", "carrier", "1"}).isEmpty());
	}

	@Test
	public void carrierLookupStoresTheImsiAndItsCarrier() throws Exception {
		CacheUtil.savePermanentData(activity, "configJsonData", service.config.toString());
		// Resolving the carrier also saves the subscriber id, and the carrier it mapped to, in
		// permanent data.
		assertEquals("1", JSONUtil.getCarriersID(activity));
		assertEquals(IMSI, CacheUtil.getPermanentData(activity, "imsi"));
		assertEquals("1", CacheUtil.getPermanentData(activity, "imsi_carrier"));

		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setSubscriberId("460030000000001");
		// A different subscriber id resolves to another carrier in the test config. An id the
		// config does not cover gives null, and so does an absent SIM.
		assertEquals("3", JSONUtil.getCarriersID(activity));
		shadowOf(telephony).setSubscriberId("310150000000001");
		assertNull(JSONUtil.getCarriersID(activity));
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		assertNull(JSONUtil.getCarriersID(activity));
	}

	@Test
	public void personFileEdits() throws Exception {
		String file = "{'PERSON':[{'PTACCOUNT':'A','NUMACCOUNT':'1','SESSIONKEY':'','STATUS':'1'}]}";
		// Each edit returns new file text, which the next step must use.
		file = JSONUtil.updateAllStatus(file, "STATUS", "0");
		file = JSONUtil.addNewPerson(file, "{'PTACCOUNT':'B','NUMACCOUNT':'2','SESSIONKEY':'K','STATUS':'1'}");
		assertEquals("0", JSONUtil.getPersonData(file, "PTACCOUNT", "A").getStatus());
		Person current = JSONUtil.getPersonData(file, "STATUS", "1");
		assertEquals("B", current.getPtaccount());
		assertEquals("K", current.getSessionKey());
		assertNull("an empty field is no value", JSONUtil.getPersonData(file, "PTACCOUNT", "A").getSessionKey());

		// Writing an empty string clears the session key of the matching person only; A's earlier
		// status stays 0.
		file = JSONUtil.updatePersonData(file, "NUMACCOUNT", "2", new String[] {"SESSIONKEY"}, new String[] {""});
		assertNull(JSONUtil.getPersonData(file, "PTACCOUNT", "B").getSessionKey());
		assertEquals("0", JSONUtil.getPersonData(file, "PTACCOUNT", "A").getStatus());
		file = JSONUtil.deletePerson(file, "PTACCOUNT", "A");
		assertNull(JSONUtil.getPersonData(file, "PTACCOUNT", "A"));
		assertEquals("B", JSONUtil.getPersonData(file, "NUMACCOUNT", "2").getPtaccount());
	}

	@Test
	public void storedValuesRoundTripThroughDes() throws Exception {
		String encrypted = OAUtil.encrypt("13912345678");
		// The encrypted form has a fixed length of 32 characters here, and changing one digit of
		// the input changes it.
		assertEquals(32, encrypted.length());
		assertNotEquals(encrypted, OAUtil.encrypt("13912345679"));
		assertEquals("13912345678", OAUtil.decrypt(encrypted));
		// decrypt gives an empty string for null and returns text it cannot decode unchanged.
		assertEquals("", OAUtil.decrypt(null));
		assertEquals("not hex", OAUtil.decrypt("not hex"));
		assertEquals("alice", DesCipherUtil.decrypt(DesCipherUtil.encrypt("alice")));
		// putValue starts a new object when given an empty string, and parseValue gives null for
		// text that is not a JSON object.
		assertEquals("{\"Result\":\"0\"}", JSONUtil.putValue("", "Result", "0"));
		assertEquals("0", JSONUtil.parseValue("{'Result':'0'}", "Result"));
		assertNull(JSONUtil.parseValue("0", "Result"));
	}
}
