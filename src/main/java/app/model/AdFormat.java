/*
 * Fixed set of three format constants, each reporting its integer code through the Thrift TEnum
 * getValue method so serializers can write it.
 */
package app.model;

import org.apache.thrift.TEnum;

public class AdFormat implements TEnum {
    
    public static final AdFormat FORMAT_BANNER = new AdFormat(0);
    
    public static final AdFormat FORMAT_INTERSTITIAL = new AdFormat(1);
    
    public static final AdFormat FORMAT_NATIVE = new AdFormat(2);
    
    private final int code;
    
    private AdFormat(int code) {
        this.code = code;
    }
    
    @Override
    public int getValue() {
        return code;
    }
}
