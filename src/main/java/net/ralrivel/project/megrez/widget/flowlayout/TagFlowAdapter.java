package net.ralrivel.project.megrez.widget.flowlayout;

import android.view.View;

import java.util.List;

/** The tags of a {@link TagFlowLayout}: one view for each item of the list. */
public abstract class TagFlowAdapter<T> {

    private final List<T> data;
    private TagFlowLayout layout;

    public TagFlowAdapter(List<T> data) {
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    /** The view of the tag for item t at position. */
    public abstract View getView(FlowLayout parent, int position, T t);

    /** Makes the layout showing these tags build them again from the list. */
    public void notifyDataChanged() {
        if (layout != null) {
            layout.showTags();
        }
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }
}
