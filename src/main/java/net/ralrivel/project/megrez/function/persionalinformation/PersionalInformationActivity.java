/*
 * Shows the current user's profile. onCreate finds the six text views, shows a loading dialog and
 * sends a findUserInfo request with the current user's id. The reply is read as a User and comes
 * back with code 589905 to PersionalInformationHandler, which fills the views and dismisses the
 * dialog.
 */
package net.ralrivel.project.megrez.function.persionalinformation;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.easemob.chatuidemo.domain.User;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.UserManager;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

/**
 * 个人信息: the current user's details as the server has them (findUserInfo, 589905), filled in by
 * PersionalInformationHandler.
 */
public class PersionalInformationActivity extends SubFragmentActivity {

    /**
     * These views are package-visible so the handler can write to them; they are found before the
     * request is sent because the handler reads them.
     */
    TextView nameText;
    TextView accountText;
    TextView mobileText;
    TextView orgText;
    TextView batchText;
    TextView specialtyText;

    /**
     * Created at field initialisation, so it exists before onCreate passes it to the request.
     */
    private Handler handler = new PersionalInformationHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_persional_information);
        setHeaderVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle("个人信息");
        nameText = (TextView) findViewById(R.id.persional_information_name_txt);
        accountText = (TextView) findViewById(R.id.persional_information_account_txt);
        mobileText = (TextView) findViewById(R.id.persional_information_mobile_txt);
        orgText = (TextView) findViewById(R.id.persional_information_org_txt);
        batchText = (TextView) findViewById(R.id.persional_information_batch_txt);
        specialtyText = (TextView) findViewById(R.id.persional_information_specialty_txt);

        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", UserManager.getInstance().getCurrentUser().getUserId());
        LoadingDialog.show(this);
        // 589905 is the code the handler expects in arg1; it ignores messages with any other code.
        RequestHelper.request(ApiMethods.findUserInfo, ApiPaths.BASE_PATH, params, handler, 589905, User.class);
    }
}
