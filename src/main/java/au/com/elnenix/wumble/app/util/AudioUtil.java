/*
 * Keeps one MediaPlayer per sound in a shared static map keyed by raw resource id, which
 * loadPlayers builds lazily and releasePlayers frees. playSound loads the map on first use, looks
 * up the player for the given id and restarts it, and it logs any exception instead of throwing.
 * The load and release methods are synchronized on the class, so a release cannot interleave with
 * a load.
 */
package au.com.elnenix.wumble.app.util;

import android.media.AudioManager;
import android.media.MediaPlayer;

import au.com.elnenix.wumble.app.R;
import au.com.elnenix.wumble.app.module.WumbleApplication;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Audio (sound) utility
 */
public class AudioUtil {
    /**
     * Null means not loaded, and releasePlayers sets it back to null so the next playSound builds
     * fresh players.
     */
    public static HashMap<Integer, MediaPlayer> players;
    public static List<Integer> soundIds;

    /**
     * Release media players and associated resources
     */
    public static synchronized void releasePlayers() {
        if (players != null) {
            for (MediaPlayer mp : players.values()) {
                if (mp != null) mp.release();
            }
            players.clear();
            players = null;
        }
    }

    /**
     * Load media players for each sound type
     */
    public static synchronized void loadPlayers() {
        if (players == null) {
            players = new HashMap<Integer, MediaPlayer>();
            int sound = R.raw.three_tns;
            MediaPlayer mp = MediaPlayer.create(WumbleApplication.instance, sound);
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The keys are the raw ids, so playSound with any other id finds no player and plays
            // nothing.
            players.put(sound, mp);
            sound = R.raw.sng_shaker_rev1;
            mp = MediaPlayer.create(WumbleApplication.instance, sound);
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            players.put(sound, mp);
            sound = R.raw.wu_guess_rev2;
            mp = MediaPlayer.create(WumbleApplication.instance, sound);
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            players.put(sound, mp);
            sound = R.raw.wu_clue_play;
            mp = MediaPlayer.create(WumbleApplication.instance, sound);
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            players.put(sound, mp);
        }
        if (soundIds == null) {
            soundIds = Arrays.asList(new Integer[]{
            });
        }
    }

    /**
     * Play sound of the given type
     */
    public static void playSound(int sound) {
        try {
            if (players == null) loadPlayers();
            MediaPlayer mp = players.get(sound);
            if (mp != null) {
                // A sound that is already playing is paused and rewound to 0, so a repeat call
                // restarts it from the beginning instead of continuing it.
                if (mp.isPlaying()) {
                    mp.pause();
                    mp.seekTo(0);
                }
                mp.start();
            }
        } catch (Exception e) {
            ReportHelper.logError(e, "AU_pS" + sound);
        }
    }

}
