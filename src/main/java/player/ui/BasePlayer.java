/*
 * Common base for players. It holds the shared context, host, settings, aspect mode and request
 * headers. setState records the playback state in settings and, when a host is attached, drives
 * the host activity's loading and controls views. It also refreshes the seek controller while the
 * "PC" fragment is present. showAspectDialog is a static helper that lists the AspectMode labels
 * and forwards the choice or a cancel through AspectDialogListener.
 */
package player.ui;

import androidx.appcompat.app.AlertDialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;


import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazymediaplayer.loading.LoadingView;

import java.util.HashMap;

import app.playback.SeekController;
import app.playback.TouchPlayerActivity;

/**
 * Класс, который является родительским для всех реализаций плееров.
 *
 */
public abstract class BasePlayer {

    public Context context;
    public PlayerHost host;
    public PlayerSettings settings;
    public AspectMode aspectMode;
    public HashMap<String, String> headers;
    /**
     * Defaults to a desktop browser user agent string. headers stays null until assigned.
     */
    public String userAgent;

    public BasePlayer(Context context)
    {
        this.context = context;
        this.userAgent = "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/68.0.3440.106 Safari/537.36";
        this.settings = new PlayerSettings();
        this.aspectMode = AspectMode.fit;
    }

    // Активный режим воспроизведения
    public boolean isActive()
    {
        // prepare does not count as active, even though setState shows the loading view for it.
        return (settings.state == PlayerState.play || settings.state == PlayerState.loading);
    }

    // Задание текущего режима воспроизведения
    public void setState(PlayerState state)
    {
        settings.state = state;
        if (this.host != null)
        {
            // The host must be a TouchPlayerActivity, or this cast throws ClassCastException.
            TouchPlayerActivity activity = (TouchPlayerActivity)this.host;
            // Controls are hidden on every state change and shown again only for error.
            activity.controlsView.setVisibility(View.GONE);
            switch (state)
            {
                case prepare:
                case loading:
                    LoadingView view = activity.loadingView;
                    view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_in));
                    view.setVisibility(View.VISIBLE);
                    break;
                case play:
                    activity.loadingView.hide();
                    break;
                case stop:
                    activity.loadingView.hide();
                    break;
                case error:
                    activity.controlsView.setVisibility(View.VISIBLE);
                    activity.loadingView.hide();
                    break;
                default:
                    activity.loadingView.hide();
                    break;
            }
            // Контроллер обновляется, только если открыт фрагмент "PC"
            if (activity.getSupportFragmentManager().findFragmentByTag("PC") != null)
            {
                SeekController seekController = activity.playerFragment;
                if (seekController != null)
                    seekController.update();
            }
        }
    }

    public static void showAspectDialog(Context context, String title, AspectMode aspectMode, AspectDialogListener listener)
    {
        String[] list = new String[AspectMode.labels.length];
        int i = 0;
        for (int label : AspectMode.labels)
            list[i++] = context.getString(label);

        // The ordinal works as the list index because labels follow the enum declaration order,
        // for example fill is item 3.
        int checkedItem = aspectMode.ordinal();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        ItemClickListener itemClickListener = new ItemClickListener(listener, list);
        // Список с одиночным выбором, отмечен текущий режим
        builder.setSingleChoiceItems(list, checkedItem, itemClickListener);
        builder.setNegativeButton(R.string.lmp_cancel, new CancelClickListener(listener));
        builder.create();
        builder.show();
    }

    public interface AspectDialogListener
    {
        void onCancel();
        void onSelect(int which, String value);
    }

    /*
    Необходимые методы, которые будут определены в конкретных классах
     */
    public abstract String getSource();
    public abstract boolean isReady();
    public abstract boolean isPrepared();
    public abstract boolean isMuted();
    public abstract boolean isPlaying();
    public abstract long getPosition();
    public abstract long getDuration();

    public abstract boolean isFullscreen();
    public abstract void showVideoTracks(Activity activity);
    public abstract void showAudioTracks(Activity activity);
    public abstract void showTextTracks(Activity activity);

    public abstract void setAspectMode(AspectMode aspectMode);
    public abstract void seekTo(long position);
    public abstract void pause();
    public abstract void start();
}
