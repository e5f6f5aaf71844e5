/*
 * Shows playlists as cards in a RecyclerView, each with the playlist name, its song count and one
 * fixed image, and passes clicks and long clicks back to a registered listener by position. The
 * list can be given to the constructor or later through setMediaArrayList, which also redraws
 * every row. Until a list is set, the item count is zero. On each bind, the card width is worked
 * out from the screen width the view holder stored and a column count that depends on the current
 * orientation.
 */
package com.weldevex.nilesh.multiedge.BaseAdapters.AudioAdapter.PlaylistsAdapter;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Audio.Playlists.Playlists;
import com.weldevex.nilesh.multiedge.List.Model.ViewType;
import com.weldevex.nilesh.multiedge.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PlaylistsAdapter extends RecyclerView.Adapter<PlaylistsAdapter.MusicViewHolder> {
    /**
     * Stored as given, so outside changes to this list show up after the next notify. It is null
     * when the one-argument constructor is used, and getItemCount then reports zero, so no row is
     * bound.
     */
    private ArrayList<Playlists> mMediaArrayList;
    private Context mContext;
    /**
     * Optional. Each handler checks it for null when the click happens, so a listener set after
     * binding still gets events.
     */
    private ClickListener mClickListener;

    public PlaylistsAdapter(Context context, ArrayList<Playlists> mediaArrayList) {
        this.mMediaArrayList = mediaArrayList;
        this.mContext = context;
    }

    public PlaylistsAdapter(Context context) {
        this.mContext = context;
    }

    public ArrayList<Playlists> getMediaArrayList() {
        return mMediaArrayList;
    }

    public void setMediaArrayList(ArrayList<Playlists> mediaArrayList) {
        mMediaArrayList = mediaArrayList;
        notifyDataSetChanged();
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public MusicViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but not attached, since RecyclerView adds
        // the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_album_layout, parent, false);
        view.setClickable(true);
        return new MusicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MusicViewHolder holder, final int position) {
        final Playlists mPlaylists = mMediaArrayList.get(position);

        holder.mTitle.setText(mPlaylists.getNAME());
        holder.mSubtitle1.setText(mPlaylists.getNUMBER_OF_SONG() + " Songs");

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //layout size
        int orientation = mContext.getResources().getConfiguration().orientation;

        int columnSize;
        // Two columns in portrait and four in any other orientation.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            columnSize = 2;
        } else {
            columnSize = 4;
        }

        // Integer division. For example, widthPixels 1080 in portrait gives 1080 / 2 = 540, and
        // 1920 in landscape gives 1920 / 4 = 480. The card is then that size minus the item
        // spacing.
        holder.mIconSize = holder.dpWidth / columnSize;
        layoutParams.width = holder.mIconSize - ViewType.getSPACE_BETWEEN_ITEM();
        holder.mContainer.setLayoutParams(layoutParams);

        // Every playlist shows the same drawable, whatever its data.
        Picasso.with(getContext()).load(R.drawable.genres).into(holder.mIcon);


        //listener
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickListener != null) {
                    // The position is the one captured when this row was bound.
                    mClickListener.onItemClick(position);
                }
            }
        });

        holder.mView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mClickListener != null) {
                    mClickListener.onItemLongClick(position);
                }
                // Returning true consumes the long press, so no plain click follows it.
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        if (mMediaArrayList != null) {
            return mMediaArrayList.size();
        }
        return 0;
    }

    class MusicViewHolder extends RecyclerView.ViewHolder {
        View mView;
        TextView mTitle;
        TextView mSubtitle1;
        ImageView mIcon;
        CardView mContainer;
        int mIconSize;

        /**
         * Read once when the holder is built, so each holder keeps the screen width in pixels from
         * its creation. The orientation, by contrast, is read again on every bind.
         */
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        int dpWidth = displayMetrics.widthPixels;

        public MusicViewHolder(View view) {
            super(view);
            mView = view;
            mContainer = view.findViewById(R.id.mContainer);
            mTitle = view.findViewById(R.id.mDisplayName);
            mSubtitle1 = view.findViewById(R.id.mSubtitle1);
            mIcon = view.findViewById(R.id.mIcon);
            // Overwritten on every bind before it is used.
            mIconSize = 0;
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }
}
