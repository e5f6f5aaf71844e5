/*
 * Adds only an artist-scoped album URI to the album columns; the artist id narrows the albums
 * listing to that artist.
 */
package com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Audio.Artists.Albums;

import android.net.Uri;
import android.provider.MediaStore;

import com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Audio.Albums.Columns.AlbumColumns;

public class Albums extends AlbumColumns {

    public static Uri getContentUri(String volumeName, long artistId) {
        return MediaStore.Audio.Artists.Albums.getContentUri(volumeName, artistId);
    }

}
