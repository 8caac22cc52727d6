/*
 * Shows the farmer records stored in the local SQLite database as a list and can send a POST
 * request to the server behind a progress dialog. onCreate registers a connectivity receiver and
 * offers to open location settings when GPS is off. It then reads every row from getFarmersFV into
 * Farmer objects and binds them to the ListView through FarmerAdapterPIReview. A second receiver,
 * listening for DATA_SAVED_BROADCAST, reruns that load whenever the action arrives, so the shared
 * farmers list and the adapter are rebuilt each time. Both receivers are registered in onCreate
 * and must be unregistered in onDestroy, and the back key leads to Main and closes this screen.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.postInstallation;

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
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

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
import ug.go.agriculture.UGiFTIrriTrack.ugift.EOI.Farmer;

/**
 * Activity whose state lives in its fields: the farmers list and adapter are rebuilt by loadNames,
 * and the two receiver fields must hold the exact objects registered in onCreate so that onDestroy
 * can unregister them.
 */
public class Review extends Activity{
    private static final String TAG = Review.class.getSimpleName();
    /**
     * Public int constants 1 and 0; loadNames passes the synced column's int into each Farmer as
     * status directly, without mapping it through these constants.
     */
    public static final int NAME_SYNCED_WITH_SERVER = 1;
    public static final int NAME_NOT_SYNCED_WITH_SERVER = 0;
    /**
     * Backing list for the ListView; the same instance is cleared and refilled on every loadNames
     * call and handed to each new adapter, so it must be created before the first load.
     */
    private List<Farmer> farmers;

    //a broadcast to know weather the data is synced or not
    public static final String DATA_SAVED_BROADCAST = "net.simplifiedcoding.datasaved";

    //Broadcast receiver to know the sync status
    private BroadcastReceiver broadcastReceiver;
    /**
     * Kept in a field only so that onDestroy can pass the same instance to unregisterReceiver;
     * what it does on a connectivity change is decided inside NetworkStateChecker.
     */
    private NetworkStateChecker networkStateChecker;

    //adapterobject for list view
    private FarmerAdapterPIReview farmerAdapter;

    //database helper object
    private SQLiteHandler db;

    //View objects
    private ListView listViewNames;


    private Context context;

    private SessionManager session;



    private ProgressDialog pDialog;

