package ug.go.agriculture.UGiFTIrriTrack.ugift.procurement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ug.go.agriculture.UGiFTIrriTrack.app.AppConfig;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;

/**
 * Sends the farmers' unsynced procurement steps to URL_SAVE_PROCUREMENT when the device is online (as
 * prepareFarmVisit/NetworkStateChecker does), stores the eligibility (a399) and completion (a400) the server
 * answers, marks them synced and tells the open ReviewProcurement to reload.
 */
public class NetworkStateChecker extends BroadcastReceiver {
	private SQLiteHandler db;
	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		db = new SQLiteHandler(context);

		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

		if (activeNetwork != null) {
			if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI || activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
				Cursor cursor = db.getUnsyncedProcurement();
				if (cursor.moveToFirst()) {
					do {
						JSONObject procurement = new JSONObject();
						try {
							for (int i = 0; i < cursor.getColumnCount(); i++) {
								procurement.put(cursor.getColumnName(i), cursor.getString(i));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						saveProcurement(procurement);
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		}
	}

	/*
	 * sends one farmer's procurement to the server
	 * and on success updates the record in SQLite
	 * */
	private void saveProcurement(JSONObject procurement) {
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST,
				AppConfig.URL_SAVE_PROCUREMENT,
				procurement,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							db.updateProcurement(response.getString("a22"), response.getString("a399"), response.getString("a400"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						context.sendBroadcast(new Intent("net.simplifiedcoding.datasaved"));
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						VolleyLog.e("Error: ", error.getMessage());
					}
				}
		) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> user = db.getUserAuthDetails();
				Map<String, String> headers = new HashMap<>();
				String credentials = user.get("email") + ":" + user.get("password");
				headers.put("Authorization", "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP));
				return headers;
			}
		};
		Volley.newRequestQueue(context).add(jsonObjectRequest);
	}
}
