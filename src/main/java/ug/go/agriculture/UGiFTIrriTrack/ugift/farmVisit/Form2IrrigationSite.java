/*
 * Runs the irrigation-site assessment screen of a farm visit. It shows farmer details taken from
 * the launching Intent, collects site answers from spinners and text fields, captures a GPS
 * position, and on a confirmed save passes everything to SQLiteHandler.addIrrigationSiteFV before
 * opening Main. A SimpleLocation instance supplies coordinates: onCreate and onResume start its
 * updates and onPause stops them. The activity is itself the selection listener for seven
 * spinners, and onItemSelected branches on the spinner's view id to show or hide later questions.
 * The visible question set therefore depends on the order in which answers are picked. The class
 * also holds geometry helpers that compute polygon areas from coordinate lists and path lengths
 * from "lat:lng" strings.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.farmVisit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import im.delight.android.location.SimpleLocation;

import java.util.ArrayList;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.helper.SessionManager;

/**
 * Implements OnItemSelectedListener so that the spinners registered in onCreate can pass this
 * activity itself as their listener.
 */
public class Form2IrrigationSite extends Activity implements AdapterView.OnItemSelectedListener{


    private static final String TAG = Form2IrrigationSite.class.getSimpleName();
    private SessionManager session;
    /**
     * Created in onCreate before the save button's listener is attached, so it is set by the time
     * the dialog handler calls addIrrigationSiteFV.
     */
    private SQLiteHandler db;

    /**
     * Fills siteCoordinates with the current position and then hides itself, so a screen allows
     * one capture through this button.
     */
    Button btnSite4;


    /**
     * Shared by the capture button, the save handler and the lifecycle methods; onPause ends
     * updates and onResume restarts them.
     */
    private SimpleLocation mLocation;
    ArrayList<String> mapSite3;



    //EditText classes

    EditText siteCoordinates;

    String pendingNote;


    /**
     * Each question is a spinner or text field paired with a TextView label, and onItemSelected
     * always sets both members of a pair to the same visibility.
     */
    Spinner  soilTypeSpinner;
    TextView soilTypeLabel;

    Spinner  suitabilitySpinner;
    TextView suitabilityLabel;

    EditText suitabilityReasons;
    TextView suitabilityReasonsLabel;

    Spinner  fieldAssessmentSpinner;
    TextView fieldAssessmentLabel;

    Spinner  followUpSpinner;
    TextView followUpLabel;

    EditText followUpReasons;
    TextView followUpReasonsLabel;

    Spinner  erosionControlSpinner;
    TextView erosionControlLabel;

    Spinner  waterSourceSpinner;
    TextView waterSourceLabel;

    Spinner  waterAccessSpinner;
    TextView waterAccessLabel;

    EditText  waterAccessReasons;
    TextView  waterAccessReasonsLabel;

    /**
     * Together with requiredDetailsField, this is the only input checked before saving; it is not
     * registered as a selection listener, so its choice never changes which questions are visible.
     */
    Spinner  requiredChoiceSpinner;

    //passed params

    String farmVisitId, gender, has_spouse;


    EditText requiredDetailsField;

    Button btnBioPhysicalFarmVisit;

