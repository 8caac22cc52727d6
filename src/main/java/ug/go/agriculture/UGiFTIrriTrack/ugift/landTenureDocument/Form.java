/*
 * Collects a land tenure document checklist for one farmer passed in through the launching intent,
 * and stores the answers with a location and a generated photo file name through
 * SQLiteHandler.addLTD. onCreate reads the intent extras, fills the farmer labels, starts location
 * handling and wires the spinners to onItemSelected, which shows or hides follow-up questions and
 * the save button as answers change. The first answer picks a title deed path (title name,
 * co-owners, consent, validity) or a local letter path (local letter, biodata, zonal office).
 * Saving asks for confirmation and checks that each question on the chosen path has left its
 * "---Sel" placeholder. It then stores the record and opens the farm visit screen, or else shows a
 * red toast listing what is missing.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.landTenureDocument;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import im.delight.android.location.SimpleLocation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;

/**
 * Registered as the item listener of the answer spinners, so one onItemSelected serves them all
 * and tells them apart by view id.
 */
public class Form extends Activity implements AdapterView.OnItemSelectedListener {

    private static final String TAG = Form.class.getSimpleName();
    /**
     * Each label is shown and hidden together with its spinner, so a question and its answer
     * appear or disappear as a unit.
     */
    private TextView zonalOfficeLabel, localLetterLabel, biodataLabel,coOwnersLabel, consentLabel, validityLabel, titleNameLabel;
    ContentValues values;
    private Button btnSaveActivity;
    /**
     * farmerId holds the "id" extra, the key the record is saved under; photoFileName is built
     * once in onCreate.
     */
    private String farmerId, photoFileName;
    String imageurl;
    private SQLiteHandler db;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_WRITE_EXTERNAL_STORAGE = 100;
    /**
     * Rebuilt from empty on each failed save, so hints from an earlier attempt never carry over.
     */
    String hintMessages;
    String mCameraFileName;
    static final int REQUEST_TAKE_PHOTO = 1;
    String currentPhotoPath;
    /**
     * Ordered as the layout ids a70 to a77: the document question first, then the title deed path,
     * then the local letter path.
     */
    private Spinner documentSpinner, titleNameSpinner, coOwnersSpinner, consentSpinner, validitySpinner, localLetterSpinner, biodataSpinner, zonalOfficeSpinner;

    Uri image;
    Uri imageUri;
    Bitmap thumbnail;

