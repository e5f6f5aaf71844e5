/*
 * Hosts a navigation drawer and one fragment container, and swaps screens by passing a fragment's
 * simple class name to swipeFragment. onCreate binds the toolbar and drawer, attaches the drawer
 * toggle and item listener, then shows the home screen. Drawer selections and back presses both go
 * through swipeFragment, which records the shown screen in the static selectedPosition, checks the
 * matching drawer item, sets the toolbar title and replaces the container. onBackPressed reads
 * selectedPosition, and selectedLocalPosition for the local browser, to choose the parent screen.
 * At any other position, the first back press opens the drawer once, and later ones ask whether to
 * quit.
 */
package com.weldevex.nilesh.multiedge.Activity;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.weldevex.nilesh.multiedge.Fragmnents.FragmentAPKFile;
import com.weldevex.nilesh.multiedge.Fragmnents.FragmentAbout;
import com.weldevex.nilesh.multiedge.Fragmnents.FragmentCompressedFile;
import com.weldevex.nilesh.multiedge.Fragmnents.FragmentDocumentFile;
import com.weldevex.nilesh.multiedge.Fragmnents.FragmentFavourite;
import com.weldevex.nilesh.multiedge.Fragmnents.FragmentHome;
import com.weldevex.nilesh.multiedge.Fragmnents.FragmentImage;
import com.weldevex.nilesh.multiedge.Fragmnents.FragmentImageFavourite;
import com.weldevex.nilesh.multiedge.Fragmnents.FragmentLocal;
import com.weldevex.nilesh.multiedge.Fragmnents.FragmentMusic;
import com.weldevex.nilesh.multiedge.Fragmnents.FragmentMusicFavourite;
import com.weldevex.nilesh.multiedge.Fragmnents.FragmentSetting;
import com.weldevex.nilesh.multiedge.Fragmnents.FragmentVideo;
import com.weldevex.nilesh.multiedge.Fragmnents.FragmentVideoFavourite;
import com.weldevex.nilesh.multiedge.R;
import com.weldevex.nilesh.multiedge.Utility.Config;
import com.weldevex.nilesh.multiedge.Utility.Preference;

