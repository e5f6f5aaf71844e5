/*
 * Shows the user's playlists as a grid and lets the user create, open and delete them. Playlist
 * names are kept in Preference. Membership is a flag per key built from a playlist name and a
 * media id, so song counts are recomputed by checking every MediaStore audio row against those
 * flags. setPlaylistList is the single refresh path: it reloads the media, rebuilds the Playlists
 * list and hands it to the adapter, and it runs on create, on resume, after a create and after a
 * delete. A click opens SubTrackActivity, and a long press opens a reusable delete dialog.
 */
package com.weldevex.nilesh.multiedge.Fragmnents;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.weldevex.nilesh.multiedge.Activity.SubTrackActivity;
import com.weldevex.nilesh.multiedge.BaseAdapters.AudioAdapter.PlaylistsAdapter.PlaylistsAdapter;
import com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Audio.Media.Media;
import com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Audio.Playlists.Playlists;
import com.weldevex.nilesh.multiedge.List.Model.ViewType;
import com.weldevex.nilesh.multiedge.List.RecycleViewMargin;
import com.weldevex.nilesh.multiedge.R;
import com.weldevex.nilesh.multiedge.Utility.Preference;

import java.io.File;
import java.util.ArrayList;

public class FragmentPlaylist extends Fragment implements PlaylistsAdapter.ClickListener {
    private View mMasterView;

    private RecyclerView mRecycleView;
    private PlaylistsAdapter mAdapter;
    private RecycleViewMargin mMargin;

    /**
     * The list the adapter shows; positions passed to the click callbacks index into it, and
     * setPlaylistList replaces it on each refresh.
     */
    private ArrayList<Playlists> mPlaylistsArrayList = new ArrayList<>();
    /**
     * Audio rows from the last setPlaylistList call; ResetSong reuses them to clear membership
     * flags without querying again.
     */
    private ArrayList<Media> mMediaArrayList;

    private LinearLayout mEmptyContent;
    private FloatingActionButton mAddPlaylist;

    /**
     * Built once in AllocateMemory and reused for every long press; only its heading and listeners
     * change per use.
     */
    private Dialog mOptionDialog;
    private View mOptionView;
    private TextView mHeading1;
    private LinearLayout mClose;
    private ListView mOptionListView;
    private ArrayList<String> mOptionArrayList;