    /**
     * The GPS check and location setup run before super.onCreate and setContentView, so the GPS
     * dialog can appear before the form layout is set.
     */
    @Override
    public void onCreate(Bundle sITMonitorInstanceState) {

        // Check if GPS is turned ON
        LocationManager locationManager = (LocationManager)
                getSystemService(Context.LOCATION_SERVICE);

        // Only the GPS provider is checked; whether network location is on does not affect the
        // dialog.
        boolean statusOfGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (!statusOfGPS) {

            // The dialog does not block; onCreate continues and starts location updates while it
            // is on screen.
            showGPSDisabledAlertToUser();

        }

        // Created before beginUpdates is called below and before any click handler can read
        // latitude or longitude from it.
        mLocation = new SimpleLocation(Form2IrrigationSite.this,true,false,2000,false);

        db = new SQLiteHandler(getApplicationContext());
        //start location tagging
        mLocation.setBlurRadius(1);
        mLocation.beginUpdates();
        //End location tagging


        final Intent intent = getIntent();
        // Row key for this assessment, passed as the first argument to addIrrigationSiteFV.
        farmVisitId = intent.getStringExtra("id");

        // Any missing extra comes back as null, and the string concatenations further down then
        // display the text "null" after the label.
        final String name = intent.getStringExtra("name");
        final String phone = intent.getStringExtra("phone");
        final String finalDistrict = intent.getStringExtra("district");
        final String finalSubcounty = intent.getStringExtra("subcounty");
        final String finalParish = intent.getStringExtra("parish");
        final String finalVillage = intent.getStringExtra("village");
        final String sname = intent.getStringExtra("sname");
        final String sphone = intent.getStringExtra("sphone");
        final String ref= intent.getStringExtra("ref");
        final String uid = intent.getStringExtra("uid");
        // gender and has_spouse are stored in fields, while the other extras stay local to
        // onCreate.
        gender = intent.getStringExtra("gender");
        has_spouse = intent.getStringExtra("has_spouse");



        super.onCreate(sITMonitorInstanceState);

        // Must come before every findViewById call below; without the layout those lookups return
        // null and the listener setup fails.
        setContentView(R.layout.farm_visit_form_siteassessment);


        final TextView addfname = (TextView) findViewById(R.id.editTextName);
        final TextView addfphone = (TextView) findViewById(R.id.phone);
        final TextView addfsubcounty = (TextView) findViewById(R.id.subcounty);
        final TextView addfparish = (TextView) findViewById(R.id.parish);
        final TextView addfvillage = (TextView) findViewById(R.id.status);

        final TextView addfsname = (TextView) findViewById(R.id.spousename);
        final TextView addfgender = (TextView) findViewById(R.id.xgender);
        final TextView addfhas_spouse = (TextView) findViewById(R.id.xhaspouse);
        final TextView addfsphone = (TextView) findViewById(R.id.spousephone);

        final TextView addfref = (TextView) findViewById(R.id.ref);

        btnBioPhysicalFarmVisit = (Button) findViewById(R.id.btnBioPhysicalFarmVisit);

        //Field details and site assessments

        requiredDetailsField = (EditText) findViewById(R.id.a269);
        requiredChoiceSpinner = (Spinner) findViewById(R.id.a186);

        // Holds the "lat,lng" text written by btnSite4, and this text is the value saved as the
        // site coordinates.
        siteCoordinates = (EditText) findViewById(R.id.a130);

        btnSite4 = (Button) findViewById(R.id.btnSite4);

        // Capture is manual: the field stays as laid out until this button is tapped.
        btnSite4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests updates again and reads the position right away, without waiting for a
                // location callback.
                mLocation.beginUpdates();
                // Comma-separated, for example a latitude of 0.35 and a longitude of 32.58 give
                // "0.35,32.58". This differs from the colon-separated strings that the distance
                // helpers parse.
                String getCrCoords = mLocation.getLatitude()+","+mLocation.getLongitude();
                siteCoordinates.setText(getCrCoords);

                // After one tap the button is GONE. A later value can only be typed into
                // siteCoordinates by hand.
                btnSite4.setVisibility(View.GONE);
            }
        });

        suitabilityReasons = (EditText) findViewById(R.id.a138);

        followUpReasons = (EditText) findViewById(R.id.a141);

        erosionControlSpinner = (Spinner) findViewById(R.id.a142);

        waterAccessReasons = (EditText) findViewById(R.id.a145);

        soilTypeSpinner = (Spinner) findViewById(R.id.a136);
        suitabilitySpinner = (Spinner) findViewById(R.id.a137);
        fieldAssessmentSpinner = (Spinner) findViewById(R.id.a139);
        followUpSpinner  = (Spinner) findViewById(R.id.a140);
        waterSourceSpinner = (Spinner) findViewById(R.id.a143);
        waterAccessSpinner = (Spinner) findViewById(R.id.a144);

        // Each label id is its spinner or field id with an x suffix; onItemSelected toggles the
        // pairs together.
        soilTypeLabel = (TextView) findViewById(R.id.a136x);

        suitabilityLabel = (TextView) findViewById(R.id.a137x);

        suitabilityReasonsLabel = (TextView) findViewById(R.id.a138x);

        fieldAssessmentLabel = (TextView) findViewById(R.id.a139x);

        followUpLabel = (TextView) findViewById(R.id.a140x);

        followUpReasonsLabel = (TextView) findViewById(R.id.a141x);

        erosionControlLabel = (TextView) findViewById(R.id.a142x);

        waterSourceLabel = (TextView) findViewById(R.id.a143x);

        waterAccessLabel = (TextView) findViewById(R.id.a144x);

        waterAccessReasonsLabel = (TextView) findViewById(R.id.a145x);

        //Spinner events
        waterAccessSpinner.setOnItemSelectedListener(this);
        // All seven spinners share this activity as listener, and onItemSelected tells them apart
        // by view id.
        waterSourceSpinner.setOnItemSelectedListener(this);

        erosionControlSpinner.setOnItemSelectedListener(this);

        followUpSpinner.setOnItemSelectedListener(this);
        fieldAssessmentSpinner.setOnItemSelectedListener(this);
        suitabilitySpinner.setOnItemSelectedListener(this);
        soilTypeSpinner.setOnItemSelectedListener(this);

        // The header TextViews are filled once here and are not updated later.
        addfname.setText("Farmer Name: " + name);
        addfphone.setText("Farmer Phone: " + phone);
        addfsubcounty.setText("Subcounty: " + finalSubcounty);
        addfparish.setText("Parish: " + finalParish);
        addfvillage.setText("Village: " + finalVillage);

        addfsname.setText("Spouse Name: "+ sname);
        addfsphone.setText("Spouse Phone: " + sphone);
        addfref.setText("Farmer Unique ID : "+ ref);

        addfhas_spouse.setText("Married :"+ has_spouse);
        addfgender.setText("Gender : "+ gender);



        session = new SessionManager(getApplicationContext());



        // Saving happens in two steps: this click opens a confirmation dialog, and the data is
        // read and stored only in the positive button's handler.
        btnBioPhysicalFarmVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AlertDialog.Builder(Form2IrrigationSite.this)
                        .setTitle("Save Irrigation Site")
                        .setMessage("Are you sure you want to save this Irrigation Site data form? You will be able to alter the data afterwards.")

                        // Specifying a listener allows you to take an action before dismissing the dialog.
                        // The dialog is automatically dismissed when a dialog button is clicked.
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            // All field values are read when "yes" is pressed, not when the dialog
                            // opens.
                            public void onClick(DialogInterface dialog, int which) {

                                // A hidden spinner keeps its current selection, so every spinner's
                                // value is saved whether or not the branching logic showed it.
                                String s17 = waterAccessSpinner.getSelectedItem().toString().trim();
                                String s16 = waterSourceSpinner.getSelectedItem().toString().trim();
                                String s14 = followUpSpinner.getSelectedItem().toString().trim();
                                String s12 = fieldAssessmentSpinner.getSelectedItem().toString().trim();
                                String s10 = suitabilitySpinner.getSelectedItem().toString().trim();
                                String s9 = soilTypeSpinner.getSelectedItem().toString().trim();


                                // Reason fields are read even when GONE; if they were never shown
                                // they hold whatever text they were laid out with.
                                String s18 = waterAccessReasons.getText().toString().trim();
                                String s15_1 = erosionControlSpinner.getSelectedItem().toString().trim();

                                String s13 = followUpReasons.getText().toString().trim();
                                String s11 = suitabilityReasons.getText().toString().trim();

                                // s19 is the selected text of the required spinner, and s19_1 is
                                // the free-text detail that goes with it.
                                String s19 = requiredChoiceSpinner.getSelectedItem().toString().trim();
                                String s19_1 = requiredDetailsField.getText().toString().trim();




                                //location data obtained.

                                String site_coordinates = siteCoordinates.getText().toString().trim();

                                // Read again at save time and given a trailing space, so these may
                                // differ from the coordinates captured earlier by the button.
                                String latitude = mLocation.getLatitude()+" ";
                                String longitude = mLocation.getLongitude()+" ";


                                // Both required values must be non-empty after trimming. For
                                // example, a choice of "Yes" with blank details shows the red
                                // toast and saves nothing, and the dialog has already closed.
                                if ((!s19.isEmpty() && !s19_1.isEmpty())){

                                    // The arguments are positional. Six slots get a single space,
                                    // and s14 comes before s13, so any change must keep this order
                                    // in line with addIrrigationSiteFV's parameter list.
                                    db.addIrrigationSiteFV(farmVisitId," ", site_coordinates," "," "," "," "," ",s9,s10,s11,s12,s14,s13,s15_1,s16,s17,s18,latitude,longitude,s19,s19_1 );

                                    Toast.makeText(getApplicationContext(),
                                            "Saved Irrigation Site - farm visit Successfully!", Toast.LENGTH_LONG)
                                            .show();
                                    // finish() removes this form from the back stack, so Back from
                                    // Main does not return to the filled-in form.
                                    Intent intent = new Intent(Form2IrrigationSite.this, Main.class);
                                    startActivity(intent);
                                    finish();


                                } else {

                                    // Error path: the form stays open with its values so the user
                                    // can correct them and save again.
                                    final Toast toast = Toast.makeText(getApplicationContext(),
                                            "Please enter the required details correctly: \n ", Toast.LENGTH_LONG);

                                    View view = toast.getView();

                                    // SRC_IN tints the toast's background drawable solid red while
                                    // keeping its shape.
                                    view.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);

                                    // android.R.id.message is the TextView inside the default
                                    // toast layout that holds the message text.
                                    TextView text = (TextView) view.findViewById(android.R.id.message);

                                    text.setTextColor(Color.WHITE);
                                    text.setTextSize(16);
                                    text.setGravity(Gravity.LEFT);

                                    toast.show();

                                }


                            }
                        })

                        // A null listener allows the button to dismiss the dialog and take no further action.
                        .setNegativeButton(android.R.string.no, null)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();

            }
        });


    }


    /**
     * Back does not return to the previous activity. It opens the List screen and finishes this
     * one, which drops any unsaved input.
     */
    public void onBackPressed() {
        AlertDialog.Builder a_builder = new AlertDialog.Builder(this);

        Intent intent = new Intent(getApplicationContext(), List.class);
        startActivity(intent);
        finish();
    }

    /**
     * The dialog cannot be cancelled and has one button. Its only action is to open the location
     * settings screen.
     */
    private void showGPSDisabledAlertToUser() {

        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);

        alertDialogBuilder.setMessage("GPS is disabled in your device. Would you like to enable it?")
                .setCancelable(false)
                .setPositiveButton("Go to Settings To Enable GPS",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent callGPSSettingIntent = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // GPS is not checked again on return from settings; onResume only
                                // restarts location updates.
                                startActivity(callGPSSettingIntent);
                            }
                        });



        android.app.AlertDialog alert = alertDialogBuilder.create();
        alert.show();

    }



    /**
     * Android also delivers the initial selection of each spinner after layout, so these branches
     * run once at start-up as well as on user changes. Each branch overwrites visibility set by
     * the others, so the last event handled decides what shows.
     */
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {

        // Soil type: "Sand" leaves only the suitability question visible, and any other value
        // shows field assessment, erosion control and water source instead.
        if (parent.getId() == R.id.a136) {

            String spinnerResponse_1 = parent.getSelectedItem().toString();

            // The match is exact and case-sensitive against the spinner item's text, so a
            // differently spelled entry falls to default.
            switch (spinnerResponse_1){

                case "Sand":

                    suitabilitySpinner.setVisibility(View.VISIBLE);
                    suitabilityLabel.setVisibility(View.VISIBLE);

                    suitabilityReasons.setVisibility(View.GONE);
                    suitabilityReasonsLabel.setVisibility(View.GONE);

                    fieldAssessmentSpinner.setVisibility(View.GONE);
                    fieldAssessmentLabel.setVisibility(View.GONE);

                    followUpSpinner.setVisibility(View.GONE);
                    followUpLabel.setVisibility(View.GONE);

                    followUpReasons.setVisibility(View.GONE);
                    followUpReasonsLabel.setVisibility(View.GONE);

                    erosionControlSpinner.setVisibility(View.GONE);
                    erosionControlLabel.setVisibility(View.GONE);

                    waterSourceSpinner.setVisibility(View.GONE);
                    waterSourceLabel.setVisibility(View.GONE);

                    waterAccessSpinner.setVisibility(View.GONE);
                    waterAccessLabel.setVisibility(View.GONE);

                    waterAccessReasons.setVisibility(View.GONE);
                    waterAccessReasonsLabel.setVisibility(View.GONE);

                    break;


                // Hides the suitability question and its reasons. Suitability answers given before
                // this switch are left in their spinners and still saved.
                default:

                {

                    suitabilitySpinner.setVisibility(View.GONE);
                    suitabilityLabel.setVisibility(View.GONE);

                    suitabilityReasons.setVisibility(View.GONE);
                    suitabilityReasonsLabel.setVisibility(View.GONE);

                    fieldAssessmentSpinner.setVisibility(View.VISIBLE);
                    fieldAssessmentLabel.setVisibility(View.VISIBLE);


                    followUpSpinner.setVisibility(View.GONE);
                    followUpLabel.setVisibility(View.GONE);

                    followUpReasons.setVisibility(View.GONE);
                    followUpReasonsLabel.setVisibility(View.GONE);

                    erosionControlSpinner.setVisibility(View.VISIBLE);
                    erosionControlLabel.setVisibility(View.VISIBLE);

                    waterSourceSpinner.setVisibility(View.VISIBLE);
                    waterSourceLabel.setVisibility(View.VISIBLE);

                    waterAccessSpinner.setVisibility(View.GONE);
                    waterAccessLabel.setVisibility(View.GONE);

                    waterAccessReasons.setVisibility(View.GONE);
                    waterAccessReasonsLabel.setVisibility(View.GONE);


                }

                break;

            }

        }

        // Suitability: "Yes" shows field assessment, and "No" shows the reasons box and hides
        // every later question. Any other value restores the same set as the soil-type default.
        if (parent.getId() == R.id.a137) {

            String spinnerResponse_1 = parent.getSelectedItem().toString();

            switch (spinnerResponse_1){

                // Shows field assessment but leaves erosion control and water source as earlier
                // events set them.
                case "Yes":

                    Toast.makeText(getApplicationContext(),
                            "Go back to sub-module 1 and enter new land details..", Toast.LENGTH_LONG)
                            .show();

                    suitabilityReasons.setVisibility(View.GONE);
                    suitabilityReasonsLabel.setVisibility(View.GONE);

                    fieldAssessmentSpinner.setVisibility(View.VISIBLE);
                    fieldAssessmentLabel.setVisibility(View.VISIBLE);

                    break;


                // For example, soil "Sand" followed by suitability "No" leaves only the
                // suitability spinner and its reasons box visible.
                case "No":

                    Toast.makeText(getApplicationContext(),
                            "The application does not fit the suitability criteria , please provide reasons in the comment box below.", Toast.LENGTH_LONG)
                            .show();

                    suitabilityReasons.setVisibility(View.VISIBLE);
                    suitabilityReasonsLabel.setVisibility(View.VISIBLE);

                    fieldAssessmentSpinner.setVisibility(View.GONE);
                    fieldAssessmentLabel.setVisibility(View.GONE);


                    followUpSpinner.setVisibility(View.GONE);
                    followUpLabel.setVisibility(View.GONE);

                    followUpReasons.setVisibility(View.GONE);
                    followUpReasonsLabel.setVisibility(View.GONE);

                    erosionControlSpinner.setVisibility(View.GONE);
                    erosionControlLabel.setVisibility(View.GONE);

                    waterSourceSpinner.setVisibility(View.GONE);
                    waterSourceLabel.setVisibility(View.GONE);

                    waterAccessSpinner.setVisibility(View.GONE);
                    waterAccessLabel.setVisibility(View.GONE);

                    waterAccessReasons.setVisibility(View.GONE);
                    waterAccessReasonsLabel.setVisibility(View.GONE);

                    break;

                default:

                {
                    suitabilityReasons.setVisibility(View.GONE);
                    suitabilityReasonsLabel.setVisibility(View.GONE);

                    fieldAssessmentSpinner.setVisibility(View.VISIBLE);
                    fieldAssessmentLabel.setVisibility(View.VISIBLE);


                    followUpSpinner.setVisibility(View.GONE);
                    followUpLabel.setVisibility(View.GONE);

                    followUpReasons.setVisibility(View.GONE);
                    followUpReasonsLabel.setVisibility(View.GONE);

                    erosionControlSpinner.setVisibility(View.VISIBLE);
                    erosionControlLabel.setVisibility(View.VISIBLE);

                    waterSourceSpinner.setVisibility(View.VISIBLE);
                    waterSourceLabel.setVisibility(View.VISIBLE);

                    waterAccessSpinner.setVisibility(View.GONE);
                    waterAccessLabel.setVisibility(View.GONE);

                    waterAccessReasons.setVisibility(View.GONE);
                    waterAccessReasonsLabel.setVisibility(View.GONE);


                }

                    break;

            }

        }



        // Field assessment: "No" opens the follow-up question and hides erosion control and both
        // water questions.
        if (parent.getId() == R.id.a139) {

            String spinnerResponse_1 = parent.getSelectedItem().toString();

            switch (spinnerResponse_1){

                case "No":

                    followUpSpinner.setVisibility(View.VISIBLE);
                    followUpLabel.setVisibility(View.VISIBLE);

                    followUpReasons.setVisibility(View.GONE);
                    followUpReasonsLabel.setVisibility(View.GONE);

                    erosionControlSpinner.setVisibility(View.GONE);
                    erosionControlLabel.setVisibility(View.GONE);

                    waterSourceSpinner.setVisibility(View.GONE);
                    waterSourceLabel.setVisibility(View.GONE);

                    waterAccessSpinner.setVisibility(View.GONE);
                    waterAccessLabel.setVisibility(View.GONE);

                    waterAccessReasons.setVisibility(View.GONE);
                    waterAccessReasonsLabel.setVisibility(View.GONE);

                    break;



                // Hides the follow-up and water-access questions but does not re-show erosion
                // control or water source hidden by an earlier "No".
                default:

                {

                    followUpSpinner.setVisibility(View.GONE);
                    followUpLabel.setVisibility(View.GONE);

                    followUpReasons.setVisibility(View.GONE);
                    followUpReasonsLabel.setVisibility(View.GONE);


                    waterAccessSpinner.setVisibility(View.GONE);
                    waterAccessLabel.setVisibility(View.GONE);

                    waterAccessReasons.setVisibility(View.GONE);
                    waterAccessReasonsLabel.setVisibility(View.GONE);


                }

                break;

            }

        }


        // Follow-up: "Yes" hides this spinner and returns to field assessment, and "No" shows the
        // follow-up reasons box.
        if (parent.getId() == R.id.a140) {

            String spinnerResponse_5 = parent.getSelectedItem().toString();

            switch (spinnerResponse_5){

                case "Yes":


                    Toast.makeText(getApplicationContext(),
                            "Go back to sub-module 1 and enter new land details..", Toast.LENGTH_LONG)
                            .show();

                    // The same reasons pair is hidden twice in this case; the later calls repeat
                    // the same visibility.
                    followUpReasons.setVisibility(View.GONE);
                    followUpReasonsLabel.setVisibility(View.GONE);


                    fieldAssessmentSpinner.setVisibility(View.VISIBLE);
                    fieldAssessmentLabel.setVisibility(View.VISIBLE);

                    followUpSpinner.setVisibility(View.GONE);
                    followUpLabel.setVisibility(View.GONE);

                    followUpReasons.setVisibility(View.GONE);
                    followUpReasonsLabel.setVisibility(View.GONE);


                    waterAccessSpinner.setVisibility(View.GONE);
                    waterAccessLabel.setVisibility(View.GONE);

                    waterAccessReasons.setVisibility(View.GONE);
                    waterAccessReasonsLabel.setVisibility(View.GONE);


                    break;


                // Shows the reasons box but does not hide the follow-up spinner, so both remain
                // visible.
                case "No":

                    Toast.makeText(getApplicationContext(),
                            "The application does not fit the suitability criteria , please provide reasons in the comment box below.", Toast.LENGTH_LONG)
                            .show();

                    followUpReasons.setVisibility(View.VISIBLE);
                    followUpReasonsLabel.setVisibility(View.VISIBLE);


                    erosionControlSpinner.setVisibility(View.GONE);
                    erosionControlLabel.setVisibility(View.GONE);


                    waterSourceSpinner.setVisibility(View.GONE);
                    waterSourceLabel.setVisibility(View.GONE);

                    waterAccessSpinner.setVisibility(View.GONE);
                    waterAccessLabel.setVisibility(View.GONE);

                    waterAccessReasons.setVisibility(View.GONE);
                    waterAccessReasonsLabel.setVisibility(View.GONE);


                    break;



                // Same visibility changes as "Yes" but without the toast.
                default:

                {

                    followUpReasons.setVisibility(View.GONE);
                    followUpReasonsLabel.setVisibility(View.GONE);


                    fieldAssessmentSpinner.setVisibility(View.VISIBLE);
                    fieldAssessmentLabel.setVisibility(View.VISIBLE);

                    followUpSpinner.setVisibility(View.GONE);
                    followUpLabel.setVisibility(View.GONE);

                    followUpReasons.setVisibility(View.GONE);
                    followUpReasonsLabel.setVisibility(View.GONE);


                    waterAccessSpinner.setVisibility(View.GONE);
                    waterAccessLabel.setVisibility(View.GONE);

                    waterAccessReasons.setVisibility(View.GONE);
                    waterAccessReasonsLabel.setVisibility(View.GONE);


                }

                break;

            }

        }


        // Water source: only "Yes" reveals the water-access question, and any other value hides it
        // and its reasons.
        if (parent.getId() == R.id.a143) {

            String spinnerResponse_6 = parent.getSelectedItem().toString();

            switch (spinnerResponse_6){

                case "Yes":

                    waterAccessSpinner.setVisibility(View.VISIBLE);
                    waterAccessLabel.setVisibility(View.VISIBLE);

                    waterAccessReasons.setVisibility(View.GONE);
                    waterAccessReasonsLabel.setVisibility(View.GONE);


                    break;



                default:

                {

                    waterAccessSpinner.setVisibility(View.GONE);
                    waterAccessLabel.setVisibility(View.GONE);

                    waterAccessReasons.setVisibility(View.GONE);
                    waterAccessReasonsLabel.setVisibility(View.GONE);


                }

                break;

            }

        }




        // Water access: "No" shows the reasons box, and "Yes" or any other value hides it.
        if (parent.getId() == R.id.a144) {

            String spinnerResponse_7 = parent.getSelectedItem().toString();

            switch (spinnerResponse_7){

                case "Yes":

                    Toast.makeText(getApplicationContext(),
                            "Go back to sub-module 1 and enter new land details..", Toast.LENGTH_LONG)
                            .show();

                    waterAccessReasons.setVisibility(View.GONE);
                    waterAccessReasonsLabel.setVisibility(View.GONE);


                    break;


                case "No":

                    Toast.makeText(getApplicationContext(),
                            "The application does not fit the suitability criteria , please provide reasons in the comment box below.", Toast.LENGTH_LONG)
                            .show();

                    waterAccessReasons.setVisibility(View.VISIBLE);
                    waterAccessReasonsLabel.setVisibility(View.VISIBLE);


                    break;



                default:

                {

                    waterAccessReasons.setVisibility(View.GONE);
                    waterAccessReasonsLabel.setVisibility(View.GONE);


                }

                break;

            }

        }




        // Erosion control has no default branch and changes no visibility; only "Yes" produces a
        // toast.
        if (parent.getId() == R.id.a142) {

            String spinnerResponse_6 = parent.getSelectedItem().toString();

            switch (spinnerResponse_6){

                case "Yes":

                    Toast.makeText(getApplicationContext(),
                            "Erosion control practices are required.", Toast.LENGTH_LONG)
                            .show();

                    break;

            }

        }





    }



    /**
     * An emptied selection changes no visibility.
     */
    public void onNothingSelected(AdapterView<?> parent) {

    }




    /**
     * Shoelace formula on parallel x and y lists, closing the ring from the last vertex back to
     * the first. Both lists need the same non-zero length, or get throws. Example: the square
     * (0,0),(1,0),(1,1),(0,1) gives sum1 = 2 and sum2 = 0, so area = 1, which is then multiplied
     * by the fixed factor.
     */
    public double findAreaOld(ArrayList<Double> x, ArrayList<Double> y){


        double sum1 = 0;
        double sum2 = 0;
        for(int i=0; i<x.size()-1; i++){
            sum1 += x.get(i)*y.get(i+1);
        }
        // Wrap-around term joining the last vertex to the first; an empty list fails here on
        // get(-1).
        sum1 += x.get(x.size()-1)*y.get(0);
        for(int i=0; i<y.size()-1; i++){
            sum2 += y.get(i)*x.get(i+1);
        }
        sum2 += y.get(y.size()-1)*x.get(0);
        // abs makes the result independent of whether the vertices run clockwise or
        // counter-clockwise.
        double area = 0.5*(Math.abs(sum1 - sum2));
        double hectares = Math.abs(area*1.23*Math.pow(10, 6));
        return hectares;
    }


    // Spherical polygon area in square metres, divided by 4047 (square metres per acre)
    private double findArea(ArrayList<Double> vertexLat, ArrayList<Double> vertexLong) {

        // Same value as Math.PI.
        double PI = 3.141592653589793;

        double area = 0;
        double x0=0, xi_1=0;
        double alpha0=0, alphaFirst=0;

        for (int i = 0; i < vertexLat.size(); i++){

            // Angular distance in radians from latitude 0, longitude 0 to this vertex, computed
            // with a haversine. It serves as the vertex's radial coordinate.
            double b = Math.atan2(Math.sqrt(Math.pow(Math.sin(vertexLat.get(i) * PI / 180 / 2),2) +
                            Math.cos(vertexLat.get(i) * PI / 180) *
                                    Math.pow(Math.sin(vertexLong.get(i) * PI / 180 / 2),2)),
                    Math.sqrt(1 - Math.pow(Math.sin(vertexLat.get(i) * PI / 180 / 2),2) -
                            Math.cos(vertexLat.get(i) * PI / 180) *
                                    Math.pow(Math.sin(vertexLong.get(i) * PI / 180 / 2),2))) * 2;

            double xi;
            // Poles are fixed to 0 or PI; elsewhere xi is the bearing of the vertex as seen from
            // latitude 0, longitude 0.
            if (vertexLat.get(i) >= 90) xi = 0;
            else if (vertexLat.get(i) <= -90) xi = PI;
            else xi = Math.atan2(Math.cos(vertexLat.get(i) * PI / 180) * Math.sin(vertexLong.get(i) * PI / 180),
                        Math.sin(vertexLat.get(i) * PI / 180)) % (2*PI);


            // The first vertex is kept so the closing edge can be added after the loop.
            if (i == 0){
                alphaFirst = b;
                x0 = xi;
            }
            if (i > 0 && i < vertexLat.size()){

                // Cap term uses the mean of the previous and current radial distances.
                double cap = (1 - Math.cos(alpha0 + (b - alpha0) / 2)) * PI;
                double dx = xi - xi_1;
                // Folds dx into the range -PI to PI before use. Example: dx = 1.5*PI gives 1.5 -
                // ceil(0.25)*2 = -0.5, so the edge counts as -0.5*PI.
                area += cap * (Math.abs(dx) / PI - Math.ceil((Math.abs(dx) / PI - 1) / 2) * 2) * Math.signum(dx);

            }

            xi_1 = xi;
            alpha0 = b;

        }

        // Closing edge from the last vertex back to the first. This difference is not folded into
        // -PI to PI the way the loop's dx is.
        area += (1 - Math.cos(alpha0 + (alphaFirst - alpha0) / 2)) * (x0 - xi_1);

        // The ring splits the sphere into two regions. Dividing by 4*PI gives one region's
        // fraction, and the min picks the smaller region before scaling by the constant.
        area = Math.min(Math.abs(area)/4/PI,1-(Math.abs(area)/4/PI)) * 5.10072E14;
        return  (area/4047);

    }

    /**
     * Iterative inverse geodesic on the WGS-84 ellipsoid, returning metres. A result of 0 can mean
     * coincident points or a failure to converge within 100 iterations.
     */
    public static double getDistance(double lat1, double lon1, double lat2, double lon2) {
        double a = 6378137, b = 6356752.314245, f = 1 / 298.257223563; // WGS-84 ellipsiod
        double L = Math.toRadians(lon2 - lon1);
        double U1 = Math.atan((1 - f) * Math.tan(Math.toRadians(lat1)));
        double U2 = Math.atan((1 - f) * Math.tan(Math.toRadians(lat2)));
        double sinU1 = Math.sin(U1), cosU1 = Math.cos(U1);
        double sinU2 = Math.sin(U2), cosU2 = Math.cos(U2);

        double sinLambda, cosLambda, sinSigma, cosSigma, sigma, sinAlpha, cosSqAlpha, cos2SigmaM;
        // iterationLimit is a double used as a counter; the pre-decrement in the loop condition
        // stops it after 100 passes.
        double lambda = L, lambdaP, iterationLimit = 100;
        do {
            sinLambda = Math.sin(lambda);
            cosLambda = Math.cos(lambda);
            sinSigma = Math.sqrt((cosU2 * sinLambda) * (cosU2 * sinLambda)
                    + (cosU1 * sinU2 - sinU1 * cosU2 * cosLambda) * (cosU1 * sinU2 - sinU1 * cosU2 * cosLambda));
            // Zero means the two points coincide, and returning here also avoids the division by
            // sinSigma below.
            if (sinSigma == 0)
                return 0; // co-incident points
            cosSigma = sinU1 * sinU2 + cosU1 * cosU2 * cosLambda;
            sigma = Math.atan2(sinSigma, cosSigma);
            sinAlpha = cosU1 * cosU2 * sinLambda / sinSigma;
            cosSqAlpha = 1 - sinAlpha * sinAlpha;
            cos2SigmaM = cosSigma - 2 * sinU1 * sinU2 / cosSqAlpha;
            double C = f / 16 * cosSqAlpha * (4 + f * (4 - 3 * cosSqAlpha));
            lambdaP = lambda;
            lambda = L + (1 - C) * f * sinAlpha
                    * (sigma + C * sinSigma * (cos2SigmaM + C * cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM)));
        } while (Math.abs(lambda - lambdaP) > 1e-12 && --iterationLimit > 0);

        // Non-convergence is reported as 0, which is the same value as the coincident case.
        if (iterationLimit == 0) {
            return 0;
        }
        // Series coefficients from the ellipsoid's axes; s in the last step is in metres because b
        // is.
        double uSq = cosSqAlpha * (a * a - b * b) / (b * b);
        double A = 1 + uSq / 16384 * (4096 + uSq * (-768 + uSq * (320 - 175 * uSq)));
        double B = uSq / 1024 * (256 + uSq * (-128 + uSq * (74 - 47 * uSq)));
        double deltaSigma = B
                * sinSigma
                * (cos2SigmaM + B / 4
                * (cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM) - B / 6 * cos2SigmaM * (-3 + 4 * sinSigma * sinSigma)
                * (-3 + 4 * cos2SigmaM * cos2SigmaM)));
        double s = b * A * (sigma - deltaSigma);

        return s;
    }

    /**
     * Sums getDistance over consecutive "lat:lng" entries, so n points give n-1 segments. Example:
     * ["0:0","0:1","1:1"] adds two segments, and an empty or one-entry list returns 0.
     */
    public double calculateDistanceUsingPoints(ArrayList<String> myVariable) {


        Double totalDistance = 0.0;

        String[] array = myVariable.toArray(new String[0]);

        // j always equals i+1, and the check below skips the last i, which has no successor.
        int j = 1;

        for (int i = 0; i < array.length; i++) {

            if (j < array.length){

                String fromPoint = array[i];
                String toPoint = array[j];

                // Each entry must hold a colon with numbers on both sides, or parseDouble or the
                // array index throws.
                String[] fromPointArray = fromPoint.split(":");
                double startLat = Double.parseDouble(fromPointArray[0]);
                double startLng = Double.parseDouble(fromPointArray[1]);

                String[] toPointArray = toPoint.split(":");
                double endLat = Double.parseDouble(toPointArray[0]);
                double endLng = Double.parseDouble(toPointArray[1]);

                Log.d("Location: StartLat: ", startLat + ": StartLng: "+ startLng + ": EndLat:"+ endLat + ": EndLng:"+endLng);

                double distance = getDistance(startLat, startLng, endLat, endLng);
                totalDistance += distance;

            }

            j++;



        }

        return totalDistance;
    }

    /**
     * Percentage change relative to mGeom1. Example: 10 and 8 give (10-8)/10*100 = 20. A null
     * argument throws on unboxing, and an mGeom1 of 0 gives an infinite or NaN value.
     */
    public void calculateAreaDifference (Double mGeom1, Double mGeom2){

        Double percentageDiff = (Double)0.0;
        percentageDiff = (Double)((mGeom1-mGeom2)/mGeom1)*100;

    }


    /**
     * Same pairwise walk and "lat:lng" format as calculateDistanceUsingPoints, but each segment is
     * measured with SimpleLocation.calculateDistance instead of the ellipsoidal getDistance.
     */
    public double calculateDistanceUsingPoints2(ArrayList<String> myVariable) {


        Double totalDistance = 0.0;

        String[] array = myVariable.toArray(new String[0]);

        int j = 1;

        for (int i = 0; i < array.length; i++) {

            if (j < array.length){

                String fromPoint = array[i];
                String toPoint = array[j];

                String[] fromPointArray = fromPoint.split(":");
                double startLat = Double.parseDouble(fromPointArray[0]);
                double startLng = Double.parseDouble(fromPointArray[1]);

                String[] toPointArray = toPoint.split(":");
                double endLat = Double.parseDouble(toPointArray[0]);
                double endLng = Double.parseDouble(toPointArray[1]);

                Log.d("Location: StartLat: ", startLat + ": StartLng: "+ startLng + ": EndLat:"+ endLat + ": EndLng:"+endLng);



                double distance = SimpleLocation.calculateDistance(startLat, startLng, endLat, endLng);
                totalDistance += distance;

            }

            j++;



        }

        return totalDistance;
    }


    /**
     * Restarts the updates that onPause stopped, so the position is current when the user returns
     * to the form.
     */
    protected void onResume(){
        super.onResume();
        mLocation.beginUpdates();
    }

    /**
     * Stops location updates before the pause completes, so none are requested while the form is
     * in the background.
     */
    protected void onPause(){
        mLocation.endUpdates();
        super.onPause();
    }

}