public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Drawer and toolbar views are bound in initView and must be set before initDrawer or
     * swipeFragment use them.
     */
    private DrawerLayout mDrawer;
    private ActionBarDrawerToggle mToggle;
    public Toolbar mToolbar;
    private NavigationView mNavigation;
    /**
     * Holds the Config.POS_* value of the screen on display. swipeFragment writes it and
     * onBackPressed reads it. Because it is static, it is shared by every instance and keeps its
     * value while the process lives, even across activity recreation.
     */
    public static int selectedPosition;
    /**
     * Holds the Config.LOCAL_FROM_* value that onBackPressed reads to decide where the local
     * browser returns. Any value it does not match reopens the local browser at the external
     * storage root.
     */
    public static int selectedLocalPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initView binds mDrawer and mToolbar, which the toggle in initDrawer
        // needs, and handleDrawer runs last because swipeFragment touches mNavigation and
        // mToolbar.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initView();
        initDrawer();
        handleDrawer();
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        // Syncing here, after the drawer has restored its saved state, makes the toolbar indicator
        // match whether the drawer is open.
        mToggle.syncState();
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        // Forwarding the new configuration lets the toggle refresh its indicator after rotation or
        // a similar change.
        mToggle.onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    private void initView() {
        mToolbar = findViewById(R.id.mTopToolbar);
        setSupportActionBar(mToolbar);
        mNavigation = findViewById(R.id.mNavigation);
        mDrawer = findViewById(R.id.mDrawer);

        mToolbar.setTitleTextAppearance(this, R.style.TopToolbar_Default);
    }

    private void initDrawer() {
        // As a drawer listener, the toggle animates the toolbar icon while the drawer slides and
        // follows its open and closed state.
        mToggle = getToggle();
        mDrawer.addDrawerListener(mToggle);
    }

    private void handleDrawer() {
        // With this activity as the listener, every drawer item tap lands in
        // onNavigationItemSelected.
        mNavigation.setNavigationItemSelectedListener(HomeActivity.this);

        //INITIAL FRAGMENT
        swipeFragment(FragmentHome.class.getSimpleName(), null);
    }

    private ActionBarDrawerToggle getToggle() {
        // The two string resources are the descriptions announced when the drawer opens and
        // closes.
        mToggle = new ActionBarDrawerToggle(this, mDrawer, mToolbar, R.string.open_drawer, R.string.close_drawer);
        mToggle.syncState();
        mToggle.setDrawerIndicatorEnabled(true);
        return mToggle;
    }

    /**
     * The fragment in mContainer is replaced without being added to the back stack, so the system
     * back button never pops fragments and onBackPressed does all the navigation itself.
     */
    public void replaceFragment(final Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.mContainer, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // The empty bundle goes to every target screen; only the local browser fallback below
        // fills it.
        Bundle bundle = new Bundle();
        // When the drawer is open, a back press only closes it and does not change the screen.
        if (mDrawer != null && mDrawer.isDrawerOpen(Gravity.START)) {
            mDrawer.closeDrawers();
            return;
        }
        switch (selectedPosition) {
            case Config.POS_LOCAL:
                // The local browser returns to whichever screen selectedLocalPosition names.
                switch (selectedLocalPosition) {
                    case Config.LOCAL_FROM_HOME:
                        swipeFragment(FragmentHome.class.getSimpleName(), bundle);
                        break;
                    case Config.LOCAL_FROM_MUSIC:
                        swipeFragment(FragmentMusic.class.getSimpleName(), bundle);
                        break;
                    case Config.LOCAL_FROM_VIDEO:
                        swipeFragment(FragmentVideo.class.getSimpleName(), bundle);
                        break;
                    case Config.LOCAL_FROM_IMAGE:
                        swipeFragment(FragmentImage.class.getSimpleName(), bundle);
                        break;
                    case Config.LOCAL_FROM_APK:
                        swipeFragment(FragmentAPKFile.class.getSimpleName(), bundle);
                        break;
                    case Config.LOCAL_FROM_DOCUMENTS:
                        swipeFragment(FragmentDocumentFile.class.getSimpleName(), bundle);
                        break;
                    case Config.LOCAL_FROM_COMPRESSED:
                        swipeFragment(FragmentCompressedFile.class.getSimpleName(), bundle);
                        break;
                    case Config.LOCAL_FROM_FAVORITE_MUSIC:
                        swipeFragment(FragmentMusicFavourite.class.getSimpleName(), bundle);
                        break;
                    case Config.LOCAL_FROM_FAVORITE_VIDEO:
                        swipeFragment(FragmentVideoFavourite.class.getSimpleName(), bundle);
                        break;
                    case Config.LOCAL_FROM_FAVORITE_IMAGE:
                        swipeFragment(FragmentImageFavourite.class.getSimpleName(), bundle);
                        break;
                    default:
                        // For example, an unrecognised origin reopens FragmentLocal with "path"
                        // set to the external storage root.
                        bundle.putString("path", Environment.getExternalStorageDirectory().getPath());
                        swipeFragment(FragmentLocal.class.getSimpleName(), bundle);
                }
                break;
            // Each top-level drawer screen returns to Home.
            case Config.POS_MUSIC:
            case Config.POS_VIDEO:
            case Config.POS_IMAGE:
            case Config.POS_APK:
            case Config.POS_DOCUMENTS:
            case Config.POS_ABOUT:
            case Config.POS_SETTING:
            case Config.POS_COMPRESSED:
            case Config.POS_FAVOURITE:
                swipeFragment(FragmentHome.class.getSimpleName(), bundle);
                break;
            // The three favourite sub-lists return to the combined favourites screen.
            case Config.POS_FAVOURITE_MUSIC:
            case Config.POS_FAVOURITE_VIDEO:
            case Config.POS_FAVOURITE_IMAGE:
                swipeFragment(FragmentFavourite.class.getSimpleName(), bundle);
                break;
            default:
                // Home and any unlisted position fall through to here. The first back press opens
                // the drawer and stores the flag, so every later press shows the quit dialog.
                // Traced from Home: the first press opens the drawer, the second closes it through
                // the check above, and the third opens the dialog.
                if (!Preference.getBoolean(HomeActivity.this, "setting_preference", "is_user_learn_navigation_drawer")) {
                    mDrawer.openDrawer(Gravity.START);
                    Preference.setBoolean(HomeActivity.this, "setting_preference", "is_user_learn_navigation_drawer", true);
                } else {
                    openQuitDialog();
                }
                break;
        }
    }

    /**
     * The key is the fragment's simple class name, except Settings, which uses the literal
     * "FragmentSe", so callers must pass that exact string. Each known key sets selectedPosition
     * and the toolbar title, shows the toolbar and builds a new fragment; drawer screens also
     * check their drawer item. The bundle, which may be null, becomes the fragment's arguments
     * before the container is replaced.
     */
    public void swipeFragment(String fragment, Bundle bundle) {
        Fragment fragments;
        switch (fragment) {
            case "FragmentAPKFile":
                selectedPosition = Config.POS_APK;
                mNavigation.setCheckedItem(R.id.mApk);
                fragments = new FragmentAPKFile();
                mToolbar.setTitle("APKs");
                mToolbar.setVisibility(View.VISIBLE);
                break;
            case "FragmentCompressedFile":
                selectedPosition = Config.POS_COMPRESSED;
                mNavigation.setCheckedItem(R.id.mCompressed);
                fragments = new FragmentCompressedFile();
                mToolbar.setTitle("Compressed");
                mToolbar.setVisibility(View.VISIBLE);
                break;
            case "FragmentFavourite":
                selectedPosition = Config.POS_FAVOURITE;
                mNavigation.setCheckedItem(R.id.mFavourite);
                fragments = new FragmentFavourite();
                mToolbar.setTitle("Favourites");
                mToolbar.setVisibility(View.VISIBLE);
                break;
            case "FragmentHome":
                selectedPosition = Config.POS_HOME;
                mNavigation.setCheckedItem(R.id.mHome);
                fragments = new FragmentHome();
                mToolbar.setTitle("Home");
                mToolbar.setVisibility(View.VISIBLE);
                break;
            case "FragmentDocumentFile":
                selectedPosition = Config.POS_DOCUMENTS;
                mNavigation.setCheckedItem(R.id.mDocument);
                fragments = new FragmentDocumentFile();
                mToolbar.setTitle("Documents");
                mToolbar.setVisibility(View.VISIBLE);
                break;
            // Local and the favourite sub-lists have no drawer item, so the previous item stays
            // checked.
            case "FragmentLocal":
                selectedPosition = Config.POS_LOCAL;
                fragments = new FragmentLocal();
                mToolbar.setTitle("Local");
                mToolbar.setVisibility(View.VISIBLE);
                break;
            case "FragmentMusic":
                selectedPosition = Config.POS_MUSIC;
                fragments = new FragmentMusic();
                mNavigation.setCheckedItem(R.id.mMusic);
                mToolbar.setTitle("Music");
                mToolbar.setVisibility(View.VISIBLE);
                break;
            case "FragmentMusicFavourite":
                selectedPosition = Config.POS_FAVOURITE_MUSIC;
                fragments = new FragmentMusicFavourite();
                mToolbar.setTitle("Favourite Music");
                mToolbar.setVisibility(View.VISIBLE);
                break;
            case "FragmentImage":
                selectedPosition = Config.POS_IMAGE;
                fragments = new FragmentImage();
                mNavigation.setCheckedItem(R.id.mImage);
                mToolbar.setTitle("Image");
                mToolbar.setVisibility(View.VISIBLE);
                break;
            case "FragmentImageFavourite":
                selectedPosition = Config.POS_FAVOURITE_IMAGE;
                fragments = new FragmentImageFavourite();
                mToolbar.setTitle("Favourite Image");
                mToolbar.setVisibility(View.VISIBLE);
                break;
            case "FragmentVideo":
                selectedPosition = Config.POS_VIDEO;
                fragments = new FragmentVideo();
                mNavigation.setCheckedItem(R.id.mVideo);
                mToolbar.setTitle("Video");
                mToolbar.setVisibility(View.VISIBLE);
                break;
            case "FragmentVideoFavourite":
                selectedPosition = Config.POS_FAVOURITE_VIDEO;
                fragments = new FragmentVideoFavourite();
                mToolbar.setTitle("Favourite Video");
                mToolbar.setVisibility(View.VISIBLE);
                break;
            case "FragmentAbout":
                selectedPosition = Config.POS_ABOUT;
                fragments = new FragmentAbout();
                mNavigation.setCheckedItem(R.id.mAbout);
                mToolbar.setTitle("About");
                mToolbar.setVisibility(View.VISIBLE);
                break;
            case "FragmentSe":
                selectedPosition = Config.POS_SETTING;
                fragments = new FragmentSetting();
                mNavigation.setCheckedItem(R.id.mSetting);
                mToolbar.setTitle("Settings");
                mToolbar.setVisibility(View.VISIBLE);
                break;
            // An unknown key shows a blank Fragment and leaves selectedPosition, the title and the
            // checked item unchanged, so back navigation behaves as though the earlier screen were
            // still showing.
            default:
                fragments = new Fragment();
                break;
        }
        // Arguments are attached before the transaction, while the fragment is still unattached.
        fragments.setArguments(bundle);
        replaceFragment(fragments);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The drawer closes before the switch, so it closes on every tap, including one whose id
        // no case matches.
        mDrawer.closeDrawers();
        switch (item.getItemId()) {
            case R.id.mAbout:
                swipeFragment(FragmentAbout.class.getSimpleName(), null);
                break;
            case R.id.mApk:
                swipeFragment(FragmentAPKFile.class.getSimpleName(), null);
                break;
            case R.id.mCompressed:
                swipeFragment(FragmentCompressedFile.class.getSimpleName(), null);
                break;
            case R.id.mDocument:
                swipeFragment(FragmentDocumentFile.class.getSimpleName(), null);
                break;
            case R.id.mFavourite:
                swipeFragment(FragmentFavourite.class.getSimpleName(), null);
                break;
            case R.id.mHome:
                swipeFragment(FragmentHome.class.getSimpleName(), null);
                break;
            case R.id.mImage:
                swipeFragment(FragmentImage.class.getSimpleName(), null);
                break;
            case R.id.mMusic:
                swipeFragment(FragmentMusic.class.getSimpleName(), null);
                break;
            case R.id.mSetting:
                // Settings must be sent with the literal key that swipeFragment expects, not
                // FragmentSetting's class name.
                swipeFragment("FragmentSe", null);
                break;
            case R.id.mVideo:
                swipeFragment(FragmentVideo.class.getSimpleName(), null);
                break;
        }
        // Returning true makes the tapped item display as selected.
        return true;
    }

    /**
     * Builds a three-button dialog: Exit finishes the activity, No dismisses the dialog, and RATE
     * US hands this activity to Preference.CheckForUpdateorRateUs.
     */
    private void openQuitDialog() {
        AlertDialog.Builder quitDialog = new AlertDialog.Builder(HomeActivity.this);
        quitDialog.setTitle("Do you really want to exit ?");

        quitDialog.setPositiveButton("Exit", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // finish ends only this activity; the dialog is dismissed along with it.
                finish();

            }
        });

        // A null listener means No just dismisses the dialog and the user stays on the current
        // screen.
        quitDialog.setNegativeButton("No", null);

        quitDialog.setNeutralButton("RATE US", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Preference.CheckForUpdateorRateUs(HomeActivity.this);
                    }
                }
        );
        quitDialog.show();
    }

}
