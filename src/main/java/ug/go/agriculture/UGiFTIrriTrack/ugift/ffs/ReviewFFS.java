/*
 * Shows the farmer field school records stored in the local SQLite database as a list for review,
 * and can post a save request to the server. onCreate registers a connectivity receiver, checks
 * that GPS is on, sets up the dialog, session and database helpers, fills the list, and then
 * listens for DATA_SAVED_BROADCAST. Each time that broadcast arrives, the list is rebuilt from the
 * database. The farmerfieldschool list is shared by loadNames and the adapter. onDestroy
 * unregisters both receivers that onCreate registered.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.ffs;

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
import android.view.View;
import android.widget.ListView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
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

public class ReviewFFS extends Activity {
    /**
     * A broadcast sent when data is saved
     */
    public static final String DATA_SAVED_BROADCAST = "ug.go.agriculture.IrriTrackTest.ugift.datasaved";
    /**
     * Two sync-status codes, 0 and 1. loadNames reads each row's synced column as an int and
     * passes it to FarmerFieldSchool, where it can be compared against these.
     */
    public static final int NAME_NOT_SYNCED_WITH_SERVER = 0;
    public static final int NAME_SYNCED_WITH_SERVER = 1;
    private static final String TAG = ReviewFFS.class.getSimpleName();
    /**
     * Kept in a field so that onDestroy can unregister the same instance that onCreate registered.
     */
    private BroadcastReceiver broadcastReceiver;
    /**
     * Registered in onCreate for CONNECTIVITY_ACTION and unregistered in onDestroy.
     */
    private NetworkStateChecker networkStateChecker;
    private Context context;
    // Session manager
    private SessionManager session;
    // SQLite database handler
    private SQLiteHandler db;
    // ProgressDialog for showing progress dialog
    private ProgressDialog pDialog;
    //List view and List of Names
    private ListView listViewNames;
    /**
     * Backing list for the adapter. loadNames clears it and refills it from the cursor, so it
     * always mirrors the last database read.
     */
    private List<FarmerFieldSchool> farmerfieldschool;

    //Our custom adapter
    private FarmerFieldSchoolAdapterReview farmerAdapter;

    /**
     * Both receivers are registered here and nowhere else, which is what pairs them with the two
     * unregister calls in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState){
        //register to receive network connectivity changes
        this.registerReceiver(networkStateChecker = new NetworkStateChecker(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        //first lets check if gps is enabled
        LocationManager locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        // The GPS alert is shown without blocking, so onCreate carries on and builds the list
        // whether or not the user enables GPS.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            //gps disabled here lets show an alert to the user and take him to settings to enable gps
            showGPSDisabledAlertToUser();
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync);

        // Progress dialog
        pDialog = new ProgressDialog(this);
        // Non-cancelable, so the back key cannot dismiss it; only hideDialog closes it.
        pDialog.setCancelable(false);

        // Session manager
        session = new SessionManager(getApplicationContext());

        // SQLite database handler
        db = new SQLiteHandler(getApplicationContext());

        //Initializing views and objects
        farmerfieldschool = new ArrayList<>();
        listViewNames = (ListView) findViewById(R.id.listViewNames);

        // The first load runs before the saved-data receiver exists, so the list is filled once
        // even if no broadcast ever arrives.
        loadNames();


        //reload the list whenever new data is saved to local storage
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each broadcast triggers a full reload, which builds a new adapter over the
                // refreshed list.
                loadNames();
            }
        };
        this.registerReceiver(broadcastReceiver, new IntentFilter(DATA_SAVED_BROADCAST));

    }
    /**
     * The isShowing guard keeps repeated calls from showing the same dialog twice.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Dismissing only when showing makes extra calls harmless.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    //GPS service started alert
    private void showGPSDisabledAlertToUser(){
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
        // The alert is non-cancelable and has only the positive button, so the user can leave it
        // only by going to location settings. GPS is not checked again on return.
        alertDialogBuilder.setMessage("GPS is disabled in your device. Would you like to enable it?")
                .setCancelable(false)
                .setPositiveButton("Go to Settings To Enable GPS",
                        new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int id){
                                Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // Opens the system location settings screen. This activity stays
                                // underneath it.
                                startActivity(callGPSSettingIntent);
                            }
                        });
        android.app.AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy releases both receivers registered in onCreate. An
        // unregistered receiver would keep firing loadNames after the activity is gone.
        unregisterReceiver(networkStateChecker);
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);

        // Back always starts Main and then finishes this activity, so returning does not come back
        // to this screen.
        Intent intent = new Intent(getApplicationContext(),Main.class);
        startActivity(intent);
        finish();
    }

    //Reloads all farmer field schools from the local database into the list
    private void loadNames() {
        // Cleared first so that repeated reloads replace the rows instead of appending duplicates.
        farmerfieldschool.clear();
        Cursor cursor = db.getFarmerFieldSchools();
        // On an empty table, moveToFirst returns false and no rows are added. The adapter below is
        // still built, over an empty list.
        if (cursor.moveToFirst()) {
            do {
                // Columns are looked up by name, so the query must return id, synced and a1 to
                // a50. Their order here must match the FarmerFieldSchool constructor parameters:
                // id, synced, then a1 through a50.
                FarmerFieldSchool fmp = new FarmerFieldSchool(
                        cursor.getInt(cursor.getColumnIndex("id")),
                        cursor.getInt(cursor.getColumnIndex("synced")),
                        cursor.getString(cursor.getColumnIndex("a1")),
                        cursor.getString(cursor.getColumnIndex("a2")),
                        cursor.getString(cursor.getColumnIndex("a3")),
                        cursor.getString(cursor.getColumnIndex("a4")),
                        cursor.getString(cursor.getColumnIndex("a5")),
                        cursor.getString(cursor.getColumnIndex("a6")),
                        cursor.getString(cursor.getColumnIndex("a7")),
                        cursor.getString(cursor.getColumnIndex("a8")),
                        cursor.getString(cursor.getColumnIndex("a9")),
                        cursor.getString(cursor.getColumnIndex("a10")),
                        cursor.getString(cursor.getColumnIndex("a11")),
                        cursor.getString(cursor.getColumnIndex("a12")),
                        cursor.getString(cursor.getColumnIndex("a13")),
                        cursor.getString(cursor.getColumnIndex("a14")),
                        cursor.getString(cursor.getColumnIndex("a15")),
                        cursor.getString(cursor.getColumnIndex("a16")),
                        cursor.getString(cursor.getColumnIndex("a17")),
                        cursor.getString(cursor.getColumnIndex("a18")),
                        cursor.getString(cursor.getColumnIndex("a19")),
                        cursor.getString(cursor.getColumnIndex("a20")),
                        cursor.getString(cursor.getColumnIndex("a21")),
                        cursor.getString(cursor.getColumnIndex("a22")),
                        cursor.getString(cursor.getColumnIndex("a23")),
                        cursor.getString(cursor.getColumnIndex("a24")),
                        cursor.getString(cursor.getColumnIndex("a25")),
                        cursor.getString(cursor.getColumnIndex("a26")),
                        cursor.getString(cursor.getColumnIndex("a27")),
                        cursor.getString(cursor.getColumnIndex("a28")),
                        cursor.getString(cursor.getColumnIndex("a29")),
                        cursor.getString(cursor.getColumnIndex("a30")),
                        cursor.getString(cursor.getColumnIndex("a31")),
                        cursor.getString(cursor.getColumnIndex("a32")),
                        cursor.getString(cursor.getColumnIndex("a33")),
                        cursor.getString(cursor.getColumnIndex("a34")),
                        cursor.getString(cursor.getColumnIndex("a35")),
                        cursor.getString(cursor.getColumnIndex("a36")),
                        cursor.getString(cursor.getColumnIndex("a37")),
                        cursor.getString(cursor.getColumnIndex("a38")),
                        cursor.getString(cursor.getColumnIndex("a39")),
                        cursor.getString(cursor.getColumnIndex("a40")),
                        cursor.getString(cursor.getColumnIndex("a41")),
                        cursor.getString(cursor.getColumnIndex("a42")),
                        cursor.getString(cursor.getColumnIndex("a43")),
                        cursor.getString(cursor.getColumnIndex("a44")),
                        cursor.getString(cursor.getColumnIndex("a45")),
                        cursor.getString(cursor.getColumnIndex("a46")),
                        cursor.getString(cursor.getColumnIndex("a47")),
                        cursor.getString(cursor.getColumnIndex("a48")),
                        cursor.getString(cursor.getColumnIndex("a49")),
                        cursor.getString(cursor.getColumnIndex("a50"))

                );
                // One record is appended per cursor row, in the cursor's order, which is the order
                // the list shows.
                farmerfieldschool.add(fmp);
            } while (cursor.moveToNext());
        }

        //Creating the adapter
        farmerAdapter = new FarmerFieldSchoolAdapterReview(this, R.layout.prepare_for_farm_visit_review, farmerfieldschool);
        //Adding adapter to listview
        listViewNames.setAdapter(farmerAdapter);
    }

    /**
     * Tells the existing adapter that the shared list changed, redrawing it without reading the
     * database or building a new adapter.
     */
    private void refreshList(){
        farmerAdapter.notifyDataSetChanged();
    }

    private void saveNameToServer(){
        // A separate dialog for each request, independent of pDialog, so overlapping saves each
        // close their own.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Saving Farmer...");
        progressDialog.show();

        // POSTs to AppConfig.URL_SAVE_PFV through Volley. The listeners run on the main thread
        // when the response or the error arrives.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.URL_SAVE_PFV,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed in both the success and the error listener, so the dialog
                        // closes however the request ends.
                        progressDialog.dismiss();

                        try {
                            // Parses the reply as a JSON object and reads its error flag. A reply
                            // that is not JSON, or that lacks an error key, throws JSONException,
                            // which is caught and printed.
                            JSONObject obj = new JSONObject(response);
                            obj.getBoolean("error");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or HTTP failure, only the dialog is closed. The list and
                        // the local data are left untouched.
                        progressDialog.dismiss();
                    }
                }){
            // Volley calls this to get the form fields it encodes into the POST body.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating parameters
                Map<String,String> params = new HashMap<>();

                 return params;
            }
        };

        //Adding request to the queue
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    //Click handler that sends a save request to the server
    public void onClick(View view) {
        // Every click starts a new request, so repeated clicks queue repeated POSTs, each with its
        // own progress dialog.
        saveNameToServer();
    }
}
