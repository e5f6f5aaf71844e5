/*
 * Extends the image bean with three more string fields and wraps the platform's image media store
 * helpers as static methods. Instance state lives only in the inherited and own fields. The static
 * methods hold no state: they pass their arguments straight to MediaStore.Images.Media and return
 * its result unchanged. getMediaUri is the one method that reads inherited state, turning the row
 * id into a content Uri.
 */
package com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Images;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Images.Columns.ImageColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class Media extends ImageColumns {

    /**
     * Copied once from the platform when the class loads. These are not final, so assigning either
     * field changes it for every user of this class, but getMediaUri reads the platform constant
     * directly and does not see such a change.
     */
    public static Uri EXTERNAL_CONTENT_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    public static Uri INTERNAL_CONTENT_URI = MediaStore.Images.Media.INTERNAL_CONTENT_URI;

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
     * Appends the inherited id as the last path segment of the external images Uri, so an id of 42
     * yields that Uri followed by /42. The external Uri is used whatever volume the row came from.
     */
    public Uri getMediaUri() {
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, this.get_ID());
    }

    public static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
        return MediaStore.Images.Media.getBitmap(cr, url);
    }

    public static Uri getContentUri(String volumeName) {
        return MediaStore.Images.Media.getContentUri(volumeName);
    }

    /**
     * Both insertImage overloads return whatever string the platform returns, which may be null
     * when the insert fails. This path form declares FileNotFoundException for a file that cannot
     * be opened.
     */
    public static String insertImage(ContentResolver cr, String imagePath, String name, String description) throws FileNotFoundException {
        return MediaStore.Images.Media.insertImage(cr,imagePath,name,description);
    }

    public static String insertImage(ContentResolver cr, Bitmap source, String title, String description) {
        return MediaStore.Images.Media.insertImage(cr,source,title,description);
    }

    /**
     * The three query overloads differ only in which filter arguments they forward; the
     * six-argument form fills selection placeholders from selectionArgs.
     */
    public static Cursor query(ContentResolver cr, Uri url, String[] projection, String where, String orderBy) {
        return MediaStore.Images.Media.query(cr,url,projection,where,orderBy);
    }

    public static Cursor query(ContentResolver cr, Uri url, String[] projection) {
        return MediaStore.Images.Media.query(cr,url,projection);
    }

    public static Cursor query(ContentResolver cr, Uri url, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return MediaStore.Images.Media.query(cr,url,projection,selection, selectionArgs,sortOrder);
    }


}
