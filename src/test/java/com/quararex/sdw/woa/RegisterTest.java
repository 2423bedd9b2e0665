/*
 * Exercises the SDK's registration entry points end to end against the AccountService that
 * SdkTestCase serves over a local HttpServer. Each test calls OpenAPI or RegisterClient and then
 * reads the replies in order through next(). It also checks the service's account records, the
 * cached password and the cached phone number. Two start helpers decide whether the white-list
 * service may supply a phone number, and the SMS tests play the radio through awaitSms and
 * smsSent. Each next() call consumes one event, so the calls and assertions must follow the order
 * in which the SDK reports.
 */
package com.quararex.sdw.woa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.SmsManager;

import com.briridex.sdk.auth.RegisterClient;
import com.quararex.sdw.woa.interfaces.OAData;
import com.quararex.sdw.woa.interfaces.OpenAPI;
import com.quararex.sdw.woa.util.CacheUtil;
import com.quararex.sdw.woa.util.OAUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowSmsManager;

public class RegisterTest extends SdkTestCase {

	/** Starts the SDK and waits until the white list has given the phone number. */
	private void startWithWhiteListPhone() throws Exception {
		OpenAPI.startOA("1.0", activity, callBack());
		// The start reply carries the config version 1.2.9, but the phone number may be cached
		// after that reply, so the permanent cache is polled rather than the callback.
		assertEquals("onSuccess:1.2.9", next());
		await(() -> CacheUtil.getPermanentData(activity, "Phone") != null);
	}

	private void startWithoutWhiteList() throws Exception {
		// With the white-list service forced closed, no phone number is cached, which the SMS and
		// no-phone tests depend on.
		OpenAPI.setForceCloseWhiteListService(true);
		OpenAPI.startOA("1.0", activity, callBack());
		assertEquals("onSuccess:1.2.9", next());
	}

	@Test
	public void registerForPhoneNumAndTheExistingAccount() throws Exception {
		OpenAPI.registerForPhoneNum("13912345678", activity, registerCallBack());
		String reply = next();
		// A new number is answered with the NumAccount the service stored for it, and the
		// service-side password is left in the temporary cache.
		assertEquals("onSuccess:{'NumAccount':'" + service.accounts.get("13912345678").numAccount
				+ "','Message':'register success'}", reply);
		assertEquals(service.accounts.get("13912345678").password, CacheUtil.getTmpData("Password"));
		// The login and the user query run after the registration, in this order, and the test
		// expects both to succeed.
		OpenAPI.loginForRegister("13912345678", activity, loginCallBack());
		assertTrue(next().startsWith("onSuccess:"));
		OpenAPI.queryUserInfo(activity, callBack());
		assertTrue(next().startsWith("onSuccess:"));
		// Registering the same number again is reported through onAccountExist, not onFailure,
		// while a malformed number such as 2345 gets onFailure.
		OpenAPI.registerForPhoneNum("13912345678", activity, registerCallBack());
		assertEquals("onAccountExist:{'MobileNum':'13912345678','Message':'account exist'}", next());
		OpenAPI.registerForPhoneNum("2345", activity, registerCallBack());
		assertEquals("onFailure:{'Message':'register fail!'}", next());
	}

	@Test
	public void registerWithTheWhiteListPhone() throws Exception {
		startWithWhiteListPhone();
		// Starting with the white list is expected to have made cmwap the preferred APN, which is
		// read back from the CarriersProvider table.
		assertEquals("cmwap", carriers.preferred().getAsString("apn"));
		OpenAPI.register(false, activity, registerCallBack());
		assertTrue(next().startsWith("onSuccess:{'NumAccount':'"));
		// 13800138000 is the number the white list returned while callerPhone was left unchanged,
		// and registration creates an account for it.
		assertTrue(service.accounts.containsKey("13800138000"));
	}

	@Test
	public void theWhiteListDecodePath() throws Exception {
		JSONObject wl = service.config.getJSONArray("wl").getJSONObject(0);
		// With an encoded URL and needDecode set to 1, the assertion passes only if the SDK
		// decodes the returned number back to callerPhone.
		wl.put("url", "http://wl.carrier.example/wl/phone?encode=1").put("needDecode", "1");
		service.callerPhone = "13700137000";
		startWithWhiteListPhone();
		assertEquals("13700137000", OAData.getPhoneNum(activity));
	}

