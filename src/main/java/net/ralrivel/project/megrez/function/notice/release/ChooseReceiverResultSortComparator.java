/*
 * Sorts NoticeChooseReceiverEntity items by sort name for NoticeChooseReceiverResultActivity.
 * compare casts each argument to the entity type and delegates to compareByName, so other element
 * types throw ClassCastException.
 */
package net.ralrivel.project.megrez.function.notice.release;

import java.util.Comparator;

import net.ralrivel.project.megrez.entity.NoticeChooseReceiverEntity;

class ChooseReceiverResultSortComparator implements Comparator {
	final NoticeChooseReceiverResultActivity activity;
	
	ChooseReceiverResultSortComparator(NoticeChooseReceiverResultActivity activity){
		this.activity = activity;
	}
	public int compareByName(
			NoticeChooseReceiverEntity lhs,
			NoticeChooseReceiverEntity rhs) {
		String leftName = lhs.getSortName();
		String rightName = rhs.getSortName();
		// The result is String.compareTo's case-sensitive code-unit order. A null left sort name
		// throws NullPointerException.
		return leftName.compareTo(rightName);
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByName((NoticeChooseReceiverEntity) lhs,(NoticeChooseReceiverEntity) rhs);
	}

}
