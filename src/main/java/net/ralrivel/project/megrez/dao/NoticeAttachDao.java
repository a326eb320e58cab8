/*
 * Stores notice attachments in the notice_attach table. The single path column holds either a
 * local file path or a remote URL, chosen by comparing is_local with BooleanEnum.True. save and
 * findByNoticeId apply that same rule, so the value round-trips. exists tests for a row by notice
 * id and file name, and deleteByNoticeId removes all rows of a notice. Every method declares
 * throws Exception.
 */
package net.ralrivel.project.megrez.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import net.ralrivel.project.megrez.db.base.BaseDao;
import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.entity.NoticeAttachEntity;
import net.ralrivel.project.megrezlib.util.DateUtils;

public class NoticeAttachDao extends BaseDao {

	public NoticeAttachDao(Context context) {
		super(context);
	}

    /**
     * 根据主表Id查询附件
     * 
     * @param noticeId
     */
    public synchronized ArrayList<NoticeAttachEntity> findByNoticeId(String noticeId) throws Exception{
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // An empty list is returned when the database is closed or the notice has no attachments.
        ArrayList<NoticeAttachEntity> attachList = new ArrayList<NoticeAttachEntity>();
        if (db.isOpen()) {
        	String sql = "select * from notice_attach where notice_id = ? ";
        	
            Cursor c = db.rawQuery(sql, new String[] {noticeId});
            while (c.moveToNext()) {
                NoticeAttachEntity attach = new NoticeAttachEntity();
                attach.setId(c.getString(c.getColumnIndex("id")));
                attach.setNoticeId(c.getString(c.getColumnIndex("notice_id")));
                attach.setAttachName(c.getString(c.getColumnIndex("name")));
                attach.setIsLocal(c.getInt(c.getColumnIndex("is_local")));
                attach.setFileType(c.getInt(c.getColumnIndex("file_type")));
                // attach_size is read as an int and widened to long.
                attach.setAttachSize((long)c.getInt(c.getColumnIndex("attach_size")));
                
                // 以下参数根据isLocal的值决定存储的字段值
                String path = c.getString(c.getColumnIndex("path"));
                // Any is_local value other than the True value is treated as a remote URL.
                if(attach.getIsLocal() == BooleanEnum.True.getValue()){
                	attach.setLocalUrl(path);
                }else{
                	attach.setUrl(path);
                }
                attachList.add(attach);
            }
            c.close();
        }
        return attachList;
    }
    
    /**
     * 根据文件名和noticeId判断本地是否存在
     * 
     * @param noticeId
     * @param filename
     */
    public synchronized boolean exists(String noticeId, String filename) throws Exception{
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        int count = 0;
        if (db.isOpen()) {
        	// Selects a constant, since only the number of matching rows matters.
        	String sql = "select 1 from notice_attach where notice_id = ? and name = ? ";
        	
            Cursor c = db.rawQuery(sql, new String[] {noticeId, filename});
            // Any number of matching rows above zero gives true; a closed database gives false.
            count = c.getCount();
            c.close();
        }
        return count > 0;
    }

    /**
     * 根据主表Id删除
     * 
     * @param noticeId
     */
    public synchronized void deleteByNoticeId(String noticeId) throws Exception {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            // Deletes nothing when the database is not open.
            db.delete("notice_attach", "notice_id = ?", new String[] { noticeId });
        }
    }

    /**
     * 新增
     * 
     * @param attach
     */
    public synchronized void save(NoticeAttachEntity attach) throws Exception {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        
        ContentValues values = new ContentValues();
        values.put("notice_id", attach.getNoticeId());
        values.put("name", attach.getAttachName());
        values.put("file_type", attach.getFileType());
        values.put("is_local", attach.getIsLocal());
        values.put("create_user", attach.getCreateUser());
        // The creation time is stored as text through DateUtils with DATE_FORMAT.
        values.put("create_time", DateUtils.format(DateUtils.DATE_FORMAT, attach.getCreateTime()));
        // Uses the same is_local test as findByNoticeId, so a local path goes out as a local path
        // and a URL goes out as a URL.
        values.put("path", attach.getIsLocal() == BooleanEnum.True.getValue() ? attach.getLocalUrl() : attach.getUrl());
        values.put("attach_size", attach.getAttachSize());

        if (db.isOpen()) {
            // INSERT OR REPLACE: a row clashing on a unique key is replaced; nothing is written
            // while the database is closed.
            db.replace("notice_attach", null, values);
        }
    }
	
}
