/*
 * Shows the .zip, .rar and .7z files found by a content-resolver query, and lets the user search,
 * select, share, delete and inspect them. onCreateView runs AllocateMemory, SetInitialState and
 * SetEvent in that order. setArrayList starts MyAsyncTask, which fills mMediaArrayList in the
 * background through getArrayList and hands it to FilesAdapter. The search box filters that same
 * list. A long press switches to selection mode, which swaps the top toolbar for the selection and
 * bottom toolbars. The chosen view type and sort type are read from and written to
 * "setting_preference".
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
import com.weldevex.nilesh.multiedge.BaseAdapters.FilesAdapter.FilesAdapter;
import com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Files.Files;
import com.weldevex.nilesh.multiedge.List.Adapter.SortAdapter;
import com.weldevex.nilesh.multiedge.List.Adapter.ViewAdapter;
import com.weldevex.nilesh.multiedge.List.Model.SortType;
import com.weldevex.nilesh.multiedge.List.Model.ViewType;
import com.weldevex.nilesh.multiedge.List.RecycleViewMargin;
import com.weldevex.nilesh.multiedge.R;
import com.weldevex.nilesh.multiedge.Utility.Config;
import com.weldevex.nilesh.multiedge.Utility.Preference;

import java.io.File;
import java.util.ArrayList;

/**
 * Registered with the adapter in SetEvent, so FilesAdapter calls onItemClick and onItemLongClick
 * here.
 */
public class FragmentCompressedFile extends BaseFragment implements FilesAdapter.ClickListener {
    private FilesAdapter mAdapter;
    private SortAdapter mSortTypeAdapter;
    private RecycleViewMargin mMargin;
    /**
     * Each dialog is created once in AllocateMemory and shown again on demand, so its views keep
     * the text from the last time they were filled.
     */
    private Dialog mPropertiesDialog, mMultiplePropertiesDialog, mViewDialog, mSortDialog;

