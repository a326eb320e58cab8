package net.ralrivel.project.megrez.entity;

import java.util.Date;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

/**
 * 作业附件。From the server: id, name, fileType, attachSize and storeAddress (the file is at the
 * homework address + storeAddress + id + "." + extension). A copy downloaded to the device is
 * recorded in datume_base with the attachment's id as res_id; DatumeBaseDao reads it back with
 * localUrl, the file's name under the download directory.
 */
public class UserTextAccessorys extends CommonEntity {
	private String id;
	private String resId;
	private String name;
	private int fileType;
	private long attachSize;
	private String storeAddress;
	private String url;
	private String localUrl;
	private Date createTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setResId(String resId) {
		this.resId = resId;
	}

	public String getName() {
		return name;
	}

	/** Same field as getName. */
	public void setAttachName(String attachName) {
		this.name = attachName;
	}

	public int getFileType() {
		return fileType;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public long getAttachSize() {
		return attachSize;
	}

	public void setAttachSize(long attachSize) {
		this.attachSize = attachSize;
	}

	public String getStoreAddress() {
		return storeAddress;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public void setLocalUrl(String localUrl) {
		this.localUrl = localUrl;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
