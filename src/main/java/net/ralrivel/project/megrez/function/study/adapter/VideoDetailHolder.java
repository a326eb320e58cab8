/*
 * Holds the views of one row in the video detail list, looked up once by id from the inflated
 * layout so each bind can set them without searching again; it also keeps the adapter that created
 * it.
 */
package net.ralrivel.project.megrez.function.study.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;

class VideoDetailHolder extends RecyclerView.ViewHolder {
	RelativeLayout container;
	ImageView playIcon;
	TextView nameView;
	ImageView cacheIcon;
	TextView watchedView;
	final VideoDetailAdapter adapter;

	public VideoDetailHolder(VideoDetailAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		container = (RelativeLayout) itemView.findViewById(R.id.container);
		playIcon = (ImageView) itemView.findViewById(R.id.iv_video_play_img);
		nameView = (TextView) itemView.findViewById(R.id.tv_video_name);
		cacheIcon = (ImageView) itemView.findViewById(R.id.iv_cache_complete);
		watchedView = (TextView) itemView.findViewById(R.id.tv_watched);
	}
}
