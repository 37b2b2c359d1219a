/*
 * Holds the start-cover settings as an eight-field record and moves them to and from a
 * Thrift-style Protocol stream and a JSONObject. Each field has a static FieldDesc giving its key
 * name, type code and numeric id. Both write methods emit every field from those descriptors,
 * while both read methods fill in only the fields that appear in the input. A boolean isset vector
 * records which fields were explicitly assigned; setters, readers, the copy constructor and
 * compareTo all share it. Values start at built-in defaults, so an instance is usable before any
 * read, but its isset flags all start false.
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
 * 封面基本设置协议
 *
 */
public class AppStartCover implements ThriftStruct {
    /**
     * Descriptor handed to writeStructBegin at the start of write(Protocol); neither read method
     * refers to it.
     */
    private static final StructDesc STRUCT_DESC = new StructDesc("");
    /**
     * Each descriptor pairs a key name with a type code and a field id; read(Protocol) switches on
     * the same id and type pairs (id 1 with type 2, id 2 with 8, id 3 with 10), so changing a
     * number here without changing the matching case there makes that field get skipped on input.
     */
    public static final FieldDesc ENABLE_FIELD_DESC = new FieldDesc("enable",
                                                                    (byte) 2, (short) 1);
    /**
     * daily_limit is the only 32-bit field (type 8, read with readI32); the two millisecond fields
     * use type 10 and are read as 64-bit longs.
     */
    public static final FieldDesc DAILY_LIMIT_FIELD_DESC = new FieldDesc("daily_limit",
                                                                         (byte) 8, (short) 2);

    /**
     * 弹出间隔（单位：毫秒）
     */
    public static final FieldDesc TIME_INTERVAL_FIELD_DESC = new FieldDesc("time_interval",
                                                                           (byte) 10, (short) 3);
    /**
     * 是否需要广告预先加载
     */
    public static final FieldDesc NEED_AD_CACHED_FIELD_DESC = new FieldDesc("need_ad_cached",
                                                                            (byte) 2,
                                                                            (short) 4);

    /**
     * Ids jump from 4 to 10 and then to 20; gaps are allowed because read(Protocol) dispatches on
     * these exact ids, and write(Protocol) emits fields in this ascending order.
     */
    public static final FieldDesc AUTO_CLOSE_DELAY_FIELD_DESC = new FieldDesc("auto_close_delay",
                                                                            (byte) 10,
                                                                            (short) 10);

    /**
     * The three preload switches share type 2, the boolean code, and take the consecutive ids 20,
     * 21 and 22.
     */
    public static final FieldDesc PRELOAD_ON_SCREEN_OFF_FIELD_DESC = new FieldDesc("preload_on_screen_off",
                                                                                   (byte) 2,
                                                                                   (short) 20);

    public static final FieldDesc PRELOAD_ON_SCREEN_ON_FIELD_DESC = new FieldDesc("preload_on_screen_on",
                                                                                  (byte) 2,
                                                                                  (short) 21);

    public static final FieldDesc PRELOAD_ON_SCREEN_ON_POLL_FIELD_DESC = new FieldDesc("preload_on_screen_on_poll",
                                                                                       (byte) 2,
                                                                                       (short) 22);

    /**
     * Indexes into __isset_vector, one per field; they must stay distinct and below 8, the length
     * of that array.
     */
    private static final int __ENABLE_ISSET_ID = 0;
    private static final int __DAILY_LIMIT_ISSET_ID = 1;
    private static final int __TIME_INTERVAL_ISSET_ID = 2;
    private static final int __NEED_AD_CACHED_ISSET_ID = 3;
    private static final int __AUTO_CLOSE_DELAY_ISSET_ID = 4;
    private static final int __PRELOAD_ON_SCREEN_OFF_ISSET_ID = 5;
    private static final int __PRELOAD_ON_SCREEN_ON_ISSET_ID = 6;
    private static final int __PRELOAD_ON_SCREEN_ON_POLL_ISSET_ID = 7;
    /**
     * One flag per field, set true by a setter, the full constructor or either read method. The
     * default constructor and clear() leave it alone, equals ignores it, and compareTo depends on
     * it.
     */
    private boolean[] __isset_vector = new boolean[8];
    /**
     * 是否开启封面
     */
    private boolean enable;
    /**
     * 每日限定显示次数
     */
    private int daily_limit;
    /**
     * 弹出间隔（单位：毫秒）
     */
    private long time_interval;
    /**
     * Whether ads must be preloaded; it defaults to false, the only boolean setting that starts
     * off.
     */
    private boolean need_ad_cached;
    /**
     * 封面自动关闭时间 毫秒
     */
    private long auto_close_delay;
    /**
     * 是否熄屏后自动获取广告
     */
    private boolean preload_on_screen_off;
    /**
     * 是否亮屏后自动获取广告
     */
    private boolean preload_on_screen_on;
    /**
     * 是否亮屏后轮询获取广告
     */
    private boolean preload_on_screen_on_poll;

