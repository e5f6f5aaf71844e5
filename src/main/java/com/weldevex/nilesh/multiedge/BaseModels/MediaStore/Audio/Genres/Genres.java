/*
 * Genre model that exposes the platform's genre URIs, including one for the genres of a single
 * audio item. It adds per-instance content type and sort order strings on top of GenresColumns.
 * The URIs are static and fixed at class load. The strings stay null until their setters run.
 */
package com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Audio.Genres;

import android.net.Uri;
import android.provider.MediaStore;

import com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Audio.Genres.Columns.GenresColumns;

public class Genres extends GenresColumns {

    /**
     * These constants have no _URI suffix, unlike the ones in Albums and Artists, so callers must
     * name them EXTERNAL_CONTENT and INTERNAL_CONTENT.
     */
    public static final Uri EXTERNAL_CONTENT = MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI;
    public static final Uri INTERNAL_CONTENT = MediaStore.Audio.Genres.INTERNAL_CONTENT_URI;

    /*getContentUri for external and internal storage*/
    public static Uri getContentUri(String volumeName) {
        return MediaStore.Audio.Genres.getContentUri(volumeName);
    }

    /**
     * Returns the URI that lists the genres of one audio item on the named volume, passing both
     * arguments straight to MediaStore.
     */
    public static final Uri getContentUriForAudioId(String volumeName, int audioId) {
       return MediaStore.Audio.Genres.getContentUriForAudioId(volumeName, audioId);
    }

    /**
     * These are instance fields, unlike the static URIs; nothing here fills them from MediaStore.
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
