/*
 * Holds a cancel flag that putFileStream polls between uploaded pieces.
 */
package com.briridex.sdk.client;

/**
 * 任务终止
 *
 */
public class BririDexTask {
	
	private boolean cancel = false;
	
	public boolean isCancelled() {
		return cancel;
	}

	public void cancel() {
		cancel = true;
	}
}
