/*
 * Turns the course-detail reply into the study-detail screen. It closes the loading dialog and
 * shows a toast on failure. On success it fills the course name, summary, teacher list, watch-time
 * line and two video lists. Videos of topics flagged virtual are flattened into one list bound to
 * courseLevelRecycler, while the other topics become groups of courseExpandableList, sorted by
 * sequence. Both lists are handed together to markSelectedVideo and to every listener created
 * here. The cache button is enabled only when some topic has at least one video.
 */
package net.ralrivel.project.megrez.function.study;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.entity.StudyCourseInfoDetailEntity;
import net.ralrivel.project.megrez.entity.StudyCourseListDetailEntity;
import net.ralrivel.project.megrez.entity.StudyCourseTeacherListEntity;
import net.ralrivel.project.megrez.entity.StudyCourseVideoListEntity;
import net.ralrivel.project.megrez.function.study.adapter.StudyDetailAdapter;
import net.ralrivel.project.megrez.function.study.adapter.TeacherListAdapter;
import net.ralrivel.project.megrez.function.study.adapter.VideoDetailAdapter;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.util.DateUtils;
import net.ralrivel.project.megrezlib.util.ListViewUtil;
import net.ralrivel.project.megrezlib.util.StringUtils2;

class CourseInfoHandler extends Handler {
    final ActivityStudyDetail2 activity;

