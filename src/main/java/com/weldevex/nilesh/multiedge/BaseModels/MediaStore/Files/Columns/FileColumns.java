/*
 * Extends the general media column model with a parent row id, a media-type code, and its own MIME
 * type and title. The overridden MIME type and title accessors read and write fields declared
 * here. The same-named values kept in MediaColumns are therefore left untouched when set through
 * this class.
 */
package com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Files.Columns;

import com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Columns.MediaColumns;

public class FileColumns extends MediaColumns{

    private String MIME_TYPE;

    private String TITLE;

    /**
     * Constant for the "parent" column. The type of the parent column is INTEGER (long), that is
     * the Row ID from files table.
     */
    private int PARENT;

    private int MEDIA_TYPE;

    /**
     * Codes 0 to 3 for MEDIA_TYPE. setMEDIA_TYPE stores any int without checking it against these
     * values.
     */
    public static int MEDIA_TYPE_NONE = 0;


    public static int MEDIA_TYPE_IMAGE = 1;
    public static int MEDIA_TYPE_MUSIC = 2;
    public static int MEDIA_TYPE_VIDEO = 3;

    public int getMEDIA_TYPE() {
        return MEDIA_TYPE;
    }

    public void setMEDIA_TYPE(int MEDIA_TYPE) {
        this.MEDIA_TYPE = MEDIA_TYPE;
    }

    @Override
    public String getMIME_TYPE() {
        return MIME_TYPE;
    }

    @Override
    public void setMIME_TYPE(String MIME_TYPE) {
        this.MIME_TYPE = MIME_TYPE;
    }

    public int getPARENT() {
        return PARENT;
    }

    public void setPARENT(int PARENT) {
        this.PARENT = PARENT;
    }

    @Override
    public String getTITLE() {
        return TITLE;
    }

    @Override
    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }
}
