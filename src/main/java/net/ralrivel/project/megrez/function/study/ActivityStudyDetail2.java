/*
 * Runs a course detail screen with an introduction tab and a course tab, and plays one video
 * chosen by the playType extra: the course's recent or first video, a saved local history entry,
 * or a cached video entry. onCreate reads the intent, builds both tabs, requests the course info
 * and, in the history and cached modes, loads the saved entry and posts a delayed automatic play
 * tap. A play tap resolves the video, looks up its assessment id, restores its resume offset and
 * queues a load task on a shared executor. startTimers runs three repeating tasks built on this
 * activity. finish reports progress to the server, saves it to the local history table and cancels
 * all timers and tasks.
 */
package net.ralrivel.project.megrez.function.study;

import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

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
import net.ralrivel.project.megrez.entity.StudyCourseHistoryEntity;
import net.ralrivel.project.megrez.entity.StudyCourseInfoDetailEntity;
import net.ralrivel.project.megrez.entity.StudyCourseListDetailEntity;
import net.ralrivel.project.megrez.entity.StudyCourseVideoListEntity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.function.study.adapter.StudyDetailAdapter;
import net.ralrivel.project.megrez.function.study.adapter.TeacherListAdapter;
import net.ralrivel.project.megrez.function.study.adapter.VideoDetailAdapter;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.ImageUrlHelper;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrez.global.UserManager;
import net.ralrivel.project.megrez.webserver.ApiEndpoints;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.util.DateUtils;
import net.ralrivel.project.megrezlib.util.NetworkUtils;
import net.ralrivel.project.megrezlib.util.StringUtils2;
import net.ralrivel.project.megrezlib.entity.CommonEntity;
import net.ralrivel.project.megrezlib.widget.CourseLayoutManager;
import net.ralrivel.project.megrezlib.widget.tabindicator.ViewPagerIndicatorView;
import net.ralrivel.project.megrezlib.widget.tabindicator.IndicatorChangeListener;

public class ActivityStudyDetail2 extends SubFragmentActivity implements View.OnClickListener, IndicatorChangeListener {
    static String TAG = "ActivityStudyDetail";
    /**
     * The playType extra picks where onClick finds the video. It defaults to PLAY_TYPE_COURSE, and
     * any value other than 1 or 2 takes the cached-list branch.
     */
    static int PLAY_TYPE_COURSE = 1;
    static int PLAY_TYPE_HISTORY = 2;
    private static int PLAY_TYPE_VIDEO_LIST = 3;
    TextView courseNameText; //课程名称
    TextView courseContentText;  //课程简介
    TextView watchTimeText;      //视频总时常
    ScrollView scrollView;
    RelativeLayout teacherNoDataLayout;
    RelativeLayout courseNoDataLayout;
    LinearLayout courseListLayout;
    /**
     * Read from the intent once in onCreate. It is the version key for every DAO lookup and server
     * request here.
     */
    String courseVersionId;
    StudyCourseInfoDetailEntity courseInfo;
    List<StudyCourseListDetailEntity> courseList;
    VideoDetailAdapter videoListAdapter;
    StudyDetailAdapter courseListAdapter;
    TeacherListAdapter introAdapter;
    private ImageView defaultThumb;
    private ImageButton playButton;
    /**
     * Set by loadAssessmentId from the local table. If that lookup throws, it keeps its earlier
     * value. reportWatchProgress sends whatever it holds.
     */
    String assessmentId;
    /**
     * Starts as the intent extra and is replaced by the played video's resource id only after
     * preparePlay returns. The history lookup inside preparePlay therefore reads the value from
     * before the click.
     */
    String resourceId;
    private String currentVideoId;
    StudyCourseHistoryEntity historyEntity;
    StudyCourseVideoListEntity videoEntity;
    /**
     * Current position in milliseconds: reportWatchProgress divides it by 1000 for watchSpot.
     * restoreHistoryPosition resets it to 0 for each new video.
     */
    long playPosition;
    /**
     * Resume offset in milliseconds for the video being loaded. It is set by
     * restoreHistoryPosition before the load task is queued.
     */
    private long historyPosition;
    String courseName;
    private String courseImagePath;
    private TimerTask syncTask;
    private TimerTask tickTask;
    private TimerTask reportTask;
    int playType;
    RecyclerView courseLevelRecycler;
    ExpandableListView courseExpandableList;
    ListView teacherIntroList;
    private ViewPagerIndicatorView indicatorView;
    private LinearLayout introLayout, courseLayout;
    ImageView cacheButton;
    private TextView teacherContentText;
    private Timer tickTimer = null;
    private Timer syncTimer = null;
    private Timer reportTimer = null;
    /**
     * Saved and reported unchanged. A report is skipped only while both this and playPosition are
     * 0.
     */
    int watchLength = 0;
    int retryCount = 0;      //重试次数
    /**
     * Receives the userCourseInfo response requested by loadCourseInfo. Each handler here is built
     * with this activity.
     */
    private Handler courseInfoHandler = new CourseInfoHandler(this);


