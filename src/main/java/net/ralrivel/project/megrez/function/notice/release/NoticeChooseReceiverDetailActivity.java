/*
 * Shows the individual users behind the receivers picked so far and hands back the ones still
 * ticked. onCreate sets up the header and a vertical list, then loadReceiverUsers sorts the temp
 * receivers from imageUrlHelper into org codes and study-team ids and sends one findAllChildren
 * request, whose reply goes to handler. The header's sure button reads the users from adapter and
 * keeps those not marked False. It shows a toast when none are left, and otherwise returns them
 * under "receiverUsers" with result code 1208.
 */
package net.ralrivel.project.megrez.function.notice.release;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.dictionary.NoticeReceiveTypeEnum;
import net.ralrivel.project.megrez.entity.NoticeChooseReceiverEntity;
import net.ralrivel.project.megrez.entity.NoticeReceiverUsersDataEntity;
import net.ralrivel.project.megrez.entity.NoticeReceiverUsersEntity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.function.notice.release.adapter.ChooseReceiverSelectedAdapter;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrezlib.util.ListUtil;

public class NoticeChooseReceiverDetailActivity extends SubFragmentActivity implements View.OnClickListener {

    /**
     * Receives the reply to the request sent in loadReceiverUsers, tagged with 589873.
     */
    private Handler handler = new ChooseReceiverDetailHandler(this);
    RecyclerView receiverList;
    TextView numText;
    /**
     * Read by onClick; while it is null, pressing sure finds no users and only shows the toast.
     */
    ChooseReceiverSelectedAdapter adapter;

    int selectedMode = 0;


    private void initViews() {
        receiverList = (RecyclerView) findViewById(R.id.activity_notice_choose_receiver_detail_RecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        receiverList.setLayoutManager(linearLayoutManager);

        numText = (TextView) findViewById(R.id.activity_notice_choose_receiver_detail_num_txt);
    }

    private void loadReceiverUsers(){
        List<String> teamIds = new ArrayList<String>();
        List<String> orgCodes = new ArrayList<String>();
        List<NoticeChooseReceiverEntity> receivers = imageUrlHelper.getTempReceivers();
        // A receiver of any other receive type adds neither a code nor an id to the request.
        for (NoticeChooseReceiverEntity receiverEntity : receivers) {
            if (receiverEntity.getReceiveType() == NoticeReceiveTypeEnum.Org.getValue()) {
                orgCodes.add(receiverEntity.getOrgCode());
            }
            if (receiverEntity.getReceiveType() == NoticeReceiveTypeEnum.StudyTeam.getValue()) {
                teamIds.add(receiverEntity.getId());
            }
        }
        // Both keys are always sent, each joined by ListUtil.join, even when one of the lists is
        // empty; the org codes go under the key "orgaCodes".
        Map<String,String> params = new HashMap<>();
        params.put("teamIds", ListUtil.join(teamIds));
        params.put("orgaCodes", ListUtil.join(orgCodes));

        RequestHelper.sendRequest(ApiMethods.findAllChildren, ApiPaths.DEFAULT, params, handler, 589873, NoticeReceiverUsersDataEntity.class);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.base_header_right_image_btn:
                ArrayList<NoticeReceiverUsersEntity> selectedUsers = new ArrayList<>();
                List<NoticeReceiverUsersEntity> users = adapter != null ? adapter.getUsers() : null;
                if (users != null && !users.isEmpty()) {
                    for (NoticeReceiverUsersEntity item : users) {
                        // Any value other than False counts as checked.
                        if (item.getIsChecked() != BooleanEnum.False.getValue()) {
                            selectedUsers.add(item);
                        }
                    }
                }
                if (selectedUsers == null || selectedUsers.isEmpty()) {
                    Toast.makeText(this, "请选择接收人！", Toast.LENGTH_LONG).show();
                }else {
                    Intent intent = new Intent();
                    // The users travel as one ArrayList extra, so the caller reads them back from
                    // "receiverUsers" when it handles result 1208.
                    intent.putExtra("receiverUsers",selectedUsers);
                    setResult(1208, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_notice_choose_receiver_detail, null);
        setContentView(view);
        // Each argument is View.GONE (8) or View.VISIBLE (0) for one part of the header.
        setHeaderVisibility(8, 0, 8, 0, 0, 8);
        headerRightImageBtn.setImageResource(R.mipmap.blue_sure);
        headerRightImageBtn.setOnClickListener(this);

        titleText.setText("已选择接收人");
        initViews();
        // The request is sent only after initViews, so the list and count views have already been
        // found when the reply reaches handler.
        loadReceiverUsers();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
