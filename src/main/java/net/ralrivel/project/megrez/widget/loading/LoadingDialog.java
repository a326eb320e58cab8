package net.ralrivel.project.megrez.widget.loading;

/** {@link net.ralrivel.project.megrez.widget.dialog.LoadingDialog} under this package. */
public class LoadingDialog extends net.ralrivel.project.megrez.widget.dialog.LoadingDialog {

    private LoadingDialog() {
    }
}
