/*
 * Runs the irrigation site and water supply step of a farm visit. It shows the farmer details
 * carried by the launching Intent, records a GPS trail from the water source to the site, and
 * saves the answers as one record through SQLiteHandler. While a trail is open, SimpleLocation
 * position callbacks append "lat:lng" strings to mapSite3. Closing the trail sums ellipsoidal
 * segment lengths from getDistance, writes the total into a146 and compares it with the staff
 * estimate in a147. onItemSelected chains spinner answers so that each shows or hides the
 * questions after it. Saving checks a147 and six answer-and-comment pairs, then inserts and
 * returns to Main.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.farmVisit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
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

import java.text.DecimalFormat;
import java.util.ArrayList;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.helper.SessionManager;

/**
 * Activity that is also the item-selected listener for fifteen of its own spinners. The view
 * fields are looked up once in onCreate and then shared by the button handlers, the save dialog
 * and onItemSelected, so every handler works on the same widgets. None of these fields may be used
 * before setContentView and the lookups in onCreate have run.
 */
public class Form3WaterResource extends Activity implements AdapterView.OnItemSelectedListener {
    private static final String TAG = "Form3WaterResource";

    ArrayList<String> mapSite1 = new ArrayList<String>();
    ArrayList<Double> mapSite1Lat = new ArrayList<Double>();
    ArrayList<Double> mapSite1Lng = new ArrayList<Double>();
    ArrayList<String> mapSite2 = new ArrayList<String>();
    ArrayList<Double> mapSite2Lat = new ArrayList<Double>();
    ArrayList<Double> mapSite2Lng = new ArrayList<Double>();
    /**
     * Trail for the current measurement. Each entry is "latitude:longitude" text, appended by the
     * position listener that the btnSite3 handler installs. Starting a trail clears the list and
     * ending one measures it with calculateDistanceUsingPoints. The save dialog joins it into the
     * stored trail string. The colon-separated form of each entry is exactly what
     * calculateDistanceUsingPoints splits apart again.
     */
    ArrayList<String> mapSite3 = new ArrayList<String>();

    /**
     * Six of these spinners get no item-selected listener: a147, a152, a156, a162, a163 and a283.
     * Changing them never alters visibility; all the others route through onItemSelected. a147's
     * selected item is parsed as a number when a trail ends. Every spinner's selection is read
     * with getSelectedItem at save time, whether or not the spinner is visible.
     */
    Spinner a147_spinner,a148_spinner,a151_spinner,a152_spinner,a153_spinner,a155_spinner,a156_spinner,a158_spinner,a162_spinner,a163_spinner;
    Spinner a165_spinner,a166_spinner,a168_spinner,a169_spinner,a170_spinner,a172_spinner,a173_spinner,a175_spinner,a176_spinner,a177_spinner,a283_spinner;
    /**
     * Text answers. a146 receives the formatted trail length and a150 a single "lat,lng" capture.
     * a149, a154, a167, a171, a174 and a178 are the comment boxes that become mandatory when their
     * gating spinner's answer starts with "No". Hidden boxes are still read and saved with
     * whatever text they hold.
     */
    EditText a146_edit,a149_edit,a150_edit,a154_edit,a159_edit,a160_edit,a161_edit,a164_edit,a167_edit,a171_edit,a174_edit,a178_edit,a314_edit;
    Button btnEndSite3,btnSite3,btnSite4,btnBioPhysicalFarmVisit;
    /**
     * site3Points is reassigned whenever a trail starts; the save dialog writes a separate local
     * string of the same name built from mapSite3. farmVisitId holds the "id" extra and becomes
     * the first insert argument. gender and has_spouse are echoed in on-screen labels.
     */
    String site3Points,farmVisitId,gender,has_spouse;
    /**
     * Each input has a paired label, and the two are shown or hidden together throughout
     * onItemSelected. distanceWarning is the a146xx view that calculateLengthDifference shows when
     * the measured trail and the staff estimate differ by more than 15 percent.
     */
    TextView a146_tv,distanceWarning,a147_tv,a148_tv,a149_tv,a150_tv,a151_tv,a152_tv,a153_tv,a154_tv,a155_tv,a156_tv,a158_tv,a159_tv,a160_tv,
            a161_tv,a162_tv,a163_tv,a164_tv,a165_tv,a166_tv,a167_tv,a168_tv,a169_tv,a170_tv,a171_tv,a172_tv,a173_tv,a174_tv,a175_tv,a176_tv,
            a177_tv,a178_tv,a283_tv,a314_tv;
    /**
     * Passed in the insert's argument slot between a156 and a158. onCreate resets it to the empty
     * string and nothing else in this class assigns it, so that slot always receives "".
     */
    String comment;
    /**
     * One SimpleLocation shared by onCreate, the trail and single-capture buttons, the save dialog
     * and the lifecycle callbacks. Its current latitude and longitude are read directly for the
     * single capture and for the record's own position. The listener attached to it is what fills
     * mapSite3.
     */
    private SimpleLocation mLocation;
    /**
     * Created once in onCreate on the application context. It joins the trail list with commas and
     * inserts the finished record.
     */
    private SQLiteHandler db;
    private SessionManager session;

    /**
     * Builds the screen in a fixed order: GPS check, location setup, Intent extras, layout
     * inflation, view lookups, then listeners and click handlers. The lookups must follow
     * setContentView because findViewById searches only the inflated hierarchy. The anonymous
     * handlers read the activity's fields when they are clicked, so they see whatever the fields
     * hold at that moment rather than values copied at setup.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reset on every creation, including re-creation of the activity, so the comment slot of
        // the insert starts empty each time.
        comment = "";
        // Only the GPS provider is checked. If it is off, the settings prompt is shown, but
        // creation carries on and the rest of the screen is built behind the dialog.
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGPSDisabledAlertToUser();
        }
        // construct a new instance of SimpleLocation
        mLocation = new SimpleLocation(this,true,false,2000,false);
        db = new SQLiteHandler(getApplicationContext());

        // enable blur filter on the GPS location updates
        mLocation.setBlurRadius(1);
        // Updates start as soon as the screen is created. No listener is attached until btnSite3
        // is tapped, so positions reported before then are never added to mapSite3.
        mLocation.beginUpdates();

        // Each extra is read by key, and a key absent from the Intent yields null. The labels
        // built near the end of onCreate then show the word "null" through string concatenation.
        // The "id" value is kept in farmVisitId and passed first to the insert.
        Intent currentIntent = getIntent();

        //fetching details passed from intent
        farmVisitId = currentIntent.getStringExtra("id");
        String pname = currentIntent.getStringExtra("name");
        String phone = currentIntent.getStringExtra("phone");
        currentIntent.getStringExtra("district");
        String subcounty = currentIntent.getStringExtra("subcounty");
        String parish = currentIntent.getStringExtra("parish");
        String status = currentIntent.getStringExtra("village");
        String sname = currentIntent.getStringExtra("sname");
        String sphone = currentIntent.getStringExtra("sphone");
        String ref = currentIntent.getStringExtra("ref");
        currentIntent.getStringExtra("uid");
        gender = currentIntent.getStringExtra("gender");
        has_spouse = currentIntent.getStringExtra("has_spouse");

        // Everything after this depends on the inflated layout. Any id missing from it makes
        // findViewById return null, and the first method call on that field then fails.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.farm_visit_form_siteassessment_watersupply);

        //pull page data to display
        TextView disVerificationName = findViewById(R.id.editTextName);
        TextView disVerificationPhone = findViewById(R.id.phone);
        TextView disVerificationSubCounty = findViewById(R.id.subcounty);
        TextView disVerificationParish = findViewById(R.id.parish);
        TextView disVerificationVillage = findViewById(R.id.status);
        TextView disVerificationSpouseName = findViewById(R.id.spousename);
        TextView farmVisitFarmerGender = findViewById(R.id.xgender);
        TextView farmVisitFarmerHasSpouse = findViewById(R.id.xhaspouse);
        TextView disVerificationSpousePhone = findViewById(R.id.spousephone);
        TextView disVerificationRef = findViewById(R.id.ref);

        btnSite3 = (Button) findViewById(R.id.btnSite3);
        btnEndSite3 = (Button) findViewById(R.id.btnEndSite3);
        btnSite4 = (Button) findViewById(R.id.btnSite4);
        btnBioPhysicalFarmVisit = (Button) findViewById(R.id.btnBioPhysicalFarmVisit);
        // Hiding the end button first means a trail has to be started before it can be ended. The
        // two trail click handlers then swap btnSite3 and btnEndSite3, so exactly one of them is
        // visible at a time.
        btnEndSite3.setVisibility(View.GONE);

        /**
         * This section input fields input fields get passed
         * */
        a314_edit = (EditText) findViewById(R.id.a314);
        a150_edit = (EditText) findViewById(R.id.a150);
        a146_edit = (EditText) findViewById(R.id.a146);
        a147_spinner = (Spinner) findViewById(R.id.a147);
        a149_edit = (EditText) findViewById(R.id.a149);
        a152_spinner = (Spinner) findViewById(R.id.a152);
        a154_edit = (EditText) findViewById(R.id.a154);
        a156_spinner = (Spinner) findViewById(R.id.a156);
        a159_edit = (EditText) findViewById(R.id.a159);
        a160_edit = (EditText) findViewById(R.id.a160);
        a161_edit = (EditText) findViewById(R.id.a161);
        a162_spinner = (Spinner) findViewById(R.id.a162);
        a163_spinner = (Spinner) findViewById(R.id.a163);
        a164_edit = (EditText) findViewById(R.id.a164);
        a167_edit = (EditText) findViewById(R.id.a167);
        a171_edit = (EditText) findViewById(R.id.a171);
        a174_edit = (EditText) findViewById(R.id.a174);
        a178_edit = (EditText) findViewById(R.id.a178);
        a283_spinner = (Spinner) findViewById(R.id.a283);

        a148_spinner = (Spinner) findViewById(R.id.a148);
        a151_spinner = (Spinner) findViewById(R.id.a151);
        a153_spinner = (Spinner) findViewById(R.id.a153);
        a155_spinner = (Spinner) findViewById(R.id.a155);
        a158_spinner = (Spinner) findViewById(R.id.a158);
        a165_spinner = (Spinner) findViewById(R.id.a165);
        a166_spinner = (Spinner) findViewById(R.id.a166);
        a168_spinner = (Spinner) findViewById(R.id.a168);
        a169_spinner = (Spinner) findViewById(R.id.a169);
        a170_spinner = (Spinner) findViewById(R.id.a170);
        a172_spinner = (Spinner) findViewById(R.id.a172);
        a173_spinner = (Spinner) findViewById(R.id.a173);
        a175_spinner = (Spinner) findViewById(R.id.a175);
        a176_spinner = (Spinner) findViewById(R.id.a176);
        a177_spinner = (Spinner) findViewById(R.id.a177);

        /**
         * This section TextView field labels displayed
         * */
        a314_tv = (TextView) findViewById(R.id.a314x);
        a146_tv = (TextView) findViewById(R.id.a146x);
        // The distance warning keeps its layout-defined visibility until the first trail ends and
        // calculateLengthDifference decides whether to show it.
        distanceWarning = (TextView) findViewById(R.id.a146xx);
        a148_tv = (TextView) findViewById(R.id.a148x);
        a149_tv = (TextView) findViewById(R.id.a149x);
        a150_tv = (TextView) findViewById(R.id.a150x);
        a151_tv = (TextView) findViewById(R.id.a151x);
        a152_tv = (TextView) findViewById(R.id.a152x);
        a153_tv = (TextView) findViewById(R.id.a153x);
        a154_tv = (TextView) findViewById(R.id.a154x);
        a155_tv = (TextView) findViewById(R.id.a155x);
        a156_tv = (TextView) findViewById(R.id.a156x);
        a147_tv = (TextView) findViewById(R.id.a147x);
        a158_tv = (TextView) findViewById(R.id.a158x);
        a159_tv = (TextView) findViewById(R.id.a159x);
        a160_tv = (TextView) findViewById(R.id.a160x);
        a161_tv = (TextView) findViewById(R.id.a161x);
        a162_tv = (TextView) findViewById(R.id.a162x);
        a163_tv = (TextView) findViewById(R.id.a163x);
        a164_tv = (TextView) findViewById(R.id.a164x);
        a165_tv = (TextView) findViewById(R.id.a165x);
        a166_tv = (TextView) findViewById(R.id.a166x);
        a167_tv = (TextView) findViewById(R.id.a167x);
        a168_tv = (TextView) findViewById(R.id.a168x);
        a169_tv = (TextView) findViewById(R.id.a169x);
        a170_tv = (TextView) findViewById(R.id.a170x);
        a171_tv = (TextView) findViewById(R.id.a171x);
        a172_tv = (TextView) findViewById(R.id.a172x);
        a173_tv = (TextView) findViewById(R.id.a173x);
        a174_tv = (TextView) findViewById(R.id.a174x);
        a175_tv = (TextView) findViewById(R.id.a175x);
        a176_tv = (TextView) findViewById(R.id.a176x);
        a177_tv = (TextView) findViewById(R.id.a177x);
        a178_tv = (TextView) findViewById(R.id.a178x);
        a283_tv = (TextView) findViewById(R.id.a283x);

