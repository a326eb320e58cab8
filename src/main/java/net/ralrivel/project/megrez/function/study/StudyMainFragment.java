/*
 * Builds the study tab inside a fragment: a header with specialty, level, credits and progress,
 * and three course-state tabs, each backed by a ListView. onCreateView inflates the layout and
 * wires the lists into the tab indicator. Before returning the view, it shows the loading dialog
 * and starts the summary request and one list request per state, all replying to one handler. The
 * reply fields are package-visible and are never written in this class.
 */
package net.ralrivel.project.megrez.function.study;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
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
 * The study tab: the learner's specialty, credits and progress (589892), and the course lists by
 * state under three tabs (589893, one request per state). StudyMainHandler fills the views.
 */
public class StudyMainFragment extends Fragment {
    /**
     * Captured in onCreateView and used as the Context for the lists and the dialog. It is null
     * until the first onCreateView.
     */
    Activity activity;
    StudyCourseInfoEntity courseInfo;
    /**
     * Like the counts and entities below, this keeps its default value unless code outside the
     * class sets it.
     */
    float process;
    int learningCount;
    int notLearnCount;
    int learnedCount;
    TextView specialtyText;
    TextView levelText;
    TextView totalCreditText;
    TextView acquiredCreditText;
    StudyProgressView progressView;
    ViewPagerIndicatorView tabView;
    StudyCouseListEntity courseListEntity;
    ListView learningListView;
    ListView notLearnListView;
    ListView learnedListView;
    /**
     * Created with the fragment object, so it is ready before any request names it.
     */
    private final Handler handler = new StudyMainHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getActivity() is non-null here because onCreateView runs only while the fragment is
        // attached.
        activity = getActivity();
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        // Attaching it here too would give the view a second parent.
        View view = inflater.inflate(R.layout.fragment_study_main, container, false);
        specialtyText = (TextView) view.findViewById(R.id.study_specialty_txt);
        levelText = (TextView) view.findViewById(R.id.study_level_txt);
        totalCreditText = (TextView) view.findViewById(R.id.study_total_credit_txt);
        acquiredCreditText = (TextView) view.findViewById(R.id.study_acquired_credit_txt);
        progressView = (StudyProgressView) view.findViewById(R.id.study_progress);
        tabView = (ViewPagerIndicatorView) view.findViewById(R.id.study_course_indicator);
        learningListView = new ListView(activity);
        notLearnListView = new ListView(activity);
        learnedListView = new ListView(activity);
        // LinkedHashMap keeps the tabs in insertion order: learning, not learned, learned.
        Map<String, View> pages = new LinkedHashMap<String, View>();
        pages.put("在学课程", learningListView);
        pages.put("未学课程", notLearnListView);
        pages.put("已学课程", learnedListView);
        tabView.setupLayout(pages);

        // This runs on every onCreateView. Recreating the view, for example when returning from
        // the back stack, shows the dialog again and resends all four requests.
        LoadingDialog.show(activity);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", UserManager.getInstance().getUser().getUserId());
        RequestHelper.requestWithClass(ApiMethods.findStudyInfo, ApiPaths.DEFAULT, params, handler, 589892, StudyCourseInfoEntity.class);
        requestCourseList(StudyCourseStateEnum.Learning.getValue());
        requestCourseList(StudyCourseStateEnum.NotLearn.getValue());
        requestCourseList(StudyCourseStateEnum.Learned.getValue());
        return view;
    }

    /**
     * All three state lists share tag 589893 and differ only in the "type" parameter.
     */
    private void requestCourseList(int type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", UserManager.getInstance().getUser().getUserId());
        params.put("type", String.valueOf(type));
        RequestHelper.requestWithClass(ApiMethods.findCourseList, ApiPaths.DEFAULT, params, handler, 589893, StudyCouseListEntity.class);
    }
}
