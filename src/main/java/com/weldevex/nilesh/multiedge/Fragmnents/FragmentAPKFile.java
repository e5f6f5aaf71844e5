package com.weldevex.nilesh.multiedge.Fragmnents;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldevex.nilesh.multiedge.R;
import com.weldevex.nilesh.multiedge.Utility.Config;

/**
 * Lists the .apk files found among MediaStore's non-media external entries, as the compressed
 * file screen does for archives. Back from Local opened by its properties returns here (6).
 */
public class FragmentAPKFile extends FragmentCompressedFile {

    public FragmentAPKFile() {
        mExtensions = ".apk.";
        mLocalPosition = Config.LOCAL_FROM_APK;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The compressed screen's layout says "No compressed files found" when the list is empty.
        ((TextView) ((ViewGroup) view.findViewById(R.id.mEmptyContent)).getChildAt(0)).setText("No APKs found");
        return view;
    }
}
