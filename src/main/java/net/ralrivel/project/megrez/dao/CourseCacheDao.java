/*
 * Keeps the offline cache of course videos in the study_course table, one row per video keyed by
 * video, resource and course version id, and reads download progress from the study_video_ts
 * segment table. getCourses groups the current user's rows by course name and gives each video a
 * formatted size from getDownloadedSize. isDownloadComplete compares a row's ts_count with
 * getDownloadedTsCount, so both rely on segment rows being marked Succeed as each segment
 * finishes. Every method is synchronized on the DAO instance, and most build their filter from
 * UserManager's current user id, so they must run while a user is set.
 */
package net.ralrivel.project.megrez.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.easemob.chatuidemo.domain.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.megrez.db.base.BaseDao;
import net.ralrivel.project.megrez.dictionary.DownloadStateEnum;
import net.ralrivel.project.megrez.entity.CourseCacheEntity;
import net.ralrivel.project.megrez.entity.CourseEntity;
import net.ralrivel.project.megrez.entity.StudyCourseVideoListEntity;
import net.ralrivel.project.megrez.global.UserManager;
import net.ralrivel.project.megrezlib.util.FileUtils;

/**
 * 课程下载操作
 */
public class CourseCacheDao extends BaseDao {
    public CourseCacheDao(Context context) {
        super(context);
    }

    /**
     * 获取下载文件的大小
     */
    public synchronized int getDownloadedSize(
            String videoId, String resourceId) throws Exception {
        // Stays 0 when the database is not open; otherwise the single aggregate row returned by
        // sum(ts_size) overwrites it, so the loop body runs once.
        int downloadedSize = 0;
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        if (database.isOpen()) {
            // Only segments in the Succeed state are summed, so waiting, downloading or failed
            // segments add nothing; the filter has no course_version_id, so segments of every
            // version of this video and resource are added together.
            Cursor cursor = database.rawQuery("select sum(ts_size) size from study_video_ts where video_id = ? and resource_id = ? and download_state = ? and user_id = ? ", new String[]{
                    videoId, resourceId, String.valueOf(DownloadStateEnum.Succeed.getValue()), UserManager.getInstance().getUser().getUserId()
            });
            while (cursor.moveToNext()) {
                downloadedSize = cursor.getInt(cursor.getColumnIndex("size"));
            }
            cursor.close();
        }
        return downloadedSize;
    }

    /**
     * 查询已下载分片数量
     */
    public synchronized int getDownloadedTsCount(
            String videoId, String resourceId, String courseVersionId) throws Exception {
        // Stays 0 when the database is not open; otherwise it takes the single row of the count
        // aggregate.
        int downloadedTsCount = 0;
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        if (database.isOpen()) {
            // Counts only Succeed segments for the exact video, resource and version of the
            // current user; isDownloadComplete compares this with ts_count, e.g. 120 listed
            // segments and 118 succeeded gives 118 and so not complete.
            Cursor cursor = database.rawQuery("select count(*) count from study_video_ts where video_id = ? and resource_id = ? and course_version_id = ? and user_id = ? and download_state = ? ", new String[]{
                    videoId, resourceId, courseVersionId, UserManager.getInstance().getUser().getUserId(), String.valueOf(DownloadStateEnum.Succeed.getValue())
            });
            while (cursor.moveToNext()) {
                downloadedTsCount = cursor.getInt(cursor.getColumnIndex("count"));
            }
            cursor.close();
        }
        return downloadedTsCount;
    }

