package ug.go.agriculture.UGiFTIrriTrack.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import java.util.HashMap;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.helper.SessionManager;

/**
 * A module's menu, as prepareFarmVisit.Main is one: a signed-out user goes to Login; otherwise it
 * shows the user (views name and district) and a button per screen of the module, each opening its
 * screen in place of the menu; back goes to the dashboard.
 */
public class ModuleMenu extends Activity {

    /** Shows the layout; the i-th button opens the i-th screen. */
    protected void show(int layout, int[] buttons, Class<?>... screens) {
        setContentView(layout);
        SessionManager session = new SessionManager(getApplicationContext());
        if (!session.isLoggedIn()) {
            session.setLogin(false);
            new SQLiteHandler(getApplicationContext()).deleteUsersAndFarmers();
            startActivity(new Intent(this, Login.class));
            finish();
            return;
        }
        HashMap<String, String> user = new SQLiteHandler(getApplicationContext()).getUserDetails();
        ((TextView) findViewById(R.id.name)).setText(user.get("name") + " (" + user.get("user_category") + ")");
        ((TextView) findViewById(R.id.district)).setText(user.get("district") + " District / " + user.get("subcounty"));
        for (int i = 0; i < buttons.length; i++) {
            final Class<?> screen = screens[i];
            findViewById(buttons[i]).setOnClickListener(v -> {
                startActivity(new Intent(getApplicationContext(), screen));
                finish();
            });
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), Main.class));
        finish();
    }
}
