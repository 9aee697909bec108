/*
 * Shows one team's parallel string arrays as a grid with one cell per index, and TeamActivity
 * supplies the arrays whenever a team is chosen. getCount takes the size from the first array.
 * getView fills a freshly inflated cell from all arrays at the same index and turns two numeric
 * codes into role and category labels.
 */
package com.vallano.pslunofficial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class TeamAdapter extends BaseAdapter {
    Context context;
    String[]
            ss1,
            ss2,
            ss3,
            ss4,
            ss5,
            ss6,
            ss7,
            ss8,
            ss9,
            ss10,
            ss11,
            ss12,
            ss13,
            ss14,
            ss15;
    private LayoutInflater inflater=null;

    /**
     * Keeps the given arrays by reference, so it reads TeamActivity's fields directly. Every array
     * must be at least as long as ss1, because getView indexes each of them with positions below
     * ss1.length.
     */
    public TeamAdapter(TeamActivity teamActivity, String[] ss1, String[] ss2, String[] ss3, String[] ss4, String[] ss5, String[] ss6, String[] ss7, String[] ss8, String[] ss9, String[] ss10, String[] ss11, String[] ss12, String[] ss13, String[] ss14, String[] ss15) {
        this.ss1=ss1;
        this.ss2=ss2;
        this.ss3=ss3;
        this.ss4=ss4;
        this.ss5=ss5;
        this.ss6=ss6;
        this.ss7=ss7;
        this.ss8=ss8;
        this.ss9=ss9;
        this.ss10=ss10;
        this.ss11=ss11;
        this.ss12=ss12;
        this.ss13=ss13;
        this.ss14=ss14;
        this.ss15=ss15;
        context=teamActivity;
        inflater = ( LayoutInflater )context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The cell count comes from ss1 alone, so 18 entries give 18 cells.
        return ss1.length;
    }

    @Override
    public Object getItem(int position) {
        // The position serves as both the item and its id.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder
    {
        TextView
                ts1,ts2,ts3,ts5,
                ts51,ts52,ts53,ts54,ts55,ts56,ts57,ts58;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder=new Holder();
        View rowView;
        rowView = inflater.inflate(R.layout.teams_gridlayout, null);
        holder.ts1=(TextView) rowView.findViewById(R.id.textView6);
        holder.ts2=(TextView) rowView.findViewById(R.id.textView7);
        holder.ts3=(TextView) rowView.findViewById(R.id.textView8);
        holder.ts5=(TextView) rowView.findViewById(R.id.textView10);
        holder.ts51=(TextView) rowView.findViewById(R.id.team1);
        holder.ts52=(TextView) rowView.findViewById(R.id.team2);
        holder.ts53=(TextView) rowView.findViewById(R.id.team3);
        holder.ts54=(TextView) rowView.findViewById(R.id.team4);
        holder.ts55=(TextView) rowView.findViewById(R.id.team5);
        holder.ts56=(TextView) rowView.findViewById(R.id.team6);
        holder.ts57=(TextView) rowView.findViewById(R.id.team7);
        holder.ts58=(TextView) rowView.findViewById(R.id.team8);

        holder.ts1.setText(ss3[position]);
        // ss4 codes "1" to "4" map to role labels, and any other value leaves the layout's own
        // text in ts2. Entries of ss4 and ss6 must be non-null because equals is called on them.
        if(ss4[position].equals("1")) {holder.ts2.setText("Batsman");}
        else if(ss4[position].equals("2")) {holder.ts2.setText("Bowler");}
        else if(ss4[position].equals("3")) {holder.ts2.setText("All Rounder");}
        else if(ss4[position].equals("4")) {holder.ts2.setText("Wicket Keeper");}

        // ss6 follows the same scheme: codes "1" to "4" give the four category labels, and
        // anything else keeps the default text.
        if(ss6[position].equals("1")) {holder.ts3.setText("Platinum");}
        else if(ss6[position].equals("2")) {holder.ts3.setText("Gold");}
        else if(ss6[position].equals("3")) {holder.ts3.setText("Silver");}
        else if(ss6[position].equals("4")) {holder.ts3.setText("Emerging");}
        // The eight team views take ss7 to ss11 and then ss13 to ss15, in that order.
        holder.ts51.setText(ss7[position]);
        holder.ts52.setText(ss8[position]);
        holder.ts53.setText(ss9[position]);
        holder.ts54.setText(ss10[position]);
        holder.ts55.setText(ss11[position]);
        holder.ts56.setText(ss13[position]);
        holder.ts57.setText(ss14[position]);
        holder.ts58.setText(ss15[position]);

        // Cells take clicks but do nothing with them
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return rowView;
    }

}
