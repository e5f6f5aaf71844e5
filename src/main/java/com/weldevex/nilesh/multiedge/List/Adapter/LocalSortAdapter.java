/*
 * Feeds a list of LocalSortType entries to an AdapterView, drawing each as an icon and title row
 * from the custom_view_type_icon layout. The adapter keeps the caller's list itself, so
 * SetSelected writes the selected flag into those model objects. Its notifyDataSetChanged call
 * makes the widget redraw, and getView reads the flags back to choose each row's background.
 */
package com.weldevex.nilesh.multiedge.List.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldevex.nilesh.multiedge.List.Model.LocalSortType;
import com.weldevex.nilesh.multiedge.R;

import java.util.ArrayList;

public class LocalSortAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<LocalSortType> mArrayList;

    public LocalSortAdapter(Context mContext, ArrayList<LocalSortType> mArrayList) {
        this.mContext = mContext;
        this.mArrayList = mArrayList;
    }

    @Override
    public int getCount() {
        if (mArrayList != null)
            return mArrayList.size();
        else
            return 0;
    }

    @Override
    public LocalSortType getItem(int position) {
        if (mArrayList != null)
            return mArrayList.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the entry's TYPE. For a list built by LocalSortType.getArrayList this equals
        // the position, so position 5 gives id 5.
        if (mArrayList != null)
            return getItem(position).getTYPE();
        else
            return -1;
    }

    public void SetSelected(int position, boolean FIRST){

        // With FIRST true, every flag is cleared first and then only the chosen row is set.
        // Calling SetSelected(2, true) therefore leaves exactly one selected entry, at position 2.
        for (int i = 0; i < getCount(); i++)
            getItem(i).setSELECTED(!FIRST);

        getItem(position).setSELECTED(FIRST);

        notifyDataSetChanged();

    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(R.layout.custom_view_type_icon, null);

        // Both branches set the background because a recycled convertView still carries the
        // previous row's background.
        if (getItem(position).isSELECTED())
            convertView.setBackgroundResource(R.color.colorPrimaryLightTransparent);
        else
            convertView.setBackgroundResource(R.drawable.selector_background);

        ImageView mImageView = convertView.findViewById(R.id.mIcon);
        TextView mTextView = convertView.findViewById(R.id.mViewType);

        mImageView.setImageResource(getItem(position).getRES_ID());
        mTextView.setText(getItem(position).getTYPE_TITLE());

        return convertView;
    }
}
