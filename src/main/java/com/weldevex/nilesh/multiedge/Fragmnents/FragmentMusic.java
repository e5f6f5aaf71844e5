/*
 * Lists the device's audio files from MediaStore in a RecyclerView and lets the user change the
 * layout and sort order through two picker dialogs, filter by name from the toolbar search, and
 * act on a multi-item selection by sharing, deleting, favouriting or viewing properties.
 * onCreateView runs AllocateMemory, SetInitialState and SetEvent in that order: the first finds
 * views and builds adapters and dialogs, the second wires them together and applies the saved view
 * and sort choices, and the third attaches listeners to the objects made by the first. Loading
 * goes through MyAsyncTask, whose constructor clears the list on the calling thread, whose
 * doInBackground queries MediaStore into mMediaArrayList, and whose onPostExecute hands that list
 * to mAdapter. mMediaArrayList holds the full unfiltered list that search results are built from,
 * while mAdapter owns the selection state that decides which toolbars are visible.
 */
package com.weldevex.nilesh.multiedge.Fragmnents;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.weldevex.nilesh.multiedge.Activity.HomeActivity;
import com.weldevex.nilesh.multiedge.BaseAdapters.AudioAdapter.MediaAdapter.MediaAdapter;
import com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Audio.Media.Media;
import com.weldevex.nilesh.multiedge.List.Adapter.SortAdapter;
import com.weldevex.nilesh.multiedge.List.Adapter.ViewAdapter;
import com.weldevex.nilesh.multiedge.List.Model.SortType;
import com.weldevex.nilesh.multiedge.List.Model.ViewType;
import com.weldevex.nilesh.multiedge.List.RecycleViewMargin;
import com.weldevex.nilesh.multiedge.R;
import com.weldevex.nilesh.multiedge.Utility.Config;
import com.weldevex.nilesh.multiedge.Utility.Preference;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements MediaAdapter.ClickListener, registered in SetEvent, so the adapter reports taps and
 * long presses back through onItemClick and onItemLongClick.
 */
public class FragmentMusic extends BaseFragment implements MediaAdapter.ClickListener {

    /**
     * Views and dialogs for the view-type and sort-type pickers, each dialog holding a GridView
     * whose adapter marks the current choice.
     */
    private View mSort;
    private Dialog mSortDialog;
    private View mView;
    private GridView mGridSortType;
    private GridView mGridViewType;
    private View mViewMaster;
    private Dialog mViewDialog;
    private MediaAdapter mAdapter;
    private RecycleViewMargin mMargin;
    private SortAdapter mSortTypeAdapter;
    private ViewAdapter mViewTypeAdapter;
    private RecyclerView mRecycleView;
    private LinearLayout mCloseViewType;
    private LinearLayout mCloseSort;
    private SwipeRefreshLayout mRefresh;
    private LinearLayout mEmptyContent;


    /**
     * Widgets of the single-item properties dialog, filled by ShowPropertiesDialog when exactly
     * one item is selected; mCaption9 is relabelled "Created:" and mFolderContain then shows the
     * added date.
     */
    private View mPropertiesView;
    private Dialog mPropertiesDialog;
    private TextView mTitle;
    private TextView mType;
    private TextView mPath;
    private TextView mSize;
    private TextView mModified;
    private TextView mUsedSize;
    private TextView mReadable;
    private TextView mWritable;
    private TextView mHidden;
    private TextView mCaption9;
    private TextView mFolderContain;
    private LinearLayout mClose;

    /**
     * Widgets of the multi-item properties dialog, which shows totals summed over all selected
     * items.
     */
    private View mMultiplePropertiesView;
    private Dialog mMultiplePropertiesDialog;
    private ImageView mIcon1;
    private TextView mTitle1;
    private TextView mPath1;
    private TextView mContains;
    private TextView mSize1;
    private TextView mUsedSize1;
    private LinearLayout mClose1;

    /**
     * The top selection toolbar and the bottom action toolbar are visible only while mAdapter is
     * in selection mode; the host's own toolbar is hidden during that time.
     */
    private Toolbar mSelectedToolbar;
    private Toolbar mBottomToolbar;
    private TextView mSelectAll;
    private TextView mInterval;
    private TextView mSwap;
    private TextView mSelectedItem;
    private TextView mFavorite;

