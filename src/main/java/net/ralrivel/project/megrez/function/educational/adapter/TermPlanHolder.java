package net.ralrivel.project.megrez.function.educational.adapter;

import android.widget.ListView;
import android.widget.TextView;

/**
 * View references stored in a term row's tag by TermPlanAdapter.
 */
public class TermPlanHolder {
    TextView semesterTxt;
    ListView courseListView;
}
