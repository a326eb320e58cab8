/*
 * Stores and loads the receivers chosen for a notice in the notice_user table, linked by
 * notice_id. findByNoticeId rebuilds the receiver entities for one notice, save and saveAll write
 * rows with SQLite REPLACE, and deleteByNoticeId removes every receiver of a notice. REPLACE never
 * removes rows that are missing from a new list, so deleteByNoticeId is the way to drop receivers
 * that are no longer chosen.
 */
package net.ralrivel.project.megrez.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.megrez.database.base.BaseDao;
import net.ralrivel.project.megrez.entity.NoticeChooseReceiverEntity;

public class NoticeReceiverDao extends BaseDao {
	
	public NoticeReceiverDao(Context context) {
		super(context);
	}

	/**
	 * 根据通知记录id查询所有receiver
	 */
	public synchronized ArrayList<NoticeChooseReceiverEntity> findByNoticeId(String noticeId) throws Exception{
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		ArrayList<NoticeChooseReceiverEntity> receiverEntities = new ArrayList<NoticeChooseReceiverEntity>();

		if (db.isOpen()) {
			// Filters only by notice_id, not by user. create_user is written on save but is not
			// read back here. An empty list is returned when nothing matches or the database is
			// closed.
			Cursor cursor = db.rawQuery(
					"select * from notice_user where notice_id = ? ",
					new String[] { noticeId });
			while (cursor.moveToNext()) {
				NoticeChooseReceiverEntity receiverEntity = new NoticeChooseReceiverEntity();
				receiverEntity.setTargetId(cursor.getString(cursor.getColumnIndex("target_id")));
				receiverEntity.setNoticeId(cursor.getString(cursor
						.getColumnIndex("notice_id")));
				receiverEntity.setOrgCode(cursor.getString(cursor
						.getColumnIndex("org_code")));
				receiverEntity.setName(cursor.getString(cursor
						.getColumnIndex("name")));
				receiverEntity.setReceiveType(cursor.getInt(cursor
						.getColumnIndex("receive_type")));
				receiverEntity.setParentOrgCode(cursor.getString(cursor.getColumnIndex("parent_org_code")));
				receiverEntity.setUserCount(cursor.getInt(cursor.getColumnIndex("user_count")));
				receiverEntities.add(receiverEntity);
			}
			cursor.close();
		}

		return receiverEntities;
	}
	
	/**
	 * 保存或更新receiver (替换)
	 */
	public synchronized void saveAll(List<NoticeChooseReceiverEntity> receiverEntities) throws Exception{
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		if (db.isOpen()) {
			// Each entity is written by its own replace call, with no transaction around the loop.
			// An exception partway through leaves the earlier rows stored, and an empty list
			// writes nothing.
			for (NoticeChooseReceiverEntity receiverEntity : receiverEntities) {
				ContentValues values = new ContentValues();
				values.put("notice_id", receiverEntity.getNoticeId());
				values.put("target_id", receiverEntity.getTargetId());
				values.put("org_code", receiverEntity.getOrgCode());
				values.put("name", receiverEntity.getName());
				values.put("receive_type", receiverEntity.getReceiveType());
				values.put("create_user", receiverEntity.getCreateUser());
				values.put("parent_org_code", receiverEntity.getParentOrgCode());
				values.put("user_count", receiverEntity.getUserCount());

				// Whether a row replaces an earlier one depends on the notice_user table's unique
				// or primary key; otherwise each call adds a new row.
				db.replace("notice_user", null, values);
			}
		}
	}

	/**
	 * 根据noticeId删除notice下的receiver
	 */
	public synchronized void deleteByNoticeId(String noticeId) throws Exception{
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		if (db.isOpen()) {
			db.delete("notice_user", "notice_id = ?",
					new String[] { noticeId });
		}
	}
	
	/**
	 * 保存receiver (替换)
	 */
	public synchronized void save(NoticeChooseReceiverEntity receiverEntity) throws Exception{
		// Single-entity form of saveAll that writes the same eight columns.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("notice_id", receiverEntity.getNoticeId());
		values.put("target_id", receiverEntity.getTargetId());
		values.put("org_code", receiverEntity.getOrgCode());
		values.put("name", receiverEntity.getName());
		values.put("receive_type", receiverEntity.getReceiveType());
		values.put("create_user", receiverEntity.getCreateUser());
		values.put("parent_org_code", receiverEntity.getParentOrgCode());
		values.put("user_count", receiverEntity.getUserCount());

		if (db.isOpen()) {
			db.replace("notice_user", null, values);
		}
	}
	
}
