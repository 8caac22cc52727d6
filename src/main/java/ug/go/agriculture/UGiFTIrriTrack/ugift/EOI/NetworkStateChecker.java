package ug.go.agriculture.UGiFTIrriTrack.ugift.EOI;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ug.go.agriculture.UGiFTIrriTrack.app.AppConfig;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;

/*
 * on connectivity sends the expressions of interest (farmer applications a1..a30) not yet synced
 * to the server, stores the EOI status it answers and marks them synced
 * */
public class NetworkStateChecker extends BroadcastReceiver {
	private SQLiteHandler db;
	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		db = new SQLiteHandler(context);

		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

		//if connected to wifi or mobile data plan
		if (activeNetwork != null && (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI || activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)) {
			RequestQueue requestQueue = Volley.newRequestQueue(context);
			Cursor cursor = db.getUnsyncedFarmersEOI();
			while (cursor.moveToNext()) {
				JSONObject post_dict = new JSONObject();
				try {
					for (int i = 1; i <= 30; i++) {
						post_dict.put("a" + i, cursor.getString(cursor.getColumnIndex("a" + i)));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				requestQueue.add(saveName(post_dict));
			}
			cursor.close();
		}
	}

	/*
	 * the request that sends one expression of interest
	 * and on success updates the record in SQLite
	 * */
	private JsonObjectRequest saveName(JSONObject post_dict) {
		return new JsonObjectRequest(Request.Method.POST, AppConfig.URL_SAVE_NAME, post_dict,
				response -> {
					try {
						db.updateFarmerEOI(response.getString("a22"), response.getString("a30"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					//sending the data saved broadcast
					context.sendBroadcast(new Intent("net.simplifiedcoding.datasaved"));
				},
				error -> VolleyLog.e("Error: ", error.getMessage())) {
			@Override
			public Map<String, String> getHeaders() {
				HashMap<String, String> user = db.getUserAuthDetails();
				HashMap<String, String> headers = new HashMap<>();
				headers.put("Authorization", "Basic " + Base64.encodeToString((user.get("email") + ":" + user.get("password")).getBytes(), Base64.NO_WRAP));
				return headers;
			}
		};
	}
}
