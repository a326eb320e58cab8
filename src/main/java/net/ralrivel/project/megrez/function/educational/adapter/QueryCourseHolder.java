package net.ralrivel.project.megrez.function.educational.adapter;

import android.widget.TextView;

/**
 * View references stored in a grade row's tag by QueryCourseAdapter.
 */
public class QueryCourseHolder {
    TextView courseNameTxt;
    TextView gradesTxt;
}
