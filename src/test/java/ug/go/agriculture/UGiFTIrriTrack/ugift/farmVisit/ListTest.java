/*
 * Drives the farm-visit screens under Robolectric from a signed-in dashboard. It gives farmers
 * 5101 and 5102 a prepared visit and changes a124 and a179 on 5102 only, then opens the farm-visit
 * menu and its new-visit list. It checks the row count and which buttons each row shows or
 * enables, filters the list with two spinners, and goes back to the menu. count and shown read the
 * list's adapter and a row's views, while rows and spinner picks come from Visits.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.farmVisit;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.home.SignIn;
import ug.go.agriculture.UGiFTIrriTrack.stubs.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ListTest {

    /**
     * Reads the count from the list's adapter, so it reflects whatever the last filter or the
     * prepared visits left in the list.
     */
    private static int count(Activity list) {
        return ((ListView) list.findViewById(R.id.listViewNames)).getAdapter().getCount();
    }

    /**
     * True only for VISIBLE, so INVISIBLE and GONE both count as hidden. A row's to-do and done
     * buttons are told apart by which one of the pair is visible.
     */
    private static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void dashboardMenuListsPreparedFarmersFiltersThemAndGatesEachRowsSubModules() throws Exception {
        Activity dashboard = SignIn.grace();
        Visits.prepared(dashboard, "5101", "5102");
        // This runs before the list is opened, so the adapter builds its rows from the changed
        // data. The two rows then differ in which of their buttons show.
        new SQLiteHandler(dashboard).getWritableDatabase().execSQL("UPDATE farmers SET a124 = '1', a179 = '1' WHERE a22 = '5102'");

        // The click's result is checked to be the farm-visit Main screen before the test goes on.
        Activity menu = SignIn.click(dashboard, R.id.btnFarmVisit);
        assertTrue(menu instanceof Main);
        assertTrue(Host.screen(menu).contains("Grace Nambozo (Extension Officer)\nMbale District / Bungokho"));
        Activity list = SignIn.click(menu, R.id.btnNewFarmVisit);
        assertTrue(list instanceof List);
        assertEquals("only the farmers with a prepared visit", 2, count(list));

        View agnes = Visits.row(list, 0);
        assertEquals("Agnes Nabulo", ((TextView) agnes.findViewById(R.id.farmerName)).getText().toString());
        // The status text joins the a49 date and a52 time that Visits.prepared writes, with " at "
        // between them.
        assertEquals("Date/Time for Visit: Dec 14, 2026 at 10:00", ((TextView) agnes.findViewById(R.id.status)).getText().toString());
        assertTrue("land and site done", shown(agnes, R.id.btnFarmerLandUpdate) && shown(agnes, R.id.btnIrrigationSiteUpdate));
        // For this row the modules after the finished ones are gated: water resource is open,
        // crops is not yet.
        assertTrue(agnes.findViewById(R.id.btnWaterResource).isEnabled());
        assertFalse(agnes.findViewById(R.id.btnCrops).isEnabled());
        View peter = Visits.row(list, 1);
        // For this row the land module is still to do, so the plain land button shows and its
        // update counterpart is hidden.
        assertTrue(shown(peter, R.id.btnFarmerLand) && !shown(peter, R.id.btnFarmerLandUpdate));
        assertFalse("the site waits for the land", peter.findViewById(R.id.btnIrrigationSite).isEnabled());
        assertTrue(shown(peter, R.id.btnUploadPhotos) && !shown(peter, R.id.btnPhotosUploaded));

        // The two picks run in order, and each one runs its listener and idles the main looper, as
        // a user choosing them one after the other would.
        Visits.select(list, R.id.a11, "Bungokho");
        Visits.select(list, R.id.a12, "Namunsi");
        // The list is only filtered on this click, and the count read afterwards drops from 2 to
        // 1.
        list.findViewById(R.id.btnFilterFarmers).performClick();
        assertEquals(1, count(list));
        assertEquals("Agnes Nabulo", ((TextView) Visits.row(list, 0).findViewById(R.id.farmerName)).getText().toString());

        // Host.follow returns the activity started by the back press, expected here to be the
        // farm-visit Main.
        list.onBackPressed();
        assertTrue(Host.follow(list) instanceof Main);
    }
}
