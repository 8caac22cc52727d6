/*
 * Robolectric tests for the farm-visit preparation menu, its list of eligible farmers and its
 * Review screen, each reached from the signed-in dashboard through SignIn.click and Host.follow.
 * The static helpers menu, shown, prepare and filter are also called by NetworkStateCheckerTest
 * and ReviewTest, so changing their behaviour changes those tests too. The tests rely on the
 * seeded farmers: three eligible ones in the district, and one of them alone in Busiu/Bumbobi.
 * Storing a preparation with prepare moves that farmer from the List screen to the Review screen.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.prepareFarmVisit;

import android.app.Activity;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.home.SignIn;
import ug.go.agriculture.UGiFTIrriTrack.stubs.Host;
import ug.go.agriculture.UGiFTIrriTrack.ugift.EOI.Farmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /** The menu, opened from the dashboard. */
    static Main menu() throws Exception {
        // The cast also asserts that the button opens this package's Main; any other screen fails
        // here with a ClassCastException.
        return (Main) SignIn.click(SignIn.grace(), R.id.btnPrepareFarmVisit);
    }

    /** The names of the farmers a List or Review shows. */
    static List<String> shown(Activity screen) {
        // Both List and Review use the same id for their list, which is why one helper serves both
        // screens.
        ListView list = screen.findViewById(R.id.listViewNames);
        List<String> names = new ArrayList<>();
        // Items are read through the adapter instead of through the laid-out child views, so every
        // item counts even when the test window has not drawn it.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Farmer farmer = (Farmer) list.getAdapter().getItem(i);
            // Fields a1 and a2 are joined with one space, so each expected name in the assertions
            // is the first field, a space, and then the second field.
            names.add(farmer.getA1() + " " + farmer.getA2());
        }
        return names;
    }

    /** Stores a preparation for the farmer as Form would, visit on Jan 5, 2027 at 09:30. */
    static void prepare(SQLiteHandler db, String a22) {
        // The arguments are positional and must follow addPFV's parameter order. The sync tests
        // assert the visit date and time, the comment text and the coordinate "0.35 ", whose
        // trailing space the server receives unchanged.
        db.addPFV(a22, "0.0", "No", "None", "No", "None", "No", "No", "No", "Yes", "", "", "", "No", "Yes", "None", "None",
                "Yes", "Jan 5, 2027", "Yes", "---Select---", "09:30", "Cash", "Yes", "No", "No", "No", "Yes", "Yes",
                "0.35 ", "34.17 ", "Meet at the church", "---Select---", "---Select---", "Yes", "---Select---");
    }

    /** Picks subcounty and parish in the filter and clicks Filter. */
    static void filter(Activity screen, String subcounty, String parish) {
        Spinner subcounties = screen.findViewById(R.id.a11);
        // getPosition looks the value up in the adapter as it stands, so the subcounty must be one
        // that the spinner already lists.
        subcounties.setSelection(((android.widget.ArrayAdapter<String>) subcounties.getAdapter()).getPosition(subcounty));
        // Idling the main looper lets the subcounty selection's listener run before the parish
        // spinner is read, so the parish is looked up in whatever adapter that selection leaves
        // behind.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Spinner parishes = screen.findViewById(R.id.a12);
        parishes.setSelection(((android.widget.ArrayAdapter<String>) parishes.getAdapter()).getPosition(parish));
        // No looper idle follows the click, so callers assert right away and expect the list to
        // change during the click itself.
        screen.findViewById(R.id.btnFilterFarmers).performClick();
    }

    @Test
    public void menuShowsTheUserAndOpensListAndReviewAndGoesBackToTheDashboard() throws Exception {
        Main menu = menu();
        String screen = Host.screen(menu);
        // The assertion stops at the latitude label, so the live coordinate values are never
        // compared.
        assertTrue(screen, screen.contains("Grace Nambozo (Extension Officer)\nMbale District / Bungokho\nLive Location:  Lat: "));

        Activity list = SignIn.click(menu, R.id.btnPrepNewFarmVisit);
        // Opening List finishes the menu, so pressing back on List has to start a new Main, and
        // Host.follow returns that new Main.
        assertTrue(list instanceof ug.go.agriculture.UGiFTIrriTrack.ugift.prepareFarmVisit.List && menu.isFinishing());
        list.onBackPressed();
        menu = (Main) Host.follow(list);
        assertTrue(SignIn.click(menu, R.id.btnReviewFarmVisitPreparations) instanceof Review);
        menu.onBackPressed();
        // Back from the menu leads to the home package's Main, not to the List that was opened
        // before.
        assertTrue(Host.follow(menu) instanceof ug.go.agriculture.UGiFTIrriTrack.home.Main);
    }

    @Test
    public void listShowsTheEligibleFarmersAndFiltersThemBySubcountyAndParish() throws Exception {
        Activity list = SignIn.click(menu(), R.id.btnPrepNewFarmVisit);
        // Field a10 comes already filled with the signed-in officer's district in capitals, before
        // any filter is applied.
        assertEquals("MBALE", ((android.widget.EditText) list.findViewById(R.id.a10)).getText().toString());
        assertEquals(java.util.Arrays.asList("Agnes Nabulo", "Moses Wekesa", "Peter Wamala"), shown(list));

        // After filtering, only the one seeded farmer in this subcounty and parish is left.
        filter(list, "Busiu", "Bumbobi");
        assertEquals(java.util.Arrays.asList("Moses Wekesa"), shown(list));
    }

    @Test
    public void aPreparedFarmerLeavesTheEligibleListAndShowsInTheReview() throws Exception {
        Main menu = menu();
        // Farmer 5103 is the one the previous test found alone in Busiu/Bumbobi, so preparing it
        // first must remove it from the eligible list.
        prepare(new SQLiteHandler(menu), "5103");
        Activity list = SignIn.click(menu, R.id.btnPrepNewFarmVisit);
        assertEquals(java.util.Arrays.asList("Agnes Nabulo", "Peter Wamala"), shown(list));
        filter(list, "Busiu", "Bumbobi");
        // Filtering down to no farmers gives an empty adapter, not an error.
        assertEquals(new ArrayList<String>(), shown(list));

        list.onBackPressed();
        // Host.follow(list) returns the new Main that was started by pressing back, and the Review
        // button is clicked on that menu.
        Activity review = SignIn.click(Host.follow(list), R.id.btnReviewFarmVisitPreparations);
        assertEquals(java.util.Arrays.asList("Moses Wekesa"), shown(review));
    }
}
