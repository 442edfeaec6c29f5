/*
 * An empty MotionStrategy implementation that adds no fields or behaviour.
 */
package shape;

import motion.MotionStrategy;

public class MotionStrategyA implements MotionStrategy {
}
