/*
 * Drives the now-playing screen MusicPlayerNow under Robolectric with two seeded songs, checking
 * playback, the on-screen controls, the notification, phone-state handling and how the player is
 * opened from the library, the Local folder browser and another app. Before each test a fresh
 * MediaPlayer replaces the static one and the home screen shows the Music list. controller()
 * builds the player from a started intent and answers its phone-state permission request, so most
 * tests tap, open, then act through views or broadcasts. Notification 108 is inflated from its
 * RemoteViews to read its texts and icons, and loops() counts the screen's background threads.
 */
package com.weldevex.nilesh.multiedge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.weldevex.nilesh.multiedge.Activity.HomeActivity;
import com.weldevex.nilesh.multiedge.Activity.MusicPlayer;
import com.weldevex.nilesh.multiedge.Activity.MusicPlayerNow;
import com.weldevex.nilesh.multiedge.FileBrowser.Model.FileCustom;
import com.weldevex.nilesh.multiedge.Utility.NotificationGenerator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * a is 40 seconds long with the art flag false; b lasts 3 seconds with the art flag true; both
     * are in album First.
     */
    private File a, b;
    private HomeActivity home;
    private RecyclerView list;

    @Before
    public void songsInMusic() throws Exception {
        // The static player outlives a test: start from a stopped one.
        MusicPlayerNow.player = new MediaPlayer();
        a = Storage.song("Music/a.wav", "Ay", "Bob", "First", "Rock", 40, false);
        b = Storage.song("Music/b.wav", "Bee", "Ann", "First", "Pop", 3, true);
        home = (HomeActivity) AppStart.launch(true);
        // The Music list that MusicTest.music returns for the home screen; row 0 plays a.wav and
        // row 1 plays b.wav.
        list = MusicTest.music(home, 2);
    }

    @Test
    public void tappingASongPlaysItAfterThePhoneStatePermissionAndRefusingCloses() {
        // Opening the player with the permission refused must finish it.
        MusicTest.row(list, 1).performClick();
        assertTrue(open(shadowOf(home).getNextStartedActivity(), false).isFinishing());
        MusicTest.row(list, 1).performClick();
        // The second tap asks again, and allowing plays b.
        MusicPlayerNow now = open(shadowOf(home).getNextStartedActivity(), true);
        assertEquals("b.wav", title(now));
        // b's art is a bitmap 32 pixels wide.
        assertEquals(32, ((BitmapDrawable) image(now, R.id.mAlbumArt).getDrawable()).getBitmap().getWidth());
        assertEquals("00:03", MusicTest.text(now.findViewById(android.R.id.content), R.id.mEndTime));
        // The seek bar's range is the duration in milliseconds: 3 seconds gives 3000.
        assertEquals(3000, ((SeekBar) now.findViewById(R.id.mProgress)).getMax());
        assertTrue(MusicPlayerNow.player.isPlaying());
    }

    @Test
    public void controlsPlayPauseSkipWrapSeekFollowCompletionToggleAndClose() {
        MusicTest.row(list, 0).performClick();
        MusicPlayerNow now = open(shadowOf(home).getNextStartedActivity(), true);
        // a has no art, so the local music picture is shown.
        assertEquals(R.drawable.local_music, resource(image(now, R.id.mAlbumArt)));
        now.findViewById(R.id.mPlayPause).performClick();
        assertFalse(MusicPlayerNow.player.isPlaying());
        assertEquals(R.drawable.ic_play, resource(image(now, R.id.mPlayPause)));
        // The notification's button follows the screen's.
        assertEquals(R.drawable.ic_play, resource(image(notification(), R.id.mPlayPause)));
        now.findViewById(R.id.mPlayPause).performClick();
        assertTrue(MusicPlayerNow.player.isPlaying());
        assertEquals(R.drawable.ic_pause, resource(image(notification(), R.id.mPlayPause)));

        // After 5 seconds, Forward jumps 15 seconds to about 20000 ms, and Rewind goes back to
        // about 5000.
        AppStart.idle(5000);
        now.findViewById(R.id.mForward).performClick();
        AppStart.idle(10);
        assertEquals(20000, MusicPlayerNow.player.getCurrentPosition(), 200);
        now.findViewById(R.id.mRewind).performClick();
        AppStart.idle(10);
        assertEquals(5000, MusicPlayerNow.player.getCurrentPosition(), 200);
        SeekBar bar = now.findViewById(R.id.mProgress);
        // A drag from a quarter to three quarters of the bar seeks; the player follows the bar and
        // keeps playing.
        touch(bar, bar.getWidth() / 4, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE);
        touch(bar, bar.getWidth() * 3 / 4, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP);
        AppStart.idle(10);
        assertEquals(bar.getProgress(), MusicPlayerNow.player.getCurrentPosition(), 200);
        // Three quarters of 40000 is 30000, which is above 25000.
        assertTrue(bar.getProgress() > 25000 && MusicPlayerNow.player.isPlaying());

        // Previous from a, the first song, wraps round to b, the last.
        now.findViewById(R.id.mPrev).performClick();
        assertEquals("b.wav", title(now));
        now.findViewById(R.id.mNext).performClick();
        assertEquals("a.wav", title(now));
        // Next moves to b; 3.5 seconds outlast its 3, so on completion playback wraps back to a
        // and keeps playing.
        now.findViewById(R.id.mNext).performClick();
        AppStart.idle(3500);
        assertEquals("a.wav", title(now));
        assertTrue(MusicPlayerNow.player.isPlaying());

        // One tap on the art hides the bottom controls and the toolbar; a second shows them again.
        touch(now.findViewById(R.id.mAlbumArt), 10, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        assertEquals(View.GONE, now.findViewById(R.id.mBottomNavigationLayout).getVisibility());
        assertEquals(View.GONE, now.findViewById(R.id.mTopToolbar).getVisibility());
        touch(now.findViewById(R.id.mAlbumArt), 10, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        assertEquals(View.VISIBLE, now.findViewById(R.id.mBottomNavigationLayout).getVisibility());
        Toolbar toolbar = now.findViewById(R.id.mTopToolbar);
        // Taps the toolbar's image buttons, its navigation button among them, which must finish
        // the screen while the music plays on.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(now.isFinishing());
        assertTrue(MusicPlayerNow.player.isPlaying());
    }

    @Test
    public void notificationShowsTheSongAndItsButtonsReachThePlayer() {
        MusicTest.row(list, 1).performClick();
        MusicPlayerNow now = open(shadowOf(home).getNextStartedActivity(), true);
        assertEquals("b.wav", MusicTest.text(notification(), R.id.mTitle));
        assertEquals(32, ((BitmapDrawable) image(notification(), R.id.mIcon).getDrawable()).getBitmap().getWidth());
        // Broadcasts the notification's actions as its buttons would.
        press(NotificationGenerator.NOTIFY_NEXT);
        assertEquals("a.wav", title(now));
        assertEquals("a.wav", MusicTest.text(notification(), R.id.mTitle));
        // a has no art, so the notification shows the music icon.
        assertEquals(R.drawable.music, resource(image(notification(), R.id.mIcon)));
        press(NotificationGenerator.NOTIFY_PREV);
        assertEquals("b.wav", title(now));
        press(NotificationGenerator.NOTIFY_PLAY_PAUSE);
        assertFalse(MusicPlayerNow.player.isPlaying());
        assertEquals(R.drawable.ic_play, resource(image(notification(), R.id.mPlayPause)));
        // While paused, the notification is no longer ongoing, so it can be swiped away.
        assertEquals(0, shadowOf(manager()).getNotification(108).flags & Notification.FLAG_ONGOING_EVENT);
        press(NotificationGenerator.NOTIFY_PLAY_PAUSE);
        assertTrue(MusicPlayerNow.player.isPlaying());
        // Close removes notification 108 and stops playback.
        press(NotificationGenerator.NOTIFY_CLOSE);
        assertNull(shadowOf(manager()).getNotification(108));
        assertFalse(MusicPlayerNow.player.isPlaying());
    }

    @Test
    public void aPhoneStateBroadcastStopsTheMusicAndPlayResumesTheSameSong() {
        MusicTest.row(list, 1).performClick();
        MusicPlayerNow now = open(shadowOf(home).getNextStartedActivity(), true);
        // As on a device: start() on a stopped player is an error that ends in onCompletion.
        shadowOf(MusicPlayerNow.player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // One second of play so the player holds a position past 0.
        AppStart.idle(1000);
        assertTrue(MusicPlayerNow.player.isPlaying());
        // The phone-state broadcast an incoming call would send.
        press(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        assertFalse(MusicPlayerNow.player.isPlaying());
        int stoppedAt = MusicPlayerNow.player.getCurrentPosition();
        // Play must restart b from where it stopped, within 100 ms.
        now.findViewById(R.id.mPlayPause).performClick();
        AppStart.idle(10);
        assertEquals("b.wav", title(now));
        assertTrue(MusicPlayerNow.player.isPlaying());
        assertEquals(stoppedAt, MusicPlayerNow.player.getCurrentPosition(), 100);
    }

    @Test
    public void theLibraryPlaysAllSongsFromTheCurrentOne() {
        MusicTest.row(list, 1).performClick();
        MusicPlayerNow now = open(shadowOf(home).getNextStartedActivity(), true);
        // Kept to check that the library reuses this player.
        MediaPlayer playing = MusicPlayerNow.player;
        now.findViewById(R.id.mMusicPlayer).performClick();
        assertTrue(now.isFinishing());
        MusicPlayer library = Robolectric.buildActivity(MusicPlayer.class, shadowOf(now).getNextStartedActivity()).setup().get();
        AppStart.idle(100);
        // Play Now in the library starts the player with every song and the index of the current
        // one.
        library.findViewById(R.id.mPlayNow).performClick();
        Intent all = shadowOf(library).getNextStartedActivity();
        List<String> paths = all.getStringArrayListExtra(Intent.EXTRA_TEXT);
        assertEquals(2, paths.size());
        // POSITION indexes paths; -1 would mean it was absent.
        int position = all.getIntExtra("POSITION", -1);
        assertEquals(b.getPath(), paths.get(position));
        now = open(all, true);
        assertEquals("b.wav", title(now));
        // The same MediaPlayer keeps playing, so b is not restarted.
        assertTrue(playing == MusicPlayerNow.player && playing.isPlaying());
        now.findViewById(R.id.mNext).performClick();
        // With two songs, the other index is 1 - position.
        assertEquals(1 - position, MusicPlayerNow.position);
        assertEquals("a.wav", title(now));
    }

    @Test
    public void aSongOpenedFromLocalPlaysAlone() throws Exception {
        // A song opened from the folder browser comes without a list, so Next stays on b.
        MusicPlayerNow now = open(fromLocal(b), true);
        assertEquals("b.wav", title(now));
        now.findViewById(R.id.mNext).performClick();
        assertEquals("b.wav", title(now));
        // After b's 3 seconds end, nothing follows and playback stops.
        AppStart.idle(3500);
        assertEquals("b.wav", title(now));
        assertFalse(MusicPlayerNow.player.isPlaying());
    }

    @Test
    public void aFileThePlayerCannotDecodeIsSaidUnsupported() throws Exception {
        // c.wav holds plain text, which the player cannot decode.
        File c = Storage.file("Music/c.wav", "not a song");
        open(fromLocal(c), true);
        assertEquals("File format is unsupported", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSongAnotherAppOpensByItsContentUriPlays() {
        // The content URI of the media id that MusicLibraryTest.id finds for "Bee", b's title.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(ContentUris.withAppendedId(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MusicLibraryTest.id("Bee")), "audio/*");
        // The target is the activity the package manager resolves for this audio intent, not a
        // fixed class.
        view.setClassName(home, home.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        MusicPlayerNow now = open(view, true);
        assertEquals("b.wav", title(now));
        assertTrue(MusicPlayerNow.player.isPlaying());
    }

    @Test
    public void aTrackChangeReleasesTheOldPlayerAndOneProgressLoopRunsTillTheScreenCloses() throws Exception {
        // Threads alive before the test, which loops() leaves out.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        MusicTest.row(list, 0).performClick();
        ActivityController<MusicPlayerNow> now = controller(shadowOf(home).getNextStartedActivity(), true);
        MediaPlayer first = MusicPlayerNow.player;
        now.get().findViewById(R.id.mNext).performClick();
        // Changing track leaves the first player released, in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        now.get().findViewById(R.id.mNext).performClick();
        // Each loop wakes once a second; a replaced one ends at its next turn.
        Thread.sleep(1500);
        // Exactly one loop must remain after the replaced ones end.
        AppStart.waitFor(() -> loops(before, MusicPlayerNow.class) == 1);
        assertEquals(1, loops(before, MusicPlayerNow.class));
        // Destroying the screen must end its loop.
        now.pause().stop().destroy();
        AppStart.waitFor(() -> loops(before, MusicPlayerNow.class) == 0);
        assertEquals(0, loops(before, MusicPlayerNow.class));
    }

    /** The live threads, other than those given, that run a loop of the screen's class. */
    static int loops(Set<Thread> before, Class<?> screen) {
        int count = 0;
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                // A new thread counts when any of its frames belongs to a nested or anonymous
                // class of the screen; the break counts it once.
                if (!before.contains(thread.getKey()) && frame.getClassName().startsWith(screen.getName() + "$")) {
                    count++;
                    break;
                }
            }
        }
        return count;
    }

    /** The player's intent that a tap on the file starts in the Local screen of its folder. */
    private Intent fromLocal(File song) throws Exception {
        Bundle folder = new Bundle();
        folder.putString("path", song.getParent());
        // Opens the Local fragment at the song's folder.
        home.swipeFragment("FragmentLocal", folder);
        AppStart.idle(100);
        GridView files = home.findViewById(R.id.mTest);
        // The grid is ready once it lists every file of the folder.
        int count = song.getParentFile().list().length;
        AppStart.waitFor(() -> files.getAdapter() != null && files.getAdapter().getCount() == count);
        int position = 0;
        // Finds the song's adapter position; a file missing from the grid runs past the end and
        // throws.
        while (!((FileCustom) files.getAdapter().getItem(position)).getFILE().equals(song)) {
            position++;
        }
        AppStart.idle(100);
        // Child index equals adapter position only while the grid shows from its first item.
        files.getChildAt(position).performClick();
        Intent view;
        // Skips started intents that name no component and are not ACTION_VIEW, stopping at the
        // first that is either.
        do {
            view = shadowOf(home).getNextStartedActivity();
        } while (view.getComponent() == null && !Intent.ACTION_VIEW.equals(view.getAction()));
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view;
    }

    private void press(String action) {
        app.sendBroadcast(new Intent(action));
        AppStart.idle(100);
    }

    private NotificationManager manager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Notification 108 as the status bar shows it. */
    private View notification() {
        // Applying the RemoteViews inflates the layout the status bar would show.
        return shadowOf(manager()).getNotification(108).contentView.apply(app, new FrameLayout(app));
    }

    private static int resource(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void touch(View view, float x, int... actions) {
        long now = SystemClock.uptimeMillis();
        for (int action : actions) {
            // Every event shares one timestamp and lands at x, halfway down the view.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0));
        }
    }

    static MusicPlayerNow open(Intent intent, boolean allow) {
        return controller(intent, allow).get();
    }

    static ActivityController<MusicPlayerNow> controller(Intent intent, boolean allow) {
        ActivityController<MusicPlayerNow> controller = Robolectric.buildActivity(MusicPlayerNow.class, intent).setup();
        MusicPlayerNow now = controller.get();
        // With no recorded request the permission step is skipped.
        ShadowActivity.PermissionsRequest request = shadowOf(now).getLastRequestedPermission();
        if (request != null) {
            // READ_PHONE_STATE must be the only permission asked for.
            assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE), Arrays.asList(request.requestedPermissions));
            if (allow) {
                // Granting in the shadow application lets later permission checks pass, as after a
                // real Allow.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            }
            // The result is delivered by hand, as granted or denied.
            now.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        }
        AppStart.idle(100);
        return controller;
    }

    static String title(MusicPlayerNow now) {
        return ((Toolbar) now.findViewById(R.id.mTopToolbar)).getTitle().toString();
    }

    static ImageView image(Object in, int id) {
        // Takes either a view or the player screen; any other object fails the cast.
        return (ImageView) (in instanceof View ? ((View) in).findViewById(id) : ((MusicPlayerNow) in).findViewById(id));
    }
}
