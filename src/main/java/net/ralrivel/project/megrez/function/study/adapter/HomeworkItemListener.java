package net.ralrivel.project.megrez.function.study.adapter;

/**
 * Told which row of HomeworkAdapter was tapped.
 */
public interface HomeworkItemListener {
    void onHomeworkItemClick(int position);
}
