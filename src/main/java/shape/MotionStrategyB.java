/*
 * Like MotionStrategyA, an empty MotionStrategy implementation with no members.
 */
package shape;

import motion.MotionStrategy;

public class MotionStrategyB implements MotionStrategy {
}
