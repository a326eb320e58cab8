package net.ralrivel.project.megrezlib.widget.tabindicator;

/**
 * Told the index (from 0) of the tab a {@link ViewPagerIndicatorView} has moved to. Listeners
 * override the one of the three names they use; each name hands on to the next.
 */
public interface IndicatorChangeListener {

    default void onIndicatorChanged(int index) {
        onIndicateChanged(index);
    }

    default void onIndicateChanged(int index) {
        onIndicatorSelected(index);
    }

    default void onIndicatorSelected(int index) {
    }
}
