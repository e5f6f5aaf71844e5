package com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Audio.Media;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Audio.Columns.AudioColumns;

/**
 * One audio row. ART_PATH and the string fields are plain values that the caller fills in. The
 * static URIs and helpers pass straight through to the platform MediaStore.
 */
public class Media extends AudioColumns {

    private String ART_PATH;

    /**
     * The Uri to query to obtain the external music content.
     */
    public static final Uri EXTERNAL_CONTENT_URI = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

    /**
     * Counterpart of EXTERNAL_CONTENT_URI for audio on the internal volume, taken from the
     * platform.
     */
    public static final Uri INTERNAL_CONTENT_URI = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;

    /**
     * The MIME type for this table.
     */
    private String CONTENT_TYPE;

    /**
     * The MIME type for entries in this table.
     */
    private String ENTRY_CONTENT_TYPE;

    private String EXTRA_MAX_BYTES;

    /**
     * The "action" Intent for the sound recording application.
     * This Intent is used with Activity.startActivityForResult to launch
     the sound recorder application. The resulting recording is returned
     as the URI given to onActivityResult().
     */
    private String RECORD_SOUND_ACTION;

    public String getART_PATH() {
        return ART_PATH;
    }

    public void setART_PATH(String ART_PATH) {
        this.ART_PATH = ART_PATH;
    }

    /**
     * Always builds on the external volume, whichever volume the row came from. For example, id 42
     * gives EXTERNAL_CONTENT_URI with "/42" appended. An unset id gives "/0".
     */
    public Uri getMediaUri() {
        return ContentUris.withAppendedId(EXTERNAL_CONTENT_URI,get_ID());
    }

    /**
     * Delegates to the platform, so volumeName must be a volume name the platform accepts.
     */
    public static Uri getContentUri(String volumeName) {
        return MediaStore.Audio.Media.getContentUri(volumeName);
    }

    /**
     * The platform picks the internal or external audio URI from the given file path.
     */
    public static Uri getContentUriForPath(String path) {
        return MediaStore.Audio.Media.getContentUriForPath(path);
    }

    public String getCONTENT_TYPE() {
        return CONTENT_TYPE;
    }

    public void setCONTENT_TYPE(String CONTENT_TYPE) {
        this.CONTENT_TYPE = CONTENT_TYPE;
    }

    public String getENTRY_CONTENT_TYPE() {
        return ENTRY_CONTENT_TYPE;
    }

    public void setENTRY_CONTENT_TYPE(String ENTRY_CONTENT_TYPE) {
        this.ENTRY_CONTENT_TYPE = ENTRY_CONTENT_TYPE;
    }

    public String getEXTRA_MAX_BYTES() {
        return EXTRA_MAX_BYTES;
    }

    public void setEXTRA_MAX_BYTES(String EXTRA_MAX_BYTES) {
        this.EXTRA_MAX_BYTES = EXTRA_MAX_BYTES;
    }

    public String getRECORD_SOUND_ACTION() {
        return RECORD_SOUND_ACTION;
    }

    public void setRECORD_SOUND_ACTION(String RECORD_SOUND_ACTION) {
        this.RECORD_SOUND_ACTION = RECORD_SOUND_ACTION;
    }
}
