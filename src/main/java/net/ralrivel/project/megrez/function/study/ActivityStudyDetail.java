/*
 * Runs a course-study screen with tabs and a video player. onCreate reads the course version,
 * resource, play type and train ids from the Intent, builds tabs whose set depends on the school
 * code, and asks for course info. Tab changes and onResume send requests whose answers go to
 * shared Handler subclasses. A tap on play picks a video from course info, local history or the
 * offline cache, asks for its assessment id and passes it to startPlayback, which hands loading to
 * ImageUrlHelper's executor. The fields resourceId, playPosition and watchLength are shared by
 * playback, the timer tasks, saveLocalHistory and reportWatchProgress.
 */
package net.ralrivel.project.megrez.function.study;

import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.dao.CourseCacheDao;
import net.ralrivel.project.megrez.dao.StudyAssessmentDao;
import net.ralrivel.project.megrez.dao.StudyCourseHistoryDao;
import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.dictionary.ExamStateEnum;
import net.ralrivel.project.megrez.entity.DiscussionDataEntity;
import net.ralrivel.project.megrez.entity.ExamEntity;
import net.ralrivel.project.megrez.entity.HomeworkEntity;
import net.ralrivel.project.megrez.entity.StudyCourseHistoryEntity;
import net.ralrivel.project.megrez.entity.StudyCourseInfoDetailEntity;
import net.ralrivel.project.megrez.entity.StudyCourseListDetailEntity;
import net.ralrivel.project.megrez.entity.StudyCourseVideoListEntity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.function.study.adapter.DiscussionListAdapter;
import net.ralrivel.project.megrez.function.study.adapter.ExamListAdapter;
import net.ralrivel.project.megrez.function.study.adapter.StudyDetailAdapter;
import net.ralrivel.project.megrez.function.study.adapter.TeacherListAdapter;
import net.ralrivel.project.megrez.function.study.adapter.VideoDetailAdapter;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.ImageUrlHelper;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrez.global.UserManager;
import net.ralrivel.project.megrez.school.AppConfig;
import net.ralrivel.project.megrez.webserver.ApiEndpoints;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.util.DateUtils;
import net.ralrivel.project.megrezlib.util.NetworkUtils;
import net.ralrivel.project.megrezlib.entity.CommonEntity;
import net.ralrivel.project.megrezlib.widget.CourseLayoutManager;
import net.ralrivel.project.megrezlib.widget.ListViewForScrollView;
import net.ralrivel.project.megrezlib.widget.dialog.ConfirmDialog2;
import net.ralrivel.project.megrezlib.widget.tabindicator.IndicatorChangeListener;
import net.ralrivel.project.megrezlib.widget.tabindicator.ViewPagerIndicatorView;

import tv.danmaku.ijk.media.player.widget.media.IjkPlayer;

/**
 * Handles clicks on its own play button and cache icon, and gets tab changes from the indicator
 * view through onIndicateChanged.
 */
public class ActivityStudyDetail extends SubFragmentActivity implements View.OnClickListener, IndicatorChangeListener {

    static String LOG_TAG = "ActivityStudyDetail";

