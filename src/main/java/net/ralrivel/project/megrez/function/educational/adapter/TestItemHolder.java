package net.ralrivel.project.megrez.function.educational.adapter;

import android.widget.ListView;
import android.widget.TextView;

/**
 * View references stored in an exam row's tag by TestListAdapter.
 */
public class TestItemHolder {
    TextView dateTxt;
    TextView timeTxt;
    ListView innerListView;
}
