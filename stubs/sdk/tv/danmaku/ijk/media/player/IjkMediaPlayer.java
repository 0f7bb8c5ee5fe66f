// Stand-in for ijkplayer: nothing is decoded (the source is accepted, not read); it keeps playing state, position
// (advancing with the uptime clock while playing) and duration (the system property ijk.duration in ms, 0 without it),
// and calls onPrepared on the main looper. After stop() it plays again only once prepared again.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class IjkMediaPlayer implements IMediaPlayer {
    private OnPreparedListener onPreparedListener;
    private boolean playing;
    private long duration;
    private long position;
    private long startedAt;
    private boolean stopped;

    public void setDataSource(String path) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void prepareAsync() {
        playing = false;
        stopped = false;
        position = 0;
        duration = Long.getLong("ijk.duration", 0);
        final OnPreparedListener listener = onPreparedListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPrepared(IjkMediaPlayer.this);
            }
        });
    }

    public void start() {
        if (!playing && !stopped) {
            startedAt = SystemClock.uptimeMillis();
            playing = true;
        }
    }

    public void pause() {
        position = getCurrentPosition();
        playing = false;
    }

    public void stop() {
        pause();
        stopped = true;
    }

    public void release() {
        stop();
        onPreparedListener = null;
    }

    public void seekTo(long msec) {
        position = Math.min(msec, duration);
        startedAt = SystemClock.uptimeMillis();
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getCurrentPosition() {
        return playing ? Math.min(position + SystemClock.uptimeMillis() - startedAt, duration) : position;
    }

    public long getDuration() {
        return duration;
    }
}
