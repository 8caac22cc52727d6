package ug.go.agriculture.UGiFTIrriTrack.ugift.landTenureDocument;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import ug.go.agriculture.UGiFTIrriTrack.app.AppConfig;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.home.VolleySingleton;
import ug.go.agriculture.UGiFTIrriTrack.network.AuthorizedJsonRequest;

/**
 * On connectivity, posts each farmer's unsynced land tenure document (a70-a78, a80-a82, a85) with
 * Basic auth to URL_SAVE_LTD, stores the sync flag the reply gives back (a79) and tells the open
 * Review to reload.
 */
public class NetworkStateChecker extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent intent) {
		final SQLiteHandler db = new SQLiteHandler(context);
		//if connected to wifi or mobile data plan
		if (AuthorizedJsonRequest.online(context)) {
			try (Cursor cursor = db.getUnsyncedFarmersLTD()) {
				while (cursor.moveToNext()) {
					VolleySingleton.getInstance(context).addToRequestQueue(new AuthorizedJsonRequest(context, AppConfig.URL_SAVE_LTD,
							AuthorizedJsonRequest.record(cursor, "a22", "a70", "a71", "a72", "a73", "a74", "a75", "a76", "a77", "a78", "a80", "a81", "a82", "a85"),
							response -> {
								db.updateFarmersLTD(response.optString("a22"), response.optString("a79"));
								//sending the data saved broadcast
								context.sendBroadcast(new Intent("net.simplifiedcoding.datasaved"));
							}));
				}
			}
		}
	}
}
