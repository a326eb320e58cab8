/*
 * Screen for a single homework. onCreate copies the homework's ids from the launching intent into
 * private fields, binds the views, and requests the detail behind a loading dialog. The same ids
 * are reused by every reload and passed on to the write screen. The reply goes to
 * HomeworkDetailHandler, which is given this activity. Taps on the write areas open the write
 * screen only when the loaded detail allows it, and the grade area opens the teacher comment list
 * with the pass score.
 */
package net.ralrivel.project.megrez.function.study.homework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.entity.HomeworkDetailEntity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.UserManager;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

/**
 * One homework: its introduction, the user's answer and attachments, and the latest score and
 * comment. HomeworkDetailHandler fills the views from the detail reply (589968). The write screen
 * is opened for result 1002, after which the detail is loaded again.
 */
public class HomeworkDetailActivity extends SubFragmentActivity implements View.OnClickListener {

    Context context;
    /**
     * Null until the detail reply arrives. onClick checks it before opening the write screen, and
     * openWrite reads it without a check.
     */
    HomeworkDetailEntity homeworkDetail;
    WebView introWebView;
    WebView contentWebView;
    TextView attachCountText;
    TextView homeworkNameText;
    TextView scoreText;
    TextView commentText;
    /**
     * passScore, hasContent and hasAttach are not assigned in this class; they are forwarded as
     * they stand to the comment and write screens.
     */
    String passScore;
    String hasContent;
    String hasAttach;
    View contentTitleLayout;
    View contentLayout;
    View writeNewLayout;
    View gradeLayout;
    View homeworkLayout;
    View attachmentLabel;
    View editButton;
    AdapterView attachmentListView;
    /**
     * Copied into a new ArrayList when the grade screen opens, so it must be non-null by then or
     * the copy throws.
     */
    List teacherGradeTexts;

    private String trainId;
    private String projectId;
    private String courseVersionId;
    private String courseActivityId;
    private String courseTopicId;
    private String homeworkId;
    private String activityId;

    /**
     * Created by the field initialiser, before onCreate runs, so the handler exists when
     * loadDetail first sends.
     */
    private Handler handler = new HomeworkDetailHandler(this);

    private void initViews() {
        homeworkNameText = (TextView) findViewById(R.id.homework_detail_name_txt);
        introWebView = (WebView) findViewById(R.id.homework_detail_intro_webview);
        homeworkLayout = findViewById(R.id.homework_detail_homework_layout);
        writeNewLayout = findViewById(R.id.homework_detail_write_new_layout);
        contentTitleLayout = findViewById(R.id.homework_detail_content_title_layout);
        editButton = findViewById(R.id.homework_detail_edit_btn);
        contentWebView = (WebView) findViewById(R.id.homework_detail_content_webview);
        contentLayout = findViewById(R.id.homework_detail_content_layout);
        attachmentLabel = findViewById(R.id.homework_detail_attachment_label);
        attachCountText = (TextView) findViewById(R.id.homework_detail_attach_count_txt);
        attachmentListView = (AdapterView) findViewById(R.id.homework_detail_attachment_gridview);
        gradeLayout = findViewById(R.id.homework_detail_grade_layout);
        scoreText = (TextView) findViewById(R.id.homework_detail_score_txt);
        commentText = (TextView) findViewById(R.id.homework_detail_comment_txt);
        // Only the write-new area is wired here. onClick also handles the homework, edit and grade
        // ids, which fire only once a listener is set on those views.
        writeNewLayout.setOnClickListener(this);
    }

    /**
     * Builds the request from the current user's id and the seven ids read in onCreate, shows the
     * loading dialog, then sends the request so the reply reaches handler as code 589968. It is
     * called on create and again after a successful write.
     */
    final void loadDetail() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", UserManager.getInstance().getCurrentUser().getUserId());
        map.put("trainId", trainId);
        map.put("projectId", projectId);
        map.put("courseVersionId", courseVersionId);
        map.put("courseActivityId", courseActivityId);
        map.put("courseTopicId", courseTopicId);
        map.put("homeworkId", homeworkId);
        map.put("activityId", activityId);
        LoadingDialog.show(this);
        RequestHelper.sendRequest(ApiMethods.editHomework, ApiPaths.defaultPath, map, handler, 589968, HomeworkDetailEntity.class);
    }

    /**
     * True for a plain number such as "85" or "92.5", which the score label then ends with "分".
     */
    final boolean isNumeric(String value) {
        // Accepts digits with an optional fractional part. "85.", ".5", "-3" and "" all give
        // false, and null gives false without matching.
        return value != null && value.matches("\\d+(\\.\\d+)?");
    }

    /**
     * Passes the same ids plus the current content, user attachments and address to the write
     * screen. The attachments list is cast to Serializable, so the list object returned must
     * implement it or the cast throws at runtime.
     */
    private void openWrite() {
        Intent intent = new Intent(this, HomeworkWriteActivity.class);
        intent.putExtra("trainId", trainId);
        intent.putExtra("projectId", projectId);
        intent.putExtra("courseVersionId", courseVersionId);
        intent.putExtra("courseActivityId", courseActivityId);
        intent.putExtra("courseTopicId", courseTopicId);
        intent.putExtra("homeworkId", homeworkId);
        intent.putExtra("activityId", activityId);
        intent.putExtra("hasContent", hasContent);
        intent.putExtra("hasAttach", hasAttach);
        intent.putExtra("content", homeworkDetail.getContent());
        intent.putExtra("UserTextAccessorys", (Serializable) homeworkDetail.getUserTextAccessorys());
        intent.putExtra("homeworkAddress", homeworkDetail.getHomeAddress());
        startActivityForResult(intent, 1002);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.homework_detail_write_new_layout:
            case R.id.homework_detail_homework_layout:
            case R.id.homework_detail_edit_btn:
                // Writing is allowed only when canWriteHomeWork is exactly "1". Before the detail
                // loads, taps on these areas do nothing.
                if (homeworkDetail != null && "1".equals(homeworkDetail.getCanWriteHomeWork())) {
                    openWrite();
                }
                break;
            case R.id.homework_detail_grade_layout:
                Intent intent = new Intent(this, TeacherCommentActivity.class);
                // A copy is sent as an ArrayList, which is Serializable, so putExtra takes it as a
                // serializable extra whatever List type the field holds.
                intent.putExtra("TeacherGradeTextsList", new ArrayList(teacherGradeTexts));
                intent.putExtra("passScore", passScore);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The write screen must finish with result code 1002 as well. Any other result, including
        // backing out, skips the reload.
        if (requestCode == 1002 && resultCode == 1002) {
            loadDetail();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_detail);
        setHeaderVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle("作业详情");
        context = this;
        Intent it = getIntent();
        trainId = it.getStringExtra("trainId");
        projectId = it.getStringExtra("projectId");
        courseVersionId = it.getStringExtra("courseVersionId");
        courseActivityId = it.getStringExtra("courseActivityId");
        courseTopicId = it.getStringExtra("courseTopicId");
        homeworkId = it.getStringExtra("homeworkId");
        activityId = it.getStringExtra("activityId");
        // Views are bound before loadDetail, so they exist when the reply is used to fill them.
        initViews();
        loadDetail();
    }
}
