/*
 * Reads and writes the notice table for notices the current user has drafted but not yet released
 * successfully. The four list queries (findAll, findPage, searchPage, search) share one filter:
 * type equals NoticeTypeEnum.UnReleased, release_state differs from ReleasedSuccess, and
 * create_user equals the logged-in user's id. They return rows by sequence, highest first, and
 * fill only summary fields, while findById loads the full row. save writes a whole entity with
 * SQLite REPLACE, and the update, delete and exists methods work by id or by release state. Every
 * method is synchronized on the instance and does nothing when the database handle is not open.
 */
package net.ralrivel.project.megrez.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.megrez.database.base.BaseDao;
import net.ralrivel.project.megrez.dictionary.NoticeTypeEnum;
import net.ralrivel.project.megrez.dictionary.ReleaseStateEnum;
import net.ralrivel.project.megrez.entity.NoticeEntity;
import net.ralrivel.project.megrez.global.UserManager;
import net.ralrivel.project.megrezlib.util.DateUtils;
import net.ralrivel.project.megrezlib.util.StringUtils2;

public class NoticeDao extends BaseDao {
	public NoticeDao(Context context) {
		super(context);
	}

	/**
	 * 查询当前用户未发布成功的通知并按sequence降序排序
	 */
	public synchronized List<NoticeEntity> findAll() throws Exception {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<NoticeEntity> noticeEntitys = new ArrayList<NoticeEntity>();

		if (db.isOpen()) {
			// The user id comes from getCurrentLoginUser() with no null check, so a user must be
			// logged in. The enum values are turned into strings because rawQuery only accepts
			// string arguments.
			Cursor cursor = db.rawQuery(
					"select * from notice where type = ? and release_state != ? and create_user = ? order by sequence desc ",
					new String[] { NoticeTypeEnum.UnReleased.getValue() + "",
							ReleaseStateEnum.ReleasedSuccess.getValue() + "",
							UserManager.getInstance().getCurrentLoginUser()
									.getUserId() });
			// Only id, res_id, title, sequence, create_time and release_state are copied. The
			// content, voice and sign fields keep the entity defaults, so a caller that needs them
			// must use findById.
			while (cursor.moveToNext()) {
				NoticeEntity noticeEntity = new NoticeEntity();
				noticeEntity.setId(cursor.getString(cursor.getColumnIndex("id")));
				noticeEntity.setResId(cursor.getString(cursor
						.getColumnIndex("res_id")));
				noticeEntity
						.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				noticeEntity.setSequence(cursor.getInt(cursor
						.getColumnIndex("sequence")));
				// create_time is stored as text and parsed here with DATE_TIME_FORMAT, the same
				// pattern save uses to format it. Changing the pattern on only one side breaks the
				// round trip.
				noticeEntity
						.setCreateTime(DateUtils.parseDate(cursor.getString(cursor
								.getColumnIndex("create_time")),
								DateUtils.DATE_TIME_FORMAT));
				noticeEntity.setReleaseState(cursor.getInt(cursor
						.getColumnIndex("release_state")));
				noticeEntitys.add(noticeEntity);
			}
			cursor.close();
		}
		// When the database is not open, an empty list is returned rather than null.
		return noticeEntitys;
	}
	
