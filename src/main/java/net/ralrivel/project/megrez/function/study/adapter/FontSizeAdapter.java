/*
 * BaseAdapter with one row per float in sizes. Each row shows the size truncated to an int and
 * draws that text at the size itself, so the row previews the size. The adapter is the click
 * listener of every row and reports the tapped position, held in the row tag, to the select
 * listener.
 */
package net.ralrivel.project.megrez.function.study.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;

/**
 * Rows of the font size popup, one a size, in the order of the sizes array; a tap reports the
 * row's position.
 */
public class FontSizeAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private float[] sizes;
	private FontSizeSelectListener selectListener;

	public FontSizeAdapter(Context context, float[] sizes) {
		this.context = context;
		this.sizes = sizes;
	}

	public void setSelectListener(FontSizeSelectListener selectListener) {
		this.selectListener = selectListener;
	}

	@Override
	public int getCount() {
		return sizes.length;
	}

	@Override
	public Object getItem(int position) {
		return sizes[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.font_size_list_item, null);
		}
		TextView text = (TextView) convertView.findViewById(R.id.font_size_list_item_text);
		// A size of 14.5 reads "14" but is drawn at 14.5, which setTextSize(float) treats as
		// scaled pixels.
		text.setText(String.valueOf((int) sizes[position]));
		text.setTextSize(sizes[position]);
		convertView.setTag(position);
		convertView.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// With no listener set, taps are ignored.
		if (selectListener != null) {
			selectListener.onSizeSelected((Integer) v.getTag());
		}
	}
}
