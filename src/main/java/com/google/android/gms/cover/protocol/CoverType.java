/*
 * Fixed set of five cover kinds, each one shared constant carrying an int code from 0 to 4, which
 * findByValue maps back from.
 */
package com.google.android.gms.cover.protocol;

import org.apache.thrift.TEnum;

public class CoverType implements TEnum {
		
	  public static final CoverType HOME = new CoverType(0);
	  
	  public static final CoverType APP_START = new CoverType(1);
	  
	  public static final CoverType APP_EXIT = new CoverType(2);
	  
	  public static final CoverType FLOAT = new CoverType(3);
	  
	  public static final CoverType APP_USING = new CoverType(4);
	  
	  private final int value_;

  private CoverType(int value) {
    value_ = value;
  }

  public int getValue() {
    return value_;
  }

  /**
   * Returns the shared constant, so == comparison works; any code outside 0 to 4, such as 7,
   * yields null.
   */
  public static CoverType findByValue(int value) { 
    switch (value) {
      case 0:
        return HOME;
      case 1:
        return APP_START;
      case 2:
        return APP_EXIT;
      case 3:
        return FLOAT;
      case 4:
        return APP_USING;
      default:
        return null;
    }
  }
}
