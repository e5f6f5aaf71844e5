/*
 * Drives the image screens from the app's launch through the drawer's image entry, on PNG files
 * written under Pictures before each launch. Each test opens the list with the shared helpers from
 * VideoTest and AppStart, then checks rows, the layout manager, the properties dialog, favourites
 * or the viewer activity. The view type chosen in the list is stored and read back when the list
 * is opened again, here from a Home tile. The viewer is built separately from the intent the list
 * starts, so tests can also change that intent's extras and file.
 */
package com.weldevex.nilesh.multiedge;

import static com.weldevex.nilesh.multiedge.VideoTest.drawer;
import static com.weldevex.nilesh.multiedge.VideoTest.folderAndBack;
import static com.weldevex.nilesh.multiedge.VideoTest.list;
import static com.weldevex.nilesh.multiedge.VideoTest.names;
import static com.weldevex.nilesh.multiedge.VideoTest.properties;
import static com.weldevex.nilesh.multiedge.VideoTest.row;
import static com.weldevex.nilesh.multiedge.VideoTest.shareAndDelete;
import static com.weldevex.nilesh.multiedge.VideoTest.text;
import static com.weldevex.nilesh.multiedge.VideoTest.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldevex.nilesh.multiedge.Activity.HomeActivity;
import com.weldevex.nilesh.multiedge.Activity.ImageViewActivity;
import com.weldevex.nilesh.multiedge.BaseAdapters.ImagesAdapter.MediaAdapter;
import com.weldevex.nilesh.multiedge.Fragmnents.FragmentImage;
import com.weldevex.nilesh.multiedge.Fragmnents.FragmentImageFavourite;
import com.weldevex.nilesh.multiedge.Utility.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** The image list, its favourites and the image viewer, each run from the app's start on real PNG files. */
@RunWith(RobolectricTestRunner.class)
public class ImageTest {

