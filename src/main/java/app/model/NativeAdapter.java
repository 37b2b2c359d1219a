package app.model;

/**
 * A native ad whose network hands out its content as data (InMobi).
 */
public abstract class NativeAdapter extends BaseNativeAdapter {
}
