/*
 * Two fixed TEnum constants whose integer values are 0 and 1; the private constructor allows no
 * other instances.
 */
package app.model;

import org.apache.thrift.TEnum;

public class Toggle
    implements TEnum
{

    private Toggle(int value)
    {
        this.value = value;
    }

    @Override
    public int getValue()
    {
        return value;
    }

    public static final Toggle valueZero = new Toggle(0);
    public static final Toggle valueOne = new Toggle(1);
    private final int value;

}
