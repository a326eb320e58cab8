/*
 * Creates a vertical layout with an equal-width tab row above a ViewPager that it builds and
 * listens to itself. setupLayout makes one TextView tab per map key and a PagerAdapter over the
 * map's values, pairing them by iteration order. Tab taps and swipes both end in onPageSelected. A
 * request for another page only moves the pager; the pager's own callback then marks the tab and
 * tells the listener.
 */
package net.ralrivel.project.megrezlib.widget.tabindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A row of tab titles over a ViewPager of their pages. Tapping a title or swiping moves to its
 * page; the selected title is marked and the {@link IndicatorChangeListener} is told the index.
 */
public class ViewPagerIndicatorView extends LinearLayout implements ViewPager.OnPageChangeListener {

    private final LinearLayout tabRow;
    private final ViewPager viewPager;
    private final List<TextView> tabs = new ArrayList<TextView>();
    private IndicatorChangeListener listener;

    public ViewPagerIndicatorView(Context context) {
        this(context, null);
    }

    public ViewPagerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabRow = new LinearLayout(context);
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        viewPager = new ViewPager(context);
        // A generated id keeps this pager's id distinct from other views' ids, which View state
        // saving uses as its key.
        viewPager.setId(generateViewId());
        // Registers this view so that swipes reach onPageSelected.
        viewPager.addOnPageChangeListener(this);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /** One tab for each entry, in the map's order: the key is the title, the value its page. */
    public void setupLayout(Map<String, View> pages) {
        tabRow.removeAllViews();
        tabs.clear();
        // The values are copied once, so later changes to the map do not reach the pager.
        final List<View> views = new ArrayList<View>(pages.values());
        // 10 dp in pixels; e.g. at density 2.0 it is 20 pixels above and below each title.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (String title : pages.keySet()) {
            // index counts the tabs already made, so it equals the key's position. This matches
            // the page in views only if the map's keySet and values iterate in the same order.
            final int index = tabs.size();
            TextView tab = new TextView(getContext());
            tab.setText(title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentIndicator(index);
                }
            });
            tabs.add(tab);
            // Width 0 with weight 1 splits the row equally among the tabs.
            tabRow.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each position always maps to the same caller-supplied view, which
                // isViewFromObject matches by identity.
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Marks the tab for the pager's current item (0 on a new pager) without telling the
        // listener.
        markTab(viewPager.getCurrentItem());
    }

    /** Renames the tabs, in order (e.g. titles with counts once they are known). */
    public void setTitles(List<String> titles) {
        // Stops at the shorter list: surplus titles are ignored and surplus tabs keep their text.
        for (int i = 0; i < tabs.size() && i < titles.size(); i++) {
            tabs.get(i).setText(titles.get(i));
        }
    }

    public void setIndicateChangeListener(IndicatorChangeListener listener) {
        this.listener = listener;
    }

    /** Moves to the tab at index and tells the listener. */
    public void setCurrentIndicator(int index) {
        // Taps and programmatic selection share one path through onPageSelected.
        onPageSelected(index);
    }

    @Override
    public void onPageSelected(int position) {
        if (viewPager.getCurrentItem() != position) {
            // The pager calls back here with the same position.
            viewPager.setCurrentItem(position);
            return;
        }
        // Reached once the pager shows position: after a swipe, after setCurrentItem's callback,
        // or on a tap of the current tab, which notifies the listener again.
        markTab(position);
        if (listener != null) {
            listener.onIndicatorChanged(position);
        }
    }

    private void markTab(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            boolean selected = i == position;
            tabs.get(i).setSelected(selected);
            // setSelected lets state-based drawables follow the selection, alongside the two
            // colour resources.
            tabs.get(i).setTextColor(getResources().getColor(selected
                    ? R.color.view_pager_indicator_selected : R.color.view_pager_indicator_normal));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
