/*
 * Uploads a local file and reads shared links without signing requests, through a lazily created
 * shared client that sends to the configured metadata host on port 80. simpleAnonymousFsput runs
 * the upload in order: generateLocalFile2Key hashes the file chunk by chunk into URL-safe Base64
 * SHA-1 keys, anonymousPreparePut sends that description and gets back the chunks the server still
 * needs, fsAnonymousPut PUTs each of them to its given URL via putFileStream, and
 * anonymousCommitPut sends the same description again to finish. The chunk index ties the steps
 * together: chunk i starts at byte i times FILE_CHUNK_SIZE, and only the last index may be
 * shorter. fsAnonymousPut reports failures as status codes rather than exceptions.
 */
package com.briridex.sdk.client;

import android.util.Base64;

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
import org.json.JSONObject;

public class BriridexAnonymousClient extends RESTUtility {
	/**
	 * Both hosts are set from the configuration in the constructor; the requests shown all go to
	 * content_host.
	 */
	public String api_host = null;
	public String content_host = null;
	public int port = 80;
	private static BriridexAnonymousClient mClient = null;
	// version of this api
	public static final int API_VERSION = 1;

	/**
	 * 获取单例客户端
	 */
	public static BriridexAnonymousClient getInstance() {
		if (mClient != null)
			return mClient;
		mClient = new BriridexAnonymousClient();
		return mClient;
	}

	/**
	 * 创建客户端
	 */
	private BriridexAnonymousClient() {
		api_host = ServerConfigration.newInstance().ACCOUNT_SERVER_NOP;
		content_host = ServerConfigration.newInstance().META_SERVER_NOP;
	}

	/**
	 * 非登录用户分享链接下载及获得文件摘要信息接口
	 * 
	 * @param linkId
	 *            分享链接id号
	 * @return Map 服务端返回结果
	 * @throws BriridexException
	 */
	public Map anonymousLinkGet(String linkId) throws BriridexException {
		Object[] params = { "linkid", linkId };

		// Sent without a signature, so it needs no login; the server's result is cast to Map.
		return (Map) requestWithoutSign("POST", defaultProtocol, content_host, this.port, commandInfo.FS_ANONYMOUSE_LINK_GET,
				API_VERSION, params);

	}

	/**
	 * 非登录情况下 提供文件分片key
	 * 
	 * @param preput_para
	 *            上传参数
	 * @return Map 服务端返回结果
	 * @throws BriridexException
	 */
	public Map anonymousPreparePut(JSONObject preput_para, int lastIndex) throws BriridexException {
		// The JSON built by generateLocalFile2Key is posted as the body; PreparePutResponse then
		// reads from the reply the list of chunks the server still lacks.
		return (Map) requestByJSONObjectWithoutSign("POST", defaultProtocol, content_host, this.port,
				commandInfo.FS_ANONYMOUSE_PREPARE_PUT, API_VERSION, preput_para);
	}

	/**
	 * 匿名上传状态提交
	 * 
	 * @param commit_para
	 *            commit接口参数
	 * @return
	 * @throws BriridexException
	 */
	public Map anonymousCommitPut(JSONObject commit_para, int lastIndex) throws BriridexException {
		// Posts the same description as the prepare step, so the keys, name and sizes must match
		// the chunks that were uploaded.
		return (Map) requestByJSONObjectWithoutSign("POST", defaultProtocol, content_host, this.port,
				commandInfo.FS_ANONYMOUSE_COMMIT_PUT, API_VERSION, commit_para);
	}

	/**
	 * 上传文件分片
	 * 
	 * @param preputRet
	 *            需要上传的文件块信息
	 * @return 上传结果状态码
	 */

	public int fsAnonymousPut(JSONArray preputRet, String local_path, int lastIndex) {
		// -200 doubles as the code for an I/O failure, such as the file not opening.
		int retCode = -200;
		long file_size = 0;
		File f = new File(local_path);
		file_size = f.length();

		if (preputRet == null || preputRet.length() == 0) {
			// 所有块都不需要上传
			return 200;
		}

		try {
			RandomAccessFile raf = new RandomAccessFile(local_path, "r");
			for (int i = 0; i < preputRet.length(); i++) {
				JSONObject requiredKey = preputRet.getJSONObject(i);
				int index = requiredKey.getInt("index");
				// The cast to long before multiplying keeps the offset from overflowing int for
				// files larger than about 2 GB.
				long pos = (long) index * commandInfo.FILE_CHUNK_SIZE;
				raf.seek(pos);
				// Every chunk but the last is full length and the last gets the remainder: a
				// 10-byte file with chunk size 4 has indices 0 to 2, lastIndex 2, and chunk 2
				// starts at 8 and sends 10 - 8 = 2 bytes.
				int num = (index != lastIndex) ? commandInfo.FILE_CHUNK_SIZE : (int) (file_size - pos);

				StringBuilder retStr = new StringBuilder();
				String url = requiredKey.getString("url");
				// putFileStream reads from the current raf position, so the seek above must come
				// first.
				retCode = putFileStream(url, raf, num, retStr);
				// The first chunk that does not return 200 ends the loop with its code; chunks
				// listed after it are not sent.
				if(retCode!=200){
					raf.close();
					return retCode;
				}
			}
			raf.close();
		} catch (IOException ioe) {
			retCode = -200;
		} catch (Exception e) {
			// 909 covers other failures, such as a listed entry without an index or url field.
			retCode = 909;
		}
		return retCode;
	}

