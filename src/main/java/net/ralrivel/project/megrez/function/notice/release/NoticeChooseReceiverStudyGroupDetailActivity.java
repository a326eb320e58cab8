/*
 * Lets the user pick members of one study group, with the picks collected in imageUrlHelper's temp
 * receivers list. onCreate takes teamId from the intent and resets that list to a new empty one.
 * It then binds the views and requests the team's users, with the response routed to dataHandler
 * under code 589876. updateSelection adds or removes an entity in the temp list without creating
 * duplicates. The header's right button opens NoticeChooseReceiverDetailActivity with request code
 * 1211. When that screen returns 1208, its "receiverUsers" extra is passed on with result 1212 and
 * this activity finishes.
 */
package net.ralrivel.project.megrez.function.notice.release;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.entity.NoticeChooseReceiverEntity;
import net.ralrivel.project.megrez.entity.NoticeTeamUsersDataEntity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.function.notice.release.adapter.ChooseReceiverSelectedAdapter;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;

public class NoticeChooseReceiverStudyGroupDetailActivity extends SubFragmentActivity
        implements View.OnClickListener {
    private String teamId;

    /**
     * This count is read once, when initViews writes the "已选择N人" text.
     */
    int selectedNum = 0;

    RecyclerView recyclerView;
    ChooseReceiverSelectedAdapter memberAdapter;
    TextView numText;

    /**
     * The handler is given this activity so that request results can reach it.
     */
    private Handler dataHandler = new ChooseReceiverStudyGroupDetailHandler(this);

    /**
     * The temp list must already be set, which onCreate does before any request. Both contains and
     * remove use the entity's equals, so selecting an entity twice keeps one copy, and deselecting
     * an absent entity does nothing.
     */
    final void updateSelection(boolean isSelected, NoticeChooseReceiverEntity entity) {
        List<NoticeChooseReceiverEntity> members = imageUrlHelper.getTempReceivers();
        if (isSelected && !members.contains(entity)) {
            members.add(entity);
        }
        if (!isSelected && members.contains(entity)) {
            members.remove(entity);
        }
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.activity_notice_choose_receiver_study_group_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        numText = (TextView) findViewById(R.id.activity_notice_choose_receiver_study_group_num_txt);
        numText.setText("已选择" + selectedNum + "人");
    }

    private void requestTeamUsers() {
        Map<String, String> paramsMap = new HashMap<String, String>();

        paramsMap.put("teamId", teamId);

        RequestHelper.request(ApiMethods.findTeamUsers,
                ApiPaths.TEAM_USERS_PATH,
                paramsMap,
                dataHandler,
                589876,
                NoticeTeamUsersDataEntity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the exact pair of request 1211 and result 1208 is forwarded. For that pair the
        // returned intent is dereferenced without a null check.
        if (requestCode == 1211
                && resultCode == 1208) {
            Intent intent = new Intent();
            intent.putExtra("receiverUsers", data.getSerializableExtra("receiverUsers"));
            setResult(1212, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.base_header_right_image_btn:
                Intent intent = new Intent(this,NoticeChooseReceiverDetailActivity.class);
                startActivityForResult(intent,1211);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(R.layout.activity_notice_choose_receiver_study_group, null);
        setContentLayout(view, false, true);
        setHeaderVisibility(8, 0, 8, 0, 0, 8);
        rightImageButton.setImageResource(R.mipmap.next);
        rightImageButton.setOnClickListener(this);
        titleText.setText("选择接收人");

        teamId = getIntent().getStringExtra("teamId");
        // Starts each visit of this screen with an empty selection list, before the views are
        // bound and the request is sent.
        imageUrlHelper.setTempReceivers(new ArrayList<NoticeChooseReceiverEntity>());
        initViews();
        requestTeamUsers();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
