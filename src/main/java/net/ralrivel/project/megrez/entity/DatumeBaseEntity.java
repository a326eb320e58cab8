/*
 * Describes a stored file with an id, resource id, name, long size, path, creation date, owner
 * user id, int file type and a checked flag. Equality depends only on resId. Two entries with the
 * same resId therefore count as equal even when their id, path or owner differ.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;
import java.util.Date;

public class DatumeBaseEntity implements Serializable {

	private String id;
	private String resId;
	private String name;
	private long size;
	private String path;
	private Date createTime;
	private String userId;
	private int filetype;
	/**
	 * isChecked has no getter or setter in this class.
	 */
	private boolean isChecked;
	public String getId() {
		return id;
	}
	public void setFiletype(int filetype) {
		this.filetype = filetype;
	}
	public void setSize(long size) {
		this.size = size;
	}
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public boolean equals(Object obj) { //自定义相等方法
		boolean ret = true;
		if (this  == obj) {
			ret = true;
		} else if (obj == null) {
			ret = false;
		} else if (!(obj instanceof DatumeBaseEntity)) {
			ret = false;
		} else {
			DatumeBaseEntity courseCacheEntity = (DatumeBaseEntity) obj;
			if (!this.getResId().equals(courseCacheEntity.getResId())) {
				ret = false;
			} else {
				ret = true;
			}
		}
		
		return ret;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getResId() {
		return resId;
	}

	public void setResId(String resId) {
		this.resId = resId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getSize() {
		return size;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public int getFiletype() {
		return filetype;
	}

	public String getPath() {
		return path;
	}

}
