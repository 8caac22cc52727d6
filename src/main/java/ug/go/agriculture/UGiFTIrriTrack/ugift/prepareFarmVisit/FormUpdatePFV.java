/*
 * Lets the user pick a new date and time for one farmer's farm visit and, after confirming, stores
 * them with the current coordinates through SQLiteHandler.addPFVUpdate, keyed by the farmer id
 * from the launching Intent. onCreate reads the Intent extras and fills the read-only labels. It
 * also wires one button to DatePickerFragment, which writes the chosen date into the a49 view, and
 * another to TimePickerFragment. The save handler later reads the a49 and a52 views back as text.
 * SimpleLocation updates run from onResume to onPause. A save with an empty date or time shows a
 * red toast and stores nothing. A successful save, like the back button, starts Main and finishes
 * this activity.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.prepareFarmVisit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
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
import ug.go.agriculture.UGiFTIrriTrack.home.TimePickerFragment;

public class FormUpdatePFV extends Activity implements AdapterView.OnItemSelectedListener {
    private static final String TAG = FormUpdatePFV.class.getSimpleName();

    /**
     * Location source read in the save handler; it is created in onCreate before onResume first
     * starts its updates.
     */
    private SimpleLocation mLocation;

    private SessionManager session;

    private SQLiteHandler db;

    ImageView imageView1;

    TextView dateView, timeView, timeLabel, dateLabel;
    Button buttonPreparationFarmVisit;
    Button btn, btn2;
    String farmerId;
    String gender;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        LocationManager manager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );
        // If the GPS provider is off, the user is offered the location settings. The form loads
        // whether or not GPS is enabled.
        if ( !manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
            showGPSDisabledAlertToUser();
        }

        mLocation = new SimpleLocation(this);
        db = new SQLiteHandler(getApplicationContext());

        // SimpleLocation blurs reported positions by this radius in meters, so the saved
        // coordinates are the library's blurred position rather than the raw fix.
        mLocation.setBlurRadius(5000);

        Intent intent = getIntent();
        // Kept in a field because the confirmation dialog's handler needs it long after onCreate
        // returns.
        farmerId = intent.getStringExtra("id");
        String name = intent.getStringExtra("name");
        String phone = intent.getStringExtra("phone");
        String subcounty = intent.getStringExtra("subcounty");
        String parish = intent.getStringExtra("parish");
        String village = intent.getStringExtra("village");
        String sname = intent.getStringExtra("sname");
        String sphone = intent.getStringExtra("sphone");
        String ref = intent.getStringExtra("ref");
        String futureFarmVisitDate = intent.getStringExtra("uid");

        gender = intent.getStringExtra("gender");


        super.onCreate(savedInstanceState);
        setContentView(R.layout.prep_farm_visit_form_update);

        TextView namex = (TextView) findViewById(R.id.editTextName);
        TextView phonex = (TextView) findViewById(R.id.phone);
        TextView subcountyx = (TextView) findViewById(R.id.subcounty);
        TextView parishx = (TextView) findViewById(R.id.parish);
        // The village label lives in the view with id status in this layout.
        TextView villagex = (TextView) findViewById(R.id.status);
        TextView snamex = (TextView) findViewById(R.id.spousename);
        TextView sphonex = (TextView) findViewById(R.id.spousephone);
        TextView refx = (TextView) findViewById(R.id.ref);

        // These two views hold the picked time and date; the save handler reads them as text, so
        // they act as the form's values and not just its display.
        timeView = (TextView) findViewById(R.id.a52);
        dateView = (TextView) findViewById(R.id.a49);

        dateLabel = (TextView) findViewById(R.id.a49x);
        timeLabel = (TextView) findViewById(R.id.a52x);

        btn = (Button) findViewById(R.id.btn);
        btn2 = (Button) findViewById(R.id.btn2);

        buttonPreparationFarmVisit = (Button) findViewById(R.id.buttonPreparationFarmVisit);

        HashMap<String, String> user = db.getUserDetails();

        // If the stored user details have no "district" entry, get returns null and toUpperCase
        // throws, stopping onCreate.
        String district = user.get("district").toUpperCase();


        namex.setText("Farmer Name: " + name);
        phonex.setText("Farmer Phone: " + phone);
        subcountyx.setText("Subcounty: " + subcounty);
        parishx.setText("Parish: " + parish);
        villagex.setText("Village: " + village);
        snamex.setText("Spouse Name: " + sname);
        sphonex.setText("Spouse Phone: " + sphone);
        refx.setText("Farmer Unique ID: " + ref);


        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picker dialogs use the framework fragment manager, matching the framework
                // DialogFragment these fragments extend.
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.show(getFragmentManager(), "Date Picker");
            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment2 = new TimePickerFragment();
                newFragment2.show(getFragmentManager(), "TimePicker");
            }
        });
        session = new SessionManager(getApplicationContext());

        buttonPreparationFarmVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirmation step. Only the positive button saves; the negative button has a
                // null listener, so it just closes the dialog.
                new AlertDialog.Builder(FormUpdatePFV.this)
                        .setTitle("Update Preparation for Farm Visit")
                        .setMessage("Are you sure you want to update the date for the farm visit form? You will be able to alter the data afterwards.")
                                // Specifying a listener allows you to take an action before dismissing the dialog.
                                // The dialog is automatically dismissed when a dialog button is clicked.
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                String date = dateView.getText().toString().trim();


                                String time = timeView.getText().toString().trim();


                                // The double is turned into text with a trailing space, so a
                                // latitude of 0.5 is stored as "0.5 ".
                                String latitude = mLocation.getLatitude() + " ";


                                String longitude = mLocation.getLongitude() + " ";

                                // Both fields are checked and every missing one is listed. With
                                // both empty, the message holds the heading followed by a date
                                // line and a time line.
                                if (date.isEmpty() || time.isEmpty()) {

                                    String m = "Please enter the required details correctly: \n ";
                                    if(date.isEmpty()){
                                        m = m+"**Date for the farm visit  \n ";
                                    }
                                    if(time.isEmpty()){
                                        m = m+"**Time for the farm visit  \n ";
                                    }


                                    //code for creating the toast
                                    Toast toast = Toast.makeText(getApplicationContext(), m, Toast.LENGTH_LONG);
                                    // The toast's own view is restyled: its background is tinted
                                    // red, and its message text is made white, size 16 and
                                    // left-aligned.
                                    View view = toast.getView();

                                    //to change the background
                                    view.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);

                                    //to change the text color
                                    TextView text = (TextView) view.findViewById(android.R.id.message);
                                    text.setTextColor(Color.WHITE);
                                    text.setTextSize(16);
                                    text.setGravity(Gravity.LEFT);
                                    toast.show();

                                } else {
                                    // Arguments go in the order farmer id, date text, time text,
                                    // latitude, longitude; the date text is whatever onDateSet
                                    // last wrote.
                                    db.addPFVUpdate(farmerId,date, time, latitude, longitude);

                                    Toast.makeText(getApplicationContext(), "Saved Update to farmer preparation for the farm visit Successfully!", Toast.LENGTH_LONG).show();
                                    // Starting Main and then finishing removes this form from the
                                    // back stack, so back does not return to it.
                                    Intent mainIntent = new Intent(FormUpdatePFV.this, Main.class);
                                    startActivity(mainIntent);
                                    finish();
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

        AlertDialog.Builder mDialog;


        mDialog = new AlertDialog.Builder(this);

        // Back always goes to Main and finishes this activity, without calling super.onBackPressed
        // and without asking first.
        startActivity(new Intent(getApplicationContext(), Main.class));
        finish();
    }
    /**
     * Static so the framework can recreate the fragment through its no-argument constructor after
     * a configuration change.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            Calendar c = Calendar.getInstance();

            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            int style = DatePickerDialog.THEME_HOLO_LIGHT;

            DatePickerDialog picker = new DatePickerDialog(getActivity(), style, this, year, month, day);

            // The same calendar is moved 1000 days ahead for the maximum and then back 1000 days
            // for the minimum. The order matters: the minimum ends up at the current instant, so
            // only today through 1000 days ahead can be picked.
            c.add(Calendar.DATE, 1000);
            picker.getDatePicker().setMaxDate(c.getTimeInMillis());

            c.add(Calendar.DATE, -1000);
            picker.getDatePicker().setMinDate(c.getTimeInMillis());



            return picker;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Looks up the a49 view in whatever activity hosts the fragment, so that activity's
            // layout must contain a49.
            TextView dateView = (TextView) getActivity().findViewById(R.id.a49);
            Calendar calendar = Calendar.getInstance();
            // Zeroing the calendar first clears the milliseconds, which set does not touch. The
            // chosen day then sits exactly at midnight, with month zero-based as DatePicker
            // supplies it.
            calendar.setTimeInMillis(0);
            calendar.set(year, month, day, 0, 0, 0);
            Date chosenDate = calendar.getTime();
            // The US MEDIUM style gives an abbreviated month, day, comma and year, independent of
            // device locale; this exact text is what gets saved.
            dateView.setText(DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US).format(chosenDate));
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


    /**
     * Non-cancelable dialog with a single button, so it closes only through that button, which
     * opens the system location settings.
     */
    private void showGPSDisabledAlertToUser(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("GPS is disabled in your device. Would you like to enable it?")
                .setCancelable(false)
                .setPositiveButton("Go to Settings To Enable GPS",
                        new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int id){
                                Intent callGPSSettingIntent = new Intent( android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS );
                                startActivity(callGPSSettingIntent);
                            }
                        });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Updates begin on resume and end on pause, so coordinates are only tracked while the form
        // is in the foreground.
        mLocation.beginUpdates();
    }

    @Override
    protected void onPause(){
        mLocation.endUpdates();
        super.onPause();
    }
}