    /**
     * Receives message 1 from retryPlayVideo once it stops retrying.
     */
    Handler retryHandler = new VideoLoadHandler(this);


    final Handler videoHandler = new WatchLengthHandler(this);

    /**
     * Taps play for the history and cached-list modes, posted from onCreate to run 5 s later.
     */
    private final Runnable autoPlay = () -> playButton.performClick();

    /**
     * Marks as selected every video in both lists whose activity id equals courseActivityId, and
     * clears all others. A parent group is only ever set as selected here, never cleared. It
     * returns the index in courseList of the group holding the last match, or -1 if there is none.
     * Example: a match inside the third group returns 2. Each listed video must have a non-null
     * activity id, because equals is called on it. With notify true, the adapter of any non-empty
     * list must already exist.
     */
    final int markSelectedVideo(List<StudyCourseVideoListEntity> videoList, List<StudyCourseListDetailEntity> courseList, String courseActivityId, boolean notify) {
        int position = -1;
        //inter course videos
        if (videoList != null && !videoList.isEmpty()) {
            for (StudyCourseVideoListEntity course : videoList) {
                if (!course.getCourseActivityId().equals(courseActivityId)) {
                    course.setSelected(false);
                } else {
                    course.setSelected(true);
                }
            }
            if (notify) {
                videoListAdapter.notifyDataSetChanged();
            }
        }

        //inner course videos
        if (courseList != null && !courseList.isEmpty()) {
            for (StudyCourseListDetailEntity parent : courseList) {
                List<StudyCourseVideoListEntity> videos = parent.getVideoList();
                if (videos != null && !videos.isEmpty()) {
                    for (StudyCourseVideoListEntity child : videos) {
                        if (!child.getCourseActivityId().equals(courseActivityId)) {
                            child.setSelected(false);
                        } else {
                            child.setSelected(true);
                            parent.setSelected(true);
                            // indexOf finds the first group equal to parent, so groups that
                            // compare equal report the earliest index.
                            position = courseList.indexOf(parent);
                        }
                    }
                }
            }
            if (notify) {
                courseListAdapter.notifyDataSetChanged();
            }
        }
        return position;
    }

    /**
     * 从网络结果或数据库获取播放历史
     */
    private void restoreHistoryPosition(String videoId, long historyPosition) {
        // Both offsets are zeroed first, so a new video never inherits the previous video's
        // position.
        this.historyPosition = 0;
        this.playPosition = 0;
        // A non-zero offset from the caller wins over the local table. Example: a saved 95,400 ms
        // becomes 95 s in onClick and 95,000 ms here, so the sub-second part is lost.
        if (historyPosition != 0) {
            this.historyPosition = historyPosition;
            Log.i(TAG, "网络获取的最后一次播放时间点historyPosition=" + this.historyPosition);
        } else {
            StudyCourseHistoryDao dao = new StudyCourseHistoryDao(this);
            try {
                // The lookup uses the resourceId field, not the clicked video's resource id.
                this.historyPosition = dao.findHistoryPosition(videoId, resourceId, courseVersionId);
                Log.i(TAG, "本地获取的最后一次播放时间点historyPosition=" + this.historyPosition);
            } catch (Exception e) {
                // A failed lookup resumes from the start.
                this.historyPosition = 0;
                e.printStackTrace();
            }
        }
    }

