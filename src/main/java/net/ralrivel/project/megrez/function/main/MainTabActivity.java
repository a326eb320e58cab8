/*
 * Builds five tabs in a fixed order, each a TextView in main_tab_bar paired with a fragment at the
 * same index, then shows the first. showTab hides every other added fragment and shows or adds the
 * chosen one under the tag main_tab_<index>. addTab looks up that same tag, so after the activity
 * is recreated, the fragments the manager restored are reused instead of being added again.
 */
package net.ralrivel.project.megrez.function.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.function.discovery.DiscoveryFragment;
import net.ralrivel.project.megrez.function.educational.EducationalFragment;
import net.ralrivel.project.megrez.function.notice.list.NoticeFragment;
import net.ralrivel.project.megrez.function.study.StudyMainFragment;
import net.ralrivel.project.megrez.school.OrgProvider;

import java.util.ArrayList;
import java.util.List;

/** The main screen: a tab bar over the home page and the notice, study, educational and discovery tabs. */
public class MainTabActivity extends SubFragmentActivity {
    /**
     * fragments and tabs grow together in addTab, so index i in one matches index i in the other.
     */
    private final List<Fragment> fragments = new ArrayList<Fragment>();
    private final List<TextView> tabs = new ArrayList<TextView>();
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(false, R.layout.activity_main_tab);
        addTab(new HomeFragment(), OrgProvider.getInstance().getTabTitle());
        addTab(new NoticeFragment(), getString(R.string.main_tab_notice));
        addTab(new StudyMainFragment(), getString(R.string.main_tab_study));
        addTab(new EducationalFragment(), getString(R.string.main_tab_educational));
        addTab(new DiscoveryFragment(), getString(R.string.main_tab_discovery));
        showTab(0);
    }

    private void addTab(Fragment fragment, String title) {
        // The index is taken before the add below, so the first tab is 0; it is final so the click
        // listener can use it.
        final int index = fragments.size();
        Fragment restored = getSupportFragmentManager().findFragmentByTag("main_tab_" + index);
        if (restored != null) {
            fragment = restored;
        }
        // Inflated without a parent; the layout params given to addView (zero width, weight 1)
        // split the bar evenly between tabs.
        TextView tab = (TextView) getLayoutInflater().inflate(R.layout.main_tab_item, null);
        tab.setText(title);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(index);
            }
        });
        ((LinearLayout) findViewById(R.id.main_tab_bar)).addView(tab,
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        fragments.add(fragment);
        tabs.add(tab);
    }

    private void showTab(int index) {
        Fragment target = fragments.get(index);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != target && fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        if (target.isAdded()) {
            transaction.show(target);
        } else {
            transaction.add(R.id.main_tab_content, target, "main_tab_" + index);
        }
        // commitNow applies the transaction at once, so on the next showTab, isAdded is already
        // true for this fragment and it is shown rather than added twice.
        transaction.commitNow();
        currentFragment = target;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == index);
        }
        // The header title follows the tab text; for the home tab, that is the OrgProvider title.
        setHeaderTitle(tabs.get(index).getText());
    }

    /**
     * Null only before the first showTab; onCreate calls showTab(0), so it is set once onCreate
     * finishes.
     */
    public Fragment getCurrentFragment() {
        return currentFragment;
    }
}
