/*
 * Carries a File plus an icon resource id and a size on top of the BaseColumns fields. The size is
 * stored as given rather than read from the file, and getUri turns the stored File into a
 * file-scheme Uri, so setFILE has to be called before getUri.
 */
package com.weldevex.nilesh.multiedge.FileBrowser.Model;

import android.net.Uri;

import com.weldevex.nilesh.multiedge.BaseModels.BaseColumns;

import java.io.File;

public class FileCustom extends BaseColumns {
    private File FILE;
    private int ICON_RES_ID;
    private long SIZE;

    public File getFILE() {
        return FILE;
    }

    public int getICON_RES_ID() {
        return ICON_RES_ID;
    }

    public void setICON_RES_ID(int ICON_RES_ID) {
        this.ICON_RES_ID = ICON_RES_ID;
    }

    public void setFILE(File FILE) {
        this.FILE = FILE;
    }

    public Uri getUri(){
        return Uri.fromFile(getFILE());
    }

    public long getSIZE() {
        return SIZE;
    }

    public void setSIZE(long SIZE) {
        this.SIZE = SIZE;
    }
}
