/*
 * Feeds a NavigationPagesViewAdapter with a list of titles. truncateAfter cuts the list back to a
 * chosen position and refreshes the views. getView colors the last title as selected, the first
 * gray and the others black.
 */
package net.ralrivel.project.megrez.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrezlib.widget.NavigationPagesViewAdapter;

public class NavigationPagesAdapter extends NavigationPagesViewAdapter {

	/**
	 * This is the caller's list: truncateAfter removes from it in place, and getItems returns the
	 * same object.
	 */
	private List<String> items;

	private Context context;

	private LayoutInflater inflater;
	
	private int selectedPosition = -1;

	public NavigationPagesAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public List<String> getItems() {
		return items;
	}

	@Override
	public void truncateAfter(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		// Removes from the end back to selectedPosition + 1; for example, size 5 and position 2
		// removes indexes 4 and 3, leaving 0 to 2.
		for (int i=items.size()-1; i!=selectedPosition; i--) {
			items.remove(i);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the title.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// New rows inflate the layout and cache the title view in a tag; recycled rows reuse that
		// holder.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.navigation_pages_view_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The last position is tested first, so in a one-item list position 0 gets the selected
		// color, not gray.
		if (position == items.size()-1) {
			holder.title.setTextColor(context.getResources().getColor(R.color.navigation_pages_view_title_item_selected_color));
		} else if(position==0){
			holder.title.setTextColor(context.getResources().getColor(android.R.color.darker_gray));
		}
		else {
			holder.title.setTextColor(context.getResources().getColor(android.R.color.black));
		}
		holder.title.setText(items.get(position));
		return convertView;
	}
}
