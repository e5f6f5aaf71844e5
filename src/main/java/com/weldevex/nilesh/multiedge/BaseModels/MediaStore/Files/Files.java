package com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Files;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Files.Columns.FileColumns;

/**
 * File-table row with URI helpers that delegate to the platform MediaStore.Files.
 */
public class Files extends FileColumns {
    /**
     * Get the content:// style URI for the files table on the
     * given volume.
     *
     * @param volumeName name of the volume to get the URI for
     * @return the URI to the files table on the given volume
     */
    public static Uri getContentUri(String volumeName) {
        return MediaStore.Files.getContentUri(volumeName);
    }

    /**
     * Get the content:// style URI for a single row in the files table
     * on the given volume.
     *
     * @param volumeName the name of the volume to get the URI from
     * @param rowId the file to get the URI for
     * @return the URI to the files table on the given volume
     */
    public static Uri getContentUri(String volumeName, long rowId) {
        return MediaStore.Files.getContentUri(volumeName,rowId);
    }

    /**
     * Always uses the "external" volume. For example, row id 7 gives the external files URI with
     * "/7" appended.
     */
    public Uri getFileUri()
    {
        return ContentUris.withAppendedId(  getContentUri("external"), get_ID());
    }
}
