/*
 * Robolectric tests of the Review screen. Each stored preparation shows with an icon chosen from
 * its status, and the subcounty/parish filter narrows the rows. Each row's update button opens
 * FormUpdatePFV, which refuses to save until a date and a time are picked. A save stores the new
 * values and sets a68 back to "0" so that the next sync sends them. The tests reuse MainTest's
 * prepare, shown and filter and FormTest's save and pickDateAndTime.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.prepareFarmVisit;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.home.SignIn;
import ug.go.agriculture.UGiFTIrriTrack.stubs.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

    private static View row(Activity review, int position) {
        ListView rows = review.findViewById(R.id.listViewNames);
        // A null convertView makes the adapter inflate and fill a new row for the given position.
        return rows.getAdapter().getView(position, null, rows);
    }

    private static int icon(View row) {
        // This reads the resource id that the row's background drawable was created from; a row
        // whose background was not created from a resource gives no matching id.
        return shadowOf(row.findViewById(R.id.imageViewStatus).getBackground()).getCreatedFromResId();
    }

    @Test
    public void reviewShowsThePreparedVisitsWithTheirSyncStateAndFiltersThem() throws Exception {
        Main menu = MainTest.menu();
        SQLiteHandler db = new SQLiteHandler(menu);
        // All three eligible farmers are prepared, so Review lists three rows.
        for (String a22 : new String[]{"5101", "5102", "5103"}) {
            MainTest.prepare(db, a22);
        }
        db.updateFarmersPFV("5101", "Jan 5, 2027 09:30", "Registered");
        // Farmer 5102 is refused with an empty date, and 5103 is never updated, so each of the
        // three status cases is present.
        db.updateFarmersPFV("5102", "", "Not Registered: the land is within 100m of a lake");
        Activity review = SignIn.click(menu, R.id.btnReviewFarmVisitPreparations);

        assertEquals(Arrays.asList("Agnes Nabulo", "Moses Wekesa", "Peter Wamala"), MainTest.shown(review));
        // The rows follow name order, not a22: row 0 is 5102 (refused, xx), row 1 is 5103 (no
        // answer yet, stopwatch) and row 2 is 5101 (Registered, success).
        assertEquals(R.drawable.xx, icon(row(review, 0)));
        assertEquals(R.drawable.stopwatch, icon(row(review, 1)));
        View peter = row(review, 2);
        assertEquals(R.drawable.success, icon(peter));
        assertEquals("Preparation For Farm Visit Status: Registered", ((TextView) peter.findViewById(R.id.status)).getText().toString());
        assertEquals("Comments: Meet at the church", ((TextView) peter.findViewById(R.id.comment)).getText().toString());
        assertEquals("Date: Jan 5, 2027", ((TextView) peter.findViewById(R.id.date)).getText().toString());
        assertEquals("Time: 09:30", ((TextView) peter.findViewById(R.id.time)).getText().toString());

        // This subcounty and parish hold only farmer 5102, so one row is left.
        MainTest.filter(review, "Bungokho", "Namunsi");
        assertEquals(Arrays.asList("Agnes Nabulo"), MainTest.shown(review));
    }

    @Test
    public void changingTheVisitsDateAndTimeStoresThemForTheNextSync() throws Exception {
        Main menu = MainTest.menu();
        SQLiteHandler db = new SQLiteHandler(menu);
        MainTest.prepare(db, "5101");
        // The row starts out registered, so the later "0" in a68 shows that the update resets the
        // sync state.
        db.updateFarmersPFV("5101", "Jan 5, 2027 09:30", "Registered");
        Activity review = SignIn.click(menu, R.id.btnReviewFarmVisitPreparations);
        // Farmer 5101 is the only preparation, so its row is at position 0.
        row(review, 0).findViewById(R.id.btnUpdateFarmVisitDate).performClick();
        FormUpdatePFV form = (FormUpdatePFV) Host.follow(review);
        assertTrue(Host.screen(form).startsWith("Farmer Name: Peter Wamala\n"));

        FormTest.save(form);
        String refused = ShadowToast.getTextOfLatestToast();
        // The form is not filled with the stored date and time, so saving it untouched is refused
        // with both fields named, and the form stays open.
        assertTrue(refused, refused.contains("**Date for the farm visit") && refused.contains("**Time for the farm visit"));
        assertFalse(form.isFinishing());

        // The month argument counts from zero as in Calendar, so 1 is stored as the second month;
        // 14 and 5 are stored as "14:05".
        FormTest.pickDateAndTime(form, 2027, 1, 2, 14, 5);
        FormTest.save(form);
        assertEquals("Saved Update to farmer preparation for the farm visit Successfully!", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.follow(form) instanceof Main);
        // try-with-resources closes the cursor even when an assertion fails.
        try (Cursor row = db.getReadableDatabase().rawQuery("SELECT a49, a52, a68 FROM farmers WHERE a22 = '5101'", null)) {
            row.moveToFirst();
            assertEquals(Arrays.asList("Feb 2, 2027", "14:05", "0"), Arrays.asList(row.getString(0), row.getString(1), row.getString(2)));
        }
    }
}
