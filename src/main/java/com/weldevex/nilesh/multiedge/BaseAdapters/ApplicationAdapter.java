/*
 * Feeds a ListView-style widget from a list of application entries. Each row is built from the
 * icon_large layout and shows the entry's icon resource and title. The list can be swapped through
 * setApplicationList, which redraws the rows. While the list is null the adapter reports zero
 * rows, so getView is never asked to draw one.
 */
package com.weldevex.nilesh.multiedge.BaseAdapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldevex.nilesh.multiedge.BaseModels.WeldevexApplications;
import com.weldevex.nilesh.multiedge.R;

import java.util.ArrayList;

/**
 * Shows one installed-app entry per row, with its icon and title taken from WeldevexApplications.
 */
public class ApplicationAdapter extends BaseAdapter
{

    /**
     * Backing list; it may be null, which getCount and getItem treat as having no entries.
     */
    private ArrayList<WeldevexApplications> mApplicationList;
    private Context mContext;

    public ApplicationAdapter(ArrayList<WeldevexApplications> mApplicationList, Context mContext)
    {
        this.mApplicationList = mApplicationList;
        this.mContext = mContext;
    }

    public ArrayList<WeldevexApplications> getApplicationList()
    {
        return mApplicationList;
    }

    public void setApplicationList(ArrayList<WeldevexApplications> mApplicationList)
    {
        this.mApplicationList = mApplicationList;
        // Without this call the widget would keep drawing the old rows and the old count.
        notifyDataSetChanged();
    }

    public Context getContext()
    {
        return mContext;
    }

    public void setContext(Context mContext)
    {
        this.mContext = mContext;
    }

    @Override
    public int getCount()
    {
        if(mApplicationList!=null)
        {
            return mApplicationList.size();
        }
        else
        {
            return 0;
        }
    }

    @Override
    public WeldevexApplications getItem(int i)
    {
        if(mApplicationList!=null)
        {
            return mApplicationList.get(i);
        }
        else
        {
            return null;
        }
    }

    @Override
    public long getItemId(int i)
    {
        // The position serves as the id, so an id follows the row slot rather than the entry in
        // it.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup)
    {
        // A recycled row is reused as it is, and only a fresh row is inflated. It is inflated with
        // no parent, so it takes no layout params from the list.
        if (view == null)
        {
            view = View.inflate(mContext, R.layout.icon_large, null);
        }
        //GET VIEWS FROM LAYOUT
        ImageView mIcon = view.findViewById(R.id.mIcon);
        TextView mDisplayName = view.findViewById(R.id.mDisplayName);
        CheckBox mSelected = view.findViewById(R.id.mSelected);
        // Hidden on every bind, so no row ever shows the checkbox that the layout contains.
        mSelected.setVisibility(View.GONE);
        // getIcon supplies a drawable resource id, which is loaded here synchronously rather than
        // as a bitmap.
        mIcon.setImageResource(mApplicationList.get(i).getIcon());
        mDisplayName.setText(mApplicationList.get(i).getTitle());
        return view;
    }
}
