package com.weldevex.nilesh.multiedge.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weldevex.nilesh.multiedge.Activity.MusicPlayerNow;

public class CallBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any broadcast delivered here pauses playback, so Play resumes the same song; the action
        // is not checked. Nothing happens when no player exists or it is not playing.
        if (MusicPlayerNow.player != null && MusicPlayerNow.player.isPlaying()) {
            MusicPlayerNow.player.pause();
        }
    }
}
