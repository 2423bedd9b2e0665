/*
 * Both fields are final and public and are set once by the constructor; print2Console writes the
 * index and then the URL, one per line.
 */
package com.briridex.sdk.command;

/**
 * prepare_put 返回的一个需要上传的分块: 分块索引和上传地址.
 *
 */
public class Required {

	public final int index;

	public final String url;

	public Required(int index, String url) {
		this.index = index;
		this.url = url;
	}

	public void print2Console() {
		System.out.println("index: " + index);
		System.out.println("url: " + url);
	}
}
