package ug.go.agriculture.UGiFTIrriTrack.network;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;

/**
 * A record posted as JSON with the signed-in user's Basic auth, as the modules' NetworkStateCheckers
 * send their unsynced records; errors are only logged, and the record is sent again next time.
 */
public class AuthorizedJsonRequest extends JsonObjectRequest {
    private final Context context;

    public AuthorizedJsonRequest(Context context, String url, JSONObject record, Response.Listener<JSONObject> listener) {
        super(Request.Method.POST, url, record, listener, error -> VolleyLog.e("Error: ", error.getMessage()));
        this.context = context;
    }

    /** Whether the device is on wifi or mobile data, where the NetworkStateCheckers sync. */
    public static boolean online(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && (network.getType() == ConnectivityManager.TYPE_WIFI || network.getType() == ConnectivityManager.TYPE_MOBILE);
    }

    /** The named columns of the cursor's current row. */
    public static JSONObject record(Cursor cursor, String... columns) {
        JSONObject record = new JSONObject();
        try {
            for (String column : columns) {
                record.put(column, cursor.getString(cursor.getColumnIndex(column)));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return record;
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> user = new SQLiteHandler(context).getUserAuthDetails();
        String credentials = user.get("email") + ":" + user.get("password");
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP));
        return headers;
    }
}
