/*
 * Robolectric tests that write tagged WAV songs with Storage, launch the app through AppStart and
 * drive the music screens as a user would: view type, sorting, search, multi-selection, share,
 * delete, refresh, properties and favourites. Each test opens the list through music(), which goes
 * through the navigation drawer and waits for the expected song count. Rows are then read through
 * row(), and the adapter's current order through names(). Steps whose results arrive later are
 * followed by AppStart.waitFor or idle before asserting. Preferences written before launch set the
 * list's first view and sort type.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.webkit.MimeTypeMap;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.weldevex.nilesh.multiedge.Activity.HomeActivity;
import com.weldevex.nilesh.multiedge.BaseAdapters.AudioAdapter.MediaAdapter.MediaAdapter;
import com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Audio.Media.Media;
import com.weldevex.nilesh.multiedge.Fragmnents.FragmentMusic;
import com.weldevex.nilesh.multiedge.Fragmnents.FragmentMusicFavourite;
import com.weldevex.nilesh.multiedge.Utility.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {

    /**
     * One long scenario: later steps rely on the sort, selection and list contents left by earlier
     * ones, so moving a step changes which song each row index means.
     */
    @Test
    public void musicListViewsSortsSearchesSelectsSharesDeletesAndRefreshes() throws Exception {
        // Lengths of 3, 1 and 2 seconds give each sort a distinct order; only b gets embedded art.
        Storage.song("Music/b.wav", "Bee", "Ann", "First", "Pop", 3, true);
        Storage.song("Music/a.wav", "Ay", "Bob", "First", "Rock", 1, false);
        // c is kept so that deleting it can later be checked on disk.
        File c = Storage.song("Music/c.wav", "Sea", "Cy", "Other", "Pop", 2, false);
        Preference.setViewType(RuntimeEnvironment.getApplication(), "setting_preference", "music_view_type", 1);
        Preference.setSortType(RuntimeEnvironment.getApplication(), "setting_preference", "music_sort_type", 5);
        HomeActivity home = (HomeActivity) AppStart.launch(true);
        RecyclerView list = music(home, 3);
        // With sort type 5 the order b, c, a follows the lengths 3, 2, 1 seconds, longest first.
        assertEquals(Arrays.asList("b.wav", "c.wav", "a.wav"), names(list));
        // Row 0 is b, so its third subtitle shows its 3-second length as minutes and seconds.
        assertEquals("00:03", text(row(list, 0), R.id.mSubtitle3));

        // Picking the first item of the view-type dialog switches the list to a grid and stores
        // view type 0.
        shadowOf(home).clickMenuItem(R.id.mViewType);
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.mView)).performItemClick(null, 0, 0);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        // Picking the first sort choice reorders the same three songs to a, b, c.
        shadowOf(home).clickMenuItem(R.id.mSort);
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.mSort)).performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("a.wav", "b.wav", "c.wav"), names(list));
        // The dialog's choice is stored under the same preference key that was set before launch.
        assertEquals(0, Preference.getViewType(home, "setting_preference", "music_view_type"));

        // The search box is the toolbar's action view; setting its query without submitting
        // filters the adapter's list.
        SearchView search = (SearchView) home.mToolbar.getMenu().findItem(R.id.mSearchAction).getActionView();
        search.setQuery("B.W", false);
        // The query differs in case from "b.wav", so the match ignores case; clearing it brings
        // back all three songs.
        assertEquals(Arrays.asList("b.wav"), names(list));
        search.setQuery("", false);
        assertEquals(3, names(list).size());

        // A long click enters selection mode with that row selected, and the counter reads
        // selected/total.
        row(list, 0).performLongClick();
        assertEquals("1/3", text(home, R.id.mSelectedItem));
        row(list, 2).performClick();
        // mInterval selects every row between the two selected ones, rows 0 to 2 here, which gives
        // 3/3.
        home.findViewById(R.id.mInterval).performClick();
        assertEquals("3/3", text(home, R.id.mSelectedItem));
        // mSwap inverts the selection, so all three rows become unselected.
        home.findViewById(R.id.mSwap).performClick();
        assertEquals("0/3", text(home, R.id.mSelectedItem));
        // Share is disabled while nothing is selected.
        assertFalse(home.findViewById(R.id.mShare).isEnabled());
        home.findViewById(R.id.mSelectAll).performClick();
        assertEquals("Deselect All", text(home, R.id.mSelectAll));
        // Inverting the full selection empties it while staying in selection mode, so the plain
        // click on row 2 then selects only c.wav.
        home.findViewById(R.id.mSwap).performClick();
        row(list, 2).performClick();
        home.findViewById(R.id.mShare).performClick();
        // The share intent must carry exactly the selected song's URI, taken from the adapter's
        // list at position 2.
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(Arrays.asList(((MediaAdapter) list.getAdapter()).getMediaArrayList().get(2).getMediaUri()),
                share.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM));

        // The list is checked only after waiting for it to shrink to two, and the file and the
        // toast are checked after that.
        home.findViewById(R.id.mDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.waitFor(() -> names(list).size() == 2);
        assertFalse(c.exists());
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("a.wav", "b.wav"), names(list));

        // a.wav is removed from the same Music folder without the app knowing, so only a
        // pull-to-refresh can drop it from the list.
        new File(c.getParentFile(), "a.wav").delete();
        AppStart.pull(home.findViewById(R.id.mRefresh));
        AppStart.waitFor(() -> names(list).size() == 1);
        assertEquals(Arrays.asList("b.wav"), names(list));
    }

    /**
     * With view type 1 each row's root carries the id mContainer; setting type 0 on the adapter
     * must rebuild rows already shown with the other layout, and row() idles first to let that
     * happen.
     */
    @Test
    public void shownSongsTakeTheLayoutOfANewViewType() throws Exception {
        Storage.song("Music/a.wav", "Ay", "Bob", "First", "Rock", 1, false);
        Preference.setViewType(RuntimeEnvironment.getApplication(), "setting_preference", "music_view_type", 1);
        HomeActivity home = (HomeActivity) AppStart.launch(true);
        RecyclerView list = music(home, 1);
        assertEquals(R.id.mContainer, row(list, 0).getId());
        ((MediaAdapter) list.getAdapter()).setVIEW_TYPE(0);
        assertTrue(row(list, 0) instanceof LinearLayout);
    }

    @Test
    public void propertiesShowOneSongOrSeveralAndTheFolderOpensLocalUntilBack() throws Exception {
        File a = Storage.song("Music/a.wav", "Ay", "Bob", "First", "Rock", 1, false);
        File b = Storage.song("Music/b.wav", "Bee", "Ann", "First", "Pop", 2, true);
        // The album-art cache's path is fixed when Preference loads: an earlier test's cache may be there.
        File[] cached = new File(Preference.MUSIC_ALBUM_ART_PATH).listFiles();
        // listFiles returns null when the folder does not exist yet, so the loop then runs over an
        // empty array.
        for (File art : cached == null ? new File[0] : cached) {
            art.delete();
        }
        HomeActivity home = (HomeActivity) AppStart.launch(true);
        RecyclerView list = music(home, 2);
        // Selecting both songs makes Properties show the combined view.
        row(list, 0).performLongClick();
        home.findViewById(R.id.mSelectAll).performClick();
        home.findViewById(R.id.mProperties).performClick();
        Dialog several = ShadowDialog.getLatestDialog();
        assertEquals("Multiple files", text(several, R.id.mTitle));
        assertEquals("2 Files, 0 Folders", text(several, R.id.mContains));
        // The expected size is the two files' lengths on disk after tagging.
        long size = a.length() + b.length();
        assertEquals(Preference.Convert(size) + "(" + size + " Bytes)", text(several, R.id.mSize));
        several.findViewById(R.id.mClose).performClick();

        // Swap clears the full selection, and clicking row 0 then selects a.wav alone; it has no
        // art, so the generic music icon is shown.
        home.findViewById(R.id.mSwap).performClick();
        row(list, 0).performClick();
        home.findViewById(R.id.mProperties).performClick();
        Dialog one = ShadowDialog.getLatestDialog();
        assertEquals(R.drawable.music, shadowOf(((ImageView) one.findViewById(R.id.mIcon)).getDrawable()).getCreatedFromResId());
        assertEquals("a.wav", text(one, R.id.mTitle));
        assertEquals(MimeTypeMap.getSingleton().getMimeTypeFromExtension("wav"), text(one, R.id.mType));
        assertEquals(a.getParent() + "/", text(one, R.id.mPath));
        assertEquals(Preference.Convert(a.length()) + "(" + a.length() + " Bytes)", text(one, R.id.mSize));
        // The expected value drops the milliseconds of lastModified, e.g. 12345678 becomes
        // 12345000.
        assertEquals(Preference.getDate("dd-MM-yy hh:mm:ss a", a.lastModified() / 1000 * 1000), text(one, R.id.mModified));
        assertEquals("Created:", text(one, R.id.mCaption9));
        // The file was written during this test, so the value starts with today's date in dd-MM-yy
        // form.
        assertTrue(text(one, R.id.mFolderContain).startsWith(Preference.getDate("dd-MM-yy", System.currentTimeMillis())));

        folderOpensLocalUntilBack(home, one, a, FragmentMusic.class);
    }

    /**
     * The long click on row 0 and the click on row 1 select a.wav and b.wav, and one Favourite tap
     * adds both; c.wav stays out.
     */
    @Test
    public void favouritesAddedFromMusicAreListedRemovedAndTheirFolderReturnsThere() throws Exception {
        Storage.song("Music/a.wav", "Ay", "Bob", "First", "Rock", 1, false);
        File b = Storage.song("Music/b.wav", "Bee", "Ann", "First", "Pop", 2, true);
        Storage.song("Music/c.wav", "Sea", "Cy", "Other", "Pop", 2, false);
        HomeActivity home = (HomeActivity) AppStart.launch(true);
        RecyclerView list = music(home, 3);
        row(list, 0).performLongClick();
        row(list, 1).performClick();
        home.findViewById(R.id.mFavorite).performClick();
        assertEquals("Song Added to Favourite", ShadowToast.getTextOfLatestToast());

        ((NavigationView) home.findViewById(R.id.mNavigation)).getMenu().performIdentifierAction(R.id.mFavourite, 0);
        AppStart.idle(100);
        shown(home).getView().findViewById(R.id.mMusic).performClick();
        AppStart.idle(100);
        // Looked up only after navigating, since the favourite list has its own RecyclerView under
        // the same id.
        RecyclerView favourites = home.findViewById(R.id.mRecycleView);
        AppStart.waitFor(() -> favourites.getAdapter().getItemCount() == 2);
        assertEquals("Favourite Music", home.mToolbar.getTitle());
        assertEquals(Arrays.asList("a.wav", "b.wav"), names(favourites));
        // Selecting a.wav and tapping Favourite again removes it instead of adding it.
        row(favourites, 0).performLongClick();
        home.findViewById(R.id.mFavorite).performClick();
        assertEquals("Song Removed", ShadowToast.getTextOfLatestToast());
        AppStart.waitFor(() -> names(favourites).equals(Arrays.asList("b.wav")));
        assertEquals(Arrays.asList("b.wav"), names(favourites));

        // b.wav is now row 0; its folder link must come back to the favourite list, not to the
        // music list.
        row(favourites, 0).performLongClick();
        home.findViewById(R.id.mProperties).performClick();
        Dialog properties = ShadowDialog.getLatestDialog();
        assertTrue(text(properties, R.id.mFolderContain).startsWith(Preference.getDate("dd-MM-yy", System.currentTimeMillis())));
        folderOpensLocalUntilBack(home, properties, b, FragmentMusicFavourite.class);
    }

    @Test
    public void whileSongsAreSelectedRefreshOnlyStopsTheSpinnerAndCancelOrBackKeepTheSongs() throws Exception {
        File a = Storage.song("Music/a.wav", "Ay", "Bob", "First", "Rock", 1, false);
        Storage.song("Music/b.wav", "Bee", "Ann", "First", "Pop", 1, false);
        HomeActivity home = (HomeActivity) AppStart.launch(true);
        RecyclerView list = music(home, 2);
        // The selection is made before a.wav is deleted on disk, so a refresh that reloaded the
        // list would drop it.
        row(list, 0).performLongClick();
        a.delete();
        AppStart.pull(home.findViewById(R.id.mRefresh));
        // After the pause the spinner must have stopped, yet the deleted a.wav is still listed and
        // the count is unchanged.
        AppStart.idle(500);
        assertFalse(((SwipeRefreshLayout) home.findViewById(R.id.mRefresh)).isRefreshing());
        assertEquals(Arrays.asList("a.wav", "b.wav"), names(list));
        assertEquals("1/2", text(home, R.id.mSelectedItem));

        // Cancelling the delete dialog leaves the selection as it was.
        home.findViewById(R.id.mDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("1/2", text(home, R.id.mSelectedItem));
        // Back leaves selection mode: the selection toolbar hides, the main toolbar returns and
        // the music list stays in place.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, home.findViewById(R.id.mSelectedToolbar).getVisibility());
        assertEquals(View.VISIBLE, home.mToolbar.getVisibility());
        assertTrue(shown(home) instanceof FragmentMusic);
    }

    /** Taps the folder in a song's Properties: Local opens there, and Back returns to the list. */
    private static void folderOpensLocalUntilBack(HomeActivity home, Dialog properties, File song, Class<?> list) {
        // Tapping the path opens the Local browser at the song's folder, passed as the "path"
        // argument with a trailing slash.
        properties.findViewById(R.id.mPath).performClick();
        AppStart.idle(100);
        assertEquals("Local", home.mToolbar.getTitle());
        assertEquals(song.getParent() + "/", shown(home).getArguments().getString("path"));
        // Back must return to the fragment the dialog came from, which is checked by class.
        home.onBackPressed();
        AppStart.idle(100);
        assertTrue(list.isInstance(shown(home)));
    }

    /**
     * Returns the fragment now in the activity's container, or null when there is none.
     */
    static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.mContainer);
    }

    /**
     * Opens the music list from the drawer, then waits until the adapter holds the given number of
     * songs, so callers get a loaded list.
     */
    static RecyclerView music(HomeActivity home, int songs) throws InterruptedException {
        ((NavigationView) home.findViewById(R.id.mNavigation)).getMenu().performIdentifierAction(R.id.mMusic, 0);
        AppStart.idle(100);
        RecyclerView list = home.findViewById(R.id.mRecycleView);
        AppStart.waitFor(() -> list.getAdapter().getItemCount() == songs);
        return list;
    }

    /**
     * Idles first so that pending layout attaches a view holder at the position; without one the
     * lookup returns null and itemView throws.
     */
    static View row(RecyclerView list, int position) {
        AppStart.idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Finds a TextView by id in a Dialog, a View or the HomeActivity; any other argument fails the
     * cast.
     */
    static String text(Object in, int id) {
        View view = in instanceof Dialog ? ((Dialog) in).findViewById(id)
                : in instanceof View ? ((View) in).findViewById(id) : ((HomeActivity) in).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /**
     * Display names in the adapter's current list order, so sorting, filtering and deletions show
     * up here.
     */
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Media media : ((MediaAdapter) list.getAdapter()).getMediaArrayList()) {
            names.add(media.getDISPLAY_NAME());
        }
        return names;
    }
}
