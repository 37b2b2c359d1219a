/*
 * Groups the types used to report progress to a listener. Event is an immutable record of five
 * values. Callback receives status updates and events for a target id, along with caller-defined
 * data of type T. NoOpCallback ignores both, so a caller can pass it when nothing needs to listen.
 */
package app.model;

public interface CallbackTypes {

    public class Event {
        public final String key;
        public final String value;
        public final int code;
        public final String type;
        public final String source;

        public Event(String key, String value, int code, String type, String source) {
            this.key = key;
            this.value = value;
            this.code = code;
            this.type = type;
            this.source = source;
        }
    }

    public interface Callback<T> {
        void onStatus(String targetId, int statusCode, String statusMsg, T statusData);
        void onEvent(String targetId, Event event, T statusData);
    }

    public class NoOpCallback<T> implements Callback<T> {
        @Override
        public void onStatus(String targetId, int statusCode, String statusMsg, T statusData) { }
        @Override
        public void onEvent(String targetId, Event event, T statusData) { }
    }

}
