/*
 * Shows the details of one farmer, received as Intent extras from a list row button, in the
 * form_is_is layout and handles the save and back actions. onCreate first checks the GPS provider
 * and offers the location settings if it is off. It then creates the SimpleLocation and
 * SQLiteHandler and reads the extras, and only after that calls super.onCreate, sets the layout
 * and fills the labels. Location updates run between onResume and onPause. Three nested
 * DialogFragment date pickers each write a US medium-format date into the activity's a416, a421 or
 * a480 view.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.impactassessment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import im.delight.android.location.SimpleLocation;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.helper.SessionManager;

public class FormImpactSustainability extends Activity implements AdapterView.OnItemSelectedListener {

    private static final String TAG = FormImpactSustainability.class.getSimpleName();
    Button btnSaveFarmerSurvey;
    private SimpleLocation mLocation;
    private SessionManager session;
    private SQLiteHandler db;
    String a22 ;
    String gender;
    String pipe;
    String has_spouse;
    /**
     * a147 is filled from the same "pipe" extra as the pipe field, so the two always hold one
     * value. The a151 to a186 fields take the same-named extras.
     */
    String a147;
    String a151;
    String a152;
    String a155;
    String a156;
    String a185;
    String a186;
    Button btn,btn3,btn2;

    /**
     * Stops location updates as the activity leaves the foreground. mLocation is assigned
     * unconditionally in onCreate, which always runs before the first onPause.
     */
    @Override
    protected void onPause() {
        mLocation.endUpdates();
        super.onPause();
    }

    /**
     * Restarts location updates each time the activity comes to the foreground, including right
     * after onCreate and after returning from the GPS settings screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mLocation.beginUpdates();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The GPS check runs before anything else, including super.onCreate. The alert is only
        // shown and does not block, so the rest of onCreate continues whether or not the user goes
        // to the settings.
        LocationManager service = (LocationManager) getSystemService(LOCATION_SERVICE);
        boolean enabled = service
                .isProviderEnabled(LocationManager.GPS_PROVIDER);

        // Check if enabled and if not send user to the GPS settings
        if (!enabled) {
            showGPSDisabledAlertToUser();

        }
        mLocation = new SimpleLocation(this);
        db = new SQLiteHandler(getApplicationContext());



        // Asks SimpleLocation to blur the positions it reports using a radius of 5000.
        mLocation.setBlurRadius(5000);


        Intent intent = getIntent();
        // getStringExtra returns null for a key the sender did not put, such as uid, which the
        // list adapter's intents do not include. A null extra then appears in a label as, for
        // example, "Farmer Name: null".
        a22 = intent.getStringExtra("id");
        String  farmerName = intent.getStringExtra("name");
        String farmerPhone = intent.getStringExtra("phone");
        String farmerDistrict = intent.getStringExtra("district");
        String farmerSub = intent.getStringExtra("subcounty");
        String farmerParish = intent.getStringExtra("parish");
        String farmerVillage = intent.getStringExtra("village");
        String farmerSpouseName = intent.getStringExtra("sname");
        String farmerSpousePhone = intent.getStringExtra("sphone");
        String farmerUniqueId= intent.getStringExtra("ref");
        String farmterUniqueID = intent.getStringExtra("uid");
        gender = intent.getStringExtra("gender");
        pipe = intent.getStringExtra("pipe");
        has_spouse = intent.getStringExtra("has_spouse");
        a147 = intent.getStringExtra("pipe");
        a151 = intent.getStringExtra("a151");
        a152 = intent.getStringExtra("a152");
        a155 = intent.getStringExtra("a155");
        a156 = intent.getStringExtra("a156");
        a185 = intent.getStringExtra("a185");
        a186 = intent.getStringExtra("a186");


        // super.onCreate is called only after the extras are read. setContentView must follow
        // before any findViewById below, or those lookups find no views.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.form_is_is);


            final TextView editTextName = findViewById(R.id.editTextName);



            final TextView editTextPhone = findViewById(R.id.phone);
            final TextView editTextSubCounty = findViewById(R.id.subcounty);
            final TextView editTextParish = findViewById(R.id.parish);
            final TextView editTextGender = findViewById(R.id.status);
           final TextView edittextSname= (TextView)findViewById(R.id.spousename);
        final TextView editTextDistrictGender = (TextView) findViewById(R.id.xgender);

        final TextView editTextDistrictHas_Spouse = (TextView) findViewById(R.id.xhaspouse);


        final TextView editTextFarmerSphone= (TextView)findViewById(R.id.spousephone);
            final TextView editTextFarmerRef= (TextView)findViewById(R.id.ref);

        String district=null;

        // district is taken from the "district" entry of the user details map and is null if the
        // map has no such key.
        HashMap<String, String> user = db.getUserDetails();

        String vDistrict = user.get("district");

            district=vDistrict;



            btnSaveFarmerSurvey = (Button) findViewById(R.id.btnSaveFarmerSurvey);


            editTextName.setText("Farmer Name: "+farmerName);

            editTextPhone.setText("Farmer Phone: "+farmerPhone);

            editTextSubCounty.setText("Subcounty: "+farmerSub);
            editTextParish.setText("Parish: "+farmerParish);
            // The view with id status shows the village. The xgender and xhaspouse views show the
            // raw gender and has_spouse extras.
            editTextGender.setText("Village: "+farmerVillage);
            edittextSname.setText("Wife Name: "+farmerSpouseName);

            editTextFarmerSphone.setText("Wife Phone: "+farmerSpousePhone);
            editTextFarmerRef.setText("Farmer Unique ID : "+farmerUniqueId);
            editTextDistrictHas_Spouse.setText("Married :"+has_spouse);

        editTextDistrictGender.setText("Gender : "+gender);

        session = new SessionManager(getApplicationContext());



        // Save asks for confirmation first. Choosing yes shows a success toast, starts Main and
        // finishes this activity, while choosing no only closes the dialog.
        btnSaveFarmerSurvey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(FormImpactSustainability.this)
                        .setTitle("Save LG Staff Survey")
                        .setMessage("Are you sure you want to save this LG Staff Survey data form? You will be able to alter the data afterwards.")
                        // Specifying a listener allows you to take an action before dismissing the dialog.
                        // The dialog is automatically dismissed when a dialog button is clicked.
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                    Toast.makeText(getApplicationContext(), "Saved LG Staff Survey Successfully!", Toast.LENGTH_LONG).show();
                                  Intent   intentNew = new Intent(FormImpactSustainability.this, Main.class);
                                    startActivity(intentNew);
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
    /**
     * Back starts the List activity from this package and finishes this one, rather than returning
     * to whatever screen came before.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this);

        Intent listIntent = new Intent(getApplicationContext(),
                List.class);
        startActivity(listIntent);
        finish();
    }

    /****
     * Function to show settings alert dialog
     * On pressing Settings button will launch Settings Options
     */
    private void showGPSDisabledAlertToUser() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder
                .setMessage(
                        "GPS is disabled in your device. Would you like to enable it?")
                .setCancelable(false).setPositiveButton("Go to Settings To Enable GPS",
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


    /**
     * Spinner selection callbacks required by the implemented interface; both have empty bodies.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override public void onNothingSelected(AdapterView<?> parent) {
        // Another interface callback
    }

    /**
     * A date picker that writes the chosen date into the view with id a416. The host activity's
     * current layout must contain that id, or findViewById returns null before setText.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog mdatePicker = new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, this, year, month, day);
            // Adding 1000 days and then subtracting them returns c to the current moment. The
            // picker therefore allows dates from now through 1000 days ahead, and the maximum has
            // to be set before the subtraction.
            c.add(Calendar.DAY_OF_MONTH, 1000);
            mdatePicker.getDatePicker().setMaxDate(c.getTimeInMillis());
            c.add(Calendar.DAY_OF_MONTH, -1000);
            mdatePicker.getDatePicker().setMinDate(c.getTimeInMillis());
            return mdatePicker;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Show the chosen date in the form field
            TextView a416 = (TextView) getActivity().findViewById(R.id.a416);
            Calendar cal = Calendar.getInstance();
            // Resetting to time zero first clears the milliseconds that set() leaves untouched, so
            // the Date falls exactly at midnight of the chosen day. month is zero-based in both
            // DatePicker and Calendar, so it passes straight through unchanged.
            cal.setTimeInMillis(0);
            cal.set(year, month, day, 0, 0, 0);
            Date chosenDate = cal.getTime();

            // MEDIUM style with Locale.US gives an English month abbreviation, the day and the
            // year, whatever the device language is.
            DateFormat df_medium_us = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);
            String df_medium_us_str = df_medium_us.format(chosenDate);
            a416.setText( df_medium_us_str );

        }
    }
    /**
     * Same current-date default and 1000-day range as DatePickerFragment, but it writes the chosen
     * date into the a421 view, which must exist in the host layout.
     */
    public static class DatePickerFragment2 extends DialogFragment
            implements DatePickerDialog.OnDateSetListener
    {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog mdatePicker = new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, this, year, month, day);
            c.add(Calendar.DAY_OF_MONTH, 1000);
            mdatePicker.getDatePicker().setMaxDate(c.getTimeInMillis());
            c.add(Calendar.DAY_OF_MONTH, -1000);
            mdatePicker.getDatePicker().setMinDate(c.getTimeInMillis());
            return mdatePicker;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Show the chosen date in the form field
            TextView a421 = (TextView) getActivity().findViewById(R.id.a421);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(0);
            cal.set(year, month, day, 0, 0, 0);
            Date chosenDate = cal.getTime();

            DateFormat df_medium_us = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);
            String df_medium_us_str = df_medium_us.format(chosenDate);
            a421.setText( df_medium_us_str );

        }
    }
    /**
     * Same range and formatting again, this time writing into the a480 view of the host activity.
     */
    public static class DatePickerFragment3 extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog mdatePicker = new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, this, year, month, day);
            c.add(Calendar.DAY_OF_MONTH, 1000);
            mdatePicker.getDatePicker().setMaxDate(c.getTimeInMillis());
            c.add(Calendar.DAY_OF_MONTH, -1000);
            mdatePicker.getDatePicker().setMinDate(c.getTimeInMillis());
            return mdatePicker;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Show the chosen date in the form field
            TextView a480 = (TextView) getActivity().findViewById(R.id.a480);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(0);
            cal.set(year, month, day, 0, 0, 0);
            Date chosenDate = cal.getTime();

            DateFormat df_medium_us = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);
            String df_medium_us_str = df_medium_us.format(chosenDate);
            a480.setText( df_medium_us_str );

        }
    }


}
