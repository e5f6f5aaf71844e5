/*
 * Shows a music library screen with a toolbar and a tab strip over a pager of five pages titled
 * Playlist, Album, Artist, Genres and Song. AllocateMemory finds the views and creates the
 * adapter, SetInitialState styles the toolbar and links the tabs to the pager, and SetEvent makes
 * the back arrow act as the back key.
 */
package com.weldevex.nilesh.multiedge.Fragmnents;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.weldevex.nilesh.multiedge.R;

public class FragmentMusicLibrary extends Fragment {
    View mMasterView;
    Toolbar mTopToolbar;
    TabLayout mTabLayout;
    ViewPager mViewPager;
    MusicPlayerFragmentPagerAdapter mMusicPlayerFragmentPagerAdapter;

    /**
     * The five titles are handed to the pager adapter, and the tab labels follow this order.
     */
    String[] title = new String[]{"Playlist","Album", "Artist", "Genres", "Song"};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mMasterView = inflater.inflate(R.layout.fragment_music_library, container, false);
        AllocateMemory();
        SetInitialState();
        SetEvent();
        return mMasterView;
    }

    private void SetEvent() {
        mTopToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow behaves the same as the system back key.
                getActivity().onBackPressed();
            }
        });
    }

    private void AllocateMemory() {
        mTopToolbar = mMasterView.findViewById(R.id.mTopToolbar);
        mViewPager = mMasterView.findViewById(R.id.mViewPager);
        // A limit of 5 keeps every one of the five pages alive while the user switches tabs.
        mViewPager.setOffscreenPageLimit(5);
        mTabLayout = mMasterView.findViewById(R.id.mTabLayout);
        // The pages belong to this fragment's child manager, so a recreated view gets its own
        // pages instead of the activity's stale ones.
        mMusicPlayerFragmentPagerAdapter = new MusicPlayerFragmentPagerAdapter(getChildFragmentManager());
    }

    private void SetInitialState() {
        mTopToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        mTopToolbar.setTitleTextAppearance(getContext(), R.style.TopToolbar_Default);
        mTopToolbar.setTitle("Music library");
        mMusicPlayerFragmentPagerAdapter.setTitle(title);
        // The adapter gets its titles before it is attached, and it is attached before
        // setupWithViewPager, which builds the tabs from the adapter's pages.
        mViewPager.setAdapter(mMusicPlayerFragmentPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