        // Registering the activity on these fifteen spinners routes every selection to
        // onItemSelected, which tells them apart by view id. Android also reports each spinner's
        // initial selection after layout, so onItemSelected's branches set the starting visibility
        // as well.
        a177_spinner.setOnItemSelectedListener(this);
        a176_spinner.setOnItemSelectedListener(this);
        a175_spinner.setOnItemSelectedListener(this);
        a173_spinner.setOnItemSelectedListener(this);
        a172_spinner.setOnItemSelectedListener(this);
        a170_spinner.setOnItemSelectedListener(this);
        a169_spinner.setOnItemSelectedListener(this);
        a168_spinner.setOnItemSelectedListener(this);
        a166_spinner.setOnItemSelectedListener(this);
        a165_spinner.setOnItemSelectedListener(this);
        a158_spinner.setOnItemSelectedListener(this);
        a155_spinner.setOnItemSelectedListener(this);
        a153_spinner.setOnItemSelectedListener(this);
        a151_spinner.setOnItemSelectedListener(this);
        a148_spinner.setOnItemSelectedListener(this);
        // The a149 comment box starts hidden. Only the a148 "No" branch ever shows it, and the
        // trail-end handler hides it again each time a trail is measured.
        a149_edit.setVisibility(View.GONE);
        a149_tv.setVisibility(View.GONE);


