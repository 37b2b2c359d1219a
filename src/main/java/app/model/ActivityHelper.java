package app.model;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds strong references to pushed activities until finishAll runs. Finishing entries are
 * dropped on the next push (isDestroyed needs API 17; the app runs from API 14).
 */
public class ActivityHelper
{
    private static ArrayList<Activity> activities = new ArrayList<>();

    public static void push(Activity activity)
    {
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext())
        {
            Activity old = it.next();
            if (old.isFinishing())
            {
                it.remove();
            }
        }
        activities.add(activity);
    }

    /**
     * If finish throws, the remaining activities are not finished, but the list is cleared either
     * way.
     */
    public static void finishAll()
    {
        try
        {
            for (Activity activity : activities)
            {
                activity.finish();
                AppLog.info("  finish 了activity " + activity.getClass().getName());
            }
        } catch (Exception e)
        {

        }
        activities.clear();
    }

    /**
     * Returns true if any LockActivity entry is not finishing.
     */
    public static boolean isLockActivityOpen()
    {
        for (Activity activity : activities)
        {
            AppLog.info(" activity name = " + activity.getClass().getName() + " com.lorratec.lock.activity.LockActivity");
            if (activity.getClass().getName().equals("com.lorratec.lock.activity.LockActivity"))
            {
                boolean isexist = true;
                if (activity.isFinishing())
                {
                    isexist = false;
                }
                AppLog.info(" isexist = " + isexist);
                if (isexist)
                {
                    return true;
                }
            }
        }
        return false;
    }

}
