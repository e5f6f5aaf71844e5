/*
 * Per-track audio fields layered on MediaColumns. They cover album and artist names with their ids
 * and keys, composer, duration, bookmark, track number, year, five type flags and a playing
 * marker. Every accessor only reads or writes its own field, so nothing is derived or checked.
 * Each value starts at its Java default: null, 0 or false.
 */
package com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Audio.Columns;

import com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Columns.MediaColumns;

public class AudioColumns extends MediaColumns {

    /**
     * A plain boolean, unlike the five IS_ int flags below, and its getter is named IS_PLAYING()
     * with no get or is prefix.
     */
    private boolean IS_PLAYING;
    private String ALBUM;
    /**
     * ALBUM_ID and ARTIST_ID are longs, so they can be compared with the inherited _ID of an album
     * or artist object.
     */
    private long ALBUM_ID;
    private String ALBUM_KEY;
    private String ARTIST;
    private long ARTIST_ID;
    private String ARTIST_KEY;
    /**
     * BOOKMARK and DURATION are stored without a unit check, and a bookmark past the duration is
     * not rejected.
     */
    private long BOOKMARK;
    private String COMPOSER;
    private long DURATION;
    /**
     * The type flags are ints, as in the MediaStore columns of the same names, where nonzero marks
     * the flag as set; for example, IS_MUSIC of 1 means music.
     */
    private int IS_ALARM;
    private int IS_MUSIC;
    private int IS_NOTIFICATION;
    private int IS_PODCAST;
    private int IS_RINGTONE;
    private String TITLE_KEY;
    /**
     * TRACK and YEAR read 0 when never set, which cannot be told apart from a stored 0.
     */
    private int TRACK;
    private int YEAR;

    public boolean IS_PLAYING() {
        return IS_PLAYING;
    }

    public void setIS_PLAYING(boolean IS_PLAYING) {
        this.IS_PLAYING = IS_PLAYING;
    }

    public String getALBUM() {
        return ALBUM;
    }

    public void setALBUM(String ALBUM) {
        this.ALBUM = ALBUM;
    }

    public long getALBUM_ID() {
        return ALBUM_ID;
    }

    public void setALBUM_ID(long ALBUM_ID) {
        this.ALBUM_ID = ALBUM_ID;
    }

    public String getALBUM_KEY() {
        return ALBUM_KEY;
    }

    public void setALBUM_KEY(String ALBUM_KEY) {
        this.ALBUM_KEY = ALBUM_KEY;
    }

    public String getARTIST() {
        return ARTIST;
    }

    public void setARTIST(String ARTIST) {
        this.ARTIST = ARTIST;
    }

    public long getARTIST_ID() {
        return ARTIST_ID;
    }

    public void setARTIST_ID(long ARTIST_ID) {
        this.ARTIST_ID = ARTIST_ID;
    }

    public String getARTIST_KEY() {
        return ARTIST_KEY;
    }

    public void setARTIST_KEY(String ARTIST_KEY) {
        this.ARTIST_KEY = ARTIST_KEY;
    }

    public long getBOOKMARK() {
        return BOOKMARK;
    }

    public void setBOOKMARK(long BOOKMARK) {
        this.BOOKMARK = BOOKMARK;
    }

    public String getCOMPOSER() {
        return COMPOSER;
    }

    public void setCOMPOSER(String COMPOSER) {
        this.COMPOSER = COMPOSER;
    }

    public long getDURATION() {
        return DURATION;
    }

    public void setDURATION(long DURATION) {
        this.DURATION = DURATION;
    }

    public int getIS_ALARM() {
        return IS_ALARM;
    }

    public void setIS_ALARM(int IS_ALARM) {
        this.IS_ALARM = IS_ALARM;
    }

    public int getIS_MUSIC() {
        return IS_MUSIC;
    }

    public void setIS_MUSIC(int IS_MUSIC) {
        this.IS_MUSIC = IS_MUSIC;
    }

    public int getIS_NOTIFICATION() {
        return IS_NOTIFICATION;
    }

    public void setIS_NOTIFICATION(int IS_NOTIFICATION) {
        this.IS_NOTIFICATION = IS_NOTIFICATION;
    }

    public int getIS_PODCAST() {
        return IS_PODCAST;
    }

    public void setIS_PODCAST(int IS_PODCAST) {
        this.IS_PODCAST = IS_PODCAST;
    }

    public int getIS_RINGTONE() {
        return IS_RINGTONE;
    }

    public void setIS_RINGTONE(int IS_RINGTONE) {
        this.IS_RINGTONE = IS_RINGTONE;
    }

    public String getTITLE_KEY() {
        return TITLE_KEY;
    }

    public void setTITLE_KEY(String TITLE_KEY) {
        this.TITLE_KEY = TITLE_KEY;
    }

    public int getTRACK() {
        return TRACK;
    }

    public void setTRACK(int TRACK) {
        this.TRACK = TRACK;
    }

    public int getYEAR() {
        return YEAR;
    }

    public void setYEAR(int YEAR) {
        this.YEAR = YEAR;
    }

}