    /**
     * Order matters here: the receiver and GPS check run first, then the layout is set, then the
     * list field and ListView must exist before loadNames, and only after the first load is the
     * reload receiver registered.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Registered for the system connectivity-change action; the assignment inside the call
        // stores the instance that onDestroy later unregisters.
        registerReceiver(networkStateChecker = new NetworkStateChecker(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Check if GPS enabled
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only checks the GPS provider at creation time; if the user declines or returns from
        // settings with GPS still off, nothing in this activity checks again.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // Build the alert dialog
            showGPSDisabledAlertToUser();
        }
        super.onCreate(savedInstanceState);
        // The layout must contain a view with id listViewNames, because loadNames calls setAdapter
        // on it and would throw on null.
        setContentView(R.layout.activity_sync);

        // Shared dialog used by showDialog and hideDialog; making it non-cancelable means the back
        // key cannot dismiss it while it is showing.
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);

        // Built from the application context so that it does not hold a reference to this
        // activity.
        session = new SessionManager(getApplicationContext());

        // SQLite database handler
        db = new SQLiteHandler(getApplicationContext());


        // Must be created before loadNames, which calls clear on it and adds every row.
        farmers = new ArrayList<>();
        listViewNames = (ListView) findViewById(R.id.listViewNames);

        // First fill of the list; later refreshes come only from the broadcast receiver registered
        // below.
        loadNames();

        //registering the broadcast receiver to update sync status
        registerReceiver(broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Registered without a handler, so onReceive runs on the main thread, which lets
                // loadNames touch the ListView directly; each broadcast triggers a full requery
                // and a new adapter rather than an incremental update.
                loadNames();
            }
        }, new IntentFilter(DATA_SAVED_BROADCAST));
    }

    /**
     * The isShowing guard makes repeated calls harmless: a second show while visible does nothing.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Guarded like showDialog, so calling hide when the dialog is already gone does nothing.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Builds a blocking prompt with a single button; there is no negative button, and with
     * cancelable set to false the back key and outside taps cannot close it, so the only way out
     * is to open the settings screen.
     */
    private void showGPSDisabledAlertToUser() {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage("GPS is disabled in your device. Would you like to enable it?")
                .setCancelable(false)
                .setPositiveButton("Go to Settings To Enable GPS",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Opens the system location-source settings screen; a
                                // positive-button click also dismisses this alert automatically,
                                // so nothing in this code needs to close it.
                                Intent callGPSSettingIntent = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(callGPSSettingIntent);
                            }
                        });
        final android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Both receivers are registered unconditionally in onCreate, so both are unregistered here;
     * unregistering a receiver that was never registered throws IllegalArgumentException, so any
     * change to the registration in onCreate must be mirrored here.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(networkStateChecker);
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * Replaces the default back behaviour: super is not called, Main is started, and finish
     * removes this activity from the back stack, so back never returns to the previous screen
     * directly.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        startActivity(new Intent(getApplicationContext(), Main.class));
        finish();
    }


    /*
     * method to load all farmers from local sqlite
     * into the listview
     *  */

    private void loadNames() {
        // Clearing first keeps rows from accumulating when this runs again on each
        // DATA_SAVED_BROADCAST; without it every reload would append a duplicate of every farmer.
        farmers.clear();
        // Which rows come back and in what order is decided by the query inside getFarmersFV; this
        // method only iterates the result.
        Cursor cursor = db.getFarmersFV();
        // On an empty cursor moveToFirst returns false, the loop is skipped, and an adapter over
        // the empty list is still set, so the view is cleared rather than left stale.
        if (cursor.moveToFirst()) {
            do {
                // getColumnIndex returns -1 for a name that is not in the cursor, and reading
                // index -1 throws, so the query must select id, synced and every column a1 through
                // a250 under exactly these names.
                int farmer_id = cursor.getInt(cursor.getColumnIndex("id"));
                // Read as an int and passed unchanged as the Farmer status; a null in this column
                // comes back as 0 from getInt.
                int status = cursor.getInt(cursor.getColumnIndex("synced"));
                // Columns a1 to a250 are read as strings in numeric order; a null database value
                // yields a null String, which is passed on to Farmer as is.
                String a1 = cursor.getString(cursor.getColumnIndex("a1"));
                String a2 = cursor.getString(cursor.getColumnIndex("a2"));
                String a3 = cursor.getString(cursor.getColumnIndex("a3"));
                String a4 = cursor.getString(cursor.getColumnIndex("a4"));
                String a5 = cursor.getString(cursor.getColumnIndex("a5"));
                String a6 = cursor.getString(cursor.getColumnIndex("a6"));
                String a7 = cursor.getString(cursor.getColumnIndex("a7"));
                String a8 = cursor.getString(cursor.getColumnIndex("a8"));
                String a9 = cursor.getString(cursor.getColumnIndex("a9"));
                String a10 = cursor.getString(cursor.getColumnIndex("a10"));
                String a11 = cursor.getString(cursor.getColumnIndex("a11"));
                String a12 = cursor.getString(cursor.getColumnIndex("a12"));
                String a13 = cursor.getString(cursor.getColumnIndex("a13"));
                String a14 = cursor.getString(cursor.getColumnIndex("a14"));
                String a15 = cursor.getString(cursor.getColumnIndex("a15"));
                String a16 = cursor.getString(cursor.getColumnIndex("a16"));
                String a17 = cursor.getString(cursor.getColumnIndex("a17"));
                String a18 = cursor.getString(cursor.getColumnIndex("a18"));
                String a19 = cursor.getString(cursor.getColumnIndex("a19"));
                String a20 = cursor.getString(cursor.getColumnIndex("a20"));
                String a21 = cursor.getString(cursor.getColumnIndex("a21"));
                String a22 = cursor.getString(cursor.getColumnIndex("a22"));
                String a23 = cursor.getString(cursor.getColumnIndex("a23"));
                String a24 = cursor.getString(cursor.getColumnIndex("a24"));
                String a25 = cursor.getString(cursor.getColumnIndex("a25"));
                String a26 = cursor.getString(cursor.getColumnIndex("a26"));
                String a27 = cursor.getString(cursor.getColumnIndex("a27"));
                String a28 = cursor.getString(cursor.getColumnIndex("a28"));
                String a29 = cursor.getString(cursor.getColumnIndex("a29"));
                String a30 = cursor.getString(cursor.getColumnIndex("a30"));
                String a31 = cursor.getString(cursor.getColumnIndex("a31"));
                String a32 = cursor.getString(cursor.getColumnIndex("a32"));
                String a33 = cursor.getString(cursor.getColumnIndex("a33"));
                String a34 = cursor.getString(cursor.getColumnIndex("a34"));
                String a35 = cursor.getString(cursor.getColumnIndex("a35"));
                String a36 = cursor.getString(cursor.getColumnIndex("a36"));
                String a37 = cursor.getString(cursor.getColumnIndex("a37"));
                String a38 = cursor.getString(cursor.getColumnIndex("a38"));
                String a39 = cursor.getString(cursor.getColumnIndex("a39"));
                String a40 = cursor.getString(cursor.getColumnIndex("a40"));
                String a41 = cursor.getString(cursor.getColumnIndex("a41"));
                String a42 = cursor.getString(cursor.getColumnIndex("a42"));
                String a43 = cursor.getString(cursor.getColumnIndex("a43"));
                String a44 = cursor.getString(cursor.getColumnIndex("a44"));
                String a45 = cursor.getString(cursor.getColumnIndex("a45"));
                String a46 = cursor.getString(cursor.getColumnIndex("a46"));
                String a47 = cursor.getString(cursor.getColumnIndex("a47"));
                String a48 = cursor.getString(cursor.getColumnIndex("a48"));
                String a49 = cursor.getString(cursor.getColumnIndex("a49"));
                String a50 = cursor.getString(cursor.getColumnIndex("a50"));
                String a51 = cursor.getString(cursor.getColumnIndex("a51"));
                String a52 = cursor.getString(cursor.getColumnIndex("a52"));
                String a53 = cursor.getString(cursor.getColumnIndex("a53"));
                String a54 = cursor.getString(cursor.getColumnIndex("a54"));
                String a55 = cursor.getString(cursor.getColumnIndex("a55"));
                String a56 = cursor.getString(cursor.getColumnIndex("a56"));
                String a57 = cursor.getString(cursor.getColumnIndex("a57"));
                String a58 = cursor.getString(cursor.getColumnIndex("a58"));
                String a59 = cursor.getString(cursor.getColumnIndex("a59"));
                String a60 = cursor.getString(cursor.getColumnIndex("a60"));
                String a61 = cursor.getString(cursor.getColumnIndex("a61"));
                String a62 = cursor.getString(cursor.getColumnIndex("a62"));
                String a63 = cursor.getString(cursor.getColumnIndex("a63"));
                String a64 = cursor.getString(cursor.getColumnIndex("a64"));
                String a65 = cursor.getString(cursor.getColumnIndex("a65"));
                String a66 = cursor.getString(cursor.getColumnIndex("a66"));
                String a67 = cursor.getString(cursor.getColumnIndex("a67"));
                String a68 = cursor.getString(cursor.getColumnIndex("a68"));
                String a69 = cursor.getString(cursor.getColumnIndex("a69"));
                String a70 = cursor.getString(cursor.getColumnIndex("a70"));
                String a71 = cursor.getString(cursor.getColumnIndex("a71"));
                String a72 = cursor.getString(cursor.getColumnIndex("a72"));
                String a73 = cursor.getString(cursor.getColumnIndex("a73"));
                String a74 = cursor.getString(cursor.getColumnIndex("a74"));
                String a75 = cursor.getString(cursor.getColumnIndex("a75"));
                String a76 = cursor.getString(cursor.getColumnIndex("a76"));
                String a77 = cursor.getString(cursor.getColumnIndex("a77"));
                String a78 = cursor.getString(cursor.getColumnIndex("a78"));
                String a79 = cursor.getString(cursor.getColumnIndex("a79"));
                String a80 = cursor.getString(cursor.getColumnIndex("a80"));
                String a81 = cursor.getString(cursor.getColumnIndex("a81"));
                String a82 = cursor.getString(cursor.getColumnIndex("a82"));
                String a83 = cursor.getString(cursor.getColumnIndex("a83"));
                String a84 = cursor.getString(cursor.getColumnIndex("a84"));
                String a85 = cursor.getString(cursor.getColumnIndex("a85"));
                String a86 = cursor.getString(cursor.getColumnIndex("a86"));
                String a87 = cursor.getString(cursor.getColumnIndex("a87"));
                String a88 = cursor.getString(cursor.getColumnIndex("a88"));
                String a89 = cursor.getString(cursor.getColumnIndex("a89"));
                String a90 = cursor.getString(cursor.getColumnIndex("a90"));
                String a91 = cursor.getString(cursor.getColumnIndex("a91"));
                String a92 = cursor.getString(cursor.getColumnIndex("a92"));
                String a93 = cursor.getString(cursor.getColumnIndex("a93"));
                String a94 = cursor.getString(cursor.getColumnIndex("a94"));
                String a95 = cursor.getString(cursor.getColumnIndex("a95"));
                String a96 = cursor.getString(cursor.getColumnIndex("a96"));
                String a97 = cursor.getString(cursor.getColumnIndex("a97"));
                String a98 = cursor.getString(cursor.getColumnIndex("a98"));
                String a99 = cursor.getString(cursor.getColumnIndex("a99"));
                String a100 = cursor.getString(cursor.getColumnIndex("a100"));
                String a101 = cursor.getString(cursor.getColumnIndex("a101"));
                String a102 = cursor.getString(cursor.getColumnIndex("a102"));
                String a103 = cursor.getString(cursor.getColumnIndex("a103"));
                String a104 = cursor.getString(cursor.getColumnIndex("a104"));
                String a105 = cursor.getString(cursor.getColumnIndex("a105"));
                String a106 = cursor.getString(cursor.getColumnIndex("a106"));
                String a107 = cursor.getString(cursor.getColumnIndex("a107"));
                String a108 = cursor.getString(cursor.getColumnIndex("a108"));
                String a109 = cursor.getString(cursor.getColumnIndex("a109"));
                String a110 = cursor.getString(cursor.getColumnIndex("a110"));
                String a111 = cursor.getString(cursor.getColumnIndex("a111"));
                String a112 = cursor.getString(cursor.getColumnIndex("a112"));
                String a113 = cursor.getString(cursor.getColumnIndex("a113"));
                String a114 = cursor.getString(cursor.getColumnIndex("a114"));
                String a115 = cursor.getString(cursor.getColumnIndex("a115"));
                String a116 = cursor.getString(cursor.getColumnIndex("a116"));
                String a117 = cursor.getString(cursor.getColumnIndex("a117"));
                String a118 = cursor.getString(cursor.getColumnIndex("a118"));
                String a119 = cursor.getString(cursor.getColumnIndex("a119"));
                String a120 = cursor.getString(cursor.getColumnIndex("a120"));
                String a121 = cursor.getString(cursor.getColumnIndex("a121"));
                String a122 = cursor.getString(cursor.getColumnIndex("a122"));
                String a123 = cursor.getString(cursor.getColumnIndex("a123"));
                String a124 = cursor.getString(cursor.getColumnIndex("a124"));
                String a125 = cursor.getString(cursor.getColumnIndex("a125"));
                String a126 = cursor.getString(cursor.getColumnIndex("a126"));
                String a127 = cursor.getString(cursor.getColumnIndex("a127"));
                String a128 = cursor.getString(cursor.getColumnIndex("a128"));
                String a129 = cursor.getString(cursor.getColumnIndex("a129"));
                String a130 = cursor.getString(cursor.getColumnIndex("a130"));
                String a131 = cursor.getString(cursor.getColumnIndex("a131"));
                String a132 = cursor.getString(cursor.getColumnIndex("a132"));
                String a133 = cursor.getString(cursor.getColumnIndex("a133"));
                String a134 = cursor.getString(cursor.getColumnIndex("a134"));
                String a135 = cursor.getString(cursor.getColumnIndex("a135"));
                String a136 = cursor.getString(cursor.getColumnIndex("a136"));
                String a137 = cursor.getString(cursor.getColumnIndex("a137"));
                String a138 = cursor.getString(cursor.getColumnIndex("a138"));
                String a139 = cursor.getString(cursor.getColumnIndex("a139"));
                String a140 = cursor.getString(cursor.getColumnIndex("a140"));
                String a141 = cursor.getString(cursor.getColumnIndex("a141"));
                String a142 = cursor.getString(cursor.getColumnIndex("a142"));
                String a143 = cursor.getString(cursor.getColumnIndex("a143"));
                String a144 = cursor.getString(cursor.getColumnIndex("a144"));
                String a145 = cursor.getString(cursor.getColumnIndex("a145"));
                String a146 = cursor.getString(cursor.getColumnIndex("a146"));
                String a147 = cursor.getString(cursor.getColumnIndex("a147"));
                String a148 = cursor.getString(cursor.getColumnIndex("a148"));
                String a149 = cursor.getString(cursor.getColumnIndex("a149"));
                String a150 = cursor.getString(cursor.getColumnIndex("a150"));
                String a151 = cursor.getString(cursor.getColumnIndex("a151"));
                String a152 = cursor.getString(cursor.getColumnIndex("a152"));
                String a153 = cursor.getString(cursor.getColumnIndex("a153"));
                String a154 = cursor.getString(cursor.getColumnIndex("a154"));
                String a155 = cursor.getString(cursor.getColumnIndex("a155"));
                String a156 = cursor.getString(cursor.getColumnIndex("a156"));
                String a157 = cursor.getString(cursor.getColumnIndex("a157"));
                String a158 = cursor.getString(cursor.getColumnIndex("a158"));
                String a159 = cursor.getString(cursor.getColumnIndex("a159"));
                String a160 = cursor.getString(cursor.getColumnIndex("a160"));
                String a161 = cursor.getString(cursor.getColumnIndex("a161"));
                String a162 = cursor.getString(cursor.getColumnIndex("a162"));
                String a163 = cursor.getString(cursor.getColumnIndex("a163"));
                String a164 = cursor.getString(cursor.getColumnIndex("a164"));
                String a165 = cursor.getString(cursor.getColumnIndex("a165"));
                String a166 = cursor.getString(cursor.getColumnIndex("a166"));
                String a167 = cursor.getString(cursor.getColumnIndex("a167"));
                String a168 = cursor.getString(cursor.getColumnIndex("a168"));
                String a169 = cursor.getString(cursor.getColumnIndex("a169"));
                String a170 = cursor.getString(cursor.getColumnIndex("a170"));
                String a171 = cursor.getString(cursor.getColumnIndex("a171"));
                String a172 = cursor.getString(cursor.getColumnIndex("a172"));
                String a173 = cursor.getString(cursor.getColumnIndex("a173"));
                String a174 = cursor.getString(cursor.getColumnIndex("a174"));
                String a175 = cursor.getString(cursor.getColumnIndex("a175"));
                String a176 = cursor.getString(cursor.getColumnIndex("a176"));
                String a177 = cursor.getString(cursor.getColumnIndex("a177"));
                String a178 = cursor.getString(cursor.getColumnIndex("a178"));
                String a179 = cursor.getString(cursor.getColumnIndex("a179"));
                String a180 = cursor.getString(cursor.getColumnIndex("a180"));
                String a181 = cursor.getString(cursor.getColumnIndex("a181"));
                String a182 = cursor.getString(cursor.getColumnIndex("a182"));
                String a183 = cursor.getString(cursor.getColumnIndex("a183"));
                String a184 = cursor.getString(cursor.getColumnIndex("a184"));
                String a185 = cursor.getString(cursor.getColumnIndex("a185"));
                String a186 = cursor.getString(cursor.getColumnIndex("a186"));
                String a187 = cursor.getString(cursor.getColumnIndex("a187"));
                String a188 = cursor.getString(cursor.getColumnIndex("a188"));
                String a189 = cursor.getString(cursor.getColumnIndex("a189"));
                String a190 = cursor.getString(cursor.getColumnIndex("a190"));
                String a191 = cursor.getString(cursor.getColumnIndex("a191"));
                String a192 = cursor.getString(cursor.getColumnIndex("a192"));
                String a193 = cursor.getString(cursor.getColumnIndex("a193"));
                String a194 = cursor.getString(cursor.getColumnIndex("a194"));
                String a195 = cursor.getString(cursor.getColumnIndex("a195"));
                String a196 = cursor.getString(cursor.getColumnIndex("a196"));
                String a197 = cursor.getString(cursor.getColumnIndex("a197"));
                String a198 = cursor.getString(cursor.getColumnIndex("a198"));
                String a199 = cursor.getString(cursor.getColumnIndex("a199"));
                String a200 = cursor.getString(cursor.getColumnIndex("a200"));
                String a201 = cursor.getString(cursor.getColumnIndex("a201"));
                String a202 = cursor.getString(cursor.getColumnIndex("a202"));
                String a203 = cursor.getString(cursor.getColumnIndex("a203"));
                String a204 = cursor.getString(cursor.getColumnIndex("a204"));
                String a205 = cursor.getString(cursor.getColumnIndex("a205"));
                String a206 = cursor.getString(cursor.getColumnIndex("a206"));
                String a207 = cursor.getString(cursor.getColumnIndex("a207"));
                String a208 = cursor.getString(cursor.getColumnIndex("a208"));
                String a209 = cursor.getString(cursor.getColumnIndex("a209"));
                String a210 = cursor.getString(cursor.getColumnIndex("a210"));
                String a211 = cursor.getString(cursor.getColumnIndex("a211"));
                String a212 = cursor.getString(cursor.getColumnIndex("a212"));
                String a213 = cursor.getString(cursor.getColumnIndex("a213"));
                String a214 = cursor.getString(cursor.getColumnIndex("a214"));
                String a215 = cursor.getString(cursor.getColumnIndex("a215"));
                String a216 = cursor.getString(cursor.getColumnIndex("a216"));
                String a217 = cursor.getString(cursor.getColumnIndex("a217"));
                String a218 = cursor.getString(cursor.getColumnIndex("a218"));
                String a219 = cursor.getString(cursor.getColumnIndex("a219"));
                String a220 = cursor.getString(cursor.getColumnIndex("a220"));
                String a221 = cursor.getString(cursor.getColumnIndex("a221"));
                String a222 = cursor.getString(cursor.getColumnIndex("a222"));
                String a223 = cursor.getString(cursor.getColumnIndex("a223"));
                String a224 = cursor.getString(cursor.getColumnIndex("a224"));
                String a225 = cursor.getString(cursor.getColumnIndex("a225"));
                String a226 = cursor.getString(cursor.getColumnIndex("a226"));
                String a227 = cursor.getString(cursor.getColumnIndex("a227"));
                String a228 = cursor.getString(cursor.getColumnIndex("a228"));
                String a229 = cursor.getString(cursor.getColumnIndex("a229"));
                String a230 = cursor.getString(cursor.getColumnIndex("a230"));
                String a231 = cursor.getString(cursor.getColumnIndex("a231"));
                String a232 = cursor.getString(cursor.getColumnIndex("a232"));
                String a233 = cursor.getString(cursor.getColumnIndex("a233"));
                String a234 = cursor.getString(cursor.getColumnIndex("a234"));
                String a235 = cursor.getString(cursor.getColumnIndex("a235"));
                String a236 = cursor.getString(cursor.getColumnIndex("a236"));
                String a237 = cursor.getString(cursor.getColumnIndex("a237"));
                String a238 = cursor.getString(cursor.getColumnIndex("a238"));
                String a239 = cursor.getString(cursor.getColumnIndex("a239"));
                String a240 = cursor.getString(cursor.getColumnIndex("a240"));
                String a241 = cursor.getString(cursor.getColumnIndex("a241"));
                String a242 = cursor.getString(cursor.getColumnIndex("a242"));
                String a243 = cursor.getString(cursor.getColumnIndex("a243"));
                String a244 = cursor.getString(cursor.getColumnIndex("a244"));
                String a245 = cursor.getString(cursor.getColumnIndex("a245"));
                String a246 = cursor.getString(cursor.getColumnIndex("a246"));
                String a247 = cursor.getString(cursor.getColumnIndex("a247"));
                String a248 = cursor.getString(cursor.getColumnIndex("a248"));
                String a249 = cursor.getString(cursor.getColumnIndex("a249"));
                String a250 = cursor.getString(cursor.getColumnIndex("a250"));
                // Arguments are positional: id, then status, then a1 to a250 in order, 252 in all,
                // so adding, removing or reordering a column here without matching the Farmer
                // constructor would shift every later field into the wrong slot.
                Farmer farmer = new Farmer(farmer_id, status, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14,
                        a15, a16, a17, a18, a19, a20, a21, a22, a23, a24, a25, a26, a27, a28, a29, a30, a31, a32, a33, a34,
                        a35, a36, a37, a38, a39, a40, a41, a42, a43, a44, a45, a46, a47, a48, a49, a50, a51, a52, a53, a54,
                        a55, a56, a57, a58, a59, a60, a61, a62, a63, a64, a65, a66, a67, a68, a69, a70, a71, a72, a73, a74,
                        a75, a76, a77, a78, a79, a80, a81, a82, a83, a84, a85, a86, a87, a88, a89, a90, a91, a92, a93, a94,
                        a95, a96, a97, a98, a99, a100, a101, a102, a103, a104, a105, a106, a107, a108, a109, a110, a111, a112, a113, a114,
                        a115, a116, a117, a118, a119, a120, a121, a122, a123, a124, a125, a126, a127, a128, a129, a130,
                        a131, a132, a133, a134, a135, a136, a137, a138, a139, a140, a141, a142, a143, a144,
                        a145, a146, a147, a148, a149, a150, a151, a152, a153, a154, a155, a156, a157, a158, a159, a160,
                        a161, a162, a163, a164, a165, a166, a167, a168, a169, a170, a171, a172, a173, a174,
                        a175, a176, a177, a178, a179, a180, a181, a182, a183, a184, a185, a186, a187, a188, a189, a190,
                        a191, a192, a193, a194, a195, a196, a197, a198, a199, a200, a201, a202, a203, a204,
                        a205, a206, a207, a208, a209, a210, a211, a212, a213, a214, a215, a216, a217, a218, a219, a220,
                        a221, a222, a223, a224, a225, a226, a227, a228, a229, a230, a231, a232, a233, a234,
                        a235, a236, a237, a238, a239, a240, a241, a242, a243, a244, a245, a246, a247, a248, a249, a250);
                // One Farmer per cursor row; the do-while shape is needed because moveToFirst has
                // already positioned the cursor on the first row, so checking moveToNext first
                // would skip it.
                farmers.add(farmer);
            } while (cursor.moveToNext());
        }
        // A new adapter is built on every load using the prepare_for_farm_visit_review row layout,
        // and setAdapter replaces the previous one, so the displayed rows always come from the
        // freshly filled list.
        farmerAdapter = new FarmerAdapterPIReview(this, R.layout.prepare_for_farm_visit_review, farmers);
        listViewNames.setAdapter(farmerAdapter);
    }

    /**
     * Redraws from the current contents of farmers without querying the database again; it depends
     * on loadNames having run first, since farmerAdapter is null until then.
     */
    private void refreshList() {
        farmerAdapter.notifyDataSetChanged();
    }

    /**
     * Sends one POST request to AppConfig.URL_SAVE_PFV and shows its own progress dialog until
     * Volley delivers either a response or an error.
     */
    private void saveNameToServer() {
        // A new dialog is made on every call, separate from the shared pDialog field; it is final
        // so both listeners below can dismiss it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Saving Farmer...");
        // No cancelable flag is set here, so unlike pDialog this dialog can be closed by the back
        // key while the request is still running.
        progressDialog.show();

        // Volley delivers both listeners on the main thread, so dismissing the dialog inside them
        // is allowed without switching threads.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.URL_SAVE_PFV,
                new Response.Listener<String>() {
                    // Runs for a successful HTTP response; the dialog is dismissed before parsing
                    // so it closes even if the body is not valid JSON.
                    @Override
                    public void onResponse(String response) {
                        //hiding the progressbar after completion
                        progressDialog.dismiss();

                        // Any parse problem, either a body that is not a JSON object or a missing
                        // or non-boolean error key, raises JSONException, which is caught here and
                        // only its stack trace printed.
                        try {
                            //getting the whole json object from the response
                            JSONObject obj = new JSONObject(response);
                            // getBoolean throws JSONException when the key is missing or its value
                            // cannot be read as a boolean, so the response body must be a JSON
                            // object holding an error flag.
                            obj.getBoolean("error");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Runs for network failures, timeouts and error HTTP statuses; only the dialog
                    // is closed, so the user gets no message and no retry.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //hiding the progressbar on error
                        progressDialog.dismiss();
                    }
                }) {
            // Volley sends the returned map as the form-encoded POST body; returning an empty map
            // means the request carries no form fields.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return new HashMap<>();
            }
        };

        // Queues the request on the shared queue obtained from VolleySingleton; the call returns
        // at once and the listeners above run later on the main thread.
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Public with a View parameter so it can serve as a click handler; the view is ignored, and
     * each call starts a new request with its own dialog, so repeated clicks send repeated
     * requests.
     */
    public void onClick(View view) {
        //when the user clicks on the button
        //calling the method to save to the server

        saveNameToServer();
    }
}
