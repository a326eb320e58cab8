package net.ralrivel.project.megrez.widget.dialog;

/** The owner of a {@link LoadingDialog}, handed to it with the message (a download in progress). */
public interface DialogListener {
}
