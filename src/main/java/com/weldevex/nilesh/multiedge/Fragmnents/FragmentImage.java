/*
 * Shows the device's images from the MediaStore in a RecyclerView and lets the user search, change
 * layout and sort, select items, and share, favourite, delete or inspect them. onCreateView runs
 * AllocateMemory, SetInitialState and SetEvent in that order, because each step uses views or
 * adapters made by the one before. Loading runs in MyAsyncTask, which replaces mMediaArrayList and
 * hands it to the shared MediaAdapter. The adapter's SELECTION_MODE decides which toolbars are
 * visible. The view-type and sort dialogs are built once, reused, and save the user's choice in
 * preferences.
 */
package com.weldevex.nilesh.multiedge.Fragmnents;

import android.app.Dialog;
import android.content.ContentResolver;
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
 * Receives item clicks and long clicks from MediaAdapter through its ClickListener. Keeps every
 * dialog view as a field so the dialogs are inflated once and only refilled before each show.
 */
public class FragmentImage extends BaseFragment implements MediaAdapter.ClickListener {

    private View mViewMaster;
    /**
     * Full, unfiltered result of the latest load. Search builds filtered copies from it and never
     * changes it. Each load replaces it with a new list object.
     */
    private ArrayList<Media> mMediaArrayList = new ArrayList<>();
    private Toolbar mBottomToolbar, mSelectedToolbar;
    private TextView mSelectAll, mInterval, mSwap, mSelectedItem, mShare, mFavorite, mDelete, mProperties;
    private RecyclerView mRecycleView;
    private MediaAdapter mAdapter;
    private RecycleViewMargin mMargin;
    private SwipeRefreshLayout mRefresh;
    private LinearLayout mEmptyContent;


    private View mView;
    private GridView mGridViewType;
    private ViewAdapter mViewTypeAdapter;
    private Dialog mViewDialog;
    private LinearLayout mCloseViewType;

    private View mSort;
    private GridView mGridSortType;
    private SortAdapter mSortTypeAdapter;
    private Dialog mSortDialog;
    private LinearLayout mCloseSort;

    private Dialog mPropertiesDialog;
    private View mPropertiesView;
    private ImageView mIcon;
    private TextView mTitle, mType, mPath, mSize, mUsedSize, mModified, mReadable, mWritable, mHidden, mCaption9, mFolderContain;
    private LinearLayout mClose;

