/*
 * Tests the grievance screens under Robolectric. Recording a grievance on GrievanceList lists it
 * unsynced and then posts it to SAVE. Settling and tracking are edited in forms opened from a
 * grievance's row. The helpers read the first grievance back from both the list adapter (shown)
 * and the database (stored), and read the server's last SAVE call. recorded, open and save chain
 * together: record and wait for the sync, open a row form and check its header, then save, see the
 * row turn unsynced, and resend it with a connectivity broadcast.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.grm;

import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.home.SignIn;
import ug.go.agriculture.UGiFTIrriTrack.stubs.Host;
import ug.go.agriculture.UGiFTIrriTrack.stubs.IrriTrackerServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GrievanceListTest {
    /**
     * Used both for new grievances and for the updates sent after a settle or track form is saved,
     * as save() counts calls here.
     */
    private static final String SAVE = "/api/GrievanceRedressMechanisms/Create";

    static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static Complainant shown(GrievanceList list) {
        // Returns item 0 of the list adapter, cast to Complainant.
        return (Complainant) ((ListView) list.findViewById(R.id.listViewGrievances)).getAdapter().getItem(0);
    }

    static HashMap<String, String> stored(GrievanceList list) {
        HashMap<String, String> row = new HashMap<>();
        // Copies only the listed columns of the first row. getColumnIndex gives -1 for an unknown
        // name and getString cannot read that, so the names must match the table.
        try (Cursor cursor = new SQLiteHandler(list).getGrievances()) {
            cursor.moveToFirst();
            for (String column : new String[]{"synced", "a1", "a20", "a22", "a23", "a30", "a31", "a34"}) {
                row.put(column, cursor.getString(cursor.getColumnIndex(column)));
            }
        }
        return row;
    }

    /** The last grievance the stand-in received. */
    static IrriTrackerServer.Call lastPosted() throws Exception {
        // The server's call list grows in arrival order, so its last entry is the most recent
        // post.
        List<IrriTrackerServer.Call> calls = Host.server().calls(SAVE);
        return calls.get(calls.size() - 1);
    }

    /** The grievance list, opened from the dashboard, with one grievance recorded and synced. */
    static GrievanceList recorded() throws Exception {
        GrievanceList list = (GrievanceList) SignIn.click(SignIn.grace(), R.id.btnGrievances);
        type(list, R.id.a1, "Peter Wamala");
        type(list, R.id.a13, "Verbal");
        type(list, R.id.a14, "Water sharing");
        type(list, R.id.a19, "A neighbour diverts the canal");
        list.findViewById(R.id.btnRecordGrievance).performClick();
        // Blocks until the stored row shows synced "1", so the grievance has been posted before
        // any form is opened.
        Host.await(() -> "1".equals(stored(list).get("synced")));
        return list;
    }

    /** Opens a form from the first row; it shows the grievance. */
    static android.app.Activity open(GrievanceList list, int rowButton) throws Exception {
        ListView rows = list.findViewById(R.id.listViewGrievances);
        // Builds row 0 through the adapter and clicks one of its buttons; the form that click
        // starts is then followed.
        rows.getAdapter().getView(0, null, rows).findViewById(rowButton).performClick();
        android.app.Activity form = Host.follow(list);
        // The form repeats the grievance in its header: the name, the anonymous flag, the date
        // read back from a20, nature, filing, description and the start of its reference.
        assertTrue(Host.screen(form).contains("Peter Wamala\nAnonymous: No\nDate : " + stored(list).get("a20")
                + "\nNature: Water sharing\nFiling : Verbal\nDescription: A neighbour diverts the canal\nReference: GRM-17-"));
        return form;
    }

    /** Saves a form: the change waits unsynced until a reconnection sends it; returns the list it goes back to. */
    static GrievanceList save(android.app.Activity form, int saveButton) throws Exception {
        form.findViewById(saveButton).performClick();
        GrievanceList back = (GrievanceList) Host.follow(form);
        // Saving marks the row unsynced again, which is checked before the broadcast that resends
        // it.
        assertEquals("0", stored(back).get("synced"));
        IrriTrackerServer server = Host.server();
        // The count is taken just before broadcasting. The wait needs both a synced row and a new
        // call, so a synced flag alone cannot end it.
        int before = server.calls(SAVE).size();
        back.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.await(() -> "1".equals(shown(back).getSynced()) && server.calls(SAVE).size() > before);
        return back;
    }

    @Test
    public void aRecordedGrievanceIsListedThenPostedWithBasicAuthAndShownSynced() throws Exception {
        GrievanceList list = (GrievanceList) SignIn.click(SignIn.grace(), R.id.btnGrievances);
        list.findViewById(R.id.btnRecordGrievance).performClick();
        // Without a nature and description nothing is recorded: the toast appears and the list
        // stays empty.
        assertEquals("Please enter the nature and description of the grievance", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) list.findViewById(R.id.listViewGrievances)).getAdapter().getCount());

        type(list, R.id.a1, "Peter Wamala");
        type(list, R.id.a14, "Water sharing");
        type(list, R.id.a19, "A neighbour diverts the canal");
        list.findViewById(R.id.btnRecordGrievance).performClick();
        // The new grievance appears in the list at once with synced "0", before its post
        // completes.
        assertEquals("Water sharing", shown(list).getA14());
        assertEquals("0", shown(list).getSynced());
        Host.await(() -> "1".equals(shown(list).getSynced()));

        IrriTrackerServer.Call call = lastPosted();
        assertEquals("grace.nambozo@mbale.example", call.user.getString("email"));
        // The stored a34 is the value that is sent.
        assertEquals(stored(list).get("a34"), call.fields.get("a34"));
        assertEquals("A neighbour diverts the canal", call.fields.get("a19"));
        // The untouched defaults reach the server: a11 as "No" and a20 as GrievanceList.today().
        assertEquals("No", call.fields.get("a11"));
        assertEquals(GrievanceList.today(), call.fields.get("a20"));

        // the next grievance starts again with today's date and not anonymous
        type(list, R.id.a20, "Dec 14, 2026");
        ((Spinner) list.findViewById(R.id.a11)).setSelection(1);
        type(list, R.id.a14, "Land");
        type(list, R.id.a19, "Boundary dispute");
        list.findViewById(R.id.btnRecordGrievance).performClick();
        // Although a20 and the a11 spinner were changed before this save, the form resets them
        // afterwards to today and to position 0.
        assertEquals(GrievanceList.today(), ((EditText) list.findViewById(R.id.a20)).getText().toString());
        assertEquals(0, ((Spinner) list.findViewById(R.id.a11)).getSelectedItemPosition());
        Host.await(() -> "1".equals(shown(list).getSynced()));
    }

    @Test
    public void settlingAtTheSubcountyIsStoredOnTheGrievanceAndSentAgain() throws Exception {
        android.app.Activity form = open(recorded(), R.id.btnSettleGrievance);
        // With a22 emptied, saving the settlement is refused with a toast.
        type(form, R.id.a22, "");
        form.findViewById(R.id.btnSaveSettlement).performClick();
        assertEquals("Please enter the resolution agreed at the subcounty", ShadowToast.getTextOfLatestToast());
        type(form, R.id.a22, "Water timetable agreed");
        ((Spinner) form.findViewById(R.id.a23)).setSelection(1);
        GrievanceList back = save(form, R.id.btnSaveSettlement);

        HashMap<String, String> row = stored(back);
        assertEquals("Water timetable agreed", row.get("a22"));
        assertEquals("No", row.get("a23"));
        // The resent post carries the new a22, with a21 set to today.
        assertEquals("Water timetable agreed", lastPosted().fields.get("a22"));
        assertEquals(GrievanceList.today(), lastPosted().fields.get("a21"));
    }

    @Test
    public void trackingIsStoredOnTheGrievanceAndSentAgain() throws Exception {
        android.app.Activity form = open(recorded(), R.id.btnTrackGrievance);
        ((Spinner) form.findViewById(R.id.a30)).setSelection(3);
        type(form, R.id.a31, "Sent to the district grievance committee");
        GrievanceList back = save(form, R.id.btnSaveTracking);

        HashMap<String, String> row = stored(back);
        assertEquals("Referred to district", row.get("a30"));
        assertEquals("Sent to the district grievance committee", lastPosted().fields.get("a31"));
        // The resent post still carries the grievance's original fields, such as a14, alongside
        // the tracking ones.
        assertEquals("Water sharing", lastPosted().fields.get("a14"));

        // Reopening the tracking form preselects the stored a30 value in its spinner.
        android.app.Activity again = open(back, R.id.btnTrackGrievance);
        assertEquals("Referred to district", ((Spinner) again.findViewById(R.id.a30)).getSelectedItem());
    }
}
