/*
 * Robolectric tests for the department, study group and team screens. Each screen test logs in
 * against the test server, builds the activity, and waits until the screen's adapter has been
 * assigned. It then reads the rows through that adapter and clicks list children to check which
 * profile intent, if any, is started. tearDown stops the server after every test, so each login
 * starts it again. One test calls the static sort key and comparator directly and needs no server.
 */
package net.ralrivel.project.megrez.function.team;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.TestServer;
import net.ralrivel.project.megrez.entity.DepartmentEntity;
import net.ralrivel.project.megrez.entity.StudyGroupDetailUserEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MemberListsTest {

    @After
    public void tearDown() {
        TestServer.stop();
    }

    /**
     * Starts the server before logging in; the matching stop is in tearDown, so a test must call
     * this only once.
     */
    static void login(String user, String password) throws Exception {
        TestServer.start();
        TestServer.login(user, password);
    }

    @Test
    public void theDepartmentListsTheOtherMembersAndOpensAProfile() throws Exception {
        login("teacher3", "654321");
        ActivityDepartment activity = Robolectric.buildActivity(ActivityDepartment.class).setup().get();
        // The adapter stays null until the member data has arrived, so reading it earlier would
        // throw; await polls until it is set.
        TestServer.await(() -> activity.departmentAdapter != null);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < activity.departmentAdapter.getCount(); i++) {
            names.add(((DepartmentEntity) activity.departmentAdapter.getItem(i)).getUsername());
        }
        // teacher3 is the logged-in user, so only the other department member, teacher4, is
        // listed.
        assertEquals(Arrays.asList("teacher4"), names);
        // Clicking row 0 starts a profile screen whose "username" extra names that member.
        shadowOf(activity.departmentListView).performItemClick(0);
        assertEquals("teacher4", shadowOf(activity).getNextStartedActivity().getStringExtra("username"));
    }

    @Test
    public void theStudyGroupListsTeachersFirstThenStudentsByInitial() throws Exception {
        login("student1", "123456");
        ActivityGroupDetail activity = Robolectric.buildActivity(ActivityGroupDetail.class,
                new android.content.Intent().putExtra("teamId", "t1")).setup().get();
        // The rows here include two header rows: the teacher header with count 2 at index 0 and
        // the member header with count 3 at index 3.
        TestServer.await(() -> activity.memberAdapter != null);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < activity.memberAdapter.getCount(); i++) {
            rows.add(activity.memberAdapter.getItem(i).getRealName());
        }
        // Amy (A) before 李 (L) before 王 (W); the teachers keep the server's order.
        assertEquals(Arrays.asList(activity.getString(R.string.study_group_teacher_num, 2), "张老师", "刘老师",
                activity.getString(R.string.study_group_member_num, 3), "Amy Chen", "李同学", "王同学"), rows);
        ListView list = activity.memberListView;
        // Without measure and layout the ListView creates no child views and getChildAt returns
        // null; 1600 pixels is tall enough for all seven rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        // Child 1 is the teacher row 张老师; the assertion shows that tapping it starts nothing.
        list.getChildAt(1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Child 5 is 李同学, whose profile opens with username student1.
        list.getChildAt(5).performClick();
        assertEquals("student1", shadowOf(activity).getNextStartedActivity().getStringExtra("username"));
    }

    @Test
    public void aUserWithoutAStudyGroupGetsTheEmptyPage() throws Exception {
        login("teacher4", "654321");
        // Without a "teamId" extra for a user with no group, the member list view leaves the
        // layout; the await passes once findViewById returns null.
        ActivityGroupDetail activity = Robolectric.buildActivity(ActivityGroupDetail.class).setup().get();
        TestServer.await(() -> activity.findViewById(R.id.member_list) == null);
    }

    @Test
    public void sortKeysAreInitialsAndTheComparatorPutsAtFirstAndHashLast() {
        // The key is the upper-case initial of the Chinese pinyin or Latin name; a name starting
        // with a digit gets "#".
        assertEquals("W", ActivityGroupDetail.sortKey("王同学"));
        assertEquals("A", ActivityGroupDetail.sortKey("amy"));
        assertEquals("#", ActivityGroupDetail.sortKey("3号"));
        List<StudyGroupDetailUserEntity> members = new ArrayList<>();
        for (String key : new String[]{"#", "B", "@", "A", "#", "@", "Z"}) {
            StudyGroupDetailUserEntity e = new StudyGroupDetailUserEntity(key, 0);
            // The key is set by hand, so the comparator sees only these keys and not keys derived
            // from the names.
            e.setSortKey(key);
            members.add(e);
        }
        Collections.sort(members, new GroupUserComparator(null));
        List<String> keys = new ArrayList<>();
        for (StudyGroupDetailUserEntity e : members) {
            keys.add(e.getSortKey());
        }
        // "@" sorts first, letters follow alphabetically and "#" comes last, whatever the input
        // order.
        assertEquals(Arrays.asList("@", "@", "A", "B", "Z", "#", "#"), keys);
        // Equal keys compare as 0, so Collections.sort, which is stable, keeps such entries in
        // their original order.
        assertEquals(0, new GroupUserComparator(null).compare(members.get(0), members.get(1)));
    }

    @Test
    public void theTeamPageListsSubUnitsAndMembersAndOpensASubUnit() throws Exception {
        login("teacher3", "654321");
        ActivityTeamDetail activity = Robolectric.buildActivity(ActivityTeamDetail.class).setup().get();
        TestServer.await(() -> activity.teamAdapter != null);
        // teacher3's team has one sub-unit and two direct members.
        assertEquals(1, activity.teamAdapter.getItemCount());
        assertEquals("软件工程组", activity.organizationList.get(0).getName());
        assertEquals(1, activity.organizationList.get(0).getUserCount());
        assertEquals(2, activity.memberAdapter.getItemCount());

        RecyclerView orgs = activity.parentRecyclerView;
        orgs.measure(0, 0);
        orgs.layout(0, 0, 480, 800);
        // Tapping the sub-unit pushes a page onto the navigation view, and its adapter count rises
        // to 3.
        orgs.getChildAt(0).performClick();
        assertEquals(3, activity.navigationPagesView.getNavigationAdapter().getCount());
        TestServer.await(() -> {
            View page = ((ViewGroup) activity.navigationPagesView.getChildAt(1)).getChildAt(2);
            RecyclerView members = page.findViewById(R.id.rv_members);
            return members != null && members.getAdapter() != null && members.getAdapter().getItemCount() == 1;
        });
    }
}
