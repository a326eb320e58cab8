/*
 * Backs an expandable list where each group is a course section and each child is one of its
 * videos, letting the user pick videos to download. Selection is kept in two places: the checked
 * flags on the section and video entities, which drive the check boxes, and the selectedVideos map
 * keyed by resource id, which the getters expose. Child taps arrive through onChildClick and
 * section check box taps through GroupCheckListener; each path updates the flags, syncs the map
 * and calls notifyDataSetChanged. Binding asks CourseCacheDao whether videos are fully downloaded
 * and greys out and disables the boxes of those videos, and of sections whose videos all are.
 */
package net.ralrivel.project.megrez.function.study.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dao.CourseCacheDao;
import net.ralrivel.project.megrez.dictionary.DownloadStateEnum;
import net.ralrivel.project.megrez.entity.StudyCourseListDetailEntity;
import net.ralrivel.project.megrez.entity.StudyCourseVideoListEntity;

/**
 * 课程视频下载管理专用的ExpandableListView的Adapter
 */
public class CourseDownloadAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener {
	/**
	 * Section entities shown as groups; each one's video list supplies the children, so
	 * getChildrenCount expects a non-null list for every group.
	 */
	private List<StudyCourseListDetailEntity> groups;
	/**
	 * Current download selection keyed by resource id, so selecting the same video twice keeps one
	 * entry; only setGroupChecked and setVideoChecked change it.
	 */
	private Map<String, StudyCourseVideoListEntity> selectedVideos;
	Context context;

	public CourseDownloadAdapter(Context context, List<StudyCourseListDetailEntity> groups) {
		this.context = context;
		this.groups = groups;
		this.selectedVideos = new HashMap<String, StudyCourseVideoListEntity>();
	}

	/**
	 * Adds or removes every video of a section in the selection map. When checking, entries
	 * already present are kept and videos whose download state is Succeed are skipped;
	 * GroupCheckListener writes that state just before calling this, and getChildView writes it
	 * when drawing. When unchecking, each of the section's resource ids is removed whatever its
	 * state. A null or empty video list does nothing.
	 */
	void setGroupChecked(boolean isChecked, StudyCourseListDetailEntity group) {
		List<StudyCourseVideoListEntity> ls = group.getVideoList();
		if (ls != null && !ls.isEmpty()) {
			for (StudyCourseVideoListEntity item : ls) {
				String resourceId = item.getResourceId();
				if (isChecked) {
					if (!selectedVideos.containsKey(resourceId)) {
						// 已下载成功，则不加入选择列表
						if (item.getDownloadState() == DownloadStateEnum.Succeed.getValue()) {
							continue;
						}
						selectedVideos.put(resourceId, item);
					}
				}

				if (!isChecked) {
					if (selectedVideos.containsKey(resourceId)) {
						selectedVideos.remove(resourceId);
					}
				}
			}
		}
	}

	/**
	 * Mirrors one video's checked flag into the selection map; unlike setGroupChecked it does not
	 * look at the download state.
	 */
	private void setVideoChecked(boolean isChecked, StudyCourseVideoListEntity video) {
		String resourceId = video.getResourceId();
		if (isChecked) {
			if (!selectedVideos.containsKey(resourceId)) {
				selectedVideos.put(resourceId, video);
			}
		}
		if (!isChecked) {
			if (selectedVideos.containsKey(resourceId)) {
				selectedVideos.remove(resourceId);
			}
		}
	}