	/**
	 * 该函数根据本地文件生成上传用的key以及文件属性
	 * 
	 * @param local_path
	 *            本地路径
	 * @param name
	 *            文件名称
	 * @param output_commit_json
	 *            生成的key以及文件属性json格式
	 * @return 最后一个分块的索引
	 */
	public int generateLocalFile2Key(String local_path, String name, JSONObject output_commit_json) {
		// Starts at -1 so that after n chunks it equals n - 1, the index of the last chunk; an
		// empty file leaves -1 and an empty keys array.
		int keyCnt = -1;
		ArrayList<String> keys = new ArrayList<String>();
		byte[] digest = null;
		long file_size = 0;
		try {
			File f = new File(local_path);
			file_size = f.length();
			FileInputStream tmpfs = new FileInputStream(f);

			long size = file_size;
			int sizeToRead = 0;
			// A file of 8 bytes with chunk size 4 runs twice with full reads and returns 1, so its
			// last chunk is also full length.
			while (size > 0) {
				if (size < commandInfo.FILE_CHUNK_SIZE) {
					sizeToRead = (int) size;
					size = 0;
				} else {
					sizeToRead = commandInfo.FILE_CHUNK_SIZE;
					size -= commandInfo.FILE_CHUNK_SIZE;
				}
				digest = SHA1(tmpfs, sizeToRead);
				keyCnt += 1;
				// URL_SAFE uses the URL-safe Base64 alphabet and NO_WRAP keeps the key on one line
				// without a newline.
				String tmpkey = Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_WRAP);
				// Keys are added in read order, so keys[i] is the digest of chunk i, the same
				// index the server sends back.
				keys.add(tmpkey);
			}
			JSONArray array = new JSONArray(keys);
			output_commit_json.put("keys", array);
			output_commit_json.put("name", name);
			output_commit_json.put("fileSize", file_size);
			output_commit_json.put("chunkSize", commandInfo.FILE_CHUNK_SIZE);
			tmpfs.close();
		} catch (Exception ex) {
			// A failure part way leaves output_commit partly filled and still returns the number
			// of keys made so far minus one.
			ex.printStackTrace();
		}

