/*
 * Lists the audio tracks of one album, artist, genre or playlist, or of all songs, picked by the
 * "type" extra and stored as the shared music type in Preference. onCreate reads the extras, then
 * AllocateMemory, SetInitialState and SetEvent must run in that order, because the later two use
 * the views and adapter the first one assigns. setTrackList queries MediaStore through
 * getMediaArrayList, narrows playlists with getTrackArrayList and hands the result to the adapter;
 * it runs again on every onResume. A tap or the play button opens MusicPlayerNow with the
 * adapter's paths. A long press opens a chain of dialogs that edits playlist membership through
 * Preference keys.
 */
package com.weldevex.nilesh.multiedge.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.weldevex.nilesh.multiedge.BaseAdapters.AudioAdapter.TrackAdapter.TrackAdapter;
import com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Audio.Media.Media;
import com.weldevex.nilesh.multiedge.List.RecycleViewMargin;
import com.weldevex.nilesh.multiedge.R;
import com.weldevex.nilesh.multiedge.Utility.Preference;

import java.io.File;
import java.util.ArrayList;

/**
 * The adapter reports taps and long presses on rows back to onItemClick and onItemLongClick
 * through this listener.
 */
public class SubTrackActivity extends AppCompatActivity implements TrackAdapter.ClickListener{
    private Toolbar mTopToolbar;
    private LinearLayout mEmptyContent;
    private FloatingActionButton mAddSong,mPlayNow;
    private TrackAdapter mAdapter;
    private RecycleViewMargin mMargin;

    private RecyclerView mRecycleView;
    /**
     * Replaced whole on each setTrackList call and given to the adapter, so a row position from
     * the adapter indexes straight into this list.
     */
    private ArrayList<Media> mTrackArrayList = new ArrayList<>();
    /**
     * Album, artist or genre ID from the "kind_id" extra, put into the query. It stays 0 when the
     * type is all songs or there are no extras.
     */
    private long KIND_ID;
    /**
     * Group or playlist name used for the toolbar title and as the prefix of playlist keys; it
     * stays null unless a non-all type supplies it.
     */
    private String NAME;
    /**
     * Only sets the first subtitle; setTrackList later replaces it with the count it actually
     * loaded.
     */
    private int NUMBER_OF_TRACK;
    /**
     * Keeps the songs of mArrayList that belong to the playlist, in their original order.
     * Membership is looked up under the playlist name and the song ID joined by the divider, so
     * playlist "Mix" and song 42 use the key "Mix-42"; no name holds the divider, so keys of two
     * playlists never meet.
     */
    public static ArrayList<Media> getTrackArrayList(Context context, String PlaylistName, ArrayList<Media> mArrayList)
    {
        // A new list is built, so the caller's list is left unchanged; if no song matches, the
        // result is empty rather than null.
        ArrayList<Media> mTempArray=new ArrayList<>();
        for (int i=0;i<mArrayList.size();i++)
        {
            Media song=mArrayList.get(  i);
            // One Preference lookup per song, so the work grows with the size of the unfiltered
            // list.
            if (Preference.isSongFromPlaylist(context,PlaylistName+Preference.PLAYLIST_DIVIDER+song.get_ID()))
            {
                mTempArray.add(song);
            }
        }
        return mTempArray;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_track);

        Bundle mBundle=getIntent().getExtras();
        if(mBundle!=null){
            // The type lives in shared Preference state, not in a field, so SetInitialState and
            // setTrackList read it from there.
            Preference.setMusicType(mBundle.getInt("type"));
            // For the all-songs type no other extra is read, so KIND_ID, NAME and NUMBER_OF_TRACK
            // keep their defaults of 0, null and 0.
            if(Preference.getMusicType()!=Preference.MUSIC_TYPE_ALL){
                KIND_ID=mBundle.getLong("kind_id");
                NAME=mBundle.getString("name");
                NUMBER_OF_TRACK=mBundle.getInt("songs");
            }
        }
        else {
            Preference.setMusicType(Preference.MUSIC_TYPE_ALL);
        }


