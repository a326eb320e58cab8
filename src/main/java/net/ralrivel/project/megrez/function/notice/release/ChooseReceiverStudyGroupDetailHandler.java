/*
 * Shows the members of one study team once their load finishes. On a failure it shows the error
 * text from obj. On success it puts the team's users into a new ChooseReceiverSelectedAdapter on
 * the activity's recycler view.
 */
package net.ralrivel.project.megrez.function.notice.release;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.List;

import net.ralrivel.project.megrez.entity.NoticeReceiverUsersEntity;
import net.ralrivel.project.megrez.entity.NoticeTeamUsersDataEntity;
import net.ralrivel.project.megrez.function.notice.release.adapter.ChooseReceiverSelectedAdapter;

class ChooseReceiverStudyGroupDetailHandler extends Handler
{
    final NoticeChooseReceiverStudyGroupDetailActivity activity;

    ChooseReceiverStudyGroupDetailHandler(NoticeChooseReceiverStudyGroupDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        // arg1 is the event code and arg2 non-zero marks failure. Only 589876 is handled, and
        // other codes are ignored.
        switch (msg.arg1)
        {
            case 589876:
                if (msg.arg2 != 0)
                {
                    String message = (String) msg.obj;
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    
                    NoticeTeamUsersDataEntity d = (NoticeTeamUsersDataEntity) msg.obj;
                    List<NoticeReceiverUsersEntity> users = d.getTeamUserList();
                    // A null or empty member list builds no adapter, so the view keeps whatever it
                    // showed before.
                    if (users != null && !users.isEmpty())
                    {
                        // The check listener gets this handler, not the activity, and reaches the
                        // activity through it.
                        activity.memberAdapter = new ChooseReceiverSelectedAdapter(activity, users, new ReceiverCheckListener(this));
                        activity.recyclerView.setAdapter(activity.memberAdapter);
                    }
                }
                break;

            default:
                break;
        }
    }
}