	/**
	 * 判断组下所有视频是否都已下载完成
	 */
	private boolean isGroupAllDownloaded(int groupPosition) {
		// Starts true, so a section with a null or empty video list counts as fully downloaded and
		// is drawn greyed out with the grey arrow.
		boolean isDownloaded = true;
		StudyCourseListDetailEntity entity = groups.get(groupPosition);
		List<StudyCourseVideoListEntity> ls = entity.getVideoList();
		if (ls != null && !ls.isEmpty()) {
			for (StudyCourseVideoListEntity item : ls) {
				CourseCacheDao dao = new CourseCacheDao(context);
				try {
					if (!dao.isDownloadComplete(item.getId(), item.getResourceId(), item.getCourseVersionId())) {
						isDownloaded = false;
					}
				} catch (Exception e) {
					// A lookup that throws leaves the flag as it was, so that video does not by
					// itself keep the section selectable.
					e.printStackTrace();
				}
			}
		}

		return isDownloaded;
	}

	/**
	 * Returns the adapter's own map rather than a copy, so changes made by the caller alter the
	 * selection.
	 */
	public Map<String, StudyCourseVideoListEntity> getCheckedVideos() {
		return selectedVideos;
	}

	/**
	 * 选中或取消选中一个视频项
	 *
	 * @param childPosition
	 * @param groupPosition
	 */
	public void toggleVideoChecked(int childPosition, int groupPosition) {
		StudyCourseListDetailEntity group = groups.get(groupPosition);
		StudyCourseVideoListEntity video = group.getVideoAt(childPosition);

		// The section box ends up checked only if every child is checked after the flip. Example:
		// three videos with the first two checked; tapping the third makes all three checked, so
		// the section is checked; tapping it again clears the section.
		video.setChecked(!video.isChecked());
		boolean allChosen = true;
		int count = getChildrenCount(groupPosition);
		for (int i = 0; i < count; i++) {
			if (!group.getVideoAt(i).isChecked()) {
				allChosen = false;
			}
		}
		group.setChecked(allChosen);
		// The map follows the video's new flag, so a tap adds the video on the way in and removes
		// it on the way out.
		setVideoChecked(video.isChecked(), video);

		notifyDataSetChanged();
	}

	/**
	 * Resource ids of the selection in HashMap iteration order, not list order; an empty list when
	 * nothing is selected.
	 */
	public List<String> getCheckedVideoIds() {
		List<String> items = new ArrayList<String>();
		if (selectedVideos != null && !selectedVideos.isEmpty()) {
			for (String resourceId : selectedVideos.keySet()) {
				items.add(resourceId);
			}
		}

		return items;
	}

