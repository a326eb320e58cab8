/*
 * Orders NoticeChooseReceiverEntity objects by sort name for NoticeChooseReceiverResultActivity.
 * compare casts its two raw Object arguments and delegates to compareByName, so mixing in any
 * other type throws ClassCastException.
 */
package net.ralrivel.project.megrez.function.notice.release;

import java.util.Comparator;

import net.ralrivel.project.megrez.entity.NoticeChooseReceiverEntity;

class ChooseReceiverResultComparator implements Comparator
{
    final NoticeChooseReceiverResultActivity activity;

    ChooseReceiverResultComparator(NoticeChooseReceiverResultActivity activity)
    {
        this.activity = activity;
    }

    public int compareByName(NoticeChooseReceiverEntity lhs, NoticeChooseReceiverEntity rhs)
    {
        String leftName = lhs.getSortName();
        String rightName = rhs.getSortName();
        // String.compareTo compares UTF-16 code units, so uppercase names sort before lowercase
        // ones. A null sort name on the left throws.
        return leftName.compareTo(rightName);
    }

    @Override
    public int compare(Object lhs, Object rhs)
    {
        return compareByName((NoticeChooseReceiverEntity) lhs, (NoticeChooseReceiverEntity) rhs);
    }
}
