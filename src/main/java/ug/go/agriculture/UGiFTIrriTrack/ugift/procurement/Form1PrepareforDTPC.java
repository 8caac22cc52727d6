/*
 * Shows a farmer's details passed in through the launching Intent and collects a sign-off: three
 * spinner answers, two text fields and a date chosen in a dialog. The answers are saved together
 * with the device's location to the local SQLite store. onCreate binds the views and wires two
 * buttons. The date button opens the nested DatePickerFragment, which writes the chosen day into
 * the a49 view. The sign-off button opens a yes/no dialog whose yes handler validates the inputs,
 * calls db.addFVSignOff, then opens Main and finishes. The a482 answer shows or hides that
 * sign-off button through onItemSelected. SimpleLocation updates run from onResume to onPause, so
 * the coordinates read at save time are the latest fix, blurred within 5000 m.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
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

public class Form1PrepareforDTPC extends Activity implements AdapterView.OnItemSelectedListener {


    private static final String TAG = Form1PrepareforDTPC.class.getSimpleName();

    /**
     * Filled from Intent extras in onCreate. farmVisitId becomes the first argument of the stored
     * sign-off record, while gender and has_spouse are only shown in labels.
     */
    String farmVisitId, gender, has_spouse;

    /**
     * Answer spinners read only when saving. Each counts as unanswered while its selected item's
     * text starts with "---Sel", and a482 also decides whether the save button is visible.
     */
    Spinner a260,a261,a482;
    /**
     * a484 must be non-empty for a save to go through, while a262 is stored as typed, even when
     * empty.
     */
    EditText a262,a484;

    /**
     * Bound to the R.id.a49 view, the same id DatePickerFragment.onDateSet writes into, so the
     * picked date is read from here at save time.
     */
    TextView a483;

    /**
     * Created in onCreate, started in onResume and stopped in onPause. The save handler reads
     * whatever coordinates it holds at that moment.
     */
    private SimpleLocation mLocation;
    private SQLiteHandler db;
    private SessionManager session;
    /**
     * btn opens the date picker. buttonSignOff opens the save confirmation and is hidden or shown
     * according to the a482 answer.
     */
    Button btn,buttonSignOff;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Only the GPS provider is checked. When it is off the settings prompt appears, but the
        // rest of onCreate still runs and the form stays usable without it.
        final LocationManager manager = (LocationManager) this.getSystemService(this.LOCATION_SERVICE);

        if ( !manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
            showGPSDisabledAlertToUser();
        }

        // initialize our location services
        mLocation = new SimpleLocation(this);

        // define database
        db = new SQLiteHandler(getApplicationContext());

        // blur the reported location within 5000 m
        mLocation.setBlurRadius(5000);

        // read the current coordinates

        Intent in = getIntent();
        // A missing extra comes back as null, and the concatenations below then show it as the
        // text "null", e.g. "Spouse Name: null".
        farmVisitId = in.getStringExtra("id");
        String name = in.getStringExtra("name");
        String phone = in.getStringExtra("phone");
        String district = in.getStringExtra("district");
        String subcounty = in.getStringExtra("subcounty");
        String parish = in.getStringExtra("parish");
        String village = in.getStringExtra("village");
        String bsname = in.getStringExtra("sname");
        String bsphone = in.getStringExtra("sphone");
        String Fid = in.getStringExtra("ref");
        String uid = in.getStringExtra("uid");
        gender = in.getStringExtra("gender");
        has_spouse = in.getStringExtra("has_spouse");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.farm_visit_signoff);


        //Text View
        final TextView editTextName = (TextView) findViewById(R.id.editTextName);
        final TextView editTextmobile = (TextView) findViewById(R.id.phone);
        final TextView editTextSubCounty = (TextView) findViewById(R.id.subcounty);
        final TextView editTextParish = (TextView) findViewById(R.id.parish);
        final TextView editTextVillage = (TextView) findViewById(R.id.status);
        final TextView textViewbsname = (TextView) findViewById(R.id.spousename);
        final TextView textViewGender = (TextView) findViewById(R.id.xgender);
        final TextView textViewHasSpouse = (TextView) findViewById(R.id.xhaspouse);
        final TextView textViewbsPhone = (TextView) findViewById(R.id.spousephone);
        final TextView textViewref = (TextView) findViewById(R.id.ref);


        a262 = (EditText) findViewById(R.id.a262);

        a260 = (Spinner) findViewById(R.id.a260);
        a261 = (Spinner) findViewById(R.id.a261);
        a482 = (Spinner) findViewById(R.id.a482);
        a483 = (TextView) findViewById(R.id.a49);
        a484 = (EditText) findViewById(R.id.a484);

        btn = (Button) findViewById(R.id.btn);

        // Only a482 gets this listener, so onItemSelected reacts to its changes alone; a260 and
        // a261 are read just at save time.
        a482.setOnItemSelectedListener(this);


        HashMap<String, String> user = db.getUserDetails();
        String district1 = user.get("district");

        buttonSignOff = (Button)findViewById(R.id.buttonSignOff);



        // Each tap shows a new DatePickerFragment instance. The chosen date lands in the a49 view
        // that a483 reads.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.show(getFragmentManager(), "Date Picker");
            }
        });

        // displaying farmer details from fetched details

        editTextName.setText("Farmer Name: " + name);
        editTextmobile.setText("Farmer Phone: " + phone);
        editTextSubCounty.setText("Subcounty: " + subcounty);
        editTextParish.setText("Parish: " + parish);
        editTextVillage.setText("Village: " + village);
        textViewbsname.setText("Spouse Name: " + bsname);
        textViewbsPhone.setText("Spouse Phone: " + bsphone);
        textViewref.setText("Farmer Unique ID : " + Fid);
        textViewHasSpouse.setText("Married :" + has_spouse);
        textViewGender.setText("Gender : " + gender);

        // session manager
        session = new SessionManager(getApplicationContext());





        // Nothing is validated or stored on this tap. That work happens only in the dialog's yes
        // handler, and choosing no just closes the dialog.
        buttonSignOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AlertDialog.Builder(Form1PrepareforDTPC.this)
                        .setTitle("Save Save Prepare for DTPC")
                        .setMessage("Are you sure you want to save this Prepare for DTPC data form? You will not be able to alter the data afterwards.")

                        // Specifying a listener allows you to take an action before dismissing the dialog.
                        // The dialog is automatically dismissed when a dialog button is clicked.
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {


                                // Coordinates become strings by appending a space, so a latitude
                                // of 0.35 is stored as "0.35 " with the trailing space kept.
                                String lat = mLocation.getLatitude() + " ";
                                String lon = mLocation.getLongitude() + " ";

                                // Selected items are turned into text and trimmed, so the
                                // placeholder check below compares against the label the user saw.
                                String a260_ = a260.getSelectedItem().toString().trim();
                                String a261_ = a261.getSelectedItem().toString().trim();
                                String a482_ = a482.getSelectedItem().toString().trim();



                                String a262_ = a262.getText().toString().trim();
                                String a483_date = a483.getText().toString().trim();
                                String a484_ = a484.getText().toString().trim();

                                // Saving needs all three spinners moved off their "---Sel"
                                // placeholder, a non-empty receipt field a484 and a picked date;
                                // a262 is not checked. For example, with every spinner answered
                                // but no date picked, control goes to the error branch and nothing
                                // is written.
                                if (!a260_.startsWith("---Sel") && !a261_.startsWith("---Sel") && !a482_.startsWith("---Sel") && !a484_.isEmpty() && !a483_date.isEmpty()) {

                                    // Arguments go in the order id, a260, a261, a262, an empty
                                    // string, latitude, longitude, a482, date, a484. The helper's
                                    // parameter order has to match this exactly.
                                    db.addFVSignOff(farmVisitId,a260_,a261_,a262_,"",lat,lon,a482_,a483_date,a484_);

                                    Toast.makeText(getApplicationContext(), "Saved Application Successfully!", Toast.LENGTH_LONG).show();
                                    // After saving, Main opens and this activity finishes, so the
                                    // submitted form is not left on the back stack.
                                    Intent seeList = new Intent(Form1PrepareforDTPC.this, Main.class);
                                    startActivity(seeList);

                                    finish();

                                }
                                else
                                {

                                    // The error toast adds one line per failing check after this
                                    // heading. a482 and a262 have no line of their own, so if only
                                    // a482 is unanswered the toast shows just the heading.
                                    String messages = "Please enter the required details correctly: \n ";

                                    String message_a260 = "";
                                    String message_a261 = "";
                                    String message_a484 = "";
                                    String message_a483_date = "";

                                    if (a260_.startsWith("---Sel"))
                                        message_a260 = "**This assessment has been completed truthfully \n ";


                                    if (a484_.isEmpty())
                                        message_a484 = "**Enter the first co-payment receipt no. truthfully \n ";

                                    if (a483_date.isEmpty())
                                        message_a483_date = "**Enter the date of the first co-payment truthfully.\n ";

                                    if (a261_.startsWith("---Sel"))
                                        message_a261 = "**Money has not been requested or accepted from the farmer \n ";

                                    // Lines are joined in the order a260, receipt, date, a261,
                                    // which differs from the order of the checks. With a261 and
                                    // a484 missing, the toast shows the heading, then the receipt
                                    // line, then the money line.
                                    messages = messages + message_a260 + message_a484 + message_a483_date + message_a261;

                                    CharSequence text = messages;
                                    Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG);


                                    // Restyles the toast's own view: a red-tinted background and
                                    // white, 16sp, left-aligned message text, which sets the error
                                    // apart from the plain success toast.
                                    View view = toast.getView();

                                    //Gets the actual oval background of the Toast then sets the colour filter
                                    view.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);

                                    //Gets the TextView from the Toast so it can be editted
                                    TextView text1 = (TextView) view.findViewById(android.R.id.message);
                                    text1.setTextColor(Color.WHITE);
                                    text1.setTextSize(16);
                                    text1.setGravity(Gravity.LEFT);

                                    toast.show();
                                }
                            }})

                        // A null listener allows the button to dismiss the dialog and take no further action.
                        .setNegativeButton(android.R.string.no, null)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();


            }
        });


    }

    /**
     * Replaces the default back behaviour. It always opens Main and finishes this form, leaving
     * any unsaved answers behind.
     */
    @Override
    public void onBackPressed() {


        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        Intent seeList = new Intent(getApplicationContext(), Main.class);
        startActivity(seeList);

        finish();

    }

    /**
     * With setCancelable(false) the prompt can't be closed by back or an outside tap. Its single
     * button dismisses it and opens the system location settings, and the form is still there on
     * return.
     */
    private void showGPSDisabledAlertToUser(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("GPS is disabled in your device. Would you like to enable it?")
                .setCancelable(false)
                .setPositiveButton("Go to Settings To Enable GPS",
                        new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int id){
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
       // Only changes on the a482 spinner are handled. Its visible label decides whether the save
       // button can be reached.
       if(parent.getId() == R.id.a482){
           String selected = parent.getSelectedItem().toString();

            switch (selected) {

                case "Yes":
                   buttonSignOff.setVisibility(View.VISIBLE);
                    break;

                // Answering "No" removes the save button from the layout, so the form can't be
                // submitted until the answer changes.
                case "No":

                    buttonSignOff.setVisibility(View.GONE);

                    break;


                // Any other label, including the "---Sel" placeholder, shows the button. An
                // unanswered a482 is then caught by the save check instead.
                default:
                    buttonSignOff.setVisibility(View.VISIBLE);
                    break;

         }



        }


    }

    /**
     * Nothing happens when the selection clears; the button keeps whatever visibility it last had.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }





    @Override
    protected void onResume() {
        // Runs on every return to the foreground, so coordinates keep refreshing while the form is
        // in front.
        super.onResume();

        // make the device update its location
        mLocation.beginUpdates();
    }

    @Override
    protected void onPause() {
        // stop location updates (saves battery)
        mLocation.endUpdates();

        // Stopping here pairs with the start in onResume, so updates run only while the form is
        // visible.
        super.onPause();
    }

    /**
     * Public and static so the framework can recreate the dialog on its own, for instance after a
     * configuration change. It reaches the hosting activity only through getActivity().
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, this, year, month, day);

            //limit date and displays max some months after the input date
            final Calendar c = Calendar.getInstance();
            // Both bounds come from today. Adding 6 months gives the latest selectable day, then
            // subtracting 36 from that same calendar gives 30 months before today. If today is the
            // 15th, the range runs from the 15th thirty months back to the 15th six months ahead.
            // Because Calendar.add clamps the day, a shortened month-end from the first step
            // carries into the minimum.
            c.add(Calendar.MONTH,6);
            dialog.getDatePicker().setMaxDate(c.getTimeInMillis());

            //limit date and displays min some months age the input date
            c.add(Calendar.MONTH, -36);
            dialog.getDatePicker().setMinDate(c.getTimeInMillis());

            return dialog;
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Do something with the date chosen by the user


            TextView txtview = (TextView) getActivity().findViewById(R.id.a49);

            Date result = null;
            Calendar calendar = Calendar.getInstance();
            // Resetting to epoch first zeroes the milliseconds, which the six-argument set()
            // leaves alone, so the result is exactly midnight of the picked day. The picker's
            // zero-based month matches Calendar's, so it passes through unchanged.
            calendar.setTimeInMillis(0);
            calendar.set(year, month, day, 0, 0, 0);
            result = calendar.getTime();

            // The stored string always ends in " 00:00:00". For example, the 5th of the third
            // month gives yyyy-03-05 00:00:00.
            SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            String InputDate = s.format(result);

            // The hosting activity's layout must hold a TextView with id a49; the text set here is
            // what the save handler later checks and stores.
            txtview.setText(InputDate);
        }
    }




}
