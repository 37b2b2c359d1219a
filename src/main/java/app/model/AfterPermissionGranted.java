package app.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a no-argument method that PermissionHelper.onRequestPermissionsResult calls again once
 * every permission asked for under the request code in value() has been granted.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    /**
     * The request code; it must match the one used when asking for the permissions.
     */
    int value();
}
