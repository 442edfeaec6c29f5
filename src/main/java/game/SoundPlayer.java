package game;

import android.media.SoundPool;

import com.zenvonia.jumpdotsch.R;

public class SoundPlayer {
  public static SoundPlayer instance;

  public static int volume = 1;   // 0 is nothing, 1 is something, 2 etc. are more.
  public static boolean soundEnabled = true;

  public SoundPool soundPool = null;
  public int soundIds[] = null;

  /**
   * Needs AppContext.instance to be set, since the sound is loaded through it. Loading is
   * asynchronous, so early plays may be silent.
   */
  public SoundPlayer() {
    soundPool = new SoundPool.Builder().build();
    soundIds = new int[1];   // Set of sound ids we want to load here.

    // Loaded once per instance, with priority 1.
    soundIds[0] = soundPool.load( AppContext.instance, R.raw.gadget02, 1 );
  }

  /**
   * Creates the shared instance on the first click.
   */
  public static void playClick() {
    // The instance is made even when sound is off, so the sound is loaded before it is first
    // needed.
    if( instance == null ) {
      instance = new SoundPlayer();
    }
    SoundPlayer player = instance;
    if( soundEnabled ) {
      // volume 1 plays at 0.1, volume 2 at 0.2.
      float vol = volume * 0.1f;
      // Same volume on both sides, priority 1, no loop (0), normal rate (1).
      player.soundPool.play( player.soundIds[0], vol, vol, 1, 0, 1 );
    }
  }

}