        // Starts a new trail. Updates are restarted, the buttons swap, the old points are dropped,
        // and only then is the listener installed, so a restarted trail begins empty.
        btnSite3.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                mLocation.beginUpdates();
                btnSite3.setVisibility(View.GONE);
                btnEndSite3.setVisibility(View.VISIBLE);
                mapSite3.clear();
                // Installing a listener replaces the one from any earlier tap, so repeated starts
                // do not stack callbacks. Each position change appends one entry, and nothing
                // limits how many are collected before the end button is tapped.
                mLocation.setListener(new SimpleLocation.Listener() {
                    @Override
                    public void onPositionChanged() {
                        // new location data has been received and can be accessed
                        Log.d("Location",mLocation.getLatitude() +":"+mLocation.getLongitude()+":"+mLocation.getAltitude());
                        // Latitude and longitude are read from the shared mLocation at callback
                        // time; altitude is only logged. Entries are stored as text: 1.25 and 32.5
                        // become "1.25:32.5", which calculateDistanceUsingPoints later splits on
                        // the colon and parses back.
                        double lat = mLocation.getLatitude();
                        double lng = mLocation.getLongitude();
                        mapSite3.add(lat + ":" + lng + "");
                    }
                });
                // Joined right after the clear, so this field holds whatever db.implode makes of
                // the just-emptied list; points that arrive later are not in it. The save dialog
                // joins mapSite3 again into its own local variable, and that local value is the
                // one written.
                site3Points = db.implode(",", mapSite3);
            }
        });


        // Closes the trail and measures it. This is the only endUpdates call in the class. The
        // measured length in metres goes into a146, is compared against the staff estimate, and
        // decides whether the too-far question a148 appears.
        btnEndSite3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mLocation.endUpdates();
                btnSite3.setVisibility(View.VISIBLE);
                btnEndSite3.setVisibility(View.GONE);
                Integer numPts = mapSite3.toArray().length;
                Double distanceInMeters = 0.0;
                // Sum of the consecutive segment lengths; a trail with fewer than two points gives
                // 0.0. For four points with segments of 200, 250 and 300 m, the result is 750.0.
                distanceInMeters = calculateDistanceUsingPoints(mapSite3);
                // The pattern "#,###.00" groups thousands and always prints two decimals but
                // requires no integer digit, so 1234.5 becomes "1,234.50" and 0.0 becomes ".00".
                // "m" and a tab are appended, and that whole text is what gets saved as a146.
                DecimalFormat df2 = new DecimalFormat("#,###.00");
                a146_edit.setText(df2.format(distanceInMeters)+"m \t");

                // The staff estimate comes from a spinner, so its item text must parse as a
                // number. An empty item is treated as 0.0 instead of being parsed, since
                // Double.valueOf("") would throw NumberFormatException.
                String a147 = a147_spinner.getSelectedItem().toString().trim();
                if (!a147.isEmpty()) {
                    Double a147d = Double.valueOf(a147);
                    calculateLengthDifference(a147d, distanceInMeters);
                } else {
                    Double a147d = Double.valueOf("0.0");
                    calculateLengthDifference(a147d, distanceInMeters);
                }

                // Only a length strictly greater than 700 m takes the too-far path: 750 shows a148
                // and the toast, while exactly 700 hides a148. Both branches hide the a149 comment
                // box, leaving a148's own selection handler to reveal it.
                if (distanceInMeters > 700) {
                    a148_spinner.setVisibility(View.VISIBLE);
                    a148_tv.setVisibility(View.VISIBLE);
                    a149_edit.setVisibility(View.GONE);
                    a149_tv.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "The distance is too far, does the farmer have another water supply or another piece of land that fits the suitability criteria.", Toast.LENGTH_LONG).show();
                } else {
                    a148_spinner.setVisibility(View.GONE);
                    a148_tv.setVisibility(View.GONE);
                    a149_edit.setVisibility(View.GONE);
                    a149_tv.setVisibility(View.GONE);
                }
            }
            
        });

        // Captures one position as "lat,lng" text in a150 and hides the button, so it is taken
        // once. Unlike trail entries, the separator here is a comma. The coordinate is read right
        // after beginUpdates, so it is whatever mLocation reports at that instant. The a148 "Yes"
        // and default branches can show the button again.
        btnSite4.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                mLocation.beginUpdates();
                double lat4 = mLocation.getLatitude();
                double lng4 = mLocation.getLongitude();
                String coordinates = lat4+","+lng4;
                a150_edit.setText(coordinates);
                btnSite4.setVisibility(View.GONE);
            }
        });

        // Displaying the farmer verification details in activity
        disVerificationName.setText("Farmer Name: "+pname);
        // Each label joins a fixed caption with the raw extra; the values are neither formatted
        // nor checked.
        disVerificationPhone.setText("Farmer Phone: "+phone);
        disVerificationSubCounty.setText("Subcounty: "+ subcounty);
        disVerificationParish.setText("Parish: "+ parish);
        disVerificationVillage.setText("Village: "+status);
        disVerificationSpouseName.setText("Spouse Name: "+sname);
        disVerificationSpousePhone.setText("Spouse Phone: "+ sphone);
        disVerificationRef.setText("Farmer Unique ID : "+ref);
        farmVisitFarmerHasSpouse.setText("Married :"+has_spouse);
        farmVisitFarmerGender.setText("Gender : "+gender);

        // session manager
        session = new SessionManager(getApplicationContext());

        // Saving goes through a confirmation dialog. All reading, validation and the insert happen
        // inside the positive-button callback, so choosing "no" leaves every field and the trail
        // untouched.
        btnBioPhysicalFarmVisit.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                new AlertDialog.Builder(Form3WaterResource.this)
                        .setTitle("Save Irrigation Site and Water Supply")
                        .setMessage("Are you sure you want to save this Irrigation Site and Water Supply data form? You will be able to alter the data afterwards.")

                        // Specifying a listener allows you to take an action before dismissing the dialog.
                        // The dialog is automatically dismissed when a dialog button is clicked.
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                //Irrigation Site and Water Supply fields string capture to be cast to sqlite
                                String a177 = a177_spinner.getSelectedItem().toString().trim();
                                String a176 = a176_spinner.getSelectedItem().toString().trim();
                                String a175 = a175_spinner.getSelectedItem().toString().trim();
                                String a173 = a173_spinner.getSelectedItem().toString().trim();
                                String a172 = a172_spinner.getSelectedItem().toString().trim();
                                String a170 = a170_spinner.getSelectedItem().toString().trim();
                                String a169 = a169_spinner.getSelectedItem().toString().trim();
                                String a168 = a168_spinner.getSelectedItem().toString().trim();
                                String a166 = a166_spinner.getSelectedItem().toString().trim();
                                String a165 = a165_spinner.getSelectedItem().toString().trim();
                                String a158 = a158_spinner.getSelectedItem().toString().trim();
                                String a155 = a155_spinner.getSelectedItem().toString().trim();
                                String a153 = a153_spinner.getSelectedItem().toString().trim();
                                String a151 = a151_spinner.getSelectedItem().toString().trim();
                                String a148 = a148_spinner.getSelectedItem().toString().trim();
                                String a283 = a283_spinner.getSelectedItem().toString().trim();

                                String a314 = a314_edit.getText().toString().trim();

                                String a178 = a178_edit.getText().toString().trim();
                                String a174 = a174_edit.getText().toString().trim();
                                String a171 = a171_edit.getText().toString().trim();
                                String a167 = a167_edit.getText().toString().trim();
                                String a164 = a164_edit.getText().toString().trim();
                                String a163 = a163_spinner.getSelectedItem().toString().trim();
                                String a162 = a162_spinner.getSelectedItem().toString().trim();
                                String a161 = a161_edit.getText().toString().trim();
                                String a160 = a160_edit.getText().toString().trim();
                                String a159 = a159_edit.getText().toString().trim();
                                String a156 = a156_spinner.getSelectedItem().toString().trim();
                                String a154 = a154_edit.getText().toString().trim();
                                String a152 = a152_spinner.getSelectedItem().toString().trim();
                                String a149 = a149_edit.getText().toString().trim();
                                String a147 = a147_spinner.getSelectedItem().toString().trim();
                                String a146 = a146_edit.getText().toString().trim();
                                String a150 = a150_edit.getText().toString().trim();
                                // The record's own position is the live mLocation reading at the
                                // moment of confirming, turned into text with a trailing space: a
                                // latitude of 1.25 becomes "1.25 ".
                                String latitudeText = mLocation.getLatitude() + " ";
                                String longitudeText = mLocation.getLongitude() + " ";

                                // A save is allowed only when a147 is not empty and none of the
                                // six pairs (148/149, 153/154, 166/167, 170/171, 173/174, 177/178)
                                // has an answer starting with "No" together with an empty comment.
                                // startsWith matches any item beginning with "No". For example,
                                // a148 "No" with a149 empty fails, while a148 "No" with a149
                                // filled passes. Visibility is never consulted, so a hidden
                                // spinner left on a "No" item also blocks the save.
                                String site3Points = db.implode(",", mapSite3);

                                //check if all the data has been entered correctly before we write to the database
                                if (!a147.isEmpty() && !(a148.startsWith("No") && a149.isEmpty()) && !(a153.startsWith("No") && a154.isEmpty())
                                        && !(a166.startsWith("No") && a167.isEmpty()) && !(a170.startsWith("No") && a171.isEmpty())
                                        && !(a173.startsWith("No") && a174.isEmpty()) && !(a177.startsWith("No") && a178.isEmpty())) {
                                    //write the data to the sqlite and move to next activity
                                    db.addSiteAssesmentFV(farmVisitId, a146, a147, a148, a149, a150, a151, a152, a153, a154, a155, a156, comment, a158, a159, a160, a161, a162, a163,
                                            a164,a165, a166,a167,a168,a169,a170,a171,a172,a173,a174,a175,a176,a177,a178,latitudeText,longitudeText,site3Points,a283,a314);

                                    // Reached after the insert, whose arguments are positional:
                                    // farmVisitId, a146 to a156, comment, a158 to a178, the two
                                    // position strings, the joined trail, a283 and a314. Any
                                    // change to that order has to match addSiteAssesmentFV. The
                                    // toast is shown without checking any result from the insert.
                                    Toast.makeText(getApplicationContext(), "Saved Irrigation Site and Water Supply farm visit Successfully!", Toast.LENGTH_LONG).show();
                                    // Launch the main screen
                                    Intent intent = new Intent(Form3WaterResource.this, Main.class);
                                    // Main is started and this activity finished, so Back from
                                    // Main does not return to the saved form.
                                    startActivity(intent);
                                    finish();
                                } else {
                                    //check the actual conditions for each of the fields
                                    String error_msg = "Please enter the required details correctly: \n ";
                                    if (a147.isEmpty()) {
                                        error_msg += "**Staff estimate of distance from the water source to Irrigation site. \n ";
                                    }
                                    if (a148.startsWith("No")) {
                                        if (a149.isEmpty()) {
                                            error_msg += "**The distance is too far - Comment on why to end the application here. \n ";
                                        }
                                    }
                                    if (a153.startsWith("No")) {
                                        if (a154.isEmpty()) {
                                            error_msg += "**The height difference is more than 40m - Comment on why to end the application here. \n ";
                                        }
                                    }
                                    if (a166.startsWith("No")) {
                                        if (a167.isEmpty()) {
                                            error_msg += "**Water source not suitable - Comment on why to end the application here. \n ";
                                        }
                                    }
                                    if (a170.startsWith("No")) {
                                        if (a171.isEmpty()) {
                                            error_msg += "**Water sharing conflicts? - Comment on why to end the application here. \n ";
                                        }
                                    }
                                    if (a173.startsWith("No")) {
                                        if (a174.isEmpty()) {
                                            error_msg += "**If this water source is used for this irrigation development will it badly affect other users? - Comment on why to end the application here. \n ";
                                        }
                                    }
                                    if (a177.startsWith("No")) {
                                        if (a178.isEmpty()) {
                                            error_msg += "**Is the water salty? - Comment on why to end the application here. \n ";
                                        }
                                    }
                                    // These "Yes" checks never block a save on their own; they
                                    // only add text when some other clause has already failed. For
                                    // example, an empty a147 with a148 on "Yes" and a149 empty
                                    // yields both the estimate line and a "Redo" line.
                                    if (a148.startsWith("Yes")) {
                                        if (a149.isEmpty()) {
                                            error_msg += "**Redo this submodule 3 from the beginning. \n ";
                                        }
                                    }
                                    if (a166.startsWith("Yes")) {
                                        if (a167.isEmpty()) {
                                            error_msg += "**Redo this submodule 3 from the beginning.  \n ";
                                        }
                                    }
                                    if (a170.startsWith("Yes")) {
                                        if (a171.isEmpty()) {
                                            error_msg += "**Redo this submodule 3 from the beginning. \n ";
                                        }
                                    }
                                    if (a177.startsWith("Yes")) {
                                        if (a178.isEmpty()) {
                                            error_msg += "**Redo this submodule 3 from the beginning. \n ";
                                        }
                                    }

                                    // The long toast is anchored to the top-right corner, offset
                                    // 100 px horizontally and 250 px vertically from it, so the
                                    // possibly multi-line message is not centred.
                                    final Toast toast = Toast.makeText(getApplicationContext(), error_msg, Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.TOP | Gravity.RIGHT, 100, 250);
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
     * Back does not use the default behaviour: it opens the List screen and finishes this one.
     * Unsaved answers and the trail are dropped without asking.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this);
        Intent intent = new Intent(getApplicationContext(), List.class); //get back the list
        startActivity(intent);
        finish();
    }

    /**
     * Non-cancelable prompt with a single button that opens the system location settings. Back or
     * a tap outside cannot dismiss it, so the user leaves it only through that button. On return,
     * onResume restarts updates, but the GPS check itself is not repeated.
     */
    private void showGPSDisabledAlertToUser(){
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("GPS is disabled in your device. Would you like to enable it?")
                .setCancelable(false)
                .setPositiveButton("Go to Settings To Enable GPS",
                        new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int id){
                                Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(callGPSSettingIntent);
                            }
                        });
        android.app.AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    /**
     * Function to set visibility for select fields
     */

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Dispatches on the id of the spinner that changed. Each branch matches the selected text
        // exactly, because a String switch compares with equals, so case and spacing matter. It
        // then sets visibility for every question after that spinner. The last handler to fire
        // wins: answering a165 "No" hides a168, but a later change to a148 or a153 shows a168
        // again regardless of a165's answer.
        if(parent.getId()== R.id.a148){
            String choice = parent.getSelectedItem().toString();
            switch (choice) {
                // "Yes" shows the main question path with a toast: the a150 capture and its
                // button, a151, a152, a155, a156, a158, a165, a168, a169, a172 and a176.
                // Follow-ups that appear only after a particular answer are reset to hidden, and
                // a283 is hidden too. Those follow-ups are a153 and a154, a159 to a164, a166,
                // a167, a170, a171, a173 to a175, a177 and a178.
                case "Yes":
                    Toast.makeText(getApplicationContext(), "Go back to sub-module 1 and enter new land details..", Toast.LENGTH_LONG).show();
                    a149_edit.setVisibility(View.GONE);
                    a149_tv.setVisibility(View.GONE);
                    a150_edit.setVisibility(View.VISIBLE);
                    a150_tv.setVisibility(View.VISIBLE);
                    btnSite4.setVisibility(View.VISIBLE);
                    a151_spinner.setVisibility(View.VISIBLE);
                    a151_tv.setVisibility(View.VISIBLE);
                    a152_spinner.setVisibility(View.VISIBLE);
                    a152_tv.setVisibility(View.VISIBLE);
                    a153_spinner.setVisibility(View.GONE);
                    a153_tv.setVisibility(View.GONE);
                    a154_edit.setVisibility(View.GONE);
                    a154_tv.setVisibility(View.GONE);
                    a155_spinner.setVisibility(View.VISIBLE);
                    a155_tv.setVisibility(View.VISIBLE);
                    a156_spinner.setVisibility(View.VISIBLE);
                    a156_tv.setVisibility(View.VISIBLE);
                    a158_spinner.setVisibility(View.VISIBLE);
                    a158_tv.setVisibility(View.VISIBLE);
                    a159_edit.setVisibility(View.GONE);
                    a159_tv.setVisibility(View.GONE);
                    a160_edit.setVisibility(View.GONE);
                    a160_tv.setVisibility(View.GONE);
                    a161_edit.setVisibility(View.GONE);
                    a161_tv.setVisibility(View.GONE);
                    a162_spinner.setVisibility(View.GONE);
                    a162_tv.setVisibility(View.GONE);
                    a163_spinner.setVisibility(View.GONE);
                    a163_tv.setVisibility(View.GONE);
                    a164_edit.setVisibility(View.GONE);
                    a164_tv.setVisibility(View.GONE);
                    a165_spinner.setVisibility(View.VISIBLE);
                    a165_tv.setVisibility(View.VISIBLE);
                    a166_spinner.setVisibility(View.GONE);
                    a166_tv.setVisibility(View.GONE);
                    a167_edit.setVisibility(View.GONE);
                    a167_tv.setVisibility(View.GONE);
                    a168_spinner.setVisibility(View.VISIBLE);
                    a168_tv.setVisibility(View.VISIBLE);
                    // a283 and its label are hidden by every branch in this method that touches
                    // them, so its spinner is never shown here, although its selection is still
                    // saved.
                    a283_spinner.setVisibility(View.GONE);
                    a283_tv.setVisibility(View.GONE);
                    a169_spinner.setVisibility(View.VISIBLE);
                    a169_tv.setVisibility(View.VISIBLE);
                    a170_spinner.setVisibility(View.GONE);
                    a170_tv.setVisibility(View.GONE);
                    a171_edit.setVisibility(View.GONE);
                    a171_tv.setVisibility(View.GONE);
                    a172_spinner.setVisibility(View.VISIBLE);
                    a172_tv.setVisibility(View.VISIBLE);
                    a173_spinner.setVisibility(View.GONE);
                    a173_tv.setVisibility(View.GONE);
                    a174_edit.setVisibility(View.GONE);
                    a174_tv.setVisibility(View.GONE);
                    a175_spinner.setVisibility(View.GONE);
                    a175_tv.setVisibility(View.GONE);
                    a176_spinner.setVisibility(View.VISIBLE);
                    a176_tv.setVisibility(View.VISIBLE);
                    a177_spinner.setVisibility(View.GONE);
                    a177_tv.setVisibility(View.GONE);
                    a178_edit.setVisibility(View.GONE);
                    a178_tv.setVisibility(View.GONE);
                    break;

                // "No" ends the path. Only the a149 comment box and its label are shown; every
                // later question and the capture button are hidden. The user can then give a
                // reason and save with the rest left at whatever it currently holds.
                case "No":
                    Toast.makeText(getApplicationContext(), "The application does not fit the suitability criteria , please provide reasons in the comment box below.", Toast.LENGTH_LONG).show();
                    a149_edit.setVisibility(View.VISIBLE);//comment
                    a149_tv.setVisibility(View.VISIBLE);
                    a150_edit.setVisibility(View.GONE);
                    a150_tv.setVisibility(View.GONE);
                    btnSite4.setVisibility(View.GONE);
                    a151_spinner.setVisibility(View.GONE);
                    a151_tv.setVisibility(View.GONE);
                    a152_spinner.setVisibility(View.GONE);
                    a152_tv.setVisibility(View.GONE);
                    a153_spinner.setVisibility(View.GONE);
                    a153_tv.setVisibility(View.GONE);
                    a154_edit.setVisibility(View.GONE);
                    a154_tv.setVisibility(View.GONE);
                    a155_spinner.setVisibility(View.GONE);
                    a155_tv.setVisibility(View.GONE);
                    a156_spinner.setVisibility(View.GONE);
                    a156_tv.setVisibility(View.GONE);
                    a158_spinner.setVisibility(View.GONE);
                    a158_tv.setVisibility(View.GONE);
                    a159_edit.setVisibility(View.GONE);
                    a159_tv.setVisibility(View.GONE);
                    a160_edit.setVisibility(View.GONE);
                    a160_tv.setVisibility(View.GONE);
                    a161_edit.setVisibility(View.GONE);
                    a161_tv.setVisibility(View.GONE);
                    a162_spinner.setVisibility(View.GONE);
                    a162_tv.setVisibility(View.GONE);
                    a163_spinner.setVisibility(View.GONE);
                    a163_tv.setVisibility(View.GONE);
                    a164_edit.setVisibility(View.GONE);
                    a164_tv.setVisibility(View.GONE);
                    a165_spinner.setVisibility(View.GONE);
                    a165_tv.setVisibility(View.GONE);
                    a166_spinner.setVisibility(View.GONE);
                    a166_tv.setVisibility(View.GONE);
                    a167_edit.setVisibility(View.GONE);
                    a167_tv.setVisibility(View.GONE);
                    a168_spinner.setVisibility(View.GONE);
                    a168_tv.setVisibility(View.GONE);
                    a283_spinner.setVisibility(View.GONE);
                    a283_tv.setVisibility(View.GONE);
                    a169_spinner.setVisibility(View.GONE);
                    a169_tv.setVisibility(View.GONE);
                    a170_spinner.setVisibility(View.GONE);
                    a170_tv.setVisibility(View.GONE);
                    a171_edit.setVisibility(View.GONE);
                    a171_tv.setVisibility(View.GONE);
                    a172_spinner.setVisibility(View.GONE);
                    a172_tv.setVisibility(View.GONE);
                    a173_spinner.setVisibility(View.GONE);
                    a173_tv.setVisibility(View.GONE);
                    a174_edit.setVisibility(View.GONE);
                    a174_tv.setVisibility(View.GONE);
                    a175_spinner.setVisibility(View.GONE);
                    a175_tv.setVisibility(View.GONE);
                    a176_spinner.setVisibility(View.GONE);
                    a176_tv.setVisibility(View.GONE);
                    a177_spinner.setVisibility(View.GONE);
                    a177_tv.setVisibility(View.GONE);
                    a178_edit.setVisibility(View.GONE);
                    a178_tv.setVisibility(View.GONE);
                    break;
                // Any text other than exactly "Yes" or "No" gives the same layout as "Yes",
                // without the toast. The path therefore stays open until "No" is explicitly
                // chosen.
                default:
                    a149_edit.setVisibility(View.GONE);
                    a149_tv.setVisibility(View.GONE);
                    a150_edit.setVisibility(View.VISIBLE);
                    a150_tv.setVisibility(View.VISIBLE);
                    btnSite4.setVisibility(View.VISIBLE);
                    a151_spinner.setVisibility(View.VISIBLE);
                    a151_tv.setVisibility(View.VISIBLE);
                    a152_spinner.setVisibility(View.VISIBLE);
                    a152_tv.setVisibility(View.VISIBLE);
                    a153_spinner.setVisibility(View.GONE);
                    a153_tv.setVisibility(View.GONE);
                    a154_edit.setVisibility(View.GONE);
                    a154_tv.setVisibility(View.GONE);
                    a155_spinner.setVisibility(View.VISIBLE);
                    a155_tv.setVisibility(View.VISIBLE);
                    a156_spinner.setVisibility(View.VISIBLE);
                    a156_tv.setVisibility(View.VISIBLE);
                    a158_spinner.setVisibility(View.VISIBLE);
                    a158_tv.setVisibility(View.VISIBLE);
                    a159_edit.setVisibility(View.GONE);
                    a159_tv.setVisibility(View.GONE);
                    a160_edit.setVisibility(View.GONE);
                    a160_tv.setVisibility(View.GONE);
                    a161_edit.setVisibility(View.GONE);
                    a161_tv.setVisibility(View.GONE);
                    a162_spinner.setVisibility(View.GONE);
                    a162_tv.setVisibility(View.GONE);
                    a163_spinner.setVisibility(View.GONE);
                    a163_tv.setVisibility(View.GONE);
                    a164_edit.setVisibility(View.GONE);
                    a164_tv.setVisibility(View.GONE);
                    a165_spinner.setVisibility(View.VISIBLE);
                    a165_tv.setVisibility(View.VISIBLE);
                    a166_spinner.setVisibility(View.GONE);
                    a166_tv.setVisibility(View.GONE);
                    a167_edit.setVisibility(View.GONE);
                    a167_tv.setVisibility(View.GONE);
                    a168_spinner.setVisibility(View.VISIBLE);
                    a168_tv.setVisibility(View.VISIBLE);
                    a283_spinner.setVisibility(View.GONE);
                    a283_tv.setVisibility(View.GONE);
                    a169_spinner.setVisibility(View.VISIBLE);
                    a169_tv.setVisibility(View.VISIBLE);
                    a170_spinner.setVisibility(View.GONE);
                    a170_tv.setVisibility(View.GONE);
                    a171_edit.setVisibility(View.GONE);
                    a171_tv.setVisibility(View.GONE);
                    a172_spinner.setVisibility(View.VISIBLE);
                    a172_tv.setVisibility(View.VISIBLE);
                    a173_spinner.setVisibility(View.GONE);
                    a173_tv.setVisibility(View.GONE);
                    a174_edit.setVisibility(View.GONE);
                    a174_tv.setVisibility(View.GONE);
                    a175_spinner.setVisibility(View.GONE);
                    a175_tv.setVisibility(View.GONE);
                    a176_spinner.setVisibility(View.VISIBLE);
                    a176_tv.setVisibility(View.VISIBLE);
                    a177_spinner.setVisibility(View.GONE);
                    a177_tv.setVisibility(View.GONE);
                    a178_edit.setVisibility(View.GONE);
                    a178_tv.setVisibility(View.GONE);
                    break;
            }
        }else if(parent.getId()== R.id.a153){
            // a153 controls only the questions from a154 onward and leaves a150 to a152 as they
            // are. Its "Yes" and default branches show the same set from a155 onward as a148's
            // "Yes" does.
            String choice = parent.getSelectedItem().toString();
            switch (choice) {
                case "Yes":
                    Toast.makeText(getApplicationContext(), "Go back to sub-module 1 and enter new land details..", Toast.LENGTH_LONG).show();
                    a154_edit.setVisibility(View.GONE);
                    a154_tv.setVisibility(View.GONE);
                    a155_spinner.setVisibility(View.VISIBLE);
                    a155_tv.setVisibility(View.VISIBLE);
                    a156_spinner.setVisibility(View.VISIBLE);
                    a156_tv.setVisibility(View.VISIBLE);
                    a158_spinner.setVisibility(View.VISIBLE);
                    a158_tv.setVisibility(View.VISIBLE);
                    a159_edit.setVisibility(View.GONE);
                    a159_tv.setVisibility(View.GONE);
                    a160_edit.setVisibility(View.GONE);
                    a160_tv.setVisibility(View.GONE);
                    a161_edit.setVisibility(View.GONE);
                    a161_tv.setVisibility(View.GONE);
                    a162_spinner.setVisibility(View.GONE);
                    a162_tv.setVisibility(View.GONE);
                    a163_spinner.setVisibility(View.GONE);
                    a163_tv.setVisibility(View.GONE);
                    a164_edit.setVisibility(View.GONE);
                    a164_tv.setVisibility(View.GONE);
                    a165_spinner.setVisibility(View.VISIBLE);
                    a165_tv.setVisibility(View.VISIBLE);
                    a166_spinner.setVisibility(View.GONE);
                    a166_tv.setVisibility(View.GONE);
                    a167_edit.setVisibility(View.GONE);
                    a167_tv.setVisibility(View.GONE);
                    a168_spinner.setVisibility(View.VISIBLE);
                    a168_tv.setVisibility(View.VISIBLE);
                    a283_spinner.setVisibility(View.GONE);
                    a283_tv.setVisibility(View.GONE);
                    a169_spinner.setVisibility(View.VISIBLE);
                    a169_tv.setVisibility(View.VISIBLE);
                    a170_spinner.setVisibility(View.GONE);
                    a170_tv.setVisibility(View.GONE);
                    a171_edit.setVisibility(View.GONE);
                    a171_tv.setVisibility(View.GONE);
                    a172_spinner.setVisibility(View.VISIBLE);
                    a172_tv.setVisibility(View.VISIBLE);
                    a173_spinner.setVisibility(View.GONE);
                    a173_tv.setVisibility(View.GONE);
                    a174_edit.setVisibility(View.GONE);
                    a174_tv.setVisibility(View.GONE);
                    a175_spinner.setVisibility(View.GONE);
                    a175_tv.setVisibility(View.GONE);
                    a176_spinner.setVisibility(View.VISIBLE);
                    a176_tv.setVisibility(View.VISIBLE);
                    a177_spinner.setVisibility(View.GONE);
                    a177_tv.setVisibility(View.GONE);
                    a178_edit.setVisibility(View.GONE);
                    a178_tv.setVisibility(View.GONE);
                    break;

                // "No" shows the a154 comment box and hides everything from a155 on. A save then
                // requires a154 to be filled.
                case "No":
                    Toast.makeText(getApplicationContext(), "The application does not fit the suitability criteria , please provide reasons in the comment box below.", Toast.LENGTH_LONG).show();
                    a154_edit.setVisibility(View.VISIBLE);//comment
                    a154_tv.setVisibility(View.VISIBLE);
                    a155_spinner.setVisibility(View.GONE);
                    a155_tv.setVisibility(View.GONE);
                    a156_spinner.setVisibility(View.GONE);
                    a156_tv.setVisibility(View.GONE);
                    a158_spinner.setVisibility(View.GONE);
                    a158_tv.setVisibility(View.GONE);
                    a159_edit.setVisibility(View.GONE);
                    a159_tv.setVisibility(View.GONE);
                    a160_edit.setVisibility(View.GONE);
                    a160_tv.setVisibility(View.GONE);
                    a161_edit.setVisibility(View.GONE);
                    a161_tv.setVisibility(View.GONE);
                    a162_spinner.setVisibility(View.GONE);
                    a162_tv.setVisibility(View.GONE);
                    a163_spinner.setVisibility(View.GONE);
                    a163_tv.setVisibility(View.GONE);
                    a164_edit.setVisibility(View.GONE);
                    a164_tv.setVisibility(View.GONE);
                    a165_spinner.setVisibility(View.GONE);
                    a165_tv.setVisibility(View.GONE);
                    a166_spinner.setVisibility(View.GONE);
                    a166_tv.setVisibility(View.GONE);
                    a167_edit.setVisibility(View.GONE);
                    a167_tv.setVisibility(View.GONE);
                    a168_spinner.setVisibility(View.GONE);
                    a168_tv.setVisibility(View.GONE);
                    a283_spinner.setVisibility(View.GONE);
                    a283_tv.setVisibility(View.GONE);
                    a169_spinner.setVisibility(View.GONE);
                    a169_tv.setVisibility(View.GONE);
                    a170_spinner.setVisibility(View.GONE);
                    a170_tv.setVisibility(View.GONE);
                    a171_edit.setVisibility(View.GONE);
                    a171_tv.setVisibility(View.GONE);
                    a172_spinner.setVisibility(View.GONE);
                    a172_tv.setVisibility(View.GONE);
                    a173_spinner.setVisibility(View.GONE);
                    a173_tv.setVisibility(View.GONE);
                    a174_edit.setVisibility(View.GONE);
                    a174_tv.setVisibility(View.GONE);
                    a175_spinner.setVisibility(View.GONE);
                    a175_tv.setVisibility(View.GONE);
                    a176_spinner.setVisibility(View.GONE);
                    a176_tv.setVisibility(View.GONE);
                    a177_spinner.setVisibility(View.GONE);
                    a177_tv.setVisibility(View.GONE);
                    a178_edit.setVisibility(View.GONE);
                    a178_tv.setVisibility(View.GONE);
                    break;
                default:
                    a154_edit.setVisibility(View.GONE);
                    a154_tv.setVisibility(View.GONE);
                    a155_spinner.setVisibility(View.VISIBLE);
                    a155_tv.setVisibility(View.VISIBLE);
                    a156_spinner.setVisibility(View.VISIBLE);
                    a156_tv.setVisibility(View.VISIBLE);
                    a158_spinner.setVisibility(View.VISIBLE);
                    a158_tv.setVisibility(View.VISIBLE);
                    a159_edit.setVisibility(View.GONE);
                    a159_tv.setVisibility(View.GONE);
                    a160_edit.setVisibility(View.GONE);
                    a160_tv.setVisibility(View.GONE);
                    a161_edit.setVisibility(View.GONE);
                    a161_tv.setVisibility(View.GONE);
                    a162_spinner.setVisibility(View.GONE);
                    a162_tv.setVisibility(View.GONE);
                    a163_spinner.setVisibility(View.GONE);
                    a163_tv.setVisibility(View.GONE);
                    a164_edit.setVisibility(View.GONE);
                    a164_tv.setVisibility(View.GONE);
                    a165_spinner.setVisibility(View.VISIBLE);
                    a165_tv.setVisibility(View.VISIBLE);
                    a166_spinner.setVisibility(View.GONE);
                    a166_tv.setVisibility(View.GONE);
                    a167_edit.setVisibility(View.GONE);
                    a167_tv.setVisibility(View.GONE);
                    a168_spinner.setVisibility(View.VISIBLE);
                    a168_tv.setVisibility(View.VISIBLE);
                    a283_spinner.setVisibility(View.GONE);
                    a283_tv.setVisibility(View.GONE);
                    a169_spinner.setVisibility(View.VISIBLE);
                    a169_tv.setVisibility(View.VISIBLE);
                    a170_spinner.setVisibility(View.GONE);
                    a170_tv.setVisibility(View.GONE);
                    a171_edit.setVisibility(View.GONE);
                    a171_tv.setVisibility(View.GONE);
                    a172_spinner.setVisibility(View.VISIBLE);
                    a172_tv.setVisibility(View.VISIBLE);
                    a173_spinner.setVisibility(View.GONE);
                    a173_tv.setVisibility(View.GONE);
                    a174_edit.setVisibility(View.GONE);
                    a174_tv.setVisibility(View.GONE);
                    a175_spinner.setVisibility(View.GONE);
                    a175_tv.setVisibility(View.GONE);
                    a176_spinner.setVisibility(View.VISIBLE);
                    a176_tv.setVisibility(View.VISIBLE);
                    a177_spinner.setVisibility(View.GONE);
                    a177_tv.setVisibility(View.GONE);
                    a178_edit.setVisibility(View.GONE);
                    a178_tv.setVisibility(View.GONE);
                    break;
            }
        }else if(parent.getId()== R.id.a158){
            // a158 picks the water source type, and its branches differ in only a few fields.
            // River, Wetland, Stream, Lake and Pond show the common set a165, a168, a169, a172 and
            // a176. Borehole and Well add a162 and a163, while Valley Tank drops a165. Any
            // unlisted text hides every question from a159 on. a314 is hidden in every branch.
            String choice = parent.getSelectedItem().toString();
            switch (choice) {
                case "River":
                    a159_edit.setVisibility(View.GONE);
                    a159_tv.setVisibility(View.GONE);
                    a160_edit.setVisibility(View.GONE);
                    a160_tv.setVisibility(View.GONE);
                    a161_edit.setVisibility(View.GONE);
                    a161_tv.setVisibility(View.GONE);
                    a162_spinner.setVisibility(View.GONE);
                    a162_tv.setVisibility(View.GONE);
                    a163_spinner.setVisibility(View.GONE);
                    a163_tv.setVisibility(View.GONE);
                    a164_edit.setVisibility(View.GONE);
                    a164_tv.setVisibility(View.GONE);
                    a165_spinner.setVisibility(View.VISIBLE);
                    a165_tv.setVisibility(View.VISIBLE);
                    a166_spinner.setVisibility(View.GONE);
                    a166_tv.setVisibility(View.GONE);
                    a167_edit.setVisibility(View.GONE);
                    a167_tv.setVisibility(View.GONE);
                    a168_spinner.setVisibility(View.VISIBLE);
                    a168_tv.setVisibility(View.VISIBLE);
                    a283_spinner.setVisibility(View.GONE);
                    a283_tv.setVisibility(View.GONE);
                    a169_spinner.setVisibility(View.VISIBLE);
                    a169_tv.setVisibility(View.VISIBLE);
                    a170_spinner.setVisibility(View.GONE);
                    a170_tv.setVisibility(View.GONE);
                    a171_edit.setVisibility(View.GONE);
                    a171_tv.setVisibility(View.GONE);
                    a172_spinner.setVisibility(View.VISIBLE);
                    a172_tv.setVisibility(View.VISIBLE);
                    a173_spinner.setVisibility(View.GONE);
                    a173_tv.setVisibility(View.GONE);
                    a174_edit.setVisibility(View.GONE);
                    a174_tv.setVisibility(View.GONE);
                    a175_spinner.setVisibility(View.GONE);
                    a175_tv.setVisibility(View.GONE);
                    a176_spinner.setVisibility(View.VISIBLE);
                    a176_tv.setVisibility(View.VISIBLE);
                    a177_spinner.setVisibility(View.GONE);
                    a177_tv.setVisibility(View.GONE);
                    a178_edit.setVisibility(View.GONE);
                    a178_tv.setVisibility(View.GONE);
                    a314_edit.setVisibility(View.GONE);
                    a314_tv.setVisibility(View.GONE);
                    break;

                case "Wetland":
                    a160_edit.setVisibility(View.GONE);
                    a160_tv.setVisibility(View.GONE);
                    a159_edit.setVisibility(View.GONE);
                    a159_tv.setVisibility(View.GONE);
                    a161_edit.setVisibility(View.GONE);
                    a161_tv.setVisibility(View.GONE);
                    a162_spinner.setVisibility(View.GONE);
                    a162_tv.setVisibility(View.GONE);
                    a163_spinner.setVisibility(View.GONE);
                    a163_tv.setVisibility(View.GONE);
                    a164_edit.setVisibility(View.GONE);
                    a164_tv.setVisibility(View.GONE);
                    a165_spinner.setVisibility(View.VISIBLE);
                    a165_tv.setVisibility(View.VISIBLE);
                    a166_spinner.setVisibility(View.GONE);
                    a166_tv.setVisibility(View.GONE);
                    a167_edit.setVisibility(View.GONE);
                    a167_tv.setVisibility(View.GONE);
                    a168_spinner.setVisibility(View.VISIBLE);
                    a168_tv.setVisibility(View.VISIBLE);
                    a283_spinner.setVisibility(View.GONE);
                    a283_tv.setVisibility(View.GONE);
                    a169_spinner.setVisibility(View.VISIBLE);
                    a169_tv.setVisibility(View.VISIBLE);
                    a170_spinner.setVisibility(View.GONE);
                    a170_tv.setVisibility(View.GONE);
                    a171_edit.setVisibility(View.GONE);
                    a171_tv.setVisibility(View.GONE);
                    a172_spinner.setVisibility(View.VISIBLE);
                    a172_tv.setVisibility(View.VISIBLE);
                    a173_spinner.setVisibility(View.GONE);
                    a173_tv.setVisibility(View.GONE);
                    a174_edit.setVisibility(View.GONE);
                    a174_tv.setVisibility(View.GONE);
                    a175_spinner.setVisibility(View.GONE);
                    a175_tv.setVisibility(View.GONE);
                    a176_spinner.setVisibility(View.VISIBLE);
                    a176_tv.setVisibility(View.VISIBLE);
                    a177_spinner.setVisibility(View.GONE);
                    a177_tv.setVisibility(View.GONE);
                    a178_edit.setVisibility(View.GONE);
                    a178_tv.setVisibility(View.GONE);
                    a314_edit.setVisibility(View.GONE);
                    a314_tv.setVisibility(View.GONE);
                    break;

                case "Stream":
                    a159_edit.setVisibility(View.GONE);
                    a159_tv.setVisibility(View.GONE);
                    a160_edit.setVisibility(View.GONE);
                    a160_tv.setVisibility(View.GONE);
                    a161_edit.setVisibility(View.GONE);
                    a161_tv.setVisibility(View.GONE);
                    a162_spinner.setVisibility(View.GONE);
                    a162_tv.setVisibility(View.GONE);
                    a163_spinner.setVisibility(View.GONE);
                    a163_tv.setVisibility(View.GONE);
                    a164_edit.setVisibility(View.GONE);
                    a164_tv.setVisibility(View.GONE);
                    a165_spinner.setVisibility(View.VISIBLE);
                    a165_tv.setVisibility(View.VISIBLE);
                    a166_spinner.setVisibility(View.GONE);
                    a166_tv.setVisibility(View.GONE);
                    a167_edit.setVisibility(View.GONE);
                    a167_tv.setVisibility(View.GONE);
                    a168_spinner.setVisibility(View.VISIBLE);
                    a168_tv.setVisibility(View.VISIBLE);
                    a283_spinner.setVisibility(View.GONE);
                    a283_tv.setVisibility(View.GONE);
                    a169_spinner.setVisibility(View.VISIBLE);
                    a169_tv.setVisibility(View.VISIBLE);
                    a170_spinner.setVisibility(View.GONE);
                    a170_tv.setVisibility(View.GONE);
                    a171_edit.setVisibility(View.GONE);
                    a171_tv.setVisibility(View.GONE);
                    a172_spinner.setVisibility(View.VISIBLE);
                    a172_tv.setVisibility(View.VISIBLE);
                    a173_spinner.setVisibility(View.GONE);
                    a173_tv.setVisibility(View.GONE);
                    a174_edit.setVisibility(View.GONE);
                    a174_tv.setVisibility(View.GONE);
                    a175_spinner.setVisibility(View.GONE);
                    a175_tv.setVisibility(View.GONE);
                    a176_spinner.setVisibility(View.VISIBLE);
                    a176_tv.setVisibility(View.VISIBLE);
                    a177_spinner.setVisibility(View.GONE);
                    a177_tv.setVisibility(View.GONE);
                    a178_edit.setVisibility(View.GONE);
                    a178_tv.setVisibility(View.GONE);
                    a314_edit.setVisibility(View.GONE);
                    a314_tv.setVisibility(View.GONE);
                    break;

                // Valley Tank hides a165 and a166, but their current selections are still read and
                // saved, so a value chosen before switching to this type goes into the record
                // unseen.
                case "Valley Tank":
                    a159_edit.setVisibility(View.GONE);
                    a159_tv.setVisibility(View.GONE);
                    a160_edit.setVisibility(View.GONE);
                    a160_tv.setVisibility(View.GONE);
                    a161_edit.setVisibility(View.GONE);
                    a161_tv.setVisibility(View.GONE);
                    a162_spinner.setVisibility(View.GONE);
                    a162_tv.setVisibility(View.GONE);
                    a163_spinner.setVisibility(View.GONE);
                    a163_tv.setVisibility(View.GONE);
                    a164_edit.setVisibility(View.GONE);
                    a164_tv.setVisibility(View.GONE);
                    a165_spinner.setVisibility(View.GONE);
                    a165_tv.setVisibility(View.GONE);
                    a166_spinner.setVisibility(View.GONE);
                    a166_tv.setVisibility(View.GONE);
                    a167_edit.setVisibility(View.GONE);
                    a167_tv.setVisibility(View.GONE);
                    a168_spinner.setVisibility(View.VISIBLE);
                    a168_tv.setVisibility(View.VISIBLE);
                    a283_spinner.setVisibility(View.GONE);
                    a283_tv.setVisibility(View.GONE);
                    a169_spinner.setVisibility(View.VISIBLE);
                    a169_tv.setVisibility(View.VISIBLE);
                    a170_spinner.setVisibility(View.GONE);
                    a170_tv.setVisibility(View.GONE);
                    a171_edit.setVisibility(View.GONE);
                    a171_tv.setVisibility(View.GONE);
                    a172_spinner.setVisibility(View.VISIBLE);
                    a172_tv.setVisibility(View.VISIBLE);
                    a173_spinner.setVisibility(View.GONE);
                    a173_tv.setVisibility(View.GONE);
                    a174_edit.setVisibility(View.GONE);
                    a174_tv.setVisibility(View.GONE);
                    a175_spinner.setVisibility(View.GONE);
                    a175_tv.setVisibility(View.GONE);
                    a176_spinner.setVisibility(View.VISIBLE);
                    a176_tv.setVisibility(View.VISIBLE);
                    a177_spinner.setVisibility(View.GONE);
                    a177_tv.setVisibility(View.GONE);
                    a178_edit.setVisibility(View.GONE);
                    a178_tv.setVisibility(View.GONE);
                    a314_edit.setVisibility(View.GONE);
                    a314_tv.setVisibility(View.GONE);
                    break;

                case "Lake":
                    a159_edit.setVisibility(View.GONE);
                    a159_tv.setVisibility(View.GONE);
                    a160_edit.setVisibility(View.GONE);
                    a160_tv.setVisibility(View.GONE);
                    a161_edit.setVisibility(View.GONE);
                    a161_tv.setVisibility(View.GONE);
                    a162_spinner.setVisibility(View.GONE);
                    a162_tv.setVisibility(View.GONE);
                    a163_spinner.setVisibility(View.GONE);
                    a163_tv.setVisibility(View.GONE);
                    a164_edit.setVisibility(View.GONE);
                    a164_tv.setVisibility(View.GONE);
                    a165_spinner.setVisibility(View.VISIBLE);
                    a165_tv.setVisibility(View.VISIBLE);
                    a166_spinner.setVisibility(View.GONE);
                    a166_tv.setVisibility(View.GONE);
                    a167_edit.setVisibility(View.GONE);
                    a167_tv.setVisibility(View.GONE);
                    a168_spinner.setVisibility(View.VISIBLE);
                    a168_tv.setVisibility(View.VISIBLE);
                    a283_spinner.setVisibility(View.GONE);
                    a283_tv.setVisibility(View.GONE);
                    a169_spinner.setVisibility(View.VISIBLE);
                    a169_tv.setVisibility(View.VISIBLE);
                    a170_spinner.setVisibility(View.GONE);
                    a170_tv.setVisibility(View.GONE);
                    a171_edit.setVisibility(View.GONE);
                    a171_tv.setVisibility(View.GONE);
                    a172_spinner.setVisibility(View.VISIBLE);
                    a172_tv.setVisibility(View.VISIBLE);
                    a173_spinner.setVisibility(View.GONE);
                    a173_tv.setVisibility(View.GONE);
                    a174_edit.setVisibility(View.GONE);
                    a174_tv.setVisibility(View.GONE);
                    a175_spinner.setVisibility(View.GONE);
                    a175_tv.setVisibility(View.GONE);
                    a176_spinner.setVisibility(View.VISIBLE);
                    a176_tv.setVisibility(View.VISIBLE);
                    a177_spinner.setVisibility(View.GONE);
                    a177_tv.setVisibility(View.GONE);
                    a178_edit.setVisibility(View.GONE);
                    a178_tv.setVisibility(View.GONE);
                    a314_edit.setVisibility(View.GONE);
                    a314_tv.setVisibility(View.GONE);
                    break;

                case "Pond":
                    a159_edit.setVisibility(View.GONE);
                    a159_tv.setVisibility(View.GONE);
                    a160_edit.setVisibility(View.GONE);
                    a160_tv.setVisibility(View.GONE);
                    a161_edit.setVisibility(View.GONE);
                    a161_tv.setVisibility(View.GONE);
                    a162_spinner.setVisibility(View.GONE);
                    a162_tv.setVisibility(View.GONE);
                    a163_spinner.setVisibility(View.GONE);
                    a163_tv.setVisibility(View.GONE);
                    a164_edit.setVisibility(View.GONE);
                    a164_tv.setVisibility(View.GONE);
                    a165_spinner.setVisibility(View.VISIBLE);
                    a165_tv.setVisibility(View.VISIBLE);
                    a166_spinner.setVisibility(View.GONE);
                    a166_tv.setVisibility(View.GONE);
                    a167_edit.setVisibility(View.GONE);
                    a167_tv.setVisibility(View.GONE);
                    a168_spinner.setVisibility(View.VISIBLE);
                    a168_tv.setVisibility(View.VISIBLE);
                    a283_spinner.setVisibility(View.GONE);
                    a283_tv.setVisibility(View.GONE);
                    a169_spinner.setVisibility(View.VISIBLE);
                    a169_tv.setVisibility(View.VISIBLE);
                    a170_spinner.setVisibility(View.GONE);
                    a170_tv.setVisibility(View.GONE);
                    a171_edit.setVisibility(View.GONE);
                    a171_tv.setVisibility(View.GONE);
                    a172_spinner.setVisibility(View.VISIBLE);
                    a172_tv.setVisibility(View.VISIBLE);
                    a173_spinner.setVisibility(View.GONE);
                    a173_tv.setVisibility(View.GONE);
                    a174_edit.setVisibility(View.GONE);
                    a174_tv.setVisibility(View.GONE);
                    a175_spinner.setVisibility(View.GONE);
                    a175_tv.setVisibility(View.GONE);
                    a176_spinner.setVisibility(View.VISIBLE);
                    a176_tv.setVisibility(View.VISIBLE);
                    a177_spinner.setVisibility(View.GONE);
                    a177_tv.setVisibility(View.GONE);
                    a178_edit.setVisibility(View.GONE);
                    a178_tv.setVisibility(View.GONE);
                    a314_edit.setVisibility(View.GONE);
                    a314_tv.setVisibility(View.GONE);
                    break;

                // Borehole additionally shows a162 and a163. Neither has a listener, so their
                // answers never change visibility.
                case "Borehole":
                    a159_edit.setVisibility(View.GONE);
                    a159_tv.setVisibility(View.GONE);
                    a160_edit.setVisibility(View.GONE);
                    a160_tv.setVisibility(View.GONE);
                    a161_edit.setVisibility(View.GONE);
                    a161_tv.setVisibility(View.GONE);
                    a162_spinner.setVisibility(View.VISIBLE);
                    a162_tv.setVisibility(View.VISIBLE);
                    a163_spinner.setVisibility(View.VISIBLE);
                    a163_tv.setVisibility(View.VISIBLE);
                    a164_edit.setVisibility(View.GONE);
                    a164_tv.setVisibility(View.GONE);
                    a165_spinner.setVisibility(View.VISIBLE);
                    a165_tv.setVisibility(View.VISIBLE);
                    a166_spinner.setVisibility(View.GONE);
                    a166_tv.setVisibility(View.GONE);
                    a167_edit.setVisibility(View.GONE);
                    a167_tv.setVisibility(View.GONE);
                    a168_spinner.setVisibility(View.VISIBLE);
                    a168_tv.setVisibility(View.VISIBLE);
                    a283_spinner.setVisibility(View.GONE);
                    a283_tv.setVisibility(View.GONE);
                    a169_spinner.setVisibility(View.VISIBLE);
                    a169_tv.setVisibility(View.VISIBLE);
                    a170_spinner.setVisibility(View.GONE);
                    a170_tv.setVisibility(View.GONE);
                    a171_edit.setVisibility(View.GONE);
                    a171_tv.setVisibility(View.GONE);
                    a172_spinner.setVisibility(View.VISIBLE);
                    a172_tv.setVisibility(View.VISIBLE);
                    a173_spinner.setVisibility(View.GONE);
                    a173_tv.setVisibility(View.GONE);
                    a174_edit.setVisibility(View.GONE);
                    a174_tv.setVisibility(View.GONE);
                    a175_spinner.setVisibility(View.GONE);
                    a175_tv.setVisibility(View.GONE);
                    a176_spinner.setVisibility(View.VISIBLE);
                    a176_tv.setVisibility(View.VISIBLE);
                    a177_spinner.setVisibility(View.GONE);
                    a177_tv.setVisibility(View.GONE);
                    a178_edit.setVisibility(View.GONE);
                    a178_tv.setVisibility(View.GONE);
                    a314_edit.setVisibility(View.GONE);
                    a314_tv.setVisibility(View.GONE);
                    break;

                // Well produces exactly the same layout as Borehole.
                case "Well":
                    a159_edit.setVisibility(View.GONE);
                    a159_tv.setVisibility(View.GONE);
                    a160_edit.setVisibility(View.GONE);
                    a160_tv.setVisibility(View.GONE);
                    a161_edit.setVisibility(View.GONE);
                    a161_tv.setVisibility(View.GONE);
                    a162_spinner.setVisibility(View.VISIBLE);
                    a162_tv.setVisibility(View.VISIBLE);
                    a163_spinner.setVisibility(View.VISIBLE);
                    a163_tv.setVisibility(View.VISIBLE);
                    a164_edit.setVisibility(View.GONE);
                    a164_tv.setVisibility(View.GONE);
                    a165_spinner.setVisibility(View.VISIBLE);
                    a165_tv.setVisibility(View.VISIBLE);
                    a166_spinner.setVisibility(View.GONE);
                    a166_tv.setVisibility(View.GONE);
                    a167_edit.setVisibility(View.GONE);
                    a167_tv.setVisibility(View.GONE);
                    a168_spinner.setVisibility(View.VISIBLE);
                    a168_tv.setVisibility(View.VISIBLE);
                    a283_spinner.setVisibility(View.GONE);
                    a283_tv.setVisibility(View.GONE);
                    a169_spinner.setVisibility(View.VISIBLE);
                    a169_tv.setVisibility(View.VISIBLE);
                    a170_spinner.setVisibility(View.GONE);
                    a170_tv.setVisibility(View.GONE);
                    a171_edit.setVisibility(View.GONE);
                    a171_tv.setVisibility(View.GONE);
                    a172_spinner.setVisibility(View.VISIBLE);
                    a172_tv.setVisibility(View.VISIBLE);
                    a173_spinner.setVisibility(View.GONE);
                    a173_tv.setVisibility(View.GONE);
                    a174_edit.setVisibility(View.GONE);
                    a174_tv.setVisibility(View.GONE);
                    a175_spinner.setVisibility(View.GONE);
                    a175_tv.setVisibility(View.GONE);
                    a176_spinner.setVisibility(View.VISIBLE);
                    a176_tv.setVisibility(View.VISIBLE);
                    a177_spinner.setVisibility(View.GONE);
                    a177_tv.setVisibility(View.GONE);
                    a178_edit.setVisibility(View.GONE);
                    a178_tv.setVisibility(View.GONE);
                    a314_edit.setVisibility(View.GONE);
                    a314_tv.setVisibility(View.GONE);
                    break;

                // Any text not matched above, for example the layout's initial item if it is not
                // one of these types, hides every question after a158. Nothing after it can be
                // answered until a listed type is chosen.
                default:
                    a159_edit.setVisibility(View.GONE);
                    a159_tv.setVisibility(View.GONE);
                    a160_edit.setVisibility(View.GONE);
                    a160_tv.setVisibility(View.GONE);
                    a161_edit.setVisibility(View.GONE);
                    a161_tv.setVisibility(View.GONE);
                    a162_spinner.setVisibility(View.GONE);
                    a162_tv.setVisibility(View.GONE);
                    a163_spinner.setVisibility(View.GONE);
                    a163_tv.setVisibility(View.GONE);
                    a164_edit.setVisibility(View.GONE);
                    a164_tv.setVisibility(View.GONE);
                    a165_spinner.setVisibility(View.GONE);
                    a165_tv.setVisibility(View.GONE);
                    a166_spinner.setVisibility(View.GONE);
                    a166_tv.setVisibility(View.GONE);
                    a167_edit.setVisibility(View.GONE);
                    a167_tv.setVisibility(View.GONE);
                    a168_spinner.setVisibility(View.GONE);
                    a168_tv.setVisibility(View.GONE);
                    a283_spinner.setVisibility(View.GONE);
                    a283_tv.setVisibility(View.GONE);
                    a169_spinner.setVisibility(View.GONE);
                    a169_tv.setVisibility(View.GONE);
                    a170_spinner.setVisibility(View.GONE);
                    a170_tv.setVisibility(View.GONE);
                    a171_edit.setVisibility(View.GONE);
                    a171_tv.setVisibility(View.GONE);
                    a172_spinner.setVisibility(View.GONE);
                    a172_tv.setVisibility(View.GONE);
                    a173_spinner.setVisibility(View.GONE);
                    a173_tv.setVisibility(View.GONE);
                    a174_edit.setVisibility(View.GONE);
                    a174_tv.setVisibility(View.GONE);
                    a175_spinner.setVisibility(View.GONE);
                    a175_tv.setVisibility(View.GONE);
                    a176_spinner.setVisibility(View.GONE);
                    a176_tv.setVisibility(View.GONE);
                    a177_spinner.setVisibility(View.GONE);
                    a177_tv.setVisibility(View.GONE);
                    a178_edit.setVisibility(View.GONE);
                    a178_tv.setVisibility(View.GONE);
                    a314_edit.setVisibility(View.GONE);
                    a314_tv.setVisibility(View.GONE);
                    break;
            }
        }else if(parent.getId()==R.id.a165){
            // a165 "Yes", or any text that is not "No", continues the main path from a168. "No"
            // shows only a166 and hides everything from a168 on, so the a166 answer decides what
            // follows.
            String choice = parent.getSelectedItem().toString();
            switch (choice) {
                case "Yes":

                    a166_spinner.setVisibility(View.GONE);
                    a166_tv.setVisibility(View.GONE);
                    a167_edit.setVisibility(View.GONE);
                    a167_tv.setVisibility(View.GONE);
                    a168_spinner.setVisibility(View.VISIBLE);
                    a168_tv.setVisibility(View.VISIBLE);
                    a283_spinner.setVisibility(View.GONE);
                    a283_tv.setVisibility(View.GONE);

                    a169_spinner.setVisibility(View.VISIBLE);
                    a169_tv.setVisibility(View.VISIBLE);
                    a170_spinner.setVisibility(View.GONE);
                    a170_tv.setVisibility(View.GONE);
                    a171_edit.setVisibility(View.GONE);
                    a171_tv.setVisibility(View.GONE);
                    a172_spinner.setVisibility(View.VISIBLE);
                    a172_tv.setVisibility(View.VISIBLE);
                    a173_spinner.setVisibility(View.GONE);
                    a173_tv.setVisibility(View.GONE);
                    a174_edit.setVisibility(View.GONE);
                    a174_tv.setVisibility(View.GONE);
                    a175_spinner.setVisibility(View.GONE);
                    a175_tv.setVisibility(View.GONE);
                    a176_spinner.setVisibility(View.VISIBLE);
                    a176_tv.setVisibility(View.VISIBLE);

                    a177_spinner.setVisibility(View.GONE);
                    a177_tv.setVisibility(View.GONE);
                    a178_edit.setVisibility(View.GONE);
                    a178_tv.setVisibility(View.GONE);
                    break;
                // The a167 comment box is kept hidden here; only a166 "No" reveals it.
                case "No":

                    a166_spinner.setVisibility(View.VISIBLE);
                    a166_tv.setVisibility(View.VISIBLE);
                    a167_edit.setVisibility(View.GONE);
                    a167_tv.setVisibility(View.GONE);
                    a168_spinner.setVisibility(View.GONE);
                    a168_tv.setVisibility(View.GONE);
                    a283_spinner.setVisibility(View.GONE);
                    a283_tv.setVisibility(View.GONE);

                    a169_spinner.setVisibility(View.GONE);
                    a169_tv.setVisibility(View.GONE);
                    a170_spinner.setVisibility(View.GONE);
                    a170_tv.setVisibility(View.GONE);
                    a171_edit.setVisibility(View.GONE);
                    a171_tv.setVisibility(View.GONE);
                    a172_spinner.setVisibility(View.GONE);
                    a172_tv.setVisibility(View.GONE);
                    a173_spinner.setVisibility(View.GONE);
                    a173_tv.setVisibility(View.GONE);
                    a174_edit.setVisibility(View.GONE);
                    a174_tv.setVisibility(View.GONE);
                    a175_spinner.setVisibility(View.GONE);
                    a175_tv.setVisibility(View.GONE);
                    a176_spinner.setVisibility(View.GONE);
                    a176_tv.setVisibility(View.GONE);

                    a177_spinner.setVisibility(View.GONE);
                    a177_tv.setVisibility(View.GONE);
                    a178_edit.setVisibility(View.GONE);
                    a178_tv.setVisibility(View.GONE);
                    break;

                default:
                    a166_spinner.setVisibility(View.GONE);
                    a166_tv.setVisibility(View.GONE);
                    a167_edit.setVisibility(View.GONE);
                    a167_tv.setVisibility(View.GONE);
                    a168_spinner.setVisibility(View.VISIBLE);
                    a168_tv.setVisibility(View.VISIBLE);
                    a283_spinner.setVisibility(View.GONE);
                    a283_tv.setVisibility(View.GONE);
                    a169_spinner.setVisibility(View.VISIBLE);
                    a169_tv.setVisibility(View.VISIBLE);
                    a170_spinner.setVisibility(View.GONE);
                    a170_tv.setVisibility(View.GONE);
                    a171_edit.setVisibility(View.GONE);
                    a171_tv.setVisibility(View.GONE);
                    a172_spinner.setVisibility(View.VISIBLE);
                    a172_tv.setVisibility(View.VISIBLE);
                    a173_spinner.setVisibility(View.GONE);
                    a173_tv.setVisibility(View.GONE);
                    a174_edit.setVisibility(View.GONE);
                    a174_tv.setVisibility(View.GONE);
                    a175_spinner.setVisibility(View.GONE);
                    a175_tv.setVisibility(View.GONE);
                    a176_spinner.setVisibility(View.VISIBLE);
                    a176_tv.setVisibility(View.VISIBLE);
                    a177_spinner.setVisibility(View.GONE);
                    a177_tv.setVisibility(View.GONE);
                    a178_edit.setVisibility(View.GONE);
                    a178_tv.setVisibility(View.GONE);
                    break;
            }
        }else if(parent.getId()==R.id.a166){
            // a166 "Yes" resumes the path from a168 with a toast. "No" shows the a167 comment box
            // and hides everything after it. A save then needs a167 filled, because a166 starts
            // with "No".
            String choice = parent.getSelectedItem().toString();
            switch (choice) {
                case "Yes":
                    Toast.makeText(getApplicationContext(), "Go back to sub-module 1 and enter new land details..", Toast.LENGTH_LONG).show();
                    a167_edit.setVisibility(View.GONE);
                    a167_tv.setVisibility(View.GONE);
                    a168_spinner.setVisibility(View.VISIBLE);
                    a168_tv.setVisibility(View.VISIBLE);
                    a283_spinner.setVisibility(View.GONE);
                    a283_tv.setVisibility(View.GONE);
                    a169_spinner.setVisibility(View.VISIBLE);
                    a169_tv.setVisibility(View.VISIBLE);
                    a170_spinner.setVisibility(View.GONE);
                    a170_tv.setVisibility(View.GONE);
                    a171_edit.setVisibility(View.GONE);
                    a171_tv.setVisibility(View.GONE);
                    a172_spinner.setVisibility(View.VISIBLE);
                    a172_tv.setVisibility(View.VISIBLE);
                    a173_spinner.setVisibility(View.GONE);
                    a173_tv.setVisibility(View.GONE);
                    a174_edit.setVisibility(View.GONE);
                    a174_tv.setVisibility(View.GONE);
                    a175_spinner.setVisibility(View.GONE);
                    a175_tv.setVisibility(View.GONE);
                    a176_spinner.setVisibility(View.VISIBLE);
                    a176_tv.setVisibility(View.VISIBLE);

                    a177_spinner.setVisibility(View.GONE);
                    a177_tv.setVisibility(View.GONE);
                    a178_edit.setVisibility(View.GONE);
                    a178_tv.setVisibility(View.GONE);
                    break;
                case "No":

                    Toast.makeText(getApplicationContext(), "Water source not suitable, does the farmer have another water source or another piece of land that fits the suitability criteria?", Toast.LENGTH_LONG).show();
                    a167_edit.setVisibility(View.VISIBLE);
                    a167_tv.setVisibility(View.VISIBLE);
                    a168_spinner.setVisibility(View.GONE);
                    a168_tv.setVisibility(View.GONE);
                    a283_spinner.setVisibility(View.GONE);
                    a283_tv.setVisibility(View.GONE);
                    a169_spinner.setVisibility(View.GONE);
                    a169_tv.setVisibility(View.GONE);
                    a170_spinner.setVisibility(View.GONE);
                    a170_tv.setVisibility(View.GONE);
                    a171_edit.setVisibility(View.GONE);
                    a171_tv.setVisibility(View.GONE);
                    a172_spinner.setVisibility(View.GONE);
                    a172_tv.setVisibility(View.GONE);
                    a173_spinner.setVisibility(View.GONE);
                    a173_tv.setVisibility(View.GONE);
                    a174_edit.setVisibility(View.GONE);
                    a174_tv.setVisibility(View.GONE);
                    a175_spinner.setVisibility(View.GONE);
                    a175_tv.setVisibility(View.GONE);
                    a176_spinner.setVisibility(View.GONE);
                    a176_tv.setVisibility(View.GONE);

                    a177_spinner.setVisibility(View.GONE);
                    a177_tv.setVisibility(View.GONE);
                    a178_edit.setVisibility(View.GONE);
                    a178_tv.setVisibility(View.GONE);
                    break;

                default:
                    a167_edit.setVisibility(View.GONE);
                    a167_tv.setVisibility(View.GONE);
                    a168_spinner.setVisibility(View.VISIBLE);
                    a168_tv.setVisibility(View.VISIBLE);
                    a283_spinner.setVisibility(View.GONE);
                    a283_tv.setVisibility(View.GONE);
                    a169_spinner.setVisibility(View.VISIBLE);
                    a169_tv.setVisibility(View.VISIBLE);
                    a170_spinner.setVisibility(View.GONE);
                    a170_tv.setVisibility(View.GONE);
                    a171_edit.setVisibility(View.GONE);
                    a171_tv.setVisibility(View.GONE);
                    a172_spinner.setVisibility(View.VISIBLE);
                    a172_tv.setVisibility(View.VISIBLE);
                    a173_spinner.setVisibility(View.GONE);
                    a173_tv.setVisibility(View.GONE);
                    a174_edit.setVisibility(View.GONE);
                    a174_tv.setVisibility(View.GONE);
                    a175_spinner.setVisibility(View.GONE);
                    a175_tv.setVisibility(View.GONE);
                    a176_spinner.setVisibility(View.VISIBLE);
                    a176_tv.setVisibility(View.VISIBLE);
                    a177_spinner.setVisibility(View.GONE);
                    a177_tv.setVisibility(View.GONE);
                    a178_edit.setVisibility(View.GONE);
                    a178_tv.setVisibility(View.GONE);
                    break;
            }
        }else if(parent.getId() == R.id.a169){
            // a169 "Yes" shows a170 and hides a172 and a176 until a170 is answered; a170's "Yes"
            // and default branches bring them back. a169 "No" and any other text skip a170 and
            // show a172 and a176 directly.
            String choice = parent.getSelectedItem().toString();
            switch (choice) {
                case "Yes":
                    a170_spinner.setVisibility(View.VISIBLE);
                    a170_tv.setVisibility(View.VISIBLE);
                    a171_edit.setVisibility(View.GONE);
                    a171_tv.setVisibility(View.GONE);
                    a172_spinner.setVisibility(View.GONE);
                    a172_tv.setVisibility(View.GONE);
                    a173_spinner.setVisibility(View.GONE);
                    a173_tv.setVisibility(View.GONE);
                    a174_edit.setVisibility(View.GONE);
                    a174_tv.setVisibility(View.GONE);
                    a175_spinner.setVisibility(View.GONE);
                    a175_tv.setVisibility(View.GONE);
                    a176_spinner.setVisibility(View.GONE);
                    a176_tv.setVisibility(View.GONE);

                    a177_spinner.setVisibility(View.GONE);
                    a177_tv.setVisibility(View.GONE);
                    a178_edit.setVisibility(View.GONE);
                    a178_tv.setVisibility(View.GONE);
                    break;
                case "No":

                    a170_spinner.setVisibility(View.GONE);
                    a170_tv.setVisibility(View.GONE);
                    a171_edit.setVisibility(View.GONE);
                    a171_tv.setVisibility(View.GONE);
                    a172_spinner.setVisibility(View.VISIBLE);
                    a172_tv.setVisibility(View.VISIBLE);
                    a173_spinner.setVisibility(View.GONE);
                    a173_tv.setVisibility(View.GONE);
                    a174_edit.setVisibility(View.GONE);
                    a174_tv.setVisibility(View.GONE);
                    a175_spinner.setVisibility(View.GONE);
                    a175_tv.setVisibility(View.GONE);
                    a176_spinner.setVisibility(View.VISIBLE);
                    a176_tv.setVisibility(View.VISIBLE);

                    a177_spinner.setVisibility(View.GONE);
                    a177_tv.setVisibility(View.GONE);
                    a178_edit.setVisibility(View.GONE);
                    a178_tv.setVisibility(View.GONE);
                    break;

                default:
                    a170_spinner.setVisibility(View.GONE);
                    a170_tv.setVisibility(View.GONE);
                    a171_edit.setVisibility(View.GONE);
                    a171_tv.setVisibility(View.GONE);
                    a172_spinner.setVisibility(View.VISIBLE);
                    a172_tv.setVisibility(View.VISIBLE);
                    a173_spinner.setVisibility(View.GONE);
                    a173_tv.setVisibility(View.GONE);
                    a174_edit.setVisibility(View.GONE);
                    a174_tv.setVisibility(View.GONE);
                    a175_spinner.setVisibility(View.GONE);
                    a175_tv.setVisibility(View.GONE);
                    a176_spinner.setVisibility(View.VISIBLE);
                    a176_tv.setVisibility(View.VISIBLE);
                    a177_spinner.setVisibility(View.GONE);
                    a177_tv.setVisibility(View.GONE);
                    a178_edit.setVisibility(View.GONE);
                    a178_tv.setVisibility(View.GONE);
                    break;
            }
        }else if(parent.getId() == R.id.a170){
            // a170 "Yes" resumes the path with a172 and a176. "No" shows the a171 comment box and
            // hides the rest, and a save then requires a171.
            String choice = parent.getSelectedItem().toString();
            switch (choice) {
                case "Yes":
                    Toast.makeText(getApplicationContext(), "Go back to sub-module 1 and enter new land details..", Toast.LENGTH_LONG).show();
                    a171_edit.setVisibility(View.GONE);
                    a171_tv.setVisibility(View.GONE);
                    a172_spinner.setVisibility(View.VISIBLE);
                    a172_tv.setVisibility(View.VISIBLE);
                    a173_spinner.setVisibility(View.GONE);
                    a173_tv.setVisibility(View.GONE);
                    a174_edit.setVisibility(View.GONE);
                    a174_tv.setVisibility(View.GONE);
                    a175_spinner.setVisibility(View.GONE);
                    a175_tv.setVisibility(View.GONE);
                    a176_spinner.setVisibility(View.VISIBLE);
                    a176_tv.setVisibility(View.VISIBLE);
                    a177_spinner.setVisibility(View.GONE);
                    a177_tv.setVisibility(View.GONE);
                    a178_edit.setVisibility(View.GONE);
                    a178_tv.setVisibility(View.GONE);
                    break;
                case "No":
                    Toast.makeText(getApplicationContext(), "Water source not suitable, does the farmer have another water source or another piece of land that fits the suitability criteria?", Toast.LENGTH_LONG).show();
                    a171_edit.setVisibility(View.VISIBLE);//extra comment enabled***
                    a171_tv.setVisibility(View.VISIBLE);
                    a172_spinner.setVisibility(View.GONE);
                    a172_tv.setVisibility(View.GONE);
                    a173_spinner.setVisibility(View.GONE);
                    a173_tv.setVisibility(View.GONE);
                    a174_edit.setVisibility(View.GONE);
                    a174_tv.setVisibility(View.GONE);
                    a175_spinner.setVisibility(View.GONE);
                    a175_tv.setVisibility(View.GONE);
                    a176_spinner.setVisibility(View.GONE);
                    a176_tv.setVisibility(View.GONE);
                    a177_spinner.setVisibility(View.GONE);
                    a177_tv.setVisibility(View.GONE);
                    a178_edit.setVisibility(View.GONE);
                    a178_tv.setVisibility(View.GONE);
                    break;

                default:
                    a171_edit.setVisibility(View.GONE);
                    a171_tv.setVisibility(View.GONE);
                    a172_spinner.setVisibility(View.VISIBLE);
                    a172_tv.setVisibility(View.VISIBLE);
                    a173_spinner.setVisibility(View.GONE);
                    a173_tv.setVisibility(View.GONE);
                    a174_edit.setVisibility(View.GONE);
                    a174_tv.setVisibility(View.GONE);
                    a175_spinner.setVisibility(View.GONE);
                    a175_tv.setVisibility(View.GONE);
                    a176_spinner.setVisibility(View.VISIBLE);
                    a176_tv.setVisibility(View.VISIBLE);
                    a177_spinner.setVisibility(View.GONE);
                    a177_tv.setVisibility(View.GONE);
                    a178_edit.setVisibility(View.GONE);
                    a178_tv.setVisibility(View.GONE);
                    break;
            }
        }else if(parent.getId() == R.id.a172){
            // a172 "Yes" shows a173 and hides a176 until a173 is answered. "No" and any other text
            // skip a173 and show a176.
            String choice = parent.getSelectedItem().toString();
            switch (choice) {
                case "Yes":
                    a173_spinner.setVisibility(View.VISIBLE);
                    a173_tv.setVisibility(View.VISIBLE);
                    a174_edit.setVisibility(View.GONE);
                    a174_tv.setVisibility(View.GONE);
                    a175_spinner.setVisibility(View.GONE);
                    a175_tv.setVisibility(View.GONE);
                    a176_spinner.setVisibility(View.GONE);
                    a176_tv.setVisibility(View.GONE);
                    a177_spinner.setVisibility(View.GONE);
                    a177_tv.setVisibility(View.GONE);
                    a178_edit.setVisibility(View.GONE);
                    a178_tv.setVisibility(View.GONE);
                    break;
                case "No":
                    a173_spinner.setVisibility(View.GONE);
                    a173_tv.setVisibility(View.GONE);
                    a174_edit.setVisibility(View.GONE);
                    a174_tv.setVisibility(View.GONE);
                    a175_spinner.setVisibility(View.GONE);
                    a175_tv.setVisibility(View.GONE);
                    a176_spinner.setVisibility(View.VISIBLE);
                    a176_tv.setVisibility(View.VISIBLE);
                    a177_spinner.setVisibility(View.GONE);
                    a177_tv.setVisibility(View.GONE);
                    a178_edit.setVisibility(View.GONE);
                    a178_tv.setVisibility(View.GONE);
                    break;

                default:
                    a173_spinner.setVisibility(View.GONE);
                    a173_tv.setVisibility(View.GONE);
                    a174_edit.setVisibility(View.GONE);
                    a174_tv.setVisibility(View.GONE);
                    a175_spinner.setVisibility(View.GONE);
                    a175_tv.setVisibility(View.GONE);
                    a176_spinner.setVisibility(View.VISIBLE);
                    a176_tv.setVisibility(View.VISIBLE);
                    a177_spinner.setVisibility(View.GONE);
                    a177_tv.setVisibility(View.GONE);
                    a178_edit.setVisibility(View.GONE);
                    a178_tv.setVisibility(View.GONE);
                    break;
            }
        }else if(parent.getId() == R.id.a173){
            // a173 "Yes" brings back a176. "No" shows the a174 comment box and hides everything
            // after it, and a save then requires a174.
            String choice = parent.getSelectedItem().toString();
            switch (choice) {
                case "Yes":
                    Toast.makeText(getApplicationContext(), "Go back to sub-module 1 and enter new land details..", Toast.LENGTH_LONG).show();
                    a174_edit.setVisibility(View.GONE);
                    a174_tv.setVisibility(View.GONE);
                    a175_spinner.setVisibility(View.GONE);
                    a175_tv.setVisibility(View.GONE);
                    a176_spinner.setVisibility(View.VISIBLE);
                    a176_tv.setVisibility(View.VISIBLE);
                    a177_spinner.setVisibility(View.GONE);
                    a177_tv.setVisibility(View.GONE);
                    a178_edit.setVisibility(View.GONE);
                    a178_tv.setVisibility(View.GONE);
                    break;

                case "No":
                    Toast.makeText(getApplicationContext(), "Water source not suitable, does the farmer have another water source or another piece of land that fits the suitability criteria?", Toast.LENGTH_LONG).show();
                    a174_edit.setVisibility(View.VISIBLE);
                    a174_tv.setVisibility(View.VISIBLE);
                    a175_spinner.setVisibility(View.GONE);
                    a175_tv.setVisibility(View.GONE);
                    a176_spinner.setVisibility(View.GONE);
                    a176_tv.setVisibility(View.GONE);
                    a177_spinner.setVisibility(View.GONE);
                    a177_tv.setVisibility(View.GONE);
                    a178_edit.setVisibility(View.GONE);
                    a178_tv.setVisibility(View.GONE);
                    break;

                default:
                    a174_edit.setVisibility(View.GONE);
                    a174_tv.setVisibility(View.GONE);
                    a175_spinner.setVisibility(View.GONE);
                    a175_tv.setVisibility(View.GONE);
                    a176_spinner.setVisibility(View.VISIBLE);
                    a176_tv.setVisibility(View.VISIBLE);
                    a177_spinner.setVisibility(View.GONE);
                    a177_tv.setVisibility(View.GONE);
                    a178_edit.setVisibility(View.GONE);
                    a178_tv.setVisibility(View.GONE);
                    break;
            }
        }else if(parent.getId() == R.id.a176){
            // Only "Yes" reveals a177; every other answer hides both a177 and its a178 comment
            // box.
            String choice = parent.getSelectedItem().toString();
            switch (choice) {
                case "Yes":
                    a177_spinner.setVisibility(View.VISIBLE);
                    a177_tv.setVisibility(View.VISIBLE);
                    a178_edit.setVisibility(View.GONE);
                    a178_tv.setVisibility(View.GONE);
                    break;

                case "No":
                    a177_spinner.setVisibility(View.GONE);
                    a177_tv.setVisibility(View.GONE);
                    a178_edit.setVisibility(View.GONE);
                    a178_tv.setVisibility(View.GONE);
                    break;

                default:
                    a177_spinner.setVisibility(View.GONE);
                    a177_tv.setVisibility(View.GONE);
                    a178_edit.setVisibility(View.GONE);
                    a178_tv.setVisibility(View.GONE);
                    break;
            }
        }else if(parent.getId() == R.id.a177 ){
            // a177 "No" shows the a178 comment box, which a save then requires. "Yes" and any
            // other text keep it hidden.
            String choice = parent.getSelectedItem().toString();
            switch (choice) {
                case "Yes":
                    Toast.makeText(getApplicationContext(), "Go back to sub-module 1 and enter new land details..", Toast.LENGTH_LONG).show();
                    a178_edit.setVisibility(View.GONE);
                    a178_tv.setVisibility(View.GONE);
                    break;
                case "No":
                    Toast.makeText(getApplicationContext(), "Water source not suitable, does the farmer have another water source or another piece of land that fits the suitability criteria?", Toast.LENGTH_LONG).show();
                    a178_edit.setVisibility(View.VISIBLE);
                    a178_tv.setVisibility(View.VISIBLE);
                    break;
                default:
                    a178_edit.setVisibility(View.GONE);
                    a178_tv.setVisibility(View.GONE);
                    break;
            }

        }else if(parent.getId() == R.id.a142 ){
            // A "Yes" on the spinner with id a142 only shows a toast. The switch has no other
            // case, so any other text does nothing, and no visibility changes either way.
            String choice = parent.getSelectedItem().toString();
            switch (choice) {
                case "Yes":
                    Toast.makeText(getApplicationContext(), "Erosion control practices are required.", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

    /**
     * Applies the shoelace formula to raw degree values, with latitude as x and longitude as y,
     * then scales by 1.23e6. The lists must be the same length and non-empty; an empty list makes
     * get(-1) throw. A single point gives 0, since its two products cancel. Example: lats
     * [0,0,1,1] with lngs [0,1,1,0] give sum1 0 and sum2 2, so areasq is 1 and the result 1.23e6.
     */
    public double findAreaOld(ArrayList<Double> latitudes, ArrayList<Double> longitudes) {
        double sum1 = 0;
        double sum2 = 0;
        double areasq=0;
        // Adds each vertex's latitude times the next vertex's longitude; the step after the loop
        // adds the wrap-around pair from the last vertex back to the first.
        for (int i=0; i<latitudes.size()-1; i++){
            sum1=sum1+latitudes.get(i)*longitudes.get(i+1);
        }
        sum1=sum1+latitudes.get(latitudes.size()-1)*longitudes.get(0);
        for (int i=0; i<longitudes.size()-1; i++){
            sum2=sum2+longitudes.get(i)*latitudes.get(i+1);
        }
        sum2=sum2+longitudes.get(longitudes.size()-1)*latitudes.get(0);

        // Halving the absolute difference makes the result independent of the ring's winding
        // direction: clockwise and counter-clockwise orders give the same value.
        areasq =  Math.abs((sum1-sum2)/2);
        double res = ((double)areasq* (double)1.23 * Math.pow(10,6));
        return res;
    }

    /**
     * Computes the area of a ring of points on a sphere, in acres. Each vertex becomes an angular
     * distance (colatitude) and a bearing (azimuth) measured from the point at latitude 0,
     * longitude 0. For each edge, the strip between the edge and that reference point adds (1 −
     * cos of the midpoint colatitude) times the change in azimuth. The signed total is the solid
     * angle enclosed, which is then scaled to the Earth's surface. An empty list returns 0.
     */
    private double findArea(ArrayList<Double> latitudes, ArrayList<Double> longitudes) {
        double area = 0;
        double colatitude, azimuth;
        double prevColatitude = 0, prevAzimuth = 0;
        double firstColatitude = 0, firstAzimuth = 0;

        for (int i=0;i<latitudes.size();i++) {
            double latRad = latitudes.get(i) * Math.PI / 180;
            // Degrees become radians. The colatitude formula in the next statement is the
            // haversine distance from (0, 0): h = sin²(φ/2) + cos φ·sin²(λ/2), and the angle is
            // 2·atan2(√h, √(1−h)). For (0, 90°), h is 0.5, giving an angle of π/2.
            double lngRad = longitudes.get(i) * Math.PI / 180;
            // angular distance of the point from the reference point (0, 0)
            colatitude = Math.atan2(Math.sqrt(Math.pow(Math.sin(latRad / 2), 2) + Math.cos(latRad) * Math.pow(Math.sin(lngRad / 2), 2)),
                    Math.sqrt(1 - Math.pow(Math.sin(latRad / 2), 2) - Math.cos(latRad) * Math.pow(Math.sin(lngRad / 2), 2))) * 2;
            // Points at or beyond a pole get fixed azimuths of 0 or π, instead of an atan2 of
            // near-zero arguments whose direction would be unstable.
            if (latitudes.get(i) >= 90) {
                azimuth = 0;
            } else if (latitudes.get(i) <= -90) {
                azimuth = Math.PI;
            } else {
                // Bearing of the point as seen from (0, 0), taken from atan2(cos φ·sin λ, sin φ).
                // atan2 already returns a value between −π and π, so the remainder by 2π leaves it
                // unchanged.
                azimuth = (Math.atan2(Math.cos(latRad) * Math.sin(lngRad), Math.sin(latRad))) % (2 * Math.PI);
            }
            // The first vertex is remembered so the closing edge from the last vertex back to it
            // can be added after the loop.
            if (i == 0) {
                firstColatitude = colatitude;
                firstAzimuth = azimuth;
            }

            if (i > 0 && i < latitudes.size()) {
                // The ceil expression wraps the azimuth change into the range −π to π. A change
                // smaller than π in size passes unchanged, while 350° becomes 350 − 360 = −10°. A
                // step across the ±π seam therefore counts as a short turn, not almost a full
                // circle. The strip area uses the colatitude halfway between the two vertices.
                double deltaAzimuth = azimuth - prevAzimuth;
                area = area + (1 - Math.cos(prevColatitude + (colatitude - prevColatitude) / 2)) * Math.PI
                        * (Math.abs(deltaAzimuth) / Math.PI - Math.ceil((Math.abs(deltaAzimuth) / Math.PI - 1) / 2) * 2)
                        * Math.signum(deltaAzimuth);
            }
            // Carried to the next pass as the start of the next edge, and finally used by the
            // closing term after the loop.
            prevColatitude = colatitude;
            prevAzimuth = azimuth;
        }
        // Adds the strip for the closing edge from the last vertex back to the first, so the ring
        // is treated as closed even when the list does not repeat its first point.
        area = area + (1 - Math.cos(prevColatitude + (firstColatitude - prevColatitude) / 2)) * (firstAzimuth - prevAzimuth);//End triangle
        // A ring splits the sphere in two. Dividing by 4π gives the fraction of the sphere on one
        // side, and min keeps the smaller side, so winding direction does not matter. For example,
        // 0.999999 becomes 0.000001.
        area = Math.min(Math.abs(area) / 4 / Math.PI, 1 - Math.abs(area) / 4 / Math.PI);
        // The fraction is scaled by 510,072,000 km² expressed in m², then divided by 4047 m² per
        // acre. A fraction of 1e-9 gives 510,072 m², about 126 acres.
        final double EARTH_M2 = 510072000d * 1000 * 1000;// surface area of the earth in square metres
        area = area * EARTH_M2;
        area = area/4047.0d;//in acres
        return area;
    }

    /**
     * Distance in metres between two latitude/longitude points on the WGS-84 ellipsoid, by
     * Vincenty's inverse formula. It returns 0.0 for coincident points, and also when the
     * longitude iteration fails to settle within 100 passes, which can happen for nearly antipodal
     * points. Static and stateless, so it can be called from anywhere.
     */
    public static double getDistance(double lati1, double longi1, double lati2, double longi2){

        // a and b are the WGS-84 equatorial and polar radii in metres, and f is its flattening. uu
        // below depends on both radii.
        final double a = 6378137.000000d, b = 6356752.314245d, f = 1 / 298.257223563d;

        final double ll = Math.toRadians(longi2 - longi1); //L = difference in longitude, U = reduced latitude, defined by tan U = (1-f) tan phi.

        // Reduced latitudes: each geodetic latitude is mapped onto the auxiliary sphere through
        // tan U = (1 − f)·tan φ. Their sines and cosines are computed once because every pass of
        // the loop reuses them.
        final double U1 = Math.atan((1 - f) * Math.tan(Math.toRadians(lati1)));

        final double U2 = Math.atan((1 - f) * Math.tan(Math.toRadians(lati2)));

        final double sU1 = Math.sin(U1), cU1 = Math.cos(U1);

        final double sU2 = Math.sin(U2), cU2 = Math.cos(U2);

        // lambda starts as the plain longitude difference and is refined each pass. iterationLimit
        // is a double counter that is decremented only when another pass is actually needed.
        double lambda =ll, lambdaP, iterationLimit = 100.0;

        final double A, B;

        double sinSigma, cSigma, sigma, c2a, cos2m;

        // Each pass recomputes the angular distance sigma from the current lambda, then a new
        // lambda. For two points on one meridian, sl is 0, so sAlpha is 0, c2a is 1 and the new
        // lambda equals ll, which is 0. The loop then stops after one pass.
        do {

            final double sl = Math.sin(lambda), cl = Math.cos(lambda);

            sinSigma = Math.sqrt((cU2 * sl) * (cU2 * sl) + (cU1 * sU2 - sU1 * cU2 * cl) * (cU1 * sU2 - sU1 * cU2 * cl));

            // A zero sinSigma means both points coincide. Returning here also avoids the division
            // by sinSigma a few steps on.
            if (sinSigma == 0) {

                return 0.0; // coincident points

            }

            cSigma = sU1 * sU2 + cU1 * cU2 * cl;

            sigma = Math.atan2(sinSigma, cSigma);

            // Sine of the geodesic's azimuth where it crosses the equator; c2a is the matching
            // squared cosine, used by both the C term and the final series.
            final double sAlpha = cU1 * cU2 * sl / sinSigma;

            c2a = 1 - sAlpha * sAlpha;

            // cos2m is the cosine of twice the angular distance from the equator to the midpoint
            // of the line, and it feeds the lambda update and deltaSigma.
            cos2m = cSigma - 2 * sU1 * sU2 / c2a;

            // C weights the flattening correction; it is small, on the order of f/4, and shrinks
            // as c2a approaches 0.
            final double C = f / 16 * c2a * (4 + f * (4 - 3 * c2a));

            lambdaP =lambda;

            // New longitude on the auxiliary sphere: the plain difference plus a flattening term.
            // Convergence is judged by comparing this value with lambdaP from the previous pass
            // against 1e-12 radians.
            lambda = ll + (1 - C) * f * sAlpha * (sigma + C * sinSigma * (cos2m + C * cSigma * (-1 + 2 * cos2m * cos2m)));

        } while (Math.abs(lambda - lambdaP) > 1e-12 && --iterationLimit > 0);

        // The counter reaches 0 only when the loop ran out of passes before the change in lambda
        // fell below 1e-12, and that case yields 0.0.
        if (iterationLimit == 0) {

            return 0.0 ;
        }

        // uu is u², the second eccentricity squared scaled by c2a, and it drives the series for A
        // and B.
        final double uu = c2a * (a * a - b * b) / (b * b);

        // A and B are truncated series in uu, used to convert the angular distance sigma into
        // length along the ellipsoid.
        A = 1 + uu / 16384 * (4096 + uu * (-768 + uu * (320 - 175 * uu)));

        B = uu / 1024 * (256 + uu * (-128 + uu * (74 - 47 * uu)));

        // deltaSigma corrects sigma for the ellipsoid's shape; for short field distances it is
        // tiny compared with sigma itself.
        final double deltaSigma = B  * sinSigma * (cos2m + B / 4 * (cSigma * (-1 + 2 * cos2m * cos2m) - B / 6 * cos2m * (-3 + 4 * sinSigma * sinSigma) * (-3 + 4 * cos2m * cos2m)));

        // Length in metres is the polar radius times A times the corrected angle. A 0.001°
        // latitude step along a meridian near the equator comes to about 110.6 m.
        final double s = b * A * (sigma - deltaSigma);

        return s;
    }

    /**
     * Total length of the path through the stored "lat:lng" entries, in metres. points is always i
     * + 1, so each entry is paired with the next and the last entry has no partner. Three entries
     * A, B, C give distance(A,B) + distance(B,C). Empty and single-entry lists return 0.0.
     */
    public double calculateDistanceUsingPoints(ArrayList<String> mapSite) {
        String[] numPts = mapSite.toArray(new String[0]);
        int points = 0;
        double distanceInMeters = 0.0, result=0.0;
        double startLat,startLng,endLat,endLng;
        String startPoints,endPoints;
        for (int i = 0; i < numPts.length; i++) {
            points++;
            if (points < numPts.length) {
                startPoints = numPts[i];
                endPoints = numPts[points];
                // Each entry is split on the colon. Element 0 is parsed as latitude and element 1
                // as longitude, so an entry missing the colon or holding non-numeric text throws
                // and aborts the whole measurement.
                String[] startLatlng = startPoints.split(":");
                String[] endLatlng = endPoints.split(":");
                startLat = Double.parseDouble(startLatlng[0]);
                startLng = Double.parseDouble(startLatlng[1]);
                endLat = Double.parseDouble(endLatlng[0]);
                endLng = Double.parseDouble(endLatlng[1]);
                Log.d("Location"+": StartLat: ",startLat+": StartLng: "+startLng+": EndLat:"+endLat+": EndLng:"+endLng);
                // Each segment comes from getDistance, which returns 0.0 for coincident or
                // non-converging pairs, so such a pair adds nothing to the total.
                distanceInMeters = getDistance(startLat, startLng, endLat, endLng);
                result = result + distanceInMeters;
            }
        }
        return result;
    }

    /**
     * The relative gap between the staff estimate and the GPS measurement, taken as a percentage
     * of the estimate, toggles the warning above 15 percent. Estimate 500 with measurement 600
     * gives 20 percent, which is shown; 500 with 560 gives 12 percent, which is hidden. An
     * estimate of 0 with any positive measurement gives infinity, which is shown. 0 with 0 gives
     * NaN, which compares false, so the warning is hidden.
     */
    public void calculateLengthDifference(Double staffPaceEstimate, Double satelliteCoordinatesMeasure) {
        Double diff = 0.0, percent = 0.0;
        diff = Math.abs(staffPaceEstimate - satelliteCoordinatesMeasure);
        percent = (diff / staffPaceEstimate) * 100;

        if (percent > 15) {
            //highlight the warning note and display
            distanceWarning.setVisibility(View.VISIBLE);
        } else {
            distanceWarning.setVisibility(View.GONE);
        }
    }

    /**
     * Same pairing and parsing as calculateDistanceUsingPoints, but each segment length comes from
     * SimpleLocation.calculateDistance instead of getDistance.
     */
    public double calculateDistanceUsingPoints2(ArrayList<String> mapSite) {
        String[] numPts = mapSite.toArray(new String[0]);
        int points = 0;
        double distanceInMeters = 0.0, result=0.0;
        double startLat,startLng,endLat,endLng;
        String startPoints,endPoints;
        for (int i = 0; i < numPts.length; i++) {
            points++;
            if (points < numPts.length) {
                startPoints = numPts[i];
                endPoints = numPts[points];
                String[] startLatlng = startPoints.split(":");
                String[] endLatlng = endPoints.split(":");
                startLat = Double.parseDouble(startLatlng[0]);
                startLng = Double.parseDouble(startLatlng[1]);
                endLat = Double.parseDouble(endLatlng[0]);
                endLng = Double.parseDouble(endLatlng[1]);
                Log.d("Location"+": StartLat: ",startLat+": StartLng: "+startLng+": EndLat:"+endLat+": EndLng:"+endLng);
                distanceInMeters = SimpleLocation.calculateDistance(startLat, startLng, endLat, endLng);
                result = result + distanceInMeters;
            }
        }
        return result;
    }


    /**
     * Does nothing, so visibility stays as the last handled selection left it when a spinner loses
     * its selection.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    // Start receiving location updates
    @Override
    protected void onResume() {
        // Restarts updates whenever the screen returns to the foreground, for example after the
        // user comes back from the GPS settings screen.
        super.onResume();
        mLocation.beginUpdates();
    }

    // Location updates are kept running while paused
    @Override
    protected void onPause() {
        // Neither lifecycle callback calls endUpdates, so the end-trail button is the only place
        // that stops updates.
        mLocation.beginUpdates();
        super.onPause();
    }

}
