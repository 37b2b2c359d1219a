package app.model;

/**
 * The listener a record controller (BaseRecordController) is made with.
 */
public interface RecordListener {
}
