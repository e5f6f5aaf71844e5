/*
 * Lists the device's text, PDF and Office documents from the media content store and lets the user
 * search, sort, change layout, share, delete, favourite and inspect them. onCreateView runs
 * AllocateMemory, SetInitialState and SetEvent in that order, because views, the adapter and the
 * dialogs must exist before state is applied and listeners are attached. Loading runs off the UI
 * thread in MyAsyncTask, which calls getArrayList and hands the result to the single shared
 * FilesAdapter. mMediaArrayList keeps that unfiltered result for search to filter against. A long
 * click enters selection mode, which swaps the host toolbar for the selection and bottom toolbars;
 * the back key, the navigation icon or a completed delete leave it the same way.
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

public class FragmentDocumentFile extends BaseFragment implements FilesAdapter.ClickListener {
    private Toolbar mBottomToolbar, mSelectedToolbar;
    private TextView mSelectAll, mInterval, mSwap;
    private TextView mSelectedItem, mShare, mFavorite, mDelete, mProperties;

    /**
     * Full, unfiltered result of the last load. Search builds filtered copies from it, and the
     * loader replaces the reference rather than changing the list in place.
     */
    private ArrayList<Files> mMediaArrayList = new ArrayList<>();
    private RecyclerView mRecycleView;
    private FilesAdapter mAdapter;
    private RecycleViewMargin mMargin;
    private View mViewMaster;
    private SwipeRefreshLayout mRefresh;
    
    /**
     * Shown only when a load finishes with no documents.
     */
    private LinearLayout mEmptyContent;
    
    private GridView mGridViewType;
    private ViewAdapter mViewTypeAdapter;
    private GridView mGridSortType;
    private SortAdapter mSortTypeAdapter;

    private View mView;
    private View mSort;
    /**
     * Both chooser dialogs are created once in AllocateMemory and reused, so each show() displays
     * the same inflated content view.
     */
    private Dialog mSortDialog;
    private Dialog mViewDialog;
    
    private LinearLayout mCloseViewType, mCloseSort;

    //Single properties
    private TextView mType, mPath, mSize, mUsedSize, mModified, mReadable, mWritable, mHidden, mCaption9, mFolderContain, mTitle;
    private ImageView mIcon;
    private LinearLayout mClose;
    /**
     * Single-item properties dialog; its text views are filled again on every ShowPropertiesDialog
     * call.
     */
    private Dialog mPropertiesDialog;
    private View mPropertiesView;

    //Multiple properties
    private TextView mContains, mPath1, mSize1, mUsedSize1, mTitle1;
    private ImageView mIcon1;
    private LinearLayout mClose1;
    /**
     * Summary dialog used whenever the selection count is not exactly one, filled with summed
     * sizes and file and folder counts.
     */
    private Dialog mMultiplePropertiesDialog;
    private View mMultiplePropertiesView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewMaster = inflater.inflate(R.layout.fragment_document_file, container, false);
        // Order matters: SetInitialState reads the fields assigned here, and SetEvent attaches
        // listeners to them.
        AllocateMemory();
        SetInitialState();
        SetEvent();
        return mViewMaster;
    }


    private void AllocateMemory() {
        // Makes the host call onCreateOptionsMenu, which adds the search, view-type and sort
        // items.
        setHasOptionsMenu(true);
        mEmptyContent = mViewMaster.findViewById(R.id.mEmptyContent);
        mBottomToolbar = mViewMaster.findViewById(R.id.mBottomToolbar);
        mSelectedToolbar = mViewMaster.findViewById(R.id.mSelectedToolbar);
        mRefresh = mViewMaster.findViewById(R.id.mRefresh);
        // Spacing is set to 0 before RecycleViewMargin reads it a few lines below, so the
        // decoration is built with a spacing of 0.
        ViewType.setSPACE_BETWEEN_ITEM(0);

        mSelectAll = mSelectedToolbar.findViewById(R.id.mSelectAll);
        mInterval = mSelectedToolbar.findViewById(R.id.mInterval);
        mSwap = mSelectedToolbar.findViewById(R.id.mSwap);
        mSelectedItem = mSelectedToolbar.findViewById(R.id.mSelectedItem);

        mShare = mBottomToolbar.findViewById(R.id.mShare);
        mFavorite = mBottomToolbar.findViewById(R.id.mFavorite);
        // The favourite button starts hidden. Its text is set to "Favourite" because its click
        // handler acts only when the text equals that exact string.
        mFavorite.setVisibility(View.GONE);
        mFavorite.setText("Favourite");
        mDelete = mBottomToolbar.findViewById(R.id.mDelete);
        mProperties = mBottomToolbar.findViewById(R.id.mProperties);

        mRecycleView = mViewMaster.findViewById(R.id.mRecycleView);
        // One adapter instance serves every layout, search result and reload for the life of the
        // view.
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


    private void SetInitialState() {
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

        // A stored value of -1 counts as unset and falls back to MEDIUM_DETAIL or ASC_NAME. Any
        // other value is used as an index into CONSTANT_TYPE.
        int viewType = Preference.getViewType(mContext, "setting_preference", "other_view_type");
        int sortType = Preference.getSortType(mContext, "setting_preference", "other_sort_type");
        if (viewType != -1) {
            SetViewType(ViewType.CONSTANT_TYPE[viewType], getResources().getConfiguration().orientation);
        } else {
            SetViewType(ViewType.MEDIUM_DETAIL, getResources().getConfiguration().orientation);
        }
        // SetViewType has already attached the adapter, so the loader started here has somewhere
        // to publish its result. The sort type is applied right after, while loading is still
        // running.
        setArrayList();
        if (sortType != -1) {
            SetSortType(SortType.CONSTANT_TYPE[sortType]);
        } else {
            SetSortType(SortType.ASC_NAME);
        }


        // Start outside selection mode: host toolbar visible, selection and bottom toolbars
        // hidden.
        ActiveSelectedToolbar(false);
        ActiveTopToolbar(true);
        ActiveBottomToolbar(false);


    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        // The inflated menu supplies the search action and the mViewType and mSort items handled
        // in onOptionsItemSelected.
        inflater.inflate(R.menu.top_file_menu_toolbar, menu);
        final MenuItem mSearchAction;
        mSearchAction = menu.findItem(R.id.mSearchAction);
        final SearchView searchView = (SearchView) mSearchAction.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting collapses the search field and clears the filter, so the full list
                // comes back.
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

                // Matches case-insensitively against the file name taken from the DATA path, not
                // the display name. For example, typing "pdf" keeps "/docs/Report.PDF" because
                // "report.pdf" contains "pdf".
                ArrayList<Files> arrayList = new ArrayList<>();

                for (int i = 0; i < mMediaArrayList.size(); i++) {
                    Files files;
                    files = mMediaArrayList.get(i);
                    if (new File(files.getDATA()).getName().toLowerCase().contains(newText.toLowerCase())) {
                        arrayList.add(files);
                    }
                }
                // The search string goes to the adapter even when it is empty.
                mAdapter.setSearchString(newText);
                // Empty text restores the unfiltered list and reports the change as not handled.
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
        // Every item id, including ones not listed here, returns true, so the event is always
        // reported as consumed.
        int id = item.getItemId();
        switch (id) {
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
        // Switches to selection mode: hides the host toolbar, shows the selection and action
        // toolbars, then refreshes the count label and the enabled state of the actions.
        mAdapter.setSELECTION_MODE(true);
        ActiveSelectedToolbar(true);
        ActiveTopToolbar(false);
        ActiveBottomToolbar(true);
        RefreshBottomToolBar();
        RefreshSelectedToolBar();
    }

    private void SetEvent() {
        mGridViewType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen constant is stored under "other_view_type", which SetInitialState
                // reads back on the next start, then applied at once.
                Preference.setSortType(mContext, "setting_preference", "other_view_type", ViewType.CONSTANT_TYPE[position]);
                SetViewType(ViewType.CONSTANT_TYPE[position], getResources().getConfiguration().orientation);
                mViewDialog.cancel();
            }
        });
        mGridSortType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen sort is stored under "other_sort_type" for the next start, then
                // applied to the adapter.
                Preference.setSortType(mContext, "setting_preference", "other_sort_type", SortType.CONSTANT_TYPE[position]);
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
        // Clicks and long clicks from the adapter come back to onItemClick and onItemLongClick.
        mAdapter.setClickListener(this);
        
        mSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the selection: if every item is selected this clears them all, otherwise
                // it selects them all.
                mAdapter.SetAllSelected(!mAdapter.isAllItemSelected());
                RefreshSelectedToolBar();
                RefreshBottomToolBar();
            }
        });
        mInterval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each selection command is followed by the same two refreshes, so the count label
                // and the action buttons stay in step with the adapter.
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
                Intent sendIntent = new Intent();
                // Sends the content Uri of every selected item in one ACTION_SEND_MULTIPLE intent.
                // The wildcard MIME type is used because a selection can mix text, PDF and Office
                // files.
                sendIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
                sendIntent.setType("*/*");
                sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, mAdapter.getSelectedItemsUriArrayList());
                startActivity(sendIntent);
            }
        });
        
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is deleted until the user confirms in this dialog; Cancel does nothing.
                AlertDialog.Builder adb = new AlertDialog.Builder(mContext);
                adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Each selected item is removed first from the content store by its Uri,
                        // then from disk by its File. Afterwards selection mode is closed and the
                        // list is reloaded, so removed rows disappear.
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
                adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                adb.setTitle("Delete");
                adb.setMessage("This item will be deleted");
                adb.setIcon(ContextCompat.getDrawable(mContext, R.drawable.ic_warning_black_24dp));
                adb.create().show();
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
                // Only adds favourites: each item is stored under its _ID as a string, with the
                // value true.
                if (mFavorite.getText().equals("Favourite")) {
                    ArrayList<Files> selectedItems = mAdapter.getSelectedMedia();
                    for (int i = 0; i < selectedItems.size(); i++) {
                        Files files = selectedItems.get(i);
                        Preference.setFavourite(mContext, "favourite_preference", files.get_ID() + "", true);
                    }
                    Toast.makeText(mContext, "File Added to Favourite", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mSelectedToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exit from selection mode as the back key in onResume.
                if (mAdapter != null) {
                    if (mAdapter.isSELECTION_MODE()) {
                        mAdapter.setSELECTION_MODE(false);
                        ActiveSelectedToolbar(false);
                        ActiveTopToolbar(true);
                        ActiveBottomToolbar(false);
                    }
                }
            }
        });
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads only when nothing is selected. With a selection it just
                // stops the spinner, so the selected items are not replaced while the user works
                // on them.
                if (mAdapter.getSELECTED_ITEM_COUNT() <= 0) {
                    setArrayList();
                } else {
                    mRefresh.setRefreshing(false);
                }
            }
        });
    }


    private void setArrayList() {
        // A new task is built on every call because an AsyncTask instance can be executed only
        // once. THREAD_POOL_EXECUTOR lets it run alongside other tasks instead of waiting on the
        // serial executor.
        MyAsyncTask myAsyncTask = new MyAsyncTask();
        myAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public ArrayList<Files> getArrayList(Context context, Uri externalUri, String[] projection, String selection, String arg[], String sort) {
        // Builds a Files object for each cursor row, but keeps only rows whose file name ends in a
        // document extension.
        ArrayList<Files> mediaList = new ArrayList<>();
        Files files;
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(externalUri, projection, selection, arg, sort);
        // A null cursor, or one with no rows, yields an empty list.
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    files = new Files();
                    String fileName;
                    int extensionIndex;
                    // Column indexes are looked up for each row. getColumnIndex returns -1 for a
                    // column the result lacks, and the setters then receive 0 or "" instead.
                    int _ID = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
                    int _DATA = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                    int DATE_ADDED = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_ADDED);
                    int DATE_MODIFIED = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED);
                    int DISPLAY_NAME = cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME);
                    int HEIGHT = cursor.getColumnIndex(MediaStore.Files.FileColumns.HEIGHT);
                    int MEDIA_TYPE = cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE);
                    int SIZE = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
                    int TITLE = cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE);
                    int WIDTH = cursor.getColumnIndex(MediaStore.Files.FileColumns.WIDTH);
                    int MIME_TYPE = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE);

                    files.set_ID(_ID == -1 ? 0 : cursor.getLong(_ID));
                    files.setDATA(_DATA == -1 ? "" : cursor.getString(_DATA));
                    files.setDATE_ADDED(DATE_ADDED == -1 ? 0 : cursor.getLong(DATE_ADDED));
                    files.setDATE_MODIFIED(DATE_MODIFIED == -1 ? 0 : cursor.getLong(DATE_MODIFIED));
                    files.setDISPLAY_NAME(DISPLAY_NAME == -1 ? "" : cursor.getString(DISPLAY_NAME));
                    files.setHEIGHT(HEIGHT == -1 ? 0 : cursor.getLong(HEIGHT));
                    files.setMEDIA_TYPE(MEDIA_TYPE == -1 ? 0 : cursor.getInt(MEDIA_TYPE));
                    files.setSIZE(SIZE == -1 ? 0 : cursor.getLong(SIZE));
                    files.setTITLE(TITLE == -1 ? "" : cursor.getString(TITLE));
                    files.setWIDTH(WIDTH == -1 ? 0 : cursor.getLong(WIDTH));
                    files.setMIME_TYPE(MIME_TYPE == -1 ? "" : cursor.getString(MIME_TYPE));

                    // For "notes.TXT" the last dot is at index 5, ".TXT" lowercases to ".txt", and
                    // ".txt." is found. "a.docx" gives ".docx." and "file." gives "..", and
                    // neither is found. A name with no dot, including one from an empty DATA path,
                    // is dropped by the -1 check.
                    fileName = new File(files.getDATA()).getName();
                    extensionIndex = fileName.lastIndexOf(".");
                    // Keep only text, PDF and Office documents
                    // The dot appended to both sides lets only a whole extension match: ".d" is not ".doc".
                    if (extensionIndex != -1 && (".txt.pdf.ppt.doc.xls.".contains(fileName.substring(extensionIndex).toLowerCase() + "."))) {
                        mediaList.add(files);
                    }

                } while (cursor.moveToNext());
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return mediaList;
    }

    public void SetViewType(int type, int orientation) {
        // Marks the type in the chooser grid and in the adapter, then picks a layout manager for
        // it.
        mViewTypeAdapter.SetSelected(type, true);
        mAdapter.setVIEW_TYPE(type);

        // Icon types use a grid whose column count depends on both type and orientation. The
        // margin is removed before it is added again, so repeated calls never stack it twice.
        // Every other type uses a single-column linear list without the margin.
        if (type == ViewType.EXTRA_LARGE_ICON || type == ViewType.LARGE_ICON || type == ViewType.MEDIUM_ICON || type == ViewType.SMALL_ICON || type == ViewType.MICRO_ICON) {
            mRecycleView.removeItemDecoration(mMargin);
            mRecycleView.addItemDecoration(mMargin);
            mRecycleView.setLayoutManager(new GridLayoutManager(mContext, ViewType.getNumOfColumn(type, orientation)));
        } else {
            mRecycleView.removeItemDecoration(mMargin);
            mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        }
        // The adapter is attached again after every layout change; during start-up this is also
        // where it is first attached.
        mRecycleView.setAdapter(mAdapter);
    }

    private void ShowPropertiesDialog() {
        ArrayList<Files> selectedItems;
        // Running totals, used only by the multi-item branch.
        long folderSize = 0;
        long folderSizeUsed = 0;
        int folders = 0;
        int fileCount = 0;
        selectedItems = mAdapter.getSelectedMedia();

        // Exactly one selected item gets the detailed dialog. Any other count, including zero,
        // goes to the summary dialog.
        if (selectedItems.size() == 1) {
            Files files;
            files = selectedItems.get(0);
            File file = new File(files.getDATA());
            // The text after the last dot selects the icon. With no dot, lastIndexOf gives -1, and
            // adding 1 makes the whole name the extension.
            String ext = file.getName().substring(file.getName().lastIndexOf(".") + 1);
            Preference.setIconOfExtension(mContext, ext.toLowerCase(), mIcon, file, 150);
            mTitle.setText(file.getName());
            mType.setText(files.getMIME_TYPE());
            // Keeps the parent directory with its trailing slash; for example,
            // "/sdcard/Docs/a.pdf" shows "/sdcard/Docs/".
            mPath.setText(file.getPath().substring(0, file.getPath().lastIndexOf("/") + 1));
            mPath.setPaintFlags(mPath.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // Tapping the path opens FragmentLocal at that directory, marks the local screen as
            // reached from documents, and closes the dialog.
            mPath.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("path", mPath.getText().toString());
                    HomeActivity.selectedLocalPosition = Config.LOCAL_FROM_DOCUMENTS;
                    mContext.swipeFragment("FragmentLocal", bundle);
                    mPropertiesDialog.cancel();
                }
            });
            // Size and used size both come from the store's SIZE column, shown converted and as
            // raw bytes.
            mSize.setText(Preference.Convert(files.getSIZE()) + "(" + String.valueOf(files.getSIZE() + " Bytes)"));
            mUsedSize.setText(Preference.Convert(files.getSIZE()) + "(" + String.valueOf(files.getSIZE() + " Bytes)"));
            // The store's dates are in seconds; multiplying by 1000 gives milliseconds. Because
            // the operand is a long, the product is computed as a long.
            mModified.setText(Preference.getDate("dd-MM-yy hh:mm:ss a", 1000 * files.getDATE_MODIFIED()));
            mReadable.setText(file.canRead() ? "Yes" : "No");
            mWritable.setText(file.canWrite() ? "Yes" : "No");
            mHidden.setText(file.isHidden() ? "Yes" : "No");
            // The fourth caption row is reused to show the date added, relabelled "Created:".
            mCaption9.setText("Created:");
            mFolderContain.setText(Preference.getDate("dd-MM-yy hh:mm:ss a", 1000 * files.getDATE_ADDED()));


            // Each call replaces the previous close listener, so listeners do not pile up.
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
            for (int i = 0; i < selectedItems.size(); i++) {
                Files files = selectedItems.get(i);
                File file = new File(files.getDATA());
                // Only entries still present on disk are counted, and their sizes come from
                // file.length(). For example, two files of 100 and 250 bytes give 350 in both size
                // fields and "2 Files, 0 Folders".
                if (file.exists()) {
                    folderSize = folderSize + file.length();
                    folderSizeUsed = folderSizeUsed + file.length();
                    if (file.isFile()) {
                        fileCount++;
                    } else if (file.isDirectory()) {
                        folders++;
                    }
                }
            }
            // A selection of several items has no single path to show.
            mPath1.setText("N/A");
            mContains.setText(fileCount + " Files, " + folders + " Folders");
            mSize1.setText(Preference.Convert(folderSize) + "(" + String.valueOf(folderSize + " Bytes)"));
            mUsedSize1.setText(Preference.Convert(folderSizeUsed) + "(" + String.valueOf(folderSizeUsed + " Bytes)"));


            mClose1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMultiplePropertiesDialog.cancel();
                }
            });
            mMultiplePropertiesDialog.show();
        }
    }

    private void SetSortType(int type) {
        // Highlights the chosen sort in the grid and passes it to the adapter.
        mSortTypeAdapter.SetSelected(type, true);
        mAdapter.setSORT_TYPE(type);
    }

    /**
     * Removes each Uri's row through the ContentResolver. The where clause and its arguments are
     * null, so the Uri alone picks the row.
     */
    private void DeleteSelectedFileFromUri(ArrayList<Uri> list) {
        for (int i = 0; i < list.size(); i++) {
            Uri uri = list.get(i);
            mContext.getContentResolver().delete(uri, null, null);
        }
    }

    private void DeleteSelectedFileFromFile(ArrayList<File> list) {
        for (int i = 0; i < list.size(); i++) {
            File file = list.get(i);
            // Only files that exist are deleted; missing ones are skipped.
            if (file.exists()) {
                file.delete();
            }
        }
    }

    private void ActiveTopToolbar(boolean active) {
        // This toolbar belongs to the host activity (mContext.mToolbar), not to this fragment's
        // layout.
        mContext.mToolbar.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    private void ActiveSelectedToolbar(boolean active) {
        mSelectedToolbar.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    private void ActiveBottomToolbar(boolean active) {
        mBottomToolbar.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    private void RefreshSelectedToolBar() {
        // Shows selected over shown, for example "3/10" for 3 of 10 items. The button text flips
        // to "Deselect All" once every item is selected.
        mSelectedItem.setText(mAdapter.getSELECTED_ITEM_COUNT() + "/" + mAdapter.getItemCount());
        mSelectAll.setText(mAdapter.isAllItemSelected() ? "Deselect All" : "Select All");
    }

    private void RefreshBottomToolBar() {
        // The actions are enabled only while at least one item is selected.
        SetEnableBottomItem(mAdapter.getSELECTED_ITEM_COUNT() > 0 ? true : false);
    }

    private void SetEnableBottomItem(boolean Enable) {
        mShare.setEnabled(Enable);
        mProperties.setEnabled(Enable);
        mDelete.setEnabled(Enable);
        mFavorite.setEnabled(Enable);
    }

    @Override
    public void onItemClick(int position) {
        // Outside selection mode this handler does nothing.
        if (mAdapter.isSELECTION_MODE()) {
            RefreshSelectedToolBar();
            RefreshBottomToolBar();
        }
    }

    @Override
    public void onResume() {
        // The root view has to be focusable and focused to receive the key events handled below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (mAdapter != null) {
                            // In selection mode, back leaves it and consumes the key. Otherwise
                            // false lets normal back handling go ahead.
                            if (mAdapter.isSELECTION_MODE()) {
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
                return false;
            }
        });
        super.onResume();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the current view type, so the grid's column count follows the new
        // orientation.
        SetViewType(mAdapter.getVIEW_TYPE(), getResources().getConfiguration().orientation);
    }


    /**
     * Loads the document list in three steps: the constructor resets the screen on the calling
     * thread, doInBackground runs the query, and onPostExecute publishes the result on the UI
     * thread.
     */
    private class MyAsyncTask extends AsyncTask<Void, Void, Void> {

        public MyAsyncTask() {
            // Runs on the thread that creates the task, which is the UI thread when called from
            // setArrayList, so it may touch views. It turns the spinner on, empties the adapter
            // and hides the empty view until the result arrives.
            mRefresh.setRefreshing(true);
            mMediaArrayList = new ArrayList<>();
            mAdapter.setMediaArrayList(mMediaArrayList);
            mEmptyContent.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Selects rows whose MEDIA_TYPE is 0 (MEDIA_TYPE_NONE, entries not classed as media).
            // The "*" projection asks for every column, and getArrayList handles any column that
            // is absent.
            Uri doc = Files.getContentUri("external");
            String projection[] = {"*"};
            // The field is reassigned here on the worker thread; the adapter receives it only
            // later, in onPostExecute.
            mMediaArrayList = getArrayList(mContext, doc, projection, MediaStore.Files.FileColumns.MEDIA_TYPE + " = 0", null, null);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Stops the spinner, publishes the list, and shows the empty view only when the list
            // has no items.
            if (mRefresh.isRefreshing())
                mRefresh.setRefreshing(false);
            mAdapter.setMediaArrayList(mMediaArrayList);
            if (mMediaArrayList.size() <= 0) {
                mEmptyContent.setVisibility(View.VISIBLE);
            }
            else {
                mEmptyContent.setVisibility(View.GONE);
            }
            super.onPostExecute(aVoid);
        }
    }

}
