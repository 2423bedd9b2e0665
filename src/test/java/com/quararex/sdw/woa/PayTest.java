/*
 * Runs the account and payment calls of OpenAPI against the test service. It covers the login
 * gate, balance and pay, the bind and user info lookups, and the SMS-based bind, password change
 * and charges. SMS calls are checked in three steps: awaitSms waits for the send, then smsSent
 * reports a chosen result and returns the message, and then the callback event arrives. Between
 * calls, the test changes the service's accounts and balances directly to steer each reply.
 */
package com.quararex.sdw.woa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.quararex.sdw.woa.interfaces.OpenAPI;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowSmsManager;

public class PayTest extends SdkTestCase {

	/** Starts the SDK and logs in alice, whose account has the phone 13912345678 bound. */
	private void loggedIn() throws Exception {
		OpenAPI.setForceCloseWhiteListService(true);
		OpenAPI.startOA("1.0", activity, callBack());
		assertEquals("onSuccess:1.2.9", next());
		OpenAPI.login("alice", "secret", false, activity, loginCallBack());
		assertTrue(next().startsWith("onSuccess:"));
		// The phone is set on the service only after login, so it affects later bind and info
		// replies, not the login.
		service.accounts.get("alice").phone = "13912345678";
	}

	/**
	 * The next event must be a success, and its payload is parsed.
	 */
	private JSONObject success() throws Exception {
		String event = next();
		assertTrue(event, event.startsWith("onSuccess:"));
		return new JSONObject(event.substring("onSuccess:".length()));
	}

	@Test
	public void everyAccountCallNeedsALogin() throws Exception {
		String unLogin = "onUnLogin:{'Message':'no login'}";
		OpenAPI.queryBalance(activity, callBack());
		assertEquals(unLogin, next());
		OpenAPI.pay("T1", "10", null, activity, payCallBack());
		assertEquals(unLogin, next());
		OpenAPI.queryBind(activity, callBack());
		assertEquals(unLogin, next());
		OpenAPI.bindPhoneNum("secret", activity, callBack());
		assertEquals(unLogin, next());
		OpenAPI.queryUserInfo(activity, callBack());
		assertEquals(unLogin, next());
		OpenAPI.chargeForSMS("101", "13912345678", activity, callBack());
		assertEquals(unLogin, next());
		OpenAPI.chargeForMobileCard("C1", "P1", "301", "1", activity, callBack());
		assertEquals(unLogin, next());
		OpenAPI.chargeForSndaCard("S1", "K1", activity, callBack());
		assertEquals(unLogin, next());
		// The blank amount is refused as a missing parameter even when logged out, so the
		// parameter check runs before the login check.
		OpenAPI.pay("T1", " ", null, activity, payCallBack());
		assertEquals("onFailure:{'Message':'parameter is null'}", next());
	}

	@Test
	public void queryBalance() throws Exception {
		loggedIn();
		OpenAPI.queryBalance(activity, callBack());
		// With no balance entry for the account, the service reports 0.
		assertEquals("0", success().getString("Balance"));
		service.balances.put("alice", 25);
		OpenAPI.queryBalance(activity, callBack());
		assertEquals("25", success().getString("Balance"));
	}

	@Test
	public void payChecksTheBalanceFirst() throws Exception {
		loggedIn();
		OpenAPI.pay("T1", "30", "game", activity, payCallBack());
		// The two short cases differ: a zero balance gives its own message, while 20 against a
		// price of 30 gives the not-enough one.
		assertEquals("onInsufficientBalance:{'Balance':'0','Message':'balance is zero'}", next());
		service.balances.put("alice", 20);
		OpenAPI.pay("T2", "30", null, activity, payCallBack());
		assertEquals("onInsufficientBalance:{'Balance':'20','Message':'balance not enough'}", next());
		service.balances.put("alice", 100);
		OpenAPI.pay("T3", "30", "game", activity, payCallBack());
		JSONObject paid = success();
		// With 100 on the account, paying 30 leaves 70, which both the reply and the service's
		// stored balance show.
		assertEquals("70", paid.getString("Balance"));
		assertEquals("alice", paid.getString("PTAccount"));
		assertEquals(70, (int) service.balances.get("alice"));
	}

