package net.ralrivel.project.megrezlib.widget;

/** {@link ImageLoadListener} under the name some callers use. */
public interface ImageLoadCallback extends ImageLoadListener {
}
