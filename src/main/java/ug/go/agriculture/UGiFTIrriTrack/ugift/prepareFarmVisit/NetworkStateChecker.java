/*
 * Uploads farm visit preparations that are stored locally but not yet synced, whenever a broadcast
 * reaches this receiver and a Wi-Fi or mobile network is active. onReceive reads the unsynced rows
 * from SQLite and calls saveName once per row; each call posts that row as a JSON object with HTTP
 * Basic credentials taken from the stored user. When the server replies, the values it returns are
 * written back to the row through updateFarmersPFV and a data-saved broadcast is sent. The context
 * of the latest onReceive is kept in a field because the request callbacks run after onReceive has
 * returned.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.prepareFarmVisit;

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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ug.go.agriculture.UGiFTIrriTrack.app.AppConfig;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.home.VolleySingleton;

public class NetworkStateChecker extends BroadcastReceiver {
	private SQLiteHandler db;
	/**
	 * Set on each onReceive and used later by the response listener and getHeaders, after
	 * onReceive has returned.
	 */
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

				//getting all the unsynced farm visit preparations
				Cursor cursor = db.getUnsyncedFarmersPFV();
				// One POST is queued per unsynced row, without waiting for earlier ones, so N rows
				// give N requests in flight at once.
				if (cursor.moveToFirst()) {
					do {
						//calling the method to send the unsynced record to the server
						saveName(
								cursor.getString(cursor.getColumnIndex("a22")),
								cursor.getString(cursor.getColumnIndex("a32")),
								cursor.getString(cursor.getColumnIndex("a33")),
								cursor.getString(cursor.getColumnIndex("a34")),
								cursor.getString(cursor.getColumnIndex("a35")),
								cursor.getString(cursor.getColumnIndex("a36")),
								cursor.getString(cursor.getColumnIndex("a37")),
								cursor.getString(cursor.getColumnIndex("a38")),
								cursor.getString(cursor.getColumnIndex("a39")),
								cursor.getString(cursor.getColumnIndex("a40")),
								cursor.getString(cursor.getColumnIndex("a41")),
								cursor.getString(cursor.getColumnIndex("a42")),
								cursor.getString(cursor.getColumnIndex("a43")),
								cursor.getString(cursor.getColumnIndex("a44")),
								cursor.getString(cursor.getColumnIndex("a45")),
								cursor.getString(cursor.getColumnIndex("a46")),
								cursor.getString(cursor.getColumnIndex("a47")),
								cursor.getString(cursor.getColumnIndex("a48")),
								cursor.getString(cursor.getColumnIndex("a49")),
								cursor.getString(cursor.getColumnIndex("a50")),
								cursor.getString(cursor.getColumnIndex("a51")),
								cursor.getString(cursor.getColumnIndex("a52")),
								cursor.getString(cursor.getColumnIndex("a53")),
								cursor.getString(cursor.getColumnIndex("a54")),
								cursor.getString(cursor.getColumnIndex("a55")),
								cursor.getString(cursor.getColumnIndex("a56")),
								cursor.getString(cursor.getColumnIndex("a57")),
								cursor.getString(cursor.getColumnIndex("a58")),
								cursor.getString(cursor.getColumnIndex("a59")),
								cursor.getString(cursor.getColumnIndex("a61")),
								cursor.getString(cursor.getColumnIndex("a62")),
								cursor.getString(cursor.getColumnIndex("a63")),
								cursor.getString(cursor.getColumnIndex("a64")),
								cursor.getString(cursor.getColumnIndex("a65")),
								cursor.getString(cursor.getColumnIndex("a67")),
								cursor.getString(cursor.getColumnIndex("a69")),
								cursor.getString(cursor.getColumnIndex("a485")),
								cursor.getString(cursor.getColumnIndex("a486"))
						);
					} while (cursor.moveToNext());
				}
			}
		}
	}


	/*
	 * sends one farm visit preparation to the server
	 * and on success updates the record in SQLite
	 * */
	private void saveName(final String farmVisitId,
	                      final String a32, final String a33,
	                      final String a34, final String a35, final String a36,
	                      final String a37, final String a38, final String a39,
	                      final String a40, final String a41, final String a42,
	                      final String a43, final String a44, final String a45,
	                      final String a46, final String a47, final String a48,
	                      final String a49, final String a50, final String a51,
	                      final String a52, final String a53, final String a54,
	                      final String a55, final String a56, final String a57,
	                      final String a58, final String a59, final String a61,
	                      final String a62, final String a63, final String a64,
	                      final String a65, final String a67, final String a69,
	                      final String a485, final String a486) {
		// Builds a JSON body whose keys equal the source column names, 38 in all: a22 and a32 to
		// a59, a61 to a65, a67, a69, a485, a486. The parameter farmVisitId carries column a22 and
		// is sent under key a22.
		String url = AppConfig.URL_SAVE_PFV;

		JSONObject post_dict = new JSONObject();

		try {

			post_dict.put("a22", farmVisitId);
			post_dict.put("a32", a32);
			post_dict.put("a33", a33);
			post_dict.put("a34", a34);
			post_dict.put("a35", a35);
			post_dict.put("a36", a36);
			post_dict.put("a37", a37);
			post_dict.put("a38", a38);
			post_dict.put("a39", a39);
			post_dict.put("a40", a40);
			post_dict.put("a41", a41);
			post_dict.put("a42", a42);
			post_dict.put("a43", a43);
			post_dict.put("a44", a44);
			post_dict.put("a45", a45);
			post_dict.put("a46", a46);
			post_dict.put("a47", a47);
			post_dict.put("a48", a48);
			post_dict.put("a49", a49);
			post_dict.put("a50", a50);
			post_dict.put("a51", a51);
			post_dict.put("a52", a52);
			post_dict.put("a53", a53);
			post_dict.put("a54", a54);
			post_dict.put("a55", a55);
			post_dict.put("a56", a56);
			post_dict.put("a57", a57);
			post_dict.put("a58", a58);
			post_dict.put("a59", a59);
			post_dict.put("a61", a61);
			post_dict.put("a62", a62);
			post_dict.put("a63", a63);
			post_dict.put("a64", a64);
			post_dict.put("a65", a65);
			post_dict.put("a67", a67);
			post_dict.put("a69", a69);
			post_dict.put("a485", a485);
			post_dict.put("a486", a486);

		} catch (JSONException e) {
			// If a put fails, the error is only printed and the request is still sent with the
			// fields added so far.
			e.printStackTrace();
		}

		//Constructing the request
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST,
				url,
				post_dict,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						//if there is a success
						//storing the farm visit id and other details to sqlite
						try {
							// The reply must hold a22, a60 and a66; if any is missing, getString
							// throws, the row is not updated, and the broadcast below is still
							// sent.
							String farm_visit_id = response.getString("a22");
							String next_visit_due = response.getString("a60");
							String previous_visit_due = response.getString("a66");
							// Keys a60 and a66 are not in the posted body; only the server's reply
							// supplies them.
							db.updateFarmersPFV(farm_visit_id,next_visit_due,previous_visit_due);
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
						// A failed request is only logged; the row is not changed here and nothing
						// retries it within this receiver.
						VolleyLog.e("Error: ", error.getMessage());
					}
				}
		) {
			/*
			 * Passing some request headers
			 * */
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();

				SQLiteHandler db = new SQLiteHandler(context);
				HashMap<String, String> user = db.getUserAuthDetails();
				String username = user.get("email");
				String password = user.get("password");
				// The header is "Basic " plus Base64 of "email:password"; for example "u:p"
				// encodes to "dTpw". NO_WRAP keeps the value on one line, since a line break
				// inside a header value would break the header.
				String encodedAuthorization = Base64.encodeToString(String.format("%s:%s",username,password).getBytes(), Base64.NO_WRAP);
				headers.put("Authorization", "Basic " + encodedAuthorization);
				// Volley calls this when it sends the request, so the credentials are read from
				// SQLite at send time, not when the request is built.
				return headers;
			}
		};

		//Adding the request to the queue
		VolleySingleton.getInstance(context).addToRequestQueue(jsonObjectRequest);
	}
}
