/*
 * Settings screen with one switch backed by the "new_file_floating_button" flag in
 * "setting_preference". The view is inflated, the switch is looked up, and then it is set from the
 * stored value and wired to toggle that value.
 */
package com.weldevex.nilesh.multiedge.Fragmnents;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.weldevex.nilesh.multiedge.R;
import com.weldevex.nilesh.multiedge.Utility.Preference;

public class FragmentSetting extends BaseFragment {
    View mView;

    Switch mLocalFloatingButton;

    public FragmentSetting() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_setting, container, false);
        AllocateMemory();
        SetInitialState();

        return mView;
    }

    private void SetInitialState() {
        Preference.setIconColor(mContext, R.drawable.ic_arrow_back_white_24dp, R.color.colorWhite);

        mLocalFloatingButton.setChecked(Preference.getBoolean(mContext, "setting_preference", "new_file_floating_button"));
        // Each click flips the stored flag rather than reading the switch's checked state, so the
        // two stay in step only while nothing else writes the flag.
        mLocalFloatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Preference.getBoolean(mContext, "setting_preference", "new_file_floating_button"))
                    Preference.setBoolean(mContext, "setting_preference", "new_file_floating_button", false);
                else
                    Preference.setBoolean(mContext, "setting_preference", "new_file_floating_button", true);
            }
        });

    }

    private void AllocateMemory() {
        mLocalFloatingButton = mView.findViewById(R.id.mLocalFloatingButton);
    }
}
