/*
 * Displays a points table by turning nine parallel string lists into list rows. The constructor
 * gives only rowNumbers to ArrayAdapter, so that list sets the row count. getView then reads the
 * same index from all nine lists and fills nine text views in a list_points row. Each of the other
 * eight lists needs at least as many entries as rowNumbers, or getView throws
 * IndexOutOfBoundsException.
 */
package com.vallano.pslunofficial;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class PointsList extends ArrayAdapter<String> {

    private final Activity context;
    /**
     * Backing list handed to ArrayAdapter, so its size is the number of rows shown.
     */
    private final ArrayList<String> rowNumbers;
    private final ArrayList<String> teams;
    private final ArrayList<String> matches;
    private final ArrayList<String> wins;
    private final ArrayList<String> losses;
    private final ArrayList<String> ties;
    private final ArrayList<String> noResults;
    private final ArrayList<String> points;
    private final ArrayList<String> netRunRates;

    public PointsList(Activity context, ArrayList<String> rowNumbers, ArrayList<String> teams, ArrayList<String> matches, ArrayList<String> wins, ArrayList<String> losses, ArrayList<String> ties, ArrayList<String> noResults, ArrayList<String> points, ArrayList<String> netRunRates) {
        // getCount and getItem follow rowNumbers alone; the other lists are read only inside
        // getView.
        super(context, R.layout.list_points, rowNumbers);

        this.context = context;
        this.rowNumbers = rowNumbers;
        this.teams = teams;
        this.matches = matches;
        this.wins = wins;
        this.losses = losses;
        this.ties = ties;
        this.noResults = noResults;
        this.points = points;
        this.netRunRates = netRunRates;


    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call rather than reusing the passed-in view. With a null
        // root, the inflated layout root itself is returned.
        View rowView= inflater.inflate(R.layout.list_points, null, true);

        TextView rowText1 = (TextView) rowView.findViewById(R.id.d1);
        TextView rowText2 = (TextView) rowView.findViewById(R.id.d2);
        TextView rowText3 = (TextView) rowView.findViewById(R.id.d3);
        TextView rowText4 = (TextView) rowView.findViewById(R.id.d4);
        TextView rowText5 = (TextView) rowView.findViewById(R.id.d5);
        TextView rowText6 = (TextView) rowView.findViewById(R.id.d6);
        TextView rowText7 = (TextView) rowView.findViewById(R.id.d7);
        TextView rowText8 = (TextView) rowView.findViewById(R.id.d8);
        TextView rowText9 = (TextView) rowView.findViewById(R.id.d9);


        // Column order runs d1 row number, d2 team, d3 matches, d4 wins, d5 losses, d6 ties, d7 no
        // results, d8 points, d9 net run rate.
        rowText1.setText(rowNumbers.get(position));
        rowText2.setText(teams.get(position));
        rowText3.setText(matches.get(position));
        rowText4.setText(wins.get(position));
        rowText5.setText(losses.get(position));
        rowText6.setText(ties.get(position));
        rowText7.setText(noResults.get(position));
        rowText8.setText(points.get(position));
        rowText9.setText(netRunRates.get(position));

        return rowView;
    }
}
