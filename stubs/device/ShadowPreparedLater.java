/*
 * STAND-IN, not part of the app: the device's MediaPlayer delivers the prepared event of
 * MediaPlayer.create() through the main looper after create() returns, so a listener set right
 * after create() hears it. Robolectric calls it inside create(), before any listener is set; this
 * shadow (named in robolectric.properties) posts it to the main looper as the device does.
 */
package device;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.EnumSet;

@Implements(MediaPlayer.class)
public class ShadowPreparedLater extends ShadowMediaPlayer {

    @Implementation
    protected static MediaPlayer create(Context context, Uri uri) {
        final MediaPlayer player = ShadowMediaPlayer.create(context, uri);
        if (player != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ShadowMediaPlayer shadow = Shadow.extract(player);
                    if (shadow.getOnPreparedListener() != null && EnumSet.of(State.PREPARED, State.STARTED,
                            State.PAUSED, State.PLAYBACK_COMPLETED).contains(shadow.getState())) {
                        // Heard as an event only: invokePreparedListener would also set the state back
                        // to PREPARED and so stop a player that was started right after create().
                        shadow.getOnPreparedListener().onPrepared(player);
                    }
                }
            });
        }
        return player;
    }
}
