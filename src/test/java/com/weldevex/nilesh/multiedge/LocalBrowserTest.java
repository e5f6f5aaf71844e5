/*
 * Tests the local file browser as a user works it: through HomeActivity's taps, menus, dialogs and
 * Back key, on files written to external storage before the app opens. open() must run first. It
 * launches the app, clears any pending paste, sets home and root, and routes AsyncTask work
 * through a counting executor. Each tap helper calls settle(), which waits until that count drops
 * to zero and the main looper idles, so the adapter behind the mTest GridView holds the finished
 * listing. names() and row() read the adapter directly, in the order it has sorted or filtered.
 * Dialogs are reached as the latest shown one.
 */
package com.weldevex.nilesh.multiedge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.navigation.NavigationView;
import com.weldevex.nilesh.multiedge.Activity.HomeActivity;
import com.weldevex.nilesh.multiedge.FileBrowser.FileAdapter.FileCustomAdapter;
import com.weldevex.nilesh.multiedge.Fragmnents.FragmentHome;
import com.weldevex.nilesh.multiedge.Utility.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The local file browser, opened as a user opens it: the app's start, then Home's internal storage card. */
@RunWith(RobolectricTestRunner.class)
public class LocalBrowserTest {
    /**
     * Counts AsyncTask runs that have been queued but have not finished. It is static because
     * open()'s executor and the static settle() both update it, and it returns to zero between
     * waits.
     */
    private static final AtomicInteger RUNNING = new AtomicInteger();
    /**
     * Set by open(); every other helper reads its views.
     */
    private HomeActivity home;
    /**
     * The external storage directory that the browser opens first, and that the file and folder
     * checks resolve against.
     */
    private File root;

    @Test
    public void browseShowsTheFolderInTheSavedOrderWithCrumbsEmptyViewAndRefresh() throws Exception {
        // b.txt holds the 11 characters of "bigger file", and .secret is a dot file, which stays
        // out of the list by default.
        Storage.file("b.txt", "bigger file");
        Storage.file("Docs/a.txt", "a");
        Storage.file(".secret", "hidden");
        folder("Empty");
        // Sort type 4 and view type 1 are stored before launch. With sort 4, folders come before
        // files and each group runs by descending name, so Empty comes before Docs and then b.txt.
        RuntimeEnvironment.getApplication().getSharedPreferences("setting_preference", Context.MODE_PRIVATE)
                .edit().putInt("local_sort_type", 4).putInt("local_view_type", 1).commit();
        open();

        assertEquals(Arrays.asList("Empty", "Docs", "b.txt"), names());
        View row = row("b.txt");
        // 11 bytes are shown as 11.00B.
        assertEquals("11.00B", text(row, R.id.mSubtitle1));
        assertEquals("-rw", text(row, R.id.mSubtitle2));
        // Docs holds only a.txt, so its row reads 1 File.
        assertEquals("1 File", text(row("Docs"), R.id.mSubtitle1));
        // At the top level, the last crumb is the storage root's own name.
        assertEquals(root.getName(), lastCrumb());
        assertFalse(shown(R.id.mEmptyContent));

        tap("Empty");
        assertEquals("Empty", lastCrumb());
        assertTrue(shown(R.id.mEmptyContent));
        // The new file appears only after the pull to refresh, not on its own.
        Storage.file("Empty/new.txt", "n");
        pull();
        assertEquals(Arrays.asList("new.txt"), names());
        assertFalse(shown(R.id.mEmptyContent));
    }

