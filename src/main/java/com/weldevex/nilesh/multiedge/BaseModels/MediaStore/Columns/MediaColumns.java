package com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Columns;

import com.weldevex.nilesh.multiedge.BaseModels.BaseColumns;

/**
 * Common file columns shared by the media models. Strings read null and numbers read 0 until set.
 */
public class MediaColumns extends BaseColumns{

    /**
     * File data. On Android devices, absolute Unix-style paths are supported.
     * Generally, this should not be used as a media identifier;
     * instead it should be used to retrieve and open a media item
     *
     * <P>Type: TEXT</P>
     */
    private String DATA;

    /**
     * The time the file was added to the media provider
     * Units are seconds since 1970.
     *
     * <P>Type: INTEGER (long)</P>
     */
    private long DATE_ADDED;

    /**
     * The time the file was last modified
     * Units are seconds since 1970.
     * <P>Type: INTEGER (long)</P>
     */
    private long DATE_MODIFIED;

    /**
     * The display name of the file
     *
     * <P>Type: TEXT</P>
     */
    private String DISPLAY_NAME;

    /**
     * The height of the image in pixels
     *
     * <P>Type: INTEGER</P>
     */
    private long HEIGHT;

    /**
     * The MIME type of the file
     *
     * <P>Type: TEXT</P>
     */
    private String MIME_TYPE;

    /**
     * The size of the file in bytes
     *
     * <P>Type: INTEGER (long)</P>
     */
    private long SIZE;

    /**
     * The title of the content
     *
     * <P>Type: TEXT</P>
     */
    private String TITLE;

    /**
     * The width of the image pixels
     *
     * <P>Type: INTEGER</P>
     */
    private long WIDTH;

    public String getDATA() {
        return DATA;
    }

    public void setDATA(String DATA) {
        this.DATA = DATA;
    }

    public long getDATE_ADDED() {
        return DATE_ADDED;
    }

    public void setDATE_ADDED(long DATE_ADDED) {
        this.DATE_ADDED = DATE_ADDED;
    }

    public long getDATE_MODIFIED() {
        return DATE_MODIFIED;
    }

    public void setDATE_MODIFIED(long DATE_MODIFIED) {
        this.DATE_MODIFIED = DATE_MODIFIED;
    }

    public String getDISPLAY_NAME() {
        return DISPLAY_NAME;
    }

    public void setDISPLAY_NAME(String DISPLAY_NAME) {
        this.DISPLAY_NAME = DISPLAY_NAME;
    }

    public long getHEIGHT() {
        return HEIGHT;
    }

    public void setHEIGHT(long HEIGHT) {
        this.HEIGHT = HEIGHT;
    }

    /**
     * FileColumns overrides this getter and setter with its own field, so a value set through a
     * FileColumns reference is not seen here. TITLE works the same way.
     */
    public String getMIME_TYPE() {
        return MIME_TYPE;
    }

    public void setMIME_TYPE(String MIME_TYPE) {
        this.MIME_TYPE = MIME_TYPE;
    }

    public long getSIZE() {
        return SIZE;
    }

    public void setSIZE(long SIZE) {
        this.SIZE = SIZE;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public long getWIDTH() {
        return WIDTH;
    }

    public void setWIDTH(long WIDTH) {
        this.WIDTH = WIDTH;
    }
}
