/*
 * Holds one process-wide event listener and forwards analytics events to it. init must run first:
 * it keeps the listener, copies the EventInfo into a RecordInfo handed to the ApiClient for the
 * application context, and starts ProbeService. Until a listener is set, dispatch only logs each
 * event and drops it. EventInfo and its Builder carry the three configuration strings, and
 * EventListener is the callback each dispatched event reaches.
 */
package app.model;

import android.content.Context;

import com.probe.ProbeService;

import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Title: Analytics2
 * @Description: 分析统计服务
 */
public class Analytics2 {

    private final static Logger LOG = LoggerFactory.getLogger(Analytics2.class.getSimpleName());


    /**
     * eventInfo must be non-null, or an IllegalArgumentException is thrown before any state
     * changes; context must also be non-null, since its application context is taken at once.
     */
    public static void init(Context context, EventInfo eventInfo, EventListener listener) {
        if (eventInfo == null) {
            throw new IllegalArgumentException("can not be null!");
        }
        context = context.getApplicationContext();//全局对象

        //事件分发监听器
        Analytics2.listener = listener;

        // The names shift here: eventId becomes the record's label, label becomes its summary and
        // tag becomes its url.
        RecordInfo config = new RecordInfo();
        config.setLabel(eventInfo.eventId);
        config.setSummary(eventInfo.label);
        config.setUrl(eventInfo.tag);

        //更新记录
        ApiClient apiClient = ApiClient.getInstance(context);
        apiClient.setConfig(config);

        //初始化探测服务
        ProbeService.start(context);
    }

    /**
     * Static, so every dispatch in the process reaches the listener from the most recent init;
     * null until init runs.
     */
    private static EventListener listener = null;

    /**
     * Both branches log at error level; only when a listener is set is the event passed on, with
     * its arguments unchanged.
     */
    static void dispatch(String eventId, String label, Long value, Map<String, Object> extra) {
        if (listener == null) {
            LOG.error("onEvent without analytics provider eventId:" + eventId + " label:" + label + " value:" + value + " extra:" + extra);
            return;
        }
        LOG.error("onEvent eventId:" + eventId + " label:" + label + " value:" + value + " extra:" + extra);
        listener.track(eventId, label, value, extra);
    }


    public static class EventInfo {
        public final String eventId;
        public final String label;
        public final String tag;

        public static class Builder {
            private String eventId;
            private String label;
            private String tag;

            public EventInfo build() {
                return new EventInfo(eventId, label, tag);
            }

            public Builder setEventId(String eventId) {
                this.eventId = eventId;
                return this;
            }

            public Builder setLabel(String label) {
                this.label = label;
                return this;
            }

            public Builder setTag(String tag) {
                this.tag = tag;
                return this;
            }
        }

        /**
         * Only eventId goes through Validation.requireNonNull, while label and tag may be null;
         * Builder.build() calls this constructor, so that check runs at build time.
         */
        public EventInfo(String eventId, String label, String tag) {
            this.eventId = Validation.requireNonNull(eventId);
            this.label = label;
            this.tag = tag;
        }
    }

    public interface EventListener {
        /**
         * 事件回调
         */
        void track(String eventId, String label, Long value, Map<String, Object> extra);
    }
}
