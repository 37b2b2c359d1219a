/*
 * A support Fragment that runs in one of two modes. Normally it is driven by the framework
 * FragmentManager. When mInWindow is true, a WindowFragmentManager drives its lifecycle through
 * the doPerform* methods instead. In window mode, each lifecycle override skips the framework
 * super and sets mCalled. Each doPerform* method records mState, clears mCalled, calls the hook,
 * and throws IllegalStateException if an override never reached this class's version. getContext,
 * getView, getHostActivity, isAddedCompat and getLayoutInflater likewise answer from the manager
 * and the public fields in window mode.
 */
package com.lorratec.util.window;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import app.model.WindowFragmentManager;

public class WindowFragment extends Fragment {
	
	/**
	 * Holds one of INITIALIZING to RESUMED; only the doPerform* methods change it.
	 */
	public int mState = INITIALIZING;
	public boolean mCalled;
	/**
	 * -1 means no index has been assigned; setIndex sets it and doInitState resets it.
	 */
	public int mIndex = -1;
	String mWho;
	public boolean mAdded;
	public boolean mRemoving;
	public boolean mFromLayout;
	boolean mInLayout;
	public boolean mRestored;
	public boolean mResumed;
	public boolean mDetached;
	public boolean mHidden;
	public boolean mRetaining;
	public ViewGroup mContainer;
	public int mBackStackNesting;
	public WindowFragmentManager mWindowFragmentManager;
	public int mFragmentId;
	public int mContainerId;
	public String mTag;
	public View mView;
	
	/**
	 * Every override and accessor branches on this flag, so it must be set before the first
	 * lifecycle call.
	 */
	public boolean mInWindow = false;
	
	public boolean inWindow() {
		return mInWindow;
	}
	
	public boolean isAddedCompat() {
		// In window mode, the fragment counts as added only while a manager is attached and mAdded
		// is true.
		return !mInWindow ? isAdded() : 
			(mWindowFragmentManager != null) ? mAdded : false;
	}

	// State values that Fragments may be in.
    static final int INITIALIZING = 0;     // Not yet created.
    static final int CREATED = 1;          // Created.
    static final int ACTIVITY_CREATED = 2; // The activity has finished its creation.
    static final int STOPPED = 3;          // Fully created, not started.
    static final int STARTED = 4;          // Created and started, not resumed.
    static final int RESUMED = 5;          // Created started and resumed.
    
    static final Logger log = LoggerFactory.getLogger(WindowFragment.class.getSimpleName());
    
    /**
     * Returns the manager's bookkeeping to its unassigned values. It leaves mState, mCalled,
     * mView, mContainer, mResumed and mInWindow as they are.
     */
    public void doInitState() {
    	mIndex = -1;
		mWho = null;
		mAdded = false;
		mRemoving = false;
		mFromLayout = false;
		mInLayout = false;
		mRestored = false;
		mBackStackNesting = 0;
		mWindowFragmentManager = null;
		mFragmentId = 0;
		mContainerId = 0;
		mTag = null;
		mHidden = false;
		mDetached = false;
		mRetaining = false;
	}
    
    public void setIndex(int index, WindowFragment parent) {
        mIndex = index;
        if (parent != null) {
            // For example, a parent whose mWho is "android:fragment:2" and index 0 give
            // "android:fragment:2:0". The parent's mWho must already be set, or the result begins
            // with "null".
            mWho = parent.mWho + ":" + mIndex;
        } else {
            // Index 3 with no parent gives "android:fragment:3".
            mWho = "android:fragment:" + mIndex;
        }
    }
    
    @Override
	public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
		if(!mInWindow)
			return super.getLayoutInflater(savedInstanceState);
    	