	/**
	 * 获取已选择的视频列表
	 *
	 * @return
	 */
	public List<StudyCourseVideoListEntity> getCheckedVideoList() {
		// Stays null when nothing is selected, unlike getCheckedVideoIds, which returns an empty
		// list.
		List<StudyCourseVideoListEntity> items = null;
		if (selectedVideos != null && !selectedVideos.isEmpty()) {
			items = new ArrayList<StudyCourseVideoListEntity>();
			Iterator<String> iterator = selectedVideos.keySet().iterator();
			while (iterator.hasNext()) {
				items.add(selectedVideos.get(iterator.next()));
			}
		}

		return items;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		StudyCourseListDetailEntity group = groups.get(groupPosition);
		return group.getVideoList().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		StudyCourseVideoListEntity video = groups.get(groupPosition).getVideoAt(childPosition);

		VideoItemHolder holder;
		// A recycled row carries its VideoItemHolder in its tag; otherwise the layout is inflated
		// and its views are looked up once.
		if (convertView != null && (VideoItemHolder) convertView.getTag() != null) {
			holder = (VideoItemHolder) convertView.getTag();
		} else {
			holder = new VideoItemHolder(this);
			// 为convertView绑定布局资源
			convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.study_download_video_list_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_video_name);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.video_checkBox);
			holder.dividerLine = convertView.findViewById(R.id.divider_line);
			// 绑定VideoItemHolder
			convertView.setTag(holder);
		}

		holder.nameView.setText(video.getName());
		holder.checkBox.setChecked(video.isChecked());
		// Only the last video of a section shows the divider line.
		holder.dividerLine.setVisibility(isLastChild ? View.VISIBLE : View.GONE);

		// 判断当前视频是否已下载
		CourseCacheDao dao = new CourseCacheDao(context);
		try {
			// A downloaded video gets the Succeed state, which setGroupChecked uses to leave it
			// out of a section selection, and its box is greyed and disabled so it cannot be
			// ticked.
			if (dao.isDownloadComplete(video.getId(), video.getResourceId(), video.getCourseVersionId())) {
				video.setDownloadState(DownloadStateEnum.Succeed.getValue());
				holder.nameView.setTextColor(context.getResources().getColor(R.color.gray));
				holder.checkBox.setButtonDrawable(R.mipmap.study_uncheck);
				holder.checkBox.setEnabled(false);
			} else {
				holder.nameView.setTextColor(context.getResources().getColor(R.color.black));
				holder.checkBox.setButtonDrawable(R.drawable.common_checkbox_selector);
				holder.checkBox.setEnabled(true);
				// A new listener carrying this row's positions is attached on every bind, so a
				// recycled row reports the video it now shows.
				holder.checkBox.setOnClickListener(new VideoCheckListener(this, childPosition, groupPosition));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).getVideoList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		StudyCourseListDetailEntity group = (StudyCourseListDetailEntity) getGroup(groupPosition);

		TopicHolder holder;
		if (convertView != null && (TopicHolder) convertView.getTag() != null) {
			holder = (TopicHolder) convertView.getTag();
		} else {
			holder = new TopicHolder(this);
			// 为convertView绑定布局资源
			convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.study_download_topic_list_item, null);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_arrow);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_topic_name);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.topic_checkBox);
			holder.dividerLine = convertView.findViewById(R.id.divider_line);
			// 绑定TopicHolder
			convertView.setTag(holder);
		}

		holder.nameView.setText(group.getName());
		List<StudyCourseVideoListEntity> videos = group.getVideoList();
		// 如果组下所有视频都已下载，则标灰
		if (isGroupAllDownloaded(groupPosition)) {
			// When every video is downloaded the arrow is blue pointing down if the section has
			// videos and grey if it has none; otherwise it points up while the section is expanded
			// and down while collapsed.
			holder.arrowView.setImageResource((videos != null && !videos.isEmpty()) ? R.mipmap.arrow_down_blue : R.mipmap.arrow_down_gray);
			holder.nameView.setTextColor(context.getResources().getColor(R.color.gray));
			holder.checkBox.setButtonDrawable(R.mipmap.study_uncheck);
			holder.checkBox.setEnabled(false);
		} else {
			holder.arrowView.setImageResource(group.isExtend() ? R.mipmap.arrow_up_blue : R.mipmap.arrow_down_blue);
			holder.nameView.setTextColor(context.getResources().getColor(R.color.black));
			holder.checkBox.setButtonDrawable(R.drawable.common_checkbox_selector);
			holder.checkBox.setEnabled(true);
		}

		holder.checkBox.setChecked(group.isChecked());
		// Bound afresh each time so the listener holds the section and position this row now
		// shows; the box only reacts while it is enabled.
		holder.checkBox.setOnClickListener(new GroupCheckListener(this, group, groupPosition));
		// The divider shows under a collapsed section and is hidden while it is expanded.
		holder.dividerLine.setVisibility(group.isExtend() ? View.GONE : View.VISIBLE);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		StudyCourseListDetailEntity group = groups.get(groupPosition);
		StudyCourseVideoListEntity video = group.getVideoAt(childPosition);

		// 视频已下载完成，则不允许再操作
		CourseCacheDao dao = new CourseCacheDao(context);
		try {
			// Returning false leaves the click unhandled and changes no selection for a video that
			// is already downloaded.
			if (dao.isDownloadComplete(video.getId(), video.getResourceId(), video.getCourseVersionId())) {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// If the download lookup throws, the video is still toggled.
		toggleVideoChecked(childPosition, groupPosition);

		return true;
	}
}
