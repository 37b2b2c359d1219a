package app.model;

/**
 * An ad made by one network adapter for one configured unit. The adapter keeps the unit it was
 * loaded with in config (the cache expiry and the event names read it). Adapters free their
 * network objects in release or, in some, in destroy, which release calls.
 */
public abstract class AdTracker<T> implements Ad2<T> {

    /**
     * Null until the adapter sets it.
     */
    protected AdData config;

    public AdData getConfig() {
        return config;
    }

    @Override
    public void release() {
        // Subclasses that free their network objects in destroy need not override release.
        destroy();
    }

    public void destroy() {
    }
}