	/**
	 * 分页获取当前用户未发布成功的通知
	 * @param sequence
	 *            获取数据位置
	 * @param searchType
	 *            searchType==1获取sequence比参数大的数据，
	 *            否则获取sequence比参数小的数据
	 * @return 通知列表
	 */
	public synchronized List<NoticeEntity> findPage(
			int sequence, int searchType) throws Exception {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<NoticeEntity> noticeEntitys = new ArrayList<NoticeEntity>();
		String orderByParam = "sequence";

		if (db.isOpen()) {
			// searchType picks the comparison, while the order stays descending. With sequence 20
			// and searchType 1 the clause is "sequence > ?" bound to "20", which gives rows 21 and
			// up, highest first. Any other searchType gives "sequence < ?", which gives rows 19
			// and down. The boundary row is never included, and the query has no row limit, so
			// every row past the boundary is returned.
			String sql = "select * from notice where type = ? and release_state != ? " +
					"and create_user = ? and "
					+ orderByParam
					+ (searchType == 1 ? " > ? " : " < ? ") + " order by "
					+ orderByParam + " desc ";
			// The arguments must stay in placeholder order: type, release state, user id, then the
			// boundary sequence.
			Cursor cursor = db.rawQuery(sql,new String[] {
					NoticeTypeEnum.UnReleased.getValue() + "" ,ReleaseStateEnum.ReleasedSuccess.getValue() + "",
					UserManager.getInstance().getCurrentLoginUser().getUserId(), sequence + ""});
			while (cursor.moveToNext()) {
				NoticeEntity noticeEntity = new NoticeEntity();
				noticeEntity.setId(cursor.getString(cursor
						.getColumnIndex("id")));
				noticeEntity.setResId(cursor.getString(cursor
						.getColumnIndex("res_id")));
				noticeEntity.setTitle(cursor.getString(cursor
						.getColumnIndex("title")));
				noticeEntity.setSequence(cursor.getInt(cursor
						.getColumnIndex("sequence")));
				noticeEntity
						.setCreateTime(DateUtils.parseDate(cursor.getString(cursor
								.getColumnIndex("create_time")),
								DateUtils.DATE_TIME_FORMAT));
				noticeEntity
						.setReleaseState(cursor.getInt(cursor
								.getColumnIndex("release_state")));
				noticeEntitys.add(noticeEntity);
			}
			cursor.close();
		}
		return noticeEntitys;
	}

	/**
	 * 分页获取当前用户未发布成功的通知，searchWord不为空时按标题或内容模糊匹配
	 */
	public synchronized List<NoticeEntity> searchPage(
			int sequence, int searchType, String searchWord)
			throws Exception {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<NoticeEntity> noticeEntitys = new ArrayList<NoticeEntity>();
		String orderByParam = "sequence";

		if (db.isOpen()) {
			// The text-match clause is added only when searchWord is not empty. The argument array
			// below is chosen by the same test, so four or six placeholders always meet four or
			// six arguments.
			String sql = "select * from notice where type = ? and release_state != ? " +
					"and create_user = ? and "
					+ orderByParam + (searchType == 1 ? " > ? " : " < ? ")
					+ (StringUtils2.isNotEmpty(searchWord) ? " and ( title like ? or content like ? ) "
							: "")
					+ " order by "
					+ orderByParam
					+ " desc ";
			String[] selectionArgs = null;

			if (StringUtils2.isNotEmpty(searchWord)) {
				// The word is wrapped in % on both sides and bound twice, once for title and once
				// for content. For "exam", the pattern "%exam%" matches either column that
				// contains it anywhere.
				selectionArgs = new String[] {
						NoticeTypeEnum.UnReleased.getValue() + "",ReleaseStateEnum.ReleasedSuccess.getValue() + "",
						UserManager.getInstance().getCurrentLoginUser().getUserId(), sequence + "",
						"%" + searchWord + "%", "%" + searchWord + "%" };

			} else {
				selectionArgs = new String[] {NoticeTypeEnum.UnReleased.getValue() + "",
						ReleaseStateEnum.ReleasedSuccess.getValue() + "",
						UserManager.getInstance().getCurrentLoginUser().getUserId(), sequence + "" };
			}

			Cursor cursor = db.rawQuery(sql, selectionArgs);
			while (cursor.moveToNext()) {
				NoticeEntity noticeEntity = new NoticeEntity();
				noticeEntity.setId(cursor.getString(cursor
						.getColumnIndex("id")));
				noticeEntity.setResId(cursor.getString(cursor
						.getColumnIndex("res_id")));
				noticeEntity.setTitle(cursor.getString(cursor
						.getColumnIndex("title")));
				noticeEntity.setSequence(cursor.getInt(cursor
						.getColumnIndex("sequence")));
				noticeEntity
						.setCreateTime(DateUtils.parseDate(cursor.getString(cursor
								.getColumnIndex("create_time")),
								DateUtils.DATE_TIME_FORMAT));
				noticeEntity
						.setReleaseState(cursor.getInt(cursor
								.getColumnIndex("release_state")));
				noticeEntitys.add(noticeEntity);
			}
			cursor.close();
		}
		return noticeEntitys;
	}
	
