/*
 * Robolectric tests of the post-installation module for farmer 5101, whose procurement step is
 * stored before each test. The tests fill in and save the farmer survey and check the farmer's row
 * in the database. They reopen the survey with FormFarmerSurveyUpdate, check what the review list
 * shows for a farm visit, and sync unsynced surveys to the stub server through a connectivity
 * broadcast.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.postInstallation;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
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
public class PostInstallationTest {
    private Activity dashboard;
    private SQLiteHandler db;

    /** Grace signs in; farmer 5101's installation has been verified (procurement step 9). */
    @Before
    public void signInWithAnInstallationVerified() throws Exception {
        dashboard = SignIn.grace();
        db = new SQLiteHandler(dashboard);
        // The lists opened below are expected to show exactly this one farmer; row() fails if they
        // do not.
        db.addProcurementForm8("5101", "2027-02-01 00:00:00", "Yes", "Yes", "", "0.0 ", "0.0 ");
    }

    private Activity open(int menuButton) throws Exception {
        return SignIn.click(SignIn.click(dashboard, R.id.btnPostInstallation), menuButton);
    }

    /**
     * Asserts that the list has exactly one row before building its view, so a farmer who is
     * missing or listed twice fails the test here.
     */
    private static View row(Activity list) {
        ListView names = list.findViewById(R.id.listViewNames);
        assertEquals(1, names.getAdapter().getCount());
        return names.getAdapter().getView(0, null, names);
    }

    private static Activity click(Activity list, int button) throws Exception {
        row(list).findViewById(button).performClick();
        return Host.follow(list);
    }

    /**
     * Selects by the shown text rather than by index; if no entry matches, the selection is left
     * as it was. The looper is then idled so that the selection listeners run, for example to show
     * a431.
     */
    private static void select(Activity form, int id, String value) {
        Spinner spinner = form.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(value)) {
                spinner.setSelection(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses save, confirms the dialog, and runs the posted tasks so the row is written before
     * the test checks it.
     */
    private static void save(Activity form) {
        form.findViewById(R.id.btnSaveFarmerSurvey).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String column(String column) {
        return db.getSyncDetails("5101").get(column);
    }

    private Activity surveyed() throws Exception {
        Activity form = click(open(R.id.btnFarmerSurveyList), R.id.btnFarmerSurvey);
        // Answering "No" to a430 makes the follow-up field a431 visible, and the assert checks
        // this before the field is filled.
        select(form, R.id.a430, "No");
        assertEquals(View.VISIBLE, form.findViewById(R.id.a431).getVisibility());
        ((TextView) form.findViewById(R.id.a431)).setText("The pump leaks");
        select(form, R.id.a432, "No");
        ((TextView) form.findViewById(R.id.a433)).setText("No training yet");
        select(form, R.id.a440, "Yes");
        ((TextView) form.findViewById(R.id.a471)).setText("Harvest doubled");
        save(form);
        return form;
    }

    @Test
    public void farmerSurveyIsSavedOnTheFarmersRow() throws Exception {
        Activity form = surveyed();
        assertEquals("Saved Farmer Survey Successfully!", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.follow(form) instanceof Main);
        assertEquals("No", column("a430"));
        assertEquals("The pump leaks", column("a431"));
        assertEquals("No training yet", column("a433"));
        assertEquals("Yes", column("a440"));
        assertEquals("Harvest doubled", column("a471"));
        // a397 is the survey's sync flag: "0" after saving, and "1" after the review's sync.
        assertEquals("to be synced", "0", column("a397"));
    }

    @Test
    public void surveyUpdateReopensTheSavedAnswersAndReplacesThem() throws Exception {
        surveyed();
        Activity form = click(open(R.id.btnFarmerSurveyList), R.id.btnFarmerSurveyUpdate);
        // Lets the selection listeners run after the update form has restored the spinners, so
        // that a431 is shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No", ((Spinner) form.findViewById(R.id.a430)).getSelectedItem().toString());
        assertEquals(View.VISIBLE, form.findViewById(R.id.a431).getVisibility());
        assertEquals("The pump leaks", ((TextView) form.findViewById(R.id.a431)).getText().toString());
        select(form, R.id.a430, "Yes");
        // Saving again replaces only the changed answer; the other answers saved earlier stay on
        // the row.
        save(form);
        assertEquals("Yes", column("a430"));
        assertEquals("No training yet", column("a433"));
        assertEquals("Harvest doubled", column("a471"));
    }

    @Test
    public void reviewShowsEachVisitedFarmersState() throws Exception {
        ContentValues visit = new ContentValues();
        visit.put("a124", "1");
        visit.put("a112", "0");
        visit.put("a316", "Eligible");
        visit.put("a317", "Farm visit complete");
        // Writes the visit columns straight into the farmers row for a22 5101, so the review has a
        // state to show without going through the farm visit screens.
        db.getWritableDatabase().update("farmers", visit, "a22 = ?", new String[]{"5101"});
        View row = row(open(R.id.btnPostInstallationReview));
        assertEquals("Peter Wamala", ((TextView) row.findViewById(R.id.farmerName)).getText().toString());
        assertEquals("Eligible", ((TextView) row.findViewById(R.id.eligiblityStatus)).getText().toString());
        assertEquals("Farm visit complete", ((TextView) row.findViewById(R.id.completionStatus)).getText().toString());
        // With these values, the first status icon is expected to be success and the third to be
        // warning.
        assertEquals(R.drawable.success, shadowOf(row.findViewById(R.id.imageViewStatus).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.warning, shadowOf(row.findViewById(R.id.imageViewStatus3).getBackground()).getCreatedFromResId());
    }

    @Test
    public void reviewSyncsTheUnsyncedSurveysWithBasicAuth() throws Exception {
        // The stub server is started before the survey is saved, so the sync that follows posts to
        // it.
        IrriTrackerServer server = Host.server();
        surveyed();
        Activity review = open(R.id.btnPostInstallationReview);
        review.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Waits until the sync has set a397 to "1", then checks the last call to the
        // PrepareFarmVisit endpoint. That call must carry the farmer id, the survey answers and
        // the signed-in user.
        Host.await(() -> "1".equals(column("a397")));
        List<IrriTrackerServer.Call> calls = server.calls("/api/IrriTracker/PrepareFarmVisit");
        IrriTrackerServer.Call sent = calls.get(calls.size() - 1);
        assertEquals("5101", sent.fields.get("a22"));
        assertEquals("The pump leaks", sent.fields.get("a431"));
        assertEquals("grace.nambozo@mbale.example", sent.user.getString("email"));
    }
}
