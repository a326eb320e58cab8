package net.ralrivel.project.megrez.function.study;

import net.ralrivel.project.megrez.entity.PaperQuestionEntity;

/**
 * 页码切换监听器
 */
public interface QuestionPageListener {
    /**
     * 页码切换监听器
     *
     * @param totalEntity
     * @param nextEntity
     * @param index
     */
    public void onNextQuestion(PaperQuestionEntity totalEntity, PaperQuestionEntity nextEntity, int index);

    /**
     * 题目完成监听器
     *
     * @param totalEntity
     * @param selectEntity
     * @param index
     */
    public void onQuestionAnswered(PaperQuestionEntity totalEntity, PaperQuestionEntity selectEntity, int index);
}
