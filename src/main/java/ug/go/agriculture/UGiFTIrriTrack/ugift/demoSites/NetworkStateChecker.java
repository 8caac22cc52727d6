/*
 * Uploads locally stored demo-site rows to the server whenever a broadcast arrives and the device
 * has an active Wi-Fi or mobile network. onReceive walks the cursor returned by
 * db.getUnsyncedDemoSites() and passes each row's id and its a1 to a59 column values to saveName.
 * saveName builds a JSON body, POSTs it through the shared Volley queue with a Basic Authorization
 * header, and, when the server replies with an A60 value, writes that value back against the local
 * id. The context and helper are kept in fields because the Volley callbacks run after onReceive
 * has returned and still need them. Every server reply, even one without A60, also sends a
 * broadcast so that lists showing the data can refresh.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.demoSites;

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

    //context and database helper object
    private Context context;
    /**
     * Both fields are overwritten on every onReceive call, and the request callbacks read them
     * later. A reply that arrives after a second broadcast therefore uses the context and helper
     * stored by that later call.
     */
    private SQLiteHandler db;

    /**
     * Does nothing unless there is an active network of type Wi-Fi or mobile. Any other type, or
     * no network at all, leaves the rows unsent until the next broadcast. No attempt is made to
     * detect which rows already have a request in flight, so two broadcasts close together can
     * queue the same row twice.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        // Stored before any request is queued, because onResponse and getHeaders use this context
        // only after onReceive has returned.
        this.context = context;
        // A fresh helper is created per broadcast and kept in the field so that onResponse can
        // call updateDemoSite on it.
        db = new SQLiteHandler(context);

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null value here means no network is active, and the check below then skips syncing
        // entirely.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        //if there is a network
        if (activeNetwork != null) {
            //if connected to wifi or mobile data plan
            if(activeNetwork.getType() == ConnectivityManager.TYPE_WIFI || activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {

                //getting all the unsynced demo sites
                Cursor cursor = db.getUnsyncedDemoSites();
                // moveToFirst returns false for an empty cursor, so no request is built when there
                // is nothing to send. Otherwise the do-while visits every row exactly once,
                // starting from the first.
                if (cursor.moveToFirst()) {
                    // Each iteration reads the columns by name through getColumnIndex, so the
                    // query only needs to return columns with these names, in any order. The
                    // synced value is read and passed along, and id is the key that the success
                    // callback uses to update the same row.
                    do {
                        //calling the method saveName to sync the demo site with server
                        saveName(
                                cursor.getInt(cursor.getColumnIndex("id")),
                                cursor.getInt(cursor.getColumnIndex("synced")),
                                cursor.getString(cursor.getColumnIndex("a1")),
                                cursor.getString(cursor.getColumnIndex("a2")),
                                cursor.getString(cursor.getColumnIndex("a3")),
                                cursor.getString(cursor.getColumnIndex("a4")),
                                cursor.getString(cursor.getColumnIndex("a5")),
                                cursor.getString(cursor.getColumnIndex("a6")),
                                cursor.getString(cursor.getColumnIndex("a7")),
                                cursor.getString(cursor.getColumnIndex("a8")),
                                cursor.getString(cursor.getColumnIndex("a9")),
                                cursor.getString(cursor.getColumnIndex("a10")),
                                cursor.getString(cursor.getColumnIndex("a11")),
                                cursor.getString(cursor.getColumnIndex("a12")),
                                cursor.getString(cursor.getColumnIndex("a13")),
                                cursor.getString(cursor.getColumnIndex("a14")),
                                cursor.getString(cursor.getColumnIndex("a15")),
                                cursor.getString(cursor.getColumnIndex("a16")),
                                cursor.getString(cursor.getColumnIndex("a17")),
                                cursor.getString(cursor.getColumnIndex("a18")),
                                cursor.getString(cursor.getColumnIndex("a19")),
                                cursor.getString(cursor.getColumnIndex("a20")),
                                cursor.getString(cursor.getColumnIndex("a21")),
                                cursor.getString(cursor.getColumnIndex("a22")),
                                cursor.getString(cursor.getColumnIndex("a23")),
                                cursor.getString(cursor.getColumnIndex("a24")),
                                cursor.getString(cursor.getColumnIndex("a25")),
                                cursor.getString(cursor.getColumnIndex("a26")),
                                cursor.getString(cursor.getColumnIndex("a27")),
                                cursor.getString(cursor.getColumnIndex("a28")),
                                cursor.getString(cursor.getColumnIndex("a29")),
                                cursor.getString(cursor.getColumnIndex("a30")),
                                cursor.getString(cursor.getColumnIndex("a31")),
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
                                cursor.getString(cursor.getColumnIndex("a59"))
                        );
                    } while (cursor.moveToNext());
                }
            }
        }
    }

    //saving the demo site to server
    private void saveName(final int id,
                          final int synced,
                          final String a1,
                          final String a2,
                          final String a3,
                          final String a4,
                          final String a5,
                          final String a6,
                          final String a7,
                          final String a8,
                          final String a9,
                          final String a10,
                          final String a11,
                          final String a12,
                          final String a13,
                          final String a14,
                          final String a15,
                          final String a16,
                          final String a17,
                          final String a18,
                          final String a19,
                          final String a20,
                          final String a21,
                          final String a22,
                          final String a23,
                          final String a24,
                          final String a25,
                          final String a26,
                          final String a27,
                          final String a28,
                          final String a29,
                          final String a30,
                          final String a31,
                          final String a32,
                          final String a33,
                          final String a34,
                          final String a35,
                          final String a36,
                          final String a37,
                          final String a38,
                          final String a39,
                          final String a40,
                          final String a41,
                          final String a42,
                          final String a43,
                          final String a44,
                          final String a45,
                          final String a46,
                          final String a47,
                          final String a48,
                          final String a49,
                          final String a50,
                          final String a51,
                          final String a52,
                          final String a53,
                          final String a54,
                          final String a55,
                          final String a56,
                          final String a57,
                          final String a58,
                          final String a59) {
        // The target address comes from AppConfig, so every row in a sync pass is posted to the
        // same endpoint.
        String url = AppConfig.URL_SAVE_DEMOSITE;

        //Building the request parameters (A18 is not sent)
        JSONObject postparams = new JSONObject();

        // Keys A1 to A59 mirror the columns a1 to a59 one to one. The string concatenation turns a
        // null column into the four-character text "null" rather than a JSON null, so the server
        // never sees a missing key for these fields.
        try {
            postparams.put("A1", "" + a1);
            postparams.put("A2", "" + a2);
            postparams.put("A3", "" + a3);
            postparams.put("A4", "" + a4);
            postparams.put("A5", "" + a5);
            postparams.put("A6", "" + a6);
            postparams.put("A7",  ""+a7);
            postparams.put("A8", "" + a8);
            postparams.put("A9", "" + a9);
            postparams.put("A10", "" + a10);
            postparams.put("A11", "" + a11);
            postparams.put("A12", "" + a12);
            postparams.put("A13", "" + a13);
            postparams.put("A14", "" + a14);
            postparams.put("A15", "" + a15);
            postparams.put("A16", "" + a16);
            postparams.put("A17", "" + a17);
            // A17 is followed directly by A19, so the body carries 58 fields even though all 59
            // values are passed in.
            postparams.put("A19", "" + a19);
            postparams.put("A20", "" + a20);
            postparams.put("A21", "" + a21);
            postparams.put("A22", "" + a22);
            postparams.put("A23", "" + a23);
            postparams.put("A24", "" + a24);
            postparams.put("A25", "" + a25);
            postparams.put("A26", "" + a26);
            postparams.put("A27", "" + a27);
            postparams.put("A28", "" + a28);
            postparams.put("A29", "" + a29);
            postparams.put("A30", "" + a30);
            postparams.put("A31", "" + a31);
            postparams.put("A32", "" + a32);
            postparams.put("A33", "" + a33);
            postparams.put("A34", "" + a34);
            postparams.put("A35", "" + a35);
            postparams.put("A36", "" + a36);
            postparams.put("A37", "" + a37);
            postparams.put("A38", "" + a38);
            postparams.put("A39", "" + a39);
            postparams.put("A40", "" + a40);
            postparams.put("A41", "" + a41);
            postparams.put("A42", "" + a42);
            postparams.put("A43", "" + a43);
            postparams.put("A44", "" + a44);
            postparams.put("A45", "" + a45);
            postparams.put("A46", "" + a46);
            postparams.put("A47", "" + a47);
            postparams.put("A48", "" + a48);
            postparams.put("A49", "" + a49);
            postparams.put("A50", "" + a50);
            postparams.put("A51", "" + a51);
            postparams.put("A52", "" + a52);
            postparams.put("A53", "" + a53);
            postparams.put("A54", "" + a54);
            postparams.put("A55", "" + a55);
            postparams.put("A56", "" + a56);
            postparams.put("A57", "" + a57);
            postparams.put("A58", "" + a58);
            postparams.put("A59", "" + a59);
        } catch (JSONException e) {
            // put only fails for invalid keys or non-finite numbers, and every value here is a
            // string. If it does fail, the exception is printed and the partly filled body is
            // still sent.
            e.printStackTrace();
        }

        //Make the volley request
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.POST, url,
                postparams, new Response.Listener<JSONObject>() {
            // Volley calls this on the main thread once the server returns a JSON object. Only an
            // A60 field in that object marks the row as stored on the server.
            @Override
            public void onResponse(JSONObject response) {
                //if there is no error
                try {
                    // Parsing json object response
                    // response will be a json object
                    String demositeid = response.getString("A60");
                    //upadting the status in sqlite
                    db.updateDemoSite(id,demositeid);


                } catch (JSONException e) {
                    // A reply without A60 leaves the local row unchanged, so it can be sent again
                    // on a later broadcast. The refresh broadcast below still fires in that case.
                    e.printStackTrace();
                }

                //sending the broadcast to refresh the list
                context.sendBroadcast(new Intent("net.simplifiedcoding.datasaved"));

            }},
                new Response.ErrorListener() {
                    // Network failures, timeouts and non-success HTTP statuses land here. Only the
                    // message is logged; the row is not updated and is retried only when another
                    // broadcast arrives.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error.getMessage() can be null for some Volley errors, in which case the
                        // logged text carries no detail.
                        VolleyLog.e("Error: ", error.getMessage());


                    }
                }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Volley calls getHeaders when it prepares the request, not when it is queued, so
                // the credentials read here are whatever is stored at that moment.
                SQLiteHandler sdb = new SQLiteHandler(context);
                // Expects a map holding "email" and "password" keys. A missing key yields null,
                // which String.format writes as the text "null" inside the credential string.
                HashMap<String, String> user = sdb.getUserAuthDetails();
                String email = user.get("email");
                String password = user.get("password");


                // Only the Authorization header is set here, and it is built fresh for each
                // request.
                HashMap<String, String> headers = new HashMap<String, String>();
                // Joins email and password with a colon and Base64-encodes the bytes without line
                // breaks, as Basic authentication requires. For example, an email of "a" and a
                // password of "b" give "a:b", which encodes to "YTpi", and the header becomes
                // "Basic YTpi". getBytes() uses the platform default charset, so non-ASCII
                // characters depend on it.
                headers.put("Authorization", "Basic " + Base64.encodeToString(String.format("%s:%s", email, password).getBytes(), Base64.NO_WRAP));
                return headers;
            }

        };

        //Adding request the the queue
        VolleySingleton.getInstance(context).addToRequestQueue(jsonObjRequest);
    }

}
