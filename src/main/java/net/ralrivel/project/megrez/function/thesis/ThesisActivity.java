/*
 * Entry screen for the thesis application: onCreate binds the views that ThesisHandler fills from
 * the entrance reply, then requests that entrance state at once. The choose and reselect buttons
 * both open selectDialog, and confirming it sends deletePaper from the dialog onClick; what
 * follows is left to ThesisHandler. The edit button instead starts ChooseVolunteerActivity in edit
 * mode and closes this screen. Every request adds the user id, shows loadingDialog and parses the
 * reply as ThesisEntranceEntity.
 */
package net.ralrivel.project.megrez.function.thesis;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.entity.ThesisEntranceEntity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.function.thesis.adapter.ThesisVolunteerListAdapter;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;

/**
 * The thesis entry screen: the state of the user's thesis application (ThesisHandler shows it).
 * Choosing, or choosing again, asks in selectDialog and then clears the saved choice (589958);
 * a saved choice can also be edited in place.
 */
public class ThesisActivity extends SubFragmentActivity implements DialogInterface.OnClickListener {

    ProgressDialog loadingDialog;
    View blankLayout;
    View contentLayout;
    int state;
    View middleInfoLayout;
    View noQualificationLayout;
    View headExtraView;
    TextView headMessageText;
    View qualificationLayout;
    TextView middleMessageText;
    TextView batchCodeText;
    TextView periodText;
    TextView periodTitleText;
    View commitLayout;
    View commitSuccessView;
    TextView realNameText;
    TextView studentNumberText;
    TextView specialtyText;
    TextView batchNameText;
    ThesisVolunteerListAdapter volunteerListAdapter;
    ListView volunteerListView;
    /**
     * Built once in onCreate and reused for every choose or reselect tap; its negative button only
     * closes it.
     */
    Dialog selectDialog;

    private ThesisHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thesis);
        setHeaderVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle(getString(R.string.thesis_title));
        blankLayout = findViewById(R.id.thesis_blank_layout);
        contentLayout = findViewById(R.id.thesis_content_layout);
        middleInfoLayout = findViewById(R.id.thesis_middle_info_layout);
        noQualificationLayout = findViewById(R.id.thesis_no_qualification_layout);
        headExtraView = findViewById(R.id.thesis_head_extra);
        headMessageText = (TextView) findViewById(R.id.thesis_head_message);
        qualificationLayout = findViewById(R.id.thesis_qualification_layout);
        middleMessageText = (TextView) findViewById(R.id.thesis_middle_message);
        batchCodeText = (TextView) findViewById(R.id.thesis_batch_code);
        periodText = (TextView) findViewById(R.id.thesis_period);
        periodTitleText = (TextView) findViewById(R.id.thesis_period_title);
        commitLayout = findViewById(R.id.thesis_commit_layout);
        commitSuccessView = findViewById(R.id.thesis_commit_success);
        realNameText = (TextView) findViewById(R.id.thesis_real_name);
        studentNumberText = (TextView) findViewById(R.id.thesis_student_number);
        specialtyText = (TextView) findViewById(R.id.thesis_specialty);
        batchNameText = (TextView) findViewById(R.id.thesis_batch_name);
        volunteerListView = (ListView) findViewById(R.id.thesis_volunteer_listview);
        findViewById(R.id.thesis_choose_button).setOnClickListener(this);
        findViewById(R.id.thesis_reselect_button).setOnClickListener(this);
        findViewById(R.id.thesis_edit_button).setOnClickListener(this);
        // This activity is the positive button's listener, so confirming lands in
        // onClick(DialogInterface, int).
        selectDialog = new AlertDialog.Builder(this).setMessage(R.string.thesis_select_confirm)
                .setPositiveButton(R.string.thesis_ok, this).setNegativeButton(R.string.thesis_cancel, null).create();
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getString(R.string.thesis_loading));
        // Created before the first request, so the entrance reply has a handler to reach.
        handler = new ThesisHandler(this);
        request(ApiMethods.paperEntrance, 589955);
    }

    private void request(String method, int code) {
        Map<String, String> params = new HashMap<String, String>();
        // The call throws if getCurrentUser() returns null, so the screen relies on a logged-in
        // user.
        params.put("userId", userManager.getCurrentUser().getUserId());
        loadingDialog.show();
        RequestHelper.request(method, ApiPaths.STUDENT_SERVICE, params, handler, code, ThesisEntranceEntity.class);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Both buttons share the same confirmation and the same clearing step.
        if (id == R.id.thesis_choose_button || id == R.id.thesis_reselect_button) {
            selectDialog.show();
        } else if (id == R.id.thesis_edit_button) {
            Intent intent = new Intent(this, ChooseVolunteerActivity.class);
            intent.putExtra(ChooseVolunteerActivity.EXTRA_EDIT, true);
            startActivity(intent);
            // finish() removes this screen, so going back from the edit screen does not return to
            // it.
            finish();
        }
    }

    /** selectDialog confirmed: the saved choice is cleared, then the choice starts anew. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only a positive listener is set on the dialog, so which is not checked. The request is
        // tagged 589958, as the other requests are tagged with their own codes.
        request(ApiMethods.deletePaper, 589958);
    }
}
