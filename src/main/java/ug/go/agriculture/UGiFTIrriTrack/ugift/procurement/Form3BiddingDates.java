/*
 * Collects two procurement dates for one farmer record and stores them with the device location in
 * the local database: the date the tender request went out and the quotation deadline. onCreate
 * reads the farmer's details from the launching Intent and shows them as labels. It also wires two
 * buttons to date-picker dialog fragments, which write formatted dates straight into the
 * activity's two date TextViews. The save button asks for confirmation, checks that both TextViews
 * are filled, passes them with the current coordinates to SQLiteHandler and moves to Main.
 * Location updates run between onResume and onPause through the shared SimpleLocation field.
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
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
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

public class Form3BiddingDates extends Activity implements AdapterView.OnItemSelectedListener {
    /**
     * Taken from the Intent extra "id" and passed as the first argument to addProcurementForm2
     * when saving; it is null if the launcher omitted the extra.
     */
    String farmerId;
    /**
     * Filled only by the two picker fragments, which look these views up by id (a49 and a50);
     * their text is what validation and saving read.
     */
    TextView requestDate, deadlineDate;

    Button btn, btn2, btnDTPCApproval;

    private static final String TAG = Form3BiddingDates.class.getSimpleName();


    private SQLiteHandler db;

    String gender,has_spouse;

    /**
     * Shared by the lifecycle methods that start and stop updates and by the save handler that
     * reads the latest coordinates.
     */
    private SimpleLocation mLocation;
    private SessionManager session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The GPS check only shows a prompt, and creation continues either way, so saving can go
        // ahead with whatever coordinates the location helper holds.
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGPSDisabledAlertToUser();
        }

        mLocation = new SimpleLocation(this);
        db = new SQLiteHandler(getApplicationContext());
        mLocation.setBlurRadius(5000);
        Intent intent = getIntent();
        // Any of these extras may be null; string concatenation in the labels below would then
        // show the word null after the prefix.
        farmerId = intent.getStringExtra("id");
        String name = intent.getStringExtra("name");
        String phone = intent.getStringExtra("phone");
        String district = intent.getStringExtra("district");
        String subcounty = intent.getStringExtra("subcounty");
        String parish = intent.getStringExtra("parish");
        String village = intent.getStringExtra("village");
        String sname = intent.getStringExtra("sname");
        String sphone = intent.getStringExtra("sphone");
        String Ref = intent.getStringExtra("ref");
        String uid = intent.getStringExtra("uid");
        gender =  intent.getStringExtra("gender");
        has_spouse =  intent.getStringExtra("has_spouse");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_procurement_form3);

        TextView Name = (TextView) findViewById(R.id.editTextName);
        TextView Phone = (TextView) findViewById(R.id.phone);
        TextView Subcounty = (TextView) findViewById(R.id.subcounty);
        TextView Parish = (TextView) findViewById(R.id.parish);
        TextView Vil = (TextView) findViewById(R.id.status);
        TextView sposename = (TextView) findViewById(R.id.spousename);
        TextView spousephone = (TextView) findViewById(R.id.spousephone);

        TextView RefView = (TextView) findViewById(R.id.ref);

        btn = (Button) findViewById(R.id.btn);
        btn2 = (Button) findViewById(R.id.btn2);

        requestDate= (TextView) findViewById(R.id.a49);
        deadlineDate= (TextView) findViewById(R.id.a50);

        btnDTPCApproval = (Button) findViewById(R.id.btnDTPCApproval);

        HashMap<String, String> user = db.getUserDetails();
        final String District = user.get("district");
        Name.setText("Farmer Name: " + name);
        Phone.setText("Farmer Phone: " + phone);
        Subcounty.setText("Subcounty: " + subcounty);
        Parish.setText("Parish: " + parish);
        Vil.setText("Village: " + village);
        sposename.setText("Spouse Name: " + sname);
        spousephone.setText("Spouse Phone: " + sphone);
        RefView.setText("Unique ID : " +  Ref);

        session = new SessionManager(getApplicationContext());

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both pickers use the tag "Date Picker"; each fragment fills a fixed view id in
                // onDateSet, so the tag plays no part in deciding which field is set.
                new DatePickerFragment().show(Form3BiddingDates.this.getFragmentManager(), "Date Picker");
            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerFragment2().show(Form3BiddingDates.this.getFragmentManager(), "Date Picker");
            }
        });


        btnDTPCApproval.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                new AlertDialog.Builder(Form3BiddingDates.this)
                        .setTitle("Save Bidding Dates")
                        .setMessage("Are you sure you want to Save Bidding Dates data form? You will be able to alter the data afterwards.")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                // Text is read when the user confirms, so it reflects whatever the
                                // pickers last wrote; a field counts as missing only when its text
                                // trims to empty.
                                String txt49 = requestDate.getText().toString().trim();
                                String txt50 = deadlineDate.getText().toString().trim();
                                // Concatenation turns the double into text with a trailing space,
                                // so 0.35 is stored as "0.35 " with the space included.
                                String txtLatitude = mLocation.getLatitude() + " " + "";
                                String txtLongitude = mLocation.getLongitude() + " " + "";

                                // Both dates are required; saving happens only when neither is
                                // empty, otherwise nothing is written and the form stays open.
                                if (!txt49.isEmpty() && !txt50.isEmpty() ) {
                                    // Saving the bidding dates to the local database
                                    db.addProcurementForm2(farmerId, txt49, txt50, txtLatitude, txtLongitude);
                                    Toast.makeText(getApplicationContext(), "Saved Farmer App Quotation application Successfully!", Toast.LENGTH_LONG).show();
                                    // Returning to Main after saving
                                    Intent i = new Intent(Form3BiddingDates.this, Main.class);
                                    // Main is started before finish() so the user lands there, and
                                    // finishing removes this form from the back stack.
                                    startActivity(i);
                                    finish();
                                } else {

                                    // One line is appended per empty field; with only the deadline
                                    // empty, the message holds this header followed by the
                                    // deadline line alone.
                                    String msg = "Please enter the required details correctly: \n ";

                                    if (txt49.isEmpty() ) {
                                        msg = msg + "**Date Farmer tender request sent to all pre-qualified suppliers \n ";

                                    }
                                    if (txt50.isEmpty() ) {
                                        msg = msg + "**Deadline for receipt of quotation  \n ";

                                    }
                                    Toast mToast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG);

                                    // The toast's default view is restyled: the background is
                                    // tinted red with SRC_IN and the message text is made white,
                                    // size 16 and left-aligned, so the listed fields read as
                                    // separate lines.
                                    View mView = mToast.getView();
                                    mView.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);

                                    TextView mTv = (TextView) mView.findViewById(android.R.id.message);
                                    mTv.setTextColor(Color.WHITE);
                                    mTv.setTextSize(16);
                                    mTv.setGravity(Gravity.LEFT);

                                    mToast.show();
                                }
                            }
                        })
                        .setNegativeButton(android.R.string.no, null).setIcon(android.R.drawable.ic_dialog_alert).show();

            }
        });
    }


    public void onBackPressed() {
        // go back to the list instead
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Back always opens the List screen and closes this form, so any picked but unsaved dates
        // are discarded.
        startActivity(new Intent(getApplicationContext(), List.class));
        finish();

    }

    /**
     * The dialog cannot be cancelled, so the user must tap the button, which only opens the system
     * location settings and does not recheck GPS on return.
     */
    private void showGPSDisabledAlertToUser() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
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
        alertDialogBuilder.create().show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Updates start after super.onResume and stop before super.onPause, so the helper listens
        // only while the form is in the foreground.
        mLocation.beginUpdates();
    }

    @Override
    protected void onPause() {
        mLocation.endUpdates();
        super.onPause();
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View spinner, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    /**
     * Picker for the quotation deadline; it writes into the a50 view of whichever activity hosts
     * it.
     */
    public static class DatePickerFragment2 extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current time as default values for the date picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            int spinnerTheme = AlertDialog.THEME_HOLO_LIGHT;
            DatePickerDialog dp = new DatePickerDialog(getActivity(), spinnerTheme, this, year, month, day);
            // Allow dates from 30 months ago up to 6 months from today
            c.add(Calendar.MONTH, 6);
            long selectedTimes = c.getTimeInMillis();
            dp.getDatePicker().setMaxDate(selectedTimes);
            // This shift is applied to the calendar already moved six months ahead, so the minimum
            // lands 30 months back rather than 36.
            c.add(Calendar.MONTH, -36);
            long selectedTimes2 = c.getTimeInMillis();
            dp.getDatePicker().setMinDate(selectedTimes2);

            return dp;
        }


        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Being static, the fragment reaches the view through getActivity(), so it relies on
            // the host activity's layout containing a50.
            TextView b = (TextView) getActivity().findViewById(R.id.a50);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar calendar = Calendar.getInstance();
            // Resetting to epoch zero first clears the millisecond field, which set() leaves
            // untouched, so the time part is exactly midnight.
            calendar.setTimeInMillis(0L);
            // The picker's month is zero-based, as Calendar expects, while SimpleDateFormat prints
            // it one-based, so month 0 shows as 01 and every result ends in 00:00:00.
            calendar.set(year, month, day, 0, 0, 0);
            Date reportDate = calendar.getTime();
            b.setText(sdf.format(reportDate));
        }

    }

    /**
     * Picker for the date the tender request was sent; it writes into the a49 view of the host
     * activity.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current time as default values for the date picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            int spinnerTheme = AlertDialog.THEME_HOLO_LIGHT;
            DatePickerDialog dp = new DatePickerDialog(getActivity(), spinnerTheme, this, year, month, day);
            // Allow dates from 33 months ago up to 3 months from today
            c.add(Calendar.MONTH, 3);
            long selectedTimes = c.getTimeInMillis();
            dp.getDatePicker().setMaxDate(selectedTimes);
            // Applied after the three-month advance, this shift puts the minimum 33 months back,
            // three fewer than the 36 it subtracts.
            c.add(Calendar.MONTH, -36);
            long selectedTimes2 = c.getTimeInMillis();
            dp.getDatePicker().setMinDate(selectedTimes2);

            return dp;
        }


        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Same formatting and midnight normalisation as the deadline picker, but the target is
            // the request-date view.
            TextView b = (TextView) getActivity().findViewById(R.id.a49);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(0L);
            calendar.set(year, month, day, 0, 0, 0);
            Date reportDate = calendar.getTime();
            b.setText(sdf.format(reportDate));
        }

    }
}
