package net.ralrivel.project.megrez.function.study.adapter;

/**
 * Told which row of CourseListAdapter was tapped.
 */
public interface CourseClickListener {
    void onCourseClick(int position);
}
