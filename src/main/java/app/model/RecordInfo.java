package app.model;

/**
 * What Analytics2.init hands to ApiClient: the event id (label), label (summary) and tag (url)
 * of the app's analytics setup.
 */
public class RecordInfo {

    /**
     * Each setter stores its argument as given, null included, and a later call overwrites it.
     */
    private String label;
    private String summary;
    private String url;

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
