/*
 * Tests that the connectivity receiver registered by Review posts stored preparations to PATH and
 * writes the server's answer back into the farmers table. Each test counts the server's calls
 * before it acts, so only its own posts are measured. Host.await polls until the background sync
 * has changed column a68. After that, the tests check the columns a60 and a66 and the Review row's
 * status text and icon, which the answer sets.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.prepareFarmVisit;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.home.SignIn;
import ug.go.agriculture.UGiFTIrriTrack.stubs.Host;
import ug.go.agriculture.UGiFTIrriTrack.stubs.IrriTrackerServer;
import ug.go.agriculture.UGiFTIrriTrack.ugift.EOI.Farmer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkStateCheckerTest {
    /**
     * Both tests count and inspect the server calls made to this path.
     */
    private static final String PATH = "/api/IrriTracker/PrepareFarmVisit";

    private static String a68(SQLiteHandler db, String a22) {
        // ifnull turns a NULL a68 into an empty string, so the equals checks inside Host.await
        // never call a method on null. a22 is appended unquoted and is therefore compared as a
        // number.
        return db.getReadableDatabase().compileStatement("SELECT ifnull(a68, '') FROM farmers WHERE a22 = " + a22).simpleQueryForString();
    }

    /** Opens Review, where the receiver is registered, and lets the system report a network. */
    private static Activity syncFromReview(Main menu) throws Exception {
        Activity review = SignIn.click(menu, R.id.btnReviewFarmVisitPreparations);
        // Sending CONNECTIVITY_ACTION from the Review activity reaches the receiver that Review
        // registered, so no real network change is needed to start a sync.
        review.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return review;
    }

    @Test
    public void syncPostsThePreparationAndStoresTheServersAnswer() throws Exception {
        IrriTrackerServer server = Host.server();
        // The count is taken before anything is prepared, because calls that other tests made may
        // already be recorded.
        int before = server.calls(PATH).size();
        Main menu = MainTest.menu();
        SQLiteHandler db = new SQLiteHandler(menu);
        MainTest.prepare(db, "5102");
        Activity review = syncFromReview(menu);
        // The sync runs in the background, so the test waits until a68 for 5102 turns "1" before
        // it reads the calls.
        Host.await(() -> a68(db, "5102").equals("1"));

        List<IrriTrackerServer.Call> calls = server.calls(PATH);
        assertEquals(before + 1, calls.size());
        IrriTrackerServer.Call call = calls.get(before);
        // The user object sent with the post carries the signed-in officer's email.
        assertEquals("grace.nambozo@mbale.example", call.user.getString("email"));
        // Four fields are joined with "|" so that one assertion checks them all; the expected a61
        // keeps the trailing space that prepare stored.
        assertEquals("Jan 5, 2027|09:30|Meet at the church|0.35 ", call.json.getString("a49") + "|" + call.json.getString("a52")
                + "|" + call.json.getString("a69") + "|" + call.json.getString("a61"));
        // After the answer, a60 holds the visit date and time joined by a space, and a66 holds the
        // server's status text.
        assertEquals("Jan 5, 2027 09:30|Registered", db.getReadableDatabase().compileStatement(
                "SELECT a60 || '|' || a66 FROM farmers WHERE a22 = 5102").simpleQueryForString());
        ListView rows = review.findViewById(R.id.listViewNames);
        // Passing a null convertView builds row 0 fresh, so its text and icon reflect the status
        // stored by the sync.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Preparation For Farm Visit Status: Registered", ((TextView) row.findViewById(R.id.status)).getText().toString());
        assertEquals(R.drawable.success, shadowOf(row.findViewById(R.id.imageViewStatus).getBackground()).getCreatedFromResId());
    }

    @Test
    public void syncMarksOnlyWhatTheServerAccepted() throws Exception {
        IrriTrackerServer server = Host.server();
        int before = server.calls(PATH).size();
        Main menu = MainTest.menu();
        SQLiteHandler db = new SQLiteHandler(menu);
        ContentValues unknown = new ContentValues();
        // Farmer 9999 is added with only a22 and a1 set. The server does not know this farmer, so
        // its preparation is refused.
        unknown.put("a22", "9999");
        unknown.put("a1", "Unknown");
        db.addFarmer(unknown);
        MainTest.prepare(db, "5101");
        db.getWritableDatabase().execSQL("UPDATE farmers SET a37 = 'Yes' WHERE a22 = '5101'"); // land in a protected area
        MainTest.prepare(db, "9999");
        Activity review = syncFromReview(menu);
        // The test waits for both posts and for 5101's a68. The server answered for 5101 even
        // though it declined to register it, so a68 turns "1".
        Host.await(() -> server.calls(PATH).size() == before + 2 && a68(db, "5101").equals("1"));

        // A refused farmer's a68 stays "0", so it is sent again on the next sync.
        assertEquals("the server refuses a farmer it does not know", "0", a68(db, "9999"));
        ListView rows = review.findViewById(R.id.listViewNames);
        // The Review adapter may still hold Farmer objects loaded before the answer arrived, so
        // the test waits until row 0 has an a66.
        Host.await(() -> ((Farmer) rows.getAdapter().getItem(0)).getA66() != null);
        View peter = rows.getAdapter().getView(0, null, rows);
        assertEquals("Preparation For Farm Visit Status: Not Registered: the land is in a wetland or protected area",
                ((TextView) peter.findViewById(R.id.status)).getText().toString());
        // A "Not Registered" status gets the xx icon; a "Registered" status gets the success icon.
        assertEquals(R.drawable.xx, shadowOf(peter.findViewById(R.id.imageViewStatus).getBackground()).getCreatedFromResId());
    }
}
