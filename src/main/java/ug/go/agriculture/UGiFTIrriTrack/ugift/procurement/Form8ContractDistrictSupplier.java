/*
 * Shows a farmer's details from the launching intent and records two procurement dates for the
 * contract between the district and an irrigation equipment supplier, with a blurred GPS position.
 * The first button opens DatePickerFragment, which writes the tender request date into the a381
 * view; the second opens DatePickerFragment2, which writes the quotation deadline into a382. The
 * save button asks for confirmation, checks that both views are filled and stores them through
 * SQLiteHandler, or shows a red toast naming each missing date. SimpleLocation is created in
 * onCreate and its updates run between onResume and onPause, which is where the saved coordinates
 * come from.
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
import java.util.HashMap;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.helper.SessionManager;

public class Form8ContractDistrictSupplier extends Activity implements AdapterView.OnItemSelectedListener {

    /**
     * Written by DatePickerFragment and read back as the tender request date when saving.
     */
    TextView tenderRequestDate;
    /**
     * Written by DatePickerFragment2 and read back as the quotation deadline.
     */
    TextView quotationDeadline;
    Button btn,btn2,btnDTPCApproval;

    /**
     * farmerId is the "id" extra and becomes the record key passed to addProcurementForm7.
     */
    String farmerId, gender, has_spouse;
    private static final String TAG = Form8ContractDistrictSupplier.class.getSimpleName();
    private SQLiteHandler db;
    private SessionManager session;
    /**
     * The prompt cannot be dismissed by back or an outside touch; its only button sends the user
     * to the system location settings.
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

        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }
    /**
     * Must exist before onResume and the save handler use it, which onCreate ensures by creating
     * it first.
     */
    private SimpleLocation mLocation;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // request the system alert dialog straight away if GPS is disabled
        LocationManager lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        // Only GPS is checked; the form loads either way.
        if(!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGPSDisabledAlertToUser();
        }
        // construct a new instance of SimpleLocation
        mLocation = new SimpleLocation(this);
        db = new SQLiteHandler(getApplicationContext());

        // Positions reported by SimpleLocation are blurred within 5000 metres, so the stored
        // coordinates are approximate.
        int radius = 5000; // blur radius in meters
        mLocation.setBlurRadius(radius);




        // calculate location

        Intent intent = getIntent();
        // Extras are read before super.onCreate; an absent extra is null and shows as "null" in
        // the labels below.
        String id = intent.getStringExtra("id");
        farmerId = id;
        String name = intent.getStringExtra("name");
        String phone = intent.getStringExtra("phone");
        String district = intent.getStringExtra("district");
        String subcounty = intent.getStringExtra("subcounty");
        String parish = intent.getStringExtra("parish");
        String village = intent.getStringExtra("village");
        String sname = intent.getStringExtra("sname");
        String sphone = intent.getStringExtra("sphone");
        String ref = intent.getStringExtra("ref");
        String uid = intent.getStringExtra("uid");
        String gender = intent.getStringExtra("gender");
        this.gender = gender;
        String has_spouse = intent.getStringExtra("has_spouse");
        this.has_spouse = has_spouse;


        super.onCreate(savedInstanceState);
        // Setting the layout has to come before the view lookups that follow.
        setContentView(R.layout.form_procurement_form8);

        TextView name_ = (TextView) findViewById(R.id.editTextName);



        TextView phone_ = (TextView) findViewById(R.id.phone);

        TextView subcounty_ = (TextView) findViewById(R.id.subcounty);
        TextView parish_ = (TextView) findViewById(R.id.parish);
        TextView status_ = (TextView) findViewById(R.id.status);
        TextView sname_ = (TextView) findViewById(R.id.spousename);
        TextView sphone_ = (TextView) findViewById(R.id.spousephone);
        TextView ref_ = (TextView) findViewById(R.id.ref);


        btn= (Button) findViewById(R.id.btn);
        btn2= (Button) findViewById(R.id.btn2);
        tenderRequestDate= (TextView) findViewById(R.id.a381);
        quotationDeadline= (TextView) findViewById(R.id.a382);


        btnDTPCApproval
        = (Button) findViewById(R.id.btnDTPCApproval);

        HashMap<String, String> user = db.getUserDetails();

        String ddistrict = user.get("district");


            // Each label is its extra prefixed with a caption; none of these values is saved by
            // this screen.
            name_.setText("Farmer Name: "+name);
            phone_.setText("Farmer Phone: "+phone);
            subcounty_.setText("Subcounty: "+subcounty);
            parish_.setText("Parish: "+parish);
            status_.setText("Village: "+village);
            sname_.setText("Spouse Name: "+sname);
            sphone_.setText("Spouse Phone: "+sphone);
            ref_.setText("Unique ID : "+ref);

        // Session manager
        session = new SessionManager(getApplicationContext());



        // implementing onClickListener
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment class picks the target view: DatePickerFragment fills the tender
                // request date.
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.show(getFragmentManager(), "Date Picker");
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DatePickerFragment2 fills the quotation deadline; both dialogs use the same tag
                // "Date Picker".
                DialogFragment newFragment = new DatePickerFragment2();
                newFragment.show(getFragmentManager(), "Date Picker");
            }
        });
        btnDTPCApproval.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The save runs only after Yes; choosing No leaves both dates in place for another
                // attempt.
                new AlertDialog.Builder(Form8ContractDistrictSupplier.this)
                        .setTitle("Save Contract between District and irrigation equipment supplier")
                        .setMessage("Are you sure you want to Save Contract between District and irrigation equipment supplier data form? You will be able to alter the data afterwards.")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()  {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                String a381 = tenderRequestDate.getText().toString().trim();
                                String a382 = quotationDeadline.getText().toString().trim();

                                // Each coordinate becomes text with a trailing space, e.g. 32.58
                                // becomes "32.58 ".
                                String lati = Double.toString(mLocation.getLatitude()) + " ";
                                String longi = Double.toString(mLocation.getLongitude()) + " ";

                                // Both dates must be non-empty after trimming; their order is not
                                // compared, so a deadline before the request date is accepted.
                                if (!a381.isEmpty() && !a382.isEmpty() ) {
                                    // Arguments go in the order farmer id, tender request date,
                                    // quotation deadline, latitude, longitude.
                                    db.addProcurementForm7(farmerId,a381,a382,lati,longi);
                                    Toast toast = Toast.makeText(Form8ContractDistrictSupplier.this.getApplicationContext(),
                                            "Saved Contract between District and irrigation equipment supplier application Successfully!",  Toast.LENGTH_LONG);
                                    toast.show();
                                    // return to the main screen
                                    Intent intent = new Intent(Form8ContractDistrictSupplier.this, Main.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // The message names each missing date: with both empty it
                                    // lists both lines after the header; with only the deadline
                                    // empty it is the plain header followed by the deadline line.
                                    String msg = "";
                                    if (a381.isEmpty()) {
                                        msg += "Please enter the required details correctly: \n **Date Farmer tender request sent to all pre-qualified suppliers \n ";
                                    } else {
                                        msg += "Please enter the required details correctly: \n ";
                                    }
                                    if (a382.isEmpty()) {
                                        msg += "**Deadline for receipt of quotation  \n ";
                                    }


                                    // A red background with white 16sp left-aligned text marks
                                    // this as a validation warning.
                                    Toast toast = Toast.makeText(getApplicationContext(),
                                            msg, Toast.LENGTH_LONG);
                                    View view = toast.getView();
                                    view.getBackground().setColorFilter(0xFFFF0000, PorterDuff.Mode.SRC_IN);
                                    TextView text = (TextView) view.findViewById(android.R.id.message);
                                    text.setTextColor(0xFFFFFFFF);
                                    text.setTextSize(16);

                                    text.setGravity(Gravity.LEFT);
                                    toast.show();
                                }

                            }})
                        .setNegativeButton(android.R.string.no, null).setIcon(android.R.drawable.ic_dialog_alert).show();

            }
        });








    }


    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        Intent intent = new Intent(getApplicationContext(),List.class);

        startActivity(intent);
        finish();    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }
    @Override
    public void onNothingSelected(AdapterView<?> arg0) {}
    /**
     * Same date range and format as DatePickerFragment, but writes into a382, so it serves the
     * quotation deadline.
     */
    public static class DatePickerFragment2 extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            //Use the current date as the default date in the picker
            final java.util.Calendar c = java.util.Calendar.getInstance();
            int year = c.get(java.util.Calendar.YEAR);
            int month = c.get(java.util.Calendar.MONTH);
            int day = c.get(java.util.Calendar.DAY_OF_MONTH);
            //Create a new Instance of DatePickerDialog and return it
            DatePickerDialog picker = new DatePickerDialog(getActivity(), 3, this, year, month, day); // 3 is the dialog theme
            // Latest allowed day is six months ahead; the later -36 works on that advanced value,
            // so the earliest is 30 months back.
            c.add(java.util.Calendar.MONTH, 6);
            picker.getDatePicker().setMaxDate(c.getTimeInMillis());
            c.add(java.util.Calendar.MONTH, -36);
            picker.getDatePicker().setMinDate (c.getTimeInMillis());
            return picker;
        }
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            // Looked up in the host activity, so the fragment must be attached to a screen that
            // has a382.
            TextView text = (TextView) getActivity().findViewById(R.id.a382);

            java.util.Calendar c = java.util.Calendar.getInstance();
            // Starting from zero millis and setting 0:00:00 makes the formatted value end in
            // "00:00:00" every time.
            c.setTimeInMillis(0);
            c.set(year, month, day, 0, 0, 0);
            java.util.Date chosenDate = c.getTime();

            // Display Selected date in textbox
            text.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(chosenDate));


        }
    }
    /**
     * Date dialog for the tender request date; its result goes into a381 through the host
     * activity.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            //Use the current date as the default date in the picker
            final java.util.Calendar c = java.util.Calendar.getInstance();
            int year = c.get(java.util.Calendar.YEAR);
            int month = c.get(java.util.Calendar.MONTH);
            int day = c.get(java.util.Calendar.DAY_OF_MONTH);
            //Create a new Instance of DatePickerDialog and return it
            DatePickerDialog picker = new DatePickerDialog(getActivity(), 3, this, year, month, day); // 3 is the dialog theme
            // The window runs from 30 months before today to six months after, because the -36
            // months is applied after the +6.
            c.add(java.util.Calendar.MONTH, 6);
            picker.getDatePicker().setMaxDate(c.getTimeInMillis());
            c.add(java.util.Calendar.MONTH, -36);
            picker.getDatePicker().setMinDate (c.getTimeInMillis());
            return picker;
        }
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            // Depends on getActivity() being this screen, since it writes straight into its a381
            // view.
            TextView text = (TextView) getActivity().findViewById(R.id.a381);

            java.util.Calendar c = java.util.Calendar.getInstance();
            // Clearing to epoch first removes leftover milliseconds, so only the picked day is
            // kept, at midnight.
            c.setTimeInMillis(0);
            c.set(year, month, day, 0, 0, 0);
            java.util.Date chosenDate = c.getTime();

            // Display Selected date in textbox
            text.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(chosenDate));


        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // start receiving location updates & monitor changes
        mLocation.beginUpdates();


    }

    @Override
    protected void onPause() {
        // stop location updates (saves battery)
        mLocation.endUpdates();

        super.onPause();
    }
}
