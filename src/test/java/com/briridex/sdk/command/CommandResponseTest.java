/*
 * Checks that the response wrappers turn a decoded reply map into codes, nodes, search entries,
 * upload chunks and thumbnail data. It also checks what each wrapper returns when a field or a
 * whole list is missing. Every case builds its input through reply, so the wrappers always see the
 * same key-to-value map shape.
 */
package com.briridex.sdk.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class CommandResponseTest {

	/**
	 * Copies each top-level key into a map with org.json's own values, so nested lists stay
	 * JSONArray and nested objects stay JSONObject. org.json's lenient parser accepts the
	 * single-quoted test strings.
	 */
	private static Map<String, Object> reply(String json) throws Exception {
		JSONObject job = new JSONObject(json);
		Map<String, Object> map = new HashMap<String, Object>();
		for (java.util.Iterator<String> it = job.keys(); it.hasNext();) {
			String key = it.next();
			map.put(key, job.get(key));
		}
		return map;
	}

	@Test
	public void codeAndItsMeaning() throws Exception {
		// An empty reply carries no CODE, and the wrapper falls back to 200, which counts as
		// success.
		CopyResponse noCode = new CopyResponse(reply("{}"));
		assertEquals(200, noCode.getCode());
		assertTrue(noCode.isSuccess());
		MkDirResponse quota = new MkDirResponse(reply("{'CODE':402}"));
		assertFalse(quota.isSuccess());
		assertEquals("进行文件操作时,用户剩余空间不足", quota.getCodeMeaning());
		// 500 has no specific meaning of its own, so the generic unknown-error text comes back.
		assertEquals("未知的错误！", new DeleteResponse(reply("{'CODE':500}")).getCodeMeaning());
	}

	@Test
	public void listingEntriesBecomeNodes() throws Exception {
		String body = "{'ver':'2','type':2,'path':'/home','entries':[{'ver':'1','type':1,'path':'/home/a.txt',"
				+ "'mimeType':'text/plain','fileSize':5,'editTime':'1000'},{'type':2,'path':'/home/d','fileCount':3}]}";
		List<Node> nodes = new ListResponse(reply(body)).getSubNode();
		assertEquals(2, nodes.size());
		assertEquals("/home/a.txt", nodes.get(0).getPath());
		assertEquals(5, nodes.get(0).getFileSize());
		assertEquals("1", nodes.get(0).getVersion());
		// editTime arrives as the string 1000 and becomes a Date of 1000 milliseconds since the
		// epoch.
		assertEquals(1000L, nodes.get(0).getEditTime().getTime());
		assertEquals(3, nodes.get(1).getFileCount());
		assertFalse(new ListResponse(reply(body)).isFile());
		List<Node> linked = new LinkListResponse(reply(body)).getSubNode();
		assertEquals("text/plain", linked.get(0).getMimeType());
		assertEquals(2, linked.get(1).getType());
		// A 400 reply has no entries, and the listing then gives null rather than an empty list.
		assertNull(new ListResponse(reply("{'CODE':400}")).getSubNode());
		assertTrue(new LinkListResponse(reply("{'CODE':400}")).pathNotFound());
		// 5000000000 is above the int range, so this checks that fileSize is kept as a long
		// without truncation.
		assertEquals(5000000000L, new ListResponse(reply("{'entries':[{'fileSize':5000000000}]}")).getSubNode()
				.get(0).getFileSize());
		String file = "{'type':1,'path':'/home/a.txt','fileSize':5}";
		new ListResponse(reply(file)).print2Console();
		new LinkListResponse(reply(file)).print2Console();
	}

	@Test
	public void searchResultsAndEmptyCases() throws Exception {
		SearchResponse found = new SearchResponse(reply(
				"{'numFound':1,'entries':[{'path':'/home/a.txt','name':'a.txt','is_dir':false,'deleted':false}]}"));
		assertEquals(1, found.getNumberFound());
		SearchEntry entry = found.getSearchResult().get(0);
		assertEquals("a.txt", entry.getName());
		assertEquals(Boolean.FALSE, entry.getIs_dir());
		// An empty entries array and a missing one both give null.
		assertNull(new SearchResponse(reply("{'numFound':0,'entries':[]}")).getSearchResult());
		assertNull(new SearchResponse(reply("{'numFound':0}")).getSearchResult());
	}

	@Test
	public void preparePutRequiredChunks() throws Exception {
		PreparePutResponse ppr = new PreparePutResponse(reply(
				"{'required':[{'index':0,'url':'http://c/0'},{'index':18,'url':'http://c/18'},{'url':'x'}]}"));
		JSONArray list = ppr.getRequiredList();
		// getRequired picks by position in the array, not by the index field: position 1 holds
		// index 18, and the third element, which has no index, gives null.
		Required second = ppr.getRequired(1, list);
		assertEquals(18, second.index);
		assertEquals("http://c/18", second.url);
		assertNull(ppr.getRequired(2, list));
	}

	@Test
	public void thumbnailWithoutInfo() throws Exception {
		ThumbnailResponse plain = new ThumbnailResponse(reply("{'url':'http://c/t'}"));
		assertEquals("http://c/t", plain.getUrl());
		// Without thumbInfo the numeric fields keep their zero defaults while the url is still
		// read.
		assertEquals(0, plain.getWidth());
		assertEquals(0.0, plain.getDuration(), 0.0);
		assertEquals(150, new ThumbnailResponse(reply("{'thumbInfo':{'width':150,'height':200}}")).getWidth());
	}
}
