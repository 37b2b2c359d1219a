package app.model;

/**
 * The event EventReporter.reportStringValue and reportStringValueTwo send: a string and the i32
 * value of an enumeration.
 */
public class StringValueEvent extends EventStruct {

    public StringValueEvent(String text, int value) {
        // The set indexes follow the declared types: 0 is the string, 1 is the i32.
        super(STRING, I32);
        set(0, text);
        set(1, value);
    }
}
