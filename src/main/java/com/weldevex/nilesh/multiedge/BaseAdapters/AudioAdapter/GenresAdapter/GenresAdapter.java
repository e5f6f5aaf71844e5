/*
 * Shows a list of Genres as cards in a RecyclerView, each with the genre name and one fixed genre
 * image loaded through Picasso. The list comes from the constructor or setMediaArrayList, and
 * until one is set getItemCount reports zero rows. Each bind sizes the card's width from the
 * screen width and the orientation. Taps and long presses pass the row position to an optional
 * ClickListener.
 */
package com.weldevex.nilesh.multiedge.BaseAdapters.AudioAdapter.GenresAdapter;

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

import com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Audio.Genres.Genres;
import com.weldevex.nilesh.multiedge.List.Model.ViewType;
import com.weldevex.nilesh.multiedge.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GenresAdapter extends RecyclerView.Adapter<GenresAdapter.MusicViewHolder> {
    private Context mContext;
    private ArrayList<Genres> mMediaArrayList ;
    private ClickListener mClickListener;

    public GenresAdapter(Context mContext, ArrayList<Genres> mMediaArrayList) {
        this.mMediaArrayList = mMediaArrayList;
        this.mContext = mContext;
    }
    /**
     * Leaves the list null, so the adapter shows no rows until setMediaArrayList is called.
     */
    public GenresAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public ArrayList<Genres> getMediaArrayList() {
        return mMediaArrayList;
    }

    /**
     * Keeps the given list reference as is and redraws every row, so later changes to that same
     * list show up only after another notify.
     */
    public void setMediaArrayList(ArrayList<Genres> mMediaArrayList) {
        this.mMediaArrayList = mMediaArrayList;
        notifyDataSetChanged();
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }
    @Override
    public MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Every genre uses the same layout whatever viewType is passed.
        v = LayoutInflater.from(mContext).inflate(R.layout.custom_artist_layout,parent,false);
        v.setClickable(true);
        return new MusicViewHolder(v);
    }

    @Override
    public void onBindViewHolder(GenresAdapter.MusicViewHolder holder, final int position) {
        final Genres genres = mMediaArrayList.get(position);
        holder.mTitle.setText(genres.getNAME());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int columnNo =1;
        // Portrait splits the screen width into two columns and any other orientation into four.
        // For example, 1080 px in portrait gives 540, and the item spacing is then taken off the
        // card width only, while the height stays wrap_content.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            columnNo =2;
        }else {
            columnNo =4;
        }
        holder.mIconSize = holder.dpWidth/columnNo;
        layoutParams.width = holder.mIconSize - ViewType.getSPACE_BETWEEN_ITEM();
        holder.mContainer.setLayoutParams(layoutParams);
        // Every row gets the same drawable, and nothing from the Genres object picks the image.
        Picasso.with(getContext())
                .load(R.drawable.genres)
                .into(holder.mIcon);
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the position captured when the row was bound. With no
                // listener set, the tap does nothing.
                if (mClickListener != null)
                    mClickListener.onItemClick(position);
            }
        });
        holder.mView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mClickListener != null)
                    mClickListener.onItemLongClick(position);
                // Returning true marks the long press as handled, so no ordinary click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never asks to bind a row before a list
        // exists.
        if (mMediaArrayList != null){
            return mMediaArrayList.size();
        }else {
            return 0;
        }
    }
    public interface ClickListener{
        void onItemClick(int position);
        void onItemLongClick(int position);
    }
    public void setClickListener(ClickListener clickListener){
        this.mClickListener = clickListener;
    }
    class MusicViewHolder extends RecyclerView.ViewHolder{
        View mView;
        CardView mContainer;
        TextView mTitle;
        ImageView mIcon;
        int mIconSize;
        /**
         * Read from the adapter's context each time a holder is built. dpWidth takes the screen
         * width in pixels, which onBindViewHolder divides by the column count.
         */
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        int dpWidth = displayMetrics.widthPixels ;
        public MusicViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            mContainer = itemView.findViewById(R.id.mContainer);
            mTitle = mView.findViewById(R.id.mDisplayName);
            mIcon = mView.findViewById(R.id.mIcon);
            // Only a starting value, since each bind overwrites it.
            mIconSize = 0;
        }
    }
}
