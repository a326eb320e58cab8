/*
 * Turns a loaded user list into the selected-receivers view of NoticeChooseReceiverDetailActivity.
 * On success it marks every user from the server as checked. It then appends each OrgUser entry
 * from the activity's temporary receivers as a checked user. The combined list becomes a new
 * ChooseReceiverSelectedAdapter, and its size is the count shown on screen.
 */
package net.ralrivel.project.megrez.function.notice.release;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.dictionary.NoticeReceiveTypeEnum;
import net.ralrivel.project.megrez.entity.NoticeChooseReceiverEntity;
import net.ralrivel.project.megrez.entity.NoticeReceiverUsersDataEntity;
import net.ralrivel.project.megrez.entity.NoticeReceiverUsersEntity;
import net.ralrivel.project.megrez.function.notice.release.adapter.ChooseReceiverSelectedAdapter;

class ChooseReceiverDetailHandler extends Handler
{
    final NoticeChooseReceiverDetailActivity activity;

    ChooseReceiverDetailHandler(NoticeChooseReceiverDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        // arg1 carries the event code. arg2 non-zero means failure with a String in obj; zero
        // means success with a NoticeReceiverUsersDataEntity in obj.
        switch (msg.arg1)
        {
            // This event code is the only one handled; any other falls to default and is ignored.
            case 589873:
                if (msg.arg2 != 0)
                {
                    String message = (String) msg.obj;
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    NoticeReceiverUsersDataEntity data = (NoticeReceiverUsersDataEntity) msg.obj;
                    List<NoticeReceiverUsersEntity> listUser = data.getUserList();
                    // A null or empty server list is replaced with a new ArrayList, so the add
                    // calls below always have a list to write to.
                    if (listUser == null || listUser.isEmpty())
                    {
                        listUser = new ArrayList<NoticeReceiverUsersEntity>();
                    }
                    // After the replacement above, this check only skips the marking loop when the
                    // list is the fresh empty one.
                    if (listUser != null && !listUser.isEmpty())
                    {
                        for (NoticeReceiverUsersEntity noticeReceiverUsersEntity : listUser)
                        {
                            noticeReceiverUsersEntity.setIsChecked(BooleanEnum.True.getValue());
                        }
                    }
                    List<NoticeChooseReceiverEntity> receiverList = activity.imageUrlHelper.getTempReceivers();
                    // Only temporary receivers of type OrgUser are copied in; orgs, teams and
                    // other types are skipped.
                    for (Iterator iterator = receiverList.iterator(); iterator.hasNext();)
                    {
                        NoticeChooseReceiverEntity obj = (NoticeChooseReceiverEntity) iterator.next();
                        if (obj.getReceiveType() == NoticeReceiveTypeEnum.OrgUser.getValue())
                        {
                            NoticeReceiverUsersEntity bean = new NoticeReceiverUsersEntity();
                            bean.setUserId(obj.getId());
                            bean.setRealName(obj.getName());
                            bean.setIsChecked(BooleanEnum.True.getValue());
                            // Entries are added to the same list the server returned, so server
                            // users come first and temporary ones follow in iteration order.
                            listUser.add(bean);
                        }
                    }
                    activity.adapter =
                        new ChooseReceiverSelectedAdapter(activity, listUser, new ChooseReceiverDetailCallback(this));
                    activity.receiverList.setAdapter(activity.adapter);
                    // selectedMode is the total of both sources. For example, 3 server users plus
                    // 2 OrgUser temp receivers give 5, shown as the text with 5.
                    activity.selectedMode = listUser.size();
                    activity.numText.setText("已选择" + activity.selectedMode + "人");
                }
                break;

            default:
                break;
        }
    }

}
