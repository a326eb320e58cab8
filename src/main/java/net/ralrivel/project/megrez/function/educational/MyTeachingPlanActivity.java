/*
 * Teaching plan screen. After setting its layout, onCreate calls loadTeachingPlan, which binds the
 * views, shows a loading dialog and sends a findCourseSchedule request for the current user. The
 * response is parsed as CourseInfoListEntity and delivered to MyTeachingPlanHandler under the
 * request code given in the call.
 */
package net.ralrivel.project.megrez.function.educational;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.domain.User;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.entity.CourseInfoListEntity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.UserManager;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

public class MyTeachingPlanActivity extends SubFragmentActivity implements OnClickListener{
    ListView firstSemesterListView;
    TextView requiredCreditsTextView;
    TextView professionalTextView;
    TextView batchTextView;
    TextView courseTextView;
    LinearLayout planLayout;
    TextView emptyTextView;

    /**
     * Created with this activity at construction, so it exists before onCreate sends the request
     * that reports to it.
     */
    private Handler handler = new MyTeachingPlanHandler(this);

    private void loadTeachingPlan(){
        firstSemesterListView = (ListView) findViewById(R.id.my_plan_first_semester_lv);
        requiredCreditsTextView = (TextView) findViewById(R.id.my_plan_required_credits_txt);
        professionalTextView = (TextView) findViewById(R.id.my_plan_professional_txt);
        batchTextView = (TextView) findViewById(R.id.my_plan_batch_txt);
        courseTextView = (TextView) findViewById(R.id.my_plan_course_txt);

        planLayout = (LinearLayout) findViewById(R.id.my_teaching_plan_lin);
        emptyTextView = (TextView) findViewById(R.id.my_teaching_plan_zanwu_txt);

        // A current user is required here, because its login username is read without a null
        // check; type is sent as the string "0".
        User user = UserManager.getInstance().getCurrentUser();
        Map<String, String> para = new HashMap<String, String>();
        LoadingDialog.show(this);
        para.put("type", "0");
        para.put("username", user.getLoginUsername());
        RequestHelper.sendRequest(ApiMethods.findCourseSchedule, ApiPaths.DEFAULT_PATH, para, handler, 589897, CourseInfoListEntity.class);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderVisibility(8, 0, 8, 0, 8, 8);
        // The layout must be set before loadTeachingPlan, whose findViewById calls depend on it.
        setContentView(R.layout.activity_my_teaching_plan);
        setHeaderTitle("我的教学计划");

        loadTeachingPlan();
    }

}
