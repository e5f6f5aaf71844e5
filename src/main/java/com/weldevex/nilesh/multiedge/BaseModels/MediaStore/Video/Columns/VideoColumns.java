/*
 * Holds video-specific values on top of MediaColumns as a plain mutable bean. Each of its sixteen
 * private fields has one getter that returns it and one setter that stores the argument unchanged.
 * No method reads another field or checks a value, so the fields are independent and can be set in
 * any order. Strings start as null and numbers as 0, which reads the same as a stored zero.
 */
package com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Video.Columns;

import com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Columns.MediaColumns;

public class VideoColumns extends MediaColumns {
//    Columns Data
    private String ALBUM ;
    private String ARTIST;
    /**
     * BOOKMARK, DATE_TAKEN and DURATION are longs with no unit conversion, so whatever number the
     * caller stores is returned as is.
     */
    private long BOOKMARK;
    private String BUCKET_DISPLAY_NAME;
    private String BUCKET_ID;
    private String CATEGORY;
    private long DATE_TAKEN;
    private String DESCRIPTION;
    private long DURATION;
    /**
     * IS_PRIVATE is a long here but an int in ImageColumns, so code copying it from a video bean
     * to an image bean needs a narrowing cast.
     */
    private long IS_PRIVATE;
    private String LANGUAGE;
    /**
     * LONGITUDE is declared before LATITUDE, the reverse of ImageColumns. The order has no effect,
     * since each field is read and written only through its own accessor pair.
     */
    private double LONGITUDE;
    private double LATITUDE;
    private long MINI_THUMB_MAGIC;
    /**
     * RESOLUTION is kept as a single String rather than separate width and height numbers, so any
     * parsing is left to the caller.
     */
    private String RESOLUTION;
    private String TAGS;

    public String getALBUM() {
        return ALBUM;
    }
    public void setALBUM(String value) {
        this.ALBUM = value;
    }

    public String getARTIST() {
        return ARTIST;
    }
    public void setARTIST(String value) {
        this.ARTIST = value;
    }

    public long getBOOKMARK() {
        return BOOKMARK;
    }
    public void setBOOKMARK(long value) {
        this.BOOKMARK = value;
    }

    public String getBUCKET_DISPLAY_NAME() {
        return BUCKET_DISPLAY_NAME;
    }
    public void setBUCKET_DISPLAY_NAME(String value) {
        this.BUCKET_DISPLAY_NAME = value;
    }

    public String getBUCKET_ID() {
        return BUCKET_ID;
    }
    public void setBUCKET_ID(String value) {
        this.BUCKET_ID = value;
    }
    public String getCATEGORY() {
        return CATEGORY;
    }
    public void setCATEGORY(String value) {
        this.CATEGORY = value;
    }

    public long getDATE_TAKEN() {
        return DATE_TAKEN;
    }
    public void setDATE_TAKEN(long value) {
        this.DATE_TAKEN = value;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }
    public void setDESCRIPTION(String value) {
        this.DESCRIPTION = value;
    }

    public long getDURATION() {
        return DURATION;
    }
    public void setDURATION(long value) {
        this.DURATION = value;
    }

    public long getIS_PRIVATE() {
        return IS_PRIVATE;
    }
    public void setIS_PRIVATE(long value) {
        this.IS_PRIVATE = value;
    }

    public String getLANGUAGE() {
        return LANGUAGE;
    }
    public void setLANGUAGE(String value) {
        this.LANGUAGE = value;
    }

    public double getLONGITUDE() {
        return LONGITUDE;
    }
    public void setLONGITUDE(double value) {
        this.LONGITUDE = value;
    }

    public double getLATITUDE() {
        return LATITUDE;
    }
    public void setLATITUDE(double value) {
        this.LATITUDE = value;
    }

    public long getMINI_THUMB_MAGIC() {
        return MINI_THUMB_MAGIC;
    }
    public void setMINI_THUMB_MAGIC(long value) {
        this.MINI_THUMB_MAGIC = value;
    }

    public String getRESOLUTION() {
        return RESOLUTION;
    }
    public void setRESOLUTION(String value) {
        this.RESOLUTION = value;
    }

    public String getTAGS() {
        return TAGS;
    }
    public void setTAGS(String value) {
        this.TAGS = value;
    }

}
