/*
 * Lays out a horizontally scrolling title row above a frame of stacked pages, where only the last
 * page is visible. A NavigationPagesViewAdapter supplies the titles, and the registered observer
 * rebuilds the whole row on each data change. addPage and its three aliases trim the page list to
 * the given index before appending. A title tap trims the pages to that position, asks the adapter
 * to truncate its titles, then calls the listener. The view never compares page and title counts;
 * keeping them in step is left to callers and truncateAfter.
 */
package net.ralrivel.project.megrezlib.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A breadcrumb row over a stack of pages: page i belongs to breadcrumb i and the last page is
 * shown. Tapping breadcrumb i drops the later pages and titles, shows page i and tells the
 * {@link OnNavigationItemClickListener}.
 */
public class NavigationPagesView extends LinearLayout {

    /** Told which breadcrumb was tapped, after the view has gone back to its page. */
    public interface OnNavigationItemClickListener {
        void onNavigationItemClick(int position);
    }

    private final LinearLayout titleRow;
    private final FrameLayout pageFrame;
    /**
     * Same order as the children added to pageFrame; entry i is the page for title i, and only the
     * last entry is shown.
     */
    private final List<View> pages = new ArrayList<View>();
    private NavigationPagesViewAdapter adapter;
    private OnNavigationItemClickListener itemClickListener;

    /**
     * Registered with the current adapter so that any notifyDataSetChanged rebuilds the title row.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            refreshTitles();
        }
    };

    public NavigationPagesView(Context context) {
        this(context, null);
    }

    public NavigationPagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        titleRow = new LinearLayout(context);
        scroll.addView(titleRow);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pageFrame = new FrameLayout(context);
        // Height 0 with weight 1 gives the frame all the height left below the title row.
        addView(pageFrame, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setNavigationAdapter(NavigationPagesViewAdapter adapter) {
        // Unregistering the old adapter keeps its later change notices from rebuilding this view's
        // titles.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        // Registering alone does not fire onChanged, so the titles are built here at once.
        refreshTitles();
    }

    public NavigationPagesViewAdapter getNavigationAdapter() {
        return adapter;
    }

    public void setNavigationOnItemClick(OnNavigationItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** Puts the view at index, dropping the pages from index on, and shows it. */
    public void addPage(View page, int index) {
        // Removes from the end until the size equals index; e.g. with 3 pages and index 1, pages 2
        // and 1 go and the new page becomes page 1. An index at or past the size removes nothing,
        // so the page is simply appended.
        while (pages.size() > index) {
            pageFrame.removeView(pages.remove(pages.size() - 1));
        }
        pages.add(page);
        pageFrame.addView(page, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showLastPage();
    }

    public void addPageView(View page, int index) {
        addPage(page, index);
    }

    public void setPageView(View page, int index) {
        addPage(page, index);
    }

    public void showNavigation(View page, int index) {
        addPage(page, index);
    }

    public int getPageCount() {
        return pages.size();
    }

    private void showLastPage() {
        // Every page but the last gets GONE, so hidden pages take no layout space; with no pages
        // the loop does nothing.
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setVisibility(i == pages.size() - 1 ? VISIBLE : GONE);
        }
    }

    private void refreshTitles() {
        // The row is rebuilt from scratch, so getView is always passed a null convertView and
        // title views are never reused.
        titleRow.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = adapter.getView(i, null, titleRow);
            final int position = i;
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBackTo(position);
                }
            });
            titleRow.addView(title);
        }
    }

    private void goBackTo(int position) {
        // Keeps pages 0 to position; e.g. with 4 pages and a tap on title 1, pages 3 and 2 are
        // removed and page 1 is shown.
        while (pages.size() > position + 1) {
            pageFrame.removeView(pages.remove(pages.size() - 1));
        }
        showLastPage();
        // Pages are trimmed and shown before the adapter and the listener are called, so both run
        // with page position already on screen.
        adapter.truncateAfter(position);
        if (itemClickListener != null) {
            itemClickListener.onNavigationItemClick(position);
        }
    }
}
