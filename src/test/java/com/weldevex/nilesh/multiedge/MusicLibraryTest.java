/*
 * Drives the music library screens end to end under Robolectric, checking what the user sees after
 * taps rather than calling app internals. Each test seeds tagged songs through Storage, and
 * start() walks the app from its home screen to the MusicPlayer library, keeping that controller
 * in library for the helpers. The helpers then select tabs, find rows by their shown text, follow
 * each started activity with next(), and answer the option and name dialogs through choose() and
 * name(). Playlists are either made through the UI or written straight into Preference, in which
 * case the library must be paused and resumed before it shows them.
 */
package com.weldevex.nilesh.multiedge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.weldevex.nilesh.multiedge.Activity.MusicPlayer;
import com.weldevex.nilesh.multiedge.Activity.MusicPlayerNow;
import com.weldevex.nilesh.multiedge.Activity.SelectTrack;
import com.weldevex.nilesh.multiedge.Activity.SubTrackActivity;
import com.weldevex.nilesh.multiedge.Fragmnents.FragmentAlbum;
import com.weldevex.nilesh.multiedge.Fragmnents.FragmentArtist;
import com.weldevex.nilesh.multiedge.Fragmnents.FragmentGenres;
import com.weldevex.nilesh.multiedge.Fragmnents.FragmentPlaylist;
import com.weldevex.nilesh.multiedge.Fragmnents.FragmentTrack;
import com.weldevex.nilesh.multiedge.Utility.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicLibraryTest {
    /**
     * Fragment classes in tab order; tab() finds the fragment of a selected tab by matching it
     * against the entry at the tab's index.
     */
    private static final Class<?>[] TABS = {FragmentPlaylist.class, FragmentAlbum.class, FragmentArtist.class,
            FragmentGenres.class, FragmentTrack.class};
    /**
     * Indexes into both TABS and the TabLayout, so the two orders must agree.
     */
    private static final int PLAYLIST = 0, ALBUM = 1, ARTIST = 2, GENRES = 3, SONG = 4;
    /**
     * Set by start() and read by every helper that touches the library, so start() or open() must
     * run first in each test.
     */
    private ActivityController<MusicPlayer> library;

    @Test
    public void tabsListPlaylistsAlbumsArtistsGenresAndSongs() throws Exception {
        open();
        // Road holds Beta and Delta, written straight into Preference, which the visible library
        // has not read yet.
        playlist("Road", "Beta", "Delta");
        // Pausing and resuming makes the library reload, so the stored playlist appears.
        library.pause().resume();
        assertEquals(Arrays.asList("Road", "2 Songs"), texts(tab(PLAYLIST)));
        // First holds Alpha and Gamma, hence "2 Songs"; sets are compared because the order of
        // albums is not pinned.
        assertEquals(new HashSet<>(Arrays.asList("First", "2 Songs", "Second", "1 Songs", "Third", "1 Songs")),
                new HashSet<>(texts(tab(ALBUM))));
        assertEquals(new HashSet<>(Arrays.asList("Ann", "Bob", "Cid")), new HashSet<>(texts(tab(ARTIST))));
        assertEquals(new HashSet<>(Arrays.asList("Pop", "Rock", "Jazz")), new HashSet<>(texts(tab(GENRES))));
        // Alpha was seeded with Ann as artist and a duration of 2, shown as 00:02.
        assertEquals(Arrays.asList("Alpha", "Ann", "00:02"), texts(row(tab(SONG), "Alpha")));
        assertEquals(Arrays.asList("Delta", "Cid", "00:01"), texts(row(tab(SONG), "Delta")));
        // getChildCount counts only laid-out rows, so four means every seeded song is on screen.
        assertEquals(4, tab(SONG).getChildCount());
    }

    @Test
    public void albumArtistAndGenreOpenTheirSongsAndPlayThem() throws Exception {
        open();
        // list() has already checked the album's title, its "2 Songs" subtitle and its set of
        // songs.
        ActivityController<SubTrackActivity> album = list(ALBUM, "First", "Alpha", "Gamma");
        RecyclerView tracks = album.get().findViewById(R.id.mRecycleView);
        // Titles in on-screen order, the order the player's song list must follow.
        List<String> titles = titles(tracks);
        // Play Now must start the player at the first listed song.
        album.get().findViewById(R.id.mPlayNow).performClick();
        assertPlays(album.get(), titles, titles.get(0));
        // Tapping the second row plays that song within the same list.
        row(tracks, titles.get(1)).performClick();
        assertPlays(album.get(), titles, titles.get(1));
        // Bob has only Beta, and Rock holds Beta and Gamma; list() checks each.
        list(ARTIST, "Bob", "Beta");
        list(GENRES, "Rock", "Beta", "Gamma");
    }

    @Test
    public void aTrackListShowsTheSameSongsAfterThePlayersLibraryAndBack() throws Exception {
        open();
        ActivityController<SubTrackActivity> album = list(ALBUM, "First", "Alpha", "Gamma");
        // Opens the player from the album, then the player's library icon, while the album stays
        // paused underneath.
        row(album.get().findViewById(R.id.mRecycleView), "Gamma").performClick();
        MusicPlayerNow now = next(album.get(), MusicPlayerNow.class).get();
        album.pause();
        now.findViewById(R.id.mMusicPlayer).performClick();
        next(now, MusicPlayer.class);
        // Returning resumes the album screen, which must still show its own two songs and not the
        // library's whole set.
        album.resume();
        AppStart.idle(100);
        assertEquals("2 Songs", ((Toolbar) album.get().findViewById(R.id.mTopToolbar)).getSubtitle());
        assertEquals(new HashSet<>(Arrays.asList("Alpha", "Gamma")), new HashSet<>(titles(album.get().findViewById(R.id.mRecycleView))));
    }

    @Test
    public void aTurnedLibraryShowsTheTabsOfItsOwnPager() throws Exception {
        open();
        // Recreating the library, as on a rotation, rebuilds its activity and fragments.
        library.recreate();
        AppStart.idle(100);
        ViewGroup container = library.get().findViewById(R.id.mContainer);
        // The last child of the container is taken as the pager drawn on top after recreation.
        View shown = container.getChildAt(container.getChildCount() - 1);
        // Texts from several tabs, an album, an artist, a genre and two songs, must be found in
        // that pager.
        assertTrue(texts(shown).containsAll(Arrays.asList("First", "Ann", "Pop", "Alpha", "Delta")));
    }

    @Test
    public void playlistButtonCreatesAPlaylistAndRefusesEmptyAndExistingNames() throws Exception {
        open();
        // The list is fetched before the playlist exists and read again after, so it must update
        // in place.
        View playlists = tab(PLAYLIST);
        library.get().findViewById(R.id.mAddPlaylist).performClick();
        // A name made only of a space counts as empty.
        name(" ");
        assertEquals("name must contain at least one character", ShadowToast.getTextOfLatestToast());
        name("Road");
        assertEquals("Playlist created.", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Road", "0 Songs"), texts(playlists));
        library.get().findViewById(R.id.mAddPlaylist).performClick();
        // "road" is refused against the existing "Road", so the check ignores case.
        name("road");
        assertEquals("Playlist already exist..", ShadowToast.getTextOfLatestToast());
        // After a refusal the name dialog stays open for another try.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Only one playlist is stored after the three attempts.
        assertEquals(Arrays.asList("Road"), Preference.getPLAYLIST(library.get()));
    }

    @Test
    public void deletingAPlaylistKeepsTheOthersWithTheirSongs() throws Exception {
        open();
        // Mix2 and Old Mix both contain "Mix", so deleting Mix must not touch their entries or
        // their songs.
        playlist("Mix", "Alpha");
        playlist("Mix2", "Beta", "Gamma");
        playlist("Old Mix", "Delta");
        library.pause().resume();
        // row() matches whole texts, so "Mix" picks only the Mix row; the long press opens its
        // option dialog headed by the name.
        row(tab(PLAYLIST), "Mix").performLongClick();
        assertEquals("Mix", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.mHeading)).getText());
        choose("Delete");
        assertEquals("Playlist deleted.", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Mix2", "2 Songs", "Old Mix", "1 Songs"), texts(tab(PLAYLIST)));
        row(tab(PLAYLIST), "Old Mix").performLongClick();
        choose("Delete");
        assertEquals(Arrays.asList("Mix2", "2 Songs"), texts(tab(PLAYLIST)));
        library.get().findViewById(R.id.mAddPlaylist).performClick();
        name("Mix");
        // A new Mix shows 0 Songs, so deleting the old one also dropped Alpha from it.
        assertEquals(Arrays.asList("Mix2", "2 Songs", "Mix", "0 Songs"), texts(tab(PLAYLIST)));
    }

    @Test
    public void playlistListsItsSongsAndSelectTrackAddsTheOthers() throws Exception {
        open();
        // Road starts with Beta only, so Select Track must offer the other three.
        playlist("Road", "Beta");
        library.pause().resume();
        ActivityController<SubTrackActivity> road = list(PLAYLIST, "Road", "Beta");
        road.get().findViewById(R.id.mAddSong).performClick();
        // Paused while Select Track is on top and resumed once it finishes.
        road.pause();
        SelectTrack select = next(road.get(), SelectTrack.class).get();
        RecyclerView songs = select.findViewById(R.id.mRecycleView);
        TextView counter = select.findViewById(R.id.mSelectedItem);
        TextView all = select.findViewById(R.id.mSelectAll);
        // The counter stays blank until a row is picked.
        assertEquals("", counter.getText().toString());
        // Select Track names songs by file name, extension included.
        assertEquals(Arrays.asList("Alpha.wav", "Delta.wav", "Gamma.wav"), titles(songs));
        songs.getChildAt(0).performClick();
        songs.getChildAt(2).performClick();
        // Rows 0 and 2 picked out of 3 gives "2/3".
        assertEquals("2/3", counter.getText());
        // With rows 0 and 2 picked, mInterval also picks the row between them, giving 3/3, and the
        // select-all label turns to "Deselect All".
        select.findViewById(R.id.mInterval).performClick();
        assertEquals("3/3", counter.getText());
        assertEquals("Deselect All", all.getText());
        // With everything picked, the label acts as Deselect All and clears the picks to 0/3.
        all.performClick();
        assertEquals("0/3", counter.getText());
        assertEquals("Select All", all.getText());
        // mSwap inverts the picks, so none picked becomes all three.
        select.findViewById(R.id.mSwap).performClick();
        assertEquals("3/3", counter.getText());
        // Tapping a picked row unpicks it, leaving Alpha and Gamma.
        row(songs, "Delta.wav").performClick();
        assertEquals("2/3", counter.getText());
        // Cancel with picks pending asks for confirmation first.
        select.findViewById(R.id.mCancel).performClick();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure to go back without adding song?",
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // The negative button keeps Select Track open.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(select.isFinishing());
        select.findViewById(R.id.mAdd).performClick();
        // Add stores the two picked songs and closes the screen.
        assertEquals("2 Song Added to Road", ShadowToast.getTextOfLatestToast());
        assertTrue(select.isFinishing());
        road.resume();
        AppStart.idle(100);
        // Road, resumed, now counts Beta plus the two added.
        assertEquals("3 Songs", ((Toolbar) road.get().findViewById(R.id.mTopToolbar)).getSubtitle());
        assertEquals(new HashSet<>(Arrays.asList("Alpha", "Beta", "Gamma")),
                new HashSet<>(titles(road.get().findViewById(R.id.mRecycleView))));
    }

    @Test
    public void songsAreAddedToAPlaylistAndRemovedFromIt() throws Exception {
        open();
        // A long press on a song row offers "Add to playlist", which opens the playlist picker
        // with a "Create new playlist" entry.
        row(tab(SONG), "Alpha").performLongClick();
        choose("Add to playlist");
        choose("Create new playlist");
        name("Mix");
        assertEquals("Playlist created.", ShadowToast.getTextOfLatestToast());
        // After creating, the picker is back and lists Mix; choosing it adds the pressed song.
        choose("Mix");
        assertEquals("Song added to Mix", ShadowToast.getTextOfLatestToast());
        row(tab(SONG), "Beta").performLongClick();
        choose("Add to playlist");
        choose("Mix");
        ActivityController<SubTrackActivity> album = list(ALBUM, "First", "Alpha", "Gamma");
        // The same option dialog works on rows of an album's track list.
        row(album.get().findViewById(R.id.mRecycleView), "Gamma").performLongClick();
        choose("Add to playlist");
        choose("Mix");
        // Mix was built through the UI, yet the library still has to reload to count its songs.
        library.pause().resume();
        SubTrackActivity mix = list(PLAYLIST, "Mix", "Alpha", "Beta", "Gamma").get();
        RecyclerView tracks = mix.findViewById(R.id.mRecycleView);
        row(tracks, "Beta").performLongClick();
        // The remove option carries the playlist's name.
        choose("Remove from Mix");
        assertEquals("Song removed from Mix", ShadowToast.getTextOfLatestToast());
        // Gives the list time to redraw without Beta.
        AppStart.idle(100);
        assertEquals(new HashSet<>(Arrays.asList("Alpha", "Gamma")), new HashSet<>(titles(tracks)));
        row(tracks, "Alpha").performLongClick();
        // Remove All, chosen from any row's dialog, empties the playlist.
        choose("Remove All");
        AppStart.idle(100);
        assertEquals("0 Songs", ((Toolbar) mix.findViewById(R.id.mTopToolbar)).getSubtitle());
        // An empty playlist shows the empty view and hides Play Now.
        assertEquals(View.VISIBLE, mix.findViewById(R.id.mEmptyContent).getVisibility());
        assertEquals(View.GONE, mix.findViewById(R.id.mPlayNow).getVisibility());
    }

    @Test
    public void aPlaylistWhoseNameEndsInADigitHasNoneOfTheSongsOfAnother() throws Exception {
        // Songs of one artist, album and genre take the ids 1 and 5 to 11, in whatever order
        // they are found.
        List<String> titles = Arrays.asList("Alpha", "Beta", "Gamma", "Delta", "Eta", "Theta", "Iota", "Kappa");
        for (String title : titles) {
            // Eight songs, one second each, stored with the art flag false, all sharing one
            // artist, album and genre.
            Storage.song("Music/" + title + ".wav", title, "Ann", "First", "Pop", 1, false);
        }
        // start() instead of open(), so only these eight songs exist.
        start();
        library.get().findViewById(R.id.mAddPlaylist).performClick();
        name("Mix");
        library.get().findViewById(R.id.mAddPlaylist).performClick();
        name("Mix1");
        // Every song into Mix1, among them song 1; Mix gets none, not song 11.
        SubTrackActivity mix1 = list(PLAYLIST, "Mix1").get();
        mix1.findViewById(R.id.mAddSong).performClick();
        SelectTrack select = next(mix1, SelectTrack.class).get();
        // Select All picks all eight songs, ids 1 and 5 to 11 among them.
        select.findViewById(R.id.mSelectAll).performClick();
        select.findViewById(R.id.mAdd).performClick();
        library.pause().resume();
        // Mix must still read 0 Songs while Mix1 counts all eight.
        assertEquals(Arrays.asList("Mix", "0 Songs", "Mix1", titles.size() + " Songs"), texts(tab(PLAYLIST)));
    }

    @Test
    public void trackRowsShowTheCachedArtAndMarkThePlayingSong() throws Exception {
        // The cache is emptied first, so the cached file checked later must be written during this
        // test.
        File cache = new File(Preference.MUSIC_ALBUM_ART_PATH);
        File[] old = cache.listFiles();
        // listFiles returns null when the folder does not exist, which is treated as no files.
        for (File file : old == null ? new File[0] : old) {
            file.delete();
        }
        open();
        RecyclerView songs = tab(SONG);
        // Art loads in the background; the wait ends once Alpha's row no longer shows the
        // placeholder.
        AppStart.waitFor(() -> icon(songs, "Alpha") != R.drawable.music);
        assertEquals(-1, icon(songs, "Alpha"));
        // The loaded picture is 100 pixels wide.
        assertEquals(100, ((ImageView) row(songs, "Alpha").findViewById(R.id.mIcon)).getDrawable().getIntrinsicWidth());
        // The cached file is named by the song's media id.
        assertTrue(new File(cache, id("Alpha") + ".png").exists());
        // Beta, stored with the art flag false, keeps the placeholder and gets no cached file.
        assertEquals(R.drawable.music, icon(songs, "Beta"));
        assertFalse(new File(cache, id("Beta") + ".png").exists());
        // Alpha is marked because start() tapped it.
        assertEquals(View.VISIBLE, row(songs, "Alpha").findViewById(R.id.mIconPlay).getVisibility());
        assertEquals(View.GONE, row(songs, "Beta").findViewById(R.id.mIconPlay).getVisibility());
        // Playing Gamma moves the mark; playing it again while it plays keeps the mark.
        for (int i = 0; i < 2; i++) {
            row(songs, "Gamma").performClick();
            next(library.get(), MusicPlayerNow.class);
            // The library is paused and resumed so the rows show the new playing song.
            library.pause().resume();
            AppStart.idle(100);
            assertEquals(View.GONE, row(songs, "Alpha").findViewById(R.id.mIconPlay).getVisibility());
            assertEquals(View.VISIBLE, row(songs, "Gamma").findViewById(R.id.mIconPlay).getVisibility());
        }
    }

    @Test
    public void pickerCreatorRefusesEmptyAndExistingNamesAndCancelGoesBackToThePicker() throws Exception {
        open();
        // Road is stored without a reload; the picker still has to list it when it opens.
        playlist("Road");
        ActivityController<SubTrackActivity> artist = list(ARTIST, "Bob", "Beta");
        row(artist.get().findViewById(R.id.mRecycleView), "Beta").performLongClick();
        choose("Add to playlist");
        choose("Create new playlist");
        // An empty name is refused just as a blank one.
        name("");
        assertEquals("name must contain at least one character", ShadowToast.getTextOfLatestToast());
        // "ROAD" clashes with "Road" regardless of case.
        name("ROAD");
        assertEquals("Playlist already exist..", ShadowToast.getTextOfLatestToast());
        // Cancel in the name dialog goes back to the playlist picker instead of closing both.
        ShadowDialog.getLatestDialog().findViewById(R.id.mCancel).performClick();
        assertEquals("Select playlist", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.mHeading)).getText());
        // The refused names added no playlist.
        assertEquals(Arrays.asList("Road"), Preference.getPLAYLIST(artist.get()));
    }

    @Test
    public void selectTrackWithNothingLeftShowsItsEmptyViewAndBackLeavesAtOnce() throws Exception {
        open();
        // Road already holds all four songs, so Select Track has nothing to offer.
        playlist("Road", "Alpha", "Beta", "Gamma", "Delta");
        library.pause().resume();
        SubTrackActivity road = list(PLAYLIST, "Road", "Alpha", "Beta", "Gamma", "Delta").get();
        road.findViewById(R.id.mAddSong).performClick();
        SelectTrack select = next(road, SelectTrack.class).get();
        assertEquals(View.VISIBLE, select.findViewById(R.id.mEmptyContent).getVisibility());
        // With nothing to pick, Cancel finishes at once.
        select.findViewById(R.id.mCancel).performClick();
        assertTrue(select.isFinishing());
        // No dialog was shown during the test, so no confirmation was asked.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    /** Tagged songs, then the library as start() opens it. */
    private void open() throws Exception {
        // Ann has Alpha and Gamma, album First holds both, and Rock holds Beta and Gamma; Alpha
        // alone lasts 2 seconds and alone has the art flag true.
        Storage.song("Music/Alpha.wav", "Alpha", "Ann", "First", "Pop", 2, true);
        Storage.song("Music/Beta.wav", "Beta", "Bob", "Second", "Rock", 1, false);
        Storage.song("Music/Gamma.wav", "Gamma", "Ann", "First", "Rock", 1, false);
        Storage.song("Music/Delta.wav", "Delta", "Cid", "Third", "Jazz", 1, false);
        start();
    }

    /** The start, Music, a tap on Alpha, Allow in the player, then its library icon. */
    private void start() throws Exception {
        Activity home = AppStart.launch(true);
        ((NavigationView) home.findViewById(R.id.mNavigation)).getMenu().performIdentifierAction(R.id.mMusic, 0);
        AppStart.idle(100);
        RecyclerView music = home.findViewById(R.id.mRecycleView);
        // Songs are found in the background, so the first row is awaited before tapping.
        AppStart.waitFor(() -> music.getAdapter().getItemCount() > 0);
        AppStart.idle(100);
        // Tapping Alpha.wav starts the player, which asks for a permission.
        row(music, "Alpha.wav").performClick();
        MusicPlayerNow now = next(home, MusicPlayerNow.class).get();
        // The request is granted in the shadow application and then answered, as when a user taps
        // Allow.
        ShadowActivity.PermissionsRequest request = shadowOf(now).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        now.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Discards the next started intent, so the following next() reads the library's.
        shadowOf(now).getNextStartedActivity();
        now.findViewById(R.id.mMusicPlayer).performClick();
        // Opening the library from the player sets the field the helpers use.
        library = next(now, MusicPlayer.class);
    }

    /** Stores a playlist with the given songs through the app's Preference. */
    private static void playlist(String name, String... titles) {
        // Writes straight to Preference without the UI, so an open library must be paused and
        // resumed to show it.
        Preference.addPlayList(RuntimeEnvironment.getApplication(), name);
        for (String title : titles) {
            // Each song is stored under the playlist name, the divider and the song's media id.
            Preference.setSongToPlaylist(RuntimeEnvironment.getApplication(), name + Preference.PLAYLIST_DIVIDER + id(title), true);
        }
    }

    /**
     * Finds a song's MediaStore id by its title, returning the first match; the title must already
     * be seeded, and MusicPlayerTest uses it too.
     */
    static long id(String title) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "title = ?", new String[]{title}, null)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    /** Selects the tab and returns its list. */
    private RecyclerView tab(int index) {
        ((TabLayout) library.get().findViewById(R.id.mTabLayout)).getTabAt(index).select();
        // Lets the selected tab's fragment attach before it is searched for.
        AppStart.idle(100);
        // Tab fragments sit under a host fragment, so the search goes one level into each host's
        // child manager.
        for (Fragment host : library.get().getSupportFragmentManager().getFragments()) {
            for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
                if (TABS[index].isInstance(fragment)) {
                    return fragment.getView().findViewById(R.id.mRecycleView);
                }
            }
        }
        throw new AssertionError("no tab " + index);
    }

    /** Taps the entry of the tab and checks the track list that opens: its name, "N Songs" and songs. */
    private ActivityController<SubTrackActivity> list(int tab, String name, String... titles) {
        // row() finds the entry by its shown text, so the name of a playlist, album, artist or
        // genre can be passed.
        row(tab(tab), name).performClick();
        ActivityController<SubTrackActivity> tracks = next(library.get(), SubTrackActivity.class);
        Toolbar toolbar = tracks.get().findViewById(R.id.mTopToolbar);
        assertEquals(name, toolbar.getTitle());
        // With no titles given this expects "0 Songs".
        assertEquals(titles.length + " Songs", toolbar.getSubtitle());
        // Songs are compared as sets, so order and duplicate rows are ignored.
        assertEquals(new HashSet<>(Arrays.asList(titles)), new HashSet<>(titles(tracks.get().findViewById(R.id.mRecycleView))));
        return tracks;
    }

    /** The player opened from the activity gets the listed songs in order and plays the given one. */
    private static void assertPlays(Activity from, List<String> titles, String title) {
        List<String> names = new ArrayList<>();
        // Peeks without consuming, so next() below still gets the same intent.
        for (String path : shadowOf(from).peekNextStartedActivity().getStringArrayListExtra(Intent.EXTRA_TEXT)) {
            // A path such as Music/Alpha.wav becomes Alpha, to compare with the shown titles.
            names.add(new File(path).getName().replace(".wav", ""));
        }
        assertEquals(titles, names);
        // Consumes the intent and runs the player, which must then report the song as current.
        next(from, MusicPlayerNow.class);
        assertEquals(title + ".wav", MusicPlayerNow.getCurrentSong());
    }

    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // Consumes the oldest started intent, which must name the expected activity class.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the new activity through create, start and resume.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        AppStart.idle(100);
        return controller;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Only attached rows are read, so rows scrolled off screen are missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.mDisplayName)).getText().toString());
        }
        return titles;
    }

    /** The drawable resource the row's icon shows, -1 for a loaded picture. */
    private static int icon(RecyclerView list, String title) {
        return shadowOf(((ImageView) row(list, title).findViewById(R.id.mIcon)).getDrawable()).getCreatedFromResId();
    }

    private static View row(View list, String text) {
        // Throws ClassCastException if the view is not a ViewGroup.
        ViewGroup rows = (ViewGroup) list;
        for (int i = 0; i < rows.getChildCount(); i++) {
            // List.contains compares whole strings, so "Mix" matches a row showing "Mix" but not
            // one showing "Mix2".
            if (texts(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        // The failure lists the texts that were found.
        throw new AssertionError(text + " not in " + texts(list));
    }

    /** The texts shown in the view, in order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE adds nothing, and neither does anything under it.
        if (view.getVisibility() == View.VISIBLE) {
            // Empty texts are skipped, so a blank counter adds nothing.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            // Children come after their parent, giving depth-first order.
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Taps the option of the latest option dialog. */
    private static void choose(String option) {
        // The labels offered are the adapter's items of the dialog's option list.
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.mOptionListView);
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if (options.getAdapter().getItem(i).equals(option)) {
                // The click passes no view and uses the index as both position and id.
                options.performItemClick(null, i, i);
                AppStart.idle(100);
                return;
            }
        }
        throw new AssertionError(option + " not offered");
    }

    /** Types the name into the latest name dialog and taps Create. */
    private static void name(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.mFileName)).setText(name);
        dialog.findViewById(R.id.mCreate).performClick();
        AppStart.idle(100);
    }
}