    /**
     * 从数据库或者网络获取考核id
     *
     * @param courseVersionId
     * @param courseActivityId
     * @param resourceId
     */
    private void loadAssessmentId(String courseVersionId, String courseActivityId, String resourceId) {
        StudyAssessmentDao dao = new StudyAssessmentDao(this);
        try {
            // The local table is checked first. Only an empty or null result triggers the
            // videoAssessment request.
            assessmentId = dao.findAssessmentId(courseVersionId, courseActivityId, resourceId);
            if (StringUtils2.isNotEmpty(assessmentId)) {
                Log.i(TAG, "本地获取考核id成功：mCurrentAssessmentId=" + assessmentId);
            } else {
                Map<String, String> paramMap = new HashMap<String, String>();
                paramMap.put("courseVersionId", courseVersionId);
                paramMap.put("courseActivityId", courseActivityId);
                paramMap.put("userId", UserManager.getInstance().getCurrentUser().getUserId());
                // The request carries no resourceId. The handler is given the ids and this DAO
                // along with the activity.
                RequestHelper.request(ApiMethods.videoAssessment,
                        ApiPaths.apiUrl,
                        paramMap,
                        new AssessmentIdHandler(this, courseVersionId, courseActivityId,
                                resourceId, dao),
                        589909,
                        new StringMapTypeToken(this)
                );
            }

        } catch (Exception e) {
            // Any failure, including a missing current user, is only printed, and assessmentId is
            // left as it was.
            e.printStackTrace();
        }
    }

