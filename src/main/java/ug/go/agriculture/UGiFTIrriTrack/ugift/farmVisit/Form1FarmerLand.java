/*
 * Records the land a farmer offers for one farm visit. The screen shows the farmer details passed
 * in the launching intent. On a confirmed save it checks the ownership choice and both land sizes,
 * then stores them with the current coordinates against the visit id. Location updates start in
 * onCreate, stop in onPause and restart in onResume, so the saved coordinates come from the latest
 * fix while the form is in front. A save returns to the farm visit menu; the back key goes to the
 * farmer list instead.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.farmVisit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import im.delight.android.location.SimpleLocation;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;

/** Sub-module 1: the land the farmer offers for irrigation. */
public class Form1FarmerLand extends Activity {

    private SQLiteHandler db;
    private SimpleLocation mLocation;
    /**
     * Visit id from the launching intent's "id" extra; the saved land record is keyed by it.
     */
    String farmVisitId;

    Spinner ownershipSpinner, accessSpinner;
    EditText landSizeField, irrigationAreaField, commentField;
    Button btnBioPhysicalFarmVisit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Check if GPS is turned ON
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // This only warns; the form still opens and saves with GPS off, using whatever coordinates
        // the location helper holds.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGPSDisabledAlertToUser();
        }
        mLocation = new SimpleLocation(Form1FarmerLand.this, true, false, 2000, false);
        db = new SQLiteHandler(getApplicationContext());
        // A blur radius of 1 keeps the stored coordinates within about a metre of the reported
        // fix, far finer than the 5000 used by the menu and by the installation verification form.
        mLocation.setBlurRadius(1);
        mLocation.beginUpdates();

        final Intent intent = getIntent();
        farmVisitId = intent.getStringExtra("id");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.farm_visit_form_farmerland);

        ((TextView) findViewById(R.id.editTextName)).setText("Farmer Name: " + intent.getStringExtra("name"));
        ((TextView) findViewById(R.id.phone)).setText("Farmer Phone: " + intent.getStringExtra("phone"));
        ((TextView) findViewById(R.id.subcounty)).setText("Subcounty: " + intent.getStringExtra("subcounty"));
        ((TextView) findViewById(R.id.parish)).setText("Parish: " + intent.getStringExtra("parish"));
        ((TextView) findViewById(R.id.status)).setText("Village: " + intent.getStringExtra("village"));
        ((TextView) findViewById(R.id.spousename)).setText("Spouse Name: " + intent.getStringExtra("sname"));
        ((TextView) findViewById(R.id.spousephone)).setText("Spouse Phone: " + intent.getStringExtra("sphone"));
        ((TextView) findViewById(R.id.ref)).setText("Farmer Unique ID : " + intent.getStringExtra("ref"));
        ((TextView) findViewById(R.id.xhaspouse)).setText("Married :" + intent.getStringExtra("has_spouse"));
        ((TextView) findViewById(R.id.xgender)).setText("Gender : " + intent.getStringExtra("gender"));

        // These views, a113 to a117, are passed to addFarmerLandFV in this same order after the
        // visit id.
        ownershipSpinner = (Spinner) findViewById(R.id.a113);
        landSizeField = (EditText) findViewById(R.id.a114);
        irrigationAreaField = (EditText) findViewById(R.id.a115);
        accessSpinner = (Spinner) findViewById(R.id.a116);
        commentField = (EditText) findViewById(R.id.a117);
        btnBioPhysicalFarmVisit = (Button) findViewById(R.id.btnBioPhysicalFarmVisit);

        btnBioPhysicalFarmVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(Form1FarmerLand.this)
                        .setTitle("Save Farmer Land")
                        .setMessage("Are you sure you want to save this Farmer Land data form? You will be able to alter the data afterwards.")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                String a113 = ownershipSpinner.getSelectedItem().toString().trim();
                                String a114 = landSizeField.getText().toString().trim();
                                String a115 = irrigationAreaField.getText().toString().trim();
                                String a116 = accessSpinner.getSelectedItem().toString().trim();
                                String a117 = commentField.getText().toString().trim();

                                // Spinner entries beginning "---Sel" are the unselected prompt.
                                // Access and comment are not checked, so an unselected access
                                // spinner or an empty comment still saves. With ownership chosen,
                                // land size "2" and irrigation area empty, the error toast shows
                                // and the form stays open.
                                if (!a113.startsWith("---Sel") && !a114.isEmpty() && !a115.isEmpty()) {
                                    // The coordinates are stored as text with a trailing space
                                    // appended, so a latitude of 0.35 is written as "0.35 ".
                                    db.addFarmerLandFV(farmVisitId, a113, a114, a115, a116, a117, mLocation.getLatitude() + " ", mLocation.getLongitude() + " ");
                                    Toast.makeText(getApplicationContext(),
                                            "Saved Farmer Land - farm visit Successfully!", Toast.LENGTH_LONG).show();
                                    // finish() closes the form once the menu is started, so the
                                    // saved form is not left open beneath it.
                                    startActivity(new Intent(Form1FarmerLand.this, Main.class));
                                    finish();
                                } else {
                                    Toast.makeText(getApplicationContext(),
                                            "Please enter the land ownership and the land sizes.", Toast.LENGTH_LONG).show();
                                }
                            }
                        })
                        .setNegativeButton(android.R.string.no, null)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back leaves for the farmer list and finishes this form, dropping any unsaved input.
        startActivity(new Intent(getApplicationContext(), List.class));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the updates stopped in onPause; on first start this follows the call already
        // made in onCreate.
        mLocation.beginUpdates();
    }

    @Override
    protected void onPause() {
        // Stopping updates while the form is hidden stops the location listener until onResume
        // starts it again.
        mLocation.endUpdates();
        super.onPause();
    }

    /**
     * The dialog cannot be dismissed with back or an outside tap and has only the settings button.
     * That button opens the system location settings without closing this form.
     */
    private void showGPSDisabledAlertToUser() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("GPS is disabled in your device. Would you like to enable it?")
                .setCancelable(false)
                .setPositiveButton("Go to Settings To Enable GPS",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            }
                        });
        alertDialogBuilder.create().show();
    }
}
