/*
 * Tests the awareness event list opened from the dashboard. events waits until the server's events
 * fill the list, row builds one list row and text reads a TextView of it. The first test checks
 * that only the user's district events are stored, unsynced, and how a row labels their fields.
 * The second attaches a photo to the first event, uploads it and checks that the event comes back
 * marked synced.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.awarenessRaisingEvent;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.home.SignIn;
import ug.go.agriculture.UGiFTIrriTrack.stubs.Host;
import ug.go.agriculture.UGiFTIrriTrack.stubs.IrriTrackerServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EventListTest {
    private static final String UPLOAD = "/api/IrriTracker/UploadAwarenessRisingEventImage";

    /** The event list, opened from the dashboard, once the server's events are shown. */
    static EventList events() throws Exception {
        EventList list = (EventList) SignIn.click(SignIn.grace(), R.id.btnAwarenessEvents);
        ListView rows = list.findViewById(R.id.listViewEvents);
        // The events are loaded from the server after the screen opens, so the list starts out
        // empty and has to be polled.
        Host.await(() -> rows.getAdapter().getCount() > 0);
        return list;
    }

    static View row(EventList list, int position) {
        ListView rows = list.findViewById(R.id.listViewEvents);
        // A null convertView gives a freshly built row on every call.
        return rows.getAdapter().getView(position, null, rows);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theEventsOfTheUsersDistrictAreLoadedIntoTheEventsTableAndListed() throws Exception {
        EventList list = events();
        try (Cursor stored = new SQLiteHandler(list).getEvents()) {
            // The events table keeps the district's two events; the first cursor row is the one
            // whose uid is AWE-MBL-301.
            assertEquals("only the Mbale events of the stand-in's three", 2, stored.getCount());
            stored.moveToFirst();
            assertEquals("AWE-MBL-301", stored.getString(stored.getColumnIndex("uid")));
            // A freshly loaded event has synced 0; the upload test shows it turns to 1 once its
            // photo is sent.
            assertEquals(0, stored.getInt(stored.getColumnIndex("synced")));
        }
        View first = row(list, 0);
        assertEquals("Community sensitisation meeting", text(first, R.id.type));
        assertEquals("Date of Event: Nov 12, 2026", text(first, R.id.date));
        // Each row field carries its own label prefix, and the uid label is followed by a colon
        // and two spaces.
        assertEquals("Village: Bumasikye A", text(first, R.id.village));
        assertEquals("Female Participants: 41", text(first, R.id.females));
        assertEquals("Event Unique ID :  AWE-MBL-301", text(first, R.id.uid));
        assertEquals("Radio talk show", text(row(list, 1), R.id.type));
    }

    @Test
    public void aPickedPhotoIsUploadedWithTheEventsUidAndTheEventShownSynced() throws Exception {
        IrriTrackerServer server = Host.server();
        EventList list = events();
        row(list, 0).findViewById(R.id.btnAttachAREPhoto).performClick();
        // The attach button sits inside the row, and clicking it makes the list start PhotoUpload
        // for that event.
        PhotoUpload upload = (PhotoUpload) Host.follow(list);
        // The upload screen repeats the event's type and date at its top.
        assertTrue(Host.screen(upload).contains("Community sensitisation meeting\nDate of Event: Nov 12, 2026"));

        upload.findViewById(R.id.upload_file_progress).performClick();
        // No file has been picked yet, so the click only shows a toast.
        assertEquals("Please select a photo of the event first", ShadowToast.getTextOfLatestToast());

        File photo = File.createTempFile("meeting", ".jpg");
        byte[] bytes = "a small photo".getBytes(StandardCharsets.UTF_8);
        Files.write(photo.toPath(), bytes);
        // onActivityResult is called directly with request code 1 and a file Uri, as a picker
        // would answer.
        upload.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        int before = server.calls(UPLOAD).size();
        upload.findViewById(R.id.upload_file_progress).performClick();
        // The upload screen closes itself once the upload is done, and that is the signal the test
        // waits for.
        Host.await(upload::isFinishing);

        List<IrriTrackerServer.Call> calls = server.calls(UPLOAD);
        assertEquals(before + 1, calls.size());
        IrriTrackerServer.Call call = calls.get(before);
        // The event's uid is sent as the id field and its type as the name field. The file keeps
        // the temp file's own name.
        assertEquals("AWE-MBL-301", call.fields.get("id"));
        assertEquals("Community sensitisation meeting", call.fields.get("name"));
        assertEquals(photo.getName(), call.fileName);
        assertArrayEquals(bytes, call.file);
        EventList back = (EventList) Host.follow(upload);
        // Back in the list, the first event now reports synced 1.
        assertEquals(1, ((Event) ((ListView) back.findViewById(R.id.listViewEvents)).getAdapter().getItem(0)).getSynced());
    }
}
