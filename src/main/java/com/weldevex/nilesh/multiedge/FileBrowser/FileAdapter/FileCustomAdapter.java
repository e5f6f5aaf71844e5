/*
 * BaseAdapter that shows a list of FileCustom entries as an icon grid or a list, and keeps each
 * entry's selection flag. mMediaArrayList is the single data source: the select methods flip the
 * flags on its items and redraw, and the collect methods read them back as items, Files or share
 * URIs. setMediaArrayList sorts a new list by the stored SORT_TYPE. getView picks a layout from
 * VIEW_TYPE, fills the labels, colors the search match and wires taps that toggle selection before
 * calling the ClickListener. A static stack of paths, shared by every instance, records folder
 * navigation, and push and pop keep the static path equal to its top entry.
 */
package com.weldevex.nilesh.multiedge.FileBrowser.FileAdapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.weldevex.nilesh.multiedge.FileBrowser.FileArrayList.FileArrayList;
import com.weldevex.nilesh.multiedge.FileBrowser.Model.FileCustom;
import com.weldevex.nilesh.multiedge.List.Model.LocalSortType;
import com.weldevex.nilesh.multiedge.List.Model.ViewType;
import com.weldevex.nilesh.multiedge.R;
import com.weldevex.nilesh.multiedge.Utility.Preference;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Stack;

public class FileCustomAdapter extends BaseAdapter {
    /**
     * Static, so all adapters and the static push and pop share one history, and getStack returns
     * this same object.
     */
    private static Stack<String> stack = new Stack<String>();
    private static String path;
    /**
     * Only a cache of the last count; getSELECTED_ITEM_COUNT rewrites it each time, and nothing
     * else updates it.
     */
    private int SELECTED_ITEM_COUNT = 0;
    private Context mContext;
    /**
     * While true, a tap toggles the tapped item before the listener runs; a long click sets it to
     * true.
     */
    private boolean SELECTION_MODE;
    private ArrayList<FileCustom> mMediaArrayList;
    private int VIEW_TYPE;
    private int SORT_TYPE;
    /**
     * Must not be null: getView lowercases it for every row it binds.
     */
    private String mSearchString = "";
    private ClickListener mClickListener;

    /**
     * The pushed path also becomes the current path, so getPath returns the top of the stack after
     * a push.
     */
    public static void push(String p) {
        stack.push(p);
        setPath(p);
    }

    public String getSearchString() {
        return mSearchString;
    }

    public void setSearchString(String mSearchString) {
        this.mSearchString = mSearchString;
    }

    /**
     * Drops the top entry and returns the new top, which also becomes the current path. Example:
     * after push("/a") and push("/a/b"), pop returns "/a"; a second pop empties the stack and
     * returns "". Popping an already empty stack also returns "".
     */
    public static String pop() {
        if (!stack.isEmpty()) {
            stack.pop();
            if (stack.isEmpty()) {
                setPath("");
                return "";
            }
            setPath(stack.lastElement());
            return stack.lastElement();
        }
        setPath("");
        return "";
    }

    /**
     * Null until the first push or pop, because the field has no initial value.
     */
    public static String getPath() {
        return path;
    }

