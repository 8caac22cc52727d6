/*
 * Lets the user choose an image of a farmer's land tenure document and upload it. The farmer id
 * comes from the intent extra id, and the upload name comes from that farmer's stored a78. Picking
 * returns through onActivityResult, which sets filePath and previews the image. Upload is allowed
 * only once filePath is set. It runs off the main thread and reports progress on it. On completion
 * the screen marks the farmer's photo as uploaded and goes to the review list.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.landTenureDocument;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.PickedImage;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;

/**
 * Uploads the photo of a farmer's land tenure document: the user picks the image, which is sent under
 * the name the document's record gave it (a78) through this package's FileUploaderModel, with its
 * progress shown; once the server has it, the farmer's row records the upload.
 */
public class PhotoUpload extends Activity {
    /**
     * The request code that ties the picker's result back to this screen's pick request.
     */
    private static final int PICK_IMAGE = 1;

    ImageButton userProfilePhoto;
    TextView txtProgress;
    Button uploadFileProgress;

    private SQLiteHandler db;
    private String farmerId, photoName, filePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ltd_photo_upload);
        db = new SQLiteHandler(getApplicationContext());
        farmerId = getIntent().getStringExtra("id");
        // The name under which the photo is saved and sent, looked up from the farmer's record. It
        // is read once, before any image is picked.
        photoName = db.getSyncDetails(farmerId).get("a78");

        ((TextView) findViewById(R.id.editTextName)).setText("Farmer Name: " + getIntent().getStringExtra("name"));
        userProfilePhoto = findViewById(R.id.user_profile_photo);
        txtProgress = findViewById(R.id.textViewProgress);
        uploadFileProgress = findViewById(R.id.upload_file_progress);
        // Both buttons share one handler, which tells them apart by view id.
        userProfilePhoto.setOnClickListener(this::onViewClicked);
        uploadFileProgress.setOnClickListener(this::onViewClicked);
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.user_profile_photo) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
        } else if (filePath == null) {
            Toast.makeText(getApplicationContext(), "Please choose the photo of the land tenure document first.", Toast.LENGTH_LONG).show();
        } else {
            upload();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled picker and an empty result, and leaves any
        // earlier pick in place.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // PickedImage obtains a file path for the picked content, given photoName; on
                // failure it throws IOException.
                filePath = PickedImage.path(this, data.getData(), photoName);
            } catch (IOException e) {
                Toast.makeText(getApplicationContext(), "The photo could not be read.", Toast.LENGTH_LONG).show();
                // On failure filePath keeps its earlier value, so an image picked before can still
                // be uploaded.
                return;
            }
            userProfilePhoto.setImageBitmap(BitmapFactory.decodeFile(filePath));
        }
    }

    private void upload() {
        // Disabled for the whole upload so a second tap cannot start a parallel one. Only the
        // error path enables it again, because success leaves the screen.
        uploadFileProgress.setEnabled(false);
        // Work runs on the io scheduler and results arrive on the main thread, which the text and
        // toast updates need. Progress is a fraction from 0 to 1: for example, 0.456 becomes 45.6,
        // and the int cast truncates it to 45%.
        new FileUploaderModel(ServiceGenerator.createService(), getApplicationContext())
                .uploadFile(filePath, farmerId, photoName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progress -> txtProgress.setText((int) (100 * progress) + "%"),
                        error -> {
                            uploadFileProgress.setEnabled(true);
                            txtProgress.setText("Upload failed: " + error.getMessage());
                        },
                        () -> {
                            // The row is updated only after the stream completes, so a failed
                            // upload leaves the farmer's photo unrecorded.
                            db.updateLTDPhoto(farmerId);
                            Toast.makeText(getApplicationContext(), "Uploaded the Land Tenure Document photo Successfully!", Toast.LENGTH_LONG).show();
                            startActivity(new Intent(getApplicationContext(), Review.class));
                            finish();
                        });
    }

    @Override
    public void onBackPressed() {
        // Back goes to the review list rather than to the previous screen.
        startActivity(new Intent(getApplicationContext(), Review.class));
        finish();
    }
}
