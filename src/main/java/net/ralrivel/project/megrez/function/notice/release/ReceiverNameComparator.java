/*
 * Orders receiver entities by parent org code with String.compareTo, so equal codes compare as 0
 * and others sort by character value. A null code on either entity throws NullPointerException.
 */
package net.ralrivel.project.megrez.function.notice.release;

import java.util.Comparator;

import net.ralrivel.project.megrez.entity.NoticeChooseReceiverEntity;

class ReceiverNameComparator implements  Comparator<NoticeChooseReceiverEntity>
{
    final NoticeReleaseActivity activity;


    ReceiverNameComparator(NoticeReleaseActivity innerInstance) {
        this.activity = innerInstance;
    }

    @Override
    public int compare(NoticeChooseReceiverEntity comparableA, NoticeChooseReceiverEntity comparableB)
    {
        return comparableA.getParentOrgCode().compareTo(comparableB.getParentOrgCode());
    }
}
