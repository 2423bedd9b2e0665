/*
 * Exercises BriridexClient, BriridexAnonymousClient and LoginClient end to end against the stub
 * CloudService registered on the inherited server before each test. Every test starts signed in as
 * user1 and reads results from the CODE entry of the returned maps or by wrapping those maps in
 * the response classes. Inputs are random temp files, and uploaded bytes are fetched back over the
 * returned URLs and compared with the file, so a pass shows that content round-trips, not only
 * that status codes match.
 */
package com.briridex.sdk.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.briridex.sdk.auth.Auth;
import com.briridex.sdk.auth.LoginClient;
import com.briridex.sdk.command.AccountInfoResponse;
import com.briridex.sdk.command.AnonymousLinkGetResponse;
import com.briridex.sdk.command.AnonymousSimplePut;
import com.briridex.sdk.command.CommitPutResponse;
import com.briridex.sdk.command.GetResponse;
import com.briridex.sdk.command.LinkCreateResponse;
import com.briridex.sdk.command.LinkGetResponse;
import com.briridex.sdk.command.LinkListResponse;
import com.briridex.sdk.command.ListResponse;
import com.briridex.sdk.command.Node;
import com.briridex.sdk.command.PreparePutResponse;
import com.briridex.sdk.command.SearchResponse;
import com.briridex.sdk.command.ThumbnailResponse;
import com.briridex.stubs.CloudService;
import com.quararex.sdw.woa.SdkTestCase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class CloudTest extends SdkTestCase {

	private BriridexClient client;

	@Before
	public void signIn() throws Exception {
		// Registers the stub on the inherited server before signing in, so every test begins
		// logged in as user1 with the singleton client.
		new CloudService().register(server);
		assertEquals(200, LoginClient.newInstance().login("user1", "pw1"));
		assertTrue(LoginClient.newInstance().isSuccess());
		client = BriridexClient.getInstance();
		assertNotNull(client);
	}

	private static int code(Map reply) {
		// Unboxing throws NullPointerException if a reply lacks CODE.
		return (Integer) reply.get("CODE");
	}

	private static File file(String name, int size) throws Exception {
		byte[] data = new byte[size];
		// Seeding with the size makes the contents depend only on the size, so two files of equal
		// size hold equal bytes.
		new Random(size).nextBytes(data);
		// The nanoTime prefix keeps names unique across calls within a run.
		File file = new File(System.getProperty("java.io.tmpdir"), System.nanoTime() + name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(data);
		out.close();
		file.deleteOnExit();
		return file;
	}

	private static byte[] read(File file) throws Exception {
		return java.nio.file.Files.readAllBytes(file.toPath());
	}

	private static byte[] fetch(String url) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// InputStream.transferTo needs Java 9 or later.
		new URL(url).openStream().transferTo(out);
		return out.toByteArray();
	}

	@Test
	public void loginAndLogOut() throws Exception {
		assertEquals(401, LoginClient.newInstance().login("user1", ""));
		// logOut clears the token, so the next authenticated call gets 401.
		LoginClient.newInstance().logOut();
		assertFalse(LoginClient.newInstance().isSuccess());
		assertNull(Auth.getAccessToken().getToken());
		assertEquals(401, code(client.fsPing()));
	}

	@Test
	public void accountInfoAndPing() throws Exception {
		assertEquals(200, code(client.fsPing()));
		client.fsCreateFolder("/home", 1L);
		client.simpleFsput(file(".txt", 1000).getPath(), "/home/a.txt");
		AccountInfoResponse info = new AccountInfoResponse(client.accountInfo());
		assertTrue(info.isSuccess());
		// Used space equals the single 1000-byte upload; the total is 1073741824 bytes, which is
		// 2^30.
		assertEquals(1000, info.getUsedSpace());
		assertEquals(1073741824, info.getTotalSpace());
		// A token the stub does not know turns the next call into 401.
		Auth.getAccessToken().setToken("bogus");
		assertEquals(401, code(client.accountInfo()));
	}

	@Test
	public void foldersAndTheirOperations() throws Exception {
		assertEquals(200, code(client.fsCreateFolder("/home/docs", 1000L)));
		// Creating an existing folder again is refused with 403.
		assertEquals(403, code(client.fsCreateFolder("/home/docs", 1000L)));
		ListResponse home = new ListResponse(client.listCurrentNode("/home"));
		List<Node> nodes = home.getSubNode();
		assertEquals(1, nodes.size());
		assertEquals("/home/docs", nodes.get(0).getPath());
		assertEquals(2, nodes.get(0).getType());
		// The 1000L passed when creating the folder comes back as its edit time in milliseconds.
		assertEquals(1000L, new ListResponse(client.listCurrentNode("/home/docs")).getEditTime().getTime());
		// Sending the version from the earlier listing yields 304 while nothing has changed; a
		// null version forces a full 200 reply.
		assertEquals(304, code(client.listCurrentNode("/home", home.getVersion())));
		assertEquals(200, code(client.listCurrentNode("/home", null)));

		client.simpleFsput(file(".txt", 10).getPath(), "/home/docs/a.txt");
		assertEquals(200, code(client.fsCopy("/home/docs", "/home/copy")));
		assertEquals(200, code(client.fsMove("/home/copy/a.txt", "/home/b.txt")));
		assertEquals(200, code(client.fsRename("/home/b.txt", "/home/c.txt")));
		// Renaming onto an existing path is refused with 403.
		assertEquals(403, code(client.fsRename("/home/c.txt", "/home/docs/a.txt")));
		assertEquals(200, code(client.fsDelete("/home/copy")));
		ListResponse after = new ListResponse(client.listCurrentNode("/home"));
		// Home now holds docs and c.txt; the recursive file count of 2 is c.txt plus docs/a.txt.
		assertEquals(2, after.getSubNode().size());
		assertEquals("/home/c.txt", after.getSubNode().get(0).getPath());
		assertEquals(2, after.getFileCountRecursion());
		ListResponse missing = new ListResponse(client.listCurrentNode("/home/copy"));
		assertTrue(missing.pathNotFound());
		assertEquals("path not found", missing.getResult());
		// Deleting a path that is already gone gives 400.
		assertEquals(400, code(client.fsDelete("/home/copy")));
	}

	@Test
	public void uploadAndGet() throws Exception {
		client.fsCreateFolder("/home", 1L);
		File local = file(".txt", 3000);
		CommitPutResponse put = new CommitPutResponse(client.simpleFsput(local.getPath(), "/home/a.txt"));
		assertTrue(put.isSuccess());
		assertEquals("1", put.getVersion());
		GetResponse get = new GetResponse(client.fsGet("/home/a.txt"));
		assertEquals(3000, get.getFileSize());
		assertArrayEquals(read(local), fetch(get.getDataURL()));
		// Each upload to the same path raises the version by one, from "1" to "2".
		assertEquals("2", new CommitPutResponse(client.simpleFsput(local.getPath(), "/home/a.txt")).getVersion());
		assertEquals(400, code(client.fsGet("/home/none.txt")));
		// Uploading under a folder that does not exist gives 400.
		assertEquals(400, code(client.simpleFsput(local.getPath(), "/nowhere/a.txt")));
	}

	@Test
	public void uploadWithProgressAndCancel() throws Exception {
		client.fsCreateFolder("/home", 1L);
		File local = file(".bin", 5000);
		// A one-element array lets the anonymous listener write a value that the test can read
		// afterwards.
		long[] progress = {0};
		BririDexCallback listener = new BririDexCallback() {
			public void transferred(long bytes) {
				progress[0] = bytes;
			}
		};
		assertEquals(200, code(client.simpleFsput(local.getPath(), "/home/p.bin", new BririDexTask(), listener)));
		// The last progress report equals the full 5000-byte size.
		assertEquals(5000, progress[0]);
		assertEquals(5000, listener.getProgressNumber());
		BririDexTask task = new BririDexTask();
		// Cancelling before the call makes the upload return 800 and leaves no file on the
		// service.
		task.cancel();
		Map cancelled = client.simpleFsput(file(".bin", 6000).getPath(), "/home/q.bin", task, listener);
		assertEquals(800, code(cancelled));
		assertEquals(400, code(client.fsGet("/home/q.bin")));
	}

	@Test
	public void aFileOfSeveralChunksAndChunksTheServiceHas() throws Exception {
		client.fsCreateFolder("/home", 1L);
		// 4194304 + 100 bytes yields two keys, one full chunk and a 100-byte tail.
		File local = file(".bin", 4194304 + 100);
		assertEquals(200, code(client.simpleFsput(local.getPath(), "/home/big.bin")));
		assertArrayEquals(read(local), fetch(new GetResponse(client.fsGet("/home/big.bin")).getDataURL()));

		JSONObject keys = new JSONObject();
		assertEquals(1, client.generateLocalFile2Key(local.getPath(), "/home/again.bin", keys));
		assertEquals(2, keys.getJSONArray("keys").length());
		PreparePutResponse again = new PreparePutResponse(client.fsPreparePut(keys, 1));
		// The first upload already stored both chunks, so the prepare step asks for none and
		// commit succeeds without sending data.
		assertEquals(0, again.getRequiredList().length());
		assertEquals(200, code(client.fsCommitPut(keys, 1)));
	}

	@Test
	public void chunksPastTwoGibAndFilesShorterThanTheirChunk() throws Exception {
		File large = new File(System.getProperty("java.io.tmpdir"), System.nanoTime() + ".bin");
		large.deleteOnExit();
		RandomAccessFile sparse = new RandomAccessFile(large, "rw");
		// 512L keeps the arithmetic in long: the file ends 10 bytes past the start of chunk 512,
		// whose offset 512 * 4194304 = 2147483648 exceeds Integer.MAX_VALUE.
		sparse.setLength(512L * 4194304 + 10);
		sparse.close();
		// The URL ends with the URL-safe Base64 SHA-1 of ten zero bytes, the length of that last
		// chunk.
		String url = "http://meta.briridex.example/blob/put/"
				+ Base64.getUrlEncoder().encodeToString(MessageDigest.getInstance("SHA1").digest(new byte[10]));
		JSONArray lastChunk = new JSONArray().put(new JSONObject().put("index", 512).put("url", url));
		assertEquals(200, client.fsPut(lastChunk, large.getPath(), 512));
		assertEquals(200, BriridexAnonymousClient.getInstance().fsAnonymousPut(lastChunk, large.getPath(), 512));

		File small = file(".txt", 1024);
		JSONArray fullChunk = new JSONArray().put(new JSONObject().put("index", 0).put("url", url));
		// The 1024-byte file is shorter than the chunk at index 0, and both put paths must report
		// 901; supplyAsync with a 30-second get turns a hang into a failure.
		assertEquals(901, (int) CompletableFuture.supplyAsync(() -> client.fsPut(fullChunk, small.getPath(), 1))
				.get(30, TimeUnit.SECONDS));
		assertEquals(901, (int) CompletableFuture.supplyAsync(() -> BriridexAnonymousClient.getInstance()
				.fsAnonymousPut(fullChunk, small.getPath(), 1)).get(30, TimeUnit.SECONDS));

		client.fsCreateFolder("/home", 1L);
		// A null listener must be accepted.
		assertEquals(200, code(client.simpleFsput(small.getPath(), "/home/s.txt", new BririDexTask(), null)));
	}

	@Test
	public void thumbnailAndSearch() throws Exception {
		client.fsCreateFolder("/home/pics", 1L);
		File png = file(".png", 200);
		client.simpleFsput(png.getPath(), "/home/pics/cat.png");
		// Cat2.png differs only in case, yet the search for "cat" must find both files.
		client.simpleFsput(png.getPath(), "/home/pics/Cat2.png");
		ThumbnailResponse thumb = new ThumbnailResponse(client.fsThumbnail("/home/pics/cat.png", "1"));
		// The stub's thumbnail URL serves the original file bytes.
		assertArrayEquals(read(png), fetch(thumb.getUrl()));
		ThumbnailResponse audio = new ThumbnailResponse(client.fsThumbnail("/home/pics/cat.png", "0x10000", 1));
		// This conversion request on a PNG must fail with 412 and the message shown.
		assertEquals(412, audio.getCode());
		assertEquals("指定的转化类型与文件自身类型不一致.比如JPG文件要转变成MP3", audio.getCodeMeaning());

		SearchResponse all = new SearchResponse(client.fsSearch("cat", null));
		assertEquals(2, all.getNumberFound());
		assertEquals("cat", all.getSearchResult().get(1).getName().substring(0, 3).toLowerCase());
		// Passing 1 instead of null cuts the results to one entry.
		assertEquals(1, new SearchResponse(client.fsSearch("cat", 1)).getSearchResult().size());
		// With no matches the result list is null, not empty.
		assertNull(new SearchResponse(client.fsSearch("dog", null)).getSearchResult());
	}

	@Test
	public void links() throws Exception {
		client.fsCreateFolder("/home", 1L);
		File local = file(".txt", 700);
		client.simpleFsput(local.getPath(), "/home/a.txt");
		String linkId = new LinkCreateResponse(client.linkCreate("/home/a.txt")).getLinkID();
		assertNotNull(linkId);
		LinkGetResponse link = new LinkGetResponse(client.linkGet(linkId));
		assertEquals(700, link.getFileSize());
		assertArrayEquals(read(local), fetch(link.getDataUrl()));
		// linkSave copies the linked file into the caller's tree, which is checked below by its
		// size.
		assertEquals(200, code(client.linkSave(linkId, "/home/saved.txt")));
		assertEquals(700, new GetResponse(client.fsGet("/home/saved.txt")).getFileSize());
		assertEquals(200, code(client.linkReNew(linkId)));

		String folderLink = new LinkCreateResponse(client.linkCreate("/home")).getLinkID();
		LinkListResponse list = new LinkListResponse(client.linkList(folderLink));
		assertEquals(2, list.getSubNode().size());
		// The folder link lists a.txt and saved.txt, so 700 + 700 = 1400 bytes.
		assertEquals(1400, list.getFileSize());
		assertEquals(200, code(client.linkDelete(linkId)));
		// After linkDelete the ID no longer resolves.
		assertEquals(400, code(client.linkGet(linkId)));
		assertEquals(400, code(client.linkCreate("/home/none.txt")));
	}

	@Test
	public void anonymousUploadAndLink() throws Exception {
		BriridexAnonymousClient anonymous = BriridexAnonymousClient.getInstance();
		File local = file(".txt", 900);
		AnonymousSimplePut put = new AnonymousSimplePut(anonymous.simpleAnonymousFsput(local.getPath(), "a.txt"));
		assertTrue(put.isSuccess());
		AnonymousLinkGetResponse link = new AnonymousLinkGetResponse(anonymous.anonymousLinkGet(put.getLinkId()));
		assertArrayEquals(read(local), fetch(link.getDownloadUrl()));
		// The page URL ends with the link ID returned by the upload.
		assertTrue(link.getPageUrl().endsWith(put.getLinkId()));
		// An unknown link ID gives 400.
		assertEquals(400, code(anonymous.anonymousLinkGet("L0")));

		client.fsCreateFolder("/home", 1L);
		client.simpleFsput(local.getPath(), "/home/b.txt");
		String shared = new LinkCreateResponse(client.linkCreate("/home/b.txt")).getLinkID();
		// After logOut the anonymous client can still fetch a link made by the signed-in user.
		LoginClient.newInstance().logOut();
		assertArrayEquals(read(local),
				fetch(new AnonymousLinkGetResponse(anonymous.anonymousLinkGet(shared)).getDownloadUrl()));
	}
}
