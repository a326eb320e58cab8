package net.ralrivel.project.megrez.function.study;

import net.ralrivel.project.megrez.entity.PaperQuestionEntity;

/**
 * 用户完成答题操作时调用的listener
 * 
 */
public interface OnAnswerListener {
	/**
	 * 用户完成答题操作时调用的逻辑：前进到下一题目
	 */
	public void onAnswer(PaperQuestionEntity paperQuestionEntity, int clickedIndex);
}
