package com.briridex.sdk.client;

/**
 * 异步传输数据事件监听
 *
 */
public abstract class BririDexCallback {
	
	private long numTransferred = 0;
	
	private long baseProgress = 0;
	
	/**
	 * Offset added to each write's running count when reporting progress, so totals stay
	 * cumulative across several chunks.
	 */
	protected void setBaseProgress(long baseProgress) {
		this.baseProgress = baseProgress;
	}

	protected long getBaseProgress() {
		return baseProgress;
	}
	/**
	 * 传输数据事件回调
	 * @param progress transfered数据大小，为累计已传输总数
	 */
	public abstract void transferred(long progress);

	/**
	 * Keeps the running total for getProgressNumber and reports it through transferred.
	 */
	void onTransferred(long progress) {
		numTransferred = progress;
		transferred(progress);
	}

	public long getProgressNumber() {
		return numTransferred;
	}

}
