/*
 * Holds the settings for one ad placement: seven primitive values with constructor defaults,
 * several optional strings and a list of lists of AdData. It converts them to and from a
 * field-tagged binary Protocol stream and a JSONObject. There are no value setters, so values
 * change only through the constructors and the read methods. Primitives cannot be null, so the
 * setFlags array records which of them were read or flagged by a caller, while strings and units
 * use null for absence. deepEquals ignores those flags but compareTo orders by them, and both
 * writers emit every primitive whatever its flag.
 */
package app.model;

import java.util.Enumeration;
import java.util.Vector;

import org.apache.thrift.TException;
import org.json.JSONArray;
import org.json.JSONObject;

public class AdPlacementConfig implements ThriftStruct {

    private static final StructDesc STRUCT_DESC = new StructDesc("");
    /**
     * Each descriptor gives the JSON key, the type code and the field id. read(Protocol) repeats
     * the ids and type codes in its switch, so the two must change together. Ids 1 to 10, 21 to 23
     * and 30 are handled, and read skips any other id.
     */
    public static final FieldDesc ENABLE_FIELD = new FieldDesc("enable", (byte) 2, (short) 1);
    public static final FieldDesc STRATEGY_FIELD = new FieldDesc("strategy", (byte) 11, (short) 2);
    public static final FieldDesc TIMEOUT_FIELD = new FieldDesc("timeout", (byte) 10, (short) 3);
    public static final FieldDesc COMMENT_FIELD = new FieldDesc("comment", (byte) 11, (short) 4);

    public static final FieldDesc DAILY_SHOW_LIMIT_FIELD = new FieldDesc("daily_show_limit", (byte) 8, (short) 5);
    public static final FieldDesc SHOW_INTERVAL_FIELD = new FieldDesc("show_interval", (byte) 10, (short) 6);

    public static final FieldDesc AUTO_CACHE_FIELD = new FieldDesc("auto_cache", (byte) 2, (short) 7);
    public static final FieldDesc CACHE_COUNT_FIELD = new FieldDesc("cache_count", (byte) 8, (short) 8);
    public static final FieldDesc PROBABILITY_FIELD = new FieldDesc("probability", (byte) 8, (short) 9);
    public static final FieldDesc UNITS_FIELD = new FieldDesc("units", (byte) 15, (short) 10);
    
    public static final FieldDesc AUTO_CACHE_CHANCES_FIELD = new FieldDesc("auto_cache_chances", (byte) 11, (short) 21);
    public static final FieldDesc AUTO_CACHE_PERIODS_FIELD = new FieldDesc("auto_cache_periods", (byte) 11, (short) 22);
    public static final FieldDesc AUTO_CACHE_PROCESS_FIELD = new FieldDesc("auto_cache_process", (byte) 11, (short) 23);
    
    public static final FieldDesc FACEBOOK_CLICK_AREAS_FIELD = new FieldDesc("facebook_click_areas", (byte) 11, (short) 30);
    
    
    
    /**
     * Presence flags for the primitive fields, by index: 0 enable, 1 timeout, 2 dailyShowLimit, 3
     * showInterval, 4 autoCache, 5 cacheCount, 6 probability. They start false even though the
     * constructor gives the fields defaults. Only the read methods and the set*Set methods turn
     * them on.
     */
    private boolean[] setFlags = new boolean[7];
    private boolean enable;
    private String strategy;
    private long timeout;
    private int dailyShowLimit;
    private long showInterval;
    private boolean autoCache;
    private int cacheCount;
    private int probability;
    private String comment;
    /**
     * An outer Vector of inner Vectors, each inner Vector holding AdData elements. The copy
     * constructor and both write methods cast elements to this shape, so any other element type
     * causes ClassCastException.
     */
    private Vector units;
    private String autoCacheChances;
    private String autoCachePeriods;
    private String autoCacheProcess;
    private String facebookClickAreas;

