/*
 * Creates and opens the app's SQLite database file megrez.db at schema version 1. getInstance
 * shares one helper built on the application context and builds a new one only when it is called
 * with a different application context. onCreate runs only when the file does not exist yet, and
 * it creates all nine tables in turn. onUpgrade makes no changes.
 */
package net.ralrivel.project.megrez.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database: notice drafts with their receivers and attachments, downloaded
 * attachments, course video caches and their segments, play history, assessment ids and contact
 * states. One helper serves every DAO of the application.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "megrez.db";
    /**
     * SQLiteOpenHelper calls onUpgrade when this number is higher than the version stored in the
     * file; onCreate runs only for a new file.
     */
    private static final int DB_VERSION = 1;

    private static DatabaseHelper instance;

    private final Context context;

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        // Using the application context keeps the shared helper from holding on to an activity
        // after that activity ends.
        Context app = context.getApplicationContext();
        // The method is synchronized, so concurrent first calls still build only one helper.
        if (instance == null || instance.context != app) {
            instance = new DatabaseHelper(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A saved draft gets a new sequence, so the drafts list shows the latest saved first.
        db.execSQL("create table notice (sequence integer primary key autoincrement, id text unique, "
                + "res_id text, type integer, title text, need_sign integer, content_type integer, "
                + "content text, is_local integer, voice_length integer, voice_url text, "
                + "release_state integer, create_user text, create_time text)");
        // The unique key stores a target once per notice and receive type; a plain insert that
        // repeats those three values is rejected.
        db.execSQL("create table notice_user (notice_id text, target_id text, org_code text, name text, "
                + "receive_type integer, create_user text, parent_org_code text, user_count integer, "
                + "unique (notice_id, receive_type, target_id))");
        // Rows refer to a notice by its text id; no foreign key is declared, so removing a notice
        // does not remove its attachments.
        db.execSQL("create table notice_attach (id integer primary key autoincrement, notice_id text, "
                + "name text, file_type integer, is_local integer, create_user text, create_time text, "
                + "path text, attach_size integer)");
        db.execSQL("create table datume_base (id text primary key, res_id text, user_id text, name text, "
                + "file_type integer, size integer, path text, create_time text)");
        // One row per video of a course version for each user; both download states start at 0
        // when not given.
        db.execSQL("create table study_course (user_id text, course_name text, course_version_id text, "
                + "resource_id text, video_id text, group_name text, video_name text, video_path text, "
                + "video_url text, local_path text, ts_count integer, download_state integer default 0, "
                + "m3u8_download_state integer default 0, "
                + "unique (user_id, video_id, resource_id, course_version_id))");
        // One row per segment file of a cached video, keyed like study_course plus ts_name.
        db.execSQL("create table study_video_ts (user_id text, resource_id text, course_version_id text, "
                + "video_id text, ts_name text, ts_size integer, ts_local_full_path text, "
                + "download_state integer default 0, "
                + "unique (user_id, video_id, resource_id, course_version_id, ts_name))");
        // Uses the same four-column key as study_course, so each user keeps one history row per
        // video.
        db.execSQL("create table studyCourseHistory (user_id text, resource_id text, video_id text, "
                + "course_version_id text, name text, course_name text, url text, img_url text, "
                + "history_position integer, duration integer, watch_length integer, watched integer, "
                + "play_date text, sync_state integer, "
                + "unique (user_id, video_id, resource_id, course_version_id))");
        // Holds at most one assessment id per user, course version, resource and video.
        db.execSQL("create table study_course_assessment (user_id text, course_version_id text, "
                + "resource_id text, video_id text, assessment_id text, "
                + "unique (user_id, course_version_id, resource_id, video_id))");
        // Declares no key, so the same phone number can appear more than once.
        db.execSQL("create table m_contact_status (phone_no text, status integer, same_group integer, "
                + "user_id text, username text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema: there is nothing to upgrade from.
    }
}
