/*
 * Adds a getTracking accessor returning an AdTracker to Ad2.
 */
package app.model;

public interface AdProvider<T> extends Ad2<T> {

	AdTracker getTracking();
}
