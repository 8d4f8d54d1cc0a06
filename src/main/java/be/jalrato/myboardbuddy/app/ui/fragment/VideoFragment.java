/*
 * Plays a network video stream with libVLC in full screen and passes player and menu events to
 * VideoController. onViewCreated creates the LibVLC instance and the MediaPlayer and attaches them
 * to StyledVLCPlayerView through a TextureView, which that view zooms, pans and filters.
 * onDestroyView releases both. The controller is initialized from onCreateOptionsMenu after the
 * system bars are hidden, and it drives playback and color filters through the render methods. A
 * tap shows the bars, and a 3 second timer hides them again.
 */
package be.jalrato.myboardbuddy.app.ui.fragment;

import android.graphics.ColorMatrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentActivity;

import be.jalrato.myboardbuddy.R;
import be.jalrato.myboardbuddy.app.core.controller.VideoController;
import be.jalrato.myboardbuddy.app.ui.activity.AutomaticConnectionActivity;
import be.jalrato.myboardbuddy.app.ui.custom.StyledVLCPlayerView;
import be.jalrato.myboardbuddy.framework.ui.activity.BaseActivity;
import be.jalrato.myboardbuddy.framework.ui.fragment.BaseFragment;
import be.jalrato.myboardbuddy.framework.ui.listener.OnClickListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

public class VideoFragment extends BaseFragment<VideoController> implements VideoController.UIHandler, MediaPlayer.EventListener {

    private StyledVLCPlayerView videoLayout = null;
    private LibVLC libVLC = null;
    private MediaPlayer mediaPlayer = null;
    /**
     * The pending timer that hides the system bars again. At most one is live, because a new timer
     * disposes the old one first.
     */
    private Disposable showUiDisposable;
    /**
     * Created by showSystemUi once an activity is attached.
     */
    private WindowInsetsControllerCompat insetController;

    @Override
    protected VideoController createController() {
        return new VideoController(this, getContext());
    }

    @Override
    protected boolean getHasOptionsMenu() {
        return true;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_video;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing the timer keeps it from touching the window after the view is gone. The player
        // is released before the LibVLC instance it was made from.
        if (showUiDisposable != null) {
            showUiDisposable.dispose();
            showUiDisposable = null;
        }
        mediaPlayer.release();
        libVLC.release();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.grayscale_item) {
            // Filter choices go to the controller. Filters reach the view only through
            // renderColorFilter.
            controller.grayScaleClicked();

        } else if (item.getItemId() == R.id.invert_item) {
            controller.invertColorsClicked();

        } else if (item.getItemId() == android.R.id.home) {
            goBack();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_video, menu);
        showSystemUi(false);
        controller.initialize();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);

        insetController = null;

        view.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Whenever the bars come back, the old timer is dropped and a new countdown
                // starts, so the bars hide 3 seconds after the last reveal.
                if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                    if (showUiDisposable != null) {
                        showUiDisposable.dispose();
                        showUiDisposable = null;
                    }
                    showUiDisposable = Observable.timer(3, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(ignored -> {
                                // Observable.timer emits on a background scheduler. observeOn
                                // moves the hide onto the main thread, where window calls are
                                // allowed.
                                showSystemUi(false);
                            });
                }
            }
        });

        // An empty option list leaves LibVLC at its default settings.
        ArrayList<String> options = new ArrayList<String>();
        libVLC = new LibVLC(view.getContext(), options);
        mediaPlayer = new MediaPlayer(libVLC);
        mediaPlayer.setEventListener(this);
        videoLayout = view.findViewById(R.id.videoLayout);
        // StyledVLCPlayerView raises this click only for short taps, so pinches and drags do not
        // reveal the bars.
        videoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick() {
                showSystemUi(true);
            }
        });
        // The arguments are: no display manager, subtitles off, and TextureView output. That
        // TextureView is the child StyledVLCPlayerView looks up to zoom and pan.
        mediaPlayer.attachViews(videoLayout, null, false, true);
    }

    @Override
    public void renderStartVideo(String url) {
        // Any current stream is stopped before the new media is set.
        renderStopVideo();
        Media mediaObject = new Media(libVLC, Uri.parse(url));
        // Hardware decoding is requested without being forced, and network buffering is set to 500
        // ms.
        mediaObject.setHWDecoderEnabled(true, false);
        mediaObject.addOption(":network-caching=500");
        mediaPlayer.setMedia(mediaObject);
        // The player keeps the media it was given, so the local reference is released right away.
        mediaObject.release();
        mediaPlayer.play();
    }

    @Override
    public void renderStopVideo() {
        mediaPlayer.stop();
    }

    @Override
    public void renderConnection() {
        launch(AutomaticConnectionActivity.class, true);
    }

    @Override
    public void renderColorFilter(boolean enable, ColorMatrix colorMatrix) {
        videoLayout.setColorMatrix(enable, colorMatrix);
    }

    @Override
    public boolean onBackPressed() {
        goBack();
        return false;
    }

    private void showSystemUi(boolean visible) {
        if (insetController == null && getActivity() != null) {
            // Lets content draw behind the bars, so hiding them gives the video the whole screen.
            WindowCompat.setDecorFitsSystemWindows(getActivity().getWindow(), false);
            insetController = WindowCompat.getInsetsController(getActivity().getWindow(), getActivity().getWindow().getDecorView());
        }
        FragmentActivity activity = getActivity();

        if (insetController != null) {
            if (visible) {
                insetController.show(WindowInsetsCompat.Type.systemBars());
                if (activity instanceof BaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) activity;
                    if (baseActivity.getSupportActionBar() != null) {
                        baseActivity.getSupportActionBar().show();
                    }
                }
            } else {
                // While the bars are hidden, an edge swipe shows them briefly as an overlay.
                insetController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                insetController.hide(WindowInsetsCompat.Type.systemBars());
                if (activity instanceof BaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) activity;
                    if (baseActivity.getSupportActionBar() != null) {
                        baseActivity.getSupportActionBar().hide();
                    }
                }
            }
        }
    }

    @Override
    public void onEvent(MediaPlayer.Event event) {
        switch (event.type) {
            case MediaPlayer.Event.EncounteredError:
                // Only player errors are acted on here. The controller decides what follows a
                // failed stream.
                controller.rtspFailed();
                break;
            default:
                break;
        }
    }

}
