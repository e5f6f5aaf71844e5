/*
 * Lists audio tracks from the device's MediaStore, either all of them or only those of one album
 * or artist, and lets a tap start playback or a long press add the track to a saved playlist.
 * onCreateView stores the list type from the arguments, binds the views and adapter, then queries
 * the content provider. The resulting Media list is shared by the adapter and the long-click
 * dialogs. A tap hands the adapter's item paths and the tapped position to MusicPlayerNow. A long
 * press opens an option menu, then a playlist picker, then a name dialog that returns to the
 * picker after Create succeeds or Cancel is pressed.
 */
package com.weldevex.nilesh.multiedge.Fragmnents;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldevex.nilesh.multiedge.Activity.MusicPlayerNow;
import com.weldevex.nilesh.multiedge.BaseAdapters.AudioAdapter.TrackAdapter.TrackAdapter;
import com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Audio.Media.Media;
import com.weldevex.nilesh.multiedge.List.RecycleViewMargin;
import com.weldevex.nilesh.multiedge.R;
import com.weldevex.nilesh.multiedge.Utility.Preference;

import java.io.File;
import java.util.ArrayList;

/**
 * SetInitialState registers this fragment as the adapter's click listener, so row taps and long
 * presses arrive at onItemClick and onItemLongClick with the row position.
 */
public class FragmentTrack extends Fragment implements TrackAdapter.ClickListener {

    private View mMasterView;
    private RecyclerView mRecycleView;
    private TrackAdapter mAdapter;
    private LinearLayout mEmptyContent;
    /**
     * Replaced by a new list, not cleared, on each setTrackList call.
     */
    private ArrayList<Media> mTrackArrayList = new ArrayList<>();
    /**
     * A single instance is kept so SetViewType can remove it before adding it again.
     */
    private RecycleViewMargin mMargin;
    /**
     * Album or artist id used in the where clause. It stays 0 when the type is MUSIC_TYPE_ALL or
     * no arguments were passed, and setTrackList then adds no filter.
     */
    private long KIND_ID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mMasterView = inflater.inflate(R.layout.fragment_track, container, false);

        Bundle mBundle = getArguments();
        // ---- extract data from bundle -----
        if (mBundle != null) {

            // The type is kept in Preference rather than a field, and setTrackList reads it back
            // from there. So it must be stored before SetInitialState runs. 0 lists every track, 1
            // filters by album_id and 2 filters by artist_id.
            Preference.setMusicType(mBundle.getInt("type"));

            if (Preference.getMusicType() != Preference.MUSIC_TYPE_ALL) {
                KIND_ID = mBundle.getLong("kind_id");
            }
        } else {
            // Without arguments every track is listed and KIND_ID is never read. This also
            // overwrites any type a previous screen left in Preference.
            Preference.setMusicType(Preference.MUSIC_TYPE_ALL);
        }
        // Views and adapter must exist before SetInitialState uses them.
        AllocateMemory();
        SetInitialState();

