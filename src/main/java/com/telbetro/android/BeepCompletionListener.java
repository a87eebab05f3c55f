/*
 * Rewinds a MediaPlayer to the start each time playback completes, so the same sound begins from
 * its first frame when it is played again.
 */
package com.telbetro.android;

import android.media.MediaPlayer;

class BeepCompletionListener

implements android.media.MediaPlayer.OnCompletionListener

{



    BeepCompletionListener(MipcaActivityCapture mipcaactivitycapture)

    {

        activity = mipcaactivitycapture;

    }



    @Override
    public void onCompletion(MediaPlayer mediaPlayer)

    {

        mediaPlayer.seekTo(0);

    }



    final MipcaActivityCapture activity;

}
