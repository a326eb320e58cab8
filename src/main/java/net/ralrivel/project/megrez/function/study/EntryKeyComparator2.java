/*
 * Sorts map entries keyed by Integer, smallest key first; compare casts each raw argument to an
 * entry of Integer to a list of paper questions and hands both to compareByKey.
 */
package net.ralrivel.project.megrez.function.study;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.megrez.entity.PaperQuestionEntity;

/***
 * 按key的数字升序<br>
 * 排序<br>
 * 
 */
class EntryKeyComparator2 implements Comparator {
	final WorkDoParseActivity activity;

	EntryKeyComparator2(WorkDoParseActivity activity) {
		this.activity = activity;
	}

	public int compareByKey(Map.Entry<Integer, List<PaperQuestionEntity>> o1,
			Map.Entry<Integer, List<PaperQuestionEntity>> o2) {
		// Both keys are unboxed before subtracting, so a null key throws NullPointerException;
		// keys 2 and 5 give -3, putting key 2 first.
		return o1.getKey() - o2.getKey();
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareByKey((Map.Entry<Integer, List<PaperQuestionEntity>>) o1, (Map.Entry<Integer, List<PaperQuestionEntity>>) o2);
	}

}
