/*
 * Drives the RecyclerView of a course's videos on the playback screen. bindHolder highlights the
 * playing video, shows a cache icon for fully downloaded videos and a watched label for videos
 * with history, and tags each row's container with its position. A tap on a container reaches
 * onClick, which reads that position back and reports the video's index and id to the
 * VideoClickListener.
 */
package net.ralrivel.project.megrez.function.study.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dao.CourseCacheDao;
import net.ralrivel.project.megrez.dao.StudyCourseHistoryDao;
import net.ralrivel.project.megrez.entity.StudyCourseVideoListEntity;

/**
 * 课程视频播放详情专用的Adapter
 */
public class VideoDetailAdapter extends RecyclerView.Adapter<VideoDetailHolder> implements View.OnClickListener {
    private Context context;
    private VideoClickListener listener;
    /**
     * Must be non-null; getItemCount calls size on it.
     */
    private List<StudyCourseVideoListEntity> videos;

    public VideoDetailAdapter(Context context, List<StudyCourseVideoListEntity> videos, VideoClickListener listener) {
        this.context = context;
        this.videos = videos;
        this.listener = listener;
    }

    @Override
    public VideoDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VideoDetailHolder holder, int position) {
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
        int position = (Integer) v.getTag();

        // Only container taps are handled; the tag read above is the position written by
        // bindHolder.
        if (id == R.id.container) {
            StudyCourseVideoListEntity item = videos.get(position);
            // A null listener makes taps do nothing.
            if (listener != null) {
                listener.onVideoSelected(position, item.getId());
            }
        }
    }

    public VideoDetailHolder createHolder(ViewGroup parent, int viewType) {
        return new VideoDetailHolder(this, LayoutInflater.from(context).inflate(R.layout.study_detail_course_level_video_list_item, parent, false));
    }

    public void bindHolder(VideoDetailHolder holder, int position) {
        StudyCourseVideoListEntity item = videos.get(position);
        holder.container.setOnClickListener(this);
        // The position is rewritten on every bind, so a recycled row reports the item it now
        // shows.
        holder.container.setTag(position);
        holder.nameView.setText(item.getName());
        // The playing video gets a frame-coloured name and a visible play icon; others are grey
        // with the icon made invisible, which keeps its space in the row.
        holder.nameView.setTextColor(item.isPlaying() ? context.getResources().getColor(R.color.frame) : context.getResources().getColor(R.color.gray));
        holder.playIcon.setVisibility(item.isPlaying() ? View.VISIBLE : View.INVISIBLE);

        // Both DAO lookups share one try, so an exception from the cache check skips the
        // watched-label update as well.
        try {
            CourseCacheDao dao = new CourseCacheDao(context);
            if (dao.isDownloadComplete(item.getId(), item.getResourceId(), item.getCourseVersionId())) {
                holder.cacheIcon.setVisibility(View.VISIBLE);
            } else {
                holder.cacheIcon.setVisibility(View.GONE);
            }

            //如果当前项有播放记录，则显示“已观看”
            StudyCourseHistoryDao historyDao = new StudyCourseHistoryDao(context);
            // A video counts as watched if the history table has a record for it or its watch spot
            // is above zero; a watch spot of 0 with no record hides the label.
            if (historyDao.hasHistory(item.getId(), item.getResourceId(), item.getCourseVersionId()) || item.getWatchSpot() > 0) {
                holder.watchedView.setVisibility(View.VISIBLE);
            } else {
                holder.watchedView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
