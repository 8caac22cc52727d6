package ug.go.agriculture.UGiFTIrriTrack.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.stubs.Host;

/**
 * For the modules' tests: signs in through the launcher and Login against the stand-in, as a user
 * would (so the user row and the district's farmers come from the stand-in), and opens a module
 * from the dashboard by clicking its button.
 */
public final class SignIn {
    /**
     * Holds static helpers only.
     */
    private SignIn() {
    }

    /** Grace Nambozo, Mbale (farmers 5101, 5102, 5103). */
    public static Main grace() throws Exception {
        return as("grace.nambozo@mbale.example", "Irrigate-2026");
    }

    /**
     * Login finishes only once the sign-in has completed, so the caller receives the dashboard.
     */
    public static Main as(String email, String password) throws Exception {
        Host.server();
        Host.grantLocation();
        Login login = (Login) Host.follow(Host.start(Main.class, new Intent(Intent.ACTION_MAIN)));
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        Host.await(login::isFinishing);
        return (Main) Host.follow(login);
    }

    /** Clicks a button of an activity and starts the activity it opens. */
    public static Activity click(Activity activity, int button) throws ClassNotFoundException {
        activity.findViewById(button).performClick();
        return Host.follow(activity);
    }
}
