/*
 * Runs a survey form for one farmer. The launching intent supplies the farmer's details, which are
 * shown as header text, and Yes/No spinners reveal or hide follow-up inputs as answers change. A
 * chain of spinners filled from the local SQLite handler narrows subcounty to parish to village,
 * and each choice reloads the next list. Three date-picker dialogs write their chosen dates
 * straight into text views on the form. On a confirmed save, every field is read, hidden or not,
 * together with the current position from SimpleLocation, and passed in one call to
 * addInstallationProcurement; the procurement main screen then replaces this one.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.postInstallation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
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

/**
 * The activity is its own item-selection listener, so onItemSelected must tell spinners apart by
 * view id. Only the spinners registered in onCreate ever reach it.
 */
public class FormLGSurvey extends Activity  implements AdapterView.OnItemSelectedListener{
    private static final String TAG = "FormLGSurvey";
     /**
      * btn, btn2 and btn3 open the pickers that fill the a416, a421 and a89 text views. All three
      * start hidden and are shown only with their date field.
      */
     Button btnSaveLGStaffSurvey,btn,btn2,btn3;
    /**
     * farmerId comes from the "id" extra and is the first value saved with the form. gender and
     * has_spouse are only shown in the header.
     */
    String farmerId,gender,has_spouse,pipe;
    /**
     * Copied from intent extras in onCreate: a147 takes the "pipe" extra, and each of the others
     * takes the extra of its own name.
     */
    String a147,a151,a152,a155,a156,a185,a186;

//    LG Staff Survey Label Declaration
    Spinner q404Spinner,q405Spinner,q407Spinner,
            q409Spinner,q411Spinner,q413Spinner,q414Spinner,q415Spinner,q417Spinner,
            q418Spinner,q419Spinner,q420Spinner,q422Spinner;
    /**
     * Free-text answers. q406Input, q408Input, q410Input and q412Input start hidden and appear
     * only after a "No" on the question before each. q423Input stays visible.
     */
    EditText q406Input,q408Input,q410Input,q412Input,q423Input;
    /**
     * Date answer and its label, shown only when q413 is "No". The text is written by
     * DatePickerFragment3 and read back at save time.
     */
    TextView q89DateText,q89Label;
    /**
     * q603Input is revealed only when q404 is "No". It is passed to the save call right after the
     * q89 date.
     */
    EditText q603Input,q479Input;
    TextView q404Label,q405Label,q406Label,q407Label,
            q408Label,q409Label,q410Label,q411Label,
            q412Label,q413Label,q414Label,q415Label,
            q416Label,q416DateText,q417Label,q418Label,
            q418SecondLabel,q419Label,q420Label,q421Label,
            q421DateText,q422Label,q423Label,
            q479Label;

    /**
     * Opened in onCreate. It supplies the signed-in user's district for the subcounty and parish
     * lists and receives the saved form.
     */
    private SQLiteHandler db;
    private SessionManager session;

    /**
     * Source of the latitude and longitude saved with the form. Its updates run only between
     * onResume and onPause.
     */
    private SimpleLocation mLocation;
    @Override
    public void onCreate(Bundle savedInstanceState) {


        // The GPS check runs before super.onCreate and before the layout is set. A disabled
        // provider only raises a prompt, and the form is still built.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean statusOfGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if(!statusOfGPS) {
            showGPSDisabledAlertToUser();
        }

        mLocation = new SimpleLocation(this);
        db = new SQLiteHandler(getApplicationContext());

        // The library is asked to blur reported positions with a radius of 5000, so the saved
        // coordinates are approximate rather than the exact device position.
        mLocation.setBlurRadius(5000);

        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra. In that case a null farmerId is still
        // shown nowhere, yet it is passed as the key of the saved record.
        farmerId = intent.getStringExtra("id");

        String farmerName = intent.getStringExtra("name");
        String farmerPhone = intent.getStringExtra("phone");
        intent.getStringExtra("district");
        String farmerSubcounty = intent.getStringExtra("subcounty");
        String farmerParish = intent.getStringExtra("parish");
        String farmerVillage = intent.getStringExtra("village");
        String farmerSpouseName = intent.getStringExtra("sname");
        String farmerSpousePhone = intent.getStringExtra("sphone");
        String farmerRef = intent.getStringExtra("ref");
        intent.getStringExtra("uid");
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



