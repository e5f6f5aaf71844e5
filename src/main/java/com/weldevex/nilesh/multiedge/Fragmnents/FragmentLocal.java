/*
 * Shows a folder on external storage as a grid or a list, with a breadcrumb bar, search, sorting,
 * a hidden-file toggle, multi-selection and file operations. Every reload goes through SetPath,
 * which builds the breadcrumbs on the calling thread and lists the folder on a pool thread into
 * mMediaArrayList. The search filter reads that same field. Folder history lives in
 * FileCustomAdapter's static push, pop and getPath: opening a folder pushes before loading, and
 * Back pops. Cut and copy keep the chosen files and two flags in Preference, the paste bar stays
 * up until paste or cancel, and pasting queues one CopyAsyncTask per file. After each action the
 * Active methods switch the toolbars, the floating button and selection mode together.
 */
package com.weldevex.nilesh.multiedge.Fragmnents;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.weldevex.nilesh.multiedge.FileBrowser.FileAdapter.FileCustomAdapter;
import com.weldevex.nilesh.multiedge.FileBrowser.Model.FileCustom;
import com.weldevex.nilesh.multiedge.List.Adapter.LocalSortAdapter;
import com.weldevex.nilesh.multiedge.List.Adapter.ViewAdapter;
import com.weldevex.nilesh.multiedge.List.Model.LocalSortType;
import com.weldevex.nilesh.multiedge.List.Model.ViewType;
import com.weldevex.nilesh.multiedge.R;
import com.weldevex.nilesh.multiedge.Utility.Config;
import com.weldevex.nilesh.multiedge.Utility.Preference;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Receives item clicks and long clicks from FileCustomAdapter through ClickListener. A long click
 * enters selection mode. Later clicks refresh the selection counters, leave selection mode, open a
 * folder or open a file, depending on the adapter's selection state.
 */
public class FragmentLocal extends BaseFragment implements FileCustomAdapter.ClickListener
{
    private LocalSortAdapter mSortTypeAdapter;
    private ViewAdapter mViewTypeAdapter;
    /**
     * Full listing of the current folder from the last load, with hidden names already filtered
     * out by getArrayList. Search filters from this list, and a cleared search puts it back in the
     * adapter.
     */
    private ArrayList<FileCustom> mMediaArrayList;
    /**
     * Backs mGridView and holds the view type, sort type, selection mode and selected items that
     * the toolbars and dialogs read.
     */
    private FileCustomAdapter mFilesAdapter;

    private FloatingActionButton mNewFileFloatingButton;
    /**
     * Holds share, delete, cut, copy and the properties, rename and open-as items. It is visible
     * only in selection mode.
     */
    private Toolbar mBottomToolbar;
    /**
     * Replaces the activity toolbar while selecting. It shows the selected count and the
     * select-all, interval and swap actions.
     */
    private Toolbar mSelectedToolbar;
    /**
     * Paste and cancel bar, shown while Preference reports a pending paste.
     */
    private Toolbar mBottomToolbarPaste;

    private TextView mSelectAll;
    private TextView mInterval;
    private TextView mSwap;
    private TextView mSelectedItem;
    private TextView mShare;

    private TextView mLocalCut;
    private TextView mLocalCopy;
    private TextView mLocalPaste;
    private TextView mLocalCancel;
    private TextView mDelete;

    private View mMasterView;
    /**
     * Folder from the arguments, or the external storage root when there are no arguments. It is
     * read only once, in AllocateMemory.
     */
    private String currentPath;
    private GridView mGridView;
    private SwipeRefreshLayout mRefresh;
    private LinearLayout mEmptyContent;

    /**
     * Breadcrumb container. Every MyAsyncTask looks it up again and replaces its single child.
     */
    private HorizontalScrollView mHorizontalScrollView;

    private Dialog mViewDialog;
    private Dialog mSortDialog;

    private View mView;
    private View mSort;

    private GridView mGridViewType;
    private LinearLayout mCloseViewType;

    private GridView mGridSortType;
    private LinearLayout mCloseSort;

    private View mPropertiesView;
    private Dialog mPropertiesDialog;

    private ImageView mIcon;
    private TextView mTitle;
    private TextView mType;
    private TextView mPath;
    private TextView mSize;
    private TextView mUsedSize;
    private TextView mModified;
    private TextView mReadable;
    private TextView mWritable;
    private TextView mHidden;
    private TextView mCaption9;
    private TextView mFolderContain;
    private LinearLayout mClose;

    /**
     * Dialog used when the selection size is anything but one, including zero. Its totals are
     * filled in from a background thread.
     */
    private View mMultiplePropertiesView;
    private Dialog mMultiplePropertiesDialog;

    private ImageView mIcon1;
    private TextView mTitle1;
    private TextView mPath1;
    private TextView mSize1;
    private TextView mUsedSize1;
    private TextView mContains;
    private LinearLayout mClose1;

    /**
     * Inflates the layout, picks the starting folder, then runs AllocateMemory before SetEvent,
     * because SetEvent attaches listeners to views, adapters and dialogs that AllocateMemory
     * creates.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMasterView = inflater.inflate(R.layout.fragment_local, container, false);
        // Check if a path is passed in the arguments
        Bundle bundle = getArguments();
        // When arguments exist but hold no "path" key, getString gives null. AllocateMemory then
        // restores the earlier history from Config.localStack instead of opening a folder.
        if (bundle!=null)
        {
            currentPath = bundle.getString("path");
        }
        else
        {
            // Without arguments the screen starts at the external storage root, for example
            // /storage/emulated/0.
            currentPath = Environment.getExternalStorageDirectory().getPath();
        }
        AllocateMemory();
        SetEvent();
        return mMasterView;
    }

    /**
     * Allocation of memory
     */
    private void AllocateMemory()
    {
        // Needed so that onCreateOptionsMenu runs and adds the search, view, sort and hidden-file
        // items.
        setHasOptionsMenu(true);
        // Set before SetViewType, further down, reads getSPACE_BETWEEN_ITEM for the icon layouts.
        ViewType.setSPACE_BETWEEN_ITEM(0);
        mGridView = mMasterView.findViewById(R.id.mTest);
        mGridView.setFastScrollEnabled(true);
        mRefresh = mMasterView.findViewById(R.id.mRefresh);

        mBottomToolbar = mMasterView.findViewById(R.id.mBottomToolbar);
        mSelectedToolbar = mMasterView.findViewById(R.id.mSelectedToolbar);
        mBottomToolbarPaste = mMasterView.findViewById(R.id.mBottomToolbarPaste);

        mSelectAll = mSelectedToolbar.findViewById(R.id.mSelectAll);
        mInterval = mSelectedToolbar.findViewById(R.id.mInterval);
        mSwap = mSelectedToolbar.findViewById(R.id.mSwap);
        mSelectedItem = mSelectedToolbar.findViewById(R.id.mSelectedItem);

        // Adds the properties, rename and open-as items that the menu listener in SetEvent
        // dispatches on.
        mBottomToolbar.inflateMenu(R.menu.menu_local_bottom_toolbar);
        mShare = mBottomToolbar.findViewById(R.id.mShare);
        mDelete = mBottomToolbar.findViewById(R.id.mDelete);
        mLocalCut = mBottomToolbar.findViewById(R.id.mCut);
        mLocalCopy = mBottomToolbar.findViewById(R.id.mCopy);

        mLocalPaste = mBottomToolbarPaste.findViewById(R.id.mPaste);
        mLocalCancel = mBottomToolbarPaste.findViewById(R.id.mCancel);

        mEmptyContent = mMasterView.findViewById(R.id.mEmptyContent);
        // Created here so that SetViewType and SetSortType below can configure it before any
        // listing arrives.
        mFilesAdapter = new FileCustomAdapter();
        mFilesAdapter.setContext(mContext);

        // The view-type, sort-type and two properties dialogs are each built once here and reused
        // on every show; only their text and listeners change.
        mView = View.inflate(mContext, R.layout.layout_view_type, null);
        mGridViewType = mView.findViewById(R.id.mView);
        mCloseViewType = mView.findViewById(R.id.mClose);
        mViewTypeAdapter = new ViewAdapter(mContext, ViewType.getArrayList());
        mViewDialog = new Dialog(mContext, R.style.Theme_AppCompat_Dialog_Alert);

        mSort = View.inflate(mContext, R.layout.layout_sort_type, null);
        mGridSortType = mSort.findViewById(R.id.mSort);
        mCloseSort = mSort.findViewById(R.id.mClose);
        mSortTypeAdapter = new LocalSortAdapter(mContext, LocalSortType.getArrayList());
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

        Preference.setIconColor(mContext, R.drawable.ic_search_white_24dp, R.color.colorWhite);
        Preference.setIconColor(mContext, R.drawable.ic_arrow_back_white_24dp, R.color.colorWhite);
        mSelectedToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);

