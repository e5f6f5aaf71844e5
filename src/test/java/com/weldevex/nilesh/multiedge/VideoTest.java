/*
 * Drives the app through Robolectric from its launch with MP4 files made by Storage.video, and
 * checks the video list, its favourites, the player, and a video opened by an outside ACTION_VIEW.
 * Each test launches HomeActivity through AppStart and opens a screen from the drawer. It then
 * calls list(), which waits until the shown RecyclerView's adapter holds the expected row count,
 * before reading rows by their mDisplayName text. Player tests build VideoPlayer from the Intent
 * that HomeActivity started, and prepared() plays the device's part once a video is ready. The
 * static helpers share state only through the activity, Robolectric's latest dialog and toast,
 * HomeActivity.selectedLocalPosition and FileCustomAdapter's static folder history, which
 * folderAndBack() empties before use.
 */
package com.weldevex.nilesh.multiedge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.weldevex.nilesh.multiedge.Activity.HomeActivity;
import com.weldevex.nilesh.multiedge.Activity.VideoPlayer;
import com.weldevex.nilesh.multiedge.FileBrowser.FileAdapter.FileCustomAdapter;
import com.weldevex.nilesh.multiedge.Fragmnents.FragmentLocal;
import com.weldevex.nilesh.multiedge.Fragmnents.FragmentVideo;
import com.weldevex.nilesh.multiedge.Fragmnents.FragmentVideoFavourite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The video list, its favourites and the player, each run from the app's start on real MP4 files. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Test
    public void listShowsDurationsSortsByDurationSharesAndDeletes() throws Exception {
        // The three files differ only in their second argument; the list shows 00:09 for a.mp4's
        // 9, and the later duration sort gives c (2), b (5), a (9), the reverse of the name order.
        Storage.video("Movies/a.mp4", 9, 320, 240);
        Storage.video("Movies/b.mp4", 5, 320, 240);
        File c = Storage.video("Movies/c.mp4", 2, 320, 240);
        HomeActivity home = (HomeActivity) AppStart.launch(true);
        drawer(home, R.id.mVideo);
        RecyclerView list = list(home, 3);
        // Opened from the drawer, the rows come in name order.
        assertEquals(Arrays.asList("a.mp4", "b.mp4", "c.mp4"), names(list));
        assertEquals("00:09", text(row(list, "a.mp4"), R.id.mSubtitle3));

        shadowOf(home).clickMenuItem(R.id.mSort);
        // The sort choices are a GridView inside the dialog that the menu item opens; it reuses
        // the id mSort.
        GridView sorts = ShadowDialog.getLatestDialog().findViewById(R.id.mSort);
        // No view is passed: the grid's item listener gets position 1 and id 1, the entry the test
        // name takes as sorting by duration.
        sorts.performItemClick(null, 1, 1);
        assertEquals(Arrays.asList("c.mp4", "b.mp4", "a.mp4"), names(list(home, 3)));
        // The saved sort holds when the list opens again, here from its Home tile.
        list = tile(home, 1, 3);
        assertEquals(Arrays.asList("c.mp4", "b.mp4", "a.mp4"), names(list));

        // The long click starts selection, so the toolbar's share and delete act on c.mp4 alone.
        row(list, "c.mp4").performLongClick();
        shareAndDelete(home, c, "video", "video");
        // list(home, 2) waits until the deletion reaches the adapter before the names are read.
        assertEquals(Arrays.asList("b.mp4", "a.mp4"), names(list(home, 2)));
    }

    @Test
    public void propertiesOfOneOrSeveralVideosAndBackFromTheirFolder() throws Exception {
        File clip = Storage.video("Movies/clip.mp4", 3, 320, 240);
        File more = Storage.video("Movies/more.mp4", 1, 320, 240);
        HomeActivity home = (HomeActivity) AppStart.launch(true);
        drawer(home, R.id.mVideo);
        RecyclerView list = list(home, 2);
        // The long click selects clip.mp4, and several() then checks the totals with every row
        // selected.
        row(list, "clip.mp4").performLongClick();
        several(home, clip, more);
        // The Properties below must show clip.mp4 alone, so after several() this click leaves it
        // as the single selected item.
        row(list, "clip.mp4").performClick();
        Dialog one = properties(home);
        assertEquals("clip.mp4", text(one, R.id.mTitle));
        assertEquals("video/mp4", text(one, R.id.mType));
        // Only the byte count in parentheses is checked, so the human-readable size before it may
        // take any form.
        assertTrue(text(one, R.id.mSize).endsWith("(" + clip.length() + " Bytes)"));
        // Back from the folder must land on FragmentVideo again.
        folderAndBack(home, one, clip, FragmentVideo.class);
    }

    @Test
    public void favouriteVideosAreAddedFoundByAnyCaseAndRemoved() throws Exception {
        // The capital C lets the upper-case search in favourites() match a name that differs from
        // the query in case.
        File clip = Storage.video("Movies/Clip.mp4", 3, 320, 240);
        Storage.video("Movies/other.mp4", 1, 320, 240);
        favourites(R.id.mVideo, clip, "Video", FragmentVideoFavourite.class);
    }

    @Test
    public void playerPlaysTheListWithItsControls() throws Exception {
        // Three files of equal length, so only the order of the names tells the plays apart.
        for (String name : new String[]{"a", "b", "c"}) {
            Storage.video("Movies/" + name + ".mp4", 40, 320, 240);
        }
        HomeActivity home = (HomeActivity) AppStart.launch(true);
        drawer(home, R.id.mVideo);
        // Clicking b.mp4 starts VideoPlayer; setup() takes the started Intent through create,
        // start and resume.
        row(list(home, 3), "b.mp4").performClick();
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
        VideoView video = player.findViewById(R.id.mVideo);
        Toolbar toolbar = player.findViewById(R.id.mTopToolbar);
        SeekBar seekBar = player.findViewById(R.id.mProgress);
        assertPlaying(video, toolbar, "b.mp4");
        // A 40000 ms duration shows as 00:40 and becomes the seek bar's maximum.
        prepared(video, 40000);
        assertEquals("00:40", ((TextView) player.findViewById(R.id.mEndTime)).getText().toString());
        assertEquals(40000, seekBar.getMax());

        player.findViewById(R.id.mPlayPause).performClick();
        assertFalse(video.isPlaying());
        player.findViewById(R.id.mPlayPause).performClick();
        assertTrue(video.isPlaying());
        // The drag listener is called by hand around setProgress, in the order a touch drag
        // produces: start, move, stop.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seekBar);
        seekBar.setProgress(20000);
        drag.onStopTrackingTouch(seekBar);
        // After the drag, the video must sit at 20000 ms and still be playing.
        assertEquals(20000, video.getCurrentPosition());
        assertTrue(video.isPlaying());
        player.findViewById(R.id.mForward).performClick();
        // Forward adds 15000 ms (20000 to 35000), and Rewind takes the same amount back.
        assertEquals(35000, video.getCurrentPosition());
        player.findViewById(R.id.mRewind).performClick();
        assertEquals(20000, video.getCurrentPosition());

        // The ratio button toggles between two states, each announced by a toast: Stretch fills
        // the width (MATCH_PARENT) and 100% wraps it (WRAP_CONTENT).
        player.findViewById(R.id.mRatio).performClick();
        assertEquals("Stretch", ShadowToast.getTextOfLatestToast());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, video.getLayoutParams().width);
        player.findViewById(R.id.mRatio).performClick();
        assertEquals("100%", ShadowToast.getTextOfLatestToast());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, video.getLayoutParams().width);
        // One tap on the video hides the toolbar and the bottom controls, and a second tap shows
        // them again.
        tap(video);
        assertEquals(View.GONE, toolbar.getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.mBottomNavigationLayout).getVisibility());
        tap(video);
        assertEquals(View.VISIBLE, toolbar.getVisibility());

        // The order wraps at both ends. Next goes from b to c and then to a, Prev from a goes back
        // to c, and the completion of c plays a.
        player.findViewById(R.id.mNext).performClick();
        assertPlaying(video, toolbar, "c.mp4");
        player.findViewById(R.id.mNext).performClick();
        assertPlaying(video, toolbar, "a.mp4");
        player.findViewById(R.id.mPrev).performClick();
        assertPlaying(video, toolbar, "c.mp4");
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertPlaying(video, toolbar, "a.mp4");
        // The toolbar's navigation button closes the player.
        navigation(toolbar).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void eachPlayRunsOneProgressLoopThatEndsWithTheScreen() throws Exception {
        Storage.video("Movies/a.mp4", 40, 320, 240);
        Storage.video("Movies/b.mp4", 40, 320, 240);
        HomeActivity home = (HomeActivity) AppStart.launch(true);
        drawer(home, R.id.mVideo);
        // Only threads that did not exist before the first play are counted by loops().
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        row(list(home, 2), "a.mp4").performClick();
        ActivityController<VideoPlayer> player = Robolectric.buildActivity(VideoPlayer.class,
                shadowOf(home).getNextStartedActivity()).setup();
        // Two Next clicks make three plays in all, and just one progress loop may remain
        // afterwards.
        player.get().findViewById(R.id.mNext).performClick();
        player.get().findViewById(R.id.mNext).performClick();
        // Each loop wakes every 200 ms; a replaced one ends at its next turn.
        Thread.sleep(500);
        AppStart.waitFor(() -> MusicPlayerTest.loops(before, VideoPlayer.class) == 1);
        assertEquals(1, MusicPlayerTest.loops(before, VideoPlayer.class));
        // The activity is taken through the end of its lifecycle, after which no loop may remain.
        player.pause().stop().destroy();
        AppStart.waitFor(() -> MusicPlayerTest.loops(before, VideoPlayer.class) == 0);
        assertEquals(0, MusicPlayerTest.loops(before, VideoPlayer.class));
    }

    @Test
    public void videoOpenedFromOutsidePlaysAlone() throws Exception {
        File clip = Storage.video("Download/clip.mp4", 3, 320, 240);
        HomeActivity home = (HomeActivity) AppStart.launch(true);
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(clip), "video/*");
        // The Intent is aimed at whatever activity the manifest resolves for video ACTION_VIEW,
        // and buildActivity must then succeed with VideoPlayer.
        view.setClassName(home, home.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, view).setup().get();
        VideoView video = player.findViewById(R.id.mVideo);
        assertEquals(Uri.fromFile(clip).toString(), shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
        assertEquals("clip.mp4", ((Toolbar) player.findViewById(R.id.mTopToolbar)).getTitle());
        // A video from outside has no list around it, so Prev and Next are disabled and its
        // completion closes the player.
        assertFalse(player.findViewById(R.id.mPrev).isEnabled());
        assertFalse(player.findViewById(R.id.mNext).isEnabled());
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());
    }

    /**
     * Marks the file as a favourite in the list of the drawer item, finds it in its favourite list
     * by its name in capitals, opens its folder from Properties and comes back, then removes it.
     */
    static void favourites(int drawerItem, File file, String kind, Class<?> favourites) throws Exception {
        HomeActivity home = (HomeActivity) AppStart.launch(true);
        drawer(home, drawerItem);
        // list(home, 2) requires the drawer's list to hold exactly two files, as each caller here
        // creates.
        row(list(home, 2), file.getName()).performLongClick();
        home.findViewById(R.id.mFavorite).performClick();
        // The toast text is built from kind, for example "Video Added to Favourite".
        assertEquals(kind + " Added to Favourite", ShadowToast.getTextOfLatestToast());

        drawer(home, R.id.mFavourite);
        // The favourite screen's tiles carry the ids of the drawer's items.
        screen(home).getView().findViewById(drawerItem).performClick();
        AppStart.idle(100);
        List<String> only = Arrays.asList(file.getName());
        // Only the marked file appears in the favourite list, not its neighbour.
        assertEquals(only, names(list(home, 1)));
        // A query in capitals must still find the file, so the favourite search ignores case.
        search(home, file.getName().toUpperCase());
        assertEquals(only, names(list(home, 1)));
        // Clearing the query brings the full list back before the row is long-clicked.
        search(home, "");
        row(list(home, 1), file.getName()).performLongClick();
        folderAndBack(home, properties(home), file, favourites);

        row(list(home, 1), file.getName()).performLongClick();
        // The same button toggles the mark off again, announced as "<kind> Removed".
        home.findViewById(R.id.mFavorite).performClick();
        assertEquals(kind + " Removed", ShadowToast.getTextOfLatestToast());
        View empty = screen(home).getView().findViewById(R.id.mEmptyContent);
        // The empty view is polled for, since the list is refreshed after the toast; the adapter
        // must then hold no rows.
        AppStart.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, list(home, 0).getAdapter().getItemCount());
    }

    private static void assertPlaying(VideoView video, Toolbar toolbar, String name) {
        // The shadow's path, the toolbar title and the playing state together show which file is
        // current.
        assertEquals(name, new File(shadowOf(video).getVideoPath()).getName());
        assertEquals(name, toolbar.getTitle());
        assertTrue(video.isPlaying());
    }

    /** The device's part once the video is prepared: its duration is known and it can seek. */
    private static void prepared(VideoView video, int duration) {
        // Sets the duration the shadow reports, then calls the prepared listener that the player
        // registered.
        ShadowVideoView shadow = shadowOf(video);
        shadow.setDuration(duration);
        // Set by reflection so that VideoView's canSeekBackward() and canSeekForward() report true
        // for the seeks in the test.
        ReflectionHelpers.setField(video, "mCanSeekBack", true);
        ReflectionHelpers.setField(video, "mCanSeekForward", true);
        shadow.getOnPreparedListener().onPrepared(null);
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Down and up at the same time and the same point (10, 10) make a tap with no movement.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /**
     * Gives the Toolbar's first ImageButton child, which is its navigation button, or null if it
     * has none.
     */
    static View navigation(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        return null;
    }

    static void drawer(HomeActivity home, int item) {
        ((NavigationView) home.findViewById(R.id.mNavigation)).getMenu().performIdentifierAction(item, 0);
        AppStart.idle(100);
    }

    static Fragment screen(HomeActivity home) {
        // The fragment currently shown in the activity's container.
        return home.getSupportFragmentManager().findFragmentById(R.id.mContainer);
    }

    /** The shown list once its load has given the expected number of rows. */
    static RecyclerView list(HomeActivity home, int rows) throws InterruptedException {
        // The adapter count is polled because the list loads after the screen opens; rows only
        // reach the list as children after the later idle.
        RecyclerView list = screen(home).getView().findViewById(R.id.mRecycleView);
        AppStart.waitFor(() -> list.getAdapter().getItemCount() == rows);
        AppStart.idle(100);
        return list;
    }

    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Only laid-out children are read, so rows scrolled out of view would be missing from the
        // result.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.mDisplayName));
        }
        return names;
    }

    static View row(RecyclerView list, String name) {
        // The row's index among the children equals its place in names(), since both walk the same
        // children.
        return list.getChildAt(names(list).indexOf(name));
    }

    static String text(Object in, int id) {
        // Accepts a Dialog or a View; any other object fails the cast.
        View view = in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    static void search(HomeActivity home, String query) {
        ((SearchView) home.mToolbar.getMenu().findItem(R.id.mSearchAction).getActionView()).setQuery(query, false);
        AppStart.idle(100);
    }

    /** Opens a list from its Home tile. */
    static RecyclerView tile(HomeActivity home, int position, int rows) throws InterruptedException {
        drawer(home, R.id.mHome);
        ((GridView) home.findViewById(R.id.mGridView)).performItemClick(null, position, position);
        AppStart.idle(100);
        return list(home, rows);
    }

    /** Shares the selected file as its kind with its media Uri, then deletes it after confirmation. */
    static void shareAndDelete(HomeActivity home, File file, String type, String table) {
        home.findViewById(R.id.mShare).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(type + "/*", share.getType());
        Uri stream = share.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
        assertEquals("content://media/external/" + table + "/media", stream.toString().replaceAll("/\\d+$", ""));
        home.findViewById(R.id.mDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(100);
        assertFalse(file.exists());
    }

    /** Opens the Properties of the selected items. */
    static Dialog properties(HomeActivity home) {
        home.findViewById(R.id.mProperties).performClick();
        AppStart.idle(100);
        return ShadowDialog.getLatestDialog();
    }

    /** With all of the list's files selected, Properties counts them and adds up their sizes. */
    static void several(HomeActivity home, File one, File other) {
        home.findViewById(R.id.mSelectAll).performClick();
        Dialog several = properties(home);
        // The count text is checked literally, so this holds only for exactly two files.
        assertEquals("2 Files, 0 Folders", text(several, R.id.mContains));
        // The size line must end with the sum of both files' byte counts.
        assertTrue(text(several, R.id.mSize).endsWith("(" + (one.length() + other.length()) + " Bytes)"));
        several.cancel();
        // Select All is clicked a second time after the dialog closes, and the caller selects its
        // single item afresh.
        home.findViewById(R.id.mSelectAll).performClick();
    }

    /** Taps the folder in one item's Properties, which opens Local there; Back returns to the list. */
    static void folderAndBack(HomeActivity home, Dialog properties, File file, Class<?> screen) {
        // Another screen set the way back from Local last.
        HomeActivity.selectedLocalPosition = 1;
        while (!FileCustomAdapter.pop().isEmpty()) {
            // Local's folder history outlives a test: start without one.
        }
        // Tapping the path opens FragmentLocal at the file's folder, which
        // FileCustomAdapter.getPath() must name.
        properties.findViewById(R.id.mPath).performClick();
        AppStart.idle(100);
        assertTrue(screen(home) instanceof FragmentLocal);
        assertEquals(file.getParentFile(), new File(FileCustomAdapter.getPath()));
        // Back is sent as a down and up key pair, and it must return to the given screen class.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppStart.idle(100);
        assertEquals(screen, screen(home).getClass());
    }
}
