/*
 * Holds one genre's name as a mutable field on top of the inherited base columns; the setter
 * stores any value, null included.
 */
package com.weldevex.nilesh.multiedge.BaseModels.MediaStore.Audio.Genres.Columns;

import com.weldevex.nilesh.multiedge.BaseModels.BaseColumns;

public class GenresColumns extends BaseColumns {

    /**
     * The name of the genre
     *
     * <P>Type: TEXT</P>
     */
    private String NAME;

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }
}
