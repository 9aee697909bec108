/*
 * Feeds a list of GridItem values to a grid view. The list is read on every count, item and view
 * request, and getView fills one row per position with the item's title, its location and a
 * Facebook profile picture chosen by the image string.
 */
package com.vallano.pslunofficial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.login.widget.ProfilePictureView;

import java.util.ArrayList;

public class GridViewAdapter extends BaseAdapter {

    private Context mContext;
    private int layoutResourceId;
    private ArrayList<GridItem> mGridData;

    public GridViewAdapter(Context mContext, int layoutResourceId, ArrayList<GridItem> mGridData) {
        this.mContext = mContext;
        this.layoutResourceId = layoutResourceId;
        this.mGridData = mGridData;
    }

    /**
     * Swapping the list alone would leave the widget showing old rows, so notifyDataSetChanged
     * makes it ask for the count and views again.
     */
    public void setGridData(ArrayList<GridItem> mGridData) {
        this.mGridData = mGridData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mGridData.size();
    }

    @Override
    public Object getItem(int position) {
        return mGridData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call rather than reusing convertView.
        View row = LayoutInflater.from(mContext).inflate(layoutResourceId, parent, false);
        GridItem item = mGridData.get(position);
        ((TextView) row.findViewById(R.id.grid_item_title)).setText(item.getTitle());
        ((TextView) row.findViewById(R.id.grid_item_location)).setText(item.getLocation());
        ((ProfilePictureView) row.findViewById(R.id.grid_item_image)).setProfileId(item.getImage());
        return row;
    }
}
