/*
 * Shows the device's audio albums from MediaStore in a grid and opens a track list for the tapped
 * album. onCreateView inflates the layout, AllocateMemory finds the views and builds the adapter
 * and spacing decoration, and SetInitialState then attaches the click listener, picks 2 or 4
 * columns and loads the albums. setAlbumList runs the query through getArrayList, hands the rows
 * to the adapter and toggles the empty placeholder. onResume repeats the layout and load, so the
 * first display queries twice and later returns pick up media changes.
 */
package com.weldevex.nilesh.multiedge.Fragmnents;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldevex.nilesh.multiedge.Activity.SubTrackActivity;
import com.weldevex.nilesh.multiedge.BaseAdapters.AudioAdapter.AlbumsAdapter.AlbumsAdapter;
import com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Audio.Albums.Albums;
import com.weldevex.nilesh.multiedge.List.Model.ViewType;
import com.weldevex.nilesh.multiedge.List.RecycleViewMargin;
import com.weldevex.nilesh.multiedge.R;
import com.weldevex.nilesh.multiedge.Utility.Preference;

import java.util.ArrayList;

public class FragmentAlbum extends Fragment implements AlbumsAdapter.ClickListener{
    private View mMasterView;
    private RecyclerView mRecycleView;
    private AlbumsAdapter mAdapter;
    /**
     * Replaced on each load, and it is the same list passed to the adapter, so onItemClick can
     * index it by adapter position.
     */
    private ArrayList<Albums> mAlbumsArrayList = new ArrayList<>();
    private RecycleViewMargin mMargin;
    private LinearLayout mEmptyContent;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mMasterView = inflater.inflate(R.layout.fragment_album,container,false);
        AllocateMemory();
        SetInitialState();
        return mMasterView;
    }

    private void SetInitialState(){
        mAdapter.setClickListener(this);
        mRecycleView.setAdapter(mAdapter);
        SetViewType(getResources().getConfiguration().orientation);
        setAlbumList("");

    }

    /**
     * Keyword is wrapped in % signs for a substring LIKE match, so "rock" becomes "%rock%". The
     * empty string passed from SetInitialState and onResume becomes "%%", which matches any
     * non-null album name.
     */
    public void setAlbumList(String Keyword){
        Uri uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
        String [] selectionArgs = {"%"+Keyword+"%"};
        // Asks for every column; getArrayList looks columns up by name and substitutes defaults
        // for any that are absent.
        String[] projection = {"*"};
        String selection = MediaStore.Audio.Media.ALBUM +" LIKE ?";
        mAlbumsArrayList = getArrayList(getContext(),uri,projection,selection,selectionArgs,null);
        mAdapter.setMediaArrayList(mAlbumsArrayList);

        if (mAlbumsArrayList.size() <= 0){
            mEmptyContent.setVisibility(View.VISIBLE);
        }else {
            mEmptyContent.setVisibility(View.GONE);
        }
    }

    private void AllocateMemory(){
        // Spacing lives in a static on ViewType that the artist and genre screens also set, so it
        // is set to 20 before the margin is built from it; the decoration gets 20 / 2 = 10.
        ViewType.setSPACE_BETWEEN_ITEM(20);
        mRecycleView = mMasterView.findViewById(R.id.mRecycleView);
        mEmptyContent = mMasterView.findViewById(R.id.mEmptyContent);
        mAdapter = new AlbumsAdapter(getContext());
        mMargin = new RecycleViewMargin(ViewType.getSPACE_BETWEEN_ITEM()/2);

    }

    /**
     * Turns the query result into Albums objects. A null cursor returns an empty list, and an
     * empty cursor is closed and also yields an empty list. Otherwise every row is read from first
     * to last, and the cursor is closed afterwards.
     */
    public ArrayList<Albums> getArrayList(Context mContext, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder){
        ArrayList<Albums> mArrayList = new ArrayList<>();

        Cursor cursor = mContext.getContentResolver().query(uri,projection,selection,selectionArgs,sortOrder);
        if(cursor == null){
            return mArrayList;
        }else if(!cursor.moveToFirst()){
            cursor.close();
        }else{
            do{
                Albums albums = new Albums() ;
                int index;
                int albumkey;
                int yearlowest;
                int yearhighest;
                int albumart;
                int songnumber;
                int ID;
                // Column indexes are looked up by name on each row, and getColumnIndex gives -1
                // for a missing column. Each setter below then stores 0 or the empty string
                // instead of reading the cursor.
                index = cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM);
                albumkey = cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_KEY);
                yearlowest = cursor.getColumnIndex(MediaStore.Audio.Albums.FIRST_YEAR);
                yearhighest = cursor.getColumnIndex(MediaStore.Audio.Albums.LAST_YEAR);
                albumart = cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART);
                songnumber = cursor.getColumnIndex(MediaStore.Audio.Albums.NUMBER_OF_SONGS);
                ID = cursor.getColumnIndex(MediaStore.Audio.Albums._ID);
                albums.set_ID(ID == -1?0:cursor.getLong(ID));
                albums.setALBUM(index == -1?"":cursor.getString(index));
                albums.setALBUM_KEY(albumkey == -1?"":cursor.getString(albumkey));
                albums.setFIRST_YEAR(yearlowest == -1?0:cursor.getInt(yearlowest));
                albums.setLAST_YEAR(yearhighest == -1?0:cursor.getInt(yearhighest));
                // For example, a cursor without an album art column gives albumart -1, so
                // ALBUM_ART is set to "".
                albums.setALBUM_ART((albumart == -1)?"":cursor.getString(albumart));
                albums.setNUMBER_OF_SONGS((songnumber == -1)?0:cursor.getInt(songnumber));
                mArrayList.add(albums);
            }while (cursor.moveToNext());
            cursor.close();
        }
        return mArrayList;
    }

    @Override
    public void onItemClick(int Position) {
        Intent intent = new Intent(getContext(), SubTrackActivity.class);
        Bundle bundle = new Bundle();
        // Position comes from the adapter and must be within mAlbumsArrayList. The album id,
        // MUSIC_TYPE_ALBUM, the title and the song count travel as extras under kind_id, type,
        // name and songs.
        bundle.putLong("kind_id",mAlbumsArrayList.get(Position).get_ID());
        bundle.putInt("type",Preference.MUSIC_TYPE_ALBUM);
        bundle.putString("name",mAlbumsArrayList.get(Position).getALBUM());
        bundle.putInt("songs",mAlbumsArrayList.get(Position).getNUMBER_OF_SONGS());
        intent.putExtras(bundle);
        startActivity(intent);
    }



    /**
     * Long presses are accepted but do nothing.
     */
    @Override
    public void onItemLongClick(int position) {
    }

    public void SetViewType(int orientation){
        // Removing before adding keeps the decoration from stacking when this runs again from
        // onResume.
        mRecycleView.removeItemDecoration(mMargin);
        mRecycleView.addItemDecoration(mMargin);

        // Portrait and any other non-landscape orientation get two columns and landscape gets
        // four. A fresh GridLayoutManager is set on each call and the adapter is reattached.
        int no_of_view = 2;
        if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            no_of_view = 4;
        }
        mRecycleView.setLayoutManager(new GridLayoutManager(getContext(), no_of_view));
        mRecycleView.setAdapter(mAdapter);

    }

    @Override
    public void onResume() {
        // Restores the shared spacing to 20, then rebuilds the grid and reloads the data before
        // the superclass call.
        ViewType.setSPACE_BETWEEN_ITEM(20);
        SetViewType(getResources().getConfiguration().orientation);
        setAlbumList("");
        super.onResume();
    }
}
