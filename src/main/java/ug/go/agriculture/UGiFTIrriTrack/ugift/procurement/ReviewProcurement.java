/*
 * Lists farmer records from the local SQLite store and lets the user narrow them by subcounty and
 * parish within the district saved for the logged-in user. onCreate binds the views and fills the
 * list with every row from getFarmersEligibleProc. It then fills the subcounty spinner from the
 * stored district. Picking a subcounty refills the parish spinner through onItemSelected, and the
 * filter button reloads the list for the chosen subcounty and parish pair. Both loaders rebuild
 * one shared farmers list row by row and attach a new FarmerAdapterProcReview, while a receiver
 * for the data-saved broadcast reloads the unfiltered list whenever it fires. A network-state
 * receiver and that data-saved receiver are registered in onCreate and released together in
 * onDestroy, and a separate handler posts a save request with Volley behind a progress dialog.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.procurement;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.app.AppConfig;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.helper.SessionManager;
import ug.go.agriculture.UGiFTIrriTrack.home.VolleySingleton;
import ug.go.agriculture.UGiFTIrriTrack.ugift.EOI.Farmer;

/**
 * Activity that is also the item-selected listener for both spinners, so a single onItemSelected
 * gets every selection event and tells the spinners apart by view id. The fields hold the bound
 * views, the in-memory farmer list the adapter displays, the two receivers that must be released
 * in onDestroy, and the SQLite handler that both list loaders query.
 */
public class ReviewProcurement extends Activity implements AdapterView.OnItemSelectedListener {

    //login session
    private SessionManager session;

    //search
    private Button btnFilterFarmers;

    //declaring views
    private EditText districtText;
    /**
     * Subcounty and parish pickers; the parish adapter is rebuilt whenever the subcounty selection
     * changes, and both current selections, trimmed, become the filter passed to the list query
     * when the filter button is pressed.
     */
    private Spinner subcountySpinner, parishSpinner;
    /**
     * Receives a newly built adapter on every load, so it always shows the adapter created by the
     * most recent call to loadNames or loadNamesSubcountyParishList, never an older one.
     */
    private ListView listViewNames;

    //creating a list to store all the names
    private java.util.List<Farmer> farmers;

    //creating adapterprocreview object
    private FarmerAdapterProcReview farmerAdapter;


    //we have defined two final integer NAME_SYNCED_WITH_SERVER=1 and NAME_NOT_SYNCED_WITH_SERVER=0
    public static final int NAME_SYNCED_WITH_SERVER = 1;
    /**
     * Public sync-status values 1 and 0; the loaders here copy each row's synced column into
     * Farmer as a raw int and do not compare it with either constant themselves.
     */
    public static final int NAME_NOT_SYNCED_WITH_SERVER = 0;


    //a broadcast to know weather the data is synced or not
    public static final String DATA_SAVED_BROADCAST = "net.simplifiedcoding.datasaved";


    //Broadcast receiver to know the sync status
    private BroadcastReceiver broadcastReceiver;
    /**
     * Held in a field because the exact instance registered for connectivity changes in onCreate
     * must be handed to unregisterReceiver in onDestroy; a new instance there would not match the
     * registration.
     */
    private NetworkStateChecker networkStateChecker;


    //sqlite local database handler
    private SQLiteHandler db;

    //creating a progress dialog
    private ProgressDialog pDialog;

    //Context field
    private Context context;

    /**
     * Log tag equal to the simple class name, which is ReviewProcurement.
     */
    private static final String TAG = ReviewProcurement.class.getSimpleName();

    /**
     * Set-up runs in a fixed order: receiver registration and the GPS check, then the layout, the
     * view lookups and the database handler, then the first unfiltered load, the button and
     * spinner listeners, the district text and subcounty spinner, and last the data-saved
     * receiver. The views and db must exist before loadNames runs, because it queries db and
     * attaches its adapter to listViewNames.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {


        //registering to check network state
        registerReceiver(networkStateChecker = new NetworkStateChecker(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));


        // check if GPS enabled
        LocationManager locationManager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );
        // Only the GPS provider is tested, so the prompt appears whenever it is off even if
        // another location provider is enabled.
        if(!locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER )) {

            // The alert is shown without blocking, so onCreate carries on and the farmer list
            // loads behind the dialog whether or not the user goes to settings.
            showGPSDisabledAlertToUser();
        }

        // The superclass set-up runs after the receiver registration and GPS check above; the
        // findViewById calls below depend on the layout set on the next line and return null if
        // run before it.
        super.onCreate(savedInstanceState);
        // The inflated layout must contain the ids a10, a11, a12, btnFilterFarmers and
        // listViewNames, since each is looked up and used without a null check below.
        setContentView(  R.layout.activity_sync_proc_review );


        // Progress dialog
        pDialog = new ProgressDialog(this);
        // Non-cancelable, so neither back nor an outside tap can close it; once shown through
        // showDialog it stays up until hideDialog dismisses it.
        pDialog.setCancelable(false);


        //Views
        districtText = (EditText) findViewById( R.id.a10);
        // This field is later given the login district in upper case, and onItemSelected reads it
        // back as the district argument for the parish query.
        subcountySpinner = (Spinner) findViewById( R.id.a11 );
        // The id of the subcounty spinner must match the single case label in onItemSelected; the
        // parish spinner's id has no case there, so parish selections trigger nothing by
        // themselves.
        parishSpinner = (Spinner) findViewById(R.id.a12);

        //filter farmers button
        btnFilterFarmers = (Button) findViewById(R.id.btnFilterFarmers);


        // session and SQLite database handler
        session = new SessionManager(getApplicationContext() );
        // Built on the application context so the handler does not keep a reference to this
        // activity; this one instance serves the user-details lookup and both farmer-list queries.
        db = new SQLiteHandler(getApplicationContext());

        //initializing the farmers list
        farmers = new ArrayList<>();


        //initializing views and objects
        listViewNames = (ListView) findViewById( R.id.listViewNames );

        //loading the names from the database
        loadNames();


        //setting click listener for filter farmers to filter names
        btnFilterFarmers.setOnClickListener(new View.OnClickListener() {
            // The spinner selections are read only at click time, so changing a spinner alone
            // never refilters the list; the new filter applies when the button is pressed.
            @Override
            public void onClick(View v) {

                //get subcounty and parish selected
                String subcounty = subcountySpinner.getSelectedItem() == null ? "" : subcountySpinner.getSelectedItem().toString().trim();
                // getSelectedItem returns null when a spinner has no items, for example a
                // subcounty with no parishes; the empty string is substituted so the filter query
                // receives a string for both values rather than null.
                String parish = parishSpinner.getSelectedItem() == null ? "" : parishSpinner.getSelectedItem().toString().trim();

                // Replaces whatever the list currently shows, filtered or not, with the rows
                // returned for this subcounty and parish pair.
                loadNamesSubcountyParishList(subcounty, parish);

            }
        });

        // Spinner item selection Listener
        subcountySpinner.setOnItemSelectedListener(this);
        // Listeners are in place before loadSpinnerDataSubCounty attaches the subcounty adapter,
        // so when the Spinner reports its initial selection after layout, onItemSelected fills the
        // parish spinner for the first subcounty without a tap.
        parishSpinner.setOnItemSelectedListener(this);


        //get login district
        HashMap<String, String> user = db.getUserDetails();

        // The stored user details must include a district: the value drives the subcounty list and
        // is upper-cased two steps later, where a null would throw NullPointerException and stop
        // onCreate.
        String userDistrict = user.get("district");

        //load login district subcounties;
        loadSpinnerDataSubCounty(userDistrict);


        //make login district uppercase
        String district = userDistrict.toUpperCase();

        //set district in view
        districtText.setText(district);


        //creating the broadcast receiver
        broadcastReceiver = new BroadcastReceiver() {
            // Called on the main thread for each data-saved broadcast; it reloads the unfiltered
            // list, so any subcounty and parish filter the user had applied is replaced by the
            // full list.
            @Override
            public void onReceive(Context context, Intent intent) {

                //loading the names again
                loadNames();
            }
        };

        //registering the broadcast receiver to update sync status
        registerReceiver(broadcastReceiver, new IntentFilter(DATA_SAVED_BROADCAST));

    }


    /**
     * Shows the shared pDialog only when it is not already on screen, so repeated calls leave a
     * single visible dialog.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Dismisses pDialog only while it is showing, so calling it when nothing is displayed has no
     * effect.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }






    /**
     * Builds and shows a non-cancelable prompt with a single button that opens the system
     * location-source settings; with no negative button and back disabled, pressing that button is
     * the only way to close it.
     */
    private void showGPSDisabledAlertToUser() {

        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder( this );
        alertDialogBuilder.setMessage( "GPS is disabled in your device. Would you like to enable it?" )
                .setCancelable( false ).setPositiveButton( "Go to Settings To Enable GPS",
                new DialogInterface.OnClickListener() {
                    // Opening the settings screen leaves this activity underneath; within this
                    // class GPS is checked only in onCreate, so coming back from settings does not
                    // re-run the check.
                    public void onClick(DialogInterface dialog, int id) {
                        Intent callGPSSettingIntent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS );
                        startActivity( callGPSSettingIntent );
                    }
                } );

