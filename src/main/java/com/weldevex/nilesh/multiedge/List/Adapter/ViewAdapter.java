/*
 * Shows the ViewType layout choices as icon and title rows in an AdapterView, highlighting the
 * entry whose selected flag is set. The adapter works on the caller's own list, so a selection
 * made through SetSelected stays in the model objects between redraws. getView then reads the
 * flags back when notifyDataSetChanged makes the widget rebuild its rows.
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

import com.weldevex.nilesh.multiedge.List.Model.ViewType;
import com.weldevex.nilesh.multiedge.R;

import java.util.ArrayList;

public class ViewAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<ViewType> mArrayList;

    public ViewAdapter(Context mContext, ArrayList<ViewType> mArrayList) {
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
    public ViewType getItem(int position) {
        if (mArrayList != null)
            return mArrayList.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        // Uses TYPE as the stable id. Because getArrayList gives each entry a TYPE equal to its
        // index, id and position match.
        if (mArrayList != null)
            return getItem(position).getTYPE();
        else
            return -1;
    }

    public void SetSelected(int position, boolean FIRST){

        // Every flag is cleared, then only position is set, whatever FIRST holds. The call always
        // ends with a single selected entry.
        for (int i = 0; i < getCount(); i++)
            getItem(i).setSELECTED(false);

        getItem(position).setSELECTED(true);

        notifyDataSetChanged();

    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(R.layout.custom_view_type_icon, null);

        // Either background is applied on every call, because recycled views keep whatever
        // background they had last.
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
