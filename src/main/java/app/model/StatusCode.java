package app.model;

/**
 * The event AnalyticsFacade.trackPageView sends: one i32 field.
 */
public class StatusCode extends EventStruct {

    /**
     * The value goes into field 0, the single I32 slot declared above.
     */
    public StatusCode(int value) {
        super(I32);
        set(0, value);
    }
}
