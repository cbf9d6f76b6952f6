/*
 * Plays one track at a time with a MediaPlayer that is rebuilt for every track. onCreate reads the
 * position, origin and first track from the intent and calls play. play releases the previous
 * player and prepares a new one asynchronously, and onPrepared then starts it. The play button
 * pauses or resumes the current player. Next and previous read from SearchActivity.listSearch by
 * pos, so pos must index that same list. onDestroy releases the last player.
 */
package com.example.letras;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.letras.models.TrackOnline;

import java.io.IOException;

/**
 * Plays the track handed over in "listOnline" and steps through the list it came from, from "pos".
 */
public class PlayerActivity extends AppCompatActivity implements View.OnClickListener, MediaPlayer.OnPreparedListener {

    MediaPlayer mediaPlayer;
    TextView tvTitle, tvArtist;
    Button btnPlay;
    int pos;
    String origin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player);

        tvTitle = findViewById(R.id.tv_title);
        tvArtist = findViewById(R.id.tv_artist);
        btnPlay = findViewById(R.id.btn_play);
        btnPlay.setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        findViewById(R.id.btn_prev).setOnClickListener(this);

        // pos falls back to 0 when the intent carries no "pos" extra.
        pos = getIntent().getIntExtra("pos", 0);
        origin = getIntent().getStringExtra("origin");
        play((TrackOnline) getIntent().getSerializableExtra("listOnline"));
    }

    /**
     * Releasing first frees the old player before the field is overwritten. The button reads Pause
     * at once, but sound begins only when onPrepared fires.
     */
    void play(TrackOnline track) {
        tvTitle.setText(track.getTrackTitle());
        tvArtist.setText(track.getArtistName());
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        try {
            mediaPlayer.setDataSource(track.getTrackUrl());
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
        btnPlay.setText("Pause");
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_play) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                btnPlay.setText("Play");
            } else {
                mediaPlayer.start();
                btnPlay.setText("Pause");
            }
            return;
        }
        // Next and previous step through the list of the "search" origin and stop at its ends.
        int next = pos + (v.getId() == R.id.btn_next ? 1 : -1);
        // Example: with three results and pos 2, next gives 3, which fails the size check, so
        // nothing changes. Any origin other than "search", null included, never steps.
        if ("search".equals(origin) && next >= 0 && next < SearchActivity.listSearch.size()) {
            pos = next;
            play((TrackOnline) SearchActivity.listSearch.get(pos));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
    }
}
