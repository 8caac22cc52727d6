/*
 * Robolectric tests drive the procurement screens end to end against one farmer, 5101. Setup signs
 * in through SignIn and writes farm-visit answers straight onto that farmer's row of the farmers
 * table. Each test opens the procurement list from the dashboard, opens a form from the row's
 * buttons, fills it through the helpers and confirms the save dialog. Outcomes are read back
 * through SQLiteHandler.getSyncDetails, toasts and button states, and for upload and sync through
 * the calls the stub IrriTrackerServer records. Because row asserts a single list entry, setup
 * that makes a second farmer eligible breaks every test.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.procurement;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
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

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.home.SignIn;
import ug.go.agriculture.UGiFTIrriTrack.stubs.Host;
import ug.go.agriculture.UGiFTIrriTrack.ugift.postInstallation.FormLGSurvey;
import ug.go.agriculture.UGiFTIrriTrack.stubs.IrriTrackerServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProcurementTest {
    /**
     * Stub server obtained from Host; later tests read back the multipart and form calls it
     * recorded.
     */
    private IrriTrackerServer server;
    private Activity dashboard;
    /**
     * Opened on the dashboard's context, so the tests inspect and change the same database the
     * screens read.
     */
    private SQLiteHandler db;

    /** Signs Grace in through the real Login; farmer 5101's farm visit chose a solar pump (what procurement buys). */
    @Before
    public void signInWithAFarmVisitDone() throws Exception {
        // Fetched before signing in, so the calls recorded during sign-in and the tests go to this
        // same stub.
        server = Host.server();
        dashboard = SignIn.grace();
        db = new SQLiteHandler(dashboard);
        // The answers are given as column, value pairs; the pump type a244 and tank a246 written
        // here feed the cost calculation tested later.
        farmVisit("a243", "Surface pump", "a244", "Solar", "a245", "Drip", "a246", "5,000L", "a147", "120", "a151", "Below",
                "a152", "5", "a155", "Below", "a156", "3", "a185", "", "a186", "2");
    }

    /**
     * Takes alternating column names and values; an odd count throws
     * ArrayIndexOutOfBoundsException on the last name. Tests call it again mid-test to change
     * single answers, such as the power source, before reopening a form.
     */
    private void farmVisit(String... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put(columnsAndValues[i], columnsAndValues[i + 1]);
        }
        // Only the row whose a22 is 5101 changes; if that row were absent the update would affect
        // nothing and raise no error.
        db.getWritableDatabase().update("farmers", values, "a22 = ?", new String[]{"5101"});
    }

    private Activity openList() throws Exception {
        // The inner click opens the procurement menu and the outer one its list, each returning
        // the activity the click started.
        return SignIn.click(SignIn.click(dashboard, R.id.btnProcurement), R.id.btnProcurementList);
    }

    /** The list's first row (farmer 5101, the only one whose farm visit chose a system). */
    private static View row(Activity list) {
        ListView names = list.findViewById(R.id.listViewNames);
        // Fails fast if filtering or setup leaves anything but exactly one farmer listed.
        assertEquals(1, names.getAdapter().getCount());
        // A null convertView makes the adapter build a fresh view, which is why tests call row
        // again after changing the database instead of reusing an old view.
        return names.getAdapter().getView(0, null, names);
    }

    private static Activity open(Activity list, int button) throws Exception {
        // The click starts another activity; Host.follow hands back that started activity so the
        // caller can fill it.
        row(list).findViewById(button).performClick();
        return Host.follow(list);
    }

    private static void text(Activity form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    /**
     * Picks the entry whose text matches; if several match, the last one wins.
     */
    private static void select(Activity form, int id, String value) {
        Spinner spinner = form.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(value)) {
                spinner.setSelection(i);
            }
        }
        // Idling the main looper lets the spinner's selection listener run, which the forms use to
        // show or hide fields before the next step.
        shadowOf(Looper.getMainLooper()).idle();
        // Also catches a value that is not among the spinner's entries, since the selection would
        // then stay unchanged.
        assertEquals(value, spinner.getSelectedItem().toString());
    }

    /** Clicks save and answers Yes. */
    private static void save(Activity form, int button) {
        form.findViewById(button).performClick();
        // Answers the confirmation dialog that the save button shows; the save only happens once
        // Yes is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted work, such as the toast and the next activity start, so assertions see
        // the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String column(String column) {
        // Returns null both when the column has no value and when it was never written.
        return db.getSyncDetails("5101").get(column);
    }

    @Test
    public void listShowsTheEligibleFarmerAndGatesDTPCApprovalOnTheSignOff() throws Exception {
        Activity list = openList();
        View row = row(list);
        assertEquals("Peter Wamala", ((TextView) row.findViewById(R.id.farmerName)).getText().toString());
        assertEquals("Unique ID :  UGIFT-MBL-5101", ((TextView) row.findViewById(R.id.farmerRef)).getText().toString());
        // The DTPC approval button stays disabled until a sign-off exists for the farmer.
        assertFalse("no DTPC approval before the sign-off", row.findViewById(R.id.btnForm2).isEnabled());
        assertEquals(View.VISIBLE, row.findViewById(R.id.btnForm1).getVisibility());

        // Writes the sign-off straight into the database, bypassing the form, to check that the
        // row reacts to stored state alone.
        db.addFVSignOff("5101", "Yes", "Yes", "", "", "0.0 ", "0.0 ", "Yes", "2026-12-01 00:00:00", "R-1");
        row = row(list);
        // Once signed off, the first form is offered only as an update and the DTPC approval
        // opens.
        assertTrue(row.findViewById(R.id.btnForm2).isEnabled());
        assertEquals(View.GONE, row.findViewById(R.id.btnForm1).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.btnForm1Update).getVisibility());

        // the filter keeps the farmer of the chosen subcounty and parish
        select(list, R.id.a11, "Bungokho");
        // Parish choices depend on the subcounty, so the subcounty is selected first and the
        // looper is idled between the two selections.
        select(list, R.id.a12, "Bumasikye");
        list.findViewById(R.id.btnFilterFarmers).performClick();
        assertEquals("Peter Wamala", ((TextView) row(list).findViewById(R.id.farmerName)).getText().toString());
    }

    @Test
    public void stepsOneToEightSaveOnTheFarmersRowAndSavingAgainReplaces() throws Exception {
        Activity list = openList();
        // The first form is the sign-off; it needs the two assessment questions, the first
        // co-payment answer, receipt number and date before it saves.
        Activity form = open(list, R.id.btnForm1);
        select(form, R.id.a260, "Yes");
        select(form, R.id.a261, "Yes");
        select(form, R.id.a482, "Yes");
        text(form, R.id.a484, "R-1001");
        text(form, R.id.a49, "2026-12-01 00:00:00");
        save(form, R.id.buttonSignOff);
        assertEquals("Saved Application Successfully!", ShadowToast.getTextOfLatestToast());
        // Saving returns to the procurement Main screen of this package.
        assertTrue(Host.follow(form) instanceof Main);

        // Each form reuses the same save button id except the first, so save is given
        // btnDTPCApproval for forms two to nine.
        form = open(list, R.id.btnForm2);
        text(form, R.id.a49, "2026-12-03 00:00:00");
        select(form, R.id.a325, "Approved");
        save(form, R.id.btnDTPCApproval);

        form = open(list, R.id.btnForm3);
        text(form, R.id.a49, "2026-12-04 00:00:00");
        text(form, R.id.a50, "2026-12-18 00:00:00");
        save(form, R.id.btnDTPCApproval);

        form = open(list, R.id.btnForm4);
        select(form, R.id.a341, "Masaba Pumps and Pipes Ltd");
        text(form, R.id.a342, "John Mafabi");
        text(form, R.id.a343, "0772000111");
        text(form, R.id.a344, "sales@masaba.example");
        text(form, R.id.a345, "12000000");
        text(form, R.id.a346, "2000000");
        text(form, R.id.a403, "2026-12-20 00:00:00");
        save(form, R.id.btnDTPCApproval);

        form = open(list, R.id.btnForm5);
        select(form, R.id.a354, "Yes");
        select(form, R.id.a355, "Yes");
        save(form, R.id.btnDTPCApproval);

        form = open(list, R.id.btnForm6);
        text(form, R.id.a364, "2026-12-22 00:00:00");
        text(form, R.id.a365, "2000000");
        text(form, R.id.a366, "R-2002");
        save(form, R.id.btnDTPCApproval);

        form = open(list, R.id.btnForm7);
        text(form, R.id.a374, "2026-12-23 00:00:00");
        save(form, R.id.btnDTPCApproval);

        form = open(list, R.id.btnForm8);
        text(form, R.id.a381, "2026-12-24 00:00:00");
        text(form, R.id.a382, "2027-01-24 00:00:00");
        save(form, R.id.btnDTPCApproval);
        assertEquals("Saved Contract between District and irrigation equipment supplier application Successfully!",
                ShadowToast.getTextOfLatestToast());

        HashMap<String, String> row = db.getSyncDetails("5101");
        // Each of the eight forms sets its own column on the farmer's row to 1 once saved; the
        // message names the column that failed.
        for (String step : new String[]{"a247", "a326", "a335", "a348", "a358", "a368", "a375", "a384"}) {
            assertEquals(step, "1", row.get(step));
        }
        assertEquals("R-1001", row.get("a484"));
        assertEquals("Approved", row.get("a325"));
        assertEquals("2026-12-18 00:00:00", row.get("a330"));
        assertEquals("Masaba Pumps and Pipes Ltd", row.get("a341"));
        assertEquals("Yes", row.get("a355"));
        assertEquals("Yes", row.get("a367"));
        assertEquals("2027-01-24 00:00:00", row.get("a382"));
        // A fresh save leaves the row marked as not yet sent, which the review screen later picks
        // up.
        assertEquals("to be synced", "0", row.get("a398"));

        View saved = row(list);
        assertEquals(View.VISIBLE, saved.findViewById(R.id.btnForm8Update).getVisibility());
        // The update form writes over the values already on the row rather than adding a new
        // record; its date field lands in a324.
        form = open(list, R.id.btnForm2Update);
        text(form, R.id.a49, "2026-12-05 00:00:00");
        select(form, R.id.a325, "Deferred");
        save(form, R.id.btnDTPCApproval);
        assertEquals("Deferred", column("a325"));
        assertEquals("2026-12-05 00:00:00", column("a324"));
    }

    @Test
    public void signOffListsWhatIsMissingAndHidesSaveWhenTheFirstCopaymentIsNotPaid() throws Exception {
        Activity form = open(openList(), R.id.btnForm1);
        select(form, R.id.a482, "Yes");
        save(form, R.id.buttonSignOff);
        // The toast lists every unmet requirement at once, even ones filled later in the test.
        assertEquals("Please enter the required details correctly: \n **This assessment has been completed truthfully \n "
                + "**Enter the first co-payment receipt no. truthfully \n **Enter the date of the first co-payment truthfully.\n "
                + "**Money has not been requested or accepted from the farmer \n ", ShadowToast.getTextOfLatestToast());
        assertEquals(null, column("a247"));
        text(form, R.id.a484, "R-1001");
        text(form, R.id.a49, "2026-12-01 00:00:00");
        save(form, R.id.buttonSignOff);
        // Receipt number and date alone are not enough; without the two assessment answers the row
        // stays unsaved.
        assertEquals("the two questions still unanswered", null, column("a247"));

        select(form, R.id.a482, "No");
        // Answering No to the first co-payment question hides the sign-off button, and answering
        // Yes shows it again.
        assertEquals(View.GONE, form.findViewById(R.id.buttonSignOff).getVisibility());
        select(form, R.id.a482, "Yes");
        assertEquals(View.VISIBLE, form.findViewById(R.id.buttonSignOff).getVisibility());
    }

    @Test
    public void bestEvaluatedBidderOffersTheDistrictsSuppliersAndComputesTheSecondCopayment() throws Exception {
        Activity list = openList();
        Activity form = open(list, R.id.btnForm4);
        Spinner suppliers = form.findViewById(R.id.a341);
        // The supplier spinner holds the two suppliers registered for the district, with no
        // placeholder entry.
        assertEquals(2, suppliers.getCount());
        assertEquals("Elgon Irrigation Services Ltd", suppliers.getItemAtPosition(0));

        // solar: the grant is 75% of the tender, at most 18,000,000
        text(form, R.id.a345, "30000000");
        form.findViewById(R.id.buttonApproxCosts).performClick();
        // Worked case: 75% of 30,000,000 is 22,500,000, capped at 18,000,000, leaving a 12,000,000
        // co-payment; minus the 1,000,000 first co-payment gives 11,000,000.
        assertEquals("Total Copayment:  12,000,000 \n Less First Copayment: 1,000,000  \n Equals Second Copayment: 11,000,000",
                ((TextView) form.findViewById(R.id.a346x)).getText().toString());
        text(form, R.id.a345, "8000000");
        form.findViewById(R.id.buttonApproxCosts).performClick();
        // With 8,000,000: the grant is 6,000,000, the co-payment 2,000,000, and the second
        // co-payment 1,000,000.
        assertEquals("1,000,000", ((TextView) form.findViewById(R.id.a346)).getText().toString());

        // petrol or diesel: 25%, at most 5,000,000
        farmVisit("a244", "Petrol");
        // The list is reopened so the new form reads the changed power source from the database.
        list = openList();
        form = open(list, R.id.btnForm4);
        text(form, R.id.a345, "10000000");
        form.findViewById(R.id.buttonApproxCosts).performClick();
        // 25% of 10,000,000 is a 2,500,000 grant; 7,500,000 minus 1,000,000 is 6,500,000.
        assertEquals("6,500,000", ((TextView) form.findViewById(R.id.a346)).getText().toString());
        text(form, R.id.a345, "40000000");
        form.findViewById(R.id.buttonApproxCosts).performClick();
        // 25% of 40,000,000 is 10,000,000, capped at 5,000,000; 35,000,000 minus 1,000,000 is
        // 34,000,000.
        assertEquals("34,000,000", ((TextView) form.findViewById(R.id.a346)).getText().toString());

        // without the farm visit's tank size there is nothing to compute from
        farmVisit("a246", "---Select Tank---");
        form = open(openList(), R.id.btnForm4);
        text(form, R.id.a345, "10000000");
        form.findViewById(R.id.buttonApproxCosts).performClick();
        assertEquals("Please update all the required fields in the farm visit to calculate the approximate costs for the farmer.",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void installationVerificationIsStepNine() throws Exception {
        Activity list = openList();
        Activity form = open(list, R.id.btnForm9);
        text(form, R.id.a385, "2027-02-01 00:00:00");
        select(form, R.id.a386, "Yes");
        select(form, R.id.a387, "Yes");
        save(form, R.id.btnDTPCApproval);
        assertEquals("Saved Installation Verification application Successfully!", ShadowToast.getTextOfLatestToast());
        // Form nine sets its own completion column, separate from the eight checked in the earlier
        // test, and the row then offers its update button.
        assertEquals("1", column("a393"));
        assertEquals("Yes", column("a387"));
        assertEquals(View.VISIBLE, row(list).findViewById(R.id.btnForm9Update).getVisibility());
    }

    @Test
    public void lgStaffSurveyAndItsUpdateFromTheList() throws Exception {
        Activity form = open(openList(), R.id.btnLGSurvey);
        select(form, R.id.a417, "Yes");
        select(form, R.id.a418, "Bungokho");
        select(form, R.id.a419, "Namunsi");
        select(form, R.id.a420, "Namunsi B");
        select(form, R.id.a413, "No");
        // the date picker btn3 opens, attached without its dialog (the host's CalendarView refuses its minimum date)
        FormLGSurvey.DatePickerFragment3 picker = new FormLGSurvey.DatePickerFragment3();
        // commitNow attaches the fragment synchronously, so onDateSet can reach the hosting form
        // right away.
        form.getFragmentManager().beginTransaction().add(android.R.id.content, picker).commitNow();
        // Months are zero based, so month 0 with day 15 is stored as Jan 15, 2027.
        picker.onDateSet(null, 2027, 0, 15);
        save(form, R.id.btnSaveLGStaffSurvey);
        assertEquals("Saved Installation Successfully!", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.follow(form) instanceof Main);
        assertEquals("1", column("a424"));
        assertEquals("Namunsi B", column("a420"));
        assertEquals("the handover date picked beside a89", "Jan 15, 2027", column("a427"));

        // The heads are rewritten as the range strings the farm visit stores; the expected static
        // head of 10.0m and suction head of 5.0m are the upper ends of these ranges.
        farmVisit("a152", "5 - 10", "a156", "2 - 5"); // the heads as the farm visit stores them
        Activity list = openList();
        // After a survey is saved the row hides the new-survey button and offers only the update.
        assertEquals(View.GONE, row(list).findViewById(R.id.btnLGSurvey).getVisibility());
        form = open(list, R.id.btnLGSurveyUpdate);
        select(form, R.id.a243, "Surface pump");
        select(form, R.id.a244, "Diesel");
        select(form, R.id.a245, "Hosepipe");
        select(form, R.id.a246, "10,000L");
        form.findViewById(R.id.buttonApproxCosts).performClick();
        assertTrue(((TextView) form.findViewById(R.id.hd)).getText().toString().contains("Static Head (Hs): 10.0m \n Sunction Head (Hp):  5.0m"));
        save(form, R.id.btnCropsIrrigationSystem);
        assertEquals("Saved Crops and Irrigation System application Successfully!", ShadowToast.getTextOfLatestToast());
        // This update saves through the post-installation flow, so it returns to that package's
        // Main, not to procurement's.
        assertTrue(Host.follow(form) instanceof ug.go.agriculture.UGiFTIrriTrack.ugift.postInstallation.Main);
        assertEquals("Diesel", column("a244"));
        assertEquals("10,000L", column("a246"));
    }

    @Test
    public void lgStaffSurveyOfASystemNotAtTheFarmersSiteAsksForTheFollowUpDate() throws Exception {
        Activity form = open(openList(), R.id.btnLGSurvey);
        select(form, R.id.a417, "No");
        // Answering No to a417 hides the site location fields and shows the follow-up date a421.
        assertEquals(View.GONE, form.findViewById(R.id.a419).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.a421).getVisibility());
        text(form, R.id.a421, "Mar 1, 2027");
        select(form, R.id.a404, "No");
        // A No for a404 reveals the reason field a603, whose text the save stores in column a428.
        assertEquals(View.VISIBLE, form.findViewById(R.id.a603).getVisibility());
        text(form, R.id.a603, "Awaiting the pump");
        save(form, R.id.btnSaveLGStaffSurvey);
        assertEquals("Saved Installation Successfully!", ShadowToast.getTextOfLatestToast());
        assertEquals("No", column("a417"));
        assertEquals("Mar 1, 2027", column("a421"));
        assertEquals("Awaiting the pump", column("a428"));
    }

    @Test
    public void photoIsUploadedAndRecordedInTheFarmersImageColumns() throws Exception {
        Activity form = open(openList(), R.id.btnProcUploadPhotos);
        File photo = File.createTempFile("installation", ".jpg");
        // Four bytes are enough to check that the exact file content reaches the server.
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        form.findViewById(R.id.user_profile_photo).performClick();
        // Robolectric records the picker intent instead of starting it; feeding back RESULT_OK
        // with the file's Uri stands in for the user's choice.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        form.findViewById(R.id.upload_file_progress).performClick();
        // The upload runs off the main thread; the test polls until the row's upload flag turns 1.
        Host.await(() -> "1".equals(column("a401")));

        // The photo's file name is recorded in the farmer's image column a216.
        assertEquals(photo.getName(), column("a216"));
        IrriTrackerServer.Call upload = last(server.calls("/api/IrriTracker/UploadFarmerApplicationImage"));
        assertEquals("5101", upload.fields.get("id"));
        assertEquals("Peter Wamala", upload.fields.get("name"));
        assertEquals(photo.getName(), upload.fileName);
        assertEquals(4, upload.file.length);
    }

    /**
     * Throws IndexOutOfBoundsException when the server recorded no call at that path.
     */
    private static IrriTrackerServer.Call last(java.util.List<IrriTrackerServer.Call> calls) {
        return calls.get(calls.size() - 1);
    }

    @Test
    public void reviewSyncsTheProcurementAndShowsWhatTheServerMadeOfIt() throws Exception {
        db.addFVSignOff("5101", "Yes", "Yes", "", "", "0.0 ", "0.0 ", "Yes", "2026-12-01 00:00:00", "R-1");
        // With the sign-off and the first procurement form stored directly, the row holds two
        // completed steps.
        db.addProcurementForm1("5101", "2026-12-03 00:00:00", "Approved", "0.0 ", "0.0 ");
        Activity review = SignIn.click(SignIn.click(dashboard, R.id.btnProcurement), R.id.btnProcurementReview);
        // The connectivity broadcast is what the review screen answers by sending unsynced rows;
        // the test awaits the row's sync flag.
        review.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.await(() -> "1".equals(column("a398")));

        IrriTrackerServer.Call sent = last(server.calls("/api/IrriTracker/UpdateProcurementModule"));
        // The sent body carries the farmer id as a22 along with the sign-off's receipt a484 and
        // the approval a325.
        assertEquals("5101", sent.fields.get("a22"));
        assertEquals("Approved", sent.fields.get("a325"));
        assertEquals("R-1", sent.fields.get("a484"));
        // The server's reply is stored on the row as text in column a399.
        assertEquals("Eligible: approved by the DTPC", column("a399"));
        ListView names = review.findViewById(R.id.listViewNames);
        // The list is refreshed asynchronously after sync, so the test polls until it shows 2 of
        // 10 steps done.
        Host.await(() -> names.getAdapter().getCount() == 1 && "Completed 2 of 10 procurement steps".equals(
                ((TextView) names.getAdapter().getView(0, null, names).findViewById(R.id.completionStatus)).getText().toString()));
    }
}
