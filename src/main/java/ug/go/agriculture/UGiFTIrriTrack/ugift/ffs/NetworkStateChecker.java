package ug.go.agriculture.UGiFTIrriTrack.ugift.ffs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;

import ug.go.agriculture.UGiFTIrriTrack.app.AppConfig;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.network.AuthorizedJsonRequest;

/**
 * On connectivity, posts the new farmer field schools (id and a1..a50) with Basic auth to URL_SAVE_FFS,
 * stores the unique id the reply gives each (a23), marks them synced and tells the open ReviewFFS to reload.
 */
public class NetworkStateChecker extends BroadcastReceiver {
    private static final String[] SCHOOL = new String[51];

    static {
        SCHOOL[0] = "id";
        for (int i = 1; i < SCHOOL.length; i++) {
            SCHOOL[i] = "a" + i;
        }
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        final SQLiteHandler db = new SQLiteHandler(context);
        NetworkInfo activeNetwork = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

        //if connected to wifi or mobile data plan
        if (activeNetwork != null && (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI
                || activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)) {
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            try (Cursor cursor = db.getUnsyncedFarmerFieldSchools()) {
                while (cursor.moveToNext()) {
                    requestQueue.add(new AuthorizedJsonRequest(context, AppConfig.URL_SAVE_FFS, AuthorizedJsonRequest.record(cursor, SCHOOL),
                            response -> {
                                try {
                                    db.updateFarmerFieldSchoolSynced(response.getString("id"), response.getString("a23"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                //the action ReviewFFS listens for
                                context.sendBroadcast(new Intent(ReviewFFS.DATA_SAVED_BROADCAST));
                            }));
                }
            }
        }
    }
}
