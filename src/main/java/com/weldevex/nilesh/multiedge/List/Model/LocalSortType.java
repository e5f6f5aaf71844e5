/*
 * Describes one sort choice for local file listings: a numeric TYPE, a display title and an icon
 * resource, plus a mutable selected flag. TYPE, title and icon have private setters, so only code
 * in this class fills them, which getArrayList does from the parallel constant arrays. After that,
 * adapters change only the selected flag, and callers compare the chosen TYPE against the named
 * int constants.
 */
package com.weldevex.nilesh.multiedge.List.Model;

import com.weldevex.nilesh.multiedge.R;

import java.util.ArrayList;

public class LocalSortType {

    /**
     * Static, so one value is shared by all callers through the accessors. It starts at 0, and
     * nothing in this class reads it.
     */
    private static int SPACE_BETWEEN_ITEM = 0;

    /* Sort Type Constant */
    private static String[] CONSTANT_TYPE_TITLE = {"Name Ascending", "Type Ascending", "Size Ascending", "Modified Ascending", "Name Descending", "Type Descending", "Size Descending", "Modified Descending"};
    /**
     * Each value equals its index, so an entry's TYPE is also its position in the list from
     * getArrayList. The named constants below repeat these values, for example DESC_SIZE is 6.
     */
    public static int[] CONSTANT_TYPE = {0, 1, 2, 3, 4, 5, 6, 7};
    private static int[] CONSTANT_RES_ID = {R.drawable.ic_sort_black, R.drawable.ic_sort_black, R.drawable.ic_sort_black, R.drawable.ic_sort_black, R.drawable.ic_sort_black, R.drawable.ic_sort_black, R.drawable.ic_sort_black, R.drawable.ic_sort_black};

    public static final int ASC_NAME = 0;
    public static final int ASC_TYPE = 1;
    public static final int ASC_SIZE = 2;
    public static final int ASC_MODIFIED = 3;
    public static final int DESC_NAME = 4;
    public static final int DESC_TYPE = 5;
    public static final int DESC_SIZE = 6;
    public static final int DESC_MODIFIED = 7;

    /* Used Variable */
    private String TYPE_TITLE;
    private int TYPE, RES_ID;
    private boolean SELECTED;

    public static int getSPACE_BETWEEN_ITEM() {
        return SPACE_BETWEEN_ITEM;
    }

    public static void setSPACE_BETWEEN_ITEM(int SPACE_BETWEEN_ITEM) {
        LocalSortType.SPACE_BETWEEN_ITEM = SPACE_BETWEEN_ITEM;
    }

    public String getTYPE_TITLE() {
        return TYPE_TITLE;
    }

    private void setTYPE_TITLE(String TYPE_TITLE) {
        this.TYPE_TITLE = TYPE_TITLE;
    }

    public int getTYPE() {
        return TYPE;
    }

    private void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

    public int getRES_ID() {
        return RES_ID;
    }

    private void setRES_ID(int RES_ID) {
        this.RES_ID = RES_ID;
    }

    public boolean isSELECTED() {
        return SELECTED;
    }

    public void setSELECTED(boolean SELECTED) {
        this.SELECTED = SELECTED;
    }

    public static ArrayList<LocalSortType> getArrayList(){
        ArrayList<LocalSortType> mArrayList = new ArrayList<>();
        // The loop is bounded by CONSTANT_TYPE, so the title and icon arrays need at least as many
        // entries. Each call returns a new list of eight entries, none selected.
        for (int i = 0; i < CONSTANT_TYPE.length; i++){
            LocalSortType temp = new LocalSortType();
            temp.setTYPE(CONSTANT_TYPE[i]);
            temp.setTYPE_TITLE(CONSTANT_TYPE_TITLE[i]);
            temp.setRES_ID(CONSTANT_RES_ID[0]);
            temp.setSELECTED(false);
            mArrayList.add(temp);
        }
        return mArrayList;
    }

}
