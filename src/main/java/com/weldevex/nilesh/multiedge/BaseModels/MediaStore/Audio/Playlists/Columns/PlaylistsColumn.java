package com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Audio.Playlists.Columns;

import com.weldevex.nilesh.multiedge.BaseModels.BaseColumns;

/**
 * Columns of a playlist row. DATE_ADDED and DATE_MODIFIED hold seconds, not milliseconds.
 */
public class PlaylistsColumn extends BaseColumns{

    /**
     * The name of the playlist
     *
     * <P>Type: TEXT</P>
     */
    private String NAME;

    /**
     * The data stream for the playlist file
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
     *
     * <P>Type: INTEGER (long)</P>
     */
    private long DATE_MODIFIED;

    public String getDATA() {
        return DATA;
    }

    public void setDATA(String DATA) {
        this.DATA = DATA;
    }

    /**
     * Seconds since 1970. Multiply by 1000 before passing it to java.util.Date. For example, 1,000
     * becomes 1,000,000 ms.
     */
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

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }
}