    /**
     * Applies the defaults: enabled, at most 5 displays a day, 3600000 ms (one hour) between
     * pop-ups, 6000 ms (six seconds) before auto-close, all three preload switches on, and ad
     * caching off. No isset flag is touched, so every isSet method returns false on a fresh
     * instance even though each getter returns a usable value.
     */
    public AppStartCover() {
        this.enable = true;

        this.daily_limit = 5;

        this.time_interval = 3600000;

        this.need_ad_cached = false;

        this.auto_close_delay = 6000;

        this.preload_on_screen_off = true;

        this.preload_on_screen_on = true;

        this.preload_on_screen_on_poll = true;

    }

    /**
     * Copies the flags first, then every value; all fields are primitives and this instance has
     * its own flag array, so the copy shares no mutable state with other. A null other throws
     * NullPointerException on the first line.
     */
    public AppStartCover(AppStartCover other) {
        System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
        this.enable = other.enable;
        this.daily_limit = other.daily_limit;
        this.time_interval = other.time_interval;
        this.need_ad_cached = other.need_ad_cached;
        this.auto_close_delay = other.auto_close_delay;
        this.preload_on_screen_off = other.preload_on_screen_off;
        this.preload_on_screen_on = other.preload_on_screen_on;
        this.preload_on_screen_on_poll = other.preload_on_screen_on_poll;
    }

    public AppStartCover(
            boolean enable,
            int daily_limit,
            long time_interval,
            boolean need_ad_cached,
            long auto_close_delay,
            boolean preload_on_screen_off,
            boolean preload_on_screen_on,
            boolean preload_on_screen_on_poll
    ) {
        // Every argument then overwrites a default and marks its flag, so unlike the no-argument
        // constructor all eight isSet methods return true afterwards.
        this();
        this.enable = enable;
        this.setEnableIsSet(true);
        this.daily_limit = daily_limit;
        this.setDaily_limitIsSet(true);
        this.time_interval = time_interval;
        this.setTime_intervalIsSet(true);
        this.need_ad_cached = need_ad_cached;
        this.setNeed_ad_cachedIsSet(true);
        this.auto_close_delay = auto_close_delay;
        this.setAuto_close_delayIsSet(true);
        this.preload_on_screen_off = preload_on_screen_off;
        this.setPreload_on_screen_offIsSet(true);
        this.preload_on_screen_on = preload_on_screen_on;
        this.setPreload_on_screen_onIsSet(true);
        this.preload_on_screen_on_poll = preload_on_screen_on_poll;
        this.setPreload_on_screen_on_pollIsSet(true);
    }

    /**
     * Carries over both the values and the isset flags, through the copy constructor.
     */
    public AppStartCover deepCopy() {
        return new AppStartCover(this);
    }

    /**
     * Restores the constructor defaults but leaves __isset_vector as it was, so a field set before
     * clear() still reports isSet true while holding its default value.
     */
    public void clear() {
        this.enable = true;
        this.daily_limit = 5;
        this.time_interval = 3600000;
        this.need_ad_cached = false;
        this.auto_close_delay = 6000;
        this.preload_on_screen_off = true;
        this.preload_on_screen_on = true;
        this.preload_on_screen_on_poll = true;
    }

    public boolean isEnable() {
        return this.enable;
    }

    /**
     * Every setter follows this pattern: store the value, then mark its flag, so compareTo and any
     * isSet check treat the field as present.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
        this.setEnableIsSet(true);
    }

    /**
     * Clearing the flag keeps the stored value; the getter still returns it and both write methods
     * still emit it.
     */
    public void unsetEnable() {
        this.__isset_vector[__ENABLE_ISSET_ID] = false;
    }

