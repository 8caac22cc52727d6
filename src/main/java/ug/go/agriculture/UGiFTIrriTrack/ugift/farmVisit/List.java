/*
 * Lists farmer records from the local SQLite store and lets the user narrow them by sub-county and
 * parish within the logged-in user's district. onCreate warns when GPS is off and fills the list
 * from getFarmersEligibleFV. It also fills the sub-county spinner for the user's district.
 * Choosing a sub-county refills the parish spinner, and the filter button reloads the list from
 * getFarmersSubcountyParishFVList using both selections. The two list loaders share one farmers
 * list: each clears it, builds a Farmer from every cursor row and attaches a new
 * FarmerAdapterFVList to the ListView. Pressing Back opens Main and finishes this activity.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.farmVisit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.HashMap;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.helper.SessionManager;
import ug.go.agriculture.UGiFTIrriTrack.ugift.EOI.Farmer;

/**
 * Listens for item selections on both spinners itself, so onItemSelected must tell them apart by
 * view id. The list contents depend on which loader ran last: the eligible-farmers query from
 * onCreate, or the sub-county and parish query from the filter button.
 */
public class List extends Activity implements AdapterView.OnItemSelectedListener{
    //a list view to show the farmers
    private ListView listViewNames;
    /**
     * Declared here but not assigned anywhere in this class.
     */
    private BroadcastReceiver broadcastReceiver;
    /**
     * Holds the simple class name "List", for use as a log tag.
     */
    private final static String TAG = List.class.getSimpleName();
    //the broadcast action
    public static final String DATA_SAVED_BROADCAST = "net.simplifiedcoding.datasaved";
    /**
     * Status value for a record already synced with the server, paired with
     * NAME_NOT_SYNCED_WITH_SERVER (0). Both are public constants, so other classes can refer to
     * them as List.NAME_SYNCED_WITH_SERVER.
     */
    public static final int NAME_SYNCED_WITH_SERVER = 1;
    //status value for name not synced with server
    public static final int NAME_NOT_SYNCED_WITH_SERVER = 0;
    /**
     * Replaced by a new adapter each time loadNames or loadNamesSubcountyParishList runs, so it
     * always refers to the adapter currently attached to listViewNames.
     */
    private FarmerAdapterFVList farmerAdapter;
    /**
     * Created once in onCreate and reused. Both loaders clear it and then refill it, and the same
     * instance is passed to every adapter they build, so it must exist before the first load.
     */
    private java.util.List<Farmer> farmers;
    /**
     * Shared handler created in onCreate and used for the user details and both farmer queries.
     * The spinner loaders create their own local handlers instead of using this one.
     */
    private SQLiteHandler db;
    private SessionManager session;
    /**
     * Starts the sub-county and parish filter. Its click handler does nothing until both spinners
     * have a selection.
     */
    private Button btnFilterFarmers;
    // Progress dialog
    private ProgressDialog pDialog;
    /**
     * Declared but never assigned here; code in this class uses this or getApplicationContext()
     * instead.
     */
    private Context context;
    // UI references
    private EditText editTextDistrict;
    /**
     * Filled from the user's district by loadSpinnerDataSubCounty. Its view id, R.id.a11, is what
     * onItemSelected checks to decide whether to reload parishes.
     */
    private Spinner spinnerSubcounty;
    /**
     * Filled only after a sub-county is selected. It starts empty, so until then the filter button
     * returns early.
     */
    private Spinner spinnerParish;