	/**
	 * 根据id查询通知
	 */
	public synchronized NoticeEntity findById(String id) throws Exception{
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		NoticeEntity noticeEntity = null;

		if (db.isOpen()) {
			Cursor cursor = db.rawQuery(
					"select * from notice where id = ? ",
					new String[] { id });
			// Each matching row overwrites noticeEntity, so if an id has more than one row the
			// last one is returned. No match, or a closed database, returns null.
			while (cursor.moveToNext()) {
				noticeEntity = new NoticeEntity();
				noticeEntity.setId(cursor.getString(cursor.getColumnIndex("id")));
				noticeEntity.setResId(cursor.getString(cursor
						.getColumnIndex("res_id")));
				// Unlike the list queries, this reads every stored field, including type,
				// need_sign, content and the voice fields.
				noticeEntity.setType(cursor.getInt(cursor.getColumnIndex("type")));
				noticeEntity
						.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				noticeEntity.setNeedSign(cursor.getInt(cursor
						.getColumnIndex("need_sign")));
				noticeEntity.setContentType(cursor.getInt(cursor
						.getColumnIndex("content_type")));
				noticeEntity.setContent(cursor.getString(cursor
						.getColumnIndex("content")));
				noticeEntity.setIsLocal(cursor
						.getInt(cursor.getColumnIndex("is_local")));
				noticeEntity.setVoiceLength(cursor.getInt(cursor
						.getColumnIndex("voice_length")));
				noticeEntity.setVoiceUrl(cursor.getString(cursor
						.getColumnIndex("voice_url")));

				noticeEntity.setSequence(cursor.getInt(cursor
						.getColumnIndex("sequence")));
				noticeEntity
						.setCreateTime(DateUtils.parseDate(cursor.getString(cursor
								.getColumnIndex("create_time")), DateUtils.DATE_TIME_FORMAT));
				noticeEntity.setReleaseState(cursor.getInt(cursor
						.getColumnIndex("release_state")));
			}
			cursor.close();
		}
		return noticeEntity;
	}
	
