package ug.go.agriculture.UGiFTIrriTrack.ugift.farmVisit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import ug.go.agriculture.UGiFTIrriTrack.app.AppConfig;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.network.AuthorizedJsonRequest;

public class NetworkStateChecker extends BroadcastReceiver {
	private SQLiteHandler db;
	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;

		db = new SQLiteHandler(context);

		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

		//if there is a network
		if (activeNetwork != null) {
			//if connected to wifi or mobile data plan
			if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI || activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {

				//getting all the unsynced farm visits
				Cursor cursor = db.getUnsyncedFarmVisits();
				if (cursor.moveToFirst()) {
					do {
						//the visit's a22, statuses and answers, by column name
						JSONObject post_dict = new JSONObject();
						try {
							for (int i = 0; i < cursor.getColumnCount(); i++) {
								post_dict.put(cursor.getColumnName(i), cursor.getString(i));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						//calling the method to send the unsynced visit to the server
						saveFarmVisit(post_dict);
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		}
	}

	/*
	 * sends one farm visit to the server, with the user's Basic auth,
	 * and on success updates the record in SQLite
	 * */
	private void saveFarmVisit(JSONObject post_dict) {
		Volley.newRequestQueue(context).add(new AuthorizedJsonRequest(context, AppConfig.URL_SAVE_FARM_VISIT, post_dict,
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
