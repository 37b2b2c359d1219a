/*
 * Single funnel for analytics events: every dispatch is logged at debug level and is forwarded to
 * the static AnalyticsProvider only when one is set. With no provider, the event is logged and
 * dropped.
 */
package app.model;

import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EventDispatcher {
    private static final Logger logger = LoggerFactory.getLogger(EventDispatcher.class.getSimpleName());
    /**
     * Null until assigned; while it is null, dispatchEvent only logs.
     */
    private static AnalyticsProvider provider = null;

    public interface AnalyticsProvider {
        void onEvent(String str, String str2, Long l, Map<String, Object> map);
    }

    /**
     * Package-private, so callers in app.model such as EventReporter reach it; a null label, value
     * or extra appears as "null" in the log text.
     */
    static void dispatchEvent(String str, String str2, Long l, Map<String, Object> map) {
        if (provider == null) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("onEvent without analytics provider eventId:");
            stringBuilder.append(str).append(" label:");
            stringBuilder.append(str2).append(" value:");
            stringBuilder.append(l).append(" extra:");
            stringBuilder.append(map);
            logger.debug(stringBuilder.toString());
            return;
        }
        StringBuilder eventMessage = new StringBuilder();
        eventMessage.append("onEvent eventId:");
        eventMessage.append(str).append(" label:");
        eventMessage.append(str2).append(" value:");
        eventMessage.append(l).append(" extra:");
        eventMessage.append(map);
        logger.debug(eventMessage.toString());
        provider.onEvent(str, str2, l, map);
    }
}