    @Test
    public void foldersOpenByTapCrumbAndBackUntilTheOpeningScreen() throws Exception {
        Storage.file("Docs/Sub/c.txt", "c");
        Storage.file("top.txt", "t");
        open();

        tap("Docs");
        tap("Sub");
        assertEquals(Arrays.asList("c.txt"), names());
        // Each Back goes up one folder: from Sub to Docs, then to the root.
        back();
        assertEquals(Arrays.asList("Sub"), names());
        back();
        assertEquals(Arrays.asList("Docs", "top.txt"), names());
        tap("Docs");
        // After the browser is left for Home and opened again from the card, one Back returns to
        // FragmentHome and not to Docs.
        drawer(R.id.mHome);
        card();
        back();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.mContainer) instanceof FragmentHome);

        card();
        tap("Docs");
        tap("Sub");
        assertEquals("Sub", lastCrumb());
        // The crumbs are root, Docs and Sub; size minus 3 is the root crumb, so one tap jumps
        // straight back to the top listing.
        crumbs().get(crumbs().size() - 3).performClick();
        settle();
        assertEquals(Arrays.asList("Docs", "top.txt"), names());
    }

    @Test
    public void tappedFilesOpenWithTheirTypeAndOpenAsWithTheChosenOne() throws Exception {
        Storage.file("note.txt", "n");
        Storage.file("odd.qqq", "q");
        open();

        tap("note.txt");
        // A known extension gives an ACTION_VIEW intent with a content Uri and the MIME type
        // text/plain.
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("note.txt", name(view.getData()));
        assertEquals("text/plain", view.getType());

        // An unknown extension only shows a toast, and no activity is started.
        tap("odd.qqq");
        assertEquals("File not supported", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        row("odd.qqq").performLongClick();
        bottomMenu(R.id.mOpenAs);
        Dialog options = ShadowDialog.getLatestDialog();
        assertEquals("Open file as", text(options.getWindow().getDecorView(), R.id.mHeading));
        AdapterView<?> list = options.findViewById(R.id.mOptionListView);
        assertEquals(5, list.getCount());
        assertEquals("Music", list.getItemAtPosition(0));
        list.performItemClick(null, 0, 0);
        view = shadowOf(home).getNextStartedActivity();
        assertEquals("odd.qqq", name(view.getData()));
        assertEquals("audio/*", view.getType());
        assertFalse(options.isShowing());
    }

    @Test
    public void newFileButtonFromSettingsCreatesFilesAndFoldersAndAnswersEveryName() throws Exception {
        Storage.file("a.txt", "a");
        open();
        // The new-file button is hidden until the setting is switched on. The browser shows it
        // only after it is opened again from the card.
        assertFalse(shown(R.id.mNewFileFloatingButton));

        drawer(R.id.mSetting);
        home.findViewById(R.id.mLocalFloatingButton).performClick();
        drawer(R.id.mHome);
        card();
        assertTrue(shown(R.id.mNewFileFloatingButton));

        create("Folder", "New");
        assertEquals("Folder created.", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(root, "New").isDirectory());
        create("File", "new.txt");
        assertEquals("File created.", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(root, "new.txt").isFile());
        assertEquals(Arrays.asList("New", "a.txt", "new.txt"), names());

        // A second folder named New is refused, and the dialog stays open so another name can be
        // typed.
        Dialog dialog = create("Folder", "New");
        assertEquals("Folder already exist", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // A name of one space is refused as well.
        create("File", " ");
        assertEquals("name must contain at least one character", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectionCountsTogglesSelectsAllIntervalInvertsAndLeaves() throws Exception {
        for (String name : new String[]{"a", "b", "c", "d"}) {
            Storage.file(name, name);
        }
        open();

        // Worked counts over a to d: the long click on b gives 1/4, and tapping d gives 2/4.
        // Interval then fills in c between them for 3/4, and Swap inverts the selection to a
        // alone, 1/4.
        row("b").performLongClick();
        assertTrue(shown(R.id.mSelectedToolbar));
        assertFalse(home.mToolbar.isShown());
        assertEquals("1/4", counter());
        tap("d");
        assertEquals("2/4", counter());
        click(R.id.mInterval);
        assertEquals("3/4", counter());
        click(R.id.mSwap);
        assertEquals("1/4", counter());
        assertTrue(list().getItem(0).isSELECTED());
        click(R.id.mSelectAll);
        assertEquals("4/4", counter());
        // With everything selected, the button turns into Deselect All, and a second click clears
        // the selection to 0/4.
        assertEquals("Deselect All", text(home.getWindow().getDecorView(), R.id.mSelectAll));
        click(R.id.mSelectAll);
        assertEquals("0/4", counter());

        tap("a");
        assertEquals("1/4", counter());
        // Leaving by the navigation button hides the selection toolbar, brings the main toolbar
        // back and clears the selection.
        navigationButton(home.findViewById(R.id.mSelectedToolbar)).performClick();
        assertFalse(shown(R.id.mSelectedToolbar));
        assertTrue(home.mToolbar.isShown());
        assertFalse(list().getItem(0).isSELECTED());

        row("c").performLongClick();
        // Back during selection only ends selection mode; the list stays at the root.
        back();
        assertFalse(list().isSELECTION_MODE());
        assertEquals(Arrays.asList("a", "b", "c", "d"), names());
        row("c").performLongClick();
        // Tapping the one selected row again deselects it and ends selection mode.
        tap("c");
        assertFalse(shown(R.id.mSelectedToolbar));
    }

    @Test
    public void intervalInAFolderEmptiedDuringSelectionSelectsNothing() throws Exception {
        File a = Storage.file("a", "a");
        open();

        row("a").performLongClick();
        // Swap on the only selected row leaves 0/1.
        click(R.id.mSwap);
        assertEquals("0/1", counter());
        a.delete();
        pull();
        assertEquals(Arrays.asList(), names());
        // With the folder now empty, Interval finds nothing to select and the counter reads 0/0.
        click(R.id.mInterval);
        assertEquals("0/0", counter());
    }

    @Test
    public void shownRowsTakeTheLayoutOfANewViewType() throws Exception {
        Storage.file("a.txt", "a");
        RuntimeEnvironment.getApplication().getSharedPreferences("setting_preference", Context.MODE_PRIVATE)
                .edit().putInt("local_view_type", 1).commit();
        open();

        GridView grid = home.findViewById(R.id.mTest);
        // Under view type 1 the row's root has the id mContainer; setting type 0 rebuilds the
        // shown row as a LinearLayout.
        assertEquals(R.id.mContainer, grid.getChildAt(0).getId());
        list().setVIEW_TYPE(0);
        settle();
        assertTrue(grid.getChildAt(0) instanceof LinearLayout);
    }

    @Test
    public void renameTakesAFreeNameAndRefusesATakenOne() throws Exception {
        Storage.file("a.txt", "a");
        Storage.file("b.txt", "b");
        Storage.file("Dir/x", "x");
        open();

        row("a.txt").performLongClick();
        rename("z.txt");
        assertEquals("File renamed.", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(root, "z.txt").isFile());
        // The list is sorted again, so z.txt moves to the end.
        assertEquals(Arrays.asList("Dir", "b.txt", "z.txt"), names());

        leaveSelection();
        row("Dir").performLongClick();
        // Renaming a folder carries its contents along, so x is found under Folder.
        rename("Folder");
        assertTrue(new File(root, "Folder/x").isFile());

        leaveSelection();
        row("b.txt").performLongClick();
        // Renaming b.txt to z.txt, a name already in use, is refused and b.txt is left in place.
        rename("z.txt");
        assertEquals("File already exist", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(root, "b.txt").isFile());
    }

    @Test
    public void deleteRemovesSelectedFilesAndFoldersWithSubFoldersAfterConfirmation() throws Exception {
        Storage.file("a.txt", "a");
        Storage.file("Dir/Sub/x.txt", "x");
        Storage.file("Dir/.y", "y");
        Storage.file("keep.txt", "k");
        open();

        row("a.txt").performLongClick();
        // A file and a folder are selected together. Cancelling the confirmation deletes nothing.
        tap("Dir");
        click(R.id.mDelete);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(new File(root, "Dir/Sub/x.txt").exists());

        click(R.id.mDelete);
        confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming deletes the folder with its subfolder and its hidden .y as well, shows
        // Success and ends selection.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(root, "Dir").exists());
        assertFalse(new File(root, "a.txt").exists());
        assertEquals(Arrays.asList("keep.txt"), names());
        assertFalse(shown(R.id.mSelectedToolbar));
    }

    @Test
    public void copyAndCutPasteIntoAnotherFolderAndCancelDropsThePaste() throws Exception {
        Storage.file("a.txt", "copied");
        Storage.file("b.txt", "moved");
        folder("Dest");
        open();

        row("a.txt").performLongClick();
        click(R.id.mCopy);
        // Copy leaves the paste bar shown while the user moves to another folder.
        assertTrue(shown(R.id.mBottomToolbarPaste));
        tap("Dest");
        click(R.id.mPaste);
        assertEquals("copied", new String(Files.readAllBytes(new File(root, "Dest/a.txt").toPath())));
        // The pasted file has the source's contents, the bar is hidden again, and the source stays
        // in the root.
        assertEquals("File : a.txt is copied.", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(R.id.mBottomToolbarPaste));
        back();
        assertTrue(new File(root, "a.txt").exists());

        row("b.txt").performLongClick();
        click(R.id.mCut);
        tap("Dest");
        click(R.id.mPaste);
        // Cut and paste moves the file, so b.txt is gone from the root.
        assertEquals("moved", new String(Files.readAllBytes(new File(root, "Dest/b.txt").toPath())));
        assertFalse(new File(root, "b.txt").exists());
        back();
        assertEquals(Arrays.asList("Dest", "a.txt"), names());

        row("a.txt").performLongClick();
        click(R.id.mCopy);
        // Cancel hides the paste bar and clears the stored paste flag.
        click(R.id.mCancel);
        assertFalse(shown(R.id.mBottomToolbarPaste));
        assertFalse(Preference.isLocalPaste());

        row("a.txt").performLongClick();
        click(R.id.mCopy);
        // The source is deleted between Copy and Paste, so the paste reports a failure. The
        // earlier copy in Dest keeps its contents.
        assertTrue(new File(root, "a.txt").delete());
        tap("Dest");
        click(R.id.mPaste);
        assertEquals("File : a.txt is failed to copy.", ShadowToast.getTextOfLatestToast());
        assertEquals("copied", new String(Files.readAllBytes(new File(root, "Dest/a.txt").toPath())));
    }

    @Test
    public void cutAndPasteOfAFolderLeavesNoEmptiedFolderAndCopyKeepsTheSource() throws Exception {
        Storage.file("Pictures/Sunset.txt", "s");
        Storage.file("Pictures/Holiday/Lake.txt", "l");
        Storage.file("Pictures/Holiday/Day 1/Pier.txt", "p");
        folder("Pictures/Holiday/Empty");
        folder("DCIM");
        open();

        tap("Pictures");
        // A nested folder, with an empty subfolder and a name containing a space, is cut together
        // with a file. Pasting into DCIM moves the whole tree, the empty folder included, and
        // leaves Pictures empty.
        row("Holiday").performLongClick();
        tap("Sunset.txt");
        click(R.id.mCut);
        back();
        tap("DCIM");
        click(R.id.mPaste);
        assertEquals(Arrays.asList("Holiday", "Sunset.txt"), names());
        assertTrue(new File(root, "DCIM/Holiday/Day 1/Pier.txt").isFile());
        assertTrue(new File(root, "DCIM/Holiday/Lake.txt").isFile());
        assertTrue(new File(root, "DCIM/Holiday/Empty").isDirectory());
        assertEquals(Arrays.asList(), Arrays.asList(new File(root, "Pictures").list()));

        row("Holiday").performLongClick();
        // Copying the tree back into Pictures leaves the DCIM tree in place.
        click(R.id.mCopy);
        back();
        tap("Pictures");
        click(R.id.mPaste);
        assertTrue(new File(root, "Pictures/Holiday/Day 1/Pier.txt").isFile());
        assertTrue(new File(root, "DCIM/Holiday/Day 1/Pier.txt").isFile());
    }

    @Test
    public void shareSendsContentUrisOfTheSelectedFilesAndOfTheFolderFiles() throws Exception {
        Storage.file("a.txt", "a");
        Storage.file("Dir/x.txt", "x");
        Storage.file("Dir/Sub/y.txt", "y");
        open();

        row("a.txt").performLongClick();
        tap("Dir");
        // Sharing a file and a folder sends the file plus every file under the folder, Sub
        // included. The Uris come in no guaranteed order, so they are sorted before the
        // comparison.
        click(R.id.mShare);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        List<String> shared = new ArrayList<>();
        for (Uri uri : uris) {
            shared.add(name(uri));
        }
        shared.sort(null);
        assertEquals(Arrays.asList("a.txt", "x.txt", "y.txt"), shared);
        // Read permission is granted so the receiving app can open the content Uris.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void propertiesOfOneItemAndOfSeveral() throws Exception {
        File a = Storage.file("a.txt", "hello");
        // A fixed modification time, so the expected text can be built with the same pattern the
        // dialog uses.
        a.setLastModified(1577934245000L);
        File x = Storage.file("Dir/x.txt", "12");
        File y = Storage.file("Dir/y.txt", "345");
        File sub = folder("Dir/Sub");
        open();

        row("a.txt").performLongClick();
        View dialog = properties();
        String date = new SimpleDateFormat("dd-MM-yy hh:mm:ss a").format(new Date(1577934245000L));
        assertEquals("a.txt", text(dialog, R.id.mTitle));
        assertEquals("File", text(dialog, R.id.mType));
        // Path is the parent folder with a trailing slash. "hello" is 5 bytes, which gives 5.00B(5
        // Bytes).
        assertEquals(root.getPath() + "/", text(dialog, R.id.mPath));
        assertEquals("5.00B(5 Bytes)", text(dialog, R.id.mSize));
        assertEquals(date, text(dialog, R.id.mModified));
        // For a file, the Contain field also shows the modified date.
        assertEquals(date, text(dialog, R.id.mFolderContain));
        assertEquals("Yes", text(dialog, R.id.mReadable));
        assertEquals("No", text(dialog, R.id.mHidden));

        leaveSelection();
        row("Dir").performLongClick();
        dialog = properties();
        assertEquals("Folder", text(dialog, R.id.mType));
        assertEquals("Contain:", text(dialog, R.id.mCaption9));
        // Dir holds x.txt, y.txt and Sub, which gives 1 Folder 2 File.
        assertEquals("1 Folder 2 File", text(dialog, R.id.mFolderContain));

        // Tapping a.txt adds it to the selected Dir, so the dialog covers two items.
        tap("a.txt");
        View several = properties();
        // The total is the file lengths plus the length reported for Sub itself. The dialog
        // computes it in the background, hence the wait.
        long total = a.length() + x.length() + y.length() + sub.length();
        String size = Preference.Convert(total) + "(" + total + " Bytes)";
        AppStart.waitFor(() -> text(several, R.id.mSize).equals(size));
        assertEquals(size, text(several, R.id.mSize));
        // The count is over the selected items: a.txt and Dir.
        assertEquals("1 Files, 1 Folders", text(several, R.id.mContains));
    }

    @Test
    public void propertiesOfAFolderThatCanNoLongerBeListed() throws Exception {
        Storage.file("Dir/x.txt", "x");
        open();

        row("Dir").performLongClick();
        // The folder is removed after it was selected, so the dialog still opens but shows its
        // contents as Empty.
        new File(root, "Dir/x.txt").delete();
        new File(root, "Dir").delete();
        View dialog = properties();
        assertEquals("Dir", text(dialog, R.id.mTitle));
        assertEquals("Empty", text(dialog, R.id.mFolderContain));
    }

    @Test
    public void searchFiltersByNameAnyCaseHighlightsAndEmptyQueryRestores() throws Exception {
        for (String name : new String[]{"Alpha.txt", "beta.txt", "alphabet.txt"}) {
            Storage.file(name, name);
        }
        open();
        MenuItem item = home.mToolbar.getMenu().findItem(R.id.mSearchAction);
        // The search view exists only once its menu item is expanded.
        item.expandActionView();
        SearchView search = (SearchView) item.getActionView();

        search.setQuery("alpha", false);
        // Matching ignores case and finds the query anywhere in the name. The highlight spans
        // characters 0 to 5, the length of alpha.
        assertEquals(Arrays.asList("Alpha.txt", "alphabet.txt"), names());
        Spanned title = (Spanned) ((TextView) row("alphabet.txt").findViewById(R.id.mDisplayName)).getText();
        ForegroundColorSpan span = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        assertEquals(0, title.getSpanStart(span));
        assertEquals(5, title.getSpanEnd(span));
        // BET matches alphabet.txt and beta.txt.
        search.setQuery("BET", false);
        assertEquals(Arrays.asList("alphabet.txt", "beta.txt"), names());
        // An empty query brings back every file.
        search.setQuery("", false);
        assertEquals(Arrays.asList("Alpha.txt", "alphabet.txt", "beta.txt"), names());
    }

    @Test
    public void hiddenFilesMenuShowsOrHidesDotFilesAndNamesTheNextAction() throws Exception {
        Storage.file(".hid", "h");
        Storage.file("vis.txt", "v");
        open();
        // The menu title names the next action, so it flips after each toggle.
        assertEquals("Show hidden file", hiddenItemTitle());

        home.mToolbar.getMenu().performIdentifierAction(R.id.mHiddenFile, 0);
        settle();
        assertEquals(Arrays.asList(".hid", "vis.txt"), names());
        assertEquals("Hide hidden file", hiddenItemTitle());

        home.mToolbar.getMenu().performIdentifierAction(R.id.mHiddenFile, 0);
        settle();
        assertEquals(Arrays.asList("vis.txt"), names());
        assertEquals("Show hidden file", hiddenItemTitle());
    }

    @Test
    public void viewTypeAndSortDialogsApplyEveryChoiceAndItPersists() throws Exception {
        Storage.file("b.txt", "b");
        Storage.file("a.txt", "aa");
        Storage.file("C/c.txt", "c");
        open();

        // Each of the 15 view type positions still shows the file's name.
        for (int type = 0; type < 15; type++) {
            choose(R.id.mViewType, R.id.mView, type);
            assertEquals("a.txt", text(row("a.txt"), R.id.mDisplayName));
        }
        String[] orders = {"a.txt b.txt C", "C a.txt b.txt", "b.txt a.txt", "a.txt b.txt",
                "C b.txt a.txt", "a.txt b.txt C", "a.txt b.txt", "b.txt a.txt"};
        // a.txt is 2 bytes against b.txt's 1 and is now the older file. So orders 2 and 3 put
        // b.txt then a.txt, and a.txt then b.txt, and orders 6 and 7 do the same.
        new File(root, "a.txt").setLastModified(1000000000000L);
        for (int order = 0; order < 8; order++) {
            choose(R.id.mSort, R.id.mSort, order);
            List<String> names = names();
            if (order % 4 > 1) {
                names.remove("C"); // a folder's own size and date depend on the file system
            }
            assertEquals("order " + order, orders[order], String.join(" ", names));
        }
        // The last choices, view type 3 and sort 4, must survive leaving and reopening: sort 4
        // gives C, b.txt, a.txt, and type 3 gives 3 columns.
        choose(R.id.mViewType, R.id.mView, 3);
        choose(R.id.mSort, R.id.mSort, 4);

        back();
        card();
        assertEquals(Arrays.asList("C", "b.txt", "a.txt"), names());
        assertEquals(3, ((GridView) home.findViewById(R.id.mTest)).getNumColumns());
    }

    @Test
    public void filesOfEveryListedExtensionGetTheIconOfTheirKind() throws Exception {
        Storage.file("mail.msg", "m");
        Storage.file("pack.tar", "t");
        Storage.file("tax.tax2016", "x");
        open();

        // The icon follows the extension: msg gets the text icon, while tar and tax2016 get the
        // data icon. The properties dialog shows the same icon.
        assertEquals(R.drawable.local_text, icon(row("mail.msg")));
        assertEquals(R.drawable.local_data, icon(row("pack.tar")));
        assertEquals(R.drawable.local_data, icon(row("tax.tax2016")));
        for (String name : new String[]{"mail.msg", "pack.tar", "tax.tax2016"}) {
            row(name).performLongClick();
            assertEquals(name.endsWith("msg") ? R.drawable.local_text : R.drawable.local_data, icon(properties()));
            leaveSelection();
        }
    }

    // --- helpers: a user's taps on the browser ---

    private void open() throws InterruptedException {
        // A phone that is tapped is in touch mode, where only the screen, not a breadcrumb, can
        // hold the focus that Back keys go to.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // Clears any paste left pending, so the paste bar starts hidden.
        Preference.setLocalPaste(false);
        // The tasks still run one after another on AsyncTask's serial executor, as execute() runs
        // them on a device; they are only counted, for settle().
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            // Counted before it is queued, so settle() cannot see zero while a task is waiting.
            RUNNING.incrementAndGet();
            AsyncTask.SERIAL_EXECUTOR.execute(() -> {
                try {
                    task.run();
                } finally {
                    RUNNING.decrementAndGet();
                }
            });
        });
        // Storage and folder() write their files here before the launch.
        root = Environment.getExternalStorageDirectory();
        home = (HomeActivity) AppStart.launch(true);
        card();
        // Drops intents started during launch, so getNextStartedActivity returns only what the
        // test's own taps start.
        shadowOf(home).clearNextStartedActivities();
    }

    /** Taps Home's internal storage card. */
    private void card() throws InterruptedException {
        home.findViewById(R.id.mInternalStorage).performClick();
        settle();
    }

    private static File folder(String path) {
        // Creates the folder with its missing parents; it stays empty unless files are added under
        // it.
        File folder = new File(Environment.getExternalStorageDirectory(), path);
        folder.mkdirs();
        return folder;
    }

    /** Lets the app's background tasks finish and their results arrive. */
    private static void settle() throws InterruptedException {
        // Also waits for what the app queued on the serial executor after its tasks.
        RUNNING.incrementAndGet();
        AsyncTask.SERIAL_EXECUTOR.execute(RUNNING::decrementAndGet);
        // Waits for every counted task, the marker included, then idles the main looper so results
        // posted back are applied.
        AppStart.waitFor(() -> RUNNING.get() == 0);
        AppStart.idle(200);
    }

    private FileCustomAdapter list() {
        // The GridView's adapter holds the listing after sorting, filtering and the hidden-file
        // setting.
        return (FileCustomAdapter) ((GridView) home.findViewById(R.id.mTest)).getAdapter();
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list().getCount(); i++) {
            // Names in adapter order, which is the order shown.
            names.add(list().getItem(i).getFILE().getName());
        }
        return names;
    }

    private View row(String name) {
        // Builds a fresh row view for the item's position instead of taking an on-screen child, so
        // rows off screen can be clicked too.
        return list().getView(names().indexOf(name), null, home.findViewById(R.id.mTest));
    }

    private void tap(String name) throws InterruptedException {
        row(name).performClick();
        settle();
    }

    private void click(int id) throws InterruptedException {
        home.findViewById(id).performClick();
        settle();
    }

    private void back() throws InterruptedException {
        // Both the down and the up event are sent, as a key press delivers them.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    private void leaveSelection() throws InterruptedException {
        navigationButton(home.findViewById(R.id.mSelectedToolbar)).performClick();
        settle();
    }

    private void drawer(int item) {
        ((NavigationView) home.findViewById(R.id.mNavigation)).getMenu().performIdentifierAction(item, 0);
        // Menu actions have no background task to count, so only the looper is idled.
        AppStart.idle(100);
    }

    private void bottomMenu(int item) {
        ((Toolbar) home.findViewById(R.id.mBottomToolbar)).getMenu().performIdentifierAction(item, 0);
        AppStart.idle(150);
    }

    private View properties() {
        bottomMenu(R.id.mProperties);
        // The dialog's decor view, so fields can be read by id.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private void rename(String name) throws InterruptedException {
        bottomMenu(R.id.mRename);
        enterName(name);
    }

    private Dialog create(String type, String name) throws InterruptedException {
        home.findViewById(R.id.mNewFileFloatingButton).performClick();
        AdapterView<?> types = ShadowDialog.getLatestDialog().findViewById(R.id.mOptionListView);
        // The type dialog lists File at position 0 and Folder at position 1.
        types.performItemClick(null, type.equals("File") ? 0 : 1, 0);
        return enterName(name);
    }

    /** Types the name into the open name dialog and taps its Create or Done. */
    private static Dialog enterName(String name) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.mFileName)).setText(name);
        dialog.findViewById(R.id.mCreate).performClick();
        settle();
        return dialog;
    }

    private void choose(int menuItem, int grid, int position) throws InterruptedException {
        home.mToolbar.getMenu().performIdentifierAction(menuItem, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        AdapterView<?> choices = dialog.findViewById(grid);
        choices.performItemClick(null, position, 0);
        // A choice closes the dialog before the list is reloaded.
        assertFalse(dialog.isShowing());
        settle();
    }

    private boolean shown(int id) {
        return home.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String hiddenItemTitle() {
        return home.mToolbar.getMenu().findItem(R.id.mHiddenFile).getTitle().toString();
    }

    private String counter() {
        return text(home.getWindow().getDecorView(), R.id.mSelectedItem);
    }

    /** The breadcrumb bar's folder names; a chevron stands before each. */
    private List<TextView> crumbs() {
        ViewGroup bar = (ViewGroup) ((ViewGroup) home.findViewById(R.id.mNavigationContainer)).getChildAt(0);
        List<TextView> crumbs = new ArrayList<>();
        // Children alternate chevron and name, so the names sit at odd indices: root at 1, Docs at
        // 3.
        for (int i = 1; i < bar.getChildCount(); i += 2) {
            crumbs.add((TextView) bar.getChildAt(i));
        }
        return crumbs;
    }

    private String lastCrumb() {
        List<TextView> crumbs = crumbs();
        // Crumb text may carry padding spaces, which are trimmed.
        return crumbs.get(crumbs.size() - 1).getText().toString().trim();
    }

    private void pull() throws Exception {
        AppStart.pull(home.findViewById(R.id.mRefresh));
        settle();
    }

    private static ImageButton navigationButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The navigation icon is the toolbar's only ImageButton child that this looks for;
            // with none present, the test fails.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return (ImageButton) toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }

    private static int icon(View view) {
        // The resource the icon's drawable was created from, so icons can be compared by id.
        return shadowOf(((ImageView) view.findViewById(R.id.mIcon)).getDrawable()).getCreatedFromResId();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The name of the file behind a content Uri, as the receiving app reads it from the provider. */
    private String name(Uri uri) {
        // Only content Uris are accepted. The provider is queried as another app would query it,
        // and the first row's display name is returned; the cursor closes when the block ends.
        assertEquals("content", uri.getScheme());
        try (Cursor cursor = home.getContentResolver().query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
        }
    }
}
