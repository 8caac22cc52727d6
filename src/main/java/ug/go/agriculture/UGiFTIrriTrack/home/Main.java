package ug.go.agriculture.UGiFTIrriTrack.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.helper.SessionManager;

/**
 * The dashboard and the app's start: a signed-out user goes to Login; otherwise it shows the user
 * and has a button per module, each naming in its tag the activity it opens.
 */
public class Main extends Activity {
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!new SessionManager(getApplicationContext()).isLoggedIn()) {
            startActivity(new Intent(this, Login.class));
            finish();
            return;
        }
        setContentView(R.layout.home_main);
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    MY_PERMISSIONS_REQUEST_LOCATION);
        }
        HashMap<String, String> user = new SQLiteHandler(getApplicationContext()).getUserDetails();
        ((TextView) findViewById(R.id.name)).setText(user.get("name") + " (" + user.get("user_category") + ")");
        ((TextView) findViewById(R.id.district)).setText(user.get("district") + " District / " + user.get("subcounty"));
    }

    /** Opens the module whose activity the button's tag names. */
    public void open(View button) {
        startActivity(new Intent().setClassName(this, (String) button.getTag()));
    }
}
