/*
 * Plays a video whose path arrives as the "VideoPath" intent extra, with on-screen playback
 * controls, and loads a banner ad on the same screen. onCreate finds the views, attaches the
 * controller, sets the URI, starts playback and then requests the ad.
 */
package com.zalsavex.videodownloaderforfacebook.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.videodownloaderforfacebook.videodownloader.zalsavex.R;

public class VideoPlayer extends AppCompatActivity {
    public VideoView videoView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        AdView adView = findViewById(R.id.adView);

        videoView = findViewById(R.id.videoView);
        MediaController mediaController = new MediaController(this);
        // Anchoring places the controller bar over the video view instead of the window's default
        // position.
        mediaController.setAnchorView(videoView);
        // The launching intent must carry a "VideoPath" string extra; its text is parsed as given.
        Uri uri = Uri.parse(getIntent().getExtras().getString("VideoPath"));
        // sets the media controller to the VideoView
        videoView.setMediaController(mediaController);
        // sets the resource of the VideoView
        videoView.setVideoURI(uri);
        // starting the video
        videoView.requestFocus();
        // VideoView defers this start until the media finishes preparing, so calling it right
        // after setVideoURI is fine.
        videoView.start();

        // A default request with no targeting; the ad loads independently of video playback.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}
