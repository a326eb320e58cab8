/*
 * Callback that receives the font size value chosen in FontSizePopup.
 */
package net.ralrivel.project.megrez.function.study;

public interface SizeChangeListener{
    void onSizeChanged(float size);
}
