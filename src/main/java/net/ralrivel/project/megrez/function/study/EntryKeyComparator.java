/*
 * Sorts map entries by ascending integer key. The by-type answer sheet uses this to order its type
 * sections.
 */
package net.ralrivel.project.megrez.function.study;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.megrez.entity.PaperQuestionEntity;

class EntryKeyComparator implements
        Comparator<Map.Entry<Integer, List<PaperQuestionEntity>>> {

    final AnswerSheetByTypePopupWindow owner;

    EntryKeyComparator(AnswerSheetByTypePopupWindow owner) {
        this.owner = owner;
    }

    public int compare(Map.Entry<Integer, List<PaperQuestionEntity>> first,
            Map.Entry<Integer, List<PaperQuestionEntity>> second) {
        // Subtracts the second key from the first. For example, keys 3 and 1 give 2, so the entry
        // with key 1 sorts first.
        return first.getKey() - second.getKey();
    }
}
