/*
 * Runs the video download screen. onCreate reads courseVersionId and courseName from the intent
 * and requests the course detail. courseDetail, videoAdapter and downloadAdapter are never
 * assigned in this class, so every use of them first checks for null. The download button gathers
 * the checked videos from both adapters and, when there are any, opens a confirm dialog whose
 * listeners receive that list. downloadVideos sends one request covering all the given videos. The
 * package-visible helpers find a video by resource id and derive file and folder names from an
 * address.
 */
package net.ralrivel.project.megrez.function.study;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.entity.StudyCourseInfoDetailEntity;
import net.ralrivel.project.megrez.entity.StudyCourseListDetailEntity;
import net.ralrivel.project.megrez.entity.StudyCourseVideoListEntity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.function.study.adapter.CourseDownloadAdapter;
import net.ralrivel.project.megrez.function.study.adapter.VideoDownloadAdapter;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.widget.dialog.ConfirmDialog2;

/**
 * Downloads a course's videos for offline use: lists the course's videos (589908), the learner
 * checks some and confirms, the server names each one's m3u8 address (589896), and
 * DownloadHandler saves the playlists and hands their segments to StudyDownLoadService.
 */
public class StudyCourseDownLoadActivity extends SubFragmentActivity {
    /**
     * Null when the launching intent lacks the extra.
     */
    String courseVersionId;
    String courseName;
    StudyCourseInfoDetailEntity courseDetail;
    RecyclerView videoList;
    VideoDownloadAdapter videoAdapter;
    CourseDownloadAdapter downloadAdapter;
    ExpandableListView expandList;
    /**
     * Built at field initialisation, so it exists before onCreate sends the first request.
     */
    private final Handler handler = new DownloadHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_course_download);
        setHeaderVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        courseVersionId = getIntent().getStringExtra("courseVersionId");
        courseName = getIntent().getStringExtra("courseName");
        setHeaderTitle("视频下载");
        videoList = (RecyclerView) findViewById(R.id.study_download_video_rv);
        videoList.setLayoutManager(new LinearLayoutManager(this));
        expandList = (ExpandableListView) findViewById(R.id.study_download_expand_lv);
        findViewById(R.id.study_download_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDownload();
            }
        });

        Map<String, String> params = new HashMap<String, String>();
        params.put("courseVersionId", courseVersionId);
        // userManager is not declared in this class, so it is inherited. getCurrentUser() must not
        // be null here.
        params.put("userId", userManager.getCurrentUser().getUserId());
        LoadingDialog.show(this);
        RequestHelper.requestWithClass(ApiMethods.userCourseInfo, ApiPaths.DEFAULT, params, handler, 589908, StudyCourseInfoDetailEntity.class);
    }

    /** Asks to confirm the download of the checked videos of both lists. */
    private void confirmDownload() {
        List<StudyCourseVideoListEntity> checked = new ArrayList<StudyCourseVideoListEntity>();
        // Either adapter may still be null, and either may return a null list, so each is checked
        // before its videos are added.
        if (videoAdapter != null && videoAdapter.getCheckedVideoList() != null) {
            checked.addAll(videoAdapter.getCheckedVideoList());
        }
        if (downloadAdapter != null && downloadAdapter.getCheckedVideoList() != null) {
            checked.addAll(downloadAdapter.getCheckedVideoList());
        }
        if (checked.isEmpty()) {
            Toast.makeText(this, "请选择要下载的视频", Toast.LENGTH_SHORT).show();
            return;
        }
        // The count is the combined size: 2 videos from the first adapter and 3 from the second
        // give 5. Nothing removes a video found in both lists, so such a video is counted twice.
        ConfirmDialog2 dialog = new ConfirmDialog2(this, "确认下载选中的" + checked.size() + "个视频吗？", "確定", "取消");
        dialog.show(new ConfirmDeleteListener(this, checked, dialog), new DialogDismissListener(this, dialog));
    }

    /** Asks the server for the m3u8 address of each video (589896, resourceId to address). */
    void downloadVideos(List<StudyCourseVideoListEntity> videos) {
        // Joins the ids with commas and no trailing separator. The length check skips the comma
        // before the first id, so ids a, b and c give "a,b,c".
        StringBuilder resourceIds = new StringBuilder();
        for (StudyCourseVideoListEntity video : videos) {
            resourceIds.append(resourceIds.length() > 0 ? "," : "").append(video.getResourceId());
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("courseVersionId", courseVersionId);
        params.put("userId", userManager.getCurrentUser().getUserId());
        params.put("resourceIds", resourceIds.toString());
        LoadingDialog.show(this);
        // The anonymous TypeToken subclass keeps HashMap<String, String> visible to Gson at
        // runtime despite type erasure.
        RequestHelper.requestWithType(ApiMethods.videoPath, ApiPaths.DEFAULT, params, handler, 589896, new TypeToken<HashMap<String, String>>() {
        });
    }

    /** The course's video with this resource id, from the flat list or a topic; null if none. */
    StudyCourseVideoListEntity getVideoByKey(String resourceId) {
        // Only the topics' video lists are searched, in order, and the first match wins. A missing
        // detail or topic list returns null at once.
        if (courseDetail == null || courseDetail.getTopicList() == null) {
            return null;
        }
        for (StudyCourseListDetailEntity topic : courseDetail.getTopicList()) {
            if (topic.getVideoList() == null) {
                continue;
            }
            for (StudyCourseVideoListEntity video : topic.getVideoList()) {
                // equals is called on the argument, so resourceId must not be null. A video whose
                // id is null never matches.
                if (resourceId.equals(video.getResourceId())) {
                    return video;
                }
            }
        }
        return null;
    }

    /** The file name of an address: "http://h/v/lesson1.m3u8" gives "lesson1.m3u8". */
    String getFileName(String url) {
        // With no slash, lastIndexOf gives -1 and the whole string is returned. A trailing slash
        // gives an empty name.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /** The folder a video is saved in, the file name without its extension: "lesson1". */
    String getFolderName(String url) {
        String fileName = getFileName(url);
        // Cuts at the last dot, so "part.1.m3u8" gives "part.1". A name with no dot is used whole.
        return fileName.contains(".") ? fileName.substring(0, fileName.lastIndexOf(".")) : fileName;
    }
}
