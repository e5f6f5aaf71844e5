/*
 * Plays audio full-screen, either from a list of file paths sent by the app's own screens or from
 * a single Uri sent from elsewhere, and keeps a system notification in step with it. The
 * MediaPlayer, path list and index are static, so they outlive this screen. PlaySong resolves the
 * Uri to a file, then keeps or replaces the player, loads the embedded art, posts the notification
 * and starts a PlaySong task whose thread refreshes the seek bar and elapsed time every second.
 * AllocateMemory has to run before SetInitialState and SetEvent because both use the views it
 * finds, and the three only run once READ_PHONE_STATE is held. On-screen buttons and notification
 * actions delivered through OnClick lead to the same next, previous and play/pause steps.
 */
package com.weldevex.nilesh.multiedge.Activity;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.weldevex.nilesh.multiedge.R;
import com.weldevex.nilesh.multiedge.Receiver.NotificationBroadcast;
import com.weldevex.nilesh.multiedge.Utility.NotificationGenerator;
import com.weldevex.nilesh.multiedge.Utility.Preference;

import java.io.File;
import java.util.ArrayList;

public class MusicPlayerNow extends AppCompatActivity implements NotificationBroadcast.ClickListener {
    /**
     * Static, so a song started here keeps playing after the screen closes, and a new instance can
     * find and reuse it.
     */
    public static MediaPlayer player;
    /**
     * Paths of the playlist. SetInitialState replaces it on each launch, and it is empty for a Uri
     * played alone.
     */
    public static ArrayList<String> mDataArrayList = new ArrayList<>();
    /**
     * Index of the current song in mDataArrayList, or -1 when a single Uri plays; -1 turns next
     * and previous into no-ops.
     */
    public static int position;
    /**
     * Current Song Name
     */
    private static String mCurrentSong = "";
    /**
     * Whether the toolbar and bottom controls are shown; a tap on the album art flips it.
     */
    private boolean ACTIVE_CONTROL;
    /**
     * True only while the user's finger is on the seek bar; onProgressChanged seeks only then, so
     * the once-a-second refresh never seeks.
     */
    private boolean DRAG_MODE;
    private Intent mIntent;
    ImageView mAlbumArt;
    TextView mStartTime;
    TextView mEndTime;
    SeekBar mProgress;
    ImageView mPrev;
    ImageView mRewind;
    ImageView mPlayPause;
    ImageView mForward;
    ImageView mNext;
    ImageView mMusicPlayer;
    Toolbar mTopToolbar;
    LinearLayout mBottomNavigationLayout;
    /**
     * Decoded embedded art of the current song, or null; it is reused whenever the notification is
     * rebuilt on play or pause.
     */
    Bitmap mIcon;
    /**
     * File of the current song; its name serves as the toolbar title, the notification text and
     * the current-song key.
     */
    File file;
    /**
     * The thread of the latest PlaySong task; an earlier one, or any once the screen is destroyed,
     * ends its loop.
     */
    private volatile Thread mRefreshThread;

    /**
     * Name of the current file without its directory, or empty before any song has started.
     */
    public static String getCurrentSong() {
        return mCurrentSong;
    }

    /**
     * Also keeps the "<file name>is_playing" flags that the track lists show: false for the song
     * replaced, true for the one that starts.
     */
    public void setCurrentSong(String currentSong) {
        Preference.setBoolean(this, Preference.MUSIC_PREFERENCE_FILE, mCurrentSong + Preference.IS_PLAYING_KEY, false);
        mCurrentSong = currentSong;
        Preference.setBoolean(this, Preference.MUSIC_PREFERENCE_FILE, mCurrentSong + Preference.IS_PLAYING_KEY, true);
    }

    public boolean isACTIVE_CONTROL() {
        return ACTIVE_CONTROL;
    }

