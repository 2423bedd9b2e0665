/*
 * Drives the OpenAPI methods whose replies are JSON with double-quoted keys: automatic, e-mail and
 * phone registration, user queries, product lists, charges, number binding, getters and switches.
 * The helpers build state in order: started starts without the white list, loggedIn then logs in,
 * and success() consumes one event, checks that it is onSuccess and parses its JSON. Several tests
 * call a method once before a helper, to get the no-login or no-SIM reply, and again after it.
 * Stopping the server mid-test checks that network failures arrive as onHTTPException.
 */
package com.quararex.sdw.woa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.quararex.sdw.woa.interfaces.OpenAPI;
import com.quararex.sdw.woa.util.CacheUtil;
import com.quararex.sdw.woa.util.Constants;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowSmsManager;

/** The facade methods that reach the second SDK variant (OpenApiImpl and its handles). */
public class VariantTest extends SdkTestCase {

	private void started() throws Exception {
		OpenAPI.setForceCloseWhiteListService(true);
		OpenAPI.startOA("1.0", activity, callBack());
		assertEquals("onSuccess:1.2.9", next());
	}

	private void loggedIn() throws Exception {
		started();
		OpenAPI.login("alice", "secret", true, activity, loginCallBack());
		assertTrue(next().startsWith("onSuccess:"));
	}

	private JSONObject success() throws Exception {
		String event = next();
		assertTrue(event, event.startsWith("onSuccess:"));
		// Strips the prefix so the rest parses as an object, e.g. onSuccess:{"Message":"x"}
		// becomes {"Message":"x"}.
		return new JSONObject(event.substring("onSuccess:".length()));
	}

	@Test
	public void registerForAutoLogsTheNewAccountIn() throws Exception {
		OpenAPI.registerForAuto(activity, registerCallBack());
		// Automatic registration picks the account name itself, so the name is read from the reply
		// and then used to check NumAccount and Password against the service's record.
		JSONObject reply = success();
		String name = reply.getString("PTAccount");
		assertEquals(service.accounts.get(name).numAccount, reply.getString("NumAccount"));
		assertEquals(service.accounts.get(name).password, reply.getString("Password"));
		assertTrue(OpenAPI.isLogin());
		assertTrue(OpenAPI.isAutoLogin(activity));

		// After an automatic registration from this device, another one fails with device already
		// registered.
		OpenAPI.registerForAuto(activity, registerCallBack());
		assertEquals("onFailure:{\"Message\":\"device already registered\"}", next());
	}

	@Test
	public void registerForEmail() throws Exception {
		OpenAPI.registerForEmail("g@mail.example", "pw1", activity, registerCallBack());
		JSONObject reply = success();
		assertEquals(service.accounts.get("g@mail.example").numAccount, reply.getString("NumAccount"));
		assertEquals("pw1", service.accounts.get("g@mail.example").password);
		OpenAPI.registerForEmail("g@mail.example", "pw1", activity, registerCallBack());
		// Unlike registerForPTAccount, an existing e-mail address is reported through onFailure,
		// not onAccountExist.
		assertEquals("onFailure:{\"Message\":\"account exist\"}", next());
		OpenAPI.registerForEmail("", "pw1", activity, registerCallBack());
		assertEquals("onFailure:{\"Message\":\"parameter is null\"}", next());
	}

	@Test
	public void queryUserInfoByPhone() throws Exception {
		OpenAPI.registerForPhoneNum("13912345678", activity, registerCallBack());
		next();
		// A query by number returns the PTAccount and NumAccount of the account registered just
		// before. An unknown number gets onFailure, and a stopped server gets onHTTPException.
		OpenAPI.queryUserInfo("13912345678", activity, callBack());
		JSONObject reply = success();
		assertEquals("13912345678", reply.getString("PTAccount"));
		assertEquals(service.accounts.get("13912345678").numAccount, reply.getString("NumAccount"));
		OpenAPI.queryUserInfo("13000000000", activity, callBack());
		assertEquals("onFailure:{\"Message\":\"account not exist\"}", next());
		server.stop(0);
		OpenAPI.queryUserInfo("13912345678", activity, callBack());
		assertTrue(next().startsWith("onHTTPException:"));
	}

	@Test
	public void productListsByCallBack() throws Exception {
		// Before startOA, this request is answered with onUnSIM even though the SIM is ready;
		// after the start, the same call succeeds.
		OpenAPI.getProductListForSMS(activity, callBack());
		assertEquals("onUnSIM:{\"Message\":\"Sim card does not exist or is not available\"}", next());
		started();
		OpenAPI.getProductListForSMS(activity, callBack());
		JSONObject fees = success();
		assertEquals(2, fees.getJSONArray("mobileFee").length());
		assertEquals("get mobileFee list success", fees.getString("Message").trim());
		OpenAPI.getProductListForMobileCard("2", activity, callBack());
		assertEquals("302", success().getJSONArray("mobileCard").getJSONObject(0).getString("id"));
		// An empty argument is also answered with onUnSIM, not with a parameter error.
		OpenAPI.getProductListForMobileCard("", activity, callBack());
		assertTrue(next().startsWith("onUnSIM:"));
	}

