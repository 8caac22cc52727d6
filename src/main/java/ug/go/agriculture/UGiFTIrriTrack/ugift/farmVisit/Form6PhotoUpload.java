/*
 * Uploads the farm visit's photos one at a time. Each spinner position is mapped through IMAGES to
 * a photo number, which becomes the upload's "image<n>" label. The uploaded flags start from the
 * list's image extras, change on each completed upload, and are shown by showStatus. Picking an
 * image stores filePath; the upload button needs it, and a successful upload clears it, so every
 * photo needs its own pick.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.farmVisit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.PickedImage;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;

/** Sub-module 6: the farm visit's photos, picked one at a time and uploaded with their progress. */
public class Form6PhotoUpload extends Activity {
    /**
     * Request code that onActivityResult checks before accepting a picked image.
     */
    private static final int PICK_IMAGE = 1;
    /** The farm visit's photos among the list's extras image1..image10 (the others are procurement's). */
    private static final int[] IMAGES = {1, 3, 4, 5, 9};

    ImageButton userProfilePhoto;
    Button uploadFileProgress;
    TextView txtProgress, photoStatus;
    Spinner photoSpinner;

    private SQLiteHandler db;
    private FileUploaderModel model;
    private Disposable upload;
    private String farmVisitId, filePath;
    /**
     * Parallel to IMAGES: uploaded[i] tells whether photo IMAGES[i] is on the server.
     */
    private final boolean[] uploaded = new boolean[IMAGES.length];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.farm_visit_photo_upload);
        db = new SQLiteHandler(getApplicationContext());
        // Uses the no-argument ServiceGenerator.createService().
        model = new FileUploaderModel(ServiceGenerator.createService(), getApplicationContext());

        Intent intent = getIntent();
        farmVisitId = intent.getStringExtra("id");
        for (int i = 0; i < uploaded.length; i++) {
            String image = intent.getStringExtra("image" + IMAGES[i]);
            // Only an extra that starts with "1" counts as uploaded; a missing or other value
            // counts as not yet uploaded.
            uploaded[i] = image != null && image.startsWith("1");
        }
        ((TextView) findViewById(R.id.editTextName)).setText("Farmer Name: " + intent.getStringExtra("name"));
        ((TextView) findViewById(R.id.ref)).setText("Farmer Unique ID : " + intent.getStringExtra("ref"));

        photoSpinner = (Spinner) findViewById(R.id.photo);
        photoStatus = (TextView) findViewById(R.id.photoStatus);
        txtProgress = (TextView) findViewById(R.id.textViewProgress);
        userProfilePhoto = (ImageButton) findViewById(R.id.user_profile_photo);
        uploadFileProgress = (Button) findViewById(R.id.upload_file_progress);
        // It must run after photoSpinner and photoStatus are found, because showStatus reads both.
        showStatus();

        userProfilePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, PICK_IMAGE);
            }
        });
        uploadFileProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard is needed because the pick sets filePath and a completed upload resets
                // it to null.
                if (filePath == null) {
                    Toast.makeText(getApplicationContext(), "Please pick the photo first.", Toast.LENGTH_LONG).show();
                    return;
                }
                final int photo = photoSpinner.getSelectedItemPosition();
                // The spinner position selects the photo number; for example, position 2 gives
                // IMAGES[2] = 4, so the upload is labelled "image4". The spinner is expected to
                // list the photos in IMAGES order.
                final int image = IMAGES[photo];
                // The button stays disabled until the upload either fails or completes, and both
                // paths re-enable it, since the activity stays open.
                uploadFileProgress.setEnabled(false);
                upload = model.uploadFile(filePath, farmVisitId, "image" + image)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(progress -> txtProgress.setText((int) (100 * progress) + " %"),
                                error -> {
                                    uploadFileProgress.setEnabled(true);
                                    txtProgress.setText("");
                                    Toast.makeText(getApplicationContext(), "Upload failed: " + error.getMessage(), Toast.LENGTH_LONG).show();
                                },
                                () -> {
                                    // Records photo number image for this visit locally, then the
                                    // matching flag and the status text are updated.
                                    db.addPhotoFV(farmVisitId, image);
                                    uploaded[photo] = true;
                                    // Clearing the path makes the user pick again before the next
                                    // photo, so one file cannot be sent under two labels by
                                    // accident.
                                    filePath = null;
                                    uploadFileProgress.setEnabled(true);
                                    showStatus();
                                    Toast.makeText(getApplicationContext(), "Photo uploaded successfully!", Toast.LENGTH_LONG).show();
                                });
            }
        });
    }

    /** Which of the photos are uploaded, by their names in the spinner. */
    private void showStatus() {
        StringBuilder status = new StringBuilder();
        for (int i = 0; i < uploaded.length; i++) {
            // Labels come from the spinner's first five entries, so it needs at least
            // IMAGES.length items.
            status.append(photoSpinner.getItemAtPosition(i)).append(uploaded[i] ? ": uploaded\n" : ": not yet uploaded\n");
        }
        // trim drops the trailing newline left by the last entry.
        photoStatus.setText(status.toString().trim());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        try {
            // The picked content is resolved to a path named after the visit id. On IOException,
            // filePath is left as it was.
            filePath = PickedImage.path(this, uri, "fv_" + farmVisitId + ".jpg");
        } catch (IOException e) {
            Toast.makeText(getApplicationContext(), "The photo could not be read.", Toast.LENGTH_LONG).show();
            return;
        }
        // Shows the picked file as a preview on the pick button.
        userProfilePhoto.setImageBitmap(BitmapFactory.decodeFile(filePath));
        txtProgress.setText("0 %");
    }

    @Override
    protected void onDestroy() {
        // Stops an upload still running when the activity is destroyed, so its callbacks do not
        // touch dead views.
        if (upload != null) {
            upload.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back returns to the farmer list.
        startActivity(new Intent(getApplicationContext(), List.class));
        finish();
    }
}
