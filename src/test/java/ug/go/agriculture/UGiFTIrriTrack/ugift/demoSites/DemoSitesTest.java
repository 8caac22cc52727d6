/*
 * Tests the demo sites module, with site rows put straight into the demo_sites table. The menu's
 * sync posts unsynced sites and stores the id the server returns in a60. The review lists only
 * synced sites and filters them by subcounty and parish. A sync from the review sends the status
 * of an uploaded site whose a70 is "0". Helpers read one column by site name, take the latest call
 * to a path, and render each shown row as name, reference, status and icon resource id.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.demoSites;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.home.SignIn;
import ug.go.agriculture.UGiFTIrriTrack.stubs.Host;
import ug.go.agriculture.UGiFTIrriTrack.stubs.IrriTrackerServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DemoSitesTest {

    /** Puts a demo site in the table (the app has no form that records one). */
    private static void site(Activity screen, int synced, String name, String subcounty, String parish, String a60, String a70) {
        ContentValues values = new ContentValues();
        values.put("synced", synced);
        values.put("a1", name);
        values.put("a2", "Mbale");
        values.put("a3", subcounty);
        values.put("a4", parish);
        values.put("a5", parish + " A");
        // a18 gets a value only so that the sync test can show it is left out of the post.
        values.put("a18", "kept here");
        // a59 gets a value so that the post can be checked to carry it as A59.
        values.put("a59", "last sent");
        values.put("a60", a60);
        // a61 is "Active" only when an a70 is given, so a site with a null a70 shows "Status:
        // null" in the review.
        values.put("a61", a70 == null ? null : "Active");
        values.put("a70", a70);
        new SQLiteHandler(screen).getWritableDatabase().insert(SQLiteHandler.TABLE_DEMO_SITES, null, values);
    }

    private static String column(Activity screen, String column, String name) {
        try (Cursor c = new SQLiteHandler(screen).getReadableDatabase().rawQuery(
                "SELECT " + column + " FROM demo_sites WHERE a1 = ?", new String[]{name})) {
            // Null when no site has that name.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private static IrriTrackerServer.Call last(String path) throws Exception {
        java.util.List<IrriTrackerServer.Call> calls = Host.server().calls(path);
        // Returns the newest call to the path and throws if none has been made, because get(-1) is
        // out of range.
        return calls.get(calls.size() - 1);
    }

    private static java.util.List<String> shown(Activity review) {
        ListView rows = review.findViewById(R.id.listViewNames);
        java.util.List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            names.add(((TextView) row.findViewById(R.id.farmerName)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.farmerRef)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.status)).getText() + " | "
                    + shadowOf(row.findViewById(R.id.imageViewStatus).getBackground()).getCreatedFromResId());
        }
        return names;
    }

    @Test
    public void menuSyncsNewDemoSitesAndStoresTheServersId() throws Exception {
        Activity menu = SignIn.click(SignIn.grace(), R.id.btnDemoSites);
        site(menu, 0, "Namunsi Drip Demo", "Bungokho", "Namunsi", null, null);
        menu.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The site is marked synced only after the server answers, so waiting on that column
        // avoids racing the request.
        Host.await(() -> "1".equals(column(menu, "synced", "Namunsi Drip Demo")));

        IrriTrackerServer.Call call = last("/api/FarmDemonstrationSite/CreateFarmDemoSite");
        // Columns go out under upper-case keys: a1 becomes A1, a59 becomes A59.
        assertEquals("Namunsi Drip Demo", call.fields.get("A1"));
        assertEquals("last sent", call.fields.get("A59"));
        assertFalse("A18 is not sent", call.fields.containsKey("A18"));
        assertEquals("grace.nambozo@mbale.example", call.user.getString("email"));
        int sent = Host.server().calls("/api/FarmDemonstrationSite/CreateFarmDemoSite").size();
        // The expected id is built from the number of create calls so far. After the first call
        // the stored a60 would be DS-MBA-1.
        assertEquals("DS-MBA-" + sent, column(menu, "a60", "Namunsi Drip Demo"));

        menu.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Idling is enough here because no request should be queued; the count must not change.
        assertEquals("a synced site is not sent again", sent, Host.server().calls("/api/FarmDemonstrationSite/CreateFarmDemoSite").size());
    }

    @Test
    public void reviewShowsTheUploadedSitesAndFiltersThemBySubcountyAndParish() throws Exception {
        Activity menu = SignIn.click(SignIn.grace(), R.id.btnDemoSites);
        site(menu, 1, "Bumbobi Sprinkler Demo", "Busiu", "Bumbobi", "DS-MBA-7", "1");
        site(menu, 1, "Namunsi Drip Demo", "Bungokho", "Namunsi", "DS-MBA-8", null);
        // Three sites in all, one of them still unsynced, so it must not appear in the review.
        site(menu, 0, "Not Yet Uploaded", "Bungokho", "Namunsi", null, null);
        Activity review = SignIn.click(menu, R.id.btnReviewUploadedDemoSites);
        // Only the two synced sites are listed. An a70 of "1" shows the success icon and a null
        // a70 the warning icon.
        assertEquals(java.util.Arrays.asList(
                "Bumbobi Sprinkler Demo | Demo Site ID: DS-MBA-7 | Status: Active | " + R.drawable.success,
                "Namunsi Drip Demo | Demo Site ID: DS-MBA-8 | Status: null | " + R.drawable.warning), shown(review));

        Spinner subcounties = review.findViewById(R.id.a11);
        subcounties.setSelection(((ArrayAdapter<String>) subcounties.getAdapter()).getPosition("Bungokho"));
        // Idling lets the subcounty selection take effect before the parish spinner is searched
        // for "Namunsi".
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Spinner parishes = review.findViewById(R.id.a12);
        parishes.setSelection(((ArrayAdapter<String>) parishes.getAdapter()).getPosition("Namunsi"));
        review.findViewById(R.id.btnFilterFarmers).performClick();
        assertEquals(1, shown(review).size());
        // The name is the first part of the " | " joined row.
        assertEquals("Namunsi Drip Demo", shown(review).get(0).split(" \\| ")[0]);
    }

    @Test
    public void reviewSyncsTheStatusOfUploadedSites() throws Exception {
        Activity menu = SignIn.click(SignIn.grace(), R.id.btnDemoSites);
        site(menu, 1, "Bumbobi Sprinkler Demo", "Busiu", "Bumbobi", "DS-MBA-7", "0");
        Activity review = SignIn.click(menu, R.id.btnReviewUploadedDemoSites);
        // With a70 "0" the row starts with the stopwatch icon.
        assertEquals(String.valueOf(R.drawable.stopwatch), shown(review).get(0).split(" \\| ")[3]);

        review.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // a70 turning to "1" marks that the server's status answer has been stored.
        Host.await(() -> "1".equals(column(review, "a70", "Bumbobi Sprinkler Demo")));
        IrriTrackerServer.Call call = last("/api/FarmDemonstrationSite/CreateStatusOfExistingDemoSite");
        // The status post carries the site's server id A60 and its status A61.
        assertEquals("DS-MBA-7", call.fields.get("A60"));
        assertEquals("Active", call.fields.get("A61"));
        assertEquals("grace.nambozo@mbale.example", call.user.getString("email"));
        // The open review reloads after the answer, so the icon turns to success without the
        // screen being reopened.
        Host.await(() -> shown(review).get(0).endsWith(" | " + R.drawable.success));
    }
}