    /**
     * Besides storing the flag, shows or hides the toolbar and bottom bar, so the views must
     * already be found.
     */
    public void setACTIVE_CONTROL(boolean ACTIVE_CONTROL) {
        this.ACTIVE_CONTROL = ACTIVE_CONTROL;
        ShowControl(ACTIVE_CONTROL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player_now);
        // Without the permission, setup waits for the request result; onRequestPermissionsResult
        // then runs the same three steps or closes the screen.
        if (checkPermission()) {
            AllocateMemory();
            SetInitialState();
            SetEvent();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1820);
        }
    }

    private boolean checkPermission() {
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1820: {
                // An empty grantResults, as when the request is cancelled, is treated as a refusal
                // and finishes the activity.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AllocateMemory();
                    SetInitialState();
                    SetEvent();
                } else {
                    finish();
                }
            }
        }
    }

    private void SetInitialState() {
        // "is_from_me" marks intents from the app's own lists, where EXTRA_TEXT holds the path
        // list and POSITION the index. Without POSITION, EXTRA_TEXT is read again as one path
        // string.
        if (mIntent.getBooleanExtra("is_from_me", false)) {
            mDataArrayList = mIntent.getStringArrayListExtra(Intent.EXTRA_TEXT);
            position = mIntent.getIntExtra("POSITION", -1);
            if (position == -1) {
                PlaySong(Uri.fromFile(new File(mIntent.getStringExtra(Intent.EXTRA_TEXT))));
            } else {
                if (mDataArrayList != null && mDataArrayList.size() > 0) {
                    PlaySong(Uri.fromFile(new File(mDataArrayList.get(position))));
                }
            }
        } else {
            // Intent from another app: its Uri plays alone, and the list and position are reset so
            // next, previous and completion do nothing.
            if (mIntent.getData() != null) {
                PlaySong(mIntent.getData());
            }
            mDataArrayList = new ArrayList<>();
            position = -1;
        }
    }

    public boolean isDRAG_MODE() {
        return DRAG_MODE;
    }

    public void setDRAG_MODE(boolean DRAG_MODE) {
        this.DRAG_MODE = DRAG_MODE;
    }

    private void AllocateMemory() {
        mIntent = getIntent();
        mAlbumArt = findViewById(R.id.mAlbumArt);
        mStartTime = findViewById(R.id.mStartTime);
        mEndTime = findViewById(R.id.mEndTime);
        mProgress = findViewById(R.id.mProgress);
        mPrev = findViewById(R.id.mPrev);
        mRewind = findViewById(R.id.mRewind);
        mPlayPause = findViewById(R.id.mPlayPause);
        mForward = findViewById(R.id.mForward);
        mNext = findViewById(R.id.mNext);
        mMusicPlayer = findViewById(R.id.mMusicPlayer);
        mTopToolbar = findViewById(R.id.mTopToolbar);
        mBottomNavigationLayout = findViewById(R.id.mBottomNavigationLayout);
        mTopToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorLightBlackTransparent));
        // Controls start visible; this must come after the lookups above because ShowControl
        // touches the toolbar and bottom bar.
        setACTIVE_CONTROL(true);
    }

    /**
     * Does nothing when the URI path, or the DATA column of a content Uri, is not an existing file.
     */
    private void PlaySong(final Uri uri) {
        // For a file Uri this path is the file itself. For a content Uri it is replaced below when
        // the DATA column gives a path.
        file = new File(uri.getPath());
        // A content Uri, as another app sends, is resolved to its file through the DATA column.
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Audio.Media.DATA}, null, null, null);
        if (cursor != null) {
            // Column stays -1 when the cursor is empty or has no DATA column, leaving file as the
            // Uri path.
            int column = cursor.moveToFirst() ? cursor.getColumnIndex(MediaStore.Audio.Media.DATA) : -1;
            if (column != -1 && cursor.getString(column) != null) {
                file = new File(cursor.getString(column));
            }
            cursor.close();
        }
        if (file.exists()) {
            if (player != null) {
                // The same file already playing keeps running and only refreshes the duration
                // labels, so reopening the screen does not restart the track. In every other case
                // the old player is released and a new one is created and started.
                if (player.isPlaying() && getCurrentSong().equals(file.getName())) {
                    mEndTime.setText(Preference.ConvertTime(player.getDuration()));
                    mProgress.setMax(player.getDuration());
                } else {
                    player.release();
                    player = MediaPlayer.create(MusicPlayerNow.this, uri);
                    if (player != null) player.start();
                }
            } else {
                player = MediaPlayer.create(MusicPlayerNow.this, uri);
                if (player != null) player.start();
            }
            // create gives null for a file it cannot decode; the refresh loop then stops.
            if (player == null) {
                mRefreshThread = null;
                Toast.makeText(MusicPlayerNow.this, "File format is unsupported", Toast.LENGTH_SHORT).show();
                return;
            }
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mEndTime.setText(Preference.ConvertTime(player.getDuration()));
                    mProgress.setMax(player.getDuration());
                }
            });
            // Completion moves to the next list entry, wrapping at the end; with position -1
            // nothing follows, so a single Uri stops when it ends.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayNextSong();
                }
            });
            mAlbumArt.setVisibility(View.VISIBLE);
            // Any failure reading the art is caught and printed. The view then keeps its earlier
            // image and mIcon becomes null.
            MediaMetadataRetriever mdr = new MediaMetadataRetriever();
            byte[] art = null;
            Bitmap bm = null;
            try {
                mdr.setDataSource(file.getPath());
                art = mdr.getEmbeddedPicture();
                mdr.release();
                if (art != null) {
                    bm = BitmapFactory.decodeByteArray(art, 0, art.length);
                    mAlbumArt.setImageBitmap(bm);
                } else {
                    mAlbumArt.setImageResource(R.drawable.local_music);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mIcon = bm;
            Intent intent = getIntent();
            // POSITION is written into the screen's own intent, so the intent given to the
            // notification carries the current index and not the one the screen opened with.
            if (intent.getBooleanExtra("is_from_me", false)) {
                intent.putExtra("POSITION", position);
            }
            NotificationGenerator.CustomBigNotification(MusicPlayerNow.this, intent, file.getName(), bm, true);
            NotificationGenerator.setEvent(this);
            mTopToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            mTopToolbar.setTitle(file.getName());
            mTopToolbar.setTitleTextAppearance(this, R.style.TopToolbar_Default);
            // Called only after the file is settled, so the playing flags move from the old file
            // name to this one.
            setCurrentSong(file.getName());
            // A new task takes over mRefreshThread, and the previous song's refresh loop ends at
            // its next check.
            new PlaySong().execute();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void SetEvent() {
        mTopToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The seek bar works in milliseconds because its max is set to the player's duration.
        mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (player != null) {
                    // While dragging, each change seeks and keeps playback paused;
                    // onStopTrackingTouch resumes it when the finger lifts.
                    if (isDRAG_MODE()) {
                        player.seekTo(seekBar.getProgress());
                        player.pause();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (player != null) {
                    setDRAG_MODE(true);
                    player.pause();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (player != null) {
                    setDRAG_MODE(false);
                    player.start();
                }
            }
        });
        mPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayPrevSong();
            }
        });
        mRewind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player != null) {
                    // Jumps back 15 seconds; the long-press listener below does the same jump
                    // once.
                    player.seekTo(player.getCurrentPosition() - (15 * 1000));
                }
            }
        });
        mRewind.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (player != null) {
                    player.seekTo(player.getCurrentPosition() - (15 * 1000));
                }
                return true;
            }
        });
        mPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles playback and sets the button icon and the notification's ongoing flag to
                // match. The notification is then rebuilt with the new playing state.
                if (player != null) {
                    if (player.isPlaying()) {
                        player.pause();
                        mPlayPause.setImageResource(R.drawable.ic_play);
                        NotificationGenerator.mNotification.setOngoing(false);
                    } else {
                        player.start();
                        mPlayPause.setImageResource(R.drawable.ic_pause);
                        NotificationGenerator.mNotification.setOngoing(true);
                    }
                    Intent intent = getIntent();
                    if (intent.getBooleanExtra("is_from_me", false)) {
                        intent.putExtra("POSITION", position);
                    }
                    NotificationGenerator.CustomBigNotification(MusicPlayerNow.this, intent, file.getName(), mIcon, player.isPlaying());
                }
            }
        });
        mForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player != null) {
                    // Jumps forward 15 seconds; the long-press listener below does the same jump
                    // once.
                    player.seekTo(player.getCurrentPosition() + (15 * 1000));
                }
            }
        });
        mForward.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (player != null) {
                    player.seekTo(player.getCurrentPosition() + (15 * 1000));
                }
                return true;
            }
        });
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayNextSong();
            }
        });
        mAlbumArt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    // Only ACTION_UP toggles the controls. Returning true consumes the whole
                    // gesture, so one tap flips them exactly once.
                    case MotionEvent.ACTION_UP: {
                        if (isACTIVE_CONTROL()) {
                            setACTIVE_CONTROL(false);
                        } else {
                            setACTIVE_CONTROL(true);
                        }
                    }
                }
                return true;
            }
        });
        mMusicPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the MusicPlayer screen and finishes this one. Nothing here releases the
                // static player, so the song keeps playing.
                final Intent intent = new Intent(MusicPlayerNow.this, MusicPlayer.class);
                startActivity(intent);
                finish();
            }
        });
    }

    private void ShowControl(boolean isShow) {
        mTopToolbar.setVisibility((isShow) ? View.VISIBLE : View.GONE);
        mBottomNavigationLayout.setVisibility((isShow) ? View.VISIBLE : View.GONE);
    }

    /**
     * Wraps to the start: with 3 paths at index 2, position becomes 3, which is greater than 2, so
     * it resets to 0.
     */
    private void PlayNextSong() {
        if (position != -1) {
            position++;
            if (position > mDataArrayList.size() - 1) {
                position = 0;
            }
            PlaySong(Uri.fromFile(new File(mDataArrayList.get(position))));
        }
    }

    /**
     * Wraps to the end: with 3 paths at index 0, position becomes -1, so it is set to 3 - 1 = 2.
     */
    private void PlayPrevSong() {
        if (position != -1) {
            position--;
            if (position < 0) {
                position = mDataArrayList.size() - 1;
            }
            PlaySong(Uri.fromFile(new File(mDataArrayList.get(position))));
        }
    }

    /**
     * Receives the notification's button actions and runs the same steps as the on-screen
     * controls.
     */
    @Override
    public void OnClick(String action) {
        if (action.equals("com.weldevex.nilesh.multiedge.next")) {
            PlayNextSong();
        } else if (action.equals("com.weldevex.nilesh.multiedge.prev")) {
            PlayPrevSong();
        } else if (action.equals("com.weldevex.nilesh.multiedge.playpause")) {
            if (player != null) {
                if (player.isPlaying()) {
                    player.pause();
                    mPlayPause.setImageResource(R.drawable.ic_play);
                    NotificationGenerator.mNotification.setOngoing(false);
                } else {
                    player.start();
                    mPlayPause.setImageResource(R.drawable.ic_pause);
                    NotificationGenerator.mNotification.setOngoing(true);
                }
                Intent intent = getIntent();
                if (intent.getBooleanExtra("is_from_me", false)) {
                    intent.putExtra("POSITION", position);
                }
                NotificationGenerator.CustomBigNotification(MusicPlayerNow.this, intent, file.getName(), mIcon, player.isPlaying());
            }
        } else if (action.equals("com.weldevex.nilesh.multiedge.close")) {
            // Close removes the notification and pauses playback; the player is kept, so play can
            // resume it later.
            cancelNotification();
            if (player != null && player.isPlaying()) {
                player.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Removes the notification this app posted under id 108.
     */
    public void cancelNotification() {
        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancel(108);
    }

    /**
     * doInBackground starts a thread that calls publishProgress every second until a later task
     * replaces it or the screen is destroyed; onProgressUpdate runs on the UI thread, so it may
     * touch views.
     */
    private class PlaySong extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            // The player can be null after a file that create could not open.
            if (player == null) {
                return;
            }
            if (player.isPlaying()) {
                mPlayPause.setImageResource(R.drawable.ic_pause);
            } else {
                mPlayPause.setImageResource(R.drawable.ic_play);
            }
            mProgress.setProgress(player.getCurrentPosition());
            mStartTime.setText(Preference.ConvertTime(player.getCurrentPosition()));
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The loop ends once mRefreshThread points elsewhere, either to a newer task's
                    // thread or to null after a failed create, or once the activity is destroyed.
                    // The field being volatile makes that change visible here.
                    while (Thread.currentThread() == mRefreshThread && !isDestroyed()) {
                        publishProgress();
                        try {
                            // An interrupt is only printed; the loop condition is then checked
                            // again as usual.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // The field is assigned before start, so the new thread's first check of the loop
            // condition already sees itself as current.
            mRefreshThread = t;
            t.start();
            // Returns at once; the started thread does the periodic work, and its publishProgress
            // calls land in onProgressUpdate on the UI thread.
            return null;
        }
    }
}
