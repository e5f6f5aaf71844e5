package com.weldevex.nilesh.multiedge.Fragmnents;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.weldevex.nilesh.multiedge.Activity.HomeActivity;

/**
 * Base of the screens that HomeActivity hosts: mContext is the hosting HomeActivity.
 */
public class BaseFragment extends Fragment {
    protected HomeActivity mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (HomeActivity) context;
    }
}
