/*
 * The tests drive HomeActivity's outer screens: the drawer, back handling, the exit dialog, Home's
 * storage card and tiles, About, Settings and Favourites. Each test begins with start, then moves
 * with drawerItem, back and clicks, each followed by settle, which runs the main looper and steps
 * the drawer's scroll so slides finish. assertScreen reads the fragment in mContainer together
 * with the toolbar title. assertStorePage takes the next started intent, so each store-page action
 * must be checked before the next one starts.
 */
package com.weldevex.nilesh.multiedge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.weldevex.nilesh.multiedge.Activity.HomeActivity;
import com.weldevex.nilesh.multiedge.Fragmnents.*;
import com.weldevex.nilesh.multiedge.Utility.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {
    /**
     * Prefix of every store-page link. assertStorePage and the share text compare whole strings
     * built from this prefix and a package name.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    private HomeActivity home;

    @Test
    public void drawerItemsOpenTheirScreens() {
        start();
        NavigationView navigation = home.findViewById(R.id.mNavigation);
        DrawerLayout drawer = home.findViewById(R.id.mDrawer);
        // The drawer is opened before each item, so the test also proves that choosing an item
        // closes the drawer and checks that item.
        Object[][] items = {{R.id.mMusic, FragmentMusic.class, "Music"}, {R.id.mVideo, FragmentVideo.class, "Video"},
                {R.id.mImage, FragmentImage.class, "Image"}, {R.id.mApk, FragmentAPKFile.class, "APKs"},
                {R.id.mDocument, FragmentDocumentFile.class, "Documents"},
                {R.id.mCompressed, FragmentCompressedFile.class, "Compressed"},
                {R.id.mFavourite, FragmentFavourite.class, "Favourites"}, {R.id.mAbout, FragmentAbout.class, "About"},
                {R.id.mSetting, FragmentSetting.class, "Settings"}, {R.id.mHome, FragmentHome.class, "Home"}};
        for (Object[] item : items) {
            drawer.openDrawer(Gravity.START);
            settle();
            assertTrue(drawer.isDrawerOpen(Gravity.START));
            navigation.getMenu().performIdentifierAction((Integer) item[0], 0);
            settle();
            assertScreen((Class<?>) item[1], (String) item[2]);
            assertTrue(navigation.getMenu().findItem((Integer) item[0]).isChecked());
            assertFalse(drawer.isDrawerOpen(Gravity.START));
        }
    }

    @Test
    public void backGoesUpThenAsksBeforeLeaving() {
        start();
        DrawerLayout drawer = home.findViewById(R.id.mDrawer);
        // One back from each of these drawer screens must return to Home.
        int[] items = {R.id.mMusic, R.id.mVideo, R.id.mImage, R.id.mApk, R.id.mDocument, R.id.mCompressed,
                R.id.mFavourite, R.id.mAbout, R.id.mSetting};
        for (int item : items) {
            drawerItem(item);
            back();
            assertScreen(FragmentHome.class, "Home");
        }
        // From Video favourites, a back with the drawer open only closes the drawer. The next back
        // goes to Favourites and the one after to Home.
        drawerItem(R.id.mFavourite);
        home.findViewById(R.id.mVideo).performClick();
        drawer.openDrawer(Gravity.START);
        settle();
        back();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertScreen(FragmentVideoFavourite.class, "Favourite Video");
        back();
        assertScreen(FragmentFavourite.class, "Favourites");
        back();
        // Local opened from the storage card also returns to Home with one back.
        home.findViewById(R.id.mInternalStorage).performClick();
        back();
        assertScreen(FragmentHome.class, "Home");

        // At Home, the first back opens the drawer and records that the user has seen it. The
        // second only closes it, with no new dialog, and the third asks to exit. Cancel keeps the
        // app, the neutral button opens the app's own store page, and the positive button finishes
        // the activity.
        back();
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertTrue(Preference.getBoolean(home, "setting_preference", "is_user_learn_navigation_drawer"));
        Dialog before = ShadowDialog.getLatestDialog();
        back();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertSame(before, ShadowDialog.getLatestDialog());
        back();
        assertEquals("Do you really want to exit ?", ((TextView) quit().findViewById(R.id.alertTitle)).getText());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(quit().isShowing());
        assertFalse(home.isFinishing());
        back();
        press(DialogInterface.BUTTON_NEUTRAL);
        assertStorePage(home.getPackageName());
        back();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeShowsTheStorageAndOpensEachScreen() {
        start();
        File root = Environment.getExternalStorageDirectory();
        // Expected values come from the same storage root. With total T and free F, the bar's max
        // is T/1000 and its progress (T-F)/1000, within 1% of max. For example, T = 64,000,000,000
        // gives max 64,000,000 and a tolerance of 640,000. The size texts are read back through
        // bytes and must lie within 1% of T.
        long total = root.getTotalSpace(), free = root.getFreeSpace();
        ProgressBar bar = home.findViewById(R.id.mInternalProgress);
        assertEquals(total / 1000, bar.getMax());
        assertEquals((total - free) / 1000, bar.getProgress(), total / 100000);
        assertEquals((total - free) * 100 / total, Integer.parseInt(text(R.id.mInternalPercentage).replace("%", "")), 1);
        assertEquals(total - free, bytes(text(R.id.mInternalSpaceStatus)), total / 100);
        assertEquals(free, bytes(text(R.id.mInternalSubtitle1)), total / 100);
        assertEquals(Preference.Convert(total), text(R.id.mInternalSubtitle2));
        // No /storage folder exists on this machine and a test cannot make one: only the absent card is seen.
        assertEquals(View.GONE, home.findViewById(R.id.mExternalStorage).getVisibility());

        // Hiding the card hides mRootLayout and relabels the toggle Show Storage. Reopening Home
        // keeps it hidden, so the choice outlives the fragment.
        home.findViewById(R.id.mToggleStorage).performClick();
        assertStorageShown(false);
        drawerItem(R.id.mHome);
        assertStorageShown(false);
        home.findViewById(R.id.mToggleStorage).performClick();
        assertStorageShown(true);

        home.findViewById(R.id.mInternalStorage).performClick();
        settle();
        assertScreen(FragmentLocal.class, "Local");
        assertEquals(root.getPath(), screen().getArguments().getString("path"));
        back();
        // Grid positions 0 to 6 open these seven screens in this order. performItemClick with a
        // null view still reaches the grid's click listener.
        Class<?>[] tiles = {FragmentMusic.class, FragmentVideo.class, FragmentImage.class, FragmentAPKFile.class,
                FragmentDocumentFile.class, FragmentCompressedFile.class, FragmentFavourite.class};
        for (int i = 0; i < tiles.length; i++) {
            ((GridView) home.findViewById(R.id.mGridView)).performItemClick(null, i, i);
            settle();
            assertEquals(tiles[i], screen().getClass());
            back();
        }
        // About and Settings can also be opened from the toolbar menu.
        shadowOf(home).clickMenuItem(R.id.mAbout);
        settle();
        assertScreen(FragmentAbout.class, "About");
        back();
        shadowOf(home).clickMenuItem(R.id.mSetting);
        settle();
        assertScreen(FragmentSetting.class, "Settings");
    }

    @Test
    public void aboutOpensStorePagesAndSharesTheApp() {
        start();
        drawerItem(R.id.mAbout);
        assertEquals("Version 4.2.1", text(R.id.mVersion));
        // Grid positions 0 to 3 open the store pages of these packages. Update opens the app's own
        // page, and Share wraps a SEND intent holding the app's store link in a chooser.
        String[] apps = {"printfromanywhere", "hanumanwallpaper", "mobilepos", "metexteditor"};
        GridView grid = home.findViewById(R.id.mGridView);
        for (int i = 0; i < apps.length; i++) {
            grid.performItemClick(null, i, i);
            assertStorePage("com.example.apps." + apps[i]);
        }
        home.findViewById(R.id.mUpdate).performClick();
        assertStorePage(home.getPackageName());
        home.findViewById(R.id.mShare).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(STORE + home.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void settingShowsAndHidesLocalsNewFileButton() {
        start();
        // In the first round the switch starts unchecked and checking it makes Local show the
        // button. In the second round unchecking it hides the button. So a checked switch means
        // the button shows, and Local reads the setting each time it opens.
        for (boolean shown : new boolean[]{true, false}) {
            drawerItem(R.id.mSetting);
            android.widget.Switch toggle = home.findViewById(R.id.mLocalFloatingButton);
            assertEquals(!shown, toggle.isChecked());
            toggle.performClick();
            back();
            home.findViewById(R.id.mInternalStorage).performClick();
            settle();
            assertEquals(shown ? View.VISIBLE : View.GONE, home.findViewById(R.id.mNewFileFloatingButton).getVisibility());
            back();
        }
    }

    @Test
    public void favouritesOpenTheirThreeLists() {
        start();
        // Each Favourites row opens its own list under its own title.
        Object[][] rows = {{R.id.mMusic, FragmentMusicFavourite.class, "Favourite Music"},
                {R.id.mVideo, FragmentVideoFavourite.class, "Favourite Video"},
                {R.id.mImage, FragmentImageFavourite.class, "Favourite Image"}};
        for (Object[] row : rows) {
            drawerItem(R.id.mFavourite);
            home.findViewById((Integer) row[0]).performClick();
            settle();
            assertScreen((Class<?>) row[1], (String) row[2]);
        }
    }

    private void start() {
        home = (HomeActivity) AppStart.launch(true);
    }

    private void drawerItem(int id) {
        ((NavigationView) home.findViewById(R.id.mNavigation)).getMenu().performIdentifierAction(id, 0);
        settle();
    }

    private void back() {
        home.onBackPressed();
        settle();
    }

    /** Runs frames for a while: nothing draws here, so the drawer's slide is computed as each frame would. */
    private void settle() {
        // Forty rounds of 20 ms give 800 ms of looper time, and computeScroll steps the drawer's
        // scroller once per round.
        for (int i = 0; i < 40; i++) {
            AppStart.idle(20);
            home.findViewById(R.id.mDrawer).computeScroll();
        }
    }


    private Fragment screen() {
        return home.getSupportFragmentManager().findFragmentById(R.id.mContainer);
    }

    private void assertScreen(Class<?> type, String title) {
        assertEquals(type, screen().getClass());
        assertEquals(title, home.mToolbar.getTitle());
    }

    private void assertStorePage(String app) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(STORE + app, intent.getDataString());
    }

    private void assertStorageShown(boolean shown) {
        assertEquals(shown ? View.VISIBLE : View.GONE, home.findViewById(R.id.mRootLayout).getVisibility());
        assertEquals(shown ? "Hide Storage" : "Show Storage", text(R.id.mToggleText));
    }

    private void press(int button) {
        quit().getButton(button).performClick();
        settle();
    }

    /**
     * The exit dialog is taken as the latest dialog shown, so it must be read before any other
     * dialog opens.
     */
    private AlertDialog quit() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** Bytes that a size text such as "12.34G" stands for. */
    private static long bytes(String size) {
        // Example: "12.34G" gives 12.34 × 1024^3, since G is at index 3 of BKMGT, which is about
        // 13,249,974,108 bytes. A suffix outside BKMGT gives index -1 and so divides by 1024.
        double number = Double.parseDouble(size.substring(0, size.length() - 1));
        return (long) (number * Math.pow(1024, "BKMGT".indexOf(size.charAt(size.length() - 1))));
    }
}