	@Test
	public void chargesOfTheVariant() throws Exception {
		OpenAPI.chargeForSMS("alice", "101", "13912345678", activity, callBack());
		// Charging before login gets onUnLogin, and after login an empty product id gets parameter
		// is null.
		assertEquals("onUnLogin:{\"Message\":\"no login\"}", next());
		loggedIn();
		OpenAPI.chargeForSMS("alice", "", "13912345678", activity, callBack());
		assertEquals("onFailure:{\"Message\":\"parameter is null\"}", next());

		// The SMS charge replies submit finished only after its sent intent is reported with
		// RESULT_OK.
		OpenAPI.chargeForSMS("alice", "101", "13912345678", activity, callBack());
		awaitSms();
		ShadowSmsManager.TextSmsParams sms = smsSent(Activity.RESULT_OK);
		assertEquals("1065900", sms.getDestinationAddress());
		assertEquals("onSuccess:{\"Message\":\"submit finished\"}", next());
		// The mobile-card and card charges need no SMS. An empty last argument gets parameter is
		// null, and once the server is stopped the reply is onHTTPException.
		OpenAPI.chargeForMobileCard("alice", "C1", "P1", "301", "1", activity, callBack());
		assertEquals("onSuccess:{\"Message\":\"submit finished\"}", next());
		OpenAPI.chargeForMobileCard("alice", "C1", "P1", "301", "", activity, callBack());
		assertEquals("onFailure:{\"Message\":\"parameter is null\"}", next());
		OpenAPI.chargeForSndaCard("alice", "S1", "K1", activity, callBack());
		assertEquals("onSuccess:{\"Message\":\"submit finished\"}", next());
		server.stop(0);
		OpenAPI.chargeForSndaCard("alice", "S1", "K1", activity, callBack());
		assertTrue(next().startsWith("onHTTPException:"));
	}

	@Test
	public void bindMobileNumSendsTheBindSms() throws Exception {
		OpenAPI.bindMobileNum("13912345678", activity, callBack());
		assertEquals("onUnLogin:{\"Message\":\"no login\"}", next());
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// The SIM is marked absent before login so the bind fails its SIM check. Comparing
		// events.toString() proves exactly one event was queued, and clear() removes it without
		// next().
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		loggedIn();
		OpenAPI.bindMobileNum("13912345678", activity, callBack());
		assertEquals("[onUnSIM:{\"Message\":\"Sim card does not exist or is not available\"}]", events.toString());
		events.clear();
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
		OpenAPI.bindMobileNum("13912345678", activity, callBack());
		awaitSms();
		ShadowSmsManager.TextSmsParams sms = smsSent(Activity.RESULT_OK);
		assertEquals("10658001", sms.getDestinationAddress());
		// The bind text is BD, then the logged-in account name, a space and the number being
		// bound.
		assertEquals("BDalice 13912345678", sms.getText());
		assertEquals("onSuccess:{\"Message\":\"bind  is success\"}", next());
	}

	@Test
	public void gettersReadWhatTheLoginStored() throws Exception {
		// Before login the first element is null, the second is the fixed value 1000349 and the
		// third is the product id; after login, the first element holds the account name.
		assertArrayEquals(new String[] {null, "1000349", PRODUCT_ID}, OpenAPI.getFeedBackData(activity));
		loggedIn();
		assertTrue(OpenAPI.isAccountExist(activity));
		assertEquals(PRODUCT_ID, OpenAPI.getProductID());
		assertEquals("1", OpenAPI.getCarrierID(activity));
		assertEquals("alice", OpenAPI.getPTAccount(activity));
		assertEquals(service.accounts.get("alice").numAccount, OpenAPI.getNumAccount(activity));
		assertEquals("alice", OpenAPI.getLoginName(activity));
		// The white list was closed for this start, so no phone was cached and getMoblieNum is
		// null.
		assertNull(OpenAPI.getMoblieNum(activity));
		assertArrayEquals(new String[] {"alice", "1000349", PRODUCT_ID}, OpenAPI.getFeedBackData(activity));

		// logOut clears the login status, the login name and the permanent SessionKey and
		// PTAccount entries.
		OpenAPI.logOut(activity);
		assertFalse(OpenAPI.isLogin());
		assertNull(OpenAPI.getLoginName(activity));
		assertNull(CacheUtil.getPermanentData(activity, "SessionKey"));
		assertNull(CacheUtil.getPermanentData(activity, "PTAccount"));
	}

	@Test
	public void switches() {
		// Each setter writes a static field directly, and the field is read back here.
		OpenAPI.setShowTipMessage(true);
		assertTrue(Constants.isShowTipMessage);
		OpenAPI.setShowTipMessage(false);
		assertFalse(Constants.isShowTipMessage);
		OpenAPI.setOpenLog(false);
		assertFalse(LogUtil.debug);
		OpenAPI.setOpenLog(true);
		assertTrue(LogUtil.debug);
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		// With an absent SIM getCarrierID is null, while with the ready SIM it is 1.
		assertNull(OpenAPI.getCarrierID(activity));
	}
}
