// Stand-in for Material Components' BottomSheetBehavior (served only as an AAR, its shape
// drawable kept under an obfuscated name): it holds the sheet's shape drawable in field i.
package com.google.android.material.bottomsheet;

import shape.ShapeFillDrawable;

public class BottomSheetBehavior {
	public ShapeFillDrawable i;
}
