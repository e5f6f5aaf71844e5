/*
 * Shows audio tracks in a RecyclerView with title, artist, formatted duration, cover art and a
 * marker on the track flagged as playing, and reports clicks and long clicks by position to a
 * registered listener. Cover art is cached as PNG files named by track id under a shared folder.
 * When a bind finds no cached file, it shows a placeholder and starts a background thread that
 * pulls out the embedded picture, writes it to the cache, then posts back to the main thread to
 * load it and refresh the list. The refresh makes the next bind find the file. The playing marker
 * comes from a boolean preference keyed by the track's file name.
 */
package com.weldevex.nilesh.multiedge.BaseAdapters.AudioAdapter.TrackAdapter;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Audio.Media.Media;
import com.weldevex.nilesh.multiedge.R;
import com.weldevex.nilesh.multiedge.Utility.Preference;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class TrackAdapter extends RecyclerView.Adapter<TrackAdapter.MusicViewHolder> {
    /**
     * Null when the one-argument constructor is used, in which case getItemCount reports zero.
     */
    private ArrayList<Media> mMediaArrayList;
    private Context mContext;
    private ClickListener mClickListener;

    public TrackAdapter(Context context, ArrayList<Media> mediaArrayList) {
        this.mMediaArrayList = mediaArrayList;
        this.mContext = context;
    }

    public TrackAdapter(Context context) {
        this.mContext = context;
    }

    public ArrayList<Media> getMediaArrayList() {
        return mMediaArrayList;
    }

    public void setMediaArrayList(ArrayList<Media> mediaArrayList) {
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_track_layout, parent, false);
        view.setClickable(true);
        return new MusicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MusicViewHolder holder, final int position) {
        Media media = mMediaArrayList.get(position);
        holder.mSubtitle1.setText(media.getARTIST());
        holder.mSubtitle3.setText(Preference.ConvertTime(media.getDURATION()));

        // This path must name the same file the thread writes through File(folder, id + ".png").
        // The two match only when MUSIC_ALBUM_ART_PATH ends with a separator. For id 42 the name
        // is the folder followed by "42.png".
        File file = new File(Preference.MUSIC_ALBUM_ART_PATH + media.get_ID() + ".png");
        // The placeholder is set first, so a recycled holder does not keep showing the previous
        // row's art while nothing is cached.
        holder.mIcon.setImageResource(R.drawable.music);

        if (!file.exists()) {
            // Each bind of an uncached track starts its own thread, so binding the same track
            // again before the file exists starts another extraction for the same id.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    try {
                        // The track's file path is read directly by the retriever.
                        mediaMetadataRetriever.setDataSource(media.getDATA());
                        byte[] songart = mediaMetadataRetriever.getEmbeddedPicture();
                        mediaMetadataRetriever.release();
                        // When a track has no embedded picture, nothing is written, so every later
                        // bind of it starts a new thread and tries again.
                        if (songart != null) {
                            File file1 = new File(Preference.MUSIC_ALBUM_ART_PATH);
                            if (!file1.exists()) {
                                // mkdirs also creates any missing parent folders.
                                file1.mkdirs();
                            }
                            file1 = new File(file1, media.get_ID() + ".png");
                            // Written under a name of this thread's own and renamed only when
                            // whole, so a failed or concurrent write leaves no broken PNG under
                            // the cached name. Closing twice does nothing, and after the rename
                            // there is no part file left to delete.
                            File part = new File(file1.getPath() + "." + Thread.currentThread().getId());
                            FileOutputStream fileOutputStream = new FileOutputStream(part);
                            try {
                                fileOutputStream.write(songart);
                                fileOutputStream.close();
                                part.renameTo(file1);
                            } finally {
                                fileOutputStream.close();
                                part.delete();
                            }

                            // Picasso and the adapter must be used on the main thread
                            final File artFile = file1;
                            holder.mIcon.post(new Runnable() {
                                @Override
                                public void run() {
                                    Picasso.with(getContext()).load(artFile).resize(100, 100).centerCrop().into(holder.mIcon);
                                    // Rebinds every row. The rebind of this track then finds the
                                    // cached file and loads it in the branch below.
                                    notifyDataSetChanged();
                                }
                            });

                        }
                    } catch (Exception e) {
                        // Any failure to read or write is only printed, and the row keeps the
                        // placeholder.
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        if (file.exists()) {
            // Cached art is scaled and cropped to 100 by 100 pixels.
            Picasso.with(getContext()).load(file).resize(100, 100).centerCrop().into(holder.mIcon);
        }
        holder.mTitle.setText(media.getTITLE());

        //current music play sign
        File mediaFile = new File(media.getDATA());
        // The key is the file name with "is_playing" appended, so "song.mp3" is looked up as
        // "song.mp3is_playing" in "music_preference".
        if (Preference.getBoolean(getContext(), "music_preference", mediaFile.getName() + "is_playing")) {
            holder.mIconPlay.setVisibility(View.VISIBLE);

        } else {
            // GONE rather than INVISIBLE, so the marker takes no space when this track is not
            // flagged.
            holder.mIconPlay.setVisibility(View.GONE);
        }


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
        TextView mSubtitle3;
        ImageView mIconPlay;
        ImageView mIcon;

        public MusicViewHolder(View view) {
            super(view);
            mView = view;
            mTitle = view.findViewById(R.id.mDisplayName);
            mSubtitle1 = view.findViewById(R.id.mSubtitle1);
            mSubtitle3 = view.findViewById(R.id.mSubtitle3);
            mIcon = view.findViewById(R.id.mIcon);
            mIconPlay = view.findViewById(R.id.mIconPlay);
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }

    /**
     * Paths come back in list order, so index i matches adapter position i. Unlike getItemCount,
     * this method needs a non-null list.
     */
    public ArrayList<String> getAllItemPath() {
        ArrayList<String> allItemPath = new ArrayList<>();
        for (int i = 0; i < mMediaArrayList.size(); i++) {
            allItemPath.add(mMediaArrayList.get(i).getDATA());
        }
        return allItemPath;
    }
}
