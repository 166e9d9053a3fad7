/*
 * Keeps one process-wide SoundPool that holds six numbered effects and plays them at the current
 * music-stream volume unless muted. All state is static, so calls must go init, then loadSounds,
 * then playSound; getInstance only lazily creates an object over that same shared state.
 */
package com.ixberex.slidegamesforavengers.helpers;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.ixberex.slidegamesforavengers.R;

import java.util.HashMap;

public class SoundManager {

  // SoundPool
  private static SoundPool soundPool;
  // Maps sound keys to loaded SoundPool sample IDs
  private static HashMap<Integer, Integer> soundIds;
  private static Context context;
  private static AudioManager audioManager;
  private static SoundManager instance;
  private static boolean muted;

  public static synchronized SoundManager getInstance() {
    if (instance == null) {
      instance = new SoundManager();
    }
    return instance;
  }

  public static void playSound(int sound) {
    // A call before init, or for a key that loadSounds did not store, throws NullPointerException;
    // the catch swallows it, so nothing plays.
    try {
      if (!muted) {
        float streamVolumeCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float streamVolumeMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Scales playback to the device music volume: level 5 of 15 plays at about 0.33 in both
        // channels.
        float volume = streamVolumeCurrent / streamVolumeMax;
        soundPool.play(soundIds.get(sound), volume, volume, 1, 0, 1f);
      }
    } catch (NullPointerException e) {
    }

  }

  public static void init(Context _context) {
    context = _context;
    soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
    soundIds = new HashMap<Integer, Integer>();
    audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
  }

  public static void setMuted(boolean _muted) {
    muted = _muted;
  }

  public static void loadSounds() {
    // Keys 1, 3 and 4 each load the click resource separately, giving three sample IDs for one
    // sound.
    soundIds.put(1, soundPool.load(context, R.raw.click, 1));
    soundIds.put(2, soundPool.load(context, R.raw.menupress, 1));
    soundIds.put(3, soundPool.load(context, R.raw.click, 1));
    soundIds.put(4, soundPool.load(context, R.raw.click, 1));
    soundIds.put(5, soundPool.load(context, R.raw.win_my, 1));
    soundIds.put(6, soundPool.load(context, R.raw.fail_my, 1));
  }

}
