/*
 * Profile screen that shows the current user's real name, organisation and avatar above entry rows
 * for personal information, student information, course cache and play history. initViews runs
 * once from onCreate after the layout is set. It binds the rows and uses the school code and the
 * user's role to decide which of the last three rows, and the divider, are shown. loadUserInfo
 * fills the header on creation and again on every resume, and onClick maps each row to the
 * activity it opens.
 */
package net.ralrivel.project.megrez.function.educational;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.domain.User;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.dictionary.RoleTypeEnum;
import net.ralrivel.project.megrez.function.persionalinformation.PersionalInformationActivity;
import net.ralrivel.project.megrez.global.ImageUrlHelper;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrez.global.ServerConfig;
import net.ralrivel.project.megrez.global.UserManager;
import net.ralrivel.project.megrez.school.AppConfig;
import net.ralrivel.project.megrez.widget.image.RoundedImageView;
import net.ralrivel.project.megrezlib.util.StringUtils2;
import net.ralrivel.project.megrezlib.widget.ImageLoader;

public class MyActivity extends SubFragmentActivity implements OnClickListener {

    private RelativeLayout myInformationLayout;
    private RelativeLayout studentInformationLayout;
    private RelativeLayout courseCacheLayout;
    private RelativeLayout viewHistoryLayout;
    private RoundedImageView avatarImageView;
    private TextView nameTextView;
    private TextView addressTextView;
    private View lineView;

    private void initViews() {
        myInformationLayout = (RelativeLayout) findViewById(R.id.my_information_rel);
        myInformationLayout.setOnClickListener(this);
        studentInformationLayout = (RelativeLayout) findViewById(R.id.student_information_lin);
        studentInformationLayout.setOnClickListener(this);
        courseCacheLayout = (RelativeLayout) findViewById(R.id.course_cache_rel);
        courseCacheLayout.setOnClickListener(this);
        viewHistoryLayout = (RelativeLayout) findViewById(R.id.view_history_lesson);
        viewHistoryLayout.setOnClickListener(this);

        avatarImageView = (RoundedImageView) findViewById(R.id.my_avt_rimg);
        nameTextView = (TextView) findViewById(R.id.my_name_txt);
        addressTextView = (TextView) findViewById(R.id.my_address_txt);
        lineView = findViewById(R.id.my_line_view);

        //各高校定制
        String schoolCode = AppConfig.getInstance().getSchoolCode();
        // The school code must be non-null, since equals is called on it. For cjjsdx the entries
        // show only to students, and with no current user they stay hidden.
        if (schoolCode.equals("lzu") || schoolCode.equals("lzu_ys") || schoolCode.equals("sdutys") || schoolCode.equals("sduttsyxy")
        || schoolCode.equals("hcnt") || schoolCode.equals("bj_app5") || (schoolCode.equals("cjjsdx") && UserManager.getInstance().getCurrentUser() != null && UserManager.getInstance().getCurrentUser().getRoleCode() == RoleTypeEnum.Student.getValue())) {
            // Among the listed schools, only bj_app5 hides the student information row; it still
            // shows course cache, history and the divider.
            studentInformationLayout.setVisibility(schoolCode.equals("bj_app5") ? View.GONE : View.VISIBLE);
            courseCacheLayout.setVisibility(View.VISIBLE);
            viewHistoryLayout.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        } else {
            // Every other school, and cjjsdx for non-students or when there is no user, sees only
            // the personal information row.
            studentInformationLayout.setVisibility(View.GONE);
            courseCacheLayout.setVisibility(View.GONE);
            viewHistoryLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
    }

    public void loadUserInfo() {
        // With no current user, the text views and the avatar keep their previous content.
        User user = UserManager.getInstance().getCurrentUser();
        if (user != null) {
            nameTextView.setText(user.getRealName());
            addressTextView.setText(user.getOrgaName());
            // The avatar is requested only when the user has one. Its URL is the server base URL
            // followed by the avatar path, and the default avatar drawable is passed along with
            // it.
            if (StringUtils2.isNotEmpty(user.getAvatar())) {
                ImageLoader.getInstance().displayImage(MegrezApplication.getInstance(),
                        ServerConfig.getInstance().getServerUrl() + ImageUrlHelper.getInstance().getAvatarPath(user.getAvatar()),
                        avatarImageView, getResources().getDrawable(R.mipmap.default_avatar), null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; row ids are matched here, and hidden rows cannot be
        // clicked.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.my_information_rel:
                startActivity(new Intent(MyActivity.this, PersionalInformationActivity.class));
                break;
            case R.id.student_information_lin:
                startActivity(new Intent(MyActivity.this, StudyInfoActivity.class));
                break;
            case R.id.course_cache_rel:
                startActivity(new Intent(MyActivity.this, CourseCacheActivity.class));
                break;
            case R.id.view_history_lesson:
                startActivity(new Intent(this, PlayHistoryActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderVisibility(8, 0, 8, 0, 8, 8);
        setContentView(R.layout.activity_my);
        setHeaderTitle("我的");

        // initViews must run before loadUserInfo, which writes into the views that initViews
        // binds.
        initViews();
        loadUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadUserInfo();
    }
}
