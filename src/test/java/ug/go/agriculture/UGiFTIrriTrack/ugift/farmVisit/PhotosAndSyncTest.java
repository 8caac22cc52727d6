/*
 * Covers the two network paths of a farm visit under Robolectric, both answered by the
 * IrriTrackerServer from Host.server. The first test uploads a photo picked on Form6PhotoUpload.
 * The second syncs saved visits from ReviewFarmVisit when a connectivity broadcast arrives. Each
 * test counts the server's calls on its path first, so the call it inspects is the first one made
 * after that count. Both wait on a database column with Host.await because upload and sync
 * complete asynchronously, then check the request, the stored row and what the screen shows.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.farmVisit;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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
public class PhotosAndSyncTest {
    /**
     * The server records requests under their path, and server.calls(path) lists them in the order
     * they arrived.
     */
    private static final String UPLOAD = "/api/IrriTracker/UploadFarmerApplicationImage";
    private static final String SYNC = "/api/IrriTracker/UpdateFarmVisit";

    @Test
    public void pickedPhotoIsUploadedWithProgressAndRecordedOnTheFarmersRow() throws Exception {
        Activity dashboard = SignIn.grace();
        Visits.prepared(dashboard, "5101");
        IrriTrackerServer server = Host.server();
        // Counting before anything happens lets get(before) below pick the call this test causes,
        // even if calls were already recorded on this path.
        int before = server.calls(UPLOAD).size();
        // Opens the upload form from the first row of the new-visit list, which is reached through
        // the dashboard and the farm-visit menu.
        Activity photos = Visits.open(SignIn.click(SignIn.click(dashboard, R.id.btnFarmVisit), R.id.btnNewFarmVisit), 0, R.id.btnUploadPhotos);
        assertTrue(photos instanceof Form6PhotoUpload);

        // A small file in the activity's cache directory serves as the picked image; its bytes are
        // later compared with the uploaded file.
        File image = new File(photos.getCacheDir(), "land.jpg");
        Files.write(image.toPath(), "a photo of the land".getBytes(StandardCharsets.UTF_8));
        photos.findViewById(R.id.user_profile_photo).performClick();
        // The photo view starts a GET_CONTENT chooser for a result. The test answers that same
        // intent with RESULT_OK and the file's Uri, as the chooser would.
        Intent pick = shadowOf(photos).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(photos).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        photos.findViewById(R.id.upload_file_progress).performClick();
        // Finishing the upload is recognised by a215 on farmer 5101 becoming "1".
        Host.await(() -> "1".equals(Visits.answers(photos, "5101").get("a215")));

        assertEquals("100 %", ((TextView) photos.findViewById(R.id.textViewProgress)).getText().toString());
        IrriTrackerServer.Call call = server.calls(UPLOAD).get(before);
        // The upload is sent with the farmer's a22 as id, the image slot name and the picked
        // file's own name.
        assertEquals("5101 image1 land.jpg", call.fields.get("id") + " " + call.fields.get("name") + " " + call.fileName);
        assertArrayEquals(Files.readAllBytes(image.toPath()), call.file);
        assertEquals("four required photos still missing", "0", Visits.answers(photos, "5101").get("a315"));
        assertTrue(((TextView) photos.findViewById(R.id.photoStatus)).getText().toString().startsWith("Photo of the farmer: uploaded\nSigned agreement: not yet uploaded"));
    }

    @Test
    public void reviewSyncsSavedVisitsOnConnectivityAndShowsTheServersVerdict() throws Exception {
        Activity dashboard = SignIn.grace();
        SQLiteHandler db = new SQLiteHandler(dashboard);
        // Stores the land and irrigation-site answers for 5102 directly through SQLiteHandler, so
        // the visit is saved but not yet synced. These two sub-modules are what the review row
        // later counts as "2 of 5".
        db.addFarmerLandFV("5102", "Owned", "3", "1", "Yes", "", "1.08 ", "34.17 ");
        db.addIrrigationSiteFV("5102", " ", "1.08,34.17", " ", " ", " ", " ", " ", "Loam", "No", "Too steep", "", "", "", "", "",
                "", "", "1.08 ", "34.17 ", "1", "Steep");
        IrriTrackerServer server = Host.server();
        int before = server.calls(SYNC).size();

        Activity review = SignIn.click(SignIn.click(dashboard, R.id.btnFarmVisit), R.id.btnReviewFarmVisits);
        assertTrue(review instanceof ReviewFarmVisit);
        // The review screen syncs on a connectivity change. Sending CONNECTIVITY_ACTION by hand
        // starts that sync without changing the network state.
        review.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // a179 becoming "1" on 5102 is taken as the sign that the sync finished.
        Host.await(() -> "1".equals(db.getSyncDetails("5102").get("a179")));

        IrriTrackerServer.Call call = server.calls(SYNC).get(before);
        // The posted JSON carries a124 as "0", while the stored row holds "1" afterwards, so the
        // stored value changes only after the post.
        assertEquals("5102 Owned Loam 0", call.json.getString("a22") + " " + call.json.getString("a113") + " "
                + call.json.getString("a136") + " " + call.json.getString("a124"));
        assertEquals("1", db.getSyncDetails("5102").get("a124"));
        View row = Visits.row(review, 0);
        assertEquals("Not Eligible", ((TextView) row.findViewById(R.id.eligiblityStatus)).getText().toString());
        assertEquals("Completed 2 of 5 sub-modules", ((TextView) row.findViewById(R.id.completionStatus)).getText().toString());
        // getCreatedFromResId gives the drawable resource the status icon's background was built
        // from.
        assertEquals(R.drawable.success, shadowOf(((ImageView) row.findViewById(R.id.imageViewStatus)).getBackground()).getCreatedFromResId());
        // getUnsyncedFarmVisits returns a Cursor, and a count of 0 means the sync left no row
        // waiting.
        assertEquals("nothing left to sync", 0, db.getUnsyncedFarmVisits().getCount());
    }
}
