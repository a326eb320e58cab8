/*
 * Reads and writes the datume_base table of saved files. Two lookups by res_id map the same
 * columns into either NoticeAttachEntity or UserTextAccessorys. findByUserId lists one user's rows
 * newest first as DatumeBaseEntity, and save inserts or replaces one row. Dates are stored as text
 * in DateUtils.DATE_FORMAT and parsed back with the same format.
 */
package net.ralrivel.project.megrez.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.megrez.db.base.BaseDao;
import net.ralrivel.project.megrez.entity.DatumeBaseEntity;
import net.ralrivel.project.megrez.entity.NoticeAttachEntity;
import net.ralrivel.project.megrez.entity.UserTextAccessorys;
import net.ralrivel.project.megrezlib.util.DateUtils;

public class DatumeBaseDao extends BaseDao {

	public DatumeBaseDao(Context context) {
		super(context);
	}

    /**
     * 根据资源Id查询（本地）
     * 
     * @param resId
     */
    public synchronized NoticeAttachEntity findByResId(String resId) {
        // Returns null when the database is not open or no row matches.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        NoticeAttachEntity datumeBase = null;
        if (db.isOpen()) {
        	StringBuilder sql = new StringBuilder();
        	sql.append("select * from datume_base");
        	sql.append(" where res_id = ? ");
            
            Cursor c = db.rawQuery(sql.toString(), new String[] {resId});
            // Each matching row replaces the previous object, so with several matches the last one
            // read is returned.
            while (c.moveToNext()) {
                datumeBase = new NoticeAttachEntity();
                datumeBase.setId(c.getString(c.getColumnIndex("id")));
                datumeBase.setResId(c.getString(c.getColumnIndex("res_id")));
                // The name column becomes the attachment name and path becomes the local URL; this
                // method never sets a remote URL.
                datumeBase.setAttachName(c.getString(c.getColumnIndex("name")));
                datumeBase.setFileType(c.getInt(c.getColumnIndex("file_type")));
                // Size is read as an int and widened to long.
                datumeBase.setAttachSize((long)c.getInt(c.getColumnIndex("size")));
                datumeBase.setLocalUrl(c.getString(c.getColumnIndex("path")));
                // Parsed with the same format that save writes.
                datumeBase.setCreateTime(DateUtils.parse(c.getString(c.getColumnIndex("create_time")),DateUtils.DATE_FORMAT));

            }
            c.close();
        }
        return datumeBase;
    }
    
    
    /**
     * Runs the same query and mapping as findByResId, but builds a UserTextAccessorys; with
     * several matches the last row wins.
     */
    public synchronized  UserTextAccessorys findAccessorysByResId(String resId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        UserTextAccessorys datumeBase = null;
        if (db.isOpen()) {
        	StringBuilder sql = new StringBuilder();
        	sql.append("select * from datume_base");
        	sql.append(" where res_id = ? ");
            
            Cursor c = db.rawQuery(sql.toString(), new String[] {resId});
            while (c.moveToNext()) {
                datumeBase = new UserTextAccessorys();
                datumeBase.setId(c.getString(c.getColumnIndex("id")));
                datumeBase.setResId(c.getString(c.getColumnIndex("res_id")));
                datumeBase.setAttachName(c.getString(c.getColumnIndex("name")));
                datumeBase.setFileType(c.getInt(c.getColumnIndex("file_type")));
                // Size is read as an int here as well.
                datumeBase.setAttachSize(c.getInt(c.getColumnIndex("size")));
                datumeBase.setLocalUrl(c.getString(c.getColumnIndex("path")));  
                datumeBase.setCreateTime(DateUtils.parse((c.getString(c.getColumnIndex("create_time"))),DateUtils.DATE_FORMAT));

            }
            c.close();
        }
        return datumeBase;
    }

    /**
     * The user's saved files, newest first (资料库).
     */
    public synchronized List<DatumeBaseEntity> findByUserId(String userId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // An empty list, never null, comes back when the database is closed or the user has no
        // rows.
        List<DatumeBaseEntity> list = new ArrayList<DatumeBaseEntity>();
        if (db.isOpen()) {
            // create_time is text, so the order is newest first only as far as the formatted
            // strings sort in date order.
            Cursor c = db.rawQuery("select * from datume_base where user_id = ? order by create_time desc", new String[] {userId});
            while (c.moveToNext()) {
                DatumeBaseEntity entity = new DatumeBaseEntity();
                entity.setId(c.getString(c.getColumnIndex("id")));
                entity.setResId(c.getString(c.getColumnIndex("res_id")));
                entity.setUserId(c.getString(c.getColumnIndex("user_id")));
                entity.setName(c.getString(c.getColumnIndex("name")));
                entity.setFiletype(c.getInt(c.getColumnIndex("file_type")));
                // Unlike the res_id lookups, size is read as a long.
                entity.setSize(c.getLong(c.getColumnIndex("size")));
                entity.setPath(c.getString(c.getColumnIndex("path")));
                entity.setCreateTime(DateUtils.parse(c.getString(c.getColumnIndex("create_time")), DateUtils.DATE_FORMAT));
                list.add(entity);
            }
            c.close();
        }
        return list;
    }

    /**
     * 新增
     * 
     * @param datumeBase
     */
    public synchronized void save(DatumeBaseEntity datumeBase) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        
        ContentValues values = new ContentValues();
        // All eight columns are written, including id.
        values.put("id", datumeBase.getId());
        values.put("res_id", datumeBase.getResId());
        values.put("user_id", datumeBase.getUserId());
        values.put("name", datumeBase.getName());
        values.put("file_type", datumeBase.getFiletype());
        values.put("size", datumeBase.getSize());
        values.put("path", datumeBase.getPath());
        // The date is written as text, which the read methods parse back with the same format.
        values.put("create_time", DateUtils.format(datumeBase.getCreateTime(), DateUtils.DATE_FORMAT));

        if (db.isOpen()) {
            // replace is SQLite INSERT OR REPLACE: a row clashing on a unique key is deleted and
            // this one written; nothing is saved if the database is closed.
            db.replace("datume_base", null, values);
        }
    }
	
}
