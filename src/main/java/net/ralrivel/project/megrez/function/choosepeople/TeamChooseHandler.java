/*
 * Fills the study-group list of ChoosePeopleTeamActivity when the reply with code 589864 arrives.
 * Each group from the team list takes its member count as its user count, so selection totals add
 * up group sizes. A group already in the static selection is checked and made unavailable. The
 * groups then go to a TeamAdapter with a TeamItemListener. A missing or empty team list shows the
 * activity's error view, and a non-zero status shows the server's message.
 */
package net.ralrivel.project.megrez.function.choosepeople;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.entity.OrgsDataEntity;
import net.ralrivel.project.megrez.entity.TeamEntity;
import net.ralrivel.project.megrez.function.choosepeople.adapter.TeamAdapter;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

/**
 * 选择学习组的回调
 */
class TeamChooseHandler extends Handler {

    final ChoosePeopleTeamActivity activity;

    TeamChooseHandler(ChoosePeopleTeamActivity activity){
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Closed for every message, before the code is even checked.
        LoadingDialog.dismiss();
        switch (msg.arg1){
            case 589864:
                if (msg.arg2 == 0) {
                    OrgsDataEntity dataEntity = (OrgsDataEntity) msg.obj;
                    List<TeamEntity> entityList = dataEntity.getTeamList();
                    List<TeamEntity> tList = new ArrayList<>();

                    if(null != entityList && !entityList.isEmpty()){
                        boolean teamIsNotNull = false; // 学习组是否选择
                        ArrayList<TeamEntity> teams = ChoosePeopleTeamActivity.resultEntity.getTeams();
                        if(null != teams && !teams.isEmpty()) teamIsNotNull = true;
                        if(null != entityList && !entityList.isEmpty()){
                            for (TeamEntity t : entityList){
                                // userCount is the value ChoosePeopleTeamActivity.updateSelection
                                // sums, so choosing a group of 6 members adds 6 to the label.
                                t.setUserCount(t.getMemberCount()); // 选择人后，设置学习组的人数
                                if(teamIsNotNull){
                                    // Matching uses TeamEntity equals; groups outside the
                                    // selection, and all groups when nothing is chosen, start
                                    // unchecked and keep the availability they arrived with.
                                    if (null != teams && !teams.isEmpty() && teams.contains(t)) {
                                        t.setIsChecked(BooleanEnum.True.getValue());
                                        t.setAvailable(false);
                                    }else{
                                        t.setIsChecked(BooleanEnum.False.getValue());
                                    }
                                }else{
                                    t.setIsChecked(BooleanEnum.False.getValue());
                                }
                                tList.add(t);
                            }
                        }
                        if(null != tList && !tList.isEmpty()){
                            activity.adapter = new TeamAdapter(activity, tList, new TeamItemListener(this, tList));
                            activity.recyclerView.setAdapter(activity.adapter);
                        }
                    }else{
                        // 此处是服务端没有返回我创建的学习组
                        activity.showError(null);
                    }
                } else {
                    // On failure msg.obj is expected to be the error text, or this cast throws.
                    String errorMessage = (String) msg.obj;
                    Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

}