	@Test
	public void queryBindAndUserInfo() throws Exception {
		loggedIn();
		OpenAPI.queryBind(activity, callBack());
		JSONObject bind = success();
		assertEquals("alice", bind.getString("PTAccount"));
		assertEquals(service.accounts.get("alice").numAccount, bind.getString("NumAccount"));
		assertEquals("13912345678", bind.getString("MobileNum"));
		OpenAPI.queryUserInfo(activity, callBack());
		JSONObject info = success();
		assertEquals("alice", info.getString("PTAccount"));
		assertEquals("13912345678", info.getString("MobileNum"));

		service.accounts.get("alice").phone = null;
		OpenAPI.queryBind(activity, callBack());
		// With no phone on the account, queryBind fails instead of returning an empty number.
		assertEquals("onFailure:{'Message':'no mobile bound'}", next());
		server.stop(0);
		OpenAPI.queryUserInfo(activity, callBack());
		assertTrue(next().startsWith("onHTTPException:"));
	}

	@Test
	public void bindPhoneNumSendsTheBindSms() throws Exception {
		loggedIn();
		OpenAPI.bindPhoneNum("secret", activity, callBack());
		awaitSms();
		ShadowSmsManager.TextSmsParams sms = smsSent(Activity.RESULT_OK);
		assertEquals("10658001", sms.getDestinationAddress());
		// The bind SMS text is BD followed by the account, a space and the password.
		assertEquals("BDalice secret", sms.getText());
		assertEquals("onSuccess:{'Message':'operate success'}", next());
		// The bind takes the number the SMS came from, and queryBind then reports that number.
		service.receiveSms("13500135000", sms.getText());
		OpenAPI.queryBind(activity, callBack());
		assertEquals("13500135000", success().getString("MobileNum"));

		OpenAPI.bindPhoneNum("secret", activity, callBack());
		awaitSms();
		smsSent(SmsManager.RESULT_ERROR_NO_SERVICE);
		// A failed send result reaches the callback as a failure carrying the SDK's text for that
		// result.
		assertEquals("onFailure:{'Message':'短信发送失败：当前无服务'}", next());
	}

	@Test
	public void modifyPasswordBySms() throws Exception {
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		// With no SIM, modifyPassword fails before any login has been made.
		OpenAPI.modifyPassword("alice", "newpw", activity, callBack());
		assertTrue(next().startsWith("onFailure:"));
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
		loggedIn();
		OpenAPI.modifyPassword("alice", "newpw", activity, callBack());
		awaitSms();
		ShadowSmsManager.TextSmsParams sms = smsSent(Activity.RESULT_OK);
		assertEquals("10658011", sms.getDestinationAddress());
		assertEquals("XGalice newpw", sms.getText());
		assertEquals("onSuccess:{'Message':'operate success'}", next());
		// The SMS comes from 13912345678, the phone bound in loggedIn; once the change is applied,
		// only the new password logs in.
		service.receiveSms("13912345678", sms.getText());
		OpenAPI.login("alice", "newpw", false, activity, loginCallBack());
		assertTrue(next().startsWith("onSuccess:"));
		OpenAPI.login("alice", "secret", false, activity, loginCallBack());
		assertTrue(next().startsWith("onFailure:"));

		OpenAPI.modifyPassword("nobody", "newpw", activity, callBack());
		// An unknown account fails without any SMS being awaited.
		assertEquals("onFailure:{'Message':'account not exist'}", next());
	}

	@Test
	public void charges() throws Exception {
		loggedIn();
		OpenAPI.chargeForSMS("101", "13912345678", activity, callBack());
		awaitSms();
		ShadowSmsManager.TextSmsParams sms = smsSent(Activity.RESULT_OK);
		assertEquals("1065900", sms.getDestinationAddress());
		// The charge SMS goes to its own number, and its text is checked only by pattern.
		assertTrue(sms.getText(), sms.getText().matches("CZ10 WOA\\d+"));
		assertEquals("onSuccess:{'Message':'submit finished'}", next());
		OpenAPI.chargeForSMS("999", "13912345678", activity, callBack());
		// The unknown product 999 fails without an SMS being awaited.
		assertEquals("onFailure:{'Message':'product not exist'}", next());

		OpenAPI.chargeForMobileCard("C1", "P1", "301", "1", activity, callBack());
		assertEquals("onSuccess:{'Message':'submit finished'}", next());
		// Changing only the last argument from 1 to 2 turns the reply into product not exist.
		OpenAPI.chargeForMobileCard("C1", "P1", "301", "2", activity, callBack());
		assertEquals("onFailure:{'Message':'product not exist'}", next());
		OpenAPI.chargeForSndaCard("S1", "K1", activity, callBack());
		assertEquals("onSuccess:{'Message':'submit finished'}", next());
		// The charges are only submitted: none of them creates or changes a balance on the
		// service.
		assertEquals(null, service.balances.get("alice"));

		server.stop(0);
		OpenAPI.chargeForSndaCard("S1", "K1", activity, callBack());
		// With the server stopped, the call ends in onHTTPException rather than an ordinary
		// failure.
		assertTrue(next().startsWith("onHTTPException:"));
	}
}
