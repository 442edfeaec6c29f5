package views;

import android.view.View;

import java.util.WeakHashMap;

public class ViewSupport {
	public static WeakHashMap<View, ViewTagHolder> tagMap = new WeakHashMap<>();
}
