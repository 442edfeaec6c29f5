/*
 * Lets an animator fade all direct children of a ViewGroup together, keeping the last value in a
 * view tag so get can read it back.
 */
package dots.anim;

import android.util.Property;
import android.view.ViewGroup;

import com.zenvonia.jumpdotsch.R;

public class ChildrenAlphaProperty extends Property<ViewGroup, Float> {
	public static final Property<ViewGroup, Float> CHILDREN_ALPHA = new ChildrenAlphaProperty("childrenAlpha");

	public ChildrenAlphaProperty(String str) {
		super(Float.class, str);
	}

	@Override
	public Float get(ViewGroup view) {
		Float alpha=(Float)view.getTag(R.id.mtrl_internal_children_alpha_tag);
		// Before any set call the tag is absent, so the children count as fully opaque, 1.0.
		return alpha!=null?alpha:1.0F;
	}

	@Override
	public void set(ViewGroup view, Float alpha) {
		// Only the current direct children change; the group's own alpha and any child added later
		// are left alone.
		view.setTag(R.id.mtrl_internal_children_alpha_tag, Float.valueOf(alpha));
		int size=view.getChildCount();
		for(int i=0; i<size; ++i) {
			view.getChildAt(i).setAlpha(alpha);
		}
    }
}
