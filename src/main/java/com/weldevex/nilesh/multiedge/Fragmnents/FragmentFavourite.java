/*
 * Shows a favourites menu with music, video and image entries. Tapping one asks the inherited
 * mContext, through swipeFragment, to switch to the named favourites fragment. The views are
 * looked up before listeners are attached, an order SetEvent depends on because it uses those
 * fields.
 */
package com.weldevex.nilesh.multiedge.Fragmnents;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldevex.nilesh.multiedge.R;

public class FragmentFavourite extends BaseFragment {
    View mMasterView;
    LinearLayout mMusic,mVideo,mImage;
    /**
     * Adds nothing beyond the superclass onCreate.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mMasterView = inflater.inflate(R.layout.fragment_favourite, container,false);

        AllocateMemory();
        SetEvent();
        return mMasterView;
    }

    private void SetEvent(){
        mMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation is chosen by a name string, with null passed as the second argument
                // for all three entries.
                mContext.swipeFragment("FragmentMusicFavourite",null);
            }
        });

        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.swipeFragment("FragmentImageFavourite",null);
            }
        });

        mVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.swipeFragment("FragmentVideoFavourite",null);
            }
        });
    }

    private void AllocateMemory(){
        mMusic = mMasterView.findViewById(R.id.mMusic);
        mVideo = mMasterView.findViewById(R.id.mVideo);
        mImage = mMasterView.findViewById(R.id.mImage);
    }



}
