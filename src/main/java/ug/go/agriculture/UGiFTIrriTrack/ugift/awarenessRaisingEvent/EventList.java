/*
 * Lists the user's awareness-raising events in a ListView. It first shows what SQLite already
 * holds. It then fetches the user's events from URL_USER_EVENTS with Basic auth built from the
 * stored credentials, adds each one to SQLite and reloads the list. The events list is the
 * adapter's backing list, so loadEvents refills it in place and notifies the adapter rather than
 * replacing it. If the download fails, only a toast shows and the local rows remain. Back returns
 * to the dashboard.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.awarenessRaisingEvent;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Base64;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.app.AppConfig;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.home.Main;
import ug.go.agriculture.UGiFTIrriTrack.home.VolleySingleton;

/**
 * The user's awareness-raising events: those stored here at once, then those the server has for
 * the user (URL_USER_EVENTS), each row with a button to attach a photo.
 */
public class EventList extends Activity {

    private SQLiteHandler db;
    /**
     * The adapter holds this same list object, so it must never be reassigned.
     */
    private List<Event> events;
    private EventAdapter eventAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_list);

        db = new SQLiteHandler(getApplicationContext());
        events = new ArrayList<>();
        eventAdapter = new EventAdapter(this, R.layout.events, events);
        ((ListView) findViewById(R.id.listViewEvents)).setAdapter(eventAdapter);

        // The local rows show at once; the download refreshes the list later, when its reply
        // arrives.
        loadEvents();
        downloadEvents();
    }

    private void loadEvents() {
        // Clearing first stops rows from doubling when the list is reloaded after the download.
        events.clear();
        try (Cursor cursor = db.getEvents()) {
            while (cursor.moveToNext()) {
                // Columns a1 to a13 fill a[0] to a[12], the order Event expects; column a10, for
                // example, lands in a[9] and is read by getA10.
                String[] a = new String[13];
                for (int i = 0; i < a.length; i++) {
                    a[i] = cursor.getString(cursor.getColumnIndex("a" + (i + 1)));
                }
                events.add(new Event(cursor.getInt(cursor.getColumnIndex("id")), cursor.getInt(cursor.getColumnIndex("synced")),
                        cursor.getString(cursor.getColumnIndex("uid")), a));
            }
        }
        eventAdapter.notifyDataSetChanged();
    }

    /** Stores the events the server has for the user, then shows them. */
    private void downloadEvents() {
        StringRequest request = new StringRequest(Request.Method.GET, AppConfig.URL_USER_EVENTS, response -> {
            try {
                JSONArray received = new JSONArray(response);
                for (int i = 0; i < received.length(); i++) {
                    JSONObject event = received.getJSONObject(i);
                    ContentValues values = new ContentValues();
                    // Every key of a server event is copied as-is, so the server's field names
                    // become the keys passed to addEvent.
                    for (Iterator<String> keys = event.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        values.put(key, event.getString(key));
                    }
                    db.addEvent(values);
                }
            } catch (JSONException e) {
                // Events stored before a bad entry are kept.
                Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
            // The list reloads even after a JSON error, so partly stored downloads still show.
            loadEvents();
        }, error -> Toast.makeText(getApplicationContext(), "Could not load events: " + error, Toast.LENGTH_LONG).show()) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The credentials are read from SQLite when Volley builds the request headers,
                // giving "Basic " plus the Base64 of "email:password".
                HashMap<String, String> user = db.getUserAuthDetails();
                String credentials = user.get("email") + ":" + user.get("password");
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP));
                return headers;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    @Override
    public void onBackPressed() {
        // With CLEAR_TOP, if a dashboard is already in the task, the activities above it are
        // cleared instead of a second copy being stacked.
        startActivity(new Intent(getApplicationContext(), Main.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
