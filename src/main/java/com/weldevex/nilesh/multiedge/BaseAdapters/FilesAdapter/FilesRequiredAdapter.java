/*
 * Feeds a BaseAdapter list with FilesRequired category rows, each inflated from custom_home,
 * showing a title, an icon picked by TYPE, and a size with an item count. Rows whose SIZE is zero
 * or less hide the size and count. Data arrives through the constructor or
 * setFilesRequiredArrayList, which refreshes the attached list view.
 */
package com.weldevex.nilesh.multiedge.BaseAdapters.FilesAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Files.FilesRequired;
import com.weldevex.nilesh.multiedge.R;
import com.weldevex.nilesh.multiedge.Utility.Preference;

import java.util.ArrayList;

public class FilesRequiredAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<FilesRequired> mFilesRequiredArrayList;

    /**
     * Leaves the context null, and getView inflates with mContext, so setContext must be called
     * before the first row is drawn.
     */
    public FilesRequiredAdapter() {
        mContext = null;
        mFilesRequiredArrayList = new ArrayList<>();
    }

    public FilesRequiredAdapter(Context context, ArrayList<FilesRequired> data) {
        this.mContext = context;
        // Keeps the passed list itself; later changes to it show only after notifyDataSetChanged.
        this.mFilesRequiredArrayList = data;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public ArrayList<FilesRequired> getFilesRequiredArrayList() {
        return mFilesRequiredArrayList;
    }

    public void setFilesRequiredArrayList(ArrayList<FilesRequired> mFilesRequiredArrayList) {
        this.mFilesRequiredArrayList = mFilesRequiredArrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mFilesRequiredArrayList != null ? mFilesRequiredArrayList.size() : 0;
    }

    @Override
    public FilesRequired getItem(int position) {
        // Returns null only when the list is null; an out-of-range position still goes to the
        // list's own get.
        return mFilesRequiredArrayList != null ? mFilesRequiredArrayList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Uses the record's _ID as the row id, or 0 when there is no list.
        return mFilesRequiredArrayList != null ? getItem(position).get_ID() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflates only when no recycled view is offered. The size branch below sets both text
            // and visibility on every call, so a reused row does not keep a previous row's values.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.custom_home, null);
        }

        ImageView mIcon = convertView.findViewById(R.id.mHome_List_Icon);
        TextView mTitle = convertView.findViewById(R.id.mHome_List_Title);
        TextView mSize = convertView.findViewById(R.id.mHome_List_Size);
        TextView mItemCount = convertView.findViewById(R.id.mHome_List_Item);

        // A size of zero or less hides both size and count with GONE, so they take no space.
        if (getItem(position).getSIZE() <= 0) {
            mSize.setText("");
            mItemCount.setText("");
            mItemCount.setVisibility(View.GONE);
            mSize.setVisibility(View.GONE);
        } else {
            // Produces, for example, "(" + the converted size + ")" beside a count such as "12
            // Item".
            mSize.setText("(" + Preference.Convert(getItem(position).getSIZE()) + ")");
            mItemCount.setText(getItem(position).getITEM_COUNT() + " Item");
            mItemCount.setVisibility(View.VISIBLE);
            mSize.setVisibility(View.VISIBLE);
        }

        mTitle.setText(getItem(position).getTitle());
        if (getItem(position).getTYPE() == FilesRequired.MEDIA_TYPE_VIDEO) {
            mIcon.setImageResource(R.drawable.video_home);
        } else if (getItem(position).getTYPE() == FilesRequired.MEDIA_TYPE_MUSIC) {
            mIcon.setImageResource(R.drawable.music_home);
        } else if (getItem(position).getTYPE() == FilesRequired.MEDIA_TYPE_COMPRESSED) {
            mIcon.setImageResource(R.drawable.compressed_home);
        } else if (getItem(position).getTYPE() == FilesRequired.MEDIA_TYPE_APK) {
            mIcon.setImageResource(R.drawable.apk_home);
        } else if (getItem(position).getTYPE() == FilesRequired.MEDIA_TYPE_DOCUMENT) {
            mIcon.setImageResource(R.drawable.document_home);
        } else if (getItem(position).getTYPE() == 6) {
            mIcon.setImageResource(R.drawable.favourite);
            mSize.setVisibility(View.INVISIBLE);
            mItemCount.setVisibility(View.INVISIBLE);
        } else if (getItem(position).getTYPE() == FilesRequired.MEDIA_TYPE_IMAGE) {
            mIcon.setImageResource(R.drawable.image_home);
        }

        return convertView;
    }

    public ArrayList<String> getAllItemPath() {
        return null;
    }
}