    private static void setPath(String p) {
        path = p;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * Returns the same live list as getMediaArrayList, so changes made by the caller show up in
     * the adapter.
     */
    public ArrayList<FileCustom> getFile() {
        return mMediaArrayList;
    }

    public ArrayList<FileCustom> getMediaArrayList() {
        return mMediaArrayList;
    }

    public void setMediaArrayList(ArrayList<FileCustom> mediaArrayList) {
        this.mMediaArrayList = mediaArrayList;
        // Re-applies the stored sort type, which sorts the new list in place before the refresh. A
        // sort value that matches no constant leaves the list in the order it came in.
        setSORT_TYPE(getSORT_TYPE());
        notifyDataSetChanged();
    }

    public int getSELECTED_ITEM_COUNT() {
        // Recounts the flags on every call. With a null list getCount is 0, so the result is 0.
        SELECTED_ITEM_COUNT = 0;
        for (int i = 0; i < getCount(); i++) {
            if (mMediaArrayList.get(i).isSELECTED()) {
                SELECTED_ITEM_COUNT++;
            }
        }
        return SELECTED_ITEM_COUNT;
    }

    /**
     * Items come back in display order. They are the adapter's own objects, so setting a flag on
     * one changes its row.
     */
    public ArrayList<FileCustom> getSelectedMedia() {
        ArrayList<FileCustom> array = new ArrayList<FileCustom>();
        for (int i = 0; i < getCount(); i++) {
            FileCustom mediaItem = mMediaArrayList.get(i);
            if (mediaItem.isSELECTED()) {
                array.add(mediaItem);
            }
        }
        return array;
    }

    public boolean isAllItemSelected() {
        // Also true for an empty or null list, because both counts are 0.
        return getSELECTED_ITEM_COUNT() == getCount();
    }

    /**
     * Selects everything from the first selected item to the last. Example: selections at 2 and 5
     * select 2 through 5. With nothing selected, start and end stay 0, so only the first item
     * becomes selected, if there is one.
     */
    public void IntervalSelected() {
        int start = 0;
        int end = 0;
        for (int i = 0; i < getCount(); i++) {
            if (mMediaArrayList.get(i).isSELECTED()) {
                start = i;
                break;
            }
        }
        // Scans from the end, so end is the index of the last selected item.
        for (int i = getCount() - 1; i >= 0; i--) {
            if (mMediaArrayList.get(i).isSELECTED()) {
                end = i;
                break;
            }
        }
        // The i < getCount() bound only matters for an empty list: start and end are both 0 there,
        // and the bound skips the loop.
        for (int i = start; i <= end && i < getCount(); i++) {
            mMediaArrayList.get(i).setSELECTED(true);
        }
        notifyDataSetChanged();
    }

    public void SwapSelected() {
        // Inverts every flag. Example: with 2 of 5 items selected, the other 3 end up selected.
        for (int i = 0; i < getCount(); i++) {
            mMediaArrayList.get(i).setSELECTED(!mMediaArrayList.get(i).isSELECTED());
        }
        notifyDataSetChanged();
    }

    public void SetAllSelected(boolean select) {
        for (int i = 0; i < getCount(); i++) {
            mMediaArrayList.get(i).setSELECTED(select);
        }
        notifyDataSetChanged();
    }

    public boolean isSELECTION_MODE() {
        return SELECTION_MODE;
    }

    /**
     * Leaving selection mode clears every flag. Entering it leaves the flags as they are.
     */
    public void setSELECTION_MODE(boolean SELECTION_MODE) {
        this.SELECTION_MODE = SELECTION_MODE;
        if (!SELECTION_MODE) {
            SetAllSelected(SELECTION_MODE);
        }
    }

    /**
     * Builds share URIs for the selected items. A file gives one URI. A folder gives one URI for
     * each file that FileArrayList.getAllFileOfFolder returns for it, and none for the folder
     * itself. The FileProvider authority is the app's package name.
     */
    public ArrayList<Uri> getSelectedItemsUriArrayList() {
        ArrayList<Uri> uriArrayList = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            if (mMediaArrayList.get(i).isSELECTED()) {
                File file = mMediaArrayList.get(i).getFILE();
                if (file.isFile()) {
                    Uri uri = FileProvider.getUriForFile(getContext(), getContext().getApplicationContext().getPackageName(), getItem(i).getFILE());
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                        uri = Uri.fromFile(file);
                    }
                    uriArrayList.add(uri);
                } else {
                    ArrayList<File> allFile = FileArrayList.getAllFileOfFolder(file);
                    for (int k = 0; k < allFile.size(); k++) {
                        Uri uri = FileProvider.getUriForFile(getContext(), getContext().getApplicationContext().getPackageName(), allFile.get(k));
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                            uri = Uri.fromFile(allFile.get(k));
                        }
                        uriArrayList.add(uri);
                    }
                }
            }
        }
        return uriArrayList;
    }

    /**
     * Selected files are added as they are. A folder adds what getAllFileAndFolderWithHidden
     * returns for it, then the folder itself after its contents.
     */
    public ArrayList<File> getSelectedItemsFileArrayList() {
        ArrayList<File> selectedItemList = new ArrayList<File>();
        for (int i = 0; i < getCount(); i++) {
            if (mMediaArrayList.get(i).isSELECTED()) {
                File file = mMediaArrayList.get(i).getFILE();
                if (file.isFile()) {
                    selectedItemList.add(file);
                }else{
                    ArrayList<File> temp = FileArrayList.getAllFileAndFolderWithHidden(file);
                    selectedItemList.addAll(temp);
                    selectedItemList.add(file);
                }
            }
        }
        return selectedItemList;
    }

    public int getVIEW_TYPE() {
        return VIEW_TYPE;
    }

    public void setVIEW_TYPE(int VIEW_TYPE) {
        // Only redraws. getItemViewType then reports the new type, so old rows are not reused.
        this.VIEW_TYPE = VIEW_TYPE;
        notifyDataSetChanged();
    }

    public int getSORT_TYPE() {
        return SORT_TYPE;
    }

    public void setSORT_TYPE(int SORT_TYPE) {
        // Stores the type and sorts the list in place with the matching comparator. A value that
        // matches no constant only stores the type. Name comparisons lowercase both names first.
        this.SORT_TYPE = SORT_TYPE;
        if (SORT_TYPE == LocalSortType.ASC_NAME) {
            SortAscName();
        } else if (SORT_TYPE == LocalSortType.ASC_TYPE) {
            SortAscType();
        } else if (SORT_TYPE == LocalSortType.ASC_MODIFIED) {
            SortAscModified();
        } else if (SORT_TYPE == LocalSortType.ASC_SIZE) {
            SortAscSize();
        } else if (SORT_TYPE == LocalSortType.DESC_NAME) {
            SortDescName();
        } else if (SORT_TYPE == LocalSortType.DESC_TYPE) {
            SortDescType();
        } else if (SORT_TYPE == LocalSortType.DESC_MODIFIED) {
            SortDescModified();
        } else if (SORT_TYPE == LocalSortType.DESC_SIZE) {
            SortDescSize();
        }
        notifyDataSetChanged();
    }

    /**
     * Newest first: the larger lastModified value sorts earlier, and equal times compare as 0.
     */
    private void SortDescModified() {
        if (mMediaArrayList != null) {
            Collections.sort(mMediaArrayList, new Comparator<FileCustom>() {
                @Override
                public int compare(FileCustom item1, FileCustom item2) {
                    if (item1.getFILE().lastModified() < item2.getFILE().lastModified())
                        return 1;
                    else if (item1.getFILE().lastModified() > item2.getFILE().lastModified())
                        return -1;
                    return 0;
                }
            });
        }
    }

    /**
     * Type here only means folder or file. Files come first, then folders, and each group is in
     * ascending lowercase name order. Only the folder position is reversed, not the name order.
     */
    private void SortDescType() {
        if (mMediaArrayList != null) {
            Collections.sort(mMediaArrayList, new Comparator<FileCustom>() {
                @Override
                public int compare(FileCustom item1, FileCustom item2) {
                    if (item1.getFILE().isDirectory() == item2.getFILE().isDirectory()) {
                        return item1.getFILE().getName().toLowerCase().compareTo(item2.getFILE().getName().toLowerCase());
                    }
                    if (item1.getFILE().isDirectory())
                        return 1;
                    return -1;
                }
            });
        }
    }

    /**
     * Reverse lowercase name order, e.g. "b.txt" comes before "A.txt".
     */
    private void SortDescName() {
        if (mMediaArrayList != null) {
            Collections.sort(mMediaArrayList, new Comparator<FileCustom>() {
                @Override
                public int compare(FileCustom item1, FileCustom item2) {
                    return item2.getFILE().getName().toLowerCase()
                            .compareTo(item1.getFILE().getName().toLowerCase());
                }
            });
        }
    }

    /**
     * Smallest length first. Folders sort by whatever File.length returns for them, so they mix in
     * with the files.
     */
    private void SortAscSize() {
        if (mMediaArrayList != null) {
            Collections.sort(mMediaArrayList, new Comparator<FileCustom>() {
                @Override
                public int compare(FileCustom item1, FileCustom item2) {
                    if (item1.getFILE().length() > item2.getFILE().length())
                        return 1;
                    else if (item1.getFILE().length() < item2.getFILE().length())
                        return -1;
                    return 0;
                }
            });
        }
    }

    /**
     * Largest length first, the mirror of SortAscSize.
     */
    private void SortDescSize() {
        if (mMediaArrayList != null) {
            Collections.sort(mMediaArrayList, new Comparator<FileCustom>() {
                @Override
                public int compare(FileCustom item1, FileCustom item2) {
                    if (item1.getFILE().length() < item2.getFILE().length())
                        return 1;
                    else if (item1.getFILE().length() > item2.getFILE().length())
                        return -1;
                    return 0;
                }
            });
        }
    }

    /**
     * Oldest first: the smaller lastModified value sorts earlier.
     */
    private void SortAscModified() {
        if (mMediaArrayList != null) {
            Collections.sort(mMediaArrayList, new Comparator<FileCustom>() {
                @Override
                public int compare(FileCustom item1, FileCustom item2) {
                    if (item1.getFILE().lastModified() < item2.getFILE().lastModified())
                        return -1;
                    else if (item1.getFILE().lastModified() > item2.getFILE().lastModified())
                        return 1;
                    return 0;
                }
            });
        }
    }

    /**
     * Folders first, then files, each group in ascending lowercase name order.
     */
    private void SortAscType() {
        if (mMediaArrayList != null) {
            Collections.sort(mMediaArrayList, new Comparator<FileCustom>() {
                @Override
                public int compare(FileCustom item1, FileCustom item2) {
                    if (item1.getFILE().isDirectory() == item2.getFILE().isDirectory()) {
                        return item1.getFILE().getName().toLowerCase().compareTo(item2.getFILE().getName().toLowerCase());
                    }
                    if (item1.getFILE().isDirectory())
                        return -1;
                    return 1;
                }
            });
        }
    }

    /**
     * Ascending lowercase name with folders and files mixed, e.g. "a.txt" comes before "B.txt".
     */
    private void SortAscName() {
        if (mMediaArrayList != null) {
            Collections.sort(mMediaArrayList, new Comparator<FileCustom>() {
                @Override
                public int compare(FileCustom item1, FileCustom item2) {
                    return item1.getFILE().getName().toLowerCase().compareTo(item2.getFILE().getName().toLowerCase());
                }
            });
        }
    }

    @Override
    public int getCount() {
        if (mMediaArrayList != null)
            return mMediaArrayList.size();
        return 0;
    }

    @Override
    public FileCustom getItem(int i) {
        if (mMediaArrayList != null)
            return mMediaArrayList.get(i);
        return null;
    }

    /**
     * Every row takes VIEW_TYPE, so after setVIEW_TYPE the grid reuses no row of the old layout.
     */
    @Override
    public int getItemViewType(int position) {
        return getVIEW_TYPE();
    }

    @Override
    public int getViewTypeCount() {
        return ViewType.CONSTANT_TYPE.length;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // A recycled view is used as given; only a null convertView is inflated, from the layout
        // that matches VIEW_TYPE.
        if (convertView == null) {
            // Icon layouts: 0, 3, 6, 9, 12; detail layouts: the two types following each
            if (getVIEW_TYPE() == ViewType.EXTRA_LARGE_ICON) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.icon_extra_large, null);
            } else if (getVIEW_TYPE() == ViewType.LARGE_ICON) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.icon_large, null);
            } else if (getVIEW_TYPE() == ViewType.MEDIUM_ICON) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.icon_medium, null);
            } else if (getVIEW_TYPE() == ViewType.SMALL_ICON) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.icon_small, null);
            } else if (getVIEW_TYPE() == ViewType.MICRO_ICON) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.icon_micro, null);
            } else if (getVIEW_TYPE() == ViewType.EXTRA_LARGE_DETAIL || getVIEW_TYPE() == ViewType.EXTRA_LARGE_LIST) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.detail_extra_large, null);
            } else if (getVIEW_TYPE() == ViewType.LARGE_DETAIL || getVIEW_TYPE() == ViewType.LARGE_LIST) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.detail_large, null);
            } else if (getVIEW_TYPE() == ViewType.MEDIUM_DETAIL || getVIEW_TYPE() == ViewType.MEDIUM_LIST) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.detail_medium, null);
            } else if (getVIEW_TYPE() == ViewType.SMALL_DETAIL || getVIEW_TYPE() == ViewType.SMALL_LIST) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.detail_small, null);
            } else if(getVIEW_TYPE() == ViewType.MICRO_DETAIL || getVIEW_TYPE() == ViewType.MICRO_LIST){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.detail_micro, null);
            }
        }
        convertView.setClickable(true);
        // A new holder looks up the child views on every bind; it is not stored on the view.
        final LocalViewHolder holder = new LocalViewHolder(convertView);
        final File file = mMediaArrayList.get(position).getFILE();

        // label1 sums up a folder's contents or gives a file's size, label2 is a permission
        // string, and label3 is the modified date. Only detail layouts show them.
        String label1 = "";
        String label2 = "";
        if (file.isDirectory()) {
            long folderCount = 0;
            long fileCount = 0;
            // listFiles returns null when the folder can't be listed, and the folder then counts
            // as empty.
            File files[] = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        folderCount++;
                    } else {
                        fileCount++;
                    }
                }
            }

            // Example: 2 subfolders and 3 files give "2 Folder 3 File"; a folder with no entries
            // gives "Empty".
            if (folderCount <= 0 && fileCount <= 0) {
                label1 = "Empty";
            } else if (folderCount <= 0 && fileCount > 0) {
                label1 = fileCount + " File";
            } else if (folderCount > 0 && fileCount <= 0) {
                label1 = folderCount + " Folder";
            } else {
                label1 = folderCount + " Folder " + fileCount + " File";
            }

            String canRead = "-";
            if (file.canRead()) {
                canRead = "r";
            }
            String canWrite = "-";
            if (file.canWrite()) {
                canWrite = "w";
            }
            // "d" for a folder, then "r" or "-" and "w" or "-", e.g. "dr-" for a folder that can
            // be read but not written.
            label2 = "d" + canRead + canWrite;
        } else {
            label1 = Preference.Convert(file.length());
            String canRead = "-";
            if (file.canRead()) {
                canRead = "r";
            }
            String canWrite = "-";
            if (file.canWrite()) {
                canWrite = "w";
            }

            // Files start with "-" in place of "d", e.g. "-rw".
            label2 = "-" + canRead + canWrite;
        }
        String label3 = Preference.getDate(file.lastModified());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final FileCustom media = mMediaArrayList.get(position);
        // List and detail layouts keep 200 as the icon size. Icon layouts replace it from the
        // screen width below.
        holder.mIconSize = 200;

        if (getVIEW_TYPE() == ViewType.EXTRA_LARGE_LIST || getVIEW_TYPE() == ViewType.LARGE_LIST || getVIEW_TYPE() == ViewType.MEDIUM_LIST || getVIEW_TYPE() == ViewType.SMALL_LIST || getVIEW_TYPE() == ViewType.MICRO_LIST) {
            holder.mSubtitle1.setVisibility(View.GONE);
            holder.mSubtitle2.setVisibility(View.GONE);
            holder.mSubtitle3.setVisibility(View.GONE);
        } else if (getVIEW_TYPE() == ViewType.EXTRA_LARGE_DETAIL || getVIEW_TYPE() == ViewType.LARGE_DETAIL || getVIEW_TYPE() == ViewType.MEDIUM_DETAIL || getVIEW_TYPE() == ViewType.SMALL_DETAIL || getVIEW_TYPE() == ViewType.MICRO_DETAIL) {
            holder.mSubtitle1.setVisibility(View.VISIBLE);
            holder.mSubtitle2.setVisibility(View.VISIBLE);
            holder.mSubtitle3.setVisibility(View.VISIBLE);
            holder.mSubtitle1.setText(label1);
            holder.mSubtitle2.setText(label2);
            holder.mSubtitle3.setText(label3);

        } else {
            // Icon views: size each cell from the screen width and the column count
            holder.mIconSize = holder.dpWidth / ViewType.getNumOfColumn(ViewType.CONSTANT_TYPE[getVIEW_TYPE()], mContext.getResources().getConfiguration().orientation);
            params.height = holder.mIconSize - ViewType.getSPACE_BETWEEN_ITEM();
            params.width = holder.mIconSize - ViewType.getSPACE_BETWEEN_ITEM();
            holder.mContainer.setLayoutParams(params);
        }
        final String name = mMediaArrayList.get(position).getFILE().getName();

        if (file.isFile()) {
            // Takes the text after the last dot. With no dot, lastIndexOf returns -1 and the whole
            // name is used as the extension.
            final String EXTENSION = name.substring(name.lastIndexOf(".") + 1);
            Preference.setIconOfExtension(mContext, EXTENSION, holder.mIcon, file, holder.mIconSize);
        } else {
            holder.mIcon.setImageResource(R.drawable.folder);
        }


        // The SPANNABLE buffer type makes getText return a Spannable, which the cast below relies
        // on.
        holder.mTitle.setText(name, TextView.BufferType.SPANNABLE);
        Spannable spannable = (Spannable) holder.mTitle.getText();
        // Highlight the search match in the title
        int i = name.toLowerCase().indexOf(mSearchString.toLowerCase());
        // Colors only the first match, ignoring case. Example: searching "doc" in "MyDoc.txt"
        // gives i = 2 and j = 5.
        int j = mSearchString.length() + i;
        if (i != -1) {
            spannable.setSpan(
                    new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorAccent)), i, j
                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }
        holder.mSelected.setChecked(media.isSELECTED());
        // The checkbox stays hidden and is only kept in step with the flag. The selection shows
        // through the container's foreground drawable.
        holder.mSelected.setVisibility(View.GONE);
        Drawable foregroundDrawable = ContextCompat.getDrawable(mContext, media.isSELECTED() ? R.drawable.selected_item_background : R.drawable.none_selected_item);
        holder.mContainer.setForeground(foregroundDrawable);
        holder.mContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorTransparent));
        holder.mSelected.setClickable(false);
        // The listeners capture this bind's position and media. A recycled view gets new listeners
        // on its next getView.
        holder.mView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The flag and foreground change in place with no full redraw, so the
                        // listener sees the state after the toggle.
                        if (SELECTION_MODE) {
                            holder.mSelected.setChecked(!holder.mSelected.isChecked());
                            media.setSELECTED(!media.isSELECTED());
                            Drawable foregroundDrawable = ContextCompat.getDrawable(mContext, media.isSELECTED() ? R.drawable.selected_item_background : R.drawable.none_selected_item);
                            holder.mContainer.setForeground(foregroundDrawable);
                        }
                        if (mClickListener != null) {
                            mClickListener.onItemClick(position, view);
                        }
                    }
                }
        );
        holder.mView.setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Sets the field directly, so the clearing in setSELECTION_MODE does not
                        // run. It toggles this item, calls the listener, then redraws every row.
                        SELECTION_MODE = true;
                        holder.mSelected.setChecked(!holder.mSelected.isChecked());
                        media.setSELECTED(!media.isSELECTED());
                        Drawable foregroundDrawable = ContextCompat.getDrawable(mContext, media.isSELECTED() ? R.drawable.selected_item_background : R.drawable.none_selected_item);
                        holder.mContainer.setForeground(foregroundDrawable);
                        if (mClickListener != null) {
                            mClickListener.onItemLongClick(position, view);
                        }
                        notifyDataSetChanged();
                        return true;
                    }
                }
        );
        return convertView;
    }

    public void setClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }

    public Stack<String> getStack() {
        return stack;
    }

    /**
     * Child views of one row. dpWidth is read from the display metrics each time a holder is
     * built.
     */
    class LocalViewHolder {
        View mView;
        FrameLayout mContainer;
        TextView mTitle;
        TextView mSubtitle1;
        TextView mSubtitle2;
        TextView mSubtitle3;
        ImageView mIcon;
        CheckBox mSelected;

        int mIconSize;

        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        /**
         * Width of the display in pixels, used to size the cells of icon layouts.
         */
        int dpWidth = displayMetrics.widthPixels ;

        public LocalViewHolder(View v) {
            mView = v;
            mContainer = v.findViewById(R.id.mContainer);
            mTitle = v.findViewById(R.id.mDisplayName);
            mSubtitle1 = v.findViewById(R.id.mSubtitle1);
            mSubtitle2 = v.findViewById(R.id.mSubtitle2);
            mSubtitle3 = v.findViewById(R.id.mSubtitle3);
            mIcon = v.findViewById(R.id.mIcon);
            mSelected = v.findViewById(R.id.mSelected);

            // getView always sets mIconSize before it is read.
            mIconSize = 0;
        }
    }

    /**
     * onItemClick runs after any toggle a tap makes in selection mode. onItemLongClick runs after
     * the long-click toggle and before the redraw.
     */
    public interface ClickListener {
        void onItemClick(int position, View v);

        void onItemLongClick(int position, View v);
    }
}
