package app.model;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Holds strong references to every pushed activity until finishAll runs. Nothing removes single
 * entries.
 */
public class ActivityHelper
{
    private static ArrayList<Activity> activities = new ArrayList<>();

    public static void push(Activity activity)
    {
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
     * Only the first LockActivity entry is checked. If it is finishing, this returns false even
     * when a later entry is live.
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
                return isexist;
            }
        }
        return false;
    }

}
