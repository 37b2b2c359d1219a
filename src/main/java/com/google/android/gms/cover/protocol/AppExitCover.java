/*
 * Holds eight settings as a Thrift-style struct and moves them to and from a binary Protocol
 * stream and a JSONObject. Each value field pairs with a slot in a boolean isset vector. Setters,
 * the all-argument constructor and both read paths mark that slot, while the no-argument
 * constructor and clear assign defaults without marking it. The FieldDesc constants carry each
 * field's name, wire type code and id, and both the binary and JSON paths find fields through
 * them. Both write paths emit every field whatever its flag; compareTo orders by flags first, and
 * equals looks only at values.
 */
package com.google.android.gms.cover.protocol;

import app.model.CompareUtil;
import app.model.FieldDesc;
import app.model.Protocol;
import app.model.ProtocolUtil;
import app.model.StructDesc;
import app.model.ThriftStruct;

import org.apache.thrift.TException;
import org.json.JSONObject;

/**
 * Mutable holder; deepCopy and the copy constructor give an instance with its own flag array, so
 * changes to the copy leave the source untouched.
 */
public class AppExitCover implements ThriftStruct {
    /**
     * Wire descriptors, built in the static block below. The short is the field id, and the byte
     * is the type code that the read switch checks: 2 is read with readBool, 8 with readI32 and 10
     * with readI64.
     */
    public static final FieldDesc AUTO_CLOSE_DELAY_FIELD_DESC;
    public static final FieldDesc DAILY_LIMIT_FIELD_DESC;
    public static final FieldDesc ENABLE_FIELD_DESC;
    public static final FieldDesc NEED_AD_CACHED_FIELD_DESC;
    public static final FieldDesc PRELOAD_ON_SCREEN_OFF_FIELD_DESC;
    public static final FieldDesc PRELOAD_ON_SCREEN_ON_FIELD_DESC;
    public static final FieldDesc PRELOAD_ON_SCREEN_ON_POLL_FIELD_DESC;
    /**
     * Descriptor handed to writeStructBegin on every binary write.
     */
    private static final StructDesc STRUCT_DESC = new StructDesc("");
    public static final FieldDesc TIME_INTERVAL_FIELD_DESC;
    /**
     * Slot indexes into __isset_vector, one per field. The accessors below use the same numbers as
     * literals, so renumbering a slot means changing both.
     */
    private static final int __AUTO_CLOSE_DELAY_ISSET_ID = 4;
    private static final int __DAILY_LIMIT_ISSET_ID = 1;
    private static final int __ENABLE_ISSET_ID = 0;
    private static final int __NEED_AD_CACHED_ISSET_ID = 3;
    private static final int __PRELOAD_ON_SCREEN_OFF_ISSET_ID = 5;
    private static final int __PRELOAD_ON_SCREEN_ON_ISSET_ID = 6;
    private static final int __PRELOAD_ON_SCREEN_ON_POLL_ISSET_ID = 7;
    private static final int __TIME_INTERVAL_ISSET_ID = 2;
    private long auto_close_delay;
    private int daily_limit;
    private boolean enable;
    private boolean need_ad_cached;
    private boolean preload_on_screen_off;
    private boolean preload_on_screen_on;
    private boolean preload_on_screen_on_poll;
    private long time_interval;
    /**
     * Eight flags recording which fields were explicitly assigned; indexes follow the __*_ISSET_ID
     * constants, so slot 4, for example, tracks auto_close_delay.
     */
    private boolean[] __isset_vector;

    static {
        // Ids are not contiguous (1 to 4, then 10, then 20 to 22); read dispatches on these exact
        // ids and skips any other.
        ENABLE_FIELD_DESC = new FieldDesc("enable", (byte) 2, (short) 1);
        DAILY_LIMIT_FIELD_DESC = new FieldDesc("daily_limit", (byte) 8, (short) 2);
        TIME_INTERVAL_FIELD_DESC = new FieldDesc("time_interval", (byte) 10, (short) 3);
        NEED_AD_CACHED_FIELD_DESC = new FieldDesc("need_ad_cached", (byte) 2, (short) 4);
        AUTO_CLOSE_DELAY_FIELD_DESC = new FieldDesc("auto_close_delay", (byte) 10, (short) 10);
        PRELOAD_ON_SCREEN_OFF_FIELD_DESC = new FieldDesc("preload_on_screen_off", (byte) 2, (short) 20);
        PRELOAD_ON_SCREEN_ON_FIELD_DESC = new FieldDesc("preload_on_screen_on", (byte) 2, (short) 21);
        PRELOAD_ON_SCREEN_ON_POLL_FIELD_DESC = new FieldDesc("preload_on_screen_on_poll", (byte) 2, (short) 22);
    }

