package com.briridex.sdk.command;

/**
 * 标准错误类型: 错误码, 原因, 返回内容说明. 由 ErrorFactory 保存.
 *
 */
public class Error {

	private int code;

	private String reason;

	private String detail;

	public Error(int code, String reason, String detail) {
		this.code = code;
		this.reason = reason;
		this.detail = detail;
	}

	public String getReason() {
		return reason;
	}
}
