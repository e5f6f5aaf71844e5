/*
 * Shows a list of image Media items in a RecyclerView, using either icon tiles or detail rows
 * picked by VIEW_TYPE, and sorts that list in place by SORT_TYPE. Selection is stored on each
 * Media through isSELECTED/setSELECTED, so the counting, range, swap and export helpers all read
 * the same list that binding draws from. A tap opens the image in a viewer, or toggles the item
 * while in selection mode; a long press turns selection mode on and reports to the optional
 * ClickListener. Any text in mSearchString is highlighted inside each title when rows are bound.
 */
package com.weldevex.nilesh.multiedge.BaseAdapters.ImagesAdapter;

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

import com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Images.Media;
import com.weldevex.nilesh.multiedge.List.Model.SortType;
import com.weldevex.nilesh.multiedge.List.Model.ViewType;
import com.weldevex.nilesh.multiedge.R;
import com.weldevex.nilesh.multiedge.Utility.Preference;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MusicViewHolder> {
    /**
     * Decides what a tap does. It is set through setSELECTION_MODE or directly by a long press.
     */
    private boolean SELECTION_MODE;
    /**
     * Only a cache of the last count; getSELECTED_ITEM_COUNT rebuilds it on every call.
     */
    private int SELECTED_ITEM_COUNT=0;
    private Context mContext;
    private ClickListener mClickListener;
    /**
     * Starts empty so the highlight code in onBindViewHolder can call toLowerCase and length on it
     * without a null check.
     */
    private String mSearchString="";
    /**
     * Held by reference and sorted in place, so the caller's list is reordered too. It stays null
     * until the second constructor or setMediaArrayList is used, and getItemCount then reports 0.
     */
    private ArrayList<Media> mMediaArrayList;
    private int VIEW_TYPE;
    private int SORT_TYPE;

    public MediaAdapter(Context mContext){
        this.mContext=mContext;
    }
    public MediaAdapter(Context mContext, ArrayList<Media> mediaArrayList){
        mMediaArrayList=mediaArrayList;
        this.mContext = mContext;
    }
    public String getSearchString() {
        return mSearchString;
    }
    public void setSearchString(String mSearchString) {
        this.mSearchString = mSearchString;
    }
    public ArrayList<Media> getMediaArrayList() {
        return mMediaArrayList;
    }
    /**
     * Applies the current sort order to the new list first; setSORT_TYPE already refreshes, and
     * the later notify refreshes again.
     */
    public void setMediaArrayList(ArrayList<Media> mediaArrayList) {
        mMediaArrayList = mediaArrayList;
        setSORT_TYPE(getSORT_TYPE());
        notifyDataSetChanged();
    }
    public Context getContext() {
        return mContext;
    }
    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * Walks the whole list and counts flagged items. On an empty or null list the result is 0.
     */
    public int getSELECTED_ITEM_COUNT(){
        SELECTED_ITEM_COUNT=0;
        for(int i=0;i<getItemCount();i++){
            Media temp=mMediaArrayList.get(i);
            if(temp.isSELECTED()){
                SELECTED_ITEM_COUNT++;
            }
        }
        return SELECTED_ITEM_COUNT;
    }

    public ArrayList<Media> getSelectedMedia() {
        ArrayList<Media> list=new ArrayList<>();
        for(int i=0;i<getItemCount();i++){
            Media temp=mMediaArrayList.get(i);
            if(temp.isSELECTED()){
                list.add(temp);
            }
        }
        return list;
    }

    /**
     * An empty list gives 0 == 0, so this returns true when there are no items.
     */
    public boolean isAllItemSelected() {
        return getSELECTED_ITEM_COUNT()==getItemCount();
    }
    /**
     * Selects every item between the first and the last selected one. For example, with items 2
     * and 5 selected, items 2 to 5 end up selected. With none selected both bounds stay 0; with
     * one selected min equals max; in both cases nothing changes except a refresh.
     */
    public void IntervalSelected(){
        int min=0;
        int max=0;
        for(int i=0;i<getItemCount();i++){
            if(mMediaArrayList.get(i).isSELECTED()){
                min=i;
                break;
            }
        }
        for(int i=getItemCount()-1;i>=0;i--){
            if(mMediaArrayList.get(i).isSELECTED()){
                max=i;
                break;
            }
        }
        if(min!=max){
            for(int i=min;i<=max;i++){
                mMediaArrayList.get(i).setSELECTED(true);
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Inverts each item's flag, so the selected and unselected sets trade places.
     */
    public void SwapSelected(){
        for(int i=0;i<getItemCount();i++){
            mMediaArrayList.get(i).setSELECTED(!mMediaArrayList.get(i).isSELECTED());
        }
        notifyDataSetChanged();
    }

    public void SetAllSelected(boolean selected){
        for(int i=0;i<getItemCount();i++){
            mMediaArrayList.get(i).setSELECTED(selected);
        }
        notifyDataSetChanged();
    }

    public boolean isSELECTION_MODE() {
        return SELECTION_MODE;
    }

    /**
     * Leaving selection mode clears every flag and refreshes the list. Entering it changes only
     * the field, with no refresh.
     */
    public void setSELECTION_MODE(boolean SELECTION_MODE) {
        this.SELECTION_MODE = SELECTION_MODE;
        if (!SELECTION_MODE)
            this.SetAllSelected(SELECTION_MODE);
    }

    public ArrayList<Uri> getSelectedItemsUriArrayList() {
        ArrayList<Uri> selectedImagesUri=new ArrayList<>();
        for(int index=0;index<getItemCount();index++){
            if(mMediaArrayList.get(index).isSELECTED()){
                selectedImagesUri.add(mMediaArrayList.get(index).getMediaUri());
            }
        }
        return selectedImagesUri;
    }
    /**
     * Each File is built from the item's getDATA path, in list order.
     */
    public ArrayList<File> getSelectedItemsFileArrayList() {
        ArrayList<File> selectedImagesFile=new ArrayList<>();
        for(int index=0;index<getItemCount();index++){
            if(mMediaArrayList.get(index).isSELECTED()){
                selectedImagesFile.add(new File(mMediaArrayList.get(index).getDATA()));
            }
        }
        return selectedImagesFile;
    }

    public int getVIEW_TYPE() {
        return VIEW_TYPE;
    }

    /**
     * Because getItemViewType returns this value, the refresh makes rows be re-created with the
     * matching layout.
     */
    public void setVIEW_TYPE(int VIEW_TYPE) {
        this.VIEW_TYPE = VIEW_TYPE;
        notifyDataSetChanged();
    }

    public int getSORT_TYPE() {
        return SORT_TYPE;
    }

    /**
     * Stores the type and reorders the shared list to match. A value that matches no branch keeps
     * the current order, but the list is still refreshed.
     */
    public void setSORT_TYPE(int SORT_TYPE) {
        this.SORT_TYPE = SORT_TYPE;
        // sort types 1 and 5 leave the order unchanged
        if(SORT_TYPE==SortType.ASC_NAME){
            SortAscName();
        }
        else if(SORT_TYPE==SortType.ASC_MODIFIED){
            SortAscModified();
        }
        else if(SORT_TYPE==SortType.ASC_SIZE){
            SortAscSize();
        }
        else if(SORT_TYPE==SortType.DESC_NAME){
            SortDescName();
        }
        else if(SORT_TYPE==SortType.DESC_MODIFIED){
            SortDescModified();
        }
        else if(SORT_TYPE==SortType.DESC_SIZE){
            SortDescSize();

        }
        notifyDataSetChanged();
    }

    /**
     * Largest first: the comparator returns 1 when lhs is smaller. Sizes 10, 30, 20 become 30, 20,
     * 10. Collections.sort is stable, so equal sizes keep their earlier relative order.
     */
    private void SortDescSize() {
        if(mMediaArrayList!=null){
            Collections.sort(mMediaArrayList, new Comparator<Media>() {
                @Override
                public int compare(Media lhs, Media rhs) {
                    if(lhs.getSIZE()<rhs.getSIZE()){
                        return 1;
                    }
                    else if(lhs.getSIZE()>rhs.getSIZE()){
                        return -1;
                    }
                    else {
                        return 0;
                    }
                }
            });
        }
    }

    /**
     * Newest first: the comparator returns 1 when lhs has the smaller modified value, so larger
     * values sort to the front.
     */
    private void SortDescModified() {
        if(mMediaArrayList!=null){
            Collections.sort(mMediaArrayList, new Comparator<Media>() {
                @Override
                public int compare(Media lhs, Media rhs) {
                    if(lhs.getDATE_MODIFIED()<rhs.getDATE_MODIFIED()){
                        return 1;
                    }
                    else if(lhs.getDATE_MODIFIED()>rhs.getDATE_MODIFIED()){
                        return -1;
                    }
                    else {
                        return 0;
                    }
                }
            });
        }
    }

    /**
     * Reverse of SortAscName: the arguments are swapped in the compare call, so names run Z to A,
     * ignoring case.
     */
    private void SortDescName() {
        if(mMediaArrayList!=null){
            Collections.sort(mMediaArrayList, new Comparator<Media>() {
                        @Override
                        public int compare(Media f1, Media f2) {
                            return f2.getDISPLAY_NAME().toLowerCase().compareTo(f1.getDISPLAY_NAME().toLowerCase()); // To compare string values
                        }
                    }
            );
        }
    }

    /**
     * Smallest first, the mirror of SortDescSize. Sizes 10, 30, 20 become 10, 20, 30.
     */
    private void SortAscSize() {
        if(mMediaArrayList!=null){
            Collections.sort(mMediaArrayList, new Comparator<Media>() {
                @Override
                public int compare(Media lhs, Media rhs) {
                    if(lhs.getSIZE()>rhs.getSIZE()){
                        return 1;
                    }
                    else if(lhs.getSIZE()<rhs.getSIZE()){
                        return -1;
                    }
                    else {
                        return 0;
                    }
                }
            });
        }
    }
    /**
     * Oldest first: items with smaller modified values come before larger ones, and equal values
     * keep their order.
     */
    private void SortAscModified() {
        if(mMediaArrayList!=null){
            Collections.sort(mMediaArrayList, new Comparator<Media>() {
                @Override
                public int compare(Media lhs, Media rhs) {
                    if(lhs.getDATE_MODIFIED()<rhs.getDATE_MODIFIED()){
                        return -1;
                    }
                    else if(lhs.getDATE_MODIFIED()>rhs.getDATE_MODIFIED()){
                        return 1;
                    }
                    else {
                        return 0;
                    }
                }
            });
        }
    }
    /**
     * Sorts A to Z while ignoring case, because both names are lowercased before compareTo.
     * "beta.png" therefore sorts before "Zoo.png", even though 'Z' comes before 'b' in plain
     * comparison.
     */
    private void SortAscName() {
        if(mMediaArrayList!=null){
            Collections.sort(mMediaArrayList, new Comparator<Media>() {
                @Override
                public int compare(Media f1, Media f2)
                {
                    return f1.getDISPLAY_NAME().toLowerCase().compareTo(f2.getDISPLAY_NAME().toLowerCase()); // To compare string values
                }
            } );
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
        //Inflate different xml according to type and call MusicViewHolder
        View view=null;
        // The layout is chosen from the adapter's VIEW_TYPE, which getItemViewType gives as the
        // viewType argument too. Multiples of 3 up to 12 are icon layouts and the values between
        // them are detail layouts. Only 0 to 14 inflate a layout; any other value leaves view null.
        if(getVIEW_TYPE()==ViewType.EXTRA_LARGE_ICON){
            view= LayoutInflater.from(mContext).inflate(R.layout.icon_extra_large,parent,false);
        } else if(getVIEW_TYPE()==ViewType.LARGE_ICON){
            view= LayoutInflater.from(mContext).inflate(R.layout.icon_large,parent,false);
        } else if(getVIEW_TYPE()==ViewType.MEDIUM_ICON){
            view= LayoutInflater.from(mContext).inflate(R.layout.icon_medium,parent,false);
        } else if(getVIEW_TYPE()==ViewType.SMALL_ICON){
            view= LayoutInflater.from(mContext).inflate(R.layout.icon_small,parent,false);
        } else if(getVIEW_TYPE()==ViewType.MICRO_ICON){
            view= LayoutInflater.from(mContext).inflate(R.layout.icon_micro,parent,false);
        }
        else if(getVIEW_TYPE()==ViewType.EXTRA_LARGE_DETAIL || getVIEW_TYPE()==ViewType.EXTRA_LARGE_LIST){
            view= LayoutInflater.from(mContext).inflate(R.layout.detail_extra_large,parent,false);
        }
        else if(getVIEW_TYPE()==ViewType.LARGE_DETAIL || getVIEW_TYPE()==ViewType.LARGE_LIST){
            view= LayoutInflater.from(mContext).inflate(R.layout.detail_large,parent,false);
        }
        else if(getVIEW_TYPE()==ViewType.MEDIUM_DETAIL || getVIEW_TYPE()==ViewType.MEDIUM_LIST){
            view= LayoutInflater.from(mContext).inflate(R.layout.detail_medium,parent,false);
        }
        else if(getVIEW_TYPE()==ViewType.SMALL_DETAIL || getVIEW_TYPE()==ViewType.SMALL_LIST){
            view= LayoutInflater.from(mContext).inflate(R.layout.detail_small,parent,false);
        }
        else if(getVIEW_TYPE()==ViewType.MICRO_DETAIL || getVIEW_TYPE()==ViewType.MICRO_LIST){
            view= LayoutInflater.from(mContext).inflate(R.layout.detail_micro,parent,false);
        }
        view.setClickable(true);
        return new MusicViewHolder(view);
    }

    /**
     * Fills one row from the Media at position. Each row's click handlers capture that position
     * and that Media.
     */
    @Override
    public void onBindViewHolder(final MusicViewHolder holder, final int position) {

        LinearLayout.LayoutParams mLayoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        final Media media=mMediaArrayList.get(position);

        // List and detail rows load their icon at this fixed size. Icon layouts replace it with a
        // size based on the screen width.
        holder.mIconSize=200;
        if(getVIEW_TYPE()==ViewType.EXTRA_LARGE_LIST || getVIEW_TYPE()==ViewType.LARGE_LIST || getVIEW_TYPE()==ViewType.MEDIUM_LIST || getVIEW_TYPE()==ViewType.SMALL_LIST || getVIEW_TYPE()==ViewType.MICRO_LIST){
            holder.mSubtitle1.setVisibility(View.GONE);
            holder.mSubtitle2.setVisibility(View.GONE);
            holder.mSubtitle3.setVisibility(View.GONE);
        }
        else if(getVIEW_TYPE()==ViewType.EXTRA_LARGE_DETAIL || getVIEW_TYPE()==ViewType.LARGE_DETAIL || getVIEW_TYPE()==ViewType.MEDIUM_DETAIL || getVIEW_TYPE()==ViewType.SMALL_DETAIL || getVIEW_TYPE()==ViewType.MICRO_DETAIL){
            holder.mSubtitle1.setVisibility(View.VISIBLE);
            holder.mSubtitle2.setVisibility(View.VISIBLE);
            holder.mSubtitle3.setVisibility(View.VISIBLE);
            holder.mSubtitle1.setText(Preference.Convert(media.getSIZE()));
            // Multiplying by 1000L does the product in long arithmetic and passes 1000 times the
            // stored value, so 5 becomes 5000.
            holder.mSubtitle2.setText(Preference.getDate(media.getDATE_MODIFIED()*1000L));
            // Gives text such as "1920X1080".
            holder.mSubtitle3.setText(media.getWIDTH()+"X"+media.getHEIGHT());
        }
        else {
            // Column count comes from ViewType, using the mapped view type and the current
            // orientation. The tile is the screen width split evenly among the columns; with 1080
            // pixels and 4 columns that is 270, and the container gets 270 minus the item spacing
            // on both sides.
            int mNumOfColumn= ViewType.getNumOfColumn(ViewType.CONSTANT_TYPE[getVIEW_TYPE()],mContext.getResources().getConfiguration().orientation);
            holder.mIconSize=holder.dpWidth/mNumOfColumn;
            mLayoutParams.height=holder.mIconSize-ViewType.getSPACE_BETWEEN_ITEM();
            mLayoutParams.width=holder.mIconSize-ViewType.getSPACE_BETWEEN_ITEM();
            holder.mContainer.setLayoutParams(mLayoutParams);
        }
        Preference.setIconOfExtension(mContext,"image",holder.mIcon,new File(media.getDATA()),holder.mIconSize);
        holder.mSelected.setChecked(media.isSELECTED());
        // the checkbox stays hidden in both modes
        holder.mSelected.setVisibility(isSELECTION_MODE()? View.GONE : View.GONE);
        holder.mSelected.setClickable(false);
        String string=media.getDISPLAY_NAME();
        // The SPANNABLE buffer type is what allows the cast to Spannable in the next line.
        holder.mTitle.setText(string, TextView.BufferType.SPANNABLE);
        Spannable spannable = (Spannable) holder.mTitle.getText();
        // Case-insensitive search for the first match only. For "Beach.jpg" and the search "each",
        // start is 1 and end is 5, so characters 1 to 4 are colored. An empty search string gives
        // start 0 and end 0, a range that colors nothing.
        int start = string.toLowerCase().indexOf(mSearchString.toLowerCase());
        int end = start + mSearchString.length();

        if (start != -1) {
            spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorAccent)), start,
                    end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The selected or unselected look is drawn as a foreground over the container, and the
        // background is cleared to transparent.
        Drawable drawable= ContextCompat.getDrawable(mContext,media.isSELECTED()? R.drawable.selected_item_background : R.drawable.none_selected_item);
        holder.mContainer.setForeground(drawable);
        holder.mContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorTransparent));
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!SELECTION_MODE){
                    Intent intent=new Intent(Intent.ACTION_VIEW);
                    intent.putExtra("is_from_me",true);
                    intent.putExtra(Intent.EXTRA_TEXT,media.getDATA());
                    intent.setDataAndType(media.getMediaUri(),"image/*");
                    mContext.startActivity(intent);
                } else{
                    holder.mSelected.setChecked(!holder.mSelected.isChecked());
                    media.setSELECTED(!media.isSELECTED());
                    Drawable drawable= ContextCompat.getDrawable(mContext,media.isSELECTED()? R.drawable.selected_item_background : R.drawable.none_selected_item);
                    holder.mContainer.setForeground(drawable);
                    if(mClickListener!=null){
                        mClickListener.onItemClick(position);
                    }
                }
            }
        });

        // A long press turns selection mode on by setting the field directly, toggles this item
        // and refreshes every row. Returning true consumes the press, so no tap is handled after
        // it.
        holder.mView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                SELECTION_MODE=true;
                holder.mSelected.setChecked(!holder.mSelected.isChecked());
                media.setSELECTED(!media.isSELECTED());
                Drawable drawable= ContextCompat.getDrawable(mContext,media.isSELECTED()? R.drawable.selected_item_background : R.drawable.none_selected_item);
                holder.mContainer.setForeground(drawable);
                if(mClickListener!=null){
                    mClickListener.onItemLongClick(position);
                }

                notifyDataSetChanged();
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        if(mMediaArrayList!=null){
            return mMediaArrayList.size();
        }
        return 0;
    }

    public void setClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * Both callbacks get the adapter position that was bound when the row's handlers were set.
     * onItemClick fires only for taps made in selection mode.
     */
    public interface ClickListener {
        void onItemClick(int position);
        void onItemLongClick(int position);
    }

    /**
     * Looks up its child views by id once, when the holder is created. Each holder also reads the
     * display metrics from mContext when it is constructed; dpWidth holds widthPixels.
     */
    class MusicViewHolder extends RecyclerView.ViewHolder {
        View mView;
        TextView mTitle;
        TextView mSubtitle1,mSubtitle2,mSubtitle3;
        ImageView mIcon;
        FrameLayout mContainer;
        CheckBox mSelected;
        int mIconSize;
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        int dpWidth = displayMetrics.widthPixels;

        MusicViewHolder(View view) {
            super(view);
            mView = view;
            mContainer=view.findViewById(R.id.mContainer);
            mTitle = view.findViewById(R.id.mDisplayName);
            mSubtitle1=view.findViewById(R.id.mSubtitle1);
            mSubtitle2=view.findViewById(R.id.mSubtitle2);
            mSubtitle3=view.findViewById(R.id.mSubtitle3);
            mIcon=view.findViewById(R.id.mIcon);
            mSelected=view.findViewById(R.id.mSelected);
            // A placeholder only; onBindViewHolder always sets the real size before loading the
            // icon.
            mIconSize=0;
        }
    }
    /**
     * Returns every item's getDATA path in the current sort order. It calls size() directly, so
     * the list must already be set.
     */
    public ArrayList<String> getAllItemPath(){
        ArrayList<String>all =new ArrayList<>();
        for(int i=0;i<mMediaArrayList.size();i++){
            all.add(mMediaArrayList.get(i).getDATA());
        }
        return all;
    }
}
