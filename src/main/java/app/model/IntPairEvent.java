package app.model;

/**
 * The event EventReporter.reportIntPair sends: two i32 fields.
 */
public class IntPairEvent extends EventStruct {

    public IntPairEvent(int first, int second) {
        // Field 0 holds first and field 1 second; both are always set.
        super(I32, I32);
        set(0, first);
        set(1, second);
    }
}
