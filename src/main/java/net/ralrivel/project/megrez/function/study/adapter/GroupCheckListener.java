/*
 * Handles a tap on a section's check box: it flips the section's checked flag, copies the new flag
 * to each video that CourseCacheDao does not report as downloaded, and marks downloaded ones with
 * the Succeed state. It then syncs the adapter's selection map through setGroupChecked and redraws
 * the list.
 */
package net.ralrivel.project.megrez.function.study.adapter;

import android.view.View;

import net.ralrivel.project.megrez.dao.CourseCacheDao;
import net.ralrivel.project.megrez.dictionary.DownloadStateEnum;
import net.ralrivel.project.megrez.entity.StudyCourseListDetailEntity;
import net.ralrivel.project.megrez.entity.StudyCourseVideoListEntity;

/**
 * 视频章节点击之后的处理
 */
class GroupCheckListener implements View.OnClickListener {
    final CourseDownloadAdapter adapter;
    final StudyCourseListDetailEntity group;
    final int groupIndex;

    GroupCheckListener(CourseDownloadAdapter adapter, StudyCourseListDetailEntity group, int groupIndex) {
        this.adapter = adapter;
        this.group = group;
        this.groupIndex = groupIndex;
    }

    @Override
    public void onClick(View v) {
        try {
            group.setChecked(!group.isChecked());
            int count = adapter.getChildrenCount(groupIndex);
            for (int i = 0; i < count; i++) {
                StudyCourseVideoListEntity video = group.getVideoAt(i);
                CourseCacheDao dao = new CourseCacheDao(adapter.context);
                // Downloaded videos keep their checked flag; the Succeed state set here makes the
                // following setGroupChecked skip them.
                if (dao.isDownloadComplete(video.getId(), video.getResourceId(), video.getCourseVersionId())) {
                    video.setDownloadState(DownloadStateEnum.Succeed.getValue());
                } else {
                    video.setChecked(group.isChecked());
                }
            }
            adapter.setGroupChecked(group.isChecked(), group);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            // An exception part way through leaves the section flag flipped and earlier videos
            // updated, but skips the map sync and the redraw.
            e.printStackTrace();
        }
    }
}
