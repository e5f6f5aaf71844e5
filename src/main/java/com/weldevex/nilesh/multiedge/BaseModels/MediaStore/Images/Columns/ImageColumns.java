/*
 * Holds image-specific values on top of what MediaColumns carries, as a plain mutable bean. Each
 * private field has a getter that returns it and a setter that stores the argument as given, with
 * no checks or conversion. Until a setter runs, String fields read as null and numeric ones as 0
 * or 0.0, so a caller cannot tell an unset value from a stored zero.
 */
package com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Images.Columns;

import com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Columns.MediaColumns;

public class ImageColumns extends MediaColumns {


    private String BUCKET_DISPLAY_NAME;
    private String BUCKET_ID;
    private long DATE_TAKEN;
    private String DESCRIPTION;
    /**
     * IS_PRIVATE is an int here, while VideoColumns stores its IS_PRIVATE as a long, so copying
     * the video value into this field needs a narrowing cast.
     */
    private int IS_PRIVATE;
    /**
     * LATITUDE and LONGITUDE are separate doubles with no range check, and their setters accept
     * any value, including NaN.
     */
    private double LATITUDE;
    private double LONGITUDE;
    private long MINI_THUMB_MAGIC;
    private int ORIENTATION;
    private String PICASA_ID;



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

    public int getIS_PRIVATE() {
        return IS_PRIVATE;
    }
    public void setIS_PRIVATE(int value) {
        this.IS_PRIVATE = value;
    }

    public double getLATITUDE() {
        return LATITUDE;
    }
    public void setLATITUDE(double value) {
        this.LATITUDE = value;
    }

    public double getLONGITUDE() {
        return LONGITUDE;
    }
    public void setLONGITUDE(double value) {
        this.LONGITUDE = value;
    }

    public long getMINI_THUMB_MAGIC() {
        return MINI_THUMB_MAGIC;
    }
    public void setMINI_THUMB_MAGIC(long value) {
        this.MINI_THUMB_MAGIC = value;
    }

    public int getORIENTATION() {
        return ORIENTATION;
    }
    public void setORIENTATION(int value) {
        this.ORIENTATION = value;
    }

    public String getPICASA_ID() {
        return PICASA_ID;
    }
    public void setPICASA_ID(String value) {
        this.PICASA_ID = value;
    }
}