    private Dialog mMultiplePropertiesDialog;
    private View mMultiplePropertiesView;
    private ImageView mIcon1;
    private TextView mTitle1, mPath1, mContains, mSize1, mUsedSize1;
    private LinearLayout mClose1;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public FragmentImage() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mViewMaster = inflater.inflate(R.layout.fragment_image, container, false);
        // Order matters: SetInitialState uses the views, adapters and dialogs created here, and
        // SetEvent attaches listeners to them.
        AllocateMemory();
        SetInitialState();
        SetEvent();
        return mViewMaster;
    }

    private void AllocateMemory() {
        // Without this, onCreateOptionsMenu would not be called and the search, sort and view-type
        // menu would not appear.
        setHasOptionsMenu(true);
        mEmptyContent = mViewMaster.findViewById(R.id.mEmptyContent);
        mBottomToolbar = mViewMaster.findViewById(R.id.mBottomToolbar);
        mSelectedToolbar = mViewMaster.findViewById(R.id.mSelectedToolbar);
        // Must run before RecycleViewMargin is built below, because that constructor reads the
        // spacing value set here.
        ViewType.setSPACE_BETWEEN_ITEM(0);
        mSelectAll = mSelectedToolbar.findViewById(R.id.mSelectAll);
        mInterval = mSelectedToolbar.findViewById(R.id.mInterval);
        mSwap = mSelectedToolbar.findViewById(R.id.mSwap);
        mSelectedItem = mSelectedToolbar.findViewById(R.id.mSelectedItem);
        mShare = mBottomToolbar.findViewById(R.id.mShare);
        mFavorite = mBottomToolbar.findViewById(R.id.mFavorite);
        mFavorite.setText("Favourite");
        mDelete = mBottomToolbar.findViewById(R.id.mDelete);
        mProperties = mBottomToolbar.findViewById(R.id.mProperties);
        mRecycleView = mViewMaster.findViewById(R.id.mRecycleView);
        // Created here and not per load: the same adapter instance is reused by every load, search
        // and view-type change.
        mAdapter = new MediaAdapter(mContext);
        mMargin = new RecycleViewMargin(ViewType.getSPACE_BETWEEN_ITEM());
        mRefresh = mViewMaster.findViewById(R.id.mRefresh);

        // for view type
        mView = View.inflate(mContext, R.layout.layout_view_type, null);
        mGridViewType = mView.findViewById(R.id.mView);
        mCloseViewType = mView.findViewById(R.id.mClose);
        mViewTypeAdapter = new ViewAdapter(mContext, ViewType.getArrayList());
        // Each dialog below gets its content view in SetInitialState and is shown from
        // onOptionsItemSelected or the bottom toolbar.
        mViewDialog = new Dialog(mContext, R.style.Theme_AppCompat_Dialog_Alert);

        // for sort type
        mSort = View.inflate(mContext, R.layout.layout_sort_type, null);
        mGridSortType = mSort.findViewById(R.id.mSort);
        mCloseSort = mSort.findViewById(R.id.mClose);
        mSortTypeAdapter = new SortAdapter(mContext, SortType.getArrayList());
        mSortDialog = new Dialog(mContext, R.style.Theme_AppCompat_Dialog_Alert);

        // for properties dialog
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

        // for multiple properties dialog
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
        // Resets the load flags to "no"; the image flag is written again at the end of this
        // method.
        Preference.saveValue(mContext, "music_preference", "is_music_list_loaded", "no");

        // color of icons
        Preference.setIconColor(mContext, R.drawable.ic_search_white_24dp, R.color.colorWhite);
        Preference.setIconColor(mContext, R.drawable.ic_arrow_back_white_24dp, R.color.colorWhite);
        mSelectedToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);

        // setting adapter to the gridview
        mGridViewType.setAdapter(mViewTypeAdapter);
        mGridSortType.setAdapter(mSortTypeAdapter);

        // setting margin to the recycle view
        mRecycleView.addItemDecoration(mMargin);

        // views to the dialog
        mViewDialog.setContentView(mView);
        mViewDialog.setCanceledOnTouchOutside(false);
        mSortDialog.setContentView(mSort);
        mSortDialog.setCanceledOnTouchOutside(false);
        mPropertiesDialog.setContentView(mPropertiesView);
        mPropertiesDialog.setCanceledOnTouchOutside(false);
        mMultiplePropertiesDialog.setContentView(mMultiplePropertiesView);
        mMultiplePropertiesDialog.setCanceledOnTouchOutside(false);

        // getting saved view type and sort type
        int viewType = Preference.getViewType(mContext, "setting_preference", "image_view_type");
        int sortType = Preference.getSortType(mContext, "setting_preference", "image_sort_type");

        if (viewType != -1) {
            // Uses the current orientation so grid layouts get the column count that fits the
            // screen.
            SetViewType(ViewType.CONSTANT_TYPE[viewType], getResources().getConfiguration().orientation);
        } else {
            SetViewType(ViewType.MEDIUM_DETAIL, getResources().getConfiguration().orientation);
        }

        // set data in the array list for image
        setArrayList();

        // set the sorting type
        if (sortType != -1) {
            SetSortType(SortType.CONSTANT_TYPE[sortType]);
        } else {
            SetSortType(SortType.ASC_NAME);
        }

        // Starting state outside selection mode: the activity's top toolbar is shown, and the
        // selection and action toolbars are hidden.
        ActiveSelectedToolbar(false);
        ActiveTopToolbar(true);
        ActiveBottomToolbar(false);

        Preference.saveValue(mContext, "image_preference", "is_image_list_loaded", "no");
    }


    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        // The search view is the action view of mSearchAction, so its listener is attached each
        // time the menu is built.
        inflater.inflate(R.menu.top_file_menu_toolbar, menu);
        final MenuItem mSearchAction = menu.findItem(R.id.mSearchAction);
        final SearchView searchView = (SearchView) mSearchAction.getActionView();

        SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // On submit the search closes and the adapter gets the full list back, so a
                // submitted query does not keep a filter.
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

                // Case-insensitive substring match on the display name. For example, typing "img"
                // keeps "IMG_01.jpg" and drops "photo.png". DISPLAY_NAME is never null here
                // because getMediaArrayList stores "" for a missing name.
                ArrayList<Media> arrayList = new ArrayList<>();
                for (int i = 0; i < mMediaArrayList.size(); i++) {
                    Media currentMedia = mMediaArrayList.get(i);

                    if (currentMedia.getDISPLAY_NAME().toLowerCase().contains(newText.toLowerCase())) {
                        arrayList.add(currentMedia);
                    }
                }
                // The search string goes to the adapter before the list, in both branches.
                mAdapter.setSearchString(newText);
                // Clearing the text shows the original list again, not an empty filtered copy.
                if (newText.equals("")) {
                    mAdapter.setMediaArrayList(mMediaArrayList);
                    return false;
                } else {
                    mAdapter.setMediaArrayList(arrayList);
                }

                return true;
            }
        };

        searchView.setOnQueryTextListener(listener);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so this fragment consumes all menu selections, including
        // ids not listed here.
        switch (item.getItemId()) {
            case R.id.mSort:
                mSortDialog.show();
                break;

            case R.id.mViewType:
                mViewDialog.show();
                break;
        }
        return true;
    }


    @Override
    public void onItemLongClick(int position) {
        // A long press on any item enters selection mode. The toolbars then switch, and the
        // counters and button states are refreshed from the adapter.
        mAdapter.setSELECTION_MODE(true);
        ActiveSelectedToolbar(true);
        ActiveTopToolbar(false);
        ActiveBottomToolbar(true);
        RefreshBottomToolBar();
        RefreshSelectedToolBar();
    }

    private void SetEvent() {

        // The grid position indexes ViewType.CONSTANT_TYPE; the constant is saved under
        // "image_view_type", the key SetInitialState reads on the next creation.
        mGridViewType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Preference.setSortType(mContext, "setting_preference", "image_view_type", ViewType.CONSTANT_TYPE[position]);
                SetViewType(ViewType.CONSTANT_TYPE[position], getResources().getConfiguration().orientation);
                mViewDialog.cancel();
            }
        });
        // Same pattern as the view-type grid, using SortType.CONSTANT_TYPE and the
        // "image_sort_type" key.
        mGridSortType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Preference.setSortType(mContext, "setting_preference", "image_sort_type", SortType.CONSTANT_TYPE[position]);
                SetSortType(SortType.CONSTANT_TYPE[position]);
                mSortDialog.cancel();
            }
        });
        mAdapter.setClickListener(this);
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
        mSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts as a toggle. If every item is already selected this deselects all;
                // otherwise it selects all. The label is then updated by RefreshSelectedToolBar.
                mAdapter.SetAllSelected(!mAdapter.isAllItemSelected());
                RefreshSelectedToolBar();
                RefreshBottomToolBar();
            }
        });
        // Each selection change through the toolbar is followed by both refreshes so the "n/total"
        // counter and the enabled state of the bottom buttons stay in step.
        mInterval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
                shareIntent.setType("image/*");
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, mAdapter.getSelectedItemsUriArrayList());
                startActivity(shareIntent);
            }
        });
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Deletion happens only after the user confirms with OK; Cancel does nothing.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes by content URI through the ContentResolver first, then deletes
                        // any listed file that still exists on disk.
                        DeleteSelectedFileFromUri(mAdapter.getSelectedItemsUriArrayList());
                        DeleteSelectedFileFromFile(mAdapter.getSelectedItemsFileArrayList());
                        // After deletion the fragment leaves selection mode, restores the normal
                        // toolbars, and reloads so the list reflects what remains.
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
                ArrayList<Media> selectedMedia = mAdapter.getSelectedMedia();
                for (int i = 0; i < selectedMedia.size(); i++) {
                    Media currentMedia = selectedMedia.get(i);
                    // The preference key is the media _ID as a string, for example id 42 becomes
                    // "42". Marking an item twice only writes true again.
                    Preference.setFavourite(mContext, "favourite_preference", "" + currentMedia.get_ID(), true);
                }
                Toast.makeText(mContext, "Image Added to Favourite", Toast.LENGTH_SHORT).show();
            }
        });
        mSelectedToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow of the selection toolbar ends selection mode. It matches the
                // back-key handling in onResume.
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
                // A reload runs only when nothing is selected. Loading rebuilds the adapter's
                // list, so during a selection the spinner is just stopped and the selection is
                // kept.
                if (mAdapter.getSELECTED_ITEM_COUNT() <= 0) {
                    setArrayList();
                } else {
                    mRefresh.setRefreshing(false);
                }
            }
        });
    }


    // ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //
    //                                 Methods For Properties Dialog
    //
    //
    // ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    private void ShowPropertiesDialog() {
        // Only reachable from the Properties button, which RefreshBottomToolBar enables only when
        // at least one item is selected. A single item gets the detailed dialog; anything else
        // gets the summary dialog.
        ArrayList<Media> arrayList = mAdapter.getSelectedMedia();

        int numbers = arrayList.size();
        if (numbers == 1) {
            final Media currentMedia = arrayList.get(0);
            File file = new File(currentMedia.getDATA());
            Picasso.with(mContext).load(new File(currentMedia.getDATA())).error(R.drawable.image).resize(40, 40).into(mIcon);
            mTitle.setText(currentMedia.getDISPLAY_NAME());
            mType.setText(currentMedia.getMIME_TYPE());
            // Keeps the folder part of the path including the final slash. For example,
            // "/sdcard/Pictures/a.jpg" becomes "/sdcard/Pictures/".
            mPath.setText(file.getPath().substring(0, file.getPath().lastIndexOf("/") + 1));
            mPath.setPaintFlags(mPath.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // The listener is set again on each show. Clicking the underlined folder opens
            // FragmentLocal at that folder and closes the dialog.
            mPath.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle bundle = new Bundle();
                    bundle.putString("path", mPath.getText().toString());
                    HomeActivity.selectedLocalPosition = Config.LOCAL_FROM_IMAGE;
                    mContext.swipeFragment("FragmentLocal", bundle);
                    mPropertiesDialog.cancel();
                }
            });
            // Shows the size both in the form returned by Preference.Convert and as a raw byte
            // count. Size and used size come from the same value.
            mSize.setText(Preference.Convert(currentMedia.getSIZE()) + "(" + String.valueOf(currentMedia.getSIZE() + " Bytes)"));
            mUsedSize.setText(Preference.Convert(currentMedia.getSIZE()) + "(" + String.valueOf(currentMedia.getSIZE() + " Bytes)"));
            // MediaStore dates are in seconds and are multiplied by 1000 to get milliseconds; for
            // example 5 becomes 5000.
            mModified.setText(Preference.getDate("dd-MM-yy hh:mm:ss a", currentMedia.getDATE_MODIFIED() * 1000L));
            // These flags are read from the file on disk at the time the dialog opens, not from
            // the cursor.
            mReadable.setText((file.canRead()) ? "Yes" : "No");
            mWritable.setText((file.canWrite()) ? "Yes" : "No");
            mHidden.setText((file.isHidden()) ? "Yes" : "No");
            // The same layout is reused for a single image: the caption row is relabelled
            // "Created:" and shows DATE_ADDED.
            mCaption9.setText("Created:");
            mFolderContain.setText(Preference.getDate("dd-MM-yy hh:mm:ss a", ((currentMedia.getDATE_ADDED()) * 1000L)));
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
            int noOfFiles = 0;
            int noOfDir = 0;
            long size1 = 0;
            long used = 0;
            // Totals come from the disk, not from MediaStore's SIZE. Paths that no longer exist
            // add nothing and are not counted as files or folders.
            for (int i = 0; i < arrayList.size(); i++) {
                Media currentMedia = arrayList.get(i);
                File file1 = new File(currentMedia.getDATA());
                if (file1.exists()) {
                    size1 += file1.length();
                    used += file1.length();
                    if (file1.isFile()) {
                        noOfFiles++;
                    } else if (file1.isDirectory()) {
                        noOfDir++;
                    }
                }
            }
            // A combined selection has no single folder, so no path is shown.
            mPath1.setText("N/A");
            mContains.setText(noOfFiles + " Files, " + noOfDir + " Folders");
            mSize1.setText(Preference.Convert(size1) + "(" + String.valueOf(size1 + " Bytes)"));
            mUsedSize1.setText(Preference.Convert(used) + "(" + String.valueOf(used + " Bytes)"));
            mClose1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMultiplePropertiesDialog.cancel();
                }
            });
            mMultiplePropertiesDialog.show();
        }
    }


    // ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //
    //                   Methods To Set ViewType/Sort Type And It's Call With Selected Position Of That List
    //
    //
    // ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    private void setArrayList() {
        // Runs on the shared thread pool instead of the default serial executor. The MyAsyncTask
        // constructor runs first, on this calling thread.
        new MyAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs on the background thread from MyAsyncTask.doInBackground. Builds one Media per cursor
     * row and returns a new list; the field with the same name is not touched here.
     */
    private ArrayList<Media> getMediaArrayList(Context context, Uri UrlFileLocation, String[] COLUMNS, String SELECTION, String[] WHERE_CLOS, String ORDER_BY) {
        ArrayList<Media> mMediaArrayList = new ArrayList<>();
        ContentResolver mContentResolver = context.getContentResolver();
        Cursor mCursor = mContentResolver.query(UrlFileLocation, COLUMNS, SELECTION, WHERE_CLOS, ORDER_BY);
        // A null or empty cursor skips the loop, and an empty list is returned.
        if (mCursor != null && (mCursor.getCount() > 0) && (mCursor.moveToFirst())) {
            do {
                // With the "*" projection a column may be absent, so getColumnIndex can return -1.
                // Each setter below then stores "" or 0 instead of reading the cursor.
                int DATA = mCursor.getColumnIndex(MediaStore.Images.Media.DATA);
                int MIME_TYPE = mCursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);
                int WIDTH = mCursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
                int HEIGHT = mCursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
                int ID = mCursor.getColumnIndex(MediaStore.Images.Media._ID);
                int LATITUDE = mCursor.getColumnIndex(MediaStore.Images.Media.LATITUDE);
                int LONGITUDE = mCursor.getColumnIndex(MediaStore.Images.Media.LONGITUDE);
                int MINI_MAGIC = mCursor.getColumnIndex(MediaStore.Images.Media.MINI_THUMB_MAGIC);
                int SIZE = mCursor.getColumnIndex(MediaStore.Images.Media.SIZE);
                int TITLE = mCursor.getColumnIndex(MediaStore.Images.Media.TITLE);
                int DISPLAY_NAME = mCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
                int ORIENTATION = mCursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
                int DATE_ADDED = mCursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
                int DATE_MODIFIED = mCursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
                // The bucket display name is the value stored in DEFAULT_SORT_ORDER.
                int DEFAULT_SORT_ORDER = mCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int DATE_TAKEN = mCursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
                int BUCKET_ID = mCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);

                Media mMedia = new Media();
                mMedia.setDATA(DATA == -1 ? "" : mCursor.getString(DATA));
                mMedia.setMIME_TYPE(MIME_TYPE == -1 ? "" : mCursor.getString(MIME_TYPE));
                mMedia.setWIDTH(WIDTH == -1 ? 0 : mCursor.getLong(WIDTH));
                mMedia.setHEIGHT(HEIGHT == -1 ? 0 : mCursor.getLong(HEIGHT));
                mMedia.setLONGITUDE(LONGITUDE == -1 ? 0 : mCursor.getDouble(LONGITUDE));
                mMedia.set_ID(ID == -1 ? 0 : mCursor.getLong(ID));
                mMedia.setLATITUDE(LATITUDE == -1 ? 0 : mCursor.getDouble(LATITUDE));
                mMedia.setMINI_THUMB_MAGIC(MINI_MAGIC == -1 ? 0 : mCursor.getLong(MINI_MAGIC));
                mMedia.setBUCKET_ID(BUCKET_ID == -1 ? "" : mCursor.getString(BUCKET_ID));
                mMedia.setSIZE(SIZE == -1 ? 0 : mCursor.getLong(SIZE));
                mMedia.setTITLE(TITLE == -1 ? "" : mCursor.getString(TITLE));
                // A null display name is also stored as "". Search lowercases this value, so it
                // must not be null.
                mMedia.setDISPLAY_NAME(DISPLAY_NAME == -1 || mCursor.isNull(DISPLAY_NAME) ? "" : mCursor.getString(DISPLAY_NAME));
                mMedia.setORIENTATION(ORIENTATION == -1 ? 0 : mCursor.getInt(ORIENTATION));
                mMedia.setDATE_ADDED(DATE_ADDED == -1 ? 0 : mCursor.getLong(DATE_ADDED));
                mMedia.setDATE_MODIFIED(DATE_MODIFIED == -1 ? 0 : mCursor.getLong(DATE_MODIFIED));
                mMedia.setDEFAULT_SORT_ORDER(DEFAULT_SORT_ORDER == -1 ? "" : mCursor.getString(DEFAULT_SORT_ORDER));
                mMedia.setDATE_TAKEN(DATE_TAKEN == -1 ? 0 : mCursor.getLong(DATE_TAKEN));
                File temp = new File(mMedia.getDATA());
                // Rows whose DATA path is not an existing regular file, such as leftover index
                // entries for deleted images, are dropped.
                if (temp.exists() && temp.isFile()) {
                    mMediaArrayList.add(mMedia);
                }
            } while (mCursor.moveToNext());
        }
        // Closed on every path, including when the cursor was empty.
        if (mCursor != null) {
            mCursor.close();
        }

        return mMediaArrayList;
    }

    public void SetViewType(int viewType, int orientation) {
        // Marks the choice in the dialog's grid and tells the adapter which item layout to use.
        this.mViewTypeAdapter.SetSelected(viewType, true);
        this.mAdapter.setVIEW_TYPE(viewType);

        // view types 0, 3, 6, 9 and 12 are shown as a grid, the rest as a list
        if (viewType != ViewType.EXTRA_LARGE_ICON && viewType != ViewType.LARGE_ICON && viewType != ViewType.MEDIUM_ICON && viewType != ViewType.SMALL_ICON && viewType != ViewType.MICRO_ICON) {
            // List layouts use no spacing, so the margin decoration is removed.
            mRecycleView.removeItemDecoration(mMargin);
            mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        } else {
            // The decoration is removed before it is added, so repeated calls (for example on
            // every rotation) do not stack margins.
            mRecycleView.removeItemDecoration(mMargin);
            mRecycleView.addItemDecoration(mMargin);
            mRecycleView.setLayoutManager(new GridLayoutManager(mContext, ViewType.getNumOfColumn(viewType, orientation)));
        }
        // Setting the adapter again makes the RecyclerView rebind its items with the new layout
        // manager.
        mRecycleView.setAdapter(mAdapter);
    }

    private void SetSortType(int sortType) {
        // Highlights the chosen sort in the dialog and gives the adapter the sort type.
        this.mSortTypeAdapter.SetSelected(sortType, true);
        this.mAdapter.setSORT_TYPE(sortType);
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //
    //                        Methods For Delete Image From Sdcard With The Selected Uri Or Selected File List
    //
    //
    // ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void DeleteSelectedFileFromUri(ArrayList<Uri> fileUri) {
        // Each URI is passed to ContentResolver.delete with no selection, which removes that
        // single MediaStore entry.
        for (int i = 0; i < fileUri.size(); i++) {
            Uri currentUri = fileUri.get(i);
            mContext.getContentResolver().delete(currentUri, null, null);

        }
    }

    /**
     * Runs after the URI deletions. The exists check skips files that are already gone.
     */
    private void DeleteSelectedFileFromFile(ArrayList<File> fileArrayList) {
        for (int i = 0; i < fileArrayList.size(); i++) {
            File file = fileArrayList.get(i);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //
    //                                 Methods For Active View And Show its view
    //
    //
    // ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////


    private void ActiveTopToolbar(boolean visible) {
        // The top toolbar belongs to the hosting activity, reached through mContext, and not to
        // this fragment's layout.
        mContext.mToolbar.setVisibility((visible ? View.VISIBLE : View.GONE));
    }

    private void ActiveSelectedToolbar(boolean visible) {
        mSelectedToolbar.setVisibility((visible ? View.VISIBLE : View.GONE));
    }

    private void ActiveBottomToolbar(boolean visible) {
        mBottomToolbar.setVisibility((visible ? View.VISIBLE : View.GONE));
    }


    private void RefreshSelectedToolBar() {
        // Shows the selection count against the total, for example "3/10".
        mSelectedItem.setText(mAdapter.getSELECTED_ITEM_COUNT() + "/" + mAdapter.getItemCount());
        mSelectAll.setText(((mAdapter.isAllItemSelected()) ? "Deselect All" : "Select All"));
    }

    private void RefreshBottomToolBar() {
        // The four action buttons are enabled only while at least one item is selected.
        SetEnableBottomItem((mAdapter.getSELECTED_ITEM_COUNT() > 0));
    }

    private void SetEnableBottomItem(boolean enable) {
        mShare.setEnabled(enable);
        mProperties.setEnabled(enable);
        mDelete.setEnabled(enable);
        mFavorite.setEnabled(enable);
    }

    @Override
    public void onItemClick(int position) {
        // The adapter handles the selection itself; outside selection mode this click does nothing
        // here.
        if (mAdapter.isSELECTION_MODE()) {
            RefreshSelectedToolBar();
            RefreshBottomToolBar();
        }
    }

    @Override
    public void onResume() {
        // The root view must be focusable and focused to receive key events through its
        // OnKeyListener.
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();
        this.getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN of the back key is handled. In selection mode it exits the
                // mode and consumes the key; otherwise returning false lets the activity handle
                // back as usual.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mAdapter != null && mAdapter.isSELECTION_MODE()) {
                        mAdapter.setSELECTION_MODE(false);
                        ActiveSelectedToolbar(false);
                        ActiveTopToolbar(true);
                        ActiveBottomToolbar(false);
                        return true;
                    } else {
                        return false;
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
        // Applies the current view type again so a grid gets the column count for the new
        // orientation.
        SetViewType(mAdapter.getVIEW_TYPE(), getResources().getConfiguration().orientation);
    }

    /**
     * Loads images off the main thread. The constructor and onPostExecute run on the main thread,
     * and doInBackground runs on a pool thread.
     */
    private class MyAsyncTask extends AsyncTask<Void, Void, Void> {

        public MyAsyncTask() {
            // Runs before the background work starts: shows the spinner, gives the adapter an
            // empty list and hides the empty-state view while loading.
            mRefresh.setRefreshing(true);
            mMediaArrayList = new ArrayList<>();
            mAdapter.setMediaArrayList(mMediaArrayList);
            mEmptyContent.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Uri imageListUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // Requests every column of the external images table, with no filter and no sort
            // order.
            String[] COLUMNS = {"*"};
            mMediaArrayList = getMediaArrayList(mContext, imageListUri, COLUMNS, null, null, null);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The spinner is stopped here, both for pull-to-refresh loads and for loads started
            // from code.
            if (mRefresh.isRefreshing()) {
                mRefresh.setRefreshing(false);
            }
            mAdapter.setMediaArrayList(mMediaArrayList);
            // The empty-state view is shown only when the load produced no existing image files.
            if (mMediaArrayList.size() <= 0) {
                mEmptyContent.setVisibility(View.VISIBLE);
            } else {
                mEmptyContent.setVisibility(View.GONE);
            }
            super.onPostExecute(aVoid);
        }
    }
}
