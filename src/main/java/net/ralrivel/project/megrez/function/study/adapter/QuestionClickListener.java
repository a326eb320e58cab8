package net.ralrivel.project.megrez.function.study.adapter;

import net.ralrivel.project.megrez.entity.PaperQuestionEntity;

/**
 * A tapped cell of QuestionGridAdapter2.
 */
public interface QuestionClickListener {
	void onQuestionClick(PaperQuestionEntity question);
}
