package app.model;

import android.content.Context;

import com.auto.call.record.R;

/**
 * The native ad layout of the lock SDK's own pages (picture, gif and Wi-Fi screens, the news
 * page): lock_ad_view with its ids, as LockContentView binds it for the lock card.
 */
public class LockAdBinder {

    public static NativeViewBinderBuilder create(Context context) {
        // Returns the builder rather than a built binder, so callers can still change it. Every id
        // must exist in lock_ad_view.
        return new NativeViewBinderBuilder(context)
                .setLayoutId(R.layout.lock_ad_view)
                .setIconImageId(R.id.ad_icon_view)
                .setTitleId(R.id.ad_title_text)
                .setTextId(R.id.ad_body_text)
                .setCallToActionId(R.id.ad_call_to_action_text)
                .setMainImageId(R.id.ad_image_view)
                .setBodyId(R.id.rlImage)
                .setAdChoicesId(R.id.ad_choices_panel)
                .setAdChoicesContainerId(R.id.ad_privacy_view)
                .setPrivacyIconId(R.id.ad_mopub_privacy_view);
    }
}
