/*
 * Robolectric tests that drive the impact-assessment module as a user would. Each test signs in,
 * marks farmer 5101 as past the earlier modules, and opens the module menu from the dashboard. It
 * then opens a form from the farmer list, sets its spinners and confirms the save dialog. Results
 * are checked through the latest toast, the activity that follows the form, and the farmer's row
 * read back through SQLiteHandler. The sync test also reads the request recorded by the server
 * object for PATH, after a connectivity broadcast has made the Review screen send the unsynced
 * rows.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.impactassessment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.home.SignIn;
import ug.go.agriculture.UGiFTIrriTrack.stubs.Host;
import ug.go.agriculture.UGiFTIrriTrack.stubs.IrriTrackerServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ImpactAssessmentTest {
    /**
     * Endpoint the Review screen posts assessments to; the sync test counts its recorded calls
     * before and after the broadcast to pick out the new one.
     */
    private static final String PATH = "/api/IrriTracker/PrepareFarmVisit";
    private IrriTrackerServer server;
    /**
     * Module menu opened in setup; every test starts its navigation from here, so setup must have
     * run before openList or openForm.
     */
    private Activity menu;
    private SQLiteHandler db;

    /** Signs in through the real Login, then opens the module from the dashboard. */
    @Before
    public void openModuleFromDashboard() throws Exception {
        server = Host.server();
        ug.go.agriculture.UGiFTIrriTrack.home.Main dashboard = SignIn.grace();
        db = new SQLiteHandler(dashboard);
        // 5101's installation is verified and its farm visit recorded (the modules before this one)
        db.getWritableDatabase().execSQL("UPDATE farmers SET a393 = '1', a124 = '1' WHERE a22 = '5101'");
        menu = SignIn.click(dashboard, R.id.btnImpactAssessment);
        assertTrue(menu instanceof Main);
    }

    /**
     * List here is this package's list activity, not java.util.List; the cast fails at once if the
     * button leads to another screen.
     */
    private List openList() throws Exception {
        return (List) SignIn.click(menu, R.id.btnAssessFarmers);
    }

    /** Opens a row button's form for the only eligible farmer. */
    private Activity openForm(int button) throws Exception {
        List list = openList();
        ListView rows = list.findViewById(R.id.listViewNames);
        // Row 0 is used because the list holds exactly one eligible farmer; the row view is built
        // from the adapter and its button clicked without the ListView laying it out.
        rows.getAdapter().getView(0, null, rows).findViewById(button).performClick();
        return Host.follow(list);
    }

    /**
     * Clicks save, then the positive button of the confirmation dialog; awaiting the form's finish
     * means the save has completed before callers read the toast or the database.
     */
    private static void confirm(Activity form, int saveButton) throws Exception {
        form.findViewById(saveButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.await(form::isFinishing);
    }

    @Test
    public void listShowsOnlyFarmersWhoseInstallationIsVerified() throws Exception {
        List list = openList();
        ListView rows = list.findViewById(R.id.listViewNames);
        // Exactly one row, because only farmer 5101 had its flags set in setup.
        assertEquals(1, rows.getAdapter().getCount());
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("Peter Wamala", ((TextView) first.findViewById(R.id.farmerName)).getText().toString());
        assertEquals("Village: Bumasikye A", ((TextView) first.findViewById(R.id.village)).getText().toString());
    }

    @Test
    public void relevanceEffectivenessEfficiencyIsStoredOnTheFarmersRow() throws Exception {
        Activity form = openForm(R.id.btnREE);
        assertTrue(Host.screen(form).contains("Farmer Name: Peter Wamala\nFarmer Phone: 0772100001"));
        ((Spinner) form.findViewById(R.id.a472)).setSelection(1);
        ((Spinner) form.findViewById(R.id.a473)).setSelection(2);
        ((Spinner) form.findViewById(R.id.a474)).setSelection(1);
        confirm(form, R.id.btnSaveAssessment);

        assertEquals("Saved Relevance, Effectiveness and Efficiency Successfully!", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.follow(form) instanceof Main);
        HashMap<String, String> row = db.getSyncDetails("5101");
        // Spinner position 1 is stored as "Yes" and position 2 as "No", so selections 1, 2, 1 give
        // "Yes No Yes"; a475 is "0" until Review syncs it to "1", and a479, written by the other
        // form, stays null.
        assertEquals("Yes No Yes 0", row.get("a472") + " " + row.get("a473") + " " + row.get("a474") + " " + row.get("a475"));
        assertNull(row.get("a479"));
    }

    @Test
    public void impactAndSustainabilityConfirmsAndReturnsToTheMenuStoringNothing() throws Exception {
        Activity form = openForm(R.id.btnIS);
        assertTrue(Host.screen(form).contains("Village: Bumasikye A"));
        confirm(form, R.id.btnSaveFarmerSurvey);
        assertEquals("Saved LG Staff Survey Successfully!", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.follow(form) instanceof Main);
        // Zero unsynced assessments shows this form wrote nothing to the database, even though it
        // confirmed and showed a toast.
        assertEquals(0, db.getUnsyncedFarmersIA().getCount());
    }

    @Test
    public void womenAndOtherGroupsIsStoredOnTheFarmersRow() throws Exception {
        Activity form = openForm(R.id.btnWomenOther);
        ((Spinner) form.findViewById(R.id.a476)).setSelection(1);
        ((Spinner) form.findViewById(R.id.a477)).setSelection(1);
        ((Spinner) form.findViewById(R.id.a478)).setSelection(2);
        confirm(form, R.id.btnSaveAssessment);

        assertEquals("Saved Women and Other Groups Successfully!", ShadowToast.getTextOfLatestToast());
        HashMap<String, String> row = db.getSyncDetails("5101");
        assertEquals("Yes Yes No 0", row.get("a476") + " " + row.get("a477") + " " + row.get("a478") + " " + row.get("a479"));
        assertNull(row.get("a475"));
    }

    @Test
    public void reviewSyncsTheUnsyncedAssessmentsAndReloads() throws Exception {
        Activity form = openForm(R.id.btnREE);
        ((Spinner) form.findViewById(R.id.a472)).setSelection(1);
        confirm(form, R.id.btnSaveAssessment);
        Review review = (Review) SignIn.click(Host.follow(form), R.id.btnReviewAssessments);
        ListView rows = review.findViewById(R.id.listViewNames);
        // Kept to detect the reload: the test waits for the ListView to hold a different adapter
        // object after the sync.
        Object shownBefore = rows.getAdapter();
        // Calls already recorded for PATH; the request sent by this sync is the one at this index.
        int before = server.calls(PATH).size();

        // The connectivity broadcast is what starts the sync in Review.
        review.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.await(() -> "1".equals(db.getSyncDetails("5101").get("a475")));
        Host.await(() -> rows.getAdapter() != shownBefore);

        IrriTrackerServer.Call call = server.calls(PATH).get(before);
        assertEquals("5101", call.json.getString("a22"));
        assertEquals("Yes", call.json.getString("a472"));
        assertEquals("grace.nambozo@mbale.example", call.user.getString("email"));
        assertNull("the other part was never saved, so it is not marked", db.getSyncDetails("5101").get("a479"));
        // The reloaded list still shows the one assessed farmer after it has synced.
        assertEquals(1, rows.getAdapter().getCount());
    }
}
