/*
 * Orders NoticeChooseReceiverEntity objects by their sort names for NoticeChooseReceiverActivity.
 * compare casts both arguments and hands them to compareByName, so any other element type throws
 * ClassCastException.
 */
package net.ralrivel.project.megrez.function.notice.release;

import java.util.Comparator;

import net.ralrivel.project.megrez.entity.NoticeChooseReceiverEntity;

class ChooseReceiverComparator implements Comparator
{
    final NoticeChooseReceiverActivity activity;

    ChooseReceiverComparator(NoticeChooseReceiverActivity activity)
    {
        this.activity = activity;
    }

    public int compareByName(NoticeChooseReceiverEntity lhs, NoticeChooseReceiverEntity rhs)
    {
        String leftName = lhs.getSortName();
        String rightName = rhs.getSortName();
        // String.compareTo orders by UTF-16 code units, so the sort is case-sensitive. A null sort
        // name on the left side throws NullPointerException.
        return leftName.compareTo(rightName);
    }

    @Override
    public int compare(Object lhs, Object rhs)
    {
        return compareByName((NoticeChooseReceiverEntity) lhs, (NoticeChooseReceiverEntity) rhs);
    }
}