    /**
     * These are the values of the playType Intent extra. onCreate uses PLAY_TYPE_COURSE when the
     * extra is absent, and onClick treats any value other than the first two as offline.
     */
    static int PLAY_TYPE_COURSE = 1;  //课程观看
    static int PLAY_TYPE_HISTORY = 2; //历史观看
    private static int PLAY_TYPE_OFFLINE = 3; //离线缓存
    private TextView teacherContentText;
     LinearLayout courseLayout;
     TextView watchTimeText;
     TextView courseContentText;
     TextView courseNameText;
     RecyclerView courseLevelList;
     StudyDetailAdapter courseListAdapter;
     IjkPlayer videoPlayer;
     VideoDetailAdapter courseVideoAdapter;
     RecyclerView workList;
     ImageView cacheImage;
     RecyclerView homeworkList;
     RecyclerView discussionList;
     ImageButton playButton;
     ImageView defaultThumbImage;
     /**
      * Course detail from the server. The course branch of onClick takes its last video from here
      * and falls back to courseList only when that is null.
      */
     StudyCourseInfoDetailEntity courseInfo;
     List<StudyCourseListDetailEntity> courseList; //课程列表
     TeacherListAdapter teacherAdapter;
     ExamListAdapter examAdapter;
     DiscussionListAdapter discussionAdapter;
    ExpandableListView courseExpandList;
     /**
      * Sent only by requestHomework. The other requests send extraTrainId, which comes from the
      * Intent.
      */
     String trainId;  //培训班ID
     String userProjectId;
     String studyNote;
     String courseNote;
     String courseVersionId;
     String assessmentId;  //考核ID
     /**
      * onCreate fills this from the Intent and each play tap overwrites it. Local history lookups
      * and saves key on it together with a video id and courseVersionId.
      */
     String resourceId;  //正在播放的资源ID
    /**
     * startPlayback stores its third argument here, and onClick passes the video id in that place.
     */
    private String currentVideoPath;  //正在播放的视频
     /**
      * Filled from local history in history mode. saveLocalHistory does nothing while it is null.
      */
     StudyCourseHistoryEntity historyEntity;  //播放历史信息
     /**
      * The offline cache row found in onCreate for PLAY_TYPE_OFFLINE. The offline play branch
      * copies its fields.
      */
     StudyCourseVideoListEntity lastVideoEntity;
     /**
      * Held in milliseconds: reportWatchProgress divides it by 1000 for the watch spot, and
      * loadHistoryPosition resets it to 0.
      */
     long playPosition; //正在播放视频的位置
     /**
      * Resume point in milliseconds. It comes from the server value when that is nonzero,
      * otherwise from local history.
      */
     long historyPosition; //历史播放的位置
     String courseName;
    private String courseImagePath; //课程缩略图路径
    private TimerTask heartbeatTask;
    private TimerTask progressTask;
    private TimerTask recordTask;
     /**
      * Chooses the play branch of onClick. It also decides whether onCreate needs a network
      * connection before requesting course info.
      */
     int playType;
     ActivityStudyDetail activity;
    private Timer heartbeatTimer = null;
    private Timer progressTimer = null;
    private Timer recordTimer = null;
    /**
     * Each tab's empty-state view, one per sub layout found in onCreate.
     */
    RelativeLayout workNoDataLayout, homeworkNoDataLayout, courseNoDataLayout, discussionNoDataLayout, teacherNoDataLayout;
    private LinearLayout workSubLayout;
    private LinearLayout discussionSubLayout;
    private LinearLayout introLayout;
    private LinearLayout courseSubLayout;
    private LinearLayout homeworkSubLayout;
    private LinearLayout indicatorParent;
    private ViewPagerIndicatorView indicatorView;
    /**
     * Tab pages in the same order as the LinkedHashMap given to the indicator, so an indicator
     * index picks the matching page.
     */
    private List<View> pages;

    ListViewForScrollView teacherIntroList;
    ScrollView introScrollView;
     String extraUserProjectId;
    private String extraTrainId;
    /**
     * Marked volatile so a value written on one thread is seen on another. reportWatchProgress
     * sends it and sets it back to 0, and saveLocalHistory stores it.
     */
    volatile int watchLength = 0;
     /**
      * Counts the one-second waits in playWhenReady. Nothing in this class resets it.
      */
     int retryCount = 0;
    /**
     * Starts at 1 to match onPageSelected(1) in onCreate. onResume reads it to refresh the open
     * tab.
     */
    private int indicatorPage = 1;
    /**
     * Guards only the homework tab request. Once true, that tab does not request again for this
     * activity instance.
     */
    boolean discussionLoaded = false;

    /**
     * Each of these handlers gets this activity, so each can update the activity's views and
     * fields when an answer arrives.
     */
    private Handler responseHandler = new StudyDetailHandler(this);
    Handler errorHandler = new VideoLoadResultHandler(this);
    final Handler playerHandler = new PlaybackProgressHandler2(this);
    /**
     * Taps play for the history and offline modes, posted from onCreate to run 5 s later.
     */
    private final Runnable autoPlay = () -> playButton.performClick();

    /**
     * Marks as selected the video whose id equals resourceId and clears the flag on every other
     * video, first in the flat list and then in each group's list. A group's own flag is only ever
     * set true here, never cleared. The return value is the index of the last group that holds the
     * match, or -1. For example, with groups A(x, y) and B(z) and resourceId "z", x and y are
     * cleared, z and B are set, and 1 is returned. notify refreshes courseListAdapter for the flat
     * list and courseVideoAdapter for the groups.
     */
    final int markSelectedVideo(List<StudyCourseVideoListEntity> videoListEntity, List<StudyCourseListDetailEntity> listDetailEntity, String resourceId, boolean notify) {
        int groupIndex = -1;

        if (videoListEntity != null && !videoListEntity.isEmpty()) {
            for (StudyCourseVideoListEntity videoEntity : videoListEntity) {
                if (!videoEntity.getId().equals(resourceId)) {
                    videoEntity.setSelected(false);
                } else {
                    videoEntity.setSelected(true);
                }
            }
            if (notify) courseListAdapter.notifyDataSetChanged();
        }

        if (listDetailEntity != null && !listDetailEntity.isEmpty()) {
            for (StudyCourseListDetailEntity entity : listDetailEntity) {
                List<StudyCourseVideoListEntity> videoList = entity.getVideoList();
                if (videoList == null || videoList.isEmpty()) continue;

                for (StudyCourseVideoListEntity videoEntity : videoList) {
                    if (!videoEntity.getId().equals(resourceId)) {
                        videoEntity.setSelected(false);
                    } else {
                        videoEntity.setSelected(true);
                        entity.setSelected(true);
                        groupIndex = listDetailEntity.indexOf(entity);
                    }
                }
            }
            if (notify) courseVideoAdapter.notifyDataSetChanged();
        }

        return groupIndex;
    }

