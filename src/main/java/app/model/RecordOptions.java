package app.model;

/**
 * The options a record controller (BaseRecordController) is made with.
 */
public class RecordOptions {
}
