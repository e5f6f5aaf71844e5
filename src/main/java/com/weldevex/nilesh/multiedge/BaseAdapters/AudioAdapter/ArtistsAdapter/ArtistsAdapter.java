/*
 * Binds artist records to cards in a RecyclerView grid. Each card shows the artist name and a
 * fixed artist drawable, and its width is set to a share of the screen width. onCreateViewHolder
 * inflates the card, and onBindViewHolder sets the text, width and image, then routes taps and
 * long presses to the optional ClickListener by position. While the list is null the adapter shows
 * no items.
 */
package com.weldevex.nilesh.multiedge.BaseAdapters.AudioAdapter.ArtistsAdapter;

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

import com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Audio.Artists.Artists;
import com.weldevex.nilesh.multiedge.List.Model.ViewType;
import com.weldevex.nilesh.multiedge.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ArtistsAdapter extends RecyclerView.Adapter<ArtistsAdapter.MusicViewHolder>
{
    private ArrayList<Artists> mMediaArrayList;
    private Context mContext;

    /**
     * Optional; while it is null, presses on cards are ignored.
     */
    private ClickListener mClickListener;

    public ArtistsAdapter(Context mContext, ArrayList<Artists> mMediaArrayList)
    {
        this.mMediaArrayList = mMediaArrayList;
        this.mContext = mContext;
    }

    /**
     * Leaves the list null until setMediaArrayList supplies one and triggers a redraw.
     */
    public ArtistsAdapter(Context mContext)
    {
        this.mContext = mContext;
    }

    public ArrayList<Artists> getMediaArrayList()
    {
        return mMediaArrayList;
    }

    public void setMediaArrayList(ArrayList<Artists> mMediaArrayList)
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_artist_layout, parent, false);
        view.setClickable(true);
        return new MusicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MusicViewHolder holder, final int position)
    {
        //GET ITEM FROM LIST
        final Artists artists = mMediaArrayList.get(position);

        holder.mTitle.setText(artists.getARTIST());

        LinearLayout.LayoutParams
                layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        //SETTING WIDTH
        int mNumberOfColumn = 2;
        if (mContext.getResources().getConfiguration().orientation
                != Configuration.ORIENTATION_PORTRAIT) {
            mNumberOfColumn = 4;
        }
        // A 1920-pixel-wide landscape screen gives 1920 / 4 = 480 pixels per column. The card
        // width is that value minus the item spacing.
        holder.mIconSize = holder.dpWidth / mNumberOfColumn;
        layoutParams.width = holder.mIconSize - ViewType.getSPACE_BETWEEN_ITEM();
        holder.mContainer.setLayoutParams(layoutParams);

        // Every card gets the same artist drawable, loaded without resizing, and nothing specific
        // to the artist is read for the image.
        Picasso.with(getContext()).load(R.drawable.artist).into(holder.mIcon);

        holder.mView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The null check runs at click time, so a listener that is set later still takes
                // effect.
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
                // Returns true even when no listener is set, which stops the normal click from
                // also firing after a long press.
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
        ImageView mIcon;
        CardView mContainer;
        View mView;

        /**
         * Read from the context once, when the holder is constructed. The value held is the screen
         * width in pixels.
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
            mIcon = view.findViewById(R.id.mIcon);
            // Each bind recomputes this before use.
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
