/*
 * Binds album records to cards in a RecyclerView grid. Each card is sized to a share of the screen
 * width and shows the album art through Picasso. onCreateViewHolder inflates the card, and
 * onBindViewHolder fills in the title, song count, width and image, then routes taps to the
 * optional ClickListener, which receives only the row position. The list can be supplied later
 * through setMediaArrayList, and the item count stays zero until then.
 */
package com.weldevex.nilesh.multiedge.BaseAdapters.AudioAdapter.AlbumsAdapter;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Audio.Albums.Albums;
import com.weldevex.nilesh.multiedge.List.Model.ViewType;
import com.weldevex.nilesh.multiedge.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class AlbumsAdapter extends RecyclerView.Adapter<AlbumsAdapter.MusicViewHolder>
{
    private ArrayList<Albums> mMediaArrayList;
    private Context mContext;

    /**
     * Optional; taps and long presses do nothing while it is null.
     */
    private ClickListener mClickListener;

    public AlbumsAdapter(Context mContext, ArrayList<Albums> mMediaArrayList)
    {
        this.mMediaArrayList = mMediaArrayList;
        this.mContext = mContext;
    }

    /**
     * Leaves the list null, so nothing is shown until setMediaArrayList is called.
     */
    public AlbumsAdapter(Context mContext)
    {
        this.mContext = mContext;
    }

    public ArrayList<Albums> getMediaArrayList()
    {
        return mMediaArrayList;
    }

    public void setMediaArrayList(ArrayList<Albums> mMediaArrayList)
    {
        this.mMediaArrayList = mMediaArrayList;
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
    public MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_album_layout, parent, false);
        view.setClickable(true);
        return new MusicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MusicViewHolder holder, final int position)
    {
        //GET ITEM FROM LIST
        final Albums albums = mMediaArrayList.get(position);

        holder.mTitle.setText(albums.getALBUM());
        // The count is joined to the fixed text " Songs", so a count of 1 appears as "1 Songs".
        holder.mSubtitle1.setText(albums.getNUMBER_OF_SONGS() + " Songs");

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        //SETTING WIDTH
        int mNumberOfColumn = 2;
        if (mContext.getResources().getConfiguration().orientation
                != Configuration.ORIENTATION_PORTRAIT)
        {
            mNumberOfColumn = 4;
        }
        // This is the per-column width in pixels. On a 1080-pixel-wide portrait screen it is 1080
        // / 2 = 540, and the card then gets 540 minus the item spacing.
        holder.mIconSize = holder.dpWidth / mNumberOfColumn;
        layoutParams.width = holder.mIconSize - ViewType.getSPACE_BETWEEN_ITEM();
        holder.mContainer.setLayoutParams(layoutParams);

        // There are three cases. A path that names an existing file loads that file; a path to a
        // missing file, or no path at all, loads the music drawable. Every case is cropped to a
        // square as wide as one column.
        if (albums.getALBUM_ART() != null) {
            File mFile = new File(albums.getALBUM_ART());
            if (mFile.exists()) {
                Picasso
                        .with(getContext())
                        .load(mFile)
                        .resize(holder.mIconSize, holder.mIconSize).centerCrop()
                        .error(R.drawable.music)
                        .into(holder.mIcon);
            } else {
                Picasso
                        .with(getContext())
                        .load(R.drawable.music)
                        .resize(holder.mIconSize, holder.mIconSize).centerCrop()
                        .error(R.drawable.music)
                        .into(holder.mIcon);
            }
        }else{

            Picasso.with(getContext())
                    .load(R.drawable.music)
                    .resize(holder.mIconSize, holder.mIconSize).centerCrop()
                    .into(holder.mIcon);
        }

        // The listener is read at click time, so calling setClickListener after binding still
        // reaches rows that are already on screen.
        holder.mView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(mClickListener!=null)
                {
                    mClickListener.onItemClick(position);
                }
            }
        });

        holder.mView.setOnLongClickListener(new View.OnLongClickListener()
        {

            @Override
            public boolean onLongClick(View view) {
                if(mClickListener!=null)
                {
                    mClickListener.onItemLongClick(position);
                }
                // Returns true even when no listener is set, so a long press never also triggers
                // the normal click.
                return true;
            }
        });
    }

    @Override
    public int getItemCount()
    {
        if(mMediaArrayList!=null)
        {
            return mMediaArrayList.size();
        }
        else
        {
            return 0;
        }
    }

    class MusicViewHolder extends RecyclerView.ViewHolder
    {
        TextView mTitle;
        TextView mSubtitle1;
        ImageView mIcon;
        CardView mContainer;
        View mView;

        /**
         * Read once when each holder is created. The value held is the screen width in pixels, not
         * in dp.
         */
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        int dpWidth = displayMetrics.widthPixels;
        int mIconSize;

        public MusicViewHolder(View view)
        {
            super(view);
            mView = view;
            mContainer = view.findViewById(R.id.mContainer);
            mTitle = view.findViewById(R.id.mDisplayName);
            mSubtitle1 = view.findViewById(R.id.mSubtitle1);
            mIcon = view.findViewById(R.id.mIcon);
            // Each bind sets the real value before it is used.
            mIconSize=0;
        }
    }

    public void setClickListener(ClickListener mClickListener)
    {
        this.mClickListener = mClickListener;
    }

    public interface ClickListener
    {
        void onItemClick(int position);
        void onItemLongClick(int position);
    }

}
