/*
 * Stand-in for the account/pay service and the carrier gateway that the account SDK talks to.
 * It is a plain stand-in, not the real service: sign-in creates an account for a name it does
 * not know and checks the password of one it knows, and
 * billing answers unpaid (every balance is 0 until test code puts a value into `balances`).
 * Replies use the handlers' format `code^$^field^$^...` and are computed from the request:
 * accounts live in memory, and the account a request names is echoed back. Requests reach it
 * through the device proxy (it serves whatever host the SDK names); see README.
 */
package com.quararex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountService implements HttpHandler {

	/** One account of the service. */
	public static class Account {
		public String name;
		public String password;
		public String numAccount;
		/** Bound mobile number, or null. */
		public String phone;
		/** What staticauth asks for next: "0" none, "1" common card, "2" A8 card, "3" e-card. */
		public String security = "0";
	}

	/** The configuration that the SDK downloads at start; tests may change it. */
	public final JSONObject config;

	/** Accounts by login name (PT account, phone number or e-mail). */
	public final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();

	/** Balances by account name; an account that is not here has balance 0. */
	public final Map<String, Integer> balances = new ConcurrentHashMap<String, Integer>();

	/** The number the carrier network reports for the device that calls it. */
	public String callerPhone = "13800138000";

	/** Number of reg/query requests answered so far. */
	public volatile int registerQueries;

	private final String productId;
	private final String staticKey;
	private final SecureRandom random = new SecureRandom();
	private final Map<String, byte[]> dynamicKeys = new ConcurrentHashMap<String, byte[]>();
	private final Map<String, Account> pendingSecondStep = new ConcurrentHashMap<String, Account>();
	private final Map<String, Account> sessions = new ConcurrentHashMap<String, Account>();
	/** SMS registrations: uuid -> password, and uuid -> phone once the registration SMS arrived. */
	private final Map<String, String> smsPasswords = new ConcurrentHashMap<String, String>();
	private final Map<String, String> smsPhones = new ConcurrentHashMap<String, String>();
	private final Map<String, Account> devices = new ConcurrentHashMap<String, Account>();
	private int counter = 10000000;

	/**
	 * @param productId the product the service knows
	 * @param staticKey that product's static key, with which account fields are encrypted
	 */
	public AccountService(String productId, String staticKey) throws Exception {
		this.productId = productId;
		this.staticKey = staticKey;
		config = new JSONObject()
				.put("version", "1.2.9")
				.put("carriers", new JSONArray()
						.put(carrier("1", "46000")).put(carrier("1", "46002"))
						.put(carrier("2", "46001")).put(carrier("3", "46003")))
				.put("smsCode", new JSONObject()
						.put("mobileBind", perCarrier("1065800", "BD"))
						.put("mobileEditPwd", perCarrier("1065801", "XG"))
						.put("sdtSend", perCarrier("1065802", "YZ")))
				.put("mobileFee", new JSONArray()
						.put(product("1", "101", "10", "1065900", "CZ10"))
						.put(product("1", "102", "30", "1065900", "CZ30"))
						.put(product("2", "201", "10", "1065901", "CZ10")))
				.put("mobileCard", new JSONArray()
						.put(product("1", "301", "50", null, null))
						.put(product("2", "302", "50", null, null)))
				.put("wl", new JSONArray().put(new JSONObject()
						.put("carrierId", "1")
						.put("url", "http://wl.carrier.example/wl/phone")
						.put("needDecode", "0").put("resCode", "200").put("resPos", "0")
						.put("parameter", "x-up-calling-line-id").put("decodeMethod", "1")));
	}

	private static JSONObject carrier(String id, String imsi) throws Exception {
		return new JSONObject().put("carrierId", id).put("imsi", imsi);
	}

	private static JSONObject perCarrier(String spNo, String cmd) throws Exception {
		JSONObject all = new JSONObject();
		for (String id : new String[] {"1", "2", "3"}) {
			all.put(id, new JSONObject().put("spNo", spNo + id).put("cmd", cmd));
		}
		return all;
	}

	private static JSONObject product(String carrier, String id, String money, String spNo, String cmd)
			throws Exception {
		return new JSONObject().put("carrier", carrier).put("id", id).put("money", money)
				.putOpt("spNo", spNo).putOpt("cmd", cmd);
	}

	/** Serves the service's paths and the carrier gateway on the given server. */
	public void register(HttpServer server) {
		for (String path : new String[] {"/WirelessOA", "/OAService", "/woa", "/oa", "/wl"}) {
			server.createContext(path, this);
		}
	}

	/**
	 * The carrier delivers an SMS that the device sent to the service: a registration SMS
	 * "cmd uuid encryptedPassword productId" registers the sender's number, a bind SMS
	 * "BDaccount password" binds the sender's number to the account when the password matches, and
	 * a password SMS "XGaccount newPassword" from the account's bound number sets its password.
	 */
	public void receiveSms(String from, String text) {
		String[] parts = text.split(" ");
		Account account = parts.length > 1 && parts[0].length() > 2 ? accounts.get(parts[0].substring(2)) : null;
		if (parts.length > 1 && smsPasswords.containsKey(parts[1])) {
			smsPhones.put(parts[1], from);
		} else if (account != null && text.startsWith("BD") && account.password.equals(parts[1])) {
			account.phone = from;
		} else if (account != null && text.startsWith("XG") && from.equals(account.phone)) {
			account.password = parts[1];
		}
	}

	@Override
	public void handle(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> p = form(exchange.getRequestBody());
			String reply;
			if (path.startsWith("/wl/")) {
				gateway(exchange);
				return;
			} else if (path.startsWith("/WirelessOA/")) {
				reply = wirelessOA(path.substring("/WirelessOA/api/".length()), p);
			} else {
				reply = variant(path.substring(path.indexOf("/api/") + 5), p);
			}
			byte[] body = reply.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			OutputStream os = exchange.getResponseBody();
			os.write(body);
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				exchange.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			exchange.close();
		}
	}

	/** The carrier gateway: reports the caller's number in a header, plain or hex-encoded. */
	private void gateway(HttpExchange exchange) throws Exception {
		String query = exchange.getRequestURI().getQuery();
		String value = query != null && query.contains("encode=1")
				? hex(callerPhone.getBytes(StandardCharsets.UTF_8)) : "86" + callerPhone;
		exchange.getResponseHeaders().add("x-up-calling-line-id", value);
		exchange.sendResponseHeaders(200, 2);
		exchange.getResponseBody().write("ok".getBytes(StandardCharsets.UTF_8));
	}

	/** The paths of the SDK (002), whose account fields are DES in hex. */
	private String wirelessOA(String api, Map<String, String> p) throws Exception {
		if (api.startsWith("query/config")) {
			return config.toString();
		}
		if ("auth/getkey".equals(api)) {
			return productId.equals(p.get("ProductID")) ? getKey() : "1^$^unknown product";
		}
		if ("auth/staticauth".equals(api)) {
			byte[] key = dynamicKeys.get(p.get("GUID"));
			String name = decrypt3des(p.get("Account"), key);
			String password = decrypt3des(p.get("Pwd"), key);
			if (name.length() == 0 || password.length() == 0) {
				return "1^$^account or password is empty";
			}
			Account account = accounts.get(name);
			if (account == null) {
				account = newAccount(name, password, null);
			} else if (!account.password.equals(password)) {
				return "1^$^password error";
			}
			if ("0".equals(account.security)) {
				return loggedIn(account, p.get("GUID"));
			}
			pendingSecondStep.put(p.get("GUID"), account);
			if ("3".equals(account.security)) {
				return "0^$^3^$^B4^$^" + p.get("GUID");
			}
			return "0^$^" + account.security + "^$^" + (1 + random.nextInt(6)) + (1 + random.nextInt(6))
					+ "^$^SN" + account.numAccount + "^$^" + p.get("GUID");
		}
		if ("auth/autostatic".equals(api)) {
			Account account = sessions.get(p.get("SessionKey"));
			return account == null ? "1^$^sessionkey is not valid" : loggedIn(account, p.get("GUID"));
		}
		if ("auth/cardauth".equals(api) || "auth/mibaoauth".equals(api)) {
			Account account = pendingSecondStep.remove(p.get("GUID"));
			String card = p.containsKey("ECardPwd") ? p.get("ECardPwd") : p.get("EKeyPwd");
			if (account == null || !account.name.equals(decrypt3des(p.get("Account"), dynamicKeys.get(p.get("GUID"))))
					|| decrypt3des(card, dynamicKeys.get(p.get("GUID"))).length() == 0) {
				return "1^$^security check failed";
			}
			return "0^$^0^$^A" + random.nextInt(1000000) + "^$^" + desHex(account.name) + "^$^"
					+ desHex(account.numAccount);
		}
		if ("reg/phone".equals(api)) {
			String phone = p.get("Phone");
			if (!phone.matches("1\\d{10}")) {
				return "1^$^phone can not register";
			}
			if (accounts.containsKey(phone)) {
				return "2^$^account exist";
			}
			return "0^$^" + newAccount(phone, p.get("Pwd"), phone).numAccount;
		}
		if ("reg/getseq".equals(api)) {
			String uuid = "U" + random.nextInt(100000000);
			String password = String.valueOf(100000 + random.nextInt(900000));
			smsPasswords.put(uuid, password);
			return "0^$^" + uuid + "^$^10658101^$^ZC^$^10658102^$^ZC^$^10658103^$^ZC^$^" + desHex(password);
		}
		if ("reg/query".equals(api)) {
			try {
				return registerQuery(undesHex(p.get("UUID")));
			} finally {
				registerQueries++;
			}
		}
		if ("reg/pt".equals(api)) {
			String name = undesHex(p.get("Account"));
			if (accounts.containsKey(name)) {
				return "2^$^account exist";
			}
			newAccount(name, undesHex(p.get("Pwd")), null);
			return "0^$^register success";
		}
		if ("whitelist/decodephone".equals(api)) {
			return "0^$^" + new String(unhex(p.get("EncodedValue")), StandardCharsets.UTF_8);
		}
		if ("query/account".equals(api)) {
			Account account = find(undesHex(p.get("Account")));
			return account == null ? "1^$^account not exist"
					: "0^$^" + desHex(account.name) + "^$^" + (account.phone == null ? "" : desHex(account.phone));
		}
		if ("account/querymobilebind".equals(api)) {
			Account account = find(undesHex(p.get("Account")));
			if (account == null) {
				return "1^$^account not exist";
			}
			if (account.phone == null) {
				return "2^$^no mobile bound";
			}
			return "0^$^" + desHex(account.name) + "^$^" + desHex(account.numAccount) + "^$^" + desHex(account.phone);
		}
		return billing(api, p, false);
	}

	/** An SMS registration is done once its SMS has arrived. */
	private String registerQuery(String uuid) throws Exception {
		String phone = smsPhones.remove(uuid);
		if (phone == null) {
			return "2^$^not yet";
		}
		if (accounts.containsKey(phone)) {
			return "3^$^" + desHex(phone);
		}
		newAccount(phone, smsPasswords.remove(uuid), phone);
		return "0^$^" + desHex(phone) + "^$^" + desHex(phone);
	}

	/** The paths of the second SDK variant (001), whose account fields are DES in Base64. */
	private String variant(String api, Map<String, String> p) throws Exception {
		if ("reg/autoreg".equals(api)) {
			if (devices.containsKey(p.get("muuid"))) {
				return new JSONObject().put("Result", "1").put("Error", "device already registered").toString();
			}
			String name = "auto" + (counter + 1);
			Account account = newAccount(name, String.valueOf(100000 + random.nextInt(900000)), null);
			devices.put(p.get("muuid"), account);
			String sessionKey = "K" + random.nextInt(100000000);
			sessions.put(sessionKey, account);
			return new JSONObject().put("Result", "0").put("sdid", des64(account.numAccount))
					.put("pt", des64(name)).put("pwd", des64(account.password))
					.put("SessionID", "S" + random.nextInt(100000000)).put("SessionKey", sessionKey)
					.put("AuthenticID", "A" + random.nextInt(1000000)).toString();
		}
		if ("reg/email".equals(api)) {
			String name = undes64(p.get("Account"));
			if (accounts.containsKey(name)) {
				return "2^$^account exist";
			}
			return "0^$^" + newAccount(name, undes64(p.get("Pwd")), null).numAccount;
		}
		if ("query/account".equals(api)) {
			Account account = find(undes64(p.get("Account")));
			return account == null ? "1^$^account not exist"
					: "0^$^" + des64(account.name) + "^$^" + des64(account.numAccount);
		}
		return billing(api, p, true);
	}

	/** Balance, fee and charges; the charges are only submitted and credit nothing. */
	private String billing(String api, Map<String, String> p, boolean base64) throws Exception {
		String name = p.get("Account") == null ? "" : (base64 ? undes64(p.get("Account")) : undesHex(p.get("Account")));
		if ("query/balance".equals(api)) {
			return "0^$^" + balance(name);
		}
		if ("fee/fee".equals(api)) {
			int price = Integer.parseInt(base64 ? undes64(p.get("Price")) : undesHex(p.get("Price")));
			if (balance(name) < price) {
				return "1^$^balance not enough";
			}
			balances.put(name, balance(name) - price);
			return "0^$^pay success^$^" + balance(name) + "^$^A" + random.nextInt(1000000);
		}
		String business = p.get("BussinessID") == null ? null
				: (base64 ? undes64(p.get("BussinessID")) : undesHex(p.get("BussinessID")));
		if ("pay/mobilepay".equals(api)) {
			JSONObject item = product("mobileFee", business);
			if (item == null) {
				return "1^$^product not exist";
			}
			return "0^$^submit^$^" + p.get("Number") + "^$^" + item.getString("cmd") + " " + p.get("Number")
					+ "^$^" + item.getString("spNo");
		}
		if ("pay/mobilecardpay".equals(api)) {
			JSONObject item = product("mobileCard", business);
			return item == null || !item.getString("carrier").equals(p.get("CarriersID"))
					? "1^$^product not exist" : "0^$^submit";
		}
		if ("pay/cardpay".equals(api)) {
			String card = base64 ? undes64(p.get("Cardid")) : undesHex(p.get("Cardid"));
			return card.length() == 0 ? "1^$^card is empty" : "0^$^submit";
		}
		return "1^$^unknown request " + api;
	}

	private JSONObject product(String list, String id) throws Exception {
		JSONArray items = config.getJSONArray(list);
		for (int i = 0; i < items.length(); i++) {
			if (items.getJSONObject(i).getString("id").equals(id)) {
				return items.getJSONObject(i);
			}
		}
		return null;
	}

	private int balance(String name) {
		Integer balance = balances.get(name);
		return balance == null ? 0 : balance;
	}

	private Account find(String nameOrPhone) {
		Account account = accounts.get(nameOrPhone);
		if (account != null) {
			return account;
		}
		for (Account a : accounts.values()) {
			if (nameOrPhone.equals(a.phone)) {
				return a;
			}
		}
		return null;
	}

	private synchronized Account newAccount(String name, String password, String phone) {
		Account account = new Account();
		account.name = name;
		account.password = password;
		account.phone = phone;
		account.numAccount = String.valueOf(++counter);
		accounts.put(name, account);
		return account;
	}

	private String loggedIn(Account account, String guid) throws Exception {
		String sessionKey = "K" + random.nextInt(100000000);
		sessions.put(sessionKey, account);
		return "0^$^0^$^S" + random.nextInt(100000000) + "^$^" + sessionKey + "^$^A" + random.nextInt(1000000)
				+ "^$^" + desHex(account.name) + "^$^" + desHex(account.numAccount);
	}

	/**
	 * Issues a GUID and a 20-digit dynamic key; the 3DES key of the login fields is derived from
	 * the digits in the same way as the SDK derives it.
	 */
	private String getKey() {
		StringBuilder digits = new StringBuilder();
		byte[] key = new byte[8];
		for (int g = 0; g < 4; g++) {
			int value = random.nextInt(65536);
			digits.append(String.format("%05d", value));
			key[2 * g] = (byte) value;
			key[2 * g + 1] = (byte) (value >> 8);
		}
		byte[] mask = "SDOAsdoa".getBytes(StandardCharsets.US_ASCII);
		for (int i = 0; i < 8; i++) {
			int b = (key[i] ^ 0x99 ^ mask[(i + 1) % 8]) & 0xFF;
			key[i] = (byte) ((b << 4) | (b >> 4));
		}
		String guid = "G" + random.nextInt(100000000);
		dynamicKeys.put(guid, key);
		return "0^$^" + guid + "^$^" + digits;
	}

	/** Login fields: 3DES-CBC whose second and third keys are equal, that is DES-CBC with the first. */
	private static String decrypt3des(String base64, byte[] key) throws Exception {
		if (base64 == null || base64.length() == 0 || key == null) {
			return "";
		}
		byte[] iv = {0x32, 0x32 ^ 1, 0x36 ^ 2, 0x36 ^ 3, 0x32 ^ 4, 0x32 ^ 5, 0x3e ^ 6, 0x3e ^ 7};
		Cipher cipher = Cipher.getInstance("DES/CBC/NoPadding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"), new IvParameterSpec(iv));
		byte[] clear = cipher.doFinal(Base64.getDecoder().decode(base64));
		return new String(clear, 0, clear.length - clear[clear.length - 1], StandardCharsets.UTF_8);
	}

	/** Account fields: DES-ECB with the product's static key over space-padded UTF-8. */
	private byte[] des(byte[] data, int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
		cipher.init(mode, new SecretKeySpec(staticKey.getBytes(StandardCharsets.UTF_8), 0, 8, "DES"));
		return cipher.doFinal(data);
	}

	private byte[] encrypt(String clear) throws Exception {
		byte[] bytes = clear.getBytes(StandardCharsets.UTF_8);
		byte[] padded = new byte[(bytes.length + 7) / 8 * 8];
		java.util.Arrays.fill(padded, (byte) ' ');
		System.arraycopy(bytes, 0, padded, 0, bytes.length);
		return des(padded, Cipher.ENCRYPT_MODE);
	}

	private String decrypt(byte[] data) throws Exception {
		return new String(des(data, Cipher.DECRYPT_MODE), StandardCharsets.UTF_8).trim();
	}

	private String desHex(String clear) throws Exception {
		return hex(encrypt(clear));
	}

	private String undesHex(String hex) throws Exception {
		return hex == null ? "" : decrypt(unhex(hex));
	}

	private String des64(String clear) throws Exception {
		return Base64.getEncoder().encodeToString(encrypt(clear));
	}

	private String undes64(String base64) throws Exception {
		return base64 == null ? "" : decrypt(Base64.getMimeDecoder().decode(base64));
	}

	private static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02X", b));
		}
		return sb.toString();
	}

	private static byte[] unhex(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	/** The SDK writes the body as "&name=value..." with URL-encoded values. */
	private static Map<String, String> form(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : out.toString("UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}
}
