/*
 * Holds the container, title and check box of one row in the download list, looked up once by id
 * when the row is inflated, together with the adapter that created it.
 */
package net.ralrivel.project.megrez.function.study.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;

class VideoDownloadHolder extends RecyclerView.ViewHolder {
	RelativeLayout container;
	TextView titleView;
	CheckBox checkBox;
	final VideoDownloadAdapter adapter;

	public VideoDownloadHolder(VideoDownloadAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		this.container = (RelativeLayout) itemView.findViewById(R.id.container);
		this.titleView = (TextView) itemView.findViewById(R.id.tv_video_name);
		this.checkBox = (CheckBox) itemView.findViewById(R.id.video_checkBox);
	}
}
