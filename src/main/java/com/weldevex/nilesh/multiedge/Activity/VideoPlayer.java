/*
 * Plays local video files in a VideoView under a top toolbar and a bottom control bar, starting
 * either from a list of file paths and a start index sent with type "home", or from the single URI
 * in the launching intent. PlaySong loads one source, starts it and launches a background thread
 * that posts the play/pause icon, seek bar position and elapsed time to the UI thread every 200
 * ms. Only the newest of these threads keeps looping, because each checks itself against the
 * volatile mAnimThread field. Taps on the video show or hide the bars, the ratio button switches
 * between wrapped and match-parent sizing, and finished items advance through the list with
 * wrap-around. AllocateMemory must run before SetEvent and PlaySong, since both use the views it
 * looks up.
 */
package com.weldevex.nilesh.multiedge.Activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.weldevex.nilesh.multiedge.R;
import com.weldevex.nilesh.multiedge.Utility.WeldevexAlert;
import com.weldevex.nilesh.multiedge.Utility.Preference;

import java.io.File;
import java.util.ArrayList;

public class VideoPlayer extends AppCompatActivity {
    VideoView mVideo;
    TextView mStartTime, mEndTime;
    SeekBar mProgress;
    ImageView mPrev, mRewind, mPlayPause, mForward, mNext;
    ImageView mRatio;
    Toolbar mTopToolbar;
    LinearLayout mBottomNavigationLayout;
    /**
     * File paths played in order; replaced by the bundle's list in "home" mode and left empty for
     * a single URI, so next/previous then end the screen.
     */
    ArrayList<String> mDataArrayList = new ArrayList<>();
    /**
     * Index into mDataArrayList of the item now playing.
     */
    private int position;
    /**
     * These are the only two values RATIO takes; the mRatio button toggles between them.
     */
    private static int HUNDRED_PERCENT=0,STRETCH=1;
    /**
     * HEIGHT and WIDTH hold display pixels, refreshed on create and on configuration change; RATIO
     * holds the current sizing mode.
     */
    private int HEIGHT, WIDTH, RATIO;
    /**
     * DRAG_MODE is true only while the user holds the seek bar; ACTIVE_CONTROL records whether the
     * toolbar and bottom bar are shown.
     */
    private boolean DRAG_MODE,ACTIVE_CONTROL;
    /**
     * The polling thread of the latest PlaySong; an earlier one, or any once the screen is
     * destroyed, ends its loop.
     */
    private volatile Thread mAnimThread;

    public int getHEIGHT() {
        return HEIGHT;
    }

    public void setHEIGHT(int HEIGHT) {
        this.HEIGHT = HEIGHT;
    }

    public int getWIDTH() {
        return WIDTH;
    }

    public void setWIDTH(int WIDTH) {
        this.WIDTH = WIDTH;
    }

    public int getRATIO() {
        return RATIO;
    }

    /**
     * Builds fresh layout params on each call: MATCH_PARENT fills the container for STRETCH,
     * WRAP_CONTENT lets the VideoView size itself for HUNDRED_PERCENT. Any other value changes no
     * layout but is still stored. A toast appears on every call, including the first one from
     * AllocateMemory and each configuration change.
     */
    public void setRATIO(int RATIO) {
        if (RATIO == STRETCH) {
            RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mParams.addRule(RelativeLayout.END_OF);
            mVideo.setLayoutParams(mParams);
            Toast.makeText(this,"Stretch",Toast.LENGTH_SHORT).show();
        }
        else if (RATIO == HUNDRED_PERCENT) {
            RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mParams.addRule(RelativeLayout.END_OF);
            mVideo.setLayoutParams(mParams);
            Toast.makeText(this,"100%",Toast.LENGTH_SHORT).show();
        }
        this.RATIO = RATIO;
    }

    public boolean isACTIVE_CONTROL() {
        return ACTIVE_CONTROL;
    }