    @Test
    public void listShowsPixelSizesKeepsItsViewSharesAndDeletes() throws Exception {
        // Two pictures of different sizes, so each row's subtitle can be told apart; a is kept so
        // it can be deleted later.
        File a = Storage.image("Pictures/a.png", 10, 20);
        Storage.image("Pictures/b.png", 30, 40);
        HomeActivity home = (HomeActivity) AppStart.launch(true);
        drawer(home, R.id.mImage);
        RecyclerView list = list(home, 2);
        // The subtitle gives width X height: a.png was written 10 by 20, so it reads 10X20.
        assertEquals("10X20", text(row(list, "a.png"), R.id.mSubtitle3));

        // The view type menu opens a dialog whose grid lists the layouts; picking position 0 puts
        // a GridLayoutManager on the list.
        shadowOf(home).clickMenuItem(R.id.mViewType);
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.mView)).performItemClick(null, 0, 0);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        // The saved view holds when the list opens again, here from its Home tile.
        list = tile(home, 2, 2);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);

        // The long click selects a.png, so the shared share-and-delete steps act on that file.
        row(list, "a.png").performLongClick();
        shareAndDelete(home, a, "image", "images");
        // The list is reopened, expecting one row, and only b.png is left.
        assertEquals(Arrays.asList("b.png"), names(list(home, 1)));
    }

    @Test
    public void shownImagesTakeTheLayoutOfANewViewType() throws Exception {
        Storage.image("Pictures/a.png", 10, 20);
        // The view type is stored before launch, in the same preference file and key the list
        // reads, so the list starts with rows whose root id is mContainer.
        Preference.setViewType(RuntimeEnvironment.getApplication(), "setting_preference", "image_view_type", 1);
        HomeActivity home = (HomeActivity) AppStart.launch(true);
        drawer(home, R.id.mImage);
        RecyclerView list = list(home, 1);
        assertEquals(R.id.mContainer, row(list, "a.png").getId());
        ((MediaAdapter) list.getAdapter()).setVIEW_TYPE(0);
        AppStart.idle(100);
        assertTrue(row(list, "a.png") instanceof LinearLayout);
    }

    @Test
    public void propertiesShowThePictureAndBackFromItsFolder() throws Exception {
        File a = Storage.image("Pictures/a.png", 10, 20);
        File b = Storage.image("Pictures/b.png", 30, 40);
        HomeActivity home = (HomeActivity) AppStart.launch(true);
        drawer(home, R.id.mImage);
        RecyclerView list = list(home, 2);
        // The long click puts a.png into selection, and the shared VideoTest steps then work with
        // a and b together.
        row(list, "a.png").performLongClick();
        VideoTest.several(home, a, b);
        // Tapping a.png and opening properties gives the dialog for that image, with its name and
        // MIME type.
        row(list, "a.png").performClick();
        Dialog one = properties(home);
        assertEquals("a.png", text(one, R.id.mTitle));
        assertEquals("image/png", text(one, R.id.mType));
        ImageView picture = one.findViewById(R.id.mIcon);
        // The picture is loaded in the background, so the test waits for a drawable before it
        // measures it.
        AppStart.waitFor(() -> picture.getDrawable() != null);
        // The picture itself, loaded at 40 px, not the 128 px stand-in shown when it fails.
        assertEquals(40, picture.getDrawable().getIntrinsicWidth());
        // The shared folder step checks the way from the dialog to the file's folder and back to
        // FragmentImage.
        folderAndBack(home, one, a, FragmentImage.class);
    }

    @Test
    public void favouriteImagesAreAddedFoundAndRemoved() throws Exception {
        // The capital C in Cat.png is passed on with the file; dog.png is a second image that is
        // never marked as a favourite.
        File cat = Storage.image("Pictures/Cat.png", 10, 20);
        Storage.image("Pictures/dog.png", 10, 20);
        VideoTest.favourites(R.id.mImage, cat, "Image", FragmentImageFavourite.class);
    }

    @Test
    public void tappedImageShowsInTheViewerFoundFromOutsideOrSaidCorrupted() throws Exception {
        File a = Storage.image("Pictures/a.png", 10, 20);
        HomeActivity home = (HomeActivity) AppStart.launch(true);
        drawer(home, R.id.mImage);
        RecyclerView list = list(home, 1);
        row(list, "a.png").performClick();
        // The list starts the viewer with an implicit intent. Setting its class name to the
        // activity the package manager resolves lets Robolectric build that activity from the same
        // intent.
        Intent view = shadowOf(home).getNextStartedActivity();
        view.setClassName(home, home.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, view).setup().get();
        Toolbar toolbar = viewer.findViewById(R.id.mTopToolbar);
        assertEquals("a.png", toolbar.getTitle());
        ImageView image = viewer.findViewById(R.id.mLargeImage);
        // The large image also loads in the background.
        AppStart.waitFor(() -> image.getDrawable() != null);
        // The 10 x 20 picture, scaled to the screen.
        assertEquals(2 * image.getDrawable().getIntrinsicWidth(), image.getDrawable().getIntrinsicHeight());
        // The toolbar's navigation button closes the viewer.
        VideoTest.navigation(toolbar).performClick();
        assertTrue(viewer.isFinishing());

        // Another app opens the same media Uri.
        view.removeExtra("is_from_me");
        // Without is_from_me, the viewer still finds the title from the intent's media Uri.
        viewer = Robolectric.buildActivity(ImageViewActivity.class, view).setup().get();
        assertEquals("a.png", ((Toolbar) viewer.findViewById(R.id.mTopToolbar)).getTitle());

        // Once the file is gone, the viewer built from the next intent the list starts cannot show
        // it and reports it with a toast.
        a.delete();
        row(list, "a.png").performClick();
        Robolectric.buildActivity(ImageViewActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        assertTrue(ShadowToast.showedToast("File is currupted!"));
        // The app's own intent may carry the path alone, with no Uri: the toast then shows the path.
        view = new Intent(home, ImageViewActivity.class).putExtra("is_from_me", true).putExtra(Intent.EXTRA_TEXT, a.getPath());
        // Only the path is given here, and it no longer exists, so the latest toast is that path.
        Robolectric.buildActivity(ImageViewActivity.class, view).setup();
        assertEquals(a.getPath(), ShadowToast.getTextOfLatestToast());
    }
}
