/*
 * Binds a list of video Media records to a RecyclerView in one of several icon, detail or list
 * layouts, keeps them ordered by a chosen sort key, and tracks a selected flag stored on each
 * Media. The view type and the sort type apply to the whole adapter, and changing either rebinds
 * every row. setMediaArrayList applies the current sort again to the new list. Outside selection
 * mode a tap opens VideoPlayer with every item's path and the tapped position. A long tap turns
 * selection mode on, and later taps toggle items and report to the ClickListener.
 */
package com.weldevex.nilesh.multiedge.BaseAdapters.VideoAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.weldevex.nilesh.multiedge.Activity.VideoPlayer;
import com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Video.Media;
import com.weldevex.nilesh.multiedge.List.Model.SortType;
import com.weldevex.nilesh.multiedge.List.Model.ViewType;
import com.weldevex.nilesh.multiedge.R;
import com.weldevex.nilesh.multiedge.Utility.Preference;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.VideoViewHolder>{
    private Context mContext;
    private ArrayList<Media> mMediaArrayList;
    private ClickListener mClickListener;
    /**
     * Holds the last result of getSELECTED_ITEM_COUNT. That method recounts on every call, so the
     * stored value is not read anywhere else.
     */
    private int SELECTED_ITEM_COUNT = 0;
    private int VIEW_TYPE;
    private int SORT_TYPE;
    /**
     * While true, taps toggle an item's selection instead of opening the player.
     */
    private boolean SELECTION_MODE;

    /**
     * Starts empty rather than null because onBindViewHolder lowercases it and takes its length on
     * every bind.
     */
    private String mSearchString = "";

    public MediaAdapter(Context context) {
        this.mContext = context;
    }

    public MediaAdapter(Context mContext, ArrayList<Media> mediaArrayList) {
        // Keeps the caller's list itself, so the in-place sorts below reorder the caller's list
        // too.
        this.mMediaArrayList = mediaArrayList;
        this.mContext = mContext;
    }

    public String getSearchString() {
        return mSearchString;
    }

    public void setSearchString(String searchString) {
        this.mSearchString = searchString;
    }

    public ArrayList<Media> getMediaArrayList() {
        return mMediaArrayList;
    }

    public void setMediaArrayList(ArrayList<Media> mediaArrayList) {
        this.mMediaArrayList = mediaArrayList;
        // Applies the current sort to the new list. A sort code that matches no branch leaves the
        // list in the order given.
        setSORT_TYPE(getSORT_TYPE());
        notifyDataSetChanged();
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public int getSELECTED_ITEM_COUNT() {

        // Walks the whole list on each call, so the count always matches the flags on the Media
        // objects, including flags toggled by taps.
        SELECTED_ITEM_COUNT = 0;
        for (int i = 0; i < getItemCount(); i++) {
            if (mMediaArrayList.get(i).isSELECTED()) {
                SELECTED_ITEM_COUNT++;
            }
        }
        return SELECTED_ITEM_COUNT;
    }

    public ArrayList<Media> getSelectedMedia() {
        ArrayList<Media> selected = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            Media media = mMediaArrayList.get(i);
            if (media.isSELECTED()) selected.add(media);
        }

        return selected;
    }

    public boolean isAllItemSelected() {
        // An empty list counts as all selected, since 0 equals 0.
        return getSELECTED_ITEM_COUNT() == getItemCount();
    }

    /**
     * Selects every item between the first and last selected ones. For example, if items 2 and 5
     * are selected, items 2 to 5 end up selected. With nothing selected, both ends stay 0 and only
     * the first item becomes selected, if there is one.
     */
    public void IntervalSelected() {
        int start = 0, end = 0;

        for (int i = 0; i < getItemCount(); i++) {
            if (mMediaArrayList.get(i).isSELECTED()) {
                start = i;
                break;
            }
        }

        for (int i = getItemCount() - 1; i >= 0; i--) {
            if (mMediaArrayList.get(i).isSELECTED()) {
                end = i;
                break;
            }
        }

        // With an empty list, start and end stay 0 and the bound check stops the loop at once.
        for (int i = start; i <= end && i < getItemCount(); i++) {
            mMediaArrayList.get(i).setSELECTED(true);
        }

        notifyDataSetChanged();
    }

    public void SwapSelected() {
        // Inverts every flag. With items 1 and 3 of five selected, items 0, 2 and 4 end up
        // selected.
        for (int i = 0; i < getItemCount(); i++) {
            mMediaArrayList.get(i).setSELECTED(!mMediaArrayList.get(i).isSELECTED());
        }

        notifyDataSetChanged();
    }

    public void SetAllSelected(boolean flag) {
        for (int i = 0; i < getItemCount(); i++) {
            mMediaArrayList.get(i).setSELECTED(flag);
        }

        notifyDataSetChanged();
    }

    public boolean isSELECTION_MODE() {
        return SELECTION_MODE;
    }

    public void setSELECTION_MODE(boolean SELECTION_MODE) {
        this.SELECTION_MODE = SELECTION_MODE;
        // Turning the mode off clears every flag and rebinds. Turning it on keeps any existing
        // selections.
        if (!this.SELECTION_MODE) SetAllSelected(false);
    }

    public ArrayList<Uri> getSelectedItemsUriArrayList() {
        ArrayList<Uri> uriArrayList = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            if (mMediaArrayList.get(i).isSELECTED()) {
                uriArrayList.add(mMediaArrayList.get(i).getMediaUri());

            }
        }

        return uriArrayList;
    }

    public ArrayList<File> getSelectedItemsFileArrayList() {
        ArrayList<File> fileArrayList = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            if (mMediaArrayList.get(i).isSELECTED()) {
                // Builds each File from the stored data path, in the current list order.
                fileArrayList.add(new File(mMediaArrayList.get(i).getDATA()));
            }
        }

        return fileArrayList;
    }

    public int getVIEW_TYPE() {
        return VIEW_TYPE;
    }

    public void setVIEW_TYPE(int VIEW_TYPE) {
        this.VIEW_TYPE = VIEW_TYPE;
        notifyDataSetChanged();
    }

    public int getSORT_TYPE() {
        return SORT_TYPE;
    }

    public void setSORT_TYPE(int SORT_TYPE) {
        this.SORT_TYPE = SORT_TYPE;

        // Each branch sorts the list in place. The descending comparators return 1 when the first
        // item is smaller, so sizes 5, 9, 2 become 9, 5, 2.
        if (this.SORT_TYPE == SortType.ASC_NAME) SortAscName();
        else if (this.SORT_TYPE == SortType.ASC_DURATION) SortAscDuration();
        else if (this.SORT_TYPE == SortType.ASC_MODIFIED) SortAscModified();
        else if (this.SORT_TYPE == SortType.ASC_SIZE) SortAscSize();
        else if (this.SORT_TYPE == SortType.DESC_NAME) SortDescName();
        else if (this.SORT_TYPE == SortType.DESC_DURATION) SortDescDuration();
        else if (this.SORT_TYPE == SortType.DESC_MODIFIED) SortDescModified();
        else if (this.SORT_TYPE == SortType.DESC_SIZE) SortDescSize();

        notifyDataSetChanged();
    }

    private void SortDescSize() {
        if (mMediaArrayList != null) {
            Collections.sort(mMediaArrayList, new Comparator<Media>() {
                @Override
                public int compare(Media media, Media media2) {

                    if (media.getSIZE() < media2.getSIZE())
                        return 1;
                    else if (media.getSIZE() > media2.getSIZE())
                        return -1;
                    else return 0;
                }
            });
        }
    }

    private void SortDescModified() {
        if (mMediaArrayList != null) {
            Collections.sort(mMediaArrayList, new Comparator<Media>() {
                @Override
                public int compare(Media media, Media media2) {

                    if (media.getDATE_MODIFIED() < media2.getDATE_MODIFIED())
                        return 1;
                    else if (media.getDATE_MODIFIED() > media2.getDATE_MODIFIED())
                        return -1;
                    else return 0;
                }
            });
        }
    }

    private void SortDescDuration() {
        if (mMediaArrayList != null) {
            Collections.sort(mMediaArrayList, new Comparator<Media>() {
                @Override
                public int compare(Media media, Media media2) {

                    if (media.getDURATION() < media2.getDURATION())
                        return 1;
                    else if (media.getDURATION() > media2.getDURATION())
                        return -1;
                    else return 0;
                }
            });
        }
    }

    private void SortDescName() {
        if (mMediaArrayList != null) {
            Collections.sort(mMediaArrayList, new Comparator<Media>() {
                @Override
                public int compare(Media media, Media media2) {

                    // Swaps the operands of the ascending name comparison, so lowercased names
                    // come out from last to first.
                    return media2.getDISPLAY_NAME().toLowerCase().compareTo(media.getDISPLAY_NAME().toLowerCase());

                }
            });
        }
    }

    private void SortAscSize() {
        if (mMediaArrayList != null) {
            Collections.sort(mMediaArrayList, new Comparator<Media>() {
                @Override
                public int compare(Media b1, Media b2) {

                    if (b1.getSIZE() > b2.getSIZE())
                        return 1;
                    else if (b1.getSIZE() < b2.getSIZE())
                        return -1;
                    else return 0;
                }
            });
        }
    }

    private void SortAscModified() {
        if (mMediaArrayList != null) {
            Collections.sort(mMediaArrayList, new Comparator<Media>() {
                @Override
                public int compare(Media b1, Media b2) {

                    if (b1.getDATE_MODIFIED() < b2.getDATE_MODIFIED())
                        return -1;
                    else if (b1.getDATE_MODIFIED() > b2.getDATE_MODIFIED())
                        return 1;
                    else return 0;
                }
            });
        }
    }

    private void SortAscDuration() {
        if (mMediaArrayList != null) {
            Collections.sort(mMediaArrayList, new Comparator<Media>() {
                @Override
                public int compare(Media b1, Media b2) {

                    if (b1.getDURATION() < b2.getDURATION())
                        return -1;
                    else if (b1.getDURATION() > b2.getDURATION())
                        return 1;
                    else return 0;
                }
            });
        }
    }

    private void SortAscName() {

        if (mMediaArrayList != null) {
            Collections.sort(mMediaArrayList, new Comparator<Media>() {
                @Override
                public int compare(Media video, Media video2) {

                    // Lowercasing both names makes "Beta" and "alpha" sort as alpha, Beta.
                    // compareTo then orders them by character code.
                    return video.getDISPLAY_NAME().toLowerCase().compareTo(video2.getDISPLAY_NAME().toLowerCase());
                }
            });
        }
    }

    /**
     * Every row takes the adapter-wide VIEW_TYPE, so after setVIEW_TYPE the holders of the old
     * layout are not reused and new ones are created.
     */
    @Override
    public int getItemViewType(int position) {
        return getVIEW_TYPE();
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = null;

        // The layout is chosen from the adapter-wide VIEW_TYPE, which getItemViewType gives as the
        // viewType argument too. Codes 0, 3, 6, 9 and 12 are icon layouts from extra large to
        // micro. The two codes after each one use the matching detail layout.
        if (getVIEW_TYPE() == ViewType.EXTRA_LARGE_ICON)
            view = LayoutInflater.from(mContext).inflate(R.layout.icon_extra_large, parent, false);
        else if (getVIEW_TYPE() == ViewType.LARGE_ICON)
            view = LayoutInflater.from(mContext).inflate(R.layout.icon_large, parent, false);
        else if (getVIEW_TYPE() == ViewType.MEDIUM_ICON)
            view = LayoutInflater.from(mContext).inflate(R.layout.icon_medium, parent, false);
        else if (getVIEW_TYPE() == ViewType.SMALL_ICON)
            view = LayoutInflater.from(mContext).inflate(R.layout.icon_small, parent, false);
        else if (getVIEW_TYPE() == ViewType.MICRO_ICON)
            view = LayoutInflater.from(mContext).inflate(R.layout.icon_micro, parent, false);
        else if (getVIEW_TYPE() == ViewType.EXTRA_LARGE_DETAIL || getVIEW_TYPE() == ViewType.EXTRA_LARGE_LIST)
            view = LayoutInflater.from(mContext).inflate(R.layout.detail_extra_large, parent, false);
        else if (getVIEW_TYPE() == ViewType.LARGE_DETAIL || getVIEW_TYPE() == ViewType.LARGE_LIST)
            view = LayoutInflater.from(mContext).inflate(R.layout.detail_large, parent, false);
        else if (getVIEW_TYPE() == ViewType.MEDIUM_DETAIL || getVIEW_TYPE() == ViewType.MEDIUM_LIST)
            view = LayoutInflater.from(mContext).inflate(R.layout.detail_medium, parent, false);
        else if (getVIEW_TYPE() == ViewType.SMALL_DETAIL || getVIEW_TYPE() == ViewType.SMALL_LIST)
            view = LayoutInflater.from(mContext).inflate(R.layout.detail_small, parent, false);
        else if (getVIEW_TYPE() == ViewType.MICRO_DETAIL || getVIEW_TYPE() == ViewType.MICRO_LIST)
            view = LayoutInflater.from(mContext).inflate(R.layout.detail_micro, parent, false);

        if(view != null) view.setClickable(true);

        return new VideoViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final VideoViewHolder holder, int position) {
        // Creates new wrap-content params for each bind. Only the icon branch below gives them a
        // size and applies them to the container.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final Media media = mMediaArrayList.get(position);
        // List and detail rows keep 100 as the icon size. Icon layouts replace it below with a
        // size taken from the screen width.
        holder.mIconSize = 100;

        // List layouts hide all three subtitles. Detail layouts show them and fill them with the
        // size, the modified date and the duration.
        if (getVIEW_TYPE() == ViewType.EXTRA_LARGE_LIST || getVIEW_TYPE() == ViewType.LARGE_LIST || getVIEW_TYPE() == ViewType.MEDIUM_LIST || getVIEW_TYPE() == ViewType.SMALL_LIST || getVIEW_TYPE() == ViewType.MICRO_LIST) {
            holder.mSubtitle1.setVisibility(View.GONE);
            holder.mSubtitle2.setVisibility(View.GONE);
            holder.mSubtitle3.setVisibility(View.GONE);
        } else {
            if (getVIEW_TYPE() == ViewType.EXTRA_LARGE_DETAIL || getVIEW_TYPE() == ViewType.LARGE_DETAIL || getVIEW_TYPE() == ViewType.MEDIUM_DETAIL || getVIEW_TYPE() == ViewType.SMALL_DETAIL || getVIEW_TYPE() == ViewType.MICRO_DETAIL) {
                holder.mSubtitle1.setVisibility(View.VISIBLE);
                holder.mSubtitle2.setVisibility(View.VISIBLE);
                holder.mSubtitle3.setVisibility(View.VISIBLE);

                holder.mSubtitle1.setText(Preference.Convert(media.getSIZE()));
                // The 1000L literal makes the multiplication a long one, so the product cannot
                // overflow an int before it is formatted.
                holder.mSubtitle2.setText(Preference.getDate(media.getDATE_MODIFIED() * 1000L));
                holder.mSubtitle3.setText(Preference.ConvertTime(media.getDURATION()));

            } else {
                // Divides the screen width by the value ViewType.getNumOfColumn returns for this
                // layout and orientation. For example, 4 on a 1080-pixel-wide screen gives 270.
                // The container is then shrunk by the item spacing.
                holder.mIconSize = holder.dpWidth
                        / ViewType.getNumOfColumn(ViewType.CONSTANT_TYPE[getVIEW_TYPE()], mContext.getResources().getConfiguration().orientation);

                layoutParams.height = holder.mIconSize - ViewType.getSPACE_BETWEEN_ITEM();
                layoutParams.width = holder.mIconSize - ViewType.getSPACE_BETWEEN_ITEM();
                holder.mContainer.setLayoutParams(layoutParams);
            }
        }

        // Copies the stored flag onto the checkbox and makes it non-clickable, so in the shown
        // code a selection changes only through the row's click handlers.
        holder.mSelected.setChecked(media.isSELECTED());
        holder.mSelected.setVisibility(isSELECTION_MODE() ? View.GONE : View.GONE);
        holder.mSelected.setClickable(false);

        final String displayName = media.getDISPLAY_NAME();
        holder.mTitle.setText(displayName, TextView.BufferType.SPANNABLE);
        Spannable spannable = (Spannable) holder.mTitle.getText();

        // Colours the first case-insensitive match in the accent colour. For the name "Trip.mp4"
        // and the search "trip", characters 0 to 4 are coloured.
        int start = displayName.toLowerCase().indexOf(mSearchString.toLowerCase());
        int end = start + mSearchString.length();

        if (start != -1) {
            spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorAccent)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Passes the fixed extension "video" along with the size computed above, so the icon
        // helper gets the size of this row.
        Preference.setIconOfExtension(mContext, "video", holder.mIcon, new File(media.getDATA()), holder.mIconSize);

        // Shows selection as a foreground drawable over the container. It is set on every bind
        // because holders are recycled.
        Drawable drawable = ContextCompat.getDrawable(mContext, media.isSELECTED() ? R.drawable.selected_item_background : R.drawable.none_selected_item);
        holder.mContainer.setForeground(drawable);
        holder.mContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorTransparent));

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the full path list in the current sort order together with the tapped
                // position, so the position indexes into that same list.
                if (!isSELECTION_MODE()) {
                    Intent intent = new Intent(getContext(), VideoPlayer.class);

                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("data", MediaAdapter.this.getAllItemPath());
                    bundle.putString("type", "home");
                    bundle.putInt("position", holder.getAdapterPosition());
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                } else {

                    // Toggles the checkbox, the Media flag and the foreground in place without a
                    // rebind. It then reports the position to the listener, if one is set.
                    holder.mSelected.setChecked(!holder.mSelected.isChecked());
                    media.setSELECTED(!media.isSELECTED());

                    Drawable drawable = ContextCompat.getDrawable(mContext, media.isSELECTED() ? R.drawable.selected_item_background : R.drawable.none_selected_item);
                    holder.mContainer.setForeground(drawable);

                    if (MediaAdapter.this.mClickListener != null)
                        mClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });

        holder.mView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Sets the field directly, which turns selection mode on without clearing existing
                // selections. Every long tap also toggles the pressed item.
                SELECTION_MODE = true;

                holder.mSelected.setChecked(!holder.mSelected.isChecked());
                media.setSELECTED(!media.isSELECTED());

                Drawable drawable = ContextCompat.getDrawable(mContext, media.isSELECTED() ? R.drawable.selected_item_background : R.drawable.none_selected_item);
                holder.mContainer.setForeground(drawable);

                if (MediaAdapter.this.mClickListener != null)
                    mClickListener.onItemLongClick(holder.getAdapterPosition());

                // Rebinds every row so all of them pick up the new mode and the changed selection.
                notifyDataSetChanged();
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty. The selection helpers loop up to this count, so they do
        // nothing until a list is set.
        if (mMediaArrayList != null) {
            return mMediaArrayList.size();
        }
        return 0;
    }

    public void setClickListener(ClickListener clickListener){
        this.mClickListener = clickListener;
    }

    /**
     * Returns the data paths in the current displayed order, which is the order the player
     * receives.
     */
    public ArrayList<String> getAllItemPath(){

        ArrayList<String> data = new ArrayList<>();

        for(int i=0;i<mMediaArrayList.size();i++){
            data.add(mMediaArrayList.get(i).getDATA());
        }
        return data;
    }

    /**
     * Declared as an inner class so its field initialisers can read the adapter's context.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder{
        View mView;
        FrameLayout mContainer;
        TextView mTitle, mSubtitle1, mSubtitle2, mSubtitle3;
        ImageView mIcon;
        CheckBox mSelected;
        /**
         * Reads the screen width in pixels once, when the holder is created. onBindViewHolder
         * divides it among the columns for icon layouts.
         */
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        int dpWidth = displayMetrics.widthPixels;
        int mIconSize = 0;

        public VideoViewHolder(View itemView) {
            super(itemView);
            mView = itemView;


                // Looks up each view once per holder so every bind can reuse it. onBindViewHolder
                // touches all of these views on each row.
                mContainer = itemView.findViewById(R.id.mContainer);
                mTitle = itemView.findViewById(R.id.mDisplayName);
                mSubtitle1 = itemView.findViewById(R.id.mSubtitle1);
                mSubtitle2 = itemView.findViewById(R.id.mSubtitle2);
                mSubtitle3 = itemView.findViewById(R.id.mSubtitle3);
                mIcon = itemView.findViewById(R.id.mIcon);
                mSelected = itemView.findViewById(R.id.mSelected);

        }
    }

    /**
     * Gets onItemClick only for taps made in selection mode, and onItemLongClick on every long
     * tap, each with the row's adapter position.
     */
    public interface ClickListener {

        void onItemClick(int position);
        void onItemLongClick(int position);
    }
}
