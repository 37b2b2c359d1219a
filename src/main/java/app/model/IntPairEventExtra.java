package app.model;

/**
 * The event EventReporter.reportIntPairTwo and reportIntPairFour send: two i32 fields.
 */
public class IntPairEventExtra extends EventStruct {

    public IntPairEventExtra(int first, int second) {
        // Field 0 holds first and field 1 second; both are always set.
        super(I32, I32);
        set(0, first);
        set(1, second);
    }
}
