package app.model;

/**
 * The event EventReporter.reportName and reportNameTwo send: one string field.
 */
public class NameEvent extends EventStruct {

    public NameEvent(String name) {
        // A single string field, set from name.
        super(STRING);
        set(0, name);
    }
}
