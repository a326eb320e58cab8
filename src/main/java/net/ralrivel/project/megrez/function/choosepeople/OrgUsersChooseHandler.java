/*
 * Fills one class's member list when the member reply with code 589880 arrives. It first decides
 * whether the class already appears in the shared selection by comparing each chosen person's code
 * with activity.orgCode. It then marks members checked, adds each checked one to
 * activity.checkedCount, and installs an OrgUsersAdapter wired to an OrgUserClickListener. A
 * non-zero status shows the server's message instead.
 */
package net.ralrivel.project.megrez.function.choosepeople;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.entity.PeopleEntity;
import net.ralrivel.project.megrez.function.choosepeople.adapter.OrgUsersAdapter;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

/**
 * 点击班级进入的选人回调
 */
class OrgUsersChooseHandler extends Handler {

    final ChoosePeopleOrgUsersActivity activity;

    OrgUsersChooseHandler(ChoosePeopleOrgUsersActivity activity){
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        LoadingDialog.dismiss();
        switch (msg.arg1){
            case 589880:
                if (msg.arg2 == 0) {

                    List<PeopleEntity> entityList = (List<PeopleEntity>) msg.obj;
                    List<PeopleEntity> pList = new ArrayList<>();

                    // With no selection on the activity, people stays null and the class is
                    // treated as not selected.
                    ArrayList<PeopleEntity> people = null;
                    if(null != activity.resultEntity){
                        people = activity.resultEntity.getPeople();
                    }

                    boolean orgIsSelected = false;
                    if(null != people && !people.isEmpty()){
                        for(PeopleEntity p : people){
                            if(activity.orgCode.equals(p.getCode())){
                                orgIsSelected = true;
                            }
                        }
                    }

                    if(null != entityList && !entityList.isEmpty()){
                        for (PeopleEntity p : entityList){
                            p.setUserCount(1);
                            p.setCode(activity.orgCode);
                            // When no chosen person carries this class's code, every member starts
                            // checked and counted; otherwise only members found in the selection
                            // by equals are. For example, 4 members with no matching code raise
                            // checkedCount by 4.
                            if(!orgIsSelected){
                                p.setIsChecked(BooleanEnum.True.getValue());
                                // checkedCount is only incremented here, never reset, so it adds
                                // to whatever the activity held before this reply.
                                activity.checkedCount++;
                            }else{
                                if(null != people && !people.isEmpty() && people.contains(p)){
                                    p.setIsChecked(BooleanEnum.True.getValue());
                                    activity.checkedCount++;
                                }else{
                                    p.setIsChecked(BooleanEnum.False.getValue());
                                }
                            }
                            pList.add(p);
                        }
                        // Adapter and label are set only when the reply has members; an empty
                        // reply leaves the list and label unchanged.
                        activity.userAdapter = new OrgUsersAdapter(activity, pList, new OrgUserClickListener(this));
                        activity.userList.setAdapter(activity.userAdapter);
                        activity.countText.setText("已选择"+activity.checkedCount+"人");
                    }
                } else {
                    String errorMessage = (String) msg.obj;
                    Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