    public boolean isSetEnable() {
        return this.__isset_vector[__ENABLE_ISSET_ID];
    }

    /**
     * Raw flag access; passing true without changing the value makes compareTo treat the current,
     * possibly default, value as assigned.
     */
    public void setEnableIsSet(boolean isSet) {
        this.__isset_vector[__ENABLE_ISSET_ID] = isSet;
    }

    public int getDaily_limit() {
        return this.daily_limit;
    }

    public void setDaily_limit(int daily_limit) {
        this.daily_limit = daily_limit;
        this.setDaily_limitIsSet(true);
    }

    public void unsetDaily_limit() {
        this.__isset_vector[__DAILY_LIMIT_ISSET_ID] = false;
    }

    public boolean isSetDaily_limit() {
        return this.__isset_vector[__DAILY_LIMIT_ISSET_ID];
    }

    public void setDaily_limitIsSet(boolean isSet) {
        this.__isset_vector[__DAILY_LIMIT_ISSET_ID] = isSet;
    }

    public long getTime_interval() {
        return this.time_interval;
    }

    /**
     * Milliseconds per the field comment; no range check is made, so zero or negative values are
     * stored and written as given.
     */
    public void setTime_interval(long time_interval) {
        this.time_interval = time_interval;
        this.setTime_intervalIsSet(true);
    }

    public void unsetTime_interval() {
        this.__isset_vector[__TIME_INTERVAL_ISSET_ID] = false;
    }

    public boolean isSetTime_interval() {
        return this.__isset_vector[__TIME_INTERVAL_ISSET_ID];
    }

    public void setTime_intervalIsSet(boolean isSet) {
        this.__isset_vector[__TIME_INTERVAL_ISSET_ID] = isSet;
    }

    public boolean isNeed_ad_cached() {
        return this.need_ad_cached;
    }

    public void setNeed_ad_cached(boolean need_ad_cached) {
        this.need_ad_cached = need_ad_cached;
        this.setNeed_ad_cachedIsSet(true);
    }

    public void unsetNeed_ad_cached() {
        this.__isset_vector[__NEED_AD_CACHED_ISSET_ID] = false;
    }

    public boolean isSetNeed_ad_cached() {
        return this.__isset_vector[__NEED_AD_CACHED_ISSET_ID];
    }

    public void setNeed_ad_cachedIsSet(boolean isSet) {
        this.__isset_vector[__NEED_AD_CACHED_ISSET_ID] = isSet;
    }

    public long getAuto_close_delay() {
        return auto_close_delay;
    }

    /**
     * Also milliseconds, with the same lack of range checking; the default is 6000.
     */
    public void setAuto_close_delay(long auto_close_delay) {
        this.auto_close_delay = auto_close_delay;
        this.setAuto_close_delayIsSet(true);
    }

    public void unsetAuto_close_delay() {
        this.__isset_vector[__AUTO_CLOSE_DELAY_ISSET_ID] = false;
    }

    public boolean isSetAuto_close_delay() {
        return this.__isset_vector[__AUTO_CLOSE_DELAY_ISSET_ID];
    }

    public void setAuto_close_delayIsSet(boolean isSet) {
        this.__isset_vector[__AUTO_CLOSE_DELAY_ISSET_ID] = isSet;
    }

    public boolean isPreload_on_screen_off() {
        return preload_on_screen_off;
    }

    public void setPreload_on_screen_off(boolean preload_on_screen_off) {
        this.preload_on_screen_off = preload_on_screen_off;
        this.setPreload_on_screen_offIsSet(true);
    }

    public void unsetPreload_on_screen_off() {
        this.__isset_vector[__PRELOAD_ON_SCREEN_OFF_ISSET_ID] = false;
    }

    public boolean isSetPreload_on_screen_off() {
        return this.__isset_vector[__PRELOAD_ON_SCREEN_OFF_ISSET_ID];
    }

    public void setPreload_on_screen_offIsSet(boolean isSet) {
        this.__isset_vector[__PRELOAD_ON_SCREEN_OFF_ISSET_ID] = isSet;
    }

    public boolean isPreload_on_screen_on() {
        return preload_on_screen_on;
    }

    public void setPreload_on_screen_on(boolean preload_on_screen_on) {
        this.preload_on_screen_on = preload_on_screen_on;
        this.setPreload_on_screen_onIsSet(true);
    }