    private RecyclerView mRecycleView;
    private SwipeRefreshLayout mRefresh;
    private Toolbar mBottomToolbar, mSelectedToolbar;
    private TextView mSelectedItem, mSelectAll, mInterval, mSwap;
    private View mView, mSort, mPropertiesView, mMultiplePropertiesView, mViewMaster;
    private ViewAdapter mViewTypeAdapter;
    private TextView mShare, mFavorite, mDelete, mProperties, mTitle, mType, mReadable, mWritable, mHidden, mPath,
            mCaption9, mFolderContain, mSize, mUsedSize, mModified;
    private TextView mTitle1, mPath1, mContains, mSize1, mUsedSize1;
    private LinearLayout mClose, mClose1, mCloseViewType, mCloseSort;
    private ImageView mIcon, mIcon1;
    /**
     * Unfiltered result of the last load. Each load assigns a new list rather than clearing this
     * one, and search always filters from this list, never from a previous filter.
     */
    private ArrayList<Files> mMediaArrayList = new ArrayList<>();
    private LinearLayout mEmptyContent;
    private GridView mGridViewType;
    private GridView mGridSortType;
    // The extensions kept, each followed by a dot, and the selectedLocalPosition that Back from
    // Local returns to.
    protected String mExtensions = ".zip.rar.7z.";
    protected int mLocalPosition = Config.LOCAL_FROM_COMPRESSED;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The three steps depend on order: SetInitialState and SetEvent use views and adapters
        // that AllocateMemory looks up and creates.
        mViewMaster = inflater.inflate(R.layout.fragment_compressed_file, container, false);
        AllocateMemory();
        SetInitialState();
        SetEvent();
        return mViewMaster;
    }

    private void AllocateMemory()
    {
        // Without this, the host never calls onCreateOptionsMenu and the search, sort and
        // view-type menu items do not appear.
        setHasOptionsMenu(true);
        mEmptyContent = mViewMaster.findViewById(R.id.mEmptyContent);

        mBottomToolbar = mViewMaster.findViewById(R.id.mBottomToolbar);
        mSelectedToolbar = mViewMaster.findViewById(R.id.mSelectedToolbar);
        mRefresh = mViewMaster.findViewById(R.id.mRefresh);
        mInterval = mSelectedToolbar.findViewById(R.id.mInterval);
        mSwap = mSelectedToolbar.findViewById(R.id.mSwap);

        // Must run before the RecycleViewMargin below is built, since the margin reads this
        // spacing value at construction.
        ViewType.setSPACE_BETWEEN_ITEM(0);
        mSelectAll = mSelectedToolbar.findViewById(R.id.mSelectAll);
        mSelectedItem = mSelectedToolbar.findViewById(R.id.mSelectedItem);
        mShare = mBottomToolbar.findViewById(R.id.mShare);
        mFavorite = mBottomToolbar.findViewById(R.id.mFavorite);
        // Hidden, but its click handler in SetEvent stays wired and it is still enabled and
        // disabled with the other bottom items.
        mFavorite.setVisibility(View.GONE);
        mFavorite.setText("Favourite");

        mDelete = mBottomToolbar.findViewById(R.id.mDelete);
        mProperties = mBottomToolbar.findViewById(R.id.mProperties);
        mRecycleView = mViewMaster.findViewById(R.id.mRecycleView);

        // One adapter instance serves list and grid layouts; SetViewType only swaps the layout
        // manager around it.
        mAdapter = new FilesAdapter(mContext);
        mMargin = new RecycleViewMargin(ViewType.getSPACE_BETWEEN_ITEM());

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
        // Writes "no" under is_music_list_loaded in music_preference each time this view is
        // created.
        Preference.saveValue(mContext,"music_preference","is_music_list_loaded","no");
        mSelectedToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        mGridViewType.setAdapter(mViewTypeAdapter);
        mGridSortType.setAdapter(mSortTypeAdapter);
        // The margin decoration is added here once; SetViewType removes it before re-adding, so it
        // is never attached twice.
        mRecycleView.addItemDecoration(mMargin);




        mViewDialog.setContentView(mView);
        mViewDialog.setCanceledOnTouchOutside(false);

        mSortDialog.setContentView(mSort);
        mSortDialog.setCanceledOnTouchOutside(false);

        mPropertiesDialog.setContentView(mPropertiesView);
        mPropertiesDialog.setCanceledOnTouchOutside(false);

        mMultiplePropertiesDialog.setContentView(mMultiplePropertiesView);
        mMultiplePropertiesDialog.setCanceledOnTouchOutside(false);


        // Both calls return a stored index, with -1 meaning nothing stored yet; the index is
        // mapped through CONSTANT_TYPE to the constant the adapters use.
        int position = Preference.getViewType(mContext, "setting_preference", "other_view_type");
        int sortTypePosition = Preference.getSortType(mContext, "setting_preference", "other_sort_type");

        // With no stored view type, MEDIUM_DETAIL is used. The current orientation is passed so
        // grid layouts can pick a column count.
        if (position != -1) SetViewType(ViewType.CONSTANT_TYPE[position],getResources().getConfiguration().orientation);
        else SetViewType(ViewType.MEDIUM_DETAIL,getResources().getConfiguration().orientation);

        // The view type is applied first so the RecyclerView already has its adapter and layout
        // manager when the async load delivers rows.
        setArrayList();

        if (sortTypePosition != -1) SetSortType(SortType.CONSTANT_TYPE[sortTypePosition]);
        else SetSortType(SortType.ASC_NAME);

        // Starts outside selection mode: only the host's top toolbar is visible.
        ActiveSelectedToolbar(false);
        ActiveTopToolbar(true);
        ActiveBottomToolbar(false);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.top_file_menu_toolbar, menu);
        final MenuItem mSearchAction = menu.findItem(R.id.mSearchAction);
        final SearchView searchView = (SearchView) mSearchAction.getActionView();
        // Each keystroke rebuilds the filter from the full list. For example, "ZI" keeps
        // "Backup.zip" because both sides are lowercased before the substring test on the file
        // name taken from the path.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting closes the search and restores the full list with no highlighted
                // search string, so results exist only while typing.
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
                ArrayList<Files> filter = new ArrayList<>();
                for (int i = 0; i < mMediaArrayList.size(); i++) {
                    Files files = mMediaArrayList.get(i);
                    File f = new File(files.getDATA());

                    if (f.getName().toLowerCase().contains(newText.toLowerCase())) {
                        filter.add(files);
                    }
                }
                // The search string goes to the adapter even when it is empty, which clears any
                // highlight. For empty text, the full list is restored and false is returned.
                mAdapter.setSearchString(newText);
                if (newText.equals("")) {
                    mAdapter.setMediaArrayList(mMediaArrayList);
                    return false;
                } else {
                    mAdapter.setMediaArrayList(filter);
                    return true;
                }
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sort and view-type choices open their dialogs. Any other item id also reaches the return
        // below, so every menu item is reported as handled.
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
        // Enters selection mode and shows the selection and bottom toolbars in place of the top
        // one. The refreshes fill the "n/total" counter and set which bottom buttons are enabled.
        mAdapter.setSELECTION_MODE(true);
        ActiveSelectedToolbar(true);
        ActiveTopToolbar(false);
        ActiveBottomToolbar(true);
        RefreshBottomToolBar();
        RefreshSelectedToolBar();
    }
    private void SetEvent()
    {


        mGridViewType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the picked view-type constant under "other_view_type", then applies it
                // with the current orientation before closing the dialog.
                Preference.setSortType(mContext, "setting_preference", "other_view_type", ViewType.CONSTANT_TYPE[position]);
                SetViewType(ViewType.CONSTANT_TYPE[position],getResources().getConfiguration().orientation);
                mViewDialog.cancel();

            }
        });

        mGridSortType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked sort constant is saved first, so the next SetInitialState restores
                // it, and is then passed to the adapter.
                Preference.setSortType(mContext, "setting_preference", "other_sort_type", SortType.CONSTANT_TYPE[position]);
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
                // Acts as a toggle: when all items are already selected this clears the selection,
                // otherwise it selects everything. The toolbars are refreshed so the label and
                // button states match.
                mAdapter.SetAllSelected(!mAdapter.isAllItemSelected());
                RefreshSelectedToolBar();
                RefreshBottomToolBar();
            }
        });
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
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
                sharingIntent.setType("*/*");
                sharingIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, mAdapter.getSelectedItemsUriArrayList());
                startActivity(sharingIntent);
            }
        });

        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each selected URI goes through the content resolver first. Then each
                        // selected File still present on disk is deleted directly; exists() skips
                        // files already gone.
                        DeleteSelectedFileFromUri(mAdapter.getSelectedItemsUriArrayList());
                        DeleteSelectedFileFromFile(mAdapter.getSelectedItemsFileArrayList());
                        // After deleting, leaves selection mode and reloads, so removed rows
                        // disappear and the adapter's selection no longer refers to them.
                        mAdapter.setSELECTION_MODE(false);
                        ActiveBottomToolbar(false);
                        ActiveSelectedToolbar(false);
                        ActiveTopToolbar(true);
                        setArrayList();
                        Toast.makeText(mContext, "Success", Toast.LENGTH_SHORT).show();
                    }
                });

                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                builder.setTitle("Delete");
                builder.setMessage("This item will be deleted");
                builder.setIcon(ContextCompat.getDrawable(mContext, R.drawable.ic_warning_black_24dp));

                AlertDialog alertDialog = builder.create();

                alertDialog.show();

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
                // Stores each selected file's _ID as a key set to true in "favourite_preference";
                // nothing here removes a key.
                ArrayList<Files> selectedItems = mAdapter.getSelectedMedia();
                for (int i = 0; i < selectedItems.size(); i++) {
                    Files files = selectedItems.get(i);
                    Preference.setFavourite(mContext, "favourite_preference", files.get_ID() + "", true);
                }
                Toast.makeText(mContext, "File Added to Favourite", Toast.LENGTH_SHORT).show();
            }
        });

        mSelectedToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arrow only acts while in selection mode. It restores the normal toolbars
                // without clearing the list.
                if(mAdapter != null && mAdapter.isSELECTION_MODE())
                {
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
                // A pull-to-refresh reloads only when nothing is selected. Otherwise the spinner
                // is stopped at once, so the selection is not lost to a reload.
                if (mAdapter.getSELECTED_ITEM_COUNT() <= 0) {
                    setArrayList();
                } else {
                    mRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Each instance loads once. The constructor runs on the calling thread, doInBackground queries
     * off it, and onPostExecute publishes on the main thread.
     */
    private class MyAsyncTask extends AsyncTask<Void, Void, Void> {


        public MyAsyncTask() {
            // Shows the spinner and empties the adapter before the query starts, so stale rows are
            // not visible while loading.
            mRefresh.setRefreshing(true);
            mMediaArrayList = new ArrayList<>();

            mAdapter.setMediaArrayList(mMediaArrayList);
            mEmptyContent.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Uri queryUri = Files.getContentUri("external");

            String[] projection = {"*"};

            // Only non-media entries; archives are filtered by extension afterwards
            String selection = "media_type = 0";
            // Replaces the shared list reference from the worker thread; the adapter only receives
            // it in onPostExecute.
            mMediaArrayList = getArrayList(mContext, queryUri, projection, selection, null, null);


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Stops the spinner, hands over the loaded list, and shows the empty placeholder when
            // zero archives were kept.
            if (mRefresh.isRefreshing()) mRefresh.setRefreshing(false);

            mAdapter.setMediaArrayList(mMediaArrayList);
            if(mMediaArrayList.size() <=0){

                mEmptyContent.setVisibility(View.VISIBLE);
            }
            else mEmptyContent.setVisibility(View.GONE);
            super.onPostExecute(aVoid);

        }



    }

    private void setArrayList()
    {
        MyAsyncTask asyncTask = new MyAsyncTask();
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns an empty list when the query yields a null cursor or no rows. Otherwise it reads
     * every row and keeps only those whose file name ends in one of mExtensions. The cursor is
     * closed on both non-null paths.
     */
    public ArrayList<Files> getArrayList(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        ArrayList<Files> fileArray = new ArrayList<>();
        Cursor cursor;
        cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
        if (cursor == null) {
            return fileArray;
        } else if (!cursor.moveToFirst()) {
            cursor.close();
        } else {


            do {
                Files files = new Files();
                // getColumnIndex gives -1 for a column missing from the projection. Each field
                // then falls back to 0 or "", so a missing "_data" gives an empty path and that
                // row is dropped by the extension test below.
                int id = cursor.getColumnIndex("_id");
                int data = cursor.getColumnIndex("_data");
                int date_added = cursor.getColumnIndex("date_added");
                int date_modified = cursor.getColumnIndex("date_modified");
                int display_name = cursor.getColumnIndex("_display_name");
                int height = cursor.getColumnIndex("height");
                int media_type = cursor.getColumnIndex("media_type");
                int size = cursor.getColumnIndex("_size");
                int title = cursor.getColumnIndex("title");
                int width = cursor.getColumnIndex("width");
                int mime_type = cursor.getColumnIndex("mime_type");


                files.set_ID(id == -1 ? 0 : cursor.getLong(id));
                files.setDATA(data == -1 ? "" : cursor.getString(data));
                files.setDATE_ADDED(date_added == -1 ? 0 : cursor.getLong(date_added));
                files.setDATE_MODIFIED(date_modified == -1 ? 0 : cursor.getLong(date_modified));
                files.setDISPLAY_NAME(display_name == -1 ? "" : cursor.getString(display_name));
                files.setHEIGHT(height == -1 ? 0 : cursor.getLong(height));
                files.setMEDIA_TYPE(media_type == -1 ? 0 : cursor.getInt(media_type));
                files.setSIZE(size == -1 ? 0 : cursor.getLong(size));
                files.setTITLE(title == -1 ? "" : cursor.getString(title));
                files.setWIDTH(width == -1 ? 0 : cursor.getLong(width));
                files.setMIME_TYPE(mime_type == -1 ? "" : cursor.getString(mime_type));




                File file = new File(files.getDATA());
                String fileName = file.getName();
                int dotPosition = fileName.lastIndexOf(".");
                // The suffix from the last dot, lowercased and followed by a dot, is searched for
                // inside the joined string. "Backup.ZIP" gives ".zip.", found at index 0, so the row
                // is kept; "notes.txt" gives ".txt." and "script.R" gives ".r.", not found, so they
                // are dropped. A name with no dot is always dropped.
                if(dotPosition != -1 && mExtensions.indexOf(fileName.substring(dotPosition).toLowerCase() + ".") != -1)
                {
                    fileArray.add(files);
                }

            } while (cursor.moveToNext());
            cursor.close();
        }

        return fileArray;

    }

    public void SetViewType(int ViewTypePosition, int orientation) {

        // Marks the chosen entry in the view-type dialog and tells the adapter which item layout
        // to inflate.
        mViewTypeAdapter.SetSelected(ViewTypePosition, true);

        mAdapter.setVIEW_TYPE(ViewTypePosition);
        // Grid layouts: 0, 3, 6, 9, 12; everything else is a list
        if (ViewTypePosition == ViewType.EXTRA_LARGE_ICON || ViewTypePosition == ViewType.LARGE_ICON || ViewTypePosition == ViewType.MEDIUM_ICON || ViewTypePosition == ViewType.SMALL_ICON || ViewTypePosition == ViewType.MICRO_ICON) {
            // Removing before adding keeps exactly one margin decoration in grid mode. List mode
            // removes it, so list rows get no spacing.
            mRecycleView.removeItemDecoration(mMargin);
            mRecycleView.addItemDecoration(mMargin);
            // A new GridLayoutManager is built on every call, so a change in orientation also
            // changes the column count from getNumOfColumn.
            mRecycleView.setLayoutManager(new GridLayoutManager(mContext, ViewType.getNumOfColumn(ViewTypePosition, orientation)));
        } else {
            mRecycleView.removeItemDecoration(mMargin);
            mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        }
        // Reattaching the adapter makes the RecyclerView rebind rows with the new item layout.
        mRecycleView.setAdapter(mAdapter);
    }

    private void ShowPropertiesDialog() {
        ArrayList<Files> selectedItems = mAdapter.getSelectedMedia();
        // Exactly one selection opens the detailed dialog. Zero or several selections open the
        // summary dialog, where zero shows "0 Files, 0 Folders".
        if (selectedItems.size() == 1) {

            Files mediaContent = selectedItems.get(0);
            File file = new File(mediaContent.getDATA());
            // If the name has no dot, lastIndexOf gives -1 and the +1 makes the whole name the
            // extension, so the icon lookup gets the full name.
            String extention = file.getName().substring(file.getName().lastIndexOf(".") + 1);

            Preference.setIconOfExtension(mContext, extention.toLowerCase(), mIcon, file, 150);
            mTitle.setText(file.getName());
            mType.setText(mediaContent.getMIME_TYPE());
            // Keeps the directory with its trailing slash: "/storage/x/a.zip" shows "/storage/x/".
            mPath.setText(file.getPath().substring(0, file.getPath().lastIndexOf("/") + 1));
            mPath.setPaintFlags(mPath.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // Listeners are set again on every show, each replacing the previous one, so a tap
            // always uses the path currently shown.
            mPath.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("path", mPath.getText().toString());
                    // Sets the position that FragmentLocal's Back returns to before switching
                    // fragments with the folder path in the bundle.
                    HomeActivity.selectedLocalPosition = mLocalPosition;
                    mContext.swipeFragment("FragmentLocal",bundle);
                    mPropertiesDialog.cancel();
                }
            });

            // Size and used size both show the same value from the index, as formatted text
            // followed by the raw byte count.
            mSize.setText(Preference.Convert(mediaContent.getSIZE()) + "(" + String.valueOf(mediaContent.getSIZE() + " Bytes)"));
            mUsedSize.setText(Preference.Convert(mediaContent.getSIZE()) + "(" + String.valueOf(mediaContent.getSIZE() + " Bytes)"));
            // The stored times are multiplied by 1000 before formatting, so they are treated as
            // seconds and converted to milliseconds.
            mModified.setText(Preference.getDate("dd-MM-yy hh:mm:ss a", mediaContent.getDATE_MODIFIED() * 1000));


            mReadable.setText(file.canRead() ? "Yes" : "No");
            mWritable.setText(file.canWrite() ? "Yes" : "No");
            mHidden.setText(file.isHidden() ? "Yes" : "No");
            // Reuses the folder-contents row of the shared layout to show the added time under the
            // label "Created:".
            mCaption9.setText("Created:");
            mFolderContain.setText(Preference.getDate("dd-MM-yy hh:mm:ss a", mediaContent.getDATE_ADDED() * 1000));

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
            // Totals use on-disk lengths and skip paths that no longer exist. For example, two
            // archives of 1000 and 2500 bytes give 3500 bytes and "2 Files, 0 Folders".
            long size = 0, used = 0;

            int file = 0, folder = 0;
            for (int i = 0; i < selectedItems.size(); i++) {
                Files mediaContent = selectedItems.get(i);
                File f = new File(mediaContent.getDATA());
                if (f.exists()) {
                    size += f.length();
                    used += f.length();
                    if (f.isFile()) file++;
                    else if (f.isDirectory()) folder++;
                }
            }

            mPath1.setText("N/A");
            mContains.setText(file + " Files, " + folder + " Folders");
            mSize1.setText(Preference.Convert(size) + "(" + String.valueOf(size + " Bytes)"));
            mUsedSize1.setText(Preference.Convert(used) + "(" + String.valueOf(used + " Bytes)"));

            mClose1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mMultiplePropertiesDialog.cancel();
                }
            });

            mMultiplePropertiesDialog.show();
        }
    }

    private void SetSortType(int position) {
        // Highlights the choice in the sort dialog and passes the same constant to the adapter.
        mSortTypeAdapter.SetSelected(position, true);
        mAdapter.setSORT_TYPE(position);
    }

    private void DeleteSelectedFileFromUri(ArrayList<Uri> UriArrayList) {
        for (int i = 0; i < UriArrayList.size(); i++) {
            Uri uri = UriArrayList.get(i);
            // The null selection and arguments make each call apply to that one URI.
            mContext.getContentResolver().delete(uri, null, null);
        }
    }

    private void DeleteSelectedFileFromFile(ArrayList<File> FileArrayList) {
        for (int i = 0; i < FileArrayList.size(); i++) {
            File file = FileArrayList.get(i);
            if (file.exists()) file.delete();
        }
    }

    private void ActiveTopToolbar(boolean flag) {
        // The top toolbar belongs to the host held in mContext, not to this fragment's layout.
        mContext.mToolbar.setVisibility((flag ? View.VISIBLE : View.GONE));
    }

    private void ActiveSelectedToolbar(boolean flag) {
        mSelectedToolbar.setVisibility((flag ? View.VISIBLE : View.GONE));
    }

    private void ActiveBottomToolbar(boolean flag) {
        mBottomToolbar.setVisibility((flag ? View.VISIBLE : View.GONE));
    }

    private void RefreshSelectedToolBar() {
        // Shows selected against total, such as "3/10". The label switches to "Deselect All" once
        // every item is selected.
        mSelectedItem.setText(mAdapter.getSELECTED_ITEM_COUNT() + "/" + mAdapter.getItemCount());
        mSelectAll.setText(mAdapter.isAllItemSelected() ? "Deselect All" : "Select All");
    }

    private void RefreshBottomToolBar() {
        // Share, properties, delete and favourite are enabled only while at least one item is
        // selected.
        SetEnableBottomItem(mAdapter.getSELECTED_ITEM_COUNT() > 0);
    }

    private void SetEnableBottomItem(boolean flag) {
        mShare.setEnabled(flag);
        mProperties.setEnabled(flag);
        mDelete.setEnabled(flag);
        mFavorite.setEnabled(flag);
    }

    @Override
    public void onItemClick(int position) {
        // Outside selection mode a tap only changes counters when selection mode is on; otherwise
        // nothing happens here.
        if (mAdapter.isSELECTION_MODE()) {
            RefreshSelectedToolBar();
            RefreshBottomToolBar();
        }
    }

    @Override
    public void onResume() {
        // The root view must be focusable and focused to receive key events, or this Back handler
        // never runs.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Back is consumed only to leave selection mode. Otherwise false lets the
                        // host handle Back as usual.
                        if(mAdapter != null && mAdapter.isSELECTION_MODE())
                        {
                            mAdapter.setSELECTION_MODE(false);
                            ActiveSelectedToolbar(false);
                            ActiveTopToolbar(true);
                            ActiveBottomToolbar(false);
                            return true;
                        }
                        else return false;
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
        // Re-applies the current view type with the new orientation, so a grid gets the right
        // column count after rotation.
        SetViewType(mAdapter.getVIEW_TYPE(),getResources().getConfiguration().orientation);
    }
}
