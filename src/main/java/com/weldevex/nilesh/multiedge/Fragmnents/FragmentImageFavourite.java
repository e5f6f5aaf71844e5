/*
 * Shows the device's images that are marked as favourites in preferences. The screen offers
 * search, view-type and sort dialogs, a selection mode, and actions to share, delete, unfavourite
 * or inspect the selected images. Loading goes through setArrayList: its MyAsyncTask queries
 * MediaStore for all images on a background thread, keeps those whose _ID is flagged in
 * "favourite_preference", and hands the result to the shared MediaAdapter. The mMediaArrayList
 * field holds the last loaded list, which search narrows or restores. Long-pressing an item enters
 * selection mode; the back arrow, the back key, delete and remove leave it again.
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
import com.weldevex.nilesh.multiedge.BaseAdapters.ImagesAdapter.MediaAdapter;
import com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Images.Media;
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
 * Receives item clicks from MediaAdapter through its ClickListener; onItemClick and
 * onItemLongClick below drive selection mode.
 */
public class FragmentImageFavourite extends BaseFragment implements MediaAdapter.ClickListener {

    private MediaAdapter mAdapter;
    private RecyclerView mRecycleView;
    private View mViewMaster;
    private TextView mSelectedItem, mFavorite, mContains, mCaption9;
    private TextView mSwap, mInterval, mShare, mDelete, mSelectAll, mProperties;
    private Toolbar mSelectedToolbar, mBottomToolbar;
    /**
     * The last list loaded from MediaStore. Each reload replaces it with a new list rather than
     * clearing it, and search uses it to restore or filter what the adapter shows.
     */
    private ArrayList<Media> mMediaArrayList = new ArrayList<>();
    /**
     * Item decoration built from the shared item spacing; only grid view types keep it attached.
     */
    private RecycleViewMargin mMargin;
    private SwipeRefreshLayout mRefresh;
    private View mView;
    private View mSort;
    private GridView mGridViewType;
    private GridView mGridSortType;
    private View mPropertiesView;
    private ViewAdapter mViewTypeAdapter;
    private SortAdapter mSortTypeAdapter;
    private Dialog mViewDialog;
    private Dialog mSortDialog;
    private LinearLayout mCloseViewType, mCloseSort, mClose, mEmptyContent;
    private Dialog mPropertiesDialog;
    private ImageView mIcon;
    private TextView mTitle, mUsedSize, mReadable, mWritable, mHidden, mFolderContain;
    private TextView mType, mPath, mSize, mModified, mUsedSize1;
    /**
     * Second properties dialog, used whenever the selection is not exactly one image.
     */
    private View mMultiplePropertiesView;
    private Dialog mMultiplePropertiesDialog;
    private ImageView mIcon1;
    private TextView mTitle1, mPath1, mSize1;
    private LinearLayout mClose1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        mViewMaster = inflater.inflate(R.layout.fragment_favourite_image, container, false);

        // Order matters. AllocateMemory finds the views and builds the adapters and dialogs,
        // SetInitialState wires them together and starts the first load, and SetEvent attaches
        // listeners to those same objects.
        AllocateMemory();
        SetInitialState();
        SetEvent();

