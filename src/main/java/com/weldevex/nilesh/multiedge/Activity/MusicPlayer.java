/*
 * Shows a music library fragment with a floating play button. Clicking the button scans the
 * MediaStore's external audio table, keeps every row whose file exists on disk, and collects their
 * paths. During the same scan it finds the index of the song MusicPlayerNow reports as current,
 * then starts MusicPlayerNow with the path list and that index; if the list is empty it shows a
 * toast instead. getMediaArrayList turns each cursor row into a Media object, substituting 0 or an
 * empty string for missing columns, and can also restrict the results to favourites.
 */
package com.weldevex.nilesh.multiedge.Activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Audio.Media.Media;
import com.weldevex.nilesh.multiedge.Fragmnents.FragmentMusicLibrary;
import com.weldevex.nilesh.multiedge.R;
import com.weldevex.nilesh.multiedge.Utility.Preference;

import java.io.File;
import java.util.ArrayList;

public class MusicPlayer extends AppCompatActivity {

    FloatingActionButton mPlayNow;
    FragmentMusicLibrary mFragmentMusicLibrary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player);

        mPlayNow = findViewById(R.id.mPlayNow);
        mPlayNow.setClickable(true);
        mPlayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAllItemPath sets pos as a side effect, so it has to run before pos is read
                // for the "POSITION" extra.
                if(getAllItemPath().size() > 0){
                    Intent intent = new Intent(MusicPlayer.this, MusicPlayerNow.class);
                    intent.putExtra("is_from_me", true);
                    // The paths go under EXTRA_TEXT in scan order, so "POSITION" indexes into this
                    // same list.
                    intent.putStringArrayListExtra(Intent.EXTRA_TEXT, getAllItemPath());
                    intent.putExtra("POSITION", pos);
                    startActivity(intent);
                }else{
                    Toast.makeText(MusicPlayer.this, "There is no song", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // On every onCreate, a new library fragment is added to mContainer.
        mFragmentMusicLibrary = new FragmentMusicLibrary();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.mContainer, mFragmentMusicLibrary)
                .commit();
    }

    /**
     * Holds the index of the current song in the most recently built path list, starting at 0. The
     * scan never resets it, so when no file matches, the previous index is kept.
     */
    int pos = 0;
    private ArrayList<String> getAllItemPath(){
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // The "*" projection asks for every column, and the mapping below reads the ones it needs
        // by name.
        final String[] projection = new String[]{"*"};
        String selection = null;
        String[] selectionArgs = null;
        String sortOrder = null;
        // With isFavourite false, every existing audio file is included.
        boolean isFavourite = false;

        ArrayList<Media> mArrayList = getMediaArrayList(MusicPlayer.this, uri, projection, selection,
                selectionArgs,sortOrder, isFavourite);

        //add path to array
        ArrayList<String> mArray = new ArrayList<>();
        for(int i=0;i<mArrayList.size();i++){
            mArray.add(mArrayList.get(i).getDATA());

            File file = new File(mArrayList.get(i).getDATA());
            if(MusicPlayerNow.getCurrentSong() != null){
                // Only file names are compared, so the last match wins. For example, with /a/x.mp3
                // at index 0, /b/x.mp3 at index 3 and "x.mp3" current, pos ends at 3.
                if(MusicPlayerNow.getCurrentSong().equals(file.getName())) {
                    pos = i;
                }
            }
        }
        return mArray;
    }

    private ArrayList<Media> getMediaArrayList(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, boolean isFavourite){
        Cursor cursor = context.getContentResolver().query(uri, projection ,selection, selectionArgs, sortOrder);
        ArrayList<Media> mArrayList = new ArrayList<>();
        // A null cursor gives an empty list.
        if(null == cursor){
            return mArrayList;
        }else if(!cursor.moveToFirst()){
            cursor.close();
        }else{
            do{
                Media media = new Media();
                int _ID = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                int DISPLAY_NAME = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
                int DURATION = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                int SIZE = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
                int ALBUM_ID = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                int DATA = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                int DATE_MODIFIED = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED);
                int MIME_TYPE = cursor.getColumnIndex(MediaStore.Audio.Media.MIME_TYPE);
                int TITLE = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                int ARTIST = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                
                // Any column the cursor lacks becomes 0 or an empty string instead of throwing.
                media.set_ID(_ID == -1 ? 0:cursor.getLong(_ID));
                media.setDURATION(DURATION == -1 ? 0:cursor.getLong(DURATION));
                media.setDISPLAY_NAME(DISPLAY_NAME == -1 ? "":cursor.getString(DISPLAY_NAME));
                media.setSIZE(SIZE == -1 ? 0:cursor.getLong(SIZE));
                media.setALBUM_ID(ALBUM_ID == -1 ? 0:cursor.getLong(ALBUM_ID));
                media.setDATA(DATA == -1 ? "":cursor.getString(DATA));
                media.setDATE_MODIFIED(DATE_MODIFIED == -1 ? 0:cursor.getLong(DATE_MODIFIED));
                media.setMIME_TYPE(MIME_TYPE == -1 ? "":cursor.getString(MIME_TYPE));
                media.setTITLE(TITLE == -1 ? "":cursor.getString(TITLE));
                media.setARTIST(ARTIST == -1 ? "":cursor.getString(ARTIST));
                
                File file = new File(media.getDATA());
                // Rows whose path is missing on disk or is a directory are dropped, so list
                // indices can differ from cursor row positions.
                if (file.exists() && file.isFile()) {
                    if(!isFavourite){
                        mArrayList.add(media);
                    }else{
                        // Favourites are looked up by the row id as a string, so id 42 is checked
                        // as "42" in "favourite_preference".
                        if(Preference.isFavourite(context, "favourite_preference", "" + media.get_ID())){
                            mArrayList.add(media);
                        }
                    }
                }

            }while (cursor.moveToNext());
            cursor.close();
        }
        return mArrayList;
    }
}
