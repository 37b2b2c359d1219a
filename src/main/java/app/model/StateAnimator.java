/*
 * Plays a view animation chosen by a state array. Entries pair a state set with an Animation;
 * setState picks the first entry whose set matches, stops the running animation and starts the new
 * one. The view is held through a WeakReference, so it can be collected, after which starting and
 * stopping do nothing. setView must be called before setState has a view to animate.
 */
package app.model;

import android.util.StateSet;
import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

final class StateAnimator {
    static class AnimationEntry {
        final int[] stateSet;
        final Animation animation;

        private AnimationEntry(int[] stateSet, Animation animation) {
            this.stateSet = stateSet;
            this.animation = animation;
        }
    }

    /**
     * Scanned in insertion order, and the first match wins, so specific state sets must be added
     * before general ones. An empty set matches every state and acts as a fallback when added
     * last.
     */
    private final ArrayList<AnimationEntry> entries = new ArrayList();
    private WeakReference<View> anchorView;
    private AnimationEntry activeEntry = null;
    private Animation currentAnimation = null;
    /**
     * Clears currentAnimation only if the animation that ended is still the current one, so a late
     * end from a replaced animation leaves the newer one alone.
     */
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
            if(currentAnimation == animation) {
                currentAnimation = null;
            }

        }

        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * Installs the shared listener on the animation. This replaces any listener it already had,
     * since an Animation holds one.
     */
    public void addAnimation(int[] stateSet, Animation animation) {
        AnimationEntry entry = new AnimationEntry(stateSet, animation);
        animation.setAnimationListener(this.animationListener);
        this.entries.add(entry);
    }

    View getView() {
        return this.anchorView == null?null:this.anchorView.get();
    }

    /**
     * Switching away from an attached view first clears this animator's animations from that view
     * and forgets the active entry. Passing null only detaches and stores nothing.
     */
    void setView(View view) {
        View current = this.getView();
        if(current != view) {
            if(current != null) {
                this.resetState();
            }

            if(view != null) {
                this.anchorView = new WeakReference(view);
            }
        }

    }

    /**
     * Called only while a view is attached, so view is not null here. Every entry is checked
     * because the view may be running any of them.
     */
    private void resetState() {
        View view = this.getView();
        int entriesSize = this.entries.size();

        for(int i = 0; i < entriesSize; ++i) {
            Animation animation = this.entries.get(i).animation;
            if(view.getAnimation() == animation) {
                view.clearAnimation();
            }
        }

        this.anchorView = null;
        this.activeEntry = null;
        this.currentAnimation = null;
    }

    void setState(int[] state) {
        AnimationEntry entry = null;
        int entriesSize = this.entries.size();

        for(int i = 0; i < entriesSize; ++i) {
            AnimationEntry e = this.entries.get(i);
            if(StateSet.stateSetMatches(e.stateSet, state)) {
                entry = e;
                break;
            }
        }

        // An unchanged match does nothing, so repeated state updates do not restart the running
        // animation.
        if(entry != this.activeEntry) {
            if(this.activeEntry != null) {
                this.stopAnimation();
            }

            this.activeEntry = entry;
            View view = this.getView();
            // For a hidden view the entry is only recorded and no animation starts.
            if(entry != null && view != null && view.getVisibility() == View.VISIBLE) {
                this.startEntry(entry);
            }
        }

    }

    private void startEntry(AnimationEntry entry) {
        this.currentAnimation = entry.animation;
        View view = this.getView();
        if(view != null) {
            view.startAnimation(this.currentAnimation);
        }

    }

    private void stopAnimation() {
        if(this.currentAnimation != null) {
            View view = this.getView();
            if(view != null && view.getAnimation() == this.currentAnimation) {
                view.clearAnimation();
            }

            this.currentAnimation = null;
        }

    }

    /**
     * Unlike stopAnimation, this leaves currentAnimation and activeEntry set, so a later setState
     * with the same match will not restart the animation.
     */
    public void clearAnimation() {
        if(this.currentAnimation != null) {
            View view = this.getView();
            if(view != null && view.getAnimation() == this.currentAnimation) {
                view.clearAnimation();
            }
        }

    }
}
