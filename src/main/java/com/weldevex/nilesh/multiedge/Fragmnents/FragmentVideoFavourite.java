/*
 * Lists the device's favourite videos and lets the user act on them. A background task queries
 * every external video in MediaStore and keeps only rows whose path is an existing regular file
 * and whose ID is flagged in "favourite_preference", then passes that list to MediaAdapter. A long
 * press on an item starts selection mode, which hides the host toolbar and shows a selection
 * toolbar and a bottom action bar; Back, the selection toolbar's navigation icon, Delete and
 * Remove all leave that mode again. The view type and sort type picked in two grid dialogs are
 * saved to "setting_preference" and restored on creation. A search field filters the loaded list
 * by display name, and a properties dialog summarises the selected videos.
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
import com.weldevex.nilesh.multiedge.BaseAdapters.VideoAdapter.MediaAdapter;
import com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Video.Media;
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
 * Receives item clicks and long clicks from MediaAdapter through its ClickListener.
 * mMediaArrayList always holds the full loaded list, while the adapter may be given a filtered
 * copy during a search.
 */
public class FragmentVideoFavourite extends BaseFragment implements MediaAdapter.ClickListener {

    //Java Valuables
    private ArrayList<Media> mMediaArrayList = new ArrayList<>();

    //Views
    private View mViewMaster;
    private RecyclerView mRecycleView;
    private LinearLayout mEmptyContent;
    /**
     * Its spinner shows that a load is running; each MyAsyncTask starts it and stops it again.
     */
    private SwipeRefreshLayout mRefresh;
    /**
     * mSelectedToolbar is visible only in selection mode; mBottomToolbar holds the share, remove,
     * delete and properties actions that work on the current selection.
     */
    private Toolbar mBottomToolbar, mSelectedToolbar;
    private TextView mSelectAll, mInterval, mSwap, mSelectedItem;
    private TextView mShare, mFavorite, mDelete, mProperties;

    //ViewType Dialog
    private View mView;
    /**
     * Spacing decoration that SetViewType attaches only for icon (grid) view types and removes for
     * list types.
     */
    private RecycleViewMargin mMargin;
    /**
     * Each dialog is built once in AllocateMemory and reused every time it is shown.
     */
    private Dialog mViewDialog;
    private GridView mGridViewType;
    private ViewAdapter mViewTypeAdapter;
    private LinearLayout mCloseViewType;


    //SortType Dialog
    private View mSort;
    private Dialog mSortDialog;
    private LinearLayout mCloseSort;
    private GridView mGridSortType;
    private SortAdapter mSortTypeAdapter;

    //Properties Dialog
    private View mPropertiesView;
    private ImageView mIcon;
    /**
     * Views of the single-video properties dialog; ShowPropertiesDialog relabels the mCaption9 and
     * mFolderContain row to show the creation time.
     */
    private TextView mTitle, mType, mPath, mSize, mUsedSize, mModified, mReadable, mWritable, mHidden, mCaption9, mFolderContain;
    private LinearLayout mClose;
    private Dialog mPropertiesDialog;

    //Multiple properties
    private View mMultiplePropertiesView;
    /**
     * Summary dialog used whenever the selection holds any number of videos other than one.
     */
    private Dialog mMultiplePropertiesDialog;
    private ImageView mIcon1;
    private TextView mTitle1, mPath1, mContains, mSize1, mUsedSize1;
    private LinearLayout mClose1;

