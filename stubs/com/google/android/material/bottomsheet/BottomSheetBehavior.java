// Stand-in for Material Components' BottomSheetBehavior (served only as an AAR): it holds the
// sheet's shape drawable.
package com.google.android.material.bottomsheet;

import shape.ShapeFillDrawable;

public class BottomSheetBehavior {
	public ShapeFillDrawable shapeDrawable;
}
