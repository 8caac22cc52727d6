/*
 * Records the installation verification for one farmer. It shows the farmer details from the
 * launching intent and lets the user pick the verification date with a bounded date picker that
 * writes into the a385 text view. On a confirmed save it checks the date and both spinners, then
 * stores them with the current coordinates under the farmer id. Missing items are listed in a red
 * toast. A save returns to the procurement menu, while back goes to the farmer list; location
 * updates run between onResume and onPause.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.procurement;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import im.delight.android.location.SimpleLocation;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;

/** Step 9: the verification of the installed irrigation system (status a393), in the style of Forms 2-8. */
public class Form9InstallationVerification extends Activity {

    /**
     * Taken from the intent's "id" extra and used as the key of the saved verification.
     */
    String farmerId;

    Spinner a386, a387;
    EditText a388;
    /**
     * Shows the picked date; DatePickerFragment writes it there, and the save reads it back as the
     * date value.
     */
    TextView a385;

    private SimpleLocation mLocation;
    private SQLiteHandler db;
    Button btn, btnDTPCApproval;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Only a warning: the form opens and saves even if GPS stays off.
        final LocationManager manager = (LocationManager) this.getSystemService(this.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGPSDisabledAlertToUser();
        }

        mLocation = new SimpleLocation(this);
        db = new SQLiteHandler(getApplicationContext());
        // A 5000 blur radius lets the stored coordinates lie up to about 5 km from the real fix.
        mLocation.setBlurRadius(5000);

        Intent in = getIntent();
        farmerId = in.getStringExtra("id");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_procurement_form9);

        ((TextView) findViewById(R.id.editTextName)).setText("Farmer Name: " + in.getStringExtra("name"));
        ((TextView) findViewById(R.id.phone)).setText("Farmer Phone: " + in.getStringExtra("phone"));
        ((TextView) findViewById(R.id.subcounty)).setText("Subcounty: " + in.getStringExtra("subcounty"));
        ((TextView) findViewById(R.id.parish)).setText("Parish: " + in.getStringExtra("parish"));
        ((TextView) findViewById(R.id.status)).setText("Village: " + in.getStringExtra("village"));
        ((TextView) findViewById(R.id.spousename)).setText("Spouse Name: " + in.getStringExtra("sname"));
        ((TextView) findViewById(R.id.spousephone)).setText("Spouse Phone: " + in.getStringExtra("sphone"));
        ((TextView) findViewById(R.id.ref)).setText("Unique ID : " + in.getStringExtra("ref"));

        btn = (Button) findViewById(R.id.btn);
        a385 = (TextView) findViewById(R.id.a385);
        a386 = (Spinner) findViewById(R.id.a386);
        a387 = (Spinner) findViewById(R.id.a387);
        a388 = (EditText) findViewById(R.id.a388);
        btnDTPCApproval = (Button) findViewById(R.id.btnDTPCApproval);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new fragment opens on each press; its dialog sets a385 through the host
                // activity, so the date exists only as that text.
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.show(getFragmentManager(), "Date Picker");
            }
        });

        btnDTPCApproval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(Form9InstallationVerification.this)
                        .setTitle("Save Installation Verification")
                        .setMessage("Are you sure you want to save this Installation Verification data form? You will be able to alter the data afterwards.")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                String date = a385.getText().toString().trim();
                                String installed = a386.getSelectedItem().toString().trim();
                                String working = a387.getSelectedItem().toString().trim();
                                String remarks = a388.getText().toString().trim();

                                // All three must be set; remarks are optional. An untouched
                                // spinner still shows its "---Sel" prompt, which counts as
                                // unanswered.
                                if (!date.isEmpty() && !installed.startsWith("---Sel") && !working.startsWith("---Sel")) {

                                    // Stored through addProcurementForm8 with the coordinates as
                                    // text plus a trailing space, so a longitude of 32.58 becomes
                                    // "32.58 ".
                                    db.addProcurementForm8(farmerId, date, installed, working, remarks, mLocation.getLatitude() + " ", mLocation.getLongitude() + " ");

                                    Toast.makeText(getApplicationContext(), "Saved Installation Verification application Successfully!", Toast.LENGTH_LONG).show();
                                    startActivity(new Intent(Form9InstallationVerification.this, Main.class));
                                    // Finishing keeps the saved form from staying open beneath the
                                    // menu.
                                    finish();
                                } else {
                                    // Each missing item adds its own line, so an empty date with
                                    // an unanswered working question yields the header plus two
                                    // starred lines.
                                    String messages = "Please enter the required details correctly: \n ";
                                    if (date.isEmpty()) messages += "**Date of installation verification \n ";
                                    if (installed.startsWith("---Sel")) messages += "**Is the system installed as designed and contracted? \n ";
                                    if (working.startsWith("---Sel")) messages += "**Is the system working? \n ";

                                    Toast toast = Toast.makeText(getApplicationContext(), messages, Toast.LENGTH_LONG);
                                    View view = toast.getView();
                                    // The SRC_IN filter paints the toast background solid red. The
                                    // message text is made white, 16sp and left-aligned so the
                                    // list reads line by line.
                                    view.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                                    TextView text1 = (TextView) view.findViewById(android.R.id.message);
                                    text1.setTextColor(Color.WHITE);
                                    text1.setTextSize(16);
                                    text1.setGravity(Gravity.LEFT);
                                    toast.show();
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
        // Back goes to the farmer list and closes this form, discarding unsaved input.
        startActivity(new Intent(getApplicationContext(), List.class));
        finish();
    }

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

    @Override
    protected void onResume() {
        super.onResume();
        // Location updates run only while the form is in front; onPause stops them.
        mLocation.beginUpdates();
    }

    @Override
    protected void onPause() {
        mLocation.endUpdates();
        super.onPause();
    }

    /**
     * Static, as a DialogFragment must be for the system to recreate it; it reaches the form only
     * through getActivity().
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar calendar = Calendar.getInstance();
            // The picker opens on today's date in the Holo light theme.
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, this,
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            final Calendar c = Calendar.getInstance();
            c.add(Calendar.MONTH, 6);
            // The latest date that can be picked is six months ahead of today.
            dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
            // c already stands six months ahead, so going back 36 months puts the earliest date
            // that can be picked 30 months before today. From the 10th of a month, the range runs
            // from the 10th 30 months back to the 10th six months on.
            c.add(Calendar.MONTH, -36);
            dialog.getDatePicker().setMinDate(c.getTimeInMillis());
            return dialog;
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            Calendar calendar = Calendar.getInstance();
            // Zeroing the time first clears the milliseconds, which set() with seconds does not
            // touch, so the stored value is always midnight.
            calendar.setTimeInMillis(0);
            // The month is zero-based in both the picker and Calendar, while the MM pattern prints
            // it one-based. Picking day 7 of month 0 writes "-01-07 00:00:00" after the year.
            calendar.set(year, month, day, 0, 0, 0);
            ((TextView) getActivity().findViewById(R.id.a385)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime()));
        }
    }
}
