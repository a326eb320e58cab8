package net.ralrivel.project.megrez.function.team;

import android.os.Bundle;
import android.widget.TextView;

import net.ralrivel.project.megrez.base.SubFragmentActivity;

/**
 * A contact's profile, opened with the contact's "username" (from the notice sign/read lists).
 * Placeholder written for issue 4 so those lists can open it; issue 13 (contacts) fills in the
 * profile with ContactDetailHandler. Until then it shows the username.
 */
public class ActivityContactDetail extends SubFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String username = getIntent().getStringExtra("username");
        TextView nameView = new TextView(this);
        nameView.setText(username);
        setContentLayout(nameView, false, true);
        setHeaderVisibility(8, 0, 8, 0, 8, 8);
        setHeaderTitle(username);
    }
}