    private TextView mShare;
    private TextView mDelete;
    private TextView mProperties;

    /**
     * Icon of the single-item properties dialog; it is looked up in mPropertiesView like the other
     * widgets of that dialog.
     */
    private ImageView mIcon;
    /**
     * Full result of the last load; search builds new lists from it instead of changing it, and
     * MyAsyncTask replaces it with a new instance on each load.
     */
    private ArrayList<Media> mMediaArrayList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached to the container by the
        // fragment framework.
        mViewMaster = inflater.inflate(R.layout.fragment_music, container, false);
        // The order matters: SetInitialState uses the adapters and dialogs created here, and
        // SetEvent attaches listeners to them.
        AllocateMemory();
        SetInitialState();
        SetEvent();

        return mViewMaster;
    }

    private void AllocateMemory() {
        // Without this, onCreateOptionsMenu is not called and the search, sort and view-type items
        // never appear.
        setHasOptionsMenu(true);

        mEmptyContent=mViewMaster.findViewById(R.id.mEmptyContent);
        mBottomToolbar = mViewMaster.findViewById(R.id.mBottomToolbar);
        mSelectedToolbar = mViewMaster.findViewById(R.id.mSelectedToolbar);

        // Must run before mMargin is built at the RecycleViewMargin line below, because that
        // constructor reads the spacing back through getSPACE_BETWEEN_ITEM.
        ViewType.setSPACE_BETWEEN_ITEM(0);

        mSelectAll = mSelectedToolbar.findViewById(R.id.mSelectAll);
        mInterval = mSelectedToolbar.findViewById(R.id.mInterval);
        mSwap = mSelectedToolbar.findViewById(R.id.mSwap);
        mSelectedItem = mSelectedToolbar.findViewById(R.id.mSelectedItem);


        mShare = mBottomToolbar.findViewById(R.id.mShare);
        mFavorite = mBottomToolbar.findViewById(R.id.mFavorite);
        // The label is set in code, so whatever text the layout gives this view is replaced.
        mFavorite.setText("Favourite");
        mDelete = mBottomToolbar.findViewById(R.id.mDelete);
        mProperties = mBottomToolbar.findViewById(R.id.mProperties);


        mRecycleView = mViewMaster.findViewById(R.id.mRecycleView);
        // The adapter is created here but is only attached to the RecyclerView in SetViewType,
        // after a layout manager has been chosen.
        mAdapter = new MediaAdapter(mContext);
        mMargin = new RecycleViewMargin(ViewType.getSPACE_BETWEEN_ITEM());
        mRefresh = mViewMaster.findViewById(R.id.mRefresh);

        // View Dialog
        mView = View.inflate(mContext, R.layout.layout_view_type, null);
        // The view is inflated with no parent because it becomes the dialog's content in
        // SetInitialState.
        mGridViewType = mView.findViewById(R.id.mView);
        mCloseViewType = mView.findViewById(R.id.mClose);
        mViewTypeAdapter = new ViewAdapter(mContext, ViewType.getArrayList());
        // Each dialog is built once and reused on every show; its content view is set in
        // SetInitialState.
        mViewDialog = new Dialog(mContext, R.style.Theme_AppCompat_Dialog_Alert);


        // Sort Dialog
        mSort = View.inflate(mContext, R.layout.layout_sort_type, null);
        mGridSortType = mSort.findViewById(R.id.mSort);
        mCloseSort = mSort.findViewById(R.id.mClose);
        // The grid lists SortType.getArrayList(), and SetEvent maps a tapped position to
        // SortType.CONSTANT_TYPE by the same index.
        mSortTypeAdapter = new SortAdapter(mContext, SortType.getArrayList());
        mSortDialog = new Dialog(mContext, R.style.Theme_AppCompat_Dialog_Alert);


        // Dialog Single File
        mPropertiesView = View.inflate(mContext, R.layout.layout_properties, null);
        // Widgets of the single-item dialog are looked up in mPropertiesView only, so IDs shared
        // with the multi-item layout do not clash.
        mIcon = mPropertiesView.findViewById(R.id.mIcon);
        mTitle = mPropertiesView.findViewById(R.id.mTitle);
        mType = mPropertiesView.findViewById(R.id.mType);
        mPath = mPropertiesView.findViewById(R.id.mPath);
        mSize = mPropertiesView.findViewById(R.id.mSize);
        mUsedSize = mPropertiesView.findViewById(R.id.mUsedSize);
        mModified = mPropertiesView.findViewById(R.id.mModified);
        mReadable = mPropertiesView.findViewById(R.id.mReadable);
        mWritable = mPropertiesView.findViewById(R.id.mWritable);
        mHidden = mPropertiesView.findViewById(R.id.mHidden);
        mCaption9 = mPropertiesView.findViewById(R.id.mCaption9);
        mFolderContain = mPropertiesView.findViewById(R.id.mFolderContain);
        mClose = mPropertiesView.findViewById(R.id.mClose);
        mPropertiesDialog = new Dialog(mContext, R.style.Theme_AppCompat_Dialog_Alert);


        // Dialog Multiple File
        mMultiplePropertiesView = View.inflate(mContext, R.layout.layout_properties_multiple, null);
        // The same IDs as the single-item layout are looked up in a separately inflated view, so
        // each field refers to its own dialog.
        mIcon1 = mMultiplePropertiesView.findViewById(R.id.mIcon);
        mTitle1 = mMultiplePropertiesView.findViewById(R.id.mTitle);
        mPath1 = mMultiplePropertiesView.findViewById(R.id.mPath);
        mContains = mMultiplePropertiesView.findViewById(R.id.mContains);
        mSize1 = mMultiplePropertiesView.findViewById(R.id.mSize);
        mUsedSize1 = mMultiplePropertiesView.findViewById(R.id.mUsedSize);
        mClose1 = mMultiplePropertiesView.findViewById(R.id.mClose);
        mMultiplePropertiesDialog = new Dialog(mContext, R.style.Theme_AppCompat_Dialog_Alert);
    }

    private void SetInitialState() {
        Preference.saveValue(mContext, "music_preference", "is_music_list_loaded", "no");
        Preference.setIconColor(mContext, R.drawable.ic_search_white_24dp, R.color.colorWhite);
        Preference.setIconColor(mContext, R.drawable.ic_arrow_back_white_24dp, R.color.colorWhite);
        mSelectedToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);

        // Dialogs
        mGridViewType.setAdapter(mViewTypeAdapter);
        mGridSortType.setAdapter(mSortTypeAdapter);
        // The decoration is added once here; SetViewType then removes it and, for icon layouts
        // only, adds it back, so at most one copy stays attached.
        mRecycleView.addItemDecoration(mMargin);
        mViewDialog.setContentView(mView);
        // Tapping outside does not dismiss these dialogs; they close through their close views,
        // through a choice in the grid or through cancel.
        mViewDialog.setCanceledOnTouchOutside(false);
        mSortDialog.setContentView(mSort);
        mSortDialog.setCanceledOnTouchOutside(false);
        mPropertiesDialog.setContentView(mPropertiesView);
        mPropertiesDialog.setCanceledOnTouchOutside(false);
        mMultiplePropertiesDialog.setContentView(mMultiplePropertiesView);
        mMultiplePropertiesDialog.setCanceledOnTouchOutside(false);


        // setting initial view and sort type
        int viewtype = Preference.getViewType(mContext, "setting_preference", "music_view_type");
        int sorttype = Preference.getSortType(mContext, "setting_preference", "music_sort_type");
        if (viewtype != -1) {
            SetViewType(ViewType.CONSTANT_TYPE[viewtype], getResources().getConfiguration().orientation);
        } else {
            SetViewType(ViewType.MEDIUM_DETAIL, getResources().getConfiguration().orientation);
        }
        // The load starts between the two settings, and SetSortType runs on the UI thread before
        // the background query can finish.
        setArrayList();
        if (sorttype != -1) {
            SetSortType(SortType.CONSTANT_TYPE[sorttype]);
        } else {
            SetSortType(SortType.ASC_NAME);
        }
        // The screen starts in browse mode, with only the host toolbar visible.
        ActiveSelectedToolbar(false);
        ActiveTopToolbar(true);
        ActiveBottomToolbar(false);

        Preference.saveValue(mContext, "music_preference", "is_music_list_loaded", "no");

    }


    // Menu
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.top_file_menu_toolbar, menu);
        final MenuItem mSearchAction = menu.findItem(R.id.mSearchAction);
        final SearchView searchView = (SearchView) mSearchAction.getActionView();

        // Filtering always starts from mMediaArrayList, so deleting characters widens the results
        // again without a reload.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting closes the search and restores the full list, so a submitted query
                // clears the filter instead of keeping it.
                if (!searchView.isIconified()) {
                    searchView.setIconified(true);
                }
                mSearchAction.collapseActionView();
                mAdapter.setSearchString("");
                mAdapter.setMediaArrayList(mMediaArrayList);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Matching is a case-insensitive substring test on DISPLAY_NAME; for example "lo"
                // matches "Hello.mp3", and a new list is built on every keystroke.
                ArrayList<Media> arrayList = new ArrayList<>();

                for (int i = 0; i < mMediaArrayList.size(); i++) {
                    Media media = mMediaArrayList.get(i);
                    if (media.getDISPLAY_NAME().toLowerCase().contains(newText.toLowerCase()))
                        arrayList.add(media);
                }

                // The adapter receives the query text even when it is empty.
                mAdapter.setSearchString(newText);

                // An empty query shows the full list again and returns false, so SearchView
                // handles the event itself.
                if (newText.equals("")) {
                    mAdapter.setMediaArrayList(mMediaArrayList);
                    return false;
                }

                mAdapter.setMediaArrayList(arrayList);
                return true;
            }
        });


        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Sort and view-type items open their picker dialogs; the method returns true for every
        // item, so no menu event reaches the superclass.
        if (id == R.id.mSort) {
            mSortDialog.show();

        } else if (id == R.id.mViewType) {

            mViewDialog.show();
        }

        return true;
    }

    // Item Click Listener
    @Override
    public void onItemLongClick(int pos) {
        // The position is not used here; the fragment only switches to selection mode, swaps the
        // toolbars and refreshes the counts.
        mAdapter.setSELECTION_MODE(true);
        ActiveSelectedToolbar(true);
        ActiveTopToolbar(false);
        ActiveBottomToolbar(true);
        RefreshBottomToolBar();
        RefreshSelectedToolBar();
    }

    private void SetEvent() {
        // set view type item click listener
        mGridViewType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The chosen ViewType constant is saved under "music_view_type" in
                // "setting_preference", where SetInitialState reads it back, and the dialog closes
                // once the layout has been applied.
                Preference.setSortType(mContext, "setting_preference", "music_view_type", ViewType.CONSTANT_TYPE[position]);
                SetViewType(ViewType.CONSTANT_TYPE[position], getResources().getConfiguration().orientation);
                mViewDialog.cancel();
            }
        });

        // set sort type item click listener
        mGridSortType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The chosen SortType constant is saved under "music_sort_type", the adapter
                // re-sorts through SetSortType, and the dialog closes.
                Preference.setSortType(mContext, "setting_preference", "music_sort_type", SortType.CONSTANT_TYPE[position]);
                SetSortType(SortType.CONSTANT_TYPE[position]);
                mSortDialog.cancel();
            }
        });

        mCloseSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSortDialog.cancel();
            }
        });

        mCloseViewType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewDialog.cancel();
            }
        });


        mAdapter.setClickListener(this);

        mSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the selection: when every item is already selected this clears it,
                // otherwise it selects all, and both toolbars are then refreshed to match the new
                // count.
                mAdapter.SetAllSelected(!mAdapter.isAllItemSelected());
                RefreshSelectedToolBar();
                RefreshBottomToolBar();
            }
        });

        mInterval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter changes the selection itself; both toolbars are refreshed afterwards
                // because the count and the enabled state may have changed.
                mAdapter.IntervalSelected();
                RefreshSelectedToolBar();
                RefreshBottomToolBar();
            }
        });


        mSwap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with the interval action, the adapter rewrites the selection and the toolbars
                // are refreshed after it.
                mAdapter.SwapSelected();
                RefreshSelectedToolBar();
                RefreshBottomToolBar();
            }
        });

        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
                shareIntent.setType("audio/*");
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, mAdapter.getSelectedItemsUriArrayList());
                startActivity(shareIntent);
            }
        });

        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion runs only after the user confirms in this alert.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both lists are read from the adapter while selection mode is still on;
                        // MediaStore rows are removed first, then the files on disk.
                        DeleteSelectedFileFromUri(mAdapter.getSelectedItemsUriArrayList());
                        DeleteSelectedFileFromFile(mAdapter.getSelectedItemsFileArrayList());
                        mAdapter.setSELECTION_MODE(false);
                        ActiveBottomToolbar(false);
                        ActiveSelectedToolbar(false);
                        ActiveTopToolbar(true);
                        // The list is reloaded so that deleted entries disappear from the screen.
                        setArrayList();

                        Toast.makeText(mContext, "Success", Toast.LENGTH_SHORT).show();
                    }
                });
                // Cancel needs no action because the alert dismisses itself when a button is
                // pressed.
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setTitle("Delete");
                builder.setMessage("This item will be deleted");
                builder.setIcon(ContextCompat.getDrawable(mContext, R.drawable.ic_warning_black_24dp));
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });


        mProperties.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowPropertiesDialog();
            }
        });


        mFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each selected item is stored as a favourite keyed by its MediaStore _ID as a
                // string, for example "42", in "favourite_preference".
                ArrayList<Media> mediaArrayList = mAdapter.getSelectedMedia();
                for (int i = 0; i < mediaArrayList.size(); i++) {
                    Media media = mediaArrayList.get(i);
                    Preference.setFavourite(mContext, "favourite_preference", media.get_ID() + "", true);
                }
                Toast.makeText(mContext, "Song Added to Favourite", Toast.LENGTH_SHORT).show();
            }
        });


        // Toolbar onClick
        mSelectedToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The back arrow of the selection toolbar leaves selection mode and restores the
                // browse toolbars; outside selection mode it does nothing.
                if (mAdapter != null && mAdapter.isSELECTION_MODE()) {
                    mAdapter.setSELECTION_MODE(false);
                    ActiveSelectedToolbar(false);
                    ActiveTopToolbar(true);
                    ActiveBottomToolbar(false);
                }
            }
        });

        // Refresh listener
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads only when nothing is selected; otherwise it stops the
                // spinner at once, so the list holding the selection is not replaced.
                if (mAdapter.getSELECTED_ITEM_COUNT() <= 0)
                    setArrayList();
                else
                    mRefresh.setRefreshing(false);
            }
        });


    }

    private void setArrayList() {

        // A new task is needed for each load because an AsyncTask runs only once; the thread pool
        // executor lets it run without waiting behind other serial tasks, and the constructor runs
        // on the calling thread.
        new MyAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Marks the choice in the picker, tells the adapter the item layout and picks a matching
     * layout manager, so onConfigurationChanged can call it again to recompute the columns.
     */
    public void SetViewType(int i, int orientation) {
        mViewTypeAdapter.SetSelected(i, true);
        mAdapter.setVIEW_TYPE(i);


        // These view types use a grid layout with item margins
        if (i == ViewType.EXTRA_LARGE_ICON ||
                i == ViewType.LARGE_ICON ||
                i == ViewType.MEDIUM_ICON ||
                i == ViewType.SMALL_ICON ||
                i == ViewType.MICRO_ICON) {
            // Removing the decoration before adding it keeps repeated calls from stacking margins;
            // the list layouts get no margin at all.
            mRecycleView.removeItemDecoration(mMargin);
            mRecycleView.addItemDecoration(mMargin);
            // The column count depends on both the icon size and the orientation.
            mRecycleView.setLayoutManager(new GridLayoutManager(mContext, ViewType.getNumOfColumn(i, orientation)));

        } else {
            mRecycleView.removeItemDecoration(mMargin);
            mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        }
        // The adapter is set again after the layout manager is swapped so the items are rebound in
        // the new layout.
        mRecycleView.setAdapter(mAdapter);
    }

    private void ShowPropertiesDialog() {
        final ArrayList<Media> mediaArrayList = mAdapter.getSelectedMedia();

        // With exactly one item selected the detailed dialog opens; any other count opens the
        // summary dialog.
        if (mediaArrayList.size() == 1) {
            final Media mediaItem = mediaArrayList.get(0);
            File propertiesFile = new File(mediaItem.getDATA());
            // Album art is read from a file named after the _ID; for example an _ID of 42 gives
            // MUSIC_ALBUM_ART_PATH + "42.png", and the music drawable is used when it is missing
            // or fails to load.
            File albumArtFile = new File(Preference.MUSIC_ALBUM_ART_PATH + mediaItem.get_ID() + ".png");
            // Set Image Icon
            if (albumArtFile.exists())
                Picasso.with(mContext).load(albumArtFile).error(R.drawable.music).resize(100, 100).into(mIcon);
            else
                mIcon.setImageResource(R.drawable.music);
            mTitle.setText(mediaItem.getDISPLAY_NAME());
            mType.setText(mediaItem.getMIME_TYPE());
            // Keeps the parent directory with its trailing slash; for example
            // "/storage/emulated/0/Music/a.mp3" gives "/storage/emulated/0/Music/".
            mPath.setText(propertiesFile.getPath().substring(0, propertiesFile.getPath().lastIndexOf("/") + 1));
            mPath.setPaintFlags(mPath.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            mPath.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("path", mPath.getText().toString());
                    // Tapping the underlined path sets the host's static local position and opens
                    // FragmentLocal with that folder as "path"; the listener is set again each
                    // time the dialog is shown.
                    HomeActivity.selectedLocalPosition = Config.LOCAL_FROM_MUSIC;
                    mContext.swipeFragment("FragmentLocal", bundle);
                    mPropertiesDialog.cancel();
                }
            });

            // Both the size and the used size come from the MediaStore SIZE column and are shown
            // as the converted size followed by the raw byte count in brackets.
            mSize.setText(Preference.Convert(mediaItem.getSIZE()) + "(" + String.valueOf(mediaItem.getSIZE()) + " Bytes)");
            mUsedSize.setText(Preference.Convert(mediaItem.getSIZE()) + "(" + String.valueOf(mediaItem.getSIZE()) + " Bytes)");
            // MediaStore dates are in seconds, so they are multiplied by 1000L into milliseconds;
            // for example 1,600,000,000 becomes 1,600,000,000,000.
            mModified.setText(Preference.getDate("dd-MM-yy hh:mm:ss a", mediaItem.getDATE_MODIFIED() * 1000L));
            mReadable.setText(propertiesFile.canRead() ? "Yes" : "No");
            mWritable.setText(propertiesFile.canWrite() ? "Yes" : "No");
            mHidden.setText(propertiesFile.isHidden() ? "Yes" : "No");
            // The row used elsewhere for folder contents is relabelled and shows the date the item
            // was added.
            mCaption9.setText("Created:");
            mFolderContain.setText(Preference.getDate("dd-MM-yy hh:mm:ss a", mediaItem.getDATE_ADDED() * 1000L));
            mClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPropertiesDialog.cancel();
                }
            });
            mPropertiesDialog.show();

        } else {

            // Set Image Icon

            mIcon1.setImageResource(R.drawable.other);
            mTitle1.setText("Multiple files");
            mPath1.setText("N/A");
            // Only paths that exist on disk are counted, and File.length() is summed into both
            // totals; for example two files of 3,000 and 5,000 bytes show 8000 bytes and "2 Files,
            // 0 Folders".
            int folder = 0, file = 0;
            long size = 0, usedsize = 0;
            for (int i = 0; i < mediaArrayList.size(); i++) {
                Media media = mediaArrayList.get(i);
                File propertiesFile = new File(media.getDATA());
                if (propertiesFile.exists()) {
                    size += propertiesFile.length();
                    usedsize += propertiesFile.length();
                    if (propertiesFile.isFile())
                        file++;
                    else if (propertiesFile.isDirectory())
                        folder++;
                }
            }
            mContains.setText(file + " Files, " + folder + " Folders");

            mSize1.setText(Preference.Convert(size) + "(" + String.valueOf(size) + " Bytes)");
            mUsedSize1.setText(Preference.Convert(usedsize) + "(" + String.valueOf(usedsize) + " Bytes)");
            mClose1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMultiplePropertiesDialog.cancel();
                }
            });
            mMultiplePropertiesDialog.show();
        }
    }

    /**
     * Marks the choice in the picker and hands the sort type to the adapter; no reload is needed.
     */
    private void SetSortType(int i) {
        mSortTypeAdapter.SetSelected(i, true);
        mAdapter.setSORT_TYPE(i);
    }

    /**
     * Each URI is deleted from the content resolver with no extra where clause.
     */
    private void DeleteSelectedFileFromUri(ArrayList<Uri> uriArray) {
        for (int i = 0; i < uriArray.size(); i++) {
            Uri uri = uriArray.get(i);
            mContext.getContentResolver().delete(uri, null, null);
        }

    }

    /**
     * Each file still present on disk is deleted; entries whose file is already gone are skipped.
     */
    private void DeleteSelectedFileFromFile(ArrayList<File> fileArrayList) {
        for (int i = 0; i < fileArrayList.size(); i++) {
            File file = fileArrayList.get(i);
            if (file.exists()) {
                file.delete();
            }
        }

    }

    /**
     * The top toolbar is the host activity's own toolbar, reached through mContext.
     */
    private void ActiveTopToolbar(boolean b) {
        mContext.mToolbar.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    private void ActiveSelectedToolbar(boolean b) {

        mSelectedToolbar.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    private void ActiveBottomToolbar(boolean b) {
        mBottomToolbar.setVisibility(b ? View.VISIBLE : View.GONE);

    }

    private void RefreshSelectedToolBar() {
        // Shows the count as selected over total, for example "3/10", and flips the label to
        // "Deselect All" once every item is selected.
        mSelectedItem.setText(mAdapter.getSELECTED_ITEM_COUNT() + "/" + mAdapter.getItemCount());
        mSelectAll.setText(mAdapter.isAllItemSelected() ? "Deselect All" : "Select All");

    }

    private void RefreshBottomToolBar() {
        // The share, properties, delete and favourite actions are enabled only while at least one
        // item is selected.
        SetEnableBottomItem(mAdapter.getSELECTED_ITEM_COUNT() > 0 ? true : false);
    }

    private void SetEnableBottomItem(boolean b) {
        mShare.setEnabled(b);
        mProperties.setEnabled(b);
        mDelete.setEnabled(b);
        mFavorite.setEnabled(b);
    }

    /**
     * Called from doInBackground, so it runs off the UI thread; a null or empty cursor yields an
     * empty list.
     */
    private ArrayList<Media> getMediaArrayList(Context activity, Uri uri, final String[] projection, String selectionClause, final String[] selectionArgs, final String sortOrder) {

        Cursor cursor = activity.getContentResolver().query(uri, projection, selectionClause, selectionArgs, sortOrder);
        ArrayList<Media> arrayList = new ArrayList<>();
        // moveToFirst is needed before reading rows; the do-while then visits each row once.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                Media media = new Media();
                // Column indexes are looked up for every row; a column missing from the cursor
                // gives -1, and its field falls back to 0 or "".
                int _ID = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                int DISPLAY_NAME = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
                int DURATION = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                int SIZE = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
                int ALBUM_ID = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                int DATA = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                int DATE_MODIFIED = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED);
                int DATE_ADDED = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED);
                int MIME_TYPE = cursor.getColumnIndex(MediaStore.Audio.Media.MIME_TYPE);
                int TITLE = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                int ARTIST = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);

                media.set_ID(_ID == -1 ? 0 : cursor.getLong(_ID));
                media.setDURATION(DURATION == -1 ? 0 : cursor.getLong(DURATION));
                // DISPLAY_NAME is also checked for SQL NULL because the search calls toLowerCase
                // on it.
                media.setDISPLAY_NAME(DISPLAY_NAME == -1 || cursor.isNull(DISPLAY_NAME) ? "" : cursor.getString(DISPLAY_NAME));
                media.setSIZE(SIZE == -1 ? 0 : cursor.getLong(SIZE));
                media.setALBUM_ID(ALBUM_ID == -1 ? 0 : cursor.getLong(ALBUM_ID));
                media.setDATA(DATA == -1 ? "" : cursor.getString(DATA));
                media.setDATE_MODIFIED(DATE_MODIFIED == -1 ? 0 : cursor.getLong(DATE_MODIFIED));
                media.setDATE_ADDED(DATE_ADDED == -1 ? 0 : cursor.getLong(DATE_ADDED));
                media.setMIME_TYPE(MIME_TYPE == -1 ? "" : cursor.getString(MIME_TYPE));
                media.setTITLE(TITLE == -1 ? "" : cursor.getString(TITLE));
                media.setARTIST(ARTIST == -1 ? "" : cursor.getString(ARTIST));

                // Only keep entries whose file still exists on disk
                File mediaFile = new File(media.getDATA());
                // isFile also drops paths that point to directories.
                if (mediaFile.exists() && mediaFile.isFile())
                    arrayList.add(media);
            } while (cursor.moveToNext());
        }
        // The cursor is closed whether or not it had rows.
        if (cursor != null)
            cursor.close();
        return arrayList;
    }

    @Override
    public void onItemClick(int pos) {

        // Outside selection mode a tap needs no toolbar update here; inside it, the count and the
        // enabled state are refreshed.
        if (mAdapter.isSELECTION_MODE()) {
            RefreshSelectedToolBar();
            RefreshBottomToolBar();
        }
    }

    // Other Methods
    @Override
    public void onResume() {

        // The view must be focusable and focused for the key listener to receive the back key; it
        // is set up again on each resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Back leaves selection mode and consumes the event; otherwise false is
                        // returned, so the host handles back as usual.
                        if (mAdapter != null && mAdapter.isSELECTION_MODE()) {
                            mAdapter.setSELECTION_MODE(false);
                            ActiveSelectedToolbar(false);
                            ActiveTopToolbar(true);
                            ActiveBottomToolbar(false);

                            return true;
                        }
                    }
                }
                return false;
            }
        });
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the current view type with the new orientation so the grid column count is
        // recomputed.
        SetViewType(mAdapter.getVIEW_TYPE(), getResources().getConfiguration().orientation);
    }


    private class MyAsyncTask extends AsyncTask<Void, Void, Void> {
        /**
         * The constructor runs on the thread that creates the task, so it can touch views: it
         * shows the spinner, empties the adapter and hides the empty-state view.
         */
        public MyAsyncTask() {


            mRefresh.setRefreshing(true);
            // A new list is used so the adapter never holds the list that the background load
            // replaces.
            mMediaArrayList = new ArrayList<>();
            mAdapter.setMediaArrayList(mMediaArrayList);
            mEmptyContent.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {"*"};
            // The projection {"*"} asks for all columns, with no selection or sort order;
            // mMediaArrayList is assigned here off the UI thread and read in onPostExecute on the
            // UI thread.
            mMediaArrayList = getMediaArrayList(mContext, uri, projection, null, null, null);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The spinner is stopped whether the load was started by a swipe or by setArrayList.
            if (mRefresh.isRefreshing())
                mRefresh.setRefreshing(false);

            mAdapter.setMediaArrayList(mMediaArrayList);
            // The empty-state view is shown only when the load found no existing audio files.
            if (mMediaArrayList.size() > 0)
                mEmptyContent.setVisibility(View.GONE);
            else
                mEmptyContent.setVisibility(View.VISIBLE);

            super.onPostExecute(aVoid);
        }
    }

}
