/*
 * Turns two kinds of server replies into screen state on the activity, and closes the loading
 * dialog on every message. For 589908, it reads the course detail entity and fills the header,
 * teacher list and intro. It then splits the topics into a flat chapterList made from the videos
 * of virtual topics and a groupList of the other topics, and picks the video to mark as selected.
 * Finally it builds the flat adapter and the expandable adapter, with listeners that share those
 * same list objects. For 589911, it shows the exam list or its empty view, and a failed reply on
 * either code shows msg.obj as a toast.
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
import net.ralrivel.project.megrez.entity.ExamEntity;
import net.ralrivel.project.megrez.entity.StudyCourseInfoDetailEntity;
import net.ralrivel.project.megrez.entity.StudyCourseListDetailEntity;
import net.ralrivel.project.megrez.entity.StudyCourseTeacherListEntity;
import net.ralrivel.project.megrez.entity.StudyCourseVideoListEntity;
import net.ralrivel.project.megrez.function.study.adapter.HomeworkListAdapter;
import net.ralrivel.project.megrez.function.study.adapter.StudyDetailAdapter;
import net.ralrivel.project.megrez.function.study.adapter.TeacherListAdapter;
import net.ralrivel.project.megrez.function.study.adapter.VideoDetailAdapter;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.util.DateUtils;
import net.ralrivel.project.megrezlib.util.ListViewUtil;
import net.ralrivel.project.megrezlib.util.StringUtils2;

/**
 * 课程学习信息加载Handler
 */
class CourseDataHandler extends Handler {
    /**
     * Activity whose views and fields are read and written here; the listeners created below reach
     * it through this field.
     */
    final ActivityStudyDetail3 detailActivity;

