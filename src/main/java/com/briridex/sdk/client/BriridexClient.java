/*
 * Wraps a remote file store's command API: most methods pack alternating key/value pairs into an
 * Object array and post them through the inherited request helper to the content host, while
 * fsPing goes to the account host. An upload runs in three steps. generateLocalFile2Key hashes the
 * local file in FILE_CHUNK_SIZE pieces into a JSON body of Base64 SHA-1 keys, and fsPreparePut
 * sends that body and gets back the chunks the server asks for. fsPut then streams each of those
 * chunks by HTTP PUT to its own url through putFileStream, and fsCommitPut sends the same body
 * again. simpleFsput chains these steps. The client is a lazily created shared instance, built
 * only once an access token with both token and secret is present.
 */
package com.briridex.sdk.client;

import android.util.Base64;

import com.briridex.sdk.auth.Auth;
import com.briridex.sdk.command.PreparePutResponse;
import com.briridex.sdk.command.commandInfo;
import com.briridex.sdk.utils.ServerConfigration;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BriridexClient extends RESTUtility {
	/**
	 * Host used only by fsPing; every other request goes to content_host.
	 */
	public String api_host = null;
	public String content_host = null;
	/**
	 * Port passed to every request call, whatever defaultProtocol is.
	 */
	public int port = 80;
	/**
	 * Once set, it is never cleared in this class, so later token changes still return the same
	 * client.
	 */
	private static BriridexClient mClient = null;
	public static final int API_VERSION = 1;
	/**
	 * Returns the cached client, or builds one only when Auth holds an access token whose token
	 * and secret are both non-null; otherwise it returns null, so callers must check for null
	 * before use.
	 */
	public static BriridexClient getInstance(){
		if(mClient!=null){
			return mClient;
		}
		if (Auth.getAccessToken() != null
				&& Auth.getAccessToken().getToken() != null
				&& Auth.getAccessToken().getSecret() != null) {
			mClient = new BriridexClient();
			return mClient;
		}
		return null;
	}
	/**
	 * Sets the inherited CONNECTION_TIMEOUT field; putFileStream does not read it and takes its
	 * timeouts from commandInfo.
	 */
	public void setConntectionTimeOut(int timeout){
		this.CONNECTION_TIMEOUT = timeout;
	}
	
	public void setSoTimeOut(int timeout){
		this.SO_TIMEOUT = timeout;
	}

	/**
	 * Private so that instances come only from getInstance; each host is read from its own new
	 * ServerConfigration.
	 */
	private BriridexClient() {
		api_host = ServerConfigration.newInstance().ACCOUNT_SERVER_NOP;
		content_host = ServerConfigration.newInstance().META_SERVER_NOP;
	}

	/**
	 * Asks for one page of at most 1000 entries from skip 0, with list=1 and showType=3 fixed; no
	 * further pages are requested here.
	 */
	public Map listCurrentNode(String path) throws BriridexException {
		Object[] params = new Object[] { "path", path, "list", 1, "showType",
				3, "limit", 1000, "skip", 0 };
		return (Map) request("POST", defaultProtocol, content_host, port,
				commandInfo.FS_LIST, API_VERSION, params);
	}
	/**
	 * A null baseVersion falls back to the one-argument form; otherwise the same parameters are
	 * sent with an added base entry.
	 */
	public Map listCurrentNode(String path,String baseVersion) throws BriridexException {
		if(baseVersion==null){
			return listCurrentNode(path);
		}
		Object[] params = new Object[] { "path", path, "base", baseVersion,"list", 1, "showType",
				3, "limit", 1000, "skip", 0 };
		return (Map) request("POST", defaultProtocol, content_host, port,
				commandInfo.FS_LIST, API_VERSION, params);
	}

	/**
	 * Sends FS_INFO with no parameters to the content host, not to api_host.
	 */
	public Map accountInfo() throws BriridexException {
		Object[] params = new Object[] {};
		return (Map) request("POST", defaultProtocol, content_host, port,
				commandInfo.FS_INFO, API_VERSION, params);
	}

	public Map fsCopy(String from_path, String to_path) throws BriridexException {
		Object[] params = new Object[] { "from", from_path, "to", to_path };

		return (Map) request("POST", defaultProtocol, content_host, port,
				commandInfo.FS_COPY, API_VERSION, params);
	}

	/***
	 * 创建文件夹
	 * @param path
	 *            创建在服务器上文件夹的路径
	 * @return 创建成功文件夹的信息，或者返回失败码作为参数
	 * @throws BriridexException
	 */
	public Map fsCreateFolder(String path,Long editTime) throws BriridexException {
		// editTime is sent as a string, so a null editTime throws NullPointerException before any
		// request is made; parents=1 is always sent.
		Object[] params = new Object[] { "path", path,"editTime",editTime.toString(),"parents",1 };
		return (Map) request("POST", defaultProtocol, content_host, port,
				commandInfo.FS_MKDIR, API_VERSION, params);
	}

	/***
	 * 删除文件
	 * 
	 * @param paths
	 *            删除在服务器上的文件路径
	 * @return 删除成功的文件信息，或者返回失败码作为参数
	 * @throws BriridexException
	 */
	public Map fsDelete(String paths) throws BriridexException {
		// paths goes out as one string, so joining several paths is left to the caller.
		Object[] params = new Object[] { "paths", paths };
		return (Map) request("POST", defaultProtocol, content_host, port,
				commandInfo.FS_DELETE, API_VERSION, params);
	}

	/***
	 * 重命名
	 * @param srcPath
	 *            被重命名的文件路径
	 * @param descPath
	 *            重命名后文件路径
	 * @return 重命名完成后文件夹信息，或者返回失败码作为参数
	 * @throws BriridexException
	 */
	public Map fsRename(String srcPath,String descPath) throws BriridexException {
		Object[] params = new Object[] { "from", srcPath, "to", descPath };
		return (Map) request("POST", defaultProtocol, content_host, port,
				commandInfo.FS_RENAME, API_VERSION, params);
	}

	/***
	 * 移动文件
	 * @param from_path
	 *            移动文件源路径
	 * @param to_path
	 *            移到的目标位置
	 * @return 移动成功后文件信息，或者返回失败码作为参数
	 * @throws BriridexException
	 */
	public Map fsMove(String from_path, String to_path)
			throws BriridexException {
		Object[] params = new Object[] { "from", from_path, "to", to_path };
		return (Map) request("POST", defaultProtocol, content_host, port,
				commandInfo.FS_MOVE, API_VERSION, params);
	}

	/***
	 * 获取服务器上文件内容，或下载连接获取
	 * @param path
	 *            文件在服务器上的路径
	 * @return 文件对应下载链接地址，或者返回失败码作为参数
	 * @throws BriridexException
	 */
	public Map fsGet(String path)
			throws BriridexException {
		// key is always sent as 0.
		Object[] params = new Object[] { "path", path, "key",0 ,};
		return (Map) request("POST", defaultProtocol, content_host, port,
				commandInfo.FS_GET, API_VERSION, params);
	}
	/***
	 * 获取缩略图
	 * @param path 获取的缩略图的文件路径
	 * @param aimType 获取文件的类型
	 * @param operateType 可选：1 为异步获取，2 为仅检查
	 * @throws BriridexException
	 */
	public Map fsThumbnail(String path,String aimType,int... operateType)
			throws BriridexException {
		// Only the first operateType value counts: 1 sets async, 2 sets checkOnly, and any other
		// value or none leaves both false, so the two flags are never both true.
		boolean async = false;
		boolean checkonly = false;
		if(operateType.length>0){
			if(operateType[0]==1){
				async = true;
			}else if(operateType[0]==2){
				checkonly = true;
			}
		}
		Object[] params = new Object[] { "path", path, "aimType", aimType,"async",async,"checkOnly",checkonly };
		return (Map) request("POST", defaultProtocol, content_host, port,
				commandInfo.FS_THUMBNAIL, API_VERSION, params);
	}

	/***
	 * 准备上传
	 * @param jObject
	 *            fsput上传文件信息相关参数
	 * @param lastIndex
	 *            最后一个分块的索引
	 * @return 预上传后所需要的列表信息，或者返回失败码作为参数
	 * @throws BriridexException
	 */
	public Map fsPreparePut(JSONObject jObject,int lastIndex)
			throws BriridexException {
		// The body is jObject as given, normally the keys, path, fileSize and chunkSize object
		// filled by generateLocalFile2Key.
		return (Map) requestByJSONObject("POST", defaultProtocol, content_host,
				port, commandInfo.FS_PREPARE_PUT, API_VERSION, jObject);
	}

	/***
	 * 上传完成
	 * 
	 * @param jObject
	 *            fsput上传文件信息相关参数(与预上传一致)
	 * @param lastIndex
	 *            最后一个分块的索引
	 * @return 上传完成所需要返回的列表信息，或者返回失败码作为参数
	 * @throws BriridexException
	 */
	public Map fsCommitPut(JSONObject jObject,int lastIndex)
			throws BriridexException {
		// simpleFsput passes the same object here that it sent to fsPreparePut, once every
		// required chunk has returned 200.
		return (Map) requestByJSONObject("POST", defaultProtocol, content_host,
				port, commandInfo.FS_COMMIT_PUT, API_VERSION, jObject);
	}

	/***
	 * 文件上传
	 * 
	 * @param preparePutReturn
	 *            获取的所需要的文件列表信息
	 * @param localFilePath
	 *            本地文件路径（上传文件源路径）
	 * @param lastIndex
	 *            最后一个分块的索引
	 * @return 上传成功或失败的返回码
	 */
	public int fsPut(JSONArray preparePutReturn, String localFilePath,int lastIndex) {
		File file = new File(localFilePath);
		long fileSize = file.length();
		// -200 remains the result only if an IOException occurs; otherwise each chunk's code
		// overwrites it.
		int responseCode = -200;
		// A null or empty required list is treated as nothing to send and reported as 200 without
		// opening the file.
		if (preparePutReturn == null || preparePutReturn.length() == 0) {
			return 200;
		}
		try {
			RandomAccessFile raf = new RandomAccessFile(localFilePath, "r");
			
			for (int i = 0; i < preparePutReturn.length(); i++) {
				JSONObject requiredKey = preparePutReturn.getJSONObject(i);
				int index = requiredKey.getInt("index");
				// Turns the chunk index into a byte offset in long arithmetic, so offsets past the
				// int range stay correct; index 3 starts at 3 * FILE_CHUNK_SIZE.
				long baseIndex = (long) index * commandInfo.FILE_CHUNK_SIZE;
				raf.seek(baseIndex);
				// Every chunk but the last is full size, and the last takes the remainder: a file
				// of 2.5 chunks with lastIndex 2 sends half a chunk at index 2.
				int uploadSize = index != lastIndex ? commandInfo.FILE_CHUNK_SIZE
						: (int) (fileSize - baseIndex);
				StringBuilder retStr = new StringBuilder();
				String url = requiredKey.getString("url");
				responseCode = putFileStream(url, raf, uploadSize, retStr);
				// Stops at the first chunk that does not return 200 and returns its code; the
				// chunks after it are not sent.
				if(responseCode!=200){
					break;
				}
			}
			raf.close();
		} catch (IOException e) {
			responseCode = -200;
		} catch (Exception e) {
			// Exceptions that are not IOException, such as a JSONException from a missing index or
			// url, become 909.
			responseCode = 909;
		}
		return responseCode;
	}

	/***
	 * 生成fsput文件上传参数
	 * 
	 * @param localFilePath
	 *            本地上传文件源地址
	 * @param remotPath
	 *            远程上传路径
	 * @param outJson
	 *            输出json对象
	 * @return 最后一个分块的索引
	 */
	public int generateLocalFile2Key(String localFilePath, String remotPath,
			JSONObject outJson) {
		// Starts at -1, so an empty or unreadable file returns -1 with no keys added.
		int lastIndex = -1;
		ArrayList<String> keys = new ArrayList<String>();
		long fileSize = 0L;
		try {
			File f = new File(localFilePath);
			fileSize = f.length();
			FileInputStream stream = new FileInputStream(f);
			long remainSize = fileSize;
			// Splits the file into full chunks plus one final partial chunk: 2.5 chunks gives
			// reads of C, C and C/2 with lastIndex 2, and an exact multiple adds no empty trailing
			// chunk.
			while (remainSize > 0) {
				byte[] chunkDigest = null;
				int toReadSize = 0;
				if (remainSize < commandInfo.FILE_CHUNK_SIZE) {
					toReadSize = (int) remainSize;
					remainSize = 0;
				} else {
					toReadSize = commandInfo.FILE_CHUNK_SIZE;
					remainSize -= commandInfo.FILE_CHUNK_SIZE;
				}
				// The single stream is read in order, so each SHA1 call continues where the
				// previous chunk ended.
				chunkDigest = SHA1(stream, toReadSize);
				lastIndex++;
				// URL-safe Base64 without line wrapping keeps each key on one line, free of '+'
				// and '/'.
				String chunkDigestBase64 = Base64.encodeToString(chunkDigest,
						Base64.URL_SAFE | Base64.NO_WRAP);
				keys.add(chunkDigestBase64);
			}
			JSONArray jsonKeys = new JSONArray(keys);
			outJson.put("keys", jsonKeys);
			outJson.put("path", remotPath);
			outJson.put("fileSize", fileSize);
			outJson.put("chunkSize", commandInfo.FILE_CHUNK_SIZE);
			stream.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return lastIndex;
	}

	/***
	 * fsput一键上传
	 * @param localPath
	 * @param remotPath
	 */
	public Map simpleFsput(String localPath, String remotPath) {
		Map map = null;
		try {
			JSONObject localKeys = new JSONObject();
			int lastIndex = generateLocalFile2Key(localPath, remotPath,
					localKeys);
			Map map_fspreput = fsPreparePut(localKeys,lastIndex);
			PreparePutResponse ppr = new PreparePutResponse(map_fspreput);
			// A failed prepare returns the server's map unchanged, so callers get the same shape
			// fsPreparePut returns.
			if (!ppr.isSuccess()) {
				return map_fspreput;
			}
			JSONArray jarry = ppr.getRequiredList();
			int response = fsPut(jarry, localPath,lastIndex);
			if(response!=200){
				// A failed transfer is reported as a map whose CODE is the fsPut code (-200, 800,
				// 901, 909 or an HTTP status) and whose RESULT is a fixed message.
				map = new HashMap();
				map.put("CODE",response);
				map.put("RESULT", "传输文件失败！");
				return map;
			}
			// Commits with localKeys, the same body that was sent to prepare.
			return fsCommitPut(localKeys,lastIndex);
		} catch (Exception e) {
			// Any exception, including a BriridexException from prepare or commit, is printed and
			// null is returned.
			e.printStackTrace();
		}
		if (map != null) {
			return map;
		}
		return null;
	}
	
	public Map fsPing() throws BriridexException { 
		// Sent with null parameters to api_host; this is the only call that targets the account
		// host.
		Object[] params = null;
		return (Map) request("POST", defaultProtocol, api_host, port,
				commandInfo.ACCOUNT_PING, API_VERSION, params);
	}

	/**
	 * Stamps editTime with the device clock in milliseconds, replacing any existing editTime.
	 */
	public void putCurrenntEditTime(JSONObject jsObject) {
		try {
			jsObject.put("editTime", System.currentTimeMillis());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shorthand for the full form with no progress callback and no cancellable task.
	 */
	private int putFileStream(String urlStr, RandomAccessFile raf,
			int uploadSize, StringBuilder jsonOutput) throws Exception{
		return putFileStream(urlStr, raf,
				uploadSize, jsonOutput, null, null);
	}
	/***
	 * 生成http流传输到服务器上
	 * @param urlStr 上传url路径（由prepare_put返回数据获得）
	 * @param raf 文件流
	 * @param uploadSize
	 * @param jsonOutput
	 */
	public int putFileStream(String urlStr, RandomAccessFile raf,
			int uploadSize, StringBuilder jsonOutput,BririDexCallback upListener,BririDexTask task) throws Exception {
		// Stays -200 when the URL opens a non-HTTP connection; then nothing is sent, but retCode
		// is still appended.
		int statusCode = -200;
		HttpURLConnection conn = null;
		URL url = new URL(urlStr);
		URLConnection urlConn = url.openConnection();
		if (urlConn instanceof HttpURLConnection) {
			conn = (HttpURLConnection) urlConn;
			try {
				conn.setRequestMethod("PUT");
				conn.setRequestProperty("Content-type",
						"application/octet-stream");
				conn.setRequestProperty("Expect", "");
				conn.setDoOutput(true);
				// The length is declared up front, so exactly uploadSize bytes must be written
				// before the response is read.
				conn.setRequestProperty("Content-Length", String.valueOf(uploadSize));
				conn.setConnectTimeout(commandInfo.HTTP_CONNECT_TIMEOUT);
				conn.setReadTimeout(commandInfo.HTTP_READ_TIMEOUT);
				conn.connect();
				// 流传输
				OutputStream os = conn.getOutputStream();
				int lenSent = 0;
				while (uploadSize > 0) {
					// Cancellation is checked before each piece, so it takes effect within one
					// HTTP_PUT_CHUNK_SIZE write and returns 800 without a server status.
					if(task!=null && task.isCancelled()){
						os.close();
						conn.disconnect();
						return 800;
					}
					// Writes pieces of at most HTTP_PUT_CHUNK_SIZE, which bounds the buffer and
					// sets how often progress is reported.
					int numToUpload = uploadSize < commandInfo.HTTP_PUT_CHUNK_SIZE ? uploadSize
							: commandInfo.HTTP_PUT_CHUNK_SIZE;
					byte[] b = new byte[numToUpload];
					int n = 0;
					// A short read, end of file included, means the file is shorter than the chunk.
					if ((n = raf.read(b)) == numToUpload) {
						os.write(b, 0, numToUpload);
						os.flush();
						uploadSize -= numToUpload;
						lenSent+=numToUpload;
						if (upListener != null) {
							// Adds the base progress that fsPut sets to the bytes sent in this
							// chunk, giving a position in the whole file.
							upListener.onTransferred(lenSent+upListener.getBaseProgress());
						}
					} else {
						//上传错误
						os.close();
						// Returns 901 without reading any response and skips the retCode text
						// below.
						conn.disconnect();
						return 901;
					}
				}
				os.close();
				// Reading the response code completes the request; fsPut treats only 200 as
				// success.
				statusCode = conn.getResponseCode();
			} catch (Exception e) {
				// Any failure while connecting, writing or reading the status becomes 909.
				statusCode = 909;
			}
		}
		// jsonOutput receives only this retCode object; the 800 and 901 early returns append
		// nothing.
		String result = "{\"retCode\" : " + statusCode + "}";
		jsonOutput.append(result);
		return statusCode;
	}

	/***
	 * 生成SHA1验证码
	 * @param stream
	 * @param toReadSize
	 * @throws Exception
	 */
	private byte[] SHA1(FileInputStream stream, int toReadSize)
			throws Exception {
		// Hashes toReadSize bytes from the stream's current position in SHA1_CHUNK_SIZE pieces,
		// leaving the stream just past them; a short read stops the loop, and the digest then
		// covers only the full pieces read before it.
		MessageDigest sha = MessageDigest.getInstance("SHA1");
		int n = -1;
		while (toReadSize > 0) {
			int numToRead = toReadSize < commandInfo.SHA1_CHUNK_SIZE ? toReadSize
					: commandInfo.SHA1_CHUNK_SIZE;
			byte[] b = new byte[numToRead];
			if ((n = stream.read(b)) == numToRead) {
				sha.update(b, 0, n);
				toReadSize -= n;
			} else {
				break;
			}
		}
		return sha.digest();
	}
	/***
	 * 文件上传
	 * 
	 * @param preparePutReturn
	 *            获取的所需要的文件列表信息
	 * @param localFilePath
	 *            本地文件路径（上传文件源路径）
	 * @param lastIndex
	 *            最后一个分块的索引
	 * @return 上传成功或失败的返回码
	 */
	public int fsPut(JSONArray preparePutReturn, String localFilePath,
			int lastIndex, BririDexTask task, BririDexCallback pl) {
		// Same chunk loop as the three-argument fsPut, with the task and callback passed through
		// to putFileStream.
		File file = new File(localFilePath);
		long fileSize = file.length();
		int responseCode = -200;
		if (preparePutReturn == null || preparePutReturn.length() == 0) {
			return 200;
		}
		try {
			RandomAccessFile raf = new RandomAccessFile(localFilePath, "r");
			for (int i = 0; i < preparePutReturn.length(); i++) {
				JSONObject requiredKey = preparePutReturn.getJSONObject(i);
				int index = requiredKey.getInt("index");
				long baseIndex = (long) index * commandInfo.FILE_CHUNK_SIZE;
				raf.seek(baseIndex);
				if (pl != null) {
					// Sets the base to this chunk's byte offset before sending, so reported
					// progress counts from where the chunk starts in the file.
					pl.setBaseProgress(baseIndex);
				}
				int uploadSize = index != lastIndex ? commandInfo.FILE_CHUNK_SIZE
						: (int) (fileSize - baseIndex);
				StringBuilder retStr = new StringBuilder();
				String url = requiredKey.getString("url");
				responseCode = putFileStream(url, raf, uploadSize, retStr,
						pl, task);
				// A cancelled task ends the loop here with 800.
				if(responseCode!=200){
					break;
				}
			}
		raf.close();
		} catch (IOException e) {
			responseCode = -200;
		} catch (Exception e) {
			responseCode = 909;
		}
		return responseCode;
	}

	/***
	 * fsput一键上传
	 * @param localPath
	 * @param remotPath
	 */
	public Map simpleFsput(String localPath, String remotPath, BririDexTask task, BririDexCallback pl) {
		// Same flow as the two-argument simpleFsput; a cancel shows up as CODE 800 in the returned
		// map.
		Map map = null;
		try {
			JSONObject localKeys = new JSONObject();
			int lastIndex = generateLocalFile2Key(localPath, remotPath,
					localKeys);
			Map map_fspreput = fsPreparePut(localKeys,lastIndex);
			PreparePutResponse ppr = new PreparePutResponse(map_fspreput);
			if (!ppr.isSuccess()) {
				return map_fspreput;
			}
			JSONArray jarry = ppr.getRequiredList();
			int response = fsPut(jarry, localPath, lastIndex, task, pl);
			if(response!=200){
				map = new HashMap();
				map.put("CODE",response);
				map.put("RESULT", "传输文件失败！");
				return map;
			}
			return fsCommitPut(localKeys,lastIndex);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (map != null) {
			return map;
		}
		return null;
	}
	/***
	 * 链接创建
	 * @param path 创建链接路径
	 * @return 创建成功获取链接信息，或失败码
	 * @throws BriridexException
	 */
	public Map linkCreate(String path) throws BriridexException {
		// Link commands are posted to the content host like the file commands.
		Object[] params = new Object[] { "path", path };
		return (Map) request("POST", defaultProtocol, content_host, port,
				commandInfo.LINK_CREATE, API_VERSION, params);
	}
	/***
	 * 链接生成
	 * @param linkId 创建链接id
	 * @param toPath 生成文件路径
	 * @return 创建成功信息，或失败码
	 * @throws BriridexException
	 */
	public Map linkSave(String linkId,String toPath) throws BriridexException {
		Object[] params = new Object[] { "linkid", linkId,"to",toPath};
		return (Map) request("POST", defaultProtocol, content_host, port,
				commandInfo.LINK_SAVE, API_VERSION, params);
	}
	/***
	 * 获取链接信息
	 * @param linkId 链接id
	 * @return 获取成功链接信息，或失败码
	 * @throws BriridexException
	 */
	public Map linkGet(String linkId) throws BriridexException {
		// listContent is always sent as true.
		Object[] params = new Object[] { "linkid", linkId,"listContent",true };
		return (Map) request("POST", defaultProtocol, content_host, port,
				commandInfo.LINK_GET, API_VERSION, params);
	}
	/***
	 * 链接重复生成
	 * @param linkId 链接id
	 * @return 生成成功链接信息，或失败码
	 * @throws BriridexException
	 */
	public Map linkReNew(String linkId) throws BriridexException {
		Object[] params = new Object[] { "linkid", linkId };
		return (Map) request("POST", defaultProtocol, content_host, port,
				commandInfo.LINK_RENEW, API_VERSION, params);
	}
	
	/***
	 * 链接列表
	 * @param linkId 链接id
	 * @return 链接列表成功列表信息，或失败码
	 * @throws BriridexException
	 */
	public Map linkList(String linkId) throws BriridexException {
		Object[] params = new Object[] { "linkid", linkId };
		return (Map) request("POST", defaultProtocol, content_host, port,
				commandInfo.LINK_LIST, API_VERSION, params);
	}
	/***
	 * 删除链接
	 * @param linkId 链接id
	 * @return 删除成功链接信息，或失败码
	 * @throws BriridexException
	 */
	public Map linkDelete(String linkId) throws BriridexException {
		Object[] params = new Object[] { "linkid", linkId };
		return (Map) request("POST", defaultProtocol, content_host, port,
				commandInfo.LINK_DELETE, API_VERSION, params);
	}
	

	/***
	 * 搜索 
	 * @param query 搜索查询词关键字
	 * @param limit 发回结果的最大数目（为空或负数时不传）
	 * @throws BriridexException
	 */
	public Map  fsSearch(String query,Integer limit) throws BriridexException{
			// A null or negative limit leaves the limit entry out entirely; a limit of 0 is still
			// sent.
			if(limit!=null && limit>=0){
				Object[] params = new Object[] { "query",query, "limit", limit};
				return (Map) request("POST", defaultProtocol, content_host, port,
						commandInfo.FS_SEARCH, API_VERSION, params);
			}else{
				Object[] params = new Object[] { "query",query};
				return (Map) request("POST", defaultProtocol, content_host, port,
						commandInfo.FS_SEARCH, API_VERSION, params);
			}
			
	}
}
