/*
 * Restarts loading of one video from the beginning. It clears the activity's retry count, then
 * calls loadVideo with the course version, resource, video id, path and course id captured at
 * construction.
 */
package net.ralrivel.project.megrez.function.study;

class VideoStateResetTask implements Runnable
{
	private final String videoId;
	private final String videoPath;
	private final String courseId;
	private final String resourceId;
	private final String courseVersionId;
    final ActivityStudyDetail2 activity;

    VideoStateResetTask(ActivityStudyDetail2 detail, String courseVersion, String resourceId2, String videoId2, String videoPath2, String courseId2)
    {
        activity = detail;
        courseVersionId = courseVersion;
        resourceId = resourceId2;
        videoId = videoId2;
        videoPath = videoPath2;
        courseId = courseId2;
    }

    @Override
    public void run()
    {
        // Cleared before loadVideo so this load counts its retries from 0 instead of carrying over
        // an earlier count.
        activity.retryCount = 0;
        activity.loadVideo(courseVersionId, resourceId, videoId, videoPath, courseId);
    }
}
