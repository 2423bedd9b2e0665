/*
 * Holds shared constants for the SDK: request paths for file-system, link, search, anonymous,
 * account and OAuth calls, thumbnail parameters, and sizes, timeouts and other fixed values. The
 * response classes take their command names from these paths, for example ListResponse reports
 * FS_LIST.
 */
package com.briridex.sdk.command;

public class commandInfo {

	/*
	 * 普通文件系统调用 
	 */
	public static final String FS_GET = "/2/get";
	public static final String FS_LIST = "/2/list";
	public static final String FS_THUMBNAIL = "/2/thumbnail";
	/**
	 * The thumbnail type parameters are strings, so the hex-style ones are kept as text exactly as
	 * written and not parsed to numbers.
	 */
	public static final String FS_THUMBNAIL_PARA_IMAGE_w800_h600 = "0";
	public static final String FS_THUMBNAIL_PARA_IMAGE_w128_h128 = "1";
	public static final String FS_THUMBNAIL_PARA_AUDIO = "0x10000";
	public static final String FS_THUMBNAIL_PARA_VIDEO = "0x20000";
	public static final String FS_THUMBNAIL_PARA_VIDEO_TRANSMP4 = "0x20001";	// 转码
	/**
	 * The operation-type flags are ints, unlike the type parameters above.
	 */
	public static final int FS_THUMBNAIL_PARA_OPTYPE_ASYNC = 1;
	public static final int FS_THUMBNAIL_PARA_OPTYPE_CHECKONLY = 2;
	
	public static final String FS_PREPARE_PUT = "/2/prepare_put";
	public static final String FS_COMMIT_PUT = "/2/commit_put";
	public static final String FS_PUT = "/2/put";
	
	public static final String FS_MKDIR = "/2/mkdir";
	public static final String FS_DELETE = "/2/delete";
	public static final String FS_UNDELETE = "/2/undelete";
	
	public static final String FS_COPY = "/2/copy";
	public static final String FS_MOVE = "/2/move";
	public static final String FS_RENAME = "/2/rename";
	
	public static final String FS_PURGE = "/2/purge";
	public static final String FS_INFO = "/2/info";
	
	/*
	 *  外链调用
	 */
	public static final String LINK_CREATE = "/link/create";
	public static final String LINK_SAVE = "/link/save";
	public static final String LINK_LIST = "/link/list";
	public static final String LINK_GET = "/link/get";
	public static final String LINK_RENEW = "/link/renew";
	public static final String LINK_DELETE = "/link/delete";
	
	/*
	 * 文件搜索
	 */
	public static final String FS_SEARCH = "/2/search";
	
	/*
	 * 匿名的文件系统调用
	 */
	public static final String FS_ANONYMOUSE_LINK_GET = "/anonymous/link_get";
	public static final String FS_ANONYMOUSE_PREPARE_PUT = "/anonymous/prepare_put";
	public static final String FS_ANONYMOUSE_COMMIT_PUT = "/anonymous/commit_put";
	
	/*
	 * 账号调用
	 */
	public static final String ACCOUNT_PING = "/api/1/ping";
	
	/*
	 *  OA相关调用
	 */
	public static final String OA_QUICK_TOKEN = "/oauth/quick_token";
	public static final String OA_REQUEST_TOKEN = "/oauth/request_token";
	public static final String OA_AUTHORIZE = "/oauth/authorize";
	public static final String OA_ACCESS_TOKEN = "/oauth/access_token";
	public static final String OA_EXCHANGE_HURRAY_TOKEN = "/oauth/exchange_hurray_token";
	
	//HOME路径
	public static final String FS_HOME_DIR = "/home";
	
	//文件分块大小 
	public static final int FILE_CHUNK_SIZE = 1024 * 1024 * 4;
	
	//计算sha1块大小 
	public static final int SHA1_CHUNK_SIZE = 1024 * 10; 
	
	//put块大小 
	public static final int HTTP_PUT_CHUNK_SIZE = 1024 * 1;  
	
	public static final int IMAGE_MAX_SIZE = 800; 
	
	//链接超时时间 单位ms
	public static final int HTTP_CONNECT_TIMEOUT = 4500;
	/**
	 * The read timeout of 20000 ms is 20 seconds, set beside the 4.5-second connect timeout above.
	 */
	public static final int HTTP_READ_TIMEOUT = 20000;
	
	//log前缀
	public static final String LOG_TAG = "briridex";
	
	//user agent
	public static final String USER_AGENT = "User-Agent";
	
	//下载的临时文件的后缀
	public static final String DOWNLOADING_FILE_SUFFIX = "ead";
	
	//bmp转jpg的压缩比率
	public static final int BMP_TO_JPG_QUALITY = 75;
	
	public static final int TASK_FINISHED_TO_SAVE = 10;
	
	// 通知id
	public static final int NOTIFICATION_ID = 16267;
}
