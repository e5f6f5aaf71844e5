/*
 * Shows audio Media items in a RecyclerView as icons, detailed rows or title-only rows, chosen by
 * VIEW_TYPE. The list is reordered in place by SORT_TYPE, and each item's selection is kept on the
 * Media object itself. The selection helpers here read and change those flags and then redraw. The
 * title highlights the first case-insensitive match of mSearchString. A tap either opens
 * MusicPlayerNow with every item's path and the tapped position, or, in selection mode, toggles
 * that item. A long press turns selection mode on and toggles the pressed item.
 */
package com.weldevex.nilesh.multiedge.BaseAdapters.AudioAdapter.MediaAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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

import com.weldevex.nilesh.multiedge.Activity.MusicPlayerNow;
import com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Audio.Media.Media;
import com.weldevex.nilesh.multiedge.List.Model.SortType;
import com.weldevex.nilesh.multiedge.List.Model.ViewType;
import com.weldevex.nilesh.multiedge.R;
import com.weldevex.nilesh.multiedge.Utility.Preference;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MusicViewHolder> {
    private Context mContext;
    private ArrayList<Media> mMediaArrayList;
    private ClickListener mClickListener;
    /**
     * VIEW_TYPE picks both the inflated layout and which row fields are shown. SORT_TYPE is the
     * last sort requested and is reapplied whenever a new list is set.
     */
    private int VIEW_TYPE,SORT_TYPE;
    private boolean SELECTION_MODE;
    private int SELECTED_ITEM_COUNT = 0;
    /**
     * Matched against display names in onBindViewHolder. Setting it does not redraw, so a caller
     * has to notify for the highlight to change.
     */
    private String mSearchString = "";
    public String getSearchString() {
        return mSearchString;
    }

    public void setSearchString(String mSearchString) {
        this.mSearchString = mSearchString;
    }
    public MediaAdapter(Context mContext) {
        this.mContext = mContext;
    }
    public MediaAdapter(Context mContext, ArrayList<Media> mMediaArrayList) {
        this.mMediaArrayList = mMediaArrayList;
        this.mContext = mContext;
    }

    public ArrayList<Media> getMediaArrayList() {
        return mMediaArrayList;
    }

    /**
     * Reapplies the current SORT_TYPE to the new list before the redraw, so fresh data appears in
     * the order already chosen. The list object itself is sorted, so a caller holding the same
     * reference sees the new order.
     */
    public void setMediaArrayList(ArrayList<Media> mMediaArrayList) {
        this.mMediaArrayList = mMediaArrayList;
        setSORT_TYPE(getSORT_TYPE());
        notifyDataSetChanged();
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public int getSELECTED_ITEM_COUNT() {
        // Recounts on every call instead of trusting the stored value, because rows toggle their
        // Media flags directly without updating this field.
        SELECTED_ITEM_COUNT = 0 ;
        for (int i = 0; i<getItemCount(); i++){
            Media media = mMediaArrayList.get(i);
            if (media.isSELECTED()){
                SELECTED_ITEM_COUNT++;
            }
        }
        return SELECTED_ITEM_COUNT;
    }
    public ArrayList<Media> getSelectedMedia(){
        ArrayList<Media> selectedMedia = new ArrayList<Media>();
        for (int i = 0 ; i<getItemCount();i++){
            Media media = this.mMediaArrayList.get(i);
            if (media.isSELECTED()){
                selectedMedia.add(media);
            }
        }
        return selectedMedia;
    }
    public boolean isAllItemSelected(){
        // An empty list counts as all selected, since 0 equals 0.
        return (getSELECTED_ITEM_COUNT() == getItemCount());
    }
    /**
     * Selects every item between the first and the last selected ones. For example, with items 2
     * and 5 selected, items 2 through 5 end up selected. The size check skips an empty list.
     */
    public void IntervalSelected(){
        if (getAllItemPath().size()>0){
            int start = 0;
            int end = 0;
            for (int i = 0; i<getItemCount();i++){
                if (mMediaArrayList.get(i).isSELECTED()){
                    start =i;
                    break;
                }
            }
            // Scans backward so the first hit is the last selected index.
            for (int i = getItemCount()-1; i>=0;i--){
                if (mMediaArrayList.get(i).isSELECTED()){
                    end =i;
                    break;
                }
            }
            for (int i = start ; i<=end;i++){
                mMediaArrayList.get(i).setSELECTED(true);
            }
            notifyDataSetChanged();
        }
    }
    public void SwapSelected(){
        for (int i = 0 ; i<getItemCount();i++){
            // Inverts each flag, so selected items become unselected and the rest become selected.
            mMediaArrayList.get(i).setSELECTED(!mMediaArrayList.get(i).isSELECTED());
        }
        notifyDataSetChanged();
    }
    /**
     * A null list has no items, so nothing changes but the redraw.
     */
    public void SetAllSelected(boolean selected){
        for (int i = 0 ; i<getItemCount(); i++){
            mMediaArrayList.get(i).setSELECTED(selected);
        }
        notifyDataSetChanged();
    }

    public boolean isSELECTION_MODE() {
        return SELECTION_MODE;
    }

    public void setSELECTION_MODE(boolean SELECTION_MODE) {
        this.SELECTION_MODE = SELECTION_MODE;
        // Leaving selection mode clears every flag. Entering it keeps the existing selection.
        if (!SELECTION_MODE){
            SetAllSelected(SELECTION_MODE);
        }
    }
    public ArrayList<Uri> getSelectedItemsUriArrayList(){
        ArrayList<Uri> uris = new ArrayList<Uri>();
        for(int i = 0 ; i<getItemCount() ; i++){
            if (mMediaArrayList.get(i).isSELECTED()){
                uris.add(mMediaArrayList.get(i).getMediaUri());
            }
        }
        return uris;
    }
    public ArrayList<File> getSelectedItemsFileArrayList(){
        ArrayList<File> files = new ArrayList<File>();
        for(int i = 0 ; i<getItemCount() ; i++){
            if (mMediaArrayList.get(i).isSELECTED()){
                // Builds each File from the item's DATA path string.
                files.add(new File(mMediaArrayList.get(i).getDATA()));
            }
        }
        return files;
    }
    public int getVIEW_TYPE() {
        return VIEW_TYPE;
    }

    public void setVIEW_TYPE(int VIEW_TYPE) {
        this.VIEW_TYPE = VIEW_TYPE;
        // A full redraw is needed because getItemViewType returns this value for every row, which
        // forces new holders with the new layout.
        notifyDataSetChanged();
    }

    public int getSORT_TYPE() {
        return SORT_TYPE;
    }

    /**
     * A value matching no SortType constant leaves the order as it is but still redraws.
     */
    public void setSORT_TYPE(int SORT_TYPE) {
        this.SORT_TYPE = SORT_TYPE;
        if (SORT_TYPE == SortType.ASC_NAME){
            SortAscName();
        }else if (SORT_TYPE == SortType.ASC_DURATION){
            SortAscDuration();
        }else if (SORT_TYPE == SortType.ASC_MODIFIED){
            SortAscModified();
        }else if (SORT_TYPE == SortType.ASC_SIZE){
            SortAscSize();
        }else if (SORT_TYPE == SortType.DESC_NAME){
            SortDescName();
        }else if (SORT_TYPE == SortType.DESC_DURATION){
            SortDescDuration();
        }else if (SORT_TYPE == SortType.DESC_MODIFIED){
            SortDescModified();
        }else if (SORT_TYPE == SortType.DESC_SIZE){
            SortDescSize();
        }
        notifyDataSetChanged();
    }
    private void SortDescSize() {
        if (mMediaArrayList!=null) {
            // Collections.sort is stable, so items of equal size keep their previous relative
            // order. Smaller size returns 1, which puts larger files first.
            Collections.sort(mMediaArrayList, new Comparator<Media>() {
                @Override
                public int compare(Media o1, Media o2) {
                    if (o1.getSIZE()<o2.getSIZE()){
                        return 1;
                    }else if (o1.getSIZE()>o2.getSIZE()){
                        return -1;
                    }else {
                        return 0;
                    }
                }
            });
        }
    }

    private void SortDescModified() {
        if (mMediaArrayList!=null) {
            // Newer modification values come first, and ties return 0 so the earlier order holds.
            Collections.sort(mMediaArrayList, new Comparator<Media>() {
                @Override
                public int compare(Media o1, Media o2) {
                    if (o1.getDATE_MODIFIED()<o2.getDATE_MODIFIED()){
                        return 1;
                    }else if (o1.getDATE_MODIFIED()>o2.getDATE_MODIFIED()){
                        return -1;
                    }else {
                        return 0;
                    }
                }
            });
        }
    }

    private void SortDescDuration() {
        if (mMediaArrayList!=null) {
            // Longer durations come first.
            Collections.sort(mMediaArrayList, new Comparator<Media>() {
                @Override
                public int compare(Media o1, Media o2) {
                    if (o1.getDURATION()<o2.getDURATION()){
                        return 1;
                    }else if (o1.getDURATION()>o2.getDURATION()){
                        return -1;
                    }else {
                        return 0;
                    }
                }
            });
        }
    }

    private void SortDescName() {
        if (mMediaArrayList!=null) {
            Collections.sort(mMediaArrayList, new Comparator<Media>() {
                @Override
                public int compare(Media o1, Media o2) {
                    // Both names are lowercased so case does not affect the order, and swapping o2
                    // and o1 reverses it to Z before A.
                    return (o2.getDISPLAY_NAME().toLowerCase().compareTo(o1.getDISPLAY_NAME().toLowerCase()));
                }
            });
        }
    }

    private void SortAscSize() {
        if (mMediaArrayList!=null) {
            // Explicit comparisons instead of subtraction keep the result correct for any pair of
            // values. Smaller sizes come first.
            Collections.sort(mMediaArrayList, new Comparator<Media>() {
                @Override
                public int compare(Media o1, Media o2) {
                    if (o1.getSIZE()>o2.getSIZE()){
                        return 1;
                    }else if (o1.getSIZE()<o2.getSIZE()){
                        return -1;
                    }else {
                        return 0;
                    }
                }
            });
        }
    }

    private void SortAscModified() {
        if (mMediaArrayList!=null) {
            // Older modification values come first.
            Collections.sort(mMediaArrayList, new Comparator<Media>() {
                @Override
                public int compare(Media o1, Media o2) {
                    if (o1.getDATE_MODIFIED()<o2.getDATE_MODIFIED()){
                        return -1;
                    }else if (o1.getDATE_MODIFIED()>o2.getDATE_MODIFIED()){
                        return 1;
                    }else {
                        return 0;
                    }
                }
            });
        }
    }

    private void SortAscDuration() {
        if (mMediaArrayList!=null) {
            // Shorter durations come first.
            Collections.sort(mMediaArrayList, new Comparator<Media>() {
                @Override
                public int compare(Media o1, Media o2) {
                    if (o1.getDURATION()<o2.getDURATION()){
                        return -1;
                    }else if (o1.getDURATION()>o2.getDURATION()){
                        return 1;
                    }else {
                        return 0;
                    }
                }
            });
        }
    }

    private void SortAscName() {
        if (mMediaArrayList!=null) {
            Collections.sort(mMediaArrayList, new Comparator<Media>() {
                @Override
                public int compare(Media o1, Media o2) {
                    // Lowercasing gives a case-insensitive A-to-Z order, so "apple" sorts before
                    // "Banana".
                    return o1.getDISPLAY_NAME().toLowerCase().compareTo(o2.getDISPLAY_NAME().toLowerCase());
                }
            });
        }
    }

    /**
     * Every row takes the adapter's VIEW_TYPE, so after setVIEW_TYPE the holders of the old layout
     * are not reused and new ones are created.
     */
    @Override
    public int getItemViewType(int position) {
        return getVIEW_TYPE();
    }

    @Override
    public MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        // Icon types each have their own layout. A detail type and its list counterpart share one
        // layout and differ only in what onBindViewHolder shows.
        if (getVIEW_TYPE() == ViewType.EXTRA_LARGE_ICON){
            v = LayoutInflater.from(mContext).inflate(R.layout.icon_extra_large,parent,false);
        }else if (getVIEW_TYPE() == ViewType.LARGE_ICON){
            v = LayoutInflater.from(mContext).inflate(R.layout.icon_large,parent,false);
        }else if (getVIEW_TYPE() == ViewType.MEDIUM_ICON){
            v = LayoutInflater.from(mContext).inflate(R.layout.icon_medium,parent,false);
        }else if (getVIEW_TYPE() == ViewType.SMALL_ICON){
            v = LayoutInflater.from(mContext).inflate(R.layout.icon_small,parent,false);
        }else if (getVIEW_TYPE() == ViewType.MICRO_ICON){
            v = LayoutInflater.from(mContext).inflate(R.layout.icon_micro,parent,false);
        }else if (getVIEW_TYPE() == ViewType.EXTRA_LARGE_DETAIL || getVIEW_TYPE() == ViewType.EXTRA_LARGE_LIST){
            v = LayoutInflater.from(mContext).inflate(R.layout.detail_extra_large ,parent,false);
        }else if (getVIEW_TYPE() == ViewType.LARGE_DETAIL || getVIEW_TYPE() == ViewType.LARGE_LIST){
            v = LayoutInflater.from(mContext).inflate(R.layout.detail_large,parent,false);
        }else if (getVIEW_TYPE() == ViewType.MEDIUM_DETAIL || getVIEW_TYPE() == ViewType.MEDIUM_LIST){
            v = LayoutInflater.from(mContext).inflate(R.layout.detail_medium,parent,false);
        }else if (getVIEW_TYPE() == ViewType.SMALL_DETAIL || getVIEW_TYPE() == ViewType.SMALL_LIST){
            v = LayoutInflater.from(mContext).inflate(R.layout.detail_small,parent,false);
        }else if (getVIEW_TYPE() == ViewType.MICRO_DETAIL || getVIEW_TYPE() == ViewType.MICRO_LIST){
            v = LayoutInflater.from(mContext).inflate(R.layout.detail_micro,parent,false);
        }
        v.setClickable(true);
        return new MusicViewHolder(v);
    }
    @Override
    public void onBindViewHolder(MusicViewHolder holder, final int position) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final Media media = mMediaArrayList.get(position);
        // Default size for list and detail rows, where the container keeps its layout size. Only
        // the grid branch below replaces it.
        holder.mIconSize = 200;
        // view types 2, 5, 8, 11, 14 show the title only; 1, 4, 7, 10, 13 show details; the rest are grid icons
        if (getVIEW_TYPE() == ViewType.EXTRA_LARGE_LIST || getVIEW_TYPE() == ViewType.LARGE_LIST || getVIEW_TYPE() == ViewType.MEDIUM_LIST || getVIEW_TYPE() == ViewType.SMALL_LIST || getVIEW_TYPE() == ViewType.MICRO_LIST){
            // Title-only rows hide all three subtitles.
            holder.mSubtitle1.setVisibility(View.GONE);
            holder.mSubtitle2.setVisibility(View.GONE);
            holder.mSubtitle3.setVisibility(View.GONE);
        }else {
            if (getVIEW_TYPE() == ViewType.EXTRA_LARGE_DETAIL || getVIEW_TYPE() == ViewType.LARGE_DETAIL || getVIEW_TYPE() == ViewType.MEDIUM_DETAIL || getVIEW_TYPE() == ViewType.SMALL_DETAIL || getVIEW_TYPE() == ViewType.MICRO_DETAIL){
                    holder.mSubtitle1.setVisibility(View.VISIBLE);
                    holder.mSubtitle2.setVisibility(View.VISIBLE);
                    holder.mSubtitle3.setVisibility(View.VISIBLE);
                    // Size, modified date and duration are formatted by Preference. The date value
                    // is multiplied by 1000L so the product is a long.
                    holder.mSubtitle1.setText(Preference.Convert(media.getSIZE()));
                    holder.mSubtitle2.setText(Preference.getDate(media.getDATE_MODIFIED()*1000L));
                    holder.mSubtitle3.setText(Preference.ConvertTime(media.getDURATION()));
            }else {
                // VIEW_TYPE is used as an index into CONSTANT_TYPE, so it must lie within that
                // array. The column count then depends on the orientation.
                int COLUMN_COUNT = ViewType.getNumOfColumn(ViewType.CONSTANT_TYPE[getVIEW_TYPE()], mContext.getResources().getConfiguration().orientation);
                // Grid cells are square. For example, 1080 px across 3 columns gives 360, and the
                // item spacing is then taken off both the width and the height.
                holder.mIconSize = holder.dpWidth /COLUMN_COUNT ;
                layoutParams.height = holder.mIconSize  - ViewType.getSPACE_BETWEEN_ITEM();
                layoutParams.width = holder.mIconSize  - ViewType.getSPACE_BETWEEN_ITEM();
                holder.mContainer.setLayoutParams(layoutParams);
            }
        }
        holder.mIcon.setImageResource(R.drawable.music);
        String fileName = media.getDISPLAY_NAME();
        // The SPANNABLE buffer type makes getText return a Spannable that the highlight span can
        // be added to.
        holder.mTitle.setText(fileName,TextView.BufferType.SPANNABLE);
        Spannable spannable = (Spannable)holder.mTitle.getText();
        // Finds the first match ignoring case. For "Song.mp3" and a search of "ng", start is 2 and
        // end is 4, so those two characters take the accent color. An empty search string gives
        // start 0 and end 0, which adds only an empty span.
        int start = fileName.toLowerCase().indexOf(mSearchString.toLowerCase());
        int end = start + mSearchString.length();
        if (start != -1){
            spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorAccent)),start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.mSelected.setChecked(media.isSELECTED());
        // The checkbox is kept in step with the flag but is hidden and not clickable. Selection is
        // shown by the container's foreground drawable instead.
        holder.mSelected.setVisibility(View.GONE);
        holder.mSelected.setClickable(false);
        Drawable drawable = ContextCompat.getDrawable(mContext,media.isSELECTED()?R.drawable.selected_item_background:R.drawable.none_selected_item);
        holder.mContainer.setForeground(drawable);
        holder.mContainer.setBackgroundColor(ContextCompat.getColor(mContext,R.color.colorTransparent));
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SELECTION_MODE){
                    // The path list is built in list order, so POSITION indexes the tapped item
                    // within EXTRA_TEXT.
                    Intent intent = new Intent(getContext(), MusicPlayerNow.class);
                    intent.putStringArrayListExtra(Intent.EXTRA_TEXT,getAllItemPath());
                    intent.putExtra("is_from_me" ,true);
                    intent.putExtra("POSITION" ,position);
                    getContext().startActivity(intent);
                }else{
                    // Toggles the Media flag and repaints only this row's foreground, so other
                    // rows are not rebound.
                    holder.mSelected.setChecked(!holder.mSelected.isChecked());
                    media.setSELECTED(!media.isSELECTED());
                    Drawable drawable = ContextCompat.getDrawable(mContext,media.isSELECTED()?R.drawable.selected_item_background:R.drawable.none_selected_item);
                    holder.mContainer.setForeground(drawable);
                    if (mClickListener != null)
                        mClickListener.onItemClick(position);
                }
            }
        });
        holder.mView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Sets the field directly rather than through setSELECTION_MODE, so existing
                // selections are kept.
                SELECTION_MODE =true;
                holder.mSelected.setChecked(!holder.mSelected.isChecked());
                media.setSELECTED(!media.isSELECTED());
                Drawable drawable = ContextCompat.getDrawable(mContext,media.isSELECTED()?R.drawable.selected_item_background:R.drawable.none_selected_item);
                holder.mContainer.setForeground(drawable);
                if (mClickListener != null)
                    mClickListener.onItemLongClick(position);
                // A full redraw makes every row rebind with the new selection state. Returning
                // true consumes the press, so no tap handler runs after it.
                MediaAdapter.this.notifyDataSetChanged();
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, which also makes each selection loop above do nothing.
        if (mMediaArrayList != null){
            return mMediaArrayList.size();
        }else {
            return 0;
        }
    }
    public interface ClickListener{
        void onItemClick(int position);
        void onItemLongClick(int position);
    }
    public void setClickListener(ClickListener clickListener){
        this.mClickListener = clickListener;
    }
    public ArrayList<String> getAllItemPath(){
        ArrayList<String> allItemPath = new ArrayList<>();
        // Reads the list's size directly instead of using getItemCount.
        for (int i = 0 ; i<mMediaArrayList.size() ; i++){
            allItemPath.add(mMediaArrayList.get(i).getDATA());
        }
        return allItemPath;
    }
    class MusicViewHolder extends RecyclerView.ViewHolder{
        View mView;
        FrameLayout mContainer;
        TextView mTitle,mSubtitle1,mSubtitle2,mSubtitle3;
        ImageView mIcon;
        CheckBox mSelected;
        int mIconSize;
        /**
         * Captured when each holder is built, so a bind uses the screen width in pixels from that
         * moment.
         */
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        int dpWidth = displayMetrics.widthPixels ;
        public MusicViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            mContainer = mView.findViewById(R.id.mContainer);
            mTitle = mView.findViewById(R.id.mDisplayName);
            mSubtitle1 = mView.findViewById(R.id.mSubtitle1);
            mSubtitle2 = mView.findViewById(R.id.mSubtitle2);
            mSubtitle3 = mView.findViewById(R.id.mSubtitle3);
            mIcon = mView.findViewById(R.id.mIcon);
            mSelected = mView.findViewById(R.id.mSelected);
            // Only a starting value, since onBindViewHolder sets mIconSize on every bind.
            mIconSize = 0;
        }
    }
}
