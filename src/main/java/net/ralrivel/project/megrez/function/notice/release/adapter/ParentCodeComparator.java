/*
 * Orders receiver entities by parent org code using String.compareTo, for the sort in
 * ReceiverChooseAdapter.updateSelection; compare casts both raw arguments to
 * NoticeChooseReceiverEntity, so any other element type throws ClassCastException.
 */
package net.ralrivel.project.megrez.function.notice.release.adapter;

import java.util.Comparator;

import net.ralrivel.project.megrez.entity.NoticeChooseReceiverEntity;

class ParentCodeComparator implements Comparator {
    final ReceiverChooseAdapter adapter;

    ParentCodeComparator(final ReceiverChooseAdapter adapter) {
        this.adapter = adapter;
    }

    public int compareByParentCode(NoticeChooseReceiverEntity o1, NoticeChooseReceiverEntity o2) {
        return o1.getParentOrgCode().compareTo(o2.getParentOrgCode());
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByParentCode((NoticeChooseReceiverEntity) o1, (NoticeChooseReceiverEntity) o2);
    }
}
