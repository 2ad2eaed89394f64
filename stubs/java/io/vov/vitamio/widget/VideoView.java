// Stand-in for the Vitamio player (io.vov.vitamio), a renderer: a plain view that keeps the address
// and headers it is given, where a test can read them, and that, as the real player does once a
// stream is open, calls its OnPreparedListener. It decodes nothing.
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import java.util.Map;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends View {
    private Uri uri;
    private Map<String, String> headers;
    private boolean playing;
    private MediaPlayer.OnPreparedListener onPreparedListener;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaController(MediaController controller) {
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
    }

    /**
     * Dropped here, so no error fires; Vitamio calls it when a stream fails.
     */
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
    }

    public void setVideoURI(Uri uri) {
        setVideoURI(uri, null);
    }

    public void setVideoURI(Uri uri, Map<String, String> headers) {
        this.uri = uri;
        this.headers = headers;
        playing = false;
        post(() -> {
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(new MediaPlayer());
            }
        });
    }

    public Uri getVideoURI() {
        return uri;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void start() {
        playing = true;
    }

    public void resume() {
        playing = true;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setVideoLayout(int layout, float aspectRatio) {
    }
}
