package net.ralrivel.project.megrez.function.study.adapter;

/**
 * A tapped exam of a course's exam list, by position.
 */
public interface ExamItemListener {
    void onExamItemClick(int position);
}