    public FragmentPlaylist() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: AllocateMemory finds the views and creates the adapter, dialog and
        // margin that SetInitialState and SetEvent then use.
        mMasterView = inflater.inflate(R.layout.fragment_playlist, container, false);
        AllocateMemory();
        SetInitialState();
        SetEvent();
        return mMasterView;
    }

    private void AllocateMemory() {
        // The margin decoration gets half of this spacing, 20 / 2 = 10.
        ViewType.setSPACE_BETWEEN_ITEM(20);

        mRecycleView = mMasterView.findViewById(R.id.mRecycleView);
        mEmptyContent = mMasterView.findViewById(R.id.mEmptyContent);
        mAddPlaylist = mMasterView.findViewById(R.id.mAddPlaylist);

        mAdapter = new PlaylistsAdapter(getContext());
        mMargin = new RecycleViewMargin(ViewType.getSPACE_BETWEEN_ITEM() / 2);

        mOptionDialog = new Dialog(getContext(), R.style.Theme_AppCompat_Dialog_Alert);
        mOptionView = View.inflate(getContext(), R.layout.layout_pop_up_menu_option, null);
        mHeading1 = mOptionView.findViewById(R.id.mHeading);
        mClose = mOptionView.findViewById(R.id.mClose);
        mOptionListView = mOptionView.findViewById(R.id.mOptionListView);

        mOptionArrayList = new ArrayList<>();

    }

    private void SetInitialState() {
        mRecycleView.setAdapter(mAdapter);
        // The grid span is chosen from the current orientation before the first load fills the
        // adapter.
        SetViewType(getResources().getConfiguration().orientation);
        setPlaylistList("");

        mOptionDialog.setContentView(mOptionView);
        ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<>(getContext(),
                R.layout.support_simple_spinner_dropdown_item);
        // The list holds only this one option, so a click on any row of the option list is treated
        // as delete.
        mOptionArrayList.add("Delete");
        mArrayAdapter.addAll(mOptionArrayList);
        mOptionListView.setAdapter(mArrayAdapter);


    }

    private void SetEvent() {
        mAdapter.setClickListener(this);
        mAddPlaylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowFileCreatorDialog();
            }
        });

    }

    @Override
    public void onResume() {
        // Spacing, layout and data are redone on every resume, so the song counts are recomputed
        // from the preferences each time the fragment returns.
        ViewType.setSPACE_BETWEEN_ITEM(20);
        SetViewType(getResources().getConfiguration().orientation);
        setPlaylistList("");
        super.onResume();
    }

    private void ShowFileCreatorDialog() {
        // A new dialog is built on each tap, unlike the option dialog, so no state carries over
        // between uses.
        final Dialog mFileCreatorDialog = new Dialog(getContext(), R.style.Theme_AppCompat_Dialog_Alert);
        View mFileCreatorView = View.inflate(getContext(), R.layout.layout_create_new_file, null);
        TextView mHeading = mFileCreatorView.findViewById(R.id.mHeading);
        final TextView mFileName = mFileCreatorView.findViewById(R.id.mFileName);
        LinearLayout mCancel = mFileCreatorView.findViewById(R.id.mCancel);
        LinearLayout mCreate = mFileCreatorView.findViewById(R.id.mCreate);

        mFileCreatorDialog.setContentView(mFileCreatorView);

        mHeading.setText("Create new playlist");
        mFileName.setHint("Enter name");
        mFileName.setText("");

        mFileName.setFocusable(true);
        mCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A whitespace-only name such as "  " is rejected, but the untrimmed text is what
                // gets checked and stored, so " Jazz" is saved with its leading space.
                if (!mFileName.getText().toString().trim().equals("")) {
                    if (!isPlaylistExist(mFileName.getText().toString())) {
                        Preference.addPlayList(getContext(), mFileName.getText().toString());
                        // The grid is reloaded before the dialog closes, so the new playlist
                        // appears at once with a count of 0.
                        setPlaylistList("");
                        mFileCreatorDialog.cancel();
                        Toast.makeText(getContext(), "Playlist created.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), "Playlist already exist..", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "name must contain at least one character", Toast.LENGTH_LONG).show();
                }
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFileCreatorDialog.cancel();
            }
        });

        mFileCreatorDialog.show();

    }

    /**
     * Compares lowercased whole names without trimming, so "Rock" matches a stored "rock" but not
     * "Rock ".
     */
    private boolean isPlaylistExist(String playlist) {
        ArrayList<String> temp = Preference.getPLAYLIST(getContext());
        for (int i = 0; i < temp.size(); i++) {
            if (temp.get(i).toLowerCase().equals(playlist.toLowerCase()))
                return true;
        }

        return false;
    }

    /**
     * Queries every column of external audio with no selection or sort and keeps all existing
     * files (favouritesOnly is false), then rebuilds the playlists and shows the empty view when
     * there are none.
     */
    public void setPlaylistList(String filter) {

        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {"*"};

        mMediaArrayList = getMediaArrayList(getContext(), uri, projection, null, null, null, false);

        mPlaylistsArrayList = getPlaylistsArrayList(getContext(), mMediaArrayList);
        mAdapter.setMediaArrayList(mPlaylistsArrayList);

        if (mPlaylistsArrayList.size() <= 0) {
            mEmptyContent.setVisibility(View.VISIBLE);
        } else {
            mEmptyContent.setVisibility(View.GONE);
        }

    }

    /**
     * Collects, in the order of mediaArrayList, each media whose membership flag for playlistName
     * is set.
     */
    public ArrayList<Media> getTrackArrayList(Context context, String playlistName, ArrayList<Media> mediaArrayList) {
        ArrayList<Media> temp = new ArrayList<>();

        for (int i = 0; i < mediaArrayList.size(); i++) {
            Media media = mediaArrayList.get(i);
            // Playlist membership is stored under the key "<playlist name>-<media id>"
            if (Preference.isSongFromPlaylist(context, playlistName + Preference.PLAYLIST_DIVIDER + media.get_ID())) {
                temp.add(media);
            }
        }
        return temp;
    }

    /**
     * Builds one Playlists per stored name, in stored order, with a song count from
     * getTrackArrayList; this costs one preference lookup per name per media row.
     */
    public ArrayList<Playlists> getPlaylistsArrayList(Context context, ArrayList<Media> mediaArrayList) {
        ArrayList<Playlists> temp = new ArrayList<>();
        ArrayList<String> list = Preference.getPLAYLIST(context);

        for (int i = 0; i < list.size(); i++) {
            String p = list.get(i);
            int noOfSong = getTrackArrayList(context, p, mediaArrayList).size();

            Playlists playlists = new Playlists();
            // The id is the name's index in the stored list, not a stable key: after deleting the
            // first of three playlists, the other two change from 1 and 2 to 0 and 1.
            playlists.set_ID(i);
            playlists.setNAME(p);
            playlists.setNUMBER_OF_SONG(noOfSong);

            temp.add(playlists);
        }

        return temp;
    }


    /**
     * Maps each cursor row to a Media. A null cursor gives an empty list, and a cursor with no
     * rows is closed and also gives an empty list.
     */
    public ArrayList<Media> getMediaArrayList(Context context, Uri uri, String[] projection, String selection,
                                              String[] selectionArgs, String sortOrder, boolean favouritesOnly) {
        Cursor cursor = context.getContentResolver().query(
                uri,
                projection,
                selection,
                selectionArgs,
                sortOrder
        );

        ArrayList<Media> temp = new ArrayList<>();
        if (cursor == null) {
            return temp;
        } else if (!cursor.moveToFirst()) {
            cursor.close();
        } else {
            // Cursor.getColumnIndex returns -1 for a column the projection lacks; such fields fall
            // back to 0 or "" instead of throwing.
            int columnIndex = -1;
            do {
                Media media = new Media();

                int displayNameIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
                int _IDIndex = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                int durationIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                int sizeIndex = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
                int albumIDIndex = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                int _DATAIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                int date_modifiedIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED);
                int mime_typeIndex = cursor.getColumnIndex(MediaStore.Audio.Media.MIME_TYPE);
                int titleIndex = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                int artistIndex = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);

                media.set_ID(_IDIndex == columnIndex ? 0 : cursor.getLong(_IDIndex));
                media.setDURATION(durationIndex == columnIndex ? 0 : cursor.getLong(durationIndex));
                media.setDISPLAY_NAME(displayNameIndex == columnIndex ? "" : cursor.getString(displayNameIndex));
                media.setSIZE(sizeIndex == columnIndex ? 0 : cursor.getLong(sizeIndex));
                media.setALBUM_ID(albumIDIndex == columnIndex ? 0 : cursor.getLong(albumIDIndex));
                media.setDATA(_DATAIndex == columnIndex ? "" : cursor.getString(_DATAIndex));
                media.setDATE_MODIFIED(date_modifiedIndex == columnIndex ? 0 : cursor.getLong(date_modifiedIndex));
                media.setMIME_TYPE(mime_typeIndex == columnIndex ? "" : cursor.getString(mime_typeIndex));
                media.setTITLE(titleIndex == columnIndex ? "" : cursor.getString(titleIndex));
                media.setARTIST(artistIndex == columnIndex ? "" : cursor.getString(artistIndex));

                // Only rows whose DATA path exists as a regular file are kept. With favouritesOnly
                // set, the row also needs its favourite flag in "favourite_preference", keyed by
                // the id as a string.
                File file = new File(media.getDATA());
                if (file.exists()) {
                    if (file.isFile()) {
                        if (!favouritesOnly) {
                            temp.add(media);
                        } else {
                            if (Preference.isFavourite(context, "favourite_preference", "" + media.get_ID())) {
                                temp.add(media);
                            }
                        }
                    }
                }
            } while (cursor.moveToNext());
            // The cursor is closed once every row has been read.
            cursor.close();
        }

        return temp;
    }


    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getContext(), SubTrackActivity.class);

        Bundle bundle = new Bundle();
        // The position indexes mPlaylistsArrayList. This matches the adapter only because
        // setPlaylistList always hands the same list to both.
        bundle.putLong("kind_id", mPlaylistsArrayList.get(position).get_ID());
        bundle.putString("name", mPlaylistsArrayList.get(position).getNAME());
        bundle.putInt("songs", mPlaylistsArrayList.get(position).getNUMBER_OF_SONG());
        bundle.putInt("type", Preference.MUSIC_TYPE_PLAYLIST);

        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void SetViewType(int mode) {
        int span;
        // Removing before adding keeps the margin from stacking when this runs again on resume or
        // on an orientation change.
        mRecycleView.removeItemDecoration(mMargin);
        mRecycleView.addItemDecoration(mMargin);

        // 4 columns in landscape and 2 for any other orientation value.
        if (mode == Configuration.ORIENTATION_LANDSCAPE) {
            span = 4;
        } else {
            span = 2;
        }

        // A new layout manager is set on each call and the adapter is reattached to it.
        mRecycleView.setLayoutManager(new GridLayoutManager(getContext(), span));
        mRecycleView.setAdapter(mAdapter);
    }

    @Override
    public void onItemLongClick(final int position) {
        ShowPopUpOptionMenu(position);
    }

    private void ShowPopUpOptionMenu(final int position) {
        // The name is taken when the item is long-pressed, and the listeners below are replaced
        // each time, so delete acts on the playlist pressed most recently.
        final Playlists playlists = mPlaylistsArrayList.get(position);
        mHeading1.setText(playlists.getNAME());
        final String name = playlists.getNAME();

        mOptionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                // The order of steps: remove the name, clear its membership flags, reload so the
                // count and the empty view update, then close the dialog.
                Preference.deletePlaylist(getContext(), name);
                ResetSong(name);
                setPlaylistList("");
                mOptionDialog.cancel();
                Toast.makeText(getContext(), "Playlist deleted.", Toast.LENGTH_SHORT).show();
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
     * Clears the membership flag for each id in the last loaded media list; ids not in that list
     * are not touched.
     */
    private void ResetSong(String name) {
        for (int i = 0; i < mMediaArrayList.size(); i++) {
            Preference.setSongToPlaylist(getContext(), name + Preference.PLAYLIST_DIVIDER + mMediaArrayList.get(i).get_ID(), false);
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the grid with the span for the orientation the resources now report.
        SetViewType(getResources().getConfiguration().orientation);
    }
}