        return mMasterView;
    }

    private void SetInitialState() {
        mAdapter.setClickListener(this);
        mRecycleView.setAdapter(mAdapter);
        // SetViewType installs a vertical linear layout whatever orientation it is given.
        SetViewType(getResources().getConfiguration().orientation);
        setTrackList("");

    }

    @Override
    public void onResume() {
        // Reapplies the layout manager and margin each time the fragment comes back to the
        // foreground, for example after MusicPlayerNow closes.
        SetViewType(getResources().getConfiguration().orientation);
        super.onResume();
    }

    /**
     * Rebuilds the list from MediaStore on each call, using the music type in Preference and
     * KIND_ID to build the selection, then updates the adapter and the empty placeholder. For the
     * album type with KIND_ID 42 the selection becomes "album_id = 42". For MUSIC_TYPE_ALL it
     * stays null, so every external audio row is queried.
     */
    public void setTrackList(String searchTxt) {

        Uri mUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // Requests every column; getMediaArrayList then picks the ones it needs by name.
        String[] mProjection = new String[]{"*"};
        String mWhereClause = null;

        if (Preference.getMusicType() == Preference.MUSIC_TYPE_ALBUM) {
            mWhereClause = "album_id = " + KIND_ID;
        } else if (Preference.getMusicType() == Preference.MUSIC_TYPE_ARTIST) {
            mWhereClause = "artist_id = " + KIND_ID;
        }

        // The same list object is handed to the adapter below. The long-click dialogs index
        // mTrackArrayList with adapter positions, so both must stay in the same order.
        mTrackArrayList = getMediaArrayList(getContext(), mUri, mProjection, mWhereClause, null, null, false);
        mAdapter.setMediaArrayList(mTrackArrayList);

        // The placeholder shows when no row survived the query and the file check.
        if (mTrackArrayList.size() <= 0) {
            mEmptyContent.setVisibility(View.VISIBLE);
        } else {
            mEmptyContent.setVisibility(View.GONE);
        }
    }


    /**
     * Runs the query and maps each row to a Media, keeping only rows whose DATA path is an
     * existing regular file. It returns an empty list, never null, when the cursor is null or has
     * no rows. The sort order goes straight to the resolver, so with null the provider's default
     * order decides the list order.
     */
    private ArrayList<Media> getMediaArrayList(Context mContext, Uri mUri, String[] mProjection, String mWhereCluase, String[] mWhereClauseArgs, String mSortOrder, boolean isFavourite) {
        Cursor mCursor = mContext.getContentResolver().query(mUri, mProjection, mWhereCluase, mWhereClauseArgs, mSortOrder);
        ArrayList<Media> mMediaArrayList = new ArrayList<>();

        // A null cursor has nothing to close, so it returns at once.
        if (mCursor == null) {
            // Query failed...
            return mMediaArrayList;

        } else if (!mCursor.moveToFirst()) {
            // No media on the device...
            mCursor.close();
        } else {
            do {
                // creating object of Media class
                Media mMedia = new Media();

                // getColumnIndex returns -1 for a column the cursor lacks, and the defaults below
                // test for that.
                int idColumn = mCursor.getColumnIndex(MediaStore.Audio.Media._ID);
                int nameColumn = mCursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
                int durationColumn = mCursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                int sizeCoulmn = mCursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
                int album_idColumn = mCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                int data_Column = mCursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                int date_modifiedColumn = mCursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED);
                int mime_typeColumn = mCursor.getColumnIndex(MediaStore.Audio.Media.MIME_TYPE);
                int titleColumn = mCursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                int artistColumn = mCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);

                // Fall back to defaults when a column is missing

                mMedia.set_ID(idColumn == -1 ? 0 : mCursor.getLong(idColumn));
                mMedia.setDURATION(durationColumn == -1 ? 0 : mCursor.getLong(durationColumn));
                mMedia.setDISPLAY_NAME(nameColumn == -1 ? "" : mCursor.getString(nameColumn));
                mMedia.setSIZE(sizeCoulmn == -1 ? 0 : mCursor.getLong(sizeCoulmn));
                mMedia.setALBUM_ID(album_idColumn == -1 ? 0 : mCursor.getLong(album_idColumn));
                mMedia.setDATA(data_Column == -1 ? "" : mCursor.getString(data_Column));
                mMedia.setDATE_MODIFIED(date_modifiedColumn == -1 ? 0 : mCursor.getLong(date_modifiedColumn));
                mMedia.setMIME_TYPE(mime_typeColumn == -1 ? "" : mCursor.getString(mime_typeColumn));
                mMedia.setTITLE(titleColumn == -1 ? "" : mCursor.getString(titleColumn));
                mMedia.setARTIST(artistColumn == -1 ? "" : mCursor.getString(artistColumn));

                // A missing DATA column gives an empty path, which fails exists(), so such rows
                // are dropped.
                File file = new File(mMedia.getDATA());
                if (file.exists() && file.isFile()) {
                    // setTrackList always passes false here, so every surviving row is kept. With
                    // true, the key is the ID as text, so ID 17 is looked up as "17".
                    if (!isFavourite) {
                        mMediaArrayList.add(mMedia);
                    } else if (Preference.isFavourite(mContext, "favourite_preference", mMedia.get_ID() + "")) {
                        mMediaArrayList.add(mMedia);
                    }
                }
            } while (mCursor.moveToNext());
            mCursor.close();
        }
        return mMediaArrayList;
    }

    /**
     * Must run after inflation, because it looks up views in mMasterView.
     */
    private void AllocateMemory() {
        mRecycleView = mMasterView.findViewById(R.id.mRecycleView);
        mEmptyContent = mMasterView.findViewById(R.id.mEmptyContent);

        mAdapter = new TrackAdapter(getContext());
        mMargin = new RecycleViewMargin(0);
    }

    @Override
    public void onItemClick(int position) {

        // The player gets all item paths from the adapter plus the tapped index, so it can start
        // at that track and move through the rest. The index is in adapter order, which matches
        // the list built in setTrackList.
        Intent mIntent = new Intent(getContext(), MusicPlayerNow.class);
        mIntent.putStringArrayListExtra(Intent.EXTRA_TEXT, mAdapter.getAllItemPath());
        mIntent.putExtra("is_from_me", true);
        mIntent.putExtra("POSITION", position);
        getContext().startActivity(mIntent);

    }

    /**
     * Removing the decoration before adding it keeps exactly one margin on the list however often
     * this runs. The layout manager is recreated and the adapter reattached on each call.
     */
    public void SetViewType(int orientation) {

        mRecycleView.removeItemDecoration(mMargin);
        mRecycleView.addItemDecoration(mMargin);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycleView.setAdapter(mAdapter);
    }

    @Override
    public void onItemLongClick(final int position) {
        // Opens the option menu for the pressed row.
        ShowPopUpOptionMenu(position);

    }

    /**
     * Builds a dialog of options for one track. Any row click closes it and opens the playlist
     * picker for the same position.
     */
    private void ShowPopUpOptionMenu(final int position) {
        View view = View.inflate(getContext(), R.layout.layout_pop_up_menu_option, null);
        TextView mHeading = view.findViewById(R.id.mHeading);
        ListView mOptionListView = view.findViewById(R.id.mOptionListView);
        final ArrayList<String> mOptionArrayList = new ArrayList<>();
        final Dialog mOptionDialog = new Dialog(getContext(), R.style.Theme_AppCompat_Dialog_Alert);
        final LinearLayout mClose = view.findViewById(R.id.mClose);
        mOptionDialog.setContentView(view);
        // The position comes from the adapter and is used to index mTrackArrayList directly.
        mHeading.setText(mTrackArrayList.get(position).getDISPLAY_NAME());

        final ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(getContext(), R.layout.support_simple_spinner_dropdown_item);

        // With this single entry, every click in the menu means adding to a playlist.
        mOptionArrayList.add("Add to playlist");

        mAdapter.addAll(mOptionArrayList);
        mOptionListView.setAdapter(mAdapter);
        mOptionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int options, long id) {
                mOptionDialog.cancel();
                ShowAllPlaylist(position);
            }
        });

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOptionDialog.cancel();
            }
        });
        mOptionDialog.show();
    }

    /**
     * Lists the stored playlist names followed by a final create entry. The Media is read from
     * mTrackArrayList when the dialog is built, so a later reload does not change which track gets
     * added.
     */
    private void ShowAllPlaylist(final int position) {

        View view = View.inflate(getContext(), R.layout.layout_pop_up_menu_option, null);
        TextView mHeading = view.findViewById(R.id.mHeading);
        ListView mOptionListView = view.findViewById(R.id.mOptionListView);
        final ArrayList<String> mOptionArrayList = new ArrayList<>();
        final Dialog mOptionDialog = new Dialog(getContext(), R.style.Theme_AppCompat_Dialog_Alert);
        final LinearLayout mClose = view.findViewById(R.id.mClose);
        mOptionDialog.setContentView(view);

        final ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(getContext(), R.layout.support_simple_spinner_dropdown_item);

        mHeading.setText("Select playlist");
        mOptionArrayList.addAll(Preference.getPLAYLIST(getContext()));
        // Appended last so its index is always size - 1, which the click handler checks. With no
        // playlists stored it is the only row, at index 0.
        mOptionArrayList.add("Create new playlist");
        mAdapter.addAll(mOptionArrayList);
        mOptionListView.setAdapter(mAdapter);

        final Media media = mTrackArrayList.get(position);

        mOptionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int options, long id) {

                // The last index opens the creator. With 3 playlists, indices 0–2 add the song and
                // index 3 creates. The stored key is the playlist name, the divider and the ID,
                // so "Rock" and 17 give "Rock-17".
                if (mOptionArrayList.size() - 1 != options) {
                    //Already existing playlist
                    Preference.setSongToPlaylist(getContext(), mOptionArrayList.get(options) + Preference.PLAYLIST_DIVIDER + media.get_ID(), true);
                    mOptionDialog.cancel();
                    Toast.makeText(getContext(), "Song added to " + mOptionArrayList.get(options), Toast.LENGTH_SHORT).show();
                } else {
                    mOptionDialog.cancel();
                    ShowFileCreatorDialog(position);
                }

            }
        });

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOptionDialog.cancel();
            }
        });
        mOptionDialog.show();
    }

    /**
     * Asks for a new playlist name. A successful Create and Cancel both reopen the picker with the
     * same position, so the user can then add the track to the new list.
     */
    private void ShowFileCreatorDialog(final int position) {
        final Dialog mFileCreatorDialog = new Dialog(getContext(), R.style.Theme_AppCompat_Dialog_Alert);
        View view = View.inflate(getContext(), R.layout.layout_create_new_file, null);
        TextView mHeading = view.findViewById(R.id.mHeading);
        final TextView mFileName = view.findViewById(R.id.mFileName);
        LinearLayout mCancel = view.findViewById(R.id.mCancel);
        LinearLayout mCreate = view.findViewById(R.id.mCreate);
        mFileCreatorDialog.setContentView(view);

        mHeading.setText("Create new playlist");
        mFileName.setHint("Enter name");
        mFileName.setText("");
        mFileName.setFocusable(true);

        mCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Whitespace-only names are rejected, but the stored name is the untrimmed text,
                // so " Rock " is saved with its spaces.
                if (!mFileName.getText().toString().trim().equals("")) {

                    // The duplicate check ignores case, so "rock" is refused when "Rock" exists.
                    if (!isPlaylistExist(mFileName.getText().toString())) {
                        Preference.addPlayList(getContext(), mFileName.getText().toString());
                        mFileCreatorDialog.cancel();
                        ShowAllPlaylist(position);
                        Toast.makeText(getContext(), "Playlist created.", Toast.LENGTH_SHORT).show();
                    } else {
                        // On either error the dialog stays open for another try.
                        Toast.makeText(getContext(), "Playlist already exist..", Toast.LENGTH_SHORT).show();
                    }

                } else
                    Toast.makeText(getContext(), "name must contain at least one character", Toast.LENGTH_LONG).show();

            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFileCreatorDialog.cancel();
                ShowAllPlaylist(position);
            }
        });
        mFileCreatorDialog.show();
    }

    /**
     * Lower-cases both sides and returns on the first match. An empty stored list gives false.
     */
    private boolean isPlaylistExist(String name) {
        ArrayList<String> mArrayList = Preference.getPLAYLIST(getContext());
        for (int i = 0; i < mArrayList.size(); i++) {
            if (mArrayList.get(i).toLowerCase().equals(name.toLowerCase()))
                return true;
        }
        return false;
    }
}
