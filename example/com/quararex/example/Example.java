/*
 * Runs the cloud-storage client and the account SDK end to end inside one JUnit test, with a local
 * HTTP server answering the calls. The order of setup matters: handlers are registered, the server
 * is started and the proxy properties are set before any client call, so requests sent through the
 * proxy land on that server. The storage calls form a chain in which each uses what the one before
 * produced: the upload fills the listed folder, the link ID feeds the anonymous lookup, and the
 * URL that lookup returns is downloaded. Starting the account SDK comes last.
 */
package com.quararex.example;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;

import com.briridex.sdk.auth.LoginClient;
import com.briridex.sdk.client.BriridexAnonymousClient;
import com.briridex.sdk.client.BriridexClient;
import com.briridex.sdk.command.AnonymousLinkGetResponse;
import com.briridex.sdk.command.CommitPutResponse;
import com.briridex.sdk.command.DeleteResponse;
import com.briridex.sdk.command.LinkCreateResponse;
import com.briridex.sdk.command.ListResponse;
import com.briridex.sdk.command.MkDirResponse;
import com.briridex.sdk.command.SearchEntry;
import com.briridex.sdk.command.SearchResponse;
import com.briridex.stubs.CloudService;
import com.quararex.sdw.woa.callback.CallBack;
import com.quararex.sdw.woa.common.LicenceKeyException;
import com.quararex.sdw.woa.interfaces.OpenAPI;
import com.quararex.stubs.AccountService;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.net.InetSocketAddress;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The SDK used as an app uses it, with Robolectric as the Android host: the host's part is the
 * Activity, the stand-in services from stubs/ and the device proxy that points at them.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Port 0 lets the system choose a free port, which is read back from getAddress() when the
		// proxy port is set below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		new CloudService().register(server);
		new AccountService("P1001", "K7m2Q9x4").register(server);
		server.start();
		// URL.openStream honours http.proxyHost and http.proxyPort, and RESTUtility routes through
		// whatever android.net.Proxy reports, so these two properties send the SDK's HTTP traffic
		// to the local server whatever host name a request names.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);

		// The login result is only printed; the storage calls below run whatever it returned.
		System.out.println("login: " + LoginClient.newInstance().login("demo", "demo-password"));
		BriridexClient client = BriridexClient.getInstance();
		System.out.println("mkdir /home/example: "
				+ new MkDirResponse(client.fsCreateFolder("/home/example", System.currentTimeMillis())).getCode());
		File file = File.createTempFile("hello", ".txt");
		FileWriter writer = new FileWriter(file);
		writer.write("Hello from the example");
		writer.close();
		// The upload reads the temp file written just above, and closing the writer first flushes
		// the text so the uploaded copy is complete.
		CommitPutResponse put = new CommitPutResponse(client.simpleFsput(file.getPath(), "/home/example/hello.txt"));
		System.out.println("upload hello.txt: " + put.getCode() + ", version " + put.getVersion());
		System.out.println("list /home/example:");
		new ListResponse(client.listCurrentNode("/home/example")).print2Console();
		LinkCreateResponse link = new LinkCreateResponse(client.linkCreate("/home/example/hello.txt"));
		link.print2Console();
		// The link ID from linkCreate is resolved through BriridexAnonymousClient rather than the
		// logged-in client, and the response carries a plain download URL.
		AnonymousLinkGetResponse shared = new AnonymousLinkGetResponse(
				BriridexAnonymousClient.getInstance().anonymousLinkGet(link.getLinkID()));
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		// transferTo copies the whole stream into memory, and the bytes are decoded as UTF-8 to
		// match the text written earlier.
		new URL(shared.getDownloadUrl()).openStream().transferTo(content);
		System.out.println("read anonymously: " + content.toString("UTF-8"));
		SearchResponse search = new SearchResponse(client.fsSearch("hello", null));
		System.out.println("search 'hello': " + search.getNumberFound() + " found");
		for (SearchEntry entry : search.getSearchResult()) {
			System.out.println("  " + entry.getPath());
		}
		System.out.print("delete /home/example: ");
		new DeleteResponse(client.fsDelete("/home/example")).print2Console();

		// A LicenceKeyException from startOA is caught and reported instead of failing the test;
		// on a successful start the callback prints the version it receives.
		try {
			OpenAPI.startOA("1.0", activity, new CallBack() {
				public void onSuccess(String version) {
					System.out.println("account SDK started, configuration " + version);
				}
			});
		} catch (LicenceKeyException e) {
			System.out.println("account SDK refused to start: " + e.getClass().getSimpleName()
					+ ", the app has no assets/license.key");
		}
		// stop(0) shuts the server down at once without waiting for open exchanges.
		server.stop(0);
	}
}