    public void unsetPreload_on_screen_on() {
        this.__isset_vector[__PRELOAD_ON_SCREEN_ON_ISSET_ID] = false;
    }

    public boolean isSetPreload_on_screen_on() {
        return this.__isset_vector[__PRELOAD_ON_SCREEN_ON_ISSET_ID];
    }

    public void setPreload_on_screen_onIsSet(boolean isSet) {
        this.__isset_vector[__PRELOAD_ON_SCREEN_ON_ISSET_ID] = isSet;
    }

    public boolean isPreload_on_screen_on_poll() {
        return preload_on_screen_on_poll;
    }

    public void setPreload_on_screen_on_poll(boolean preload_on_screen_on_poll) {
        this.preload_on_screen_on_poll = preload_on_screen_on_poll;
        this.setPreload_on_screen_on_pollIsSet(true);
    }

    public void unsetPreload_on_screen_on_poll() {
        this.__isset_vector[__PRELOAD_ON_SCREEN_ON_POLL_ISSET_ID] = false;
    }

    public boolean isSetPreload_on_screen_on_poll() {
        return this.__isset_vector[__PRELOAD_ON_SCREEN_ON_POLL_ISSET_ID];
    }

    public void setPreload_on_screen_on_pollIsSet(boolean isSet) {
        this.__isset_vector[__PRELOAD_ON_SCREEN_ON_POLL_ISSET_ID] = isSet;
    }

    @Override
    public boolean equals(Object that) {
        // Rejects null and foreign types before any cast, then defers to the typed overload below.
        return that == null || !(that instanceof AppStartCover) ? false : this.equals((AppStartCover) that);
    }

