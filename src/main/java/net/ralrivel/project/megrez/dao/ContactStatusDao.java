/*
 * Keeps the m_contact_status table of contacts. clear deletes every row, and saveAll inserts a
 * batch inside one transaction through a single compiled statement. Both methods are synchronized
 * on the DAO instance.
 */
package net.ralrivel.project.megrez.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import net.ralrivel.project.megrez.db.base.BaseDao;
import net.ralrivel.project.megrez.entity.ContactEntity;

public class ContactStatusDao extends BaseDao {

    public ContactStatusDao(Context context) {
        super(context);
    }
    
    /**
     * 清空数据
     * 
     */
    public synchronized void clear() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        StringBuilder sql = new StringBuilder();
        sql.append("delete from m_contact_status");
        // When the database is not open, nothing is deleted and no error is raised.
        if (db.isOpen()) {
            db.execSQL(sql.toString());
        }
    }
    
    /**
     * 插入多条记录
     */
    public synchronized void saveAll(List<ContactEntity> contactList){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        
        StringBuilder sql = new StringBuilder();
        sql.append("insert into m_contact_status")
        .append("(phone_no,status,same_group,user_id, username) values(?,?,?,?,?)");
        // Compiled once and rebound for each contact; all five parameters are bound each time, so
        // no value carries over from the previous row.
        SQLiteStatement sqLiteStatement = db.compileStatement(sql.toString());

        // Without setTransactionSuccessful being reached, endTransaction rolls back, so a failing
        // insert undoes the whole batch.
        db.beginTransaction();
        try {
        for (ContactEntity contact : contactList) {
            sqLiteStatement.bindString(1, contact.getPhoneNumber());
            sqLiteStatement.bindLong(2, contact.getStatus());
            sqLiteStatement.bindLong(3, contact.getSameGroup());
            // bindString does not accept null, so a missing user id is stored as SQL NULL.
            if(contact.getUserId() == null){
                sqLiteStatement.bindNull(4);
            }else{
                sqLiteStatement.bindString(4, contact.getUserId());
            }
            if(contact.getUsername() == null){
                sqLiteStatement.bindNull(5);
            }else{
                sqLiteStatement.bindString(5, contact.getUsername());
            }
            sqLiteStatement.executeInsert();
        }
        db.setTransactionSuccessful();
        } finally {
            // Runs on success and failure alike, ending the transaction and releasing the
            // statement.
            db.endTransaction();
            sqLiteStatement.close();
        }
        db.close();
    }

}
