/*
 * Tracks WindowFragment objects hosted in a container view and moves each through the states
 * INITIALIZING to RESUMED, running its lifecycle callbacks in order. add, remove, hide, show,
 * detach and attach change a fragment's membership flags and then call moveToState, which falls
 * through a switch to run every step between two states. The dispatch methods set currentState for
 * the whole manager and move every active fragment to it. A transaction from beginTransaction
 * queues Ops in a BackStackRecord; at commit it applies them through the same methods and ends
 * with a forced move of all fragments to currentState. added lists fragments in add order, while
 * active is indexed by each fragment's mIndex and has null slots whose indices are reused through
 * availIndices.
 */
package app.model;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lorratec.util.window.WindowFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WindowFragmentManager {
    static final Logger log = LoggerFactory.getLogger(WindowFragmentManager.class.getSimpleName());

    // Fragment lifecycle states
    static final int INITIALIZING = 0;
    /**
     * The values are ordered, so the < and > comparisons in moveToState pick the direction.
     * STOPPED sits between ACTIVITY_CREATED and STARTED and shares the start step on the way up.
     */
    static final int CREATED = 1;
    static final int ACTIVITY_CREATED = 2;
    static final int STOPPED = 3;
    static final int STARTED = 4;
    static final int RESUMED = 5;

    /**
     * A weak reference, so getActivity returns null once the activity has been collected.
     */
    final WeakReference<Activity> activityRef;
    public final Context context;
    ViewGroup container;

    ArrayList<WindowFragment> added;
    ArrayList<WindowFragment> active;
    ArrayList<Integer> availIndices;

    /**
     * currentState is the target for fragments moved by moveToState(f) and by the final sweep in
     * run. destroyed is set by dispatchDestroy and changes how views are torn down.
     */
    int currentState = INITIALIZING;
    boolean destroyed;

    WindowFragment parent = null;

    public WindowFragmentManager(Context context, ViewGroup container, Activity activityRef) {
        if (context == null || container == null) {
            throw new IllegalArgumentException("");
        }

        this.context = context;
        this.container = container;
        this.activityRef = activityRef != null ? new WeakReference<>(activityRef) : null;
    }

    /**
     * Gets a context
     */
    public Context getContext() {
        return context;
    }

    public Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    public ViewGroup getContainer() {
        return container;
    }

    /**
     * The cast requires the container to have WindowManager.LayoutParams, as it does after
     * AlertWindowLayout.show; any other params type throws ClassCastException.
     */
    public WindowManager.LayoutParams getLayoutParams() {
        return container != null ? (WindowManager.LayoutParams) container.getLayoutParams() : null;
    }

    /**
     * Both switches have no breaks, so one call runs every step between the two states. Example:
     * mState CREATED with newState RESUMED runs the view and activity-created step, then start,
     * then resume; mState is written only at the end.
     */
    void moveToState(final WindowFragment f, int newState, int transit, int transitionStyle, boolean keepActive) {
        // Fragments that are not currently added will sit in the onCreate() state.
        if ((!f.mAdded || f.mDetached) && newState > CREATED) {
            // Example: a detached fragment asked for RESUMED stops at CREATED, keeping its
            // instance but getting no view.
            newState = CREATED;
        }

        if (f.mRemoving && newState > f.mState) {
            // While removing a fragment, we can't change it to a higher state.
            newState = f.mState;
        }

        if (f.mState < newState) {
            switch (f.mState) {
            case INITIALIZING:
                log.trace("move to CREATED: " + f);

                // Set before onAttach so the fragment can reach its manager inside that callback.
                f.mWindowFragmentManager = this;

                f.onAttach(context);

                // onAttach must leave mCalled true, or an IllegalStateException is thrown.
                if (!f.mCalled)
                    throw new IllegalStateException("WindowFragment " + f + " did not call through to super.onAttach()");

                // A retained fragment skips doPerformCreate. The flag is cleared right after, so
                // the skip applies only to this one attach.
                if (!f.mRetaining) {
                    f.doPerformCreate(null);
                }

                f.mRetaining = false;

                // Fragments from a layout get their view here with no parent; other fragments wait
                // for the ACTIVITY_CREATED step below.
                if (f.mFromLayout) {
                    f.mView = f.doPerformCreateView(f.getLayoutInflater(null), null, null);

                    if (f.mView != null) {
                        if (f.mHidden) {
                            f.mView.setVisibility(View.GONE);
                        }
                        f.onViewCreated(f.mView, null);
                    }
                }

            case CREATED:
                if (newState > CREATED) {
                    log.trace("move to ACTIVITY_CREATED: " + f);

                    if (!f.mFromLayout) {
                        ViewGroup container = null;
                        // A container id of 0 means the view is created but added to no parent.
                        if (f.mContainerId != 0) {
                            container = (ViewGroup) this.container.findViewById(f.mContainerId);
                            // A missing container view throws unless the fragment is marked
                            // restored, in which case the view is still created but with a null
                            // container.
                            if (container == null && !f.mRestored) {
                                throw new IllegalArgumentException("No view found for id 0x"
                                        + Integer.toHexString(f.mContainerId) + " ("
                                        + f.getResources().getResourceName(f.mContainerId)
                                        + ") for fragment " + f);
                            }
                        }
                        f.mContainer = container;

                        f.mView = f.doPerformCreateView(f.getLayoutInflater(null), container, null);
                        if (f.mView != null) {
                            if (container != null) {
                                container.addView(f.mView);
                            }
                            if (f.mHidden) {
                                f.mView.setVisibility(View.GONE);
                            }
                            f.onViewCreated(f.mView, null);
                        }
                    }

                    f.doPerformActivityCreated(null);
                    if (f.mView != null) {
                        f.doRestoreViewState(null);
                    }
                }

            // A fragment at ACTIVITY_CREATED or STOPPED that moves above STOPPED gets the same
            // start step.
            case ACTIVITY_CREATED:
            case STOPPED:
                if (newState > STOPPED) {
                    log.trace("move to STARTED: " + f);
                    f.doPerformStart();
                }

            case STARTED:
                if (newState > STARTED) {
                    log.trace("move to RESUMED: " + f);

                    // mResumed is set before doPerformResume and cleared only after
                    // doPerformPause, so it is true for the whole time the resume callbacks can
                    // run.
                    f.mResumed = true;
                    f.doPerformResume();
                }
            }
        }
        else if (f.mState > newState) {
            switch (f.mState) {
            case RESUMED:
                if (newState < RESUMED) {
                    log.trace("move from RESUMED: " + f);

                    f.doPerformPause();
                    f.mResumed = false;
                }

            case STARTED:
                if (newState < STARTED) {
                    log.trace("move from STARTED: " + f);

                    f.doPerformStop();
                }

            case STOPPED:
                if (newState < STOPPED) {
                    log.trace("move from STOPPED: " + f);

                    f.doPerformReallyStop();
                }

            case ACTIVITY_CREATED:
                if (newState < ACTIVITY_CREATED) {
                    log.trace("move from ACTIVITY_CREATED: " + f);

                    // This teardown also covers a drop to CREATED, which is how detach removes a
                    // fragment's view.
                    f.doPerformDestroyView();
                    if (f.mView != null && f.mContainer != null) {
                        // f.mState is set to newState first, so the nested call finds no
                        // difference and only writes mState again. After dispatchDestroy this call
                        // is skipped, but the view is still removed from its container.
                        if (!destroyed) {
                            f.mState = newState;
                            moveToState(f, newState, 0, 0, false);
                        }
                        f.mContainer.removeView(f.mView);
                    }

                    f.mContainer = null;
                    f.mView = null;
                }

            case CREATED:
                if (newState < CREATED) {
                    log.trace("move from CREATED: " + f);

                    // A retained fragment keeps its created state and skips doPerformDestroy, but
                    // onDetach still runs.
                    if (!f.mRetaining) {
                        f.doPerformDestroy();
                    }

                    // mCalled is reset here, so onDetach must set it again or an exception is
                    // thrown.
                    f.mCalled = false;
                    f.onDetach();
                    if (!f.mCalled)
                        throw new IllegalStateException("WindowFragment " + f + " did not call through to super.onDetach()");

                    // With keepActive false, a non-retained fragment gives up its index slot,
                    // while a retained one keeps the slot and only loses its manager reference.
                    if (!keepActive) {
                        if (!f.mRetaining) {
                            freeIndex(f);
                        }
                        else {
                            f.mWindowFragmentManager = null;
                        }
                    }
                }
            }
        }

        // Written only after every step has run. An exception in a step leaves mState at its old
        // value, unless a view was already removed from its container.
        f.mState = newState;
    }

    void moveToState(WindowFragment f) {
        moveToState(f, currentState, 0, 0, false);
    }

    /**
     * always = true forces the sweep even when the state has not changed; run relies on this.
     */
    void changeState(int state, boolean always) {
        moveAllToState(state, 0, 0, always);
    }

    void moveAllToState(int newState, int transit, int transitStyle, boolean always) {
        // Example: a second dispatchResume does nothing, because currentState is already RESUMED.
        if (always || this.currentState != newState) {
            this.currentState = newState;

            if (active != null) {
                // Size is read again on each pass and null slots are skipped. freeIndex only
                // writes null into slots, so freeing during the loop keeps the indices valid.
                for (int i = 0; i < active.size(); i++) {
                    WindowFragment f = active.get(i);
                    if (f != null) {
                        moveToState(f, newState, transit, transitStyle, false);
                    }
                }
            }
        }
    }

    // Allocates the next available fragment index for the given fragment.
    void allocateIndex(WindowFragment f) {
        // Does nothing for a fragment that already has an index. Example: with active [A, null, C]
        // and availIndices [1], the new fragment fills slot 1; with no free index it is appended
        // at index 3.
        if (f.mIndex < 0) {
            if (availIndices != null && availIndices.size() > 0) {
                f.setIndex(availIndices.remove(availIndices.size() - 1), parent);
                active.set(f.mIndex, f);
            } else {
                if (active == null) {
                    active = new ArrayList<>();
                }
                f.setIndex(active.size(), parent);
                active.add(f);
            }

            log.trace("Allocated fragment index " + f);
        }
    }

    void freeIndex(WindowFragment f) {
        if (f.mIndex >= 0) {
            log.trace("Freeing fragment index " + f);
            // The slot is set to null rather than removed, so the mIndex of every other fragment
            // still points at its own slot.
            active.set(f.mIndex, null);

            if (availIndices == null) {
                availIndices = new ArrayList<Integer>();
            }

            availIndices.add(f.mIndex);
            f.doInitState();
        }
    }

    /**
     * Transactions pass assumeAdded = false, which leaves the state change to the sweep at the end
     * of run. A detached fragment still gets an index but is not put into added.
     */
    public void add(WindowFragment fragment, boolean assumeAdded) {
        if (added == null)
            added = new ArrayList<>();

        log.trace("add: " + fragment);

        allocateIndex(fragment);

        if (!fragment.mDetached) {
            if (added.contains(fragment)) {
                // A duplicate throws, but only after allocateIndex has already run.
                throw new IllegalStateException("WindowFragment already added: " + fragment);
            }

            added.add(fragment);

            fragment.mAdded = true;
            fragment.mRemoving = false;
            if (assumeAdded) {
                moveToState(fragment);
            }
        }
    }

    public void remove(WindowFragment fragment, int transition, int transitionStyle) {
        log.trace("remove: " + fragment + " nesting=" + fragment.mBackStackNesting);

        // Detached fragments are left alone. Otherwise mRemoving makes moveToState take the
        // fragment down to INITIALIZING at once, and keepActive = false frees its index.
        if (!fragment.mDetached) {
            if (added != null) {
                added.remove(fragment);
            }

            fragment.mAdded = false;
            fragment.mRemoving = true;
            moveToState(fragment, INITIALIZING, transition, transitionStyle, false);
        }
    }

    public void hide(WindowFragment fragment, int transition, int transitionStyle) {
        log.trace("hide: " + fragment);
        // Changes only view visibility and notifies the fragment; the lifecycle state stays the
        // same.
        if (!fragment.mHidden) {
            fragment.mHidden = true;
            if (fragment.mView != null) {
                fragment.mView.setVisibility(View.GONE);
            }
            fragment.onHiddenChanged(true);
        }
    }

    public void show(WindowFragment fragment, int transition, int transitionStyle) {
        log.trace("show: " + fragment);
        if (fragment.mHidden) {
            fragment.mHidden = false;
            if (fragment.mView != null) {
                fragment.mView.setVisibility(View.VISIBLE);
            }

            fragment.onHiddenChanged(false);
        }
    }

    public void detach(WindowFragment fragment, int transition, int transitionStyle) {
        log.trace("detach: " + fragment);
        if (!fragment.mDetached) {
            // If the fragment is added, it drops to CREATED, losing its view but keeping its
            // instance and index; if not added, only the flag changes.
            fragment.mDetached = true;

            if (fragment.mAdded) {
                if (added != null) {
                    log.trace("remove from detach: " + fragment);
                    added.remove(fragment);
                }

                fragment.mAdded = false;

                moveToState(fragment, CREATED, transition, transitionStyle, false);
            }
        }
    }

    public void attach(WindowFragment fragment, int transition, int transitionStyle) {
        log.trace("attach: " + fragment);
        if (fragment.mDetached) {
            fragment.mDetached = false;

            // Re-adds the fragment and brings it up to currentState at once, unlike a transaction
            // add.
            if (!fragment.mAdded) {
                if (added == null) {
                    added = new ArrayList<>();
                }

                if (added.contains(fragment)) {
                    throw new IllegalStateException("WindowFragment already added: " + fragment);
                }

                log.trace("add from attach: " + fragment);
                added.add(fragment);

                fragment.mAdded = true;

                moveToState(fragment, currentState, transition, transitionStyle, false);
            }
        }
    }

    /**
     * Each call returns a new record, and a record can be committed only once.
     */
    public WindowFragmentTransaction beginTransaction() {
        return new BackStackRecord(this);
    }

    public void dispatchCreate() {
        changeState(CREATED, false);
    }

    public void dispatchActivityCreated() {
        changeState(ACTIVITY_CREATED, false);
    }

    public void dispatchResume() {
        changeState(RESUMED, false);
    }

    public void dispatchPause() {
        changeState(STARTED, false);
    }

    public void dispatchDestroy() {
        // destroyed is set before the state change, so the view teardown in moveToState skips its
        // nested call. The container is cleared only after the fragments have given up their
        // views.
        destroyed = true;
        changeState(INITIALIZING, false);

        container = null;
        parent = null;
    }

    /**
     * Entry of an operation on the fragment back stack.
     */
    static class BackStackRecord extends WindowFragmentTransaction {
        static final Logger log = LoggerFactory.getLogger(BackStackRecord.class.getSimpleName());

        // Operation commands
        static final int OP_ADD = 1;
        static final int OP_REPLACE = 2;
        static final int OP_REMOVE = 3;
        static final int OP_HIDE = 4;
        static final int OP_SHOW = 5;
        static final int OP_DETACH = 6;
        static final int OP_ATTACH = 7;

        final WindowFragmentManager manager;
        /**
         * commitInternal sets id to -1 on both branches, so commit always returns -1.
         */
        int id = -1;

        int enterAnim;
        int exitAnim;
        int popEnterAnim;
        int popExitAnim;

        /**
         * A doubly linked list of Ops in the order they were queued; numOp counts them.
         */
        Op head;
        Op tail;
        int numOp;

        boolean addToBackStack;
        String name;
        boolean committed;

        public BackStackRecord(WindowFragmentManager manager) {
            this.manager = manager;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(128);
            sb.append("BackStackEntry{");
            sb.append(Integer.toHexString(System.identityHashCode(this)));
            if (id >= 0) {
                sb.append(" #");
                sb.append(id);
            }
            if (name != null) {
                sb.append(" ");
                sb.append(name);
            }
            sb.append("}");
            return sb.toString();
        }

        static final class Op {
            Op next;
            Op prev;
            int cmd;
            WindowFragment fragment;
            int enterAnim;
            int exitAnim;
            int popEnterAnim;
            int popExitAnim;
            ArrayList<WindowFragment> removed;
        }

        /**
         * Each Op copies the record's animation fields as they are at the time it is queued.
         */
        void addOp(Op op) {
            if (head == null) {
                tail = head = op;
            } else {
                op.prev = tail;
                tail.next = op;
                tail = op;
            }
            op.enterAnim = enterAnim;
            op.exitAnim = exitAnim;
            op.popEnterAnim = popEnterAnim;
            op.popExitAnim = popExitAnim;
            numOp++;
        }

        private void doAddOp(int containerViewId, WindowFragment fragment, String tag, int opcmd) {
            // Binds the fragment to this manager and checks tag and container id when the op is
            // queued, so a conflict throws before commit rather than inside run.
            fragment.mWindowFragmentManager = manager;
            fragment.mInWindow = true;

            if (tag != null) {
                // Example: a fragment tagged "a" and queued with tag "b" throws; a null tag or the
                // same tag is accepted.
                if (fragment.mTag != null && !tag.equals(fragment.mTag)) {
                    throw new IllegalStateException("Can't change tag of fragment "
                            + fragment + ": was " + fragment.mTag
                            + " now " + tag);
                }
                fragment.mTag = tag;
            }

            if (containerViewId != 0) {
                // An mFragmentId of 0 means no container has been assigned yet.
                if (fragment.mFragmentId != 0 && fragment.mFragmentId != containerViewId) {
                    throw new IllegalStateException("Can't change container ID of fragment "
                            + fragment + ": was " + fragment.mFragmentId
                            + " now " + containerViewId);
                }

                fragment.mFragmentId = containerViewId;
                fragment.mContainerId = containerViewId;
            }

            Op op = new Op();
            op.cmd = opcmd;
            op.fragment = fragment;
            addOp(op);
        }

        @Override
        public WindowFragmentTransaction replace(int containerViewId, WindowFragment fragment) {
            return replace(containerViewId, fragment, null);
        }

        public WindowFragmentTransaction replace(int containerViewId, WindowFragment fragment, String tag) {
            if (containerViewId == 0) {
                throw new IllegalArgumentException("Must use non-zero containerViewId");
            }

            doAddOp(containerViewId, fragment, tag, OP_REPLACE);

            return this;
        }

        @Override
        public WindowFragmentTransaction remove(WindowFragment fragment) {
            // Unlike doAddOp, this does not set the fragment's manager, tag or container id.
            Op op = new Op();
            op.cmd = OP_REMOVE;
            op.fragment = fragment;
            addOp(op);
            return this;
        }

        void changeNesting(int amt) {
            // Nesting changes only when addToBackStack is set; both the op's fragment and every
            // fragment it replaced get amt added.
            if (addToBackStack) {
                Op op = head;
                while (op != null) {
                    if (op.fragment != null) {
                        op.fragment.mBackStackNesting += amt;
                    }
                    if (op.removed != null) {
                        for (int i = op.removed.size() - 1; i >= 0; i--) {
                            WindowFragment r = op.removed.get(i);
                            r.mBackStackNesting += amt;
                        }
                    }
                    op = op.next;
                }
            }
        }

        @Override
        public int commit() {
            return commitInternal(false);
        }

        @Override
        public int commitAllowingStateLoss() {
            return commitInternal(true);
        }

        int commitInternal(boolean allowStateLoss) {
            // A second commit on the same record throws IllegalStateException. The allowStateLoss
            // value does not change what happens here.
            if (committed) throw new IllegalStateException("commit already called");

            committed = true;
            if (addToBackStack) {
                id = -1;
            } else {
                id = -1;
            }

            run();

            return id;
        }

        public void run() {
            // Because commitInternal leaves id at -1, this throws whenever addToBackStack is true.
            if (addToBackStack && id < 0) {
                throw new IllegalStateException("addToBackStack() called after commit()");
            }

            changeNesting(1);

            Op op = head;
            while (op != null) {
                switch (op.cmd) {
                case OP_ADD: {
                    WindowFragment f = op.fragment;
                    manager.add(f, false);
                } break;

                // Walks added backward and removes every fragment in the same container.
                // containerId is read before the loop, so setting f to null does not change the
                // match. Example: added [X(5), f(5)] and replace f into 5: i=1 finds f and sets
                // op.fragment to null, then i=0 removes X, so f stays and is not added again.
                case OP_REPLACE: {
                    WindowFragment f = op.fragment;
                    int containerId = f.mContainerId;
                    if (manager.added != null) {
                        for (int i = manager.added.size() - 1; i >= 0; --i) {
                            final WindowFragment old = manager.added.get(i);
                            if (old.mContainerId == containerId) {
                                if (old == f) {
                                    op.fragment = f = null;
                                } else {
                                    if (op.removed == null) {
                                        op.removed = new ArrayList<>();
                                    }
                                    op.removed.add(old);
                                    if (addToBackStack) {
                                        old.mBackStackNesting += 1;
                                    }
                                    // remove takes the old fragment down to INITIALIZING at once,
                                    // before the new one is added.
                                    manager.remove(old, 0, 0);
                                }
                            }
                        }
                    }
                    if (f != null) {
                        // Added with assumeAdded = false, so the fragment stays at INITIALIZING
                        // until the sweep below.
                        manager.add(f, false);
                    }
                } break;

                case OP_REMOVE: {
                    WindowFragment f = op.fragment;
                    manager.remove(f, 0, 0);
                } break;

                case OP_HIDE: {
                    WindowFragment f = op.fragment;
                    manager.hide(f, 0, 0);
                } break;

                case OP_SHOW: {
                    WindowFragment f = op.fragment;
                    manager.show(f, 0, 0);
                } break;

                case OP_DETACH: {
                    WindowFragment f = op.fragment;
                    manager.detach(f, 0, 0);
                } break;

                case OP_ATTACH: {
                    WindowFragment f = op.fragment;
                    manager.attach(f, 0, 0);
                } break;

                default: {
                    throw new IllegalArgumentException("Unknown cmd: " + op.cmd);
                }
                }

                op = op.next;
            }

            // The forced sweep brings newly added fragments up to currentState. Example: with
            // currentState RESUMED, a fragment added by this transaction is attached, created,
            // given a view, started and resumed here.
            manager.moveAllToState(manager.currentState, 0, 0, true);
        }
    }
}
