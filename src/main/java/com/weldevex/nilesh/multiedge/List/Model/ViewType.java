/*
 * Defines fifteen display layouts for a file list, in five sizes each offered as icon, detail and
 * list, and builds the selectable entries the view adapter shows. getArrayList turns the parallel
 * constant arrays into model objects whose TYPE matches their index. getNumOfColumn maps a chosen
 * TYPE and the screen orientation to a grid column count. Once an entry is built, code outside the
 * class can change only its selected flag.
 */
package com.weldevex.nilesh.multiedge.List.Model;

import android.content.res.Configuration;

import com.weldevex.nilesh.multiedge.R;

import java.util.ArrayList;

public class ViewType {

    /**
     * Static and shared by every caller. It starts at 0 and is only stored and returned here.
     */
    private static int SPACE_BETWEEN_ITEM = 0;

    /* View Type Constant */
    private static final String[] CONSTANT_TYPE_TITLE = {"X Large Icon", "X Large Detail", "X Large List", "Large Icon", "Large Detail", "Large List", "Medium Icon", "Medium Detail", "Medium List", "Small Icon", "Small Detail", "Small List", "Micro Icon", "Micro Detail", "Micro List"};
    public static final int[] CONSTANT_TYPE = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14};
    /**
     * Only icon layouts have a column count. Detail and list positions hold 0, so callers get 0
     * for those types.
     */
    private static final int[] CONSTANT_NUM_COLUMN_PORTRAIT = {2, 0, 0, 3, 0, 0, 4, 0, 0, 5, 0, 0, 6, 0, 0};
    /**
     * Each landscape count is double the portrait one, for example Large Icon gives 3 in portrait
     * and 6 in landscape.
     */
    private static final int[] CONSTANT_NUM_COLUMN_LANDSCAPE = {4, 0, 0, 6, 0, 0, 8, 0, 0, 10, 0, 0, 12, 0, 0};
    /**
     * Icon layouts use the icon drawable, while detail and list layouts use the list drawable. The
     * pattern repeats every three positions in step with the titles.
     */
    private static final int[] CONSTANT_RES_ID = {R.drawable.ic_view_icon_black, R.drawable.ic_view_list_black, R.drawable.ic_view_list_black,
            R.drawable.ic_view_icon_black, R.drawable.ic_view_list_black, R.drawable.ic_view_list_black,
            R.drawable.ic_view_icon_black, R.drawable.ic_view_list_black, R.drawable.ic_view_list_black,
            R.drawable.ic_view_icon_black, R.drawable.ic_view_list_black, R.drawable.ic_view_list_black,
            R.drawable.ic_view_icon_black, R.drawable.ic_view_list_black, R.drawable.ic_view_list_black};

    /**
     * The values follow the array order: size group times three, plus 0 for icon, 1 for detail and
     * 2 for list. So MEDIUM_LIST is 2*3+2 = 8.
     */
    public static final int EXTRA_LARGE_ICON = 0;
    public static final int EXTRA_LARGE_DETAIL = 1;
    public static final int EXTRA_LARGE_LIST = 2;
    public static final int LARGE_ICON = 3;
    public static final int LARGE_DETAIL = 4;
    public static final int LARGE_LIST = 5;
    public static final int MEDIUM_ICON = 6;
    public static final int MEDIUM_DETAIL = 7;
    public static final int MEDIUM_LIST = 8;
    public static final int SMALL_ICON = 9;
    public static final int SMALL_DETAIL = 10;
    public static final int SMALL_LIST = 11;
    public static final int MICRO_ICON = 12;
    public static final int MICRO_DETAIL = 13;
    public static final int MICRO_LIST = 14;

    /* Used Variable */
    private String TYPE_TITLE;
    private int TYPE, RES_ID;
    private boolean SELECTED;

    public static int getSPACE_BETWEEN_ITEM() {
        return SPACE_BETWEEN_ITEM;
    }

    public static void setSPACE_BETWEEN_ITEM(int SPACE_BETWEEN_ITEM) {
        ViewType.SPACE_BETWEEN_ITEM = SPACE_BETWEEN_ITEM;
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

    public static ArrayList<ViewType> getArrayList(){
        ArrayList<ViewType> mArrayList = new ArrayList<>();
        for (int i = 0; i < CONSTANT_TYPE.length; i++){
            ViewType temp = new ViewType();
            temp.setTYPE(CONSTANT_TYPE[i]);
            temp.setTYPE_TITLE(CONSTANT_TYPE_TITLE[i]);
            // The icon is taken per index here, so icon layouts and list layouts show different
            // drawables in the chooser.
            temp.setRES_ID(CONSTANT_RES_ID[i]);
            temp.setSELECTED(false);
            mArrayList.add(temp);
        }
        return mArrayList;
    }

    /**
     * VIEW_TYPE indexes the arrays directly, so it must be 0 to 14. Any orientation other than
     * portrait, including undefined, uses the landscape table: MEDIUM_ICON (6) gives 4 in portrait
     * and 8 otherwise.
     */
    public static int getNumOfColumn(int VIEW_TYPE, int ORIENTATION){
        if (ORIENTATION == Configuration.ORIENTATION_PORTRAIT)
            return CONSTANT_NUM_COLUMN_PORTRAIT[VIEW_TYPE];
        else
            return CONSTANT_NUM_COLUMN_LANDSCAPE[VIEW_TYPE];
    }

}
