/*
 * Builds the home screen: two storage cards with used, free and total space, a button that shows
 * or hides those cards and remembers the choice in preferences, and a grid of seven file
 * categories. onCreateView inflates the layout, AllocateMemory fills the cards and starts
 * MyAsyncTask, and then SetEvent wires the clicks. MyAsyncTask puts zero-count categories in the
 * grid and queries the media store in the background into mArrayList. It then replaces the grid
 * list with per-category counts and byte totals built by getArrayList. Grid clicks, card clicks
 * and menu items each open another screen through mContext.swipeFragment.
 */
package com.weldevex.nilesh.multiedge.Fragmnents;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldevex.nilesh.multiedge.Activity.HomeActivity;
import com.weldevex.nilesh.multiedge.BaseAdapters.FilesAdapter.FilesRequiredAdapter;
import com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Files.Files;
import com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Files.FilesRequired;
import com.weldevex.nilesh.multiedge.R;
import com.weldevex.nilesh.multiedge.Utility.Config;
import com.weldevex.nilesh.multiedge.Utility.Preference;

import java.io.File;
import java.util.ArrayList;

public class FragmentHome extends BaseFragment implements AdapterView.OnItemClickListener {
    private View mView;

    private GridView mGridView;
    private FilesRequiredAdapter mFilesRequiredAdapter;
    /**
     * Rows from the background query. It stays null until MyAsyncTask's doInBackground assigns it,
     * and both onPostExecute and getAllItemPath read it.
     */
    private ArrayList<Files> mArrayList;
    /**
     * mRootLayout holds both storage cards, so the show/hide toggle hides or shows them together.
     */
    private LinearLayout mRootLayout, mInternalStorage, mExternalStorage, mToggleStorage;
    private ProgressBar mInternalProgressBar, mExternalProgressBar;
    private TextView mInternalPercentage, mExternalPercentage, mInternalStatusSpace, mExternalStatusSpace, mInternalSubtitle1, mInternalSubtitle2, mExternalSubtitle1, mExternalSubtitle2, mToggleText;
    private ImageView mToggleIcon;

