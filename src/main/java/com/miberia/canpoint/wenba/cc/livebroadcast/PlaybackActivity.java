/*
 * Plays back a recorded live session. An IjkMediaPlayer is handed, with a document view and a
 * replay listener, to LiveBroadCastHelp, and playback starts once the TextureView's surface
 * exists. onPrepared hides the spinner, starts the player, restores any position saved in onPause,
 * and starts a one-second Timer. The Timer's task reads position and duration off the main thread
 * and posts them to a Handler, which updates the seek bar and time labels. onPause saves the
 * position and stops playback and the timer; onResume restarts playback on the existing surface,
 * and isRun stops the surface callback from starting it a second time.
 */
package com.miberia.canpoint.wenba.cc.livebroadcast;

import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;
import com.bokecc.sdk.mobile.live.util.HttpUtil;
import com.bokecc.sdk.mobile.live.widget.DocView;
import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.system.TimeUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class PlaybackActivity extends BaseActivity implements IMediaPlayer.OnPreparedListener {
    private View progressBar;
    private TextureView textureview;
    private IjkMediaPlayer ijkMediaPlayer;
    private Surface surface;
    /**
     * Set true in onResume when a surface already existed, so onSurfaceTextureAvailable only
     * stores the new surface instead of starting playback again.
     */
    private boolean isRun = false;//是否重新start
    private SeekBar seek_bar;//播放进度
    private TextView play_time, play_sumtime;//播放时间，总时间
    private Timer timer;
    private TimerTask timerTask;
    private View layout_top, layout_bottom;
    private View frameLayout, playView;
    private DocView docview;
    /**
     * Stays 0 until a pause records a nonzero position; onPrepared seeks to it when above 0, so a
     * stored 65000 ms resumes playback at 1:05.
     */
    private long currentPosition; //记录暂停时的播放位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playback);
        HttpUtil.LOG_LEVEL = HttpUtil.HttpLogLevel.DETAIL;
        // init must run first, because initPlay and initListener use the views it looks up.
        init();
        initPlay();
        initListener();
    }

    private void init() {
        progressBar = findViewById(R.id.progressBar);
        textureview = (TextureView) findViewById(R.id.textureview);
        docview = (DocView) findViewById(R.id.docview);
        seek_bar = (SeekBar) findViewById(R.id.seek_bar);
        play_time = fdTextView(R.id.play_time);
        play_sumtime = fdTextView(R.id.play_sumtime);
        layout_top = findViewById(R.id.layout_top);
        layout_bottom = findViewById(R.id.layout_bottom);
        frameLayout = findViewById(R.id.frameLayout);
        // Disabled until onPrepared, so tapping the video area cannot toggle the control bars
        // before playback is ready.
        frameLayout.setEnabled(false);
        playView = findViewById(R.id.play);
    }

    private void initPlay() {
        ijkMediaPlayer = new IjkMediaPlayer();
        ijkMediaPlayer.setOnPreparedListener(this);
        // This only configures the helper with the player, document view and listener; nothing
        // plays until startPlayBack receives a surface.
        LiveBroadCastHelp.newInstance().planPlayBack(this, replayListener, ijkMediaPlayer, docview);
    }

    private void initListener() {
        textureview.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                // Kept in a field so onResume can restart playback on the same surface after a
                // pause.
                surface = new Surface(surfaceTexture);
                if (isRun) {
                    return;
                }
                LiveBroadCastHelp.newInstance().startPlayBack(surface);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });
        seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Holds the latest value reported, including the timer's own setProgress calls, and
            // reaches the player only when a drag ends.
            private int progress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                progress = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The handler sets the bar's max to the duration in milliseconds, so the progress
                // value is used directly as a millisecond position.
                ijkMediaPlayer.seekTo(progress);
            }
        });
    }

    /**
     * Dispatches clicks by view id: the video area toggles the control bars, bar_left closes the
     * screen, and play switches between pause and start.
     */
    public void clickUi(View view) {
        switch (view.getId()) {
            case R.id.frameLayout:
                layoutVisibility();
                break;
            case R.id.bar_left:
                finish();
                break;
            case R.id.play:
                if (ijkMediaPlayer.isPlaying()) {
                    ijkMediaPlayer.pause();
                    view.setSelected(true);
                } else {
                    ijkMediaPlayer.start();
                    view.setSelected(true);
                    view.setSelected(false);
                }
                break;
        }
    }

    private void layoutVisibility() {
        // The top bar's state decides both bars, so the bottom bar always follows the top one.
        if (layout_top.getVisibility() == View.VISIBLE) {
            layout_top.setVisibility(View.GONE);
            layout_bottom.setVisibility(View.GONE);
        } else {
            layout_top.setVisibility(View.VISIBLE);
            layout_bottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared first so that, when no surface exists yet (first launch), the surface callback
        // is the one that starts playback.
        isRun = false;
        if (surface != null) {
            LiveBroadCastHelp.newInstance().startPlayBack(surface);
            progressBar.setVisibility(View.VISIBLE);
            isRun = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (ijkMediaPlayer != null) {
            ijkMediaPlayer.pause();
            // A position of 0 is not stored, so a pause before the player reports progress keeps
            // the previously saved position.
            if (ijkMediaPlayer.getCurrentPosition() != 0) {
                currentPosition = ijkMediaPlayer.getCurrentPosition();
            }
        }
        LiveBroadCastHelp.newInstance().stopPlayBack();
        // Cancels polling so no progress messages are posted while the screen is paused.
        stopTime();
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        progressBar.setVisibility(View.GONE);
        ijkMediaPlayer.start();
        if (currentPosition > 0) {
            ijkMediaPlayer.seekTo(currentPosition);
        }
        // Polling begins only once the player is prepared and has a duration to report.
        startTime();
        frameLayout.setEnabled(true);
        playView.setSelected(false);
    }

    /**
     * Only onException acts; every other replay callback is left empty.
     */
    private DWLiveReplayListener replayListener = new DWLiveReplayListener() {

        @Override
        public void onPageInfoList(ArrayList<ReplayPageInfo> arrayList) {

        }

        @Override
        public void onChatMessage(TreeSet<ReplayChatMsg> treeSet) {

        }

        @Override
        public void onBroadCastMessage(ArrayList<ReplayBroadCastMsg> arrayList) {

        }

        @Override
        public void onQuestionAnswer(TreeSet<ReplayQAMsg> treeSet) {

        }

        @Override
        public void onPageChange(String s, String s1, int i, int i1) {

        }

        @Override
        public void onInitFinished() {

        }

        @Override
        public void onException(DWLiveException e) {
            // The callback's thread is not assumed, so the spinner and toast are posted to the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    ToastUtils.makeText(PlaybackActivity.this, "回放加载失败");
                }
            });
        }
    };

    private final int updataTime = 1;
    /**
     * Created without a Looper argument, so it binds to the thread that builds the activity, and
     * seek bar and label updates run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case updataTime:
                    int prossgress = msg.arg1;
                    int sumprossgress = msg.arg2;
                    // The max is set before the progress, so the new position is checked against
                    // the current duration rather than a stale max.
                    seek_bar.setMax(sumprossgress);
                    seek_bar.setProgress(prossgress);
                    // A value of 0 leaves the previous label text in place.
                    if (prossgress > 0) {
                        play_time.setText(TimeUtils.newInstance().replace_time(prossgress));
                    }
                    if (sumprossgress > 0) {
                        play_sumtime.setText(TimeUtils.newInstance().replace_time(sumprossgress));
                    }
                    break;
            }
        }
    };

    private void startTime() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Position and duration are longs in milliseconds cast to int; values up to about
                // 24.8 days fit.
                int prossgress = (int) ijkMediaPlayer.getCurrentPosition();
                int sumprossgress = (int) ijkMediaPlayer.getDuration();
                Message message = Message.obtain();
                message.arg1 = prossgress;
                message.arg2 = sumprossgress;
                message.what = updataTime;
                handler.sendMessage(message);
            }
        };
        // A delay of 0 and a period of 1000 ms give one update at once and then one each second,
        // all on the Timer's thread.
        timer.schedule(timerTask, 0, 1000);
    }


    /**
     * The null checks let onPause and onDestroy both call this, even before startTime has ever run
     * or after an earlier call.
     */
    private void stopTime() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped before the helper tears down its playback, and the timer is
        // cancelled last.
        ijkMediaPlayer.stop();
        LiveBroadCastHelp.newInstance().onDestroyPlayBack();
        stopTime();
    }
}
