/*
 * Lets the user pick audio tracks from the device media store and mark them as members of the
 * playlist named by the launching intent's "name" extra. onCreate looks up the views, then
 * SetInitialState applies the saved view and sort preferences, loads the tracks and turns on
 * selection mode, and SetEvent wires the toolbar and buttons. The tracks loaded are those whose
 * files exist on disk, minus those already flagged for this playlist. Selection state lives in
 * MediaAdapter, and each selection change is followed by RefreshSelectedToolBar so the count label
 * and the Select All text stay in step. Adding writes one boolean preference per selected track,
 * using the same key format the loading step filters on.
 */
package com.weldevex.nilesh.multiedge.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldevex.nilesh.multiedge.BaseAdapters.AudioAdapter.MediaAdapter.MediaAdapter;
import com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Audio.Media.Media;
import com.weldevex.nilesh.multiedge.List.Model.SortType;
import com.weldevex.nilesh.multiedge.List.Model.ViewType;
import com.weldevex.nilesh.multiedge.List.RecycleViewMargin;
import com.weldevex.nilesh.multiedge.R;
import com.weldevex.nilesh.multiedge.Utility.Preference;

import java.io.File;
import java.util.ArrayList;

/**
 * Registers itself as the adapter's click listener so that taps on items can refresh the selection
 * toolbar.
 */
public class SelectTrack extends AppCompatActivity implements MediaAdapter.ClickListener {



    //member
    private LinearLayout mEmptyContent;
    private Toolbar mSelectedToolbar;

    private RecyclerView mRecycleView;
    private MediaAdapter mAdapter;

    private TextView mSelectAll;
    private TextView mInterval;
    private TextView mSwap;
    private TextView mSelectedItem;

    private RecycleViewMargin mMargin;
    private ArrayList<Media> mMediaArrayList = new ArrayList<>();
    /**
     * Set once in onCreate; it prefixes every playlist membership key and appears in the
     * confirmation toast.
     */
    private String PLAYLIST_NAME;

    private LinearLayout mAdd;
    private LinearLayout mCancel;

    public String getPLAYLIST_NAME() {
        return PLAYLIST_NAME;
    }

    public void setPLAYLIST_NAME(String PLAYLIST_NAME) {
        this.PLAYLIST_NAME = PLAYLIST_NAME;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_track);

        // The launching intent must carry extras with "name". This must run before
        // SetInitialState, because RemoveSongAlreadyExist builds its keys from the playlist name.
        setPLAYLIST_NAME(getIntent().getExtras().getString("name"));

