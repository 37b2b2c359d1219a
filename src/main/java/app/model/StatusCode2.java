/*
 * Defines exactly two status constants, FIRST with value 1 and SECOND with value 2, exposed
 * through TEnum's getValue.
 */
package app.model;

import org.apache.thrift.TEnum;

public class StatusCode2 implements TEnum {
  public final static StatusCode2 FIRST = new StatusCode2(1);
  public final static StatusCode2 SECOND = new StatusCode2(2);

  private final int value;

  private StatusCode2(final int i) {
    value = i;
  }
  @Override
  public int getValue() {
    return value;
  }
}
