/*
 * Turns a list of Event records into list rows: each getView call inflates the events layout,
 * fills its text views with labelled values from the event at that position, and picks a status
 * icon from the synced flag. Each row's attach-photo button opens PhotoUpload with the event's
 * fields passed as intent extras, so that screen gets the event data directly from the intent.
 * getView indexes the same list that was handed to ArrayAdapter, so both see the same entries.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.awarenessRaisingEvent;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ug.go.agriculture.UGiFTIrriTrack.R;

public class EventAdapter extends ArrayAdapter<Event> {

    /**
     * Used both to get the layout inflater and to start PhotoUpload from a row's button.
     */
    private Context context;
    private List<Event> events;
    /**
     * Holds only the button of the row built most recently; each listener is attached while its
     * own row is built and captures that row's event, so earlier rows keep opening the right
     * event.
     */
    private Button btnAttachAREPhoto;

    public EventAdapter(Context context, int textViewResourceId,
                        List<Event> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.events = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call and convertView is not reused, so each row has its
        // own views and its own listener.
        View view = inflater.inflate(R.layout.events, null, true);

        TextView date = (TextView) view.findViewById(R.id.date);
        TextView type = (TextView) view.findViewById(R.id.type);
        final TextView district = (TextView) view.findViewById(R.id.district);
        final TextView subcounty = (TextView) view.findViewById(R.id.subcounty);
        final TextView parish = (TextView) view.findViewById(R.id.parish);
        final TextView village = (TextView) view.findViewById(R.id.village);
        final TextView males = (TextView) view.findViewById(R.id.males);
        final TextView females = (TextView) view.findViewById(R.id.females);
        final TextView notes = (TextView) view.findViewById(R.id.notes);
        final TextView uid = (TextView) view.findViewById(R.id.uid);
        final ImageView image = (ImageView) view.findViewById(R.id.imageViewStatus);
        btnAttachAREPhoto = (Button) view.findViewById(R.id.btnAttachAREPhoto);

        // position indexes the list given to the constructor, the same list ArrayAdapter counts,
        // so it stays within range.
        final Event event = events.get(position);
        // Each line gets a fixed label in front of the value; a null string value would show as
        // the word null after the label.
        String sDate = "Date of Event: " + event.getA1();
        // The event type is shown bare, without a label, unlike the other lines.
        String sType = event.getA2();
        String sDistrict = "District: " + event.getA10();
        String sSubcounty = "Subcounty: " + event.getA11();
        String sParish = "Parish: " + event.getA12();
        String sVillage = "Village: " + event.getA13();
        String sMales = "Male Participants: " + event.getA4();
        String sFemales = "Female Participants: " + event.getA5();
        String sNotes = "Notes :  " + event.getA6();
        String sUid = "Event Unique ID :  " + event.getUid();

        date.setText(sDate);
        type.setText(sType);
        district.setText(sDistrict);
        subcounty.setText(sSubcounty);
        parish.setText(sParish);
        village.setText(sVillage);
        males.setText(sMales);
        females.setText(sFemales);
        notes.setText(sNotes);
        uid.setText(sUid);

        btnAttachAREPhoto.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The extras carry the raw values without labels; A3 goes out as type_other even
                // though the row never displays it.
                Intent intent = new Intent(context, PhotoUpload.class);
                intent.putExtra("date", event.getA1());
                intent.putExtra("type", event.getA2());
                intent.putExtra("type_other" , event.getA3());
                intent.putExtra("district", event.getA10());
                intent.putExtra("subcounty", event.getA11());
                intent.putExtra("parish", event.getA12());
                intent.putExtra("village", event.getA13());
                intent.putExtra("id", event.getId());
                intent.putExtra("uid", event.getUid());
                intent.putExtra("males", event.getA4());
                intent.putExtra("females", event.getA5());
                intent.putExtra("notes", event.getA6());
                context.startActivity(intent);
            }
        });

        // Only a synced value of 0 shows the stopwatch; any other value, such as 1, shows the
        // success icon.
        if(event.getSynced() == 0){
            image.setBackgroundResource(R.drawable.stopwatch);
        } else {
            image.setBackgroundResource(R.drawable.success);
        }

        return view;
    }

}
