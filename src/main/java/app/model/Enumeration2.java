package app.model;

import org.apache.thrift.TEnum;

/**
 * A fixed set of instances that each carry the int they are stored as; Thrift's TEnum.
 */
public interface Enumeration2 extends TEnum {
}
