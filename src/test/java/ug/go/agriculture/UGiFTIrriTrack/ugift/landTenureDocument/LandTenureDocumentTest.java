/*
 * Robolectric tests that drive the land tenure document module from the signed-in dashboard
 * against the stub server. Each test records a document on farmer 5102's form, or tries to, then
 * checks what was written to that farmer's row through SQLiteHandler. The review screen is checked
 * for what its list shows, for the photo upload it leads to, and for the sync that a connectivity
 * broadcast starts. The helpers share the dashboard, menu and database handle that the @Before
 * method sets up, so they must only be called after it has run.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.landTenureDocument;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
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
import ug.go.agriculture.UGiFTIrriTrack.stubs.IrriTrackerServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LandTenureDocumentTest {
    private IrriTrackerServer server;
    private Activity dashboard, menu;
    private SQLiteHandler db;

    /**
     * Starts the stub server before signing in, then opens the module menu from the dashboard;
     * every test starts from this menu.
     */
    @Before
    public void openModuleFromDashboard() throws Exception {
        server = Host.server();
        dashboard = SignIn.grace();
        db = new SQLiteHandler(dashboard);
        menu = SignIn.click(dashboard, R.id.btnLandTenureDocument);
        assertTrue(menu instanceof Main);
    }

    /**
     * Asks the list's adapter for the row view directly, with no view to reuse, so the test can
     * read the row's fields and press its buttons.
     */
    private static View row(Activity activity, int position) {
        ListView rows = activity.findViewById(R.id.listViewNames);
        return rows.getAdapter().getView(position, null, rows);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Opens the form of the list's first farmer (Agnes Nabulo, 5102). */
    private Form openForm() throws Exception {
        // The first row's btnPrepVisit button opens the form, and Host.follow returns the activity
        // that was started from the list.
        Activity list = SignIn.click(menu, R.id.btnRecordLTD);
        row(list, 0).findViewById(R.id.btnPrepVisit).performClick();
        return (Form) Host.follow(list);
    }

    /** Answers with a title deed in the farmer's name, no co-owners, valid, and saves. */
    private Activity recordTitleDeed() throws Exception {
        // Index 1 is stored as "Yes" in a70, a71 and a74, and index 2 is stored as "No" in a72, as
        // the first test shows; a73 and a75 keep index 0.
        Form form = openForm();
        for (int spinner : new int[]{R.id.a70, R.id.a71, R.id.a74}) {
            ((Spinner) form.findViewById(spinner)).setSelection(1);
        }
        ((Spinner) form.findViewById(R.id.a72)).setSelection(2);
        form.findViewById(R.id.btnSaveActivity).performClick();
        // Saving asks for confirmation first, and nothing is stored until the dialog's positive
        // button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.await(form::isFinishing);
        return form;
    }

    private Review openReview() throws Exception {
        return (Review) SignIn.click(SignIn.click(dashboard, R.id.btnLandTenureDocument), R.id.btnReviewLTD);
    }

    @Test
    public void recordingTheDocumentStoresItOnTheFarmersRowAndGoesToTheFarmVisit() throws Exception {
        // After saving, the form shows a toast and then moves on to the farm visit module's Main.
        Activity form = recordTitleDeed();
        assertEquals("Saved Land Tenure Document Successfully!", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.follow(form) instanceof ug.go.agriculture.UGiFTIrriTrack.ugift.farmVisit.Main);

        HashMap<String, String> agnes = db.getSyncDetails("5102");
        // Questions left unanswered are stored with their placeholder text "---Select---", not as
        // null.
        assertEquals("Yes Yes No ---Select--- Yes ---Select---", agnes.get("a70") + " " + agnes.get("a71") + " " + agnes.get("a72")
                + " " + agnes.get("a73") + " " + agnes.get("a74") + " " + agnes.get("a75"));
        assertTrue(agnes.get("a78"), agnes.get("a78").matches("_ltd_\\d{4}(_\\d\\d){5}_u17\\.jpg"));
        // a79 is the sync flag: "0" after recording, and "1" once the sync test has posted the
        // row.
        assertEquals("0", agnes.get("a79"));
        assertNotNull(agnes.get("a85"));
        Activity list = SignIn.click(SignIn.click(dashboard, R.id.btnLandTenureDocument), R.id.btnRecordLTD);
        // The list held the farmer before recording and now has two rows, so a farmer with a
        // recorded document is no longer offered.
        assertEquals("a recorded document leaves the list", 2, ((ListView) list.findViewById(R.id.listViewNames)).getAdapter().getCount());
    }

    @Test
    public void formRefusesATitleWithoutTheFarmersNameAndHintsAtAMissingDocumentAnswer() throws Exception {
        // Saves an empty form first, so that each check in turn names the next question that is
        // missing.
        Form form = openForm();
        form.findViewById(R.id.btnSaveActivity).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("**Is the document  a Title deed"));
        // A failed check leaves the form open and does not store anything.
        assertFalse(form.isFinishing());

        ((Spinner) form.findViewById(R.id.a70)).setSelection(1);
        // Runs the tasks posted to the main looper, such as the spinner's selection listener,
        // before the next save.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        form.findViewById(R.id.btnSaveActivity).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("**Is the farmer\u2019s name on the title?"));
        for (int spinner : new int[]{R.id.a71, R.id.a72, R.id.a74}) {
            ((Spinner) form.findViewById(spinner)).setSelection(1);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        form.findViewById(R.id.btnSaveActivity).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Choosing index 1 for a72 (co-owners "Yes") makes the form ask whether they have given
        // consent.
        assertEquals("the co-owners' consent is asked", "**Have they given consent? \n ", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        ((Spinner) form.findViewById(R.id.a71)).setSelection(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, form.findViewById(R.id.btnSaveActivity).getVisibility());
        assertEquals(" The document cannot be accepted. Contact Zonal Land office and verify in the NLIS.", ShadowToast.getTextOfLatestToast());
        // a79 is still null, which shows that none of the rejected attempts wrote the row.
        assertNull(db.getSyncDetails("5102").get("a79"));
    }

    @Test
    public void reviewShowsEachRecordedDocumentWithItsLocationAndSyncState() throws Exception {
        recordTitleDeed();
        Review review = openReview();
        View agnes = row(review, 0);
        // Only the farmer with a recorded document appears in the review, with the village
        // location from the farmer's row and the a70 answer.
        assertEquals(1, ((ListView) review.findViewById(R.id.listViewNames)).getAdapter().getCount());
        assertEquals("Subcounty: Bungokho", text(agnes, R.id.subcounty));
        assertEquals("Parish: Namunsi", text(agnes, R.id.parish));
        assertEquals("Village: Namunsi B", text(agnes, R.id.village));
        assertEquals("Title deed OR CCO OR Bibanja: Yes", text(agnes, R.id.deed));
        // The stopwatch icon marks a row that has not been synced yet; the sync test expects the
        // success icon after syncing.
        assertEquals(R.drawable.stopwatch, shadowOf(agnes.findViewById(R.id.imageViewStatus).getBackground()).getCreatedFromResId());
    }

    @Test
    public void photoIsUploadedWithTheDocumentsNameAndRecordedOnTheRow() throws Exception {
        recordTitleDeed();
        Review review = openReview();
        row(review, 0).findViewById(R.id.btnPhotoUpload).performClick();
        PhotoUpload upload = (PhotoUpload) Host.follow(review);

        // Pressing upload before a photo is chosen only shows a toast.
        upload.findViewById(R.id.upload_file_progress).performClick();
        assertEquals("Please choose the photo of the land tenure document first.", ShadowToast.getTextOfLatestToast());
        upload.findViewById(R.id.user_profile_photo).performClick();
        // Picking a photo starts another activity for a result; the test answers it with a small
        // temporary file, as the gallery would.
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("deed", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4, 5});
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        upload.findViewById(R.id.upload_file_progress).performClick();
        Host.await(upload::isFinishing);

        String name = db.getSyncDetails("5102").get("a78");
        java.util.List<IrriTrackerServer.Call> calls = server.calls("/api/IrriTracker/UploadFarmerApplicationImage");
        IrriTrackerServer.Call call = calls.get(calls.size() - 1);
        // The upload sends the farmer id, the photo name stored in a78 as the name, and the file's
        // own name and bytes.
        assertEquals("5102", call.fields.get("id"));
        assertEquals(name, call.fields.get("name"));
        assertEquals(photo.getName(), call.fileName);
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, call.file);
        assertEquals("100%", ((TextView) upload.findViewById(R.id.textViewProgress)).getText().toString());
        // A finished upload sets a82 to "1" and returns to the review.
        assertEquals("1", db.getSyncDetails("5102").get("a82"));
        assertTrue(Host.follow(upload) instanceof Review);
    }

    @Test
    public void syncPostsUnsyncedDocumentsMarksThemSyncedAndReloadsTheReview() throws Exception {
        recordTitleDeed();
        Review review = openReview();
        ListView rows = review.findViewById(R.id.listViewNames);
        Object shownBefore = rows.getAdapter();
        // Counts the earlier calls so that the call at index before is the first one made by this
        // sync.
        int before = server.calls("/api/IrriTracker/SaveLandTenureDocuments").size();

        // The review screen starts its sync when it receives a connectivity broadcast, in the same
        // way as a real network change.
        review.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.await(() -> "1".equals(db.getSyncDetails("5102").get("a79")));
        // The sync ends by reloading the review, which puts a new adapter on the list, so the test
        // waits for the adapter to change.
        Host.await(() -> rows.getAdapter() != shownBefore);

        IrriTrackerServer.Call call = server.calls("/api/IrriTracker/SaveLandTenureDocuments").get(before);
        // The posted JSON carries the farmer id as a22, the answers, and the photo name stored in
        // a78. The user object sent with it is the signed-in user.
        assertEquals("5102", call.json.getString("a22"));
        assertEquals("Yes", call.json.getString("a70"));
        assertEquals(db.getSyncDetails("5102").get("a78"), call.json.getString("a78"));
        assertEquals("grace.nambozo@mbale.example", call.user.getString("email"));
        assertEquals(R.drawable.success, shadowOf(row(review, 0).findViewById(R.id.imageViewStatus).getBackground()).getCreatedFromResId());
    }
}
