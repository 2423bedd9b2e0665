/*
 * Drives the login flows through OpenAPI against the test service and reads the outcomes from the
 * recorded callback events. It covers plain login, refused input, auto login from a kept session
 * key, and the person record saved to storage. It also covers registration followed by login,
 * three second-step checks, and network or product failures. clearTmpData resets the in-memory
 * login that isLogin reports. The saved person survives clearCache and clearPersonCache and is
 * reloaded by startOA.
 */
package com.quararex.sdw.woa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quararex.sdw.woa.interfaces.OAData;
import com.quararex.sdw.woa.interfaces.OpenAPI;
import com.quararex.sdw.woa.util.CacheUtil;
import com.quararex.sdw.woa.util.Constants;
import com.quararex.sdw.woa.util.OAUtil;
import com.quararex.sdw.woa.util.SDCardUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class LoginTest extends SdkTestCase {

	/**
	 * Takes the next recorded event, fails with the event text if it is not a success, and parses
	 * the payload after the prefix.
	 */
	private JSONObject success() throws Exception {
		String event = next();
		assertTrue(event, event.startsWith("onSuccess:"));
		return new JSONObject(event.substring("onSuccess:".length()));
	}

	@Test
	public void loginWithAccountAndPassword() throws Exception {
		OpenAPI.login("alice", "secret", false, activity, loginCallBack());
		JSONObject reply = success();
		assertEquals("alice", reply.getString("PTAccount"));
		assertEquals(service.accounts.get("alice").numAccount, reply.getString("NumAccount"));
		assertEquals("alice", reply.getString("LoginName"));
		assertEquals(PRODUCT_ID, reply.getString("ProductID"));
		assertTrue(reply.getString("SessionID").startsWith("S"));
		assertTrue(reply.getString("AuthenticID").startsWith("A"));
		assertTrue(OpenAPI.isLogin());
		assertFalse("no auto login asked", OpenAPI.isAutoLogin(activity));
		assertEquals(service.accounts.get("alice").numAccount, OAData.getNumAccount(activity));

		OpenAPI.setOpenLog(false);
		// Clearing the logs means only lines from the second login, made with SDK logging off, are
		// checked. Logging is switched back on before the assertion.
		ShadowLog.clear();
		OpenAPI.login("alice", "secret", false, activity, loginCallBack());
		success();
		OpenAPI.setOpenLog(true);
		assertTrue("no SDK log line", ShadowLog.getLogs().stream().noneMatch(log -> log.msg.startsWith("[ ")));
	}

	@Test
	public void emptyCredentialsAreRefusedWithoutARequest() {
		OpenAPI.login("alice", " ", true, activity, loginCallBack());
		// The refusal is taken straight from the list rather than through next, and the empty
		// account table shows the service was never called.
		assertEquals("onFailure:{'Message':'parameter is null'}", events.remove(0));
		assertTrue(service.accounts.isEmpty());
	}

	@Test
	public void autoLoginUsesTheKeptSessionKey() throws Exception {
		OpenAPI.autoLogin(activity, loginCallBack());
		// With no session key kept yet, auto login reports the key as not valid.
		assertEquals("onValidSessionKey:{'Message':'sessionkey isnot Valid'}", next());

		OpenAPI.login("alice", "secret", true, activity, loginCallBack());
		success();
		assertTrue(OpenAPI.isAutoLogin(activity));
		// clearTmpData drops the in-memory login, so the following auto login has to succeed from
		// the kept session key alone.
		CacheUtil.clearTmpData();
		assertFalse(OpenAPI.isLogin());
		OpenAPI.autoLogin(activity, loginCallBack());
		assertEquals("alice", success().getString("PTAccount"));
		assertTrue(OpenAPI.isLogin());
		CacheUtil.clearTmpData();
		OpenAPI.autoLoginNoMessage(activity, loginCallBack());
		assertEquals("alice", success().getString("PTAccount"));
	}

	@Test
	public void theSavedPersonOutlivesTheRunAndAFailedLoginDropsItsSession() throws Exception {
		OpenAPI.setForceCloseWhiteListService(true);
		OpenAPI.login("alice", "secret", true, activity, loginCallBack());
		success();
		String pt = OAUtil.encrypt("alice");
		assertTrue(SDCardUtil.loadData("PTACCOUNT", pt).getSessionKey().startsWith("K"));

		// Both caches are emptied to look like a new run; startOA then reads the person back from
		// storage, and auto login is available again.
		OpenAPI.clearCache(activity);
		OAData.clearPersonCache();
		assertFalse(OpenAPI.isAutoLogin(activity));
		OpenAPI.startOA("1.0", activity, callBack());
		assertEquals("onSuccess:1.2.9", next());
		assertTrue(OpenAPI.isAutoLogin(activity));
		assertEquals("alice", OAData.getPTAccount(activity));

		OpenAPI.login("alice", "wrong", true, activity, loginCallBack());
		assertEquals("onFailure:{'Message':'password error','PTAccount':'alice'}", next());
		assertFalse(OpenAPI.isLogin());
		// A failed login on a saved account removes the kept session key from storage, so after
		// the next reload auto login is off.
		assertNull(SDCardUtil.loadData("PTACCOUNT", pt).getSessionKey());
		OAData.clearPersonCache();
		OpenAPI.startOA("1.0", activity, callBack());
		next();
		assertFalse(OpenAPI.isAutoLogin(activity));
	}

	@Test
	public void loginForRegisterUsesThePasswordTheRegistrationLeft() throws Exception {
		OpenAPI.registerForPTAccount("dave", "pw123", activity, registerCallBack());
		assertTrue(next().startsWith("onSuccess:"));
		OpenAPI.loginForRegister("dave", activity, loginCallBack());
		assertEquals("dave", success().getString("PTAccount"));
		assertEquals("pw123", service.accounts.get("dave").password);
	}

	@Test
	public void secondStepsAfterTheStaticAuth() throws Exception {
		OpenAPI.login("carol", "123456", false, activity, loginCallBack());
		success();

		service.accounts.get("carol").security = "1";
		OpenAPI.login("carol", "123456", false, activity, loginCallBack());
		String common = next();
		assertTrue(common, common.startsWith("onSecurityCommon:"));
		assertFalse(OpenAPI.isLogin());
		JSONObject card = new JSONObject(common.substring("onSecurityCommon:".length()));
		// The random number and serial number from the challenge event are passed back together
		// with the user's code.
		OpenAPI.loginSecurity(card.getString("RandomNum"), card.getString("SerialNum"), "987654", activity,
				loginCallBack());
		assertEquals("carol", success().getString("PTAccount"));
		assertTrue(OpenAPI.isLogin());

		service.accounts.get("carol").security = "2";
		OpenAPI.login("carol", "123456", false, activity, loginCallBack());
		JSONObject a8 = new JSONObject(next().substring("onSecurityA8:".length()));
		OpenAPI.loginA8Security(a8.getString("Challenge"), a8.getString("SerialNum"), "445566", activity,
				loginCallBack());
		assertEquals("carol", success().getString("PTAccount"));

		service.accounts.get("carol").security = "3";
		OpenAPI.login("carol", "123456", false, activity, loginCallBack());
		// Card mode names the card position to answer. The first answer succeeds, but repeating
		// the same answer afterwards fails.
		assertEquals("onSecurityCard:{'EcardPos':'B4','Message':'entry common security'}", next());
		OpenAPI.loginSafeCard("123456", activity, loginCallBack());
		assertEquals("carol", success().getString("PTAccount"));

		OpenAPI.loginSafeCard("123456", activity, loginCallBack());
		assertEquals("onFailure:{'Message':'security check failed','PTAccount':'carol'}", next());
		OpenAPI.loginSafeCard("123", activity, loginCallBack());
		// A three-digit code is refused as illegal, in loginSafeCard and in loginByPhoneCode
		// alike.
		assertEquals("onFailure:{'Message':'parameter is illegal'}", next());
		OpenApiImpl.getInstance(activity).loginByPhoneCode("123", activity, loginCallBack());
		assertEquals("onFailure:{\"Message\":\"parameter is illegal\"}", next());
	}

	@Test
	public void networkAndKeyFailures() throws Exception {
		Constants.productId = "P9";
		OpenAPI.login("alice", "secret", false, activity, loginCallBack());
		// The service rejects an unknown product id. The id is restored before the server is
		// stopped, so the last login fails only on the network.
		assertEquals("onFailure:{'Message':'unknown product','PTAccount':''}", next());
		Constants.productId = PRODUCT_ID;
		server.stop(0);
		OpenAPI.login("alice", "secret", false, activity, loginCallBack());
		assertTrue(next().startsWith("onHTTPException:"));
		assertFalse(OpenAPI.isLogin());
	}
}
