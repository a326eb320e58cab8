/*
 * Restarts loading of one video. It clears the activity's retry counter and then calls
 * playWhenReady with the captured course version, resource id, video id, path and name. As a
 * Runnable it can be posted to run later, and each run starts again from a retry count of zero.
 */
package net.ralrivel.project.megrez.function.study;

class ResetAndLoadRunnable implements Runnable {
    final ActivityStudyDetail activity;
    final String courseVersionId;
    final String resourceId;
    final String videoId;
    final String videoPath;
    final String videoName;

    ResetAndLoadRunnable(
            ActivityStudyDetail activity,
            String courseVersionId,
            String resourceId,
            String videoId,
            String videoPath,
            String videoName) {
        this.activity = activity;
        this.courseVersionId = courseVersionId;
        this.resourceId = resourceId;
        this.videoId = videoId;
        this.videoPath = videoPath;
        this.videoName = videoName;
    }

    @Override
    public void run() {
        // 重置重试次数
        activity.retryCount = 0;
        // The counter is cleared first, so playWhenReady starts with a count of zero.
        activity.playWhenReady(courseVersionId, resourceId, videoId, videoPath, videoName);
    }
}
