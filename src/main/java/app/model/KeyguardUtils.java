/*
 * Reports whether the keyguard currently restricts input, using a Context read once when the class
 * loads, so AppContext must be ready before first use.
 */
package app.model;

import android.app.KeyguardManager;
import android.content.Context;

public class KeyguardUtils {
    private static Context context = AppContext.getContext();
    public static boolean isKeyguardLocked(){
        KeyguardManager km = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
        boolean locked = km.inKeyguardRestrictedInputMode();
        return locked;
    }

    public static void dismissKeyguard(){
    }
}