    /**
     * 服务器连接，播放失败的重试方法
     *
     * @param courseVersionId
     * @param resourceId
     * @param courseActivityId
     * @param resourceLink
     */
    private void retryPlayVideo(String courseVersionId, String resourceId, String courseActivityId, String resourceLink, String resourceName) {
        /**如果尝试了15次还是没有连接上，则通知重试失败*/
        try {
            // The limit is checked before each attempt. With the endpoint never reachable, the
            // count runs from 0 to 16 over sixteen 1 s sleeps, and the seventeenth call sends
            // message 1.
            if (this.retryCount > 15) {
                retryHandler.sendEmptyMessage(1);
                return;
            }

            if (ApiEndpoints.isReachable()) {
                // Each attempt blocks the calling thread for 1 s before the fetch task is queued
                // on the shared executor.
                Thread.sleep(1000);
                ImageUrlHelper.getInstance().execute(new M3u8FetchTask(this, courseVersionId, resourceId, courseActivityId, resourceLink, resourceName));
                return;
            } else {
                Thread.sleep(1000);
                // Only an unreachable check counts as a failed attempt. An interrupted sleep skips
                // the increment and still recurses.
                this.retryCount++;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Retries by recursion, so the call depth grows by one per failed attempt, up to 17.
        retryPlayVideo(courseVersionId, resourceId, courseActivityId, resourceLink, resourceName);
    }


    /**
     * 选择课程，准备播放课程视频
     *
     * @param courseVersionId
     * @param resourceId
     * @param courseActivityId
     * @param resourceLink
     * @param resourceName
     * @param historyPosition
     */
    private void preparePlay(String courseVersionId, String resourceId, String courseActivityId, String resourceLink, String resourceName, int historyPosition) {
        // A video started before the automatic tap cancels that tap, so it starts no second load.
        playButton.removeCallbacks(autoPlay);
        //点击某课程，标记为播放的课程
        this.currentVideoId = courseActivityId;
        //恢复播放历史播放时间轴
        restoreHistoryPosition(courseActivityId, historyPosition);
        // The dialog is shown before the task is queued. This method never dismisses it.
        LoadingDialog.show(this, "视频加载中，请稍后...");
        // The task is given no position. The restored offset waits in the historyPosition field,
        // which is why restoreHistoryPosition runs first.
        ImageUrlHelper.getInstance().execute(new VideoStateResetTask(this, courseVersionId, resourceId, courseActivityId, resourceLink, resourceName));
    }

    /**
     * 本地是否有这门课程此课时的播放记录
     */
    private boolean hasPlayHistory(String courseActivityId, String resourceId, String courseVersionId) {

        // Stays false when the DAO throws, so savePlayHistory then takes its insert branch.
        boolean result = false;
        StudyCourseHistoryDao dao = new StudyCourseHistoryDao(this);
        try {
            result = dao.hasHistory(courseActivityId, resourceId, courseVersionId);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, e.toString());
        }
        return result;
    }

    /**
     * Requests the course info for courseVersionId and the current user, parsed as
     * StudyCourseInfoDetailEntity and delivered to courseInfoHandler. A loading dialog is shown
     * first.
     */
    private void loadCourseInfo() {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("courseVersionId", courseVersionId);
        paramMap.put("userId", UserManager.getInstance().getCurrentUser().getUserId());
        LoadingDialog.show(this);
        RequestHelper.request(ApiMethods.userCourseInfo,
                ApiPaths.apiUrl,
                paramMap,
                courseInfoHandler,
                589908,
                StudyCourseInfoDetailEntity.class
        );
    }

    /**
     * Tick runs every 1 s, save every 5 s, both starting immediately. The first report comes after
     * 10 s, then every 30 s. Each task holds this activity until finish cancels it. The timers of
     * an earlier video are cancelled first, so only one set runs.
     */
    final void startTimers() {
        if (tickTimer != null) tickTimer.cancel();
        if (syncTimer != null) syncTimer.cancel();
        if (reportTimer != null) reportTimer.cancel();
        tickTimer = new Timer();
        syncTimer = new Timer();
        reportTimer = new Timer();
        // New tasks and timers are built on every call, because a cancelled Timer cannot schedule
        // again and a TimerTask cannot be scheduled twice.
        tickTask = new ProgressTickTask(this);
        syncTask = new SaveProgressTask(this);
        reportTask = new LooperTimerTask(this);
        tickTimer.schedule(tickTask, 0, 1000);
        syncTimer.schedule(syncTask, 0, 5000);
        reportTimer.schedule(reportTask, 10000, 30000);
    }

    /**
     * Updates or inserts the local history row for historyEntity's video. A null historyEntity or
     * any DAO failure is caught and logged, and nothing is saved.
     */
    final void savePlayHistory() {
        try {
            StudyCourseHistoryDao dao = new StudyCourseHistoryDao(this);
            // playPosition is read once so the zero check and the stored value agree.
            long lastPosition = this.playPosition;
            if (this.hasPlayHistory(historyEntity.getVideoId(), resourceId, courseVersionId)) {
                // An existing row is never overwritten with a zero position, so a saved resume
                // point survives a video that has not advanced. A new row, in the else branch, is
                // inserted even at 0.
                if (lastPosition != 0) {
                    ContentValues values = new ContentValues();
                    values.put("history_position",
                            lastPosition > 0 ? lastPosition : this.playPosition);
                    values.put("watch_length", this.watchLength);
                    values.put("play_date",
                            DateUtils.format(DateUtils.DATE_TIME_PATTERN, new Date()));
                    // Marks the row as not yet synced.
                    values.put("sync_state", BooleanEnum.False.getValue());
                    // The match key uses historyEntity's own version id here, while the existence
                    // check above used the courseVersionId field.
                    dao.updateHistory(historyEntity.getVideoId(),
                            resourceId,
                            historyEntity.getCourseVersionId(),
                            values
                    );
                }
            } else {
                this.historyEntity.setHistoryPosition(lastPosition);
                this.historyEntity.setWatchLength(this.watchLength);
                this.historyEntity.setSyncState(BooleanEnum.False.getValue());
                this.historyEntity.setImgUrl(courseImagePath);
                dao.save(this.historyEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, e.toString());
        }
    }

    final void reportWatchProgress() {
        // Nothing is sent until the position or watch length has moved off zero.
        if (playPosition == 0 && this.watchLength == 0) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("assessmentId", this.assessmentId);
        params.put("userId", UserManager.getInstance().getCurrentUser().getUserId());
        // Whole seconds: 65,800 ms is sent as "65".
        params.put("watchSpot", playPosition / 1000 + "");
        params.put("watchLength", watchLength + "");
        RequestHelper.request(ApiMethods.videoRecord,
                ApiPaths.apiUrl,
                params,
                new UploadWatchResultHandler(this),
                589910,
                CommonEntity.class
        );
    }

    /**
     * Empty, so tab changes and the call at the end of onCreate have no effect here.
     */
    @Override
    public void onIndicatorSelected(int selectedPosition) {

    }

    @Override
    public void finish() {
        // The final report and save run after super.finish, with the values held at that moment.
        super.finish();
        this.reportWatchProgress();
        this.savePlayHistory();
        // Timers are cancelled and nulled after the final save, so no task writes again. A later
        // startTimers then sees no timers left to cancel.
        if (tickTimer != null) {
            this.tickTimer.cancel();
            this.tickTimer = null;
        }
        if (this.syncTimer != null) {
            this.syncTimer.cancel();
            this.syncTimer = null;
        }
        if (this.reportTimer != null) {
            this.reportTimer.cancel();
            this.reportTimer = null;
        }
        if (this.syncTask != null) {
            this.syncTask.cancel();
            this.syncTask = null;
        }
        if (this.tickTask != null) {
            this.tickTask.cancel();
            this.tickTask = null;
        }
        if (this.reportTask != null) {
            this.reportTask.cancel();
            this.reportTask = null;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.video_play_btn) {
            // This local shadows the videoEntity field. In the cached-list branch,
            // this.videoEntity is the field loaded in onCreate.
            StudyCourseVideoListEntity videoEntity = null;
            // Course mode needs a non-empty course list and a loaded courseInfo. It takes the
            // recent video, else the first video of the first group that has any.
            if (playType == PLAY_TYPE_COURSE) {
                if (courseList == null || courseList.isEmpty()) {
                    Toast.makeText(MegrezApplication.getInstance(), "暂时没有可以播放的课程！", Toast.LENGTH_SHORT).show();
                    return;
                }
                videoEntity = courseInfo.getRecentVideo();
                if (videoEntity == null) {
                    for (StudyCourseListDetailEntity entity : courseList) {
                        List<StudyCourseVideoListEntity> videos = entity.getVideoList();
                        if (videos != null && !videos.isEmpty()) {
                            videoEntity = videos.get(0);
                            break;
                        }
                    }
                }

            } else if (playType == PLAY_TYPE_HISTORY) {
                if (historyEntity == null) {
                    Toast.makeText(MegrezApplication.getInstance(), "视频加载失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                    return;
                }
                videoEntity = new StudyCourseVideoListEntity();
                videoEntity.setCourseActivityId(historyEntity.getVideoId());
                videoEntity.setResourceId(historyEntity.getResourceId());
                videoEntity.setCourseVersionId(historyEntity.getCourseVersionId());
                videoEntity.setResourceLink(historyEntity.getVideoUrl());
                videoEntity.setResourceName(historyEntity.getName());
                // The cast applies before the division, so the offset is cut to whole seconds.
                videoEntity.setHistoryPosition((int) historyEntity.getHistoryPosition() / 1000);

            } else {

                if (this.videoEntity == null) {
                    Toast.makeText(MegrezApplication.getInstance(), "视频加载失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A copy is built for the cached entry. Its name comes from getVideoName, and
                // its position is read from the local history table. If that lookup fails, the
                // copy keeps its default position.
                StudyCourseVideoListEntity videoEntity2 = new StudyCourseVideoListEntity();
                videoEntity2.setCourseActivityId(this.videoEntity.getVideoId());
                videoEntity2.setResourceId(this.videoEntity.getResourceId());
                videoEntity2.setCourseVersionId(this.videoEntity.getCourseVersionId());
                videoEntity2.setResourceLink(this.videoEntity.getVideoUrl());
                videoEntity2.setResourceName(this.videoEntity.getVideoName());
                videoEntity = videoEntity2;

                StudyCourseHistoryDao dao = new StudyCourseHistoryDao(this);
                try {
                    // The stored offset is in milliseconds and is divided down to whole seconds,
                    // as in the history branch.
                    videoEntity.setHistoryPosition(dao.findHistoryPosition(this.videoEntity.getVideoId(), resourceId, courseVersionId) / 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            if (videoEntity == null) {
                Toast.makeText(MegrezApplication.getInstance(), "暂时没有可以播放的课程！", Toast.LENGTH_SHORT).show();
                return;
            }

            // The assessment lookup starts before loading, so a local hit is already in place for
            // the first report.
            this.loadAssessmentId(this.courseVersionId, videoEntity.getCourseActivityId(), videoEntity.getResourceId());
            // Seconds are multiplied back to milliseconds in int arithmetic for preparePlay.
            this.preparePlay(courseVersionId, videoEntity.getResourceId(), videoEntity.getCourseActivityId(), videoEntity.getResourceLink(), videoEntity.getResourceName(), videoEntity.getHistoryPosition() * 1000);
            this.resourceId = videoEntity.getResourceId();

            // The thumbnail and play button are hidden after loading starts.
            defaultThumb.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
        }
        // Checked separately from the play button, so a view matches at most one of the two
        // branches by id.
        if (v.getId() == cacheButton.getId()) {
            // Opens the download screen for the same course version and name.
            Intent intent = new Intent(this, StudyCourseDownLoadActivity.class);
            intent.putExtra("courseVersionId", courseVersionId);
            intent.putExtra("courseName", courseName);
            this.startActivity(intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_class);
        setHeaderVisibility(View.GONE, 0, View.GONE, 0, View.GONE, View.GONE);
        this.courseName = getIntent().getStringExtra("courseName");
        this.courseVersionId = getIntent().getStringExtra("courseVersionId");
        this.resourceId = getIntent().getStringExtra("resourceId");
        // Missing playType falls back to course mode.
        this.playType = getIntent().getIntExtra("playType", PLAY_TYPE_COURSE);
        this.courseImagePath = this.getIntent().getStringExtra("courseImagePath");
        setTitleText((CharSequence) this.courseName);
        defaultThumb = (ImageView) findViewById(R.id.video_default_thumb);
        playButton = (ImageButton) this.findViewById(R.id.video_play_btn);
        playButton.setOnClickListener(this);

        LayoutInflater factory = LayoutInflater.from(this);
        //视频简介，看课布局
        indicatorView = (ViewPagerIndicatorView) this.findViewById(R.id.study_class_viewPagerIndicatorView);
        introLayout = (LinearLayout) factory.inflate(R.layout.study_sub_class_introduction_layout, null);
        courseLayout = (LinearLayout) factory.inflate(R.layout.study_sub_class_course_layout, null);

        // A LinkedHashMap keeps insertion order, so the introduction page is index 0 and the
        // course page index 1.
        Map<String, View> pageMap = new LinkedHashMap<String, View>();
        pageMap.put("简介", introLayout);
        pageMap.put("看课", courseLayout);
        indicatorView.setupLayout(pageMap);
        indicatorView.setIndicateChangeListener(this);
        // Opens on the course page.
        indicatorView.onPageSelected(1);

        // Init View
        teacherNoDataLayout = (RelativeLayout) introLayout.findViewById(R.id.teacher_no_data);
        scrollView = (ScrollView) this.introLayout.findViewById(R.id.sv_child_left_default);
        teacherContentText = (TextView) this.introLayout.findViewById(R.id.teacher_content_txt);
        courseContentText = (TextView) this.introLayout.findViewById(R.id.course_content_txt);
        courseNameText = (TextView) introLayout.findViewById(R.id.course_name);
        teacherIntroList = (ListView) introLayout.findViewById(R.id.lv_teacher_intro);

        watchTimeText = (TextView) courseLayout.findViewById(R.id.tv_watch_time);

        courseNoDataLayout = (RelativeLayout) courseLayout.findViewById(R.id.course_no_data);
        courseListLayout = (LinearLayout) courseLayout.findViewById(R.id.ll_course);
        courseLevelRecycler = (RecyclerView) courseLayout.findViewById(R.id.course_level_RecyclerView);
        CourseLayoutManager layoutManager = new CourseLayoutManager(courseLevelRecycler.getContext());
        courseLevelRecycler.setLayoutManager(layoutManager);

        courseExpandableList = (ExpandableListView) courseLayout.findViewById(R.id.expendlist);

        cacheButton = (ImageView) courseLayout.findViewById(R.id.tv_cache);
        cacheButton.setOnClickListener(this);

        //课程章节信息
        if (playType == PLAY_TYPE_HISTORY || playType == PLAY_TYPE_VIDEO_LIST) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                this.loadCourseInfo();
            }
        } else {
            this.loadCourseInfo();
        }
        if (playType == PLAY_TYPE_HISTORY) {
            StudyCourseHistoryDao dao = new StudyCourseHistoryDao(this);
            try {
                // Looks up the saved entry for the intent's videoId. A null result is caught later
                // by onClick's toast.
                historyEntity = dao.findHistory(getIntent().getStringExtra("videoId"), resourceId, courseVersionId);
                // Taps play 5 s later to start the saved entry automatically. If the lookup
                // throws, the tap is not posted.
                playButton.postDelayed(autoPlay, 5000);
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, e.toString());
            }
        }

        if (playType == PLAY_TYPE_VIDEO_LIST) {
            CourseCacheDao dao = new CourseCacheDao(this);
            try {
                // Loads the cached video entry, played through the cached-list branch of onClick.
                videoEntity = dao.findVideo(getIntent().getStringExtra("videoId"), resourceId, courseVersionId);
                // Same delayed automatic tap as in history mode, posted only if the lookup did not
                // throw.
                playButton.postDelayed(autoPlay, 5000);
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, e.toString());
            }
        }
        onIndicatorSelected(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending automatic tap so it cannot fire after the activity is destroyed.
        playButton.removeCallbacks(autoPlay);
    }
}
