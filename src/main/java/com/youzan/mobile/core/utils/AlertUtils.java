/*
 * Plays short alerts (a vibration, a raw sound resource or the default notification sound), each
 * gated on the ringer mode that getRingerMode reads. Silent mode suppresses every alert, while
 * vibrate mode suppresses only the two sound paths, so vibrate2 still runs then. Raw sounds share
 * one static MediaPlayer: playRawSound releases any player still held, createPlayer builds and
 * stores a new one with a completion listener, and that listener releases it again once playback
 * ends. The three short names at the end forward to these methods.
 */
package com.youzan.mobile.core.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.support.annotation.RawRes;

/**
 * 提醒工具类
 */
public class AlertUtils {

    /**
     * Shared by playRawSound, createPlayer and releasePlayer; null when nothing is held or when
     * MediaPlayer.create could not build a player.
     */
    private static MediaPlayer mediaPlayer;


    /**
     * 触动
     *
     * @param context
     */
    public static void vibrate2(Context context) {
        if (context == null) {
            return;
        }
        int ringer = getRingerMode(context);
        if (ringer == AudioManager.RINGER_MODE_SILENT) {
            return;
        }
        Vibrator vibrator = (Vibrator) context
                .getSystemService(Context.VIBRATOR_SERVICE);
        // Pattern: start at once, vibrate 300 ms, pause 200 ms, vibrate 300 ms; repeat index -1
        // plays it a single time.
        vibrator.vibrate(new long[]{0, 300, 200, 300}, -1);
    }

    /**
     * 声音
     *
     * @param context
     * @param rawResId
     */
    public static void playRawSound(Context context, @RawRes int rawResId) {
        if (context == null) {
            return;
        }
        int ringerMode = getRingerMode(context);

        if (ringerMode == AudioManager.RINGER_MODE_SILENT ||
                ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
            return;
        }

        // A call made while a sound is still playing stops and frees that player before a new one
        // replaces the field.
        if (null != mediaPlayer) {
            releasePlayer();
        }

        // 根据参数将Sound资源解析成MediaPlayer对象
        createPlayer(context, rawResId);
        // createPlayer leaves the field null when the resource can't be turned into a player, and
        // then nothing plays.
        if (null != mediaPlayer) {
            mediaPlayer.start();
        }
    }

    private static void releasePlayer() {
        if (null != mediaPlayer) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Clearing the field is what lets the null checks here and in playRawSound tell that
            // no player is held.
            mediaPlayer = null;
        }
    }

    public static void playDefaultRingtone(Context context) {
        if (context == null) {
            return;
        }

        int ringerMode = getRingerMode(context);

        if (ringerMode == AudioManager.RINGER_MODE_SILENT
                || AudioManager.RINGER_MODE_VIBRATE == ringerMode) {
            return;
        }

        try {
            // Uses the default notification sound, not the ringtone; any failure, such as
            // getRingtone returning null, is caught and printed.
            Uri ringtoneUri = RingtoneManager.getDefaultUri(
                    RingtoneManager.TYPE_NOTIFICATION);
            Ringtone ringtone = RingtoneManager.getRingtone(
                    context.getApplicationContext(),
                    ringtoneUri);
            ringtone.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 根据Sound生成一个对应的MediaPlayer对象
     *
     * @param context 应用Context
     * @param resid   Sound的资源号
     */
    private static void createPlayer(Context context, int resid) {
        mediaPlayer = MediaPlayer.create(context, resid);

        if (null != mediaPlayer) {

            //音频播放完成时的监听器
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Frees the player as soon as playback ends, so a finished sound keeps no
                    // player alive.
                    releasePlayer();
                }
            });
        }
    }

    /**
     * Has no null check of its own; the public callers above test context before calling it.
     */
    public static int getRingerMode(Context context) {
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return mAudioManager.getRingerMode();
    }

    public static void playDefaultSound(Context context) {
        playDefaultRingtone(context);
    }

    public static void playSound(Context context, @RawRes int rawResId) {
        playRawSound(context, rawResId);
    }

    public static void vibrate(Context context) {
        vibrate2(context);
    }
}
