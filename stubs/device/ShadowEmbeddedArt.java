/*
 * STAND-IN, not part of the app: the device's MediaMetadataRetriever returns a song's embedded
 * picture; Robolectric's returns none. This shadow (named in robolectric.properties) reads it from
 * the file's own tags with jaudiotagger.
 */
package device;

import android.media.MediaMetadataRetriever;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.images.Artwork;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;

@Implements(MediaMetadataRetriever.class)
public class ShadowEmbeddedArt extends ShadowMediaMetadataRetriever {
    private String path;

    @Implementation
    @Override
    protected void setDataSource(String path) {
        this.path = path;
        super.setDataSource(path);
    }

    @Implementation
    protected byte[] getEmbeddedPicture() {
        try {
            Tag tag = AudioFileIO.read(new File(path)).getTag();
            Artwork artwork = tag == null ? null : tag.getFirstArtwork();
            return artwork == null ? null : artwork.getBinaryData();
        } catch (Exception e) {
            return null;
        }
    }
}
