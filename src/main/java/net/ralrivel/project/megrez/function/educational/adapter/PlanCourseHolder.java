/*
 * Holds the three views of a plan course row so recycled rows skip lookups.
 */
package net.ralrivel.project.megrez.function.educational.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class PlanCourseHolder {
    TextView courseNameTxt;
    ImageView compulsoryImg;
    TextView creditsTxt;
}
