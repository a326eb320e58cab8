/*
 * Keeps the app-wide queue of course videos being cached, as a singleton created on first use.
 * Each entity is tracked in two places: an in-memory list, and a map from entity id to its
 * VideoDownloadTask. Enqueueing saves the entity in a Waiting state through CourseCacheDao,
 * broadcasts a change and then starts its task. cancelTask stops and forgets a task, and clearAll
 * empties the list, cancels each item's task and marks pending courses as failed. clearDatabase
 * does only the database step, covering both course records and TS segment records.
 */
package net.ralrivel.project.megrez.global;

import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.megrez.dao.CourseCacheDao;
import net.ralrivel.project.megrez.dao.StudyVideoTSDao;
import net.ralrivel.project.megrez.dictionary.DownloadStateEnum;
import net.ralrivel.project.megrez.entity.StudyCourseVideoListEntity;
import net.ralrivel.project.megrez.function.study.VideoDownloadTask;
import net.ralrivel.project.megrezlib.util.StringUtils2;

public class DownloadQueue {


    /**
     * Created on the first getInstance call and reused after that.
     */
    private static DownloadQueue instance;

    // 获取单例
    public static DownloadQueue getInstance() {
        if (instance == null) {
            instance = new DownloadQueue();
        }

        return instance;
    }

    private List<StudyCourseVideoListEntity> entities = new ArrayList<StudyCourseVideoListEntity>();

    /**
     * Keyed by entity id, so an id that still has an entry is never given a second task. After
     * cancelTask removes the entry, the id can be started again.
     */
    private Map<String, VideoDownloadTask> downloadTasks = new HashMap<String, VideoDownloadTask>();

    /**
     * 持久化实体
     */
    private void persistEntity(StudyCourseVideoListEntity entity) {
        if (entity == null) {
            return;
        }
        String id = entity.getId();
        String resourceId = entity.getResourceId();
        String courseVersionId = entity.getCourseVersionId();
        try {
            CourseCacheDao dao = new CourseCacheDao(
                    MegrezApplication.getInstance());

            // A course not yet cached is saved with both download states set to Waiting, the
            // current user's id, and its video path as the URL. A course already cached only has
            // download_state reset to Waiting.
            if (!dao.isCourseCached(id, resourceId, courseVersionId)) {
                entity.setDownloadState(DownloadStateEnum.Waiting.getValue());
                entity.setM3u8DownloadState(DownloadStateEnum.Waiting.getValue());
                entity.setUserId(UserManager.getInstance().getCurrentUser()
                        .getUserId());
                entity.setVideoUrl(entity.getVideoPath());
                dao.save(entity);
            } else {
                ContentValues cv = new ContentValues();
                cv.put("download_state",
                        DownloadStateEnum.Waiting.getValue());
                dao.updateCourse(id, resourceId, courseVersionId, cv);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent even when the save failed and the exception was caught, so listeners refresh in
        // either case.
        sendDownloadBroadcast();

    }

    /**
     * 移除下载队列中的特定Entity
     */
    public void removeEntity(String id) {
        if (entities == null || StringUtils2.isEmpty(id)) {
            return;
        }

        Iterator<StudyCourseVideoListEntity> iterator = entities.iterator();
        while (iterator.hasNext()) {
            StudyCourseVideoListEntity entity = iterator.next();
            if (id.equals(entity.getId())) {
                iterator.remove();
                entities.remove(entity);
            }
        }
    }

    /**
     * 课程批量进入缓存队列
     */
    public void enqueueAll(List<StudyCourseVideoListEntity> entities) {
        if (this.entities == null || entities == null || entities.isEmpty()) {
            return;
        }
        for (StudyCourseVideoListEntity entity : entities) {
            // Saving and starting a task is skipped for ids that already have a task, but the
            // entity can still be added to the list below. List membership uses equals, not the
            // id.
            if (!downloadTasks.containsKey(entity.getId())) {
                persistEntity(entity);
                VideoDownloadTask downloadTask = new VideoDownloadTask();
                downloadTask.execute(entity);
                downloadTasks.put(entity.getId(), downloadTask);
            }
            if (!this.entities.contains(entity)) {
                this.entities.add(entity);
            }
        }
    }

    /**
     * 课程进入缓存队列
     */
    public void enqueue(StudyCourseVideoListEntity entity) {
        if (this.entities == null || entity == null) {
            return;
        }

        // Unlike enqueueAll, an entity already in the list returns here, so no task is started for
        // it even if its task was cancelled earlier.
        if (this.entities.contains(entity)) {
            return;
        }

        if (!this.entities.contains(entity)) {
            this.entities.add(entity);
        }
        if (!downloadTasks.containsKey(entity.getId())) {
            // 对课程进行持久化（数据库，下载状态为待下载状态）
            persistEntity(entity);
            VideoDownloadTask downloadTask = new VideoDownloadTask();
            downloadTask.execute(entity);
            // The task is stored under the id right after it starts, so later enqueue calls for
            // the same id skip it.
            downloadTasks.put(entity.getId(), downloadTask);
        }

    }

    /**
     * 广播通知下载数据发生变化，需要更新数据源
     */
    public void sendDownloadBroadcast() {
        Intent sendIntent = new Intent();
        sendIntent.setAction("net.ralrivel.project.intent.action.DOWNLOAD_MESSAGE");
        sendIntent.addCategory(Intent.CATEGORY_DEFAULT);
        MegrezApplication.getInstance().sendBroadcast(sendIntent);
    }

    /**
     * 取消指定的下载任务
     */
    public void cancelTask(String id) {
        if (StringUtils2.isEmpty(id)
                || this.downloadTasks == null || this.downloadTasks.isEmpty()) {
            return;
        }
        if (this.downloadTasks.containsKey(id)) {
            VideoDownloadTask downloadTask = this.downloadTasks.get(id);
            if (downloadTask != null
                    && downloadTask.getStatus() != AsyncTask.Status.FINISHED) {
                downloadTask.cancel(true);
            }
            this.downloadTasks.remove(id);
        }
    }

    /**
     * 清空下载队列
     */
    public void clearAll() {


        try {
            if (entities == null || entities.isEmpty()) {
                return;
            }
            Iterator<StudyCourseVideoListEntity> iterator = entities.iterator();

            while (iterator.hasNext()) {
                StudyCourseVideoListEntity item = iterator.next();
                iterator.remove();
                // Each item's task is cancelled and dropped from the map, so enqueueing the same
                // id later starts a new task.
                cancelTask(item.getId());
                removeEntity(item.getId());
            }
            // Reached only when the list was non-empty. An empty list returns early, before the
            // database is touched.
            CourseCacheDao courseCacheDao = new CourseCacheDao(MegrezApplication.getInstance());
            courseCacheDao.failPendingCourses();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Marks pending course records and pending TS segment records as failed, without touching the
     * in-memory list or the task map.
     */
    public void clearDatabase() {


        try {

            CourseCacheDao courseCacheDao = new CourseCacheDao(MegrezApplication.getInstance());
            courseCacheDao.failPendingCourses();

            StudyVideoTSDao videoTSDao = new StudyVideoTSDao(MegrezApplication.getInstance());
            videoTSDao.failPendingTs();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
