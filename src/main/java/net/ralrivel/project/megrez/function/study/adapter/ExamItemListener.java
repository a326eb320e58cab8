package net.ralrivel.project.megrez.function.study.adapter;

/**
 * Told which row of ExamListAdapter was tapped.
 */
public interface ExamItemListener {
    void onExamItemClick(int position);
}