        // super.onCreate and setContentView come after the extras are read. Every findViewById
        // below depends on the layout set here, so no view lookup may move above this.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_pi_lg_staff_survey);

        TextView name = (TextView) findViewById(R.id.editTextName);
        TextView phone = (TextView) findViewById(R.id.phone);
        TextView subcounty = (TextView) findViewById(R.id.subcounty);
        TextView parish = (TextView) findViewById(R.id.parish);
        TextView status = (TextView) findViewById(R.id.status);
        TextView spouseName = (TextView) findViewById(R.id.spousename);
        TextView gen = (TextView) findViewById(R.id.xgender);
        TextView spHasSpouse = (TextView) findViewById(R.id.xhaspouse);
        TextView spousePhone = (TextView) findViewById(R.id.spousephone);
        TextView ref = (TextView) findViewById(R.id.ref);


        // The three date buttons share one pattern: each shows a new dialog fragment through the
        // activity's fragment manager. The fragment then writes the date into its own target view
        // instead of returning it here.
        btn = (Button) findViewById(R.id.btn);
        btn2 = (Button) findViewById(R.id.btn2);
        btn3 = (Button) findViewById(R.id.btn3);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //show datepicker

                android.app.DialogFragment newFragment = new DatePickerFragment();
                newFragment.show(FormLGSurvey.this.getFragmentManager(), "Date Picker");
            }
        });


        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //show datepicker

                android.app.DialogFragment newFragment = new DatePickerFragment2();
                newFragment.show(FormLGSurvey.this.getFragmentManager(), "Date Picker");
            }
        });

        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //show datepicker

                android.app.DialogFragment newFragment = new DatePickerFragment3();
                newFragment.show(FormLGSurvey.this.getFragmentManager(), "Date Picker");
            }
        });

//        Declare LG Staff Survey Label
        q404Spinner = (Spinner)findViewById(R.id.a404);
        // Views are bound by the layout's a-numbered ids. The "x" ids are the labels, and a418xx
        // is a second label for the subcounty spinner.
        q405Spinner = (Spinner)findViewById(R.id.a405);
        q407Spinner = (Spinner)findViewById(R.id.a407);
        q409Spinner = (Spinner)findViewById(R.id.a409);
        q411Spinner = (Spinner)findViewById(R.id.a411);
        q413Spinner = (Spinner)findViewById(R.id.a413);
        q414Spinner = (Spinner)findViewById(R.id.a414);
        q415Spinner = (Spinner)findViewById(R.id.a415);
        q417Spinner = (Spinner)findViewById(R.id.a417);
        q418Spinner = (Spinner)findViewById(R.id.a418);
        q419Spinner = (Spinner)findViewById(R.id.a419);
        q420Spinner = (Spinner)findViewById(R.id.a420);
        q422Spinner = (Spinner)findViewById(R.id.a422);
        q406Input = (EditText)findViewById(R.id.a406);
        q408Input = (EditText)findViewById(R.id.a408);
        q410Input = (EditText)findViewById(R.id.a410);
        q412Input = (EditText)findViewById(R.id.a412);
        q423Input = (EditText)findViewById(R.id.a423);
        q603Input = (EditText)findViewById(R.id.a603);
        q404Label = (TextView)findViewById(R.id.a404x);
        q405Label = (TextView)findViewById(R.id.a405x);
        q406Label = (TextView)findViewById(R.id.a406x);
        q407Label = (TextView)findViewById(R.id.a407x);
        q408Label = (TextView)findViewById(R.id.a408x);
        q409Label = (TextView)findViewById(R.id.a409x);
        q410Label = (TextView)findViewById(R.id.a410x);
        q411Label = (TextView)findViewById(R.id.a411x);
        q412Label = (TextView)findViewById(R.id.a412x);
        q413Label = (TextView)findViewById(R.id.a413x);
        q414Label = (TextView)findViewById(R.id.a414x);
        q415Label = (TextView)findViewById(R.id.a415x);
        q416Label = (TextView)findViewById(R.id.a416x);
        q416DateText = (TextView) findViewById(R.id.a416);
        q417Label = (TextView)findViewById(R.id.a417x);
        q418Label = (TextView)findViewById(R.id.a418x);
        q418SecondLabel = (TextView)findViewById(R.id.a418xx);
        q419Label = (TextView)findViewById(R.id.a419x);
        q420Label = (TextView)findViewById(R.id.a420x);
        q421Label = (TextView)findViewById(R.id.a421x);
        q421DateText = (TextView)findViewById(R.id.a421);
        q422Label = (TextView)findViewById(R.id.a422x);
        q423Label = (TextView)findViewById(R.id.a423x);
        // The q89 date field sits in this layout even though it belongs to the q413 branch. It is
        // filled by DatePickerFragment3.
        q89DateText = (TextView) findViewById(R.id.a89);
        q89Label = (TextView)findViewById(R.id.a89x);


        // add spinner select listener