    /**
     * Holds the selection state, view type, sort type and search text; every toolbar refresh reads
     * its counts.
     */
    private MediaAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: SetInitialState calls SetViewType and setArrayList, which use the
        // adapter, dialogs and refresh layout created in AllocateMemory, and SetEvent attaches
        // listeners to those same views.
        mViewMaster = inflater.inflate(R.layout.fragment_favourite_video, container, false);
        AllocateMemory();
        SetInitialState();
        SetEvent();
        return mViewMaster;
    }

    /**
     * Finds every view and builds the adapters and the four dialogs. It must run before
     * SetInitialState and SetEvent, because both use these fields without null checks.
     */
    private void AllocateMemory() {
        //Home Toolbar
        setHasOptionsMenu(true);

        //Find all views by ID
        mEmptyContent = mViewMaster.findViewById(R.id.mEmptyContent);
        mBottomToolbar = mViewMaster.findViewById(R.id.mBottomToolbar);
        mSelectedToolbar = mViewMaster.findViewById(R.id.mSelectedToolbar);

        // Must come before mMargin is built, because the margin decoration is constructed from
        // ViewType.getSPACE_BETWEEN_ITEM().
        ViewType.setSPACE_BETWEEN_ITEM(0);

        //Selected Toolbar
        mSelectAll = mSelectedToolbar.findViewById(R.id.mSelectAll);
        mInterval = mSelectedToolbar.findViewById(R.id.mInterval);
        mSwap = mSelectedToolbar.findViewById(R.id.mSwap);
        mSelectedItem = mSelectedToolbar.findViewById(R.id.mSelectedItem);

        //Bottom Toolbar
        mShare = mBottomToolbar.findViewById(R.id.mShare);
        mFavorite = mBottomToolbar.findViewById(R.id.mFavorite);
        // The shared bottom toolbar's favourite action is relabelled because on this screen it
        // takes videos out of favourites.
        mFavorite.setText("Remove");
        mDelete = mBottomToolbar.findViewById(R.id.mDelete);
        mProperties = mBottomToolbar.findViewById(R.id.mProperties);

        //Recycle view
        mRecycleView = mViewMaster.findViewById(R.id.mRecycleView);
        mAdapter = new MediaAdapter(mContext);
        mMargin = new RecycleViewMargin(ViewType.getSPACE_BETWEEN_ITEM());

        //Swipe Refresh
        mRefresh = mViewMaster.findViewById(R.id.mRefresh);


        //view type layout
        mView = View.inflate(mContext, R.layout.layout_view_type, null);
        mGridViewType = mView.findViewById(R.id.mView);
        mCloseViewType = mView.findViewById(R.id.mClose);
        mViewTypeAdapter = new ViewAdapter(mContext, ViewType.getArrayList());
        mViewDialog = new Dialog(mContext, R.style.Theme_AppCompat_Dialog_Alert);

        //Sort type layout
        mSort = View.inflate(mContext, R.layout.layout_sort_type, null);
        mGridSortType = mSort.findViewById(R.id.mSort);
        mCloseSort = mSort.findViewById(R.id.mClose);
        mSortTypeAdapter = new SortAdapter(mContext, SortType.getArrayList());
        mSortDialog = new Dialog(mContext, R.style.Theme_AppCompat_Dialog_Alert);

        //Single Properties dialog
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

        //Multiple Properties dialg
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

    /**
     * Restores the saved view and sort types, starts the first load and leaves the screen outside
     * selection mode.
     */
    private void SetInitialState() {

        //Flag
        Preference.saveValue(mContext, "video_preference", "is_video_list_loaded", "no");

        //Selected Toolbar
        mSelectedToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);

        //viewType dialog
        mGridViewType.setAdapter(mViewTypeAdapter);

        //Sort dialog
        mGridSortType.setAdapter(mSortTypeAdapter);

        //Recycle view
        mRecycleView.addItemDecoration(mMargin);

        //view type dialog
        mViewDialog.setContentView(mView);
        // Each dialog can be closed only by its close button or by picking an item, not by tapping
        // outside it.
        mViewDialog.setCanceledOnTouchOutside(false);

        //Sort Dialogue
        mSortDialog.setContentView(mSort);
        mSortDialog.setCanceledOnTouchOutside(false);

        //properties dialog
        mPropertiesDialog.setContentView(mPropertiesView);
        mPropertiesDialog.setCanceledOnTouchOutside(false);


        //Multiple Properties dialog
        mMultiplePropertiesDialog.setContentView(mMultiplePropertiesView);
        mMultiplePropertiesDialog.setCanceledOnTouchOutside(false);


        //Set Previous View Type and Sort Type
        int viewType = Preference.getViewType(mContext, "setting_preference", "video_view_type");
        int sortType = Preference.getSortType(mContext, "setting_preference", "video_sort_type");

        if (viewType != -1) {
            SetViewType(ViewType.CONSTANT_TYPE[viewType], getResources().getConfiguration().orientation);
        } else {
            SetViewType(ViewType.MEDIUM_DETAIL, getResources().getConfiguration().orientation);
        }

        // The task's constructor runs here on the main thread, emptying the adapter and starting
        // the spinner. The query itself runs later on the thread pool, so SetSortType below
        // reaches the adapter before any results do.
        setArrayList();

        if (sortType != -1) {
            SetSortType(SortType.CONSTANT_TYPE[sortType]);
        } else {
            SetSortType(SortType.ASC_NAME);
        }

        // Starting state: host toolbar shown, selection and bottom toolbars hidden.
        ActiveSelectedToolbar(false);
        ActiveTopToolbar(true);
        ActiveBottomToolbar(false);

        Preference.saveValue(mContext, "video_preference", "is_video_list_loaded", "no");

    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.top_file_menu_toolbar, menu);
        final MenuItem mSearchAction = menu.findItem(R.id.mSearchAction);
        final androidx.appcompat.widget.SearchView searchView = (androidx.appcompat.widget.SearchView) mSearchAction.getActionView();

        searchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting closes the search field and restores the full list with no highlight,
                // so a submit works as clearing the search; returning false leaves the default
                // submit handling to SearchView.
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
                // Builds a new filtered list on each change, matching the full mMediaArrayList
                // case-insensitively on display name. For example, "cat" matches "MyCat.mp4". The
                // full list itself is not changed.
                ArrayList<Media> temp = new ArrayList<>();

                for (int i = 0; i < mMediaArrayList.size(); i++) {

                    Media obj = mMediaArrayList.get(i);

                    if (obj.getDISPLAY_NAME().toLowerCase().contains(newText.toLowerCase())) {
                        temp.add(obj);
                    }

                }
                // The adapter gets the query text every time, even when it is empty.
                mAdapter.setSearchString(newText);

                // An empty query gives the adapter the full list itself instead of the filtered
                // copy. The return value tells SearchView whether the listener handled the change.
                if (newText.equals("")) {
                    mAdapter.setMediaArrayList(mMediaArrayList);
                    return false;
                } else {
                    mAdapter.setMediaArrayList(temp);
                    return true;
                }

            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.mViewType:
                mViewDialog.show();
                break;

            case R.id.mSort:
                mSortDialog.show();
                break;

        }

        return true;
    }

    @Override
    public void onItemLongClick(int position) {
        mAdapter.setSELECTION_MODE(true);
        ActiveSelectedToolbar(true);
        ActiveTopToolbar(false);
        ActiveBottomToolbar(true);
        RefreshBottomToolBar();
        RefreshSelectedToolBar();
    }

    /**
     * Attaches every listener. It runs after AllocateMemory, so all fields used here already
     * exist.
     */
    private void SetEvent() {

        mGridViewType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //save view type
                Preference.setSortType(mContext, "setting_preference", "video_view_type", ViewType.CONSTANT_TYPE[position]);
                SetViewType(ViewType.CONSTANT_TYPE[position], getResources().getConfiguration().orientation);
                mViewDialog.cancel();
            }
        });

        mGridSortType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //save sort type

                Preference.setSortType(mContext, "setting_preference", "video_sort_type", SortType.CONSTANT_TYPE[position]);
                SetSortType(SortType.CONSTANT_TYPE[position]);
                mSortDialog.cancel();
            }
        });

        mCloseSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSortDialog.cancel();
            }
        });

        mCloseViewType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewDialog.cancel();
            }
        });

        // Sends adapter taps and long presses to onItemClick and onItemLongClick.
        mAdapter.setClickListener(this);

        mSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Works as a toggle: if every item is selected it clears them all, otherwise it
                // selects all. The refresh that follows flips the label between "Select All" and
                // "Deselect All".
                mAdapter.SetAllSelected(!mAdapter.isAllItemSelected());
                RefreshSelectedToolBar();
                RefreshBottomToolBar();
            }
        });

        mInterval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter changes the selection itself; each such change is followed by a
                // refresh of the count label and the enabled state of the actions.
                mAdapter.IntervalSelected();
                RefreshSelectedToolBar();
                RefreshBottomToolBar();
            }
        });

        mSwap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.SwapSelected();
                RefreshSelectedToolBar();
                RefreshBottomToolBar();
            }
        });


        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the content URIs of all selected videos in one ACTION_SEND_MULTIPLE
                // intent with a generic video MIME type.
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(android.content.Intent.ACTION_SEND_MULTIPLE);
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Here are some files.");
                sharingIntent.setType("video/*");
                sharingIntent.putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, mAdapter.getSelectedItemsUriArrayList());
                startActivity(sharingIntent);

            }
        });

        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Deleting happens only after the user confirms; Cancel does nothing beyond
                // closing the dialog.
                final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Each selected item is removed first through its content URI and then as
                        // a file on disk. Selection mode is then left and the list is reloaded
                        // from MediaStore.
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
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                builder.setTitle("Delete");
                builder.setMessage("This item will be deleted");
                builder.setIcon(ContextCompat.getDrawable(mContext, R.drawable.ic_warning_black_24dp));
                builder.create().show();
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

                // Clears the favourite flag of each selected video, keyed by its MediaStore ID as
                // a string (ID 42 gives key "42"). The reload then drops those videos from the
                // list.
                ArrayList<Media> temp = mAdapter.getSelectedMedia();

                for (int i = 0; i < temp.size(); i++) {
                    Media obj = temp.get(i);
                    Preference.setFavourite(mContext, "favourite_preference", obj.get_ID() + "", false);
                }

                Toast.makeText(mContext, "Video Removed", Toast.LENGTH_SHORT).show();
                Preference.saveValue(mContext, "video_preference", "is_video_list_loaded", "no");
                setArrayList();
                mRecycleView.setAdapter(mAdapter);
                mAdapter.setSELECTION_MODE(false);
                ActiveBottomToolbar(false);
                ActiveSelectedToolbar(false);
                ActiveTopToolbar(true);

            }
        });

        // The back arrow leaves selection mode only when it is active; the toolbars switch back to
        // their starting state.
        mSelectedToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapter != null && mAdapter.isSELECTION_MODE()) {
                    mAdapter.setSELECTION_MODE(false);
                    ActiveSelectedToolbar(false);
                    ActiveTopToolbar(true);
                    ActiveBottomToolbar(false);
                }
            }
        });

        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads only when nothing is selected. With a selection it just
                // stops the spinner, so a reload does not replace the list under the selected
                // items.
                if (mAdapter.getSELECTED_ITEM_COUNT() <= 0) {
                    setArrayList();
                } else {
                    mRefresh.setRefreshing(false);
                }
            }
        });

    }
    /**
     * Each call creates and starts a new task on AsyncTask's thread pool rather than on the serial
     * executor.
     */
    private void setArrayList() {
        new MyAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Loads the favourite videos off the main thread and publishes them to the adapter and the
     * empty view when it finishes.
     */
    private class MyAsyncTask extends AsyncTask<Void, Void, Void> {

        /**
         * Runs on the caller's thread when the task is created. It starts the spinner, gives the
         * adapter a new empty list and hides the empty view, so neither old items nor the empty
         * message show while loading.
         */
        public MyAsyncTask() {
            mRefresh.setRefreshing(true);
            mMediaArrayList = new ArrayList<>();
            mAdapter.setMediaArrayList(mMediaArrayList);
            mEmptyContent.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Queries all columns of every external video with no filter and no order;
            // getMediaArrayList then keeps only the favourites. The field is written from the
            // worker thread and read in onPostExecute on the main thread.
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            String projection[] = {"*"};
            mMediaArrayList = getMediaArrayList(mContext, uri, projection, null, null, null);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Back on the main thread: stops the spinner, hands over the list, and shows the empty
            // view only when no favourite video was found.
            if (mRefresh.isRefreshing()) {
                mRefresh.setRefreshing(false);
            }

            mAdapter.setMediaArrayList(mMediaArrayList);
            if (mMediaArrayList.size() <= 0) {
                mEmptyContent.setVisibility(View.VISIBLE);
            } else {
                mEmptyContent.setVisibility(View.GONE);
            }
            super.onPostExecute(aVoid);
        }
    }
    /**
     * Turns each cursor row into a Media, using 0 or "" for any column missing from the result. It
     * returns only the videos that exist as regular files and are flagged as favourites, and an
     * empty list when the query gives null or no rows.
     */
    private ArrayList<Media> getMediaArrayList(Context context, Uri uri, String projection[], String selection, String selectionArgs[], String sortOrder) {
        ArrayList<Media> temp = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);

        // A null cursor means there is nothing to close, so an empty list is returned at once.
        if (cursor == null) {
            return temp;
        } else {
            // An empty cursor is closed here; a cursor with rows is closed after the loop.
            if (!cursor.moveToFirst()) {
                cursor.close();
            } else {
                do {
                    Media obj = new Media();
                    // Column indexes are looked up for each row. getColumnIndex gives -1 for a
                    // column absent from the result, which the setters below replace with
                    // defaults.
                    int ID = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                    int DATA = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                    int WIDTH = cursor.getColumnIndex(MediaStore.Video.Media.WIDTH);
                    int TITLE = cursor.getColumnIndex(MediaStore.Video.Media.TITLE);
                    int SIZE = cursor.getColumnIndex(MediaStore.Video.Media.SIZE);
                    int MIME_TYPE = cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE);
                    int HEIGHT = cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT);
                    int DISPLAY_NAME = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
                    int DATE_ADDED = cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED);
                    int DATE_MODIFIED = cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED);
                    int TAGS = cursor.getColumnIndex(MediaStore.Video.Media.TAGS);
                    int DEFAULT_SORT_ORDER = cursor.getColumnIndex(MediaStore.Video.Media.DEFAULT_SORT_ORDER);
                    int ALBUM = cursor.getColumnIndex(MediaStore.Video.Media.ALBUM);
                    int ARTIST = cursor.getColumnIndex(MediaStore.Video.Media.ARTIST);
                    int BOOKMARK = cursor.getColumnIndex(MediaStore.Video.Media.BOOKMARK);
                    int DESCRIPTION = cursor.getColumnIndex(MediaStore.Video.Media.DESCRIPTION);
                    int CATEGORY = cursor.getColumnIndex(MediaStore.Video.Media.CATEGORY);
                    int BUCKET_ID = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
                    int DATE_TAKEN = cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);
                    int IS_PRIVATE = cursor.getColumnIndex(MediaStore.Video.Media.IS_PRIVATE);
                    int LANGUAGE = cursor.getColumnIndex(MediaStore.Video.Media.LANGUAGE);
                    int LATITUDE = cursor.getColumnIndex(MediaStore.Video.Media.LATITUDE);
                    int LONGITUDE = cursor.getColumnIndex(MediaStore.Video.Media.LONGITUDE);
                    int MINI_THUMB_MAGIC = cursor.getColumnIndex(MediaStore.Video.Media.MINI_THUMB_MAGIC);
                    int DURATION = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);

                    obj.set_ID((ID == -1 ? 0 : cursor.getLong(ID)));
                    obj.setWIDTH((WIDTH == -1 ? 0 : cursor.getLong(WIDTH)));
                    obj.setTITLE((TITLE == -1 ? "" : cursor.getString(TITLE)));
                    obj.setSIZE((SIZE == -1 ? 0 : cursor.getLong(SIZE)));
                    obj.setMIME_TYPE((MIME_TYPE == -1 ? "" : cursor.getString(MIME_TYPE)));
                    obj.setHEIGHT((HEIGHT == -1 ? 0 : cursor.getLong(HEIGHT)));
                    // Only the display name is guarded against a NULL value as well as a missing
                    // column, so the search filter's toLowerCase call always gets a string.
                    obj.setDISPLAY_NAME((DISPLAY_NAME == -1 || cursor.isNull(DISPLAY_NAME) ? "" : cursor.getString(DISPLAY_NAME)));
                    obj.setDATE_MODIFIED((DATE_MODIFIED == -1 ? 0 : cursor.getLong(DATE_MODIFIED)));
                    obj.setDATE_ADDED((DATE_ADDED == -1 ? 0 : cursor.getLong(DATE_ADDED)));
                    obj.setTAGS((TAGS == -1 ? "" : cursor.getString(TAGS)));
                    obj.setDEFAULT_SORT_ORDER((DEFAULT_SORT_ORDER == -1 ? "" : cursor.getString(DEFAULT_SORT_ORDER)));
                    obj.setALBUM((ALBUM == -1 ? "" : cursor.getString(ALBUM)));
                    obj.setARTIST((ARTIST == -1 ? "" : cursor.getString(ARTIST)));
                    obj.setBOOKMARK((BOOKMARK == -1 ? 0 : cursor.getLong(BOOKMARK)));
                    obj.setDESCRIPTION((DESCRIPTION == -1 ? "" : cursor.getString(DESCRIPTION)));
                    obj.setCATEGORY((CATEGORY == -1 ? "" : cursor.getString(CATEGORY)));
                    obj.setBUCKET_ID((BUCKET_ID == -1 ? "" : cursor.getString(BUCKET_ID)));
                    obj.setDATE_TAKEN((DATE_TAKEN == -1 ? 0 : cursor.getLong(DATE_TAKEN)));
                    obj.setIS_PRIVATE((IS_PRIVATE == -1 ? 0 : cursor.getLong(IS_PRIVATE)));
                    obj.setLANGUAGE((LANGUAGE == -1 ? "" : cursor.getString(LANGUAGE)));
                    obj.setLATITUDE((LATITUDE == -1 ? 0 : cursor.getDouble(LATITUDE)));
                    obj.setLONGITUDE((LONGITUDE == -1 ? 0 : cursor.getDouble(LONGITUDE)));
                    obj.setMINI_THUMB_MAGIC((MINI_THUMB_MAGIC == -1 ? 0 : cursor.getLong(MINI_THUMB_MAGIC)));
                    obj.setDATA((DATA == -1 ? "" : cursor.getString(DATA)));
                    obj.setDURATION((DURATION == -1 ? 0 : cursor.getLong(DURATION)));

                    // Keeps a row only if its path is an existing regular file and its ID, as a
                    // decimal string, is flagged in "favourite_preference"; for example, _ID 7
                    // checks key "7".
                    File file = new File(obj.getDATA());
                    if (file.exists() && file.isFile() && Preference.isFavourite(context, "favourite_preference", "" + obj.get_ID())) {
                        temp.add(obj);
                    }

                } while (cursor.moveToNext());
                cursor.close();
            }
        }
        return temp;
    }

    /**
     * Marks the type in the dialog's adapter, passes it to MediaAdapter and picks a layout
     * manager. List types get a LinearLayoutManager without the margin; icon types get a grid
     * whose column count ViewType.getNumOfColumn works out from the type and orientation.
     * onConfigurationChanged also calls it.
     */
    public void SetViewType(int type, int orientation) {
        mViewTypeAdapter.SetSelected(type, true);
        mAdapter.setVIEW_TYPE(type);

        //Types 0, 3, 6, 9 and 12 are grid layouts, all others are lists
        if (type != ViewType.EXTRA_LARGE_ICON && type != ViewType.LARGE_ICON && type != ViewType.MEDIUM_ICON && type != ViewType.SMALL_ICON && type != ViewType.MICRO_ICON) {
            mRecycleView.removeItemDecoration(mMargin);
            mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        } else {
            // Removing the margin before adding it keeps it from being attached twice when
            // switching from one grid type to another.
            mRecycleView.removeItemDecoration(mMargin);
            mRecycleView.addItemDecoration(mMargin);
            mRecycleView.setLayoutManager(new GridLayoutManager(mContext, ViewType.getNumOfColumn(type, orientation)));
        }

        // Setting the adapter again makes the RecyclerView rebind its items for the new layout and
        // view type.
        mRecycleView.setAdapter(mAdapter);
    }

    /**
     * A single selected video gets the detailed dialog; any other count, zero included, gets the
     * summary dialog.
     */
    private void ShowPropertiesDialog() {

        ArrayList<Media> temp = mAdapter.getSelectedMedia();

        if (temp.size() == 1) {
            Media obj = temp.get(0);

            File file = new File(obj.getDATA());

            // Shows the generic video drawable at 100x100, with the same drawable on error; no
            // thumbnail of the file is loaded.
            Picasso.with(mContext).load(R.drawable.video).error(R.drawable.video).resize(100, 100).into(mIcon);
            mTitle.setText(obj.getDISPLAY_NAME());
            mType.setText(obj.getMIME_TYPE());
            // Shows only the folder part of the path, up to and including the last slash; for
            // example, /sdcard/Movies/a.mp4 shows /sdcard/Movies/.
            mPath.setText(file.getPath().substring(0, file.getPath().lastIndexOf("/") + 1));
            mPath.setPaintFlags(mPath.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // Tapping the folder opens FragmentLocal on that path through the host.
            // selectedLocalPosition records that the user came from favourite videos, and the
            // dialog closes. The listener is replaced each time the dialog is filled.
            mPath.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("path", mPath.getText().toString());
                    HomeActivity.selectedLocalPosition = Config.LOCAL_FROM_FAVORITE_VIDEO;
                    mContext.swipeFragment("FragmentLocal", bundle);
                    mPropertiesDialog.cancel();
                }
            });
            // Size and used size both show the MediaStore SIZE value, formatted by
            // Preference.Convert and followed by the raw byte count.
            mSize.setText(Preference.Convert(obj.getSIZE()) + "(" + (String.valueOf(obj.getSIZE()) + " Bytes)"));
            mUsedSize.setText(Preference.Convert(obj.getSIZE()) + "(" + (String.valueOf(obj.getSIZE()) + " Bytes)"));
            // MediaStore dates are stored in seconds, so they are multiplied by 1000 to give
            // milliseconds; for example, 5 becomes 5000.
            mModified.setText(Preference.getDate("dd-MM-yy hh:mm:ss a", obj.getDATE_MODIFIED() * 1000L));
            mReadable.setText(file.canRead() ? "Yes" : "No");
            mWritable.setText(file.canWrite() ? "Yes" : "No");
            mHidden.setText((file.isHidden() ? "Yes" : "No"));
            // The row used for folder contents in the shared layout is relabelled to show
            // DATE_ADDED as the creation time.
            mCaption9.setText("Created:");
            mFolderContain.setText(Preference.getDate("dd-MM-yy hh:mm:ss a", obj.getDATE_ADDED() * 1000L));
            mClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPropertiesDialog.cancel();
                }
            });
            mPropertiesDialog.show();
        } else {

            mIcon1.setImageResource(R.drawable.other);
            mTitle1.setText("Multiple files");


            long size = 0l;
            long usedSize = 0l;
            int value_file = 0;
            int value_dir = 0;

            // Adds up on-disk lengths from File.length rather than MediaStore SIZE, counting only
            // paths that still exist. For example, files of 3 MB and 5 MB give 8 MB in both size
            // fields. Files and folders are counted separately.
            for (int i = 0; i < temp.size(); i++) {
                Media obj = temp.get(i);
                File file = new File(obj.getDATA());
                if (file.exists()) {
                    size += file.length();
                    usedSize += file.length();
                    if (file.isFile()) {
                        value_file++;
                    } else if (file.isDirectory()) {
                        value_dir++;
                    }
                }
            }

            mPath1.setText("N/A");
            mContains.setText(value_file + " Files, " + value_dir + " Folders");
            mSize1.setText(Preference.Convert(size) + "(" + (String.valueOf(size) + " Bytes)"));
            mUsedSize1.setText(Preference.Convert(usedSize) + "(" + (String.valueOf(usedSize) + " Bytes)"));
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
     * Highlights the type in the sort dialog and passes it to MediaAdapter; no sorting is done in
     * this class.
     */
    private void SetSortType(int type) {
        mSortTypeAdapter.SetSelected(type, true);
        mAdapter.setSORT_TYPE(type);
    }


    /**
     * Issues one ContentResolver delete for each selected URI.
     */
    private void DeleteSelectedFileFromUri(ArrayList<Uri> uriArrayList) {
        for (int i = 0; i < uriArrayList.size(); i++) {
            Uri uri = uriArrayList.get(i);
            mContext.getContentResolver().delete(uri, null, null);
        }
    }

    /**
     * Deletes each file only if it still exists, because the URI deletion just before it may
     * already have removed it.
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
     * mToolbar belongs to the host activity reached through mContext; callers set it to the
     * opposite state of the selection toolbar.
     */
    private void ActiveTopToolbar(boolean condition) {
        mContext.mToolbar.setVisibility(condition ? View.VISIBLE : View.GONE);
    }

    private void ActiveSelectedToolbar(boolean condition) {
        mSelectedToolbar.setVisibility(condition ? View.VISIBLE : View.GONE);
    }

    private void ActiveBottomToolbar(boolean condition) {
        mBottomToolbar.setVisibility(condition ? View.VISIBLE : View.GONE);
    }

    private void RefreshSelectedToolBar() {
        // Shows the count as selected/total, for example "3/10". The total is the adapter's
        // current item count, which during a search is the filtered list.
        mSelectedItem.setText(mAdapter.getSELECTED_ITEM_COUNT() + "/" + mAdapter.getItemCount());
        mSelectAll.setText((mAdapter.isAllItemSelected() ? "Deselect All" : "Select All"));
    }

    private void RefreshBottomToolBar() {
        // The action buttons are enabled only while at least one item is selected.
        SetEnableBottomItem(mAdapter.getSELECTED_ITEM_COUNT() > 0);
    }

    private void SetEnableBottomItem(boolean condition) {
        mShare.setEnabled(condition);
        mProperties.setEnabled(condition);
        mDelete.setEnabled(condition);
        mFavorite.setEnabled(condition);
    }

    @Override
    public void onItemClick(int position) {
        if (mAdapter.isSELECTION_MODE()) {
            RefreshSelectedToolBar();
            RefreshBottomToolBar();
        }
    }

    @Override
    public void onResume() {
        // The root view takes focus so that it gets key events. Back in selection mode leaves the
        // mode and is consumed; every other key, and Back outside selection mode, returns false
        // and goes on to the host.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is handled, so the matching key-up cannot trigger a second action.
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
                } else {
                    return false;
                }
            }
        });
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the current view type again so the grid's column count follows the new
        // orientation.
        SetViewType(mAdapter.getVIEW_TYPE(), getResources().getConfiguration().orientation);

    }
}
