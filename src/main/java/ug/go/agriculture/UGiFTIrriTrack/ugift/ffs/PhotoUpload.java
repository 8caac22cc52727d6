/*
 * Uploads a picked photo of a farmer field school. onActivityResult stores the picked file in
 * photo, the upload button starts uploadFile once photo is set, and onDestroy disposes the running
 * upload. uploadFile builds a Basic auth header from the stored user and sends the school id, its
 * name and the file in one multipart request. The Flowable turns the byte counts of
 * CountingRequestBody into progress fractions shown on the main thread.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.ffs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.PickedImage;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.network.CountingRequestBody;

/**
 * Picks a photo of a farmer field school and uploads it through ServiceGenerator and FileUploadService
 * (parts "id" and "name", file "file_name", Basic auth), showing the progress; a finished upload sets
 * the school's photo status (a26).
 */
public class PhotoUpload extends Activity {
    private static final int PICK_IMAGE = 1;
    ImageButton userProfilePhoto;
    TextView txtProgress;
    private SQLiteHandler db;
    private String schoolId;
    /**
     * Null until a pick succeeds; the upload button checks it.
     */
    private File photo;
    private Disposable upload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ffs_photo_upload);
        db = new SQLiteHandler(getApplicationContext());
        schoolId = getIntent().getStringExtra("id");
        ((TextView) findViewById(R.id.editTextName)).setText("Photo of " + getIntent().getStringExtra("a1") + " FFS");
        userProfilePhoto = findViewById(R.id.user_profile_photo);
        txtProgress = findViewById(R.id.textViewProgress);
        userProfilePhoto.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE));
        findViewById(R.id.upload_file_progress).setOnClickListener(v -> {
            if (photo == null) {
                Toast.makeText(getApplicationContext(), "Please choose a photo first.", Toast.LENGTH_LONG).show();
            } else {
                uploadFile();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            photo = new File(PickedImage.path(this, data.getData(), "ffs_" + schoolId + ".jpg"));
            txtProgress.setText("Ready to upload");
        } catch (IOException e) {
            Toast.makeText(getApplicationContext(), "Unable to read the photo: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void uploadFile() {
        HashMap<String, String> user = db.getUserAuthDetails();
        // The header is "Basic " plus the Base64 of "email:password" without line breaks; for
        // example, "a:b" gives "Basic YTpi".
        String auth = "Basic " + Base64.encodeToString(
                String.format("%s:%s", user.get("email"), user.get("password")).getBytes(), Base64.NO_WRAP);
        MediaType text = MediaType.parse("multipart/form-data");
        RequestBody id = RequestBody.create(text, schoolId);
        // String.valueOf turns a missing "a1" extra into the text "null" instead of failing.
        RequestBody name = RequestBody.create(text, String.valueOf(getIntent().getStringExtra("a1")));
        // The lambda uses this final copy, so a later pick does not change the file being sent.
        final File file = photo;
        // LATEST keeps only the newest progress value when the main thread falls behind.
        // blockingGet waits on the io thread for the server's reply, so onComplete follows the
        // response and not just the last byte written.
        upload = Flowable.<Double>create(emitter -> {
            try {
                RequestBody counting = new CountingRequestBody(RequestBody.create(MediaType.parse("image/*"), file),
                        (bytesWritten, contentLength) -> emitter.onNext((1.0 * bytesWritten) / contentLength));
                ServiceGenerator.createService().onFileUpload(auth, id, name,
                        MultipartBody.Part.createFormData("file_name", file.getName(), counting)).blockingGet();
                emitter.onComplete();
            } catch (Exception e) {
                // tryOnError does not report the error if the subscriber is already disposed.
                emitter.tryOnError(e);
            }
        }, BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progress -> txtProgress.setText("Uploading " + (int) (100 * progress) + "%"),
                        error -> {
                            txtProgress.setText("Upload failed");
                            Toast.makeText(getApplicationContext(), "Upload failed: " + error.getMessage(), Toast.LENGTH_LONG).show();
                        },
                        () -> {
                            // Sets the school's photo status only after the upload completed.
                            db.updateFFSPhotoUploaded(schoolId);
                            txtProgress.setText("Uploaded");
                            Toast.makeText(getApplicationContext(), "Photo uploaded successfully!", Toast.LENGTH_LONG).show();
                        });
    }

    @Override
    protected void onDestroy() {
        if (upload != null) {
            upload.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back returns to the FFS review.
        startActivity(new Intent(getApplicationContext(), ReviewFFS.class));
        finish();
    }
}
