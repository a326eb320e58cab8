/*
 * Handles results posted back to the course download screen and updates its activity. One message
 * code carries a map from resource key to video URL. For each entry it inserts a course-cache row,
 * or marks an existing one, as downloading, then starts a file download whose callback handler
 * receives the same details. Another code carries the course detail. It splits topics into virtual
 * ones, whose videos go into a flat list, and real ones, which are sorted by sequence and shown as
 * expandable groups. For both codes, a non-zero arg2 means failure, with the error text in obj.
 */
package net.ralrivel.project.megrez.function.study;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.ralrivel.project.megrez.dao.CourseCacheDao;
import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.dictionary.DownloadStateEnum;
import net.ralrivel.project.megrez.entity.StudyCourseInfoDetailEntity;
import net.ralrivel.project.megrez.entity.StudyCourseListDetailEntity;
import net.ralrivel.project.megrez.entity.StudyCourseVideoListEntity;
import net.ralrivel.project.megrez.function.study.adapter.CourseDownloadAdapter;
import net.ralrivel.project.megrez.function.study.adapter.VideoDownloadAdapter;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.util.FileDownloader;

class DownloadHandler extends Handler {
    final StudyCourseDownLoadActivity activity;

    DownloadHandler(StudyCourseDownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Every message closes the loading dialog first, whatever its code or outcome.
        LoadingDialog.dismiss();
        // arg1 selects the result type. Any other code does nothing beyond closing the dialog.
        switch (message.arg1) {
            case 589896: {
                if (message.arg2 != 0) {
                    String errorMessage = (String) message.obj;
                    Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
                    break;
                }
                // On success, obj is a HashMap whose keys are resource keys and whose values are
                // video URLs. Entries are processed in the map's iteration order.
                HashMap urlMap = (HashMap) message.obj;
                CourseCacheDao courseCacheDao = new CourseCacheDao(activity);
                for (Map.Entry entry : (Set<Map.Entry>) urlMap.entrySet()) {
                    String key = (String) entry.getKey();
                    String videoUrl = (String) entry.getValue();
                    // The video entity is looked up by key on the activity. Its id, name and group
                    // name fill the cache row.
                    StudyCourseVideoListEntity video = activity.getVideoByKey(key);
                    String fileName = activity.getFileName(videoUrl);
                    String folderName = activity.getFolderName(videoUrl);
                    // Videos are stored per folder under the base video path: a folder name "A"
                    // gives the base path followed by "A/".
                    String localPath = ApiPaths.videoBasePath + folderName + "/";
                    try {
                        // The cache row is identified by video id, resource key and course version
                        // id. A new row is inserted in the downloading state. An existing row only
                        // has its download_state column set back to downloading, so a repeated
                        // request does not add a second row.
                        if (!courseCacheDao.isCourseCached(video.getId(), key, activity.courseVersionId)) {
                            StudyCourseVideoListEntity cachedVideo = new StudyCourseVideoListEntity();
                            cachedVideo.setName(video.getName());
                            cachedVideo.setResourceId(key);
                            cachedVideo.setVideoUrl(videoUrl);
                            // Kept as the video path too, which a retry from the course cache downloads.
                            cachedVideo.setVideoPath(videoUrl);
                            cachedVideo.setLocalPath(localPath);
                            cachedVideo.setGroupName(video.getGroupName());
                            cachedVideo.setUserId(activity.userManager.getCurrentUser().getUserId());
                            cachedVideo.setCourseName(activity.courseName);
                            cachedVideo.setCourseVersionId(activity.courseVersionId);
                            cachedVideo.setVideoId(video.getId());
                            cachedVideo.setDownloadState(DownloadStateEnum.Downloading.getValue());
                            courseCacheDao.save(cachedVideo);
                        } else {
                            ContentValues values = new ContentValues();
                            values.put("download_state", Integer.valueOf(DownloadStateEnum.Downloading.getValue()));
                            courseCacheDao.updateCourse(video.getId(), key, activity.courseVersionId, values);
                        }
                    } catch (Exception exception) {
                        // A cache failure is only printed; the download below still starts for
                        // this entry.
                        exception.printStackTrace();
                    }
                    // One download is started per map entry. Its callback handler receives the
                    // DAO, key, file name, local path and URL so it can update the same cache row
                    // when the download reports back.
                    new FileDownloader(videoUrl, localPath)
                            .download(fileName, new CourseVideoDownloadHandler(this, video, courseCacheDao, key, fileName, localPath, videoUrl));
                }
                break;
            }
            case 589908: {
                if (message.arg2 != 0) {
                    String errorMessage = (String) message.obj;
                    Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
                    break;
                }
                // The result is stored on the activity before the null check, so a null detail
                // still replaces any earlier one.
                activity.courseDetail = (StudyCourseInfoDetailEntity) message.obj;
                if (activity.courseDetail != null) {
                    List<StudyCourseListDetailEntity> topics = activity.courseDetail.getTopicList();
                    // groups collects the non-virtual topics for the expandable list.
                    // virtualVideos gathers the videos of every virtual topic, in topic order.
                    List groups = new ArrayList<>();
                    List<StudyCourseVideoListEntity> virtualVideos = new ArrayList<>();
                    for (StudyCourseListDetailEntity topic : topics) {
                        // videos of virtual topics are shown in a flat list instead of a group
                        if (topic.getIsVirtual() == BooleanEnum.True.getValue()) {
                            List<StudyCourseVideoListEntity> topicVideos = topic.getVideoList();
                            if (topicVideos != null && !topicVideos.isEmpty()) {
                                virtualVideos.addAll(topicVideos);
                                // Each video is stamped with its topic's name as group name and
                                // with the activity's course version id and course name.
                                for (StudyCourseVideoListEntity video : topicVideos) {
                                    video.setGroupName(topic.getName());
                                    video.setCourseVersionId(activity.courseVersionId);
                                    video.setCourseName(activity.courseName);
                                }
                            }
                            continue;
                        }
                        // Real topics get the same stamping, and a topic with no videos is still
                        // added as a group.
                        List<StudyCourseVideoListEntity> videos = topic.getVideoList();
                        if (videos != null && !videos.isEmpty()) {
                            for (StudyCourseVideoListEntity video : videos) {
                                video.setGroupName(topic.getName());
                                video.setCourseVersionId(activity.courseVersionId);
                                video.setCourseName(activity.courseName);
                            }
                        }
                        groups.add(topic);
                    }
                    // The flat list is made visible only when some virtual topic had videos;
                    // otherwise its visibility is left as it was.
                    if (virtualVideos != null && !virtualVideos.isEmpty()) {
                        activity.videoList.setVisibility(View.VISIBLE);
                        activity.videoAdapter = new VideoDownloadAdapter(activity, virtualVideos);
                        activity.videoList.setAdapter(activity.videoAdapter);
                    }
                    if (groups != null && !groups.isEmpty()) {
                        // The groups are sorted before the adapter and the click listener receive
                        // the same list, so group positions agree between them.
                        Collections.sort(groups, new CourseOrderComparator2(this));
                        activity.downloadAdapter = new CourseDownloadAdapter(activity, groups);
                        activity.expandList.setAdapter(activity.downloadAdapter);
                        // The group listener redraws through downloadAdapter, which is assigned
                        // just before this line.
                        activity.expandList.setOnGroupClickListener(new CourseGroupClickListener2(this, groups));
                        // The download adapter is also registered as the child click listener, so
                        // it handles taps on individual videos.
                        activity.expandList.setOnChildClickListener(activity.downloadAdapter);
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
