/*
 * Drives the launcher and the Login screen against the server that Host.server() sets up, as a
 * user would. openLogin checks that the launcher finishes and hands over to Login, and signIn
 * fills both fields and clicks the button. The refused sign-in must store nothing. The accepted
 * one must store the user, the password and only the farmers of that user's district, then open
 * the dashboard.
 */
package ug.go.agriculture.UGiFTIrriTrack.home;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.stubs.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The server and location permission are set up before the launcher starts. The launcher must
     * finish straight away because no user is stored yet, and the Login screen is the activity it
     * started.
     */
    private Login openLogin() throws Exception {
        Host.server();
        Host.grantLocation();
        Activity launcher = Host.start(Main.class, new Intent(Intent.ACTION_MAIN));
        assertTrue("a signed-out user is sent to Login", launcher.isFinishing());
        return (Login) Host.follow(launcher);
    }

    private static void signIn(Login login, String email, String password) {
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // The click only starts the request, so callers must wait for its answer with Host.await.
        login.findViewById(R.id.btnLogin).performClick();
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        Login login = openLogin();
        signIn(login, "grace.nambozo@mbale.example", "wrong");
        // The server's answer arrives after the click returns, so the test polls for the toast
        // instead of reading it at once.
        Host.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Login credentials are wrong. Please try again!", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // An empty user map shows that a refused sign-in wrote no user row.
        assertTrue(new SQLiteHandler(login).getUserDetails().isEmpty());
    }

    @Test
    public void rightPasswordStoresUserAndDistrictFarmersAndOpensDashboard() throws Exception {
        Login login = openLogin();
        signIn(login, "grace.nambozo@mbale.example", "Irrigate-2026");
        Host.await(login::isFinishing);

        SQLiteHandler db = new SQLiteHandler(login);
        assertEquals("Mbale", db.getUserDetails().get("district"));
        // The password is kept with the auth details, separately from the user map read above.
        assertEquals("Irrigate-2026", db.getUserAuthDetails().get("password"));
        try (Cursor farmers = db.getReadableDatabase().rawQuery("SELECT a22, a10 FROM farmers ORDER BY a22", null)) {
            // Only farmers whose district column a10 is the user's district are stored, three for
            // Mbale, as the loop below checks row by row.
            assertEquals("only the Mbale farmers of the stand-in's four", 3, farmers.getCount());
            while (farmers.moveToNext()) {
                assertEquals("Mbale", farmers.getString(1));
            }
        }
        Activity dashboard = Host.follow(login);
        assertTrue(dashboard instanceof Main);
        // The dashboard header puts the name and role on one line, then the district and subcounty
        // after a newline.
        assertTrue(Host.screen(dashboard).contains("Grace Nambozo (Extension Officer)\nMbale District / Bungokho"));
    }
}
