package com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Audio.Playlists.Members;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;

import com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Audio.Columns.AudioColumns;

/**
 * One entry of a playlist: the audio item, its playlist and its position in that playlist.
 */
public class Members extends AudioColumns{

    /**
     * The id of the audio
     *
     * <P>Type: INTEGER (long)</P>
     */
    private long AUDIO_ID;

    /**
     * The content:// style URL for this table
     */
    private String CONTENT_DIRECTORY;

    /**
     * The id of the playlist this membership belongs to
     *
     * <P>Type: INTEGER (long)</P>
     */
    private long PLAYLIST_ID;

    /**
     * The order of the songs in the playlist
     *
     * <P>Type: INTEGER (long)</P>
     */
    private long PLAY_ORDER;

    /**
     * This class keeps its own _ID. get_ID and set_ID below read and write this field, not the one
     * held by the base class.
     */
    private long _ID;

    /**
     * Instance method that only delegates to the platform, so it does not use this object's
     * PLAYLIST_ID.
     */
    public Uri getContentUri(String volumeName, long playlistId) {
        return MediaStore.Audio.Playlists.Members.getContentUri(volumeName,playlistId);
    }

    /**
     * Moves the item at position from to position to in the given playlist through the resolver.
     * It does not change PLAY_ORDER on this object.
     */
    public void moveItem(ContentResolver resolver, long playlistId, int from, int to) {
        MediaStore.Audio.Playlists.Members.moveItem(resolver,playlistId,from,to);
    }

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

    public long getPLAYLIST_ID() {
        return PLAYLIST_ID;
    }

    public void setPLAYLIST_ID(long PLAYLIST_ID) {
        this.PLAYLIST_ID = PLAYLIST_ID;
    }

    public long getPLAY_ORDER() {
        return PLAY_ORDER;
    }

    /**
     * Returns the value passed in, so a call can be used as an expression.
     */
    public long setPLAY_ORDER(long PLAY_ORDER) {
        this.PLAY_ORDER = PLAY_ORDER;
        return PLAY_ORDER;
    }

    @Override
    public long get_ID() {
        return _ID;
    }

    @Override
    public void set_ID(long _ID) {
        this._ID = _ID;
    }
}
