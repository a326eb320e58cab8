/*
 * Tests the phone-book screen as teacher1. A stub provider registered under the contacts authority
 * answers every query with the same three named numbers, written with spaces, dashes or as a short
 * code. The screen matches them against the server and shows one status per row: same group,
 * joined or none. It keeps the statuses in a local table with the separators stripped from each
 * number. The test then checks the toast for a row without an account, the dial button with no
 * dialer present, and the SMS button, which starts a smsto intent and closes the dialog.
 */
package net.ralrivel.project.megrez.function.team;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.TestServer;
import net.ralrivel.project.megrez.db.DatabaseHelper;
import net.ralrivel.project.megrez.entity.ContactEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    /** The phone book, as the contacts provider answers. */
    static class PhoneBook extends ContentProvider {

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the two columns the screen reads are present. The numbers use spaces, dashes
            // and a short code, so the matching is exercised with separators.
            MatrixCursor rows = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER});
            rows.addRow(new Object[]{"Amy", "138 0000 0003"});
            rows.addRow(new Object[]{"周老师", "139-0000-0005"});
            rows.addRow(new Object[]{"快递", "95500"});
            return rows;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void thePhoneBookShowsEachNumbersStatusAndDialsIt() throws Exception {
        // The server is started inside the test because this class has no @Before.
        TestServer.start();
        TestServer.login("teacher1", "654321");
        // The provider is registered before the screen is built, so the screen's first query
        // reaches it.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new PhoneBook());

        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        ListView list = activity.contactListView;
        TestServer.await(() -> list.getAdapter() != null);
        String[] status = {"contact_status_same_group", "contact_status_joined", "contact_status_none"};
        int[] ids = {R.string.contact_status_same_group, R.string.contact_status_joined, R.string.contact_status_none};
        // The rows keep the provider's order. Each status key is the message for its assertion, so
        // a failure names the row's expected status.
        for (int i = 0; i < 3; i++) {
            assertEquals(status[i], activity.getString(ids[i]),
                    ((android.widget.TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.contact_list_item_status)).getText().toString());
        }
        // "138 0000 0003" in row 0 matches the account u1003.
        assertEquals("u1003", ((ContactEntity) list.getAdapter().getItem(0)).getUserId());
        // The statuses are kept on the device.
        Cursor kept = DatabaseHelper.getInstance(activity).getReadableDatabase().rawQuery(
                "select username from m_contact_status where phone_no = ?", new String[]{"13900000005"});
        // The lookup uses the digits only: "139-0000-0005" is kept as 13900000005, which maps to
        // teacher5.
        kept.moveToFirst();
        assertEquals("teacher5", kept.getString(0));

        // Row 2, the short number with no account, only toasts its name.
        shadowOf(list).performItemClick(2);
        assertEquals("快递", ShadowToast.getTextOfLatestToast());

        list.getAdapter().getView(0, null, list).findViewById(R.id.contact_list_item_contact).performClick();
        // With no dialer on the device, dialing leaves the dialog open and shows a toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.contact_dialog_dial).performClick();
        // No dialer here: the dialog stays and says so.
        assertEquals("设备不支持打电话", ShadowToast.getTextOfLatestToast());
        // A ResolveInfo for the smsto intent gives the SMS button an app to resolve to.
        ResolveInfo messages = new ResolveInfo();
        messages.activityInfo = new ActivityInfo();
        messages.activityInfo.packageName = "sms";
        messages.activityInfo.name = "sms.Compose";
        messages.activityInfo.applicationInfo = new ApplicationInfo();
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:13800000003")), messages);
        ShadowDialog.getLatestDialog().findViewById(R.id.contact_dialog_sms).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        // The spaces in row 0's number are stripped in the smsto URI, and sending closes the
        // dialog.
        assertEquals("smsto:13800000003", sms.getDataString());
        assertFalse(activity.contactDialog.isShowing());
    }
}
