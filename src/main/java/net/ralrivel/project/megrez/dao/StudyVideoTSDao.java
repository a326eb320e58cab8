/*
 * Tracks each media segment of a video in study_video_ts, keyed by video, resource, course version
 * id and ts_name, with its size, local path and download state. CourseCacheDao sums ts_size and
 * counts Succeed rows from this table, so save or updateTs must set Succeed as each segment
 * finishes for progress and completion to show. Most methods here do not filter by user; only
 * failPendingTs does. Every method is synchronized on the DAO instance.
 */
package net.ralrivel.project.megrez.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.easemob.chatuidemo.domain.User;

import net.ralrivel.project.megrez.db.base.BaseDao;
import net.ralrivel.project.megrez.dictionary.DownloadStateEnum;
import net.ralrivel.project.megrez.entity.StudyVideoTSEntity;
import net.ralrivel.project.megrez.global.UserManager;

/**
 * 课程下载操作
 */
public class StudyVideoTSDao extends BaseDao {
    public StudyVideoTSDao(Context context) {
        super(context);
    }

    /**
     * 重置处于下载状态的分片数据
     */
    public synchronized void resetDownloadingTs() throws Exception {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("download_state", DownloadStateEnum.Failed.getValue());
        if (database.isOpen()) {
            // Every Downloading segment, of all users, becomes Failed; Waiting segments are left
            // alone, unlike in failPendingTs.
            database.update("study_video_ts", contentValues, "download_state = ? ", new String[]{
                    DownloadStateEnum.Downloading.getValue() + ""
            });
        }
    }

    public synchronized void deleteTs(String videoId, String resourceId, String courseVersionId) throws Exception {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        if (database.isOpen()) {
            // Removes every segment of one video version for all users.
            database.delete("study_video_ts", "video_id = ? and resource_id = ? and course_version_id = ? ", new String[]{
                    videoId, resourceId, courseVersionId
            });
        }
    }

    /**
     * 更新分片
     */
    public synchronized void updateTs(String videoId, String resourceId, String courseVersionId, String tsName, ContentValues contentValues) throws Exception {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        if (database.isOpen()) {
            // Matches one segment by its name within the video version; there is no user filter.
            database.update("study_video_ts", contentValues, "video_id = ? and resource_id = ? and course_version_id = ? and ts_name = ? ", new String[]{
                    videoId, resourceId, courseVersionId, tsName
            });
        }
    }

    /**
     * 判断Ts分片是否存在
     */
    public synchronized boolean hasTs(String videoId, String resourceId, String courseVersionId, String tsName) throws Exception {
        boolean hasTs = true;
        int count = 0;
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        if (database.isOpen()) {
            Cursor cursor = database.rawQuery("select 1 from study_video_ts where video_id = ? and resource_id = ? and course_version_id = ? and ts_name = ? ", new String[]{
                    videoId, resourceId, courseVersionId, tsName
            });
            // count is the number of matching rows and stays 0 when none match, which gives false.
            if (cursor.moveToNext()) {
                count = cursor.getCount();
            }
            cursor.close();
        }
        if (count <= 0) {
            hasTs = false;
        }
        return hasTs;
    }

    /**
     * 查询分片的下载状态
     */
    public synchronized int getTsDownloadState(String videoId, String resourceId, String courseVersionId, String tsName) throws Exception {
        // 0 is returned when no row matches or the database is not open, so it cannot be told
        // apart from a stored state of 0.
        int tsDownloadState = 0;
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        if (database.isOpen()) {
            Cursor cursor = database.rawQuery("select download_state from study_video_ts where video_id = ? and resource_id = ? and course_version_id = ? and ts_name = ? ", new String[]{
                    videoId, resourceId, courseVersionId, tsName
            });
            if (cursor.moveToNext()) {
                tsDownloadState = cursor.getInt(cursor.getColumnIndex("download_state"));
            }
            cursor.close();
        }
        return tsDownloadState;
    }

    /**
     * 将未下载的分片置为失败
     */
    public synchronized void failPendingTs() throws Exception {
        User user = UserManager.getInstance().getUser();
        // With no user set, nothing is updated; otherwise that user's Waiting and Downloading
        // segments both become Failed.
        if (user != null) {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("download_state", DownloadStateEnum.Failed.getValue());
            if (database.isOpen()) {
                database.update("study_video_ts", contentValues, " ( download_state = ? or download_state = ? ) and user_id = ? ", new String[]{
                        DownloadStateEnum.Waiting.getValue() + "", DownloadStateEnum.Downloading.getValue() + "", user.getUserId()
                });
            }
        }
    }

    /**
     * 删除分片数据
     */
    public synchronized void delete(String videoId, String resourceId, String courseVersionId, String tsName) throws Exception {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        if (database.isOpen()) {
            database.delete("study_video_ts", "video_id = ? and resource_id = ? and course_version_id = ? and ts_name = ? ", new String[]{
                    videoId, resourceId, courseVersionId, tsName
            });
        }
    }

    /**
     * 保存分片视频
     */
    public synchronized void save(StudyVideoTSEntity entity) throws Exception {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("user_id", entity.getUserId());
        values.put("resource_id", entity.getResourceId());
        values.put("course_version_id", entity.getCourseVersionId());
        values.put("video_id", entity.getVideoId());
        values.put("ts_name", entity.getTsName());
        values.put("ts_size", entity.getTsSize());
        values.put("ts_local_full_path", entity.getTsLocalFullPath());
        // A state of 0 or less is left out, so after replace the column holds its default.
        if (entity.getDownloadState() > 0) {
            values.put("download_state", entity.getDownloadState());
        }

        if (database.isOpen()) {
            database.replace("study_video_ts", null, values);
        }
    }
}
