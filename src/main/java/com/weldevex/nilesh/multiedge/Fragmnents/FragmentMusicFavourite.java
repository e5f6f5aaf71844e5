/*
 * Shows the audio files the user has marked as favourite and lets them search, share, delete,
 * inspect and unmark them. A background task queries every external audio row from MediaStore and
 * keeps only rows whose file exists and whose ID is flagged in the favourite preferences. The
 * result goes into mMediaArrayList and the MediaAdapter, and search filters copies of that list. A
 * long press turns on the adapter's selection mode, which swaps the top toolbar for the selection
 * and bottom toolbars. Each bottom action works on the adapter's selected items, and most of them
 * end by leaving selection mode and reloading. The view and sort choices made in two grid dialogs
 * are written to preferences and restored when the view is created.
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

public class FragmentMusicFavourite extends BaseFragment implements MediaAdapter.ClickListener
{
    /**
     * mViewMaster is the inflated fragment root; mView and mSort are the content views of the
     * view-type and sort dialogs.
     */
    private View mViewMaster, mView, mSort;
    private LinearLayout mEmptyContent;
    private Toolbar mBottomToolbar;

    private TextView mFavorite;

    /**
     * Full favourites list from the latest load. Each load replaces it with a new list rather than
     * changing it in place, and search builds filtered copies from it.
     */
    private ArrayList<Media> mMediaArrayList = new ArrayList<>();

    /**
     * Selected Toolbar Field
     */

    private Toolbar mSelectedToolbar;
    private TextView mSelectAll, mInterval, mSwap, mSelectedItem;

    /**
     * All four dialogs are built once in AllocateMemory and reused on every show, so their content
     * views and fields keep the values from the last time they were filled.
     */
    private Dialog mViewDialog, mSortDialog, mPropertiesDialog, mMultiplePropertiesDialog;

    private TextView mShare, mDelete, mProperties;

    private MediaAdapter mAdapter;
    private RecycleViewMargin mMargin;
    private RecyclerView mRecycleView;

    private SwipeRefreshLayout mRefresh;

    private GridView mGridViewType, mGridSortType;
    private LinearLayout mCloseViewType, mCloseSort;
    private ViewAdapter mViewTypeAdapter;
    private SortAdapter mSortTypeAdapter;

    /**
     * The plain-named fields belong to the single-item properties dialog and the fields ending in
     * 1 belong to the multi-item dialog.
     */
    private View mPropertiesView, mMultiplePropertiesView;
    private ImageView mIcon, mIcon1;
    private TextView mTitle, mType, mPath, mSize, mUsedSize, mModified, mReadable, mWritable, mHidden, mCaption9, mFolderContain;
    private TextView mTitle1, mPath1, mContains, mSize1, mUsedSize1;
    private LinearLayout mClose, mClose1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The three setup steps must run in this order: SetInitialState and SetEvent use the views
        // and adapters that AllocateMemory looks up and creates.
        mViewMaster = inflater.inflate(R.layout.fragment_favourite_music, container, false);
        AllocateMemory();
        SetInitialState();
        SetEvent();
        return mViewMaster;
    }

    private void AllocateMemory()
    {
        // Without this call the fragment's onCreateOptionsMenu would not be invoked, and the
        // search and view or sort menu items would never appear.
        setHasOptionsMenu(true);
        mEmptyContent = mViewMaster.findViewById(R.id.mEmptyContent);
        mBottomToolbar = mViewMaster.findViewById(R.id.mBottomToolbar);
        mSelectedToolbar = mViewMaster.findViewById(R.id.mSelectedToolbar);

        // The spacing must be set before RecycleViewMargin is built two blocks below, because that
        // constructor reads getSPACE_BETWEEN_ITEM at creation time.
        ViewType.setSPACE_BETWEEN_ITEM(0);

        mSelectAll = mSelectedToolbar.findViewById(R.id.mSelectAll);
        mInterval = mSelectedToolbar.findViewById(R.id.mInterval);
        mSwap = mSelectedToolbar.findViewById(R.id.mSwap);
        mSelectedItem = mSelectedToolbar.findViewById(R.id.mSelectedItem);

        mShare = mBottomToolbar.findViewById(R.id.mShare);
        mFavorite = mBottomToolbar.findViewById(R.id.mFavorite);
        // The shared bottom toolbar's favourite button is relabelled, because on this screen it
        // unmarks songs instead of marking them.
        mFavorite.setText("Remove");
        mDelete = mBottomToolbar.findViewById(R.id.mDelete);
        mProperties = mBottomToolbar.findViewById(R.id.mProperties);

        mRecycleView = mViewMaster.findViewById(R.id.mRecycleView);
        mAdapter = new MediaAdapter(mContext);
        mMargin = new RecycleViewMargin(ViewType.getSPACE_BETWEEN_ITEM());

        mRefresh = mViewMaster.findViewById(R.id.mRefresh);

        mView = View.inflate(mContext, R.layout.layout_view_type, null);
        mGridViewType = mView.findViewById(R.id.mView);
        mCloseViewType = mView.findViewById(R.id.mClose);
        mViewTypeAdapter = new ViewAdapter(mContext, ViewType.getArrayList());
        mViewDialog = new Dialog(mContext, R.style.Theme_AppCompat_Dialog_Alert);

        mSort = View.inflate(mContext, R.layout.layout_sort_type, null);
        mGridSortType = mSort.findViewById(R.id.mSort);
        mCloseSort = mSort.findViewById(R.id.mClose);
        mSortTypeAdapter = new SortAdapter(mContext, SortType.getArrayList());
        mSortDialog = new Dialog(mContext, R.style.Theme_AppCompat_Dialog_Alert);

        mPropertiesView = View.inflate(mContext, R.layout.layout_properties, null);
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

        mMultiplePropertiesView = View.inflate(mContext, R.layout.layout_properties_multiple, null);
        mIcon1 = mMultiplePropertiesView.findViewById(R.id.mIcon);
        mTitle1 = mMultiplePropertiesView.findViewById(R.id.mTitle);
        mPath1 = mMultiplePropertiesView.findViewById(R.id.mPath);
        mContains = mMultiplePropertiesView.findViewById(R.id.mContains);
        mSize1 = mMultiplePropertiesView.findViewById(R.id.mSize);
        mUsedSize1 = mMultiplePropertiesView.findViewById(R.id.mUsedSize);
        mClose1 = mMultiplePropertiesView.findViewById(R.id.mClose);
        mMultiplePropertiesDialog = new Dialog(mContext, R.style.Theme_AppCompat_Dialog_Alert);
    }

    private void SetInitialState()
    {
        // Sets the is_music_list_loaded flag to "no" both before and after the initial load is
        // started, and the favourite-removal handler resets it in the same way.
        Preference.saveValue(mContext, "music_preference", "is_music_list_loaded", "no");
        mSelectedToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        mGridViewType.setAdapter(mViewTypeAdapter);
        mGridSortType.setAdapter(mSortTypeAdapter);
        mRecycleView.addItemDecoration(mMargin);
        mViewDialog.setContentView(mView);
        mViewDialog.setCanceledOnTouchOutside(false);
        mSortDialog.setContentView(mSort);
        mSortDialog.setCanceledOnTouchOutside(false);
        mPropertiesDialog.setContentView(mPropertiesView);
        mPropertiesDialog.setCanceledOnTouchOutside(false);
        mMultiplePropertiesDialog.setContentView(mMultiplePropertiesView);
        mMultiplePropertiesDialog.setCanceledOnTouchOutside(false);

        // Both getters return -1 when nothing is stored; any other value is used as an index into
        // the matching CONSTANT_TYPE array.
        int viewType = Preference.getViewType(mContext, "setting_preference", "music_view_type");
        int sortType = Preference.getSortType(mContext, "setting_preference", "music_sort_type");

        // With no stored choice, the layout falls back to MEDIUM_DETAIL and the sort falls back to
        // ASC_NAME.
        if (viewType != -1)
            SetViewType(ViewType.CONSTANT_TYPE[viewType], getResources().getConfiguration().orientation);
        else
            SetViewType(ViewType.MEDIUM_DETAIL, getResources().getConfiguration().orientation);

        // The recycler already has a layout manager and adapter from SetViewType at this point, so
        // the list the task hands to the adapter can be shown as soon as it arrives.
        setArrayList();

        if (sortType != -1)
            SetSortType(SortType.CONSTANT_TYPE[sortType]);
        else
            SetSortType(SortType.ASC_NAME);

        // The screen starts in normal browsing mode: top toolbar visible, selection and action
        // toolbars hidden.
        ActiveSelectedToolbar(false);
        ActiveTopToolbar(true);
        ActiveBottomToolbar(false);
        Preference.saveValue(mContext, "music_preference", "is_music_list_loaded", "no");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater)
    {
        menuInflater.inflate(R.menu.top_file_menu_toolbar, menu);
        final MenuItem mSearchAction = menu.findItem(R.id.mSearchAction);

        final SearchView searchView = (SearchView) mSearchAction.getActionView();
        // Filtering always reads mMediaArrayList and hands the adapter either that list or a
        // filtered copy, so the full list is never altered by a search.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                // Submitting ends the search. It closes the view, clears the highlight string and
                // restores the full list, so the submitted text does not stay applied.
                if (!searchView.isIconified())
                    searchView.setIconified(true);

                mSearchAction.collapseActionView();
                mAdapter.setSearchString("");
                mAdapter.setMediaArrayList(mMediaArrayList);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String queryString)
            {
                ArrayList<Media> arrayList = new ArrayList<>();

                for (int i = 0; i < mMediaArrayList.size(); i++) {
                    Media media = mMediaArrayList.get(i);
                    // The match is a case-insensitive substring test on the display name. For
                    // example, the query "Ab" lowercases to "ab" and matches "cab.mp3". The loader
                    // stores "" for a null name, so this never sees null.
                    if (media.getDISPLAY_NAME().toLowerCase().contains(queryString.toLowerCase())) {
                        arrayList.add(media);
                    }
                }

                mAdapter.setSearchString(queryString);

                // An empty query restores the unfiltered list and returns false. Any other text
                // shows the matches, which can be an empty list, and returns true.
                if (queryString.equals("")) {
                    mAdapter.setMediaArrayList(mMediaArrayList);
                    return false;
                } else {
                    mAdapter.setMediaArrayList(arrayList);
                    return true;
                }
            }
        });


        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case R.id.mViewType: {
                mViewDialog.show();
                break;
            }
            case R.id.mSort: {
                mSortDialog.show();
                break;
            }
        }
        // Returns true for every item, so the event counts as handled here even for ids not
        // matched above.
        return true;
    }

    @Override
    public void onItemLongClick(int pos)
    {
        mAdapter.setSELECTION_MODE(true);
        ActiveSelectedToolbar(true);
        ActiveTopToolbar(false);
        ActiveBottomToolbar(true);
        RefreshBottomToolBar();
        RefreshSelectedToolBar();
    }

    private void SetEvent()
    {
        mGridViewType.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The clicked grid position is mapped through ViewType.CONSTANT_TYPE to a type.
                // That type is persisted, applied at once, and the dialog is closed.
                Preference.setSortType(mContext, "setting_preference", "music_view_type", ViewType.CONSTANT_TYPE[position]);
                SetViewType(ViewType.CONSTANT_TYPE[position], getResources().getConfiguration().orientation);
                mViewDialog.cancel();
            }
        });

        mGridSortType.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Same pattern for sorting: position to SortType constant, persist, apply to the
                // adapter, close.
                Preference.setSortType(mContext, "setting_preference", "music_sort_type", SortType.CONSTANT_TYPE[position]);
                SetSortType(SortType.CONSTANT_TYPE[position]);
                mSortDialog.cancel();
            }
        });

        mCloseSort.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mSortDialog.cancel();
            }
        });

        mCloseViewType.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mViewDialog.cancel();
            }
        });

        // The fragment receives the adapter's item clicks and long presses through onItemClick and
        // onItemLongClick.
        mAdapter.setClickListener(this);

        mSelectAll.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Toggles the selection: when every item is already selected this deselects them
                // all, otherwise it selects them all.
                mAdapter.SetAllSelected(!mAdapter.isAllItemSelected());
                // After each change the adapter makes to the selection, both toolbars are
                // refreshed so the count label and the enabled buttons match it.
                RefreshSelectedToolBar();
                RefreshBottomToolBar();
            }
        });

        mInterval.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                mAdapter.IntervalSelected();
                RefreshSelectedToolBar();
                RefreshBottomToolBar();
            }
        });

        mSwap.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                mAdapter.SwapSelected();
                RefreshSelectedToolBar();
                RefreshBottomToolBar();
            }
        });

        mShare.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent mIntent = new Intent();
                // Sends every selected item's URI in one multi-item share with an audio MIME type.
                // The Share button is enabled only while the selection is non-empty.
                mIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                mIntent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
                mIntent.setType("audio/*");
                mIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, mAdapter.getSelectedItemsUriArrayList());
                startActivity(mIntent);
            }
        });

        mDelete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                dialog.setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Removes the selected rows through the content resolver first, then
                        // deletes the matching paths on disk. The File pass skips any path that no
                        // longer exists. Afterwards the screen goes back to browsing mode and
                        // reloads.
                        DeleteSelectedFileFromUri(mAdapter.getSelectedItemsUriArrayList());
                        DeleteSelectedFileFromFile(mAdapter.getSelectedItemsFileArrayList());
                        mAdapter.setSELECTION_MODE(false);
                        ActiveBottomToolbar(false);
                        ActiveSelectedToolbar(false);
                        ActiveTopToolbar(true);
                        setArrayList();
                        Toast.makeText(mContext, "Success", Toast.LENGTH_SHORT).show();
                    }
                });

                // Cancel has an empty handler; the builder's dialog closes on the button press and
                // nothing is deleted.
                dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {

                    }
                });

                dialog.setTitle("Delete");
                dialog.setMessage("This item will be deleted");
                dialog.setIcon(ContextCompat.getDrawable(mContext, R.drawable.ic_warning_black_24dp));
                dialog.create().show();
            }
        });

        mProperties.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ShowPropertiesDialog();
            }
        });

        mFavorite.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Each selected song's _ID is turned into a string key, for example 42 becomes
                // "42", and set to false in favourite_preference. The loader drops any row whose
                // key is not a favourite, so the reload below leaves these songs out.
                ArrayList<Media> mSelectedMedia = mAdapter.getSelectedMedia();
                for (int i = 0; i < mSelectedMedia.size(); i++) {
                    Media media = mSelectedMedia.get(i);
                    Preference.setFavourite(mContext, "favourite_preference", media.get_ID() + "", false);
                }

                Toast.makeText(mContext, "Song Removed", Toast.LENGTH_SHORT).show();
                Preference.saveValue(mContext, "music_preference", "is_music_list_loaded", "no");
                setArrayList();
                // The adapter is attached to the recycler again after the reload starts, and the
                // screen then leaves selection mode.
                mRecycleView.setAdapter(mAdapter);
                mAdapter.setSELECTION_MODE(false);
                ActiveBottomToolbar(false);
                ActiveSelectedToolbar(false);
                ActiveTopToolbar(true);
            }
        });

        mSelectedToolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The navigation arrow does the same as the back key in onResume: it leaves
                // selection mode and restores the normal toolbars. Outside selection mode it does
                // nothing.
                if (mAdapter != null && mAdapter.isSELECTION_MODE()) {
                    mAdapter.setSELECTION_MODE(false);
                    ActiveSelectedToolbar(false);
                    ActiveTopToolbar(true);
                    ActiveBottomToolbar(false);
                }
            }
        });

        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Reloads only when nothing is selected. Otherwise it just stops the spinner,
                // because starting a load clears the adapter's list and would drop the current
                // selection.
                if (mAdapter.getSELECTED_ITEM_COUNT() <= 0)
                    setArrayList();
                else mRefresh.setRefreshing(false);
            }
        });
    }

    private void setArrayList()
    {
        // Creating the task already shows the spinner, empties the adapter list and hides the
        // empty placeholder, since that work sits in the task's constructor and runs on the
        // calling thread.
        MyAsyncTask mMyAsyncTask = new MyAsyncTask();
        // Runs on the serial default executor, so a load started later finishes later and its list
        // is the one shown last.
        mMyAsyncTask.execute();
    }

    public void SetViewType(int type, int configurationOrientation)
    {
        // The chosen type is marked in the dialog grid and given to the adapter before the layout
        // manager is picked, so the adapter knows the type when it is reattached at the end.
        mViewTypeAdapter.SetSelected(type, true);
        mAdapter.setVIEW_TYPE(type);
        // Types 0, 3, 6, 9 and 12 are grid layouts, all others are linear
        if (type != ViewType.EXTRA_LARGE_ICON && type != ViewType.LARGE_ICON && type != ViewType.MEDIUM_ICON && type != ViewType.SMALL_ICON && type != ViewType.MICRO_ICON) {
            // Linear layouts get no spacing decoration, so the margin is removed.
            mRecycleView.removeItemDecoration(mMargin);
            mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        } else {
            // Removing before adding means the margin is attached exactly once, even when this
            // runs again for an orientation change or a switch between grid sizes.
            mRecycleView.removeItemDecoration(mMargin);
            mRecycleView.addItemDecoration(mMargin);
            mRecycleView.setLayoutManager(new GridLayoutManager(mContext, ViewType.getNumOfColumn(type, configurationOrientation)));
        }
        // Setting the adapter again makes the recycler rebind every row under the new layout
        // manager and view type.
        mRecycleView.setAdapter(mAdapter);
    }

    private void ShowPropertiesDialog()
    {
        ArrayList<Media> mSelectedMedia = mAdapter.getSelectedMedia();
        // Exactly one selected item shows the detailed dialog. Any other count uses the summary
        // dialog, which adds up the sizes from the files on disk.
        if (mSelectedMedia.size() == 1) {
            Media media = mSelectedMedia.get(0);
            File file = new File(media.getDATA());
            // Album art is looked up at a fixed path built from the song ID; for ID 42 that is
            // MUSIC_ALBUM_ART_PATH + "42.png". If the file is missing, or Picasso fails to load
            // it, the default music icon is shown.
            File mAlbumArtFile = new File(Preference.MUSIC_ALBUM_ART_PATH + media.get_ID() + ".png");

            if (mAlbumArtFile.exists())
                Picasso.with(mContext).load(mAlbumArtFile).error(R.drawable.music).resize(100, 100).into(mIcon);
            else mIcon.setImageResource(R.drawable.music);

            mTitle.setText(media.getDISPLAY_NAME());
            mType.setText(media.getMIME_TYPE());
            // Keeps everything up to and including the last slash, so "/sdcard/Music/a.mp3"
            // becomes "/sdcard/Music/". If the path has no slash, lastIndexOf gives -1, the end
            // index is 0 and the result is "".
            mPath.setText(file.getPath().substring(0, file.getPath().lastIndexOf("/") + 1));
            mPath.setPaintFlags(mPath.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            mPath.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Tapping the underlined folder path opens the local browser fragment at that
                    // folder. selectedLocalPosition is set before the switch so HomeActivity can
                    // tell the browser was opened from favourite music.
                    Bundle bundle = new Bundle();
                    bundle.putString("path", mPath.getText().toString());
                    HomeActivity.selectedLocalPosition = Config.LOCAL_FROM_FAVORITE_MUSIC;
                    mContext.swipeFragment("FragmentLocal", bundle);
                    mPropertiesDialog.cancel();
                }
            });
            // Size and used size both show the MediaStore SIZE value, as a converted figure
            // followed by the raw byte count.
            mSize.setText(Preference.Convert(media.getSIZE()) + "(" + media.getSIZE() + " Bytes)");
            mUsedSize.setText(Preference.Convert(media.getSIZE()) + "(" + media.getSIZE() + " Bytes)");
            // MediaStore dates are stored in seconds, so they are multiplied by 1000 to get the
            // milliseconds that the formatter takes; 1,000 seconds becomes 1,000,000 ms. The L
            // suffix keeps the product in long arithmetic.
            mModified.setText(Preference.getDate("dd-MM-yy hh:mm:ss a", (media.getDATE_MODIFIED()) * 1000L));
            mReadable.setText(file.canRead() ? "Yes" : "No");
            mWritable.setText(file.canWrite() ? "Yes" : "No");
            mHidden.setText(file.isHidden() ? "Yes" : "No");
            // The ninth caption row is relabelled so the field that normally shows folder contents
            // shows the date added.
            mCaption9.setText("Created:");
            mFolderContain.setText(Preference.getDate("dd-MM-yy hh:mm:ss a", (media.getDATE_ADDED()) * 1000L));

            // The close listener is set again on every show; setOnClickListener replaces the
            // previous one, so only one is ever attached.
            mClose.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mPropertiesDialog.cancel();
                }
            });
            mPropertiesDialog.show();
        } else {

            mIcon1.setImageResource(R.drawable.other);
            mTitle1.setText("Multiple files");

            // Both totals add the same file.length(), so they always end up equal. For example,
            // selected files of 3 and 5 bytes give 8 for each.
            long byteDirectorySize, byteUsedSize;
            byteDirectorySize = byteUsedSize = 0;

            int files, folders;
            files = folders = 0;

            for (int i = 0; i < mSelectedMedia.size(); i++) {
                File file = new File(mSelectedMedia.get(i).getDATA());
                // Paths that no longer exist add nothing to either the size or the counts.
                // Anything that exists but is neither a file nor a directory is counted in the
                // size but not in the counts.
                if (file.exists()) {
                    byteDirectorySize += file.length();
                    byteUsedSize += file.length();
                    if (file.isFile())
                        files++;
                    else if (file.isDirectory()) {
                        folders++;
                    }
                }
            }

            mPath1.setText("N/A");
            mContains.setText(files + " Files, " + folders + " Folders");
            mSize1.setText(Preference.Convert(byteDirectorySize) + "(" + byteDirectorySize + " Bytes)");
            mUsedSize1.setText(Preference.Convert(byteUsedSize) + "(" + byteUsedSize + " Bytes)");

            mClose1.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mMultiplePropertiesDialog.cancel();
                }
            });
            mMultiplePropertiesDialog.show();
        }
    }

    private void SetSortType(int type)
    {
        // The sort choice is only marked in the dialog and passed to the adapter; the list is not
        // queried again with a sort order.
        mSortTypeAdapter.SetSelected(type, true);
        mAdapter.setSORT_TYPE(type);
    }

    private void DeleteSelectedFileFromUri(ArrayList<Uri> mUriArrayList)
    {
        for (int i = 0; i < mUriArrayList.size(); i++) {
            Uri mUri = mUriArrayList.get(i);
            // Each URI is deleted separately; the count of removed rows that delete returns is
            // ignored.
            mContext.getContentResolver().delete(mUri, null, null);
        }
    }

    private void DeleteSelectedFileFromFile(ArrayList<File> mFileArrayList)
    {
        for (int i = 0; i < mFileArrayList.size(); i++) {
            File mFile = mFileArrayList.get(i);
            if (mFile.exists())
                mFile.delete();
        }
    }

    private void ActiveTopToolbar(boolean b)
    {
        // The top toolbar belongs to the host held in mContext, so hiding it affects the whole
        // screen and not just this fragment.
        mContext.mToolbar.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    private void ActiveSelectedToolbar(boolean b)
    {
        mSelectedToolbar.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    private void ActiveBottomToolbar(boolean b)
    {
        mBottomToolbar.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    private void RefreshSelectedToolBar()
    {
        // Shows selected over total in the adapter, for example "3/10". The button reads "Deselect
        // All" only when every item is selected.
        mSelectedItem.setText(mAdapter.getSELECTED_ITEM_COUNT() + "/" + mAdapter.getItemCount());
        mSelectAll.setText(mAdapter.isAllItemSelected() ? "Deselect All" : "Select All");
    }

    private void RefreshBottomToolBar()
    {
        // The four bottom actions are enabled only while at least one item is selected.
        SetEnableBottomItem(mAdapter.getSELECTED_ITEM_COUNT() > 0);
    }

    private void SetEnableBottomItem(boolean b)
    {
        mShare.setEnabled(b);
        mProperties.setEnabled(b);
        mDelete.setEnabled(b);
        mFavorite.setEnabled(b);
    }

    private ArrayList<Media> getMediaArrayList(Context context,
                                               Uri collection,
                                               String[] projection,
                                               String selection,
                                               String[] args,
                                               String sortOrder)
    {
        // Null and empty results both return an empty list. The empty case closes the cursor
        // before returning.
        final Cursor cursor = context.getContentResolver().query(collection, projection, selection, args, sortOrder);
        ArrayList<Media> arrayList = new ArrayList<>();
        if (cursor == null) {
            return arrayList;
        }
        if (!cursor.moveToFirst()) {
            cursor.close();
            return arrayList;
        }
        // getColumnIndex returns -1 for a column missing from the projection. Each field below
        // then takes a default of 0 or "" instead of reading that column.
        final int mArtistColumn = cursor.getColumnIndex(MediaStore.Audio.Artists.ARTIST);
        final int mIdColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
        final int mDisplayColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
        final int mDurationColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
        final int mSizeColumn = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
        final int mAlbumIdColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
        final int mFileColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
        final int mDateModifiedColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED);
        final int mDateAddedColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED);
        final int mMimeTypeColumn = cursor.getColumnIndex(MediaStore.Audio.Media.MIME_TYPE);
        final int mTitleColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);

        do {
            Media media = new Media();
            media.set_ID(mIdColumn == -1 ? 0 : cursor.getLong(mIdColumn));
            media.setDURATION(mDurationColumn == -1 ? 0 : cursor.getLong(mDurationColumn));
            // Only the display name is also checked for a SQL NULL, which keeps the lowercasing in
            // search from failing on it.
            media.setDISPLAY_NAME(mDisplayColumn == -1 || cursor.isNull(mDisplayColumn) ? "" : cursor.getString(mDisplayColumn));
            media.setSIZE(mSizeColumn == -1 ? 0 : cursor.getLong(mSizeColumn));
            media.setALBUM_ID(mAlbumIdColumn == -1 ? 0 : cursor.getLong(mAlbumIdColumn));
            media.setDATA(mFileColumn == -1 ? "" : cursor.getString(mFileColumn));
            media.setDATE_MODIFIED(mDateModifiedColumn == -1 ? 0 : cursor.getLong(mDateModifiedColumn));
            media.setDATE_ADDED(mDateAddedColumn == -1 ? 0 : cursor.getLong(mDateAddedColumn));
            media.setMIME_TYPE(mMimeTypeColumn == -1 ? "" : cursor.getString(mMimeTypeColumn));
            media.setTITLE(mTitleColumn == -1 ? "" : cursor.getString(mTitleColumn));
            media.setARTIST(mArtistColumn == -1 ? "" : cursor.getString(mArtistColumn));

            File mFile = new File(media.getDATA());
            // A row is kept only when its DATA path is an existing regular file and its _ID,
            // turned into a string, is flagged in favourite_preference. Rows whose file is missing
            // or that are not favourites are skipped.
            if (mFile.exists() && mFile.isFile()) {

                if (Preference.isFavourite(context, "favourite_preference", media.get_ID() + ""))
                    arrayList.add(media);
            }
        } while (cursor.moveToNext());
        cursor.close();
        return arrayList;
    }

    @Override
    public void onItemClick(int pos)
    {
        // Outside selection mode a tap has no effect in this fragment. In selection mode it only
        // refreshes the toolbars from the adapter's selection.
        if (mAdapter.isSELECTION_MODE()) {
            RefreshSelectedToolBar();
            RefreshBottomToolBar();
        }
    }

    @Override
    public void onResume()
    {
        // The root view must be focusable and hold focus to receive key events, and it asks for
        // focus again on each resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Only the press of the back key is handled. In selection mode the press leaves
                // selection mode and returns true to use up the event. In every other case it
                // returns false, so normal back handling goes ahead.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        if (mAdapter != null && mAdapter.isSELECTION_MODE()) {
                            mAdapter.setSELECTION_MODE(false);
                            ActiveSelectedToolbar(false);
                            ActiveTopToolbar(true);
                            ActiveBottomToolbar(false);
                            return true;
                        }
                        return false;
                    }
                    return false;
                }
                return false;
            }
        });
        super.onResume();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // The current view type is applied again with the new orientation, which for grid types
        // recalculates the column count and rebuilds the layout manager.
        SetViewType(mAdapter.getVIEW_TYPE(), getResources().getConfiguration().orientation);
    }

    private class MyAsyncTask extends AsyncTask<Void, Void, Void>
    {

        /**
         * Runs on the thread that creates the task. It starts the spinner and gives the adapter a
         * fresh empty list, so old rows disappear at once while loading.
         */
        public MyAsyncTask()
        {
            mRefresh.setRefreshing(true);
            mMediaArrayList = new ArrayList<>();
            mAdapter.setMediaArrayList(mMediaArrayList);
            mEmptyContent.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            // Queries every column of the external audio collection with no selection and no sort
            // order; the favourite filter is applied in getMediaArrayList.
            Uri collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            String[] projection = new String[]{"*"};

            mMediaArrayList = getMediaArrayList(mContext, collection, projection, null, null, null);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            // The spinner is stopped here whether the load came from a swipe or from code, and the
            // empty placeholder appears only when no favourites were found.
            if (mRefresh.isRefreshing())
                mRefresh.setRefreshing(false);

            mAdapter.setMediaArrayList(mMediaArrayList);
            if (mMediaArrayList.size() <= 0)
                mEmptyContent.setVisibility(View.VISIBLE);
            else mEmptyContent.setVisibility(View.GONE);
            super.onPostExecute(aVoid);
        }
    }
}
