/*
 * Lets the user pick study groups as notice recipients and returns the accumulated choice to the
 * caller. onCreate builds the header and list, then restores the selection passed in under
 * "choosePeopleResultEntity" or starts an empty one. loadTeams then posts a request, and
 * TeamChooseHandler turns the reply into the list adapter. updateSelection keeps the selection and
 * the count label in step, and the confirm button returns the selection with result code 1304. The
 * selection lives in the static resultEntity, which TeamChooseHandler reads through the class to
 * mark groups that were already chosen.
 */
package net.ralrivel.project.megrez.function.choosepeople;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.entity.ChoosePeopleResultEntity;
import net.ralrivel.project.megrez.entity.CommonChooseEntity;
import net.ralrivel.project.megrez.entity.OrgsDataEntity;
import net.ralrivel.project.megrez.entity.TeamEntity;
import net.ralrivel.project.megrez.function.choosepeople.adapter.TeamAdapter;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

/**
 * 联系人选择之点击学习组
 */
public class ChoosePeopleTeamActivity extends SubFragmentActivity implements View.OnClickListener {

    private TextView countText;

    RecyclerView recyclerView;
    TeamAdapter adapter;

    private int selectedCount = 0;

    private Handler handler = new TeamChooseHandler(this);

    /**
     * Static so TeamChooseHandler can reach it through the class; each onCreate replaces it, so
     * the most recently created screen's selection is the one shared.
     */
    static ChoosePeopleResultEntity resultEntity;


    /**
     * Adds or removes the group according to isChoosed, skipping repeats because contains and
     * remove use the entity's equals. It then recomputes the count from scratch as the sum of each
     * chosen group's user count, so groups of 3 and 5 make the label read 已选择8人. The entity must
     * be a TeamEntity when it is added, or the cast throws.
     */
    void updateSelection(boolean isChoosed, CommonChooseEntity entity){
        ArrayList<TeamEntity> teams = resultEntity.getTeams();
        if(null == teams) teams = new ArrayList<>();
        if(isChoosed && !teams.contains(entity)){
            teams.add((TeamEntity)entity);
        }
        if(!isChoosed && teams.contains(entity)){
            teams.remove(entity);
        }
        // Stores the list back so that a list created just above becomes part of the result.
        resultEntity.setTeams(teams);

        selectedCount = 0;
        if(null != teams && !teams.isEmpty()){
            for(TeamEntity t : teams){
                selectedCount += t.getUserCount();
            }
        }
        countText.setText("已选择"+selectedCount+"人");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = getLayoutInflater().inflate(R.layout.activity_choose_people_team, null);
        setContentView(contentView);
        setHeaderVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE);
        rightImageButton.setImageResource(R.mipmap.blue_sure);
        rightImageButton.setOnClickListener(this);
        titleText.setText("选择学习组");

        recyclerView = (RecyclerView)findViewById(R.id.activity_choose_people_team_RecyclerView);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        countText = (TextView)findViewById(R.id.activity_choose_people_team_num_txt);

        Serializable extra = this.getIntent().getSerializableExtra("choosePeopleResultEntity");
        if(null != extra){
            resultEntity = (ChoosePeopleResultEntity)extra;
        }else{
            resultEntity = new ChoosePeopleResultEntity();
        }

        loadTeams();
    }


    private void loadTeams() {
        LoadingDialog.show(this);
        Map<String, String> params = new HashMap<String, String>();
        if(null == session.getCurrentUser()){
            return;
        }
        params.put("userId", session.getCurrentUser().getUserId());
        // The reply comes back on this activity's handler tagged 589864, the code
        // TeamChooseHandler's switch matches, so the two numbers must stay equal.
        RequestHelper.send(ApiMethods.findReceiverForSendNotice,
                ApiPaths.orgsData, params, handler, 589864, OrgsDataEntity.class);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.base_header_right_image_btn:
                // 点击确定之后操作
                Intent intent = new Intent();
                intent.putExtra("choosePeopleResultEntity", resultEntity);
                // The caller tells this result apart by code 1304 and reads the selection under
                // the same key it was passed in with.
                setResult(1304, intent);
                finish();
                break;
        }
    }

}