        // The order matters: the later steps dereference the views found here, and listeners are
        // attached only after the list and selection mode are ready.
        AllocateMemory();
        SetInitialState();
        SetEvent();
    }


    private void AllocateMemory() {

        mEmptyContent = this.findViewById(R.id.mEmptyContent);

        mSelectedToolbar = this.findViewById(R.id.mSelectedToolbar);
        //set space between item
        ViewType.setSPACE_BETWEEN_ITEM(10);
        mSelectAll = mSelectedToolbar.findViewById(R.id.mSelectAll);
        mInterval = mSelectedToolbar.findViewById(R.id.mInterval);
        mSwap = mSelectedToolbar.findViewById(R.id.mSwap);
        mSelectedItem = mSelectedToolbar.findViewById(R.id.mSelectedItem);


        mRecycleView = this.findViewById(R.id.mRecycleView);
        mAdapter = new MediaAdapter(this);

        mMargin = new RecycleViewMargin(ViewType.getSPACE_BETWEEN_ITEM());

        mAdd=this.findViewById(R.id.mAdd);
        mCancel=this.findViewById(R.id.mCancel);
    }

    private void SetInitialState() {

        mSelectedToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // The margin is added once here; SetViewType later removes it and re-adds it for grid
        // layouts only.
        mRecycleView.addItemDecoration(mMargin);

        //set style step by step
        int LAYOUT_STYLE = Preference.getViewType(this, "setting_preference", "music_view_type");
        // A value of -1 means no saved choice and falls back to MEDIUM_DETAIL or ASC_NAME. Any
        // other value indexes CONSTANT_TYPE, so a saved 2 selects CONSTANT_TYPE[2]. The list is
        // loaded between the view and sort steps.
        int SORT_STYLE = Preference.getSortType(this, "setting_preference", "music_sort_type");


        //view type
        if (LAYOUT_STYLE != -1) SetViewType(ViewType.CONSTANT_TYPE[LAYOUT_STYLE], getResources().getConfiguration().orientation);
        else SetViewType(ViewType.MEDIUM_DETAIL, getResources().getConfiguration().orientation);

        //media arrayList without filter
        setArrayList("");

        //sort type
        if (SORT_STYLE != -1) SetSortType(SortType.CONSTANT_TYPE[SORT_STYLE]);
        else SetSortType(SortType.ASC_NAME);


        // Selection mode is switched on last, after the adapter already holds the filtered, sorted
        // list.
        mAdapter.setSELECTION_MODE(true);

    }

    private void SetEvent() {


        mAdapter.setClickListener(this);


        mSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the selection: when every item is selected, all are cleared; otherwise
                // all are selected.
                mAdapter.SetAllSelected(!mAdapter.isAllItemSelected());
                RefreshSelectedToolBar();
            }
        });

        mInterval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAdapter.IntervalSelected();
                RefreshSelectedToolBar();
            }
        });

        mSwap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAdapter.SwapSelected();
                RefreshSelectedToolBar();
            }
        });


        mSelectedToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routed through onBackPressed so that the unsaved-selection dialog also applies
                // to the toolbar arrow.
                onBackPressed();
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Membership is written before the count is read for the toast. A toast appears
                // only if at least one track was chosen, and finish() closes the screen without
                // passing through the back-press dialog.
                AddSongToPlaylist();

                int TOTAL_SONGS=mAdapter.getSELECTED_ITEM_COUNT();
                if(TOTAL_SONGS>0){
                    Toast.makeText(SelectTrack.this, TOTAL_SONGS+" Song Added to "+PLAYLIST_NAME, Toast.LENGTH_SHORT).show();
                }
                finish();

            }
        });

    }

    private void AddSongToPlaylist() {

        // Each selected track gets its own key set to true. Tracks already in the playlist were
        // removed at load, so they cannot be selected here.
        ArrayList<Media> mediaArrayList = mAdapter.getSelectedMedia();
        for (int i = 0; i < mediaArrayList.size(); i++) {
            // Membership is a boolean preference keyed by playlist name, divider and media id, so
            // "Mix" and id 42 give "Mix-42". RemoveSongAlreadyExist reads the same key.
            Preference.setSongToPlaylist(this, getPLAYLIST_NAME() + Preference.PLAYLIST_DIVIDER + mediaArrayList.get(i).get_ID(), true);
        }



    }

    private void SetSortType(int type) {
        mAdapter.setSORT_TYPE(type);
    }


    @Override
    public void onItemLongClick(int position) {
        // Refreshes the toolbar unconditionally, since a long press can change the selection.
        RefreshSelectedToolBar();
    }

    @Override
    public void onItemClick(int position) {
        // Plain taps change the selection only in selection mode, so the toolbar is refreshed only
        // then.
        if (mAdapter.isSELECTION_MODE()) RefreshSelectedToolBar();
    }

    /**
     * The five icon types use a grid whose column count comes from ViewType.getNumOfColumn for the
     * orientation. Removing the margin before adding it keeps exactly one copy, so spacing does
     * not pile up on repeated calls such as rotations. Other types use a plain vertical list with
     * no margin. The adapter is set again so that items are rebound under the new layout manager.
     */
    public void SetViewType(int layoutType, int orientation) {
        mAdapter.setVIEW_TYPE(layoutType);
        switch (layoutType) {
            case ViewType.EXTRA_LARGE_ICON:
            case ViewType.LARGE_ICON:
            case ViewType.MEDIUM_ICON:
            case ViewType.SMALL_ICON:
            case ViewType.MICRO_ICON:
                mRecycleView.removeItemDecoration(mMargin);
                mRecycleView.addItemDecoration(mMargin);
                mRecycleView.setLayoutManager(new GridLayoutManager(this, ViewType.getNumOfColumn(layoutType, orientation)));
                break;
            default:
                mRecycleView.removeItemDecoration(mMargin);
                mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        }
        mRecycleView.setAdapter(mAdapter);
    }

    private void setArrayList(String FILTER) {


        // Queries every column of external audio with no selection or sort order, and without the
        // favourite filter.
        mMediaArrayList = getMediaArrayList(this, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"*"}, null, null, null, false);
        // Tracks whose key for this playlist is already true are dropped, so a track cannot be
        // added twice through this screen.
        mMediaArrayList = RemoveSongAlreadyExist(mMediaArrayList);

        mAdapter.setMediaArrayList(mMediaArrayList);

        //just make something stand out to user, when thier is no list
        if (mMediaArrayList.size() <= 0) mEmptyContent.setVisibility(View.VISIBLE);
        else mEmptyContent.setVisibility(View.GONE);


    }

    //read existing audio files, optionally only the favourite ones
    private ArrayList<Media> getMediaArrayList(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, boolean onlyFavourite) {

        // A null cursor or an empty result returns an empty list. The cursor is closed on both of
        // these paths and after the loop.
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
        ArrayList<Media> mediaArrayList = new ArrayList<>();

        if (cursor == null) return mediaArrayList;

        if (!cursor.moveToFirst()) {
            cursor.close();
            return mediaArrayList;
        }

        do {
            Media media = new Media();

            // Column indexes are looked up for each row. A missing column gives -1, which maps to
            // 0 or "" below.
            int ID = cursor.getColumnIndex("_id");
            int DISPLAY_NAME = cursor.getColumnIndex("_display_name");
            int DURATION = cursor.getColumnIndex("duration");
            int SIZE = cursor.getColumnIndex("_size");
            int ALBUM_ID = cursor.getColumnIndex("album_id");
            int DATA = cursor.getColumnIndex("_data");
            int DATE_MODIFIED = cursor.getColumnIndex("date_modified");
            int MIME_TYPE = cursor.getColumnIndex("mime_type");
            int TITLE = cursor.getColumnIndex("title");
            int ARTIST = cursor.getColumnIndex("artist");

            media.set_ID(ID == -1 ? 0L : cursor.getLong(ID));
            media.setDURATION(DURATION == -1 ? 0L : cursor.getLong(DURATION));
            media.setDISPLAY_NAME(DISPLAY_NAME == -1 ? "" : cursor.getString(DISPLAY_NAME));
            media.setSIZE(SIZE == -1 ? 0L : cursor.getLong(SIZE));
            media.setALBUM_ID(ALBUM_ID == -1 ? 0L : cursor.getLong(ALBUM_ID));
            media.setDATA(DATA == -1 ? "" : cursor.getString(DATA));
            media.setDATE_MODIFIED(DATE_MODIFIED == -1 ? 0L : cursor.getLong(DATE_MODIFIED));
            media.setMIME_TYPE(MIME_TYPE == -1 ? "" : cursor.getString(MIME_TYPE));
            media.setTITLE(TITLE == -1 ? "" : cursor.getString(TITLE));
            media.setARTIST(ARTIST == -1 ? "" : cursor.getString(ARTIST));

            // Rows whose _data path is missing or does not name an existing regular file are
            // skipped. An empty path fails exists(), so a row without _data is dropped. With
            // onlyFavourite set, a row must also be flagged in favourite_preference under its id
            // as a string.
            File file = new File(media.getDATA());
            if (file.exists() && file.isFile()) {
                if (!onlyFavourite) mediaArrayList.add(media);
                else if (Preference.isFavourite(context, "favourite_preference", "" + media.get_ID())) mediaArrayList.add(media);
            }
        } while (cursor.moveToNext());

        cursor.close();
        return mediaArrayList;
    }



    /**
     * Returns a new list that keeps the original order and leaves the input list unchanged.
     */
    private  ArrayList<Media> RemoveSongAlreadyExist(ArrayList<Media> mediaArrayList) {

        ArrayList<Media> remaining=new ArrayList<>();

        for (int i = 0; i < mediaArrayList.size(); i++) {
            boolean isPresent=Preference.isSongFromPlaylist(this,getPLAYLIST_NAME() + Preference.PLAYLIST_DIVIDER + mediaArrayList.get(i).get_ID());
            if(!isPresent)remaining.add(mediaArrayList.get(i));
        }

        return remaining;
    }

    private void RefreshSelectedToolBar() {
        // For example, 3 selected out of 20 adapter items shows "3/20".
        mSelectedItem.setText(mAdapter.getSELECTED_ITEM_COUNT() + "/" + mAdapter.getItemCount());
        mSelectAll.setText(mAdapter.isAllItemSelected() ? "Deselect All" : "Select All");
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Re-applies the current view type so that a grid recomputes its column count for the new
        // orientation.
        SetViewType(mAdapter.getVIEW_TYPE(), getResources().getConfiguration().orientation);

    }

    @Override
    public void onBackPressed() {

        // The dialog appears only when something is selected. "Yes" calls super.onBackPressed to
        // skip this override and avoid showing the dialog again; "No" does nothing, and the dialog
        // closes.
        if(mAdapter.getSELECTED_ITEM_COUNT()>0){
            AlertDialog dialog=new AlertDialog.Builder(this).setMessage("Are you sure to go back without adding song?").setTitle("Alert").setIcon(R.drawable.ic_warning_black_24dp).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                   SelectTrack.super.onBackPressed();
                }
            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).create();

            dialog.show();
        }
        else{
            super.onBackPressed();
        }
    }




}
