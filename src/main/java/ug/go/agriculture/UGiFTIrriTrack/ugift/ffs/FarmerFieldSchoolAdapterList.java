/*
 * Renders one farmer field school per list row. Each row is a freshly inflated ffs_review layout
 * filled with labelled text from the school's fields, plus a status icon chosen from its A40
 * value.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.ffs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;

public class FarmerFieldSchoolAdapterList extends ArrayAdapter<FarmerFieldSchool> {

    private Context context;
    /**
     * This is the same list handed to the ArrayAdapter superclass, so getView indexes exactly the
     * rows the adapter reports.
     */
    private List<FarmerFieldSchool> farmerfieldschool;
    private SQLiteHandler db;
    public FarmerFieldSchoolAdapterList(Context context,int resource, List<FarmerFieldSchool> farmerfieldschool) {
        super(context, resource, farmerfieldschool);
        this.context = context;
        this.farmerfieldschool = farmerfieldschool;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent){

        LayoutInflater layoutInfalter = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row view is inflated on every call and convertView is not reused. With a null root
        // the attach flag has no effect, and the layout's own root view is returned.
        View view = layoutInfalter.inflate(R.layout.ffs_review, null, true);
        TextView farmerName = (TextView)view.findViewById(R.id.farmerName);
        TextView farmerPhone = (TextView)view.findViewById(R.id.farmerPhone);
        TextView farmerRef = (TextView)view.findViewById(R.id.farmerRef);
        TextView sname = (TextView)view.findViewById(R.id.sname);
        TextView sphone = (TextView)view.findViewById(R.id.sphone);
        TextView comment = (TextView)view.findViewById(R.id.comment);
        ImageView imageViewStatus = (ImageView)view.findViewById(R.id.imageViewStatus);
        final FarmerFieldSchool farmerFieldSchool = farmerfieldschool.get(position);
        // String concatenation turns a null field into the text "null": A1 "North" with A2 null
        // gives "North null".
        String name = farmerFieldSchool.getA1()+" "+farmerFieldSchool.getA2();
        String ref = farmerFieldSchool.getA4();
        String phone = "FFS Phone Number: "+farmerFieldSchool.getA7();
        String sref = "FFS Unique ID :  "+farmerFieldSchool.getA23();
        String sna = "Facilitator Name: "+farmerFieldSchool.getA8()+" "+farmerFieldSchool.getA25();
        String sph = "Facilitator Phone: "+farmerFieldSchool.getA9();
        String co = "Comments: "+farmerFieldSchool.getA50();
        farmerName.setText(name);
        farmerPhone.setText(phone);
        farmerRef.setText(sref);

        sphone.setText(sph);
        sname.setText(sna);
        comment.setText(co);
        // The success icon appears only when A40 starts with "1", so "1" and "10" qualify. "01",
        // "" and null all get the xx icon.
        if(farmerFieldSchool.getA40() != null && farmerFieldSchool.getA40().startsWith("1")){
            imageViewStatus.setBackgroundResource(R.drawable.success);
        }else{
            imageViewStatus.setBackgroundResource(R.drawable.xx);
        }

        return view;
    }
}
