/*
 * The test writes files of each kind and launches the app. It then deletes gone.doc from disk and
 * reopens Home so its tiles count again. Each of the six tiles must give the number of its files
 * and the sum of their lengths, with gone.doc, other.bin and main.d left out of every tile.
 */
package com.weldevex.nilesh.multiedge;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.weldevex.nilesh.multiedge.Activity.HomeActivity;
import com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Files.FilesRequired;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HomeCountsTest {

    @Test
    public void tilesCountTheScannedFilesOfEachKind() throws Exception {
        File song1 = Storage.song("Music/one.wav", "One", "Ann", "First", "Pop", 2, false);
        File song2 = Storage.song("Music/two.wav", "Two", "Bob", "First", "Rock", 1, false);
        File video = Storage.video("Movies/clip.mp4", 3, 320, 240);
        File image1 = Storage.image("Pictures/a.png", 10, 20);
        File image2 = Storage.image("Pictures/b.png", 30, 40);
        File apk = Storage.file("Download/app.apk", "apk");
        File pdf = Storage.file("Documents/read.pdf", "pdf text");
        File txt = Storage.file("Documents/note.txt", "note");
        File zip = Storage.file("Download/pack.zip", "zipped");
        File gone = Storage.file("Documents/gone.doc", "gone after the scan");
        Storage.file("Documents/other.bin", "no tile");
        Storage.file("Documents/main.d", "not a document");

        HomeActivity home = (HomeActivity) AppStart.launch(true);
        gone.delete();
        home.swipeFragment("FragmentHome", null);
        AppStart.idle(10);
        GridView grid = home.findViewById(R.id.mGridView);
        // Counts arrive from background work. While tile 0 still reads zero, the recount has not
        // posted yet.
        AppStart.waitFor(() -> tile(grid, 0).getITEM_COUNT() > 0);

        // Tiles 0 to 5 are music, video, images, APKs, documents and compressed. For example, tile
        // 4 holds read.pdf and note.txt: count 2, size 8 + 4 bytes.
        assertTile(grid, 0, 2, song1.length() + song2.length());
        assertTile(grid, 1, 1, video.length());
        assertTile(grid, 2, 2, image1.length() + image2.length());
        assertTile(grid, 3, 1, apk.length());
        assertTile(grid, 4, 2, pdf.length() + txt.length());
        assertTile(grid, 5, 1, zip.length());
    }

    private static FilesRequired tile(GridView grid, int position) {
        return (FilesRequired) grid.getAdapter().getItem(position);
    }

    private static void assertTile(GridView grid, int position, long count, long size) {
        assertEquals(count, tile(grid, position).getITEM_COUNT());
        assertEquals(size, tile(grid, position).getSIZE());
    }
}
