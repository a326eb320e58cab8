/*
 * Handles the confirm click of the delete-cache dialog, removing each selected cached video from
 * the device and from the on-screen list. For each selected entry it cancels a pending or running
 * download in DownloadQueue, deletes the TS rows and the cache folder, deletes the cache row, and
 * then removes the matching entry from the adapter's course groups. When no course groups are
 * left, it switches the activity's header and body to the empty state. The dialog is dismissed
 * once all selected entries have been processed.
 */
package net.ralrivel.project.megrez.function.educational;

import android.view.View;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dao.CourseCacheDao;
import net.ralrivel.project.megrez.dao.StudyVideoTSDao;
import net.ralrivel.project.megrez.dictionary.DownloadStateEnum;
import net.ralrivel.project.megrez.entity.CourseCacheEntity;
import net.ralrivel.project.megrez.entity.CourseEntity;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.DownloadQueue;
import net.ralrivel.project.megrezlib.util.StringUtils2;
import net.ralrivel.project.megrezlib.widget.dialog.ConfirmDialog2;

/**
 * Click listener for the positive button of deleting dialog.
 */
class CourseCacheClearListener implements View.OnClickListener {

    /**
     * The owning screen. Its adapter, header views and empty-state views are all read and changed
     * directly from onClick.
     */
    final CourseCacheActivity activity;
    final ConfirmDialog2 dialog;

    CourseCacheClearListener(CourseCacheActivity activity, ConfirmDialog2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The adapter's currently selected entries. These are deleted in list order.
        List<CourseCacheEntity> deleteList = activity.adapter.getSelectedItems();
        CourseCacheDao courseCacheDao = new CourseCacheDao(activity);
        StudyVideoTSDao tsDao = new StudyVideoTSDao(activity);
        String videoPath = null;
        // The adapter's course groups. They are edited in place, and the same list is handed back
        // to the adapter after each match.
        List<CourseEntity> courseList = activity.adapter.getCourses();
        for (int i = 0; i < deleteList.size(); i++) {
            CourseCacheEntity cacheEntity = deleteList.get(i);
            String courseVersionId = cacheEntity.getCourseVersionId();
            String resourceId = cacheEntity.getResourceId();
            String fileId = cacheEntity.getVideoId();
            // Only entries in the Waiting or Downloading state touch DownloadQueue, keyed by the
            // video id. Entries in other states skip straight to the database and file cleanup.
            if (cacheEntity.getDownloadState() == DownloadStateEnum.Waiting.getValue()
                    || cacheEntity.getDownloadState() == DownloadStateEnum.Downloading.getValue()) {
                DownloadQueue.getInstance().cancelTask(fileId);
                DownloadQueue.getInstance().removeEntity(fileId);
            }
            // The video URL must be read before the cache row is deleted, because it is the only
            // source for the cache folder name. Any exception here is printed, and the loop goes
            // on with this entry.
            try {
                videoPath = courseCacheDao.getVideoUrl(fileId, resourceId, courseVersionId);
                tsDao.deleteTs(fileId, resourceId, courseVersionId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The cache folder and the cache row are removed only when a non-empty video URL is in
            // hand.
            if (StringUtils2.isNotEmpty(videoPath)) {
                // Takes the text between the last slash and the last dot. For example,
                // ".../v/abc123.m3u8" gives "abc123", so the folder deleted is VIDEO_CACHE_DIR +
                // "abc123/".
                String videoName = videoPath.substring(videoPath.lastIndexOf("/") + 1, videoPath.lastIndexOf("."));
                String cacheDirPath = ApiPaths.VIDEO_CACHE_DIR + videoName + "/";
                File videoCacheFile = new File(cacheDirPath);
                if (videoCacheFile.exists()) {
                    CourseCacheActivity.deleteRecursively(videoCacheFile);
                }
                try {
                    courseCacheDao.delete(fileId, resourceId, courseVersionId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Matching in the in-memory groups uses resourceId plus courseVersionId, not the video
            // id used for the database and the queue.
            if (courseList != null && !courseList.isEmpty()) {
                for (int j = 0; j < courseList.size(); j++) {
                    CourseEntity course = courseList.get(j);
                    List<CourseCacheEntity> cacheList = course.getKnowledgeList();
                    if (cacheList != null && !cacheList.isEmpty()) {
                        Iterator<CourseCacheEntity> iterator = cacheList.iterator();
                        while (iterator.hasNext()) {
                            CourseCacheEntity entity = iterator.next();
                            if (entity.getResourceId().equals(resourceId) && entity.getCourseVersionId().equals(courseVersionId)) {
                                iterator.remove();
                                // A group that loses its last entry is removed. If that empties
                                // the whole list, the empty layout is shown, the delete icon and
                                // begin text are hidden, and the right header text is reset to
                                // "编辑", greyed and made unclickable.
                                if (cacheList == null || cacheList.isEmpty()) {
                                    courseList.remove(course);
                                    if (courseList.isEmpty()) {
                                        activity.noDataLayout.setVisibility(View.VISIBLE);
                                        activity.deleteImageView.setVisibility(View.GONE);
                                        activity.headerRightText.setTextColor(activity.getResources().getColor(R.color.transparent_pray));
                                        activity.headerRightText.setText("编辑");
                                        activity.headerRightText.setClickable(false);
                                        activity.beginTextView.setVisibility(View.GONE);
                                    }
                                }
                                // Refreshes the adapter with the edited list. The break stops
                                // after the first match in this group.
                                activity.adapter.setCourses(courseList);
                                break;
                            }
                        }
                    }
                }
            } else {
                // With no course groups at all, the same empty-state layout is applied for every
                // selected entry.
                activity.noDataLayout.setVisibility(View.VISIBLE);
                activity.deleteImageView.setVisibility(View.GONE);
                activity.headerRightText.setTextColor(activity.getResources().getColor(R.color.transparent_pray));
                activity.headerRightText.setText("编辑");
                activity.headerRightText.setClickable(false);
                activity.beginTextView.setVisibility(View.GONE);
            }
        }
        // Reached after every selected entry, even when some database or file steps threw and were
        // only printed.
        dialog.dismiss();
    }
}