//      Q404 Spinner
        q404Spinner.setOnItemSelectedListener(this);
//      Q405 Spinner
        q405Spinner.setOnItemSelectedListener(this);
//      Q407 Spinner
        q407Spinner.setOnItemSelectedListener(this);
//      Q409 Spinner
        q409Spinner.setOnItemSelectedListener(this);
//      Q411 Spinner
        q411Spinner.setOnItemSelectedListener(this);
//      Q413 Spinner
        q413Spinner.setOnItemSelectedListener(this);
//      Q415 Spinner
        q415Spinner.setOnItemSelectedListener(this);
//      Q417 Spinner
        q417Spinner.setOnItemSelectedListener(this);
//      Q418 Spinner
        q418Spinner.setOnItemSelectedListener(this);
//      Q419 Spinner
        q419Spinner.setOnItemSelectedListener(this);

        // The signed-in user's district seeds the subcounty list once here. Parishes and villages
        // are then reloaded by onItemSelected as choices change. q414, q420 and q422 get no
        // listener because no other view depends on them.
        HashMap<String, String> user = db.getUserDetails();
        String district = user.get("district");
        loadSpinnerDataSubCounty(district);


        // Start state: every view that depends on an answer is hidden. Android's Spinner reports
        // its initial selection once laid out, so onItemSelected then recomputes visibility from
        // each spinner's first item.
        q406Input.setVisibility(View.GONE);
        q406Label.setVisibility(View.GONE);
        q408Input.setVisibility(View.GONE);
        q408Label.setVisibility(View.GONE);
        q410Input.setVisibility(View.GONE);
        q410Label.setVisibility(View.GONE);
        q412Input.setVisibility(View.GONE);
        q412Label.setVisibility(View.GONE);
        q414Spinner.setVisibility(View.GONE);
        q414Label.setVisibility(View.GONE);
        q416DateText.setVisibility(View.GONE);
        q416Label.setVisibility(View.GONE);
        btn.setVisibility(View.GONE);
        q418Spinner.setVisibility(View.GONE);
        q418Label.setVisibility(View.GONE);
        q418SecondLabel.setVisibility(View.GONE);
        q419Spinner.setVisibility(View.GONE);
        q419Label.setVisibility(View.GONE);
        q420Spinner.setVisibility(View.GONE);
        q420Label.setVisibility(View.GONE);
        q421DateText.setVisibility(View.GONE);
        q421Label.setVisibility(View.GONE);
        btn2.setVisibility(View.GONE);
        q603Input.setVisibility(View.GONE);
        q89DateText.setVisibility(View.GONE);
        q89Label.setVisibility(View.GONE);
        btn3.setVisibility(View.GONE);



        btnSaveLGStaffSurvey = (Button) findViewById(R.id.btnSaveLGStaffSurvey);

        // Header values are concatenated as-is, so a missing extra shows as the text "null" after
        // its caption.
        name.setText("Farmer Name: " + farmerName);
        phone.setText("Farmer Phone: " + farmerPhone);
        subcounty.setText("Subcounty: " + farmerSubcounty);
        parish.setText("Parish: " + farmerParish);
        status.setText("Village: " + farmerVillage);
        spouseName.setText("Wife Name: " + farmerSpouseName);
        spousePhone.setText("Wife Phone: " + farmerSpousePhone);
        ref.setText("Farmer Unique ID : " + farmerRef);
        spHasSpouse.setText("Married :" + has_spouse);
        gen.setText("Gender : " + gender);
        session = new SessionManager(getApplicationContext());

        btnSaveLGStaffSurvey.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Saving asks for confirmation first. Choosing "No" closes the dialog without
                // reading or writing anything.
                new AlertDialog.Builder(FormLGSurvey.this)
                        .setTitle("Save Installation")
                        .setMessage("Are you sure you want to save this Installation data form? You will be able to alter the data afterwards.")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // Fields are read whether or not they are visible. A hidden text
                                // view contributes whatever text it last held, empty if never
                                // filled, and a hidden spinner contributes its current item.
                                String q89 = q89DateText.getText().toString().trim();
                                String q603 = q603Input.getText().toString().trim();
                                // Calling toString() on getSelectedItem() throws if a spinner has
                                // no items, so each of these spinners must hold at least one entry
                                // when the form is saved.
                                String q404 = q404Spinner.getSelectedItem().toString().trim();
                                String q405 = q405Spinner.getSelectedItem().toString().trim();
                                String q406 = q406Input.getText().toString().trim();
                                String q407 = q407Spinner.getSelectedItem().toString().trim();
                                String q408 = q408Input.getText().toString().trim();
                                String q409 = q409Spinner.getSelectedItem().toString().trim();
                                String q410 = q410Input.getText().toString().trim();
                                String q411 = q411Spinner.getSelectedItem().toString().trim();
                                String q412 = q412Input.getText().toString().trim();
                                String q413 = q413Spinner.getSelectedItem().toString().trim();
                                String q414 = q414Spinner.getSelectedItem().toString().trim();
                                String q415 = q415Spinner.getSelectedItem().toString().trim();
                                String q416 = q416DateText.getText().toString().trim();
                                String q417 = q417Spinner.getSelectedItem().toString().trim();
                                // The three location spinners are read through String.valueOf
                                // because their lists come from database queries that may be
                                // empty. An empty spinner then saves the text "null" rather than
                                // throwing.
                                String q418 = String.valueOf(q418Spinner.getSelectedItem()).trim();
                                String q419 = String.valueOf(q419Spinner.getSelectedItem()).trim();
                                String q420 = String.valueOf(q420Spinner.getSelectedItem()).trim();
                                String q421 = q421DateText.getText().toString().trim();
                                String q422 = q422Spinner.getSelectedItem().toString().trim();
                                String q423 = q423Input.getText().toString().trim();



                                // These are the coordinates SimpleLocation holds at this moment,
                                // turned into text with a trailing space. Latitude (q425) is
                                // passed before longitude (q424).
                                String q425 = mLocation.getLatitude() +" ";
                                String q424 = mLocation.getLongitude() +" ";

                                // The argument order must match addInstallationProcurement's
                                // parameters: farmerId, then q89 and q603, then q404 through q423
                                // in order, then latitude and longitude.
                                db.addInstallationProcurement(
                                        farmerId, q89,q603,q404,q405,q406,q407,q408,q409,q410,
                                        q411,q412,q413,q414,q415,q416,
                                        q417,q418,q419,q420,q421,q422,q423,q425, q424
                                );




                                Toast.makeText(getApplicationContext(), "Saved Installation Successfully!", Toast.LENGTH_LONG).show();

                                // finish() removes this form from the back stack, so leaving the
                                // main screen does not reopen the saved form.
                                Intent intent4 = new Intent(FormLGSurvey.this, ug.go.agriculture.UGiFTIrriTrack.ugift.procurement.Main.class);
                                startActivity(intent4);
                                finish();
                            }})
                        .setNegativeButton(android.R.string.no, null).setIcon(android.R.drawable.ic_dialog_alert).show();
            }
        });
    }

    /**
     * Back never returns to the previous screen. It always opens the procurement List activity and
     * finishes this one, dropping unsaved answers, and super.onBackPressed is not called.
     */
    @Override
    public void onBackPressed() {

        new AlertDialog.Builder(this);

        final Intent mainIntent = new Intent(getApplicationContext(), ug.go.agriculture.UGiFTIrriTrack.ugift.procurement.List.class);

        startActivity(mainIntent);
        finish();

    }

    /**
     * The prompt cannot be cancelled and has a single button, so the only way to dismiss it is to
     * open the system location settings. onCreate keeps running beneath it because showing the
     * dialog does not block.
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

    /**
     * Dispatches by spinner id. Subcounty and parish choices reload the list below them, and the
     * question spinners toggle their follow-ups. The switches match item text exactly and
     * case-sensitively, so any other item, such as a placeholder, falls to the default branch and
     * hides the follow-ups.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Choosing a subcounty refills q419 with parishes for the user's district and that
        // subcounty. The parish spinner then reports its new selection, which in turn refills the
        // villages.
        if (parent.getId() == R.id.a418){
            HashMap<String, String> user = db.getUserDetails();
            String district = user.get("district");
            String subcounty = q418Spinner.getSelectedItem().toString();
            loadSpinnerDataParish(district, subcounty);
        }else if (parent.getId() == R.id.a419){
            // The village query needs both the chosen parish and the current subcounty. The
            // district is fetched inside loadSpinnerDataVillage.
            String parish = q419Spinner.getSelectedItem().toString();
            String subcounty = q418Spinner.getSelectedItem().toString();
            loadSpinnerDataVillage(parish, subcounty);
        }else if (parent.getId() == R.id.a404){
            // q404 "No" reveals only q603Input, since that input has no label view to toggle.
            String q404 = parent.getSelectedItem().toString();
            switch (q404){
                case "No":
                    q603Input.setVisibility(View.VISIBLE);
                    break;
                default:
                    q603Input.setVisibility(View.GONE);
                    break;
            }
        }else if (parent.getId() == R.id.a405){
            // q405, q407, q409 and q411 share one pattern: "No" reveals the next numbered
            // question's input and label, and any other item hides both.
            String q405 = parent.getSelectedItem().toString();
            switch (q405){
                case "No":
                    q406Input.setVisibility(View.VISIBLE);
                    q406Label.setVisibility(View.VISIBLE);
                    break;
                default:
                    q406Input.setVisibility(View.GONE);
                    q406Label.setVisibility(View.GONE);
                    break;
            }
        }else if (parent.getId() == R.id.a407){
            String q407 = parent.getSelectedItem().toString();
            switch (q407){
                case "No":
                    q408Input.setVisibility(View.VISIBLE);
                    q408Label.setVisibility(View.VISIBLE);
                    break;
                default:
                    q408Input.setVisibility(View.GONE);
                    q408Label.setVisibility(View.GONE);
                    break;
            }
        }else if (parent.getId() == R.id.a409){
            String q409 = parent.getSelectedItem().toString();
            switch (q409){
                case "No":
                    q410Input.setVisibility(View.VISIBLE);
                    q410Label.setVisibility(View.VISIBLE);
                    break;
                default:
                    q410Input.setVisibility(View.GONE);
                    q410Label.setVisibility(View.GONE);
                    break;
            }
        }else if (parent.getId() == R.id.a411){
            String q411 = parent.getSelectedItem().toString();
            switch (q411){
                case "No":
                    q412Input.setVisibility(View.VISIBLE);
                    q412Label.setVisibility(View.VISIBLE);
                    break;
                default:
                    q412Input.setVisibility(View.GONE);
                    q412Label.setVisibility(View.GONE);
                    break;
            }
        }else if (parent.getId() == R.id.a413){
            // q413 has three outcomes. "Yes" shows the q414 follow-up spinner. "No" shows the q89
            // date, its label and its picker button. Any other item hides all of them.
            String q413 = parent.getSelectedItem().toString();
            switch (q413){
                case "Yes":
                    q414Spinner.setVisibility(View.VISIBLE);
                    q414Label.setVisibility(View.VISIBLE);
                    q89DateText.setVisibility(View.GONE);
                    q89Label.setVisibility(View.GONE);
                    btn3.setVisibility(View.GONE);
                    break;
                case "No":
                    q414Spinner.setVisibility(View.GONE);
                    q414Label.setVisibility(View.GONE);
                    q89DateText.setVisibility(View.VISIBLE);
                    q89Label.setVisibility(View.VISIBLE);
                    btn3.setVisibility(View.VISIBLE);
                    break;
                default:
                    q414Spinner.setVisibility(View.GONE);
                    q414Label.setVisibility(View.GONE);
                    q89DateText.setVisibility(View.GONE);
                    q89Label.setVisibility(View.GONE);
                    btn3.setVisibility(View.GONE);
                    break;
            }
        }else if (parent.getId() == R.id.a415){
            // q415 "No" reveals the q416 date, its label and the button that opens
            // DatePickerFragment.
            String q415 = parent.getSelectedItem().toString();
            switch (q415){
                case "No":
                    q416DateText.setVisibility(View.VISIBLE);
                    q416Label.setVisibility(View.VISIBLE);
                    btn.setVisibility(View.VISIBLE);
                    break;
                default:
                    q416DateText.setVisibility(View.GONE);
                    q416Label.setVisibility(View.GONE);
                    btn.setVisibility(View.GONE);
                    break;
            }
        }else if (parent.getId() == R.id.a417){
            // q417 has three outcomes. "Yes" shows the subcounty, parish and village spinners with
            // their labels. "No" instead shows the q421 date and its picker button. Any other item
            // hides every one of these views.
            String q417 = parent.getSelectedItem().toString();
            switch (q417){
                case "Yes":
                    q418Spinner.setVisibility(View.VISIBLE);
                    q418Label.setVisibility(View.VISIBLE);
                    q418SecondLabel.setVisibility(View.VISIBLE);
                    q419Spinner.setVisibility(View.VISIBLE);
                    q419Label.setVisibility(View.VISIBLE);
                    q420Spinner.setVisibility(View.VISIBLE);
                    q420Label.setVisibility(View.VISIBLE);
                    q421DateText.setVisibility(View.GONE);
                    q421Label.setVisibility(View.GONE);
                    btn2.setVisibility(View.GONE);
                    break;
                case "No":
                    q418Spinner.setVisibility(View.GONE);
                    q418Label.setVisibility(View.GONE);
                    q418SecondLabel.setVisibility(View.GONE);
                    q419Spinner.setVisibility(View.GONE);
                    q419Label.setVisibility(View.GONE);
                    q420Spinner.setVisibility(View.GONE);
                    q420Label.setVisibility(View.GONE);
                    q421DateText.setVisibility(View.VISIBLE);
                    q421Label.setVisibility(View.VISIBLE);
                    btn2.setVisibility(View.VISIBLE);
                    break;
                default:
                    q418Spinner.setVisibility(View.GONE);
                    q418Label.setVisibility(View.GONE);
                    q418SecondLabel.setVisibility(View.GONE);
                    q419Spinner.setVisibility(View.GONE);
                    q419Label.setVisibility(View.GONE);
                    q420Spinner.setVisibility(View.GONE);
                    q420Label.setVisibility(View.GONE);
                    q421DateText.setVisibility(View.GONE);
                    q421Label.setVisibility(View.GONE);
                    btn2.setVisibility(View.GONE);
                    break;
            }
        }

    }

    /**
     * Updates restart on every resume, so a position is gathered only while the form is in the
     * foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mLocation.beginUpdates();
    }

    /**
     * This must stay paired with beginUpdates in onResume, or updates keep running after the form
     * leaves the screen.
     */
    @Override
    protected void onPause() {
        // stop location updates (saves battery)
        mLocation.endUpdates();

        super.onPause();
    }

    /**
     * Builds its own SQLiteHandler instead of using the field, and replaces q418's adapter with
     * the subcounties of the given district. An empty result leaves the spinner with no selected
     * item.
     */
    private void loadSpinnerDataSubCounty(String district) {
        // database handler
        SQLiteHandler db = new SQLiteHandler(getApplicationContext());

        // Spinner Drop down elements
        java.util.List<String> lables = db.getAllDistrictSubcounty(district);

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, lables);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        q418Spinner.setAdapter(dataAdapter);
    }

    /**
     * Function to load the spinner data from SQLite database
     * */
    private void loadSpinnerDataParish(String district, String subcounty) {
        // database handler
        SQLiteHandler db = new SQLiteHandler(getApplicationContext());

        // Spinner Drop down elements
        java.util.List<String> lables = db.getAllSubcountyParish(district, subcounty);

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, lables);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        q419Spinner.setAdapter(dataAdapter);
    }

    /**
     * Unlike the parish loader, this one reads the district from the user details itself. It then
     * queries villages by parish, subcounty and district, and replaces q420's adapter.
     */
    private void loadSpinnerDataVillage(String parish, String subcounty) {
        // database handler
        SQLiteHandler db = new SQLiteHandler(getApplicationContext());
        HashMap<String, String> user = db.getUserDetails();

        String district = user.get("district");

        // Spinner Drop down elements
        java.util.List<String> lables = db.getAllVillages(parish, subcounty, district);

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, lables);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        q420Spinner.setAdapter(dataAdapter);
    }

    /**
     * With nothing selected, visibility and location lists stay as they were last set.
     */
    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }



    /**
     * Picker for the q416 date. It is a nested static class so the system can re-create it through
     * its no-argument constructor, and it reaches the form only via getActivity().
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            // The dialog opens on the current date. Calendar's zero-based month is passed straight
            // through, which is the form DatePickerDialog expects.
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), android.app.AlertDialog.THEME_HOLO_LIGHT,this, year, month, day);
            // Trace of the range: c moves 1000 days ahead to set the maximum, then moves back 1000
            // days to the present to set the minimum. Only dates from now until 1000 days ahead
            // can be picked.
            int maxDaysAgo = 1000;
            c.add(Calendar.DATE, maxDaysAgo);
            dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
            c.add(Calendar.DATE, -maxDaysAgo);
            dialog.getDatePicker().setMinDate(c.getTimeInMillis());
            return dialog;
        }

        /**
         * Looks up a416 in the host activity, so this fragment must be shown from an activity
         * whose layout contains that id.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            TextView textView = (TextView) getActivity().findViewById(R.id.a416);
            Calendar cal = Calendar.getInstance();
            // Zeroing the time first clears the millisecond field, which cal.set(year, month, day,
            // 0, 0, 0) leaves alone. The result is midnight on the chosen day in the default time
            // zone.
            cal.setTimeInMillis(0); // Clear all the fields
            cal.set(year, month, day, 0, 0, 0);
            Date chosenDate = cal.getTime();

            // Written in the US medium style (abbreviated month, day, year) whatever the device
            // locale, so the saved text always has one shape.
            DateFormat df_medium_us = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);
            String df_medium_us_str = df_medium_us.format(chosenDate);
            textView.setText(df_medium_us_str);
        }
    }

    /**
     * Same as DatePickerFragment, but the result goes to the a421 text view, which is shown when
     * q417 is "No".
     */
    public static class DatePickerFragment2 extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), android.app.AlertDialog.THEME_HOLO_LIGHT,this, year, month, day);
            // Same forward range: from now until 1000 days ahead.
            int maxDaysAgo = 1000;
            c.add(Calendar.DATE, maxDaysAgo);
            dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
            c.add(Calendar.DATE, -maxDaysAgo);
            dialog.getDatePicker().setMinDate(c.getTimeInMillis());
            return dialog;
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The target view must exist in the host layout, or textView is null and setText
            // fails.
            TextView textView = (TextView) getActivity().findViewById(R.id.a421);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(0); // Clear all the fields
            cal.set(year, month, day, 0, 0, 0);
            Date chosenDate = cal.getTime();

            DateFormat df_medium_us = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);
            String df_medium_us_str = df_medium_us.format(chosenDate);
            textView.setText(df_medium_us_str);
        }
    }

    /**
     * Same again for the a89 text view, which is revealed when q413 is "No".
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

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), android.app.AlertDialog.THEME_HOLO_LIGHT,this, year, month, day);
            // Same forward range: from now until 1000 days ahead.
            int maxDaysAgo = 1000;
            c.add(Calendar.DATE, maxDaysAgo);
            dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
            c.add(Calendar.DATE, -maxDaysAgo);
            dialog.getDatePicker().setMinDate(c.getTimeInMillis());
            return dialog;
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            // a89 is read at save time as q89, the second value passed to
            // addInstallationProcurement.
            TextView textView = (TextView) getActivity().findViewById(R.id.a89);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(0); // Clear all the fields
            cal.set(year, month, day, 0, 0, 0);
            Date chosenDate = cal.getTime();

            DateFormat df_medium_us = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);
            String df_medium_us_str = df_medium_us.format(chosenDate);
            textView.setText(df_medium_us_str);
        }
    }
}