    /**
     * Storing the flag and applying visibility together keeps ACTIVE_CONTROL matching what is on
     * screen.
     */
    public void setACTIVE_CONTROL(boolean ACTIVE_CONTROL) {
        this.ACTIVE_CONTROL = ACTIVE_CONTROL;
        ShowControl(ACTIVE_CONTROL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        Intent mIntent = getIntent();
        if (mIntent != null) {
            Bundle mBundle = mIntent.getExtras();
            // Only a "home" launch reads a list; getInt returns 0 when "position" is absent, so
            // playback then starts at the first path.
            if (mBundle != null && mBundle.getString("type") != null && mBundle.getString("type").equals("home")) {
                mDataArrayList = mBundle.getStringArrayList("data");
                position = mBundle.getInt("position");
                AllocateMemory();
                SetEvent();
                PlaySong(null, mDataArrayList.get(position));

            } else {
                // Any other launch plays the intent's data URI; next and previous are disabled
                // because the list stays empty.
                AllocateMemory();
                SetEvent();
                PlaySong(mIntent.getData(), null);
                mNext.setEnabled(false);
                mPrev.setEnabled(false);
            }
        } else {
            // With no intent no views are set up; the alert's OK button leaves the screen.
            ShowAlertMessage("File not found!");
        }

    }

    /**
     * Only the right button is enabled and labelled OK; it closes the dialog and calls
     * onBackPressed. The left and middle handlers do nothing.
     */
    private void ShowAlertMessage(String strMessage) {
        WeldevexAlert mAlert = new WeldevexAlert(this);
        mAlert.setListener(new WeldevexAlert.ClickListener() {
            @Override
            public void OnRightButtonClick() {
                mAlert.cancel();
                onBackPressed();
            }

            @Override
            public void OnLeftButtonClick() {

            }

            @Override
            public void OnMiddleButtonClick() {

            }
        });
        mAlert.setButtonEnabledMode(false, false, true);
        mAlert.setButtonText("", "", "OK");
        mAlert.setButtonVisibilityMode(true, true, true);
        mAlert.setMessage(strMessage);
        mAlert.setView(android.view.View.inflate(this, R.layout.layout_alert_message, null));
        mAlert.show();
    }

    public boolean isDRAG_MODE() {
        return DRAG_MODE;
    }

    public void setDRAG_MODE(boolean DRAG_MODE) {
        this.DRAG_MODE = DRAG_MODE;
    }

    /**
     * This Method is use to allocate memory to define object
     */
    private void AllocateMemory() {
        mVideo = findViewById(R.id.mVideo);
        mStartTime = findViewById(R.id.mStartTime);
        mEndTime = findViewById(R.id.mEndTime);
        mProgress = findViewById(R.id.mProgress);
        mPrev = findViewById(R.id.mPrev);
        mRewind = findViewById(R.id.mRewind);
        mPlayPause = findViewById(R.id.mPlayPause);
        mForward = findViewById(R.id.mForward);
        mNext = findViewById(R.id.mNext);
        mRatio = findViewById(R.id.mRatio);
        mTopToolbar = findViewById(R.id.mTopToolbar);
        mBottomNavigationLayout = findViewById(R.id.mBottomNavigationLayout);
        mTopToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorLightBlackTransparent));
        // This must come after the views are looked up, because setRATIO uses mVideo and
        // setACTIVE_CONTROL uses the toolbar and the bottom bar.
        setRATIO(HUNDRED_PERCENT);
        mVideo.setFocusable(true);
        setCurrentWindowSize();
        setACTIVE_CONTROL(true);
    }

    /**
     * The path string wins when given; otherwise the URI is used. The File is used only for its
     * name in the toolbar title.
     */
    private void PlaySong(Uri mData, String strData) {
        File mFile;
        if (strData != null) {
            mVideo.setVideoPath(strData);
            mFile = new File(strData);
        } else {
            mFile = new File(mData.getPath());
            mVideo.setVideoURI(mData);
        }
        if (mVideo.isPlaying())
            mVideo.stopPlayback();
        mTopToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        mTopToolbar.setTitle(mFile.getName());
        mTopToolbar.setTitleTextAppearance(this, R.style.TopToolbar_Default);
        mVideo.setKeepScreenOn(true);
        mVideo.start();
        Thread.dumpStack();
        // Assigning the new thread to mAnimThread makes the previous loop's condition false, so
        // the old thread exits after its current sleep, about 200 ms at most.
        mAnimThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop also ends once the activity is destroyed.
                while (Thread.currentThread() == mAnimThread && !isDestroyed()) {
                    mVideo.post(new Runnable() {
                        @Override
                        public void run() {
                            // isPlaying is read on the UI thread, so the icon follows every state
                            // change, including pauses from onStop or a seek-bar drag.
                            if (mVideo.isPlaying())
                                mPlayPause.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mPlayPause.setImageResource(R.drawable.ic_pause);
                                    }
                                });
                            else
                                mPlayPause.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mPlayPause.setImageResource(R.drawable.ic_play);
                                    }
                                });
                        }
                    });
                    mProgress.post(new Runnable() {
                        @Override
                        public void run() {
                            // Progress is in milliseconds because onPrepared sets the maximum to
                            // the duration; with a 90000 ms video at 45000 ms, the bar sits
                            // halfway.
                            mProgress.setProgress(mVideo.getCurrentPosition());
                        }
                    });
                    mStartTime.post(new Runnable() {
                        @Override
                        public void run() {
                            mStartTime.setText(Preference.ConvertTime(mVideo.getCurrentPosition()));
                        }
                    });
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        mAnimThread.start();
        // Resets the bar for the new item; the loop's next tick overwrites it with the real
        // position.
        mProgress.setProgress(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate too, and restarts playback whenever the screen returns to the
        // foreground.
        mVideo.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mVideo.pause();
    }

    @Override
    public void onConfigurationChanged(Configuration mNewConfig) {
        super.onConfigurationChanged(mNewConfig);
        // Reapplies the current sizing mode to the new orientation, which shows its toast again.
        setRATIO(getRATIO());
        setCurrentWindowSize();
    }

    private void setCurrentWindowSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        setHEIGHT(metrics.heightPixels);
        setWIDTH(metrics.widthPixels);
    }

    /**
     * This Method is use to set event to different control which is available at video screen
     */
    private void SetEvent() {
        mTopToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A drag pauses playback, seeks while the thumb moves, and resumes on release.
        mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The polling thread's setProgress calls also reach this callback; checking
                // DRAG_MODE stops them from turning into seeks.
                if (isDRAG_MODE()) {
                    mVideo.seekTo(seekBar.getProgress());
                    mVideo.pause();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                setDRAG_MODE(true);
                mVideo.pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                setDRAG_MODE(false);
                mVideo.start();
            }
        });
        mPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayPrevSong();
            }
        });
        mRewind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps back 15000 ms (15 s). The target is not clamped, so at 10000 ms seekTo
                // receives -5000.
                if (mVideo.canSeekBackward())
                    mVideo.seekTo(mVideo.getCurrentPosition() - 15000);
            }
        });
        // Does the same single jump as a click; returning true consumes the long press so the
        // click does not fire as well.
        mRewind.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mVideo.canSeekBackward())
                    mVideo.seekTo(mVideo.getCurrentPosition() - 15000);
                return true;
            }
        });
        mPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the icon at once instead of waiting up to 200 ms for the polling thread.
                if (mVideo.isPlaying()) {
                    mVideo.pause();
                    mPlayPause.setImageResource(R.drawable.ic_play);
                } else {
                    mVideo.start();
                    mPlayPause.setImageResource(R.drawable.ic_pause);
                }
            }
        });
        mForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps ahead 15000 ms; the target is not clamped to the duration.
                if (mVideo.canSeekForward())
                    mVideo.seekTo(mVideo.getCurrentPosition() + 15000);
            }
        });
        mForward.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mVideo.canSeekForward())
                    mVideo.seekTo(mVideo.getCurrentPosition() + 15000);
                return true;
            }
        });
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayNextSong();
            }
        });
        mRatio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between the two sizing modes.
                if (getRATIO() == HUNDRED_PERCENT)
                    setRATIO(STRETCH);
                else if (getRATIO() == STRETCH)
                        setRATIO(HUNDRED_PERCENT);
            }
        });
        mVideo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP toggles, so each tap flips the bars once; returning true consumes
                // every touch on the video.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (isACTIVE_CONTROL())
                        setACTIVE_CONTROL(false);
                    else
                        setACTIVE_CONTROL(true);
                }
                return true;
            }
        });
        mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Advances with wrap-around; in single-URI mode the list is empty, so the screen
                // finishes.
                PlayNextSong();
            }
        });
        mVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The duration is only known after preparation, so the end label and the seek bar
                // maximum are set here.
                mEndTime.setText(Preference.ConvertTime(mVideo.getDuration()));
                mProgress.setMax(mVideo.getDuration());
            }
        });
    }

    private void StartForward(boolean b) {
    }

    /**
     * GONE removes the bars from layout as well as hiding them.
     */
    private void ShowControl(boolean isShow) {
        mTopToolbar.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mBottomNavigationLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Wraps past the end: with three paths and position 2, position becomes 3, which exceeds 2, so
     * it resets to 0. With an empty list the screen finishes.
     */
    private void PlayNextSong() {
        position++;
        if (position > (mDataArrayList.size() - 1))
            position = 0;
        if (mDataArrayList.size() > 0) {
            PlaySong(null, mDataArrayList.get(position));
        } else
            finish();
    }

    /**
     * Wraps before the start: with three paths and position 0, position becomes -1 and then 2.
     * With an empty list it becomes -1 and the screen finishes.
     */
    private void PlayPrevSong() {
        position--;
        if (position < 0)
            position = mDataArrayList.size() - 1;
        if (mDataArrayList.size() > 0) {
            PlaySong(null, mDataArrayList.get(position));
        } else
            finish();

    }

}
