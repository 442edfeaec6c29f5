// Stand-in for Material Components' MaterialButton (served only as an AAR whose classes need
// resources that only Android's own build makes): a plain Button that takes the background
// that MaterialButtonHelper builds.
package com.google.android.material.button;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Button;

public class MaterialButton extends Button {
	public MaterialButton(Context context) {
		super(context);
	}

	public void setInternalBackground(Drawable background) {
		setBackground(background);
	}
}