    // First readable volume under /storage/ that is not the emulated internal one nor its alias
    // "self"
    public static File getExternalStorage() {
        File[] folderList;
        // listFiles returns null when /storage/ cannot be listed, and the loop is then skipped.
        // The listing order is not specified, so which volume counts as first depends on it.
        folderList = new File("/storage/").listFiles();
        if (folderList != null) {
            for (int i = 0; i < folderList.length; i = i + 1) {
                if (folderList[i].canRead()) {
                    if (!folderList[i].getName().endsWith("0") && !folderList[i].getName().endsWith("emulated") && !folderList[i].getName().equals("self")) {
                        return folderList[i];
                    }
                }
            }
        }
        // Returned when no entry qualifies. AllocateMemory passes the result to exists() to decide
        // whether to show the external card.
        return new File("No File Found");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_home, container, false);
        // AllocateMemory must run before SetEvent, because SetEvent attaches listeners to
        // mGridView and mInternalStorage, which only AllocateMemory looks up.
        AllocateMemory();
        SetEvent();
        return mView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.top_home_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void AllocateMemory() {
        // Without this, the fragment's onCreateOptionsMenu is not called and the About and
        // Settings items never appear.
        setHasOptionsMenu(true);
        mRootLayout = mView.findViewById(R.id.mRootLayout);
        mInternalStorage = mRootLayout.findViewById(R.id.mInternalStorage);
        mExternalStorage = mRootLayout.findViewById(R.id.mExternalStorage);
        mInternalProgressBar = mView.findViewById(R.id.mInternalProgress);
        mExternalProgressBar = mView.findViewById(R.id.mExternalProgress);
        mExternalPercentage = mView.findViewById(R.id.mExternalPercentage);
        mInternalPercentage = mView.findViewById(R.id.mInternalPercentage);
        mInternalStatusSpace = mView.findViewById(R.id.mInternalSpaceStatus);
        mExternalStatusSpace = mView.findViewById(R.id.mExternalSpaceStatus);
        mInternalSubtitle1 = mView.findViewById(R.id.mInternalSubtitle1);
        mInternalSubtitle2 = mView.findViewById(R.id.mInternalSubtitle2);
        mExternalSubtitle1 = mView.findViewById(R.id.mExternalSubtitle1);
        mExternalSubtitle2 = mView.findViewById(R.id.mExternalSubtitle2);
        // The adapter must exist before SetFileList, because MyAsyncTask's constructor fills it
        // with the blank category list.
        mFilesRequiredAdapter = new FilesRequiredAdapter();
        mFilesRequiredAdapter.setContext(mContext);
        // The primary shared storage directory is what the internal card reports.
        File internalStoragePath = Environment.getExternalStorageDirectory();
        File externalStoragePath = getExternalStorage();
        // If the path exists but is not a directory, neither branch runs, and the card keeps the
        // layout's default visibility and text.
        if (internalStoragePath.exists()) {
            if (internalStoragePath.isDirectory()) {
                mInternalStorage.setVisibility(View.VISIBLE);
                // Used space is taken as total minus free, and getFreeSpace counts all unallocated
                // bytes.
                long internalTotalUsed_Size = internalStoragePath.getTotalSpace() - internalStoragePath.getFreeSpace();
                long internalTotalSpace = internalStoragePath.getTotalSpace();
                long internalUnusedSpace = internalStoragePath.getFreeSpace();
                // The bar counts in units of 1000 bytes so the int cast stays in range. For
                // example, 64,000,000,000 total bytes gives a max of 64,000,000, and
                // 48,000,000,000 used bytes gives a progress of 48,000,000.
                mInternalProgressBar.setMax((int) (internalTotalSpace / 1000));
                mInternalProgressBar.setProgress((int) (internalTotalUsed_Size / 1000));
                mInternalStatusSpace.setText(Preference.Convert(internalTotalUsed_Size));
                // Long division truncates: 48,600,000,000 used of 64,000,000,000 gives
                // 4,860,000,000,000 / 64,000,000,000 = 75, shown as "75%".
                mInternalPercentage.setText(((internalTotalUsed_Size * 100) / internalTotalSpace) + "%");
                mInternalSubtitle1.setText(Preference.Convert(internalUnusedSpace));
                mInternalSubtitle2.setText(Preference.Convert(internalTotalSpace));
            }
        } else {
            // With no primary storage, the card is hidden and every figure is reset to zero.
            mInternalStorage.setVisibility(View.GONE);
            mInternalProgressBar.setProgress(0);
            mInternalPercentage.setText("0%");
            mInternalStatusSpace.setText(Preference.Convert(0L));
            mInternalSubtitle1.setText(Preference.Convert(0L));
            mInternalSubtitle2.setText(Preference.Convert(0L));
        }
        if (externalStoragePath.exists()) {
            if (externalStoragePath.isDirectory()) {
                mExternalStorage.setVisibility(View.VISIBLE);
                long externalTotalUsed_Size = externalStoragePath.getTotalSpace() - externalStoragePath.getFreeSpace();
                long externalTotalSpace = externalStoragePath.getTotalSpace();
                long externalUnusedSpace = externalStoragePath.getFreeSpace();
                mExternalProgressBar.setMax((int) (externalTotalSpace / 1000));
                mExternalProgressBar.setProgress((int) (externalTotalUsed_Size / 1000));
                mExternalStatusSpace.setText(Preference.Convert(externalTotalUsed_Size));
                mExternalPercentage.setText(((externalTotalUsed_Size * 100) / externalTotalSpace) + "%");
                mExternalSubtitle1.setText(Preference.Convert(externalUnusedSpace));
                mExternalSubtitle2.setText(Preference.Convert(externalTotalSpace));
                // Only the external card is explicitly enabled, and only when its directory is
                // found.
                mExternalStorage.setEnabled(true);
            }
        } else {
            mExternalStorage.setVisibility(View.GONE);
            mExternalProgressBar.setProgress(0);
            mExternalPercentage.setText("0%");
            mExternalStatusSpace.setText(Preference.Convert(0L));
            mExternalSubtitle1.setText(Preference.Convert(0L));
            mExternalSubtitle2.setText(Preference.Convert(0L));
        }
        // mGridView must be found before SetFileList, because MyAsyncTask's constructor sets the
        // adapter on it.
        mGridView = mView.findViewById(R.id.mGridView);
        SetFileList();
        mToggleStorage = mView.findViewById(R.id.mToggleStorage);
        mToggleIcon = mView.findViewById(R.id.mToggleIcon);
        mToggleText = mView.findViewById(R.id.mToggleText);
        // The stored flag is true when the cards are hidden, so false shows them with the "Hide
        // Storage" label and an up arrow.
        if (!Preference.getBoolean(mContext, "setting_preference", "IS_STORAGE_VISIBLE")) {
            mToggleText.setText("Hide Storage");
            mToggleIcon.setImageResource(R.drawable.ic_arrow_up_black);
            mRootLayout.setVisibility(View.VISIBLE);
        } else {
            mToggleText.setText("Show Storage");
            mToggleIcon.setImageResource(R.drawable.ic_arrow_down_black);
            mRootLayout.setVisibility(View.GONE);
        }
        // Makes the whole toggle row tappable, with the grid's pressed-state background.
        mToggleStorage.setClickable(true);
        mToggleStorage.setBackgroundResource(R.drawable.selector_gridview_background);
        mToggleStorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click reads the stored flag rather than the view state and writes back its
                // negation at the end. For example, a stored false (cards shown) hides the cards
                // and stores true.
                boolean value = Preference.getBoolean(mContext, "setting_preference", "IS_STORAGE_VISIBLE");
                if (!value) {
                    mRootLayout.setVisibility(View.GONE);
                    mToggleText.setText("Show Storage");
                    mToggleIcon.setImageResource(R.drawable.ic_arrow_down_black);
                } else {
                    mToggleText.setText("Hide Storage");
                    mToggleIcon.setImageResource(R.drawable.ic_arrow_up_black);
                    mRootLayout.setVisibility(View.VISIBLE);
                }
                Preference.setBoolean(mContext, "setting_preference", "IS_STORAGE_VISIBLE", !value);
            }
        });
    }

    private void SetFileList() {
        // The task shows the seven categories with zero counts until it sets the real totals.
        MyAsyncTask myAsyncTask = new MyAsyncTask();
        // THREAD_POOL_EXECUTOR lets the query run alongside other AsyncTasks instead of waiting in
        // the default serial queue.
        myAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds one grid entry. In every call here the id equals the type, and the type is the value
     * onItemClick switches on.
     */
    private static FilesRequired getItem(int id, long item_count, long size, int type, String title) {
        FilesRequired filesRequired = new FilesRequired();
        filesRequired.set_ID(id);
        filesRequired.setITEM_COUNT(item_count);
        filesRequired.setSIZE(size);
        filesRequired.setTYPE(type);
        filesRequired.setTitle(title);
        return filesRequired;
    }

    /**
     * The order fixes the grid positions 0 to 6, and these match the cases in onItemClick.
     */
    public ArrayList<FilesRequired> getBlankArrayList() {
        ArrayList<FilesRequired> arrayList = new ArrayList<>();
        arrayList.add(getItem(0, 0, 0, 0, "Music"));
        arrayList.add(getItem(1, 0, 0, 1, "Video"));
        arrayList.add(getItem(2, 0, 0, 2, "Images"));
        arrayList.add(getItem(3, 0, 0, 3, "Apk"));
        arrayList.add(getItem(4, 0, 0, 4, "Documents"));
        arrayList.add(getItem(5, 0, 0, 5, "Compressed"));
        arrayList.add(getItem(6, 0, 0, 6, "Favourite"));
        return arrayList;
    }

    /**
     * Turns the queried rows into the seven category totals, in the same order as
     * getBlankArrayList. A null list gives an empty result, which empties the grid. It runs on the
     * UI thread from onPostExecute and touches the file system once per row.
     */
    private ArrayList<FilesRequired> getArrayList(ArrayList<Files> arrayList) {
        ArrayList<FilesRequired> filesRequiredArrayList = new ArrayList<>();
        if (arrayList != null) {
            long music_size = 0, image_size = 0, video_size = 0, apk_size = 0, compressed_size = 0, favourite_size = 0, documents_size = 0;
            long music_count = 0, image_count = 0, video_count = 0, apk_count = 0, compressed_count = 0, favourite_count = 0, documents_count = 0;
            for (int i = 0; i < arrayList.size(); i = i + 1) {
                // Rows whose path is empty, deleted or a directory fail isFile and are left out of
                // every total.
                File file = new File(arrayList.get(i).getDATA());
                if (file.isFile()) {
                    // Favourite counts the songs, videos and images marked favourite, besides
                    // their own kind.
                    if (Preference.isFavourite(mContext, "favourite_preference", "" + arrayList.get(i).get_ID())) {
                        favourite_size = favourite_size + file.length();
                        favourite_count = favourite_count + 1;
                    }
                    // The else-if chain puts each file into at most one of the media or extension
                    // categories, but Favourite is counted separately above.
                    if (arrayList.get(i).getMEDIA_TYPE() == Files.MEDIA_TYPE_MUSIC) {
                        music_size = music_size + file.length();
                        music_count = music_count + 1;
                    } else if (arrayList.get(i).getMEDIA_TYPE() == Files.MEDIA_TYPE_VIDEO) {
                        video_size = video_size + file.length();
                        video_count = video_count + 1;
                    } else if (arrayList.get(i).getMEDIA_TYPE() == Files.MEDIA_TYPE_IMAGE) {
                        image_size = image_size + file.length();
                        image_count = image_count + 1;
                    } else if (arrayList.get(i).getMEDIA_TYPE() == Files.MEDIA_TYPE_NONE) {
                        String fileName = file.getName();
                        // A name with no dot is not counted in any extension category.
                        int lastIndex = fileName.lastIndexOf(".");
                        if (lastIndex != -1) {
                            // The extension is lower-cased, so "Report.PDF" becomes ".pdf", then
                            // ".pdf.", which counts as a document. For "backup.tar.gz" only ".gz"
                            // is taken, and ".gz." matches no list.
                            String subString = fileName.substring(lastIndex).toLowerCase();
                            // A match means the extension, followed by a dot, appears inside the
                            // list string: ".pdf." is found in ".txt.pdf.ppt.doc.xls.", ".p." is not,
                            // as the Documents, Compressed and APKs screens match.
                            subString = subString + ".";
                            if ((".apk.").indexOf(subString) != -1) {
                                apk_size = apk_size + file.length();
                                apk_count = apk_count + 1;
                            } else if (".zip.rar.7z.".indexOf(subString) != -1) {
                                compressed_size = compressed_size + file.length();
                                compressed_count = compressed_count + 1;
                            } else if (".txt.pdf.ppt.doc.xls.".indexOf(subString) != -1) {
                                documents_size = documents_size + file.length();
                                documents_count = documents_count + 1;
                            }
                        }
                    }
                }
            }
            // Each total is the sum of file.length() at this moment, not the SIZE column, which
            // the projection does not fetch.
            filesRequiredArrayList.add(getItem(0, music_count, music_size, 0, "Music"));
            filesRequiredArrayList.add(getItem(1, video_count, video_size, 1, "Videos"));
            filesRequiredArrayList.add(getItem(2, image_count, image_size, 2, "Images"));
            filesRequiredArrayList.add(getItem(3, apk_count, apk_size, 3, "Apk"));
            filesRequiredArrayList.add(getItem(4, documents_count, documents_size, 4, "Documents"));
            filesRequiredArrayList.add(getItem(5, compressed_count, compressed_size, 5, "Compressed"));
            filesRequiredArrayList.add(getItem(6, favourite_count, favourite_size, 6, "Favourite"));
        }
        return filesRequiredArrayList;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Returns true for every item, including ids not listed here, so no selection reaches
        // other handlers.
        switch (menuItem.getItemId()) {
            case R.id.mAbout:
                mContext.swipeFragment("FragmentAbout", null);
                break;
            case R.id.mSetting:
                mContext.swipeFragment("FragmentSe", null);
                break;
        }
        return true;
    }

    /**
     * Runs a content query and keeps the rows whose file extension fits type. For the APK,
     * compressed and document types, isFav further limits the rows to favourites. A null cursor
     * gives an empty list.
     */
    private ArrayList<Files> getArrayList(Context context, Uri uri, String[] columns, String selection, String[] selectionArgs, String sortOrder, int type, boolean isFav) {
        ArrayList<Files> itemModelArrayList = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(uri, columns, selection, selectionArgs, sortOrder);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Files files = new Files();
                    // The column indices are looked up again on each row, although they are the
                    // same for the whole cursor.
                    int _id_col = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
                    int data_col = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                    int date_added_col = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_ADDED);
                    int date_modified_col = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED);
                    int display_name_col = cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME);
                    int height_col = cursor.getColumnIndex(MediaStore.Files.FileColumns.HEIGHT);
                    int media_type_col = cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE);
                    int size_col = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
                    int title_col = cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE);
                    int width_col = cursor.getColumnIndex(MediaStore.Files.FileColumns.WIDTH);
                    int mime_col = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE);
                    // Columns absent from the projection fall back to 0 or "". With MyAsyncTask's
                    // projection, only _ID, MEDIA_TYPE and DATA hold real values.
                    files.set_ID(_id_col == -1 ? 0 : cursor.getLong(_id_col));
                    files.setDATA(data_col == -1 ? "" : cursor.getString(data_col));
                    files.setDATE_ADDED(date_added_col == -1 ? 0 : cursor.getLong(date_added_col));
                    files.setDATE_MODIFIED(date_modified_col == -1 ? 0 : cursor.getLong(date_modified_col));
                    files.setDISPLAY_NAME(display_name_col == -1 ? "" : cursor.getString(display_name_col));
                    files.setHEIGHT(height_col == -1 ? 0 : cursor.getLong(height_col));
                    files.setMEDIA_TYPE(media_type_col == -1 ? 0 : cursor.getInt(media_type_col));
                    files.setSIZE(size_col == -1 ? 0 : cursor.getLong(size_col));
                    files.setTITLE(title_col == -1 ? "" : cursor.getString(title_col));
                    files.setWIDTH(width_col == -1 ? 0 : cursor.getLong(width_col));
                    files.setMIME_TYPE(mime_col == -1 ? "" : cursor.getString(mime_col));
                    File filePath = new File(files.getDATA());
                    String filename = filePath.getName();
                    // A file whose name has no dot is never added, even for OTHER_TYPE_ALL, so
                    // mArrayList holds only files with an extension.
                    int lastIndex = filename.lastIndexOf(".");
                    if (lastIndex != -1) {
                        String subString = filename.substring(lastIndex).toLowerCase();
                        if (type == Preference.OTHER_TYPE_APK && (".apk").indexOf(subString) != -1) {
                            if (!isFav) {
                                itemModelArrayList.add(files);
                            } else {
                                // Favourites are looked up in "favourite_preference" by the row's
                                // _ID as a string, which is the same key getArrayList uses for the
                                // Favourite total.
                                if (Preference.isFavourite(context, "favourite_preference", files.get_ID() + "")) {
                                    itemModelArrayList.add(files);
                                }
                            }
                        } else if ((type == Preference.OTHER_TYPE_COMPRESSED && ".zip.rar.7z".indexOf(subString) != -1)) {
                            if (!isFav) {
                                itemModelArrayList.add(files);
                            } else {
                                if (Preference.isFavourite(context, "favourite_preference", files.get_ID() + "")) {
                                    itemModelArrayList.add(files);
                                }
                            }
                        } else if ((type == Preference.OTHER_TYPE_DOCUMENT && ".txt.pdf.ppt.doc.xls".indexOf(subString) != -1)) {
                            if (!isFav) {
                                itemModelArrayList.add(files);
                            } else {
                                if (Preference.isFavourite(context, "favourite_preference", files.get_ID() + "")) {
                                    itemModelArrayList.add(files);
                                }
                            }
                        }else if(type==Preference.OTHER_TYPE_ALL){
                            itemModelArrayList.add(files);
                        }
                    }

                } while (cursor.moveToNext());
            }
            // The cursor is closed only after every row has been read, and only when the query
            // returned one.
            cursor.close();
        }
        return itemModelArrayList;
    }

    private void SetEvent() {
        mGridView.setOnItemClickListener(this);
        mInternalStorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Opens the local browser at the primary storage path. The static
                // HomeActivity.selectedLocalPosition is set to LOCAL_FROM_HOME before the switch.
                bundle.putString("path", (Environment.getExternalStorageDirectory().getPath()));
                HomeActivity.selectedLocalPosition = Config.LOCAL_FROM_HOME;
                mContext.swipeFragment("FragmentLocal", bundle);
            }
        });
        mExternalStorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The external volume is looked up again at click time, not taken from the one
                // AllocateMemory measured.
                bundle.putString("path", (getExternalStorage().getPath()));
                HomeActivity.selectedLocalPosition = Config.LOCAL_FROM_HOME;
                mContext.swipeFragment("FragmentLocal", bundle);
            }
        });
    }

    /**
     * Requires mArrayList to be set, so it should be called only after MyAsyncTask's background
     * query has finished. It keeps only the paths that are still regular files at call time.
     */
    public ArrayList<String> getAllItemPath() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < mArrayList.size(); i++) {
            Files model = mArrayList.get(i);
            File file = new File(model.getDATA());
            if (file.isFile()) {
                list.add(model.getDATA());
            }
        }
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Switches on the entry's TYPE, not on position. The two agree here because both category
        // lists put type n at index n.
        switch (mFilesRequiredAdapter.getItem(position).getTYPE()) {
            case 0:
                mContext.swipeFragment("FragmentMusic", null);
                break;
            case 1:
                mContext.swipeFragment("FragmentVideo", null);
                break;
            case 2:
                mContext.swipeFragment("FragmentImage", null);
                break;
            case 3:
                mContext.swipeFragment("FragmentAPKFile", null);
                break;
            case 4:
                mContext.swipeFragment("FragmentDocumentFile", null);
                break;
            case 5:
                mContext.swipeFragment("FragmentCompressedFile", null);
                break;
            case 6:
                mContext.swipeFragment("FragmentFavourite", null);
                break;
        }
    }

    /**
     * An inner class, so it reads and writes the fragment's adapter, grid and mArrayList directly.
     */
    class MyAsyncTask extends AsyncTask<Void, Void, Void> {

        /**
         * The constructor runs on the thread that creates the task, which is the UI thread via
         * SetFileList, so the zero-count grid appears at once.
         */
        public MyAsyncTask() {
            mFilesRequiredAdapter.setFilesRequiredArrayList(getBlankArrayList());
            mGridView.setAdapter(mFilesRequiredAdapter);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Asks only for _ID, MEDIA_TYPE and DATA, with no selection, so every indexed row on
            // the external volume is read with OTHER_TYPE_ALL and no favourite filter.
            Uri EXTERNAL_CONTENT_URI = Files.getContentUri("external");
            String[] PROJECTION = new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.DATA};
            String[] ARGS = new String[]{};
            mArrayList = getArrayList(mContext, EXTERNAL_CONTENT_URI, PROJECTION, null, ARGS, null, Preference.OTHER_TYPE_ALL, false);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the UI thread after doInBackground and swaps the blank entries for the
            // computed totals.
            mFilesRequiredAdapter.setFilesRequiredArrayList(getArrayList(mArrayList));
        }
    }
}
