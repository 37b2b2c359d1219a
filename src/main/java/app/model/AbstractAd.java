package app.model;

/**
 * What every ad object is, whatever network or format it comes from. AdExtras is bounded by it.
 */
public interface AbstractAd {
}
