package ug.go.agriculture.UGiFTIrriTrack.ugift.farmVisit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import ug.go.agriculture.UGiFTIrriTrack.app.AppConfig;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.home.VolleySingleton;
import ug.go.agriculture.UGiFTIrriTrack.network.AuthorizedJsonRequest;

public class NetworkStateChecker extends BroadcastReceiver {
	private SQLiteHandler db;
	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;

		db = new SQLiteHandler(context);

		//if connected to wifi or mobile data plan
		if (AuthorizedJsonRequest.online(context)) {
			//getting all the unsynced farm visits
			Cursor cursor = db.getUnsyncedFarmVisits();
			while (cursor.moveToNext()) {
				//sending the visit's a22, statuses and answers, by column name
				saveFarmVisit(AuthorizedJsonRequest.record(cursor, cursor.getColumnNames()));
			}
			cursor.close();
		}
	}

	/*
	 * sends one farm visit to the server, with the user's Basic auth,
	 * and on success updates the record in SQLite
	 * */
	private void saveFarmVisit(JSONObject post_dict) {
		VolleySingleton.getInstance(context).addToRequestQueue(new AuthorizedJsonRequest(context, AppConfig.URL_SAVE_FARM_VISIT, post_dict,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						//storing the server's eligibility and completion of the visit to sqlite
						try {
							db.updateFarmersFV(response.getString("a22"), response.getString("a316"), response.getString("a317"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						//sending the data saved broadcast
						context.sendBroadcast(new Intent("net.simplifiedcoding.datasaved"));
					}
				}));
	}
}
