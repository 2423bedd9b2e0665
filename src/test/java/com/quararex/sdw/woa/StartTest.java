/*
 * Checks how startOA behaves with and without a licence, with the server reachable or stopped, and
 * with a person saved on the SD card. It also checks how the state the start leaves is read and
 * cleared through OpenAPI and OAData. Some tests start the SDK and consume its replies with
 * next(); others seed the caches directly, so clear and clearCache are tested without the network.
 */
package com.quararex.sdw.woa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quararex.sdw.woa.common.LicenceKeyException;
import com.quararex.sdw.woa.interfaces.OAData;
import com.quararex.sdw.woa.interfaces.OpenAPI;
import com.quararex.sdw.woa.util.CacheUtil;
import com.quararex.sdw.woa.util.Constants;
import com.quararex.sdw.woa.util.JSONUtil;
import com.quararex.sdw.woa.util.OAUtil;
import com.quararex.sdw.woa.util.SDCardUtil;
import com.quararex.sdw.woa.vo.Person;

import org.json.JSONObject;
import org.junit.Test;

public class StartTest extends SdkTestCase {

	@Test
	public void withoutLicenceTheFirstCallRefuses() {
		// With both licence fields cleared, the first call throws LicenceKeyException before any
		// callback, and the product id is still null afterwards.
		Constants.productId = null;
		LicenseKeyConfig.productId = null;
		try {
			OpenAPI.startOA("1.0", activity, callBack());
			fail("started without a licence");
		} catch (LicenceKeyException e) {
			assertNull(Constants.productId);
		}
	}

	@Test
	public void startLoadsTheConfigAndAsksTheWhiteListForThePhone() throws Exception {
		OpenAPI.startOA("1.0", activity, callBack());
		assertEquals("onSuccess:1.2.9", next());
		// The config saved by the start is read back as JSON and carries the same version as the
		// reply.
		assertEquals("1.2.9", new JSONObject(JSONUtil.getConfigJsonData(activity)).getString("version"));
		await(() -> OAData.getPhoneNum(activity) != null);
		assertEquals("13800138000", OAData.getPhoneNum(activity));
		assertEquals("1", OAData.getCarrierID(activity));
		assertTrue(OpenAPI.isMobileNumExist(activity));
	}

	@Test
	public void onANetworkErrorTheSavedConfigIsUsed() throws Exception {
		OpenAPI.setForceCloseWhiteListService(true);
		OpenAPI.startOA("1.0", activity, callBack());
		assertEquals("onSuccess:1.2.9", next());
		// With the server stopped, a restart reports onHTTPException and then still succeeds from
		// the config saved earlier. After the permanent data is cleared, no saved config is left,
		// and the start fails with initConfig is fail.
		server.stop(0);
		OpenAPI.startOA("1.0", activity, callBack());
		assertTrue(next().startsWith("onHTTPException:"));
		assertEquals("onSuccess:1.2.9", next());
		CacheUtil.clearPermanentData(activity);
		OpenAPI.startOA("1.0", activity, callBack());
		assertTrue(next().startsWith("onHTTPException:"));
		assertEquals("onFailure:{'Message':'initConfig is fail'}", next());
	}

	@Test
	public void startLoadsTheSavedPersonFromTheSdCard() throws Exception {
		OpenAPI.setForceCloseWhiteListService(true);
		Person person = new Person();
		// The account fields are saved encrypted, and OAData later returns them decrypted.
		person.setPtaccount(OAUtil.encrypt("alice"));
		person.setNumaccount(OAUtil.encrypt("10000042"));
		person.setSessionKey("K42");
		person.setIMSI("460009999999999");
		person.setStatus("1");
		assertTrue(SDCardUtil.addPersonData(person));
		// The person on the SD card is loaded only by startOA, so isUserExist is false before the
		// start.
		assertFalse(OpenAPI.isUserExist(activity));

		OpenAPI.startOA("1.0", activity, callBack());
		assertEquals("onSuccess:1.2.9", next());
		assertTrue(OpenAPI.isUserExist(activity));
		assertTrue(OpenAPI.isAutoLogin(activity));
		assertEquals("alice", OAData.getPTAccount(activity));
		assertEquals("10000042", OAData.getNumAccount(activity));
		assertEquals(PRODUCT_ID, OAData.getProductID());
		// The saved IMSI differs from the SdkTestCase IMSI, so the card counts as changed. It
		// stays changed after clearCache and becomes unchanged only after clearPersonCache removes
		// the person.
		assertTrue("the SIM is not the saved one", OpenAPI.isChangedCard(activity));
		OpenAPI.clearCache(activity);
		assertTrue(OpenAPI.isChangedCard(activity));

		OAData.clearPersonCache();
		assertFalse(OpenAPI.isUserExist(activity));
		assertFalse(OpenAPI.isChangedCard(activity));
	}

	@Test
	public void stateIsClearedByClearAndClearCache() throws Exception {
		assertFalse(OpenAPI.isLogin());
		// Login state is seeded directly: LoginStatus goes in the temporary cache, and the
		// encrypted LoginName and the SessionKey go in permanent data.
		CacheUtil.saveTmpData("LoginStatus", true);
		CacheUtil.savePermanentData(activity, "LoginName", OAUtil.encrypt("13912345678"));
		CacheUtil.savePermanentData(activity, "SessionKey", "K1");
		assertTrue(OpenAPI.isLogin());
		assertEquals("13912345678", OAData.getLoginName(activity));
		assertTrue(OpenAPI.isMobileNumExist(activity));
		assertTrue(OpenAPI.isAutoLogin(activity));

		// clear drops the login status, the login name and Constants.UA.
		OpenAPI.clear(activity, callBack());
		assertFalse(OpenAPI.isLogin());
		assertNull(OAData.getLoginName(activity));
		assertNull(Constants.UA);

		CacheUtil.saveTmpData("LoginStatus", true);
		CacheUtil.savePermanentData(activity, "PTAccount", OAUtil.encrypt("bob"));
		// clearCache resets the login status, and getPTAccount then returns an empty string rather
		// than null.
		OpenAPI.clearCache(activity);
		assertFalse(OpenAPI.isLogin());
		assertEquals("", OAData.getPTAccount(activity));
	}

	@Test
	public void productListsComeFromTheSavedConfig() throws Exception {
		OpenAPI.setForceCloseWhiteListService(true);
		OpenAPI.startOA("1.0", activity, callBack());
		next();
		// The lists come from the saved config: two mobileFee entries, and for argument 2 a
		// mobileCard list starting with 302. An unmatched argument such as 9 gives an empty array,
		// not an error.
		JSONObject fees = new JSONObject(OpenAPI.getProductListForSMS(activity));
		assertEquals(2, fees.getJSONArray("mobileFee").length());
		assertEquals("101", fees.getJSONArray("mobileFee").getJSONObject(0).getString("id"));
		JSONObject cards = new JSONObject(OpenAPI.getProductListForMobileCard("2", activity));
		assertEquals("302", cards.getJSONArray("mobileCard").getJSONObject(0).getString("id"));
		assertEquals(0, new JSONObject(OpenAPI.getProductListForMobileCard("9", activity))
				.getJSONArray("mobileCard").length());
	}
}