    /**
     * These defaults are assigned without touching setFlags. A fresh instance therefore reports
     * every is*Set as false, while both writers still emit these values, for example timeout -1.
     */
    public AdPlacementConfig() {
        this.enable = true;
        this.strategy = "fall";
        this.timeout = -1;
        this.dailyShowLimit = -1;
        this.showInterval = -1;
        this.autoCache = false;
        this.cacheCount = 0;
        this.probability = -1;

    }

    /**
     * Performs a deep copy on <i>other</i>.
     */

    public AdPlacementConfig(AdPlacementConfig other) {

        // The field initializer also runs in this constructor, so setFlags is already a fresh
        // 7-element array, and copying into it keeps the two instances independent. This
        // constructor does not call the no-arg one, so when other.strategy is null the copy's
        // strategy stays null instead of "fall".
        System.arraycopy(other.setFlags, 0, this.setFlags, 0, other.setFlags.length);
        
        
        this.enable = other.enable;
        if (other.hasStrategy()) {
            this.strategy = other.strategy;
        }
        this.timeout = other.timeout;
        if (other.hasComment()) {
            this.comment = other.comment;
        }
        this.dailyShowLimit = other.dailyShowLimit;
        this.showInterval = other.showInterval;
        
        this.autoCache =other.autoCache; 
        this.cacheCount = other.cacheCount;
        this.probability = other.probability;

        // units is rebuilt as new outer and inner Vectors, and each element goes through the
        // AdData(AdData) constructor. Adding or removing entries in the copy's lists therefore
        // leaves other's lists untouched.
        if (other.hasUnits()) {
            Vector outer_ = new Vector();
            for (Enumeration eo = other.units.elements(); eo.hasMoreElements();) {
                Vector outer_element = (Vector) eo.nextElement();
                Vector inner_ = new Vector();
                for (Enumeration ei = outer_element.elements(); ei.hasMoreElements();) {
                    AdData inner_element = (AdData) ei.nextElement();
                    inner_.addElement(new AdData(inner_element));
                }
                outer_.addElement(inner_);
            }
            this.units = outer_;
        }
        
        if (other.hasAutoCacheChances()) {
            this.autoCacheChances = other.autoCacheChances;
        }
        
        if (other.hasAutoCachePeriods()) {
            this.autoCachePeriods = other.autoCachePeriods;
        }
        
        if (other.hasAutoCacheProcess()) {
            this.autoCacheProcess = other.autoCacheProcess;
        }
        
        if (other.hasFacebookClickAreas()) {
        	this.facebookClickAreas = other.facebookClickAreas; 
        }

    }

    public AdPlacementConfig copy() {
        return new AdPlacementConfig(this);
    }

    public boolean getEnable() {
        return this.enable;
    }

    /**
     * Reports the flag, not whether enable differs from its default of true.
     */
    public boolean isEnableSet() {
        return setFlags[0];
    }

    /**
     * Only the flag changes; the enable value itself has no setter.
     */
    public void setEnableSet(boolean value) {
        setFlags[0] = value;
    }

    public String getStrategy() {
        return this.strategy;
    }

    /**
     * A fresh instance reports true because the constructor assigns "fall". The copy constructor
     * leaves strategy null when the source's strategy is null.
     */
    public boolean hasStrategy() {
        return this.strategy != null;
    }

    public long getTimeout() {
        return this.timeout;
    }

    public boolean isTimeoutSet() {
        return setFlags[1];
    }

    public void setTimeoutSet(boolean value) {
        setFlags[1] = value;
    }

    public boolean hasComment() {
        return this.comment != null;
    }

    public int getDailyShowLimit() {
        return this.dailyShowLimit;
    }

    public boolean isDailyShowLimitSet() {
        return setFlags[2];
    }

    public void setDailyShowLimitSet(boolean value) {
        setFlags[2] = value;
    }

    public long getShowInterval() {
        return this.showInterval;
    }

    public boolean isShowIntervalSet() {
        return setFlags[3];
    }

    public void setShowIntervalSet(boolean value) {
        setFlags[3] = value;
    }

    public boolean getAutoCache() {
        return this.autoCache;
    }

    public boolean isAutoCacheSet() {
        return setFlags[4];
    }

