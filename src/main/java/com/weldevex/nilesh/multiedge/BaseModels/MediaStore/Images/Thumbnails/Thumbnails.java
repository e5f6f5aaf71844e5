/*
 * Describes one thumbnail record as a mutable bean and wraps the platform's image thumbnail
 * helpers. Kind constants and content Uris are copied from MediaStore.Images.Thumbnails when the
 * class loads. A caller passes one of the kind values, together with the original image id, to
 * getThumbnail or queryMiniThumbnail. The static wrappers keep no state and forward every argument
 * unchanged, so behaviour on bad ids or kinds is whatever the platform does.
 */
package com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Images.Thumbnails;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.weldevex.nilesh.multiedge.BaseModels.BaseColumns;

public class Thumbnails extends BaseColumns {

    /**
     * Copied from the platform class when this class loads and passed as kind to getThumbnail and
     * queryMiniThumbnail. They are not final, so a reassignment changes them for every caller.
     */
    public static int  FULL_SCREEN_KIND = MediaStore.Images.Thumbnails.FULL_SCREEN_KIND;
    public static int MICRO_KIND = MediaStore.Images.Thumbnails.MICRO_KIND;
    public static int MINI_KIND = MediaStore.Images.Thumbnails.MINI_KIND;
    /**
     * Like the kind values, these Uris are not final, so reassigning one changes it for every
     * caller; getContentUri below asks the platform instead of reading them.
     */
    public static Uri EXTERNAL_CONTENT_URI = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
    public static Uri INTERNAL_CONTENT_URI = MediaStore.Images.Thumbnails.INTERNAL_CONTENT_URI;

    private String DATA;
    private String DEFAULT_SORT_ORDER;
    private long HEIGHT;
    private long IMAGE_ID;
    /**
     * The setter accepts any int, and nothing here checks it against the three kind constants.
     */
    private int KIND;
    /**
     * Unlike the String field of the same name in Media, this one is a byte array. The getter
     * hands out the stored array itself and the setter keeps the caller's array, so later writes
     * to that array show through this object.
     */
    private byte[] THUMB_DATA;
    private long WIDTH;


    public String getDATA() {
        return DATA;
    }
    public void setDATA(String value) {
        this.DATA = value;
    }

    public String getDEFAULT_SORT_ORDER() {
        return DEFAULT_SORT_ORDER;
    }
    public void setDEFAULT_SORT_ORDER(String value) {
        this.DEFAULT_SORT_ORDER = value;
    }

    public long getHEIGHT() {
        return HEIGHT;
    }
    public void setHEIGHT(long value) {
        this.HEIGHT = value;
    }

    public long getIMAGE_ID() {
        return IMAGE_ID;
    }
    public void setIMAGE_ID(long value) {
        this.IMAGE_ID = value;
    }

    public int getKIND() {
        return KIND;
    }
    public void setKIND(int value) {
        this.KIND = value;
    }

    public byte[] getTHUMB_DATA() {
        return THUMB_DATA;
    }
    public void setTHUMB_DATA(byte[] value) {
        THUMB_DATA = value;
    }

    public long getWIDTH() {
        return WIDTH;
    }
    public void setWIDTH(long value) {
        this.WIDTH = value;
    }

    public static void cancelThumbnailRequest(ContentResolver cr, long origId) {
        MediaStore.Images.Thumbnails.cancelThumbnailRequest(cr,origId);
    }

    public static void cancelThumbnailRequest(ContentResolver cr, long origId, long groupId) {
        MediaStore.Images.Thumbnails.cancelThumbnailRequest(cr,origId,groupId);

    }

    /**
     * Unlike the other wrappers this is an instance method, so calling it needs a Thumbnails
     * object even though it reads no fields.
     */
    public Uri getContentUri(String volumeName) {
        return MediaStore.Images.Thumbnails.getContentUri(volumeName);
    }

    public static Bitmap getThumbnail(ContentResolver cr, long origId, int kind, BitmapFactory.Options options) {
        return MediaStore.Images.Thumbnails.getThumbnail(cr,origId,kind,options);
    }

    /**
     * The groupId overloads of getThumbnail and cancelThumbnailRequest forward the extra id
     * alongside origId and kind without changing either.
     */
    public static Bitmap getThumbnail(ContentResolver cr, long origId, long groupId, int kind, BitmapFactory.Options options) {
        return MediaStore.Images.Thumbnails.getThumbnail(cr,origId,groupId,kind,options);
    }

    public static Cursor query(ContentResolver cr, Uri uri, String[] projection) {
        return MediaStore.Images.Thumbnails.query(cr, uri, projection);
    }

    public static Cursor queryMiniThumbnail(ContentResolver cr, long origId, int kind, String[] projection) {
        return MediaStore.Images.Thumbnails.queryMiniThumbnail(cr,origId,kind,projection);
    }

    /**
     * This overload calls the platform's plural queryMiniThumbnails, which selects by Uri rather
     * than by a single original image id.
     */
    public static Cursor queryMiniThumbnail(ContentResolver cr, Uri uri, int kind, String[] projection) {
        return MediaStore.Images.Thumbnails.queryMiniThumbnails(cr,uri,kind,projection);
    }
}
