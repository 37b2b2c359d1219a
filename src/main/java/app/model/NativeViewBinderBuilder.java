/*
 * Collects layout and view resource ids through chained setters. It turns them into a native ad
 * view holder or a MoPub ViewBinder. createViewHolder inflates the layout and returns a holder
 * whose getters look up each id on demand. getViewBinder copies the current ids into a new binder.
 * Ids that are never set stay 0.
 */
package app.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.nativeads.ViewBinder;

public class NativeViewBinderBuilder implements NativeViewBinderFactory{
	/**
	 * Inflated by createViewHolder and passed as the layout of the ViewBinder, so it must be set
	 * before either call.
	 */
	private int layoutId;
	private int titleId;
	private int textId;
	private int callToActionId;
	private int iconImageId;
	private int bodyId;
	private int mainImageId;
	private int sponsorId;
	private int adChoicesId;

	private int adChoicesContainerId;
	/**
	 * privacyFallbackId is used only when privacyIconId is not positive.
	 */
	private int privacyFallbackId, privacyIconId;

	private int extrasId, extrasTitleId, extrasTextId, extrasButtonId, extrasImageId;

	/**
	 * Used only to obtain the LayoutInflater that inflates layoutId.
	 */
	private final Context context;
	public NativeViewBinderBuilder(Context context) {
		this.context = context;
	}

	/**
	 * Each setter stores one id and returns this so calls can be chained.
	 */
	public NativeViewBinderBuilder setLayoutId(int layoutId) {
		this.layoutId = layoutId;
		return this;
	}

	public NativeViewBinderBuilder setTitleId(int titleId) {
		this.titleId = titleId;
		return this;
	}

	public NativeViewBinderBuilder setTextId(int textId) {
		this.textId = textId;
		return this;
	}

	public NativeViewBinderBuilder setCallToActionId(int callToActionId) {
		this.callToActionId = callToActionId;
		return this;
	}

	public NativeViewBinderBuilder setIconImageId(int iconImageId) {
		this.iconImageId = iconImageId;
		return this;
	}

	public NativeViewBinderBuilder setBodyId(int bodyId) {
		this.bodyId = bodyId;
		return this;
	}

	public NativeViewBinderBuilder setMainImageId(int mainImageId) {
		this.mainImageId = mainImageId;
		return this;
	}

	public NativeViewBinderBuilder setSponsorId(int sponsorId) {
		this.sponsorId = sponsorId;
		return this;
	}

	public NativeViewBinderBuilder setAdChoicesId(int adChoicesId) {
		this.adChoicesContainerId = adChoicesId;
		return this;
	}

	public NativeViewBinderBuilder setAdChoicesContainerId(int adChoicesContainerId) {
		this.privacyFallbackId = adChoicesContainerId;
		return this;
	}

	public NativeViewBinderBuilder setPrivacyIconId(int privacyIconId) {
		this.privacyIconId = privacyIconId;
		return this;
	}

	@Override
	public NativeViewHolder createViewHolder(ViewGroup parent) {
		// Passing parent with attachToRoot false gives the root view layout params from parent
		// without adding it, so the caller must add rootView itself.
		final View rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// The holder reads the builder's fields each time a getter runs. Setters called after
		// creation therefore change the lookups of holders already returned.
		return new NativeViewHolder() {
			@Override
			public View getRootView() {
				return rootView;
			}

			@Override
			public View getTitleView() {
				// Every getter runs a fresh findViewById with no caching, and returns null when
				// the id is absent from the inflated layout.
				return rootView.findViewById(titleId);
			}

			@Override
			public View getTextView() {
				return rootView.findViewById(textId);
			}

			@Override
			public View getCallToActionView() {
				return rootView.findViewById(callToActionId);
			}

			@Override
			public View getIconView() {
				return rootView.findViewById(iconImageId);
			}

			@Override
			public View getBodyView() {
				return rootView.findViewById(bodyId);
			}

			@Override
			public View getMainImageView() {
				return rootView.findViewById(mainImageId);
			}

			@Override
			public View getSponsorView() {
				return rootView.findViewById(sponsorId);
			}

			@Override
			public View getAdChoicesView() {
				return rootView.findViewById(adChoicesId);
			}

			@Override
			public ViewGroup getAdChoicesContainer() {
				// findViewById's generic return type lets the result be returned as a ViewGroup; a
				// view of another type throws ClassCastException.
				return rootView.findViewById(adChoicesContainerId);
			}

			@Override
			public View getExtrasView() {
				return rootView.findViewById(extrasId);
			}

			@Override
			public View getExtrasTitleView() {
				return rootView.findViewById(extrasTitleId);
			}

			@Override
			public View getExtrasTextView() {
				return rootView.findViewById(extrasTextId);
			}

			@Override
			public View getExtrasButtonView() {
				return rootView.findViewById(extrasButtonId);
			}

			@Override
			public View getExtrasImageView() {
				return rootView.findViewById(extrasImageId);
			}

			@Override
			public void setStarRating(Double value) {
			}
		};
	}

	@Override
	public ViewBinder getViewBinder(){
		// Takes a snapshot of the ids at call time. The privacy icon is privacyIconId when
		// positive, otherwise privacyFallbackId, so 0 and 42 give 42.
		return new ViewBinder.Builder(layoutId)
				.titleId(titleId)
				.textId(textId)
				.callToActionId(callToActionId)
				.mainImageId(mainImageId)
				.iconImageId(iconImageId)
				.privacyInformationIconImageId(privacyIconId > 0 ? privacyIconId : privacyFallbackId)
				.build();
	}
}
