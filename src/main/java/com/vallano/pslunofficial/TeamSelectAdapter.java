/*
 * Fills a grid with player cells built from parallel string arrays, one cell per index, and marks
 * each cell Buy or Sell by checking whether its ss1 value is in the list steam. getView turns the
 * codes in ss4 and ss6 into role and price labels. The cell's button passes an item click up to
 * the enclosing GridView, so the grid's item-click listener is where a choice is acted on.
 */
package com.vallano.pslunofficial;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

public class TeamSelectAdapter extends BaseAdapter {
    /**
     * Parallel arrays indexed by grid position; every array read in getView must be at least as
     * long as ss1, since ss1 alone sets the cell count.
     */
    String[] ss1,ss2,ss3,ss4,ss5,ss6,ss7,ss8,ss9,ss10,ss11,ss12,ss13,ss14,ss15;
    /**
     * Held by reference, not copied, so entries the caller adds or removes take effect when cells
     * are next built.
     */
    ArrayList<String> steam;
    Context context;
    private LayoutInflater inflater;

public TeamSelectAdapter(fantasypage2 p,String[] ss1,String[] ss2,String[] ss3,String[] ss4,String[] ss5,String[] ss6,String[] ss7,String[] ss8,String[] ss9,String[] ss10,String[] ss11,String[] ss12,String[] ss13,String[] ss14,String[] ss15,ArrayList<String> steam)             {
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
        this.steam=steam;

        context = p;


        // Obtained once from the passed context and reused for every cell.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

@Override
public int getCount() {
        return ss1.length;
        }

@Override
public Object getItem(int postion) {
        // Item and id are both the bare position; the button path instead sends an id parsed from
        // ss1.
        return postion;
        }

@Override
public long getItemId(int postion) {
        return postion;
        }

public class Holder {
    TextView ts1,ts2,ts5,ts3;
    Button buysell;
}

@Override
public View getView(final int position, View convertView, final ViewGroup parent) {

        Holder holder = new Holder();
        final View rowView;
        // A new cell is inflated on every call and convertView is ignored, so no views are
        // recycled; the Holder is local and never stored as a tag.
        rowView = inflater.inflate(R.layout.teamselect_gridlayout, null);

        holder.ts1 = (TextView) rowView.findViewById(R.id.textView6);
        holder.ts2 = (TextView) rowView.findViewById(R.id.textView7);
        holder.ts5 = (TextView) rowView.findViewById(R.id.textView8);
        holder.ts3 = (TextView) rowView.findViewById(R.id.textView10);
        holder.buysell = (Button) rowView.findViewById(R.id.buttonbuysell);

        holder.ts1.setText(ss3[position]);

        // Codes "1" to "4" pick a role label, e.g. "3" gives "All Rounder, "; any other value
        // leaves the text as the layout sets it.
        if(ss4[position].equals("1"))
        {
        holder.ts2.setText("Batsman, ");
        }
        else
        if(ss4[position].equals("2"))
        {
        holder.ts2.setText("Bowler, ");
        }
        else
        if(ss4[position].equals("3"))
        {
        holder.ts2.setText("All Rounder, ");
        }
        else
        if(ss4[position].equals("4"))
        {
        holder.ts2.setText("Wicket Keeper, ");
        }


        // Codes "1" to "4" map to falling prices, e.g. "2" shows "Price: $ 750,000"; other values
        // leave the layout's text.
        if(ss6[position].equals("1"))
        {
        holder.ts3.setText("Price: $ 1,000,000");
        }
        else
        if(ss6[position].equals("2"))
        {
        holder.ts3.setText("Price: $ 750,000");
        }
        else
        if(ss6[position].equals("3"))
        {
        holder.ts3.setText("Price: $ 500,000");
        }
        else
        if(ss6[position].equals("4"))
        {
        holder.ts3.setText("Price: $ 250,000");
        }

        holder.ts5.setText(ss2[position]+"");

        // Green Buy is the default, and the loop below overrides it only on a match.
        holder.buysell.setBackgroundColor(Color.GREEN);
        holder.buysell.setText("Buy");

        // The loop keeps checking after a match, and any equal entry turns the cell red Sell, e.g.
        // a list holding "17" flips the cell whose ss1 is "17".
        for(int i=0;i<steam.size();i++)
        {
        Log.e("PSL_ADAP","inside for "+i+" : "+steam.size()+" : "+ss1[position]+" : "+steam.get(i));
        if(ss1[position].equals(steam.get(i)))
        {
        holder.buysell.setBackgroundColor(Color.RED);
        holder.buysell.setText("Sell");

        }
        }

        // The empty listener still makes the cell clickable, so taps outside the button are
        // consumed and trigger nothing.
        rowView.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {

        }
        });

        holder.buysell.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {

            Log.e("PSL_clicks","inside on click listener in adapter");

        GridView g=(GridView) parent;
        // The parent must be a GridView or the cast throws, and ss1[position] must parse as a long
        // or NumberFormatException is thrown; with ss1 "17" the grid listener receives the button
        // as the view and 17 as the id.
        g.performItemClick(v, position, Long.parseLong(ss1[position]));

        }
        });

        return rowView;
        }

}
