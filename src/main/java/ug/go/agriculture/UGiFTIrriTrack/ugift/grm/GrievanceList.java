/*
 * Shows the grievances stored on the device and records new ones. loadGrievances rebuilds the
 * shared list from the database and notifies the adapter. It runs on create, after each new
 * record, and whenever a data-saved broadcast arrives. A NetworkStateChecker registered for
 * connectivity changes sends unsynced grievances. The same checker is also called directly after a
 * grievance is recorded, so the new grievance goes out at once when the device is online. Its
 * replies broadcast back to this screen so the list refreshes.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.grm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.home.Main;

/**
 * The grievances recorded on this device, newest first, with the fields of a row to record a new
 * one. New and changed grievances are sent by NetworkStateChecker when the device is online.
 */
public class GrievanceList extends Activity {
    /**
     * Must equal the action the sync receivers broadcast after each reply. Those receivers write
     * the literal string themselves, so the two sides have to change together.
     */
    public static final String DATA_SAVED_BROADCAST = "net.simplifiedcoding.datasaved";

    private SQLiteHandler db;
    private List<Complainant> grievances;
    /**
     * Wraps the grievances list object itself, so a refresh changes that list in place and
     * notifies the adapter rather than replacing the list.
     */
    private ComplainantAdapter complainantAdapter;
    private EditText name, date, nature, filing, description;
    private Spinner anonymous;
    private NetworkStateChecker networkStateChecker;
    private BroadcastReceiver broadcastReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grievance_list);

        db = new SQLiteHandler(getApplicationContext());
        name = (EditText) findViewById(R.id.a1);
        anonymous = (Spinner) findViewById(R.id.a11);
        filing = (EditText) findViewById(R.id.a13);
        nature = (EditText) findViewById(R.id.a14);
        description = (EditText) findViewById(R.id.a19);
        date = (EditText) findViewById(R.id.a20);
        // Prefills the date field; the user may overwrite it.
        date.setText(today());
        findViewById(R.id.btnRecordGrievance).setOnClickListener(v -> recordGrievance());

        grievances = new ArrayList<>();
        complainantAdapter = new ComplainantAdapter(this, R.layout.grievances, grievances);
        ((ListView) findViewById(R.id.listViewGrievances)).setAdapter(complainantAdapter);
        loadGrievances();

        networkStateChecker = new NetworkStateChecker();
        // This registration lasts from onCreate to onDestroy, so connectivity changes trigger
        // sending only while this screen exists.
        registerReceiver(networkStateChecker, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadGrievances();
            }
        };
        // The impact assessment and land tenure senders broadcast the same action, so their
        // replies also reload this list while it is open.
        registerReceiver(broadcastReceiver, new IntentFilter(DATA_SAVED_BROADCAST));
    }

    /**
     * Uses the US medium date style (abbreviated month, day, year) here and as the settlement
     * form's default, so dates read alike whatever the device locale.
     */
    static String today() {
        return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US).format(new Date());
    }

    private void recordGrievance() {
        String sNature = nature.getText().toString().trim();
        String sDescription = description.getText().toString().trim();
        // Nature and description are required; name, filing and date may be left empty.
        if (sNature.isEmpty() || sDescription.isEmpty()) {
            Toast.makeText(getApplicationContext(), "Please enter the nature and description of the grievance", Toast.LENGTH_LONG).show();
            return;
        }
        // The reference joins the user's uid and the current time in milliseconds. Two grievances
        // by one user therefore differ unless both are recorded within the same millisecond.
        String reference = "GRM-" + db.getUserDetails().get("uid") + "-" + System.currentTimeMillis();
        db.addGrievance(reference, name.getText().toString().trim(), anonymous.getSelectedItem().toString(),
                filing.getText().toString().trim(), sNature, sDescription, date.getText().toString().trim());
        Toast.makeText(getApplicationContext(), "Grievance recorded", Toast.LENGTH_LONG).show();
        name.setText("");
        filing.setText("");
        nature.setText("");
        description.setText("");
        date.setText(today());
        anonymous.setSelection(0);
        // Reloading before the send shows the new row straight away; the send's reply later
        // triggers another reload through the broadcast.
        loadGrievances();
        // send it at once if the device is online
        networkStateChecker.onReceive(getApplicationContext(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void loadGrievances() {
        grievances.clear();
        // try-with-resources closes the cursor even if reading a column fails.
        try (Cursor cursor = db.getGrievances()) {
            while (cursor.moveToNext()) {
                String[] a = new String[34];
                for (int i = 0; i < a.length; i++) {
                    // Columns are looked up by name a1..a34, so the query must return all of them
                    // plus synced; index i holds answer i+1.
                    a[i] = cursor.getString(cursor.getColumnIndex("a" + (i + 1)));
                }
                grievances.add(new Complainant(cursor.getString(cursor.getColumnIndex("synced")), a));
            }
        }
        // Needed because the list the adapter wraps was changed directly rather than through the
        // adapter.
        complainantAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Both receivers were registered in onCreate; unregistering them here stops callbacks into
        // a destroyed activity.
        unregisterReceiver(networkStateChecker);
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Main here is the home screen. FLAG_ACTIVITY_CLEAR_TOP closes any activities above an
        // existing instance of it.
        startActivity(new Intent(getApplicationContext(), Main.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
