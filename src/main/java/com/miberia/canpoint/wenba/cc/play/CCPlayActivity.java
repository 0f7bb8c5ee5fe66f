/*
 * Plays the address in the play_id extra with IjkMediaPlayer. onCreate reads extras, binds views
 * and starts an asynchronous prepare. onPrepared starts playback, seeks to the saved start, and
 * begins a once-per-second tick that syncs the seek bar and time labels. On destroy the tick
 * stops, the watched position is reported when ke_id is present, and the player is released.
 */
package com.miberia.canpoint.wenba.cc.play;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.system.TimeUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

// 点播播放
public class CCPlayActivity extends BaseActivity implements IMediaPlayer.OnPreparedListener {
    private View progressBar, playView;
    private IjkMediaPlayer ijkMediaPlayer;
    private SeekBar seek_bar;//播放进度
    private TextView play_time, play_sumtime;//播放时间，总时间
    /**
     * Start offset in milliseconds, as passed to seekTo; 0 starts at the beginning.
     */
    private int play_position;//开始位置
    private String ke_id, pack_id;//课时、套餐，记录观看时间
    /**
     * Created on the UI thread, so the progress tick runs there too.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ccplay);
        // initPlay must come last because it uses progressBar, which init binds.
        initReceive();
        init();
        initPlay();
    }

    private void initReceive() {
        play_position = getIntent().getIntExtra("play_position", 0);
        ke_id = getIntent().getStringExtra("ke_id");
        pack_id = getIntent().getStringExtra("pack_id");
    }

    private void init() {
        fdTextView(R.id.bar_center).setText(inputString(getIntent().getStringExtra("course_name")));
        progressBar = findViewById(R.id.progressBar);
        playView = findViewById(R.id.play);
        play_time = fdTextView(R.id.play_time);
        play_sumtime = fdTextView(R.id.play_sumtime);
        seek_bar = (SeekBar) findViewById(R.id.seek_bar);
        seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The bar's max is the duration in milliseconds, so progress is a position in
                // milliseconds.
                ijkMediaPlayer.seekTo(seekBar.getProgress());
            }
        });
    }

    private void initPlay() {
        ijkMediaPlayer = new IjkMediaPlayer();
        ijkMediaPlayer.setOnPreparedListener(this);
        ijkMediaPlayer.setDataSource(getIntent().getStringExtra("play_id"));
        ijkMediaPlayer.prepareAsync();
        // The spinner stays visible until onPrepared hides it.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        progressBar.setVisibility(View.GONE);
        ijkMediaPlayer.start();
        // The seek happens only after start and only for a positive saved position.
        if (play_position > 0) {
            ijkMediaPlayer.seekTo(play_position);
        }
        // The first tick runs at once and then reposts itself every 1000 ms until onDestroy
        // removes it.
        handler.post(updataTime);
    }

    private Runnable updataTime = new Runnable() {
        @Override
        public void run() {
            int progress = (int) ijkMediaPlayer.getCurrentPosition();
            int sumprogress = (int) ijkMediaPlayer.getDuration();
            // Max and progress are both in milliseconds, e.g. 65000 of 300000 fills the bar about
            // 22%.
            seek_bar.setMax(sumprogress);
            seek_bar.setProgress(progress);
            play_time.setText(TimeUtils.newInstance().replace_time(progress));
            play_sumtime.setText(TimeUtils.newInstance().replace_time(sumprogress));
            handler.postDelayed(this, 1000);
        }
    };

    public void clickUi(View view) {
        switch (view.getId()) {
            case R.id.bar_left:
                finish();
                break;
            case R.id.play:
                if (ijkMediaPlayer.isPlaying()) {
                    ijkMediaPlayer.pause();
                    // Selected marks the button as paused, matching what onPause sets.
                    view.setSelected(true);
                } else {
                    ijkMediaPlayer.start();
                    view.setSelected(false);
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses playback; playback resumes only through a tap on the play
        // view.
        ijkMediaPlayer.pause();
        playView.setSelected(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tick is removed before the player is stopped and released so no queued run touches
        // it.
        handler.removeCallbacks(updataTime);
        if (is_String(ke_id)) {
            // Positions are sent as whole seconds in strings, e.g. 125400 ms becomes "125".
            UriUtils.newInstance().set_time_cousre(ke_id, pack_id, null, ijkMediaPlayer.getCurrentPosition() / 1000 + "",
                    ijkMediaPlayer.getDuration() / 1000 + "");
        }
        ijkMediaPlayer.stop();
        ijkMediaPlayer.release();
    }
}
