/*
 * Opens a 24-hour time picker preset to the current hour and minute. When the user sets a time, it
 * writes that time as two-digit hours and minutes into the host activity's a52 view.
 */
package ug.go.agriculture.UGiFTIrriTrack.home;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Locale;

import ug.go.agriculture.UGiFTIrriTrack.R;

/**
 * Picks the time of a farm visit and writes it into the form's a52.
 */
public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();
        return new TimePickerDialog(getActivity(), this, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
    }

    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        TextView time = (TextView) getActivity().findViewById(R.id.a52);
        // Locale.US keeps the digits ASCII, and %02d pads them; 9:05 becomes "09:05".
        time.setText(String.format(Locale.US, "%02d:%02d", hourOfDay, minute));
    }
}
