/*
 * Lets the user pick an image through ACTION_GET_CONTENT, turns it into a file path with
 * PickedImage, and previews it. It then uploads that path with the stored user's uid and name. The
 * upload runs on the io scheduler, and progress, failure or completion is written to txtProgress
 * on the main thread. picturePath is the only state linking the pick to the upload; it stays null
 * until a pick succeeds.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.IrrigationSuppplier;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.PickedImage;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;

/**
 * The supplier photo: the user picks an image (user_profile_photo) and uploads it with the user's id and
 * name through this package's FileUploaderModel, the progress showing in txtProgress.
 */
public class SupplierPhotoUpload extends Activity {
    /**
     * onActivityResult matches this code, so results of any other request are ignored.
     */
    private static final int PICK_IMAGE = 1;

    /**
     * These fields are package-private, so a class in this package, such as the binding made in
     * onCreate, can assign them.
     */
    ImageButton userProfilePhoto;
    TextView txtProgress;
    Button uploadFileProgress;

    private String picturePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.supplier_photo_upload);
        new SupplierPhotoUpload_ViewBinding(this); // what ButterKnife.bind(this) finds and runs
    }

    /**
     * Any view other than the photo button counts as an upload request.
     */
    void onViewClicked(View view) {
        if (view.getId() == R.id.user_profile_photo) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
        } else if (picturePath == null) {
            Toast.makeText(getApplicationContext(), "Please select a photo first", Toast.LENGTH_LONG).show();
        } else {
            uploadFile();
        }
    }

    // the picked image's file, since the model uploads from a file path
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data leaves the earlier picturePath in place.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            try {
                // A content Uri is copied to supplier_photo.jpg in the cache, so each later pick
                // overwrites that same file.
                picturePath = PickedImage.path(this, data.getData(), "supplier_photo.jpg");
                // decodeFile returns null for a file it cannot decode, which leaves the button
                // without an image.
                userProfilePhoto.setImageBitmap(BitmapFactory.decodeFile(picturePath));
            } catch (IOException e) {
                Toast.makeText(getApplicationContext(), "Could not read the photo: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void uploadFile() {
        // The uid and name are read when the upload starts, not when the photo is picked.
        HashMap<String, String> user = new SQLiteHandler(getApplicationContext()).getUserDetails();
        txtProgress.setText("Uploading ...");
        // Progress arrives as a fraction and the cast truncates it: 0.456 shows "Uploading ...
        // 45%".
        new FileUploaderModel(ServiceGenerator.createService(), getApplicationContext())
                .uploadFile(picturePath, user.get("uid"), user.get("name"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progress -> txtProgress.setText("Uploading ... " + (int) (progress * 100) + "%"),
                        error -> txtProgress.setText("Upload failed: " + error.getMessage()),
                        () -> txtProgress.setText("Photo uploaded"));
    }
}
