/*
 * Lists the device's music artists from MediaStore in a grid and opens SubTrackActivity for the
 * tapped artist. onCreateView first does view lookup and adapter creation, then sets the listener
 * and column count and runs the first load. setArtistList queries by artist name, maps the rows
 * with getArrayList, feeds the adapter and shows or hides the empty placeholder. onResume restores
 * the shared spacing, rebuilds the grid and reloads, so the list is queried both at creation and
 * at every resume.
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
import com.weldevex.nilesh.multiedge.BaseAdapters.AudioAdapter.ArtistsAdapter.ArtistsAdapter;
import com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Audio.Artists.Artists;
import com.weldevex.nilesh.multiedge.List.Model.ViewType;
import com.weldevex.nilesh.multiedge.List.RecycleViewMargin;
import com.weldevex.nilesh.multiedge.R;
import com.weldevex.nilesh.multiedge.Utility.Preference;

import java.util.ArrayList;

public class FragmentArtist extends Fragment implements ArtistsAdapter.ClickListener {
    private View mMasterView;
    private RecyclerView mRecycleView;
    private ArtistsAdapter mAdapter;
    /**
     * Holds the rows last handed to the adapter, and click positions index into it.
     */
    private ArrayList<Artists> mArtistsArrayList = new ArrayList<>();
    private RecycleViewMargin mMargin;
    private LinearLayout mEmptyContent;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mMasterView = inflater.inflate(R.layout.fragment_artist,container,false);
        AllocateMemory();
        SetInitialState();
        return mMasterView;
    }

    private void SetInitialState(){
        mAdapter.setClickListener(this);
        mRecycleView.setAdapter(mAdapter);
        SetViewType(getResources().getConfiguration().orientation);
        setArtistList("");

    }

    /**
     * The LIKE pattern is %Keyword%, so "an" matches any artist name containing "an". With "" it
     * matches all non-null artist names.
     */
    public void setArtistList(String Keyword){
        Uri uri = MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;
        String [] selectionArgs = {"%"+Keyword+"%"};
        String[] projection = {"*"};
        // The filter applies to the artist name column only.
        String selection = MediaStore.Audio.Artists.ARTIST +" LIKE ?";
        mArtistsArrayList = getArrayList(getContext(),uri,projection,selection,selectionArgs,null);
        mAdapter.setMediaArrayList(mArtistsArrayList);

        // The placeholder is shown only when the query gave no rows.
        if (mArtistsArrayList.size() <= 0){
            mEmptyContent.setVisibility(View.VISIBLE);
        }else {
            mEmptyContent.setVisibility(View.GONE);
        }
    }
    private void AllocateMemory(){
        // Sets the static spacing in ViewType before the margin decoration reads it, so the margin
        // is 20 / 2 = 10.
        ViewType.setSPACE_BETWEEN_ITEM(20);
        mRecycleView = mMasterView.findViewById(R.id.mRecycleView);
        mEmptyContent = mMasterView.findViewById(R.id.mEmptyContent);
        mAdapter = new ArtistsAdapter(getContext());
        mMargin = new RecycleViewMargin(ViewType.getSPACE_BETWEEN_ITEM()/2);

    }
    /**
     * A null cursor gives an empty list right away, and a cursor with no rows is closed and the
     * empty list returned. Otherwise each row becomes one Artists entry, and the cursor is closed
     * after the last row.
     */
    public ArrayList<Artists> getArrayList(Context mContext, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder){
        ArrayList<Artists> mArrayList = new ArrayList<>();
        Cursor cursor = mContext.getContentResolver().query(uri,projection,selection,selectionArgs,sortOrder);
        if(cursor == null){
            return mArrayList;
        }else if(!cursor.moveToFirst()){
            cursor.close();
        }else{
            do{
                int _ID;
                int artistname;
                int tracknumber;
                int albumnumber;
                int albumart;
                _ID = cursor.getColumnIndex(MediaStore.Audio.Artists._ID);
                artistname = cursor.getColumnIndex(MediaStore.Audio.Artists.ARTIST);
                tracknumber = cursor.getColumnIndex(MediaStore.Audio.Artists.NUMBER_OF_TRACKS);
                albumnumber = cursor.getColumnIndex(MediaStore.Audio.Artists.NUMBER_OF_ALBUMS);
                // Album art is looked up under the Albums column name. When the artists cursor
                // lacks that column the index is -1 and an empty string is stored, just as every
                // -1 index below falls back to 0 or "".
                albumart = cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART);

                Artists artists = new Artists();
                artists.setARTIST(artistname == -1?"":cursor.getString(artistname));
                artists.set_ID(_ID == -1?0:cursor.getLong(_ID));
                artists.setNUMBER_OF_TRACKS(tracknumber == -1?0:cursor.getInt(tracknumber));
                artists.setNUMBER_OF_ALBUMS((albumnumber == -1)?0:cursor.getInt(albumnumber));
                artists.setALBUM_ART((albumart == -1)?"":cursor.getString(albumart));
                mArrayList.add(artists);
            }while (cursor.moveToNext());
            cursor.close();
        }
        return mArrayList;
    }

    @Override
    public void onItemClick(int Position) {
        Intent intent = new Intent(getContext(), SubTrackActivity.class);
        Bundle bundle = new Bundle();
        // Sends the id, name, track count and MUSIC_TYPE_ARTIST under kind_id, name, songs and
        // type; Position must be a valid index into mArtistsArrayList.
        bundle.putLong("kind_id",mArtistsArrayList.get(Position).get_ID());
        bundle.putString("name",mArtistsArrayList.get(Position).getARTIST());
        bundle.putInt("songs",mArtistsArrayList.get(Position).getNUMBER_OF_TRACKS());
        bundle.putInt("type",Preference.MUSIC_TYPE_ARTIST);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * Long press has no action.
     */
    @Override
    public void onItemLongClick(int position) {
    }

    public void SetViewType(int orientation){
        // Removing first means repeated calls from creation and resume leave a single margin
        // decoration.
        mRecycleView.removeItemDecoration(mMargin);
        mRecycleView.addItemDecoration(mMargin);
        // Portrait and other orientations get 2 columns, landscape gets 4.
        int no_of_view = 2;
        if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            no_of_view = 4;
        }
        mRecycleView.setLayoutManager(new GridLayoutManager(getContext(), no_of_view));
        mRecycleView.setAdapter(mAdapter);

    }

    @Override
    public void onResume() {
        // The spacing, layout and data are all redone on each resume, before the superclass call.
        ViewType.setSPACE_BETWEEN_ITEM(20);
        SetViewType(getResources().getConfiguration().orientation);
        setArtistList("");
        super.onResume();
    }
}
