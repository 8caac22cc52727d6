package ug.go.agriculture.UGiFTIrriTrack.ugift.demoSites;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

import ug.go.agriculture.UGiFTIrriTrack.app.AppConfig;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.home.VolleySingleton;
import ug.go.agriculture.UGiFTIrriTrack.network.AuthorizedJsonRequest;

/**
 * On connectivity, posts the statuses recorded for uploaded demo sites ("A60" the server's site id,
 * "A61".."A69" the status) with Basic auth to URL_SAVE_DEMOSITE_STATUS, marks each status the reply
 * names as sent (a70) and tells the open review to reload.
 */
public class NetworkStateCheckerUploaded extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        final SQLiteHandler db = new SQLiteHandler(context);

        //if connected to wifi or mobile data plan
        if (AuthorizedJsonRequest.online(context)) {
            try (Cursor cursor = db.getUnsyncedDemoSiteStatuses()) {
                while (cursor.moveToNext()) {
                    JSONObject status = new JSONObject();
                    try {
                        for (int n = 60; n <= 69; n++) {
                            status.put("A" + n, "" + cursor.getString(cursor.getColumnIndex("a" + n)));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    VolleySingleton.getInstance(context).addToRequestQueue(new AuthorizedJsonRequest(context, AppConfig.URL_SAVE_DEMOSITE_STATUS, status,
                            response -> {
                                try {
                                    db.updateDemoSiteStatus(response.getString("A60"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                //sending the data saved broadcast
                                context.sendBroadcast(new Intent("net.simplifiedcoding.datasaved"));
                            }));
                }
            }
        }
    }
}