    /**
     * Created in onCreate, updated only between onResume and onPause, and read once when a save is
     * confirmed.
     */
    private SimpleLocation mLocation;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView; the permission request and its possible
        // rationale dialog need no views from the layout.
        checkStoragePermission();
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // A disabled GPS provider only brings up a prompt; the rest of onCreate still runs and the
        // form stays usable.
        if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGPSDisabledAlertToUser();
        }

        // construct a new instance of SimpleLocation
        mLocation = new SimpleLocation(this);

        db = new SQLiteHandler(getApplicationContext());

        // The library blurs reported coordinates by up to this radius, so the stored position is
        // approximate by design.
        mLocation.setBlurRadius(5000);


        final Intent i = getIntent();
        // Two farmer ids arrive: "id" (farmerId) is what addLTD stores, while "uid" (farmerID) is
        // only shown in a label.
        farmerId = i.getStringExtra("id");
        String farmerName = i.getStringExtra("name");
        String farmerPhone = i.getStringExtra("phone");
        String subCounty = i.getStringExtra("subcounty");
        String parish = i.getStringExtra("parish");
        String village = i.getStringExtra("village");
        String spousename = i.getStringExtra("sname");
        String spousephone = i.getStringExtra("sphone");
        String uniqueID = i.getStringExtra("ref");
        String farmerID = i.getStringExtra("uid");

        // super.onCreate must come before setContentView, and every findViewById below depends on
        // that layout being set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.landtenuredoc);

        final TextView farmerNameLabel = (TextView)findViewById(R.id.editTextName);
        final TextView phoneLabel = (TextView)findViewById(R.id.phone);
        final TextView subcountyLabel = (TextView)findViewById(R.id.subcounty);
        final TextView parishLabel = (TextView)findViewById(R.id.parish);
        final TextView villageLabel = (TextView)findViewById(R.id.status);
        final TextView spouse_name = (TextView)findViewById(R.id.spousename);
        final TextView spouse_phone = (TextView)findViewById(R.id.spousephone);
        final TextView farmer_id = (TextView)findViewById(R.id.idx);
        final TextView farmer_unique_id = (TextView)findViewById(R.id.ref);

        btnSaveActivity = (Button) findViewById(R.id.btnSaveActivity);

        documentSpinner = (Spinner) findViewById(R.id.a70);
        titleNameSpinner = (Spinner) findViewById(R.id.a71);
        coOwnersSpinner = (Spinner) findViewById(R.id.a72);
        consentSpinner = (Spinner) findViewById(R.id.a73);
        validitySpinner = (Spinner) findViewById(R.id.a74);
        localLetterSpinner = (Spinner) findViewById(R.id.a75);
        biodataSpinner = (Spinner) findViewById(R.id.a76);
        zonalOfficeSpinner = (Spinner) findViewById(R.id.a77);


        titleNameLabel = (TextView)findViewById(R.id.a71x);
        coOwnersLabel = (TextView)findViewById(R.id.a72x);
        consentLabel = (TextView)findViewById(R.id.a73x);
        validityLabel = (TextView)findViewById(R.id.a74x);
        localLetterLabel = (TextView)findViewById(R.id.a75x);
        biodataLabel = (TextView)findViewById(R.id.a76x);
        zonalOfficeLabel = (TextView)findViewById(R.id.a77x);

        // The uid of the user row kept by SQLiteHandler; it becomes part of the photo file name.
        HashMap<String, String> user = db.getUserDetails();
        final String uid = user.get("uid");

        Date date = new Date();
        Date realDate = new Date();

        // Underscores instead of separators keep the timestamp free of characters that are awkward
        // in file names, and the order sorts by time.
        SimpleDateFormat dateFormatUnique = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        String currentDateUnique = dateFormatUnique.format(realDate);

        // The name is "_ltd_" + timestamp + "_u" + uid + ".jpg". For example, a uid of "42" gives
        // a name ending in "_u42.jpg". It is computed once, so every save from this screen reuses
        // it.
        photoFileName = "_ltd_" + currentDateUnique + "_u" + uid + ".jpg";


        // Seven spinners get the listener; zonalOfficeSpinner does not, because its answer changes
        // no visibility and is only read at save time.
        documentSpinner.setOnItemSelectedListener(this);
        titleNameSpinner.setOnItemSelectedListener(this);
        coOwnersSpinner.setOnItemSelectedListener(this);
        consentSpinner.setOnItemSelectedListener(this);
        validitySpinner.setOnItemSelectedListener(this);
        localLetterSpinner.setOnItemSelectedListener(this);
        biodataSpinner.setOnItemSelectedListener(this);



            // Each line prefixes a raw intent extra, so a missing extra shows up as the text
            // "null" through string concatenation.
            String districtT = db.getUserDetails().get("district").toUpperCase();
            farmerNameLabel.setText("Farmer Name: " + farmerName);
            phoneLabel.setText("Farmer Phone: " + farmerPhone);
            subcountyLabel.setText("Subcounty: " + subCounty);
            parishLabel.setText("Parish: " + parish);
            villageLabel.setText("Village: " + village);
            spouse_name.setText("Spouse Name: " + spousename);
            spouse_phone.setText("Spouse Phone: " + spousephone);
            farmer_id.setText("Farmer ID: " + farmerID);
            farmer_unique_id.setText("Farmer Unique ID: " + uniqueID);


        btnSaveActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // The negative button has a null listener, so "No" just dismisses the dialog
                    // and leaves all answers as they are.
                    new AlertDialog.Builder(Form.this)
                            .setTitle("Save Land Tenure Document")
                            .setMessage("Are you sure you want to save this Land Tenure Document data form? You will not be able to alter the data afterwards.")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    // Checking for empty fields
                                        String document = documentSpinner.getSelectedItem().toString().trim();
                                        // All eight spinners are read whether visible or not; a
                                        // hidden spinner keeps its last selection, and that value
                                        // is passed to addLTD too.
                                        String titleName = titleNameSpinner.getSelectedItem().toString().trim();
                                        String coOwners = coOwnersSpinner.getSelectedItem().toString().trim();
                                        String consent = consentSpinner.getSelectedItem().toString().trim();
                                        String validity = validitySpinner.getSelectedItem().toString().trim();
                                        String localLetter = localLetterSpinner.getSelectedItem().toString().trim();
                                        String biodata = biodataSpinner.getSelectedItem().toString().trim();
                                        String zonalOffice = zonalOfficeSpinner.getSelectedItem().toString().trim();
                                        String photoName = photoFileName;
                                        // Appending " " turns the double into a string with a
                                        // trailing space, and that text is what gets stored.
                                        String latitude = mLocation.getLatitude() + " ";
                                        String longitude = mLocation.getLongitude() + " ";


                                        // The document answer must be chosen. Under "Yes" (title
                                        // deed path), title name, co-owners and validity must be
                                        // chosen, and consent only when co-owners starts with
                                        // "Yes". Any other answer uses the local letter path: the
                                        // local letter must be chosen, then biodata if it starts
                                        // with "Yes", else zonal office. For example, document
                                        // "Yes", title "Yes", co-owners "No", consent still
                                        // "---Sel", validity "Yes" passes, because consent is not
                                        // required.
                                        if (!document.startsWith("---Sel") && (document.startsWith("Yes")
                                                ? !titleName.startsWith("---Sel") && !coOwners.startsWith("---Sel") && !(coOwners.startsWith("Yes") && consent.startsWith("---Sel")) && !validity.startsWith("---Sel")
                                                : !localLetter.startsWith("---Sel") && !(localLetter.startsWith("Yes") ? biodata : zonalOffice).startsWith("---Sel")) ) {

                                        // The record is stored with farmerId from the intent and
                                        // the shared photoFileName. Only the name is saved; this
                                        // path writes no picture.
                                        db.addLTD(farmerId, document, titleName, coOwners, consent, validity, localLetter, biodata, zonalOffice, latitude, longitude, photoName);
                                        Toast.makeText(getApplicationContext(), "Saved Land Tenure Document Successfully!",
                                                Toast.LENGTH_LONG).show();

                                        // finish removes the form from the back stack, so Back
                                        // from the farm visit screen cannot reopen an already
                                        // saved form.
                                        Intent intent = new Intent(Form.this, ug.go.agriculture.UGiFTIrriTrack.ugift.farmVisit.Main.class);
                                        startActivity(intent);
                                        finish();
                                    } else {

                                        hintMessages = "";

                                        // Each check below adds one line for an unanswered
                                        // question, using its own condition rather than the
                                        // combined test above. For example, the consent hint fires
                                        // whenever co-owners is anything other than "No",
                                        // including its own placeholder.
                                        if (document.startsWith("---Sel")) {
                                            hintMessages += "**Is the document  a Title deed OR Customary Certificate of Occupation (CCO) OR Bibanja? \n ";
                                        }

                                        if (document.startsWith("Yes") && titleName.startsWith("---Sel")) {
                                            hintMessages += "**Is the farmer\u2019s name on the title? \n ";
                                        }

                                        if (document.startsWith("Yes") && coOwners.startsWith("---Sel")) {
                                            hintMessages += "**Are there are other co-owners?  \n ";
                                        }

                                        if (document.startsWith("Yes") && !coOwners.startsWith("No") && consent.startsWith("---Sel")) {
                                            hintMessages += "**Have they given consent? \n ";
                                        }

                                        if (document.startsWith("Yes") && validity.startsWith("---Sel")) {
                                            hintMessages += "**Are the documents valid? \n ";
                                        }

                                        if (document.startsWith("No") && localLetter.startsWith("---Sel")) {
                                            hintMessages += "**Is the document a Sub-County Chief/ LC1 letter verifying ownership ? \n ";
                                        }

                                        // Biodata is asked unless the local letter answer is "No",
                                        // and zonal office unless it is "Yes". With the local
                                        // letter still unanswered, both hints appear alongside the
                                        // local letter hint.
                                        if (document.startsWith("No") && !localLetter.startsWith("No") && biodata.startsWith("---Sel")) {
                                            hintMessages += "**Are the names/ biodata of the farmer, owner, Sub-County Chief/ LC1 correct? \n ";
                                        }

                                        if (document.startsWith("No") && !localLetter.startsWith("Yes") && zonalOffice.startsWith("---Sel")) {
                                            hintMessages += "**Check with Zonal Land Office if this document can be accepted? \n ";
                                        }


                                        // The toast's own view is restyled: a red background via
                                        // SRC_IN, then white, 16-size, left-aligned text so the
                                        // multi-line list reads as a list.
                                        Toast toast = Toast.makeText(getApplicationContext(), hintMessages, Toast.LENGTH_LONG);
                                        View view = toast.getView();
                                        view.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                                        TextView text = (TextView) view.findViewById(android.R.id.message);
                                        text.setTextColor(Color.WHITE);
                                        text.setTextSize(16);
                                        text.setGravity(Gravity.LEFT);
                                        toast.show();
                                    }
                                }
                            })
                            .setNegativeButton(android.R.string.no, null)
                            .setIcon(android.R.drawable.ic_dialog_alert).show();
                }
            });
    }

    // Returns true if the image view holds a drawable; for bitmap drawables
    // the bitmap must also be present.
    private boolean hasImage(@NonNull ImageView view) {
        boolean first;
        boolean second;
        Drawable drawable = view.getDrawable();
        first = drawable != null;
        if (first && drawable instanceof BitmapDrawable) {
            second = ((BitmapDrawable) drawable).getBitmap() != null;
        } else {
            second = first;
        }
        return second;
    }


    /*requesting permission*/
    public boolean checkStoragePermission() {
        // Returns true only when the permission is already held. Otherwise it starts a request and
        // returns false at once, and the user's answer arrives later in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
                // Android reports that a rationale should be shown after an earlier denial; in
                // that case the request waits until the user presses OK.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Show an explanation to the user; the request is made once they press OK.
                new AlertDialog.Builder(this)
                        .setTitle("Storage Permission")
                        .setMessage("The app requires storage permissions to work properly. Press ok to enable.")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(Form.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        MY_PERMISSIONS_WRITE_EXTERNAL_STORAGE);
                            }
                        })
                        .create()
                        .show();
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_WRITE_EXTERNAL_STORAGE);
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the storage request code is handled; results for any other code fall through with
        // no effect.
        switch (requestCode) {
            case MY_PERMISSIONS_WRITE_EXTERNAL_STORAGE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
        }
    }

    /**
     * Inserts an empty MediaStore image row first to get a content URI, then hands that URI to the
     * camera as EXTRA_OUTPUT, so the full-size picture is written there. The activity is started
     * with request code 0.
     */
    private void selectImageLTD(Context context) {
        final CharSequence[] options = {"Take Photo", "Cancel"};


        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle("Take Land Tenure Document Photo");

        builder.setItems(options, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {

                // Options are matched by their label text, so renaming an entry in options means
                // changing these comparisons too.
                if (options[item].equals("Take Photo")) {


                    values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, "New Picture");
                    values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
                    imageUri = getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

                    startActivityForResult(cameraIntent, 0);


                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });

        builder.show();
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The unqualified Main resolves to the Main class of this activity's own package, not the
        // farmVisit Main opened after a save. finish drops the unsaved form.
        Intent i= new Intent(getApplicationContext(),Main.class);
        startActivity(i);
        finish();
    }

    private void showGPSDisabledAlertToUser() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // Not cancelable, with a single button that opens location settings; GPS is not checked
        // again when the user returns.
        alertDialogBuilder.setMessage("GPS is disabled in your device. Would you like to enable it?")
                .setCancelable(false)
                .setPositiveButton("Go to Settings To Enable GPS",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent callGPSSettingIntent = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(callGPSSettingIntent);
                            }
                        });

        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The handlers compare exact "Yes" and "No" strings, while the save check uses startsWith.
        // A spinner entry must therefore equal "Yes" or "No" exactly to toggle visibility. Any
        // other value, such as the placeholder, hits the default case or no case.
        if (parent.getId() == R.id.a70)
        {
            // Get selected value
            String practice = parent.getSelectedItem().toString();

            // The default hides both paths. A Spinner reports its initial selection once it is
            // laid out, so the form opens showing only the document question.
            switch (practice) {
                case "Yes":
                    titleNameSpinner.setVisibility(View.VISIBLE);
                    titleNameLabel.setVisibility(View.VISIBLE);
                    coOwnersSpinner.setVisibility(View.VISIBLE);
                    coOwnersLabel.setVisibility(View.VISIBLE);
                    consentSpinner.setVisibility(View.VISIBLE);
                    consentLabel.setVisibility(View.VISIBLE);
                    validitySpinner.setVisibility(View.VISIBLE);
                    validityLabel.setVisibility(View.VISIBLE);

                    localLetterSpinner.setVisibility(View.GONE);
                    localLetterLabel.setVisibility(View.GONE);
                    biodataSpinner.setVisibility(View.GONE);
                    biodataLabel.setVisibility(View.GONE);
                    zonalOfficeSpinner.setVisibility(View.GONE);
                    zonalOfficeLabel.setVisibility(View.GONE);
                    break;

                case "No":
                    titleNameSpinner.setVisibility(View.GONE);
                    titleNameLabel.setVisibility(View.GONE);
                    coOwnersSpinner.setVisibility(View.GONE);
                    coOwnersLabel.setVisibility(View.GONE);
                    consentSpinner.setVisibility(View.GONE);
                    consentLabel.setVisibility(View.GONE);
                    validitySpinner.setVisibility(View.GONE);
                    validityLabel.setVisibility(View.GONE);

                    localLetterSpinner.setVisibility(View.VISIBLE);
                    localLetterLabel.setVisibility(View.VISIBLE);
                    biodataSpinner.setVisibility(View.VISIBLE);
                    biodataLabel.setVisibility(View.VISIBLE);
                    zonalOfficeSpinner.setVisibility(View.VISIBLE);
                    zonalOfficeLabel.setVisibility(View.VISIBLE);
                    break;

                 default:
                     titleNameSpinner.setVisibility(View.GONE);
                     titleNameLabel.setVisibility(View.GONE);
                     coOwnersSpinner.setVisibility(View.GONE);
                     coOwnersLabel.setVisibility(View.GONE);
                     consentSpinner.setVisibility(View.GONE);
                     consentLabel.setVisibility(View.GONE);
                     validitySpinner.setVisibility(View.GONE);
                     validityLabel.setVisibility(View.GONE);

                     localLetterSpinner.setVisibility(View.GONE);
                     localLetterLabel.setVisibility(View.GONE);
                     biodataSpinner.setVisibility(View.GONE);
                     biodataLabel.setVisibility(View.GONE);
                     zonalOfficeSpinner.setVisibility(View.GONE);
                     zonalOfficeLabel.setVisibility(View.GONE);
            }
        }
        else if (parent.getId() == R.id.a72)
        {
            // Get selected value
            String practice = parent.getSelectedItem().toString();

            // There is no default case, so returning co-owners to its placeholder leaves consent
            // in whatever state it was in.
            switch (practice) {
                case "Yes":
                    consentSpinner.setVisibility(View.VISIBLE);
                    consentLabel.setVisibility(View.VISIBLE);
                    break;
                case "No":
                    consentSpinner.setVisibility(View.GONE);
                    consentLabel.setVisibility(View.GONE);
                    break;
                }
        } else if (parent.getId() == R.id.a73)
        {
            // Get selected value
            String practice = parent.getSelectedItem().toString();

            // The consent warning is advisory only; it hides nothing and does not block saving.
            switch (practice) {
                case "No":

                    Toast.makeText(getApplicationContext(), " Follow-up during visit and refer to local leadership for verification of ownership.", Toast.LENGTH_LONG).show();
                    break;
               }
        } else if (parent.getId() == R.id.a75)
        {
            // Get selected value
            String practice = parent.getSelectedItem().toString();

            // The local letter answer picks which single follow-up shows: biodata for "Yes", the
            // zonal office check for "No".
            switch (practice) {
                case "Yes":
                    biodataSpinner.setVisibility(View.VISIBLE);
                    biodataLabel.setVisibility(View.VISIBLE);
                    zonalOfficeSpinner.setVisibility(View.GONE);
                    zonalOfficeLabel.setVisibility(View.GONE);
                    break;

                 case "No":
                     biodataSpinner.setVisibility(View.GONE);
                     biodataLabel.setVisibility(View.GONE);
                     zonalOfficeSpinner.setVisibility(View.VISIBLE);
                     zonalOfficeLabel.setVisibility(View.VISIBLE);
                     break;
                }
        } else if (parent.getId() == R.id.a71)
{
        // Get selected value
        String practice = parent.getSelectedItem().toString();

        // "No" on the title name hides every later question and the save button. "Yes" restores
        // the title deed path, and consent reappears even if co-owners was already "No".
        switch (practice) {
            case "No":
                coOwnersSpinner.setVisibility(View.GONE);
                coOwnersLabel.setVisibility(View.GONE);
                consentSpinner.setVisibility(View.GONE);
                consentLabel.setVisibility(View.GONE);
                validitySpinner.setVisibility(View.GONE);
                validityLabel.setVisibility(View.GONE);
                localLetterSpinner.setVisibility(View.GONE);
                localLetterLabel.setVisibility(View.GONE);
                biodataSpinner.setVisibility(View.GONE);
                biodataLabel.setVisibility(View.GONE);
                zonalOfficeSpinner.setVisibility(View.GONE);
                zonalOfficeLabel.setVisibility(View.GONE);

                // Save visibility changes only in the title name, biodata and validity handlers.
                // Changing the document answer afterwards does not bring the button back.
                btnSaveActivity.setVisibility(View.GONE);

                Toast.makeText(getApplicationContext(), " The document cannot be accepted. Contact Zonal Land office and verify in the NLIS.", Toast.LENGTH_LONG).show();

                break;

            case "Yes":
                coOwnersSpinner.setVisibility(View.VISIBLE);
                coOwnersLabel.setVisibility(View.VISIBLE);
                consentSpinner.setVisibility(View.VISIBLE);
                consentLabel.setVisibility(View.VISIBLE);
                validitySpinner.setVisibility(View.VISIBLE);
                validityLabel.setVisibility(View.VISIBLE);
                localLetterSpinner.setVisibility(View.GONE);
                localLetterLabel.setVisibility(View.GONE);
                biodataSpinner.setVisibility(View.GONE);
                biodataLabel.setVisibility(View.GONE);
                zonalOfficeSpinner.setVisibility(View.GONE);
                zonalOfficeLabel.setVisibility(View.GONE);

                btnSaveActivity.setVisibility(View.VISIBLE);
                break;
        }
    } else if (parent.getId() == R.id.a76)
        {
            // Get selected value
            String practice = parent.getSelectedItem().toString();

            // The biodata answer controls saving on the local letter path: "No" hides the save
            // button and "Yes" shows it again.
            switch (practice) {
                case "Yes":
                    btnSaveActivity.setVisibility(View.VISIBLE);
                    break;

                case "No":
                    Toast.makeText(getApplicationContext(), " The document cannot be accepted. ", Toast.LENGTH_LONG).show();
                    btnSaveActivity.setVisibility(View.GONE);
                    break;
            }
        } else if (parent.getId() == R.id.a74)
{
        // Get selected value
        String practice = parent.getSelectedItem().toString();

            // The validity answer controls saving on the title deed path in the same way as
            // biodata does on the other path.
            switch (practice) {
        case "Yes":
            btnSaveActivity.setVisibility(View.VISIBLE);
            break;

        case "No":
            Toast.makeText(getApplicationContext(), " The document cannot be accepted. ", Toast.LENGTH_LONG).show();
            btnSaveActivity.setVisibility(View.GONE);
            break;
    }
}
}

    /**
     * A spinner losing its selection changes nothing, so visibility stays as the last
     * onItemSelected left it.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    protected void onResume() {
        // Updates start after super.onResume, each time the screen comes to the front, so the
        // position is fresh when a save is confirmed.
        super.onResume();
        // start receiving location updates & enable listeners
        mLocation.beginUpdates();

    }

    @Override
    protected void onPause() {
        // stop location updates (saves battery)
        mLocation.endUpdates();

        super.onPause();
    }
}
