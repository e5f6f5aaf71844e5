/*
 * Passes video thumbnail work straight through to the platform class
 * android.provider.MediaStore.Video.Thumbnails: the URIs, kind constants and static methods all
 * forward to it. The instance fields are a separate holder of thumbnail column values, set and
 * read only through their accessors. No static method reads those fields, so a filled-in instance
 * has no effect on the platform calls.
 */
package com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Video.Thumbnails;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.weldevex.nilesh.multiedge.BaseModels.BaseColumns;

public class Thumbnails extends BaseColumns {
    /**
     * Copied from the platform class when this class loads, so they match the platform's URIs for
     * external and internal storage.
     */
    public static final Uri EXTERNAL_CONTENT_URI = android.provider.MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI;
    public static final Uri INTERNAL_CONTENT_URI = android.provider.MediaStore.Video.Thumbnails.INTERNAL_CONTENT_URI;
    /**
     * Kind values copied from the platform; the kind argument of getThumbnail expects one of
     * these.
     */
    public static int FULL_SCREEN_KIND = android.provider.MediaStore.Video.Thumbnails.FULL_SCREEN_KIND;
    public static int MICRO_KIND = android.provider.MediaStore.Video.Thumbnails.MICRO_KIND;
    public static int MINI_KIND = android.provider.MediaStore.Video.Thumbnails.MINI_KIND;
    /**
     * Column values for one thumbnail row; nothing in this class fills them from a query.
     */
    private String DATA;
    private String DEFAULT_SORT_ORDER;
    private long HEIGHT;
    private int KIND;
    private long VIDEO_ID;
    private long WIDTH;

    public static void cancelThumbnailRequest(ContentResolver cr, long origId) {
        android.provider.MediaStore.Video.Thumbnails.cancelThumbnailRequest(cr, origId);
    }

    /**
     * The groupId overload limits the cancel to requests made with that group id, as the platform
     * method defines.
     */
    public static void cancelThumbnailRequest(ContentResolver cr, long origId, long groupId) {
        android.provider.MediaStore.Video.Thumbnails.cancelThumbnailRequest(cr, origId, groupId);
    }

    public static Uri getContentUri(String volumeName) {
        return android.provider.MediaStore.Video.Thumbnails.getContentUri(volumeName);
    }

    /**
     * Returns whatever the platform produces for the video id and kind; options control how the
     * bitmap is decoded.
     */
    public static Bitmap getThumbnail(ContentResolver cr, long origId, int kind, BitmapFactory.Options options) {
        return android.provider.MediaStore.Video.Thumbnails.getThumbnail(cr, origId, kind, options);
    }

    /**
     * Same as the overload above, but for requests made with a group id.
     */
    public static Bitmap getThumbnail(ContentResolver cr, long origId, long groupId, int kind, BitmapFactory.Options options) {
        return android.provider.MediaStore.Video.Thumbnails.getThumbnail(cr, origId, groupId, kind, options);
    }

    public String getDATA() {
        return DATA;
    }

    public void setDATA(String DATA) {
        this.DATA = DATA;
    }

    public String getDEFAULT_SORT_ORDER() {
        return DEFAULT_SORT_ORDER;
    }

    public void setDEFAULT_SORT_ORDER(String DEFAULT_SORT_ORDER) {
        this.DEFAULT_SORT_ORDER = DEFAULT_SORT_ORDER;
    }

    public long getHEIGHT() {
        return HEIGHT;
    }

    public void setHEIGHT(long HEIGHT) {
        this.HEIGHT = HEIGHT;
    }

    public int getKIND() {
        return KIND;
    }

    public void setKIND(int KIND) {
        this.KIND = KIND;
    }

    public long getVIDEO_ID() {
        return VIDEO_ID;
    }

    public void setVIDEO_ID(long VIDEO_ID) {
        this.VIDEO_ID = VIDEO_ID;
    }

    public long getWIDTH() {
        return WIDTH;
    }

    public void setWIDTH(long WIDTH) {
        this.WIDTH = WIDTH;
    }
}
