/*
 * Builds the "my courses" screen: a header with specialty, credits and a progress bar, and three
 * tabs, each backed by its own ListView. onCreate shows the loading dialog and starts four
 * requests through RequestHelper. One asks for the study summary and three ask for the course list
 * of each state. All four reply to the same handler. The fields are package-visible, so code in
 * this package holding a reference to the activity can reach them.
 */
package net.ralrivel.project.megrez.function.study;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.dictionary.StudyCourseStateEnum;
import net.ralrivel.project.megrez.entity.StudyCourseInfoEntity;
import net.ralrivel.project.megrez.entity.StudyCouseListEntity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.UserManager;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.widget.tabindicator.ViewPagerIndicatorView;

/**
 * "My courses": the learner's specialty, credits and progress (589892) and the course lists by
 * state under three tabs (589893, one request per state). StudyCourseHandler fills the views.
 */
public class StudyCourseActivity extends SubFragmentActivity {
    /**
     * None of these reply fields is written in this class. They keep null or zero until something
     * outside it sets them.
     */
    StudyCourseInfoEntity courseInfo;
    float processValue;
    int learningCount;
    int notLearnCount;
    int learnedCount;
    TextView nameText;
    TextView graduationCreditText;
    TextView acquiredCreditText;
    StudyProgressView progressView;
    ViewPagerIndicatorView tabIndicator;
    StudyCouseListEntity courseListEntity;
    ListView learningList;
    ListView notLearnList;
    ListView learnedList;
    /**
     * Created during field initialisation, before onCreate runs, so it already exists when the
     * requests below name it as their reply target.
     */
    private final Handler handler = new StudyCourseHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_course);
        setHeaderVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle("我的课程");
        nameText = (TextView) findViewById(R.id.study_specialty_txt);
        graduationCreditText = (TextView) findViewById(R.id.study_total_credit_txt);
        acquiredCreditText = (TextView) findViewById(R.id.study_acquired_credit_txt);
        progressView = (StudyProgressView) findViewById(R.id.study_progress);
        tabIndicator = (ViewPagerIndicatorView) findViewById(R.id.study_course_indicator);
        // The lists are built in code rather than found in the layout, so each one can be handed
        // to the tab indicator as a page.
        learningList = new ListView(this);
        notLearnList = new ListView(this);
        learnedList = new ListView(this);
        // LinkedHashMap keeps insertion order, so the tabs read learning, not learned, learned. A
        // HashMap would not fix their order.
        Map<String, View> pages = new LinkedHashMap<String, View>();
        pages.put("在学课程", learningList);
        pages.put("未学课程", notLearnList);
        pages.put("已学课程", learnedList);
        tabIndicator.setupLayout(pages);

        // A single dialog is shown for all four requests started below.
        LoadingDialog.show(this);
        Map<String, String> params = new HashMap<String, String>();
        // getUser() must return a user here. A null user throws before any request is sent.
        params.put("userId", UserManager.getInstance().getUser().getUserId());
        RequestHelper.requestWithClass(ApiMethods.findStudyInfo, ApiPaths.DEFAULT, params, handler, 589892, StudyCourseInfoEntity.class);
        requestCourseList(StudyCourseStateEnum.Learning.getValue());
        requestCourseList(StudyCourseStateEnum.NotLearn.getValue());
        requestCourseList(StudyCourseStateEnum.Learned.getValue());
    }

    /**
     * All three state lists use tag 589893 and differ only in the "type" parameter, which is the
     * state enum's value.
     */
    private void requestCourseList(int type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", UserManager.getInstance().getUser().getUserId());
        params.put("type", String.valueOf(type));
        RequestHelper.requestWithClass(ApiMethods.findCourseList, ApiPaths.DEFAULT, params, handler, 589893, StudyCouseListEntity.class);
    }
}
