/*
 * Builds a text-only list from OrgProvider's home menus and opens the target of the tapped menu.
 * Labels and menus are kept in the same order, so a row position indexes straight into menus.
 */
package net.ralrivel.project.megrez.function.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.BaseFragment;
import net.ralrivel.project.megrez.dictionary.HomeMenuEnum;
import net.ralrivel.project.megrez.school.OrgProvider;

import java.util.ArrayList;
import java.util.List;

/** The home page: the menus OrgProvider gives the current user; each opens its screen. */
public class HomeFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 is View.VISIBLE and 8 is View.GONE, so only the third header view is shown.
        setHeaderViewsVisibility(8, 8, 0, 8, 8, 8);
        setHeaderTitle(OrgProvider.getInstance().getTabTitle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read on each onCreateView and made final so the click listener below uses this same
        // list, which keeps positions and labels aligned.
        final List<HomeMenuEnum> menus = OrgProvider.getInstance().getHomeMenus();
        List<String> labels = new ArrayList<String>();
        for (HomeMenuEnum menu : menus) {
            labels.add(menu.getLabel());
        }
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        ListView listView = (ListView) rootView.findViewById(R.id.home_menu_list);
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position equals the index into menus, because the adapter shows labels built one
                // per menu in order, with no header rows.
                startActivity(new Intent(getActivity(), menus.get(position).getTarget()));
            }
        });
        return rootView;
    }
}
