/*
 * Adds three string fields to the video bean and exposes the platform's video content Uris, so
 * that a loaded record can be turned back into a Uri. The static Uri fields here are final, unlike
 * their image counterparts, so they cannot be reassigned.
 */
package com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Video;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Video.Columns.VideoColumns;

public class Media extends VideoColumns {
    public static final Uri EXTERNAL_CONTENT_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    public static final Uri INTERNAL_CONTENT_URI = MediaStore.Video.Media.INTERNAL_CONTENT_URI;


    private String THUMB_DATA;
    private String CONTENT_TYPE;
    private String DEFAULT_SORT_ORDER;

    public String getTHUMB_DATA() {
        return THUMB_DATA;
    }
    public void setTHUMB_DATA(String value) {
        this.THUMB_DATA = value;
    }

    public String getCONTENT_TYPE() {
        return CONTENT_TYPE;
    }
    /**
     * Appends the inherited id to the external video Uri, so an id of 7 gives that Uri ending in
     * /7. The internal Uri is never used here.
     */
    public Uri getMediaUri(){
        return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,this.get_ID());
    }

    public void setCONTENT_TYPE(String value) {
        this.CONTENT_TYPE = value;
    }

    public String getDEFAULT_SORT_ORDER() {
        return DEFAULT_SORT_ORDER;
    }
    public void setDEFAULT_SORT_ORDER(String value) {
        this.DEFAULT_SORT_ORDER = value;
    }

    /**
     * Forwards the volume name to the platform and returns its Uri unchanged.
     */
    public static Uri getContentUri(String volumeName) {
       return  MediaStore.Video.Media.getContentUri(volumeName);
    }


}
