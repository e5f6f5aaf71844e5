/*
 * Each test writes its files to external storage and then calls start, which launches the app
 * through AppStart.launch(true), so the launch's media scan sees them. drawer and tile open a
 * screen and, like pull, end in shown, which waits until the SwipeRefreshLayout stops refreshing
 * before anything is read. Assertions read the loaded list through names, which walks the
 * FilesAdapter's media rows, and read single rows through row, which idles first so the
 * RecyclerView has bound its holders. Every helper uses the home field that start sets, so start
 * must come first in each test.
 */
package com.weldevex.nilesh.multiedge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.weldevex.nilesh.multiedge.Activity.HomeActivity;
import com.weldevex.nilesh.multiedge.BaseAdapters.FilesAdapter.FilesAdapter;
import com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Files.Files;
import com.weldevex.nilesh.multiedge.FileBrowser.FileAdapter.FileCustomAdapter;
import com.weldevex.nilesh.multiedge.Fragmnents.FragmentAPKFile;
import com.weldevex.nilesh.multiedge.Fragmnents.FragmentCompressedFile;
import com.weldevex.nilesh.multiedge.Fragmnents.FragmentDocumentFile;
import com.weldevex.nilesh.multiedge.Fragmnents.FragmentLocal;
import com.weldevex.nilesh.multiedge.Utility.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Documents, Compressed and APKs screens, opened from the drawer or the Home tiles after the
 * app's start, on files written to the storage before it. What the three share runs on one of them.
 */
@RunWith(RobolectricTestRunner.class)
public class FileListsTest {
    /**
     * The activity opened by the latest start; it is null until then, so a helper called earlier
     * throws.
     */
    private HomeActivity home;

    @Test
    public void eachScreenListsOnlyItsOwnExtensions() throws Exception {
        // The expected lists pin the matching. note.TXT counts despite its case, while
        // report.docx, main.d and the trailing-dot draft. stay out of Documents, and plot.R and
        // libz.a stay out of Compressed. The Documents order (deck, letter, note, Read, sheet) is
        // alphabetical without regard to case.
        start("Documents/Read.pdf", "Documents/note.TXT", "Documents/deck.ppt", "Documents/letter.doc",
                "Documents/sheet.xls", "Documents/report.docx", "Documents/main.d", "Documents/draft.",
                "Download/pack.zip", "Download/old.rar", "Download/box.7z", "Download/plot.R",
                "Download/app.apk", "Download/libz.a");
        drawer(R.id.mDocument);
        assertEquals(Arrays.asList("deck.ppt", "letter.doc", "note.TXT", "Read.pdf", "sheet.xls"), names());
        drawer(R.id.mHome);
        // Home tile 5 opens Compressed and tile 3 opens APKs, the same tile order that
        // HomeShellTest checks.
        tile(5);
        assertEquals(Arrays.asList("box.7z", "old.rar", "pack.zip"), names());
        drawer(R.id.mHome);
        tile(3);
        assertEquals(Arrays.asList("app.apk"), names());
    }

    @Test
    public void listTakesTheSavedViewAndSortReloadsOnPullAndShowsWhenEmpty() throws Exception {
        // Both choices are saved before start so the Documents screen reads them when it first
        // opens. Sort type 6 puts z.pdf, with the eight characters start writes, ahead of a.txt
        // with its four, and view type 0 gives a two-column grid.
        Preference.setViewType(RuntimeEnvironment.getApplication(), "setting_preference", "other_view_type", 0);
        Preference.setSortType(RuntimeEnvironment.getApplication(), "setting_preference", "other_sort_type", 6);
        // Written apart from start so that its content, and so its size, differs from the eight
        // characters start writes.
        Storage.file("Documents/a.txt", "tiny");
        start("Documents/z.pdf");
        drawer(R.id.mDocument);
        assertEquals(Arrays.asList("z.pdf", "a.txt"), names());
        assertEquals(2, ((GridLayoutManager) list().getLayoutManager()).getSpanCount());

        // Another app removes z.pdf from the media store; the list keeps it until pulled.
        home.getContentResolver().delete(adapter().getMediaArrayList().get(0).getFileUri(), null, null);
        // pull drags the refresh layout and delivers the spinner's animation end, then shown waits
        // for the reload before names reads the list.
        pull();
        assertEquals(Arrays.asList("a.txt"), names());

        // No .apk file was written, so the APKs screen shows its empty view, holding the text
        // FragmentAPKFile puts into the shared layout.
        drawer(R.id.mApk);
        assertTrue(home.findViewById(R.id.mEmptyContent).isShown());
        assertEquals("No APKs found", ((TextView) ((ViewGroup) home.findViewById(R.id.mEmptyContent)).getChildAt(0)).getText());
    }

