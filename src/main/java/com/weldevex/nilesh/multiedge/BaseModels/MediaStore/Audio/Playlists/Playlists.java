package com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Audio.Playlists;

import com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Audio.Playlists.Columns.PlaylistsColumn;

/**
 * A playlist row plus its song count. NUMBER_OF_SONG is not computed here and stays 0 until set.
 */
public class Playlists extends PlaylistsColumn{

    /**
     * The number of the songs in this playlist
     *
     * <P>Type: INTEGER</P>
     */
    private int NUMBER_OF_SONG;

    public int getNUMBER_OF_SONG() {
        return NUMBER_OF_SONG;
    }

    public void setNUMBER_OF_SONG(int NUMBER_OF_SONG) {
        this.NUMBER_OF_SONG = NUMBER_OF_SONG;
    }
}