    /**
     * Both positions are zeroed first, so a new video starts clean. A nonzero server position
     * wins. Otherwise the last local position keyed by videoId, the resourceId field and
     * courseVersionId is used, and it falls back to 0 if the lookup throws. onClick passes
     * playSecond × 1000, so a server value of 95 s arrives here as 95000.
     */
    private void loadHistoryPosition(String videoId, long assessmentPosytion) {
        historyPosition = 0;
        playPosition = 0;

        if (assessmentPosytion != 0) {
            historyPosition = assessmentPosytion;
            Log.i(LOG_TAG, "网络获取的最后一次播放时间点historyPosition=" + historyPosition);
        } else {
            StudyCourseHistoryDao studyCourseHistoryDao = new StudyCourseHistoryDao(this);
            try {
                historyPosition = studyCourseHistoryDao.getLastHistoryPosition(videoId, resourceId, courseVersionId);
                Log.i(LOG_TAG, "本地获取的最后一次播放时间点historyPosition=" + historyPosition);
            } catch (Exception e) {
                historyPosition = 0;
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills assessmentId from the local DAO first, so the field holds a value before the network
     * answers. The request sends the video id as courseActivityId. AssessmentIdHandler3 gets the
     * same ids and the DAO to deal with the reply. Any exception is only printed, and the play tap
     * goes on regardless.
     */
    void requestAssessmentId(String courseVersionId, String videoId, String resourceId) {
        StudyAssessmentDao studyAssessmentDao = new StudyAssessmentDao(this);
        try {
            assessmentId = studyAssessmentDao.findAssessmentId(courseVersionId, videoId, resourceId);
            Log.e("tag","courseVersionId      "+courseVersionId);
            Log.e("tag","videoId       "+videoId);
            Log.e("tag","resourceId       "+resourceId);

            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("courseVersionId", courseVersionId);
            paramsMap.put("courseActivityId", videoId);
            paramsMap.put("userId", UserManager.getInstance().getUser().getUserId());

            // Only the school code bj_app5 sends the trainId taken from the Intent; the same rule
            // appears in the other course requests.
            if ("bj_app5".equals(AppConfig.getInstance().getSchoolCode())) {
                paramsMap.put("trainId", extraTrainId);
            }

            RequestHelper.requestWithType(ApiMethods.videoAssessment, ApiPaths.DEFAULT, paramsMap, new AssessmentIdHandler3(this, courseVersionId, videoId, resourceId, studyAssessmentDao), 589909, new StringMapTypeToken4(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each pass makes the calling thread sleep 1 s, whether or not the endpoints are ready. When
     * they are not ready, it counts a retry and calls itself again. Once retryCount passes 15,
     * which takes 16 waits, it sends message 1 to errorHandler and stops. When ready, it queues
     * VideoM3u8FetchRunnable on ImageUrlHelper's executor.
     */
    void playWhenReady(final String courseVersionId, final String videoStrategyId, final String resourceId,
                               final String resourceName, final String resourceAlias) {
        try {
            if (retryCount > 15) {
                errorHandler.sendEmptyMessage(1);
                return;
            }

            if (ApiEndpoints.isReady()) {
                Thread.sleep(1000);
                ImageUrlHelper.getInstance().execute(new VideoM3u8FetchRunnable(this, courseVersionId, videoStrategyId, resourceId, resourceName, resourceAlias));
            } else {
                Thread.sleep(1000);
                retryCount++;
                playWhenReady(courseVersionId, videoStrategyId, resourceId, resourceName, resourceAlias);
            }
        } catch (InterruptedException e) {
            // An interrupted sleep retries without raising retryCount, so interruptions do not use
            // up the retry budget.
            e.printStackTrace();
            playWhenReady(courseVersionId, videoStrategyId, resourceId, resourceName, resourceAlias);
        }
    }

    /**
     * Loads the resume point before showing the loading dialog and handing the reset-and-load work
     * to ImageUrlHelper's executor. onClick passes the resource id as the second argument and the
     * video id as the third, so the parameter named resourceId holds the video id here.
     */
    void startPlayback(final String courseVersionId, final String videoStrategyId, final String resourceId,
                               final String resourceName, final String resourceAlias, int recordNumber) {
        // A video started before the automatic tap cancels that tap, so it starts no second load.
        playButton.removeCallbacks(autoPlay);
        currentVideoPath = resourceId;
        loadHistoryPosition(resourceId, recordNumber);

        LoadingDialog.showWithMessage(this, "视频加载中，请稍后...");

        ImageUrlHelper.getInstance().execute(new ResetAndLoadRunnable(this, courseVersionId, videoStrategyId, resourceId, resourceName, resourceAlias));
    }

    /**
     * The three known states each build their own message. Start and end times are parsed with the
     * default format and shown as month, day, hour and minute. For any other state the message
     * stays null and the dialog is still shown. The dialog cannot be cancelled and closes only
     * through its button.
     */
    void showExamStatus(ExamEntity examEntity) {
        String message = null;
        if (examEntity.getExamState() == ExamStateEnum.NotStarted.getValue()) {
            Date date = DateUtils.parse(examEntity.getStartTime(), DateUtils.DEFAULT_FORMAT);
            message = String.format(getString(R.string.study_work_exam_not_start), DateUtils.format(date, "MM月dd日HH时mm分"));
        }
        if (examEntity.getExamState() == ExamStateEnum.Ended.getValue()) {
            Date date = DateUtils.parse(examEntity.getEndTime(), DateUtils.DEFAULT_FORMAT);
            message = String.format(getString(R.string.study_work_exam_ended), DateUtils.format(date, "MM月dd日HH时mm分"));
        }
        if (examEntity.getExamState() == ExamStateEnum.UnComments.getValue()) {
            message = getString(R.string.study_work_exam_uncomments);
        }
        ConfirmDialog2 dialog = new ConfirmDialog2(this, message);
        dialog.setButtonTextColor(R.color.royalblue);
        dialog.setButtonText("知道了");
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Returns false both when no row matches and when the DAO throws. A failed lookup therefore
     * leads saveLocalHistory to insert a new row.
     */
    private boolean hasLocalHistory(String videoId, String resourceId, String courseVersionId) {
        boolean hasHistory = false;
        StudyCourseHistoryDao studyCourseHistoryDao = new StudyCourseHistoryDao(this);
        try {
            hasHistory = studyCourseHistoryDao.hasHistory(videoId, resourceId, courseVersionId);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(LOG_TAG, e.toString());
        }
        return hasHistory;
    }

    /**
     * Asks for the course detail that fills courseInfo. The answer goes to the shared
     * responseHandler.
     */
    private void requestCourseInfo() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("courseVersionId", courseVersionId);
        paramsMap.put("userId", UserManager.getInstance().getUser().getUserId());

        if ("bj_app5".equals(AppConfig.getInstance().getSchoolCode())) {
            paramsMap.put("trainId", extraTrainId);
        }
        Log.e("tag","courseVersionId"+courseVersionId);
        Log.e("tag","userId"+UserManager.getInstance().getUser().getUserId());
        LoadingDialog.show(this);

        RequestHelper.requestWithClass(ApiMethods.userCourseInfo, ApiPaths.DEFAULT, paramsMap, responseHandler, 589908, StudyCourseInfoDetailEntity.class);
    }

    /**
     * Despite its name, this asks for the exam list, typed by ExamListTypeToken. onIndicateChanged
     * calls it each time the online work tab is shown.
     */
    private void requestCourseList() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("courseVersionId", courseVersionId);
        paramsMap.put("userId", UserManager.getInstance().getUser().getUserId());

        if ("bj_app5".equals(AppConfig.getInstance().getSchoolCode())) {
            paramsMap.put("trainId", extraTrainId);
        }
        LoadingDialog.show(this);

        RequestHelper.requestWithType(ApiMethods.findOtsExamList, ApiPaths.DEFAULT, paramsMap, responseHandler, 589911, new ExamListTypeToken(this));
    }

    /**
     * Sends only the user id and gets a typed list back. The homework tab calls it at most once
     * per activity, guarded by discussionLoaded.
     */
    private void requestStudyStatus() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", UserManager.getInstance().getUser().getUserId());

        LoadingDialog.show(this);

        RequestHelper.requestWithType(ApiMethods.notDegreeStudyList, ApiPaths.DEFAULT, paramsMap, responseHandler, 589960, new HomeworkTrainListTypeToken(this));
    }

     /**
      * Sends the trainId field, not extraTrainId. No loading dialog is shown here.
      */
     final void requestHomework() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", UserManager.getInstance().getUser().getUserId());
        paramsMap.put("trainId", trainId);
        paramsMap.put("userProjectId", userProjectId);
        paramsMap.put("courseVersionId", courseVersionId);

        RequestHelper.requestWithClass(ApiMethods.homeworkList, ApiPaths.DEFAULT, paramsMap, responseHandler, 589961, HomeworkEntity.class);
    }

    /**
     * Called on each visit to the discussion tab. A loading dialog is shown before every request.
     */
    private void requestDiscussion() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("courseVersionId", courseVersionId);
        paramsMap.put("userId", UserManager.getInstance().getUser().getUserId());

        if ("bj_app5".equals(AppConfig.getInstance().getSchoolCode())) {
            paramsMap.put("trainId", extraTrainId);
        }
        LoadingDialog.show(this);

        RequestHelper.requestWithClass(ApiMethods.discussionList, ApiPaths.DEFAULT, paramsMap, responseHandler, 589939, DiscussionDataEntity.class);
    }

     /**
      * The timers of an earlier video are stopped first, so only one set runs. The tick task runs
      * every 1 s, the heartbeat task every 5 s, and the record task first at 10 s and then every
      * 30 s.
      */
     final void startTimers() {
        stopTimers();
        heartbeatTimer = new Timer();
        progressTimer = new Timer();
        recordTimer = new Timer();

        progressTask = new TickTimerTask(this);
        heartbeatTask = new ProgressTimerTask(this);
        recordTask = new StudyDetailRefreshTask(this);

        progressTimer.schedule(progressTask, 0, 1000);
        heartbeatTimer.schedule(heartbeatTask, 0, 5000);
        recordTimer.schedule(recordTask, 10000, 30000);
    }

    /**
     * Cancels each Timer and its task and clears both fields. Calling it again, or before anything
     * has started, is harmless. startTimers, onStop and finish all call it.
     */
    private void stopTimers() {
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }

        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }

        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }

        if (heartbeatTask != null) {
            heartbeatTask.cancel();
            heartbeatTask = null;
        }

        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }

