/*
 * Holds a title, a type code, a size and an item count on top of the base columns. Each value is
 * set and read through plain accessors that store whatever they are given.
 */
package com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Files;

import com.weldevex.nilesh.multiedge.BaseModels.BaseColumns;

public class FilesRequired extends BaseColumns {

    private String Title;
    private int TYPE;
    private long SIZE;
    private long ITEM_COUNT;

    /**
     * The seven codes 0 to 6 name the categories TYPE can carry. Their numbering differs from
     * FileColumns, where music is 2 and image is 1, so a code from one set does not mean the same
     * thing in the other.
     */
    public static final int MEDIA_TYPE_MUSIC = 0;
    public static final int MEDIA_TYPE_VIDEO = 1;
    public static final int MEDIA_TYPE_IMAGE = 2;
    public static final int MEDIA_TYPE_APK = 3;
    public static final int MEDIA_TYPE_DOCUMENT = 4;
    public static final int MEDIA_TYPE_COMPRESSED = 5;
    public static final int MEDIA_TYPE_OTHER = 6;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getTYPE() {
        return TYPE;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

    public long getSIZE() {
        return SIZE;
    }

    public void setSIZE(long SIZE) {
        this.SIZE = SIZE;
    }

    public long getITEM_COUNT() {
        return ITEM_COUNT;
    }

    public void setITEM_COUNT(long ITEM_COUNT) {
        this.ITEM_COUNT = ITEM_COUNT;
    }
}
