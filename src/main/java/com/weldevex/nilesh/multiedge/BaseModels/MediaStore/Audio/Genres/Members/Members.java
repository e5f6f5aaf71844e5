package com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Audio.Genres.Members;

import com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Audio.Columns.AudioColumns;

/**
 * One row of a genre's member list: an audio item plus the ids of the audio and of its genre. The
 * audio columns come from AudioColumns. AUDIO_ID and GENRE_ID read 0 until set.
 */
public class Members extends AudioColumns {


    /**
     * The id of the audio
     */
    private long AUDIO_ID;

    /**
     * The content:// style URL for this table
     */
    private String CONTENT_DIRECTORY;

    /**
     * The default sort order for this table
     */
    private String DEFAULT_SORT_ORDER;

    /**
     * The id of the genre
     */
    private long GENRE_ID;

    public long getAUDIO_ID() {
        return AUDIO_ID;
    }

    public void setAUDIO_ID(long AUDIO_ID) {
        this.AUDIO_ID = AUDIO_ID;
    }

    public String getCONTENT_DIRECTORY() {
        return CONTENT_DIRECTORY;
    }

    public void setCONTENT_DIRECTORY(String CONTENT_DIRECTORY) {
        this.CONTENT_DIRECTORY = CONTENT_DIRECTORY;
    }

    public String getDEFAULT_SORT_ORDER() {
        return DEFAULT_SORT_ORDER;
    }

    public void setDEFAULT_SORT_ORDER(String DEFAULT_SORT_ORDER) {
        this.DEFAULT_SORT_ORDER = DEFAULT_SORT_ORDER;
    }

    public long getGENRE_ID() {
        return GENRE_ID;
    }

    public void setGENRE_ID(long GENRE_ID) {
        this.GENRE_ID = GENRE_ID;
    }
}
