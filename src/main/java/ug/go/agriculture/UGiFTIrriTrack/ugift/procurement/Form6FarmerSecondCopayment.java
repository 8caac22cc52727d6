/*
 * Records a farmer's second co-payment (date, amount and receipt number) and saves it with a fixed
 * agreement value of "Yes" and the device's latest position. onCreate reads the farmer's details
 * from the launching intent and shows them. It wires one button to a date picker that fills the
 * date label, and the save button to a confirmation dialog. Only after confirmation are the three
 * fields checked for emptiness and the row written through the SQLite handler. Location updates
 * run between onResume and onPause; saving opens Main and Back opens List, closing this screen in
 * both cases.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.procurement;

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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import im.delight.android.location.SimpleLocation;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.helper.SessionManager;

public class Form6FarmerSecondCopayment extends Activity implements AdapterView.OnItemSelectedListener {
    EditText copaymentAmount, receiptNumber;
    /**
     * copaymentDate is a plain label, so its text is set by the date picker's callback rather than
     * typed by the user.
     */
    TextView copaymentDate;
    String copaymentAgreed,extraValue79;
    Button btn, btnDTPCApproval;
    private static final String TAG = Form6FarmerSecondCopayment.class.getSimpleName();
    /**
     * farmerId comes from the "id" intent extra and is the key the payment is saved under; it is
     * null if the caller omitted that extra.
     */
    String farmerId, gender, has_spouse;
    private SQLiteHandler db;
    private SessionManager session;
    /**
     * Created in onCreate and used by onResume, onPause and the save handler, so it must exist
     * before the activity first resumes.
     */
    private SimpleLocation mLocation;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The GPS provider is checked once, on creation; if it is off the user is offered the
        // settings screen, but the form still opens either way.
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGPSDisabledAlertToUser();
        }

        // construct a new instance of SimpleLocation
        mLocation = new SimpleLocation(this);
        // SQLite database handler
        db = new SQLiteHandler(getApplicationContext());

        // set the blur radius for location retrieval
        mLocation.setBlurRadius(5000);

        // Each farmer detail arrives as a string extra; a missing extra yields null, which the
        // label concatenations below display as the text "null".
        Intent myIntnt = getIntent();
        farmerId = myIntnt.getStringExtra("id");
        String name = myIntnt.getStringExtra("name");
        String phone = myIntnt.getStringExtra("phone");
        String district = myIntnt.getStringExtra("district");
        String subcounty = myIntnt.getStringExtra("subcounty");
        String parish = myIntnt.getStringExtra("parish");
        String village = myIntnt.getStringExtra("village");
        String spousename = myIntnt.getStringExtra("sname");
        String spousephone = myIntnt.getStringExtra("sphone");
        String uniqueid = myIntnt.getStringExtra("ref");
        String uid = myIntnt.getStringExtra("uid");
        gender = myIntnt.getStringExtra("gender");
        has_spouse = myIntnt.getStringExtra("has_spouse");
        extraValue79 = myIntnt.getStringExtra("a79");

        super.onCreate(savedInstanceState);
        // setContentView must come before the findViewById calls below, otherwise each lookup
        // would return null.
        setContentView(R.layout.form_procurement_form6);

        TextView farmername = (TextView) findViewById(R.id.editTextName);
        TextView farmerphone = (TextView) findViewById(R.id.phone);
        TextView stc = (TextView) findViewById(R.id.subcounty);
        TextView pc = (TextView) findViewById(R.id.parish);
        TextView vl = (TextView) findViewById(R.id.status);
        TextView sname = (TextView) findViewById(R.id.spousename);
        TextView sphone = (TextView) findViewById(R.id.spousephone);
        TextView uid1 = (TextView) findViewById(R.id.ref);

        btn = (Button) findViewById(R.id.btn);

        copaymentDate = (TextView) findViewById(R.id.a364);
        copaymentAmount = (EditText) findViewById(R.id.a365);
        receiptNumber = (EditText) findViewById(R.id.a366);
        // Set to a constant rather than read from a control, so the stored agreement answer is
        // "Yes" on every save.
        copaymentAgreed = "Yes";

        btnDTPCApproval = (Button) findViewById(R.id.btnDTPCApproval);


        // Fetching user details from SQLite
        HashMap<String, String> user = db.getUserDetails();
        String tt = user.get("district");
        // Displaying the user details
        farmername.setText("Farmer Name: " + name);
        farmerphone.setText("Farmer Phone: " + phone);
        stc.setText("Subcounty: " + subcounty);
        pc.setText("Parish: " + parish);
        vl.setText("Village: " + village);
        sname.setText("Spouse Name: " + spousename);
        sphone.setText("Spouse Phone: " + spousephone);
        uid1.setText("Unique ID : " + uniqueid);

        session = new SessionManager(getApplicationContext());

        // Opens the date picker fragment; picking a day writes it into copaymentDate, because the
        // fragment looks up the same view id a364 in its host activity.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DatePickerFragment mDatePickerDialogFragment;
                mDatePickerDialogFragment = new DatePickerFragment();
                mDatePickerDialogFragment.show(getFragmentManager(), "Date Picker");
            }
        });


        // Saving takes two steps: the button only opens a confirmation dialog, and validation and
        // the database write run in its Yes handler, so pressing No stores nothing.
        btnDTPCApproval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(Form6FarmerSecondCopayment.this)
                        .setTitle("Save Second co-payment")
                        .setMessage("Are you sure you want to save Second co-payment data form? You will be able to alter the data afterwards.")

                        // Specifying a listener allows you to take an action before dismissing the dialog.
                        // The dialog is automatically dismissed when a dialog button is clicked.
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Values are read at confirmation time and trimmed, so fields
                                // holding only whitespace count as empty.
                                String copaymentDates = copaymentDate.getText().toString().trim();
                                String copaymentAmounts = copaymentAmount.getText().toString().trim();
                                String receiptNumbers = receiptNumber.getText().toString().trim();
                                String copaymentAgrees = copaymentAgreed.trim();


                                // Coordinates are taken from the location helper at this moment
                                // and turned into text for storage.
                                String latitudepost = mLocation.getLatitude() + "";
                                String longitudepost = mLocation.getLongitude() + "";

                                // The message starts with a fixed header and gains one line per
                                // empty field; for example, if the date and receipt are missing,
                                // the header is followed by the date line and the receipt line,
                                // and the amount line is left out.
                                String toastmessage = "Please enter the required details correctly: \n ";
                                if (copaymentDates.isEmpty()) {
                                    toastmessage = toastmessage + "**Date of co-payment \n ";
                                }
                                if (copaymentAmounts.isEmpty()) {
                                    toastmessage = toastmessage + "**Amount of co-payment \n ";
                                }
                                if (receiptNumbers.isEmpty()) {
                                    toastmessage = toastmessage + "**Receipt number \n ";
                                }

                                // Any one empty field blocks the save; the amount is only checked
                                // for emptiness here and is not parsed as a number.
                                if (copaymentDates.isEmpty() || copaymentAmounts.isEmpty() || receiptNumbers.isEmpty()) {
                                    Toast toast = Toast.makeText(getApplicationContext(),
                                            toastmessage,
                                            Toast.LENGTH_LONG);
                                    // The toast's own view is restyled: its background is tinted
                                    // red and its message text made white, size 16 and
                                    // left-aligned, to mark it as a validation error.
                                    View view = toast.getView();

                                    //Gets the actual oval background of the Toast then sets the colour filter
                                    view.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                                    //Gets the TextView from the Toast so it can be edited

                                    TextView text = view.findViewById(android.R.id.message);
                                    text.setTextColor(Color.WHITE);
                                    text.setTextSize(16);
                                    text.setGravity(Gravity.LEFT);
                                    toast.show();
                                } else {
                                    // Stores the farmer id, the formatted date, amount, receipt
                                    // number, the fixed agreement value and the two coordinate
                                    // strings in one call.
                                    db.addProcurementForm5(farmerId, copaymentDates,
                                            copaymentAmounts,
                                            receiptNumbers,
                                            copaymentAgrees,
                                            latitudepost,
                                            longitudepost
                                    );
                                    Toast.makeText(getApplicationContext(),
                                            "Saved second co-payment application Successfully!",
                                            Toast.LENGTH_LONG).show();
                                    // Launching the main activity
                                    Intent intent = new Intent(Form6FarmerSecondCopayment.this, Main.class);
                                    startActivity(intent);
                                    // Finishing after starting Main drops this form from the back
                                    // stack, so Back from Main does not reopen the submitted form.
                                    finish();
                                }
                            }
                        })

                        // An icon can be passed to this method for each option
                        .setNegativeButton(android.R.string.no, null)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        });


    }

    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen; it opens the List screen and closes this
        // one.
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);

        Intent myIntent = new Intent(getApplicationContext(), List.class);

        startActivity(myIntent);
        finish();
    }

    /**
     * Dialog fragment that lets a date be picked within a window around today and writes it,
     * formatted, into the host activity's co-payment date label (id a364).
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);


            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, this, year, month, day);
            // The same Calendar is moved twice: six months forward gives the latest selectable
            // day, then 36 months back from there gives the earliest, which is 30 months before
            // today; the dialog itself opens on today, from the values read above.
            c.add(Calendar.MONTH, 6);

            dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
            c.add(Calendar.MONTH, -36);
            dialog.getDatePicker().setMinDate(c.getTimeInMillis());
            return dialog;
        }

        /**
         * month is zero-based, as DatePicker reports it; for example, month 2 and day 5 produce
         * text ending in -03-05 00:00:00, and the save handler stores that text unchanged.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Do something with the date chosen by the user

            TextView est_harvest_date = (TextView) getActivity().findViewById(R.id.a364);

            Calendar cal = Calendar.getInstance();
            // Resetting to time zero first clears the milliseconds, which set(year, month, day, 0,
            // 0, 0) leaves untouched, so the stored instant is exactly local midnight.
            cal.setTimeInMillis(0);
            cal.set(year, month, day, 0, 0, 0);

            Date chosenDate = cal.getTime();
            SimpleDateFormat df_medium_us = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String harvest = df_medium_us.format(chosenDate);
            est_harvest_date.setText(harvest);


        }
    }

    /**
     * Shows a non-cancellable alert whose only button opens the system location settings, so Back
     * or an outside tap cannot dismiss it.
     */
    private void showGPSDisabledAlertToUser() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("GPS is disabled in your device. Would you like to enable it?")
                .setCancelable(false)
                .setPositiveButton("Go to Settings To Enable GPS",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent callGPSSettingIntent = new Intent(
                                        android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(callGPSSettingIntent);
                            }
                        });

        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    @Override
    protected void onResume() {
        // Location updates start on every resume and stop on every pause, so the helper listens
        // only while the form is in the foreground.
        super.onResume();
        //resume tasks needing this permission
        // start listening device GPS location
        mLocation.beginUpdates();
    }

    @Override
    protected void onPause() {
        // stop location updates
        mLocation.endUpdates();
        super.onPause();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
