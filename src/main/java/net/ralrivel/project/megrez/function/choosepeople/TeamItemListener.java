/*
 * Passes a study-group row's check change on to the screen's selection, using the row position to
 * pick its TeamEntity from the list it was built with.
 */
package net.ralrivel.project.megrez.function.choosepeople;

import java.util.List;

import net.ralrivel.project.megrez.entity.TeamEntity;
import net.ralrivel.project.megrez.function.choosepeople.adapter.OnTeamCheckedListener;

/**
 * A study-group row: records the change in the screen's selection.
 */
class TeamItemListener implements OnTeamCheckedListener {
    final TeamChooseHandler handler;
    /**
     * Must follow the adapter's row order, because position indexes this list directly.
     */
    final List<TeamEntity> teams;

    TeamItemListener(TeamChooseHandler handler, List<TeamEntity> teams) {
        this.handler = handler;
        this.teams = teams;
    }

    @Override
    public void onCheckedChanged(int position, boolean checked) {
        handler.activity.updateSelection(checked, teams.get(position));
    }
}