    public void setAutoCacheSet(boolean value) {
        setFlags[4] = value;
    }

    public int getCacheCount() {
        return this.cacheCount;
    }

    public boolean isCacheCountSet() {
        return setFlags[5];
    }

    public void setCacheCountSet(boolean value) {
        setFlags[5] = value;
    }

    public int getProbability() {
        return this.probability;
    }

    public boolean isProbabilitySet() {
        return setFlags[6];
    }

    public void setProbabilitySet(boolean value) {
        setFlags[6] = value;
    }

    /**
     * Returns the live Vector, not a copy, so a caller's changes show up in this object and in
     * later writes.
     */
    public Vector getUnits() {
        return this.units;
    }

    public boolean hasUnits() {
        return this.units != null;
    }

    public String getAutoCacheChances() {
        return autoCacheChances;
    }

    public boolean hasAutoCacheChances() {
        return autoCacheChances != null;
    }

    public String getAutoCachePeriods() {
        return autoCachePeriods;
    }

    public boolean hasAutoCachePeriods(){
        return autoCachePeriods != null;
    }

    public String getAutoCacheProcess() {
        return autoCacheProcess;
    }

    public boolean hasAutoCacheProcess(){
        return autoCacheProcess != null;
    }	
    
    
    public String getFacebookClickAreas() {
		return facebookClickAreas;
	}

	public boolean hasFacebookClickAreas() {
		return facebookClickAreas != null;
	}