    CourseInfoHandler(ActivityStudyDetail2 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The dialog is dismissed before arg1 is checked, so it closes for any reply, including
        // ones this switch then ignores.
        LoadingDialog.dismiss();
        switch (msg.arg1) {
            case 589908:
                // A non-zero arg2 means failure, and obj then carries the text shown in the toast.
                if (msg.arg2 != 0) {
                    String str = (String) msg.obj;
                    Toast.makeText(MegrezApplication.getInstance(), str, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    activity.courseInfo =
                            (StudyCourseInfoDetailEntity) msg.obj;
                    // A null course body shows both no-data layouts and stops here. The course
                    // name, lists and cache button keep whatever they showed before.
                    if (activity.courseInfo == null) {
                        activity.scrollView.setVisibility(View.GONE);
                        activity.teacherNoDataLayout.setVisibility(View.VISIBLE);
                        activity.courseListLayout.setVisibility(View.GONE);
                        activity.courseNoDataLayout.setVisibility(View.VISIBLE);
                        break;
                    }
                    // The summary is HTML and is rendered to plain text so the text view shows no
                    // tags. It stays null when empty, so setText below clears the field.
                    String courseContentStr = null;
                    if (StringUtils2.isNotEmpty(
                            activity.courseInfo.getCourseSummary())) {
                        courseContentStr = Html.fromHtml(
                                activity.courseInfo.getCourseSummary()).toString();
                    }
                    List<StudyCourseTeacherListEntity> teacherList =
                            activity.courseInfo.getTeacherList();
                    // The intro area is hidden only when there are neither teachers nor a summary;
                    // either one alone is enough to show it.
                    if ((teacherList == null || teacherList.isEmpty()) &&
                            StringUtils2.isEmpty(courseContentStr)) {
                        activity.scrollView.setVisibility(View.GONE);
                        activity.teacherNoDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        activity.scrollView.setVisibility(View.VISIBLE);
                        activity.teacherNoDataLayout.setVisibility(View.GONE);
                    }
                    if (teacherList != null && !teacherList.isEmpty()) {
                        activity.introAdapter =
                                new TeacherListAdapter(activity, teacherList);
                        activity.teacherIntroList.setAdapter(activity.introAdapter);
                        // The height helper runs after setAdapter so it works on the adapter's
                        // items; with no teachers, neither the adapter nor the height is changed.
                        ListViewUtil.setListViewHeight(activity.teacherIntroList);
                    }
                    activity.courseNameText.setText(activity.courseInfo.getCourseName());
                    activity.courseContentText.setText(courseContentStr);
                    activity.courseList = activity.courseInfo.getTopicList();
                    List<StudyCourseListDetailEntity> adaptedGroupList = new ArrayList<StudyCourseListDetailEntity>();
                    List<StudyCourseVideoListEntity> adapterVideoList = new ArrayList<StudyCourseVideoListEntity>();
                    // Group position to expand. It stays 0 when no markSelectedVideo call below
                    // overwrites it, and a negative result from that call means no group is
                    // expanded.
                    int playableVideoIdx = 0;
                    if (activity.courseList != null && !activity.courseList.isEmpty()) {
                        // Set when any topic, virtual or not, has videos. For example, topics with
                        // video counts 0, 0 and 3 enable the cache button, while counts 0 and 0
                        // leave it gray and unclickable.
                        boolean canCacheVideo = false;
                        for (StudyCourseListDetailEntity entity : activity.courseList) {
                            List<StudyCourseVideoListEntity> videoList =
                                    entity.getVideoList();
                            if (videoList != null && !videoList.isEmpty()) {
                                canCacheVideo = true;
                            }
                            // 显示在一级目录上面的视频项
                            if (entity.getIsVirtual() == BooleanEnum.True.getValue()) {
                                if (videoList != null) {
                                    adapterVideoList.addAll(videoList);
                                }
                            } else {
                                adaptedGroupList.add(entity);
                            }
                        }
                        activity.cacheButton.setImageResource(
                                canCacheVideo ?
                                        R.mipmap.study_cache :
                                        R.mipmap.study_cache_gray);
                        activity.cacheButton.setClickable(canCacheVideo);
                        // The format string takes two values: the formatted watched length of the
                        // course and its required video length.
                        activity.watchTimeText.setText(String.format(
                                activity.getString(R.string.study_watch_time),
                                DateUtils.formatDuration(activity.courseInfo.getCourseWatchLength()),
                                DateUtils.formatDuration(activity.courseInfo.getRequiredVideoLength()))
                        );
                        // determine the video to locate for the current play type
                        StudyCourseVideoListEntity recentVideo;
                        // For course play, the server's recent video is used. For history or
                        // single-video entry, a placeholder entity is built carrying only the
                        // video id, and that id stays null when the source entity is missing.
                        if (activity.playType == ActivityStudyDetail2.PLAY_TYPE_COURSE) {
                            recentVideo = activity.courseInfo.getRecentVideo();
                        } else if (activity.playType == ActivityStudyDetail2.PLAY_TYPE_HISTORY) {
                            recentVideo = new StudyCourseVideoListEntity();
                            if (activity.historyEntity != null) {
                                recentVideo.setId(activity.historyEntity.getVideoId());
                            }
                        } else {
                            recentVideo = new StudyCourseVideoListEntity();
                            if (activity.videoEntity != null) {
                                recentVideo.setId(activity.videoEntity.getVideoId());
                            }
                        }
                        // With no virtual videos the top list is hidden and no adapter is set on
                        // it.
                        if (adapterVideoList == null || adapterVideoList.isEmpty()) {
                            activity.courseLevelRecycler.setVisibility(View.GONE);
                        } else {
                            activity.courseLevelRecycler.setVisibility(View.VISIBLE);
                            if (adapterVideoList != null && !adapterVideoList.isEmpty()) {
                                for (StudyCourseVideoListEntity entity : adapterVideoList) {
                                    // Every video handed to the top adapter is stamped with this
                                    // activity's courseVersionId.
                                    entity.setCourseVersionId(activity.courseVersionId);
                                }
                            }
                            // recentVideo is non-null in the history and single-video branches.
                            // Only getRecentVideo can yield null, and in that case nothing is
                            // marked.
                            if (recentVideo != null) {
                                // This first call marks the selection before the top adapter is
                                // built, and its return value is discarded.
                                activity.markSelectedVideo(adapterVideoList,
                                        adaptedGroupList, recentVideo.getId(), false);
                            }
                            activity.videoListAdapter =
                                    new VideoDetailAdapter(
                                            activity,
                                            adapterVideoList,
                                            new VideoSelectListener3(this,
                                                    adapterVideoList, adaptedGroupList));
                            activity.courseLevelRecycler.setAdapter(activity.videoListAdapter);
                        }
                        // Videos inside group topics get the same version id before the groups are
                        // sorted.
                        if (adaptedGroupList != null && !adaptedGroupList.isEmpty()) {
                            for (StudyCourseListDetailEntity entity : adaptedGroupList) {
                                List<StudyCourseVideoListEntity> videoList =
                                        entity.getVideoList();
                                if (videoList != null && !videoList.isEmpty()) {
                                    for (StudyCourseVideoListEntity videoo : videoList) {
                                        videoo.setCourseVersionId(activity.courseVersionId);
                                    }
                                }
                            }
                            // Sorting comes before the second markSelectedVideo call, so the group
                            // position it returns refers to the sorted order the adapter shows.
                            Collections.sort(adaptedGroupList, new CourseOrderComparator4(this));
                            if (recentVideo != null) {
                                // The result is later passed to expandGroup as a group position.
                                playableVideoIdx = activity.markSelectedVideo(adapterVideoList,
                                        adaptedGroupList, recentVideo.getId(), false);
                            }
                            activity.courseListAdapter = new StudyDetailAdapter(
                                    activity,
                                    adaptedGroupList);
                            activity.courseExpandableList.setAdapter(activity.courseListAdapter);
                            // Listeners share the same adaptedGroupList that the adapter shows, so
                            // positions they receive index that list directly.
                            activity.courseExpandableList.setOnGroupExpandListener(
                                    new StudyDetail2GroupExpandListener(this, adaptedGroupList));
                            activity.courseExpandableList.setOnGroupClickListener(
                                    new StudyGroupClickListener(this, adaptedGroupList));
                            activity.courseExpandableList.setOnChildClickListener(
                                    new StudyChildClickListener(this,
                                            adaptedGroupList, adapterVideoList));
                            // Example: if markSelectedVideo returns 2, the third sorted group
                            // opens. The expand listener is already set, so it also collapses
                            // every other group.
                            if (playableVideoIdx >= 0) {
                                activity.courseExpandableList.expandGroup(playableVideoIdx);
                            }
                        }
                    } else {
                        // A null or empty topic list hides the course list, shows its no-data view
                        // and disables caching. The watch-time text is not updated in this case.
                        activity.courseListLayout.setVisibility(View.GONE);
                        activity.courseNoDataLayout.setVisibility(View.VISIBLE);
                        activity.cacheButton.setImageResource(
                                R.mipmap.study_cache_gray);
                        activity.cacheButton.setClickable(false);
                    }
                }
        }

    }
}