    /**
     * 获取所有已缓存的课程
     */
    public synchronized List<CourseEntity> getCourses() throws Exception {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        List<CourseEntity> entities = new ArrayList<CourseEntity>();
        // Course name to its videos; because this is a HashMap, the order of courses in the
        // returned list is not fixed, and courses sharing a name share one entry.
        Map<String, List<CourseCacheEntity>> entityMap = new HashMap<String, List<CourseCacheEntity>>();

        if (database.isOpen()) {
            Cursor cursor = database.rawQuery("select * from study_course where user_id = ? ", new String[]{
                    UserManager.getInstance().getUser().getUserId()
            });
            while (cursor.moveToNext()) {
                String courseName = cursor.getString(cursor.getColumnIndex("course_name"));
                String resourceId = cursor.getString(cursor.getColumnIndex("resource_id"));
                String videoId = cursor.getString(cursor.getColumnIndex("video_id"));
                String courseVersionId = cursor.getString(cursor.getColumnIndex("course_version_id"));
                CourseCacheEntity entity = new CourseCacheEntity();
                entity.setVideoName(cursor.getString(cursor.getColumnIndex("video_name")));
                entity.setVideoPath(cursor.getString(cursor.getColumnIndex("video_path")));
                entity.setVideoUrl(cursor.getString(cursor.getColumnIndex("video_url")));
                entity.setLocalPath(cursor.getString(cursor.getColumnIndex("local_path")));
                entity.setCourseName(courseName);
                entity.setResourceId(resourceId);
                entity.setVideoId(videoId);
                entity.setCourseVersionId(courseVersionId);
                entity.setDownloadState(cursor.getInt(cursor.getColumnIndex("download_state")));
                entity.setM3u8DownloadState(cursor.getInt(cursor.getColumnIndex("m3u8_download_state")));
                entity.setTsCount(cursor.getInt(cursor.getColumnIndex("ts_count")));
                // cacheState is filled from the same download_state column as downloadState; the
                // size below comes from getDownloadedSize, which is synchronized on this same
                // instance, and Java's re-entrant lock lets it run here, at the cost of one extra
                // query per row.
                entity.setCacheState(cursor.getInt(cursor.getColumnIndex("download_state")));

                // 设置已下载的文件大小
                entity.setDownloadedSize(FileUtils.formatSize(getDownloadedSize(videoId, resourceId)));

                // The first video of a course starts a new list, and continue skips the append
                // below, so each video is added exactly once.
                if (!entityMap.containsKey(courseName)) {
                    List<CourseCacheEntity> videoList = new ArrayList<CourseCacheEntity>();
                    videoList.add(entity);
                    entityMap.put(courseName, videoList);
                    continue;
                }
                if (entityMap.containsKey(courseName)) {
                    List<CourseCacheEntity> videoList = entityMap.get(courseName);
                    videoList.add(entity);
                    entityMap.put(courseName, videoList);
                }
            }

            // Builds one CourseEntity per distinct course name once every row has been read; the
            // cursor is still open until the close below.
            for (Map.Entry<String, List<CourseCacheEntity>> entry : entityMap.entrySet()) {
                CourseEntity courseEntity = new CourseEntity();
                courseEntity.setCourseName(entry.getKey());
                courseEntity.setCacheList(entry.getValue());
                entities.add(courseEntity);
            }
            cursor.close();
        }
        // Empty when the database is not open or the current user has no rows.
        return entities;
    }

    /**
     * 更新课程
     */
    public synchronized void updateCourse(String videoId, String resourceId, String courseVersionId, ContentValues contentValues) throws Exception {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        if (database.isOpen()) {
            // Only the current user's matching row is updated.
            database.update("study_course", contentValues, "video_id = ? and resource_id = ? and course_version_id = ? and user_id = ? ", new String[]{
                    videoId, resourceId, courseVersionId, UserManager.getInstance().getUser().getUserId()
            });
        }

    }

    /**
     * 将正在下载的课程全部置为失败
     */
    public synchronized void failDownloadingCourses() throws Exception {
        // The filter has no user_id, so Downloading rows of every user become Failed; Waiting rows
        // are left alone, unlike in failPendingCourses.
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("download_state", DownloadStateEnum.Failed.getValue());
        if (database.isOpen()) {
            database.update("study_course", contentValues, "download_state = ? ", new String[]{
                    DownloadStateEnum.Downloading.getValue() + ""
            });
        }
    }

    /**
     * 判断视频是否下载完成
     */
    public synchronized boolean isDownloadComplete(String videoId, String resourceId, String courseVersionId) throws Exception {
        // Starts true and is only cleared by the checks below.
        boolean isDownloadCompelte = true;
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        int pendingTsCount = 0;
        if (database.isOpen()) {
            Cursor cursor = database.rawQuery("select ts_count from study_course where video_id = ? and resource_id = ? and course_version_id = ? and user_id = ? ", new String[]{
                    videoId, resourceId, courseVersionId, UserManager.getInstance().getUser().getUserId()
            });
            // If several rows match, the last one's ts_count is kept.
            while (cursor.moveToNext()) {
                pendingTsCount = cursor.getInt(cursor.getColumnIndex("ts_count"));
            }
            cursor.close();
        }

        // A ts_count of 0, whether the row is missing, the database is closed or the count is not
        // yet stored, counts as not complete; otherwise every listed segment must have a Succeed
        // row, e.g. ts_count 50 with 50 succeeded segments gives true and with 49 gives false.
        if (pendingTsCount == 0) {
            isDownloadCompelte = false;
        } else if (pendingTsCount != getDownloadedTsCount(videoId, resourceId, courseVersionId)) {
            isDownloadCompelte = false;
        }
        return isDownloadCompelte;
    }

