/*
 * Compares NoticeChooseReceiverEntity items by sort name for
 * NoticeChooseReceiverOrgDetailActivity. compare casts both Objects and delegates, so any
 * non-entity element throws ClassCastException.
 */
package net.ralrivel.project.megrez.function.notice.release;

import java.util.Comparator;

import net.ralrivel.project.megrez.entity.NoticeChooseReceiverEntity;

class ChooseReceiverOrgDetailComparator implements Comparator {
	final NoticeChooseReceiverOrgDetailActivity activity;
	
	ChooseReceiverOrgDetailComparator(NoticeChooseReceiverOrgDetailActivity activity){
		this.activity = activity;
	}
	public int compareByName(
			NoticeChooseReceiverEntity lhs,
			NoticeChooseReceiverEntity rhs) {
		String leftName = lhs.getSortName();
		String rightName = rhs.getSortName();
		// The result follows String.compareTo, a case-sensitive code-unit order, and throws
		// NullPointerException if the left sort name is null.
		return leftName.compareTo(rightName);
	}
	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByName(
				(NoticeChooseReceiverEntity) lhs,
				(NoticeChooseReceiverEntity) rhs);
	}
}
