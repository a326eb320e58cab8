/*
 * Sorts NoticeChooseReceiverEntity items by sort name for NoticeChooseReceiverOrgDetailActivity.
 * compare casts both arguments to that entity and delegates to compareByName, so other element
 * types throw ClassCastException.
 */
package net.ralrivel.project.megrez.function.notice.release;

import java.util.Comparator;

import net.ralrivel.project.megrez.entity.NoticeChooseReceiverEntity;

class ChooseReceiverOrgDetailSortComparator implements Comparator {
	final NoticeChooseReceiverOrgDetailActivity activity;
	
	ChooseReceiverOrgDetailSortComparator(NoticeChooseReceiverOrgDetailActivity activity){
		this.activity = activity;
	}
	public int compareByName(
			NoticeChooseReceiverEntity lhs,
			NoticeChooseReceiverEntity rhs) {
		String leftName = lhs.getSortName();
		String rightName = rhs.getSortName();
		// The order is case-sensitive code-unit order from String.compareTo. A null left sort name
		// throws NullPointerException.
		return leftName.compareTo(rightName);
	}
	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByName((NoticeChooseReceiverEntity) lhs,(NoticeChooseReceiverEntity) rhs);
	}

}
