package app.model;

/**
 * A list of native ads loaded in one request (Facebook's ads manager).
 */
public abstract class NativeAdListBase extends AdTracker<NativeAdListBase> {
}
