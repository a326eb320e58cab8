/*
 * Row view holder: get inflates a new row or recovers the holder from a recycled row's tag,
 * getView caches child views by id, and the chainable setters bind images into them.
 */
package net.ralrivel.project.megrez.function.notice.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import net.ralrivel.project.megrezlib.widget.ImageLoader;

/**
 * The views of one NoticeListAdapter row, found once and kept in the row's tag.
 */
public class ListItemHolder {

    private final Context context;
    private final View convertView;
    private final SparseArray<View> views = new SparseArray<View>();

    private ListItemHolder(Context context, ViewGroup parent, int layoutId) {
        this.context = context;
        // Inflated with parent for its layout params but not attached; the adapter returns the row
        // itself.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // get relies on this tag to find the holder again when the row is recycled.
        convertView.setTag(this);
    }

    /**
     * A non-null convertView must have been built here, since its tag is cast straight to
     * ListItemHolder; layoutId only matters for new rows.
     */
    static ListItemHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ListItemHolder(context, parent, layoutId);
        }
        return (ListItemHolder) convertView.getTag();
    }

    public View getConvertView() {
        return convertView;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        // Only the first lookup of an id walks the row's views; later calls return the cached
        // view.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public ListItemHolder setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }

    /**
     * Loads a picture from a URL or a local path into the image view, over what it shows now.
     */
    public ListItemHolder setImageByUrl(int viewId, String url) {
        ImageView view = (ImageView) getView(viewId);
        ImageLoader.getInstance().loadImage(context, url, view, null, null);
        return this;
    }
}
