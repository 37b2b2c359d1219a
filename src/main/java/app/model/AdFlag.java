/*
 * Fixed set of integer constants, 0 and the single-bit values 1, 2, 4 and 8, exposed through
 * TEnum.getValue. The private constructor stops other classes from creating new values.
 */
package app.model;

import org.apache.thrift.TEnum;

public class AdFlag implements TEnum {
  public static final AdFlag FLAG_0 = new AdFlag(0x0);
  public static final AdFlag FLAG_1 = new AdFlag(0x1);
  public static final AdFlag FLAG_2 = new AdFlag(0x2);
  public static final AdFlag FLAG_4 = new AdFlag(0x4);
  public static final AdFlag FLAG_8 = new AdFlag(0x8);

  private final int value;
  private AdFlag(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }
}
