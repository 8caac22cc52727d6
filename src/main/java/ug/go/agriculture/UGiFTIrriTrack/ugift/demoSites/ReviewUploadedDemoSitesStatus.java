/*
 * Lists the demo-site records held in the local SQLite database by the getDemoSitesUploadedSynced
 * query and lets the user narrow the list by subcounty and parish. Each cursor row becomes a
 * DemoSiteStatus built from its id, its synced flag and seventy text columns, and
 * DemoSiteAdapterUploaded draws the list. The district from the stored user details fills the
 * district field and the subcounty spinner. Choosing a subcounty fills the parish spinner, and the
 * filter button reloads the list for the chosen pair. Two broadcast receivers are registered in
 * onCreate and unregistered in onDestroy: one watches connectivity changes, and the other reloads
 * the unfiltered list when DATA_SAVED_BROADCAST arrives.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.demoSites;

import android.app.Activity;
import android.app.AlertDialog;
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
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.app.AppConfig;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.helper.SessionManager;
import ug.go.agriculture.UGiFTIrriTrack.home.VolleySingleton;

/**
 * Implements OnItemSelectedListener so both spinners report selections to onItemSelected below,
 * which tells them apart by view id and acts only on the subcounty spinner.
 */
public class ReviewUploadedDemoSitesStatus extends Activity implements
AdapterView.OnItemSelectedListener{

    //Broadcast receiver that reloads the list when data is saved
    private BroadcastReceiver broadcastReceiver;
    /**
     * Held in a field so onDestroy can unregister the same instance that onCreate registered for
     * connectivity changes.
     */
    private NetworkStateCheckerUploaded networkStateChecker;

    /**
     * Replaced by a new adapter on every list load, so refreshList only notifies whichever
     * instance was created last.
     */
    private DemoSiteAdapterUploaded demoSiteAdapterUploaded;

    //the ListView
    private ListView listViewNames;

    //List we will show on listview
    private List<DemoSiteStatus> demoSiteStatuses;

    /**
     * Filled from the user's district by loadSpinnerDataSubCounty; each selection here refills the
     * parish spinner.
     */
    private Spinner subcountySpinner;

    /**
     * Has no adapter until a subcounty is selected, so until then it reports no selected item and
     * the filter button does nothing.
     */
    private Spinner parishSpinner;

    private Context context;

    private Button btnFilterFarmers;

    /**
     * Local database handler for the user details and both list queries; it is created in onCreate
     * before loadNames, which depends on it.
     */
    private SQLiteHandler db;

    private SessionManager session;

    /**
     * Shows the district in upper case, and onItemSelected reads this text back for the parish
     * query, so the subcounty query gets the district as stored while the parish query gets the
     * upper-cased text.
     */
    private EditText districtEditText;

    // Progress dialog
    private ProgressDialog pDialog;

    /**
     * Action name matched by the receiver set up in onCreate; any broadcast with this action makes
     * the activity reload the full list.
     */
    public static final String DATA_SAVED_BROADCAST = "net.simplifiedcoding.datasaved";
    public static final int NAME_SYNCED_WITH_SERVER = 1;
    public static final int NAME_NOT_SYNCED_WITH_SERVER = 0;

    private static final String TAG = ReviewUploadedDemoSitesStatus.class.getSimpleName();

    /**
     * The order of setup matters: loadNames needs db, the list and listViewNames, and the
     * subcounty spinner needs the user details, so each is created before it is used.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        //Registering the Broadcastreceiver
        registerReceiver(networkStateChecker = new NetworkStateCheckerUploaded(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Only the GPS provider is checked, so the prompt appears whenever GPS is off, even if
        // other location providers are on.
        final LocationManager manager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );

        if ( !manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
            // Runs before setContentView, so the alert can appear over a screen whose layout is
            // still being set up.
            showGPSDisabledAlertToUser();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync);

        // The district field, bound by view id a10, is filled further down once the user details
        // are read.
        districtEditText = findViewById(R.id.a10);

        // Spinners are bound by view id, and onItemSelected compares the id of the reporting
        // spinner with R.id.a11 to find the subcounty spinner.
        subcountySpinner = findViewById(R.id.a11);
        parishSpinner = findViewById(R.id.a12);
        btnFilterFarmers = findViewById(R.id.btnFilterFarmers);

        //Load Progress Bar
        pDialog = new ProgressDialog(this);
        // Not cancelable, so once shown it stays until dismissed in code; showDialog and
        // hideDialog guard those calls.
        pDialog.setCancelable(false);

        // SqLite database handler
        db = new SQLiteHandler(getApplicationContext());

        // session manager
        session = new SessionManager(getApplicationContext());

        //Initializing the demo site list
        demoSiteStatuses = new ArrayList<>();

        //Initializing listview
        listViewNames = (ListView) findViewById(R.id.listViewNames);

        //Calling the method loadNames to display all the names
        loadNames();

        // The filter reads both spinner selections when clicked, so it always uses what is chosen
        // at that moment.
        btnFilterFarmers.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v) {
                String subcounty;

                // A spinner with no adapter or an empty list returns a null selection, so the
                // click is ignored until both spinners have items.
                if (subcountySpinner.getSelectedItem() == null || parishSpinner.getSelectedItem() == null) {
                    return;
                }

                // Trimmed before the query, so an entry such as "Kira " is matched as "Kira".
                subcounty = subcountySpinner.getSelectedItem().toString().trim();

                String parish;

                parish = parishSpinner.getSelectedItem().toString().trim();

                // Replaces the list with only the matching records; a later DATA_SAVED_BROADCAST
                // calls loadNames, which brings back the unfiltered list and drops the filter.
                loadNamesSubcountyParish(subcounty,parish);
            }

        });

        // Both spinners share this activity as listener; setting an adapter on the subcounty
        // spinner later also triggers a first selection callback.
        subcountySpinner.setOnItemSelectedListener(this);
        parishSpinner.setOnItemSelectedListener(this);

        // Fetching user details from sqlite

        HashMap<String, String> user = db.getUserDetails();

        // Needs a stored user with a district value; if the map has no such key, the toUpperCase
        // call below fails.
        String district = user.get("district");


        //load subcountySpinner
        loadSpinnerDataSubCounty(district);

        //Converting district to Upper Case
        String districtUpper = district.toUpperCase();

        // For example, "Kampala" is shown as "KAMPALA", and that upper-cased text is what later
        // reaches the parish query.
        districtEditText.setText(districtUpper);

        // Reloads the whole list on each broadcast rather than patching it, since loadNames clears
        // the list and rebuilds the adapter.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadNames();
            }
        };

        // Registered after loadNames has run, so a broadcast that arrives early still finds the
        // list and the database handler ready.
        registerReceiver(broadcastReceiver, new IntentFilter(DATA_SAVED_BROADCAST));

    }

    /**
     * Checks isShowing first, so repeated calls don't stack the same dialog.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Dismisses only when the dialog is visible, so calling it without a matching showDialog does
     * nothing.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Builds a non-cancelable alert whose only button opens the system location settings, so back
     * or outside taps cannot close it.
     */
    private void showGPSDisabledAlertToUser(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("GPS is disabled in your device. Would you like to enable it?")
                .setCancelable(false)
                .setPositiveButton("Go to Settings To Enable GPS",
                        new DialogInterface.OnClickListener(){
                            // GPS is checked only in onCreate, so coming back from the settings
                            // screen does not run the check again.
                            public void onClick(DialogInterface dialog, int id){
                                Intent callGPSSettingIntent = new Intent(
                                        android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(callGPSSettingIntent);
                            }
                        });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    /**
     * Unregisters both receivers that onCreate registered; unregistering a receiver that is not
     * registered throws IllegalArgumentException, so each must be registered exactly once per
     * instance.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(networkStateChecker);
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * Replaces the default back action: it opens Main explicitly instead of returning to whatever
     * screen came before.
     */
    @Override
    public void onBackPressed() {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        Intent intent = new Intent(getApplicationContext(), Main.class);
        startActivity(intent);
        // Finishing this activity leads to onDestroy, which unregisters both receivers.
        finish();
    }

    /**
     * Rebuilds the full list from the uploaded-records query and installs a fresh adapter; it is
     * called from onCreate and from the data-saved receiver.
     */
    private void loadNames() {


        // Clearing first makes a reload replace the rows rather than append duplicates; the same
        // list object is reused by the filtered loader.
        demoSiteStatuses.clear();
        Cursor cursorUploaded = db.getDemoSitesUploadedSynced();
        // moveToFirst returns false on an empty result, leaving the list empty so the adapter
        // shows no rows.
        if (cursorUploaded.moveToFirst()) {
            do {

                // Columns are read by name: id and synced as ints, then a1 through a70 as strings
                // in order, so the DemoSiteStatus constructor must take its parameters in that
                // same order.
                DemoSiteStatus name = new DemoSiteStatus(
                        cursorUploaded.getInt(cursorUploaded.getColumnIndex("id")),
                        cursorUploaded.getInt(cursorUploaded.getColumnIndex("synced")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a1")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a2")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a3")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a4")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a5")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a6")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a7")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a8")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a9")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a10")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a11")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a12")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a13")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a14")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a15")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a16")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a17")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a18")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a19")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a20")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a21")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a22")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a23")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a24")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a25")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a26")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a27")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a28")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a29")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a30")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a31")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a32")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a33")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a34")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a35")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a36")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a37")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a38")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a39")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a40")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a41")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a42")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a43")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a44")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a45")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a46")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a47")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a48")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a49")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a50")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a51")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a52")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a53")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a54")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a55")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a56")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a57")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a58")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a59")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a60")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a61")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a62")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a63")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a64")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a65")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a66")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a67")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a68")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a69")),
                        cursorUploaded.getString(cursorUploaded.getColumnIndex("a70"))
                );
                // Rows are added in cursor order, so the list shows them in the order the query
                // returns.
                demoSiteStatuses.add(name);
            } while (cursorUploaded.moveToNext());
        }

        // A new adapter built on the same list is set each time, so the ListView takes fresh rows
        // without calling notifyDataSetChanged.
        demoSiteAdapterUploaded = new DemoSiteAdapterUploaded(this, R.layout.names, demoSiteStatuses);
        listViewNames.setAdapter(demoSiteAdapterUploaded);
    }

    /**
     * Same row mapping as loadNames but fed by the subcounty and parish query, so any change to
     * the column list must be made in both methods.
     */
    private void loadNamesSubcountyParish(String setSubcounty, String setParish) {


        demoSiteStatuses.clear();
        // Receives the trimmed spinner texts from the filter click and returns only the uploaded
        // records that match both.
        Cursor cursorSubcountyParish = db.getDemoSitesSubcountyParishSyncedUploaded(setSubcounty, setParish);
        // An empty result leaves the list cleared, so a filter with no matches shows an empty
        // screen rather than the previous rows.
        if (cursorSubcountyParish.moveToFirst()) {
            do {

                DemoSiteStatus name = new DemoSiteStatus(
                        cursorSubcountyParish.getInt(cursorSubcountyParish.getColumnIndex("id")),
                        cursorSubcountyParish.getInt(cursorSubcountyParish.getColumnIndex("synced")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a1")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a2")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a3")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a4")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a5")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a6")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a7")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a8")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a9")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a10")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a11")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a12")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a13")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a14")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a15")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a16")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a17")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a18")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a19")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a20")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a21")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a22")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a23")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a24")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a25")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a26")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a27")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a28")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a29")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a30")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a31")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a32")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a33")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a34")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a35")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a36")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a37")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a38")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a39")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a40")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a41")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a42")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a43")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a44")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a45")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a46")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a47")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a48")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a49")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a50")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a51")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a52")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a53")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a54")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a55")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a56")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a57")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a58")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a59")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a60")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a61")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a62")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a63")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a64")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a65")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a66")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a67")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a68")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a69")),
                        cursorSubcountyParish.getString(cursorSubcountyParish.getColumnIndex("a70"))
                );

                // Adds into the shared list that loadNames also fills, so the two loaders always
                // replace each other's results.
                demoSiteStatuses.add(name);


            } while (cursorSubcountyParish.moveToNext());
        }


        // Resetting the adapter makes the ListView redraw from the filtered list right away.
        demoSiteAdapterUploaded = new DemoSiteAdapterUploaded(this, R.layout.names, demoSiteStatuses);
        listViewNames.setAdapter(demoSiteAdapterUploaded);
    }

    /**
     * Relies on demoSiteAdapterUploaded being set, which happens in the loadNames call during
     * onCreate.
     */
    private void refreshList() {
                demoSiteAdapterUploaded.notifyDataSetChanged();
            }


    //Sends a save request to the server
    private void saveNameToServer() {
        // A local dialog, separate from pDialog, so each request owns its own dialog and both
        // callbacks dismiss it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Saving Farmer...");
        progressDialog.show();

        // POSTs to AppConfig.URL_SAVE_NAME; the response arrives in one of the two listeners
        // below.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.URL_SAVE_NAME,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing, so a bad response body cannot leave the dialog
                        // on screen.
                        progressDialog.dismiss();

                        try {

                            // A body that is not a JSON object, or one whose error key is missing
                            // or not a boolean, raises JSONException, which is caught and printed.
                            JSONObject obj = new JSONObject(response);
                            obj.getBoolean("error");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server error the dialog is closed with no other feedback
                        // to the user.
                        progressDialog.dismiss();
                    }
                }) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                return params;
            }
        };

        // Volley delivers both callbacks on the main thread, so they can touch the dialog
        // directly.
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Each click sends a separate request with its own progress dialog; nothing stops overlapping
     * requests.
     */
    public void onClick(View view) {
        saveNameToServer();
    }

    /**
     * Called for both spinners, including the automatic first selection that follows setting an
     * adapter, so the parish spinner fills for the first subcounty without a tap.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int text_view_id = parent.getId();

        // Parish selections fall through and do nothing; filtering waits for the button.
        if (text_view_id == R.id.a11)

        {
            String district;

            // Takes the district from the text field, so it gets the upper-cased form set in
            // onCreate.
            district = districtEditText.getText().toString();

            String subcounty;

            // Not trimmed here, unlike the filter click, so the parish query gets the subcounty
            // text exactly as listed.
            subcounty = parent.getSelectedItem().toString();

            // Loading spinner with user's parish list
            loadSpinnerDataParish(district, subcounty);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    // Load subcounty Spinner Data
    private void loadSpinnerDataSubCounty(String district) {

        // Spinner Drop down elements.

        SQLiteHandler users = new SQLiteHandler(getApplicationContext());
        // Opens a second SQLiteHandler instead of reusing db; the lookup uses the district exactly
        // as read from the user details.
        String district2 = district;
        // An empty list gives an empty spinner, so no subcounty selection fires and the filter
        // button stays inactive.
        List<String> subcountys = users.getAllDistrictSubcounty(district2);

        ArrayAdapter<String> dataAdapter;
        // The adapter shows each string as the spinner text, and that same text is what the
        // selection handlers read back.
        dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, subcountys);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        subcountySpinner.setAdapter(dataAdapter);
    }

    // Load parish Spinner Data
    private void loadSpinnerDataParish(String district, String subcounty) {
        // Spinner Drop down elements.

        SQLiteHandler users = new SQLiteHandler(getApplicationContext());
        String district1 = district;
        String subcounty1 = subcounty;
        // Returns the parishes for the pair; an empty list leaves the parish spinner with no
        // selection, which blocks the filter.
        List<String> parishs = users.getAllSubcountyParish(district1, subcounty1);

        ArrayAdapter<String> dataAdapter;
        // Replacing the adapter drops the parishes of the previous subcounty, so a stale parish
        // cannot be paired with a new subcounty.
        dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, parishs);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        parishSpinner.setAdapter(dataAdapter);
    }


}
