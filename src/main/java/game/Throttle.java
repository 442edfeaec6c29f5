/*
 * Counts milliseconds since creation. active(ticks) is true once more than ticks ms have passed
 * since the last resetTimer, or since creation if resetTimer was never called.
 */
package game;

public class Throttle {

  public long startTime = System.currentTimeMillis();  // UTC - milliseconds since 1970
  public long lastResetTime = 0;

  public long elapsedMillis() {
    return System.currentTimeMillis() - startTime;
  }
  public void resetTimer() {
    lastResetTime = elapsedMillis();
  }

  public boolean active( long ticks ) {

    long lastTickCount = elapsedMillis();
    if( lastTickCount > lastResetTime + ticks ) {
      return true;
    }
    return false;
  }
}
