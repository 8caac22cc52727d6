package ug.go.agriculture.UGiFTIrriTrack.ugift.grm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import ug.go.agriculture.UGiFTIrriTrack.app.AppConfig;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.home.VolleySingleton;
import ug.go.agriculture.UGiFTIrriTrack.network.AuthorizedJsonRequest;

/**
 * On a wifi or mobile connection, posts each new or changed grievance (a1..a34) to URL_SAVE_GRM
 * with Basic auth, marks the grievance the server confirms (by its reference a34) synced and
 * broadcasts net.simplifiedcoding.datasaved so that the open list reloads.
 */
public class NetworkStateChecker extends BroadcastReceiver {
    private static final String[] ANSWERS = new String[34];

    static {
        for (int n = 1; n <= ANSWERS.length; n++) {
            ANSWERS[n - 1] = "a" + n;
        }
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        final SQLiteHandler db = new SQLiteHandler(context);
        if (AuthorizedJsonRequest.online(context)) {
            try (Cursor cursor = db.getUnsyncedGrievances()) {
                while (cursor.moveToNext()) {
                    VolleySingleton.getInstance(context).addToRequestQueue(new AuthorizedJsonRequest(context, AppConfig.URL_SAVE_GRM,
                            AuthorizedJsonRequest.record(cursor, ANSWERS),
                            response -> {
                                db.updateGrievanceSynced(response.optString("a34"));
                                context.sendBroadcast(new Intent("net.simplifiedcoding.datasaved"));
                            }));
                }
            }
        }
    }
}
