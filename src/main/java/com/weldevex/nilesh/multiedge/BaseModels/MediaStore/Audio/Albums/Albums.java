/*
 * Album model that pairs the platform's album content URIs with the inherited album columns. It
 * adds three strings per instance for content type and sort order. The URIs are static and shared
 * by every instance. The strings start null and are only filled by their setters.
 */
package com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Audio.Albums;

import android.net.Uri;
import android.provider.MediaStore;

import com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Audio.Albums.Columns.AlbumColumns;

public class Albums extends AlbumColumns {

    /**
     * Both are read from MediaStore once, when the class loads, and being final they never change
     * afterwards.
     */
    public static final Uri EXTERNAL_CONTENT_URI = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
    public static final Uri INTERNAL_CONTENT_URI = MediaStore.Audio.Albums.INTERNAL_CONTENT_URI;

    /*getContentUri for external and internal storage*/
    public static Uri getContentUri(String volumeName) {
       // Delegates straight to MediaStore; the volume name picks which store's albums table the
       // returned URI points at.
       return MediaStore.Audio.Albums.getContentUri(volumeName);
    }

    /**
     * These are instance fields, unlike the static URIs, and nothing here fills them from
     * MediaStore.
     */
    private String CONTENT_TYPE;
    private String DEFAULT_SORT_ORDER;
    private String ENTRY_CONTENT_TYPE;

    public String getCONTENT_TYPE() {
        return CONTENT_TYPE;
    }

    public void setCONTENT_TYPE(String CONTENT_TYPE) {
        this.CONTENT_TYPE = CONTENT_TYPE;
    }

    public String getDEFAULT_SORT_ORDER() {
        return DEFAULT_SORT_ORDER;
    }

    public void setDEFAULT_SORT_ORDER(String DEFAULT_SORT_ORDER) {
        this.DEFAULT_SORT_ORDER = DEFAULT_SORT_ORDER;
    }

    public String getENTRY_CONTENT_TYPE() {
        return ENTRY_CONTENT_TYPE;
    }

    public void setENTRY_CONTENT_TYPE(String ENTRY_CONTENT_TYPE) {
        this.ENTRY_CONTENT_TYPE = ENTRY_CONTENT_TYPE;
    }

}
