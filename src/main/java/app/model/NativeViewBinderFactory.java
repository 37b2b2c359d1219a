/*
 * Supplies both a MoPub ViewBinder and a view holder for one native ad layout.
 */
package app.model;

import android.view.ViewGroup;

import com.mopub.nativeads.ViewBinder;

public interface NativeViewBinderFactory {
	ViewBinder getViewBinder();
	NativeViewHolder createViewHolder(ViewGroup parent);
}
