package com.weldevex.nilesh.multiedge.Fragmnents;

/**
 * Lists the .apk files found among MediaStore's non-media external entries, as the compressed
 * file screen does for archives. Back from Local opened by its properties returns here (6).
 */
public class FragmentAPKFile extends FragmentCompressedFile {

    public FragmentAPKFile() {
        mExtensions = ".apk";
        mLocalPosition = 6;
    }
}
