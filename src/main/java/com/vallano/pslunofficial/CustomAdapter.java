/*
 * Shows match rows in a list or grid. Row i is built from the i-th entries of six parallel arrays:
 * the two team names joined by "vs", the venue, the date with " PST" added, and two team images.
 * The row count comes from the TeamA array alone, so the other arrays must be at least as long.
 */
package com.vallano.pslunofficial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomAdapter extends BaseAdapter {

    /**
     * Parallel arrays indexed by row position. TeamA's length sets getCount, so each other array
     * needs at least that many entries, or getView throws ArrayIndexOutOfBoundsException for the
     * later rows.
     */
    String[] TeamA;
    String[] TeamB;
    String[] Venue;
    String[] Date;
    int [] imageA;
    int [] imageB;

    Context context;
    private LayoutInflater inflater=null;

    /**
     * The activity is the Context used to get the layout inflater. The arrays are stored as
     * passed, so later changes to them show up in rows built afterwards.
     */
    public CustomAdapter(ScheduleActivity scheduleActivity, String[]TeamA, String[]TeamB, String[]Venue, String[]Date, int [] imgA, int [] imgB) {

        this.TeamA = TeamA;
        this.TeamB = TeamB;
        this.Venue = Venue;
        this.Date = Date;
        imageA = imgA;
        imageB = imgB;

        context=scheduleActivity;

        inflater = ( LayoutInflater )context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Holds the child views of one row. getView creates a new Holder on each call, so it is never
     * reused across rows.
     */
    public class Holder
    {
        TextView TeamA;
        TextView Venue;
        TextView Date;
        ImageView imageA;
        ImageView imageB;

    }
    @Override
    public int getCount() {

        // For example, a TeamA array of 6 names gives 6 rows, whatever the other arrays hold.
        return TeamA.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the row's data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder=new Holder();
        View rowView;
        // Every call inflates a fresh row and ignores convertView. The null parent means the root
        // layout params are not resolved against the list.
        rowView = inflater.inflate(R.layout.schedule_gridlayout, null);
        holder.TeamA=(TextView) rowView.findViewById(R.id.os_texts);
        holder.Venue=(TextView) rowView.findViewById(R.id.textView3);
        holder.Date=(TextView) rowView.findViewById(R.id.textView);

        holder.imageA =(ImageView) rowView.findViewById(R.id.os_images);
        holder.imageB =(ImageView) rowView.findViewById(R.id.os_imagesb);
        // With TeamA[i] = "A" and TeamB[i] = "B", the text is "A  vs  B", with two spaces on each
        // side of "vs".
        holder.TeamA.setText( TeamA[position] +"  vs  "+ TeamB[position]);
        holder.Venue.setText(Venue[position]);
        holder.Date.setText(Date[position] + " PST");
        // The image arrays hold drawable resource IDs, not bitmaps.
        holder.imageA.setImageResource(imageA[position]);
        holder.imageB.setImageResource(imageB[position]);

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return rowView;
    }

}
