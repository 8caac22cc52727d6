/*
 * Login posts the typed email and password to URL_LOGIN. On success it stores the returned user,
 * together with those same credentials, in SQLite and marks the session as logged in. It then
 * fetches URL_USER_FARMERS with the credentials as Basic auth and stores each farmer object it
 * receives. One non-cancelable ProgressDialog stays up through both requests. Each response path
 * dismisses it: a failed login does so directly, and every farmer outcome does so through
 * openDashboard, which also closes this activity. A failed farmer download never blocks sign-in;
 * it shows a toast and still opens the dashboard.
 */
package ug.go.agriculture.UGiFTIrriTrack.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.app.AppConfig;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.helper.SessionManager;

/**
 * Signs the extension worker in, then loads the farmer applications of their district.
 */
public class Login extends Activity {
    /**
     * The form fields are read only when the login button is clicked.
     */
    private EditText inputEmail, inputPassword;
    private ProgressDialog progressDialog;
    private SQLiteHandler db;
    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        inputEmail = findViewById(R.id.email);
        inputPassword = findViewById(R.id.password);
        Button btnLogin = findViewById(R.id.btnLogin);
        progressDialog = new ProgressDialog(this);
        // Back cannot dismiss the dialog, so the form stays blocked until a login or farmer
        // response arrives.
        progressDialog.setCancelable(false);
        db = new SQLiteHandler(getApplicationContext());
        session = new SessionManager(getApplicationContext());

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = inputEmail.getText().toString().trim();
                String password = inputPassword.getText().toString().trim();
                // Both values are trimmed first, so a whitespace-only field counts as empty. The
                // password also loses any leading or trailing spaces before it is sent or stored.
                if (email.isEmpty() || password.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please enter your email and password!", Toast.LENGTH_LONG).show();
                } else {
                    checkLogin(email, password);
                }
            }
        });
    }

    private void checkLogin(final String email, final String password) {
        progressDialog.setMessage("Logging in ...");
        progressDialog.show();
        // Volley delivers both callbacks on the main thread, so they can show toasts and touch the
        // dialog directly.
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.URL_LOGIN, response -> {
            try {
                JSONObject obj = new JSONObject(response);
                // A reply with no "error" key makes getBoolean throw, which ends up in the JSON
                // error toast below.
                if (obj.getBoolean("error")) {
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), obj.getString("error_msg"), Toast.LENGTH_LONG).show();
                    return;
                }
                JSONObject user = obj.getJSONObject("user");
                // The email and password stored here are the typed ones, not server values. Later
                // Basic auth headers read them back through getUserAuthDetails.
                db.addUser(user.getString("uid"), user.getString("name"), email, password, user.getString("district"),
                        user.getString("subcounty"), user.getString("user_category"), user.getString("user_category_id"));
                // The session is flagged before the farmers load, so Main treats the user as
                // signed in even if that download fails.
                session.setLogin(true);
                // The dialog is left open here; loadFarmers only changes its message.
                loadFarmers(email, password);
            } catch (JSONException e) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }, error -> {
            progressDialog.dismiss();
            Toast.makeText(getApplicationContext(), "Login failed: " + error, Toast.LENGTH_LONG).show();
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", email);
                params.put("password", password);
                return params;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    /** Stores the farmer applications of the user's district, then opens the dashboard. */
    private void loadFarmers(final String email, final String password) {
        progressDialog.setMessage("Loading farmers ...");
        // The farmers reply must be a JSON array of objects.
        StringRequest request = new StringRequest(Request.Method.GET, AppConfig.URL_USER_FARMERS, response -> {
            try {
                JSONArray farmers = new JSONArray(response);
                for (int i = 0; i < farmers.length(); i++) {
                    JSONObject farmer = farmers.getJSONObject(i);
                    ContentValues values = new ContentValues();
                    // Every key of a farmer object is copied as-is, and each value is read with
                    // getString. The server's field names therefore become the keys passed to
                    // addFarmer.
                    for (Iterator<String> keys = farmer.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        values.put(key, farmer.getString(key));
                    }
                    db.addFarmer(values);
                }
            } catch (JSONException e) {
                Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
            openDashboard();
        }, error -> {
            Toast.makeText(getApplicationContext(), "Could not load farmers: " + error, Toast.LENGTH_LONG).show();
            openDashboard();
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The header is "Basic " plus the Base64 of "email:password"; for "a@b" and "pw"
                // it is "Basic YUBiOnB3". NO_WRAP keeps line breaks out of the header value.
                String credentials = email + ":" + password;
                headers.put("Authorization", "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP));
                return headers;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    private void openDashboard() {
        progressDialog.dismiss();
        // finish() removes Login from the back stack, so back from the dashboard does not return
        // to the form.
        startActivity(new Intent(Login.this, Main.class));
        finish();
    }
}
