/*
 * Handles the play-history load result for PlayHistoryActivity. It merges the server records into
 * the local StudyCourseHistoryDao and then shows the server list. A failure, or an empty or null
 * result, falls back to activity.loadLocalHistory. On success, the current local rows are read
 * once into activity.playHistoryList as a snapshot for comparing modify times. Each server record
 * is then updated or inserted locally, and the server list is shown with a
 * PlayHistoryDetailListener bound to it.
 */
package net.ralrivel.project.megrez.function.educational;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import net.ralrivel.project.megrez.dao.StudyCourseHistoryDao;
import net.ralrivel.project.megrez.entity.PlayHistoryEntity;
import net.ralrivel.project.megrez.entity.StudyCourseHistoryEntity;
import net.ralrivel.project.megrez.function.educational.adapter.PlayHistoryAdapter;
import net.ralrivel.project.megrez.global.UserManager;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.util.DateUtils;

class PlayHistoryHandler extends Handler {
    final PlayHistoryActivity activity;

    PlayHistoryHandler(PlayHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Closes the dialog that requestPlayHistory opened, for every message.
        LoadingDialog.dismiss();
        switch (msg.arg1) {
            // Matches the request code that PlayHistoryActivity passes with its videoHistory
            // request.
            case 589906:
                if (msg.arg2 != 0) {
                    String error = (String) msg.obj;
                    // A failed request shows the stored history instead. The error text is not
                    // displayed.
                    activity.loadLocalHistory();

                } else {
                    List<PlayHistoryEntity> list = (List<PlayHistoryEntity>) msg.obj;
                    if (list != null && !list.isEmpty()) {
                        StudyCourseHistoryDao historyDao = new StudyCourseHistoryDao(activity);
                        try {
                            // Loaded before the loop, so the comparisons below see local rows as
                            // they were before this sync. If reading throws, the field keeps its
                            // earlier value.
                            activity.playHistoryList = historyDao.getPlayHistory();
                            Log.i("shenwancheng", "CourseUrllist = " + activity.playHistoryList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        for (PlayHistoryEntity entity : list) {
                            String resourceId = entity.getResourceId();
                            String courseVersionId = entity.getCourseVersionId();
                            String courseId = entity.getCourseActivityId();
                            try {
                                // Local rows are keyed by courseActivityId, resourceId and
                                // courseVersionId. An existing row is rewritten only when the
                                // server's modify time differs from that row's modify time according to
                                // DateUtils.isSameTime. A failure on one record is logged and the
                                // loop moves on.
                                if (historyDao.hasHistory(courseId, resourceId, courseVersionId)) {
                                    // Stays false when the snapshot is null or holds no matching
                                    // row. Such rows are then rewritten.
                                    boolean sameTime = false;
                                    if (activity.playHistoryList != null) {
                                        for (PlayHistoryEntity local : activity.playHistoryList) {
                                            if (TextUtils.equals(courseId, local.getCourseActivityId())
                                                    && TextUtils.equals(resourceId, local.getResourceId())
                                                    && TextUtils.equals(courseVersionId, local.getCourseVersionId())) {
                                                sameTime = DateUtils.isSameTime(entity.getModifyTime(), local.getModifyTime());
                                                break;
                                            }
                                        }
                                    }
                                    if (!sameTime) {
                                        // Only watch length, play date, cover image and history
                                        // position are rewritten. Name, video path and lengths
                                        // already stored are kept.
                                        ContentValues values = new ContentValues();
                                        values.put("watch_length", entity.getWatchLength());
                                        values.put("play_date", entity.getModifyTime());
                                        values.put("img_url", entity.getCoverImage());
                                        values.put("history_position", entity.getHistoryPosition());
                                        try {
                                            historyDao.updateHistory(courseId, resourceId, courseVersionId, values);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    StudyCourseHistoryEntity historyEntity = new StudyCourseHistoryEntity();
                                    historyEntity.setResourceId(entity.getResourceId());
                                    historyEntity.setWatchLength(entity.getWatchLength());
                                    historyEntity.setImgUrl(entity.getCoverImage());
                                    historyEntity.setVideoPath(entity.getVideoPath());
                                    historyEntity.setName(entity.getName());
                                    // The server's video length fills both the length and the
                                    // duration columns, cast to long.
                                    historyEntity.setVideoLength((long) entity.getVideoLength());
                                    historyEntity.setVideoDuration((long) entity.getVideoLength());
                                    historyEntity.setPlayDate(entity.getModifyTime());
                                    historyEntity.setCourseName(entity.getCourseVersionName());
                                    historyEntity.setHistoryPosition((long) entity.getHistoryPosition());
                                    historyEntity.setVideoId(entity.getCourseActivityId());
                                    historyEntity.setCourseVersionId(entity.getCourseVersionId());
                                    // Every inserted row is tagged with the current user's id.
                                    historyEntity.setUserId(UserManager.getInstance().getCurrentUser().getUserId());
                                    try {
                                        historyDao.save(historyEntity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (list != null && !list.isEmpty()) {
                            // Shows the server list, not the local snapshot. The click listener
                            // must therefore get this same list, which is why
                            // PlayHistoryDetailListener is used here instead of
                            // PlayHistoryItemListener.
                            activity.historyAdapter = new PlayHistoryAdapter(activity, list, activity.historyListView);
                            activity.historyAdapter.setItemClickListener(new PlayHistoryDetailListener(this, list));
                            activity.historyListView.setAdapter(activity.historyAdapter);
                        }
                    } else {
                        // An empty or null server list also falls back to the local rows.
                        activity.loadLocalHistory();
                    }
                }
                break;
        }
    }
}