	@Test
	public void registerForSmsPollsUntilTheSmsArrived() throws Exception {
		startWithoutWhiteList();
		OpenAPI.registerForSMS(activity, registerCallBack());
		awaitSms();
		ShadowSmsManager.TextSmsParams sms = smsSent(Activity.RESULT_OK);
		assertEquals("10658101", sms.getDestinationAddress());
		// The text must be ZC, a U followed by digits, sixteen uppercase hex digits and the
		// product id, for example ZC U12 0123456789ABCDEF P1001.
		assertTrue(sms.getText(), sms.getText().matches("ZC U\\d+ [0-9A-F]{16} " + PRODUCT_ID));
		// The reply SMS is delivered only after the SDK has made its first register query. The
		// client must therefore keep polling, and registerQueries reaches at least 2: one query
		// before the SMS and one after it.
		new Thread(() -> {
			while (service.registerQueries < 1) {
				Thread.yield();
			}
			service.receiveSms("13600136000", sms.getText());
		}).start();
		String reply = next();
		assertTrue(reply, reply.startsWith("onSuccess:") && reply.contains("'MobileNum':'13600136000'"));
		assertTrue(service.registerQueries >= 2);
		// The permanent Phone entry is stored encrypted, so it is compared after OAUtil.decrypt.
		assertEquals("13600136000", OAUtil.decrypt(CacheUtil.getPermanentData(activity, "Phone")));
		assertEquals(service.accounts.get("13600136000").password, CacheUtil.getTmpData("Password"));
		assertEquals("13600136000", OAData.getPTAccount(activity));
	}

	@Test
	public void registerFallsBackToSmsWhenThePhoneCannotRegister() throws Exception {
		// The white list gives a number that the test expects phone registration to refuse, so
		// register(true, ...) falls back to sending the registration SMS.
		service.callerPhone = "85212345678";
		startWithWhiteListPhone();
		OpenAPI.register(true, activity, registerCallBack());
		awaitSms();
		assertEquals("10658101", smsSent(Activity.RESULT_OK).getDestinationAddress());
	}

	@Test
	public void registerWithoutAPhone() throws Exception {
		startWithoutWhiteList();
		OpenAPI.register(false, activity, registerCallBack());
		// With no cached phone, register(false) fails at once, while register(true) may send an
		// SMS instead.
		assertEquals("onFailure:{'Message':'no phoneNUm and no send sms registe'}", next());
		OpenAPI.register(true, activity, registerCallBack());
		awaitSms();
		assertEquals("10658101", smsSent(Activity.RESULT_OK).getDestinationAddress());
	}

	@Test
	public void aRadioFailureEndsTheSmsRegistration() throws Exception {
		startWithoutWhiteList();
		OpenAPI.registerForSMS(activity, registerCallBack());
		awaitSms();
		// Reporting RESULT_ERROR_RADIO_OFF for the sent intent ends the registration with
		// onFailure and the matching radio message.
		smsSent(SmsManager.RESULT_ERROR_RADIO_OFF);
		assertEquals("onFailure:{'Message':'短信发送失败：无线信号已关闭'}", next());
	}

	@Test
	public void registerForPTAccount() throws Exception {
		OpenAPI.registerForPTAccount("erin", "pw1", activity, registerCallBack());
		// A name-and-password registration logs in at once and stores both PTAccount and
		// LoginName. The same name again gets onAccountExist, and an empty name gets onFailure.
		assertEquals("onSuccess:{'PTAccount':'erin','LoginName':'erin','Message':'login success'}", next());
		assertEquals("erin", OAData.getPTAccount(activity));
		assertEquals("erin", OAData.getLoginName(activity));
		OpenAPI.registerForPTAccount("erin", "pw2", activity, registerCallBack());
		assertEquals("onAccountExist:{'Message':'account exist'}", next());
		OpenAPI.registerForPTAccount("", "pw2", activity, registerCallBack());
		assertEquals("onFailure:{'Message':'parameter is null'}", next());
	}

	@Test
	public void registerClientStartsTheSdkAndRegisters() throws Exception {
		OpenAPI.setForceCloseWhiteListService(true);
		StringBuilder messages = new StringBuilder();
		// RegisterClient reports through a main-looper Handler. Each message's msg string is
		// appended with a bar after it, so the whole sequence can be compared as one string.
		Handler handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				messages.append(msg.getData().getString("msg")).append('|');
			}
		};
		RegisterClient client = RegisterClient.newInstance();
		client.register("frank", "pw1", handler, activity);
		await(() -> messages.toString().contains("login success"));
		assertTrue(client.isSuccess());
		// The first message is the start result, the config version, and the second is the login
		// result, which shows the client starts the SDK itself before registering.
		assertEquals("1.2.9|login success|", messages.toString());
		assertEquals("frank", new JSONObject(client.getDebugMsg()).getString("PTAccount"));

		// Registering the same name again ends with account exist, and isSuccess turns false.
		client.register("frank", "pw1", handler, activity);
		await(() -> messages.toString().endsWith("account exist|"));
		assertFalse(client.isSuccess());
	}
}