	/**
	 * Updates every notice row whose release_state equals state, for all users, because there is
	 * no id or create_user condition. values holds only the columns to change.
	 */
	public synchronized void updateByReleaseState(int state, ContentValues values) throws Exception {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.update("notice", values, "release_state = ?", new String[] {state + ""});
		}
	}
	
	/**
	 * Writes only the columns present in values onto the row with this id. An unknown id changes
	 * nothing.
	 */
	public synchronized void updateById(String id, ContentValues values) throws Exception {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.update("notice", values, "id = ?", new String[] {id});
		}
	}

	/**
	 * 查询当前用户未发布成功的通知，searchWord不为空时按标题或内容模糊匹配
	 * 
	 * @param searchWord
	 *            搜索关键字
	 */
	public synchronized List<NoticeEntity> search(String searchWord)
			throws Exception{
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<NoticeEntity> noticeEntitys = new ArrayList<NoticeEntity>();

		if (db.isOpen()) {
			String orderByParam = "sequence";
			// Same filter as searchPage but with no sequence boundary, so every matching row is
			// returned. It uses three placeholders, or five when a search word is given.
			String sql = "select * from notice where type = ? and release_state != ? " +
					"and create_user = ? "
					+ (StringUtils2.isNotEmpty(searchWord) ? " and (title like ? or content like ? ) "
							: "")
					+ " order by "
					+ orderByParam
					+ " desc ";
			String[] selectionArgs = null;

			if (StringUtils2.isNotEmpty(searchWord)) {
				selectionArgs = new String[] { NoticeTypeEnum.UnReleased.getValue() + "",
						ReleaseStateEnum.ReleasedSuccess.getValue() + "",
						UserManager.getInstance().getCurrentLoginUser()
								.getUserId(), "%" + searchWord + "%",
						"%" + searchWord + "%" };

			} else {
				selectionArgs = new String[] { NoticeTypeEnum.UnReleased.getValue() + "",
						ReleaseStateEnum.ReleasedSuccess.getValue() + "",
						UserManager.getInstance().getCurrentLoginUser()
								.getUserId() };
			}

			Cursor cursor = db.rawQuery(sql, selectionArgs);
			while (cursor.moveToNext()) {
				NoticeEntity noticeEntity = new NoticeEntity();
				noticeEntity.setId(cursor.getString(cursor
						.getColumnIndex("id")));
				noticeEntity.setResId(cursor.getString(cursor
						.getColumnIndex("res_id")));
				noticeEntity.setTitle(cursor.getString(cursor
						.getColumnIndex("title")));
				noticeEntity.setSequence(cursor.getInt(cursor
						.getColumnIndex("sequence")));
				noticeEntity
						.setCreateTime(DateUtils.parseDate(cursor.getString(cursor
								.getColumnIndex("create_time")),
								DateUtils.DATE_TIME_FORMAT));
				noticeEntity
						.setReleaseState(cursor.getInt(cursor
								.getColumnIndex("release_state")));
				noticeEntitys.add(noticeEntity);
			}
			cursor.close();
		}
		return noticeEntitys;
	}
	
	/**
	 * 判断该通知是否存在
	 */
	public synchronized boolean exists(String id) throws Exception{
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int count = 0;

		if (db.isOpen()) {
			Cursor cursor = db.rawQuery(
					"select 1 from notice where id = ? ",
					new String[] { id });
			// select 1 yields one row per match, so only the row count is used. Any count above
			// zero means the id exists.
			count = cursor.getCount();
			cursor.close();
		}
		return count > 0 ? true : false;
	}

	/**
	 * 删除通知
	 */
	public synchronized void delete(String id) throws Exception{
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			// Only the notice table is touched. Rows in notice_user that refer to this id remain.
			db.delete("notice", "id = ?",
					new String[] { id });
		}
	}

	/**
	 * 保存notice(替换)
	 */
	public synchronized void save(NoticeEntity noticeEntity) throws Exception{
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Every column is written, so whatever the getters return, including null or default
		// values, replaces what was stored.
		values.put("id", noticeEntity.getId());
		values.put("res_id", noticeEntity.getResId());
		values.put("type", noticeEntity.getType());
		values.put("title", noticeEntity.getTitle());
		values.put("need_sign", noticeEntity.getNeedSign());
		values.put("content_type", noticeEntity.getContentType());
		values.put("content", noticeEntity.getContent());
		values.put("is_local", noticeEntity.getIsLocal());
		values.put("voice_length", noticeEntity.getVoiceLength());
		values.put("voice_url", noticeEntity.getVoiceUrl());
		values.put("release_state", noticeEntity.getReleaseState());
		// The list queries return this notice only while this create_user equals the current login
		// user's id.
		values.put("create_user", noticeEntity.getCreateUser());
		values.put("create_time", DateUtils.formatDate(DateUtils.DATE_TIME_FORMAT, noticeEntity.getCreateTime()));

		if (db.isOpen()) {
			// replace behaves like INSERT OR REPLACE. A row that clashes on a unique or primary
			// key is deleted and the new one is inserted; otherwise a row is added. The values are
			// built before the open check, so a closed database silently drops the write.
			db.replace("notice", null, values);
		}
	}
}
