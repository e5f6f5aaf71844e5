/*
 * Supplies a ListView-style widget with plain strings, one per row, each shown in the mSymbol text
 * view of custom_symbol_layout. The list can be replaced through setSymbolArrayList, which redraws
 * the widget. A null list counts as zero rows.
 */
package com.weldevex.nilesh.multiedge.BaseAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldevex.nilesh.multiedge.R;

import java.util.ArrayList;

public class SymbolListAdapter extends BaseAdapter
{
    private ArrayList<String> mSymbolArrayList;
    private Context mContext;

    /**
     * Starts with an empty list and no context. setContext must be called before any row is drawn,
     * because getView inflates its rows through mContext.
     */
    public SymbolListAdapter()
    {
        mSymbolArrayList = new ArrayList<>();
        mContext = null;
    }

    public SymbolListAdapter(ArrayList<String> mSymbolArrayList, Context mContext)
    {
        this.mSymbolArrayList = mSymbolArrayList;
        this.mContext = mContext;
    }

    public ArrayList<String> getSymbolArrayList()
    {
        return mSymbolArrayList;
    }

    public void setSymbolArrayList(ArrayList<String> mSymbolArrayList)
    {
        this.mSymbolArrayList = mSymbolArrayList;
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
    public int getCount() {
        if(mSymbolArrayList!=null)
        {
            return mSymbolArrayList.size();
        }
        else
        {
            return 0;
        }
    }

    @Override
    public String getItem(int position)
    {
        if(mSymbolArrayList!=null)
        {
            return mSymbolArrayList.get(position);
        }
        else
        {
            // Returns an empty string rather than null when there is no list.
            return "";
        }
    }

    @Override
    public long getItemId(int position) {
        if(mSymbolArrayList!=null)
        {
            // The position doubles as the id, and -1 marks the case where there is no list.
            return position;
        }
        else
        {
            return -1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        //INFLATING LAYOUT
        if(convertView==null)
        {
            // Inflated against the parent but not attached to it, so the row takes the parent's
            // layout params and the list still adds the row itself.
            convertView = LayoutInflater
                    .from(mContext)
                    .inflate(R.layout.custom_symbol_layout,parent,false);
        }

        //VIEW FROM LAYOUT
        TextView mSymbol = convertView.findViewById(R.id.mSymbol);
        mSymbol.setText(mSymbolArrayList.get(position));

        return convertView;
    }
}