		return keyCnt;
	}

	/**
	 * 简单匿名上传
	 * 
	 * @param local_path
	 *            本地路径
	 * @param name
	 *            存储名称
	 * @return Map 上传结果，失败时可能为null
	 */
	public Map simpleAnonymousFsput(String local_path, String name) {

		int lastIndex = 0;
		Map map_fsput = null;
		Map map_fscommitput;
		Map map_fspreput;
		PreparePutResponse ppr = null;

		try {

			// 生成本地文件摘要信息
			JSONObject output_commit = new JSONObject();
			// lastIndex is -1 for an empty file or one that could not be opened.
			lastIndex = generateLocalFile2Key(local_path, name, output_commit);

			// 预上传，获取需要上传的分块
			map_fspreput = anonymousPreparePut(output_commit, lastIndex);

			ppr = new PreparePutResponse(map_fspreput);
			// A 409 reply is let through like a success, so its required list is still uploaded;
			// any other failure returns the server's map unchanged.
			if (!ppr.isSuccess() && ppr.getCode() != 409) {
				return map_fspreput;
			}

			JSONArray jarry = ppr.getRequiredList();
			// 上传文件分块
			int response = fsAnonymousPut(jarry, local_path, lastIndex);
			if (response != 200) {
				// The failure code goes under CODE with a fixed message under RESULT, and the
				// commit step is skipped.
				map_fsput = new HashMap();
				map_fsput.put("CODE", response);
				map_fsput.put("RESULT", "传输文件失败！");
				return map_fsput;
			}

			// 提交上传
			map_fscommitput = anonymousCommitPut(output_commit, lastIndex);

			map_fsput = map_fscommitput;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		if (map_fsput != null) {
			return map_fsput;
		} else {
			return null;
		}

	}

	private int putFileStream(String urlStr, RandomAccessFile raf, int trans_num, StringBuilder sOutputJson)
			throws Exception {
		return putFileStream(urlStr, raf, trans_num, sOutputJson, null, null);
	}

	/**
	 * 支持分片传输的putFileStream
	 * 
	 * @param urlStr
	 *            上传地址
	 * @param raf
	 *            上传文件的IO流
	 * @param trans_num
	 *            传输大小
	 * @param sOutputJson
	 *            返回的json
	 * @param upListener
	 *            upProgressListener 异步监听
	 * @param task
	 *            终止传输
	 * @return
	 * @throws Exception
	 */
	public int putFileStream(String urlStr, RandomAccessFile raf, final int trans_num, StringBuilder sOutputJson,
			BririDexCallback upListener, BririDexTask task) throws Exception {
		// -200 remains only when the URL does not open an HttpURLConnection, in which case nothing
		// is sent.
		int status_code = -200;
		HttpURLConnection conn = null;

		URL url = new URL(urlStr);
		URLConnection urlConn = url.openConnection();
		if (urlConn instanceof HttpURLConnection) {
			conn = (HttpURLConnection) urlConn;

			try {
				conn.setRequestMethod("PUT");
				conn.setRequestProperty("Content-type", "application/octet-stream");
				conn.setRequestProperty("Expect", "");
				conn.setDoOutput(true);
				// Content-Length is fixed at trans_num, so the loop below either writes exactly
				// that many bytes or aborts the request.
				conn.setRequestProperty("Content-Length", String.valueOf(trans_num));
				conn.setConnectTimeout(commandInfo.HTTP_CONNECT_TIMEOUT);
				conn.setReadTimeout(commandInfo.HTTP_READ_TIMEOUT);
				conn.connect();
				OutputStream os = conn.getOutputStream();

				int curPos = trans_num;
				byte[] b;
				int n = 0, m = 0;
				int total_uploaded = 0;

				// Sends in pieces of at most HTTP_PUT_CHUNK_SIZE and checks for cancellation
				// before each one: trans_num 10 with a piece size of 4 writes 4, 4, then 2 bytes.
				while (curPos > 0) {
					if (task != null) {
						if (task.isCancelled()) {
							os.close();
							conn.disconnect();
							// 800 reports cancellation through the BririDexTask.
							return 800;
						}
					}
					m = curPos < commandInfo.HTTP_PUT_CHUNK_SIZE ? curPos : commandInfo.HTTP_PUT_CHUNK_SIZE;
					b = new byte[m];
					// A short read, end of file included, means the file is shorter than trans_num.
					if ((n = raf.read(b)) != m) {
						os.close();
						conn.disconnect();
						return 901;
					}
					os.write(b, 0, m);
					os.flush();
					curPos -= m;
					total_uploaded += m;
					// Adds the listener's base progress to the bytes sent in this call, so the
					// reported total can continue across calls when the base holds the bytes
					// already sent.
					if (upListener != null)
						upListener.onTransferred(total_uploaded + upListener.getBaseProgress());

				}
				os.close();
				// The response code is read only after every byte is written and the stream is
				// closed.
				status_code = conn.getResponseCode();

			} catch (Exception ex) {
				// 909 covers any failure while building or sending the request, including timeouts
				// and a failed response read.
				status_code = 909;
			}

		}
		// The early 800 and 901 returns skip this, so only the normal and exception paths append
		// the code to sOutputJson.
		String sTmp = "{\"retCode\" : " + status_code + "}";
		sOutputJson.append(sTmp);
		return status_code;
	}

	/**
	 * 计算指定大小文件的SHA1值
	 * 
	 * @param fs
	 *            FileInputStream
	 * @param size
	 *            需要计算文件的size
	 * @return 文件的SHA1值
	 */
	private byte[] SHA1(FileInputStream fs, int size) throws Exception {
		// 按10KB分块读取
		// Reads exactly size bytes in 10 KB pieces, leaving the stream at the next chunk boundary.
		// A short read stops early, and the digest then covers only the bytes read.
		MessageDigest digest = MessageDigest.getInstance("SHA1");
		int n = -1;
		int m = -1;
		while (size > 0) {
			m = size < commandInfo.SHA1_CHUNK_SIZE ? size : commandInfo.SHA1_CHUNK_SIZE;
			byte[] b = new byte[m];
			if ((n = fs.read(b)) == -1)
				break;
			if (n != m)
				break;
			digest.update(b, 0, n);
			size = size - n;
		}

		// Returns the 20-byte SHA-1 digest of the bytes consumed.
		return digest.digest();
	}

}
