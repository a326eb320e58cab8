package net.ralrivel.project.megrez.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a ContactEntity from a parcel, reading the fields in the order writeToParcel writes
 * them: phoneNumber, status, sameGroup, userId, username.
 */
class ContactEntityCreator implements Parcelable.Creator<ContactEntity> {

	@Override
	public ContactEntity createFromParcel(Parcel source) {
		ContactEntity contact = new ContactEntity();
		contact.phoneNumber = source.readString();
		contact.status = source.readInt();
		contact.sameGroup = source.readInt();
		contact.userId = source.readString();
		contact.username = source.readString();
		return contact;
	}

	@Override
	public ContactEntity[] newArray(int size) {
		return new ContactEntity[size];
	}
}
