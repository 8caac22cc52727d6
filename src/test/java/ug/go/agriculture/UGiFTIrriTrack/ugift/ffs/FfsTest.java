/*
 * Exercises the farmer field school screens of the ffs package under Robolectric, starting each
 * test from a signed-in dashboard. recordSchool fills the form on ffs.List and saves it. The other
 * helpers go back to ffs.Main, open ReviewFFS and build its first row through the adapter; that
 * row's buttons lead to the beneficiaries, facilitators, sessions and photo forms. Each test
 * checks what a form stores in the school's database row, read by school(), and the status icons
 * the rebuilt review row shows. The photo and sync tests also inspect the requests the
 * IrriTrackerServer received, and they wait on a column because those requests finish
 * asynchronously.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.ffs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FfsTest {

    /** Signs in, opens ffs.Main from the dashboard and records a school through ffs.List. */
    private static List recordSchool() throws Exception {
        // Goes from the dashboard to ffs.Main and then to the school list; the cast relies on
        // btnFFSList opening ffs.List.
        List list = (List) SignIn.click(SignIn.click(SignIn.grace(), R.id.btnFFS), R.id.btnFFSList);
        // fields and values are parallel arrays, with fields[i] receiving values[i], so both must
        // keep the same length and order. For example, a8 and a25 receive the facilitator's two
        // names, which the list row joins after "Facilitator Name: ".
        int[] fields = {R.id.a1, R.id.a2, R.id.a3, R.id.a4, R.id.a5, R.id.a7, R.id.a8, R.id.a25, R.id.a9, R.id.a10, R.id.a17, R.id.a18, R.id.a50};
        String[] values = {"Bumasikye", "Women Group", "Mbale", "Bungokho", "Bumasikye", "0772200001", "Janet", "Namono", "0772200002",
                "Tomatoes", "Jan 5, 2027", "Jun 30, 2027", "Meets on Tuesdays"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) list.findViewById(fields[i])).setText(values[i]);
        }
        // Saving stores the school with synced "0" and clears the form, as the first test checks.
        list.findViewById(R.id.btnSaveFFS).performClick();
        return list;
    }

    /** The school's row as ReviewFFS, opened from the ffs.Main that an activity went to, shows it. */
    private static View reviewRow(Activity main) throws Exception {
        // main is expected to be ffs.Main; its review button opens ReviewFFS, and that screen's
        // first row is returned.
        return row(SignIn.click(main, R.id.btnReviewFFS));
    }

    private static View row(Activity screen) {
        // getView with a null convertView makes the adapter inflate and bind a fresh row from its
        // current data. Only position 0 is used because each test records a single school.
        ListView rows = screen.findViewById(R.id.listViewNames);
        return rows.getAdapter().getView(0, null, rows);
    }

    /** Records a school, goes back from the list to ffs.Main and opens the school's review row. */
    private static View recordedSchoolReviewRow() throws Exception {
        List list = recordSchool();
        // Host.follow returns the activity the back press leads to, which is then used to open the
        // review.
        list.onBackPressed();
        return reviewRow(Host.follow(list));
    }

    private static HashMap<String, String> school(Activity screen) {
        HashMap<String, String> row = new HashMap<>();
        // Copies every column of the first school row into a map keyed by column name, and
        // try-with-resources closes the cursor. Callers use it only after a school has been saved,
        // because on an empty table moveToFirst fails and getString cannot read a row.
        try (android.database.Cursor c = new SQLiteHandler(screen).getFarmerFieldSchools()) {
            c.moveToFirst();
            for (int i = 0; i < c.getColumnCount(); i++) {
                row.put(c.getColumnName(i), c.getString(i));
            }
        }
        return row;
    }

    private static int icon(View row, int image) {
        // Uses the Robolectric shadow to return the drawable resource the background was built
        // from, so icons are compared by R.drawable id.
        return shadowOf(row.findViewById(image).getBackground()).getCreatedFromResId();
    }

    private static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    private static void confirm() {
        // Presses the positive button of the latest alert dialog, then idles the main looper so
        // the save and any finish it triggers run before the assertions.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void listRecordsASchoolWithTheFieldsItsRowShows() throws Exception {
        List list = recordSchool();
        assertEquals("Saved Farmer Field School Successfully!", ShadowToast.getTextOfLatestToast());
        // An empty a1 shows that the form was reset after saving.
        assertEquals("", ((EditText) list.findViewById(R.id.a1)).getText().toString());
        HashMap<String, String> school = school(list);
        assertEquals("0", school.get("synced"));
        assertEquals("Janet", school.get("a8"));

        // The list screen also lists the saved schools below the form.
        assertEquals(1, ((ListView) list.findViewById(R.id.listViewNames)).getAdapter().getCount());
        View row = row(list);
        assertEquals("Bumasikye Women Group", text(row, R.id.farmerName));
        assertEquals("FFS Phone Number: 0772200001", text(row, R.id.farmerPhone));
        assertEquals("Facilitator Name: Janet Namono", text(row, R.id.sname));
        assertEquals("Comments: Meets on Tuesdays", text(row, R.id.comment));
        // While synced is still "0", the row's status icon is drawable xx.
        assertEquals(R.drawable.xx, icon(row, R.id.imageViewStatus));
    }

    @Test
    public void reviewShowsEachSchoolWithItsStatuses() throws Exception {
        View row = recordedSchoolReviewRow();
        // Each label is filled from the values recordSchool typed, and the title gains " FFS "
        // with a trailing space.
        assertEquals("Bumasikye FFS ", text(row, R.id.farmerName));
        assertEquals("Lead Farmer Name: Janet", text(row, R.id.sname));
        assertEquals("Lead Farmer Phone: 0772200002", text(row, R.id.sphone));
        assertEquals("Location: Mbale/Bungokho/Bumasikye", text(row, R.id.farmerPhone));
        assertEquals("Common Entreprize :  Tomatoes", text(row, R.id.farmerRef));
        assertEquals("Start - End Date: Jan 5, 2027 - Jun 30, 2027", text(row, R.id.comment));
        // Before any sub-form is saved, all three status icons checked here show warning.
        for (int image : new int[]{R.id.imageViewStatus, R.id.imageViewStatus2, R.id.imageViewStatus4}) {
            assertEquals(R.drawable.warning, icon(row, image));
        }
    }

    /** Fills and saves a beneficiaries form opened from the review row; returns the review row afterwards. */
    private static View saveBeneficiaries(int button, Class<?> form) throws Exception {
        // The row's context is the ReviewFFS that built it, so following from that activity finds
        // the form the button opened.
        View row = recordedSchoolReviewRow();
        row.findViewById(button).performClick();
        Activity screen = Host.follow((Activity) row.getContext());
        assertTrue(form.isInstance(screen));
        // The form names the school it is for in its header.
        assertTrue(Host.screen(screen).contains("Beneficiaries of Bumasikye FFS"));
        ((EditText) screen.findViewById(R.id.males)).setText("12");
        ((EditText) screen.findViewById(R.id.females)).setText("19");
        screen.findViewById(R.id.btnSaveBeneficiaries).performClick();
        confirm();
        // Confirming finishes the form. The review is then reopened from the activity it returns
        // to, so the icons are read from a freshly built row.
        assertTrue(screen.isFinishing());
        return reviewRow(Host.follow(screen));
    }

    @Test
    public void mipBeneficiariesAreStoredForTheSchoolAndTickItsIcon() throws Exception {
        View row = saveBeneficiaries(R.id.btnAddBeneficiaries, FormFFSMIPBeneficiaries.class);
        assertEquals("Saved MIP Beneficiaries Successfully!", ShadowToast.getTextOfLatestToast());
        HashMap<String, String> school = school((Activity) row.getContext());
        // The MIP form writes 12 and 19 into a27 and a28 and sets a22 to "1". After that the first
        // icon shows success and the second stays warning.
        assertArrayEquals(new String[]{"12", "19", "1"}, new String[]{school.get("a27"), school.get("a28"), school.get("a22")});
        assertEquals(R.drawable.success, icon(row, R.id.imageViewStatus));
        assertEquals(R.drawable.warning, icon(row, R.id.imageViewStatus2));
    }

    @Test
    public void nonMipBeneficiariesAreStoredForTheSchoolAndTickItsIcon() throws Exception {
        View row = saveBeneficiaries(R.id.btnAddNonMIPBeneficiaries, FormFFSNonMIPBeneficiaries.class);
        assertEquals("Saved Non-MIP Beneficiaries Successfully!", ShadowToast.getTextOfLatestToast());
        HashMap<String, String> school = school((Activity) row.getContext());
        // The non-MIP form uses a29, a30 and a24 instead. a27 stays null, which shows the form
        // leaves the MIP columns alone.
        assertArrayEquals(new String[]{"12", "19", "1", null}, new String[]{school.get("a29"), school.get("a30"), school.get("a24"), school.get("a27")});
        assertEquals(R.drawable.success, icon(row, R.id.imageViewStatus2));
        assertEquals(R.drawable.warning, icon(row, R.id.imageViewStatus));
    }

    /** Opens a crop/irrigation form from the review row, checks its header and the approximate-costs rule, saves. */
    private static void cropIrrigationForm(int button, Class<?> form) throws Exception {
        // The forms fill their header from the school row, using the school's name and phone as
        // the farmer and the lead farmer's values as the wife.
        View row = recordedSchoolReviewRow();
        row.findViewById(button).performClick();
        Activity screen = Host.follow((Activity) row.getContext());
        assertTrue(form.isInstance(screen));
        String shown = Host.screen(screen);
        assertTrue(shown, shown.contains("Farmer Name: Bumasikye\nFarmer Phone: 0772200001\n"));
        assertTrue(shown, shown.contains("Wife Name: Janet\nWife Phone: 0772200002\n"));

        // With the required fields left empty, the approximate-costs button shows a toast instead
        // of computing.
        screen.findViewById(R.id.buttonApproxCosts).performClick();
        assertEquals("Please fill all the required fields to calculate the approximate costs.", ShadowToast.getTextOfLatestToast());

        // Saving goes through a confirmation dialog, finishes the form and leads to ffs.Main
        // rather than back to the review.
        screen.findViewById(R.id.btnCropsIrrigationSystem).performClick();
        confirm();
        assertEquals("Saved Crops and Irrigation System application Successfully!", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertTrue(Host.follow(screen) instanceof Main);
    }

    @Test
    public void facilitatorsFormOpensWithTheSchoolAndSaves() throws Exception {
        cropIrrigationForm(R.id.btnAddFacilitators, FormFFSFacilitators.class);
    }

    @Test
    public void sessionsFormOpensWithTheSchoolAndSaves() throws Exception {
        cropIrrigationForm(R.id.btnAddSessions, FormFFSSessions.class);
    }

    @Test
    public void photoIsUploadedWithTheSchoolAndTicksItsIcon() throws Exception {
        IrriTrackerServer server = Host.server();
        View row = recordedSchoolReviewRow();
        row.findViewById(R.id.btnPhotoUpload).performClick();
        PhotoUpload upload = (PhotoUpload) Host.follow((Activity) row.getContext());
        // Uploading before a photo is chosen only shows a toast.
        upload.findViewById(R.id.upload_file_progress).performClick();
        assertEquals("Please choose a photo first.", ShadowToast.getTextOfLatestToast());

        upload.findViewById(R.id.user_profile_photo).performClick();
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A temporary file with five known bytes lets the uploaded body be compared byte for byte.
        File image = File.createTempFile("school", ".jpg");
        Files.write(image.toPath(), new byte[]{1, 2, 3, 4, 5});
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));

        // Counted after the photo is picked and just before the upload click, so exactly one new
        // call is expected.
        int before = server.calls("/api/IrriTracker/UploadFarmerApplicationImage").size();
        upload.findViewById(R.id.upload_file_progress).performClick();
        // a26 on the school row turning "1" marks a finished upload.
        Host.await(() -> "1".equals(school(upload).get("a26")));
        assertEquals("Photo uploaded successfully!", ShadowToast.getTextOfLatestToast());
        java.util.List<IrriTrackerServer.Call> calls = server.calls("/api/IrriTracker/UploadFarmerApplicationImage");
        IrriTrackerServer.Call call = calls.get(calls.size() - 1);
        assertEquals(before + 1, calls.size());
        // The upload carries the school's local id, the school's name and the signed-in user.
        assertEquals(school(upload).get("id"), call.fields.get("id"));
        assertEquals("Bumasikye", call.fields.get("name"));
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, call.file);
        assertEquals("grace.nambozo@mbale.example", call.user.getString("email"));
        // The decor view is passed because text() looks the TextView up inside a View.
        assertEquals("Uploaded", text(upload.getWindow().getDecorView(), R.id.textViewProgress));

        // Going back from the upload leads to the review, whose rebuilt row shows the photo icon
        // as success.
        upload.onBackPressed();
        assertEquals(R.drawable.success, icon(row(Host.follow(upload)), R.id.imageViewStatus4));
    }

    @Test
    public void syncPostsNewSchoolsAndStoresTheServersIdThenReviewReloads() throws Exception {
        IrriTrackerServer server = Host.server();
        View row = recordedSchoolReviewRow();
        ReviewFFS review = (ReviewFFS) row.getContext();
        // A manual CONNECTIVITY_ACTION broadcast starts ReviewFFS's sync of the schools that are
        // not yet synced.
        review.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // synced turning "1" marks that the post was answered and the reply stored.
        Host.await(() -> "1".equals(school(review).get("synced")));

        java.util.List<IrriTrackerServer.Call> calls = server.calls("/api/FarmerFieldSchool/SchoolCreate");
        IrriTrackerServer.Call call = calls.get(calls.size() - 1);
        assertEquals("Bumasikye", call.fields.get("a1"));
        // The fields are posted under the same a-names as the stored columns.
        assertEquals("Mbale Tomatoes Jun 30, 2027", call.fields.get("a3") + " " + call.fields.get("a10") + " " + call.fields.get("a18"));
        assertEquals("grace.nambozo@mbale.example", call.user.getString("email"));
        HashMap<String, String> school = school(review);
        // a23 stores the id from the server's reply, which ends in the number of create calls made
        // so far; with one call, for example, it ends in "-1".
        assertEquals("FFS-MBA-" + calls.size(), school.get("a23"));
        assertEquals("1", school.get("a40"));

        ListView rows = review.findViewById(R.id.listViewNames);
        // Waits until the adapter's first item carries the new a23, which shows the review
        // reloaded its list after the sync.
        Host.await(() -> school.get("a23").equals(((FarmerFieldSchool) rows.getAdapter().getItem(0)).getA23()));
        // A second broadcast must not post the already synced school again. Idling the main looper
        // lets the broadcast's handler run before the calls are counted.
        review.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("a synced school is not sent again", calls.size(), server.calls("/api/FarmerFieldSchool/SchoolCreate").size());
    }
}