    CourseDataHandler(ActivityStudyDetail3 activityStudyDetail) {
        this.detailActivity = activityStudyDetail;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Closed before the switch, so any message, including one with an unknown arg1, closes the
        // dialog.
        LoadingDialog.dismiss();
        switch (msg.arg1) {
            // 加载课程信息
            case 589908:
                // 失败
                if (msg.arg2 != 0) {
                    // On failure, msg.obj is expected to be the error text; any other type throws
                    // here.
                    String text = (String) msg.obj;
                    Toast.makeText(MegrezApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
                }
                // 成功
                else {
                    detailActivity.workList = (StudyCourseInfoDetailEntity) msg.obj;
                    // A successful but empty reply shows homeworkSubLayout and courseContentText,
                    // and hides workSubLayout and teacherIntroList.
                    if (detailActivity.workList == null) {
                        detailActivity.workSubLayout.setVisibility(View.GONE);
                        detailActivity.homeworkSubLayout.setVisibility(View.VISIBLE);
                        detailActivity.teacherIntroList.setVisibility(View.GONE);
                        detailActivity.courseContentText.setVisibility(View.VISIBLE);
                    } else {
                        String introString = null;
                        // The HTML summary is flattened to plain text; an empty summary leaves
                        // introString null.
                        if (StringUtils2.isNotEmpty(detailActivity.workList.getCourseSummary())) {
                            introString = Html.fromHtml(detailActivity.workList.getCourseSummary()).toString();
                        }

                        // 显示教师信息
                        List<StudyCourseTeacherListEntity> teacherList = detailActivity.workList.getTeacherList();
                        // The info sub-layout is shown when there is at least one teacher or a
                        // non-empty intro; otherwise the other sub-layout is shown.
                        if ((teacherList != null && !teacherList.isEmpty()) || !StringUtils2.isEmpty(introString)) {
                            detailActivity.workSubLayout.setVisibility(View.VISIBLE);
                            detailActivity.homeworkSubLayout.setVisibility(View.GONE);
                        } else {
                            detailActivity.workSubLayout.setVisibility(View.GONE);
                            detailActivity.homeworkSubLayout.setVisibility(View.VISIBLE);
                        }
                        // The teacher adapter is replaced only when teachers exist, so with no
                        // teachers the previously set adapter stays attached.
                        if (teacherList != null && !teacherList.isEmpty()) {
                            detailActivity.teacherAdapter = new TeacherListAdapter(detailActivity, teacherList);
                            detailActivity.teacherContentText.setAdapter(detailActivity.teacherAdapter);
                            ListViewUtil.setListViewHeightBasedOnChildren(detailActivity.teacherContentText);
                        }
                        detailActivity.courseNameText.setText(detailActivity.workList.getCourseName());
                        detailActivity.introScrollView.setText(introString);
                        detailActivity.courseEntities = detailActivity.workList.getTopicList();

                        List<StudyCourseListDetailEntity> groupList = new ArrayList<StudyCourseListDetailEntity>();
                        List<StudyCourseVideoListEntity> chapterList = new ArrayList<StudyCourseVideoListEntity>();
                        // isGroup becomes true if any topic, virtual or not, has at least one
                        // video; it drives the cache button below.
                        boolean isGroup = false;
                        if (detailActivity.courseEntities != null && !detailActivity.courseEntities.isEmpty()) {
                            for (StudyCourseListDetailEntity course : detailActivity.courseEntities) {
                                List<StudyCourseVideoListEntity> videolist = course.getVideoList();
                                if (videolist != null && !videolist.isEmpty()) {
                                    isGroup = true;
                                }
                                // Videos of virtual topics are flattened into chapterList and the
                                // topic itself is dropped, while other topics go into groupList
                                // whole. Example: A (virtual, 2 videos), B (not virtual, 3 videos)
                                // and C (virtual, null list) give a chapterList of 2 videos and a
                                // groupList containing only B.
                                if (course.getIsVirtual() == BooleanEnum.True.getValue()) {
                                    if (videolist != null) {
                                        chapterList.addAll(videolist);
                                    }
                                } else {
                                    groupList.add(course);
                                }
                            }
                            // 有视频
                            detailActivity.courseLayout.setImageResource(isGroup ? R.mipmap.study_cache
                                    : R.mipmap.study_cache_gray);
                            // The cache button is clickable only when some topic has a video.
                            detailActivity.courseLayout.setClickable(isGroup ? true : false);

                            // 学习信息
                            detailActivity.studyTimeText.setText(String.format(
                                    detailActivity.getString(R.string.study_watch_time), DateUtils.formatTime(detailActivity.workList
                                            .getCourseWatchLength()), DateUtils.formatTime(detailActivity.workList.getRequiredVideoLength())));

                            StudyCourseVideoListEntity lastVideoEntity = null;
                            // heartbeatTimer picks the source of the video to select: the server's
                            // recent video, the videoId of courseInfo (set by
                            // CourseVideoLoadTask), or the videoId of courseList. Only the first
                            // branch can leave lastVideoEntity null; the other two build an entity
                            // with no id when their source is null.
                            if (detailActivity.heartbeatTimer == ActivityStudyDetail3.historyPosition) {
                                lastVideoEntity = detailActivity.workList
                                        .getRecentVideo();
                            }
                            else if (detailActivity.heartbeatTimer == ActivityStudyDetail3.courseName) {
                                lastVideoEntity = new StudyCourseVideoListEntity();
                                if (detailActivity.courseInfo != null) {
                                    lastVideoEntity.setId(detailActivity.courseInfo.getVideoId());
                                }
                            }
                            else {
                                lastVideoEntity = new StudyCourseVideoListEntity();
                                if (detailActivity.courseList != null) {
                                    lastVideoEntity.setId(detailActivity.courseList.getVideoId());
                                }
                            }
                            // chapterList is created above and never null here, so only the
                            // emptiness test matters.
                            if (chapterList != null && !chapterList.isEmpty()) {
                                detailActivity.courseNoDataLayout.setVisibility(View.VISIBLE);
                                // 设置课程版本ID
                                if (chapterList != null && !chapterList.isEmpty()) {
                                    for (StudyCourseVideoListEntity video : chapterList) {
                                        // Every flat video gets discussionNoDataLayout as its
                                        // course version id before the adapter sees it.
                                        video.setCourseVersionId(detailActivity.discussionNoDataLayout);
                                    }
                                }
                                // 获取选中视频Position
                                if(lastVideoEntity != null) {
                                    // Called with false, and its return value is not used for the
                                    // flat list.
                                    detailActivity.markSelectedVideo(chapterList, groupList, lastVideoEntity.getId(), false);
                                }
                                // VideoSelectListener receives these same list instances, so a
                                // selection updates the objects that the adapters display.
                                detailActivity.homeworkList = new VideoDetailAdapter(detailActivity, chapterList, new VideoSelectListener(this, chapterList, groupList));
                                detailActivity.courseNoDataLayout.setAdapter(detailActivity.homeworkList);
                            }else {
                                detailActivity.courseNoDataLayout.setVisibility(View.GONE);
                            }
                            if (groupList != null && !groupList.isEmpty()) {
                                for (StudyCourseListDetailEntity course : groupList) {
                                    List<StudyCourseVideoListEntity> videolist = course.getVideoList();
                                    if (videolist != null && !videolist.isEmpty()) {
                                        for (StudyCourseVideoListEntity video : videolist) {
                                            // Videos inside the groups get the same course version
                                            // id as the flat videos.
                                            video.setCourseVersionId(detailActivity.discussionNoDataLayout);
                                        }
                                    }
                                }
                                // Sorting by ascending sequence happens before markSelectedVideo
                                // and before the adapter is built, so the returned position
                                // matches the displayed order.
                                Collections.sort(groupList, new CourseOrderComparator(this));
                                // Defaults to 0, so the first group expands when there is no last
                                // video; a negative result from markSelectedVideo skips expansion.
                                int position = 0;
                                // 获取选中视频Position
                                if(lastVideoEntity != null) {
                                    position = detailActivity.markSelectedVideo(chapterList, groupList, lastVideoEntity.getId(), false);
                                }
                                detailActivity.trainId = new StudyDetailAdapter(detailActivity, groupList);
                                detailActivity.watchTimeText.setAdapter(detailActivity.trainId);
                                // All three listeners share this groupList, and the expand
                                // listener collapses every group except the opened one.
                                detailActivity.watchTimeText.setOnGroupExpandListener(new CourseGroupExpandListener(this, groupList));
                                detailActivity.watchTimeText.setOnGroupClickListener(new CourseGroupClickListener(this, groupList));
                                detailActivity.watchTimeText.setOnChildClickListener(new CourseChildClickListener(this, groupList, chapterList));
                                if (position >= 0) {
                                    detailActivity.watchTimeText.expandGroup(position);
                                }
                            }

                        } else {
                            // 没有视频
                            detailActivity.teacherIntroList.setVisibility(View.GONE);
                            // No topics at all: the empty view replaces the list and the cache
                            // button is greyed and disabled.
                            detailActivity.courseContentText.setVisibility(View.VISIBLE);
                            detailActivity.courseLayout.setImageResource(R.mipmap.study_cache_gray);
                            detailActivity.courseLayout.setClickable(false);
                        }
                    }
                }
                break;
            // 获取作业列表
            case 589911:
                // 失败
                if (msg.arg2 != 0) {
                    String text = (String) msg.obj;
                    Toast.makeText(MegrezApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
                }
                // 成功
                else {
                    // A non-empty list shows courseExpandList, backed by a HomeworkListAdapter
                    // whose click listener indexes the same items list; a null or empty list shows
                    // courseLevelList instead.
                    List<ExamEntity> items = (List<ExamEntity>) msg.obj;
                    if (items != null && !items.isEmpty()) {
                        detailActivity.courseLevelList.setVisibility(View.GONE);
                        detailActivity.courseExpandList.setVisibility(View.VISIBLE);
                        detailActivity.studyNote = new HomeworkListAdapter(detailActivity, items);
                        detailActivity.studyNote.setExamItemListener(new ExamClickListener(this, items));
                        detailActivity.courseExpandList.setAdapter(detailActivity.studyNote);
                    } else {
                        detailActivity.courseLevelList.setVisibility(View.VISIBLE);
                        detailActivity.courseExpandList.setVisibility(View.GONE);
                    }

                }
                break;
            default:
                break;
        }
    }

}
