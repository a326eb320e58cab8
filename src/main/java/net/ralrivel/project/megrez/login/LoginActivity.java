/*
 * Login screen that styles itself from the SchoolConfig chosen by the school package's AppConfig
 * org code and takes its field hints from a fresh OrgProvider. On a tap, onClick checks that both
 * fields are filled and asks the OrgProvider singleton for a LoginHandler for the account. It
 * passes that handler the password together with a main-looper Handler. The Handler shows the
 * error text on failure; on success it opens MainTabActivity and closes this screen.
 */
package net.ralrivel.project.megrez.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.function.main.MainTabActivity;
import net.ralrivel.project.megrez.school.AppConfig;
import net.ralrivel.project.megrez.school.OrgProvider;
import net.ralrivel.project.megrez.school.SchoolConfig;

/**
 * The launcher: the org's look from SchoolConfig, its hints from OrgProvider; logs in through the
 * org's LoginHandler and opens the main screen.
 */
public class LoginActivity extends Activity implements View.OnClickListener {
    private EditText usernameEdit;
    private EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        OrgProvider orgProvider = new OrgProvider();
        // This is the AppConfig of the school package, not the global one with the server
        // addresses.
        SchoolConfig config = SchoolConfig.forKey(AppConfig.getInstance().getOrgCode());
        findViewById(R.id.login_root).setBackgroundResource(config.getLoginBackground());
        ((ImageView) findViewById(R.id.login_logo)).setImageResource(config.getLoginLogo());
        ((TextView) findViewById(R.id.login_org_name)).setText(config.getDisplayName());
        usernameEdit = (EditText) findViewById(R.id.login_username);
        usernameEdit.setHint(orgProvider.getUsernameHint());
        usernameEdit.setCompoundDrawablesWithIntrinsicBounds(config.getUsernameIcon(), 0, 0, 0);
        passwordEdit = (EditText) findViewById(R.id.login_password);
        passwordEdit.setHint(orgProvider.getPasswordHint());
        passwordEdit.setCompoundDrawablesWithIntrinsicBounds(config.getPasswordIcon(), 0, 0, 0);
        ((TextView) findViewById(R.id.login_password_tip)).setText(orgProvider.getPasswordHintExtra());
        Button loginButton = (Button) findViewById(R.id.login_button);
        loginButton.setBackgroundResource(config.getLoginButton());
        loginButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the account is trimmed; the password is sent exactly as typed, spaces included.
        String account = usernameEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        // Blank input stops here, and no login is attempted.
        if (account.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, R.string.login_input_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        LoginHandler loginHandler = OrgProvider.getInstance().createLoginHandler(account);
        // Bound to the main looper, so the reply runs on the UI thread from whatever thread it is
        // posted.
        loginHandler.login(password, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // arg1 is not checked here. A non-zero arg2 means failure, and obj then carries
                // the text to show.
                if (msg.arg2 != 0) {
                    Toast.makeText(LoginActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(new Intent(LoginActivity.this, MainTabActivity.class));
                // finish() takes the login screen off the stack, so going back from the main
                // screen does not return here.
                finish();
            }
        });
    }
}