        AllocateMemory();
        SetInitialState();
        SetEvent();
    }

    private void SetEvent() {
        mTopToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mAddSong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the playlist name is passed on; when the user comes back, onResume reloads
                // the list, so songs added there show up.
                Intent intent=new Intent(SubTrackActivity.this,SelectTrack.class);
                Bundle bundle=new Bundle();
                bundle.putString("name",NAME);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
    private void SetInitialState() {
        mTopToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        mTopToolbar.setTitleTextAppearance(SubTrackActivity.this,R.style.TopToolbar_Default);
        mTopToolbar.setTitle(NAME);

        // Genres skip the count from the extras, but setTrackList below sets a subtitle for every
        // type anyway.
        if(Preference.getMusicType()!=Preference.MUSIC_TYPE_GENRES){
            mTopToolbar.setSubtitle(NUMBER_OF_TRACK+" Songs");
        }
        mAdapter.setClickListener(this);
        mRecycleView.setAdapter(mAdapter);
        SetViewType(getResources().getConfiguration().orientation);

        // An empty filter makes the all-songs and playlist queries match every non-null display
        // name.
        setTrackList("");
        mAddSong.setClickable(true);
        // Only playlists get the add button, because the screen it opens adds songs under NAME.
        if(Preference.getMusicType()==Preference.MUSIC_TYPE_PLAYLIST)
            mAddSong.setVisibility(View.VISIBLE);
        else
            mAddSong.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        // Reloads on every resume so playlist changes made in other screens are shown. The shared
        // music type is set again from this activity's intent, as other screens change it.
        Bundle mBundle=getIntent().getExtras();
        Preference.setMusicType(mBundle!=null ? mBundle.getInt("type") : Preference.MUSIC_TYPE_ALL);
        SetViewType(getResources().getConfiguration().orientation);
        setTrackList("");
        super.onResume();
    }
    /**
     * Type 1 filters by album, 2 by
     * artist, and 4 queries the members of genre KIND_ID. Types 0 and 5 match DISPLAY_NAME against
     * name, and an empty name gives the pattern "%%", which matches every non-null name.
     */
    public void setTrackList(String name){
        Uri MEDIA_URI= MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // All columns are requested; getMediaArrayList picks the ones it needs by name and uses
        // defaults for any that are missing.
        String[] PROJECTION={"*"};
        String selection=null;
        String[] selectionArgs=null;
        if(Preference.getMusicType()==Preference.MUSIC_TYPE_ALBUM){
            // KIND_ID is a long joined straight into the selection, so no selection arguments are
            // needed for the album, artist and genre types.
            selection=MediaStore.Audio.Media.ALBUM_ID+" = "+KIND_ID;
        }
        else if(Preference.getMusicType()==Preference.MUSIC_TYPE_ARTIST){
            selection=MediaStore.Audio.Media.ARTIST_ID+" = "+KIND_ID;
        }
        else if(Preference.getMusicType()==Preference.MUSIC_TYPE_GENRES){
            selection=MediaStore.Audio.Media.GENRE_ID +" = "+KIND_ID;
            // For genres the query goes to the members table of genre KIND_ID, and the GENRE_ID
            // condition is still applied to it.
            MEDIA_URI=MediaStore.Audio.Genres.Members.getContentUri("external",KIND_ID);
        }
        else if(Preference.getMusicType()==Preference.MUSIC_TYPE_ALL ||Preference.getMusicType()==Preference.MUSIC_TYPE_PLAYLIST) {
            // For playlists this query still returns every song whose name matches; membership is
            // filtered afterwards. With name "rock" the argument is "%rock%".
            selection=MediaStore.Audio.Media.DISPLAY_NAME +" LIKE ?";
            selectionArgs=new String[]{"%"+name+"%"};
        }

        //media arraylist
        mTrackArrayList = getMediaArrayList(SubTrackActivity.this,
                MEDIA_URI,
                PROJECTION,
                selection,
                selectionArgs,
                null,
                false);

        // If the stored type matches none of the branches above, the selection stays null and
        // every track on external storage is loaded.
        if (Preference.getMusicType()==Preference.MUSIC_TYPE_PLAYLIST){
            mTrackArrayList=getTrackArrayList(this,NAME,mTrackArrayList);
        }
        mAdapter.setMediaArrayList(mTrackArrayList);

        // An empty result shows the placeholder and hides the play button, so play is only offered
        // when there are rows.
        if(mTrackArrayList.size()<=0){
            mEmptyContent.setVisibility(View.VISIBLE);
            mPlayNow.setVisibility(View.GONE);
        }
        else{
            mEmptyContent.setVisibility(View.GONE);
            mPlayNow.setVisibility(View.VISIBLE);
        }

        //update top toolbar
        mTopToolbar.setSubtitle(  mTrackArrayList.size()+" Songs");
    }

    private void AllocateMemory() {
        mTopToolbar=findViewById(R.id.mTopToolbar);
        mRecycleView=  findViewById(R.id.mRecycleView);
        mEmptyContent=findViewById(R.id.mEmptyContent);
        mAdapter=new TrackAdapter(SubTrackActivity.this);
        // One margin object is kept so that SetViewType can remove the same decoration before
        // adding it again.
        mMargin=new RecycleViewMargin(0);
        mAddSong=findViewById(R.id.mAddSong);
        mPlayNow=findViewById(R.id.mPlayNow);
        mPlayNow.setClickable(true);
        mPlayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback starts at index 0 of the adapter's full path list; with no paths it
                // only shows a toast.
                if (mAdapter.getAllItemPath().size()>0){

                    Intent intent = new Intent(SubTrackActivity.this, MusicPlayerNow.class);
                    intent.putStringArrayListExtra(Intent.EXTRA_TEXT, mAdapter.getAllItemPath());
                    intent.putExtra("is_from_me", true);
                    intent.putExtra("POSITION", 0);
                    startActivity(intent);
                }
                else
                    Toast.makeText(SubTrackActivity.this,"There is no songs",Toast.LENGTH_SHORT).show();
            }
        });
    }
    public ArrayList<Media> getMediaArrayList(Context context, Uri MEDIA_URI , String[] PROJECTION, String SELECTION, String[] ARGS, String SORT_ORDER,boolean isForFavourites)
    {
        // query can return null. In that case the loop is skipped and an empty list is returned.
        Cursor mCursor = context.getContentResolver().query(MEDIA_URI, PROJECTION, SELECTION,ARGS, SORT_ORDER);
        ArrayList<Media> tMediaArray=new ArrayList<Media>();

        if (mCursor != null)
        {
            if (mCursor.moveToFirst())
            {
                do
                {
                    Media tMedia=new Media();
                    // getColumnIndex gives -1 for an absent column, and each field then falls back
                    // to 0 or an empty string instead of throwing.
                    int  ID=mCursor.getColumnIndex(MediaStore.Audio.Media._ID);
                    int  DISPLAY_NAME=mCursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
                    int  DURATION=mCursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                    int  SIZE=mCursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
                    int  ALBUM_ID=mCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                    int  DATA=mCursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                    int  DATE_MODIFIED=mCursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED);
                    int  MIME_TYPE=mCursor.getColumnIndex(MediaStore.Audio.Media.MIME_TYPE);
                    int  TITLE=mCursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                    int  ARTIST=mCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);

                    tMedia.set_ID(ID==-1?0:mCursor.getLong(ID));
                    tMedia.setDURATION( DURATION==-1?0:mCursor.getLong(DURATION));
                    tMedia.setDISPLAY_NAME( DISPLAY_NAME==-1?"":mCursor.getString( DISPLAY_NAME));
                    tMedia.setSIZE(SIZE==-1?0:mCursor.getLong(SIZE));
                    tMedia.setALBUM_ID(ALBUM_ID==-1?0:mCursor.getLong(ALBUM_ID));
                    tMedia.setDATA(DATA==-1?"":mCursor.getString(DATA));
                    tMedia.setDATE_MODIFIED(DATE_MODIFIED==-1?0:mCursor.getLong(DATE_MODIFIED));
                    tMedia.setMIME_TYPE(MIME_TYPE==-1?"":mCursor.getString(MIME_TYPE));
                    tMedia.setTITLE(TITLE==-1?"":mCursor.getString(TITLE));
                    tMedia.setARTIST(ARTIST==-1?"":mCursor.getString(ARTIST));

                    // A row is kept only if its DATA path is an existing regular file. A missing
                    // DATA column gives the path "", which fails this check, so the list can be
                    // shorter than the cursor.
                    File mFile=new File(tMedia.getDATA());
                    if(mFile.exists() && mFile.isFile()){
                        // setTrackList passes false here. With true, only IDs marked under
                        // "favourite_preference" would be kept.
                        if(!isForFavourites){
                            tMediaArray.add(tMedia);
                        }
                        else{
                            if(Preference.isFavourite(context,"favourite_preference",""+tMedia.get_ID())){
                                tMediaArray.add(tMedia);
                            }
                        }
                    }
                }while (mCursor.moveToNext());
                // The cursor is closed in both branches, whether or not it had rows.
                mCursor.close();
            }
            else
                mCursor.close();
        }
        return tMediaArray;
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(SubTrackActivity.this, MusicPlayerNow.class);
        // The whole path list goes to the player, and the tapped index becomes POSITION, so
        // playback starts at that song within this list.
        intent.putStringArrayListExtra(Intent.EXTRA_TEXT, mAdapter.getAllItemPath());
        intent.putExtra("is_from_me", true);
        intent.putExtra("POSITION", position);
        startActivity(intent);
    }

    public void SetViewType(int orientation)
    {
        //initial recycle view
        mRecycleView.removeItemDecoration(mMargin);
        mRecycleView.addItemDecoration(mMargin);
        // A new layout manager is set on each call, and the adapter is attached again along with
        // it.
        mRecycleView.setLayoutManager(new LinearLayoutManager(this) );
        mRecycleView.setAdapter(mAdapter);
    }

    @Override
    public void onItemLongClick(int position) {
        ShowPopUpOptionMenu(position);
    }

    private void ShowPopUpOptionMenu(final int position) {
        View mInflaterView=View.inflate(this,R.layout.layout_pop_up_menu_option,null);
        TextView mHeading=mInflaterView.findViewById(R.id.mHeading);
        ListView mOptionListView=mInflaterView.findViewById(R.id.mOptionListView);

        final ArrayList<String> mOptionArrayList=new ArrayList<String>();
        final Dialog mOptionDialog=new Dialog(SubTrackActivity.this, R.style.Theme_AppCompat_Dialog_Alert);
        LinearLayout mClose=mInflaterView.findViewById(R.id.mClose);
        mOptionDialog.setContentView(mInflaterView);


        ArrayAdapter<String> adapter=new ArrayAdapter<String>(
                SubTrackActivity.this,
                R.layout.support_simple_spinner_dropdown_item);

        // position indexes mTrackArrayList, the same list the adapter was given in setTrackList.
        mHeading.setText(mTrackArrayList.get(position).getDISPLAY_NAME());
        // The options depend on whether the pressed song is in playlist NAME. On the playlist type
        // every listed song passed this same check in setTrackList, so removal is offered.
        if(Preference.isSongFromPlaylist(this,NAME+Preference.PLAYLIST_DIVIDER+ mTrackArrayList.get(position).get_ID()))
        {
            mOptionArrayList.add("Remove from "+NAME);
            mOptionArrayList.add("Remove All");
        }
        else
        mOptionArrayList.add("Add to playlist");
        adapter.addAll(mOptionArrayList);
        mOptionListView.setAdapter(adapter);

        mOptionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Options are matched by their text, so these strings must stay the same as the
                // labels added above.
                if(mOptionArrayList.get(i).equals("Remove from "+NAME))
                {
                    Preference.setSongToPlaylist(SubTrackActivity.this,NAME+Preference.PLAYLIST_DIVIDER+mTrackArrayList.get(position).get_ID(),false);
                    mOptionDialog.cancel();
                    Toast.makeText(SubTrackActivity.this,"Song removed from "+NAME,Toast.LENGTH_SHORT).show();
                }
                else if(mOptionArrayList.get(i).equals("Remove All")){
                    // Every song now in mTrackArrayList is removed from NAME, meaning exactly what
                    // is on screen after filtering, not any stored key that was not loaded.
                    for (int _value=0;_value<mTrackArrayList.size();_value++){
                        Preference.setSongToPlaylist(SubTrackActivity.this,NAME+Preference.PLAYLIST_DIVIDER+mTrackArrayList.get(_value).get_ID(),false);
                    }
                    Toast.makeText(SubTrackActivity.this,"All song removed from "+NAME,Toast.LENGTH_SHORT).show();
                    mOptionDialog.cancel();
                }
                else if(mOptionArrayList.get(i).equals("Add to playlist")){
                    mOptionDialog.cancel();
                    ShowAllPlaylist(position);
                }
                // Runs after every option, including after the picker for Add to playlist is
                // opened, so removed songs leave the list at once.
                setTrackList("");
            }
        });
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOptionDialog.cancel();

            }
        });
        mOptionDialog.show();
    }

    private void ShowAllPlaylist(final int position) {
        View mInflaterView=View.inflate(this,R.layout.layout_pop_up_menu_option,null);
        TextView mHeading=mInflaterView.findViewById(R.id.mHeading);
        ListView mOptionListView=mInflaterView.findViewById(R.id.mOptionListView);

        final ArrayList<String> mOptionArrayList=new ArrayList<String>();
        final Dialog mOptionDialog=new Dialog(SubTrackActivity.this, R.style.Theme_AppCompat_Dialog_Alert);
        LinearLayout mClose=mInflaterView.findViewById(R.id.mClose);
        mOptionDialog.setContentView(mInflaterView);


        ArrayAdapter<String> adapter=new ArrayAdapter<String>(
                SubTrackActivity.this,
                R.layout.support_simple_spinner_dropdown_item);

        mHeading.setText("Select playlist");
        mOptionArrayList.addAll(Preference.getPLAYLIST(this));
        // The create entry is always last, and the handler finds it by index size-1, not by text,
        // so a playlist with that same name, listed earlier, is still handled as a playlist.
        mOptionArrayList.add("Create new playlist");
        adapter.addAll(mOptionArrayList);
        mOptionListView.setAdapter(adapter);

        // The song is captured now, so a later reload of mTrackArrayList does not change which
        // song gets added.
        final Media mMedia=mTrackArrayList.get(position);
        mOptionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(mOptionArrayList.size()-1!=i)
                {
                    // Uses the same playlist-name-divider-ID key that getTrackArrayList checks.
                    Preference.setSongToPlaylist(SubTrackActivity.this,mOptionArrayList.get(i)+Preference.PLAYLIST_DIVIDER+mMedia.get_ID(),true);
                    mOptionDialog.cancel();
                    Toast.makeText(SubTrackActivity.this,"Song added to "+mOptionArrayList.get(i),Toast.LENGTH_SHORT).show();
                }
                else{
                    mOptionDialog.cancel();
                    // position is passed on so the create dialog can come back to this picker for
                    // the same row.
                    ShowFileCreatorDialog(position);
                }
            }
        });
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOptionDialog.cancel();

            }
        });
        mOptionDialog.show();
    }

    private void ShowFileCreatorDialog(final int position) {
        final Dialog mFileCreatorDialog=new Dialog(SubTrackActivity.this, R.style.Theme_AppCompat_Dialog_Alert);
        View mInflaterView=View.inflate(SubTrackActivity.this,R.layout.layout_create_new_file,null);
        TextView mHeading=mInflaterView.findViewById(R.id.mHeading);
        final TextView mFileName=mInflaterView.findViewById(R.id.mFileName);
        LinearLayout mCancel=mInflaterView.findViewById(R.id.mCancel);
        LinearLayout mCreate=mInflaterView.findViewById(R.id.mCreate);
        mFileCreatorDialog.setContentView(mInflaterView);
        mHeading.setText("Create new playlist");
        mFileName.setHint("Enter name");
        mFileName.setText("");
        mFileName.setFocusable(true);

        mCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Names that are blank after trimming are rejected, but the untrimmed text is
                // checked and stored, so " Mix" keeps its leading space.
                if(!mFileName.getText().toString().trim().equals(""))
                {
                    // isPlaylistExist ignores case, so "mix" is refused when "Mix" already exists.
                    if(!isPlaylistExist(mFileName.getText().toString())){
                        Preference.addPlayList(SubTrackActivity.this,mFileName.getText().toString());
                        mFileCreatorDialog.cancel();
                        // After a playlist is created, the picker opens again for the same row, so
                        // the new playlist can be chosen right away.
                        ShowAllPlaylist(position);
                        Toast.makeText(SubTrackActivity.this,"Playlist created.",Toast.LENGTH_SHORT).show();
                    }
                    else{
                        Toast.makeText(SubTrackActivity.this,"Playlist already exist..",Toast.LENGTH_SHORT).show();
                    }
                }
                else
                    Toast.makeText(SubTrackActivity.this,"name must contain at least one character",Toast.LENGTH_LONG).show();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFileCreatorDialog.cancel();
                // Cancelling also goes back to the playlist picker instead of closing the flow.
                ShowAllPlaylist(position);
            }
        });
        mFileCreatorDialog.show();
    }
    private boolean isPlaylistExist(String name){
        ArrayList<String> mNames=Preference.getPLAYLIST(this);
        for(int i=0;i<mNames.size();i++){
            // Both sides are lowercased before comparing, so the search stops at the first match
            // regardless of case and returns false for an empty playlist set.
            if(mNames.get(i).toLowerCase().equals(name.toLowerCase())){
                return true;
            }
        }
        return false;
    }
}
