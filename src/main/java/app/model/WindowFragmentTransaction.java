package app.model;

import com.lorratec.util.window.WindowFragment;

/**
 * Builder for fragment operations. Each method returns the same transaction so calls can be
 * chained.
 */
public abstract class WindowFragmentTransaction {
    public abstract WindowFragmentTransaction replace(int containerViewId, WindowFragment fragment);

    public abstract WindowFragmentTransaction remove(WindowFragment fragment);

    /**
     * Commits this transaction and runs its operations immediately.
     *
     * @return Returns the integer value indicating the identifier of this
     * commit.
     */
    public abstract int commit();

    /**
     * Behaves the same as commit in BackStackRecord.
     */
    public abstract int commitAllowingStateLoss();
}
