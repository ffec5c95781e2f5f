// Stand-in for the vendor graphics library's video wallpaper renderer (not published): plays the
// media source muted and looping, and clears the given GL surface to black (the bound rect is kept);
// the stock platform has no such renderer, so the frames themselves are not drawn.
package com.samsung.android.nexus.video;

import android.content.Context;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class VideoRenderer implements GLSurfaceView.Renderer {
    private final Context context;
    public final Rect bounds;
    private MediaPlayer player;

    public VideoRenderer(Context context, GLSurfaceView surfaceView, Rect bounds) {
        this.context = context;
        this.bounds = bounds;
        surfaceView.setEGLContextClientVersion(2);
        surfaceView.setRenderer(this);
        surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    public void setMediaSource(Uri uri) throws java.io.IOException {
        stopPlay();
        player = new MediaPlayer();
        player.setDataSource(context, uri);
        player.setLooping(true);
        player.setVolume(0f, 0f);
        player.prepare();
    }

    public void startPlay() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    public void stopPlay() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    /** Pauses playback, keeping the source so startPlay resumes it. */
    public void pausePlay() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /** Releases the player when the owning screen is destroyed. */
    public void onDestroy() {
        stopPlay();
    }
}
