package net.ralrivel.project.megrez.function.educational.adapter;

/**
 * Told when a cached video's checkbox row is tapped in select mode.
 */
interface CheckChangeListener {
    void onCheckChanged(String resourceId, String courseVersionId);
}
