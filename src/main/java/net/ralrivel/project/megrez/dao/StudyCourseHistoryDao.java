/*
 * Stores and reads per-user video play history in the studyCourseHistory table, one row per video
 * keyed by video, resource and course version id. save writes a whole row with replace,
 * updateHistory changes chosen columns of an existing row, and the find, has and get methods read
 * rows back for resuming playback and for listing. findPendingSyncHistory hands out one row at a
 * time whose sync_state is 2, oldest play_date first, joined with study_course_assessment for its
 * assessment id. Every method is synchronized on the DAO instance, and apart from save they filter
 * by UserManager's current user id, so they need a user set.
 */
package net.ralrivel.project.megrez.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.megrez.db.base.BaseDao;
import net.ralrivel.project.megrez.entity.PlayHistoryEntity;
import net.ralrivel.project.megrez.entity.StudyCourseAssessmentEntity;
import net.ralrivel.project.megrez.entity.StudyCourseHistoryEntity;
import net.ralrivel.project.megrez.global.UserManager;
import net.ralrivel.project.megrezlib.util.StringUtils2;

/**
 * 学习历史操作
 */
public class StudyCourseHistoryDao extends BaseDao {
    public StudyCourseHistoryDao(Context context) {
        super(context);
    }

    /**
     * 获取用户播放视频历史
     */
    public synchronized List<PlayHistoryEntity> getPlayHistory() throws Exception {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        List<PlayHistoryEntity> list = new ArrayList<PlayHistoryEntity>();
        if (database.isOpen()) {
            // Newest first by play_date; the column is read as a string, so this order matches
            // play time only if the stored form sorts in time order.
            Cursor cursor = database.rawQuery("select * from studyCourseHistory where user_id = ? order by play_date desc", new String[]{
                    UserManager.getInstance().getUser().getUserId()
            });
            while (cursor.moveToNext()) {
                // Each row becomes one PlayHistoryEntity; the list is empty when the database is
                // not open or the user has no history.
                PlayHistoryEntity studyCourseHistoryEntity = new PlayHistoryEntity();
                studyCourseHistoryEntity.setName(cursor.getString(cursor.getColumnIndex("name")));
                studyCourseHistoryEntity.setImgUrl(cursor.getString(cursor.getColumnIndex("img_url")));
                studyCourseHistoryEntity.setResourceId(cursor.getString(cursor.getColumnIndex("resource_id")));
                studyCourseHistoryEntity.setCourseVersionId(cursor.getString(cursor.getColumnIndex("course_version_id")));
                studyCourseHistoryEntity.setHistoryPosition(cursor.getInt(cursor.getColumnIndex("history_position")));
                studyCourseHistoryEntity.setWatchLength(cursor.getInt(cursor.getColumnIndex("watch_length")));
                studyCourseHistoryEntity.setPlayDate(cursor.getString(cursor.getColumnIndex("play_date")));
                studyCourseHistoryEntity.setCourseName(cursor.getString(cursor.getColumnIndex("course_name")));
                studyCourseHistoryEntity.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
                studyCourseHistoryEntity.setVideoId(cursor.getString(cursor.getColumnIndex("video_id")));
                list.add(studyCourseHistoryEntity);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * 获取视频播放历史
     */
    public synchronized StudyCourseHistoryEntity findHistory(String videoId, String resourceId, String courseVersionId) throws Exception {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        // Stays null when no row matches; each matching row builds a new entity, so the last one
        // read wins.
        StudyCourseHistoryEntity studyCourseHistoryEntity = null;

        if (database.isOpen()) {
            Cursor cursor = database.rawQuery("select * from studyCourseHistory where video_id = ? and resource_id = ? and course_version_id = ? and user_id = ? ", new String[] {
                    videoId, resourceId, courseVersionId, UserManager.getInstance().getUser().getUserId()
            });
            while (cursor.moveToNext()) {
                studyCourseHistoryEntity = new StudyCourseHistoryEntity();
                studyCourseHistoryEntity.setName(cursor.getString(cursor.getColumnIndex("name")));
                studyCourseHistoryEntity.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                // Read with getInt and widened to long, so the stored position must fit in the int
                // range to come back unchanged.
                studyCourseHistoryEntity.setHistoryPosition((long) cursor.getInt(cursor.getColumnIndex("history_position")));
                studyCourseHistoryEntity.setWatched(cursor.getInt(cursor.getColumnIndex("watched")));
                studyCourseHistoryEntity.setPlayDate(cursor.getString(cursor.getColumnIndex("play_date")));
                studyCourseHistoryEntity.setCourseName(cursor.getString(cursor.getColumnIndex("course_name")));
                studyCourseHistoryEntity.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
                studyCourseHistoryEntity.setResourceId(cursor.getString(cursor.getColumnIndex("resource_id")));
                studyCourseHistoryEntity.setVideoId(cursor.getString(cursor.getColumnIndex("video_id")));
                studyCourseHistoryEntity.setCourseVersionId(cursor.getString(cursor.getColumnIndex("course_version_id")));
            }
            cursor.close();
        }
        return studyCourseHistoryEntity;
    }

    /**
     * 更新视频播放历史
     */
    public synchronized void updateHistory(String videoId, String resourceId, String courseVersionId, ContentValues contentValues) throws Exception {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        if (database.isOpen()) {
            // Only the columns present in contentValues change; a missing row is not created by
            // this call, so a first entry goes through save.
            database.update("studyCourseHistory", contentValues, "video_id = ? and resource_id = ? and course_version_id = ? and user_id = ? ", new String[]{
                videoId, resourceId, courseVersionId, UserManager.getInstance().getUser().getUserId()
            });
        }
    }

    /**
     * 获取待同步的一条历史记录
     */
    public synchronized StudyCourseAssessmentEntity findPendingSyncHistory() throws Exception {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        StudyCourseAssessmentEntity studyCourseAssessmentEntity = null;

        if(database.isOpen()) {
            // The left join keeps history rows that have no assessment, which then give a null
            // assessment_id; it joins on user and resource only, so one history row can pair with
            // several assessments, and limit 1 returns the first pair after sorting by play_date.
            Cursor cursor = database.rawQuery("select sch.resource_id resource_id, sch.video_id video_id," +
                    "sch.course_version_id course_version_id, sch.history_position history_position," +
                    "sch.watch_length watch_length, sca.assessment_id assessment_id  " +
                    "from studyCourseHistory sch left join study_course_assessment sca  on " +
                    "sch.user_id = sca.user_id and sch.resource_id = sca.resource_id  " +
                    "where sch.sync_state = 2 and sch.user_id = ?  order by sch.play_date limit 1 ", new String[] {
                UserManager.getInstance().getUser().getUserId()
            });
            while (cursor.moveToNext()) {
                // Stays null when the user has no row with sync_state 2.
                studyCourseAssessmentEntity = new StudyCourseAssessmentEntity();
                studyCourseAssessmentEntity.setResourceId(cursor.getString(cursor.getColumnIndex("resource_id")));
                studyCourseAssessmentEntity.setVideoId(cursor.getString(cursor.getColumnIndex("video_id")));
                studyCourseAssessmentEntity.setCourseVersionId(cursor.getString(cursor.getColumnIndex("course_version_id")));
                studyCourseAssessmentEntity.setHistoryPosition(cursor.getLong(cursor.getColumnIndex("history_position")));
                studyCourseAssessmentEntity.setWatchLength(cursor.getInt(cursor.getColumnIndex("watch_length")));
                studyCourseAssessmentEntity.setAssessmentId(cursor.getString(cursor.getColumnIndex("assessment_id")));
            }
            cursor.close();
        }
        return studyCourseAssessmentEntity;
    }

    /**
     * 判断记录是否存在
     */
    public synchronized boolean hasHistory(String videoId, String resourceId, String courseVersionId) throws Exception{
        // Starts true and is cleared when no matching row is found.
        boolean isExists = true;
        int count = 0;
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        if(database.isOpen()) {
            Cursor cursor = database.rawQuery("select 1 from studyCourseHistory where video_id = ? and resource_id = ? and course_version_id = ? and user_id = ? ", new String[] {
                videoId, resourceId, courseVersionId, UserManager.getInstance().getUser().getUserId()
            });
            if(cursor.moveToNext()){
                // getCount is the number of matching rows; moveToNext only guards the empty case,
                // where count stays 0 and the result is false.
                count = cursor.getCount();//总数
            }
            cursor.close();
        }
        if (count <= 0) {
            isExists = false;
        }
        return isExists;
    }

    /**
     * 获取视频最后的播放位置
     */
    public synchronized int getLastHistoryPosition(String videoId, String resourceId, String courseVersionId) throws Exception {
        // Logs the three ids on every call, before the empty check.
        Log.i("StudyCourseHistoryDao", "getLastHistoryPosition:videoId=" + videoId + ",resourceId=" + resourceId + ",courseVersionId=" + courseVersionId);
        int historyPosition = 0;
        // Any empty id returns 0 without opening the database or reading the current user, the
        // same value a missing row or closed database gives.
        if(StringUtils2.isEmpty(videoId) || StringUtils2.isEmpty(resourceId) || StringUtils2.isEmpty(courseVersionId)) {
            return historyPosition;
        }
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        if (database.isOpen()) {
            Cursor cursor = database.rawQuery("select history_position from studyCourseHistory where video_id = ? and resource_id = ? and course_version_id = ? and user_id = ? ", new String[]{
                    videoId, resourceId, courseVersionId, UserManager.getInstance().getUser().getUserId()
            });
            // Only the first matching row's position is used.
            if (cursor.moveToNext()) {
                historyPosition = cursor.getInt(cursor.getColumnIndex("history_position"));
            }
            cursor.close();
        }
        return historyPosition;
    }

    /**
     * 清空用户观看历史记录
     */
    public synchronized void clearHistory() throws Exception {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        if (database.isOpen()) {
            // Removes only the current user's rows; other users' history stays.
            database.delete("studyCourseHistory", "user_id = ? ", new String[]{UserManager.getInstance().getUser().getUserId()});
        }
    }

    /**
     * True when the current user has at least one history row, counted the same way as hasHistory
     * but without the video filter.
     */
    public synchronized boolean hasAnyHistory() throws Exception {
        boolean hasHistory = true;
        int count = 0;
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        if (database.isOpen()) {
            Cursor cursor = database.rawQuery("select 1 from studyCourseHistory where user_id = ? ", new String[]{
                    UserManager.getInstance().getUser().getUserId()
            });
            if(cursor.moveToNext()){
                count = cursor.getCount();//总数
            }
            cursor.close();
        }
        if(count <= 0) {
            hasHistory = false;
        }
        return hasHistory;
    }

    /**
     * Unlike CourseCacheDao.delete, this delete is limited to the current user's row.
     */
    public synchronized void delete(String videoId, String resourceId, String courseVersionId) throws Exception {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        if (database.isOpen()) {
            database.delete("studyCourseHistory", "video_id = ? and resource_id = ? and course_version_id = ? and user_id = ? ", new String[]{
                videoId, resourceId, courseVersionId, UserManager.getInstance().getUser().getUserId()
            });
        }
    }

    /**
     * 保存视频历史记录
     */
    public synchronized void save(StudyCourseHistoryEntity entity) throws Exception {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", entity.getName());
        values.put("resource_id", entity.getResourceId());
        values.put("url", entity.getUrl());
        // Each save writes the full play state, including sync_state from the entity; replace
        // inserts the row or, on a clash with the table's unique constraint, deletes the clashing
        // row and inserts this one.
        values.put("history_position", entity.getHistoryPosition());
        values.put("duration", entity.getDuration());
        values.put("watch_length", entity.getWatchLength());
        values.put("watched", entity.getWatched());
        values.put("play_date", entity.getPlayDate());
        values.put("course_name", entity.getCourseName());
        values.put("user_id", entity.getUserId());
        values.put("sync_state", entity.getSyncState());
        values.put("video_id", entity.getVideoId());
        // An empty img_url is left out, so with replace the row takes the column default rather
        // than keeping the old image url.
        if (StringUtils2.isNotEmpty(entity.getImgUrl())) {
            values.put("img_url", entity.getImgUrl());
        }
        values.put("course_version_id", entity.getCourseVersionId());

        if (database.isOpen()) {
            database.replace("studyCourseHistory", null, values);
        }
    }
}
