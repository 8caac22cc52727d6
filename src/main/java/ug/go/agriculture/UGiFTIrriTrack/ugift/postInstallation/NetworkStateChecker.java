package ug.go.agriculture.UGiFTIrriTrack.ugift.postInstallation;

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
 * Sends the farmers' unsynced post-installation farmer surveys when the device is online (as
 * prepareFarmVisit/NetworkStateChecker does) to URL_SAVE_PFV, the address the existing Review code names (the
 * package has none of its own), marks each survey the server acknowledges synced and tells the open Review to reload.
 */
public class NetworkStateChecker extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		SQLiteHandler db = new SQLiteHandler(context);

		if (AuthorizedJsonRequest.online(context)) {
			Cursor cursor = db.getUnsyncedFarmerSurveysPI();
			while (cursor.moveToNext()) {
				VolleySingleton.getInstance(context).addToRequestQueue(new AuthorizedJsonRequest(context, AppConfig.URL_SAVE_PFV,
						AuthorizedJsonRequest.record(cursor, cursor.getColumnNames()), response -> {
					try {
						db.updateFarmerSurveyPI(response.getString("a22"));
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