        // Layout view type
        mGridViewType.setAdapter(mViewTypeAdapter);
        // Layout sort type
        mGridSortType.setAdapter(mSortTypeAdapter);
        // Layout view type dialog
        mViewDialog.setContentView(mView);
        // With touch outside disabled, these dialogs close only through their close views, a
        // choice in their grid, or the Back key.
        mViewDialog.setCanceledOnTouchOutside(false);
        // Layout sort type dialog
        mSortDialog.setContentView(mSort);
        mSortDialog.setCanceledOnTouchOutside(false);
        // Layout properties dialog
        mPropertiesDialog.setContentView(mPropertiesView);
        mPropertiesDialog.setCanceledOnTouchOutside(false);

        mMultiplePropertiesDialog.setContentView(mMultiplePropertiesView);
        mMultiplePropertiesDialog.setCanceledOnTouchOutside(false);

        mNewFileFloatingButton = mMasterView.findViewById(R.id.mNewFileFloatingButton);

        // Both preferences give -1 when nothing is stored, which selects MEDIUM_DETAIL and
        // ASC_TYPE as defaults. A stored value is used as an index into the matching CONSTANT_TYPE
        // array.
        int viewType = Preference.getViewType(mContext, "setting_preference", "local_view_type");
        int sortType = Preference.getSortType(mContext, "setting_preference", "local_sort_type");

        if (viewType!=-1)
            SetViewType(ViewType.CONSTANT_TYPE[viewType], getResources().getConfiguration().orientation);
        else
            SetViewType(ViewType.MEDIUM_DETAIL, getResources().getConfiguration().orientation);

        if (sortType!=-1)
            SetSortType(LocalSortType.CONSTANT_TYPE[sortType]);
        else
            SetSortType(LocalSortType.ASC_TYPE);

        // Listing starts only when the storage state is MEDIA_MOUNTED. Otherwise the grid gets no
        // adapter and only a toast appears.
        if (IsSDCardExist())
        {
            // Restoring moves the entries of Config.localStack into the adapter's history until
            // localStack is empty. It then loads whatever FileCustomAdapter.getPath reports,
            // without pushing a new entry.
            if (currentPath == null && Config.localStack != null)
            {
                while (!Config.localStack.isEmpty())
                {
                    FileCustomAdapter.push(Config.localStack.pop());
                }
                SetPath(FileCustomAdapter.getPath());
            }
            else
            {
                // A folder given to this screen starts a new history, so that Back from it returns
                // to the screen that opened Local, even when Local was last left another way.
                mFilesAdapter.getStack().clear();
                OpenDirectory(currentPath);
            }
            mGridView.setAdapter(mFilesAdapter);
        }
        else
        {
            Toast.makeText(mContext, "sdcard does not exist..", Toast.LENGTH_SHORT).show();
        }

