package ug.go.agriculture.UGiFTIrriTrack.ugift.ffs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import org.json.JSONException;

import ug.go.agriculture.UGiFTIrriTrack.app.AppConfig;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.home.VolleySingleton;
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

        //if connected to wifi or mobile data plan
        if (AuthorizedJsonRequest.online(context)) {
            try (Cursor cursor = db.getUnsyncedFarmerFieldSchools()) {
                while (cursor.moveToNext()) {
                    VolleySingleton.getInstance(context).addToRequestQueue(new AuthorizedJsonRequest(context, AppConfig.URL_SAVE_FFS, AuthorizedJsonRequest.record(cursor, SCHOOL),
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
