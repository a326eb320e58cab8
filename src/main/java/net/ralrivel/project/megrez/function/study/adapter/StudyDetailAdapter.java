/*
 * Feeds an expandable list of a course's chapters, where each group is a chapter and each child
 * one of its videos. Group rows show the chapter name with an arrow and a colour that reflect
 * whether the chapter has videos and whether it is extended. Child rows highlight the playing
 * video and mark videos that are fully downloaded or already watched. Download and watch state
 * come from CourseCacheDao and StudyCourseHistoryDao, which are queried during every child bind.
 */
package net.ralrivel.project.megrez.function.study.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dao.CourseCacheDao;
import net.ralrivel.project.megrez.dao.StudyCourseHistoryDao;
import net.ralrivel.project.megrez.entity.StudyCourseListDetailEntity;
import net.ralrivel.project.megrez.entity.StudyCourseVideoListEntity;

/**
 * <p>Title: StudyDetailAdapter</p>
 * <p>课程下章节和视图列表适配器</p>
 */
public class StudyDetailAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener {
    private Context context;
    /**
     * Must be non-null, and each chapter's video list must be non-null to be counted, because
     * getGroupCount and getChildrenCount read them without checks.
     */
    private List<StudyCourseListDetailEntity> courses;

    public StudyDetailAdapter(Context context, List<StudyCourseListDetailEntity> courses) {
        this.context = context;
        this.courses = courses;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return courses.get(groupPosition).getVideoList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        StudyCourseVideoListEntity entity = courses.get(groupPosition).getVideoAt(childPosition);
        VideoItemHolder holder;
        // A null view, or one without a holder tag, is inflated afresh; otherwise the cached
        // VideoItemHolder is reused.
        if (convertView == null || (VideoItemHolder) convertView.getTag() == null) {
            holder = new VideoItemHolder(this);
            convertView = View.inflate(context, R.layout.study_detail_video_list_item, null);
            holder.playIcon = (ImageView) convertView.findViewById(R.id.iv_video_play_img);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_video_name);
            holder.cacheIcon = (ImageView) convertView.findViewById(R.id.iv_cache_complete);
            holder.watchedView = (TextView) convertView.findViewById(R.id.tv_watched);
            holder.dividerLine = convertView.findViewById(R.id.divider_line);
            convertView.setTag(holder);
        } else {
            holder = (VideoItemHolder) convertView.getTag();
        }

        holder.nameView.setText(entity.getName());
        // The playing video gets the frame colour and a visible play icon. The other videos turn
        // gray, and their icon is made INVISIBLE so it keeps its space and the row layout does not
        // shift.
        holder.nameView.setTextColor(entity.isPlaying() == true ? context.getResources().getColor(R.color.frame) : context.getResources().getColor(R.color.gray));
        holder.playIcon.setVisibility(entity.isPlaying() == true ? View.VISIBLE : View.INVISIBLE);
        // The divider shows only under the last video of a chapter.
        holder.dividerLine.setVisibility(isLastChild == true ? View.VISIBLE : View.GONE);
        
        // New DAO objects are created on every bind, so each row queries both stores whenever it
        // is drawn. An exception from either query is printed and leaves the cache and watched
        // marks as the recycled row had them.
        try {
			//设置是否已缓存
			if(new CourseCacheDao(context).isDownloadComplete(entity.getId(), entity.getResourceId(), entity.getCourseVersionId())) {
			    holder.cacheIcon.setVisibility(View.VISIBLE);
			} else {
			    holder.cacheIcon.setVisibility(View.GONE);
			}

			//设置是否已看过
			if(new StudyCourseHistoryDao(context).hasHistory(entity.getId(),entity.getResourceId(), entity.getCourseVersionId()) || entity.getWatchSpot() > 0) {
			    holder.watchedView.setVisibility(View.VISIBLE);
			} else {
			    holder.watchedView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return courses.get(groupPosition).getVideoList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return courses.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return courses.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        StudyCourseListDetailEntity entity = courses.get(groupPosition);
        TopicHolder holder;
        if (convertView == null || (TopicHolder) convertView.getTag() == null) {
            holder = new TopicHolder(this);
            convertView = View.inflate(context, R.layout.study_detail_topic_list_item, null);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.rl_container);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_arrow);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_topic_name);
            holder.dividerLine = convertView.findViewById(R.id.divider_line);
            convertView.setTag(holder);
        } else {
            holder = (TopicHolder) convertView.getTag();
        }

        holder.nameView.setText(entity.getName());
        // The chapter divider hides while the chapter is extended; this follows the entity's own
        // extend flag, not the isExpanded argument.
        holder.dividerLine.setVisibility(entity.isExtend() == true ? View.GONE : View.VISIBLE);
        List<StudyCourseVideoListEntity> videoList = entity.getVideoList();
        // A chapter with a null or empty video list is drawn gray with a gray down arrow.
        if (videoList == null || videoList.isEmpty()) {
            holder.arrowView.setImageResource(R.mipmap.arrow_down_gray);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.gray));
        } else {
            holder.arrowView.setImageResource(entity.isExtend() == true ? R.mipmap.arrow_up_blue : R.mipmap.arrow_down_blue);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.black));
            // The position tag is set only for chapters with videos; a recycled view keeps
            // whatever tag it last had.
            holder.container.setTag(groupPosition);
        }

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
        // Returning false reports the click as not handled, so the list goes on with its default
        // click handling.
        return false;
    }
}
