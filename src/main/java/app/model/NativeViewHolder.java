/*
 * Gives access to the views of one inflated native ad layout: its root, each ad element, an ad
 * choices container and extras views, plus a star rating setter.
 */
package app.model;

import android.view.View;
import android.view.ViewGroup;

public interface NativeViewHolder {
	View getRootView();
	View getTitleView();
	View getTextView();
	View getCallToActionView();
	View getIconView();
	View getBodyView();
	View getMainImageView();
	View getSponsorView();
	View getAdChoicesView();

	ViewGroup getAdChoicesContainer();

	View getExtrasView();
	View getExtrasTitleView();
	View getExtrasTextView();
	View getExtrasButtonView();
	View getExtrasImageView();

	void setStarRating(Double value);
}
