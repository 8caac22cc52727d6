/*
 * Tests the EOI review screen reached from the dashboard and holds helpers that other modules'
 * tests reuse. rows reads each list row as name, status text and icon name. set writes one farmers
 * column directly. sync fires the connectivity broadcast and waits for a given number of new EOI
 * posts. One test filters the list by subcounty and parish and walks back to the dashboard. The
 * other syncs edited rows and checks both what the server received and what the rows show after
 * the reload.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.EOI;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.home.SignIn;
import ug.go.agriculture.UGiFTIrriTrack.stubs.Host;
import ug.go.agriculture.UGiFTIrriTrack.stubs.IrriTrackerServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReviewTest {
    /**
     * Path of the EOI post; server.calls(EOI) lists every request the server has received on it,
     * in arrival order.
     */
    public static final String EOI = "/api/IrriTracker/SaveExpressionofInterest";

    /** Each row of a farmer list as "name | EOI status | icon". */
    public static List<String> rows(Activity screen) {
        ListView list = screen.findViewById(R.id.listViewNames);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row each time, so the text read
            // never comes from a recycled view.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.farmerName)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.status)).getText() + " | " + icon(row, R.id.imageViewStatus));
        }
        return rows;
    }

    /** The name of the drawable an ImageView shows as its background. */
    public static String icon(View parent, int image) {
        // Robolectric's shadow records which resource id the background drawable was created from.
        // That id is turned into its entry name, such as "stopwatch", "success" or "xx".
        int id = shadowOf(parent.findViewById(image).getBackground()).getCreatedFromResId();
        return parent.getResources().getResourceEntryName(id);
    }

    /** Sets a column of a farmer's row, as another module's form or the server would have. */
    public static void set(Activity screen, String a22, String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        // The update is keyed on a22, so an a22 that matches no row changes nothing. A null value
        // clears the column.
        new SQLiteHandler(screen).getWritableDatabase().update("farmers", values, "a22 = ?", new String[]{a22});
    }

    /** Has the system announce connectivity, which runs the registered sync, and waits for the server's answers. */
    public static void sync(Activity screen, IrriTrackerServer server, int expected) throws InterruptedException {
        // Counting first lets callers pass only the number of new posts they expect, whatever
        // earlier syncs already sent.
        int before = server.calls(EOI).size();
        screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Both conditions are needed: the post count can be reached before the reload has replaced
        // the pending stopwatch icons with the answered ones.
        Host.await(() -> server.calls(EOI).size() == before + expected && !rows(screen).toString().contains("stopwatch"));
    }

    @Test
    public void reviewFromTheMenuListsTheFarmersWithTheirEoiStateAndFiltersThem() throws Exception {
        Main menu = (Main) SignIn.click(SignIn.grace(), R.id.btnEOI);
        Review review = (Review) SignIn.click(menu, R.id.btnReviewEOI);
        // Opening the review finishes the module menu, so pressing back must start the menu anew,
        // as Host.follow(review) does below.
        assertTrue(menu.isFinishing());
        assertEquals(Arrays.asList("Agnes Nabulo | EOI Status: Approved | stopwatch", "Moses Wekesa | EOI Status: Approved | stopwatch",
                "Peter Wamala | EOI Status: Approved | stopwatch"), rows(review));

        Spinner subcounty = review.findViewById(R.id.a11);
        subcounty.setSelection(((ArrayAdapter<String>) subcounty.getAdapter()).getPosition("Busiu"));
        // Idling the main looper lets the subcounty selection take effect before the parish
        // spinner is searched for "Bumbobi".
        shadowOf(Looper.getMainLooper()).idle();
        Spinner parish = review.findViewById(R.id.a12);
        parish.setSelection(((ArrayAdapter<String>) parish.getAdapter()).getPosition("Bumbobi"));
        review.findViewById(R.id.btnFilterFarmers).performClick();
        // Only the one farmer registered in Busiu / Bumbobi remains after the filter.
        assertEquals(Arrays.asList("Moses Wekesa | EOI Status: Approved | stopwatch"), rows(review));

        review.onBackPressed();
        menu = (Main) Host.follow(review);
        menu.onBackPressed();
        // Back from the EOI menu leads to the dashboard, the home package's Main, not to this
        // package's Main.
        assertTrue(Host.follow(menu) instanceof ug.go.agriculture.UGiFTIrriTrack.home.Main);
    }

    @Test
    public void syncPostsTheUnsyncedEoisWithTheUsersAuthStoresTheAnsweredStatusAndReloads() throws Exception {
        IrriTrackerServer server = Host.server();
        Review review = (Review) SignIn.click(SignIn.click(SignIn.grace(), R.id.btnEOI), R.id.btnReviewEOI);
        set(review, "5101", "a30", "Not Registered");
        set(review, "5102", "a30", null);
        // The count is taken after the edits, so the three expected posts cover all of the
        // district's farmers, including the one whose a30 was cleared.
        int before = server.calls(EOI).size();

        sync(review, server, 3);
        // After the reload each row shows the status the server answered, and its icon follows
        // that status: success for Registered or Approved, xx for Not Registered.
        assertEquals(Arrays.asList("Agnes Nabulo | EOI Status: Registered | success", "Moses Wekesa | EOI Status: Approved | success",
                "Peter Wamala | EOI Status: Not Registered | xx"), rows(review));
        // The three posts can arrive in any order, so the one for farmer 5101 is found by its a22
        // field.
        IrriTrackerServer.Call peter = server.calls(EOI).subList(before, before + 3).stream()
                .filter(call -> "5101".equals(call.fields.get("a22"))).findFirst().get();
        // Each post carries the signed-in user's details beside the farmer's own columns, here the
        // first name a1, phone a7 and village a13.
        assertEquals("grace.nambozo@mbale.example", peter.user.getString("email"));
        assertEquals("Peter 0772100001 Bumasikye A", peter.fields.get("a1") + " " + peter.fields.get("a7") + " " + peter.fields.get("a13"));

        // synced EOIs are not sent again
        review.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // There is nothing to wait for, because no post should come; the short sleep gives a
        // request time to reach the server if one were sent.
        Thread.sleep(300);
        assertEquals(before + 3, server.calls(EOI).size());
    }
}
