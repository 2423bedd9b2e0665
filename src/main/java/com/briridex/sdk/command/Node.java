/*
 * Mutable bean with one getter and setter per field. print2console writes all seven fields on one
 * indented line, labels type 2 as a directory and any other value as a file, and prints unset
 * references as null.
 */
package com.briridex.sdk.command;

import java.util.Date;

/**
 * 目录列表中的一个条目(文件或目录),由 ListResponse 和 LinkListResponse 生成.
 *
 */
public class Node {

	private Date editTime;

	private int fileCount;

	/**
	 * A long, so sizes beyond int range are kept whole.
	 */
	private long fileSize;

	private String mimeType;

	private String path;

	private int type;

	private String version;

	public Date getEditTime() {
		return editTime;
	}

	public void setEditTime(Date editTime) {
		this.editTime = editTime;
	}

	public int getFileCount() {
		return fileCount;
	}

	public void setFileCount(int fileCount) {
		this.fileCount = fileCount;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * 2 为目录,其他值为文件
	 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void print2console() {
		System.out.println("  path: " + path + " type: " + (type == 2 ? "目录" : "文件")
				+ " mimeType: " + mimeType + " fileSize: " + fileSize
				+ " fileCount: " + fileCount + " editTime: " + editTime + " version: " + version);
	}
}
