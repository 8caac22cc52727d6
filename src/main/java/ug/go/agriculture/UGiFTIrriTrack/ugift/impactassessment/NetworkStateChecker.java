package ug.go.agriculture.UGiFTIrriTrack.ugift.impactassessment;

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
 * On connectivity, posts each farmer's unsynced impact assessment (a472-a479) with Basic auth to the
 * address the module's Review names, stores the sync flags the reply gives back (a475, a479) and
 * tells the open Review to reload.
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

		//if connected to wifi or mobile data plan
		if (activeNetwork != null && (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI
				|| activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)) {
			try (Cursor cursor = db.getUnsyncedFarmersIA()) {
				while (cursor.moveToNext()) {
					JSONObject post_dict = new JSONObject();
					try {
						for (String key : new String[]{"a22", "a472", "a473", "a474", "a475", "a476", "a477", "a478", "a479"}) {
							post_dict.put(key, cursor.getString(cursor.getColumnIndex(key)));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					saveAssessment(post_dict);
				}
			}
		}
	}

	/* sends one farmer's assessment to the server and on success stores the returned sync flags */
	private void saveAssessment(JSONObject post_dict) {
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, AppConfig.URL_SAVE_PFV, post_dict,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							db.updateFarmersIA(response.getString("a22"), response.optString("a475", null), response.optString("a479", null));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						//sending the data saved broadcast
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
				HashMap<String, String> headers = new HashMap<String, String>();
				HashMap<String, String> user = db.getUserAuthDetails();
				String encodedAuthorization = Base64.encodeToString(String.format("%s:%s", user.get("email"), user.get("password")).getBytes(), Base64.NO_WRAP);
				headers.put("Authorization", "Basic " + encodedAuthorization);
				return headers;
			}
		};
		Volley.newRequestQueue(context).add(jsonObjectRequest);
	}
}
