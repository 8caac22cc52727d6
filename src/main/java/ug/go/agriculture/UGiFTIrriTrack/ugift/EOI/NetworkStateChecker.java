package ug.go.agriculture.UGiFTIrriTrack.ugift.EOI;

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
 * On connectivity, posts the expressions of interest not yet synced (the farmer applications, a1..a30)
 * with Basic auth to URL_SAVE_NAME, stores the EOI status the reply gives (a30), marks them synced
 * and tells the open Review to reload.
 */
public class NetworkStateChecker extends BroadcastReceiver {
	private static final String[] EOI = new String[30];

	static {
		for (int i = 0; i < EOI.length; i++) {
			EOI[i] = "a" + (i + 1);
		}
	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		final SQLiteHandler db = new SQLiteHandler(context);

		//if connected to wifi or mobile data plan
		if (AuthorizedJsonRequest.online(context)) {
			try (Cursor cursor = db.getUnsyncedFarmersEOI()) {
				while (cursor.moveToNext()) {
					VolleySingleton.getInstance(context).addToRequestQueue(new AuthorizedJsonRequest(context, AppConfig.URL_SAVE_NAME, AuthorizedJsonRequest.record(cursor, EOI),
							response -> {
								try {
									db.updateFarmerEOI(response.getString("a22"), response.getString("a30"));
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
