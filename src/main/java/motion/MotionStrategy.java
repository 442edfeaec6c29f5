/*
 * A marker interface without methods; MotionStrategyA and MotionStrategyB implement it.
 */
package motion;

public interface MotionStrategy {
}
