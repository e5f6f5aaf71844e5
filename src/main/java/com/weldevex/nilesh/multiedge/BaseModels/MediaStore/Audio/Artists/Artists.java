/*
 * Artist model that pairs the platform's artist content URIs with the inherited artist columns. It
 * adds album art, content type and sort order strings per instance. The static URIs are fixed at
 * class load and shared by every instance. The instance strings start null and change only through
 * their setters.
 */
package com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Audio.Artists;

import android.net.Uri;
import android.provider.MediaStore;

import com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Audio.Artists.Columns.ArtistColumns;

public class Artists extends ArtistColumns {

    /**
     * Read from MediaStore once, when the class loads.
     */
    public static final Uri EXTERNAL_CONTENT_URI = MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;
    public static final Uri INTERNAL_CONTENT_URI = MediaStore.Audio.Artists.INTERNAL_CONTENT_URI;

    /*getContentUri for external and internal storage*/
    public static Uri getContentUri(String volumeName) {
        // Delegates straight to MediaStore; the volume name picks which store's artists table the
        // URI points at.
        return MediaStore.Audio.Artists.getContentUri(volumeName);
    }

    /**
     * Declared here rather than in ArtistColumns, so only Artists objects carry an art string.
     */
    private String ALBUM_ART;
    private String CONTENT_TYPE;
    private String DEFAULT_SORT_ORDER;
    private String ENTRY_CONTENT_TYPE;

    public String getALBUM_ART() {
        return ALBUM_ART;
    }

    public void setALBUM_ART(String ALBUM_ART) {
        this.ALBUM_ART = ALBUM_ART;
    }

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
