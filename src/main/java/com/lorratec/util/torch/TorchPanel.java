/*
 * Holds a TorchSurface created in the constructor. When the panel leaves its window, it stops that
 * surface's camera and clears the panel's child views, but only if the surface currently has a
 * parent.
 */
package com.lorratec.util.torch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TorchPanel extends RelativeLayout {

	TorchSurface surface;
	
	public TorchPanel(Context context, AttributeSet attrs) {
		super(context, attrs);

		initSurface(context);
	}

	private void initSurface(Context context) {
		surface = new TorchSurface(context);
	}
	
	public void releaseSurface() {
		// With no parent, meaning the surface was never added or was already removed, this does
		// nothing, so repeated calls are harmless.
		if (surface.getParent() != null) {
			surface.stop();
			removeAllViews();
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		releaseSurface();
	}
}
