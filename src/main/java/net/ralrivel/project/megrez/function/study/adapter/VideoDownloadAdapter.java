/*
 * Drives a RecyclerView of one course's videos for choosing downloads. Unlike
 * CourseDownloadAdapter it keeps the selection only in each video's checked flag. A tap on a row's
 * container flips the flag and rebinds that row, and the getters rebuild maps and lists from the
 * flags on every call. bindHolder asks CourseCacheDao whether each video is fully downloaded and
 * greys out and disables its box when it is.
 */
package net.ralrivel.project.megrez.function.study.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dao.CourseCacheDao;
import net.ralrivel.project.megrez.dictionary.DownloadStateEnum;
import net.ralrivel.project.megrez.entity.StudyCourseVideoListEntity;

/**
 * 课程视频下载管理专用的Adapter
 */
public class VideoDownloadAdapter extends RecyclerView.Adapter<VideoDownloadHolder> implements View.OnClickListener {
	private Context context;
	private List<StudyCourseVideoListEntity> videos;
	/**
	 * Title text colors of a freshly inflated row, restored on rows that are not downloaded.
	 */
	private ColorStateList defaultTitleColors;

	public VideoDownloadAdapter(Context context, List<StudyCourseVideoListEntity> videos) {
		this.context = context;
		this.videos = videos;
	}

	/**
	 * Builds a new map on each call keyed by resource id; if two checked videos share one id, the
	 * later one in list order wins.
	 */
	public Map<String, StudyCourseVideoListEntity> getCheckedVideos() {
		Map<String, StudyCourseVideoListEntity> map = new HashMap<String, StudyCourseVideoListEntity>();
		if (videos != null && !videos.isEmpty()) {
			String resourceId;
			for (StudyCourseVideoListEntity video : videos) {
				if (video.isChecked()) {
					resourceId = video.getResourceId();
					map.put(resourceId, video);
				}
			}
		}

		return map;
	}

	@Override
	public VideoDownloadHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(VideoDownloadHolder holder, int position) {
		bindHolder(holder, position);
	}

	@Override
	public int getItemCount() {
		return videos.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The tag is the Integer position written by bindHolder.
		int position = (Integer) v.getTag();

		if (id == R.id.container) {
			StudyCourseVideoListEntity item = videos.get(position);
			// 反选，即如果之前选中，则改为取消，反之依然
			item.setChecked(!item.isChecked());
			// Only the tapped row is rebound, which refreshes its box from the new flag.
			notifyItemChanged(position);
		}
	}

	public VideoDownloadHolder createHolder(ViewGroup parent, int viewType) {
		VideoDownloadHolder holder = new VideoDownloadHolder(this, LayoutInflater.from(context).inflate(R.layout.study_download_course_level_video_list_item, parent, false));
		// Captured from the first holder inflated, before any bind changes the colour, so later
		// rows can be put back to the layout's own colours.
		if (defaultTitleColors == null) {
			defaultTitleColors = holder.titleView.getTextColors();
		}
		return holder;
	}

	public void bindHolder(VideoDownloadHolder holder, int position) {
		StudyCourseVideoListEntity video = videos.get(position);
		holder.titleView.setText(video.getName());
		holder.container.setOnClickListener(this);
		holder.container.setTag(position);

		// 判断当前视频是否已下载完成
		CourseCacheDao dao = new CourseCacheDao(context);
		try {
			if (dao.isDownloadComplete(video.getId(), video.getResourceId(), video.getCourseVersionId())) {
				// Downloaded rows take the Succeed state and a grey, disabled box; the box's
				// checked state is not set in this branch.
				video.setDownloadState(DownloadStateEnum.Succeed.getValue());
				holder.titleView.setTextColor(context.getResources().getColor(R.color.gray));
				holder.checkBox.setButtonDrawable(R.mipmap.study_uncheck);
				holder.checkBox.setEnabled(false);
			} else {
				// Restores the layout colours, since a recycled row may still be grey from a
				// downloaded video.
				holder.titleView.setTextColor(defaultTitleColors);
				holder.checkBox.setChecked(video.isChecked());
				holder.checkBox.setButtonDrawable(R.drawable.common_checkbox_selector);
				holder.checkBox.setEnabled(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<StudyCourseVideoListEntity> getCheckedVideoList() {
		// Null when the video list is null or empty; an empty list when there are videos but none
		// is checked.
		List<StudyCourseVideoListEntity> items = null;
		if (videos != null && !videos.isEmpty()) {
			items = new ArrayList<StudyCourseVideoListEntity>();
			for (StudyCourseVideoListEntity item : videos) {
				if (item.isChecked()) {
					items.add(item);
				}
			}
		}

		return items;
	}

	public List<String> getCheckedVideoIds() {
		// Resource ids of checked videos in list order; never null.
		List<String> items = new ArrayList<String>();
		if (videos != null && !videos.isEmpty()) {
			for (StudyCourseVideoListEntity item : videos) {
				if (item.isChecked()) {
					items.add(item.getResourceId());
				}
			}
		}

		return items;
	}
}