		// In window mode mWindowFragmentManager must be non-null. The inflater is built from the
		// manager's context.
		return LayoutInflater.from(mWindowFragmentManager.getContext());
	}
    
    public WindowFragmentManager getWindowFragmentManager() {
    	return mWindowFragmentManager;
    }
    
    public Activity getHostActivity() {
		// Returns null in window mode when no manager is attached.
		return !mInWindow ? super.getActivity() :
			(mWindowFragmentManager != null) ? mWindowFragmentManager.getActivity() : null;
	}

	@Override
	public Context getContext() {
		// Reads the manager's context field directly, while getLayoutInflater calls the manager's
		// getContext().
		return !mInWindow ? super.getContext() : 
			(mWindowFragmentManager != null) ? mWindowFragmentManager.context : null;
	}
    
    public void doPerformCreate(Bundle savedInstanceState) {
        // The state is set before the hook so the override sees CREATED. Clearing mCalled means
        // only an override that calls through to this class's onCreate passes the check.
        mState = CREATED;
        mCalled = false;
        onCreate(savedInstanceState); {
        if (!mCalled) {
            throw new IllegalStateException("Fragment " + this
                    + " did not call through to super.onCreate()");
        	}
    	}
	}

	public View doPerformCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Unlike the other doPerform methods, this one neither changes mState nor checks mCalled.
		// It returns whatever onCreateView returns, which from this class is null in window mode.
		return onCreateView(inflater, container, savedInstanceState);
	}

	public void doPerformActivityCreated(Bundle savedInstanceState) {
        mState = ACTIVITY_CREATED;
        mCalled = false;
        
        onActivityCreated(savedInstanceState);
        
        if (!mCalled) {
            throw new IllegalStateException("Fragment " + this
                    + " did not call through to super.onActivityCreated()");
        	}
	}

	public void doPerformStart() {
        mState = STARTED;
        mCalled = false;
        onStart();
        if (!mCalled) {
            throw new IllegalStateException("Fragment " + this
                    + " did not call through to super.onStart()");
        	}
	}

	public void doPerformResume() {
        mState = RESUMED;
        mCalled = false;
        onResume();
        if (!mCalled) {
            throw new IllegalStateException("Fragment " + this
                    + " did not call through to super.onResume()");
        	}
	}

	public void doPerformPause() {
        // Pausing steps back from RESUMED to STARTED, the reverse of doPerformResume.
        mState = STARTED;
        mCalled = false;
        onPause();
        if (!mCalled) {
            throw new IllegalStateException("Fragment " + this
                    + " did not call through to super.onPause()");
        	}
	}

	public void doPerformStop() {
        mState = STOPPED;
        mCalled = false;
        onStop();
        if (!mCalled) {
            throw new IllegalStateException("Fragment " + this
                    + " did not call through to super.onStop()");
        	}
	}

	public void doPerformReallyStop() {
        // Moves from STOPPED to ACTIVITY_CREATED without any callback, ready for
        // doPerformDestroyView to drop to CREATED.
        mState = ACTIVITY_CREATED;
    }

	public void doPerformDestroyView() {
        mState = CREATED;
        mCalled = false;
        onDestroyView();
        if (!mCalled) {
            throw new IllegalStateException("Fragment " + this
                    + " did not call through to super.onDestroyView()");
        	}
	}

	public void doPerformDestroy() {
        // Destruction returns the state to INITIALIZING, its starting value.
        mState = INITIALIZING;
        mCalled = false;
        onDestroy();
        if (!mCalled) {
            throw new IllegalStateException("Fragment " + this
                    + " did not call through to super.onDestroy()");
        	}
	}

	/**
	 * Only checks the call-through; mState is left unchanged.
	 */
	public void doRestoreViewState(Bundle savedInstanceState) {
        mCalled = false;
        onViewStateRestored(savedInstanceState);
        if (!mCalled) {
            throw new IllegalStateException("Fragment " + this
            + " did not call through to super.onViewStateRestored()");
        	}
    }
	
	public View getView() {
		// In window mode, this returns whatever view the manager stored in mView, or null if none
		// was stored.
		return !mInWindow ? super.getView() : mView;
	}
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	log.debug("onCreate: " + this);
    	// The framework super runs only outside window mode. mCalled is set in both modes, so
    	// subclasses that call super pass the doPerform check.
    	if(!mInWindow)
    		super.onCreate(savedInstanceState);
    	
    	mCalled = true;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle inState) {
    	log.debug("onCreateView: " + this);
    	// Outside window mode, the framework result is returned and mCalled is not touched. In
    	// window mode, it is set and null is returned, so a subclass must supply its own view.
    	if(!mInWindow)
    		return super.onCreateView(inflater, parent, inState);
    	else
    		mCalled = true;
    	
    	return null;
    }
    
    @Override
    public void onViewCreated(View view, Bundle inState) {
    	log.debug("onViewCreated: " + this);
    	
    	if(!mInWindow)
    		super.onViewCreated(view, inState);
    	
    	mCalled = true;
    }
    
    @Override
    public void onStart() {
    	log.debug("onStart: " + this);
    	if(!mInWindow)
    		super.onStart();
    	
    	mCalled = true;
    }
    
    @Override
    public void onResume() {
    	log.debug("onResume: " + this);
    	if(!mInWindow)
    		super.onResume();
    	
    	mCalled = true;
    }
    
    @Override
    public void onPause() {    	
    	log.debug("onPause: " + this);
    	if(!mInWindow)
    		super.onPause();
    	
    	mCalled = true;
    }
    
    @Override
    public void onStop() {
    	log.debug("onStop: " + this);
    	if(!mInWindow)
    		super.onStop();
    	
    	mCalled = true;
    }
    
    @Override
    public void onDestroy() {
    	log.debug("onDestroy: " + this);
    	if(!mInWindow)
    		super.onDestroy();
    	
    	mCalled = true;
    }
    
    @Override
    public void onDetach() {
    	log.debug("onDetach: " + this);
    	if(!mInWindow)
    		super.onDetach();
    	
    	mCalled = true;
    }
    
    @Override
    public void onDestroyView() {
    	log.debug("onDestroyView: " + this);
    	if(!mInWindow)
    		super.onDestroyView();
    	
    	mCalled = true;
    }
    
    @Override
    public void onAttach(Activity activity) {
    	log.debug("onAttach: " + this);
    	if(!mInWindow)
    		super.onAttach(activity);
    }
    
    @Override
    public void onAttach(Context context) {
    	log.debug("onAttach: " + this);
    	if(!mInWindow)
    		super.onAttach(context);
    	
    	mCalled = true;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	log.debug("onActivityCreated: " + this);
    	if(!mInWindow)
    		super.onActivityCreated(savedInstanceState);
    	
    	mCalled = true;
    }
    
    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
    	log.debug("onInflate: " + this);
    	if(!mInWindow)
    		super.onInflate(activity, attrs, savedInstanceState);
    	
    	mCalled = true;
    }
    
    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
    	log.debug("onInflate: " + this);
    	if(!mInWindow)
    		super.onInflate(context, attrs, savedInstanceState);
    	
    	mCalled = true;
    }
    
    @Override
    public void onLowMemory() {
    	
    	if(!mInWindow)
    		super.onLowMemory();
    	
    	mCalled = true;
    }
    
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
    	
    	if(!mInWindow)
    		super.onViewStateRestored(savedInstanceState);
    	
    	mCalled = true;
    }
}
