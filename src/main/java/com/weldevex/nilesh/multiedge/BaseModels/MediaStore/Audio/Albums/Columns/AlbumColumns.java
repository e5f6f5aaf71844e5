/*
 * Album-level values (name, art, key, artist, year span and two song counts) kept as plain fields
 * on top of the inherited id, count and selection flag. Both Albums classes extend it, so a field
 * added here appears in each of them. Every setter stores its value as given, with no check.
 */
package com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Audio.Albums.Columns;

import com.weldevex.nilesh.multiedge.BaseModels.BaseColumns;

public class AlbumColumns extends BaseColumns {

    private String ALBUM;
    /**
     * Held as a String and stored unchecked; it stays null until setALBUM_ART is called.
     */
    private String ALBUM_ART;
    private String ALBUM_KEY;
    private String ARTIST;
    /**
     * FIRST_YEAR and LAST_YEAR both default to 0 until set, and nothing here keeps FIRST_YEAR at
     * or below LAST_YEAR.
     */
    private int FIRST_YEAR;
    private int LAST_YEAR;
    private int NUMBER_OF_SONGS;
    /**
     * Set independently of NUMBER_OF_SONGS; no rule links the two counts or rejects negative
     * values.
     */
    private int NUMBER_OF_SONGS_FOR_ARTIST;

    public String getALBUM() {
        return ALBUM;
    }

    public void setALBUM(String ALBUM) {
        this.ALBUM = ALBUM;
    }

    public String getALBUM_ART() {
        return ALBUM_ART;
    }

    public void setALBUM_ART(String ALBUM_ART) {
        this.ALBUM_ART = ALBUM_ART;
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

    public int getFIRST_YEAR() {
        return FIRST_YEAR;
    }

    public void setFIRST_YEAR(int FIRST_YEAR) {
        this.FIRST_YEAR = FIRST_YEAR;
    }

    public int getLAST_YEAR() {
        return LAST_YEAR;
    }

    public void setLAST_YEAR(int LAST_YEAR) {
        this.LAST_YEAR = LAST_YEAR;
    }

    public int getNUMBER_OF_SONGS() {
        return NUMBER_OF_SONGS;
    }

    public void setNUMBER_OF_SONGS(int NUMBER_OF_SONGS) {
        this.NUMBER_OF_SONGS = NUMBER_OF_SONGS;
    }

    public int getNUMBER_OF_SONGS_FOR_ARTIST() {
        return NUMBER_OF_SONGS_FOR_ARTIST;
    }

    public void setNUMBER_OF_SONGS_FOR_ARTIST(int NUMBER_OF_SONGS_FOR_ARTIST) {
        this.NUMBER_OF_SONGS_FOR_ARTIST = NUMBER_OF_SONGS_FOR_ARTIST;
    }

}
