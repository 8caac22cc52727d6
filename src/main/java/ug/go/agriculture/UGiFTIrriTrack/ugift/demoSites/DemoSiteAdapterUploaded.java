/*
 * Builds one list row per uploaded demo site, filling it with the site's name, server id,
 * location, status, and an icon for whether that status has reached the server. Each row is
 * inflated afresh from R.layout.names and filled from the DemoSiteStatus at its position.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.demoSites;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ug.go.agriculture.UGiFTIrriTrack.R;

public class DemoSiteAdapterUploaded extends ArrayAdapter<DemoSiteStatus> {

    private Context context;
    /**
     * The same list passed to the ArrayAdapter constructor, so positions index both alike.
     */
    private List<DemoSiteStatus> demoSites;

    public DemoSiteAdapterUploaded(Context context, int resource, List<DemoSiteStatus> objects) {
        super(context, resource, objects);
        this.context = context;
        this.demoSites = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Every call inflates a new row and does not use convertView.
        View rowView = inflater.inflate(R.layout.names, null, true);
        DemoSiteStatus site = demoSites.get(position);
        ((TextView) rowView.findViewById(R.id.farmerName)).setText(site.getA1());
        ((TextView) rowView.findViewById(R.id.farmerRef)).setText("Demo Site ID: " + site.getA60());
        ((TextView) rowView.findViewById(R.id.subcounty)).setText("Subcounty: " + site.getA3());
        ((TextView) rowView.findViewById(R.id.parish)).setText("Parish: " + site.getA4());
        ((TextView) rowView.findViewById(R.id.village)).setText("Village: " + site.getA5());
        ((TextView) rowView.findViewById(R.id.status)).setText("Status: " + site.getA61());
        ImageView image_view = rowView.findViewById(R.id.imageViewStatus);

        // status sync icon: sent, waiting to be sent, or no status recorded
        if ("1".equals(site.getA70())) {
            // The constant is the receiver of equals, so a null a70 fails both tests and falls
            // through to the warning icon.
            image_view.setBackgroundResource(R.drawable.success);
        } else if ("0".equals(site.getA70())) {
            image_view.setBackgroundResource(R.drawable.stopwatch);
        } else {
            image_view.setBackgroundResource(R.drawable.warning);
        }
        return rowView;
    }
}
