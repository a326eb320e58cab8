/*
 * Starts a video from the beginning of its tracked position. It clears the activity's playPosition
 * and then hands the five strings to playWhenReady.
 */
package net.ralrivel.project.megrez.function.study;

class StudyStartTask implements Runnable {
    final ActivityStudyDetail3 detailActivity;
    final String courseVersionId;
    final String resourceId;
    final String videoId;
    final String videoPath;
    final String courseId;

    StudyStartTask(ActivityStudyDetail3 activity, String courseVersionId, String resourceId, String videoId, String videoPath, String courseId) {
        this.detailActivity = activity;
        this.courseVersionId = courseVersionId;
        this.resourceId = resourceId;
        this.videoId = videoId;
        this.videoPath = videoPath;
        this.courseId = courseId;
    }

    @Override
    public void run() {
        // Cleared first, so whatever playWhenReady reads from playPosition is 0.
        detailActivity.playPosition = 0;
        detailActivity.playWhenReady(courseVersionId, resourceId, videoId, videoPath, courseId);
    }
}
