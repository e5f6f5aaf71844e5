/*
 * Holds app-wide constants and one piece of shared mutable state. The integer codes record where a
 * local file listing was opened from, the integer positions identify each screen, the strings name
 * each screen's fragment, and a static stack of strings is shared by every caller.
 */
package com.weldevex.nilesh.multiedge.Utility;

import java.util.Stack;

public class Config {

    /**
     * Source codes must stay distinct within this group. They do not follow the POS_ numbering:
     * favourite music is 9 here but 10 in POS_.
     */
    public static final int LOCAL_FROM_HOME = 1;
    public static final int LOCAL_FROM_MUSIC = 2;
    public static final int LOCAL_FROM_VIDEO = 3;
    public static final int LOCAL_FROM_IMAGE = 4;
    public static final int LOCAL_FROM_APK = 6;
    public static final int LOCAL_FROM_DOCUMENTS = 7;
    public static final int LOCAL_FROM_COMPRESSED = 8;
    public static final int LOCAL_FROM_FAVORITE_MUSIC = 9;
    public static final int LOCAL_FROM_FAVORITE_VIDEO = 10;
    public static final int LOCAL_FROM_FAVORITE_IMAGE = 11;

    /**
     * Screen positions run from 1 to 14 with no gaps, one for each VIEW_ name below, in the same
     * order.
     */
    public static final int POS_HOME = 1;
    public static final int POS_LOCAL = 2;
    public static final int POS_MUSIC = 3;
    public static final int POS_VIDEO = 4;
    public static final int POS_IMAGE = 5;
    public static final int POS_APK = 6;
    public static final int POS_DOCUMENTS = 7;
    public static final int POS_COMPRESSED = 8;
    public static final int POS_FAVOURITE = 9;
    public static final int POS_FAVOURITE_MUSIC = 10;
    public static final int POS_FAVOURITE_VIDEO = 11;
    public static final int POS_FAVOURITE_IMAGE = 12;
    public static final int POS_ABOUT = 13;
    public static final int POS_SETTING = 14;

    public static final String VIEW_HOME = "FragmentHome";
    public static final String VIEW_LOCAL = "FragmentLocal";
    public static final String VIEW_MUSIC = "FragmentMusic";
    public static final String VIEW_VIDEO = "FragmentVideo";
    public static final String VIEW_IMAGE = "FragmentImage";
    public static final String VIEW_APK = "FragmentAPKFile";
    public static final String VIEW_DOCUMENTS = "FragmentDocumentFile";
    public static final String VIEW_COMPRESSED = "FragmentCompressedFile";
    public static final String VIEW_FAVOURITE = "FragmentFavourite";
    public static final String VIEW_FAVOURITE_MUSIC = "FragmentMusicFavourite";
    public static final String VIEW_FAVOURITE_VIDEO = "FragmentVideoFavourite";
    public static final String VIEW_FAVOURITE_IMAGE = "FragmentImageFavourite";
    public static final String VIEW_ABOUT = "FragmentAbout";
    public static final String VIEW_SETTING = "FragmentSe";


    /**
     * One static stack for the whole process, empty at start; pop or peek on an empty Stack throws
     * EmptyStackException, so callers check empty() first.
     */
    public static Stack<String> localStack = new Stack<>();

}
