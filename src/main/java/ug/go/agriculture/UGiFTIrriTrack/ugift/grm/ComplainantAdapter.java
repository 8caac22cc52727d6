/*
 * Adapts a list of Complainant records into rows built from the grievances layout, one row per
 * position. getView shows the A1 value as the name, plus the A11, A20, A14, A13 and A19 values
 * each behind a text label. It picks a status icon from the record's synced value. Two buttons
 * each copy values A1 through A34 into intent extras keyed a1 to a34. One button starts
 * FormSettleSubcounty and the other starts FormTrack for that row's record.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.grm;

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

public class ComplainantAdapter extends ArrayAdapter<Complainant> {
    /**
     * Same list object passed to the super constructor, so getView reads the same items that
     * ArrayAdapter counts and positions.
     */
    private List<Complainant> farmers;
    private Context context;
    /**
     * The resource id is handed only to ArrayAdapter. getView inflates R.layout.grievances
     * directly.
     */
    public ComplainantAdapter(Context context, int resource, List<Complainant> objects) {
        super(context, resource, objects);
        this.context = context;
        farmers = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so each bind
        // creates new views and new click listeners.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View listViewItem = inflater.inflate(R.layout.grievances, null, true);

        TextView farmerName = (TextView) listViewItem.findViewById(R.id.farmerName);
        TextView anonymous = (TextView) listViewItem.findViewById(R.id.anonymous);
        TextView date = (TextView) listViewItem.findViewById(R.id.date);
        TextView nature = (TextView) listViewItem.findViewById(R.id.nature);
        TextView received = (TextView) listViewItem.findViewById(R.id.received);
        TextView description = (TextView) listViewItem.findViewById(R.id.description);
        Button btnSettleGrievance = (Button) listViewItem.findViewById(R.id.btnSettleGrievance);
        Button btnTrackGrievance = (Button) listViewItem.findViewById(R.id.btnTrackGrievance);
        ImageView statusImage = (ImageView) listViewItem.findViewById(R.id.imageViewStatus);



        // Declared final so that both click listeners capture this row's record. They read its
        // values at click time, not at bind time.
        final Complainant farmer = farmers.get(position);
        String name = farmer.getA1();
        // Labels are joined by plain string concatenation, so a null value displays as the word
        // null, for example "Date : null".
        String anonymousA = "Anonymous: "+farmer.getA11();
        String dateA = "Date : "+farmer.getA20();
        String natureA = "Nature: "+farmer.getA14();
        String receivedA = "Filing : "+farmer.getA13();
        String descriptionA = "Description: "+farmer.getA19();


        // Copies A1 through A34 into extras under matching lower-case keys, which
        // FormSettleSubcounty must read by the same names. The activity is started from the
        // context given to the constructor.
        btnSettleGrievance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FormSettleSubcounty.class);
                intent.putExtra("a1", farmer.getA1());
                intent.putExtra("a2", farmer.getA2());
                intent.putExtra("a3", farmer.getA3());
                intent.putExtra("a4", farmer.getA4());
                intent.putExtra("a5", farmer.getA5());
                intent.putExtra("a6", farmer.getA6());
                intent.putExtra("a7", farmer.getA7());
                intent.putExtra("a8", farmer.getA8());
                intent.putExtra("a9", farmer.getA9());
                intent.putExtra("a10", farmer.getA10());
                intent.putExtra("a11", farmer.getA11());
                intent.putExtra("a12", farmer.getA12());
                intent.putExtra("a13", farmer.getA13());
                intent.putExtra("a14", farmer.getA14());
                intent.putExtra("a15", farmer.getA15());
                intent.putExtra("a16", farmer.getA16());
                intent.putExtra("a17", farmer.getA17());
                intent.putExtra("a18", farmer.getA18());
                intent.putExtra("a19", farmer.getA19());
                intent.putExtra("a20", farmer.getA20());
                intent.putExtra("a21", farmer.getA21());
                intent.putExtra("a22", farmer.getA22());
                intent.putExtra("a23", farmer.getA23());
                intent.putExtra("a24", farmer.getA24());
                intent.putExtra("a25", farmer.getA25());
                intent.putExtra("a26", farmer.getA26());
                intent.putExtra("a27", farmer.getA27());
                intent.putExtra("a28", farmer.getA28());
                intent.putExtra("a29", farmer.getA29());
                intent.putExtra("a30", farmer.getA30());
                intent.putExtra("a31", farmer.getA31());
                intent.putExtra("a32", farmer.getA32());
                intent.putExtra("a33", farmer.getA33());
                intent.putExtra("a34", farmer.getA34());
                context.startActivity(intent);
            }
        });
        // Sends the same 34 extras as the settle button but opens FormTrack instead.
        btnTrackGrievance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FormTrack.class);
                intent.putExtra("a1", farmer.getA1());
                intent.putExtra("a2", farmer.getA2());
                intent.putExtra("a3", farmer.getA3());
                intent.putExtra("a4", farmer.getA4());
                intent.putExtra("a5", farmer.getA5());
                intent.putExtra("a6", farmer.getA6());
                intent.putExtra("a7", farmer.getA7());
                intent.putExtra("a8", farmer.getA8());
                intent.putExtra("a9", farmer.getA9());
                intent.putExtra("a10", farmer.getA10());
                intent.putExtra("a11", farmer.getA11());
                intent.putExtra("a12", farmer.getA12());
                intent.putExtra("a13", farmer.getA13());
                intent.putExtra("a14", farmer.getA14());
                intent.putExtra("a15", farmer.getA15());
                intent.putExtra("a16", farmer.getA16());
                intent.putExtra("a17", farmer.getA17());
                intent.putExtra("a18", farmer.getA18());
                intent.putExtra("a19", farmer.getA19());
                intent.putExtra("a20", farmer.getA20());
                intent.putExtra("a21", farmer.getA21());
                intent.putExtra("a22", farmer.getA22());
                intent.putExtra("a23", farmer.getA23());
                intent.putExtra("a24", farmer.getA24());
                intent.putExtra("a25", farmer.getA25());
                intent.putExtra("a26", farmer.getA26());
                intent.putExtra("a27", farmer.getA27());
                intent.putExtra("a28", farmer.getA28());
                intent.putExtra("a29", farmer.getA29());
                intent.putExtra("a30", farmer.getA30());
                intent.putExtra("a31", farmer.getA31());
                intent.putExtra("a32", farmer.getA32());
                intent.putExtra("a33", farmer.getA33());
                intent.putExtra("a34", farmer.getA34());
                context.startActivity(intent);
            }
        });


        // Texts are set only after both listeners are attached. Neither step depends on the other.
        farmerName.setText(name);
        anonymous.setText(anonymousA);
        date.setText(dateA);
        nature.setText(natureA);
        received.setText(receivedA);
        description.setText(descriptionA);


        // The check looks only at the first character. "0" or "01" shows the stopwatch, while "1"
        // or any other leading character shows the success icon. getSynced must not return null,
        // or startsWith throws a NullPointerException.
        if(farmer.getSynced().startsWith("0")){
            //Not yet synced: show the stopwatch icon
            statusImage.setBackgroundResource(R.drawable.stopwatch);
        }else{
            //Synced: show the success icon
            statusImage.setBackgroundResource(R.drawable.success);
        }
        // The new row is returned every time, even when a recycled convertView was offered.
        return listViewItem;
    }
}
