/*
 * Represents a contact with a name, avatar, phone number, user id, status, sameGroup value, sort
 * key and username, and can be written to an Android Parcel. writeToParcel writes only the phone
 * number, status, sameGroup, user id and username, in that order. The name, avatar and sort key
 * are not written, so they are lost in a parcel round trip.
 */
package net.ralrivel.project.megrez.entity;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

/**
 * 联系人的数据实体
 */
public class ContactEntity extends CommonEntity implements Parcelable {
	private String name;
	private transient Drawable avatar; // transient: the phone book's picture, not part of the server's reply (Gson cannot read a Drawable)
	String phoneNumber;

	/**
	 * userId starts as an empty string rather than null, so getUserId returns a non-null value
	 * even before setUserId runs.
	 */
	String userId = "";

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setAvatar(Drawable avatar) {
		this.avatar = avatar;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getName() {
		return name;
	}

	public void setSameGroup(int sameGroup) {
		this.sameGroup = sameGroup;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	int status;
	int sameGroup;
	private String sortKey;

	public Drawable getAvatar() {
		return avatar;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * A return of 0 tells Android the parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public int getSameGroup() {
		return sameGroup;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * Android uses CREATOR to rebuild instances from a Parcel. Whatever reads the parcel must take
	 * the five values in the order writeToParcel writes them.
	 */
	public static final Creator<ContactEntity> CREATOR = new ContactEntityCreator();

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Changing this order, or adding a write, also requires the same change in the parcel
		// reader, or the fields come back shifted.
		dest.writeString(phoneNumber);
		dest.writeInt(status);
		dest.writeInt(sameGroup);
		dest.writeString(userId);
		dest.writeString(username);
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	String username;
}