        android.app.AlertDialog alert = alertDialogBuilder.create();
        alert.show();

    }





    /**
     * Releases both receivers registered in onCreate before the superclass teardown. Each
     * registerReceiver needs exactly one matching unregisterReceiver, and unregistering a receiver
     * that is not registered throws IllegalArgumentException, so the registrations in onCreate and
     * these two calls must be kept in step.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(networkStateChecker);
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * Overrides back without calling super: rather than returning to whatever screen lies below,
     * it always opens the Main activity and then finishes this one.
     */
    @Override
    public void onBackPressed() {

        android.app.AlertDialog.Builder confirm = new android.app.AlertDialog.Builder( this );

            startActivity(new Intent(getApplicationContext(), Main.class));
            // Finishing removes this screen from the back stack, so leaving Main later does not
            // return here.
            finish();

    }


    /*
     * this method will
     * load the names from the database with updated sync status
     * */
    private void loadNames() {
        // The adapter is built over this same list object, so clearing it first makes a reload
        // replace earlier rows instead of appending to them.
        farmers.clear();


        // Unfiltered query; its result must contain every column read below, id, synced and a1
        // through a250, because getColumnIndex returns -1 for an unknown name and reading index -1
        // fails.
        Cursor cursor = db.getFarmersEligibleProc();
        // moveToFirst is false for an empty result, which skips the loop; the list stays empty and
        // an empty adapter is still attached below, so the view is cleared instead of keeping old
        // rows.
        if (cursor.moveToFirst()) {
            do {
                // Arguments are positional: id as int, synced as int, then the 250 string columns
                // a1 through a250 in numeric order, which must line up with the Farmer
                // constructor's parameters. getString gives null for a NULL column value, so any
                // of the strings may arrive as null.
                Farmer farmer = new Farmer(
                        cursor.getInt(cursor.getColumnIndex( "id" ) ),

                        cursor.getInt( cursor.getColumnIndex( "synced" ) ),
                        cursor.getString( cursor.getColumnIndex( "a1" ) ),
                        cursor.getString( cursor.getColumnIndex( "a2" ) ),
                        cursor.getString( cursor.getColumnIndex( "a3" ) ),
                        cursor.getString( cursor.getColumnIndex( "a4" ) ),
                        cursor.getString( cursor.getColumnIndex( "a5" ) ),
                        cursor.getString( cursor.getColumnIndex( "a6" ) ),
                        cursor.getString( cursor.getColumnIndex( "a7" ) ),
                        cursor.getString( cursor.getColumnIndex( "a8" ) ),
                        cursor.getString( cursor.getColumnIndex( "a9" ) ),
                        cursor.getString( cursor.getColumnIndex( "a10" ) ),
                        cursor.getString( cursor.getColumnIndex( "a11" ) ),
                        cursor.getString( cursor.getColumnIndex( "a12" ) ),
                        cursor.getString( cursor.getColumnIndex( "a13" ) ),
                        cursor.getString( cursor.getColumnIndex( "a14" ) ),
                        cursor.getString( cursor.getColumnIndex( "a15" ) ),
                        cursor.getString( cursor.getColumnIndex( "a16" ) ),
                        cursor.getString( cursor.getColumnIndex( "a17" ) ),
                        cursor.getString( cursor.getColumnIndex( "a18" ) ),
                        cursor.getString( cursor.getColumnIndex( "a19" ) ),
                        cursor.getString( cursor.getColumnIndex( "a20" ) ),
                        cursor.getString( cursor.getColumnIndex( "a21" ) ),
                        cursor.getString( cursor.getColumnIndex( "a22" ) ),
                        cursor.getString( cursor.getColumnIndex( "a23" ) ),
                        cursor.getString( cursor.getColumnIndex( "a24" ) ),
                        cursor.getString( cursor.getColumnIndex( "a25" ) ),
                        cursor.getString( cursor.getColumnIndex( "a26" ) ),
                        cursor.getString( cursor.getColumnIndex( "a27" ) ),
                        cursor.getString( cursor.getColumnIndex( "a28" ) ),
                        cursor.getString( cursor.getColumnIndex( "a29" ) ),
                        cursor.getString( cursor.getColumnIndex( "a30" ) ),
                        cursor.getString( cursor.getColumnIndex( "a31" ) ),
                        cursor.getString( cursor.getColumnIndex( "a32" ) ),
                        cursor.getString( cursor.getColumnIndex( "a33" ) ),
                        cursor.getString( cursor.getColumnIndex( "a34" ) ),
                        cursor.getString( cursor.getColumnIndex( "a35" ) ),
                        cursor.getString( cursor.getColumnIndex( "a36" ) ),
                        cursor.getString( cursor.getColumnIndex( "a37" ) ),
                        cursor.getString( cursor.getColumnIndex( "a38" ) ),
                        cursor.getString( cursor.getColumnIndex( "a39" ) ),
                        cursor.getString( cursor.getColumnIndex( "a40" ) ),
                        cursor.getString( cursor.getColumnIndex( "a41" ) ),
                        cursor.getString( cursor.getColumnIndex( "a42" ) ),
                        cursor.getString( cursor.getColumnIndex( "a43" ) ),
                        cursor.getString( cursor.getColumnIndex( "a44" ) ),
                        cursor.getString( cursor.getColumnIndex( "a45" ) ),
                        cursor.getString( cursor.getColumnIndex( "a46" ) ),
                        cursor.getString( cursor.getColumnIndex( "a47" ) ),
                        cursor.getString( cursor.getColumnIndex( "a48" ) ),
                        cursor.getString( cursor.getColumnIndex( "a49" ) ),
                        cursor.getString( cursor.getColumnIndex( "a50" ) ),
                        cursor.getString( cursor.getColumnIndex( "a51" ) ),
                        cursor.getString( cursor.getColumnIndex( "a52" ) ),
                        cursor.getString( cursor.getColumnIndex( "a53" ) ),
                        cursor.getString( cursor.getColumnIndex( "a54" ) ),
                        cursor.getString( cursor.getColumnIndex( "a55" ) ),
                        cursor.getString( cursor.getColumnIndex( "a56" ) ),
                        cursor.getString( cursor.getColumnIndex( "a57" ) ),
                        cursor.getString( cursor.getColumnIndex( "a58" ) ),
                        cursor.getString( cursor.getColumnIndex( "a59" ) ),
                        cursor.getString( cursor.getColumnIndex( "a60" ) ),
                        cursor.getString( cursor.getColumnIndex( "a61" ) ),
                        cursor.getString( cursor.getColumnIndex( "a62" ) ),
                        cursor.getString( cursor.getColumnIndex( "a63" ) ),
                        cursor.getString( cursor.getColumnIndex( "a64" ) ),
                        cursor.getString( cursor.getColumnIndex( "a65" ) ),
                        cursor.getString( cursor.getColumnIndex( "a66" ) ),
                        cursor.getString( cursor.getColumnIndex( "a67" ) ),
                        cursor.getString( cursor.getColumnIndex( "a68" ) ),
                        cursor.getString( cursor.getColumnIndex( "a69" ) ),
                        cursor.getString( cursor.getColumnIndex( "a70" ) ),
                        cursor.getString( cursor.getColumnIndex( "a71" ) ),
                        cursor.getString( cursor.getColumnIndex( "a72" ) ),
                        cursor.getString( cursor.getColumnIndex( "a73" ) ),
                        cursor.getString( cursor.getColumnIndex( "a74" ) ),
                        cursor.getString( cursor.getColumnIndex( "a75" ) ),
                        cursor.getString( cursor.getColumnIndex( "a76" ) ),
                        cursor.getString( cursor.getColumnIndex( "a77" ) ),
                        cursor.getString( cursor.getColumnIndex( "a78" ) ),
                        cursor.getString( cursor.getColumnIndex( "a79" ) ),
                        cursor.getString( cursor.getColumnIndex( "a80" ) ),
                        cursor.getString( cursor.getColumnIndex( "a81" ) ),
                        cursor.getString( cursor.getColumnIndex( "a82" ) ),
                        cursor.getString( cursor.getColumnIndex( "a83" ) ),
                        cursor.getString( cursor.getColumnIndex( "a84" ) ),
                        cursor.getString( cursor.getColumnIndex( "a85" ) ),
                        cursor.getString( cursor.getColumnIndex( "a86" ) ),
                        cursor.getString( cursor.getColumnIndex( "a87" ) ),
                        cursor.getString( cursor.getColumnIndex( "a88" ) ),
                        cursor.getString( cursor.getColumnIndex( "a89" ) ),
                        cursor.getString( cursor.getColumnIndex( "a90" ) ),
                        cursor.getString( cursor.getColumnIndex( "a91" ) ),
                        cursor.getString( cursor.getColumnIndex( "a92" ) ),
                        cursor.getString( cursor.getColumnIndex( "a93" ) ),
                        cursor.getString( cursor.getColumnIndex( "a94" ) ),
                        cursor.getString( cursor.getColumnIndex( "a95" ) ),
                        cursor.getString( cursor.getColumnIndex( "a96" ) ),
                        cursor.getString( cursor.getColumnIndex( "a97" ) ),
                        cursor.getString( cursor.getColumnIndex( "a98" ) ),
                        cursor.getString( cursor.getColumnIndex( "a99" ) ),
                        cursor.getString( cursor.getColumnIndex( "a100" ) ),
                        cursor.getString( cursor.getColumnIndex( "a101" ) ),
                        cursor.getString( cursor.getColumnIndex( "a102" ) ),
                        cursor.getString( cursor.getColumnIndex( "a103" ) ),
                        cursor.getString( cursor.getColumnIndex( "a104" ) ),
                        cursor.getString( cursor.getColumnIndex( "a105" ) ),
                        cursor.getString( cursor.getColumnIndex( "a106" ) ),
                        cursor.getString( cursor.getColumnIndex( "a107" ) ),
                        cursor.getString( cursor.getColumnIndex( "a108" ) ),
                        cursor.getString( cursor.getColumnIndex( "a109" ) ),
                        cursor.getString( cursor.getColumnIndex( "a110" ) ),
                        cursor.getString( cursor.getColumnIndex( "a111" ) ),
                        cursor.getString( cursor.getColumnIndex( "a112" ) ),
                        cursor.getString( cursor.getColumnIndex( "a113" ) ),
                        cursor.getString( cursor.getColumnIndex( "a114" ) ),
                        cursor.getString( cursor.getColumnIndex( "a115" ) ),
                        cursor.getString( cursor.getColumnIndex( "a116" ) ),
                        cursor.getString( cursor.getColumnIndex( "a117" ) ),
                        cursor.getString( cursor.getColumnIndex( "a118" ) ),
                        cursor.getString( cursor.getColumnIndex( "a119" ) ),
                        cursor.getString( cursor.getColumnIndex( "a120" ) ),
                        cursor.getString( cursor.getColumnIndex( "a121" ) ),
                        cursor.getString( cursor.getColumnIndex( "a122" ) ),
                        cursor.getString( cursor.getColumnIndex( "a123" ) ),
                        cursor.getString( cursor.getColumnIndex( "a124" ) ),
                        cursor.getString( cursor.getColumnIndex( "a125" ) ),
                        cursor.getString( cursor.getColumnIndex( "a126" ) ),
                        cursor.getString( cursor.getColumnIndex( "a127" ) ),
                        cursor.getString( cursor.getColumnIndex( "a128" ) ),
                        cursor.getString( cursor.getColumnIndex( "a129" ) ),
                        cursor.getString( cursor.getColumnIndex( "a130" ) ),
                        cursor.getString( cursor.getColumnIndex( "a131" ) ),
                        cursor.getString( cursor.getColumnIndex( "a132" ) ),
                        cursor.getString( cursor.getColumnIndex( "a133" ) ),
                        cursor.getString( cursor.getColumnIndex( "a134" ) ),
                        cursor.getString( cursor.getColumnIndex( "a135" ) ),
                        cursor.getString( cursor.getColumnIndex( "a136" ) ),
                        cursor.getString( cursor.getColumnIndex( "a137" ) ),
                        cursor.getString( cursor.getColumnIndex( "a138" ) ),
                        cursor.getString( cursor.getColumnIndex( "a139" ) ),
                        cursor.getString( cursor.getColumnIndex( "a140" ) ),
                        cursor.getString( cursor.getColumnIndex( "a141" ) ),
                        cursor.getString( cursor.getColumnIndex( "a142" ) ),
                        cursor.getString( cursor.getColumnIndex( "a143" ) ),
                        cursor.getString( cursor.getColumnIndex( "a144" ) ),
                        cursor.getString( cursor.getColumnIndex( "a145" ) ),
                        cursor.getString( cursor.getColumnIndex( "a146" ) ),
                        cursor.getString( cursor.getColumnIndex( "a147" ) ),
                        cursor.getString( cursor.getColumnIndex( "a148" ) ),
                        cursor.getString( cursor.getColumnIndex( "a149" ) ),
                        cursor.getString( cursor.getColumnIndex( "a150" ) ),
                        cursor.getString( cursor.getColumnIndex( "a151" ) ),
                        cursor.getString( cursor.getColumnIndex( "a152" ) ),
                        cursor.getString( cursor.getColumnIndex( "a153" ) ),
                        cursor.getString( cursor.getColumnIndex( "a154" ) ),
                        cursor.getString( cursor.getColumnIndex( "a155" ) ),
                        cursor.getString( cursor.getColumnIndex( "a156" ) ),
                        cursor.getString( cursor.getColumnIndex( "a157" ) ),
                        cursor.getString( cursor.getColumnIndex( "a158" ) ),
                        cursor.getString( cursor.getColumnIndex( "a159" ) ),
                        cursor.getString( cursor.getColumnIndex( "a160" ) ),
                        cursor.getString( cursor.getColumnIndex( "a161" ) ),
                        cursor.getString( cursor.getColumnIndex( "a162" ) ),
                        cursor.getString( cursor.getColumnIndex( "a163" ) ),
                        cursor.getString( cursor.getColumnIndex( "a164" ) ),
                        cursor.getString( cursor.getColumnIndex( "a165" ) ),
                        cursor.getString( cursor.getColumnIndex( "a166" ) ),
                        cursor.getString( cursor.getColumnIndex( "a167" ) ),
                        cursor.getString( cursor.getColumnIndex( "a168" ) ),
                        cursor.getString( cursor.getColumnIndex( "a169" ) ),
                        cursor.getString( cursor.getColumnIndex( "a170" ) ),
                        cursor.getString( cursor.getColumnIndex( "a171" ) ),
                        cursor.getString( cursor.getColumnIndex( "a172" ) ),
                        cursor.getString( cursor.getColumnIndex( "a173" ) ),
                        cursor.getString( cursor.getColumnIndex( "a174" ) ),
                        cursor.getString( cursor.getColumnIndex( "a175" ) ),
                        cursor.getString( cursor.getColumnIndex( "a176" ) ),
                        cursor.getString( cursor.getColumnIndex( "a177" ) ),
                        cursor.getString( cursor.getColumnIndex( "a178" ) ),
                        cursor.getString( cursor.getColumnIndex( "a179" ) ),
                        cursor.getString( cursor.getColumnIndex( "a180" ) ),
                        cursor.getString( cursor.getColumnIndex( "a181" ) ),
                        cursor.getString( cursor.getColumnIndex( "a182" ) ),
                        cursor.getString( cursor.getColumnIndex( "a183" ) ),
                        cursor.getString( cursor.getColumnIndex( "a184" ) ),
                        cursor.getString( cursor.getColumnIndex( "a185" ) ),
                        cursor.getString( cursor.getColumnIndex( "a186" ) ),
                        cursor.getString( cursor.getColumnIndex( "a187" ) ),
                        cursor.getString( cursor.getColumnIndex( "a188" ) ),
                        cursor.getString( cursor.getColumnIndex( "a189" ) ),
                        cursor.getString( cursor.getColumnIndex( "a190" ) ),
                        cursor.getString( cursor.getColumnIndex( "a191" ) ),
                        cursor.getString( cursor.getColumnIndex( "a192" ) ),
                        cursor.getString( cursor.getColumnIndex( "a193" ) ),
                        cursor.getString( cursor.getColumnIndex( "a194" ) ),
                        cursor.getString( cursor.getColumnIndex( "a195" ) ),
                        cursor.getString( cursor.getColumnIndex( "a196" ) ),
                        cursor.getString( cursor.getColumnIndex( "a197" ) ),
                        cursor.getString( cursor.getColumnIndex( "a198" ) ),
                        cursor.getString( cursor.getColumnIndex( "a199" ) ),
                        cursor.getString( cursor.getColumnIndex( "a200" ) ),
                        cursor.getString( cursor.getColumnIndex( "a201" ) ),
                        cursor.getString( cursor.getColumnIndex( "a202" ) ),
                        cursor.getString( cursor.getColumnIndex( "a203" ) ),
                        cursor.getString( cursor.getColumnIndex( "a204" ) ),
                        cursor.getString( cursor.getColumnIndex( "a205" ) ),
                        cursor.getString( cursor.getColumnIndex( "a206" ) ),
                        cursor.getString( cursor.getColumnIndex( "a207" ) ),
                        cursor.getString( cursor.getColumnIndex( "a208" ) ),
                        cursor.getString( cursor.getColumnIndex( "a209" ) ),
                        cursor.getString( cursor.getColumnIndex( "a210" ) ),
                        cursor.getString( cursor.getColumnIndex( "a211" ) ),
                        cursor.getString( cursor.getColumnIndex( "a212" ) ),
                        cursor.getString( cursor.getColumnIndex( "a213" ) ),
                        cursor.getString( cursor.getColumnIndex( "a214" ) ),
                        cursor.getString( cursor.getColumnIndex( "a215" ) ),
                        cursor.getString( cursor.getColumnIndex( "a216" ) ),
                        cursor.getString( cursor.getColumnIndex( "a217" ) ),
                        cursor.getString( cursor.getColumnIndex( "a218" ) ),
                        cursor.getString( cursor.getColumnIndex( "a219" ) ),
                        cursor.getString( cursor.getColumnIndex( "a220" ) ),
                        cursor.getString( cursor.getColumnIndex( "a221" ) ),
                        cursor.getString( cursor.getColumnIndex( "a222" ) ),
                        cursor.getString( cursor.getColumnIndex( "a223" ) ),
                        cursor.getString( cursor.getColumnIndex( "a224" ) ),
                        cursor.getString( cursor.getColumnIndex( "a225" ) ),
                        cursor.getString( cursor.getColumnIndex( "a226" ) ),
                        cursor.getString( cursor.getColumnIndex( "a227" ) ),
                        cursor.getString( cursor.getColumnIndex( "a228" ) ),
                        cursor.getString( cursor.getColumnIndex( "a229" ) ),
                        cursor.getString( cursor.getColumnIndex( "a230" ) ),
                        cursor.getString( cursor.getColumnIndex( "a231" ) ),
                        cursor.getString( cursor.getColumnIndex( "a232" ) ),
                        cursor.getString( cursor.getColumnIndex( "a233" ) ),
                        cursor.getString( cursor.getColumnIndex( "a234" ) ),
                        cursor.getString( cursor.getColumnIndex( "a235" ) ),
                        cursor.getString( cursor.getColumnIndex( "a236" ) ),
                        cursor.getString( cursor.getColumnIndex( "a237" ) ),
                        cursor.getString( cursor.getColumnIndex( "a238" ) ),
                        cursor.getString( cursor.getColumnIndex( "a239" ) ),
                        cursor.getString( cursor.getColumnIndex( "a240" ) ),
                        cursor.getString( cursor.getColumnIndex( "a241" ) ),
                        cursor.getString( cursor.getColumnIndex( "a242" ) ),
                        cursor.getString( cursor.getColumnIndex( "a243" ) ),
                        cursor.getString( cursor.getColumnIndex( "a244" ) ),
                        cursor.getString( cursor.getColumnIndex( "a245" ) ),
                        cursor.getString( cursor.getColumnIndex( "a246" ) ),
                        cursor.getString( cursor.getColumnIndex( "a247" ) ),
                        cursor.getString( cursor.getColumnIndex( "a248" ) ),
                        cursor.getString( cursor.getColumnIndex( "a249" ) ),
                        cursor.getString( cursor.getColumnIndex( "a250" ) )


                );

                // One Farmer per row, added in cursor order, so the list keeps whatever ordering
                // the query returns.
                farmers.add(farmer);
            } while (cursor.moveToNext());
        }
        //getting the adapterprocreviewd data
        farmerAdapter = new FarmerAdapterProcReview(this, R.layout.prepare_for_farm_visit_review, farmers);

        //attaching adapterprocreviewd to listview
        listViewNames.setAdapter(farmerAdapter);
    }


    /*
    * this method will
    * refresh the list
    * */
    private void refreshList() {
        // Only tells the current adapter that its list changed; it does not requery. farmerAdapter
        // is first assigned by the loadNames call in onCreate, so calling this before then would
        // hit a null adapter.
        farmerAdapter.notifyDataSetChanged();
    }



    /*
     * this method is saving the name to ther server
     * */
    private void saveNameToServer() {

        // Local dialog separate from pDialog and created on each call; both listeners below
        // dismiss this exact instance, so two overlapping saves each close their own dialog.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Saving Farmer...");
        progressDialog.show();

        // POST to the URL held in AppConfig.URL_SAVE_PFV; Volley performs the request off the main
        // thread and then delivers exactly one of the two listeners below on the main thread.
        StringRequest stringRequest = new StringRequest( Request.Method.POST, AppConfig.URL_SAVE_PFV,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing, so the dialog closes even when the body turns
                        // out not to be valid JSON.
                        progressDialog.dismiss();
                        // A body that is not JSON, or that lacks a boolean error field, raises
                        // JSONException, which is caught and printed so the callback still returns
                        // normally.
                        try {
                            new JSONObject( response ).getBoolean( "error" );
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On a network failure or an error status the dialog is closed and the listener
                // does nothing more, leaving the list and spinners untouched.
                progressDialog.dismiss();

            }
        } ) {
            // Volley calls this to obtain the form fields it encodes into the POST body.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };


        // Adds the request to the queue held by VolleySingleton and returns at once; the listeners
        // above run later, after this method has finished.
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);

    }


    /**
     * Filtered counterpart of loadNames with the same clear, row mapping and adapter replacement,
     * but rows come from the subcounty and parish query. The filter button passes trimmed spinner
     * values, or empty strings when a spinner has no items, never null.
     */
    private void loadNamesSubcountyParishList( String subcounty, String parish) {
        // Clearing the shared list keeps the filtered rows from mixing with rows left over from
        // any earlier load.
        farmers.clear();


        // This result must expose the same id, synced and a1 through a250 columns as the
        // unfiltered query, since the row mapping below is identical.
        Cursor cursor = db.getFarmersSubcountyParishProcReview(subcounty, parish);
        // When nothing matches, the loop is skipped and an empty adapter is attached, so a filter
        // with no matches clears the list view.
        if (cursor.moveToFirst()) {
            do {
                // Same positional mapping as in loadNames; any change to the Farmer constructor or
                // to the column set has to be made in both loaders to keep them consistent.
                Farmer farmer = new Farmer(
                        cursor.getInt(cursor.getColumnIndex( "id" ) ),
                        cursor.getInt( cursor.getColumnIndex( "synced" ) ),
                        cursor.getString( cursor.getColumnIndex( "a1" ) ),
                        cursor.getString( cursor.getColumnIndex( "a2" ) ),
                        cursor.getString( cursor.getColumnIndex( "a3" ) ),
                        cursor.getString( cursor.getColumnIndex( "a4" ) ),
                        cursor.getString( cursor.getColumnIndex( "a5" ) ),
                        cursor.getString( cursor.getColumnIndex( "a6" ) ),
                        cursor.getString( cursor.getColumnIndex( "a7" ) ),
                        cursor.getString( cursor.getColumnIndex( "a8" ) ),
                        cursor.getString( cursor.getColumnIndex( "a9" ) ),
                        cursor.getString( cursor.getColumnIndex( "a10" ) ),
                        cursor.getString( cursor.getColumnIndex( "a11" ) ),
                        cursor.getString( cursor.getColumnIndex( "a12" ) ),
                        cursor.getString( cursor.getColumnIndex( "a13" ) ),
                        cursor.getString( cursor.getColumnIndex( "a14" ) ),
                        cursor.getString( cursor.getColumnIndex( "a15" ) ),
                        cursor.getString( cursor.getColumnIndex( "a16" ) ),
                        cursor.getString( cursor.getColumnIndex( "a17" ) ),
                        cursor.getString( cursor.getColumnIndex( "a18" ) ),
                        cursor.getString( cursor.getColumnIndex( "a19" ) ),
                        cursor.getString( cursor.getColumnIndex( "a20" ) ),
                        cursor.getString( cursor.getColumnIndex( "a21" ) ),
                        cursor.getString( cursor.getColumnIndex( "a22" ) ),
                        cursor.getString( cursor.getColumnIndex( "a23" ) ),
                        cursor.getString( cursor.getColumnIndex( "a24" ) ),
                        cursor.getString( cursor.getColumnIndex( "a25" ) ),
                        cursor.getString( cursor.getColumnIndex( "a26" ) ),
                        cursor.getString( cursor.getColumnIndex( "a27" ) ),
                        cursor.getString( cursor.getColumnIndex( "a28" ) ),
                        cursor.getString( cursor.getColumnIndex( "a29" ) ),
                        cursor.getString( cursor.getColumnIndex( "a30" ) ),
                        cursor.getString( cursor.getColumnIndex( "a31" ) ),
                        cursor.getString( cursor.getColumnIndex( "a32" ) ),
                        cursor.getString( cursor.getColumnIndex( "a33" ) ),
                        cursor.getString( cursor.getColumnIndex( "a34" ) ),
                        cursor.getString( cursor.getColumnIndex( "a35" ) ),
                        cursor.getString( cursor.getColumnIndex( "a36" ) ),
                        cursor.getString( cursor.getColumnIndex( "a37" ) ),
                        cursor.getString( cursor.getColumnIndex( "a38" ) ),
                        cursor.getString( cursor.getColumnIndex( "a39" ) ),
                        cursor.getString( cursor.getColumnIndex( "a40" ) ),
                        cursor.getString( cursor.getColumnIndex( "a41" ) ),
                        cursor.getString( cursor.getColumnIndex( "a42" ) ),
                        cursor.getString( cursor.getColumnIndex( "a43" ) ),
                        cursor.getString( cursor.getColumnIndex( "a44" ) ),
                        cursor.getString( cursor.getColumnIndex( "a45" ) ),
                        cursor.getString( cursor.getColumnIndex( "a46" ) ),
                        cursor.getString( cursor.getColumnIndex( "a47" ) ),
                        cursor.getString( cursor.getColumnIndex( "a48" ) ),
                        cursor.getString( cursor.getColumnIndex( "a49" ) ),
                        cursor.getString( cursor.getColumnIndex( "a50" ) ),
                        cursor.getString( cursor.getColumnIndex( "a51" ) ),
                        cursor.getString( cursor.getColumnIndex( "a52" ) ),
                        cursor.getString( cursor.getColumnIndex( "a53" ) ),
                        cursor.getString( cursor.getColumnIndex( "a54" ) ),
                        cursor.getString( cursor.getColumnIndex( "a55" ) ),
                        cursor.getString( cursor.getColumnIndex( "a56" ) ),
                        cursor.getString( cursor.getColumnIndex( "a57" ) ),
                        cursor.getString( cursor.getColumnIndex( "a58" ) ),
                        cursor.getString( cursor.getColumnIndex( "a59" ) ),
                        cursor.getString( cursor.getColumnIndex( "a60" ) ),
                        cursor.getString( cursor.getColumnIndex( "a61" ) ),
                        cursor.getString( cursor.getColumnIndex( "a62" ) ),
                        cursor.getString( cursor.getColumnIndex( "a63" ) ),
                        cursor.getString( cursor.getColumnIndex( "a64" ) ),
                        cursor.getString( cursor.getColumnIndex( "a65" ) ),
                        cursor.getString( cursor.getColumnIndex( "a66" ) ),
                        cursor.getString( cursor.getColumnIndex( "a67" ) ),
                        cursor.getString( cursor.getColumnIndex( "a68" ) ),
                        cursor.getString( cursor.getColumnIndex( "a69" ) ),
                        cursor.getString( cursor.getColumnIndex( "a70" ) ),
                        cursor.getString( cursor.getColumnIndex( "a71" ) ),
                        cursor.getString( cursor.getColumnIndex( "a72" ) ),
                        cursor.getString( cursor.getColumnIndex( "a73" ) ),
                        cursor.getString( cursor.getColumnIndex( "a74" ) ),
                        cursor.getString( cursor.getColumnIndex( "a75" ) ),
                        cursor.getString( cursor.getColumnIndex( "a76" ) ),
                        cursor.getString( cursor.getColumnIndex( "a77" ) ),
                        cursor.getString( cursor.getColumnIndex( "a78" ) ),
                        cursor.getString( cursor.getColumnIndex( "a79" ) ),
                        cursor.getString( cursor.getColumnIndex( "a80" ) ),
                        cursor.getString( cursor.getColumnIndex( "a81" ) ),
                        cursor.getString( cursor.getColumnIndex( "a82" ) ),
                        cursor.getString( cursor.getColumnIndex( "a83" ) ),
                        cursor.getString( cursor.getColumnIndex( "a84" ) ),
                        cursor.getString( cursor.getColumnIndex( "a85" ) ),
                        cursor.getString( cursor.getColumnIndex( "a86" ) ),
                        cursor.getString( cursor.getColumnIndex( "a87" ) ),
                        cursor.getString( cursor.getColumnIndex( "a88" ) ),
                        cursor.getString( cursor.getColumnIndex( "a89" ) ),
                        cursor.getString( cursor.getColumnIndex( "a90" ) ),
                        cursor.getString( cursor.getColumnIndex( "a91" ) ),
                        cursor.getString( cursor.getColumnIndex( "a92" ) ),
                        cursor.getString( cursor.getColumnIndex( "a93" ) ),
                        cursor.getString( cursor.getColumnIndex( "a94" ) ),
                        cursor.getString( cursor.getColumnIndex( "a95" ) ),
                        cursor.getString( cursor.getColumnIndex( "a96" ) ),
                        cursor.getString( cursor.getColumnIndex( "a97" ) ),
                        cursor.getString( cursor.getColumnIndex( "a98" ) ),
                        cursor.getString( cursor.getColumnIndex( "a99" ) ),
                        cursor.getString( cursor.getColumnIndex( "a100" ) ),
                        cursor.getString( cursor.getColumnIndex( "a101" ) ),
                        cursor.getString( cursor.getColumnIndex( "a102" ) ),
                        cursor.getString( cursor.getColumnIndex( "a103" ) ),
                        cursor.getString( cursor.getColumnIndex( "a104" ) ),
                        cursor.getString( cursor.getColumnIndex( "a105" ) ),
                        cursor.getString( cursor.getColumnIndex( "a106" ) ),
                        cursor.getString( cursor.getColumnIndex( "a107" ) ),
                        cursor.getString( cursor.getColumnIndex( "a108" ) ),
                        cursor.getString( cursor.getColumnIndex( "a109" ) ),
                        cursor.getString( cursor.getColumnIndex( "a110" ) ),
                        cursor.getString( cursor.getColumnIndex( "a111" ) ),
                        cursor.getString( cursor.getColumnIndex( "a112" ) ),
                        cursor.getString( cursor.getColumnIndex( "a113" ) ),
                        cursor.getString( cursor.getColumnIndex( "a114" ) ),
                        cursor.getString( cursor.getColumnIndex( "a115" ) ),
                        cursor.getString( cursor.getColumnIndex( "a116" ) ),
                        cursor.getString( cursor.getColumnIndex( "a117" ) ),
                        cursor.getString( cursor.getColumnIndex( "a118" ) ),
                        cursor.getString( cursor.getColumnIndex( "a119" ) ),
                        cursor.getString( cursor.getColumnIndex( "a120" ) ),
                        cursor.getString( cursor.getColumnIndex( "a121" ) ),
                        cursor.getString( cursor.getColumnIndex( "a122" ) ),
                        cursor.getString( cursor.getColumnIndex( "a123" ) ),
                        cursor.getString( cursor.getColumnIndex( "a124" ) ),
                        cursor.getString( cursor.getColumnIndex( "a125" ) ),
                        cursor.getString( cursor.getColumnIndex( "a126" ) ),
                        cursor.getString( cursor.getColumnIndex( "a127" ) ),
                        cursor.getString( cursor.getColumnIndex( "a128" ) ),
                        cursor.getString( cursor.getColumnIndex( "a129" ) ),
                        cursor.getString( cursor.getColumnIndex( "a130" ) ),
                        cursor.getString( cursor.getColumnIndex( "a131" ) ),
                        cursor.getString( cursor.getColumnIndex( "a132" ) ),
                        cursor.getString( cursor.getColumnIndex( "a133" ) ),
                        cursor.getString( cursor.getColumnIndex( "a134" ) ),
                        cursor.getString( cursor.getColumnIndex( "a135" ) ),
                        cursor.getString( cursor.getColumnIndex( "a136" ) ),
                        cursor.getString( cursor.getColumnIndex( "a137" ) ),
                        cursor.getString( cursor.getColumnIndex( "a138" ) ),
                        cursor.getString( cursor.getColumnIndex( "a139" ) ),
                        cursor.getString( cursor.getColumnIndex( "a140" ) ),
                        cursor.getString( cursor.getColumnIndex( "a141" ) ),
                        cursor.getString( cursor.getColumnIndex( "a142" ) ),
                        cursor.getString( cursor.getColumnIndex( "a143" ) ),
                        cursor.getString( cursor.getColumnIndex( "a144" ) ),
                        cursor.getString( cursor.getColumnIndex( "a145" ) ),
                        cursor.getString( cursor.getColumnIndex( "a146" ) ),
                        cursor.getString( cursor.getColumnIndex( "a147" ) ),
                        cursor.getString( cursor.getColumnIndex( "a148" ) ),
                        cursor.getString( cursor.getColumnIndex( "a149" ) ),
                        cursor.getString( cursor.getColumnIndex( "a150" ) ),
                        cursor.getString( cursor.getColumnIndex( "a151" ) ),
                        cursor.getString( cursor.getColumnIndex( "a152" ) ),
                        cursor.getString( cursor.getColumnIndex( "a153" ) ),
                        cursor.getString( cursor.getColumnIndex( "a154" ) ),
                        cursor.getString( cursor.getColumnIndex( "a155" ) ),
                        cursor.getString( cursor.getColumnIndex( "a156" ) ),
                        cursor.getString( cursor.getColumnIndex( "a157" ) ),
                        cursor.getString( cursor.getColumnIndex( "a158" ) ),
                        cursor.getString( cursor.getColumnIndex( "a159" ) ),
                        cursor.getString( cursor.getColumnIndex( "a160" ) ),
                        cursor.getString( cursor.getColumnIndex( "a161" ) ),
                        cursor.getString( cursor.getColumnIndex( "a162" ) ),
                        cursor.getString( cursor.getColumnIndex( "a163" ) ),
                        cursor.getString( cursor.getColumnIndex( "a164" ) ),
                        cursor.getString( cursor.getColumnIndex( "a165" ) ),
                        cursor.getString( cursor.getColumnIndex( "a166" ) ),
                        cursor.getString( cursor.getColumnIndex( "a167" ) ),
                        cursor.getString( cursor.getColumnIndex( "a168" ) ),
                        cursor.getString( cursor.getColumnIndex( "a169" ) ),
                        cursor.getString( cursor.getColumnIndex( "a170" ) ),
                        cursor.getString( cursor.getColumnIndex( "a171" ) ),
                        cursor.getString( cursor.getColumnIndex( "a172" ) ),
                        cursor.getString( cursor.getColumnIndex( "a173" ) ),
                        cursor.getString( cursor.getColumnIndex( "a174" ) ),
                        cursor.getString( cursor.getColumnIndex( "a175" ) ),
                        cursor.getString( cursor.getColumnIndex( "a176" ) ),
                        cursor.getString( cursor.getColumnIndex( "a177" ) ),
                        cursor.getString( cursor.getColumnIndex( "a178" ) ),
                        cursor.getString( cursor.getColumnIndex( "a179" ) ),
                        cursor.getString( cursor.getColumnIndex( "a180" ) ),
                        cursor.getString( cursor.getColumnIndex( "a181" ) ),
                        cursor.getString( cursor.getColumnIndex( "a182" ) ),
                        cursor.getString( cursor.getColumnIndex( "a183" ) ),
                        cursor.getString( cursor.getColumnIndex( "a184" ) ),
                        cursor.getString( cursor.getColumnIndex( "a185" ) ),
                        cursor.getString( cursor.getColumnIndex( "a186" ) ),
                        cursor.getString( cursor.getColumnIndex( "a187" ) ),
                        cursor.getString( cursor.getColumnIndex( "a188" ) ),
                        cursor.getString( cursor.getColumnIndex( "a189" ) ),
                        cursor.getString( cursor.getColumnIndex( "a190" ) ),
                        cursor.getString( cursor.getColumnIndex( "a191" ) ),
                        cursor.getString( cursor.getColumnIndex( "a192" ) ),
                        cursor.getString( cursor.getColumnIndex( "a193" ) ),
                        cursor.getString( cursor.getColumnIndex( "a194" ) ),
                        cursor.getString( cursor.getColumnIndex( "a195" ) ),
                        cursor.getString( cursor.getColumnIndex( "a196" ) ),
                        cursor.getString( cursor.getColumnIndex( "a197" ) ),
                        cursor.getString( cursor.getColumnIndex( "a198" ) ),
                        cursor.getString( cursor.getColumnIndex( "a199" ) ),
                        cursor.getString( cursor.getColumnIndex( "a200" ) ),
                        cursor.getString( cursor.getColumnIndex( "a201" ) ),
                        cursor.getString( cursor.getColumnIndex( "a202" ) ),
                        cursor.getString( cursor.getColumnIndex( "a203" ) ),
                        cursor.getString( cursor.getColumnIndex( "a204" ) ),
                        cursor.getString( cursor.getColumnIndex( "a205" ) ),
                        cursor.getString( cursor.getColumnIndex( "a206" ) ),
                        cursor.getString( cursor.getColumnIndex( "a207" ) ),
                        cursor.getString( cursor.getColumnIndex( "a208" ) ),
                        cursor.getString( cursor.getColumnIndex( "a209" ) ),
                        cursor.getString( cursor.getColumnIndex( "a210" ) ),
                        cursor.getString( cursor.getColumnIndex( "a211" ) ),
                        cursor.getString( cursor.getColumnIndex( "a212" ) ),
                        cursor.getString( cursor.getColumnIndex( "a213" ) ),
                        cursor.getString( cursor.getColumnIndex( "a214" ) ),
                        cursor.getString( cursor.getColumnIndex( "a215" ) ),
                        cursor.getString( cursor.getColumnIndex( "a216" ) ),
                        cursor.getString( cursor.getColumnIndex( "a217" ) ),
                        cursor.getString( cursor.getColumnIndex( "a218" ) ),
                        cursor.getString( cursor.getColumnIndex( "a219" ) ),
                        cursor.getString( cursor.getColumnIndex( "a220" ) ),
                        cursor.getString( cursor.getColumnIndex( "a221" ) ),
                        cursor.getString( cursor.getColumnIndex( "a222" ) ),
                        cursor.getString( cursor.getColumnIndex( "a223" ) ),
                        cursor.getString( cursor.getColumnIndex( "a224" ) ),
                        cursor.getString( cursor.getColumnIndex( "a225" ) ),
                        cursor.getString( cursor.getColumnIndex( "a226" ) ),
                        cursor.getString( cursor.getColumnIndex( "a227" ) ),
                        cursor.getString( cursor.getColumnIndex( "a228" ) ),
                        cursor.getString( cursor.getColumnIndex( "a229" ) ),
                        cursor.getString( cursor.getColumnIndex( "a230" ) ),
                        cursor.getString( cursor.getColumnIndex( "a231" ) ),
                        cursor.getString( cursor.getColumnIndex( "a232" ) ),
                        cursor.getString( cursor.getColumnIndex( "a233" ) ),
                        cursor.getString( cursor.getColumnIndex( "a234" ) ),
                        cursor.getString( cursor.getColumnIndex( "a235" ) ),
                        cursor.getString( cursor.getColumnIndex( "a236" ) ),
                        cursor.getString( cursor.getColumnIndex( "a237" ) ),
                        cursor.getString( cursor.getColumnIndex( "a238" ) ),
                        cursor.getString( cursor.getColumnIndex( "a239" ) ),
                        cursor.getString( cursor.getColumnIndex( "a240" ) ),
                        cursor.getString( cursor.getColumnIndex( "a241" ) ),
                        cursor.getString( cursor.getColumnIndex( "a242" ) ),
                        cursor.getString( cursor.getColumnIndex( "a243" ) ),
                        cursor.getString( cursor.getColumnIndex( "a244" ) ),
                        cursor.getString( cursor.getColumnIndex( "a245" ) ),
                        cursor.getString( cursor.getColumnIndex( "a246" ) ),
                        cursor.getString( cursor.getColumnIndex( "a247" ) ),
                        cursor.getString( cursor.getColumnIndex( "a248" ) ),
                        cursor.getString( cursor.getColumnIndex( "a249" ) ),
                        cursor.getString( cursor.getColumnIndex( "a250" ) )


                );


                // Appended in cursor order; the adapter created next receives the complete list in
                // one step.
                farmers.add(farmer);
            } while (cursor.moveToNext());
        }
        //getting the adapterprocreviewd data
        farmerAdapter = new FarmerAdapterProcReview(this, R.layout.prepare_for_farm_visit_review, farmers);

        //attaching adapterprocreviewd to listview
        listViewNames.setAdapter(farmerAdapter);
    }


    /**
     * Function to load dropdown spinner data
     * @param userDistrict
     */
    private void loadSpinnerDataSubCounty( String userDistrict) {
        // database handler
        SQLiteHandler db = new SQLiteHandler(getApplicationContext());

        // Spinner Drop down elements
        java.util.List<String> subcounties = db.getAllDistrictSubcounty(userDistrict);

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, subcounties);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        subcountySpinner.setAdapter(dataAdapter);
    }

    /**
     * Function to load dropdown spinner data
     */
    private void loadSpinnerDataParish( String district, String subcounty) {
        // database handler
        SQLiteHandler db = new SQLiteHandler(getApplicationContext());

        // Spinner Drop down elements
        java.util.List<String> parishes = db.getAllSubcountyParish(district, subcounty);

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, parishes);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        parishSpinner.setAdapter(dataAdapter);
    }



    /**
     * Public handler that takes a View and starts a save; each call builds its own request and
     * progress dialog, so repeated calls send repeated posts, each with a dialog of its own.
     */
    public void onClick(View v) {
        //calling the method save name to server
        saveNameToServer();
    }


    /**
     * Shared by both spinners; position and id are ignored and the chosen value is read from
     * parent instead.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

        // Dispatches on the id of the spinner that reported the event; only the subcounty
        // spinner's id a11 has a case, so parish selections fall through the switch and do
        // nothing.
        switch (parent.getId()) {

            case R.id.a11:
                // The district comes from the text field, which holds the upper-cased login
                // district, not the stored value used when the subcounty list was loaded.
                String district = districtText.getText().toString();
                // Non-null here, because a selection event is only raised when the spinner has an
                // item selected.
                String subcounty = parent.getSelectedItem().toString();
                // Replaces the parish spinner's adapter, which resets its selection to the first
                // parish of the new subcounty; the farmer list is not refiltered until the filter
                // button is pressed.
                loadSpinnerDataParish(district, subcounty);
                break;

        }

    }


    /**
     * Raised when a spinner loses its selection, for example when its adapter becomes empty; both
     * the parish spinner and the farmer list are left exactly as they are.
     */
    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
        // Do nothing
    }

}