    /**
     * Sets up the screen in this order: GPS check, layout and views, initial farmer list, filter
     * button, spinner listeners, then the sub-county spinner and the district text. The listeners
     * are attached before the sub-county adapter is set, so the spinner's first selection can
     * cascade into the parish spinner.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //Detecting if Device has GPS enabled
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // The check runs before super.onCreate and before setContentView. If GPS is off, the alert
        // is built and shown with this activity as its context while the layout is still being set
        // up.
        if ( !locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
            showGPSDisabledAlertToUser();
        }
        // super.onCreate must run before setContentView and the findViewById calls below; without
        // it, Activity fails at runtime.
        super.onCreate(savedInstanceState);
        // The activity_sync layout must contain the ids a10, a11, a12, btnFilterFarmers and
        // listViewNames, or the lookups below return null.
        setContentView(R.layout.activity_sync);
        // A non-cancelable dialog kept for showDialog and hideDialog. It cannot be dismissed by
        // Back or by touching outside, only from code.
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        // District text view;
        editTextDistrict=(EditText)findViewById(R.id.a10);
        // Subcounty spinner element
        spinnerSubcounty = (Spinner) findViewById(R.id.a11);
        // Parish spinner element
        spinnerParish = (Spinner) findViewById(R.id.a12);
        // Button to filter details
        btnFilterFarmers = (Button) findViewById(R.id.btnFilterFarmers);
        // session manager
        session = new SessionManager(getApplicationContext());
        // SQLite database handler
        db = new SQLiteHandler(getApplicationContext());
        // Must come before loadNames, because loadNames calls farmers.clear() and adds to this
        // list.
        farmers = new ArrayList<>();
        // The ListView must be found before loadNames, which sets its adapter.
        listViewNames = (ListView) findViewById(R.id.listViewNames);
        // Shows the eligible-farmers rows right away, before any sub-county or parish is chosen.
        // The filter button later replaces these rows.
        loadNames();
        btnFilterFarmers.setOnClickListener(new View.OnClickListener() {

            // Filters only when the button is pressed; changing a spinner alone does not reload
            // the farmer list.
            @Override
            public void onClick(View v) {
                //filter the farmers by the selected sub-county and parish
                if (spinnerSubcounty.getSelectedItem() == null || spinnerParish.getSelectedItem() == null) {
                    // getSelectedItem returns null when a spinner has no items. This happens, for
                    // example, when the parish spinner was never filled or a query returned no
                    // rows. Returning here prevents a NullPointerException from the toString calls
                    // below.
                    return;
                }
                // trim removes leading and trailing spaces from the label. For example, a spinner
                // item "  X " is passed to the query as "X", so the match depends on the stored
                // value having no padding.
                String subcounty = spinnerSubcounty.getSelectedItem().toString().trim();
                String parish = spinnerParish.getSelectedItem().toString().trim();
                // Clears the current list and replaces it with rows matching both values. If
                // nothing matches, the ListView ends up empty.
                loadNamesSubcountyParishList(subcounty,parish);

            }

        });
        // Spinner click listener
        spinnerSubcounty.setOnItemSelectedListener(this);
        // Both spinners report to this activity's onItemSelected, but only selections on the
        // sub-county spinner trigger work there.
        spinnerParish.setOnItemSelectedListener(this);

        // Fetching user details from sqlite
        HashMap<String, String> user = db.getUserDetails();
        // Assumes getUserDetails has a "district" entry. If the value is null, the toUpperCase
        // call below throws, so a user row without a district stops onCreate.
        String district = user.get("district");
        // Subcounty
        loadSpinnerDataSubCounty(district);
        // Displaying the District in the text field
        String uidcode=district.toUpperCase();
        // Set after the sub-county adapter is attached. A Spinner reports its initial selection
        // during a later layout pass, after onCreate returns, so the parish lookup still sees this
        // text.
        editTextDistrict.setText(uidcode);

    }

    /**
     * The isShowing check stops show() from running on a dialog that is already visible, so
     * repeated calls are harmless.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * The isShowing check means dismiss() only runs for a visible dialog, so calling this when
     * nothing is shown does nothing.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
    /**
     * Shows a non-cancelable prompt with a single button. The user cannot dismiss it with Back;
     * the only way out is the button, which opens the device location settings.
     */
    private void showGPSDisabledAlertToUser(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("GPS is disabled in your device. Would you like to enable it?")
                .setCancelable(false)
                .setPositiveButton("Go to Settings To Enable GPS",
                        new DialogInterface.OnClickListener(){
                            // Opens the system location-source settings. The activity only resumes
                            // afterwards, and the GPS state is not rechecked, because the check
                            // lives in onCreate.
                            public void onClick(DialogInterface dialog, int id){
                                Intent callGPSSettingIntent = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(callGPSSettingIntent);
                            }
                        });
        // create() must come before show(); the builder itself holds only the configuration.
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    /**
     * Does not call super.onBackPressed, so the default back behaviour is replaced. Instead, Main
     * is started explicitly and this activity is finished, so it is not kept on the back stack.
     */
    @Override
    public void onBackPressed(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // The intent is built from the application context, and startActivity is called on this
        // activity, so no new-task flag is needed.
        Intent i = new Intent(getApplicationContext(), Main.class);
        startActivity(i);
        // finish() follows startActivity, so Main is launched before this screen closes. Without
        // it, Back would leave this list underneath Main.
        List.this.finish();
    }

    /**
     * Fills the list with the rows from getFarmersEligibleFV. The list is cleared first, so
     * calling this again does not duplicate entries. Every row becomes one Farmer, and a new
     * adapter is attached even when the cursor has no rows. In that case the ListView shows
     * nothing. For example, a query with three rows runs the loop three times and leaves farmers
     * with size 3.
     */
    private void loadNames() {
        farmers.clear();
        // Columns are read by name below. Cursor.getColumnIndex returns -1 for a name the query
        // does not return, so the query must supply id, synced and every column from a1 to a250.
        Cursor rs = db.getFarmersEligibleFV();
        // Move to first row
        if (rs.moveToFirst()) {
            // The do-while runs only after moveToFirst has succeeded, so the first row is read
            // before moveToNext is called. An empty cursor skips the loop entirely.
            do {
                // Passes 252 values in order: the integer id, the integer synced status, then the
                // string columns a1 to a250. The Farmer constructor receives them by position, so
                // any change in column order or count must be made in the same way here, in
                // loadNamesSubcountyParishList and in Farmer.
                Farmer farmer = new Farmer(rs.getInt(rs.getColumnIndex("id")),
                        rs.getInt(rs.getColumnIndex("synced")),
                        rs.getString(rs.getColumnIndex("a1")),
                        rs.getString(rs.getColumnIndex("a2")),
                        rs.getString(rs.getColumnIndex("a3")),
                        rs.getString(rs.getColumnIndex("a4")),
                        rs.getString(rs.getColumnIndex("a5")),
                        rs.getString(rs.getColumnIndex("a6")),
                        rs.getString(rs.getColumnIndex("a7")),
                        rs.getString(rs.getColumnIndex("a8")),
                        rs.getString(rs.getColumnIndex("a9")),
                        rs.getString(rs.getColumnIndex("a10")),
                        rs.getString(rs.getColumnIndex("a11")),
                        rs.getString(rs.getColumnIndex("a12")),
                        rs.getString(rs.getColumnIndex("a13")),
                        rs.getString(rs.getColumnIndex("a14")),
                        rs.getString(rs.getColumnIndex("a15")),
                        rs.getString(rs.getColumnIndex("a16")),
                        rs.getString(rs.getColumnIndex("a17")),
                        rs.getString(rs.getColumnIndex("a18")),
                        rs.getString(rs.getColumnIndex("a19")),
                        rs.getString(rs.getColumnIndex("a20")),
                        rs.getString(rs.getColumnIndex("a21")),
                        rs.getString(rs.getColumnIndex("a22")),
                        rs.getString(rs.getColumnIndex("a23")),
                        rs.getString(rs.getColumnIndex("a24")),
                        rs.getString(rs.getColumnIndex("a25")),
                        rs.getString(rs.getColumnIndex("a26")),
                        rs.getString(rs.getColumnIndex("a27")),
                        rs.getString(rs.getColumnIndex("a28")),
                        rs.getString(rs.getColumnIndex("a29")),
                        rs.getString(rs.getColumnIndex("a30")),
                        rs.getString(rs.getColumnIndex("a31")),
                        rs.getString(rs.getColumnIndex("a32")),
                        rs.getString(rs.getColumnIndex("a33")),
                        rs.getString(rs.getColumnIndex("a34")),
                        rs.getString(rs.getColumnIndex("a35")),
                        rs.getString(rs.getColumnIndex("a36")),
                        rs.getString(rs.getColumnIndex("a37")),
                        rs.getString(rs.getColumnIndex("a38")),
                        rs.getString(rs.getColumnIndex("a39")),
                        rs.getString(rs.getColumnIndex("a40")),
                        rs.getString(rs.getColumnIndex("a41")),
                        rs.getString(rs.getColumnIndex("a42")),
                        rs.getString(rs.getColumnIndex("a43")),
                        rs.getString(rs.getColumnIndex("a44")),
                        rs.getString(rs.getColumnIndex("a45")),
                        rs.getString(rs.getColumnIndex("a46")),
                        rs.getString(rs.getColumnIndex("a47")),
                        rs.getString(rs.getColumnIndex("a48")),
                        rs.getString(rs.getColumnIndex("a49")),
                        rs.getString(rs.getColumnIndex("a50")),
                        rs.getString(rs.getColumnIndex("a51")),
                        rs.getString(rs.getColumnIndex("a52")),
                        rs.getString(rs.getColumnIndex("a53")),
                        rs.getString(rs.getColumnIndex("a54")),
                        rs.getString(rs.getColumnIndex("a55")),
                        rs.getString(rs.getColumnIndex("a56")),
                        rs.getString(rs.getColumnIndex("a57")),
                        rs.getString(rs.getColumnIndex("a58")),
                        rs.getString(rs.getColumnIndex("a59")),
                        rs.getString(rs.getColumnIndex("a60")),
                        rs.getString(rs.getColumnIndex("a61")),
                        rs.getString(rs.getColumnIndex("a62")),
                        rs.getString(rs.getColumnIndex("a63")),
                        rs.getString(rs.getColumnIndex("a64")),
                        rs.getString(rs.getColumnIndex("a65")),
                        rs.getString(rs.getColumnIndex("a66")),
                        rs.getString(rs.getColumnIndex("a67")),
                        rs.getString(rs.getColumnIndex("a68")),
                        rs.getString(rs.getColumnIndex("a69")),
                        rs.getString(rs.getColumnIndex("a70")),
                        rs.getString(rs.getColumnIndex("a71")),
                        rs.getString(rs.getColumnIndex("a72")),
                        rs.getString(rs.getColumnIndex("a73")),
                        rs.getString(rs.getColumnIndex("a74")),
                        rs.getString(rs.getColumnIndex("a75")),
                        rs.getString(rs.getColumnIndex("a76")),
                        rs.getString(rs.getColumnIndex("a77")),
                        rs.getString(rs.getColumnIndex("a78")),
                        rs.getString(rs.getColumnIndex("a79")),
                        rs.getString(rs.getColumnIndex("a80")),
                        rs.getString(rs.getColumnIndex("a81")),
                        rs.getString(rs.getColumnIndex("a82")),
                        rs.getString(rs.getColumnIndex("a83")),
                        rs.getString(rs.getColumnIndex("a84")),
                        rs.getString(rs.getColumnIndex("a85")),
                        rs.getString(rs.getColumnIndex("a86")),
                        rs.getString(rs.getColumnIndex("a87")),
                        rs.getString(rs.getColumnIndex("a88")),
                        rs.getString(rs.getColumnIndex("a89")),
                        rs.getString(rs.getColumnIndex("a90")),
                        rs.getString(rs.getColumnIndex("a91")),
                        rs.getString(rs.getColumnIndex("a92")),
                        rs.getString(rs.getColumnIndex("a93")),
                        rs.getString(rs.getColumnIndex("a94")),
                        rs.getString(rs.getColumnIndex("a95")),
                        rs.getString(rs.getColumnIndex("a96")),
                        rs.getString(rs.getColumnIndex("a97")),
                        rs.getString(rs.getColumnIndex("a98")),
                        rs.getString(rs.getColumnIndex("a99")),
                        rs.getString(rs.getColumnIndex("a100")),
                        rs.getString(rs.getColumnIndex("a101")),
                        rs.getString(rs.getColumnIndex("a102")),
                        rs.getString(rs.getColumnIndex("a103")),
                        rs.getString(rs.getColumnIndex("a104")),
                        rs.getString(rs.getColumnIndex("a105")),
                        rs.getString(rs.getColumnIndex("a106")),
                        rs.getString(rs.getColumnIndex("a107")),
                        rs.getString(rs.getColumnIndex("a108")),
                        rs.getString(rs.getColumnIndex("a109")),
                        rs.getString(rs.getColumnIndex("a110")),
                        rs.getString(rs.getColumnIndex("a111")),
                        rs.getString(rs.getColumnIndex("a112")),
                        rs.getString(rs.getColumnIndex("a113")),
                        rs.getString(rs.getColumnIndex("a114")),
                        rs.getString(rs.getColumnIndex("a115")),
                        rs.getString(rs.getColumnIndex("a116")),
                        rs.getString(rs.getColumnIndex("a117")),
                        rs.getString(rs.getColumnIndex("a118")),
                        rs.getString(rs.getColumnIndex("a119")),
                        rs.getString(rs.getColumnIndex("a120")),
                        rs.getString(rs.getColumnIndex("a121")),
                        rs.getString(rs.getColumnIndex("a122")),
                        rs.getString(rs.getColumnIndex("a123")),
                        rs.getString(rs.getColumnIndex("a124")),
                        rs.getString(rs.getColumnIndex("a125")),
                        rs.getString(rs.getColumnIndex("a126")),
                        rs.getString(rs.getColumnIndex("a127")),
                        rs.getString(rs.getColumnIndex("a128")),
                        rs.getString(rs.getColumnIndex("a129")),
                        rs.getString(rs.getColumnIndex("a130")),
                        rs.getString(rs.getColumnIndex("a131")),
                        rs.getString(rs.getColumnIndex("a132")),
                        rs.getString(rs.getColumnIndex("a133")),
                        rs.getString(rs.getColumnIndex("a134")),
                        rs.getString(rs.getColumnIndex("a135")),
                        rs.getString(rs.getColumnIndex("a136")),
                        rs.getString(rs.getColumnIndex("a137")),
                        rs.getString(rs.getColumnIndex("a138")),
                        rs.getString(rs.getColumnIndex("a139")),
                        rs.getString(rs.getColumnIndex("a140")),
                        rs.getString(rs.getColumnIndex("a141")),
                        rs.getString(rs.getColumnIndex("a142")),
                        rs.getString(rs.getColumnIndex("a143")),
                        rs.getString(rs.getColumnIndex("a144")),
                        rs.getString(rs.getColumnIndex("a145")),
                        rs.getString(rs.getColumnIndex("a146")),
                        rs.getString(rs.getColumnIndex("a147")),
                        rs.getString(rs.getColumnIndex("a148")),
                        rs.getString(rs.getColumnIndex("a149")),
                        rs.getString(rs.getColumnIndex("a150")),
                        rs.getString(rs.getColumnIndex("a151")),
                        rs.getString(rs.getColumnIndex("a152")),
                        rs.getString(rs.getColumnIndex("a153")),
                        rs.getString(rs.getColumnIndex("a154")),
                        rs.getString(rs.getColumnIndex("a155")),
                        rs.getString(rs.getColumnIndex("a156")),
                        rs.getString(rs.getColumnIndex("a157")),
                        rs.getString(rs.getColumnIndex("a158")),
                        rs.getString(rs.getColumnIndex("a159")),
                        rs.getString(rs.getColumnIndex("a160")),
                        rs.getString(rs.getColumnIndex("a161")),
                        rs.getString(rs.getColumnIndex("a162")),
                        rs.getString(rs.getColumnIndex("a163")),
                        rs.getString(rs.getColumnIndex("a164")),
                        rs.getString(rs.getColumnIndex("a165")),
                        rs.getString(rs.getColumnIndex("a166")),
                        rs.getString(rs.getColumnIndex("a167")),
                        rs.getString(rs.getColumnIndex("a168")),
                        rs.getString(rs.getColumnIndex("a169")),
                        rs.getString(rs.getColumnIndex("a170")),
                        rs.getString(rs.getColumnIndex("a171")),
                        rs.getString(rs.getColumnIndex("a172")),
                        rs.getString(rs.getColumnIndex("a173")),
                        rs.getString(rs.getColumnIndex("a174")),
                        rs.getString(rs.getColumnIndex("a175")),
                        rs.getString(rs.getColumnIndex("a176")),
                        rs.getString(rs.getColumnIndex("a177")),
                        rs.getString(rs.getColumnIndex("a178")),
                        rs.getString(rs.getColumnIndex("a179")),
                        rs.getString(rs.getColumnIndex("a180")),
                        rs.getString(rs.getColumnIndex("a181")),
                        rs.getString(rs.getColumnIndex("a182")),
                        rs.getString(rs.getColumnIndex("a183")),
                        rs.getString(rs.getColumnIndex("a184")),
                        rs.getString(rs.getColumnIndex("a185")),
                        rs.getString(rs.getColumnIndex("a186")),
                        rs.getString(rs.getColumnIndex("a187")),
                        rs.getString(rs.getColumnIndex("a188")),
                        rs.getString(rs.getColumnIndex("a189")),
                        rs.getString(rs.getColumnIndex("a190")),
                        rs.getString(rs.getColumnIndex("a191")),
                        rs.getString(rs.getColumnIndex("a192")),
                        rs.getString(rs.getColumnIndex("a193")),
                        rs.getString(rs.getColumnIndex("a194")),
                        rs.getString(rs.getColumnIndex("a195")),
                        rs.getString(rs.getColumnIndex("a196")),
                        rs.getString(rs.getColumnIndex("a197")),
                        rs.getString(rs.getColumnIndex("a198")),
                        rs.getString(rs.getColumnIndex("a199")),
                        rs.getString(rs.getColumnIndex("a200")),
                        rs.getString(rs.getColumnIndex("a201")),
                        rs.getString(rs.getColumnIndex("a202")),
                        rs.getString(rs.getColumnIndex("a203")),
                        rs.getString(rs.getColumnIndex("a204")),
                        rs.getString(rs.getColumnIndex("a205")),
                        rs.getString(rs.getColumnIndex("a206")),
                        rs.getString(rs.getColumnIndex("a207")),
                        rs.getString(rs.getColumnIndex("a208")),
                        rs.getString(rs.getColumnIndex("a209")),
                        rs.getString(rs.getColumnIndex("a210")),
                        rs.getString(rs.getColumnIndex("a211")),
                        rs.getString(rs.getColumnIndex("a212")),
                        rs.getString(rs.getColumnIndex("a213")),
                        rs.getString(rs.getColumnIndex("a214")),
                        rs.getString(rs.getColumnIndex("a215")),
                        rs.getString(rs.getColumnIndex("a216")),
                        rs.getString(rs.getColumnIndex("a217")),
                        rs.getString(rs.getColumnIndex("a218")),
                        rs.getString(rs.getColumnIndex("a219")),
                        rs.getString(rs.getColumnIndex("a220")),
                        rs.getString(rs.getColumnIndex("a221")),
                        rs.getString(rs.getColumnIndex("a222")),
                        rs.getString(rs.getColumnIndex("a223")),
                        rs.getString(rs.getColumnIndex("a224")),
                        rs.getString(rs.getColumnIndex("a225")),
                        rs.getString(rs.getColumnIndex("a226")),
                        rs.getString(rs.getColumnIndex("a227")),
                        rs.getString(rs.getColumnIndex("a228")),
                        rs.getString(rs.getColumnIndex("a229")),
                        rs.getString(rs.getColumnIndex("a230")),
                        rs.getString(rs.getColumnIndex("a231")),
                        rs.getString(rs.getColumnIndex("a232")),
                        rs.getString(rs.getColumnIndex("a233")),
                        rs.getString(rs.getColumnIndex("a234")),
                        rs.getString(rs.getColumnIndex("a235")),
                        rs.getString(rs.getColumnIndex("a236")),
                        rs.getString(rs.getColumnIndex("a237")),
                        rs.getString(rs.getColumnIndex("a238")),
                        rs.getString(rs.getColumnIndex("a239")),
                        rs.getString(rs.getColumnIndex("a240")),
                        rs.getString(rs.getColumnIndex("a241")),
                        rs.getString(rs.getColumnIndex("a242")),
                        rs.getString(rs.getColumnIndex("a243")),
                        rs.getString(rs.getColumnIndex("a244")),
                        rs.getString(rs.getColumnIndex("a245")),
                        rs.getString(rs.getColumnIndex("a246")),
                        rs.getString(rs.getColumnIndex("a247")),
                        rs.getString(rs.getColumnIndex("a248")),
                        rs.getString(rs.getColumnIndex("a249")),
                        rs.getString(rs.getColumnIndex("a250")));
                // Appends rows in cursor order, so the list shows them in the order the query
                // returns.
                farmers.add(farmer);
            } while (rs.moveToNext());
        }
        //creating the adapter
        farmerAdapter = new FarmerAdapterFVList(this, R.layout.farm_visit_list_1, farmers);

        //attaching adapter to the listview
        listViewNames.setAdapter(farmerAdapter);
    }

    /*
    * this method will refresh the list
    * from the data currently held by the adapter
    * */
    private void refreshList() {
        // Only redraws from the adapter's current data; it does not query the database. It relies
        // on farmerAdapter having been set by a loader first, and throws a NullPointerException if
        // called before that.
        farmerAdapter.notifyDataSetChanged();
    }

    /*
    * this method shows a progress dialog while saving a farmer
    * */
    private void saveNameToServer() {

        // Each call creates a separate dialog, independent of pDialog. Nothing here keeps a
        // reference to it, so it cannot be dismissed through showDialog or hideDialog.
        ProgressDialog progressDialog = new ProgressDialog(this);
        // The message is set before show(), so the text appears as soon as the dialog does.
        progressDialog.setMessage("Saving Farmer...");
        progressDialog.show();
    }
    /**
     * Works like loadNames but uses rows from getFarmersSubcountyParishFVList for the given
     * sub-county and parish. It clears and refills the same farmers list and attaches a new
     * adapter. The filter button calls it with trimmed spinner labels, so neither argument is null
     * on that path.
     */
    private void loadNamesSubcountyParishList(String subcounty,String parish) {
        // Clearing first makes the filtered result replace the earlier rows. Without it, filtered
        // rows would be appended to the previous list.
        farmers.clear();
        // This cursor must expose the same column names as the one in loadNames, because the
        // mapping below is identical.
        Cursor rs = db.getFarmersSubcountyParishFVList(subcounty,parish);
        // Move to first row
        if (rs.moveToFirst()) {
            // An empty result skips the loop. The adapter below is still attached, so the earlier
            // rows disappear and the list is shown empty.
            do {
                // Same positional mapping as in loadNames: id, synced, then a1 to a250. The two
                // copies must stay in step with each other and with the Farmer constructor.
                Farmer farmer = new Farmer(rs.getInt(rs.getColumnIndex("id")),
                        rs.getInt(rs.getColumnIndex("synced")),
                        rs.getString(rs.getColumnIndex("a1")),
                        rs.getString(rs.getColumnIndex("a2")),
                        rs.getString(rs.getColumnIndex("a3")),
                        rs.getString(rs.getColumnIndex("a4")),
                        rs.getString(rs.getColumnIndex("a5")),
                        rs.getString(rs.getColumnIndex("a6")),
                        rs.getString(rs.getColumnIndex("a7")),
                        rs.getString(rs.getColumnIndex("a8")),
                        rs.getString(rs.getColumnIndex("a9")),
                        rs.getString(rs.getColumnIndex("a10")),
                        rs.getString(rs.getColumnIndex("a11")),
                        rs.getString(rs.getColumnIndex("a12")),
                        rs.getString(rs.getColumnIndex("a13")),
                        rs.getString(rs.getColumnIndex("a14")),
                        rs.getString(rs.getColumnIndex("a15")),
                        rs.getString(rs.getColumnIndex("a16")),
                        rs.getString(rs.getColumnIndex("a17")),
                        rs.getString(rs.getColumnIndex("a18")),
                        rs.getString(rs.getColumnIndex("a19")),
                        rs.getString(rs.getColumnIndex("a20")),
                        rs.getString(rs.getColumnIndex("a21")),
                        rs.getString(rs.getColumnIndex("a22")),
                        rs.getString(rs.getColumnIndex("a23")),
                        rs.getString(rs.getColumnIndex("a24")),
                        rs.getString(rs.getColumnIndex("a25")),
                        rs.getString(rs.getColumnIndex("a26")),
                        rs.getString(rs.getColumnIndex("a27")),
                        rs.getString(rs.getColumnIndex("a28")),
                        rs.getString(rs.getColumnIndex("a29")),
                        rs.getString(rs.getColumnIndex("a30")),
                        rs.getString(rs.getColumnIndex("a31")),
                        rs.getString(rs.getColumnIndex("a32")),
                        rs.getString(rs.getColumnIndex("a33")),
                        rs.getString(rs.getColumnIndex("a34")),
                        rs.getString(rs.getColumnIndex("a35")),
                        rs.getString(rs.getColumnIndex("a36")),
                        rs.getString(rs.getColumnIndex("a37")),
                        rs.getString(rs.getColumnIndex("a38")),
                        rs.getString(rs.getColumnIndex("a39")),
                        rs.getString(rs.getColumnIndex("a40")),
                        rs.getString(rs.getColumnIndex("a41")),
                        rs.getString(rs.getColumnIndex("a42")),
                        rs.getString(rs.getColumnIndex("a43")),
                        rs.getString(rs.getColumnIndex("a44")),
                        rs.getString(rs.getColumnIndex("a45")),
                        rs.getString(rs.getColumnIndex("a46")),
                        rs.getString(rs.getColumnIndex("a47")),
                        rs.getString(rs.getColumnIndex("a48")),
                        rs.getString(rs.getColumnIndex("a49")),
                        rs.getString(rs.getColumnIndex("a50")),
                        rs.getString(rs.getColumnIndex("a51")),
                        rs.getString(rs.getColumnIndex("a52")),
                        rs.getString(rs.getColumnIndex("a53")),
                        rs.getString(rs.getColumnIndex("a54")),
                        rs.getString(rs.getColumnIndex("a55")),
                        rs.getString(rs.getColumnIndex("a56")),
                        rs.getString(rs.getColumnIndex("a57")),
                        rs.getString(rs.getColumnIndex("a58")),
                        rs.getString(rs.getColumnIndex("a59")),
                        rs.getString(rs.getColumnIndex("a60")),
                        rs.getString(rs.getColumnIndex("a61")),
                        rs.getString(rs.getColumnIndex("a62")),
                        rs.getString(rs.getColumnIndex("a63")),
                        rs.getString(rs.getColumnIndex("a64")),
                        rs.getString(rs.getColumnIndex("a65")),
                        rs.getString(rs.getColumnIndex("a66")),
                        rs.getString(rs.getColumnIndex("a67")),
                        rs.getString(rs.getColumnIndex("a68")),
                        rs.getString(rs.getColumnIndex("a69")),
                        rs.getString(rs.getColumnIndex("a70")),
                        rs.getString(rs.getColumnIndex("a71")),
                        rs.getString(rs.getColumnIndex("a72")),
                        rs.getString(rs.getColumnIndex("a73")),
                        rs.getString(rs.getColumnIndex("a74")),
                        rs.getString(rs.getColumnIndex("a75")),
                        rs.getString(rs.getColumnIndex("a76")),
                        rs.getString(rs.getColumnIndex("a77")),
                        rs.getString(rs.getColumnIndex("a78")),
                        rs.getString(rs.getColumnIndex("a79")),
                        rs.getString(rs.getColumnIndex("a80")),
                        rs.getString(rs.getColumnIndex("a81")),
                        rs.getString(rs.getColumnIndex("a82")),
                        rs.getString(rs.getColumnIndex("a83")),
                        rs.getString(rs.getColumnIndex("a84")),
                        rs.getString(rs.getColumnIndex("a85")),
                        rs.getString(rs.getColumnIndex("a86")),
                        rs.getString(rs.getColumnIndex("a87")),
                        rs.getString(rs.getColumnIndex("a88")),
                        rs.getString(rs.getColumnIndex("a89")),
                        rs.getString(rs.getColumnIndex("a90")),
                        rs.getString(rs.getColumnIndex("a91")),
                        rs.getString(rs.getColumnIndex("a92")),
                        rs.getString(rs.getColumnIndex("a93")),
                        rs.getString(rs.getColumnIndex("a94")),
                        rs.getString(rs.getColumnIndex("a95")),
                        rs.getString(rs.getColumnIndex("a96")),
                        rs.getString(rs.getColumnIndex("a97")),
                        rs.getString(rs.getColumnIndex("a98")),
                        rs.getString(rs.getColumnIndex("a99")),
                        rs.getString(rs.getColumnIndex("a100")),
                        rs.getString(rs.getColumnIndex("a101")),
                        rs.getString(rs.getColumnIndex("a102")),
                        rs.getString(rs.getColumnIndex("a103")),
                        rs.getString(rs.getColumnIndex("a104")),
                        rs.getString(rs.getColumnIndex("a105")),
                        rs.getString(rs.getColumnIndex("a106")),
                        rs.getString(rs.getColumnIndex("a107")),
                        rs.getString(rs.getColumnIndex("a108")),
                        rs.getString(rs.getColumnIndex("a109")),
                        rs.getString(rs.getColumnIndex("a110")),
                        rs.getString(rs.getColumnIndex("a111")),
                        rs.getString(rs.getColumnIndex("a112")),
                        rs.getString(rs.getColumnIndex("a113")),
                        rs.getString(rs.getColumnIndex("a114")),
                        rs.getString(rs.getColumnIndex("a115")),
                        rs.getString(rs.getColumnIndex("a116")),
                        rs.getString(rs.getColumnIndex("a117")),
                        rs.getString(rs.getColumnIndex("a118")),
                        rs.getString(rs.getColumnIndex("a119")),
                        rs.getString(rs.getColumnIndex("a120")),
                        rs.getString(rs.getColumnIndex("a121")),
                        rs.getString(rs.getColumnIndex("a122")),
                        rs.getString(rs.getColumnIndex("a123")),
                        rs.getString(rs.getColumnIndex("a124")),
                        rs.getString(rs.getColumnIndex("a125")),
                        rs.getString(rs.getColumnIndex("a126")),
                        rs.getString(rs.getColumnIndex("a127")),
                        rs.getString(rs.getColumnIndex("a128")),
                        rs.getString(rs.getColumnIndex("a129")),
                        rs.getString(rs.getColumnIndex("a130")),
                        rs.getString(rs.getColumnIndex("a131")),
                        rs.getString(rs.getColumnIndex("a132")),
                        rs.getString(rs.getColumnIndex("a133")),
                        rs.getString(rs.getColumnIndex("a134")),
                        rs.getString(rs.getColumnIndex("a135")),
                        rs.getString(rs.getColumnIndex("a136")),
                        rs.getString(rs.getColumnIndex("a137")),
                        rs.getString(rs.getColumnIndex("a138")),
                        rs.getString(rs.getColumnIndex("a139")),
                        rs.getString(rs.getColumnIndex("a140")),
                        rs.getString(rs.getColumnIndex("a141")),
                        rs.getString(rs.getColumnIndex("a142")),
                        rs.getString(rs.getColumnIndex("a143")),
                        rs.getString(rs.getColumnIndex("a144")),
                        rs.getString(rs.getColumnIndex("a145")),
                        rs.getString(rs.getColumnIndex("a146")),
                        rs.getString(rs.getColumnIndex("a147")),
                        rs.getString(rs.getColumnIndex("a148")),
                        rs.getString(rs.getColumnIndex("a149")),
                        rs.getString(rs.getColumnIndex("a150")),
                        rs.getString(rs.getColumnIndex("a151")),
                        rs.getString(rs.getColumnIndex("a152")),
                        rs.getString(rs.getColumnIndex("a153")),
                        rs.getString(rs.getColumnIndex("a154")),
                        rs.getString(rs.getColumnIndex("a155")),
                        rs.getString(rs.getColumnIndex("a156")),
                        rs.getString(rs.getColumnIndex("a157")),
                        rs.getString(rs.getColumnIndex("a158")),
                        rs.getString(rs.getColumnIndex("a159")),
                        rs.getString(rs.getColumnIndex("a160")),
                        rs.getString(rs.getColumnIndex("a161")),
                        rs.getString(rs.getColumnIndex("a162")),
                        rs.getString(rs.getColumnIndex("a163")),
                        rs.getString(rs.getColumnIndex("a164")),
                        rs.getString(rs.getColumnIndex("a165")),
                        rs.getString(rs.getColumnIndex("a166")),
                        rs.getString(rs.getColumnIndex("a167")),
                        rs.getString(rs.getColumnIndex("a168")),
                        rs.getString(rs.getColumnIndex("a169")),
                        rs.getString(rs.getColumnIndex("a170")),
                        rs.getString(rs.getColumnIndex("a171")),
                        rs.getString(rs.getColumnIndex("a172")),
                        rs.getString(rs.getColumnIndex("a173")),
                        rs.getString(rs.getColumnIndex("a174")),
                        rs.getString(rs.getColumnIndex("a175")),
                        rs.getString(rs.getColumnIndex("a176")),
                        rs.getString(rs.getColumnIndex("a177")),
                        rs.getString(rs.getColumnIndex("a178")),
                        rs.getString(rs.getColumnIndex("a179")),
                        rs.getString(rs.getColumnIndex("a180")),
                        rs.getString(rs.getColumnIndex("a181")),
                        rs.getString(rs.getColumnIndex("a182")),
                        rs.getString(rs.getColumnIndex("a183")),
                        rs.getString(rs.getColumnIndex("a184")),
                        rs.getString(rs.getColumnIndex("a185")),
                        rs.getString(rs.getColumnIndex("a186")),
                        rs.getString(rs.getColumnIndex("a187")),
                        rs.getString(rs.getColumnIndex("a188")),
                        rs.getString(rs.getColumnIndex("a189")),
                        rs.getString(rs.getColumnIndex("a190")),
                        rs.getString(rs.getColumnIndex("a191")),
                        rs.getString(rs.getColumnIndex("a192")),
                        rs.getString(rs.getColumnIndex("a193")),
                        rs.getString(rs.getColumnIndex("a194")),
                        rs.getString(rs.getColumnIndex("a195")),
                        rs.getString(rs.getColumnIndex("a196")),
                        rs.getString(rs.getColumnIndex("a197")),
                        rs.getString(rs.getColumnIndex("a198")),
                        rs.getString(rs.getColumnIndex("a199")),
                        rs.getString(rs.getColumnIndex("a200")),
                        rs.getString(rs.getColumnIndex("a201")),
                        rs.getString(rs.getColumnIndex("a202")),
                        rs.getString(rs.getColumnIndex("a203")),
                        rs.getString(rs.getColumnIndex("a204")),
                        rs.getString(rs.getColumnIndex("a205")),
                        rs.getString(rs.getColumnIndex("a206")),
                        rs.getString(rs.getColumnIndex("a207")),
                        rs.getString(rs.getColumnIndex("a208")),
                        rs.getString(rs.getColumnIndex("a209")),
                        rs.getString(rs.getColumnIndex("a210")),
                        rs.getString(rs.getColumnIndex("a211")),
                        rs.getString(rs.getColumnIndex("a212")),
                        rs.getString(rs.getColumnIndex("a213")),
                        rs.getString(rs.getColumnIndex("a214")),
                        rs.getString(rs.getColumnIndex("a215")),
                        rs.getString(rs.getColumnIndex("a216")),
                        rs.getString(rs.getColumnIndex("a217")),
                        rs.getString(rs.getColumnIndex("a218")),
                        rs.getString(rs.getColumnIndex("a219")),
                        rs.getString(rs.getColumnIndex("a220")),
                        rs.getString(rs.getColumnIndex("a221")),
                        rs.getString(rs.getColumnIndex("a222")),
                        rs.getString(rs.getColumnIndex("a223")),
                        rs.getString(rs.getColumnIndex("a224")),
                        rs.getString(rs.getColumnIndex("a225")),
                        rs.getString(rs.getColumnIndex("a226")),
                        rs.getString(rs.getColumnIndex("a227")),
                        rs.getString(rs.getColumnIndex("a228")),
                        rs.getString(rs.getColumnIndex("a229")),
                        rs.getString(rs.getColumnIndex("a230")),
                        rs.getString(rs.getColumnIndex("a231")),
                        rs.getString(rs.getColumnIndex("a232")),
                        rs.getString(rs.getColumnIndex("a233")),
                        rs.getString(rs.getColumnIndex("a234")),
                        rs.getString(rs.getColumnIndex("a235")),
                        rs.getString(rs.getColumnIndex("a236")),
                        rs.getString(rs.getColumnIndex("a237")),
                        rs.getString(rs.getColumnIndex("a238")),
                        rs.getString(rs.getColumnIndex("a239")),
                        rs.getString(rs.getColumnIndex("a240")),
                        rs.getString(rs.getColumnIndex("a241")),
                        rs.getString(rs.getColumnIndex("a242")),
                        rs.getString(rs.getColumnIndex("a243")),
                        rs.getString(rs.getColumnIndex("a244")),
                        rs.getString(rs.getColumnIndex("a245")),
                        rs.getString(rs.getColumnIndex("a246")),
                        rs.getString(rs.getColumnIndex("a247")),
                        rs.getString(rs.getColumnIndex("a248")),
                        rs.getString(rs.getColumnIndex("a249")),
                        rs.getString(rs.getColumnIndex("a250")));
                // Adds each matching row in the order the query returns it.
                farmers.add(farmer);
            } while (rs.moveToNext());
        }
        //creating the adapter
        farmerAdapter = new FarmerAdapterFVList(this, R.layout.farm_visit_list_1, farmers);

        //attaching adapter to the listview
        listViewNames.setAdapter(farmerAdapter);
    }

    /**
     * Fills the sub-county spinner with the labels getAllDistrictSubcounty returns for the
     * district as read from the user details, not upper-cased. An empty result leaves the spinner
     * with no selection, which makes the filter button return early.
     */
    private void loadSpinnerDataSubCounty(String district) {
        // database handler
        SQLiteHandler db = new SQLiteHandler(getApplicationContext());
        // Spinner Drop down elements for populating Sub counties
        java.util.List<String> lables = db.getAllDistrictSubcounty(district);
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, lables);
        // Drop down layout style - list view with radio button
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spinnerSubcounty.setAdapter(dataAdapter);
    }
    /**
     * Fills the parish spinner for the given district and sub-county, replacing any earlier parish
     * adapter. onItemSelected calls it each time a sub-county is chosen, so the parish choices
     * always match the current sub-county.
     */
    private void loadSpinnerDataParish(String district, String subcounty) {
        // database handler
        SQLiteHandler db = new SQLiteHandler(getApplicationContext());
        // Spinner Drop down elements for populating Parishes
        java.util.List<String> lables = db.getAllSubcountyParish(district,subcounty);

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, lables);
        // Drop down layout style - list view with radio button
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinnerParish.setAdapter(dataAdapter);
    }
    /**
     * Public method with the View-argument signature that layout onClick attributes expect. It
     * only calls saveNameToServer, which shows a progress dialog.
     */
    public void onClick(View view) {
        saveNameToServer();
    }

    /**
     * Called for both spinners, since both share this listener. The initial selection counts as
     * well: when the sub-county adapter is set, the first item's selection arrives here and loads
     * its parishes without any user action.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only the sub-county spinner (R.id.a11) is handled. Parish selections fall through,
        // because the list is filtered only when the button is pressed.
        if(parent.getId()==R.id.a11){
            // The district comes from the text field, so it is the upper-cased form written in
            // onCreate. parent.getSelectedItem is non-null here because a selection event has just
            // been delivered.
            loadSpinnerDataParish(editTextDistrict.getText().toString(), parent.getSelectedItem().toString());
        }
    }

    /**
     * Left empty: when no sub-county is selected, the parish spinner keeps its last contents, and
     * the filter button's null check covers an empty parish spinner.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
