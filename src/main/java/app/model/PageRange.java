package app.model;

/**
 * The event AnalyticsFacade.trackEvent sends: two i32 fields.
 */
public class PageRange extends EventStruct {

    /**
     * Indexes 0 and 1 follow the two I32 types given to super.
     */
    public PageRange(int first, int second) {
        super(I32, I32);
        set(0, first);
        set(1, second);
    }
}
