package ug.go.agriculture.UGiFTIrriTrack.ugift.farmVisit;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.stubs.Host;

import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/** What the farm-visit tests share: the visits prepareFarmVisit leaves, and picking on screens. */
public final class Visits {
    /**
     * Holds only static helpers.
     */
    private Visits() {
    }

    /** What prepareFarmVisit leaves on the farmers: the date and time of their visit. */
    static void prepared(Activity activity, String... a22s) {
        for (String a22 : a22s) {
            new SQLiteHandler(activity).getWritableDatabase()
                    .execSQL("UPDATE farmers SET a49 = 'Dec 14, 2026', a52 = '10:00' WHERE a22 = ?", new Object[]{a22});
        }
    }

    /** Selects the entry with this text, as the user would, and lets its listener run. */
    public static void select(Activity activity, int id, String value) {
        // Matches entries by their toString text.
        Spinner spinner = activity.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(value)) {
                spinner.setSelection(i);
                AdapterView.OnItemSelectedListener listener = spinner.getOnItemSelectedListener();
                if (listener != null) {
                    // Called directly so the listener has run before the test goes on. The view
                    // passed is null, so a listener must not use it.
                    listener.onItemSelected(spinner, null, i, i);
                }
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails with the spinner's resource name when no entry has that text.
        throw new AssertionError(value + " is not an entry of " + activity.getResources().getResourceEntryName(id));
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks a button of the list's n-th row and starts the form it opens. */
    static Activity open(Activity list, int position, int button) throws ClassNotFoundException {
        // The row is built fresh by the adapter. Host.follow starts the activity that the click
        // asked for.
        row(list, position).findViewById(button).performClick();
        return Host.follow(list);
    }

    /** Clicks the form's save button and answers its dialog with yes. */
    static void confirm(Activity form, int button) {
        form.findViewById(button).performClick();
        // Presses yes on the newest dialog. This fails if the click showed no dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves the form as confirm does and starts what it opens next. */
    static Activity save(Activity form, int button) throws ClassNotFoundException {
        confirm(form, button);
        // Host.follow returns the activity the save started, e.g. farm-visit Main.
        return Host.follow(form);
    }

    /** The answers of a farmer's row. */
    static java.util.HashMap<String, String> answers(Activity activity, String a22) {
        return new SQLiteHandler(activity).getSyncDetails(a22);
    }

    /** The row the list shows for its n-th farmer, as its adapter builds it. */
    static android.view.View row(Activity list, int position) {
        ListView names = list.findViewById(R.id.listViewNames);
        return names.getAdapter().getView(position, null, names);
    }
}
