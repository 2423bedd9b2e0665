/*
 * Mutable bean of a path, a name and two flags. The flags are boxed Booleans, so an unset flag
 * reads as null rather than false, and unboxing it throws.
 */
package com.briridex.sdk.command;

/**
 * 搜索结果中的一个条目,由 SearchResponse 生成.
 *
 */
public class SearchEntry {

	private String path;

	private Boolean deleted;

	private Boolean is_dir;

	private String name;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Boolean getDeleted() {
		return deleted;
	}

	public void setDeleted(Boolean deleted) {
		this.deleted = deleted;
	}

	public Boolean getIs_dir() {
		return is_dir;
	}

	public void setIs_dir(Boolean is_dir) {
		this.is_dir = is_dir;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
