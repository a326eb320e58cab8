/*
 * Tests the people picker chain: ChoosePeopleActivity opens the unit, study-group and friend
 * pickers for a result, and each picker's confirm button hands its choice back so that the main
 * screen's count adds up. Tests reach into the org screen's adapters, recycler views and
 * navigation pages to wait for loading and to tap rows. The helpers open a screen, lay it out and
 * tap a row by position or by shown text, read a count label, and forward a picker's result to its
 * caller. Each test starts and logs in TestServer itself, the last one twice as two different
 * users.
 */
package net.ralrivel.project.megrez.function.choosepeople;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import com.easemob.chat.EMContactManager;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.TestServer;
import net.ralrivel.project.megrez.entity.ChoosePeopleResultEntity;
import net.ralrivel.project.megrez.function.chat.GroupPickContactsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChoosePeopleActivityTest {

    @After
    public void tearDown() {
        TestServer.stop();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lays the screen out and taps the view id in the list's row i, or in the row showing that name. */
    static void tap(Activity activity, RecyclerView list, Object row, int id) {
        View root = activity.getWindow().getDecorView();
        // Exact 480 by 1600 specs give the RecyclerView a size so it lays out the rows that fit;
        // rows below that height are not children and cannot be tapped.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, String.valueOf(row), View.FIND_VIEWS_WITH_TEXT);
            // An Integer row equals the boxed index i and selects by position, while a String
            // never equals an Integer and selects the first row containing that text; an Integer
            // also matches any earlier row whose text contains its digits.
            if (row.equals(i) || !found.isEmpty()) {
                list.getChildAt(i).findViewById(id).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + row);
    }

    static String count(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Confirms a picker and hands its result back to the screen that opened it. */
    static void confirm(Activity picker, Activity caller, Intent opened) {
        // Clicking the header's right button is what sets the picker's result, which is then
        // delivered to the caller against the intent that opened the picker.
        picker.findViewById(R.id.base_header_right_image_btn).performClick();
        ShadowActivity shadow = shadowOf(picker);
        shadowOf(caller).receiveResult(opened, shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void aTeacherPicksASubUnitAPersonAndAStudyGroupAndGetsTheirCount() throws Exception {
        TestServer.start();
        TestServer.login("teacher1", "654321");
        ChoosePeopleActivity choose = open(ChoosePeopleActivity.class, new Intent());
        // teacher1 sees the unit section, which the student in the last test does not.
        assertEquals(View.VISIBLE, choose.findViewById(R.id.choose_people_layout_org).getVisibility());

        choose.findViewById(R.id.choose_people_layout_my_dept).performClick();
        Intent toOrg = shadowOf(choose).getNextStartedActivityForResult().intent;
        ChoosePeopleOrgActivity org = open(ChoosePeopleOrgActivity.class, toOrg);
        TestServer.await(() -> org.orgAdapter != null);
        tap(org, org.orgRecyclerView, "计算机教研室", R.id.choose_org_list_item_container); // 3 teachers
        tap(org, org.userRecyclerView, 0, R.id.choose_people_member_list_item_container); // a teacher of the unit
        // The ticked unit's 3 teachers plus the one teacher picked alone make 4.
        assertEquals("已选择4人", count(org, R.id.activity_choose_people_org_num_txt));
        tap(org, org.orgRecyclerView, "新建教研室", R.id.choose_org_list_item_container); // nobody
        // Ticking a unit with nobody in it only shows the tip toast, so the total carried back is
        // still 4.
        assertEquals(org.getString(R.string.notice_choose_org_receiver_tip), ShadowToast.getTextOfLatestToast());
        confirm(org, choose, toOrg);
        assertEquals("已选择4人", count(choose, R.id.choose_people_num_txt));

        choose.findViewById(R.id.choose_people_layout_study_group).performClick();
        Intent toTeam = shadowOf(choose).getNextStartedActivityForResult().intent;
        ChoosePeopleTeamActivity team = open(ChoosePeopleTeamActivity.class, toTeam);
        TestServer.await(() -> team.adapter != null);
        tap(team, team.recyclerView, "2025春计算机1班", R.id.choose_people_team_list_item_container); // 3 students
        assertEquals("已选择3人", count(team, R.id.activity_choose_people_team_num_txt));
        confirm(team, choose, toTeam);
        // The team's 3 students are added to the 4 from the unit screen, giving 7.
        assertEquals("已选择7人", count(choose, R.id.choose_people_num_txt));

        choose.findViewById(R.id.base_header_right_image_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        ChoosePeopleResultEntity result = (ChoosePeopleResultEntity) shadowOf(choose).getResultIntent().getSerializableExtra("result");
        // The ticked unit is returned as one org by its code, not expanded into people, and the
        // teacher picked alone is the single person.
        assertEquals("cj0101", result.getOrgs().get(0).getCode());
        assertEquals(1, result.getPeople().size());
        assertEquals("2025春计算机1班", result.getTeams().get(0).getName());
    }

    @Test
    public void aCheckedSubUnitOpensItsTeachersAndSomeOfThemReplaceTheUnit() throws Exception {
        TestServer.start();
        TestServer.login("teacher1", "654321");
        ChoosePeopleOrgActivity org = open(ChoosePeopleOrgActivity.class, new Intent());
        TestServer.await(() -> org.orgAdapter != null);
        tap(org, org.orgRecyclerView, "计算机教研室", R.id.choose_org_list_item_container);
        // With the unit ticked, its show-all control opens the teacher list for that unit's code.
        tap(org, org.orgRecyclerView, "计算机教研室", R.id.choose_org_list_item_show_all_parent);
        Intent toUsers = shadowOf(org).getNextStartedActivityForResult().intent;
        assertEquals("cj0101", toUsers.getStringExtra("parentOrgCode"));

        ChoosePeopleOrgUsersActivity users = open(ChoosePeopleOrgUsersActivity.class, toUsers);
        TestServer.await(() -> users.userAdapter != null);
        // The unit's 3 teachers start ticked, so unticking row 1 leaves 2.
        assertEquals("已选择3人", count(users, R.id.activity_choose_people_org_users_num_txt));
        tap(users, users.userList, 1, R.id.choose_people_org_users_list_item_container);
        assertEquals("已选择2人", count(users, R.id.activity_choose_people_org_users_num_txt));
        confirm(users, org, toUsers);
        assertEquals("已选择2人", count(org, R.id.activity_choose_people_org_num_txt));
        // The result is read from a static field on ChoosePeopleOrgActivity: the unit has been
        // replaced by its 2 picked teachers, leaving no org.
        assertEquals(0, ChoosePeopleOrgActivity.resultEntity.getOrgs().size());
        assertEquals(2, ChoosePeopleOrgActivity.resultEntity.getPeople().size());

        // Its arrow opens the next level: its own sub-unit and teachers.
        tap(org, org.orgRecyclerView, "会计教研室", R.id.choose_org_list_item_arrow_parent);
        // The arrow adds a page to the navigation, making 3, and the member list on page 2 is
        // awaited until it holds 2 rows.
        assertEquals(3, org.navigationView.getPageCount());
        TestServer.await(() -> {
            RecyclerView next = ((android.view.ViewGroup) ((android.view.ViewGroup) org.navigationView.getChildAt(1))
                    .getChildAt(2)).findViewById(R.id.rv_members);
            return next.getAdapter() != null && next.getAdapter().getItemCount() == 2;
        });
    }

    /** The list with the given id on page i of the org screen's navigation. */
    static RecyclerView page(ChoosePeopleOrgActivity org, int i, int id) {
        return (RecyclerView) ((android.view.ViewGroup) org.navigationView.getChildAt(1)).getChildAt(i).findViewById(id);
    }

    @Test
    public void checkingASubUnitDropsItsTeachersPickedOneByOne() throws Exception {
        TestServer.start();
        TestServer.login("teacher1", "654321");
        ChoosePeopleOrgActivity org = open(ChoosePeopleOrgActivity.class, new Intent());
        TestServer.await(() -> org.orgAdapter != null);
        // The arrow opens a unit's next level instead of ticking it; two levels down, the
        // sub-unit's only teacher is picked.
        tap(org, org.orgRecyclerView, "计算机教研室", R.id.choose_org_list_item_arrow_parent);
        TestServer.await(() -> page(org, 2, R.id.rv_orgs).getAdapter() != null);
        tap(org, page(org, 2, R.id.rv_orgs), "软件工程组", R.id.choose_org_list_item_arrow_parent);
        TestServer.await(() -> page(org, 3, R.id.rv_members).getAdapter() != null);
        tap(org, page(org, 3, R.id.rv_members), 0, R.id.choose_people_member_list_item_container); // its one teacher
        assertEquals("已选择1人", count(org, R.id.activity_choose_people_org_num_txt));
        ((android.view.ViewGroup) ((android.view.ViewGroup) org.navigationView.getChildAt(0)).getChildAt(0)).getChildAt(2).performClick();
        tap(org, page(org, 2, R.id.rv_orgs), "软件工程组", R.id.choose_org_list_item_container);
        // Ticking the sub-unit that holds the teacher already picked leaves the count at 1, so
        // that teacher is not counted twice.
        assertEquals("已选择1人", count(org, R.id.activity_choose_people_org_num_txt));
    }

    @Test
    public void aStudentChoosesOnlyAmongFriendsAndNoTeacherUnchecksAll() throws Exception {
        TestServer.start();
        TestServer.login("student1", "123456");
        ChoosePeopleActivity choose = open(ChoosePeopleActivity.class, new Intent());
        // For a student both the unit and study-group sections are hidden, which leaves only
        // friends to choose from.
        assertEquals(View.GONE, choose.findViewById(R.id.choose_people_layout_org).getVisibility());
        assertEquals(View.GONE, choose.findViewById(R.id.choose_people_layout_study_group).getVisibility());
        // student2 is added as a contact so the friend list has a row to pick; the last row is
        // clicked.
        EMContactManager.getInstance().addContact("student2", "");
        choose.findViewById(R.id.choose_people_layout_friend).performClick();
        Intent toFriends = shadowOf(choose).getNextStartedActivityForResult().intent;
        GroupPickContactsActivity friends = open(GroupPickContactsActivity.class, toFriends);
        ListView list = friends.findViewById(R.id.group_pick_contacts_list);
        shadowOf(list).performItemClick(list.getAdapter().getCount() - 1);
        confirm(friends, choose, toFriends);
        assertEquals("已选择1人", count(choose, R.id.choose_people_num_txt));
        // The server is restarted and logged in as a teacher for the second half.
        TestServer.stop();

        TestServer.start();
        TestServer.login("teacher1", "654321");
        ChoosePeopleOrgUsersActivity users = open(ChoosePeopleOrgUsersActivity.class,
                new Intent().putExtra("parentOrgCode", "cj0102"));
        TestServer.await(() -> users.userAdapter != null);
        // The unit's teachers start ticked, so tapping rows 0 and 1 unticks them, and confirming
        // then shows the please-choose toast instead of returning a result.
        tap(users, users.userList, 0, R.id.choose_people_org_users_list_item_container);
        tap(users, users.userList, 1, R.id.choose_people_org_users_list_item_container);
        users.findViewById(R.id.base_header_right_image_btn).performClick();
        assertEquals("请选择人！", ShadowToast.getTextOfLatestToast());
    }
}
