/*
 * Keeps the assessment id for each combination of user, course version, video and resource in
 * study_course_assessment. save writes it and findAssessmentId looks it up.
 */
package net.ralrivel.project.megrez.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import net.ralrivel.project.megrez.database.base.BaseDao;
import net.ralrivel.project.megrez.entity.StudyCourseAssessmentEntity;
import net.ralrivel.project.megrez.global.UserManager;

public class StudyAssessmentDao extends BaseDao {
	public StudyAssessmentDao(Context ctx) {
		super(ctx);
	}

	public synchronized String findAssessmentId(String courseVersionId, String videoId, String resourcesId) throws Exception
	{
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String res = null;
		if(db.isOpen())
		{
			// The lookup uses the logged-in user's id, so a user must be logged in, and a row
			// saved under a different user_id is not found.
			Cursor cursor = db.rawQuery("select assessment_id from study_course_assessment where user_id = ? and course_version_id = ? and video_id = ? and resource_id = ? ", new String[] {
				UserManager.getInstance().getCurrentLoginUser().getUserId(), courseVersionId, videoId, resourcesId
			});
			// If several rows match, the last row's id is returned. No match, or a closed
			// database, returns null.
			while(cursor.moveToNext())
			{
				res = cursor.getString(cursor.getColumnIndex("assessment_id"));
			}
			cursor.close();
		}
		return res;
	}

	public synchronized void save(StudyCourseAssessmentEntity entity) throws Exception
	{
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("user_id", entity.getUserId());
		cv.put("course_version_id", entity.getCourseVersionId());
		cv.put("resource_id", entity.getResourceId());
		cv.put("video_id", entity.getVideoId());
		cv.put("assessment_id", entity.getAssessmentId());
		if(db.isOpen())
		{
			// REPLACE deletes any row that clashes on a unique or primary key before inserting;
			// otherwise it just adds the row.
			db.replace("study_course_assessment", null, cv);
		}
	}
}
