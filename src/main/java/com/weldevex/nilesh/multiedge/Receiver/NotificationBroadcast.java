/*
 * Passes the action string of each received broadcast to one static ClickListener.
 * NotificationGenerator.setEvent registers that listener, and the notification's prev, play-pause,
 * next and close buttons send these broadcasts.
 */
package com.weldevex.nilesh.multiedge.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationBroadcast extends BroadcastReceiver {


    public static ClickListener getListener() {
        return mListener;
    }

    public static void setListener(ClickListener mListener) {
        NotificationBroadcast.mListener = mListener;
    }

    private static ClickListener mListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if(mListener!=null)mListener.OnClick(intent.getAction());
    }
    public interface ClickListener{
        void OnClick(String Action);
    }
}
