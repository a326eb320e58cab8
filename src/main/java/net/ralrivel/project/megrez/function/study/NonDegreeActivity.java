/*
 * Shows the learner's non-degree trainings and the project of the selected one. onCreate finds the
 * views and sends the training-list request. updateProgress sends the project request, and both
 * replies go to one NonDegreeHandler, which fills the package-private fields and views. The
 * handler must have set trainId and userProjectId before updateProgress runs, as both go into its
 * request.
 */
package net.ralrivel.project.megrez.function.study;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.entity.NonDegreeDataEntity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.UserManager;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

/**
 * Non-degree training: the learner's trainings (589952); the selected one's project with its dates,
 * score, progress, state and courses (589953). NonDegreeHandler fills the views.
 */
public class NonDegreeActivity extends SubFragmentActivity {
    /**
     * Raw type; what it holds depends on the parse of the training-list reply.
     */
    List trainIdList;
    /**
     * Starts at the first training.
     */
    int selectedIndex = 0;
    /**
     * trainId and userProjectId are request parameters for updateProgress and are not set in this
     * class.
     */
    String trainId;
    String userProjectId;
    String canStudy;
    TextView titleText;
    View noTrainLayout;
    View trainContentLayout;
    TextView progressEmptyText;
    View noDataLayout;
    ListView courseListView;
    TextView trainTimeText;
    View noScoreLayout;
    View scoreLayout;
    View failLayout;
    TextView scoreText;
    StudyProgressView progressBar;
    TextView statusText;
    /**
     * Made with the instance, so it exists before onCreate sends the first request, and serves
     * both requests.
     */
    private final Handler handler = new NonDegreeHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_non_degree);
        setHeaderVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle("非学历培训");
        titleText = (TextView) findViewById(R.id.non_degree_title_txt);
        noTrainLayout = findViewById(R.id.non_degree_no_train_lin);
        trainContentLayout = findViewById(R.id.non_degree_content_lin);
        progressEmptyText = (TextView) findViewById(R.id.non_degree_progress_empty_txt);
        noDataLayout = findViewById(R.id.non_degree_no_data_lin);
        courseListView = (ListView) findViewById(R.id.non_degree_course_lv);
        trainTimeText = (TextView) findViewById(R.id.non_degree_time_txt);
        noScoreLayout = findViewById(R.id.non_degree_no_score_lin);
        scoreLayout = findViewById(R.id.non_degree_score_lin);
        failLayout = findViewById(R.id.non_degree_fail_lin);
        scoreText = (TextView) findViewById(R.id.non_degree_score_txt);
        progressBar = (StudyProgressView) findViewById(R.id.non_degree_progress);
        statusText = (TextView) findViewById(R.id.non_degree_status_txt);

        LoadingDialog.show(this);
        Map<String, String> params = new HashMap<String, String>();
        // The user id here comes from getUser, not getCurrentUser as on the exam screens.
        params.put("userId", UserManager.getInstance().getUser().getUserId());
        // The reply type comes from a type token built on this activity instead of a class, unlike
        // the project request.
        RequestHelper.requestWithType(ApiMethods.notDegreeStudyList, ApiPaths.DEFAULT, params, handler, 589952, new NonDegreeTypeToken(this));
    }

    /** Asks for the selected training's current project. */
    final void updateProgress() {
        // Shows the loading dialog again for each call, such as a change of the selected training.
        LoadingDialog.show(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", UserManager.getInstance().getUser().getUserId());
        params.put("trainId", trainId);
        params.put("userProjectId", userProjectId);
        // The reply is parsed into NonDegreeDataEntity and handed to the same handler with code
        // 589953.
        RequestHelper.requestWithClass(ApiMethods.currentUserProject, ApiPaths.DEFAULT, params, handler, 589953, NonDegreeDataEntity.class);
    }
}
