/*
 * Removes one entry from the second receiver list on NoticeChooseReceiverResultActivity. It
 * subtracts the entry's user count, records it in checkedReceivers, removes it and refreshes
 * userAdapter. It then recomputes the selected state with the lists in the opposite order from
 * ChooseReceiverResultRemoveCallback.
 */
package net.ralrivel.project.megrez.function.notice.release;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.megrez.entity.NoticeChooseReceiverEntity;
import net.ralrivel.project.megrez.function.notice.release.adapter.ChooseReceiverRemoveListener;

class ChooseReceiverResultSecondaryRemoveCallback implements ChooseReceiverRemoveListener
{

    final List receivers;
    final List otherReceivers;
    final NoticeChooseReceiverResultActivity activity;

    ChooseReceiverResultSecondaryRemoveCallback(NoticeChooseReceiverResultActivity context, List list, List otherReceivers)
    {
        this.activity = context;
        this.receivers = list;
        this.otherReceivers = otherReceivers;
    }

    @Override
    public void onItemRemove(int position)
    {
        NoticeChooseReceiverEntity receiver = (NoticeChooseReceiverEntity) receivers.get(position);
        // Unlike the org/team callback, the count is subtracted for every type. For example, a
        // user with count 1 takes selectedNum from 18 to 17.
        activity.selectedNum = activity.selectedNum - receiver.getUserCount();
        if (activity.checkedReceivers == null)
        {
            activity.checkedReceivers = new ArrayList<NoticeChooseReceiverEntity>();
        }
        activity.checkedReceivers.add(receiver);
        // remove(Object) removes the first equal element, normally the one read at position.
        receivers.remove(receiver);
        activity.userAdapter.notifyDataSetChanged();
        // Here the other list goes first and this callback's list second, matching the order
        // ChooseReceiverResultRemoveCallback uses.
        activity.refreshSelectedState(otherReceivers, receivers);

    }

}
