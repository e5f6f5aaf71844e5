/*
 * Shows a list of file paths as search results in a list widget, one row per path. Each row shows
 * the file name above its parent folder, with an icon chosen from the extension, or a folder icon
 * when the path is not a regular file. The first case-insensitive match of the search string is
 * painted red in both texts. The path list and the search string are set from outside.
 * setSearchString must be called before any row is drawn, because getView lowercases that string.
 */
package com.weldevex.nilesh.multiedge.BaseAdapters.SearchAdapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldevex.nilesh.multiedge.R;
import com.weldevex.nilesh.multiedge.Utility.Preference;

import java.io.File;
import java.util.ArrayList;

public class SearchAdapter extends BaseAdapter {

    ArrayList<String> mFilesPathArrayList;
    Context mContext;
    String mSearchString;

    public SearchAdapter(Context context) {
        this.mContext = context;
    }

    public SearchAdapter(Context context, ArrayList<String> filesPathArrayList) {
        this.mContext = context;
        // Keeps the caller's list itself rather than a copy, so later edits to that list show up
        // after the next notifyDataSetChanged.
        this.mFilesPathArrayList = filesPathArrayList;
        notifyDataSetChanged();
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public ArrayList<String> getFilesPathArrayList() {
        return mFilesPathArrayList;
    }

    public void setFilesPathArrayList(ArrayList<String> filesPathArrayList) {
        this.mFilesPathArrayList = filesPathArrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget shows no rows until a list is set.
        if (mFilesPathArrayList != null)
            return mFilesPathArrayList.size();
        return 0;
    }

    @Override
    public String getItem(int position) {
        if (mFilesPathArrayList != null)
            return mFilesPathArrayList.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when no recycled row is handed in, so every view lookup
            // below must refill all the texts and the icon.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.custom_search_layout, null);
        }

        File file = new File(getItem(position));

        TextView mTitle = convertView.findViewById(R.id.mPathData);
        TextView mSubtitle = convertView.findViewById(R.id.mPath);
        ImageView mIcon = convertView.findViewById(R.id.mIcon);


        String ext = file.getName();

        // A path that does not exist also fails isFile, so it gets the folder icon.
        if (file.isFile()) {
            // Takes the text after the last dot, so "a.tar.gz" gives "gz". A name with no dot
            // gives -1 + 1 = 0, which is the whole name.
            ext = ext.substring(ext.lastIndexOf(".") + 1);
            Preference.setIconOfExtension(mContext, ext, mIcon, file, 200);
        } else {
            mIcon.setImageResource(R.drawable.folder);
        }

        String fileName = file.getName();
        // Strips the name from the end to leave the parent path with its trailing separator, e.g.
        // "/sdcard/Music/a.mp3" gives "/sdcard/Music/", and "/sdcard/a/a" gives "/sdcard/a/".
        String filePath = file.getPath().substring(0, file.getPath().length() - file.getName().length());

        mTitle.setText(fileName, TextView.BufferType.SPANNABLE);
        mSubtitle.setText(filePath, TextView.BufferType.SPANNABLE);

        Spannable spannable = (Spannable) mTitle.getText();
        // Only the first match is marked. For the name "Song.mp3" and the search "song", start is
        // 0 and end is 4, so "Song" turns red.
        int start = mTitle.getText().toString().toLowerCase().indexOf(mSearchString.toLowerCase());
        int end = start + mSearchString.length();

        if (start != -1) {
            spannable.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        spannable = (Spannable) mSubtitle.getText();
        // Runs the same match on the parent path, so a hit in a folder name is marked too.
        start = mSubtitle.getText().toString().toLowerCase().indexOf(mSearchString.toLowerCase());
        end = start + mSearchString.length();

        if (start != -1) {
            spannable.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return convertView;
    }

    public void setSearchString(String searchString) {
        this.mSearchString = searchString;
    }
}
