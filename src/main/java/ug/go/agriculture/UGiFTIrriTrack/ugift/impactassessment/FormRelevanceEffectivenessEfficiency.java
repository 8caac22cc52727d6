/*
 * Shows a farmer's details from the launching intent and, after a confirmation dialog, saves one
 * part of that farmer's impact assessment, then returns to the module menu. layout, title and save
 * are the steps a subclass such as FormWomenOther overrides, while onCreate, the dialog and answer
 * stay shared. The farmer's id arrives as the extra id and is kept in a22, which save passes as
 * the row key. A SimpleLocation starts and stops with the activity, and when GPS is off the user
 * is offered the location settings.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.impactassessment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import im.delight.android.location.SimpleLocation;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;

/**
 * The relevance, effectiveness and efficiency part of a farmer's impact assessment: its answers go
 * onto the farmer's row (a472-a474) and wait there (a475 "0") for the sync.
 */
public class FormRelevanceEffectivenessEfficiency extends Activity {

    private SimpleLocation mLocation;
    /**
     * Protected, like a22, so that each subclass's save can write to the same farmer's row.
     */
    protected SQLiteHandler db;
    /**
     * Null if the launching intent has no id extra.
     */
    protected String a22;

    @Override
    protected void onPause() {
        // Paired with beginUpdates in onResume so location updates run only while the form is in
        // the foreground. mLocation is always set in onCreate, which the lifecycle runs before
        // either callback.
        mLocation.endUpdates();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLocation.beginUpdates();
    }

    /** The form's layout; its save button is btnSaveAssessment. */
    protected int layout() {
        return R.layout.form_ia_ree;
    }

    /** What the save dialog and toast call the form. */
    protected String title() {
        return "Relevance, Effectiveness and Efficiency";
    }

    /** Stores the answers onto the farmer's row. */
    protected void save() {
        // The three answers are passed in the order a472, a473, a474.
        db.addImpactREE(a22, answer(R.id.a472), answer(R.id.a473), answer(R.id.a474));
    }

    protected String answer(int spinner) {
        // Stores the spinner's current label as the answer. The id must name a Spinner in the
        // current layout that has a selected item.
        return ((Spinner) findViewById(spinner)).getSelectedItem().toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        LocationManager service = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Check if enabled and if not send user to the GPS settings
        if (!service.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGPSDisabledAlertToUser();
        }
        mLocation = new SimpleLocation(this);
        // SimpleLocation blurs the positions it reports by up to this radius, in meters.
        mLocation.setBlurRadius(5000);
        db = new SQLiteHandler(getApplicationContext());

        Intent intent = getIntent();
        // The farmer's id, used by save as the key for the row.
        a22 = intent.getStringExtra("id");

        super.onCreate(savedInstanceState);
        // layout() is resolved on the actual class, so a subclass shows its own form. Every such
        // layout must contain the header TextViews below and btnSaveAssessment.
        setContentView(layout());

        ((TextView) findViewById(R.id.editTextName)).setText("Farmer Name: " + intent.getStringExtra("name"));
        ((TextView) findViewById(R.id.phone)).setText("Farmer Phone: " + intent.getStringExtra("phone"));
        ((TextView) findViewById(R.id.subcounty)).setText("Subcounty: " + intent.getStringExtra("subcounty"));
        ((TextView) findViewById(R.id.parish)).setText("Parish: " + intent.getStringExtra("parish"));
        ((TextView) findViewById(R.id.status)).setText("Village: " + intent.getStringExtra("village"));
        ((TextView) findViewById(R.id.spousename)).setText("Wife Name: " + intent.getStringExtra("sname"));
        ((TextView) findViewById(R.id.spousephone)).setText("Wife Phone: " + intent.getStringExtra("sphone"));
        ((TextView) findViewById(R.id.ref)).setText("Farmer Unique ID : " + intent.getStringExtra("ref"));
        ((TextView) findViewById(R.id.xhaspouse)).setText("Married :" + intent.getStringExtra("has_spouse"));
        ((TextView) findViewById(R.id.xgender)).setText("Gender : " + intent.getStringExtra("gender"));

        Button btnSaveAssessment = (Button) findViewById(R.id.btnSaveAssessment);
        btnSaveAssessment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving happens only on the positive button. title() lets each subclass name
                // itself in the prompt and the toast.
                new AlertDialog.Builder(FormRelevanceEffectivenessEfficiency.this)
                        .setTitle("Save " + title())
                        .setMessage("Are you sure you want to save this " + title() + " data form? You will be able to alter the data afterwards.")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                save();
                                Toast.makeText(getApplicationContext(), "Saved " + title() + " Successfully!", Toast.LENGTH_LONG).show();
                                // Main is this package's impact assessment menu, not the home
                                // screen.
                                startActivity(new Intent(getApplicationContext(), Main.class));
                                finish();
                            }
                        })
                        // A null listener allows the button to dismiss the dialog and take no further action.
                        .setNegativeButton(android.R.string.no, null)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // List resolves to this package's farmer list activity, not java.util.List.
        startActivity(new Intent(getApplicationContext(), List.class));
        finish();
    }

    private void showGPSDisabledAlertToUser() {
        new AlertDialog.Builder(this)
                .setMessage("GPS is disabled in your device. Would you like to enable it?")
                .setCancelable(false).setPositiveButton("Go to Settings To Enable GPS",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .create().show();
    }
}
