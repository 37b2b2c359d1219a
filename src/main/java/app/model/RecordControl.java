package app.model;

/**
 * A control that a record controller switches on and off with itself (RecordStateController).
 */
public interface RecordControl {

    /**
     * Called with true when the controller switches on and with false when it switches off.
     */
    void setActive(boolean active);
}
