/*
 * The app's start on the host stand-in (see README, "Start"): starts the IrriTracker stand-in,
 * points the app at it, opens the launcher under Robolectric and prints what the screen shows.
 * With -Demail=... -Dpassword=... it also signs in and prints the screen that follows.
 * Run by name only (mvn test -Dtest=Start); the test suite leaves it out.
 */
package ug.go.agriculture.UGiFTIrriTrack.stubs;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.home.Login;
import ug.go.agriculture.UGiFTIrriTrack.home.Main;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        System.out.println("IrriTracker stand-in at " + Host.server().address());
        Host.grantLocation();
        Activity screen = Host.start(Main.class, new Intent(Intent.ACTION_MAIN));
        if (screen.isFinishing()) {
            screen = Host.follow(screen);
        }
        print(screen);
        String email = System.getProperty("email");
        if (email != null && screen instanceof Login) {
            ((EditText) screen.findViewById(R.id.email)).setText(email);
            ((EditText) screen.findViewById(R.id.password)).setText(System.getProperty("password", ""));
            screen.findViewById(R.id.btnLogin).performClick();
            Activity login = screen;
            Host.await(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
            if (login.isFinishing()) {
                print(Host.follow(login));
            } else {
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName() + "\n" + Host.screen(activity));
    }
}
