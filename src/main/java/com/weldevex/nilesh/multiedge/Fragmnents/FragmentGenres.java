/*
 * Lists every audio genre from MediaStore in a grid and opens SubTrackActivity for the tapped
 * genre. onCreateView looks up the views and builds the adapter, then attaches the listener, sets
 * the column count and loads once. setGenresList passes no selection, so its Keyword has no effect
 * and all genres come back. With no onResume override, the list and layout are only built when the
 * view is created.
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
import com.weldevex.nilesh.multiedge.BaseAdapters.AudioAdapter.GenresAdapter.GenresAdapter;
import com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Audio.Genres.Genres;
import com.weldevex.nilesh.multiedge.List.Model.ViewType;
import com.weldevex.nilesh.multiedge.List.RecycleViewMargin;
import com.weldevex.nilesh.multiedge.R;
import com.weldevex.nilesh.multiedge.Utility.Preference;

import java.util.ArrayList;

public class FragmentGenres extends Fragment implements GenresAdapter.ClickListener {
    private View mMasterView;
    private RecyclerView mRecycleView;
    private GenresAdapter mAdapter;
    /**
     * Reassigned by each setGenresList call, and onItemClick positions index into it.
     */
    private ArrayList<Genres> mGenresArrayList = new ArrayList<>();
    private RecycleViewMargin mMargin;
    private LinearLayout mEmptyContent;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mMasterView = inflater.inflate(R.layout.fragment_genres,container,false);

        AllocateMemory();
        SetInitialState();
        return mMasterView;
    }

    private void SetInitialState(){
        mAdapter.setClickListener(this);
        mRecycleView.setAdapter(mAdapter);
        SetViewType(getResources().getConfiguration().orientation);
        setGenresList("");

    }

    public void setGenresList(String Keyword){
        Uri uri = MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI;
        // Null selection and arguments mean the query has no filter, whatever Keyword holds.
        String [] selectionArgs = null;
        String[] projection = {"*"};
        String selection = null;
        mGenresArrayList = getArrayList(getContext(),uri,projection,selection,selectionArgs,null);
        mAdapter.setMediaArrayList(mGenresArrayList);

        // The empty placeholder is visible only when no genres were returned.
        if (mGenresArrayList.size() <= 0){
            mEmptyContent.setVisibility(View.VISIBLE);
        }else {
            mEmptyContent.setVisibility(View.GONE);
        }
    }

    private void AllocateMemory(){
        // Sets the same shared ViewType spacing of 20, which is halved to 10 for the margin.
        ViewType.setSPACE_BETWEEN_ITEM(20);
        mRecycleView = mMasterView.findViewById(R.id.mRecycleView);
        mEmptyContent = mMasterView.findViewById(R.id.mEmptyContent);
        mAdapter = new GenresAdapter(getContext());
        mMargin = new RecycleViewMargin(ViewType.getSPACE_BETWEEN_ITEM()/2);

    }


    /**
     * A null cursor yields an empty list, and an empty cursor is closed and gives an empty list
     * too. Otherwise each row produces a Genres with its id and name, with 0 or "" stored when a
     * column index is -1.
     */
    public ArrayList<Genres> getArrayList(Context mContext, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder){
        ArrayList<Genres> mArrayList = new ArrayList<>();
        Cursor cursor = mContext.getContentResolver().query(uri,projection,selection,selectionArgs,sortOrder);
        if(cursor == null){
            return mArrayList;
        }else if(!cursor.moveToFirst()){
            cursor.close();
        }else{
            do{
                Genres genres = new Genres();
                int genre_id;
                int name;
                genre_id = cursor.getColumnIndex(MediaStore.Audio.Genres._ID);
                name = cursor.getColumnIndex(MediaStore.Audio.Genres.NAME);
                // With a missing _ID column every genre gets id 0, which is also the id sent as
                // kind_id on click.
                genres.set_ID(genre_id == -1?0:cursor.getLong(genre_id));
                genres.setNAME(name == -1?"":cursor.getString(name));

                String secelection = MediaStore.Audio.Genres.Members.GENRE_ID + " = "+genres.get_ID();

                Uri uri1 = MediaStore.Audio.Genres.Members.getContentUri("external",genres.get_ID());
                mArrayList.add(genres);
            }while (cursor.moveToNext());
            cursor.close();
        }
        return mArrayList;
    }

    @Override
    public void onItemClick(int Position) {
        Intent intent = new Intent(getContext(), SubTrackActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("kind_id",mGenresArrayList.get(Position).get_ID());
        bundle.putString("name",mGenresArrayList.get(Position).getNAME());
        // The song count goes out as 0 because the genre rows read here carry only an id and a
        // name.
        bundle.putInt("songs",0);
        bundle.putInt("type",Preference.MUSIC_TYPE_GENRES);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    @Override
    public void onItemLongClick(int position) {
    }

    public void SetViewType(int orientation){
        // Remove-then-add prevents a second margin decoration if this is called again.
        mRecycleView.removeItemDecoration(mMargin);
        mRecycleView.addItemDecoration(mMargin);
        // Two columns unless the orientation is landscape, which gets four.
        int no_of_view = 2;
        if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            no_of_view = 4;
        }
        mRecycleView.setLayoutManager(new GridLayoutManager(getContext(), no_of_view));
        mRecycleView.setAdapter(mAdapter);

    }



}