        // Starting state: the normal toolbar on top, no selection or bottom bars, and the floating
        // button only if the new_file_floating_button setting is on. onResume brings the paste bar
        // back when a paste is pending.
        ActiveNewFileFloatingButton(Preference.getBoolean(mContext, "setting_preference", "new_file_floating_button"));
        ActiveSelectedToolbar(false);
        ActiveTopToolbar(true);
        ActiveBottomToolbar(false);
        ActiveBottomToolbarPaste(false);
    }

    /**
     * Load all events required for this fragment.
     */
    private void SetEvent()
    {
        // Choosing a view type stores ViewType.CONSTANT_TYPE[position] under local_view_type,
        // applies it for the current orientation and closes the dialog.
        mGridViewType.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Preference.setViewType(mContext, "setting_preference", "local_view_type", ViewType.CONSTANT_TYPE[position]);
                SetViewType(ViewType.CONSTANT_TYPE[position], FragmentLocal.this.getResources().getConfiguration().orientation);
                mViewDialog.cancel();
            }
        });

        // Same flow for the sort order, stored under local_sort_type. SetSortType marks the choice
        // in the dialog and passes it to the adapter.
        mGridSortType.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Preference.setSortType(mContext, "setting_preference", "local_sort_type", LocalSortType.CONSTANT_TYPE[position]);
                SetSortType(LocalSortType.CONSTANT_TYPE[position]);
                mSortDialog.cancel();
            }
        });

        // Returning true marks every click as handled, including ids that none of the branches
        // below match.
        mBottomToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {
                if (item.getItemId() == R.id.mProperties)
                {
                    ShowPropertiesDialog();
                }
                else if (item.getItemId() == R.id.mRename)
                {
                    RenameSelectedFile();
                }
                else if (item.getItemId() == R.id.mOpenAs)
                {
                    ShowOpenAsMenu();
                }
                return true;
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

        mFilesAdapter.setClickListener(FragmentLocal.this);

        // Acts as a toggle: when every item is already selected it clears them all, otherwise it
        // selects all. Both toolbars are then refreshed so the count and the enabled buttons
        // match.
        mSelectAll.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mFilesAdapter.SetAllSelected(!mFilesAdapter.isAllItemSelected());
                RefreshSelectedToolBar();
                RefreshBottomToolBar();
            }
        });

        mInterval.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // After IntervalSelected, as after SwapSelected below, the counter and the bottom
                // buttons are recomputed from the adapter's new selection count.
                mFilesAdapter.IntervalSelected();
                RefreshSelectedToolBar();
                RefreshBottomToolBar();
            }
        });

        mSwap.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mFilesAdapter.SwapSelected();
                RefreshSelectedToolBar();
                RefreshBottomToolBar();
            }
        });

        mShare.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Sends the selected items as a list of stream URIs to any app that accepts
                // several files of any type.
                Intent share = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
                share.setType("*/*");
                share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, mFilesAdapter.getSelectedItemsUriArrayList());
                // Adds the read and write URI grants on API 24 and later.
                if (Build.VERSION.SDK_INT > 23)
                {
                    share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                mContext.startActivity(share);
            }
        });

        mLocalCut.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Cut and copy differ only in the copy and cut flags. Both keep the selection in
                // Preference, leave selection mode and show the paste bar, so the user can browse
                // to another folder before pasting.
                Preference.setLocalCopy(false);
                Preference.setLocalPaste(true);
                Preference.setLocalCut(true);
                Preference.setFileForPast(mFilesAdapter.getSelectedMedia());
                mFilesAdapter.setSELECTION_MODE(false);
                ActiveNewFileFloatingButton(Preference.getBoolean(mContext, "setting_preference", "new_file_floating_button"));
                ActiveBottomToolbarPaste(true);
                ActiveBottomToolbar(false);
                ActiveSelectedToolbar(false);
                ActiveTopToolbar(true);
            }
        });

        mLocalCopy.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Preference.setLocalCopy(true);
                Preference.setLocalPaste(true);
                Preference.setLocalCut(false);
                Preference.setFileForPast(mFilesAdapter.getSelectedMedia());
                mFilesAdapter.setSELECTION_MODE(false);
                ActiveNewFileFloatingButton(Preference.getBoolean(mContext, "setting_preference", "new_file_floating_button"));
                ActiveBottomToolbarPaste(true);
                ActiveBottomToolbar(false);
                ActiveSelectedToolbar(false);
                ActiveTopToolbar(true);
            }
        });

        mLocalPaste.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Pastes into FileCustomAdapter.getPath(), the folder shown when Paste is pressed.
                // In copy mode each stored item goes through copyFileOrDirectory with isCopying
                // true, so the sources stay.
                if (Preference.isLocalCopy()) {
                    for(int i=0;i<Preference.getFileForPast().size();i++)
                        copyFileOrDirectory(Preference.getFileForPast().get(i).getPath(), FileCustomAdapter.getPath(),true, mFilesAdapter);
                    Preference.setFileForPast(new ArrayList<FileCustom>());
                    ActiveBottomToolbarPaste(false);
                    Preference.setLocalPaste(false);
                }
                else if (Preference.isLocalCut()){
                    // Move mode: isCopying false makes each CopyAsyncTask delete its source after
                    // writing, and makes each moved folder be created at the target and removed
                    // from the source after its files.
                    for(int i=0;i<Preference.getFileForPast().size();i++)
                        copyFileOrDirectory(Preference.getFileForPast().get(i).getPath(), FileCustomAdapter.getPath(), false, mFilesAdapter);
                    // The stored list and the paste flag are cleared as soon as the tasks are
                    // queued, so the bar disappears while copies may still be running.
                    Preference.setFileForPast(new ArrayList<FileCustom>());
                    ActiveBottomToolbarPaste(false);
                    Preference.setLocalPaste(false);
                }

                // This reload can run before the queued copies finish. Each CopyAsyncTask notifies
                // the adapter once its file is written.
                SetPath(FileCustomAdapter.getPath());
            }
        });

        mLocalCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Cancel clears only the paste flag. The stored file list and the cut and copy
                // flags stay in Preference until the next cut or copy replaces them.
                Preference.setLocalPaste(false);
                ActiveBottomToolbarPaste(false);
            }
        });

        mDelete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Deletion asks for confirmation first. The message counts the selected files, for
                // example "3 item will be deleted".
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // The selected list is read here, before selection mode is switched off on
                        // the next line.
                        DeleteSelectedFileFromFile(mFilesAdapter.getSelectedItemsFileArrayList());
                        mFilesAdapter.setSELECTION_MODE(false);

                        ActiveBottomToolbar(false);
                        ActiveNewFileFloatingButton(Preference.getBoolean(mContext, "setting_preference", "new_file_floating_button"));
                        ActiveSelectedToolbar(false);
                        ActiveTopToolbar(true);

                        SetPath(FileCustomAdapter.getPath());
                        Toast.makeText(mContext, "Success", Toast.LENGTH_SHORT).show();
                    }
                });

                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                    }
                });

                String msg = mFilesAdapter.getSelectedItemsFileArrayList().size() + " item will be deleted";
                builder.setTitle("Delete");
                builder.setMessage(msg);
                builder.setIcon(ContextCompat.getDrawable(mContext, R.drawable.ic_warning_black_24dp));
                builder.create().show();
            }
        });

        // The arrow on the selection toolbar behaves like Back in onResume. It leaves selection
        // mode if active; otherwise it returns to the folder given by FileCustomAdapter.pop(). An
        // empty string from pop means there is no earlier folder, and nothing happens.
        mSelectedToolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mFilesAdapter != null && mFilesAdapter.isSELECTION_MODE())
                {
                    mFilesAdapter.setSELECTION_MODE(false);
                    ActiveNewFileFloatingButton(Preference.getBoolean(mContext, "setting_preference", "new_file_floating_button"));
                    ActiveSelectedToolbar(false);
                    ActiveTopToolbar(true);
                    ActiveBottomToolbar(false);
                    SetPath(FileCustomAdapter.getPath());
                }
                else if (mFilesAdapter != null)
                {
                    String string = FileCustomAdapter.pop();
                    if (!string.equals(""))
                    {
                        Bundle bundle = new Bundle();
                        bundle.putString("path", string);
                        // Open the previous path
                        SetPath(string);
                    }
                }
            }
        });

        mNewFileFloatingButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens the two-step creator: first choose File or Folder, then enter a name.
                NewFileCreatorDialog();
            }
        });

        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // A pull to refresh reloads only when nothing is selected. With a selection it
                // just stops the spinner and leaves the current list in place.
                if (mFilesAdapter.getSELECTED_ITEM_COUNT() <= 0)
                {
                    SetPath(FileCustomAdapter.getPath());
                }
                else
                {
                    mRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Builds the top menu, sets the hidden-file item's title from the local_hidden setting, and
     * wires a live search over mMediaArrayList.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        String string = Preference.selectValue(mContext, "setting_preference", "local_hidden");
        inflater.inflate(R.menu.top_local_menu_toolbar, menu);
        final MenuItem item = menu.findItem(R.id.mHiddenFile);
        // With local_hidden "no", hidden names are listed, so the item offers to hide them. With
        // "yes", they are left out. Any other value, such as a first run with nothing stored, is
        // written as "yes".
        if(string.equals("no"))
        {
            item.setTitle("Hide hidden file");
        }
        else if(string.equals("yes"))
        {
            item.setTitle("Show hidden file");
        }
        else
        {
            Preference.saveValue(mContext, "setting_preference", "local_hidden", "yes");
            item.setTitle("Show hidden file");
        }

        final MenuItem mSearchAction = menu.findItem(R.id.mSearchAction);
        final SearchView searchView = (SearchView) mSearchAction.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                // Submitting ends the search. The view is closed, the adapter's search string is
                // cleared and the full listing is restored. Returning false lets the SearchView
                // run its default handling.
                if (!searchView.isIconified())
                    searchView.setIconified(true);

                mSearchAction.collapseActionView();
                mFilesAdapter.setSearchString("");
                mFilesAdapter.setMediaArrayList(mMediaArrayList);

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText)
            {
                // Example: with Photo.JPG and notes.txt in the folder, typing "jp" keeps only
                // Photo.JPG, because both the name and the query are lowercased.
                ArrayList<FileCustom> data = new ArrayList<>();
                for (int i = 0; i < mMediaArrayList.size(); i++)
                {
                    FileCustom temp = mMediaArrayList.get(i);
                    // Substring match of the lowercased file name against the lowercased query.
                    // Filtering always starts from the full list of the last load.
                    if (temp.getFILE().getName().toLowerCase().contains(newText.toLowerCase()))
                    {
                        data.add(temp);
                    }
                }
                mFilesAdapter.setSearchString(newText);

                // An empty query shows the full list again and returns false. A non-empty query
                // shows the matches and reports the change as handled.
                if (newText.equals(""))
                {
                    mFilesAdapter.setMediaArrayList(mMediaArrayList);
                    return false;
                }
                else
                {
                    mFilesAdapter.setMediaArrayList(data);
                }
                return true;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.mViewType:

                mViewDialog.show();

                break;

            case R.id.mHiddenFile:

                // Flips local_hidden between "yes" and "no" and reloads, so getArrayList applies
                // the new value. The item's title changes through a Runnable posted 100 ms later
                // rather than at once.
                final String string = Preference.selectValue(mContext, "setting_preference", "local_hidden");
                if(string.equals("yes"))
                {
                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            item.setTitle("Hide hidden file");
                        }
                    }, 100);
                    Preference.saveValue(mContext, "setting_preference", "local_hidden", "no");
                }
                else if(string.equals("no"))
                {
                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            item.setTitle("Show hidden file");
                        }
                    }, 100);
                    Preference.saveValue(mContext, "setting_preference", "local_hidden", "yes");
                }
                // Reloads the current folder in every case, even when the stored value matched
                // neither branch.
                SetPath(FileCustomAdapter.getPath());
                break;

            case R.id.mSort:

                mSortDialog.show();
                break;
        }
        return true;
    }

    /**
     * On each resume: reshows the paste bar if a paste is pending, reloads the folder unless items
     * are selected, and installs a fresh Back key handler on the fragment's root view.
     */
    public void onResume()
    {
        if (Preference.isLocalPaste())
        {
            ActiveBottomToolbarPaste(true);
        }

        if (mFilesAdapter.getSELECTED_ITEM_COUNT() <= 0)
        {
            SetPath(FileCustomAdapter.getPath());
        }

        // The root view must be focusable in touch mode and hold focus to receive key events;
        // otherwise the listener below never sees Back.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Only key down is handled, so one press acts once. When pop gives an empty string
                // the method returns false, and Back passes on to the activity's default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    if (keyCode == KeyEvent.KEYCODE_BACK)
                    {
                        if (mFilesAdapter != null && mFilesAdapter.isSELECTION_MODE())
                        {
                            mFilesAdapter.setSELECTION_MODE(false);
                            ActiveNewFileFloatingButton(Preference.getBoolean(mContext, "setting_preference", "new_file_floating_button"));
                            ActiveSelectedToolbar(false);
                            ActiveTopToolbar(true);
                            ActiveBottomToolbar(false);
                            SetPath(FileCustomAdapter.getPath());
                            return true;
                        }
                        else if (mFilesAdapter != null)
                        {
                            String string = FileCustomAdapter.pop();
                            if (!string.equals(""))
                            {
                                Bundle bundle = new Bundle();
                                bundle.putString("path", string);
                                // Open the previous path
                                SetPath(string);
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        });
        super.onResume();
    }

    /**
     * Set view type.
     * @param col it is a view type constant of {@link ViewType}.
     */
    public void SetViewType(int col, int orientation)
    {
        mViewTypeAdapter.SetSelected(col, true);
        mFilesAdapter.setVIEW_TYPE(col);

        if (col == ViewType.EXTRA_LARGE_ICON || col == ViewType.LARGE_ICON || col == ViewType.MEDIUM_ICON || col == ViewType.SMALL_ICON || col == ViewType.MICRO_ICON)
        {
            mGridView.setNumColumns(ViewType.getNumOfColumn(col, orientation));
            mGridView.setVerticalSpacing(ViewType.getSPACE_BETWEEN_ITEM());
        }
        else
        {
            mGridView.setNumColumns(1);
            mGridView.setVerticalSpacing(0);
        }
        mGridView.setAdapter(mFilesAdapter);
    }

    /**
     * To handle click on properties menu item. After click on it list of selected item will
     * appear as dialog.
     */
    private void ShowPropertiesDialog()
    {
        final ArrayList<FileCustom> mFileArrayList = mFilesAdapter.getSelectedMedia();
        if (mFileArrayList.size()==1)
        {
            final File file = mFileArrayList.get(0).getFILE();
            String string = file.getName();
            if (file.isFile())
            {
                // The extension is the text after the last dot, so "a.tar.gz" gives "gz". A name
                // without a dot gives index -1, so the whole name is used: "notes" looks up
                // "notes".
                int i = string.lastIndexOf(".");
                String s = string.substring(i + 1);
                mIcon.setImageResource(Preference.getIconOfExtension(s));
            }
            else
            {
                mIcon.setImageResource(R.drawable.folder);
            }
            mTitle.setText(file.getName());
            // Shows the parent folder with its trailing slash: "/sdcard/Music/a.mp3" gives
            // "/sdcard/Music/".
            mPath.setText(file.getPath().substring(0, file.getPath().lastIndexOf("/")+1));
            mPath.setClickable(false);
            mPath.setPaintFlags(mPath.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
            mSize.setText("Wait...");
            mUsedSize.setText("Wait...");

            // Size and used size show the same value. It is filled in by a Runnable posted 100 ms
            // later on this Handler's thread, so the dialog first appears with "Wait...".
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    long fileSize = Preference.getFileSize(file);
                    mSize.setText(Preference.Convert(fileSize)+ "(" + fileSize + " Bytes)");
                    mUsedSize.setText(Preference.Convert(fileSize) + "(" + fileSize + " Bytes)");
                }
            }, 100);

            mModified.setText(Preference.getDate("dd-MM-yy hh:mm:ss a", file.lastModified()));
            mReadable.setText(file.canRead() ? "Yes" : "No");
            mWritable.setText(file.canWrite() ? "Yes" : "No");
            mHidden.setText(file.isHidden() ? "Yes" : "No");
            // For a file, the row under mCaption9 shows the modification time with the caption
            // "Created:". For a folder it shows a count of its direct children.
            if (file.isFile())
            {
                mType.setText("File");
                mCaption9.setText("Created:");
                mFolderContain.setText(Preference.getDate("dd-MM-yy hh:mm:ss a", file.lastModified()));
            }
            else
            {
                mType.setText("Folder");
                mCaption9.setText("Contain:");
                File[] files = file.listFiles();
                int f_count = 0, fo_count = 0;
                // listFiles gives null for a folder that cannot be listed, which then counts as
                // empty.
                for (File file1 : files != null ? files : new File[0])
                {
                    if (file1.isDirectory())
                    {
                        fo_count++;
                    }
                    else
                    {
                        f_count++;
                    }
                }

                // Example: 2 subfolders and 5 files give "2 Folder 5 File"; 2 subfolders and no
                // files give "2 Folder".
                if (f_count == 0 && fo_count == 0)
                {
                    mFolderContain.setText("Empty");
                }
                else if (f_count == 0 && fo_count > 0)
                {
                    mFolderContain.setText(fo_count + " Folder");
                }
                else if (f_count > 0 && fo_count == 0)
                {
                    mFolderContain.setText(f_count + " File");
                }
                else if (f_count > 0 && fo_count > 0)
                {
                    mFolderContain.setText(fo_count + " Folder " + f_count + " File");
                }
            }

            // The close listener is set again on every show and replaces the previous one.
            mClose.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mPropertiesDialog.cancel();
                }
            });

            mPropertiesDialog.show();
        }
        else
        {
            mIcon1.setImageResource(R.drawable.other);
            mTitle1.setText("Multiple files");
            mPath1.setText("N/A");
            mSize1.setText("Wait...");
            mUsedSize1.setText("Wait...");
            mContains.setText("0 Files, 0 Folders");

            // Totals are computed on a new thread. Views are changed only through post, which runs
            // each update on the main thread.
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    long totalSize = 0;
                    int f_count = 0;
                    int fo_count = 0;
                    // After every item, including ones that no longer exist and add nothing, the
                    // running totals are posted and the thread sleeps 100 ms, so the numbers rise
                    // item by item. With items of 1024, 2048 and 4096 bytes, the size reads 1024,
                    // then 3072, then 7168 bytes.
                    for (int i=0;i<mFileArrayList.size();i++)
                    {
                        File file = mFileArrayList.get(i).getFILE();
                        if (file.exists())
                        {
                            totalSize += Preference.getFileSize(file);
                            if (file.isFile())
                            {
                                f_count++;
                            }
                            else if (file.isDirectory())
                            {
                                fo_count++;
                            }
                        }

                        // Copied into final locals so each posted Runnable shows the values of
                        // this step while the counters keep changing.
                        final int finalF_count = f_count;
                        final int finalFo_count = fo_count;
                        mContains.post(new Runnable()
                        {
                            @Override
                            public void run() {
                                mContains.setText(finalF_count + " Files, " + finalFo_count + " Folders");
                            }
                        });

                        final long finalTotalSize = totalSize;
                        mSize1.post(new Runnable()
                        {
                            @Override
                            public void run() {
                                mSize1.setText(Preference.Convert(finalTotalSize)+ "(" + finalTotalSize + " Bytes)");
                            }
                        });

                        mUsedSize1.post(new Runnable()
                        {
                            @Override
                            public void run() {
                                mUsedSize1.setText(Preference.Convert(finalTotalSize)+ "(" + finalTotalSize + " Bytes)");
                            }
                        });

                        try
                        {
                            Thread.sleep(100);
                        } catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();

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

    /**
     * Marks the chosen type in the sort dialog and hands it to the adapter. No reload is started
     * here.
     */
    private void SetSortType(int type)
    {
        mSortTypeAdapter.SetSelected(type, true);
        mFilesAdapter.setSORT_TYPE(type);
    }

    /**
     * Only MEDIA_MOUNTED counts. A read-only mount or any other state is treated as absent.
     */
    private boolean IsSDCardExist()
    {
        String ext = Environment.getExternalStorageState();
        if (ext.equals(Environment.MEDIA_MOUNTED))
            return true;
        return false;
    }

    /**
     * Set current path and also get all content of current path.
     * @param path Current path of device.
     */
    private void SetPath(String path)
    {
        // Runs on THREAD_POOL_EXECUTOR, so listings do not wait behind the serial CopyAsyncTask
        // queue. Several loads can overlap; they share mMediaArrayList, and each onPostExecute
        // shows whatever that field holds when it runs.
        new MyAsyncTask(path).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Wraps each entry of the folder in a FileCustom, applying the local_hidden setting, which is
     * read again for every entry. A folder that cannot be listed makes listFiles return null,
     * which gives an empty list. No sorting happens here.
     */
    public ArrayList<FileCustom> getArrayList(String string, Context context)
    {
        ArrayList<FileCustom> mFileArrayList = new ArrayList<>();
        File file = new File(string);
        File[] fileArray = file.listFiles();
        if (fileArray!=null)
        {
            for (int i = 0; i < fileArray.length; i++)
            {
                FileCustom temp = new FileCustom();
                temp.setFILE(fileArray[i]);

                String hide = Preference.selectValue(context, "setting_preference", "local_hidden");
                if(hide.equals("no"))
                {
                    mFileArrayList.add(temp);
                }
                else if(hide.equals("yes") || hide.equals(""))
                {
                    // A name counts as hidden when its first character is a dot. ".nomedia" is
                    // left out, and "a.txt", with its dot at index 1, is kept.
                    if(temp.getFILE().getName().indexOf(".")!=0)
                        mFileArrayList.add(temp);
                }
            }
        }
        return mFileArrayList;
    }

    /**
     * Built on the main thread. The constructor starts the refresh spinner and rebuilds the
     * breadcrumb bar from path. The listing itself is read in doInBackground from
     * FileCustomAdapter.getPath(), not from path.
     */
    private class MyAsyncTask extends AsyncTask<Void, Void, Void>
    {
        public MyAsyncTask(final String path)
        {
            mRefresh.setRefreshing(true);
            mHorizontalScrollView = mMasterView.findViewById(R.id.mNavigationContainer);
            mHorizontalScrollView.setHorizontalScrollBarEnabled(false);

            LinearLayout mLinearLayout = new LinearLayout(mContext);
            mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            mLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Example: "/storage/emulated/0" splits into "", "storage", "emulated" and "0". The
            // empty first part is skipped, giving three crumbs, each drawn as a chevron followed
            // by its name.
            final String[] parts = path.split("/");
            for (int k = 0; k < parts.length; k++)
            {
                String part = parts[k];
                if (!part.equals(""))
                {
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    final TextView mTextView = new TextView(mContext);
                    ImageView mImageView = new ImageView(mContext);
                    mImageView.setImageResource(R.drawable.ic_chevron_right_black_24dp);
                    mImageView.setLayoutParams(layoutParams);
                    mTextView.setLayoutParams(layoutParams);
                    mTextView.setGravity(Gravity.CENTER);
                    String path1 = "";
                    // Tag building starts with parts[0], which is empty for an absolute path, so
                    // the tag for "emulated" is "//storage/emulated". java.io.File reduces the
                    // doubled slash when the path is opened.
                    for (int i = 0; i <= k; i++)
                    {
                        path1 = path1.concat("/"+parts[i]);
                    }

                    mTextView.setTag(path1);
                    mTextView.setText(" " +parts[k] + " ");

                    mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
                    mTextView.setClickable(true);
                    mTextView.setTextSize(15);
                    mTextView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Slashes are stripped from both sides, so the doubled slash in the
                            // tag does not matter. Clicking the crumb of the folder already shown
                            // does nothing; any other crumb pushes a new history entry and loads
                            // it.
                            if(!path.replaceAll("/", "").equals(mTextView.getTag().toString().replaceAll("/", "")))
                            {
                                OpenDirectory(mTextView.getTag().toString());
                            }
                        }
                    });

                    mLinearLayout.addView(mImageView);
                    mLinearLayout.addView(mTextView);
                }
            }
            mHorizontalScrollView.removeAllViews();
            mHorizontalScrollView.addView(mLinearLayout);
            // Scrolls to the right end after 100 ms, once the new crumbs have been added, so the
            // crumb of the current folder is in view.
            mHorizontalScrollView.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    mHorizontalScrollView.fullScroll(View.FOCUS_RIGHT);
                }
            }, 100);
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            // Writes the shared field from the pool thread. onPostExecute reads it back on the
            // main thread.
            mMediaArrayList = getArrayList(FileCustomAdapter.getPath(), mContext);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            mFilesAdapter.setMediaArrayList(mMediaArrayList);
            // An empty folder shows mEmptyContent. The spinner is stopped in both cases.
            if (mMediaArrayList.size()==0)
                ActiveEmptyContent(true);
            else
                ActiveEmptyContent(false);
            if (mRefresh.isRefreshing())
                mRefresh.setRefreshing(false);
        }
    }

    /**
     * Pastes one item into the folder dstDir under its own name; isCopying false turns the paste
     * into a move. Errors are printed and swallowed, so one failing item does not stop the
     * caller's loop over the others.
     */
    private void copyFileOrDirectory(String srcDir, String dstDir, final boolean isCopying, FileCustomAdapter adapter)
    {
        try
        {
            File src = new File(srcDir);
            File dst = new File(dstDir, src.getName());

            // A directory is not copied as a unit. Each child is sent back through here with dst
            // as its new parent, and only plain files start a CopyAsyncTask, whose mkdirs creates
            // the folders along the way. A copied source directory with no children produces
            // nothing at the destination; a moved one is made there.
            if (src.isDirectory())
            {
                String files[] = src.list();
                int filesLength = files.length;
                // Case-insensitive check that skips pasting a folder into itself, as with srcDir
                // "/sdcard/A" and dstDir "/sdcard/a".
                if ( ! srcDir.toLowerCase().equals(dstDir.toLowerCase()) )
                {
                    if(filesLength > 0)
                        for (int i=0; i < filesLength; i++)
                        {
                            String src1 = (new File(src, files[i]).getPath());
                            String dst1 = dst.getPath();
                            copyFileOrDirectory(src1, dst1, isCopying, adapter);
                        }
                    // A move makes the folder at the destination and removes the one it has
                    // emptied. Its files' tasks were queued on the same serial executor before
                    // this, so the removal runs after them.
                    if (!isCopying)
                        AsyncTask.execute(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                dst.mkdirs();
                                src.delete();
                            }
                        });
                }
            }
            else
            {
                // Pasting a file into the folder it already sits in gives equal paths, for example
                // "/sdcard/a.txt" on both sides. That paste is skipped, so the file is never read
                // and written at the same time.
                if ( ! src.getPath().toLowerCase().equals(dst.getPath().toLowerCase()) )
                {
                    // Each file gets its own task, with its own progress dialog and its own result
                    // toast.
                    CopyAsyncTask task = new CopyAsyncTask(mContext, isCopying, adapter);
                    task.execute(src, dst);
                }
            }

        }

        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * First step of creation: a list holding "File" and "Folder". The chosen text is passed to
     * ShowFileCreatorDialog, which branches on it.
     */
    private void NewFileCreatorDialog()
    {
        View view = View.inflate(mContext, R.layout.layout_pop_up_menu_option, null);
        final TextView heading = view.findViewById(R.id.mHeading);
        final ListView listView = view.findViewById(R.id.mOptionListView);
        final ArrayList<String> optionArrayList = new ArrayList<String>();
        final Dialog mOptionDialog = new Dialog(mContext, R.style.Theme_AppCompat_Dialog_Alert);
        final LinearLayout mClose = view.findViewById(R.id.mClose);

        mOptionDialog.setContentView(view);
        heading.setText("Select type");
        ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<String>(mContext, R.layout.support_simple_spinner_dropdown_item);
        optionArrayList.add("File");
        optionArrayList.add("Folder");
        mArrayAdapter.addAll(optionArrayList);
        listView.setAdapter(mArrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                mOptionDialog.cancel();
                ShowFileCreatorDialog(optionArrayList.get(position));
            }
        });

        mClose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mOptionDialog.cancel();
            }
        });

        mOptionDialog.show();
    }

    private void ShowFileCreatorDialog(final String type)
    {
        final Dialog mFileCreatorDialog = new Dialog(mContext, R.style.Theme_AppCompat_Dialog_Alert);
        View view = View.inflate(mContext, R.layout.layout_create_new_file, null);
        final TextView heading = view.findViewById(R.id.mHeading);
        final TextView mFileName = view.findViewById(R.id.mFileName);
        LinearLayout mCancel = view.findViewById(R.id.mCancel);
        LinearLayout mCreate = view.findViewById(R.id.mCreate);
        TextView mCreateText = view.findViewById(R.id.mCreateText);
        TextView mCancelText = view.findViewById(R.id.mCancelText);

        mCreateText.setText("Create");
        mCancelText.setText("Cancel");

        mFileCreatorDialog.setContentView(view);

        heading.setText("Create new " + type.toLowerCase());
        mFileName.setText("");
        mFileName.setHint("Enter new " + type.toLowerCase() + " name");
        mFileName.requestFocus();

        mCreate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The emptiness check trims the input, but the name used below is the text as
                // typed.
                if ( !mFileName.getText().toString().trim().equals("") )
                {
                    File file = new File(FileCustomAdapter.getPath());
                    File folder = new File(file, mFileName.getText().toString());
                    // An existing entry with that name blocks creation in either mode, and the
                    // dialog stays open for another name.
                    if (!folder.exists())
                    {
                        boolean create = false;
                        // Only the exact text "Folder" makes a directory; any other type creates
                        // an empty file. mkdir makes a single level, so the current folder must
                        // already exist.
                        if (type.equals("Folder"))
                        {
                            create = folder.mkdir();
                        }
                        else
                        {
                            try
                            {
                                create = folder.createNewFile();
                            } catch (IOException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        // The toast reports the boolean result, which stays false after an
                        // IOException. The folder is reloaded in either case.
                        Toast.makeText(mContext, type + (create ? " created." : " not created"), Toast.LENGTH_SHORT).show();
                        mFileCreatorDialog.cancel();
                        SetPath(FileCustomAdapter.getPath());
                    }
                    else
                    {
                        Toast.makeText(mContext, type + " already exist", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(mContext, "name must contain at least one character", Toast.LENGTH_LONG).show();
                }
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mFileCreatorDialog.cancel();
            }
        });

        mFileCreatorDialog.show();
    }

    private void RenameSelectedFile()
    {
        // Acts only when exactly one item is selected; with more items, or none, the menu item
        // does nothing.
        if (mFilesAdapter.getSELECTED_ITEM_COUNT() == 1)
        {
            ArrayList<FileCustom> mFileArrayList = mFilesAdapter.getSelectedMedia();
            ShowFileRenameDialog(mFileArrayList.get(0).getFILE());
        }
    }

    private void ShowFileRenameDialog(final File file)
    {
        final Dialog mFileCreatorDialog = new Dialog(mContext, R.style.Theme_AppCompat_Dialog_Alert);
        View view = View.inflate(mContext, R.layout.layout_create_new_file, null);
        final TextView heading = view.findViewById(R.id.mHeading);
        final TextView mFileName = view.findViewById(R.id.mFileName);
        LinearLayout mCancel = view.findViewById(R.id.mCancel);
        LinearLayout mCreate = view.findViewById(R.id.mCreate);
        TextView mCreateText = view.findViewById(R.id.mCreateText);
        TextView mCancelText = view.findViewById(R.id.mCancelText);

        mCreateText.setText("Done");
        mCancelText.setText("Cancel");

        mFileCreatorDialog.setContentView(view);
        heading.setText("Rename File");
        mFileName.setText(file.getName());
        mFileName.requestFocus();

        mCreate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if ( !mFileName.getText().toString().trim().equals("") )
                {
                    // The new name stays in the same parent folder. Submitting the current name
                    // unchanged counts as existing and shows "File already exist".
                    File newFile = new File(file.getParent(), mFileName.getText().toString());
                    if (!newFile.exists())
                    {
                        // The dialog closes before the rename, and the current folder is reloaded
                        // after it.
                        mFileCreatorDialog.cancel();
                        file.renameTo(newFile);
                        SetPath(FileCustomAdapter.getPath());
                        Toast.makeText(mContext, "File renamed.", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(mContext, "File already exist", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(mContext, "name must contain at least one character", Toast.LENGTH_LONG).show();
                }
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mFileCreatorDialog.cancel();
            }
        });

        mFileCreatorDialog.show();
    }

    /**
     * Open the given directory path.
     * @param mFile
     */
    private void OpenDirectory(final String mFile)
    {
        // Records the folder in the static history before loading, so a later Back can pop back
        // from it.
        FileCustomAdapter.push(mFile);
        SetPath(mFile);
    }

    /**
     * Set whether there is no item in current path or not.
     * @param active
     */
    private void ActiveEmptyContent(boolean active)
    {
        mEmptyContent.setVisibility(active?View.VISIBLE:View.GONE);
    }

    private void DeleteSelectedFileFromFile(ArrayList<File> mDeletedFile)
    {
        // Entries that are already gone are passed over by the exists check.
        for (int i = 0; i < mDeletedFile.size(); i++)
        {
            File file = mDeletedFile.get(i);
            if (file.exists())
                file.delete();
        }
    }

    /**
     * Active and inactive top toolbar.
     * @param active
     */
    private void ActiveTopToolbar(boolean active)
    {
        // mToolbar is the activity's top toolbar, reached through mContext.
        mContext.mToolbar.setVisibility(active?View.VISIBLE:View.GONE);
    }

    /**
     * Active and inactive selected toolbar.
     * @param active
     */
    private void ActiveSelectedToolbar(boolean active)
    {
        mSelectedToolbar.setVisibility(active?View.VISIBLE:View.GONE);
    }

    /**
     * Active and inactive bottom toolbar.
     * @param active
     */
    private void ActiveBottomToolbar(boolean active)
    {
        mBottomToolbar.setVisibility(active?View.VISIBLE:View.GONE);
    }

    /**
     * Active and inactive bottom toolbar for paste.
     * @param active
     */
    private void ActiveBottomToolbarPaste(boolean active)
    {
        mBottomToolbarPaste.setVisibility(active?View.VISIBLE:View.GONE);
    }

    /**
     * Active and inactive new file floating button.
     * @param active
     */
    private void ActiveNewFileFloatingButton(boolean active)
    {
        mNewFileFloatingButton.setVisibility(active?View.VISIBLE:View.GONE);
    }

    /**
     * Refresh selected toolbar.
     */
    private void RefreshSelectedToolBar()
    {
        // Shows selected items over the total, for example "3/12", and labels the toggle by
        // whether every item is selected.
        mSelectedItem.setText(mFilesAdapter.getSELECTED_ITEM_COUNT() + "/" + mFilesAdapter.getCount());
        mSelectAll.setText(mFilesAdapter.isAllItemSelected() ? "Deselect All" : "Select All");
    }

    /**
     * Refresh bottom toolbar.
     */
    private void RefreshBottomToolBar()
    {
        // Share, cut, copy and delete are enabled only while at least one item is selected.
        SetEnableBottomItem(mFilesAdapter.getSELECTED_ITEM_COUNT() > 0);
    }

    /**
     * Setter for all view of bottom toolbar. Using this method we can set whether these view is enable or not.
     * @param enable
     */
    private void SetEnableBottomItem(boolean enable)
    {
        mShare.setEnabled(enable);
        mLocalCut.setEnabled(enable);
        mLocalCopy.setEnabled(enable);
        mDelete.setEnabled(enable);
    }

    @Override
    public void onItemClick(int position, View v)
    {
        // The checks run in order. In selection mode with a selection, the counters are refreshed.
        // In selection mode with nothing left selected, selection mode ends and the normal bars
        // return. Otherwise a folder is opened or a file is launched.
        if (mFilesAdapter.isSELECTION_MODE() && mFilesAdapter.getSELECTED_ITEM_COUNT() != 0)
        {
            RefreshSelectedToolBar();
            RefreshBottomToolBar();
        }
        else if (mFilesAdapter.getSELECTED_ITEM_COUNT() == 0 && mFilesAdapter.isSELECTION_MODE())
        {
            mFilesAdapter.setSELECTION_MODE(false);
            ActiveSelectedToolbar(false);
            ActiveTopToolbar(true);
            ActiveBottomToolbar(false);
            RefreshBottomToolBar();
            RefreshSelectedToolBar();
            ActiveNewFileFloatingButton(Preference.getBoolean(mContext, "setting_preference", "new_file_floating_button"));
        }
        else if (mFilesAdapter.getItem(position).getFILE().isDirectory())
        {
            OpenDirectory(mFilesAdapter.getItem(position).getFILE().getPath());
        }
        else
        {
            // Files open with the MIME type that Preference.getMimeType derives from the path;
            // Open as lets the user pick a broad type instead.
            File file = mFilesAdapter.getItem(position).getFILE();
            String mime = Preference.getMimeType(file.getPath());
            Preference.OpenFile(mContext, file, mime);
        }
    }

    /**
     * Maps each File to its getPath string, keeping the order.
     */
    private ArrayList<String> ConvertFileToPath(ArrayList<File> mFileArrayList)
    {
        ArrayList<String> mPathArrayList = new ArrayList<>();
        for (int i = 0; i < mFileArrayList.size(); i++)
        {
            mPathArrayList.add(mFileArrayList.get(i).getPath());
        }
        return mPathArrayList;
    }

    /**
     * Activate selection mode and active selected toolbar.
     * @param position
     * @param view
     */
    @Override
    public void onItemLongClick(int position, View view)
    {
        // Selection mode is refused while a paste is pending, so a long click cannot start a
        // selection over the paste bar.
        if (!Preference.isLocalPaste())
        {
            mFilesAdapter.setSELECTION_MODE(true);
            ActiveNewFileFloatingButton(false);
            ActiveSelectedToolbar(true);
            ActiveTopToolbar(false);
            ActiveBottomToolbar(true);
            RefreshBottomToolBar();
            RefreshSelectedToolBar();
        }
    }

    /**
     * Recomputes the column count for the new orientation with the adapter's current view type.
     */
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        SetViewType(mFilesAdapter.getVIEW_TYPE(), getResources().getConfiguration().orientation);
    }

    /**
     * Copies one file on AsyncTask's default serial executor, so queued files are written one
     * after another. Each task shows its own non-cancelable progress dialog from construction
     * until onPostExecute.
     */
    private class CopyAsyncTask extends AsyncTask<File, Long, File>
    {
        private ProgressDialog mDialog;
        private FileCustomAdapter mFileCustomAdapter;
        private Context mContext;
        private boolean isCopying;
        private boolean isFailed;
        private Toast mToast;
        CopyAsyncTask(Context context, boolean isCopying, FileCustomAdapter fileCustomAdapter)
        {
            super();
            mContext = context;
            // The dialog is shown in the constructor, so the task must be created on the main
            // thread, as copyFileOrDirectory does from click handlers.
            mDialog = new ProgressDialog(context);
            mFileCustomAdapter = fileCustomAdapter;
            this.isCopying = isCopying;
            mDialog.setTitle(isCopying ? "Copying files" : "Moving files");
            mDialog.setMessage("Wait...");
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
        }

        @Override
        protected File doInBackground(File... files)
        {
            try
            {
                File src = files[0];
                File dst = files[1];

                // Creates any missing parent folders first; this is how a copied folder's
                // structure appears at the destination.
                if (!dst.getParentFile().exists())
                {
                    dst.getParentFile().mkdirs();
                }

                if (!dst.exists())
                {
                    dst.createNewFile();
                }

                InputStream in = new FileInputStream(src);
                OutputStream out = new FileOutputStream(dst);
                // Streams in 1024-byte chunks until read reports no more data. A 3000-byte file
                // takes reads of 1024, 1024 and 952 bytes.
                byte[] buf = new byte[1024];
                int len;

                while ((len = in.read(buf)) > 0)
                {
                    out.write(buf, 0, len);
                }
                // A single progress event, sent after the whole file is written, triggers
                // notifyDataSetChanged in onProgressUpdate.
                publishProgress();
                in.close();
                out.close();

                // Only a move removes the source
                if (!isCopying && dst.exists())
                    src.delete();
            }
            catch (Exception e)
            {
                // dst is still returned; onPostExecute shows the failure message.
                e.printStackTrace();
                isFailed = true;
            }
            // Returns dst in every case so onPostExecute can name the file. isFailed, or a dst
            // that does not exist, selects the failure message.
            return files[1];
        }

        @Override
        protected void onProgressUpdate(Long... values)
        {
            super.onProgressUpdate(values);
            mFileCustomAdapter.notifyDataSetChanged();
        }

        @Override
        protected void onPostExecute(File s)
        {
            super.onPostExecute(s);
            // Dismisses the dialog on the main thread before showing the result toast.
            if (mDialog.isShowing())
            {
                mDialog.dismiss();
            }

            String message = "";
            if (!isFailed && s.exists())
            {
                message = isCopying ? "File : " + s.getName() + " is copied." : "File : " + s.getName() + " is moved.";
            }
            else
            {
                message = isCopying ? "File : " + s.getName() + " is failed to copy." : "File : " + s.getName() + " is failed to move.";
            }

            // Any earlier toast from this task is cancelled first.
            if (mToast != null)
                mToast.cancel();
            mToast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
            mToast.show();

        }
    }

    private void ShowOpenAsMenu()
    {
        // Only for a single selected regular file; folders and multiple selections get no menu.
        if(mFilesAdapter.getSELECTED_ITEM_COUNT() == 1 && mFilesAdapter.getSelectedMedia().get(0).getFILE().isFile())
        {
            View view = View.inflate(mContext, R.layout.layout_pop_up_menu_option, null);
            final TextView heading = view.findViewById(R.id.mHeading);
            final ListView listView = view.findViewById(R.id.mOptionListView);
            final ArrayList<String> optionArrayList = new ArrayList<String>();
            final Dialog mOptionDialog = new Dialog(mContext, R.style.Theme_AppCompat_Dialog_Alert);
            final LinearLayout mClose = view.findViewById(R.id.mClose);

            mOptionDialog.setContentView(view);
            heading.setText("Open file as");
            ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<String>(mContext, R.layout.support_simple_spinner_dropdown_item);
            optionArrayList.add("Music");
            optionArrayList.add("Video");
            optionArrayList.add("Image");
            optionArrayList.add("Text");
            optionArrayList.add("Other");
            mArrayAdapter.addAll(optionArrayList);
            listView.setAdapter(mArrayAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // The file is read from the adapter again when an option is chosen, not when
                    // the menu opened.
                    File file = mFilesAdapter.getSelectedMedia().get(0).getFILE();
                    String mime = "*/*";
                    //Music
                    if(optionArrayList.get(position).equals("Music"))
                    {
                        mime = "audio/*";
                    }
                    //Video
                    else if(optionArrayList.get(position).equals("Video"))
                    {
                        mime = "video/*";
                    }
                    //Image
                    else if(optionArrayList.get(position).equals("Image"))
                    {
                        mime = "image/*";
                    }
                    //Text
                    else if(optionArrayList.get(position).equals("Text"))
                    {
                        mime = "text/*";
                    }
                    //Other
                    else if(optionArrayList.get(position).equals("Other"))
                    {
                        mime = "*/*";
                    }
                    mOptionDialog.cancel();
                    Preference.OpenFile(mContext, file, mime);
                }
            });

            mClose.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mOptionDialog.cancel();
                }
            });

            mOptionDialog.show();
        }
    }

}
