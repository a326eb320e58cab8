/*
 * Screen for picking thesis volunteers: onCreate loads either the saved choice (edit mode) or the
 * paper list, and submit sends the ids of the filled slots. Every call goes through request, which
 * adds the current user's id, shows loadingDialog and hands the reply to ChooseVolunteerHandler
 * under the given code. The two adapters are not created in this class; the init methods only give
 * both lists a vertical LinearLayoutManager.
 */
package net.ralrivel.project.megrez.function.thesis;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.entity.ThesisListEntity;
import net.ralrivel.project.megrez.entity.ThesisUserEntity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.function.thesis.adapter.ChosenVolunteerAdapter;
import net.ralrivel.project.megrez.function.thesis.adapter.VolunteerSlotAdapter;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrezlib.util.StringUtils2;

/**
 * Choosing up to three thesis volunteers: candidates on one list, three ordered slots on the
 * other (ChooseVolunteerHandler fills both). A fresh choice loads the paper list; with
 * EXTRA_EDIT the saved choice is loaded into the slots. Submit sends the slots' papers in order.
 */
public class ChooseVolunteerActivity extends SubFragmentActivity {

    /**
     * ThesisActivity sets this extra to true from its edit button, so the screen opens on the
     * saved choice instead of the paper list.
     */
    static final String EXTRA_EDIT = "edit";

    ProgressDialog loadingDialog;
    ChosenVolunteerAdapter candidateAdapter;
    RecyclerView candidateListView;
    VolunteerSlotAdapter volunteerAdapter;
    RecyclerView volunteerRecyclerView;
    TextView tipText;

    private ChooseVolunteerHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_volunteer);
        setHeaderVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle(getString(R.string.thesis_choose_title));
        candidateListView = (RecyclerView) findViewById(R.id.choose_volunteer_candidates);
        volunteerRecyclerView = (RecyclerView) findViewById(R.id.choose_volunteer_slots);
        tipText = (TextView) findViewById(R.id.choose_volunteer_tip);
        findViewById(R.id.choose_volunteer_submit).setOnClickListener(this);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getString(R.string.thesis_loading));
        handler = new ChooseVolunteerHandler(this);
        // An absent extra reads as false, so a plain start loads the paper list.
        if (getIntent().getBooleanExtra(EXTRA_EDIT, false)) {
            request(ApiMethods.editPaper, 589959, null);
        } else {
            request(ApiMethods.paperList, 589956, null);
        }
    }

    /**
     * paperIds is sent only when non-null: the two loads pass null and submit passes the joined
     * ids. Every reply is parsed as ThesisListEntity, the submit's included.
     */
    private void request(String method, int code, String paperIds) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userManager.getCurrentUser().getUserId());
        if (paperIds != null) {
            params.put("paperIds", paperIds);
        }
        loadingDialog.show();
        RequestHelper.request(method, ApiPaths.STUDENT_SERVICE, params, handler, code, ThesisListEntity.class);
    }

    void initCandidateList() {
        candidateListView.setLayoutManager(new LinearLayoutManager(this));
    }

    void initVolunteerList() {
        volunteerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Swaps two entries in place; the drag callback moves a dragged paper one step at a time with
     * it.
     */
    static void swapItems(List<ThesisUserEntity> items, int from, int to) {
        Collections.swap(items, from, to);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Until volunteerAdapter has been set, a tap on submit does nothing.
        if (v.getId() == R.id.choose_volunteer_submit && volunteerAdapter != null) {
            // The filled slots, in the order shown, are the volunteers 1 to 3.
            List<String> ids = new ArrayList<String>();
            for (int i = 0; i < volunteerAdapter.getItemCount(); i++) {
                String id = volunteerAdapter.getItems().get(i).getId();
                // Empty slots carry no id and are skipped, so slots [p1, empty, p3] send "p1,p3".
                // With every slot empty, the request still goes out, with no ids in it.
                if (StringUtils2.isNotEmpty(id)) {
                    ids.add(id);
                }
            }
            request(ApiMethods.submitPaper, 589957, android.text.TextUtils.join(",", ids));
        }
    }
}
