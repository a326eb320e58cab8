package net.ralrivel.project.megrez.function.educational.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * View references stored in an exam course row's tag by TestCourseAdapter.
 */
public class TestCourseHolder {
    TextView itemContentTxt;
    RelativeLayout itemContentRel;
}