	@Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof AdPlacementConfig)) {
            return false;
        }
        return deepEquals((AdPlacementConfig) obj);
    }

    /**
     * Returns false at the first mismatch. Primitives are compared by value alone and setFlags is
     * ignored, so a config whose timeout was read as -1 equals a fresh one. Nullable fields must
     * agree on presence before values are compared. For units, Vector.equals compares the inner
     * Vectors element by element using AdData.equals.
     */
    public boolean deepEquals(AdPlacementConfig other) {
        if (other == null) {
            return false;
        }

        boolean headerEq = (enable == other.enable);
        if (!headerEq) {
            return false;
        }
        headerEq = (hasStrategy() == other.hasStrategy()) && (!hasStrategy() || strategy.equals(other.strategy));
        if (!headerEq) {
            return false;
        }
        headerEq = (timeout == other.timeout);
        if (!headerEq) {
            return false;
        }
        headerEq = (hasComment() == other.hasComment()) && (!hasComment() || comment.equals(other.comment));
        if (!headerEq) {
            return false;
        }

        headerEq = (dailyShowLimit == other.dailyShowLimit);
        if (!headerEq) {
            return false;
        }
        headerEq = (showInterval == other.showInterval);
        if (!headerEq) {
            return false;
        }
        headerEq = (autoCache ==other.autoCache);
        if (!headerEq) {
            return false;
        }
        headerEq = (cacheCount == other.cacheCount);
        if (!headerEq) {
            return false;
        }
        headerEq = (probability == other.probability);
        if (!headerEq) {
            return false;
        }
        headerEq = (hasUnits() == other.hasUnits()) && (!hasUnits() || units.equals(other.units));
        if (!headerEq) {
            return false;
        }
        
        headerEq = (hasAutoCacheChances() == other.hasAutoCacheChances()) && (!hasAutoCacheChances() || autoCacheChances.equals(other.autoCacheChances));
        if (!headerEq) {
            return false;
        }
        
        headerEq = (hasAutoCachePeriods() == other.hasAutoCachePeriods()) && (!hasAutoCachePeriods() || autoCachePeriods.equals(other.autoCachePeriods));
        if (!headerEq) {
            return false;
        }
        
        headerEq = (hasAutoCacheProcess() == other.hasAutoCacheProcess()) && (!hasAutoCacheProcess() || autoCacheProcess.equals(other.autoCacheProcess));
        if (!headerEq) {
            return false;
        }
        
        headerEq = (hasFacebookClickAreas() == other.hasFacebookClickAreas()) && (!hasFacebookClickAreas() || facebookClickAreas.equals(other.facebookClickAreas));
        if (!headerEq) {
            return false;
        }

        return true;

    }

    @Override
    public int hashCode() {
        // Every instance hashes to 0, so any two objects equal under deepEquals also share a hash
        // code.
        return 0;
    }

    @Override
    public int compareTo(Object o) {
        // An object of a different class is ordered by class name. A null argument throws
        // NullPointerException.
        if (!getClass().equals(o.getClass())) {
            return getClass().getName().compareTo(o.getClass().getName());
        }

        int ret = 0;
        AdPlacementConfig other = (AdPlacementConfig) o;

        // Unlike deepEquals, each primitive compares the set flags first, and values are compared
        // only when both flags are set. Equal values with different flags are therefore ordered
        // apart, and with both flags clear the values are ignored. Example: a fresh config and one
        // read from JSON holding only "timeout": -1 differ at the timeout flag, although every
        // value matches.
        ret = CompareUtil.compare(isEnableSet(), other.isEnableSet());
        if (ret != 0) {
            return ret;
        }
        if (isEnableSet()) {
            ret = CompareUtil.compare(this.enable, other.enable);
            if (ret != 0) {
                return ret;
            }
        }

        ret = CompareUtil.compare(hasStrategy(), other.hasStrategy());
        if (ret != 0) {
            return ret;
        }
        if (hasStrategy()) {
            ret = CompareUtil.compare(this.strategy, other.strategy);
            if (ret != 0) {
                return ret;
            }
        }

        ret = CompareUtil.compare(isTimeoutSet(), other.isTimeoutSet());
        if (ret != 0) {
            return ret;
        }
        if (isTimeoutSet()) {
            ret = CompareUtil.compare(this.timeout, other.timeout);
            if (ret != 0) {
                return ret;
            }
        }

        ret = CompareUtil.compare(hasComment(), other.hasComment());
        if (ret != 0) {
            return ret;
        }
        if (hasComment()) {
            ret = CompareUtil.compare(this.comment, other.comment);
            if (ret != 0) {
                return ret;
            }
        }

        ret = CompareUtil.compare(isDailyShowLimitSet(), other.isDailyShowLimitSet());
        if (ret != 0) {
            return ret;
        }
        if (isDailyShowLimitSet()) {
            ret = CompareUtil.compare(this.dailyShowLimit, other.dailyShowLimit);
            if (ret != 0) {
                return ret;
            }
        }

        ret = CompareUtil.compare(isShowIntervalSet(), other.isShowIntervalSet());
        if (ret != 0) {
            return ret;
        }
        if (isShowIntervalSet()) {
            ret = CompareUtil.compare(this.showInterval, other.showInterval);
            if (ret != 0) {
                return ret;
            }
        }
        
        ret = CompareUtil.compare(isAutoCacheSet(), other.isAutoCacheSet());
        if (ret != 0) {
            return ret;
        }
        if (isAutoCacheSet()) {
            ret = CompareUtil.compare(this.autoCache, other.autoCache);
            if (ret != 0) {
                return ret;
            }
        }
        
        ret = CompareUtil.compare(isCacheCountSet(), other.isCacheCountSet());
        if (ret != 0) {
            return ret;
        }
        if (isCacheCountSet()) {
            ret = CompareUtil.compare(this.cacheCount, other.cacheCount);
            if (ret != 0) {
                return ret;
            }
        }
        
        ret = CompareUtil.compare(isProbabilitySet(), other.isProbabilitySet());
        if (ret != 0) {
            return ret;
        }
        if (isProbabilitySet()) {
            ret = CompareUtil.compare(this.probability, other.probability);
            if (ret != 0) {
                return ret;
            }
        }
        ret = CompareUtil.compare(hasUnits(), other.hasUnits());
        if (ret != 0) {
            return ret;
        }
        if (hasUnits()) {
            ret = CompareUtil.compare(this.units, other.units);
            if (ret != 0) {
                return ret;
            }
        }
        
        ret = CompareUtil.compare(hasAutoCacheChances(), other.hasAutoCacheChances());
        if (ret != 0) {
            return ret;
        }
        if (hasAutoCacheChances()) {
            ret = CompareUtil.compare(this.autoCacheChances, other.autoCacheChances);
            if (ret != 0) {
                return ret;
            }
        }
        
        ret = CompareUtil.compare(hasAutoCachePeriods(), other.hasAutoCachePeriods());
        if (ret != 0) {
            return ret;
        }
        if (hasAutoCachePeriods()) {
            ret = CompareUtil.compare(this.autoCachePeriods, other.autoCachePeriods);
            if (ret != 0) {
                return ret;
            }
        }
        
        ret = CompareUtil.compare(hasAutoCacheProcess(), other.hasAutoCacheProcess());
        if (ret != 0) {
            return ret;
        }
        if (hasAutoCacheProcess()) {
            ret = CompareUtil.compare(this.autoCacheProcess, other.autoCacheProcess);
            if (ret != 0) {
                return ret;
            }
        }
        
        ret = CompareUtil.compare(hasFacebookClickAreas(), other.hasFacebookClickAreas());
        if (ret != 0) {
            return ret;
        }
        if (hasFacebookClickAreas()) {
        	ret = CompareUtil.compare(this.facebookClickAreas, other.facebookClickAreas);
        	if (ret != 0) {
                return ret;
            }
        }
        return ret;
    }

    @Override
    public void read(Protocol iprot) throws TException {
        iprot.readStructBegin();
        // Fields may arrive in any order. Nothing is reset first, so a field missing from the
        // stream keeps its current value, such as a constructor default, and its flag stays as it
        // was.
        while (true) {
            FieldDesc field = iprot.readFieldBegin();
            // type 0 marks the end of the struct
            if (field.type == 0) {
                break;
            }

            switch (field.id) {
            case 1:
                // A matching type stores the value and raises its flag. A mismatched type is
                // skipped, leaving both value and flag unchanged.
                if (field.type == 2) {
                    this.enable = iprot.readBool();
                    this.setEnableSet(true);
                } else {
                    ProtocolUtil.skip(iprot, field.type);
                }
                break;
            case 2:
                if (field.type == 11) {
                    this.strategy = iprot.readString();
                } else {
                    ProtocolUtil.skip(iprot, field.type);
                }
                break;
            case 3:
                if (field.type == 10) {
                    this.timeout = iprot.readI64();
                    this.setTimeoutSet(true);
                } else {
                    ProtocolUtil.skip(iprot, field.type);
                }
                break;
            case 4:
                if (field.type == 11) {
                    this.comment = iprot.readString();
                } else {
                    ProtocolUtil.skip(iprot, field.type);
                }
                break;
            case 5:
                if (field.type == 8) {
                    this.dailyShowLimit = iprot.readI32();
                    this.setDailyShowLimitSet(true);
                } else {
                    ProtocolUtil.skip(iprot, field.type);
                }
                break;
            case 6:
                if (field.type == 10) {
                    this.showInterval = iprot.readI64();
                    this.setShowIntervalSet(true);
                } else {
                    ProtocolUtil.skip(iprot, field.type);
                }
                break;
            case 7:
                if (field.type == 2) {
                    this.autoCache = iprot.readBool();
                    this.setAutoCacheSet(true);
                } else {
                    ProtocolUtil.skip(iprot, field.type);
                }
                break;
            case 8:
                if (field.type == 8) {
                    this.cacheCount = iprot.readI32();
                    this.setCacheCountSet(true);
                } else {
                    ProtocolUtil.skip(iprot, field.type);
                }
                break;    
                
            case 9:
                if (field.type == 8) {
                    this.probability = iprot.readI32();
                    this.setProbabilitySet(true);
                } else {
                    ProtocolUtil.skip(iprot, field.type);
                }
                break;    
                
                
            case 10:
                // The ListHeader sizes drive the two loops, and the element type codes in the
                // headers are not checked. Each inner element is read as an AdData struct, and
                // each readListBegin is paired with a readListEnd. An empty outer list yields an
                // empty Vector, so hasUnits becomes true.
                if (field.type == 15) {
                    ListHeader outer = iprot.readListBegin();
                    // A negative size makes the Vector constructor throw IllegalArgumentException.
                    this.units = new Vector(outer.size);
                    for (int i = 0; i < outer.size; i++) {
                        ListHeader inner = iprot.readListBegin();
                        Vector inner_ = new Vector(inner.size);
                        for (int j = 0; j < inner.size; j++) {
                            AdData element = new AdData();
                            element.read(iprot);
                            inner_.addElement(element);
                        }
                        iprot.readListEnd();
                        this.units.addElement(inner_);
                    }
                    iprot.readListEnd();
                } else {
                    ProtocolUtil.skip(iprot, field.type);
                }
                break;
            case 21:
                if (field.type == 11) {
                    this.autoCacheChances = iprot.readString();
                } else {
                    ProtocolUtil.skip(iprot, field.type);
                }
                break;
            case 22:
                if (field.type == 11) {
                    this.autoCachePeriods = iprot.readString();
                } else {
                    ProtocolUtil.skip(iprot, field.type);
                }
                break;
            case 23:
                if (field.type == 11) {
                    this.autoCacheProcess = iprot.readString();
                } else {
                    ProtocolUtil.skip(iprot, field.type);
                }
                break;

            case 30:
            	if (field.type == 11) {
                	this.facebookClickAreas = iprot.readString();
                } else {
                	ProtocolUtil.skip(iprot, field.type);
                }
            	break;    
            // Unknown ids, including the gaps such as 11 to 20, are skipped, so a stream may carry
            // fields this class does not define.
            default:
                ProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        validate();
    }

    @Override
    public void write(Protocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        // Primitive fields are written whatever their flags, so a reader of this stream sees all
        // seven and raises all seven flags. Only strategy, comment, units and the four later
        // strings can be left out.
        oprot.writeFieldBegin(ENABLE_FIELD);
        oprot.writeBool(this.enable);
        oprot.writeFieldEnd();

        if (this.strategy != null) {
            oprot.writeFieldBegin(STRATEGY_FIELD);
            oprot.writeString(this.strategy);
            oprot.writeFieldEnd();
        }

        oprot.writeFieldBegin(TIMEOUT_FIELD);
        oprot.writeI64(this.timeout);
        oprot.writeFieldEnd();

        if (this.comment != null) {
            oprot.writeFieldBegin(COMMENT_FIELD);
            oprot.writeString(this.comment);
            oprot.writeFieldEnd();
        }

        oprot.writeFieldBegin(DAILY_SHOW_LIMIT_FIELD);
        oprot.writeI32(this.dailyShowLimit);
        oprot.writeFieldEnd();

        oprot.writeFieldBegin(SHOW_INTERVAL_FIELD);
        oprot.writeI64(this.showInterval);
        oprot.writeFieldEnd();

        oprot.writeFieldBegin(AUTO_CACHE_FIELD);
        oprot.writeBool(this.autoCache);
        oprot.writeFieldEnd();
        
        oprot.writeFieldBegin(CACHE_COUNT_FIELD);
        oprot.writeI32(this.cacheCount);
        oprot.writeFieldEnd();
        
        oprot.writeFieldBegin(PROBABILITY_FIELD);
        oprot.writeI32(this.probability);
        oprot.writeFieldEnd();

        if (this.units != null) {
            oprot.writeFieldBegin(UNITS_FIELD);
            // The outer header declares element type 15 and each inner header type 12, the
            // list-of-lists shape that read(Protocol) expects. Sizes come from Vector.size(), so
            // an empty inner Vector still writes a zero-length list.
            oprot.writeListBegin(new ListHeader((byte) 15, this.units.size()));
            for (Enumeration eo = this.units.elements(); eo.hasMoreElements();) {
                Vector eo_element = (Vector) eo.nextElement();
                oprot.writeListBegin(new ListHeader((byte) 12, eo_element.size()));
                for (Enumeration ei = eo_element.elements(); ei.hasMoreElements();) {
                    AdData ei_element = (AdData) ei.nextElement();
                    ei_element.write(oprot);
                }
                oprot.writeListEnd();
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        
        if (this.autoCacheChances != null) {     	
            oprot.writeFieldBegin(AUTO_CACHE_CHANCES_FIELD);
            oprot.writeString(this.autoCacheChances);
            oprot.writeFieldEnd();
        }
        
        if (this.autoCachePeriods != null) {      
            oprot.writeFieldBegin(AUTO_CACHE_PERIODS_FIELD);
            oprot.writeString(this.autoCachePeriods);
            oprot.writeFieldEnd();
        }
        
        if (this.autoCacheProcess != null) {    
            oprot.writeFieldBegin(AUTO_CACHE_PROCESS_FIELD);
            oprot.writeString(this.autoCacheProcess);
                oprot.writeFieldEnd();
        }
        
        if (this.facebookClickAreas != null) {      
            oprot.writeFieldBegin(FACEBOOK_CLICK_AREAS_FIELD);
            oprot.writeString(this.facebookClickAreas);
                oprot.writeFieldEnd();
        }

        // Ends the field list so that a reader's loop, such as the one in read, can stop.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Holds no checks, so the calls from the read and write methods accept any field values.
     */
    public void validate() {
    }

    @Override
    public void read(JSONObject json) throws TException {
        validate();
        try {
            // Each key present in json overwrites its field, and for primitives also raises the
            // flag; absent keys leave fields and flags unchanged. Example: {"timeout": 5000} on a
            // fresh instance sets timeout to 5000 and its flag to true. enable stays true with its
            // flag false.
            if (json.has(ENABLE_FIELD.name())) {
                // The opt* getters fall back to a default, false for booleans and 0 for numbers,
                // when a value cannot be converted, and the flag is still raised. For example,
                // "daily_show_limit": "x" stores 0 and marks the field set.
                this.enable = json.optBoolean(ENABLE_FIELD.name());
                this.setEnableSet(true);
            }

            if (json.has(STRATEGY_FIELD.name())) {
                this.strategy = json.optString(STRATEGY_FIELD.name());
            }

            if (json.has(TIMEOUT_FIELD.name())) {
                this.timeout = json.optLong(TIMEOUT_FIELD.name());
                this.setTimeoutSet(true);
            }

            if (json.has(COMMENT_FIELD.name())) {
                this.comment = json.optString(COMMENT_FIELD.name());
            }

            if (json.has(DAILY_SHOW_LIMIT_FIELD.name())) {
                this.dailyShowLimit = json.optInt(DAILY_SHOW_LIMIT_FIELD.name());
                this.setDailyShowLimitSet(true);
            }

            if (json.has(SHOW_INTERVAL_FIELD.name())) {
                this.showInterval = json.optLong(SHOW_INTERVAL_FIELD.name());
                this.setShowIntervalSet(true);
            }

            if (json.has(AUTO_CACHE_FIELD.name())) {
                this.autoCache = json.optBoolean(AUTO_CACHE_FIELD.name());
                this.setAutoCacheSet(true);
            }
            
            if (json.has(CACHE_COUNT_FIELD.name())) {
                this.cacheCount = json.optInt(CACHE_COUNT_FIELD.name());
                this.setCacheCountSet(true);
            }
            
            if (json.has(PROBABILITY_FIELD.name())) {
                this.probability = json.optInt(PROBABILITY_FIELD.name());
                this.setProbabilitySet(true);
            }
            
            if (json.has(UNITS_FIELD.name())) {
                // optJSONArray returns null when the value is not an array, and outer.length()
                // then throws; the catch below turns that into TException. Inner entries that are
                // not objects reach AdData.read as null.
                JSONArray outer = json.optJSONArray(UNITS_FIELD.name());
                this.units = new Vector(outer.length());
                for (int i = 0; i < outer.length(); i++) {
                    JSONArray inner = outer.optJSONArray(i);
                    Vector inner_ = new Vector(inner.length());
                    for (int j = 0; j < inner.length(); j++) {
                        AdData element = new AdData();
                        element.read(inner.optJSONObject(j));
                        inner_.addElement(element);
                    }
                    this.units.addElement(inner_);
                }
            }
            if (json.has(AUTO_CACHE_CHANCES_FIELD.name())) {
                this.autoCacheChances = json.optString(AUTO_CACHE_CHANCES_FIELD.name());
            }
            
            if (json.has(AUTO_CACHE_PERIODS_FIELD.name())) {
                this.autoCachePeriods = json.optString(AUTO_CACHE_PERIODS_FIELD.name());
            }
            
            if (json.has(AUTO_CACHE_PROCESS_FIELD.name())) {
                this.autoCacheProcess = json.optString(AUTO_CACHE_PROCESS_FIELD.name());
            }
            
            if (json.has(FACEBOOK_CLICK_AREAS_FIELD.name())) {
            	this.facebookClickAreas = json.optString(FACEBOOK_CLICK_AREAS_FIELD.name());
            }
        } catch (Exception e) {
            // Any failure is rethrown as TException with the cause attached, including a null json
            // argument. Fields assigned before the failure keep their new values.
            throw new TException(e);
        }

    }

    @Override
    public void write(JSONObject json) throws TException {
        validate();
        try {

            // Writes into the caller's object. Primitives are always put, so a new config yields
            // keys such as "enable": true and "timeout": -1, and reading that JSON back raises all
            // seven flags.
            boolean valueBool = this.enable;
            json.put(ENABLE_FIELD.name(), valueBool);

            // Null strings are left out, and read(JSONObject) treats the missing key as absent.
            if (this.strategy != null) {
                String value = this.strategy;
                json.put(STRATEGY_FIELD.name(), value);
            }

            long valueI64 = this.timeout;
            json.put(TIMEOUT_FIELD.name(), valueI64);

            if (this.comment != null) {
                String value = this.comment;
                json.put(COMMENT_FIELD.name(), value);
            }

            int valueI32 = this.dailyShowLimit;
            json.put(DAILY_SHOW_LIMIT_FIELD.name(), valueI32);

            long valueI64_2 = this.showInterval;
            json.put(SHOW_INTERVAL_FIELD.name(), valueI64_2);
            
            boolean valueBool2 = this.autoCache;
            json.put(AUTO_CACHE_FIELD.name(), valueBool2);
            
            int valueI32_2 = this.cacheCount;
            json.put(CACHE_COUNT_FIELD.name(), valueI32_2);
            
            
            
            int valueI32_3 = this.probability;
            json.put(PROBABILITY_FIELD.name(), valueI32_3);          
            
            if (this.units != null) {
                // units becomes a JSON array of arrays, with each AdData written into its own new
                // JSONObject.
                JSONArray outer = new JSONArray();
                for (Enumeration eo = this.units.elements(); eo.hasMoreElements();) {
                    Vector eo_element = (Vector) eo.nextElement();
                    JSONArray inner = new JSONArray();
                    for (Enumeration ei = eo_element.elements(); ei.hasMoreElements();) {
                        AdData ei_element = (AdData) ei.nextElement();
                        JSONObject elementValue = new JSONObject();
                        ei_element.write(elementValue);
                        inner.put(elementValue);
                    }
                    outer.put(inner);
                }
                json.put(UNITS_FIELD.name(), outer);
            }
            
            if (this.autoCacheChances != null) {
                String value = this.autoCacheChances;
                json.put(AUTO_CACHE_CHANCES_FIELD.name(), value);
            }
            
            if (this.autoCachePeriods!= null) {
                String value = this.autoCachePeriods;
                json.put(AUTO_CACHE_PERIODS_FIELD.name(), value);
            }
            if (this.autoCacheProcess!= null) {
                String value = this.autoCacheProcess;
                json.put(AUTO_CACHE_PROCESS_FIELD.name(), value);
            }
            
            if (this.facebookClickAreas!= null) {
                String value = this.facebookClickAreas;
                json.put(FACEBOOK_CLICK_AREAS_FIELD.name(), value);
            }
        } catch (Exception e) {
            throw new TException(e);
        }
    }

}
