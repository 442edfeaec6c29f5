/*
 * Static arrow drawing state shared by the game: up to four start and end cell pairs, four point
 * arrays, a paint, and a scratch point and path reused between draws.
 */
package dots.game;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

public class ArrowState {
	// Each entry holds {start cell, end cell}; -1 marks an unused slot.
	public static int[][] arrowEnds = new int[4][2];
	public static PointF[] pointsA=null, pointsB=null, pointsC=null, pointsD=null;
	public static Paint paint=null;
    public static PointF tempPoint=new PointF();
	public static Path tempPath=new Path();

	/**
	 * A new PointF array holds only nulls, so each array must pass through here before its points
	 * are written.
	 */
	public static void fillPoints(PointF[] points) {
		for (int i = 0; i < points.length; ++i)
			points[i] = new PointF();
	}

	public static void clearArrows() {
		for (int i = 0; i < 4; ++i) {
			arrowEnds[i][0] = -1;
			arrowEnds[i][1] = -1;
		}
	}
}
