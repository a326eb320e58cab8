/*
 * Shows one child view per item of a TagFlowAdapter and reports taps to a TagClickListener.
 * setAdapter links the adapter back to this layout, so the adapter's notifyDataChanged calls
 * showTags. showTags then rebuilds every tag from the adapter's list.
 */
package net.ralrivel.project.megrez.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A {@link FlowLayout} of tags from a {@link TagFlowAdapter}, each tap told to the listener. */
public class TagFlowLayout extends FlowLayout {

    private TagFlowAdapter adapter;
    private TagClickListener tagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagFlowAdapter adapter) {
        this.adapter = adapter;
        // Without this link, notifyDataChanged on the adapter would do nothing for this layout.
        adapter.attach(this);
        showTags();
    }

    public void setOnTagClickListener(TagClickListener listener) {
        this.tagClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    void showTags() {
        // Clearing first makes a rebuild replace the old tags instead of adding a second set after
        // them.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getData().get(i));
            // Each click listener keeps its own copy of the index, so the third tag always reports
            // position 2.
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the tap happens, so one set after setAdapter still
                    // gets the taps. The boolean that onTagClick returns is not used.
                    if (tagClickListener != null) {
                        tagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
    }
}