    @Test
    public void shownRowsTakeTheLayoutOfANewViewType() throws Exception {
        // View type 7 builds rows whose root carries the id mContainer. After the adapter switches
        // to type 0, the shown row is expected to be rebuilt as a LinearLayout, which row sees
        // after its idle.
        Preference.setViewType(RuntimeEnvironment.getApplication(), "setting_preference", "other_view_type", 7);
        start("Documents/a.txt");
        drawer(R.id.mDocument);
        assertEquals(R.id.mContainer, row(0).getId());
        adapter().setVIEW_TYPE(0);
        assertTrue(row(0) instanceof LinearLayout);
    }

    @Test
    public void tappingAFileViewsItThroughTheFileProvider() throws Exception {
        // The intent must carry a content URI whose authority is the app's own package, the zip
        // MIME type and a read grant, so that the receiving app can open the file.
        start("Download/pack.zip");
        drawer(R.id.mCompressed);
        row(0).performClick();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // FileProvider keeps the storage root of the run's first test, so only the authority and name are fixed.
        assertEquals("com.weldevex.nilesh.multiedge", view.getData().getAuthority());
        assertTrue(view.getData().getPath().endsWith("/Download/pack.zip"));
        assertEquals("application/zip", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void selectionCountsAndEnablesTheActions() throws Exception {
        // Worked through four rows. Long-pressing row 0 starts selection and hides the toolbar
        // (1/4), and tapping row 2 adds it (2/4). Interval fills the gap, rows 0 to 2 (3/4), and
        // Swap inverts, leaving row 3 (1/4). Select All marks all four and relabels itself, and a
        // second tap clears them and disables the three actions.
        start("Documents/a.txt", "Documents/b.txt", "Documents/c.txt", "Documents/d.txt");
        drawer(R.id.mDocument);
        row(0).performLongClick();
        assertFalse(home.mToolbar.isShown());
        assertSelection("1/4", true);
        row(2).performClick();
        assertSelection("2/4", true);
        click(R.id.mInterval);
        assertSelection("3/4", true);
        click(R.id.mSwap);
        assertSelection("1/4", true);
        click(R.id.mSelectAll);
        assertSelection("4/4", true);
        assertEquals("Deselect All", text(R.id.mSelectAll));
        click(R.id.mSelectAll);
        assertSelection("0/4", false);
    }

    @Test
    public void shareSendsTheSelectedRowsMediaUris() throws Exception {
        // Rows 0 and 2 are a.txt and c.doc in the default order. Each shared URI is resolved back
        // through its _data column to prove it names the selected file.
        start("Documents/a.txt", "Documents/b.pdf", "Documents/c.doc");
        drawer(R.id.mDocument);
        row(0).performLongClick();
        row(2).performClick();
        click(R.id.mShare);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        List<String> shared = new ArrayList<>();
        for (Uri uri : share.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM)) {
            try (Cursor cursor = home.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
                cursor.moveToFirst();
                shared.add(new File(cursor.getString(0)).getName());
            }
        }
        assertEquals(Arrays.asList("a.txt", "c.doc"), shared);
    }

    @Test
    public void deleteAfterConfirmationRemovesTheRowsAndFiles() throws Exception {
        // keep.zip is written apart from start. gone.zip sorts ahead of it, so the first row's
        // Delete removes gone.zip only.
        File kept = Storage.file("Download/keep.zip", "kept");
        start("Download/gone.zip");
        onFirstRow(R.id.mCompressed, R.id.mDelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shown();
        // The list is read again from the media store, which no longer has the row.
        assertEquals(Arrays.asList("keep.zip"), names());
        assertFalse(new File(kept.getParentFile(), "gone.zip").exists());
        assertTrue(kept.exists());
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void propertiesDescribeOneOrSeveralFiles() throws Exception {
        // "four" makes a 4-byte file, shown as 4.00B(4 Bytes). b.pdf from start has eight
        // characters, so the two-file dialog below sums 4 + 8 = 12 bytes.
        File small = Storage.file("Documents/a.txt", "four");
        start("Documents/b.pdf");
        onFirstRow(R.id.mDocument, R.id.mProperties);
        Dialog one = ShadowDialog.getLatestDialog();
        assertEquals("a.txt", text(one, R.id.mTitle));
        assertEquals("text/plain", text(one, R.id.mType));
        assertEquals(small.getParent() + "/", text(one, R.id.mPath));
        assertEquals("4.00B(4 Bytes)", text(one, R.id.mSize));
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yy hh:mm:ss a");
        assertEquals(format.format(small.lastModified() / 1000 * 1000), text(one, R.id.mModified));
        // For one file, the dialog labels its ninth caption Created: and puts a date in
        // mFolderContain. The test does not know the creation time, so it checks that field only
        // against the date pattern.
        assertEquals("Created:", text(one, R.id.mCaption9));
        assertTrue(text(one, R.id.mFolderContain).matches("\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d .M"));
        one.findViewById(R.id.mClose).performClick();

        // The long press in onFirstRow left selection on after the dialog closed, so tapping row 1
        // adds b.pdf to a.txt.
        row(1).performClick();
        click(R.id.mProperties);
        Dialog several = ShadowDialog.getLatestDialog();
        assertEquals("2 Files, 0 Folders", text(several, R.id.mContains));
        assertEquals("12.00B(12 Bytes)", text(several, R.id.mSize));
    }

    @Test
    public void propertiesFolderOpensLocalAndBackReturnsToEachScreen() throws Exception {
        start("Documents/a.txt", "Download/b.zip", "Download/c.apk");
        // For each screen, the test opens the first row's properties and keeps its folder path.
        // Tapping that path opens Local on the folder, and one back must return to the screen the
        // dialog came from, not to Home.
        for (Object[] screen : new Object[][]{{R.id.mDocument, FragmentDocumentFile.class},
                {R.id.mCompressed, FragmentCompressedFile.class}, {R.id.mApk, FragmentAPKFile.class}}) {
            onFirstRow((Integer) screen[0], R.id.mProperties);
            String folder = text(ShadowDialog.getLatestDialog(), R.id.mPath);
            // The empty loop body is intended: each pop in the condition removes one entry, and
            // the loop ends once pop returns an empty string.
            while (!FileCustomAdapter.pop().isEmpty()) {
                // The folder history outlives a test; Local starts with none.
            }
            ShadowDialog.getLatestDialog().findViewById(R.id.mPath).performClick();
            AppStart.idle(100);
            Fragment local = shown();
            assertTrue(local instanceof FragmentLocal);
            assertEquals(folder, local.getArguments().getString("path"));
            // A full key press, down then up, reaches the activity as a device would send it.
            home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertEquals(screen[1], shown().getClass());
        }
    }

    @Test
    public void searchViewAndSortChoicesPersistAcrossTheScreens() throws Exception {
        // "READ" matches both bread.txt and Read.pdf, so the search ignores case and matches any
        // part of the name. An empty query brings back all three rows.
        start("Documents/Read.pdf", "Documents/bread.txt", "Documents/note.doc", "Download/a.zip", "Download/b.zip");
        drawer(R.id.mDocument);
        SearchView search = (SearchView) home.mToolbar.getMenu().findItem(R.id.mSearchAction).getActionView();
        search.setQuery("READ", false);
        assertEquals(Arrays.asList("bread.txt", "Read.pdf"), names());
        search.setQuery("", false);
        assertEquals(3, names().size());

        // Sort choice 4 orders names descending without regard to case (Read, note, bread), and
        // view choice 3 gives three columns. The dialog closes after the view pick. Both choices
        // carry over to Compressed, which shows b.zip before a.zip in three columns.
        shadowOf(home).clickMenuItem(R.id.mSort);
        shadowOf((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.mSort)).performItemClick(4);
        shadowOf(home).clickMenuItem(R.id.mViewType);
        shadowOf((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.mView)).performItemClick(3);
        assertEquals(Arrays.asList("Read.pdf", "note.doc", "bread.txt"), names());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        drawer(R.id.mCompressed);
        assertEquals(Arrays.asList("b.zip", "a.zip"), names());
        assertEquals(3, ((GridLayoutManager) list().getLayoutManager()).getSpanCount());
    }

    private void start(String... paths) throws Exception {
        for (String path : paths) {
            // Each file's content is the last eight characters of its path, for example "ts/b.pdf"
            // for Documents/b.pdf, so every file written here is 8 bytes. A path shorter than
            // eight characters would throw.
            Storage.file(path, path.substring(path.length() - 8));
        }
        home = (HomeActivity) AppStart.launch(true);
    }

    /**
     * Selects the item as a tap in the drawer would, then waits in shown for the screen's list.
     */
    private void drawer(int item) throws Exception {
        ((NavigationView) home.findViewById(R.id.mNavigation)).getMenu().performIdentifierAction(item, 0);
        shown();
    }

    private void tile(int position) throws Exception {
        shadowOf((GridView) home.findViewById(R.id.mGridView)).performItemClick(position);
        shown();
    }

    /** Opens the screen from the drawer, long-presses its first row and taps the action. */
    private void onFirstRow(int screen, int action) throws Exception {
        drawer(screen);
        row(0).performLongClick();
        click(action);
    }

    /** The screen showing once its list has loaded. */
    private Fragment shown() throws Exception {
        // The first idle lets the fragment commit and start loading, and a screen without a
        // refresh layout passes at once. waitFor stops after 500 rounds of 10 ms without failing,
        // so a slow load shows up as a wrong list rather than a timeout. The last idle lets posted
        // adapter updates land.
        AppStart.idle(100);
        SwipeRefreshLayout refresh = home.findViewById(R.id.mRefresh);
        AppStart.waitFor(() -> refresh == null || !refresh.isRefreshing());
        AppStart.idle(100);
        return home.getSupportFragmentManager().findFragmentById(R.id.mContainer);
    }

    private void pull() throws Exception {
        AppStart.pull(home.findViewById(R.id.mRefresh));
        shown();
    }

    private RecyclerView list() {
        return home.findViewById(R.id.mRecycleView);
    }

    private FilesAdapter adapter() {
        return (FilesAdapter) list().getAdapter();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that has not been laid out, and that
     * makes this line throw.
     */
    private View row(int position) {
        AppStart.idle(50);
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private void click(int id) {
        home.findViewById(id).performClick();
        AppStart.idle(50);
    }

    /**
     * Names come in adapter order from each row's data path, so the list assertions check order as
     * well as content.
     */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (Files files : adapter().getMediaArrayList()) {
            names.add(new File(files.getDATA()).getName());
        }
        return names;
    }

    /**
     * The counter reads selected/total. Share, Delete and Properties are expected to be enabled or
     * disabled together.
     */
    private void assertSelection(String counter, boolean actions) {
        assertEquals(counter, text(R.id.mSelectedItem));
        for (int id : new int[]{R.id.mShare, R.id.mDelete, R.id.mProperties}) {
            assertEquals(actions, home.findViewById(id).isEnabled());
        }
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
