/*
 * Robolectric tests for the farm-visit preparation form, opened from the list reached through
 * MainTest.menu(). Each test answers spinners by their item text, sets the visit date and time
 * through the form's own picker fragments, and confirms the save dialog. A good save is checked by
 * reading farmer 5101's row with a raw query. A refused save is checked by the toast listing the
 * missing answers, by the form staying open, and by a68 staying null.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.prepareFarmVisit;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.home.SignIn;
import ug.go.agriculture.UGiFTIrriTrack.home.TimePickerFragment;
import ug.go.agriculture.UGiFTIrriTrack.stubs.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FormTest {

    /** Opens the form from the list row of Peter Wamala (5101). */
    private static Form form() throws Exception {
        Activity list = SignIn.click(MainTest.menu(), R.id.btnPrepNewFarmVisit);
        ListView rows = list.findViewById(R.id.listViewNames);
        // Position 2 is used because that is where farmer 5101's row sits in this list.
        rows.getAdapter().getView(2, null, rows).findViewById(R.id.btnPrepVisit).performClick();
        return (Form) Host.follow(list);
    }

    private static void pick(Activity form, int spinner, String value) {
        Spinner view = form.findViewById(spinner);
        for (int i = 0; i < view.getCount(); i++) {
            // Compares the item itself with equals, so it matches only when the spinner's items
            // are strings equal to value; if nothing matches, the selection stays unchanged.
            if (view.getItemAtPosition(i).equals(value)) {
                view.setSelection(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves and says yes to the confirmation. */
    static void save(Activity form) {
        form.findViewById(R.id.buttonPreparationFarmVisit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is idled rather than waiting for the form to finish, so the refused-save test
        // can read the toast while the form stays open.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Picks the visit's date and time with the form's pickers. The framework's clock here stands at
     * the start of the day, behind the app's Calendar, so it is set to now first (else the date
     * dialog refuses its minimum date, now, as later than its today).
     */
    static void pickDateAndTime(Activity form, int year, int month, int day, int hour, int minute) {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 1000);
        form.findViewById(R.id.btn).performClick();
        form.findViewById(R.id.btn2).performClick();
        // Pending transactions are run so both picker fragments can be found by tag; their
        // listeners are then called directly with the wanted values.
        form.getFragmentManager().executePendingTransactions();
        ((DatePickerDialog.OnDateSetListener) form.getFragmentManager().findFragmentByTag("Date Picker")).onDateSet(null, year, month, day);
        ((TimePickerFragment) form.getFragmentManager().findFragmentByTag("TimePicker")).onTimeSet(null, hour, minute);
    }

    @Test
    public void preparingAVisitStoresTheAnswersAndNotesOnTheFarmersRow() throws Exception {
        Form form = form();
        assertTrue(Host.screen(form).startsWith("Farmer Name: Peter Wamala\nFarmer Phone: 0772100001\nSubcounty: Bungokho"));
        pick(form, R.id.a37, "No");
        pick(form, R.id.a38, "No");
        pick(form, R.id.a39, "No");
        pick(form, R.id.a40, "Yes");
        pick(form, R.id.a48, "Yes");
        pick(form, R.id.a53, "Loan");
        pick(form, R.id.a55, "No");
        pick(form, R.id.a56, "No");
        ((EditText) form.findViewById(R.id.a69)).setText("The farm is behind the church");
        // The month is zero-based as in Calendar: 2027, 0, 5 is stored in a49 as "Jan 5, 2027",
        // and 9, 30 in a52 as "09:30".
        pickDateAndTime(form, 2027, 0, 5, 9, 30);
        save(form);

        assertEquals("Saved farmer preparation for the farm visit Successfully!", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.follow(form) instanceof Main);
        try (Cursor row = new SQLiteHandler(form).getReadableDatabase().rawQuery(
                "SELECT a37, a40, a48, a49, a52, a53, a69, a68 FROM farmers WHERE a22 = '5101'", null)) {
            row.moveToFirst();
            // a68 is "0" right after a successful save; the refusal test expects it to stay null.
            assertEquals(Arrays.asList("No", "Yes", "Yes", "Jan 5, 2027", "09:30", "Loan", "The farm is behind the church", "0"),
                    Arrays.asList(row.getString(0), row.getString(1), row.getString(2), row.getString(3), row.getString(4),
                            row.getString(5), row.getString(6), row.getString(7)));
        }
    }

    @Test
    public void aMissingRequiredAnswerIsRefusedWithTheFormsMessage() throws Exception {
        Form form = form();
        pick(form, R.id.a40, "No");
        // Answering a40 with "No" shows a41, which makes the land owner's name required.
        assertTrue("a land owner's details are asked for", form.findViewById(R.id.a41).isShown());
        ((TextView) form.findViewById(R.id.a49)).setText("Jan 5, 2027");
        // The date was typed into a49 directly, so the message names the missing time but not the
        // date.
        save(form);

        String message = ShadowToast.getTextOfLatestToast();
        assertTrue(message, message.contains("**Is the land in a protected area?"));
        assertTrue(message, message.contains("**Name of Land Owner"));
        assertTrue(message, message.contains("**Time for the farm visit"));
        assertFalse(message, message.contains("**Date for the farm visit"));
        assertFalse(form.isFinishing());

        // Every other spinner is answered, leaving only the owner's details empty.
        for (int answer : new int[]{R.id.a37, R.id.a38, R.id.a39, R.id.a48, R.id.a55, R.id.a56}) {
            pick(form, answer, "No");
        }
        pickDateAndTime(form, 2027, 0, 5, 9, 30);
        save(form);
        assertTrue("the owner's details are still asked for", ShadowToast.getTextOfLatestToast().contains("**Name of Land Owner"));
        assertFalse(form.isFinishing());
        // a68 is still null, so neither refused save wrote the row.
        try (Cursor row = new SQLiteHandler(form).getReadableDatabase().rawQuery("SELECT a68 FROM farmers WHERE a22 = '5101'", null)) {
            row.moveToFirst();
            assertNull(row.getString(0));
        }
    }
}