        return mViewMaster;
    }

    private void AllocateMemory() {

        // Needed so this fragment's onCreateOptionsMenu and onOptionsItemSelected are called for
        // the search, view-type and sort menu.
        setHasOptionsMenu(true);

        mEmptyContent = mViewMaster.findViewById(R.id.mEmptyContent);

        mBottomToolbar = mViewMaster.findViewById(R.id.mBottomToolbar);
        mSelectedToolbar = mViewMaster.findViewById(R.id.mSelectedToolbar);

        //Space Between Items
        ViewType.setSPACE_BETWEEN_ITEM(0);

        //Selected toolbar
        mSelectAll = mSelectedToolbar.findViewById(R.id.mSelectAll);
        mInterval = mSelectedToolbar.findViewById(R.id.mInterval);
        mSwap = mSelectedToolbar.findViewById(R.id.mSwap);
        mSelectedItem = mSelectedToolbar.findViewById(R.id.mSelectedItem);

        //Bottom toolbar
        mShare = mBottomToolbar.findViewById(R.id.mShare);
        mFavorite = mBottomToolbar.findViewById(R.id.mFavorite);
        // The shared bottom toolbar's favourite action is relabelled because here it clears the
        // favourite flag rather than setting it; see its click handler in SetEvent.
        mFavorite.setText("Remove");
        mDelete = mBottomToolbar.findViewById(R.id.mDelete);
        mProperties = mBottomToolbar.findViewById(R.id.mProperties);

        //Recycle View Settings
        mRecycleView = mViewMaster.findViewById(R.id.mRecycleView);
        mAdapter = new MediaAdapter(mContext);
        // Reads the spacing that the static ViewType setter above set to 0, so that setter must
        // run first.
        mMargin = new RecycleViewMargin(ViewType.getSPACE_BETWEEN_ITEM());

        //Refresh Layout
        mRefresh = mViewMaster.findViewById(R.id.mRefresh);


        //View Dialog
        mView = View.inflate(mContext, R.layout.layout_view_type, null);
        mGridViewType = mView.findViewById(R.id.mView);
        mCloseViewType = mView.findViewById(R.id.mClose);
        mViewTypeAdapter = new ViewAdapter(mContext, ViewType.getArrayList());
        // Each dialog's content view is built here but only attached to its dialog in
        // SetInitialState.
        mViewDialog = new Dialog(mContext, R.style.Theme_AppCompat_Dialog_Alert);

        //Sort Dialog
        mSort = View.inflate(mContext, R.layout.layout_sort_type, null);
        mGridSortType = mSort.findViewById(R.id.mSort);
        mCloseSort = mSort.findViewById(R.id.mClose);
        mSortTypeAdapter = new SortAdapter(mContext, SortType.getArrayList());
        mSortDialog = new Dialog(mContext, R.style.Theme_AppCompat_Dialog_Alert);

        //Properties Dialog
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

        //This dialog is for when we have selected more than one File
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

    private void SetInitialState() {

        Preference.saveValue(mContext, "music_preference", "is_music_list_loaded", "no");

        //Selected Toolbar
        mSelectedToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);

        //View Dialog
        mGridViewType.setAdapter(mViewTypeAdapter);

        //Sort Dialog
        mGridSortType.setAdapter(mSortTypeAdapter);

        //Recycle View
        mRecycleView.addItemDecoration(mMargin);

        mViewDialog.setContentView(mView);
        // Outside touches do not dismiss these dialogs. They close through their close buttons or,
        // for view and sort, by picking an item.
        mViewDialog.setCanceledOnTouchOutside(false);

        mSortDialog.setContentView(mSort);
        mSortDialog.setCanceledOnTouchOutside(false);


        mPropertiesDialog.setContentView(mPropertiesView);
        mPropertiesDialog.setCanceledOnTouchOutside(false);

        mMultiplePropertiesDialog.setContentView(mMultiplePropertiesView);
        mMultiplePropertiesDialog.setCanceledOnTouchOutside(false);

        // A value of -1 is treated as nothing stored and selects the defaults below; any other
        // value is used as an index into the CONSTANT_TYPE arrays.
        int imageViewType = Preference.getViewType(mContext, "setting_preference", "image_view_type");
        int imageSortType = Preference.getSortType(mContext, "setting_preference", "image_sort_type");

        if (imageViewType != -1) {
            // The orientation is passed so that grid view types can choose a column count for
            // portrait or landscape.
            SetViewType(ViewType.CONSTANT_TYPE[imageViewType], getResources().getConfiguration().orientation);
        } else {
            SetViewType(ViewType.MEDIUM_DETAIL, getResources().getConfiguration().orientation);
        }

        // Only starts the load and returns; the loaded list reaches the adapter later, in
        // onPostExecute.
        setArrayList();

        if (imageSortType != -1) {

            SetSortType(SortType.CONSTANT_TYPE[imageSortType]);

        } else {
            SetSortType(SortType.ASC_NAME);
        }


        // Starts outside selection mode, with the activity toolbar shown and the selection and
        // bottom bars hidden.
        ActiveSelectedToolbar(false);
        ActiveTopToolbar(true);
        ActiveBottomToolbar(false);

        Preference.saveValue(mContext, "image_preference", "is_image_list_loaded", "no");

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.top_file_menu_toolbar, menu);
        final MenuItem mSearchAction = menu.findItem(R.id.mSearchAction);
        // The search item's action view is an appcompat SearchView, cast here so its text listener
        // can be set.
        final SearchView searchView = (SearchView) mSearchAction.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting closes and collapses the search and restores the full list, so a
                // submitted query does not leave the grid filtered.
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

                // Filters by a case-insensitive substring of the display name; for example, "img"
                // matches "IMG_01.jpg".
                ArrayList<Media> mArrayList = new ArrayList<>();
                //Lets do search
                for (int i = 0; i < mMediaArrayList.size(); i++) {
                    Media mItem = mMediaArrayList.get(i);
                    if (mItem.getDISPLAY_NAME().toLowerCase().contains(newText.toLowerCase())) {
                        mArrayList.add(mItem);
                    }
                }

                mAdapter.setSearchString(newText);
                // An empty query shows the whole loaded list instead of the filtered copy and
                // returns false. Any other query shows its matches and returns true.
                if (newText.equals("")) {
                    mAdapter.setMediaArrayList(mMediaArrayList);
                    return false;
                }

                mAdapter.setMediaArrayList(mArrayList);
                return true;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every menu item is reported as handled by the final return true, including items not
        // matched here.
        if (item.getItemId() == R.id.mViewType) {
            mViewDialog.show();
        } else if (item.getItemId() == R.id.mSort) {

            mSortDialog.show();

        }

        return true;

    }

    @Override
    public void onItemLongClick(int position) {

        // A long press enters selection mode and swaps the toolbars. The refreshes then show the
        // count and enable the bottom actions only if the adapter reports at least one selected
        // item.
        mAdapter.setSELECTION_MODE(true);

        ActiveSelectedToolbar(true);
        ActiveTopToolbar(false);
        ActiveBottomToolbar(true);

        RefreshBottomToolBar();
        RefreshSelectedToolBar();

    }

    private void SetEvent() {


        //View Dialog
        mGridViewType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Stores the chosen constant under the image view-type key, where SetInitialState
                // reads it on the next creation, then applies it immediately.
                Preference.setSortType(mContext, "setting_preference", "image_view_type", ViewType.CONSTANT_TYPE[i]);
                SetViewType(ViewType.CONSTANT_TYPE[i], getResources().getConfiguration().orientation);
                mViewDialog.cancel();

            }
        });


        //Sort Dialog
        mGridSortType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Stores the chosen sort constant under the image sort key, where SetInitialState
                // reads it back, then applies it immediately.
                Preference.setSortType(mContext, "setting_preference", "image_sort_type", SortType.CONSTANT_TYPE[i]);
                SetSortType(SortType.CONSTANT_TYPE[i]);
                mSortDialog.cancel();

            }
        });

        // Routes the adapter's clicks to this fragment's onItemClick and onItemLongClick.
        mAdapter.setClickListener(this);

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

        mSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Toggles the selection: selects all when not everything is selected, otherwise
                // deselects all. Both toolbars are then refreshed so the count and enabled actions
                // match.
                mAdapter.SetAllSelected(!mAdapter.isAllItemSelected());
                RefreshSelectedToolBar();
                RefreshBottomToolBar();

            }
        });

        mInterval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The adapter changes the selection itself, so the two refresh calls below must
                // follow for the count and the enabled actions to reflect it.
                mAdapter.IntervalSelected();

                RefreshSelectedToolBar();
                RefreshBottomToolBar();

            }
        });

        mSwap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Same pattern as interval selection: the adapter changes the selection, then both
                // toolbars refresh.
                mAdapter.SwapSelected();

                RefreshSelectedToolBar();
                RefreshBottomToolBar();

            }
        });

        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent();

                // Sends the content URIs of all selected images in one intent; receivers read them
                // from EXTRA_STREAM.
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");

                /**
                 * Setting the image type to share multiple image
                 * to other application
                 * other than any audio and video
                 */
                intent.setType("image/*");
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, mAdapter.getSelectedItemsUriArrayList());
                startActivity(intent);

            }
        });

        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Deletion happens only after the OK button of this confirmation dialog; Cancel
                // does nothing and keeps the selection.
                AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        //Write delete code to delete all selected file

                        DeleteSelectedFileFromUri(mAdapter.getSelectedItemsUriArrayList());
                        // Runs after the content-resolver deletion above and deletes each selected
                        // file that still exists on disk.
                        DeleteSelectedFileFromFile(mAdapter.getSelectedItemsFileArrayList());

                        //Exit From Selection Mode
                        mAdapter.setSELECTION_MODE(false);

                        ActiveBottomToolbar(false);
                        ActiveSelectedToolbar(false);
                        ActiveTopToolbar(true);

                        // Reloads from MediaStore so that removed images leave the list.
                        setArrayList();

                        Toast.makeText(mContext, "Success", Toast.LENGTH_SHORT).show();

                    }
                });
                alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //DO NOTHING
                    }
                });

                alert.setTitle("Delete");
                alert.setMessage("This item will be deleted");
                alert.setIcon(ContextCompat.getDrawable(mContext, R.drawable.ic_warning_black_24dp));

                alert.create().show();

            }
        });

        mProperties.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ShowPropertiesDialog();

            }
        });

        mFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // For each selected image, clears the favourite flag keyed by its _ID as a string,
                // so the next load filters that image out.
                ArrayList<Media> mArrayList = mAdapter.getSelectedMedia();

                for (int i = 0; i < mArrayList.size(); i++) {
                    Media item = mArrayList.get(i);
                    Preference.setFavourite(mContext, "favourite_preference", item.get_ID() + "", false);
                }

                Toast.makeText(mContext, "Image Removed", Toast.LENGTH_SHORT).show();

                // The reload is asynchronous; the removed images drop out when onPostExecute hands
                // over the new list.
                setArrayList();
                mRecycleView.setAdapter(mAdapter);
                //Exit From Selection Mode
                mAdapter.setSELECTION_MODE(false);

                ActiveBottomToolbar(false);
                ActiveSelectedToolbar(false);
                ActiveTopToolbar(true);

            }
        });

        //Selected Toolbar. Exit From Selection Mode
        mSelectedToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The back arrow acts only in selection mode. There it restores the normal
                // toolbars, matching the back-key handling in onResume.
                if (mAdapter != null && mAdapter.isSELECTION_MODE()) {

                    mAdapter.setSELECTION_MODE(false);

                    ActiveSelectedToolbar(false);
                    ActiveTopToolbar(true);
                    ActiveBottomToolbar(false);

                }
            }
        });

        //Refresh
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A reload replaces the adapter's list, so it is started only when nothing is
                // selected. Otherwise the spinner is stopped and the selection is kept.
                if (mAdapter.getSELECTED_ITEM_COUNT() <= 0) {
                    setArrayList();
                } else {
                    mRefresh.setRefreshing(false);
                }
            }
        });
    }

    private void setArrayList() {

        MyAsyncTask Task = new MyAsyncTask();
        // Runs on the thread-pool executor, so this load does not queue behind other AsyncTasks on
        // the default serial executor.
        Task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * One load cycle. The constructor runs on the calling UI thread, doInBackground queries
     * MediaStore off that thread, and onPostExecute publishes the result back on the UI thread.
     */
    private class MyAsyncTask extends AsyncTask<Void, Void, Void> {

        public MyAsyncTask() {

            // Shows the spinner, empties the displayed list and hides the empty view before the
            // query starts, so neither stale items nor the empty message appear during loading.
            mRefresh.setRefreshing(true);

            mMediaArrayList = new ArrayList<>();
            mAdapter.setMediaArrayList(mMediaArrayList);

            mEmptyContent.setVisibility(View.GONE);

        }

        @Override
        protected Void doInBackground(Void... voids) {

            Uri mUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // A projection of "*" requests every column, so each column is then looked up by name
            // and may be absent.
            String[] projection = {"*"};
            // With no selection and no sort order, every image row is read in the provider's
            // order, and favourites are filtered in code.
            String selection = null;
            String sortOrder = null;

            // Replaces the shared field from the background thread; the adapter receives the new
            // list only in onPostExecute.
            mMediaArrayList = getMediaArrayList(mContext, mUri, projection, selection, null, sortOrder);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // Stops the refresh spinner started in the constructor.
            if (mRefresh.isRefreshing()) {

                mRefresh.setRefreshing(false);
            }

            mAdapter.setMediaArrayList(mMediaArrayList);

            // An empty result, for example when no image is a favourite, shows the empty-content
            // view instead of the list.
            if (mMediaArrayList.size() <= 0) {

                mEmptyContent.setVisibility(View.VISIBLE);

            } else {

                mEmptyContent.setVisibility(View.GONE);

            }

            super.onPostExecute(aVoid);
        }
    }

    /**
     * Walks every row of the query, copies its columns into a Media model and keeps only rows
     * whose _ID is flagged as a favourite. Returns an empty list when the cursor is null or has no
     * rows.
     */
    private ArrayList<Media> getMediaArrayList(Context mContext, Uri mUri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        ArrayList<Media> list = new ArrayList<>();

        Cursor cursor = mContext.getContentResolver().query(mUri, projection, selection, selectionArgs, sortOrder);
        if (cursor != null && cursor.getCount() > 0) {

            if (cursor.moveToFirst()) {
                do {

                    // getColumnIndex returns -1 for a column missing from the result. Each setter
                    // below then falls back to "" for text or 0 for numbers.
                    int DATA_POSITION = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    int MIME_TYPE_POSITION = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);
                    int WIDTH_POSITION = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
                    int HEIGHT_POSITION = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
                    int _ID_POSITION = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                    int LATITUDE_POSITION = cursor.getColumnIndex(MediaStore.Images.Media.LATITUDE);
                    int LONGITUDE_POSITION = cursor.getColumnIndex(MediaStore.Images.Media.LONGITUDE);
                    int MINI_THUMB_MAGIC_POSITION = cursor.getColumnIndex(MediaStore.Images.Media.MINI_THUMB_MAGIC);
                    int BUCKET_ID_POSITION = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                    int SIZE_POSITION = cursor.getColumnIndex(MediaStore.Images.Media.SIZE);
                    int TITTLE_POSITION = cursor.getColumnIndex(MediaStore.Images.Media.TITLE);
                    int DISPLAY_NAME_POSITION = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
                    int ORIENTATION_POSITION = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
                    int DATE_ADDED_POSITION = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
                    int DATE_MODIFIED_POSITION = cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
                    int DATE_TAKEN = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
                    int BUCKET_DISPLAY_NAME = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);



                    Media model = new Media();

                    model.setDATA(DATA_POSITION == -1 ? "" : cursor.getString(DATA_POSITION));
                    model.setMIME_TYPE(MIME_TYPE_POSITION == -1 ? "" : cursor.getString(MIME_TYPE_POSITION));
                    model.setWIDTH(WIDTH_POSITION == -1 ? 0 : cursor.getLong(WIDTH_POSITION));
                    model.setHEIGHT(HEIGHT_POSITION == -1 ? 0 : cursor.getLong(HEIGHT_POSITION));
                    model.setLONGITUDE(LONGITUDE_POSITION == -1 ? 0 : cursor.getDouble(LONGITUDE_POSITION));
                    model.set_ID(_ID_POSITION == -1 ? 0 : cursor.getLong(_ID_POSITION));
                    model.setLATITUDE(LATITUDE_POSITION == -1 ? 0 : cursor.getDouble(LATITUDE_POSITION));
                    model.setMINI_THUMB_MAGIC(MINI_THUMB_MAGIC_POSITION == -1 ? 0 : cursor.getLong(MINI_THUMB_MAGIC_POSITION));
                    model.setBUCKET_ID(BUCKET_ID_POSITION == -1 ? "" : cursor.getString(BUCKET_ID_POSITION));
                    model.setSIZE(SIZE_POSITION == -1 ? 0 : cursor.getLong(SIZE_POSITION));
                    model.setTITLE(TITTLE_POSITION == -1 ? "" : cursor.getString(TITTLE_POSITION));
                    // The display name is also checked for SQL NULL, because search later calls
                    // toLowerCase on it.
                    model.setDISPLAY_NAME(DISPLAY_NAME_POSITION == -1 || cursor.isNull(DISPLAY_NAME_POSITION) ? "" : cursor.getString(DISPLAY_NAME_POSITION));
                    model.setORIENTATION(ORIENTATION_POSITION == -1 ? 0 : cursor.getInt(ORIENTATION_POSITION));
                    model.setDATE_ADDED(DATE_ADDED_POSITION == -1 ? 0 : cursor.getLong(DATE_ADDED_POSITION));
                    model.setDATE_MODIFIED(DATE_MODIFIED_POSITION == -1 ? 0 : cursor.getLong(DATE_MODIFIED_POSITION));
                    model.setDEFAULT_SORT_ORDER(BUCKET_DISPLAY_NAME == -1 ? "" : cursor.getString(BUCKET_DISPLAY_NAME));
                    model.setDATE_TAKEN(DATE_TAKEN == -1 ? 0 : cursor.getLong(DATE_TAKEN));

                    File file = new File(model.getDATA());

                    // Only favourite images are listed
                    if (Preference.isFavourite(mContext, "favourite_preference", model.get_ID() + "")) {

                        // The favourite check is keyed by the _ID as a string, for example "1234",
                        // the same key the Remove action clears.
                        list.add(model);

                    }


                } while (cursor.moveToNext());

                // The cursor is closed after the last row; the else branch closes a cursor that
                // came back with no rows.
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Applies a view type: marks it in the view-type dialog, passes it to the adapter and picks a
     * layout manager. Icon types use a grid whose column count depends on the type and
     * orientation; every other type uses a single-column list.
     */
    public void SetViewType(int Type, int currentOrientation) {

        //Select the selected View Type
        mViewTypeAdapter.SetSelected(Type, true);

        mAdapter.setVIEW_TYPE(Type);

        // Grid view types
        if (Type == ViewType.EXTRA_LARGE_ICON ||
                Type == ViewType.LARGE_ICON ||
                Type == ViewType.MEDIUM_ICON ||
                Type == ViewType.SMALL_ICON ||
                Type == ViewType.MICRO_ICON) {


            // Removing before adding keeps the margin decoration from being attached twice when
            // SetViewType runs again, for example on each rotation.
            mRecycleView.removeItemDecoration(mMargin);

            mRecycleView.addItemDecoration(mMargin);

            mRecycleView.setLayoutManager(new GridLayoutManager(mContext, ViewType.getNumOfColumn(Type, currentOrientation)));

        } else {

            // List types show items without the spacing decoration.
            mRecycleView.removeItemDecoration(mMargin);

            mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));

        }

        // Reattaching the adapter makes the RecyclerView bind its items again under the new layout
        // manager.
        mRecycleView.setAdapter(mAdapter);
    }

    /**
     * Shows the single-image dialog when exactly one image is selected and the multiple-files
     * dialog otherwise. With zero selected, the multiple dialog shows 0 Files, 0 Folders and zero
     * bytes.
     */
    private void ShowPropertiesDialog() {

        ArrayList<Media> selectedMedia = mAdapter.getSelectedMedia();

        if (selectedMedia.size() == 1) {

            Media item = selectedMedia.get(0);
            File file = new File(item.getDATA());

            // Loads a 40x40 thumbnail from the image file, falling back to a bundled drawable if
            // loading fails.
            Picasso.with(mContext).load(new File(item.getDATA())).error(R.drawable.image).resize(40, 40).into(mIcon);

            mTitle.setText(item.getDISPLAY_NAME());
            mType.setText(item.getMIME_TYPE());
            // Keeps the folder part, including the trailing slash: "/storage/DCIM/a.jpg" gives
            // "/storage/DCIM/". A path with no slash gives an empty string, since lastIndexOf
            // returns -1.
            mPath.setText(file.getPath().substring(0, file.getPath().lastIndexOf("/") + 1));
            mPath.setPaintFlags(mPath.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // Tapping the underlined path opens the local browser fragment at that folder, records
            // the favourite-image screen as the source, and closes the dialog.
            mPath.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Bundle bundle = new Bundle();
                    bundle.putString("path", mPath.getText().toString());
                    HomeActivity.selectedLocalPosition = Config.LOCAL_FROM_FAVORITE_IMAGE;
                    mContext.swipeFragment("FragmentLocal", bundle);
                    mPropertiesDialog.cancel();

                }
            });

            // Shows the MediaStore size both formatted and raw; a size of 2048 yields
            // Convert(2048) followed by "(2048 Bytes)". The used-size row repeats the same value.
            mSize.setText(Preference.Convert(item.getSIZE()) + "(" + String.valueOf(item.getSIZE() + " Bytes)"));
            mUsedSize.setText(Preference.Convert(item.getSIZE()) + "(" + String.valueOf(item.getSIZE() + " Bytes)"));
            // MediaStore dates are in seconds, so they are multiplied by 1000L to get
            // milliseconds; the long literal keeps the product in long arithmetic.
            mModified.setText(Preference.getDate("dd-MM-yy hh:mm:ss a", item.getDATE_MODIFIED() * 1000L));
            // Readable, writable and hidden come from the file on disk, not from MediaStore.
            mReadable.setText(file.canRead() ? "Yes" : "No");
            mWritable.setText(file.canWrite() ? "Yes" : "No");
            mHidden.setText(file.isHidden() ? "Yes" : "No");
            // The caption is relabelled so the folder-contents row shows the date the image was
            // added.
            mCaption9.setText("Created:");
            mFolderContain.setText(Preference.getDate("dd-MM-yy hh:mm:ss a", item.getDATE_ADDED() * 1000L));

            mClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    mPropertiesDialog.cancel();

                }
            });

            mPropertiesDialog.show();

        } else {

            mIcon1.setImageResource(R.drawable.other);
            mTitle1.setText("Multiple files");

            int fileCount = 0;
            int folderCount = 0;
            long TOTAL_SIZE = 0;
            long TOTAL_USED_SIZE = 0;

            // Sums File.length over the selected items that exist on disk and counts files and
            // directories. Missing files add nothing, so three selected images with one deleted
            // yield 2 Files.
            for (int i = 0; i < selectedMedia.size(); i++) {

                Media item = selectedMedia.get(i);
                File mFile = new File(item.getDATA());

                if (mFile.exists()) {

                    TOTAL_SIZE += mFile.length();
                    // Used size accumulates the same way as size, so both rows show the same
                    // total.
                    TOTAL_USED_SIZE += mFile.length();

                    if (mFile.isFile()) {
                        fileCount += 1;
                    } else if (mFile.isDirectory()) {
                        folderCount += 1;
                    }
                }

            }

            mPath1.setText("N/A");
            mContains.setText(fileCount + " Files, " + folderCount + " Folders");
            mSize1.setText(Preference.Convert(TOTAL_SIZE) + "(" + String.valueOf(TOTAL_SIZE + " Bytes)"));
            mUsedSize1.setText(Preference.Convert(TOTAL_USED_SIZE) + "(" + String.valueOf(TOTAL_USED_SIZE + " Bytes)"));

            mClose1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mMultiplePropertiesDialog.cancel();
                }
            });

            mMultiplePropertiesDialog.show();
        }

    }

    /**
     * Marks the sort type in the sort dialog and hands it to the adapter, which does the ordering;
     * nothing is stored in preferences here.
     */
    private void SetSortType(int type) {

        //Select the selected Sort Type
        mSortTypeAdapter.SetSelected(type, true);
        mAdapter.setSORT_TYPE(type);

    }

    /**
     * Deletes each selected image's content URI through the ContentResolver, one call per URI; an
     * empty list does nothing.
     */
    private void DeleteSelectedFileFromUri(ArrayList<Uri> mUri) {

        for (int i = 0; i < mUri.size(); i++) {
            Uri item = mUri.get(i);
            //Delete Code
            mContext.getContentResolver().delete(item, null, null);
        }


    }

    /**
     * Deletes each backing file that still exists on disk; files already gone are skipped.
     */
    private void DeleteSelectedFileFromFile(ArrayList<File> mFile) {

        for (int i = 0; i < mFile.size(); i++) {
            File item = mFile.get(i);
            //Delete Code
            if (item.exists()) {
                item.delete();
            }

        }

    }

    private void ActiveTopToolbar(boolean isVisible) {

        // Shows or hides the toolbar held by mContext, which stays hidden while selection mode
        // shows its own toolbar.
        mContext.mToolbar.setVisibility(isVisible ? View.VISIBLE : View.GONE);

    }

    private void ActiveSelectedToolbar(boolean isVisible) {

        mSelectedToolbar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }


    private void ActiveBottomToolbar(boolean isVisible) {

        mBottomToolbar.setVisibility(isVisible ? View.VISIBLE : View.GONE);

    }

    private void RefreshSelectedToolBar() {

        // Shows the count as selected over total, for example "3/10". The toggle reads Deselect
        // All only when everything is selected.
        mSelectedItem.setText(mAdapter.getSELECTED_ITEM_COUNT() + "/" + mAdapter.getItemCount());
        mSelectAll.setText(!mAdapter.isAllItemSelected() ? "Select All" : "Deselect All");

    }

    private void RefreshBottomToolBar() {

        // All four bottom actions are enabled only while at least one item is selected.
        SetEnableBottomItem(mAdapter.getSELECTED_ITEM_COUNT() > 0);

    }

    private void SetEnableBottomItem(boolean isState) {

        mShare.setEnabled(isState);
        mProperties.setEnabled(isState);
        mDelete.setEnabled(isState);
        mFavorite.setEnabled(isState);

    }

    @Override
    public void onItemClick(int position) {

        // Outside selection mode a click does nothing here; inside it, both toolbars are refreshed
        // to reflect the adapter's updated selection.
        if (mAdapter.isSELECTION_MODE()) {

            RefreshSelectedToolBar();
            RefreshBottomToolBar();
        }

    }

    @Override
    public void onResume() {

        // The root view is made focusable and given focus on every resume so that its key listener
        // receives the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only key-down is handled. In selection mode, back leaves selection mode and is
                // consumed; otherwise returning false lets the normal back handling run.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {

                    if (keyCode == KeyEvent.KEYCODE_BACK) {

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

        // Reapplies the current view type with the new orientation so grid column counts follow
        // rotation.
        SetViewType(mAdapter.getVIEW_TYPE(), getResources().getConfiguration().orientation);

    }
}
