/*
 * Lists the device's videos from the media store in a RecyclerView and lets the user search, sort,
 * change the layout, and select items to share, delete, favourite or inspect. onCreateView runs
 * AllocateMemory, SetInitialState and SetEvent in that order: the first looks up every view and
 * builds the dialogs, the second applies the saved view and sort types and starts the first load,
 * and the third wires the listeners to those objects. Loading goes through MyAsyncTask, which
 * replaces mMediaArrayList, fills it on a background thread through getMediaArrayList and hands it
 * to MediaAdapter on the UI thread. Search filters copies of mMediaArrayList, and a long click
 * switches the adapter into selection mode, which swaps the top toolbar for the selection and
 * bottom toolbars until back or the navigation icon leaves it.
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

public class FragmentVideo extends BaseFragment implements MediaAdapter.ClickListener{

    /**
     * mViewMaster is the fragment's root layout; mView is the content of the view-type dialog, not
     * part of the fragment's own hierarchy.
     */
    private View mView,mViewMaster;

    private GridView mGridViewType,mGridSortType;

    private LinearLayout mCloseViewType,mCloseSort,mEmptyContent;

    /**
     * Each dialog is created once in AllocateMemory, gets its content in SetInitialState and is
     * then shown and cancelled repeatedly rather than rebuilt.
     */
    private Dialog mViewDialog,mSortDialog,mPropertiesDialog,mMultiplePropertiesDialog;

    private View mSort;

    private ViewAdapter mViewTypeAdapter;

    private SortAdapter mSortTypeAdapter;

    /**
     * Unfiltered list from the last completed load; search builds filtered copies from it, and
     * each load replaces the reference instead of clearing this list.
     */
    private ArrayList<Media> mMediaArrayList=new ArrayList<>();

    /**
     * Spacing decoration for grid layouts; SetViewType removes it for linear layouts and re-adds
     * it once for grids.
     */
    private RecycleViewMargin mMargin;

    private View mPropertiesView,mMultiplePropertiesView;

    private ImageView mIcon,mIcon1;

    private RecyclerView mRecycleView;

    private Toolbar mSelectedToolbar,mBottomToolbar;

    private MediaAdapter mAdapter;

    private SwipeRefreshLayout mRefresh;

    /**
     * Fields ending in 1 belong to the multiple-selection properties view, the rest of the
     * property fields to the single-item one; both layouts use the same ids but are separate
     * inflated views.
     */
    private TextView mSelectAll, mInterval,mSwap,mSelectedItem,mShare,mFavorite,mDelete,mProperties,mTitle,mType,mPath,mSize,mUsedSize,mModified,mReadable,mWritable,mHidden,mCaption9,mFolderContain,mTitle1,mPath1,mContains,mSize1,mUsedSize1;
    private LinearLayout mClose,mClose1;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        mViewMaster=inflater.inflate(R.layout.fragment_video,container,false);

        // AllocateMemory must come first, since the other two methods dereference the views and
        // adapters it assigns.
        AllocateMemory();
        SetInitialState();
        SetEvent();

        return mViewMaster;
    }

    private void AllocateMemory() {
        // Without this the host never calls onCreateOptionsMenu and onOptionsItemSelected for this
        // fragment, so the search, sort and view-type actions would not appear.
        setHasOptionsMenu(true);

        mEmptyContent=mViewMaster.findViewById(R.id.mEmptyContent);

        mBottomToolbar=mViewMaster.findViewById(R.id.mBottomToolbar);

        mSelectedToolbar=mViewMaster.findViewById(R.id.mSelectedToolbar);

        // The spacing is set to 0 before mMargin is built below from getSPACE_BETWEEN_ITEM, so
        // moving this line after that constructor would change the grid margin.
        ViewType.setSPACE_BETWEEN_ITEM(0);

        // These controls live inside the selection toolbar, so they are looked up from it rather
        // than from the root view.
        mSelectAll=mSelectedToolbar.findViewById(R.id.mSelectAll);

        mInterval=mSelectedToolbar.findViewById(R.id.mInterval);

        mSwap=mSelectedToolbar.findViewById(R.id.mSwap);

        mSelectedItem=mSelectedToolbar.findViewById(R.id.mSelectedItem);

        mShare=mBottomToolbar.findViewById(R.id.mShare);

        mFavorite=mBottomToolbar.findViewById(R.id.mFavorite);
        // The label is set in code, overriding whatever text the layout gives this shared
        // bottom-toolbar item.
        mFavorite.setText("Favourite");

        mDelete=mBottomToolbar.findViewById(R.id.mDelete);

        mProperties=mBottomToolbar.findViewById(R.id.mProperties);

        mRecycleView=mViewMaster.findViewById(R.id.mRecycleView);

        mAdapter=new MediaAdapter(mContext);

        mMargin=new RecycleViewMargin(ViewType.getSPACE_BETWEEN_ITEM());

        mRefresh=mViewMaster.findViewById(R.id.mRefresh);

        // Dialog layouts are inflated with no parent because they are attached later through
        // setContentView.
        mView= View.inflate(mContext, R.layout.layout_view_type,null);

        mGridViewType=mView.findViewById(R.id.mView);

        mCloseViewType=mView.findViewById(R.id.mClose);

        mViewTypeAdapter=new ViewAdapter(mContext,ViewType.getArrayList());

        // The sort dialog, both properties dialogs and this one use the same alert dialog theme.
        mViewDialog=new Dialog(mContext,R.style.Theme_AppCompat_Dialog_Alert);

        mSort= View.inflate(mContext,R.layout.layout_sort_type,null);

        mGridSortType=mSort.findViewById(R.id.mSort);

        mCloseSort=mSort.findViewById(R.id.mClose);

        mSortTypeAdapter=new SortAdapter(mContext,SortType.getArrayList());

        mSortDialog=new Dialog(mContext,R.style.Theme_AppCompat_Dialog_Alert);

        mPropertiesView= View.inflate(mContext,R.layout.layout_properties,null);

        mIcon=mPropertiesView.findViewById(R.id.mIcon);

        mTitle=mPropertiesView.findViewById(R.id.mTitle);

        mType=mPropertiesView.findViewById(R.id.mType);

        mPath=mPropertiesView.findViewById(R.id.mPath);

        mSize=mPropertiesView.findViewById(R.id.mSize);

        mUsedSize=mPropertiesView.findViewById(R.id.mUsedSize);

        mModified=mPropertiesView.findViewById(R.id.mModified);

        mReadable=mPropertiesView.findViewById(R.id.mReadable);

        mWritable=mPropertiesView.findViewById(R.id.mWritable);

        mHidden=mPropertiesView.findViewById(R.id.mHidden);

        mCaption9=mPropertiesView.findViewById(R.id.mCaption9);

        mFolderContain=mPropertiesView.findViewById(R.id.mFolderContain);

        mClose=mPropertiesView.findViewById(R.id.mClose);

        mPropertiesDialog=new Dialog(mContext,R.style.Theme_AppCompat_Dialog_Alert);


        // Same ids as the single-item layout, but found inside a different inflated view, so these
        // are separate widgets.
        mMultiplePropertiesView= View.inflate(mContext,R.layout.layout_properties_multiple,null);

        mIcon1=mMultiplePropertiesView.findViewById(R.id.mIcon);

        mTitle1=mMultiplePropertiesView.findViewById(R.id.mTitle);

        mPath1=mMultiplePropertiesView.findViewById(R.id.mPath);

        mContains=mMultiplePropertiesView.findViewById(R.id.mContains);

        mSize1=mMultiplePropertiesView.findViewById(R.id.mSize);

        mUsedSize1=mMultiplePropertiesView.findViewById(R.id.mUsedSize);

        mClose1=mMultiplePropertiesView.findViewById(R.id.mClose);

        mMultiplePropertiesDialog=new Dialog(mContext,R.style.Theme_AppCompat_Dialog_Alert);

    }

    private void SetInitialState() {

        // Records in video_preference that the list is not yet loaded; the same value is written
        // again at the end of this method.
        Preference.saveValue(mContext,"video_preference","is_video_list_loaded","no");

        mSelectedToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);

        mGridViewType.setAdapter(mViewTypeAdapter);

        mGridSortType.setAdapter(mSortTypeAdapter);

        mRecycleView.addItemDecoration(mMargin);

        mViewDialog.setContentView(mView);

        // With outside touches ignored, these dialogs close only through their close buttons, an
        // item pick or the back key.
        mViewDialog.setCanceledOnTouchOutside(false);

        mSortDialog.setContentView(mSort);

        mSortDialog.setCanceledOnTouchOutside(false);

        mPropertiesDialog.setContentView(mPropertiesView);

        mPropertiesDialog.setCanceledOnTouchOutside(false);

        mMultiplePropertiesDialog.setContentView(mMultiplePropertiesView);

        mMultiplePropertiesDialog.setCanceledOnTouchOutside(false);

        // A stored value is used as an index into CONSTANT_TYPE; -1 means nothing was stored, so
        // MEDIUM_DETAIL and ASC_NAME are used as defaults.
        int viewType= Preference.getViewType(mContext,"setting_preference","video_view_type");

        int sortType= Preference.getSortType(mContext,"setting_preference","video_sort_type");

        if (viewType!=-1){

            // The current orientation is passed so grid layouts get the column count for portrait
            // or landscape.
            SetViewType(ViewType.CONSTANT_TYPE[viewType],getResources().getConfiguration().orientation);

        }else{

            SetViewType(ViewType.MEDIUM_DETAIL,getResources().getConfiguration().orientation);

        }

        // The load runs asynchronously, and its onPostExecute is posted to the UI thread, so the
        // sort type set just below reaches the adapter before the loaded list does.
        setArrayList();

        if (sortType!=-1){

            SetSortType(SortType.CONSTANT_TYPE[sortType]);

        }else{

            SetSortType(SortType.ASC_NAME);

        }

        // Starts in normal mode: host toolbar shown, selection and bottom toolbars hidden.
        ActiveSelectedToolbar(false);

        ActiveTopToolbar(true);

        ActiveBottomToolbar(false);

        Preference.saveValue(mContext,"video_preference","is_video_list_loaded","no");

    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.top_file_menu_toolbar,menu);

        final MenuItem mSearchAction=menu.findItem(R.id.mSearchAction);

        // The menu item's action view must be an appcompat SearchView, or this cast fails.
        final SearchView searchView= (SearchView) mSearchAction.getActionView();

        //search and filter data
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (!searchView.isIconified()){
                    searchView.setIconified(true);

                }

                mSearchAction.collapseActionView();

                mAdapter.setSearchString("");

                mAdapter.setMediaArrayList(mMediaArrayList);

                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Case-insensitive substring match on the display name: query "cat" keeps "My
                // Cat.mp4" but not "dog.mp4". getMediaArrayList never stores a null display name,
                // so toLowerCase is safe here.
                ArrayList<Media> temp=new ArrayList<>();

                for (int i=0;i<mMediaArrayList.size();i++){

                    Media media = mMediaArrayList.get(i);

                    if (media.getDISPLAY_NAME().toLowerCase().contains(s.toLowerCase())){

                        temp.add(media);

                    }

                }

                // The query is passed on together with the list so the adapter can use it when
                // showing the matches.
                mAdapter.setSearchString(s);

                // An empty query shows the full source list itself rather than the copy, which
                // would hold every item anyway.
                if (s.equals("")){

                    mAdapter.setMediaArrayList(mMediaArrayList);

                    return false;
                }

                mAdapter.setMediaArrayList(temp);

                return true;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // true is returned for every item, including ids this switch does not handle.
        switch (item.getItemId()){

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

        // The position is not used here; entering selection mode and refreshing both toolbars is
        // all this fragment does on a long click.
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
                // The chosen constant is stored under video_view_type, the key SetInitialState
                // reads back on the next start.
                Preference.setSortType(mContext,"setting_preference","video_view_type",ViewType.CONSTANT_TYPE[position]);

                SetViewType(ViewType.CONSTANT_TYPE[position],getResources().getConfiguration().orientation);

                mViewDialog.cancel();
            }
        });

        mGridSortType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored under video_sort_type, read back in SetInitialState.
                Preference.setSortType(mContext,"setting_preference","video_sort_type",SortType.CONSTANT_TYPE[position]);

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

        // Routes the adapter's item click and long click callbacks to onItemClick and
        // onItemLongClick below.
        mAdapter.setClickListener(this);

        mSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles: when every item is selected this deselects all, otherwise it selects
                // all.
                mAdapter.SetAllSelected(!mAdapter.isAllItemSelected());

                RefreshSelectedToolBar();

                RefreshBottomToolBar();
            }
        });

        mInterval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After any selection change the counter, the select-all label and the enabled
                // state of the bottom actions are recomputed.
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
                Intent intent=new Intent();

                // ACTION_SEND_MULTIPLE with EXTRA_STREAM carries every selected content Uri in one
                // share.
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);

                intent.putExtra(Intent.EXTRA_SUBJECT,"Here are some files.");

                intent.setType("video/*");

                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,mAdapter.getSelectedItemsUriArrayList());

                startActivity(intent);

            }
        });

        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // Each selected item is removed both through the content resolver by Uri
                        // and from the file system by File.
                        DeleteSelectedFileFromUri(mAdapter.getSelectedItemsUriArrayList());
                        DeleteSelectedFileFromFile(mAdapter.getSelectedItemsFileArrayList());

                        // After deleting, selection mode ends and the list is reloaded so deleted
                        // entries disappear.
                        mAdapter.setSELECTION_MODE(false);
                        ActiveBottomToolbar(false);
                        ActiveSelectedToolbar(false);
                        ActiveTopToolbar(true);

                        setArrayList();

                        Toast.makeText(mContext, "Success", Toast.LENGTH_SHORT).show();
                    }
                });

                // The cancel button does nothing beyond the dialog's own dismissal.
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                builder.setTitle("Delete");
                builder.setMessage("This item will be deleted");
                builder.setIcon(ContextCompat.getDrawable(mContext,R.drawable.ic_warning_black_24dp));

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
                // Favourites are keyed by the media _ID as a string in favourite_preference, for
                // example id 42 stored as key "42" with value true.
                ArrayList<Media> temp=mAdapter.getSelectedMedia();

                for (int i=0;i<temp.size();i++){
                    Media media=temp.get(i);

                    Preference.setFavourite(mContext,"favourite_preference",""+media.get_ID(),true);

                }

                Toast.makeText(mContext, "Video Added to Favourite", Toast.LENGTH_SHORT).show();
            }
        });

        mSelectedToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same exit path as the back key handler in onResume.
                if (mAdapter!=null && mAdapter.isSELECTION_MODE()){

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
                // A pull-to-refresh reloads only when nothing is selected; otherwise it stops the
                // spinner at once, because a reload replaces the list the selection refers to.
                if (mAdapter.getSELECTED_ITEM_COUNT()<=0){
                    setArrayList();

                }else{
                    mRefresh.setRefreshing(false);

                }
            }
        });

    }

    private void setArrayList() {

        // THREAD_POOL_EXECUTOR runs the load on the shared pool rather than AsyncTask's default
        // serial executor.
        new MyAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * The constructor, doInBackground and onPostExecute all work on the outer mMediaArrayList
     * field: reset, filled, then handed to the adapter.
     */
    private class MyAsyncTask extends AsyncTask<Void,Void,Void>{

        /**
         * Runs on the UI thread: shows the refresh indicator, clears the
         * list shown by the adapter and hides the empty content view
         * while the data is being loaded.
         */

        public MyAsyncTask(){

            // Turns on the spinner for loads that were not started by a swipe, such as the initial
            // load and the reload after delete.
            mRefresh.setRefreshing(true);

            //make temporary list
            mMediaArrayList=new ArrayList<>();

            //set the adapter a temporary arraylist
            mAdapter.setMediaArrayList(mMediaArrayList);

            // Hidden while loading so the empty-state view does not flash before results arrive.
            mEmptyContent.setVisibility(View.GONE);

        }

        /**
         * Runs on a background thread and loads the video list
         * from the media store.
         */
        @Override
        protected Void doInBackground(Void... voids) {

            //external content uri of the video media store
            Uri mUri;
            mUri= MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

            //projection: all columns
            String []projection={"*"};

            // With null selection, arguments and sort order the query returns every row in the
            // provider's default order; sorting is left to the adapter's sort type.
            mMediaArrayList=getMediaArrayList(mContext,mUri,projection,null,null,null);

            return null;
        }
        /**
         * Runs on the UI thread: stops the refresh indicator, hands the loaded
         * list to the adapter and shows the empty content view if the list is empty.
         */

        @Override
        protected void onPostExecute(Void avoid) {

            // Only stops the spinner if it is still running.
            if (mRefresh.isRefreshing()){
                mRefresh.setRefreshing(false);
            }

            mAdapter.setMediaArrayList(mMediaArrayList);

            // The empty-state view is shown when no row passed the file check in
            // getMediaArrayList.
            if (mMediaArrayList.size()<=0){

                mEmptyContent.setVisibility(View.VISIBLE);

            }else{
                mEmptyContent.setVisibility(View.GONE);
            }

            super.onPostExecute(avoid);
        }
    }

    /**
     * Queries the provider and maps each row to a Media, keeping only rows whose DATA path is an
     * existing regular file. A null cursor returns an empty list; an empty cursor is closed and
     * also returns an empty list. Any column missing from the result (index -1) yields 0 or "" for
     * that field.
     */
    private ArrayList<Media> getMediaArrayList(Context context, Uri mUri, String []projection, String selection, String[] selectionArgs, String sortOrder){

        ArrayList<Media>temp=new ArrayList<>();

        ContentResolver mResolver=context.getContentResolver();

        Cursor cr=mResolver.query(mUri,projection,selection,selectionArgs,sortOrder);

        //checking of the cursor is null
        //then return with no operation
        if (cr==null){
            return temp;

        //checking if the cursor is empty
        //or moving to the first position do not worked
        //the return with no operation
        }else if (!cr.moveToFirst()){
            cr.close();

        }else{
            //getting the index values of
            //the values in the database columns
            do {

                //creating a new media model
                Media media=new Media();

                // Indices are looked up again on every row, although they depend only on the
                // cursor's columns.
                int mID_col = cr.getColumnIndex(MediaStore.Video.Media._ID);

                int mDATA_col=cr.getColumnIndex(MediaStore.Video.Media.DATA);

                int mWidth_col=cr.getColumnIndex(MediaStore.Video.Media.WIDTH);

                int mTITLE_col=cr.getColumnIndex(MediaStore.Video.Media.TITLE);

                int mSIZE_col=cr.getColumnIndex(MediaStore.Video.Media.SIZE);

                int mMIME_TYPE_col=cr.getColumnIndex(MediaStore.Video.Media.MIME_TYPE);

                int mHEIGHT_col=cr.getColumnIndex(MediaStore.Video.Media.HEIGHT);

                int mDISPLAY_NAME_col=cr.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);

                int mDATE_ADDED_col=cr.getColumnIndex(MediaStore.Video.Media.DATE_ADDED);

                int mDATE_MODIFIED_col=cr.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED);

                int mTAGS_col=cr.getColumnIndex(MediaStore.Video.Media.TAGS);

                // This reads the same TITLE column, so DEFAULT_SORT_ORDER holds the title string.
                int mDEFAULT_SORT_ORDER_col=cr.getColumnIndex(MediaStore.Video.Media.TITLE);

                int mALBUM_col=cr.getColumnIndex(MediaStore.Video.Media.ALBUM);

                int mARTIST_col=cr.getColumnIndex(MediaStore.Video.Media.ARTIST);

                int mBOOKMARK_col=cr.getColumnIndex(MediaStore.Video.Media.BOOKMARK);

                int mDESCRIPTION_col=cr.getColumnIndex(MediaStore.Video.Media.DESCRIPTION);

                int mCATEGORY_col=cr.getColumnIndex(MediaStore.Video.Media.CATEGORY);

                int mBUCKET_ID_col=cr.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);

                int mDATA_TAKEN_col=cr.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);

                int mIS_PRIVATE_col=cr.getColumnIndex(MediaStore.Video.Media.IS_PRIVATE);

                int mLANGUAGE_col=cr.getColumnIndex(MediaStore.Video.Media.LANGUAGE);

                int mLATITUDE_col=cr.getColumnIndex(MediaStore.Video.Media.LATITUDE);

                int mLONGITUDE_col=cr.getColumnIndex(MediaStore.Video.Media.LONGITUDE);

                int mMINI_THUMB_MAGIC_col=cr.getColumnIndex(MediaStore.Video.Media.MINI_THUMB_MAGIC);

                int mDURATION_col=cr.getColumnIndex(MediaStore.Video.Media.DURATION);

                // Each field falls back to 0 or "" when its column is absent, so the Media never
                // depends on which columns the provider returns.
                media.set_ID((mID_col==-1) ? 0 : cr.getLong(mID_col));

                media.setWIDTH((mWidth_col==-1) ? 0 : cr.getLong(mWidth_col));

                media.setTITLE((mTITLE_col==-1) ? "" : cr.getString(mTITLE_col));

                media.setSIZE((mSIZE_col==-1) ? 0 : cr.getLong(mSIZE_col));

                media.setMIME_TYPE((mMIME_TYPE_col==-1) ? "" : cr.getString(mMIME_TYPE_col));

                media.setHEIGHT((mHEIGHT_col==-1) ? 0 : cr.getLong(mHEIGHT_col));

                // Only the display name is also checked for SQL NULL, which keeps the search's
                // toLowerCase call from receiving null.
                media.setDISPLAY_NAME((mDISPLAY_NAME_col==-1 || cr.isNull(mDISPLAY_NAME_col)) ? "" : cr.getString(mDISPLAY_NAME_col));

                media.setDATE_MODIFIED((mDATE_MODIFIED_col==-1) ? 0 : cr.getLong(mDATE_MODIFIED_col));

                media.setDATE_ADDED((mDATE_ADDED_col==-1) ? 0 : cr.getLong(mDATE_ADDED_col));

                media.setTAGS((mTAGS_col==-1) ? "" : cr.getString(mTAGS_col));

                media.setDEFAULT_SORT_ORDER((mDEFAULT_SORT_ORDER_col==-1) ? "" : cr.getString(mDEFAULT_SORT_ORDER_col));

                media.setALBUM((mALBUM_col==-1) ? "" : cr.getString(mALBUM_col));

                media.setARTIST((mARTIST_col==-1) ? "" : cr.getString(mARTIST_col));

                media.setBOOKMARK((mBOOKMARK_col==-1) ? 0 : cr.getLong(mBOOKMARK_col));

                media.setDESCRIPTION((mDESCRIPTION_col==-1) ? "" : cr.getString(mDESCRIPTION_col));

                media.setCATEGORY((mCATEGORY_col==-1) ? "" : cr.getString(mCATEGORY_col));

                media.setBUCKET_ID((mBUCKET_ID_col==-1) ? "" : cr.getString(mBUCKET_ID_col));

                media.setDATE_TAKEN((mDATA_TAKEN_col==-1) ? 0 : cr.getLong(mDATA_TAKEN_col));

                media.setIS_PRIVATE((mIS_PRIVATE_col==-1) ? 0 : cr.getLong(mIS_PRIVATE_col));

                media.setLANGUAGE((mLANGUAGE_col==-1) ? "" : cr.getString(mLANGUAGE_col));

                // Latitude and longitude are read as doubles; the other numeric columns are read
                // as longs.
                media.setLATITUDE((mLATITUDE_col==-1) ? 0 : cr.getDouble(mLATITUDE_col));

                media.setLONGITUDE((mLONGITUDE_col==-1) ? 0 : cr.getDouble(mLONGITUDE_col));

                media.setMINI_THUMB_MAGIC((mMINI_THUMB_MAGIC_col==-1) ? 0 : cr.getLong(mMINI_THUMB_MAGIC_col));

                media.setDATA((mDATA_col==-1) ? "" : cr.getString(mDATA_col));

                media.setDURATION((mDURATION_col==-1) ? 0 : cr.getLong(mDURATION_col));

                // Rows whose path is not an existing regular file, for example a file removed
                // outside the media store, are dropped from the list.
                File file=new File(media.getDATA());

                if (file.exists() && file.isFile()){
                    //adding them to the arraylist
                    temp.add(media);

                }

            }while (cr.moveToNext());

            cr.close();

        }

        return temp;

    }

    /**
     * Marks the choice in the view-type dialog, tells the adapter which item layout to use, then
     * installs a linear or grid layout manager. The decoration is removed before being added so
     * switching between grid types, or re-applying on rotation, never stacks two margins; linear
     * layouts get none. The column count comes from the type and orientation, and setting the
     * adapter again makes the RecyclerView rebind with the new layout.
     */
    public void SetViewType(int type,int ORIENTATION){

        mViewTypeAdapter.SetSelected(type,true);

        mAdapter.setVIEW_TYPE(type);

        //types 0, 3, 6, 9 and 12 are grid layouts, all others are linear
        if (type!=ViewType.EXTRA_LARGE_ICON && type!=ViewType.LARGE_ICON && type!=ViewType.MEDIUM_ICON && type!=ViewType.SMALL_ICON && type!=ViewType.MICRO_ICON){

            mRecycleView.removeItemDecoration(mMargin);

            mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));

        }else{

            mRecycleView.removeItemDecoration(mMargin);

            mRecycleView.addItemDecoration(mMargin);

            mRecycleView.setLayoutManager(new GridLayoutManager(mContext, ViewType.getNumOfColumn(type,ORIENTATION)));

        }

        mRecycleView.setAdapter(mAdapter);

    }

    /**
     * Exactly one selected item opens the single-file dialog filled from its media store fields
     * and File checks; any other count opens the summary dialog built from the files on disk.
     */
    private void ShowPropertiesDialog() {
        ArrayList<Media>temp=mAdapter.getSelectedMedia();

        if (temp.size()==1){

            Media media=temp.get(0);

            File file=new File(media.getDATA());

            // The icon is always the video drawable, resized to 100x100; the file itself is not
            // loaded.
            Picasso.with(mContext).load(R.drawable.video).error(R.drawable.video).resize(100,100).into(mIcon);

            mTitle.setText(media.getDISPLAY_NAME());

            mType.setText(media.getMIME_TYPE());

            // Keeps the directory part up to and including the last slash:
            // "/storage/emulated/0/Movies/clip.mp4" becomes "/storage/emulated/0/Movies/".
            mPath.setText(file.getPath().substring(0,file.getPath().lastIndexOf("/")+1));

            mPath.setPaintFlags(mPath.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            // Clicking the underlined folder sets HomeActivity.selectedLocalPosition first, then
            // opens FragmentLocal with that folder under "path" and closes the dialog. The
            // listener is replaced each time the dialog is filled.
            mPath.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle bundle=new Bundle();

                    bundle.putString("path",mPath.getText().toString());

                    HomeActivity.selectedLocalPosition = Config.LOCAL_FROM_VIDEO;
                    mContext.swipeFragment("FragmentLocal",bundle);

                    mPropertiesDialog.cancel();

                }
            });

            // Size and used size both show the media store SIZE: Convert's formatted value
            // followed by the raw bytes, e.g. 2048 gives Convert(2048) then "(2048 Bytes)".
            mSize.setText(Preference.Convert(media.getSIZE())+"("+String.valueOf(media.getSIZE()+" Bytes)"));

            mUsedSize.setText(Preference.Convert(media.getSIZE())+"("+String.valueOf(media.getSIZE()+" Bytes)"));

            // The stored timestamp is multiplied by 1000 to turn seconds into the milliseconds
            // getDate receives.
            mModified.setText(Preference.getDate("dd-MM-yy hh:mm:ss a",media.getDATE_MODIFIED()*1000));

            mReadable.setText((file.canRead()==true) ? "Yes" : "No");

            mWritable.setText((file.canWrite()==true) ? "Yes" : "No");

            mHidden.setText((file.isHidden()!=true) ? "No" : "Yes");

            // The last row is relabelled and its field reused to show DATE_ADDED as the creation
            // time.
            mCaption9.setText("Created:");

            mFolderContain.setText(Preference.getDate("dd-MM-yy hh:mm:ss a",media.getDATE_ADDED()*1000));

            mClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mPropertiesDialog.cancel();

                }
            });

            mPropertiesDialog.show();

        }else{

            // Totals come from File.length on disk, not from the media store SIZE; paths that no
            // longer exist are skipped. Two existing files of 100 and 250 bytes give SIZE 350 and
            // "2 Files, 0 Folders".
            mIcon1.setImageResource(R.drawable.other);

            mTitle1.setText("Multiple files");

            long SIZE=0,USED_SIZE=0;

            int FILE=0,FOLDER=0;

            for (int i=0;i< temp.size();i++){

                File file=new File(temp.get(i).getDATA());

                if (file.exists()){

                    // Size and used size are summed from the same length, so the two rows always
                    // match.
                    SIZE+=file.length();

                    USED_SIZE+=file.length();

                    if (file.isFile()){
                        FILE++;

                    }else if (file.isDirectory()){
                        FOLDER++;

                    }

                }

            }

            mPath1.setText("N/A");

            mContains.setText(FILE+" Files, "+FOLDER+" Folders");

            mSize1.setText(Preference.Convert(SIZE)+"("+String.valueOf(SIZE+" Bytes)"));

            mUsedSize1.setText(Preference.Convert(USED_SIZE)+"("+String.valueOf(USED_SIZE+" Bytes)"));

            mClose1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mMultiplePropertiesDialog.cancel();

                }
            });

            mMultiplePropertiesDialog.show();

        }

    }

    private void SetSortType(int sortType) {

        // Highlights the choice in the sort dialog and passes the type to the adapter, which does
        // the ordering.
        mSortTypeAdapter.SetSelected(sortType,true);

        mAdapter.setSORT_TYPE(sortType);


    }

    private void DeleteSelectedFileFromUri(ArrayList<Uri> SelectedFileUri){

        // Removes each selected row from the media store by its content Uri.
        for (int i=0;i<SelectedFileUri.size();i++){
            Uri uri=SelectedFileUri.get(i);

            mContext.getContentResolver().delete(uri,null,null);

        }
    }

    /**
     * Deletes any selected file still present on disk after the content resolver pass.
     */
    private void DeleteSelectedFileFromFile(ArrayList<File> SelectedFileFile){

        for (int i=0;i<SelectedFileFile.size();i++){
            File file=SelectedFileFile.get(i);

            if (file.exists()){
                file.delete();
            }

        }

    }

    private void ActiveTopToolbar(boolean ACTIVE){

        // mToolbar belongs to the host reached through mContext; hiding it lets the selection
        // toolbar take its place.
        mContext.mToolbar.setVisibility((ACTIVE) ? View.VISIBLE : View.GONE);

    }

    private void ActiveSelectedToolbar(boolean ACTIVE){

        mSelectedToolbar.setVisibility((ACTIVE) ? View.VISIBLE : View.GONE);

    }

    private void ActiveBottomToolbar(boolean ACTIVE){

        mBottomToolbar.setVisibility((ACTIVE) ? View.VISIBLE : View.GONE);

    }

    private void RefreshSelectedToolBar(){

        // Shows selected over total, e.g. "3/10", and labels the button with the action a click
        // would perform.
        mSelectedItem.setText(mAdapter.getSELECTED_ITEM_COUNT()+"/"+mAdapter.getItemCount());

        mSelectAll.setText((mAdapter.isAllItemSelected()) ? "Deselect All" : "Select All");

    }

    private void RefreshBottomToolBar(){

        // Share, properties, delete and favourite are enabled only while at least one item is
        // selected.
        SetEnableBottomItem((mAdapter.getSELECTED_ITEM_COUNT()>0) ? true : false );

    }

    private void SetEnableBottomItem(boolean ENABLE){

        mShare.setEnabled(ENABLE);

        mProperties.setEnabled(ENABLE);

        mDelete.setEnabled(ENABLE);

        mFavorite.setEnabled(ENABLE);

    }

    @Override
    public void onItemClick(int position) {

        // Outside selection mode this fragment does nothing on a click; inside it, the adapter's
        // selection state is reflected in both toolbars.
        if (mAdapter.isSELECTION_MODE()){

            RefreshSelectedToolBar();

            RefreshBottomToolBar();

        }

    }

    @Override
    public void onResume() {

        // The root view must be focusable and focused to receive key events through the listener
        // below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();

        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of back is handled, so the matching key-up does not trigger a
                // second action.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        if (mAdapter!=null && mAdapter.isSELECTION_MODE()){

                            mAdapter.setSELECTION_MODE(false);

                            ActiveSelectedToolbar(false);

                            ActiveTopToolbar(true);

                            ActiveBottomToolbar(false);

                            // Consuming back here leaves selection mode without letting the host
                            // go back; outside selection mode false passes the key on.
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

        // Re-applies the current view type so grid layouts pick up the column count for the new
        // orientation.
        SetViewType(mAdapter.getVIEW_TYPE(),getResources().getConfiguration().orientation);

    }
}
