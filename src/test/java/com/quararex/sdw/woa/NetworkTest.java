/*
 * Covers the SDK's APN and Wi-Fi switching against the in-memory carriers provider, plus the
 * timing screen. switchToWap and switchToNet either make an existing matching APN preferred or add
 * one. switchToOriginalAPN later restores the APN that was preferred before a real switch. Carrier
 * detection needs startOA to have run, and APNWapUtil keeps SIM fields in statics, which some
 * tests reset to force a fresh read.
 */
package com.quararex.sdw.woa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quararex.sdw.woa.http.APNNetUtil;
import com.quararex.sdw.woa.http.APNWapUtil;
import com.quararex.sdw.woa.interfaces.OpenAPI;
import com.quararex.sdw.woa.util.LogCostTime;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

public class NetworkTest extends SdkTestCase {

	/**
	 * Starts the SDK as the switching tests need; without it no carrier is known and nothing is
	 * switched, as the first test shows.
	 */
	private void started() throws Exception {
		OpenAPI.setForceCloseWhiteListService(true);
		OpenAPI.startOA("1.0", activity, callBack());
		assertEquals("onSuccess:1.2.9", next());
	}

	/**
	 * Builds an APN row for the 46000 numeric with a fixed port and type list; the tests give
	 * cmnet rows an empty proxy and cmwap rows a proxy host.
	 */
	private static ContentValues apn(String apn, String proxy) {
		ContentValues row = new ContentValues();
		row.put("name", apn);
		row.put("numeric", "46000");
		row.put("mcc", "460");
		row.put("mnc", "00");
		row.put("apn", apn);
		row.put("proxy", proxy);
		row.put("port", "80");
		row.put("type", "default,supl");
		row.put("current", "1");
		return row;
	}

	private boolean wifiOn() {
		return ((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
	}

	@Test
	public void withoutACarrierNothingIsSwitched() {
		assertFalse(OpenAPI.switchToWap(activity));
		assertFalse(OpenAPI.switchToNet(true, activity));
		assertTrue(carriers.rows.isEmpty());

		for (String simField : new String[] {"WAP_NUMERIC", "WAP_MCC", "WAP_MNC"}) {
			ReflectionHelpers.setStaticField(APNWapUtil.class, simField, null); // as in a new process
		}
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE))
				.setSimState(TelephonyManager.SIM_STATE_ABSENT);
		carriers.preferredId = carriers.add(apn("cmwap", "10.0.0.172"));
		// With the cached SIM fields cleared and no SIM, even a preferred cmwap row with a proxy
		// is not recognised as WAP for carrier 1.
		assertFalse(APNWapUtil.isWap("1", APNWapUtil.getCurrentAPN(activity)));
	}

	@Test
	public void switchToWapAddsTheCarriersWapApn() throws Exception {
		started();
		assertFalse(OpenAPI.isWap(activity));
		assertTrue(OpenAPI.switchToWap(activity));
		assertEquals("cmwap", carriers.preferred().getAsString("apn"));
		assertEquals("10.0.0.172", carriers.preferred().getAsString("proxy"));
		assertTrue(OpenAPI.isWap(activity));
		assertTrue(OpenAPI.switchToWap(activity));
		assertEquals("nothing added when it is preferred", 1, carriers.rows.size());

		String net = carriers.add(apn("cmnet", ""));
		carriers.preferredId = net;
		assertTrue(OpenAPI.switchToWap(activity));
		// http.proxyHost is a JVM-wide system property, so it is cleared here to keep what earlier
		// steps left from affecting the restore.
		System.clearProperty("http.proxyHost");
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network's extra info is set to cmnet before the original APN is restored.
		shadowOf(connectivity.getActiveNetworkInfo()).setExtraInfo("cmnet");
		assertTrue(APNWapUtil.switchToOriginalAPN(activity));
		assertEquals("restored after a real switch", net, carriers.preferredId);
	}

