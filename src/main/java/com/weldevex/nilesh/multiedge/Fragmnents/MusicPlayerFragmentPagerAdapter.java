/*
 * Supplies the five pages of the music player's tab pager in a fixed order: playlists, albums,
 * artists, genres and tracks. Tab titles come from an array set by the caller.
 */
package com.weldevex.nilesh.multiedge.Fragmnents;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class MusicPlayerFragmentPagerAdapter extends FragmentPagerAdapter {

    public String[] getTitle() {
        return mTitle;
    }

    public void setTitle(String[] mTitle) {
        this.mTitle = mTitle;
    }

    private String mTitle[];

    public MusicPlayerFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * A new fragment is built for each request. Positions outside 0–4 return null.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment  mFragment = null;
        switch (position) {
            case 0:
                mFragment = new FragmentPlaylist();
                break;
            case 1:
                mFragment= new FragmentAlbum();
                break;
            case 2:
                mFragment=new FragmentArtist();
                break;
            case 3:
                mFragment= new FragmentGenres();
                break;
            case 4:
                // Created without arguments, so it lists all tracks.
                mFragment=new FragmentTrack();
                break;

        }
        return mFragment;
    }

    /**
     * Titles index mTitle by position, so the array needs at least five entries. Before setTitle
     * is called each tab shows the text "null".
     */
    @Override
    public CharSequence getPageTitle(int position) {
        if (mTitle != null)
            return mTitle[position];
        else
            return "null";

    }

    /**
     * Must match the cases handled in getItem.
     */
    @Override
    public int getCount() {
        return 5;
    }

}
