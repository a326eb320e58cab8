package net.ralrivel.project.megrez.function.choosepeople.adapter;

/**
 * Told by TeamAdapter when a study-group row is checked or unchecked.
 */
public interface OnTeamCheckedListener {
    void onCheckedChanged(int position, boolean checked);
}