    /**
     * 将等待中和正在下载的课程置为失败
     */
    public synchronized void failPendingCourses() throws Exception {
        // With no user set, the method returns without touching the table; otherwise that user's
        // Waiting and Downloading rows both become Failed.
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("download_state", DownloadStateEnum.Failed.getValue());
            if (database.isOpen()) {
                database.update("study_course", contentValues, " ( download_state = ? or download_state = ? ) and user_id = ? ", new String[]{
                        DownloadStateEnum.Waiting.getValue() + "", DownloadStateEnum.Downloading.getValue() + "", user.getUserId()
                });
            }
        }
    }

    /**
     * 判断课程是否已被缓存
     */
    public synchronized boolean isCourseCached(String videoId, String resourceId, String courseVersionId) throws Exception {
        boolean isCached = true;
        int count = 0;
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        if (database.isOpen()) {
            // Only a row saved under the current user makes this true.
            Cursor cursor = database.rawQuery("select 1 from study_course where video_id = ? and resource_id = ? and course_version_id = ? and user_id = ? ", new String[]{
                    videoId, resourceId, courseVersionId, UserManager.getInstance().getUser().getUserId()
            });
            // getCount on the select 1 cursor is the number of matching rows; any count above zero
            // means cached.
            count = cursor.getCount();
            cursor.close();
        }
        if(count <= 0) isCached = false;
        return isCached;
    }
    /**
     * Returns the stored video_url of the current user's matching row, or null when none matches
     * or the database is not open; with several matches the last one read wins.
     */
    public synchronized String getVideoUrl(String videoId, String resourceId, String courseVersionId){
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        String videoUrl = null;
        if (database.isOpen()) {
            Cursor cursor = database.rawQuery("select video_url from study_course where video_id = ? and resource_id = ? and course_version_id = ? and user_id = ? ", new String[]{
                    videoId, resourceId, courseVersionId, UserManager.getInstance().getUser().getUserId()
            });
            while (cursor.moveToNext()) {
                videoUrl = cursor.getString(cursor.getColumnIndex("video_url"));
            }
            cursor.close();
        }
        return  videoUrl;
    }
    /**
     * 删除课程
     */
    public synchronized void delete(String videoId, String resourceId, String courseVersionId) throws Exception {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        if (database.isOpen()) {
            // The filter has no user_id, so this video's rows are removed for every user; segment
            // rows in study_video_ts are not touched here.
            database.delete("study_course" ,"video_id = ? and resource_id = ? and course_version_id = ? ", new String[]{videoId, resourceId, courseVersionId});
        }
    }

    /**
     * 查询视频
     */
    public synchronized StudyCourseVideoListEntity findVideo(String videoId, String resourceId, String courseVersionId) throws Exception {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        // Stays null when nothing matches; each matching row builds a new entity, so only the last
        // one is returned.
        StudyCourseVideoListEntity entity = null;

        if (database.isOpen()) {
            Cursor cursor = database.rawQuery("select * from study_course where video_id = ? and resource_id = ? and course_version_id = ? and user_id = ? ", new String[]{
                    videoId, resourceId, courseVersionId, UserManager.getInstance().getUser().getUserId()
            });
            while (cursor.moveToNext()) {
                entity = new StudyCourseVideoListEntity();
                entity.setVideoName(cursor.getString(cursor.getColumnIndex("video_name")));
                entity.setVideoPath(cursor.getString(cursor.getColumnIndex("video_path")));
                entity.setVideoUrl(cursor.getString(cursor.getColumnIndex("video_url")));
                entity.setLocalPath(cursor.getString(cursor.getColumnIndex("local_path")));
                entity.setCourseName(cursor.getString(cursor.getColumnIndex("course_name")));
                entity.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
                entity.setResourceId(cursor.getString(cursor.getColumnIndex("resource_id")));
                entity.setVideoId(cursor.getString(cursor.getColumnIndex("video_id")));
                entity.setCourseVersionId(cursor.getString(cursor.getColumnIndex("course_version_id")));
                entity.setDownloadState(cursor.getInt(cursor.getColumnIndex("download_state")));
                entity.setM3u8DownloadState(cursor.getInt(cursor.getColumnIndex("m3u8_download_state")));
                entity.setTsCount(cursor.getInt(cursor.getColumnIndex("ts_count")));
            }
            cursor.close();
        }
        return entity;
    }

    /**
     * 保存视频
     */
    public synchronized void save(StudyCourseVideoListEntity entity) throws Exception {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // user_id comes from the entity and not from UserManager, so the caller must fill it for
        // the row to appear in the user-filtered queries above.
        values.put("user_id", entity.getUserId());
        values.put("course_name", entity.getCourseName());
        values.put("course_version_id", entity.getCourseVersionId());
        values.put("video_path", entity.getVideoPath());
        values.put("video_url", entity.getVideoUrl());
        values.put("local_path", entity.getLocalPath());
        values.put("resource_id", entity.getResourceId());
        values.put("group_name", entity.getGroupName());
        values.put("video_name", entity.getVideoName());
        values.put("ts_count", entity.getTsCount());
        values.put("video_id", entity.getVideoId());
        // A download state of 0 or less is left out of the values; because replace deletes any row
        // that clashes with the table's unique constraint and inserts this one, a left-out column
        // gets its default rather than the old value.
        if (entity.getDownloadState() > 0) {
            values.put("download_state", entity.getDownloadState());
        }
        if (entity.getM3u8DownloadState() > 0) {
            values.put("m3u8_download_state", entity.getM3u8DownloadState());
        }

        if (database.isOpen()) {
            // Writes nothing when the database is not open, and no error is raised for that case.
            database.replace("study_course", null, values);
        }
    }
}
