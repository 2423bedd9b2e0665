/*
 * Gives every SDK test the same simulated device and a way to see asynchronous SDK results. Before
 * each test, startDevice starts a local HttpServer with an AccountService and routes HTTP through
 * it with the JVM proxy properties. It also sets the licence fields, prepares telephony, storage
 * and the APN table under Robolectric, clears the SDK caches and builds an Activity; stopDevice
 * stops the server and removes the proxy. The callback factories append each reply to events, and
 * next() takes them in order while await runs the main looper. smsSent completes a queued SMS by
 * replaying its sent intent with a chosen result code.
 */
package com.quararex.sdw.woa;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.quararex.sdw.woa.callback.CallBack;
import com.quararex.sdw.woa.callback.LoginCallBack;
import com.quararex.sdw.woa.callback.PayCallBack;
import com.quararex.sdw.woa.callback.RegisterCallBack;
import com.quararex.sdw.woa.util.CacheUtil;
import com.quararex.sdw.woa.util.Constants;
import com.quararex.sdw.woa.util.OAUtil;
import com.quararex.stubs.AccountService;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Runs the SDK against the stand-in services: licence fields set as a read license.key would set
 * them, Wi-Fi off so that requests go through the device proxy, which points at the stand-ins, a
 * Chinese SIM of carrier 1, a mounted SD card and the device's APN table.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {

	/**
	 * The AccountService is built with the same product id and key, so the SDK and the service
	 * agree on them.
	 */
	protected static final String PRODUCT_ID = "P1001";
	protected static final String STATIC_KEY = "K7m2Q9x4";
	protected static final String IMSI = "460001234567890";

	protected HttpServer server;
	protected AccountService service;
	protected Activity activity;
	protected CarriersProvider carriers;
	/**
	 * Holds the callback replies in arrival order: record appends to the end and next removes from
	 * the front.
	 */
	protected final List<String> events = new ArrayList<String>();

	@Before
	public void startDevice() throws Exception {
		// Port 0 lets the OS pick a free port, which is read back below for the proxy port.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		service = new AccountService(PRODUCT_ID, STATIC_KEY);
		service.register(server);
		server.start();
		// The http.proxyHost and http.proxyPort properties send plain HTTP requests to this server
		// whatever host they name. They are JVM-wide, so stopDevice must clear them.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));

		// Both Constants and LicenseKeyConfig are filled in, and StartTest nulls both to run
		// without a licence.
		Constants.productId = PRODUCT_ID;
		Constants.staticKey = STATIC_KEY;
		LicenseKeyConfig.productId = PRODUCT_ID;
		LicenseKeyConfig.staticKey = STATIC_KEY;

		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
		// Sets up a ready SIM with country cn and the IMSI above; VariantTest switches the state
		// to absent to get the no-SIM replies.
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setSubscriberId(IMSI);
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(telephony).setSimCountryIso("cn");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registering StatFs stats for the mounted storage gives the SD-card code space figures to
		// read; StartTest saves a Person there.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
		// Registers CarriersProvider under the telephony authority so the SDK's APN queries reach
		// it, and keeps it so tests can read the preferred APN.
		carriers = Robolectric.setupContentProvider(CarriersProvider.class, "telephony");

		// These caches and the white-list switch are static, so they are reset here, or state
		// would carry over from one test into the next.
		CacheUtil.clearTmpData();
		CacheUtil.clearPersonCache();
		OAUtil.setForceCloseWhiteListService(false);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stopDevice() {
		// stop(0) closes the server without waiting for open exchanges. Some tests also call it
		// mid-test to cause network errors.
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** Runs the main looper until done holds. */
	protected void await(BooleanSupplier done) throws Exception {
		// Each wait is capped at 30 seconds, so a lost callback fails with timed out instead of
		// hanging the run.
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// idle() runs the work posted to the main thread, such as Handler messages and
			// broadcasts, and the 5 ms sleep lets background threads move on.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
	}

	/** Waits for the next callback and returns it as "method:message". */
	protected String next() throws Exception {
		await(() -> !events.isEmpty());
		// Events come off the front, so tests must consume them in arrival order.
		return events.remove(0);
	}

	protected void awaitSms() throws Exception {
		// Robolectric's SmsManager shadow records the message instead of sending it, so this waits
		// until the SDK has handed one over.
		await(() -> shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams() != null);
	}

	/** Stands in for the radio: the last SMS is reported as sent, and returned. */
	protected ShadowSmsManager.TextSmsParams smsSent(int resultCode) throws Exception {
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		// The saved intent is the one the SDK gave as its sent PendingIntent. Broadcasting it
		// ordered with resultCode lets the SDK's receiver read that code, for example RESULT_OK or
		// RESULT_ERROR_RADIO_OFF, as if the radio had answered.
		Intent sent = shadowOf(sms.getSentIntent()).getSavedIntent();
		activity.sendOrderedBroadcast(sent, null, null, null, resultCode, null, null);
		// Clearing the record makes the next awaitSms wait for a new message rather than return at
		// once.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		return sms;
	}

	protected void record(String event, String message) {
		events.add(event + ":" + message);
	}

	/**
	 * Each factory routes every method of its callback interface to record, so any reply, expected
	 * or not, shows up in events and is seen by next().
	 */
	protected CallBack callBack() {
		return new CallBack() {
			public void onSuccess(String m) { record("onSuccess", m); }
			public void onFailure(String m) { record("onFailure", m); }
			public void onHTTPException(String m) { record("onHTTPException", m); }
			public void onUnLogin(String m) { record("onUnLogin", m); }
			public void onUnSIM(String m) { record("onUnSIM", m); }
		};
	}

	protected LoginCallBack loginCallBack() {
		return new LoginCallBack() {
			public void onSuccess(String m) { record("onSuccess", m); }
			public void onFailure(String m) { record("onFailure", m); }
			public void onHTTPException(String m) { record("onHTTPException", m); }
			public void onUnLogin(String m) { record("onUnLogin", m); }
			public void onValidSessionKey(String m) { record("onValidSessionKey", m); }
			public void onSecurityA8(String m) { record("onSecurityA8", m); }
			public void onSecurityCard(String m) { record("onSecurityCard", m); }
			public void onSecurityCommon(String m) { record("onSecurityCommon", m); }
		};
	}

	protected RegisterCallBack registerCallBack() {
		return new RegisterCallBack() {
			public void onSuccess(String m) { record("onSuccess", m); }
			public void onFailure(String m) { record("onFailure", m); }
			public void onHTTPException(String m) { record("onHTTPException", m); }
			public void onAccountExist(String m) { record("onAccountExist", m); }
		};
	}

	protected PayCallBack payCallBack() {
		return new PayCallBack() {
			public void onSuccess(String m) { record("onSuccess", m); }
			public void onFailure(String m) { record("onFailure", m); }
			public void onHTTPException(String m) { record("onHTTPException", m); }
			public void onUnLogin(String m) { record("onUnLogin", m); }
			public void onInsufficientBalance(String m) { record("onInsufficientBalance", m); }
			public void onBalanceInsufficient(String m) { record("onBalanceInsufficient", m); }
			public void onBalanceZero(String m) { record("onBalanceZero", m); }
		};
	}
}
