/*
 * Artist-level fields (name, key, album count and track count) added on top of the inherited id,
 * count and selection flag; Artists builds on it.
 */
package com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Audio.Artists.Columns;

import com.weldevex.nilesh.multiedge.BaseModels.BaseColumns;

public class ArtistColumns extends BaseColumns {

    private String ARTIST;
    private String ARTIST_KEY;
    /**
     * Both counts default to 0 and are stored as given. Nothing relates NUMBER_OF_TRACKS to
     * NUMBER_OF_ALBUMS or rejects negative values.
     */
    private int NUMBER_OF_ALBUMS;
    private int NUMBER_OF_TRACKS;

    public String getARTIST() {
        return ARTIST;
    }

    public void setARTIST(String ARTIST) {
        this.ARTIST = ARTIST;
    }

    public String getARTIST_KEY() {
        return ARTIST_KEY;
    }

    public void setARTIST_KEY(String ARTIST_KEY) {
        this.ARTIST_KEY = ARTIST_KEY;
    }

    public int getNUMBER_OF_ALBUMS() {
        return NUMBER_OF_ALBUMS;
    }

    public void setNUMBER_OF_ALBUMS(int NUMBER_OF_ALBUMS) {
        this.NUMBER_OF_ALBUMS = NUMBER_OF_ALBUMS;
    }

    public int getNUMBER_OF_TRACKS() {
        return NUMBER_OF_TRACKS;
    }

    public void setNUMBER_OF_TRACKS(int NUMBER_OF_TRACKS) {
        this.NUMBER_OF_TRACKS = NUMBER_OF_TRACKS;
    }
}
