/*
 * Lets the user pick one photo for the farmer named in the launching intent, then uploads it and
 * shows its progress. The id, name, reference and the four earlier image names all come from
 * intent extras. A pick arrives in onActivityResult, which stores a local path in filePath. The
 * upload button is refused until that path exists. Only a completed upload stream records the file
 * name against the farmer in the database.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.procurement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.PickedImage;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.ugift.farmVisit.FileUploaderModel;
import ug.go.agriculture.UGiFTIrriTrack.ugift.farmVisit.ServiceGenerator;

/**
 * Step 10: picks a photo of the farmer's installation and uploads it (through farmVisit's FileUploaderModel and
 * ServiceGenerator, which post to UploadFarmerApplicationImage), then records it in the farmer's image columns.
 */
public class Form10PhotoUpload extends Activity {
    /**
     * Request code that lets onActivityResult recognise the picker's answer.
     */
    private static final int PICK_IMAGE = 1;

    ImageButton userProfilePhoto;
    TextView txtProgress, photos;
    Button uploadFileProgress;

    /**
     * filePath is null until a pick succeeds; onViewClicked checks it before uploading.
     */
    private String farmerId, farmerName, filePath;
    private SQLiteHandler db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_procurement_form10);
        db = new SQLiteHandler(getApplicationContext());

        Intent in = getIntent();
        farmerId = in.getStringExtra("id");
        farmerName = in.getStringExtra("name");
        ((TextView) findViewById(R.id.editTextName)).setText("Farmer Name: " + farmerName);
        ((TextView) findViewById(R.id.ref)).setText("Unique ID : " + in.getStringExtra("ref"));
        photos = (TextView) findViewById(R.id.photos);
        photos.setText("Photos: " + in.getStringExtra("image1") + ", " + in.getStringExtra("image2") + ", "
                + in.getStringExtra("image3") + ", " + in.getStringExtra("image4"));

        userProfilePhoto = (ImageButton) findViewById(R.id.user_profile_photo);
        txtProgress = (TextView) findViewById(R.id.textViewProgress);
        uploadFileProgress = (Button) findViewById(R.id.upload_file_progress);
        // Both buttons share one handler, which tells them apart by view id.
        userProfilePhoto.setOnClickListener(this::onViewClicked);
        uploadFileProgress.setOnClickListener(this::onViewClicked);
    }

    void onViewClicked(View view) {
        if (view.getId() == R.id.user_profile_photo) {
            // Any app offering images may answer this request; its result comes back tagged with
            // PICK_IMAGE.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
        } else if (filePath == null) {
            Toast.makeText(getApplicationContext(), "Please pick a photo first.", Toast.LENGTH_LONG).show();
        } else {
            final String fileName = new File(filePath).getName();
            // The upload runs on the IO scheduler and reports on the main thread, so the callbacks
            // may touch views. A progress of 0.42 shows as "Uploading 42%". On error nothing is
            // recorded and filePath is kept, so pressing upload again retries the same file.
            new FileUploaderModel(ServiceGenerator.createService(), getApplicationContext())
                    .uploadFile(filePath, farmerId, farmerName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            progress -> txtProgress.setText("Uploading " + (int) (100 * progress) + "%"),
                            error -> txtProgress.setText("Upload failed: " + error.getMessage()),
                            () -> {
                                // The photo is recorded only here, after the stream completes,
                                // never on error.
                                db.addProcurementPhoto(farmerId, fileName);
                                txtProgress.setText("Uploaded " + fileName);
                                Toast.makeText(getApplicationContext(), "Photo uploaded successfully!", Toast.LENGTH_LONG).show();
                            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // The name joins the farmer id and the current milliseconds, so repeated picks for
                // one farmer get distinct names. If reading fails, an earlier filePath, if any, is
                // left as it was.
                filePath = PickedImage.path(this, data.getData(), "procurement_" + farmerId + "_" + System.currentTimeMillis() + ".jpg");
            } catch (IOException e) {
                Toast.makeText(getApplicationContext(), "Could not read the photo.", Toast.LENGTH_LONG).show();
                return;
            }
            txtProgress.setText("Selected " + new File(filePath).getName());
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens the procurement farmer list and closes this screen.
        startActivity(new Intent(getApplicationContext(), List.class));
        finish();
    }
}
