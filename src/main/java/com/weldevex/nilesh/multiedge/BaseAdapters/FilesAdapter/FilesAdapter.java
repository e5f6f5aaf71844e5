/*
 * Shows a list of Files records in a RecyclerView. One layout, chosen by VIEW_TYPE, serves every
 * row, and SORT_TYPE sets their order. Selection is a SELECTED flag kept on each Files object
 * rather than in the adapter, so every selection query walks the list and reads those flags.
 * setMediaArrayList re-applies the current sort before refreshing, so a new list arrives already
 * ordered. A long press turns selection mode on and toggles the pressed item; after that, plain
 * clicks toggle items too, while outside selection mode a click opens the file with an ACTION_VIEW
 * intent.
 */
package com.weldevex.nilesh.multiedge.BaseAdapters.FilesAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Files.Files;
import com.weldevex.nilesh.multiedge.List.Model.SortType;
import com.weldevex.nilesh.multiedge.List.Model.ViewType;
import com.weldevex.nilesh.multiedge.R;
import com.weldevex.nilesh.multiedge.Utility.Preference;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FilesAdapter extends RecyclerView.Adapter<FilesAdapter.MusicViewHolder> {
    /**
     * Recomputed from the flags on every getSELECTED_ITEM_COUNT call, so the stored value is only
     * the result of the last count.
     */
    private int SELECTED_ITEM_COUNT = 0;
    /**
     * Decides what a row click does: toggle the item when true, open the file when false. It is
     * set by setSELECTION_MODE and also directly by a long press.
     */
    private boolean SELECTION_MODE;
    private int VIEW_TYPE;
    private int SORT_TYPE;

    private Context mContext;
    private ArrayList<Files> mMediaArrayList;
    private ClickListener mClickListener;

    /**
     * Matched case-insensitively against each file name at bind time to color the first occurrence
     * in the title.
     */
    private String mSearchString = "";

    public String getSearchString() {
        return mSearchString;
    }

    /**
     * Does not refresh any rows, so the new highlight appears only when rows are bound again.
     */
    public void setSearchString(String mSearchString) {
        this.mSearchString = mSearchString;
    }

    /**
     * Collects getFileUri of each flagged item, in the list's current order.
     */
    public ArrayList<Uri> getSelectedItemsUriArrayList() {
        ArrayList<Uri> uriArrayList = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            if (mMediaArrayList.get(i).isSELECTED()) {
                uriArrayList.add(mMediaArrayList.get(i).getFileUri());
            }
        }
        return uriArrayList;
    }

    /**
     * Keeps the passed list itself, so sorting and selection change that caller's list. No sort
     * runs here; the order changes only once setSORT_TYPE or setMediaArrayList is called.
     */
    public FilesAdapter(Context context, ArrayList<Files> data) {
        this.mMediaArrayList = data;
        this.mContext = context;
    }

    /**
     * The list stays null until setMediaArrayList, and getItemCount reports 0 meanwhile.
     */
    public FilesAdapter(Context context) {
        this.mContext = context;
    }

    public ArrayList<Files> getMediaArrayList() {
        return mMediaArrayList;
    }

    public void setMediaArrayList(ArrayList<Files> mMediaArrayList) {
        this.mMediaArrayList = mMediaArrayList;
        // Re-runs the stored sort on the new list; setSORT_TYPE also calls notifyDataSetChanged,
        // so the refresh below repeats it.
        setSORT_TYPE(getSORT_TYPE());
        notifyDataSetChanged();
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Counts the flags afresh on each call, so the result is always in step with toggles made by
     * clicks or bulk methods.
     */
    public int getSELECTED_ITEM_COUNT() {
        SELECTED_ITEM_COUNT = 0;
        for (int i = 0; i < getItemCount(); i++) {
            if (mMediaArrayList.get(i).isSELECTED()) {
                SELECTED_ITEM_COUNT++;
            }
        }
        return SELECTED_ITEM_COUNT;
    }

    public ArrayList<Files> getSelectedMedia() {
        ArrayList<Files> selectedFiles = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            Files mFiles = mMediaArrayList.get(i);
            if (mFiles.isSELECTED()) {
                selectedFiles.add(mFiles);
            }
        }
        return selectedFiles;
    }

    /**
     * Also true when the list is empty or null, because both counts are then 0.
     */
    public boolean isAllItemSelected() {
        return getSELECTED_ITEM_COUNT() == getItemCount();
    }

    /**
     * Fills the gap between the first and the last selected item. With flags at 2 and 5, min is 2
     * and max is 5, so items 2 through 5 all end up selected. With one flagged item, or none (min
     * and max both stay 0), min equals max and no flag changes.
     */
    public void IntervalSelected() {
        int min = 0, max = 0;

        for (int i = 0; i < getItemCount(); i++) {
            if (mMediaArrayList.get(i).isSELECTED()) {
                min = i;
                break;
            }
        }

        for (int i = getItemCount() - 1; i >= 0; i--) {
            if (mMediaArrayList.get(i).isSELECTED()) {
                max = i;
                break;
            }
        }
        if (min != max) {
            for (int i = min; i <= max; i++) {
                mMediaArrayList.get(i).setSELECTED(true);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Inverts every flag; for example, 2 selected out of 5 become the other 3 selected.
     */
    public void SwapSelected() {
        for (int i = 0; i < getItemCount(); i++) {
            mMediaArrayList.get(i).setSELECTED(!mMediaArrayList.get(i).isSELECTED());
        }
        notifyDataSetChanged();
    }

    public void SetAllSelected(boolean isSELECTED) {
        for (int i = 0; i < getItemCount(); i++) {
            mMediaArrayList.get(i).setSELECTED(isSELECTED);
        }
        notifyDataSetChanged();
    }

    public boolean isSELECTION_MODE() {
        return SELECTION_MODE;
    }

    /**
     * Turning the mode off clears every flag and refreshes the rows through SetAllSelected(false).
     * Turning it on leaves the flags as they are and triggers no refresh.
     */
    public void setSELECTION_MODE(boolean SELECTION_MODE) {
        this.SELECTION_MODE = SELECTION_MODE;
        if (!SELECTION_MODE) {
            SetAllSelected(SELECTION_MODE);
        }
    }

    /**
     * Builds a File from the getDATA path of each flagged item.
     */
    public ArrayList<File> getSelectedItemsFileArrayList() {
        ArrayList<File> fileArrayList = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            if (mMediaArrayList.get(i).isSELECTED()) {
                File file = new File(mMediaArrayList.get(i).getDATA());
                fileArrayList.add(file);
            }
        }
        return fileArrayList;
    }

    public int getVIEW_TYPE() {
        return VIEW_TYPE;
    }

    /**
     * The refresh rebinds every row, and onBindViewHolder reads VIEW_TYPE again to size icons and
     * to show or hide subtitles.
     */
    public void setVIEW_TYPE(int VIEW_TYPE) {
        this.VIEW_TYPE = VIEW_TYPE;
        notifyDataSetChanged();
    }

    public int getSORT_TYPE() {
        return SORT_TYPE;
    }

    /**
     * Sorts the list in place. The two duration types, and any value not listed here, store the
     * value but keep the current order. A refresh follows in every case.
     */
    public void setSORT_TYPE(int SORT_TYPE) {
        this.SORT_TYPE = SORT_TYPE;
        if (SORT_TYPE == SortType.ASC_NAME) {
            SortAscName();
        } else if (SORT_TYPE == SortType.ASC_DURATION) {
            // no sorting for this type
        } else if (SORT_TYPE == SortType.ASC_MODIFIED) {
            SortAscModified();
        } else if (SORT_TYPE == SortType.ASC_SIZE) {
            SortAscSize();
        } else if (SORT_TYPE == SortType.DESC_NAME) {
            SortDescName();
        } else if (SORT_TYPE == SortType.DESC_DURATION) {
            // no sorting for this type
        } else if (SORT_TYPE == SortType.DESC_MODIFIED) {
            SortDescModified();
        } else if (SORT_TYPE == SortType.DESC_SIZE) {
            SortDescSize();
        }
        notifyDataSetChanged();
    }

    /**
     * Larger size comes first. Equal sizes return 0, and because Collections.sort is stable, those
     * items keep their previous relative order.
     */
    private void SortDescSize() {
        if (mMediaArrayList != null) {
            Collections.sort(mMediaArrayList, new Comparator<Files>() {
                @Override
                public int compare(Files file1, Files file2) {
                    if ((file1.getSIZE() < file2.getSIZE())) {
                        return 1;
                    } else if ((file1.getSIZE() > file2.getSIZE())) {
                        return -1;
                    }
                    return 0;
                }
            });
        }
    }

    /**
     * The most recently modified item comes first; ties keep their previous order.
     */
    private void SortDescModified() {
        if (mMediaArrayList != null) {
            Collections.sort(mMediaArrayList, new Comparator<Files>() {
                @Override
                public int compare(Files file1, Files file2) {
                    if (file1.getDATE_MODIFIED() < file2.getDATE_MODIFIED()) {
                        return 1;
                    } else if (file1.getDATE_MODIFIED() > file2.getDATE_MODIFIED()) {
                        return -1;
                    }
                    return 0;
                }
            });
        }
    }

    /**
     * Compares lowercased titles with the arguments reversed, so "Banana" comes before "apple"
     * whatever their case.
     */
    private void SortDescName() {
        if (mMediaArrayList != null) {
            Collections.sort(mMediaArrayList, new Comparator<Files>() {
                @Override
                public int compare(Files file1, Files file2) {
                    return file2.getTITLE().toLowerCase().compareTo(file1.getTITLE().toLowerCase());
                }
            });
        }
    }

    /**
     * Smallest size comes first, the mirror of SortDescSize.
     */
    private void SortAscSize() {
        if (mMediaArrayList != null) {
            Collections.sort(mMediaArrayList, new Comparator<Files>() {
                @Override
                public int compare(Files file1, Files file2) {
                    if ((file1.getSIZE() > file2.getSIZE())) {
                        return 1;
                    } else if ((file1.getSIZE() < file2.getSIZE())) {
                        return -1;
                    }
                    return 0;
                }
            });
        }
    }

    /**
     * Oldest modification comes first, the mirror of SortDescModified.
     */
    private void SortAscModified() {
        if (mMediaArrayList != null) {
            Collections.sort(mMediaArrayList, new Comparator<Files>() {
                @Override
                public int compare(Files file1, Files file2) {
                    if (file1.getDATE_MODIFIED() < file2.getDATE_MODIFIED()) {
                        return -1;
                    } else if (file1.getDATE_MODIFIED() > file2.getDATE_MODIFIED()) {
                        return 1;
                    }
                    return 0;
                }
            });
        }
    }

    /**
     * Case-insensitive A to Z by lowercased title, so "apple" comes before "Banana".
     */
    private void SortAscName() {
        if (mMediaArrayList != null) {
            Collections.sort(mMediaArrayList, new Comparator<Files>() {
                @Override
                public int compare(Files file1, Files file2) {
                    return file1.getTITLE().toLowerCase().compareTo(file2.getTITLE().toLowerCase());
                }
            });
        }
    }

    /**
     * Every row takes VIEW_TYPE, so after setVIEW_TYPE the holders of the old layout are not
     * reused and new ones are created.
     */
    @Override
    public int getItemViewType(int position) {
        return getVIEW_TYPE();
    }

    /**
     * VIEW_TYPE picks the layout. 0, 3, 6, 9 and 12 inflate the icon layouts from extra large to
     * micro, and each detail layout serves a pair: 1/2, 4/5, 7/8, 10/11, 13/14. The viewType
     * argument, given by getItemViewType, is the same VIEW_TYPE.
     */
    @NonNull
    @Override
    public MusicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;

        if (getVIEW_TYPE() == ViewType.EXTRA_LARGE_ICON) {
            view = LayoutInflater.from(mContext).inflate(R.layout.icon_extra_large, parent, false);
        } else if (getVIEW_TYPE() == ViewType.LARGE_ICON) {
            view = LayoutInflater.from(mContext).inflate(R.layout.icon_large, parent, false);
        } else if (getVIEW_TYPE() == ViewType.MEDIUM_ICON) {
            view = LayoutInflater.from(mContext).inflate(R.layout.icon_medium, parent, false);
        } else if (getVIEW_TYPE() == ViewType.SMALL_ICON) {
            view = LayoutInflater.from(mContext).inflate(R.layout.icon_small, parent, false);
        } else if (getVIEW_TYPE() == ViewType.MICRO_ICON) {
            view = LayoutInflater.from(mContext).inflate(R.layout.icon_micro, parent, false);
        }

        else if (getVIEW_TYPE() == ViewType.EXTRA_LARGE_DETAIL || getVIEW_TYPE() == ViewType.EXTRA_LARGE_LIST) {
            view = LayoutInflater.from(mContext).inflate(R.layout.detail_extra_large, parent, false);
        } else if (getVIEW_TYPE() == ViewType.LARGE_DETAIL || getVIEW_TYPE() == ViewType.LARGE_LIST) {
            view = LayoutInflater.from(mContext).inflate(R.layout.detail_large, parent, false);
        } else if (getVIEW_TYPE() == ViewType.MEDIUM_DETAIL || getVIEW_TYPE() == ViewType.MEDIUM_LIST) {
            view = LayoutInflater.from(mContext).inflate(R.layout.detail_medium, parent, false);
        } else if (getVIEW_TYPE() == ViewType.SMALL_DETAIL || getVIEW_TYPE() == ViewType.SMALL_LIST) {
            view = LayoutInflater.from(mContext).inflate(R.layout.detail_small, parent, false);
        } else if (getVIEW_TYPE() == ViewType.MICRO_DETAIL || getVIEW_TYPE() == ViewType.MICRO_LIST) {
            view = LayoutInflater.from(mContext).inflate(R.layout.detail_micro, parent, false);
        }
        view.setClickable(true);
        return new MusicViewHolder(view);
    }

    /**
     * Holds the child views of whichever layout was inflated; mIconSize is recomputed on each
     * bind.
     */
    class MusicViewHolder extends RecyclerView.ViewHolder {

        View mView;
        FrameLayout mContainer;
        TextView mTitle;
        TextView mSubtitle1;
        TextView mSubtitle2;
        TextView mSubtitle3;
        ImageView mIcon;
        CheckBox mSelected;
        int mIconSize;

        /**
         * Being an inner class, the holder reads mContext here. dpWidth holds the screen width in
         * pixels, taken once when the holder is created.
         */
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        int dpWidth = displayMetrics.widthPixels;

        public MusicViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            mContainer = itemView.findViewById(R.id.mContainer);
            mTitle = itemView.findViewById(R.id.mDisplayName);
            mSubtitle1 = itemView.findViewById(R.id.mSubtitle1);
            mSubtitle2 = itemView.findViewById(R.id.mSubtitle2);
            mSubtitle3 = itemView.findViewById(R.id.mSubtitle3);
            mIcon = itemView.findViewById(R.id.mIcon);
            mSelected = itemView.findViewById(R.id.mSelected);
            mIconSize = 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FilesAdapter.MusicViewHolder holder, final int position) {
        // These params reach the container only in the icon branch below.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final Files media = mMediaArrayList.get(position);
        // Default icon size for list and detail rows; icon layouts replace it with their cell
        // size.
        holder.mIconSize = 200;


        // List types hide all three subtitles. Detail types show size, modified date and MIME
        // type. Any other type is an icon grid whose cell is sized to the screen.
        if (getVIEW_TYPE() == ViewType.EXTRA_LARGE_LIST || getVIEW_TYPE() == ViewType.LARGE_LIST
                || getVIEW_TYPE() == ViewType.MEDIUM_LIST || getVIEW_TYPE() == ViewType.SMALL_LIST
                || getVIEW_TYPE() == ViewType.MICRO_LIST) {
            holder.mSubtitle1.setVisibility(View.GONE);
            holder.mSubtitle2.setVisibility(View.GONE);
            holder.mSubtitle3.setVisibility(View.GONE);
        } else if (getVIEW_TYPE() == ViewType.EXTRA_LARGE_DETAIL || getVIEW_TYPE() == ViewType.LARGE_DETAIL
                || getVIEW_TYPE() == ViewType.MEDIUM_DETAIL || getVIEW_TYPE() == ViewType.SMALL_DETAIL
                || getVIEW_TYPE() == ViewType.MICRO_DETAIL) {
            holder.mSubtitle1.setVisibility(View.VISIBLE);
            holder.mSubtitle2.setVisibility(View.VISIBLE);
            holder.mSubtitle3.setVisibility(View.VISIBLE);

            holder.mSubtitle1.setText(Preference.Convert(media.getSIZE()));
            // DATE_MODIFIED is scaled by 1000 before formatting, and the 1000L literal makes the
            // product a long.
            holder.mSubtitle2.setText(Preference.getDate(media.getDATE_MODIFIED() * 1000L));
            holder.mSubtitle3.setText(getMimeType(media.getDATA()));
        } else {
            // The cell side is the screen width divided by the column count for this view type and
            // orientation. For example, 1080 px with 4 columns gives 270, and the container then
            // gets 270 minus the item spacing on each side.
            holder.mIconSize = holder.dpWidth / ViewType.getNumOfColumn(ViewType.CONSTANT_TYPE[getVIEW_TYPE()], mContext.getResources().getConfiguration().orientation);
            layoutParams.height = holder.mIconSize - ViewType.getSPACE_BETWEEN_ITEM();
            layoutParams.width = holder.mIconSize - ViewType.getSPACE_BETWEEN_ITEM();
            holder.mContainer.setLayoutParams(layoutParams);
        }

        final File file = new File(media.getDATA());
        String fileName = file.getName();
        // Takes the text after the last dot: "a.tar.gz" gives "gz". A name with no dot makes
        // lastIndexOf return -1, so the whole name is used.
        String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
        Preference.setIconOfExtension(mContext, extension, holder.mIcon, file, holder.mIconSize);
        holder.mSelected.setChecked(media.isSELECTED());
        holder.mSelected.setVisibility(isSELECTION_MODE() ? View.GONE : View.GONE);
        holder.mSelected.setClickable(isSELECTION_MODE() ? false : false);
        // SPANNABLE buffer type is what makes the cast to Spannable on the next statement valid.
        holder.mTitle.setText(fileName, TextView.BufferType.SPANNABLE);

        Spannable spannable = (Spannable) holder.mTitle.getText();

        String strTemp = fileName.toLowerCase();
        String strPattern = mSearchString.toLowerCase();
        // The search is made on lowercased copies, and only the first hit is colored. For example,
        // the name "Report.PDF" with the search "pdf" gives index 7 and end 10, coloring "PDF".
        int strIndex = strTemp.indexOf(strPattern);
        int strEndIndex = strIndex + mSearchString.length();

        // highlight the search match in the title
        if (strIndex != -1) {
            spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorAccent)), strIndex, strEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Set on every bind because holders are recycled, so a reused row must not keep another
        // item's selected look.
        Drawable foreground = ContextCompat.getDrawable(mContext, media.isSELECTED() ? R.drawable.selected_item_background : R.drawable.none_selected_item);
        holder.mContainer.setForeground(foreground);
        holder.mContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorTransparent));

        // The listener captures this bind's media, file and position.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSELECTION_MODE()) {
                    // Toggles the checkbox and the flag together and redraws only this row's
                    // foreground, without notifying the adapter.
                    holder.mSelected.setChecked(!holder.mSelected.isChecked());
                    media.setSELECTED(!media.isSELECTED());
                    Drawable foreground = ContextCompat.getDrawable(mContext, media.isSELECTED() ? R.drawable.selected_item_background : R.drawable.none_selected_item);
                    holder.mContainer.setForeground(foreground);

                    if (mClickListener != null)
                        mClickListener.onItemClick(position);
                } else {
                    // The MIME type comes from the path's extension; a null result means no
                    // mapping exists, and the unsupported-format toast is shown instead.
                    String mimeType = getMimeType(file.getPath());
                    if (mimeType != null) {
                        try {
                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                            // The content URI uses the package name as provider authority. It is
                            // requested before the version check, so any exception it throws is
                            // reported by the toast below even on API 23 and lower, where the URI
                            // is then replaced by a file URI.
                            Uri selectedUri = FileProvider.getUriForFile(getContext(), getContext().getApplicationContext().getPackageName(), file);
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                                selectedUri = Uri.fromFile(file);
                            } else {
                                // grant the viewer access to the content URI
                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                            }
                            // Passes the path and an "is_from_me" marker as extras to the
                            // receiving activity.
                            intent.putExtra(Intent.EXTRA_TEXT, file.getPath());
                            intent.putExtra("is_from_me", true);
                            intent.setDataAndType(selectedUri, mimeType);
                            mContext.startActivity(intent);

                        } catch (Exception e) {
                            // Any failure, such as no activity handling the type or the provider
                            // refusing the path, is shown as the exception text.
                            Toast.makeText(getContext(), e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getContext(), "File format is unsupported", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        holder.mView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Sets the field directly instead of calling setSELECTION_MODE, so existing flags
                // are kept. Returning true consumes the press, so no click follows it.
                SELECTION_MODE = true;
                holder.mSelected.setChecked(!holder.mSelected.isChecked());
                media.setSELECTED(!media.isSELECTED());
                Drawable foreground = ContextCompat.getDrawable(mContext, media.isSELECTED() ? R.drawable.selected_item_background : R.drawable.none_selected_item);
                holder.mContainer.setForeground(foreground);

                if (mClickListener != null)
                    mClickListener.onItemLongClick(position);

                // A full refresh here rebinds every row; a direct field write like the one above
                // triggers none on its own.
                notifyDataSetChanged();
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as 0, so every loop bounded by getItemCount does nothing before data
        // is set.
        return mMediaArrayList != null ? mMediaArrayList.size() : 0;
    }

    /**
     * Only one listener is held; each call replaces the previous one.
     */
    public void setClickListener(ClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    /**
     * The positions passed are those from the row's last bind.
     */
    public interface ClickListener {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }


    // get all item Array List path
    public ArrayList<String> getAllItemPath() {
        // Returns the getDATA path of every item in the current sorted order, regardless of
        // selection.
        ArrayList<String> allItemPath = new ArrayList<>();
        for (int i = 0; i < mMediaArrayList.size(); i++) {
            allItemPath.add(mMediaArrayList.get(i).getDATA());
        }
        return allItemPath;
    }


    /**
     * Looks up the last dot-separated piece of the path, lowercased, in MimeTypeMap; for example
     * "photo.JPG" gives "jpg", then "image/jpeg". A path without a dot uses the whole path as the
     * extension, which normally maps to null.
     */
    public String getMimeType(String url) {
        String parts[] = url.split("\\.");
        String extension = parts[parts.length - 1].toLowerCase();
        String type = null;
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }
}