    /**
     * Compares the eight values only, in id order, returning at the first difference; isset flags
     * are ignored. A default-constructed instance therefore equals one built with the full
     * constructor from (true, 5, 3600000, false, 6000, true, true, true), although their flags
     * differ.
     */
    public boolean equals(AppStartCover that) {
        if (that == null) {
            return false;
        }

        if (this.enable != that.enable) {
            return false;
        }

        if (this.daily_limit != that.daily_limit) {
            return false;
        }

        if (this.time_interval != that.time_interval) {
            return false;
        }

        if (this.need_ad_cached != that.need_ad_cached) {
            return false;
        }

        if (this.auto_close_delay != that.auto_close_delay) {
            return false;
        }

        if (this.preload_on_screen_off != that.preload_on_screen_off) {
            return false;
        }
        if (this.preload_on_screen_on != that.preload_on_screen_on) {
            return false;
        }
        if (this.preload_on_screen_on_poll != that.preload_on_screen_on_poll) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public int compareTo(Object other) {
        // Objects of different classes are ordered by class name before any field is examined;
        // other must be non-null, because getClass is called on it.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        AppStartCover that = (AppStartCover) other;
        int lastComparison;
        // For each field in id order: if exactly one side has the field set, the flag comparison
        // decides; if both have it set, the values decide; if neither does, the field is skipped
        // even when the stored values differ. For example, an instance that ran setDaily_limit(7)
        // then unsetDaily_limit() compares as 0 against a fresh one holding 5, while equals
        // reports them different.
        lastComparison = CompareUtil.compare(isSetEnable(), that.isSetEnable());
        if (lastComparison == 0) {
            if (isSetEnable()) {
                lastComparison = CompareUtil.compare(this.enable, that.enable);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
        } else {
            return lastComparison;
        }
        lastComparison = CompareUtil.compare(isSetDaily_limit(), that.isSetDaily_limit());
        if (lastComparison == 0) {
            if (isSetDaily_limit()) {
                lastComparison = CompareUtil.compare(this.daily_limit, that.daily_limit);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
        } else {
            return lastComparison;
        }
        lastComparison = CompareUtil.compare(isSetTime_interval(), that.isSetTime_interval());
        if (lastComparison == 0) {
            if (isSetTime_interval()) {
                lastComparison = CompareUtil.compare(this.time_interval, that.time_interval);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
        } else {
            return lastComparison;
        }
        lastComparison = CompareUtil.compare(isSetNeed_ad_cached(), that.isSetNeed_ad_cached());
        if (lastComparison == 0) {
            if (isSetNeed_ad_cached()) {
                lastComparison = CompareUtil.compare(this.need_ad_cached, that.need_ad_cached);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
        } else {
            return lastComparison;
        }

        lastComparison = CompareUtil.compare(isSetAuto_close_delay(), that.isSetAuto_close_delay());
        if (lastComparison == 0) {
            if (isSetAuto_close_delay()) {
                lastComparison = CompareUtil.compare(this.auto_close_delay, that.auto_close_delay);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
        } else {
            return lastComparison;
        }

        lastComparison = CompareUtil.compare(isSetPreload_on_screen_off(), that.isSetPreload_on_screen_off());
        if (lastComparison == 0) {
            if (isSetPreload_on_screen_off()) {
                lastComparison = CompareUtil.compare(this.preload_on_screen_off, that.preload_on_screen_off);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
        } else {
            return lastComparison;
        }

        lastComparison = CompareUtil.compare(isSetPreload_on_screen_on(), that.isSetPreload_on_screen_on());
        if (lastComparison == 0) {
            if (isSetPreload_on_screen_on()) {
                lastComparison = CompareUtil.compare(this.preload_on_screen_on, that.preload_on_screen_on);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
        } else {
            return lastComparison;
        }

        lastComparison = CompareUtil.compare(isSetPreload_on_screen_on_poll(), that.isSetPreload_on_screen_on_poll());
        if (lastComparison == 0) {
            if (isSetPreload_on_screen_on_poll()) {
                lastComparison = CompareUtil.compare(this.preload_on_screen_on_poll, that.preload_on_screen_on_poll);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
        } else {
            return lastComparison;
        }

        return 0;
    }

    @Override
    public void read(Protocol iprot)
            throws TException {
        // Reads field headers until the stop marker. Each field is matched by id and accepted only
        // when its type code matches; otherwise it is skipped, so unknown ids and mistyped fields
        // are consumed without error. Fields absent from the stream keep their current values and
        // flags, so reading into a default-constructed instance fills the gaps with defaults.
        iprot.readStructBegin();
        while (true) {
            FieldDesc field = iprot.readFieldBegin();
            // type 0 marks the end of the struct
            if (field.type == 0) {
                break;
            }
            // The ids and expected types here mirror the FieldDesc constants: type 2 is read as
            // bool, 8 as i32 and 10 as i64.
            switch (field.id) {
                case 1:
                    if (field.type == 2) {
                        this.enable = iprot.readBool();
                        this.setEnableIsSet(true);
                    } else {
                        // Skipping consumes the mismatched value, so the next readFieldBegin
                        // starts at a field header instead of inside stale data.
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 2:
                    if (field.type == 8) {
                        this.daily_limit = iprot.readI32();
                        this.setDaily_limitIsSet(true);
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 3:
                    if (field.type == 10) {
                        this.time_interval = iprot.readI64();
                        this.setTime_intervalIsSet(true);
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 4:
                    if (field.type == 2) {
                        this.need_ad_cached = iprot.readBool();
                        this.setNeed_ad_cachedIsSet(true);
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 10:
                    if (field.type == 10) {
                        this.auto_close_delay = iprot.readI64();
                        this.setAuto_close_delayIsSet(true);
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 20:
                    if (field.type == 2) {
                        this.preload_on_screen_off = iprot.readBool();
                        this.setPreload_on_screen_offIsSet(true);
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 21:
                    if (field.type == 2) {
                        this.preload_on_screen_on = iprot.readBool();
                        this.setPreload_on_screen_onIsSet(true);
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 22:
                    if (field.type == 2) {
                        this.preload_on_screen_on_poll = iprot.readBool();
                        this.setPreload_on_screen_on_pollIsSet(true);
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                // Unknown ids, such as 5 or 11, are consumed the same way, so extra fields in the
                // input do not stop the read.
                default:
                    ProtocolUtil.skip(iprot, field.type);
            }
            // This runs after every field, skipped ones included, to keep begin and end calls
            // paired for the protocol.
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();

        validate();
    }

    @Override
    public void write(Protocol oprot)
            throws TException {
        this.validate();

        // Writes all eight fields regardless of their isset flags, in ascending id order. An unset
        // field is therefore sent with its stored or default value, and reading the result back
        // with read(Protocol) marks every flag set.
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

        // The stop marker ends the field list; read(Protocol) ends its loop when it meets a field
        // of type 0.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public void validate() {

    }

    @Override
    public void read(JSONObject inobj)
            throws TException {
        validate();
        try {
            // Only keys present in inobj are applied, using the descriptor names such as
            // "daily_limit" as keys. A key that is present but whose value cannot be converted
            // still counts: optBoolean gives false, optInt or optLong gives 0, and the flag is
            // set.
            if (inobj.has(ENABLE_FIELD_DESC.getName())) {
                this.enable = inobj.optBoolean(ENABLE_FIELD_DESC.getName());
                this.setEnableIsSet(true);
            }
            if (inobj.has(DAILY_LIMIT_FIELD_DESC.getName())) {
                this.daily_limit = inobj.optInt(DAILY_LIMIT_FIELD_DESC.getName());
                this.setDaily_limitIsSet(true);
            }
            if (inobj.has(TIME_INTERVAL_FIELD_DESC.getName())) {
                this.time_interval = inobj.optLong(TIME_INTERVAL_FIELD_DESC.getName());
                this.setTime_intervalIsSet(true);
            }
            if (inobj.has(NEED_AD_CACHED_FIELD_DESC.getName())) {
                this.need_ad_cached = inobj.optBoolean(NEED_AD_CACHED_FIELD_DESC.getName());
                this.setNeed_ad_cachedIsSet(true);
            }

            if (inobj.has(AUTO_CLOSE_DELAY_FIELD_DESC.getName())) {
                this.auto_close_delay = inobj.optLong(AUTO_CLOSE_DELAY_FIELD_DESC.getName());
                this.setAuto_close_delayIsSet(true);
            }

            if (inobj.has(PRELOAD_ON_SCREEN_OFF_FIELD_DESC.getName())) {
                this.preload_on_screen_off = inobj.optBoolean(PRELOAD_ON_SCREEN_OFF_FIELD_DESC.getName());
                this.setPreload_on_screen_offIsSet(true);
            }
            if (inobj.has(PRELOAD_ON_SCREEN_ON_FIELD_DESC.getName())) {
                this.preload_on_screen_on = inobj.optBoolean(PRELOAD_ON_SCREEN_ON_FIELD_DESC.getName());
                this.setPreload_on_screen_onIsSet(true);
            }
            if (inobj.has(PRELOAD_ON_SCREEN_ON_POLL_FIELD_DESC.getName())) {
                this.preload_on_screen_on_poll = inobj.optBoolean(PRELOAD_ON_SCREEN_ON_POLL_FIELD_DESC.getName());
                this.setPreload_on_screen_on_pollIsSet(true);
            }

        } catch (Exception e) {
            // Every exception, runtime ones included, is wrapped in TException; a null inobj fails
            // at the first has call and surfaces here. Fields applied before the failure keep
            // their new values and flags.
            throw new TException(e);
        }
    }

    @Override
    public void write(JSONObject outobj)
            throws TException {
        this.validate();
        try {
            // Every field is put under its descriptor name whatever its isset flag, replacing any
            // same-named key already in outobj; a round trip through read(JSONObject) therefore
            // marks all eight flags set.
            outobj.put(ENABLE_FIELD_DESC.getName(), Boolean.valueOf(this.enable));
            outobj.put(DAILY_LIMIT_FIELD_DESC.getName(), Integer.valueOf(this.daily_limit));
            outobj.put(TIME_INTERVAL_FIELD_DESC.getName(), Long.valueOf(this.time_interval));
            outobj.put(NEED_AD_CACHED_FIELD_DESC.getName(), Boolean.valueOf(this.need_ad_cached));
            outobj.put(AUTO_CLOSE_DELAY_FIELD_DESC.getName(), Long.valueOf(this.auto_close_delay));
            outobj.put(PRELOAD_ON_SCREEN_OFF_FIELD_DESC.getName(), Boolean.valueOf(this.preload_on_screen_off));
            outobj.put(PRELOAD_ON_SCREEN_ON_FIELD_DESC.getName(), Boolean.valueOf(this.preload_on_screen_on));
            outobj.put(PRELOAD_ON_SCREEN_ON_POLL_FIELD_DESC.getName(), Boolean.valueOf(this.preload_on_screen_on_poll));

        } catch (Exception e) {
            // Any failure from put, including a null outobj, reaches callers as a single
            // TException type.
            throw new TException(e);
        }
    }

}
