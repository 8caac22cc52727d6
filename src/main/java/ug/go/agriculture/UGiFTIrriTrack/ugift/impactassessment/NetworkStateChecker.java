package ug.go.agriculture.UGiFTIrriTrack.ugift.impactassessment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import ug.go.agriculture.UGiFTIrriTrack.app.AppConfig;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.home.VolleySingleton;
import ug.go.agriculture.UGiFTIrriTrack.network.AuthorizedJsonRequest;

/**
 * On connectivity, posts each farmer's unsynced impact assessment (a472-a479) with Basic auth to the
 * address the module's Review names, stores the sync flags the reply gives back (a475, a479) and
 * tells the open Review to reload.
 */
public class NetworkStateChecker extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent intent) {
		final SQLiteHandler db = new SQLiteHandler(context);
		//if connected to wifi or mobile data plan
		if (AuthorizedJsonRequest.online(context)) {
			try (Cursor cursor = db.getUnsyncedFarmersIA()) {
				while (cursor.moveToNext()) {
					VolleySingleton.getInstance(context).addToRequestQueue(new AuthorizedJsonRequest(context, AppConfig.URL_SAVE_PFV,
							AuthorizedJsonRequest.record(cursor, "a22", "a472", "a473", "a474", "a475", "a476", "a477", "a478", "a479"),
							response -> {
								db.updateFarmersIA(response.optString("a22"), response.optString("a475", null), response.optString("a479", null));
								//sending the data saved broadcast
								context.sendBroadcast(new Intent("net.simplifiedcoding.datasaved"));
							}));
				}
			}
		}
	}
}