	@Test
	public void aCtwapApnIsAddedOnceWithItsLogin() throws Exception {
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460031234567890");
		started();
		assertTrue(OpenAPI.switchToWap(activity));
		// For this subscriber id the added APN carries a login user, and a second switch reuses
		// that row.
		assertEquals("ctwap@mycdma.cn", carriers.preferred().getAsString("user"));
		assertTrue(OpenAPI.switchToWap(activity));
		assertEquals(1, carriers.rows.size());
	}

	@Test
	public void switchToWapPrefersAnExistingWapApn() throws Exception {
		started();
		carriers.preferredId = carriers.add(apn("cmnet", ""));
		for (String simField : new String[] {"WAP_NUMERIC", "WAP_MCC", "WAP_MNC"}) {
			ReflectionHelpers.setStaticField(APNWapUtil.class, simField, null); // as in a new process
		}
		assertFalse(OpenAPI.isWap(activity));
		String wap = carriers.add(apn("cmwap", "10.0.0.172"));
		// An existing cmwap row is made preferred instead of a new row being added, so the table
		// still holds two rows.
		assertTrue(OpenAPI.switchToWap(activity));
		assertEquals(wap, carriers.preferredId);
		assertEquals(2, carriers.rows.size());
	}

	@Test
	public void switchToNetPrefersADirectApn() throws Exception {
		started();
		System.clearProperty("http.proxyHost");
		String wap = carriers.add(apn("cmwap", "10.0.0.172"));
		carriers.preferredId = wap;
		((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
		// With Wi-Fi on and no force flag, switchToNet reports success and leaves the preferred
		// APN alone.
		assertTrue("stays on Wi-Fi", OpenAPI.switchToNet(false, activity));
		assertEquals(wap, carriers.preferredId);

		// With the flag, Wi-Fi is turned off and a cmnet row is added and made preferred; a repeat
		// keeps the same row.
		assertTrue(OpenAPI.switchToNet(true, activity));
		assertFalse(wifiOn());
		assertEquals("cmnet", carriers.preferred().getAsString("apn"));
		String net = carriers.preferredId;
		assertTrue(OpenAPI.switchToNet(true, activity));
		assertEquals(net, carriers.preferredId);

		carriers.preferredId = wap;
		assertTrue(OpenAPI.switchToNet(true, activity));
		// The property is set explicitly so its value at restore time does not depend on earlier
		// steps.
		System.setProperty("http.proxyHost", "127.0.0.1");
		assertTrue(APNNetUtil.switchToOriginalAPN(activity));
		assertEquals("restored after a real switch", wap, carriers.preferredId);
	}

	@Test
	public void openWifi() {
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// The shadow factory leaves the type name unset, so reflection writes it to make the
		// active network read as WIFI.
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf(connectivity).setActiveNetworkInfo(wifi);
		// The Wi-Fi radio starts off although the active network is Wi-Fi; openWifi turns it on,
		// and calling it again still returns true.
		assertFalse(wifiOn());
		assertTrue(OpenAPI.openWifi(activity));
		assertTrue(wifiOn());
		assertTrue(OpenAPI.openWifi(activity));
	}

	@Test
	public void theTimingScreenListsEachRecordedTitle() {
		LogCostTime.logBegin("start");
		LogCostTime.logEnd("start");
		LogCostTime.logBegin("login");
		// The login timer was begun but never ended, yet it still gets a line; lines are numbered
		// in recording order.
		LogCostTime screen = Robolectric.buildActivity(LogCostTime.class).setup().get();
		ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
		// The screen's layout is a ScrollView holding a LinearLayout with one TextView per title.
		LinearLayout lines = (LinearLayout) ((ScrollView) content.getChildAt(0)).getChildAt(0);
		assertEquals(2, lines.getChildCount());
		assertTrue(((TextView) lines.getChildAt(0)).getText().toString().startsWith("1.start:["));
		assertTrue(((TextView) lines.getChildAt(1)).getText().toString().startsWith("2.login:["));
	}
}
