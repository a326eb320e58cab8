package net.ralrivel.project.megrezlib.widget.dialog;

/** What a listener of a confirm dialog needs: closing it. {@link ConfirmDialog2} is one. */
public interface SimpleConfirmDialog {

    void dismiss();
}