        if (recordTask != null) {
            recordTask.cancel();
            recordTask = null;
        }
    }

     /**
      * When a local row exists, it updates that row only if playPosition is nonzero, clamping it
      * to the player's duration first. For example, 620000 ms against a 600000 ms video stores
      * 600000. When no row exists, it inserts historyEntity with the current position,
      * watchLength, duration and image path. In both cases sync_state is set to False. Errors are
      * only logged.
      */
     final void saveLocalHistory() {
        if (historyEntity == null || videoPlayer == null) return;
        try {
            StudyCourseHistoryDao studyCourseHistoryDao = new StudyCourseHistoryDao(this);
            long currentPlayTime = playPosition;

            boolean hasHistory = hasLocalHistory(historyEntity.getVideoId(), resourceId, courseVersionId);

            if (hasHistory) {
                if (currentPlayTime != 0) {
                    if (currentPlayTime > videoPlayer.getDuration()) {
                        currentPlayTime = videoPlayer.getDuration();
                    }

                    ContentValues contentValues = new ContentValues();
                    contentValues.put("history_position", currentPlayTime > 0 ? currentPlayTime : playPosition);
                    contentValues.put("watch_length", watchLength);
                    contentValues.put("play_date", DateUtils.formatDate(DateUtils.DATE_TIME_FORMAT, new Date()));
                    contentValues.put("sync_state", BooleanEnum.False.getValue());
                    contentValues.put("duration", videoPlayer.getDuration());
                    // The update keys on video id, resourceId and activity id, while the existence
                    // check above keys on courseVersionId in place of the activity id.
                    studyCourseHistoryDao.updateHistory(historyEntity.getVideoId(), resourceId, historyEntity.getActivityId(), contentValues);
                }
            } else {
                historyEntity.setHistoryPosition(currentPlayTime);
                historyEntity.setWatchLength(watchLength);
                historyEntity.setDuration((long) videoPlayer.getDuration());
                historyEntity.setSyncState(BooleanEnum.False.getValue());
                historyEntity.setCourseImagePath(courseImagePath);
                studyCourseHistoryDao.save(historyEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(LOG_TAG, e.toString());
        }
    }

    /**
     * Skips the upload only when both the position and watchLength are 0. The watch spot is sent
     * in whole seconds, so 125400 ms becomes "125". watchLength is zeroed as soon as it is put in
     * the map, before the request is sent.
     */
    final void reportWatchProgress() {
        if (playPosition == 0 && watchLength == 0) {
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("assessmentId", assessmentId);
        Log.i(LOG_TAG, assessmentId);
        paramsMap.put("userId", UserManager.getInstance().getUser().getUserId());
        paramsMap.put("watchSpot", String.valueOf(playPosition / 1000));
        paramsMap.put("watchLength", String.valueOf(watchLength));
        watchLength = 0;

        RequestHelper.requestWithClass(ApiMethods.videoRecord, ApiPaths.DEFAULT, paramsMap, new WatchPointUploadHandler(this), 589910, CommonEntity.class);
    }

    @Override
    public void onIndicateChanged(int index) {
        // Stored so that onResume can refresh the same tab later.
        indicatorPage = index;
        // The online work and discussion pages reload on every visit. The homework page requests
        // only once per screen, guarded by discussionLoaded. The other pages trigger no request.
        View page = pages.get(index);
        if (page == workSubLayout) {
            requestCourseList();
        }
        if (page == homeworkSubLayout) {
            if (discussionLoaded) return;
            discussionLoaded = true;
            requestStudyStatus();
        }
        if (page == discussionSubLayout) {
            requestDiscussion();
        }
    }

    @Override
    public void finish() {
        // Runs after super.finish. The local save goes first, as reporting zeroes watchLength.
        super.finish();
        saveLocalHistory();
        reportWatchProgress();
        stopTimers();
        // This static flag is shared by every instance. onCreate of the next instance sets it back
        // to false.
        ImageUrlHelper.suspended = true;
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first. The activity handles it only when there is no
        // player or the player does not use it.
        if (videoPlayer == null || !videoPlayer.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();

        if (id == R.id.video_play_btn) {
            StudyCourseVideoListEntity videoEntity = null;

            // Course mode needs a non-empty courseList, even when courseInfo already has a last
            // video.
            if (playType == PLAY_TYPE_COURSE) {
                if (courseList == null || courseList.isEmpty()) {
                    Toast.makeText(MegrezApplication.getInstance(), "暂时没有可以播放的课程！", Toast.LENGTH_SHORT).show();
                    return;
                }

                videoEntity = courseInfo.getLastVideo();
                if(videoEntity == null){
                    // 取第一个有视频的章节的首个视频
                    for (StudyCourseListDetailEntity groupEntity : courseList) {
                        List<StudyCourseVideoListEntity> videoList = groupEntity.getVideoList();
                        if (videoList == null || videoList.isEmpty()) continue;
                        videoEntity = videoList.get(0);
                        break;
                    }
                }
            } else if (playType == PLAY_TYPE_HISTORY) {
                if (historyEntity == null) {
                    Toast.makeText(MegrezApplication.getInstance(), "视频加载失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                    return;
                }
                videoEntity = new StudyCourseVideoListEntity();
                videoEntity.setVideoId(historyEntity.getVideoId());
                videoEntity.setResourceId(historyEntity.getResourceId());
                videoEntity.setActivityId(historyEntity.getActivityId());
                videoEntity.setResourceName(historyEntity.getResourceName());
                videoEntity.setResourceAlias(historyEntity.getResourceAlias());
                // The cast applies to the position before the division. For example, 95500 ms
                // gives 95 s, and onClick multiplies it back to 95000 later.
                videoEntity.setPlaySecond((int) historyEntity.getHistoryPosition() / 1000);
            } else {
                if (lastVideoEntity == null) {
                    Toast.makeText(MegrezApplication.getInstance(), "视频加载失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                    return;
                }
                videoEntity = new StudyCourseVideoListEntity();
                videoEntity.setVideoId(lastVideoEntity.getCacheVideoId());
                videoEntity.setResourceId(lastVideoEntity.getResourceId());
                videoEntity.setActivityId(lastVideoEntity.getActivityId());
                videoEntity.setResourceName(lastVideoEntity.getVideoUrl());
                videoEntity.setResourceAlias(lastVideoEntity.getResourceAlias());
                StudyCourseHistoryDao studyCourseHistoryDao = new StudyCourseHistoryDao(this);
                try {
                    // The offline resume point comes from local history, using the cache video id
                    // and the resourceId field set from the Intent. If the lookup throws,
                    // playSecond keeps its default.
                    videoEntity.setPlaySecond(studyCourseHistoryDao.getLastHistoryPosition(lastVideoEntity.getCacheVideoId(), resourceId, courseVersionId) / 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Reached in course mode when there is no last video and no group has any videos.
            if (videoEntity == null) {
                Toast.makeText(MegrezApplication.getInstance(), "暂时没有可以播放的课程！", Toast.LENGTH_SHORT).show();
                return;
            }
            // The course's videos are keyed by their id; history and cache rows carry it as videoId.
            String videoId = playType == PLAY_TYPE_COURSE ? videoEntity.getId() : videoEntity.getVideoId();
            // Set before startPlayback, whose local-history lookup reads it.
            resourceId = videoEntity.getResourceId();
            // The assessment id request goes out before playback starts. The local assessment id
            // is set synchronously at the start of that call.
            requestAssessmentId(courseVersionId, videoId, videoEntity.getResourceId());
            startPlayback(courseVersionId, videoEntity.getResourceId(), videoId, videoEntity.getResourceName(), videoEntity.getResourceAlias(), videoEntity.getPlaySecond() * 1000);
            // Thumbnail and button are hidden only once a video has been picked. Every early
            // return above leaves them visible.
            defaultThumbImage.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
        }

        // Opens the download screen for this course version, passing the course name for display.
        if (id == cacheImage.getId()) {
            Intent intent = new Intent(this, StudyCourseDownLoadActivity.class);
            intent.putExtra("courseVersionId", courseVersionId);
            intent.putExtra("courseName", courseName);
            startActivity(intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (videoPlayer != null) videoPlayer.onConfigurationChanged(newConfig);
        // In landscape the tab strip and title bar are hidden so the player has the screen;
        // portrait shows them again. Other orientations leave both as they are.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            indicatorParent.setVisibility(View.GONE);
            setTitleBarVisibility(View.GONE);
            Log.i(LOG_TAG, "onConfigurationChanged---横屏");
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            indicatorParent.setVisibility(View.VISIBLE);
            setTitleBarVisibility(View.VISIBLE);
            Log.i(LOG_TAG, "onConfigurationChanged---竖屏");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_class);
        // The six values set the visibility of the header's parts. Their meaning is defined in
        // SubFragmentActivity.
        setHeaderViewsVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        activity = this;
        courseName = getIntent().getStringExtra("courseName");
        courseVersionId = getIntent().getStringExtra("courseVersionId");
        resourceId = getIntent().getStringExtra("resourceId");
        playType = getIntent().getIntExtra("playType", PLAY_TYPE_COURSE);
        courseImagePath = getIntent().getStringExtra("courseImagePath");
        extraUserProjectId = getIntent().getStringExtra("userProjectId");
        extraTrainId = getIntent().getStringExtra("trainId");
        setHeaderTitle((CharSequence) courseName);

        defaultThumbImage = (ImageView) findViewById(R.id.video_default_thumb);
        playButton = (ImageButton) findViewById(R.id.video_play_btn);
        playButton.setOnClickListener(this);


        videoPlayer = new IjkPlayer(this);

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        indicatorParent = (LinearLayout) findViewById(R.id.study_class_viewPagerIndicatorView_parent);
        indicatorView = (ViewPagerIndicatorView) findViewById(R.id.study_class_viewPagerIndicatorView);


        introLayout = (LinearLayout) layoutInflater.inflate(R.layout.study_sub_class_introduction_layout, null);
        courseSubLayout = (LinearLayout) layoutInflater.inflate(R.layout.study_sub_class_course_layout, null);
        workSubLayout = (LinearLayout) layoutInflater.inflate(R.layout.study_sub_class_work_layout, null);
        homeworkSubLayout = (LinearLayout) layoutInflater.inflate(R.layout.study_sub_class_homework_layout, null);
        discussionSubLayout = (LinearLayout) layoutInflater.inflate(R.layout.study_sub_class_discussion_layout, null);

        // A LinkedHashMap keeps insertion order, so the intro tab is always index 0 and the course
        // tab index 1. Later tabs depend on the school code: for "cjjsdx" only those two remain,
        // and for "sdutys" the online work tab is left out.
        Map<String, View> layoutMap = new LinkedHashMap<String, View>();
        layoutMap.put("简介", introLayout);
        layoutMap.put("看课", courseSubLayout);
        String schoolCode = AppConfig.getInstance().getSchoolCode();
        if (!"sdutys".equals(schoolCode) && !"cjjsdx".equals(schoolCode)) {
            layoutMap.put("在线作业", workSubLayout);
        }
        if (!"cjjsdx".equals(schoolCode)) {
            layoutMap.put("命题作业", homeworkSubLayout);
        }
        if (!"sduttsyxy".equals(schoolCode) && !"cjjsdx".equals(schoolCode)) {
            layoutMap.put("讨论", discussionSubLayout);
        }
        indicatorView.setupLayout(layoutMap);
        pages = new ArrayList<View>(layoutMap.values());
        indicatorView.setIndicateChangeListener(this);
        // Selects the course tab on the indicator. The direct onIndicateChanged(1) at the end of
        // onCreate sets indicatorPage to match.
        indicatorView.onPageSelected(1);
        teacherNoDataLayout = (RelativeLayout) introLayout.findViewById(R.id.teacher_no_data);
        introScrollView = (ScrollView) introLayout.findViewById(R.id.sv_child_left_default);
        teacherContentText = (TextView) introLayout.findViewById(R.id.teacher_content_txt);
        courseContentText = (TextView) introLayout.findViewById(R.id.course_content_txt);
        courseNameText = (TextView) introLayout.findViewById(R.id.course_name);
        teacherIntroList = (ListViewForScrollView) introLayout.findViewById(R.id.lv_teacher_intro);

        watchTimeText = (TextView) courseSubLayout.findViewById(R.id.tv_watch_time);
        courseNoDataLayout = (RelativeLayout) courseSubLayout.findViewById(R.id.course_no_data);
        courseLayout = (LinearLayout) courseSubLayout.findViewById(R.id.ll_course);
        courseLevelList = (RecyclerView) courseSubLayout.findViewById(R.id.course_level_RecyclerView);
        CourseLayoutManager layoutManager2 = new CourseLayoutManager(courseLevelList.getContext());
        courseLevelList.setLayoutManager(layoutManager2);
        courseExpandList = (ExpandableListView) courseSubLayout.findViewById(R.id.expendlist);
        cacheImage = (ImageView) courseSubLayout.findViewById(R.id.tv_cache);
        cacheImage.setOnClickListener(this);

        workList = (RecyclerView) workSubLayout.findViewById(R.id.work_RecyclerView);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(workList.getContext());
        workList.setLayoutManager(layoutManager3);
        workNoDataLayout = (RelativeLayout) workSubLayout.findViewById(R.id.work_no_data);

        homeworkList = (RecyclerView) homeworkSubLayout.findViewById(R.id.homework_RecyclerView);
        LinearLayoutManager layoutManager4 = new LinearLayoutManager(homeworkList.getContext());
        homeworkList.setLayoutManager(layoutManager4);
        homeworkNoDataLayout = (RelativeLayout) homeworkSubLayout.findViewById(R.id.homework_no_data);

        discussionList = (RecyclerView) discussionSubLayout.findViewById(R.id.discussion_RecyclerView);
        LinearLayoutManager layoutManager5 = new LinearLayoutManager(discussionList.getContext());
        discussionList.setLayoutManager(layoutManager5);
        discussionNoDataLayout = (RelativeLayout) discussionSubLayout.findViewById(R.id.discussion_no_data);

        // Course mode always requests course info. History and offline modes request it only while
        // a network connection exists, so they can still start from local data alone.
        if ((playType != PLAY_TYPE_HISTORY && playType != PLAY_TYPE_OFFLINE) || NetworkUtils.isConnected(this)) {
            requestCourseInfo();
        }

        if (playType == PLAY_TYPE_HISTORY) {
            StudyCourseHistoryDao studyCourseHistoryDao = new StudyCourseHistoryDao(this);
            try {
                // The history row is found by the Intent's videoId extra together with the
                // resourceId and courseVersionId fields.
                historyEntity = studyCourseHistoryDao.findHistory(getIntent().getStringExtra("videoId"), resourceId, courseVersionId);

                //延时后自动开始播放
                // Goes through onClick's play branch, which shows a toast and stops if
                // historyEntity is still null.
                playButton.postDelayed(autoPlay, 5000);
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(LOG_TAG, e.toString());
            }
        }
        if (playType == PLAY_TYPE_OFFLINE) {
            CourseCacheDao courseCacheDao = new CourseCacheDao(this);
            try {
                lastVideoEntity = courseCacheDao.findVideo(getIntent().getStringExtra("videoId"), resourceId, courseVersionId);
                //延时后自动开始播放离线缓存的视频
                // Same path as above. A null lastVideoEntity ends in the "load failed" toast.
                playButton.postDelayed(autoPlay, 5000);
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(LOG_TAG, e.toString());
            }

        }
        // Index 1 is always the course tab, which sends no request, so this call only records the
        // page.
        onIndicateChanged(1);
        ImageUrlHelper.suspended = false;
    }

    /**
     * Removes a pending automatic tap so it cannot fire on a destroyed activity, then releases the
     * player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        playButton.removeCallbacks(autoPlay);
        if (videoPlayer != null) videoPlayer.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passes the pause to the player. The timers keep running until onStop.
        if (videoPlayer != null) videoPlayer.onPause();
    }

    /**
     * onStop stopped the timers. They start again only if the player is still playing, so a paused
     * video does not restart them.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            startTimers();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoPlayer != null) videoPlayer.onResume();

        // Refreshes the open tab on return. The homework page does not re-request once
        // discussionLoaded is true.
        if (pages.get(indicatorPage) == workSubLayout) {
            onIndicateChanged(indicatorPage);
        }

        if (pages.get(indicatorPage) == homeworkSubLayout) {
            onIndicateChanged(indicatorPage);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the progress, heartbeat and record ticks while the screen is not visible.
        // onRestart may start them again.
        stopTimers();
    }

}
