package model;

/**
 * Keeps the latest value of one piece of state. TorchSurface subclasses it to hold its on/off
 * snapshot and replaces the snapshot with update on every camera change.
 */
public class Holder<T> {

    private T value;

    public Holder(T initialValue) {
        this.value = initialValue;
    }

    /**
     * The last update wins. null is stored as given.
     */
    public void update(T value) {
        this.value = value;
    }
}
