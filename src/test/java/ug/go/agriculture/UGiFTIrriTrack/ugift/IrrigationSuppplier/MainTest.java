/*
 * Tests the irrigation supplier menu. Its review button opens this package's Review, which is read
 * and synced with ReviewTest's rows and sync. Its photo button opens SupplierPhotoUpload, which
 * refuses an upload before a photo is picked and then posts the picked file with the user's
 * details. The TemporaryFolder rule gives the picked image a file that is removed after each test.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.IrrigationSuppplier;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.home.SignIn;
import ug.go.agriculture.UGiFTIrriTrack.stubs.Host;
import ug.go.agriculture.UGiFTIrriTrack.stubs.IrriTrackerServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ug.go.agriculture.UGiFTIrriTrack.ugift.EOI.ReviewTest.rows;
import static ug.go.agriculture.UGiFTIrriTrack.ugift.EOI.ReviewTest.sync;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Upload path whose calls are counted before the click, so that the new one is found at index
     * before.
     */
    private static final String UPLOAD = "/api/IrriTracker/UploadFarmerApplicationImage";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void reviewFromTheSupplierMenuListsTheFarmersAndSyncsTheirEois() throws Exception {
        Main menu = (Main) SignIn.click(SignIn.grace(), R.id.btnIrrigationSupplier);
        Activity review = SignIn.click(menu, R.id.btnReviewSupplier);
        // Opening the review finishes the supplier menu, as the EOI module does.
        assertTrue(review instanceof Review && menu.isFinishing());
        // Index 2 is the third row. At first it still shows the pending stopwatch icon.
        assertEquals("Peter Wamala | EOI Status: Approved | stopwatch", rows(review).get(2));

        // One post per farmer of the district is expected, three here. Afterwards every row shows
        // the success icon.
        sync(review, Host.server(), 3);
        assertEquals(Arrays.asList("Agnes Nabulo | EOI Status: Approved | success", "Moses Wekesa | EOI Status: Approved | success",
                "Peter Wamala | EOI Status: Approved | success"), rows(review));
        review.onBackPressed();
        // Back from the review returns to the supplier menu, not to the dashboard.
        assertTrue(Host.follow(review) instanceof Main);
    }

    @Test
    public void photoPickedFromTheSupplierMenuIsUploadedWithTheUserAndProgressShown() throws Exception {
        IrriTrackerServer server = Host.server();
        SupplierPhotoUpload photo = (SupplierPhotoUpload) SignIn.click(
                SignIn.click(SignIn.grace(), R.id.btnIrrigationSupplier), R.id.btnSupplierPhoto);
        photo.findViewById(R.id.upload_file_progress).performClick();
        // With no photo picked, the upload click only shows a toast and sends nothing.
        assertEquals("Please select a photo first", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // the click debouncer lets the next click through

        photo.findViewById(R.id.user_profile_photo).performClick();
        // The photo view starts a picker for a result; it asks ACTION_GET_CONTENT for any image
        // type.
        Intent pick = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", pick.getAction() + " " + pick.getType());
        File image = folder.newFile("stand.jpg");
        byte[] bytes = "JPEG bytes of a pump stand".getBytes();
        Files.write(image.toPath(), bytes);
        // receiveResult hands the file's Uri back as the picker's answer. Idling the looper lets
        // the activity finish handling it before the upload click.
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        shadowOf(Looper.getMainLooper()).idle();

        int before = server.calls(UPLOAD).size();
        photo.findViewById(R.id.upload_file_progress).performClick();
        // The upload finishes after the click returns, so the test waits for the progress text to
        // reach its final message.
        Host.await(() -> photo.txtProgress.getText().toString().equals("Photo uploaded"));
        IrriTrackerServer.Call upload = server.calls(UPLOAD).get(before);
        // The post carries the user's email and name, with the id field set to 17 here.
        assertEquals("grace.nambozo@mbale.example 17 Grace Nambozo",
                upload.user.getString("email") + " " + upload.fields.get("id") + " " + upload.fields.get("name"));
        // The file body must reach the server byte for byte as it was written.
        assertArrayEquals(bytes, upload.file);
    }
}
