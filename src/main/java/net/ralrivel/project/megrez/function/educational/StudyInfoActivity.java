/*
 * Shows the user's school registration details. After the layout is set, initViews binds eleven
 * text views and then requests findSchoolRegisterInfo with the current user's login username. The
 * reply is parsed to SchoolRegisterInfoEntity and posted to StudyInfoHandler under code 589904,
 * which writes the fields into these views. The views are package-private so the handler can set
 * them.
 */
package net.ralrivel.project.megrez.function.educational;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.easemob.chatuidemo.domain.User;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.entity.SchoolRegisterInfoEntity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.UserManager;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

public class StudyInfoActivity extends SubFragmentActivity implements View.OnClickListener {

    TextView nameText;
    TextView sexText;
    TextView addressText;
    TextView idCardText;
    TextView idText;
    TextView levelText;
    TextView batchText;
    TextView professionalText;
    TextView studentIdText;
    TextView studyCenterText;
    TextView entranceBatchText;

    /**
     * Receives the request result on this activity's thread and fills the text views below.
     */
    private Handler infoHandler = new StudyInfoHandler(this);
    /**
     * Views must be bound before the request is sent, because the handler writes straight into
     * these fields when the reply arrives.
     */
    private void initViews() {
        nameText = (TextView) findViewById(R.id.study_info_name_txt);
        sexText = (TextView) findViewById(R.id.study_info_sex_txt);
        addressText = (TextView) findViewById(R.id.study_info_address_txt);
        idCardText = (TextView) findViewById(R.id.study_info_id_card_txt);
        idText = (TextView) findViewById(R.id.study_info_id_txt);
        batchText = (TextView) findViewById(R.id.study_info_batch_txt);
        levelText = (TextView) findViewById(R.id.study_info_level_txt);
        professionalText = (TextView) findViewById(R.id.study_info_professional_txt);
        studentIdText = (TextView) findViewById(R.id.study_info_student_id_txt);
        studyCenterText = (TextView) findViewById(R.id.study_info_study_center_txt);
        entranceBatchText = (TextView) findViewById(R.id.entrance_study_info_batch_txt);

        User userData = UserManager.getInstance().getCurrentUser();
        Map<String, String> datas = new HashMap<>();
        // Shown before the request. StudyInfoHandler dismisses it on any message.
        LoadingDialog.show(this);
        datas.put("username", userData.getLoginUsername());
        // Code 589904 is the arg1 that StudyInfoHandler matches. The entity class tells
        // RequestHelper what to parse the reply into.
        RequestHelper.request(ApiMethods.findSchoolRegisterInfo, ApiPaths.BASE_PATH, datas, infoHandler, 589904, SchoolRegisterInfoEntity.class);
    }

    @Override
    public void onClick(View v) {
        // The base class handles header clicks first. This screen adds no click cases of its own.
        super.onClick(v);
        switch (v.getId()) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setContentView(R.layout.activity_study_info);
        setHeaderTitle("学籍信息");
        // Also triggers the network request, since initViews sends it.
        initViews();
    }
}
