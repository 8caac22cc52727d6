/*
 * Tests the search-my-farmers screen reached from the dashboard after sign-in. search types a name
 * into the search field, clicks search and returns the form so its result list can be read with
 * rows. The first test checks which of the user's farmers match a name and that back leads to
 * Main. The second test first writes progress values for farmer 5103 with set. It then opens that
 * farmer's profile from a search result and checks the profile's texts and status icons, then goes
 * back to the search.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.searchMyFarmers;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.home.SignIn;
import ug.go.agriculture.UGiFTIrriTrack.stubs.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ug.go.agriculture.UGiFTIrriTrack.ugift.EOI.ReviewTest.icon;
import static ug.go.agriculture.UGiFTIrriTrack.ugift.EOI.ReviewTest.rows;
import static ug.go.agriculture.UGiFTIrriTrack.ugift.EOI.ReviewTest.set;

@RunWith(RobolectricTestRunner.class)
public class searchFormTest {

    /**
     * Returning the form lets a search feed rows or findViewById directly.
     */
    private static searchForm search(searchForm form, String name) {
        ((EditText) form.findViewById(R.id.searchName)).setText(name);
        form.findViewById(R.id.btnSearch).performClick();
        return form;
    }

    @Test
    public void searchFromTheDashboardListsTheUsersFarmersWhoseNameMatches() throws Exception {
        searchForm form = (searchForm) SignIn.click(SignIn.grace(), R.id.btnSearchMyFarmers);
        // The "es" search matches Agnes and Moses, so a match can fall anywhere in the name.
        assertEquals(Arrays.asList("Agnes Nabulo | EOI Status: Approved | stopwatch", "Moses Wekesa | EOI Status: Approved | stopwatch"),
                rows(search(form, "es")));
        // A lower-case query still finds "Peter Wamala", so matching ignores case.
        assertEquals(Collections.singletonList("Peter Wamala | EOI Status: Approved | stopwatch"), rows(search(form, "peter wam")));
        assertEquals("the Kasese farmer is not the user's", Collections.emptyList(), rows(search(form, "Esther")));
        form.onBackPressed();
        assertTrue(Host.follow(form) instanceof ug.go.agriculture.UGiFTIrriTrack.home.Main);
    }

    @Test
    public void aMatchOpensTheFarmersProgressThroughTheModulesAndBackReturnsToTheSearch() throws Exception {
        searchForm form = (searchForm) SignIn.click(SignIn.grace(), R.id.btnSearchMyFarmers);
        // Each pair is a column name and the value stored for it on farmer 5103's record. Only the
        // text values among them appear in the profile text checked below.
        String[][] progress = {{"a29", "2026-01-12"}, {"a30", "Registered"}, {"synced", "1"}, {"a49", "Feb 3, 2026"},
                {"a66", "Not eligible: no water source"}, {"a68", "1"}, {"a124", "1"}, {"a179", "1"}, {"a316", "Eligible"},
                {"a215", "1"}, {"a247", "1"}, {"a326", "0"}, {"a399", "Eligible"}, {"a400", "In progress"}};
        for (String[] column : progress) {
            set(form, "5103", column[0], column[1]);
        }
        ListView list = search(form, "Moses").findViewById(R.id.listViewNames);
        // Building the first row through the adapter gives its profile button a real view to
        // click, without layout.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btnViewFarmerProfile).performClick();
        FarmerView view = (FarmerView) Host.follow(form);

        String screen = Host.screen(view);
        // The record's text values follow the farmer details in the order a29, a30, a49, a66,
        // a316, a399, a400. A missing marital value shows as "null".
        assertTrue(screen, screen.startsWith("Farmer Name: Moses Wekesa\nFarmer Phone: 0772100005\nGender : Male\nMarried :null\n"
                + "Wife Name: Ruth Wekesa\nWife Phone: 0772100006\nSubcounty: Busiu\nParish: Bumbobi\nVillage: Bumbobi Central\n"
                + "Farmer Unique ID : UGIFT-MBL-5103\n2026-01-12\nRegistered\nFeb 3, 2026\nNot eligible: no water source\nEligible\n"
                + "Eligible\nIn progress\n"));
        View root = view.getWindow().getDecorView();
        // The nine icon states are read in a fixed order and joined with spaces, so one string
        // covers every sync and module icon.
        assertEquals("success xx success success warning success warning success warning",
                String.join(" ", icon(root, R.id.eoi_sync_status), icon(root, R.id.pfv_sync_status), icon(root, R.id.fv_image_farmer_land),
                        icon(root, R.id.fv_image_irrg_site), icon(root, R.id.fv_image_water_supply), icon(root, R.id.fv_image_farmer),
                        icon(root, R.id.fv_image_sync_status), icon(root, R.id.proc_image_signoff), icon(root, R.id.proc_image_dtpc)));

        // Back from the profile must start searchForm again rather than Main.
        view.onBackPressed();
        assertTrue(Host.follow(view) instanceof searchForm);
    }
}
