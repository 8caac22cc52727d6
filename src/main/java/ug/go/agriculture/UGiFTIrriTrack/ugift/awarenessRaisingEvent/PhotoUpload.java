/*
 * Shows the event passed in by the row that opened it, lets the user pick an image, and uploads it
 * through FileUploaderModel with the event's uid and type, showing progress as it goes. The picked
 * path (picturePath), the event's row id and the running upload (upload) are the state shared
 * between the click handler, the pick result and teardown. The call order is fixed: a pick must
 * succeed in onActivityResult before the upload branch will run. A finished upload marks the event
 * synced in SQLite and returns to EventList.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.awarenessRaisingEvent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.PickedImage;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.ugift.farmVisit.ServiceGenerator;

/**
 * Attaches a photo to an awareness-raising event: shows the event of the row that started it,
 * lets the user pick an image and uploads it with the event's uid, reporting the progress; the
 * event is then shown as synced.
 */
public class PhotoUpload extends Activity {
    /**
     * Request code for the image chooser; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int PICK_IMAGE = 1;

    ImageButton userProfilePhoto;
    TextView txtProgress;
    Button uploadFileProgress;

    private FileUploaderModel fileUploader;
    private Disposable upload;
    private String picturePath;
    /**
     * Local row id from the "id" extra, 0 when the extra is absent; it is the row that
     * updateEventSynced marks once the upload completes.
     */
    private int eventId;
    private String eventUid;
    private String eventType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_photo_upload);

        Intent intent = getIntent();
        eventId = intent.getIntExtra("id", 0);
        eventUid = intent.getStringExtra("uid");
        eventType = intent.getStringExtra("type");

        ((TextView) findViewById(R.id.type)).setText(eventType);
        ((TextView) findViewById(R.id.date)).setText("Date of Event: " + intent.getStringExtra("date"));
        ((TextView) findViewById(R.id.village)).setText("Village: " + intent.getStringExtra("village") + ", "
                + intent.getStringExtra("parish") + ", " + intent.getStringExtra("subcounty"));
        ((TextView) findViewById(R.id.uid)).setText("Event Unique ID :  " + eventUid);

        userProfilePhoto = (ImageButton) findViewById(R.id.user_profile_photo);
        txtProgress = (TextView) findViewById(R.id.textViewProgress);
        uploadFileProgress = (Button) findViewById(R.id.upload_file_progress);
        // Both views share one handler, which tells them apart by comparing the view with
        // userProfilePhoto.
        userProfilePhoto.setOnClickListener(this::onViewClicked);
        uploadFileProgress.setOnClickListener(this::onViewClicked);

        // The model gets its service from ServiceGenerator.createService(FileUploadService.class),
        // and the application context rather than the activity.
        fileUploader = new FileUploaderModel(ServiceGenerator.createService(FileUploadService.class), getApplicationContext());
    }

    void onViewClicked(View view) {
        if (view == userProfilePhoto) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(Intent.createChooser(pick, "Select a photo of the event"), PICK_IMAGE);
        } else if (picturePath == null) {
            Toast.makeText(getApplicationContext(), "Please select a photo of the event first", Toast.LENGTH_LONG).show();
        } else {
            // Disabling the button keeps a second tap from starting a parallel upload; it is
            // re-enabled only on error, because completion finishes the activity.
            uploadFileProgress.setEnabled(false);
            // The path, uid and type fill uploadFile's fileName, description and otherDescription.
            // The work runs on the io scheduler and the callbacks on the main thread because they
            // touch views. Progress from 0 to 1 is scaled and truncated, so 0.456 shows as
            // "Uploading: 45%".
            upload = fileUploader.uploadFile(picturePath, eventUid, eventType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(progress -> txtProgress.setText("Uploading: " + (int) (100 * progress) + "%"),
                            error -> {
                                uploadFileProgress.setEnabled(true);
                                txtProgress.setText("Upload failed");
                                Toast.makeText(getApplicationContext(), "Upload failed: " + error.getMessage(), Toast.LENGTH_LONG).show();
                            },
                            () -> {
                                // A fresh SQLiteHandler flags the event row eventId as synced, and
                                // only after the server accepted the whole file.
                                new SQLiteHandler(getApplicationContext()).updateEventSynced(eventId);
                                Toast.makeText(getApplicationContext(), "Photo of the event uploaded", Toast.LENGTH_LONG).show();
                                // FLAG_ACTIVITY_CLEAR_TOP reuses an EventList already on the back
                                // stack and removes the activities above it.
                                startActivity(new Intent(getApplicationContext(), EventList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                finish();
                            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result leaves any earlier picturePath in place.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // PickedImage.path gives a file path for the picked content, named after the event
                // uid. When it throws IOException, picturePath keeps its old value.
                picturePath = PickedImage.path(this, data.getData(), "event_" + eventUid + ".jpg");
                txtProgress.setText(new File(picturePath).getName());
            } catch (IOException e) {
                Toast.makeText(getApplicationContext(), "Could not read the photo: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // upload is still null if no upload was started. Disposing stops callbacks from reaching
        // the views of a destroyed activity.
        if (upload != null) {
            upload.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back leads to the same EventList as a finished upload.
        startActivity(new Intent(getApplicationContext(), EventList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
