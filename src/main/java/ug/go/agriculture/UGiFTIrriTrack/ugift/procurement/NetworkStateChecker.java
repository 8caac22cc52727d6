package ug.go.agriculture.UGiFTIrriTrack.ugift.procurement;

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
 * Sends the farmers' unsynced procurement steps to URL_SAVE_PROCUREMENT when the device is online (as
 * prepareFarmVisit/NetworkStateChecker does), stores the eligibility (a399) and completion (a400) the server
 * answers, marks them synced and tells the open ReviewProcurement to reload.
 */
public class NetworkStateChecker extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		SQLiteHandler db = new SQLiteHandler(context);

		if (AuthorizedJsonRequest.online(context)) {
			Cursor cursor = db.getUnsyncedProcurement();
			while (cursor.moveToNext()) {
				VolleySingleton.getInstance(context).addToRequestQueue(new AuthorizedJsonRequest(context, AppConfig.URL_SAVE_PROCUREMENT,
						AuthorizedJsonRequest.record(cursor, cursor.getColumnNames()), response -> {
					try {
						db.updateProcurement(response.getString("a22"), response.getString("a399"), response.getString("a400"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					context.sendBroadcast(new Intent("net.simplifiedcoding.datasaved"));
				}));
			}
			cursor.close();
		}
	}
}
