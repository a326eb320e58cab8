/*
 * Handles removal of an org or team entry on NoticeChooseReceiverResultActivity. It lowers the
 * selected total by the entry's user count, records the entry in checkedReceivers and drops it
 * from its list. It then refreshes the adapter and asks the activity to recompute the selected
 * state from both lists.
 */
package net.ralrivel.project.megrez.function.notice.release;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.megrez.dictionary.NoticeReceiveTypeEnum;
import net.ralrivel.project.megrez.entity.NoticeChooseReceiverEntity;
import net.ralrivel.project.megrez.function.notice.release.adapter.ChooseReceiverRemoveListener;

class ChooseReceiverResultRemoveCallback implements ChooseReceiverRemoveListener
{

    final List receivers;
    final List otherReceivers;
    final NoticeChooseReceiverResultActivity activity;

    ChooseReceiverResultRemoveCallback(NoticeChooseReceiverResultActivity context, List list, List otherReceivers)
    {
        this.activity = context;
        this.receivers = list;
        this.otherReceivers = otherReceivers;
    }

    @Override
    public void onItemRemove(int position)
    {
        // position must be a valid index into receivers, or get throws IndexOutOfBoundsException.
        NoticeChooseReceiverEntity receiver = (NoticeChooseReceiverEntity) receivers.get(position);
        if (receiver.getReceiveType() == NoticeReceiveTypeEnum.Org.getValue())
        {
            // Only Org and StudyTeam entries reduce selectedNum. For example, an org with 12 users
            // takes 30 down to 18; other types leave it unchanged.
            activity.selectedNum = activity.selectedNum - receiver.getUserCount();
        }
        if (receiver.getReceiveType() == NoticeReceiveTypeEnum.StudyTeam.getValue())
        {
            activity.selectedNum = activity.selectedNum - receiver.getUserCount();
        }
        // checkedReceivers is created on first use, so the activity may start with it null.
        if (activity.checkedReceivers == null)
        {
            activity.checkedReceivers = new ArrayList<NoticeChooseReceiverEntity>();
        }
        activity.checkedReceivers.add(receiver);

        // remove(Object) drops the first element equal to receiver, which is the one read at
        // position unless an earlier element is equal to it.
        receivers.remove(receiver);
        activity.orgTeamAdapter.notifyDataSetChanged();

        // This callback's own list is passed first and the other list second.
        activity.refreshSelectedState(receivers, otherReceivers);
    }
}
