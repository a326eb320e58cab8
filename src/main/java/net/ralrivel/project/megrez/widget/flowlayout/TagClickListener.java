package net.ralrivel.project.megrez.widget.flowlayout;

import android.view.View;

/** Told which tag of a {@link TagFlowLayout} was tapped. */
public interface TagClickListener {

    boolean onTagClick(View view, int position, FlowLayout parent);
}
