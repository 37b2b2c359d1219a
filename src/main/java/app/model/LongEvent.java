package app.model;

/**
 * The event EventReporter's reportLongEvent* calls send: an i64, two strings and, where the
 * report gives one, an i32 type (left unset, and so not written, otherwise).
 */
public class LongEvent extends EventStruct {

    public LongEvent(long value, String first, String second) {
        // There are four field slots; the fourth stays unset unless setType is called.
        super(I64, STRING, STRING, I32);
        set(0, value);
        set(1, first);
        set(2, second);
    }

    public void setType(int type) {
        set(3, type);
    }
}