    /**
     * Allocates the flag array first because every isSet accessor indexes it. The defaults below
     * leave all eight flags false, so a fresh instance reports nothing as set even though write
     * still emits these values.
     */
    public AppExitCover() {
        this.__isset_vector = new boolean[8];
        this.enable = true;
        this.daily_limit = 5;
        this.time_interval = 3600000;
        this.need_ad_cached = false;
        this.auto_close_delay = -1;
        this.preload_on_screen_off = true;
        this.preload_on_screen_on = true;
        this.preload_on_screen_on_poll = true;
    }

    public AppExitCover(AppExitCover other) {
        this.__isset_vector = new boolean[8];
        // Copies as many flags as the source array holds into the new eight-slot array, so the
        // copy keeps the source's set and unset state.
        System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0, other.__isset_vector.length);
        this.enable = other.enable;
        this.daily_limit = other.daily_limit;
        this.time_interval = other.time_interval;
        this.need_ad_cached = other.need_ad_cached;
        this.auto_close_delay = other.auto_close_delay;
        this.preload_on_screen_off = other.preload_on_screen_off;
        this.preload_on_screen_on = other.preload_on_screen_on;
        this.preload_on_screen_on_poll = other.preload_on_screen_on_poll;
    }

    /**
     * Assigns each value and marks it set, so all eight isSet methods return true afterwards.
     */
    public AppExitCover(boolean enable, int daily_limit, long time_interval, boolean need_ad_cached, long auto_close_delay, boolean preload_on_screen_off, boolean preload_on_screen_on, boolean preload_on_screen_on_poll) {
        // Must run first; without it __isset_vector is null and the first set...IsSet call would
        // throw NullPointerException.
        this();
        this.enable = enable;
        setEnableIsSet(true);
        this.daily_limit = daily_limit;
        setDaily_limitIsSet(true);
        this.time_interval = time_interval;
        setTime_intervalIsSet(true);
        this.need_ad_cached = need_ad_cached;
        setNeed_ad_cachedIsSet(true);
        this.auto_close_delay = auto_close_delay;
        setAuto_close_delayIsSet(true);
        this.preload_on_screen_off = preload_on_screen_off;
        setPreload_on_screen_offIsSet(true);
        this.preload_on_screen_on = preload_on_screen_on;
        setPreload_on_screen_onIsSet(true);
        this.preload_on_screen_on_poll = preload_on_screen_on_poll;
        setPreload_on_screen_on_pollIsSet(true);
    }

    /**
     * Builds the copy through the copy constructor; every field is a primitive, so nothing is
     * shared with this instance.
     */
    public AppExitCover deepCopy() {
        return new AppExitCover(this);
    }

    /**
     * Restores the constructor defaults but leaves the flag array alone, so fields set before the
     * call still report isSet true afterwards.
     */
    public void clear() {
        this.enable = true;
        this.daily_limit = 5;
        this.time_interval = 3600000;
        this.need_ad_cached = false;
        this.auto_close_delay = -1;
        this.preload_on_screen_off = true;
        this.preload_on_screen_on = true;
        this.preload_on_screen_on_poll = true;
    }

    public boolean isEnable() {
        return this.enable;
    }

    /**
     * Each setter stores the value and marks its slot, so the field then counts as set for
     * compareTo. The unset methods clear only the flag and keep the stored value, which write
     * still emits.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
        setEnableIsSet(true);
    }

    public void unsetEnable() {
        this.__isset_vector[0] = false;
    }

    public boolean isSetEnable() {
        return this.__isset_vector[0];
    }

    /**
     * Raises or drops the flag without touching the value; the setters and both read paths call it
     * right after assigning a field.
     */
    public void setEnableIsSet(boolean value) {
        this.__isset_vector[0] = value;
    }

    public int getDaily_limit() {
        return this.daily_limit;
    }

    public void setDaily_limit(int daily_limit) {
        this.daily_limit = daily_limit;
        setDaily_limitIsSet(true);
    }

    public void unsetDaily_limit() {
        this.__isset_vector[1] = false;
    }

    public boolean isSetDaily_limit() {
        return this.__isset_vector[1];
    }

    public void setDaily_limitIsSet(boolean value) {
        this.__isset_vector[1] = value;
    }

    public long getTime_interval() {
        return this.time_interval;
    }

    public void setTime_interval(long time_interval) {
        this.time_interval = time_interval;
        setTime_intervalIsSet(true);
    }

    public void unsetTime_interval() {
        this.__isset_vector[2] = false;
    }

    public boolean isSetTime_interval() {
        return this.__isset_vector[2];
    }

    public void setTime_intervalIsSet(boolean value) {
        this.__isset_vector[2] = value;
    }

    public boolean isNeed_ad_cached() {
        return this.need_ad_cached;
    }

    public void setNeed_ad_cached(boolean need_ad_cached) {
        this.need_ad_cached = need_ad_cached;
        setNeed_ad_cachedIsSet(true);
    }

    public void unsetNeed_ad_cached() {
        this.__isset_vector[3] = false;
    }

    public boolean isSetNeed_ad_cached() {
        return this.__isset_vector[3];
    }

    public void setNeed_ad_cachedIsSet(boolean value) {
        this.__isset_vector[3] = value;
    }

    public long getAuto_close_delay() {
        return this.auto_close_delay;
    }

    public void setAuto_close_delay(long auto_close_delay) {
        this.auto_close_delay = auto_close_delay;
        setAuto_close_delayIsSet(true);
    }

    public void unsetAuto_close_delay() {
        this.__isset_vector[4] = false;
    }

    public boolean isSetAuto_close_delay() {
        return this.__isset_vector[4];
    }

    public void setAuto_close_delayIsSet(boolean value) {
        this.__isset_vector[4] = value;
    }

    public boolean isPreload_on_screen_off() {
        return this.preload_on_screen_off;
    }

    public void setPreload_on_screen_off(boolean preload_on_screen_off) {
        this.preload_on_screen_off = preload_on_screen_off;
        setPreload_on_screen_offIsSet(true);
    }

    public void unsetPreload_on_screen_off() {
        this.__isset_vector[5] = false;
    }

    public boolean isSetPreload_on_screen_off() {
        return this.__isset_vector[5];
    }

    public void setPreload_on_screen_offIsSet(boolean value) {
        this.__isset_vector[5] = value;
    }

    public boolean isPreload_on_screen_on() {
        return this.preload_on_screen_on;
    }

    public void setPreload_on_screen_on(boolean preload_on_screen_on) {
        this.preload_on_screen_on = preload_on_screen_on;
        setPreload_on_screen_onIsSet(true);
    }

    public void unsetPreload_on_screen_on() {
        this.__isset_vector[6] = false;
    }

    public boolean isSetPreload_on_screen_on() {
        return this.__isset_vector[6];
    }

    public void setPreload_on_screen_onIsSet(boolean value) {
        this.__isset_vector[6] = value;
    }

    public boolean isPreload_on_screen_on_poll() {
        return this.preload_on_screen_on_poll;
    }

    public void setPreload_on_screen_on_poll(boolean preload_on_screen_on_poll) {
        this.preload_on_screen_on_poll = preload_on_screen_on_poll;
        setPreload_on_screen_on_pollIsSet(true);
    }

    public void unsetPreload_on_screen_on_poll() {
        this.__isset_vector[7] = false;
    }

    public boolean isSetPreload_on_screen_on_poll() {
        return this.__isset_vector[7];
    }

    public void setPreload_on_screen_on_pollIsSet(boolean value) {
        this.__isset_vector[7] = value;
    }

    @Override
    public boolean equals(Object that) {
        // Rejects null and other types before the cast, then delegates to the typed overload.
        if (that == null || !(that instanceof AppExitCover)) {
            return false;
        }
        return equals((AppExitCover) that);
    }

    /**
     * Compares the eight values directly and ignores the isset flags, so a field explicitly set to
     * its default still equals a fresh instance; a null argument yields false.
     */
    public boolean equals(AppExitCover that) {
        return that != null && this.enable == that.enable && this.daily_limit == that.daily_limit && this.time_interval == that.time_interval && this.need_ad_cached == that.need_ad_cached && this.auto_close_delay == that.auto_close_delay && this.preload_on_screen_off == that.preload_on_screen_off && this.preload_on_screen_on == that.preload_on_screen_on && this.preload_on_screen_on_poll == that.preload_on_screen_on_poll;
    }

    @Override
    public int hashCode() {
        // Returns the same value for every instance, which keeps it consistent with equals
        // whatever the field values are.
        return 0;
    }

    @Override
    public int compareTo(Object other) {
        int lastComparison = 0;
        // Objects of different runtime classes are ordered by class name; a null argument throws
        // NullPointerException at getClass.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        AppExitCover typedOther = (AppExitCover) other;
        // Fields are visited in id order. For each one the isset flags are compared first, so a
        // set instance and an unset one are ordered apart before any value is looked at; the first
        // nonzero result decides.
        lastComparison = CompareUtil.compare(isSetEnable(), typedOther.isSetEnable());
        if (lastComparison != 0) {
            return lastComparison;
        }
        // The flags are equal at this point, so checking only this side's flag means both values
        // are set; values of unset fields are never compared.
        if (isSetEnable()) {
            lastComparison = CompareUtil.compare(this.enable, typedOther.enable);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = CompareUtil.compare(isSetDaily_limit(), typedOther.isSetDaily_limit());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetDaily_limit()) {
            lastComparison = CompareUtil.compare(this.daily_limit, typedOther.daily_limit);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = CompareUtil.compare(isSetTime_interval(), typedOther.isSetTime_interval());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetTime_interval()) {
            lastComparison = CompareUtil.compare(this.time_interval, typedOther.time_interval);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = CompareUtil.compare(isSetNeed_ad_cached(), typedOther.isSetNeed_ad_cached());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetNeed_ad_cached()) {
            lastComparison = CompareUtil.compare(this.need_ad_cached, typedOther.need_ad_cached);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = CompareUtil.compare(isSetAuto_close_delay(), typedOther.isSetAuto_close_delay());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetAuto_close_delay()) {
            lastComparison = CompareUtil.compare(this.auto_close_delay, typedOther.auto_close_delay);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = CompareUtil.compare(isSetPreload_on_screen_off(), typedOther.isSetPreload_on_screen_off());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPreload_on_screen_off()) {
            lastComparison = CompareUtil.compare(this.preload_on_screen_off, typedOther.preload_on_screen_off);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = CompareUtil.compare(isSetPreload_on_screen_on(), typedOther.isSetPreload_on_screen_on());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPreload_on_screen_on()) {
            lastComparison = CompareUtil.compare(this.preload_on_screen_on, typedOther.preload_on_screen_on);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = CompareUtil.compare(isSetPreload_on_screen_on_poll(), typedOther.isSetPreload_on_screen_on_poll());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPreload_on_screen_on_poll()) {
            lastComparison = CompareUtil.compare(this.preload_on_screen_on_poll, typedOther.preload_on_screen_on_poll);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // Every flag pair matched and each set value matched. Values of unset fields play no part:
        // daily_limit 7 with its flag cleared compares equal to a fresh instance holding 5.
        return 0;
    }

    @Override
    public void read(Protocol iprot) throws TException {
        // Reads fields until the stop marker, in whatever order the stream holds them. Each
        // recognised field overwrites the current value and marks its flag, while absent fields
        // keep what the instance already had.
        iprot.readStructBegin();
        while (true) {
            FieldDesc field = iprot.readFieldBegin();
            // Type code 0 ends the field list; readFieldEnd is not called for it.
            if (field.type == (byte) 0) {
                break;
            }
            switch (field.id) {
                case 1:
                    // A known id with the wrong type code is skipped rather than read, leaving
                    // both value and flag unchanged; for example, id 1 arriving as type 8 is
                    // discarded.
                    if (field.type != (byte) 2) {
                        ProtocolUtil.skip(iprot, field.type);
                        break;
                    } else {
                        this.enable = iprot.readBool();
                        setEnableIsSet(true);
                        break;
                    }
                case 2:
                    if (field.type != (byte) 8) {
                        ProtocolUtil.skip(iprot, field.type);
                        break;
                    } else {
                        this.daily_limit = iprot.readI32();
                        setDaily_limitIsSet(true);
                        break;
                    }
                case 3:
                    if (field.type != (byte) 10) {
                        ProtocolUtil.skip(iprot, field.type);
                        break;
                    } else {
                        this.time_interval = iprot.readI64();
                        setTime_intervalIsSet(true);
                        break;
                    }
                case 4:
                    if (field.type != (byte) 2) {
                        ProtocolUtil.skip(iprot, field.type);
                        break;
                    } else {
                        this.need_ad_cached = iprot.readBool();
                        setNeed_ad_cachedIsSet(true);
                        break;
                    }
                case 10:
                    if (field.type != (byte) 10) {
                        ProtocolUtil.skip(iprot, field.type);
                        break;
                    } else {
                        this.auto_close_delay = iprot.readI64();
                        setAuto_close_delayIsSet(true);
                        break;
                    }
                case 20:
                    if (field.type != (byte) 2) {
                        ProtocolUtil.skip(iprot, field.type);
                        break;
                    } else {
                        this.preload_on_screen_off = iprot.readBool();
                        setPreload_on_screen_offIsSet(true);
                        break;
                    }
                case 21:
                    if (field.type != (byte) 2) {
                        ProtocolUtil.skip(iprot, field.type);
                        break;
                    } else {
                        this.preload_on_screen_on = iprot.readBool();
                        setPreload_on_screen_onIsSet(true);
                        break;
                    }
                case 22:
                    if (field.type != (byte) 2) {
                        ProtocolUtil.skip(iprot, field.type);
                        break;
                    } else {
                        this.preload_on_screen_on_poll = iprot.readBool();
                        setPreload_on_screen_on_pollIsSet(true);
                        break;
                    }
                // Unknown ids, such as 5, are skipped according to their type, so the stream stays
                // aligned for the next field.
                default:
                    ProtocolUtil.skip(iprot, field.type);
                    break;
            }
            // Runs after every non-stop field, whether it was read or skipped, to close it before
            // the next readFieldBegin.
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        validate();
    }

    @Override
    public void write(Protocol oprot) throws TException {
        validate();
        // Writes all eight fields in id order with no isset check, so unset fields go out with
        // their current values; writeFieldStop then supplies the type-0 marker that ends read's
        // loop.
        oprot.writeStructBegin(STRUCT_DESC);
        oprot.writeFieldBegin(ENABLE_FIELD_DESC);
        oprot.writeBool(this.enable);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(DAILY_LIMIT_FIELD_DESC);
        oprot.writeI32(this.daily_limit);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(TIME_INTERVAL_FIELD_DESC);
        oprot.writeI64(this.time_interval);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(NEED_AD_CACHED_FIELD_DESC);
        oprot.writeBool(this.need_ad_cached);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(AUTO_CLOSE_DELAY_FIELD_DESC);
        oprot.writeI64(this.auto_close_delay);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(PRELOAD_ON_SCREEN_OFF_FIELD_DESC);
        oprot.writeBool(this.preload_on_screen_off);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(PRELOAD_ON_SCREEN_ON_FIELD_DESC);
        oprot.writeBool(this.preload_on_screen_on);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(PRELOAD_ON_SCREEN_ON_POLL_FIELD_DESC);
        oprot.writeBool(this.preload_on_screen_on_poll);
        oprot.writeFieldEnd();
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public void validate() {
    }

    @Override
    public void read(JSONObject jsono) throws TException {
        validate();
        try {
            // Only keys present in the object are applied. Missing keys leave the current value
            // and flag, so reading into a used instance merges rather than replaces.
            if (jsono.has(ENABLE_FIELD_DESC.getName())) {
                // optBoolean gives false for a value it cannot turn into a boolean, and the flag
                // is still set, so {"enable": "x"} yields enable false marked as set.
                this.enable = jsono.optBoolean(ENABLE_FIELD_DESC.getName());
                setEnableIsSet(true);
            }
            if (jsono.has(DAILY_LIMIT_FIELD_DESC.getName())) {
                // optInt converts numeric strings and truncates decimals, so "12.9" becomes 12; a
                // value it cannot convert gives 0, which is stored and marked set.
                this.daily_limit = jsono.optInt(DAILY_LIMIT_FIELD_DESC.getName());
                setDaily_limitIsSet(true);
            }
            if (jsono.has(TIME_INTERVAL_FIELD_DESC.getName())) {
                this.time_interval = jsono.optLong(TIME_INTERVAL_FIELD_DESC.getName());
                setTime_intervalIsSet(true);
            }
            if (jsono.has(NEED_AD_CACHED_FIELD_DESC.getName())) {
                this.need_ad_cached = jsono.optBoolean(NEED_AD_CACHED_FIELD_DESC.getName());
                setNeed_ad_cachedIsSet(true);
            }
            if (jsono.has(AUTO_CLOSE_DELAY_FIELD_DESC.getName())) {
                this.auto_close_delay = jsono.optLong(AUTO_CLOSE_DELAY_FIELD_DESC.getName());
                setAuto_close_delayIsSet(true);
            }
            if (jsono.has(PRELOAD_ON_SCREEN_OFF_FIELD_DESC.getName())) {
                this.preload_on_screen_off = jsono.optBoolean(PRELOAD_ON_SCREEN_OFF_FIELD_DESC.getName());
                setPreload_on_screen_offIsSet(true);
            }
            if (jsono.has(PRELOAD_ON_SCREEN_ON_FIELD_DESC.getName())) {
                this.preload_on_screen_on = jsono.optBoolean(PRELOAD_ON_SCREEN_ON_FIELD_DESC.getName());
                setPreload_on_screen_onIsSet(true);
            }
            if (jsono.has(PRELOAD_ON_SCREEN_ON_POLL_FIELD_DESC.getName())) {
                this.preload_on_screen_on_poll = jsono.optBoolean(PRELOAD_ON_SCREEN_ON_POLL_FIELD_DESC.getName());
                setPreload_on_screen_on_pollIsSet(true);
            }
        } catch (Exception exception) {
            // Any exception inside is rethrown as a TException wrapping the cause; fields assigned
            // before the failure keep their new values.
            throw new TException(exception);
        }
    }

    @Override
    public void write(JSONObject jsono) throws TException {
        validate();
        try {
            // As with the binary write, every field is emitted whatever its flag; put replaces any
            // existing key of the same name in jsono.
            jsono.put(ENABLE_FIELD_DESC.getName(), Boolean.valueOf(this.enable));
            jsono.put(DAILY_LIMIT_FIELD_DESC.getName(), Integer.valueOf(this.daily_limit));
            jsono.put(TIME_INTERVAL_FIELD_DESC.getName(), Long.valueOf(this.time_interval));
            jsono.put(NEED_AD_CACHED_FIELD_DESC.getName(), Boolean.valueOf(this.need_ad_cached));
            jsono.put(AUTO_CLOSE_DELAY_FIELD_DESC.getName(), Long.valueOf(this.auto_close_delay));
            jsono.put(PRELOAD_ON_SCREEN_OFF_FIELD_DESC.getName(), Boolean.valueOf(this.preload_on_screen_off));
            jsono.put(PRELOAD_ON_SCREEN_ON_FIELD_DESC.getName(), Boolean.valueOf(this.preload_on_screen_on));
            jsono.put(PRELOAD_ON_SCREEN_ON_POLL_FIELD_DESC.getName(), Boolean.valueOf(this.preload_on_screen_on_poll));
        } catch (Exception exception) {
            // Exceptions from put are wrapped the same way, so callers handle one checked type for
            // both JSON directions.
            throw new TException(exception);
        }
    }
}
