/*
 * Plain holder for a row id, a count and a selection flag that the album and artist column classes
 * inherit.
 */
package com.weldevex.nilesh.multiedge.BaseModels;

public class BaseColumns {

    private long _ID;
    private long _COUNT;
    /**
     * Defaults to false and changes only through setSELECTED.
     */
    private boolean SELECTED;

    public boolean isSELECTED() {
        return SELECTED;
    }

    public void setSELECTED(boolean SELECTED) {
        this.SELECTED = SELECTED;
    }

    public long get_COUNT() {
        return _COUNT;
    }

    public void set_COUNT(long _COUNT) {
        this._COUNT = _COUNT;
    }

    public long get_ID() {
        return _ID;
    }

    public void set_ID(long _ID) {
        this._ID = _ID;
    }
}
