/*
 * Holds nine home-cover settings (six boolean switches, an int daily_limit and two longs,
 * time_interval and auto_close_delay) and converts them to and from a field-tagged binary Protocol
 * and a JSONObject. Each field has a slot in __isset_vector that the setters, the all-values
 * constructor and both read methods mark true, and that only the unset methods and
 * setXIsSet(false) calls clear. Values start from the defaults in the no-argument constructor, and
 * clear() restores those defaults without touching the flags. equals compares values alone, while
 * compareTo orders by presence flags first and values second, and both write methods emit every
 * field whatever its flag.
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
 * 首页cover
 */

public class HomeCover implements ThriftStruct{
  /**
   * 首页开关
   */
  private boolean enable;
  /**
   * 每天显示最多广告数
   */
  private int daily_limit;
  /**
   * 时间间隔控制
   */
  private long time_interval;
  /**
   * 是否需要进行广告是否已经缓存判断
   */
  private boolean need_ad_cached;
  /**
   * 是否需要权限控制用户是否开启首页
   */
  private boolean need_permission;
  /**
   * 自动关闭延迟
   */
  private long auto_close_delay;
  /**
   * 是否在灭屏时预加载
   */
  private boolean preload_on_screen_off;
  /**
   * 是否在亮屏时预加载
   */
  private boolean preload_on_screen_on;
  /**
   * 是否在亮屏期间轮询预加载
   */
  private boolean preload_on_screen_on_poll;

  /**
   * Starts every field at its default (enable true, daily_limit 5, time_interval 3600000,
   * need_ad_cached and need_permission false, auto_close_delay -1, all three preload flags true)
   * and leaves every presence flag false, since nothing here marks them; isSetX stays false for
   * each field until a setter or read runs.
   */
  public HomeCover() {
    this.enable = true;
    this.daily_limit = 5;
    this.time_interval = 3600000;
    this.need_ad_cached = false;
    this.need_permission = false;
    this.auto_close_delay = -1;
    this.preload_on_screen_off = true;
    this.preload_on_screen_on = true;
    this.preload_on_screen_on_poll = true;
  }

  /**
   * Assigns every field and marks all nine presence flags true, so compareTo compares an instance
   * built here by value on every field.
   */
  public HomeCover(
    boolean enable,
    int daily_limit,
    long time_interval,
    boolean need_ad_cached,
    boolean need_permission,
    long auto_close_delay,
    boolean preload_on_screen_off,
    boolean preload_on_screen_on,
    boolean preload_on_screen_on_poll)
  {
    // Runs the no-argument constructor first; each default it sets is then overwritten, so the
    // result depends only on the arguments.
    this();
    this.enable = enable;
    setEnableIsSet(true);
    this.daily_limit = daily_limit;
    setDaily_limitIsSet(true);
    this.time_interval = time_interval;
    setTime_intervalIsSet(true);
    this.need_ad_cached = need_ad_cached;
    setNeed_ad_cachedIsSet(true);
    this.need_permission = need_permission;
    setNeed_permissionIsSet(true);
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
   * Copies presence flags and values from other; a null other fails with NullPointerException at
   * the arraycopy. The target array already exists because the field initializer for
   * __isset_vector runs before this body, and both arrays have nine slots.
   */
  public HomeCover(HomeCover other) {
    System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
    this.enable = other.enable;
    this.daily_limit = other.daily_limit;
    this.time_interval = other.time_interval;
    this.need_ad_cached = other.need_ad_cached;
    this.need_permission = other.need_permission;
    this.auto_close_delay = other.auto_close_delay;
    this.preload_on_screen_off = other.preload_on_screen_off;
    this.preload_on_screen_on = other.preload_on_screen_on;
    this.preload_on_screen_on_poll = other.preload_on_screen_on_poll;
  }

  /**
   * Every field is a primitive except the flag array, which the copy constructor copies element by
   * element, so the returned object shares no mutable state with this one.
   */
  public HomeCover deepCopy() {
    return new HomeCover(this);
  }

  /**
   * Restores the same defaults as the no-argument constructor but leaves __isset_vector untouched,
   * so a field set before clear() still reports isSetX true and compareTo still treats it as
   * present.
   */
  public void clear() {
    this.enable = true;
    this.daily_limit = 5;
    this.time_interval = 3600000;
    this.need_ad_cached = false;
    this.need_permission = false;
    this.auto_close_delay = -1;
    this.preload_on_screen_off = true;
    this.preload_on_screen_on = true;
    this.preload_on_screen_on_poll = true;
  }

  public boolean isEnable() {
    return enable;
  }

  /**
   * Like each setter below, stores the value and marks the field present in one step; calling
   * setEnable(true) on the default still sets the flag, so presence records an assignment, not a
   * change of value.
   */
  public void setEnable(boolean enable) {
    this.enable = enable;
    setEnableIsSet(true);
  }

  /**
   * Clears only the presence flag and keeps the value; both write methods still emit it, so
   * unsetting changes compareTo but not serialized output or equals.
   */
  public void unsetEnable() {
    __isset_vector[__ENABLE_ISSET_ID] = false;
  }

  /** Returns true if field enable is set (has been assigned a value) and false otherwise */
  public boolean isSetEnable() {
    return __isset_vector[__ENABLE_ISSET_ID];
  }

  /**
   * Flips the flag without touching the value; the all-values constructor and both read methods
   * call these after assigning a field directly.
   */
  public void setEnableIsSet(boolean value) {
    __isset_vector[__ENABLE_ISSET_ID] = value;
  }

  public int getDaily_limit() {
    return daily_limit;
  }

  /**
   * daily_limit is an int, carried by readI32/writeI32 and optInt; no range check applies, so zero
   * or negative values are stored as given.
   */
  public void setDaily_limit(int daily_limit) {
    this.daily_limit = daily_limit;
    setDaily_limitIsSet(true);
  }

  public void unsetDaily_limit() {
    __isset_vector[__DAILY_LIMIT_ISSET_ID] = false;
  }

  /** Returns true if field daily_limit is set (has been assigned a value) and false otherwise */
  public boolean isSetDaily_limit() {
    return __isset_vector[__DAILY_LIMIT_ISSET_ID];
  }

  public void setDaily_limitIsSet(boolean value) {
    __isset_vector[__DAILY_LIMIT_ISSET_ID] = value;
  }

  public long getTime_interval() {
    return time_interval;
  }

  public void setTime_interval(long time_interval) {
    this.time_interval = time_interval;
    setTime_intervalIsSet(true);
  }

  public void unsetTime_interval() {
    __isset_vector[__TIME_INTERVAL_ISSET_ID] = false;
  }

  /** Returns true if field time_interval is set (has been assigned a value) and false otherwise */
  public boolean isSetTime_interval() {
    return __isset_vector[__TIME_INTERVAL_ISSET_ID];
  }

  public void setTime_intervalIsSet(boolean value) {
    __isset_vector[__TIME_INTERVAL_ISSET_ID] = value;
  }

  public boolean isNeed_ad_cached() {
    return need_ad_cached;
  }

  public void setNeed_ad_cached(boolean need_ad_cached) {
    this.need_ad_cached = need_ad_cached;
    setNeed_ad_cachedIsSet(true);
  }

  public void unsetNeed_ad_cached() {
    __isset_vector[__NEED_AD_CACHED_ISSET_ID] = false;
  }

  /** Returns true if field need_ad_cached is set (has been assigned a value) and false otherwise */
  public boolean isSetNeed_ad_cached() {
    return __isset_vector[__NEED_AD_CACHED_ISSET_ID];
  }

  public void setNeed_ad_cachedIsSet(boolean value) {
    __isset_vector[__NEED_AD_CACHED_ISSET_ID] = value;
  }

  public boolean isNeed_permission() {
    return need_permission;
  }

  public void setNeed_permission(boolean need_permission) {
    this.need_permission = need_permission;
    setNeed_permissionIsSet(true);
  }

  public void unsetNeed_permission() {
    __isset_vector[__NEED_PERMISSION_ISSET_ID] = false;
  }

  /** Returns true if field need_permission is set (has been assigned a value) and false otherwise */
  public boolean isSetNeed_permission() {
    return __isset_vector[__NEED_PERMISSION_ISSET_ID];
  }

  public void setNeed_permissionIsSet(boolean value) {
    __isset_vector[__NEED_PERMISSION_ISSET_ID] = value;
  }

  /**
   * auto_close_delay defaults to -1, and this setter stores any long, negative included,
   * unchanged.
   */
  public long getAuto_close_delay() {
    return auto_close_delay;
  }

  public void setAuto_close_delay(long auto_close_delay) {
    this.auto_close_delay = auto_close_delay;
    setAuto_close_delayIsSet(true);
  }

  public void unsetAuto_close_delay() {
    __isset_vector[__AUTO_CLOSE_DELAY_ISSET_ID] = false;
  }

  /** Returns true if field auto_close_delay is set (has been assigned a value) and false otherwise */
  public boolean isSetAuto_close_delay() {
    return __isset_vector[__AUTO_CLOSE_DELAY_ISSET_ID];
  }

  public void setAuto_close_delayIsSet(boolean value) {
    __isset_vector[__AUTO_CLOSE_DELAY_ISSET_ID] = value;
  }

  public boolean isPreload_on_screen_off() {
    return preload_on_screen_off;
  }

  public void setPreload_on_screen_off(boolean preload_on_screen_off) {
    this.preload_on_screen_off = preload_on_screen_off;
    setPreload_on_screen_offIsSet(true);
  }

  public void unsetPreload_on_screen_off() {
    __isset_vector[__PRELOAD_ON_SCREEN_OFF_ISSET_ID] = false;
  }

  /** Returns true if field preload_on_screen_off is set (has been assigned a value) and false otherwise */
  public boolean isSetPreload_on_screen_off() {
    return __isset_vector[__PRELOAD_ON_SCREEN_OFF_ISSET_ID];
  }

  public void setPreload_on_screen_offIsSet(boolean value) {
    __isset_vector[__PRELOAD_ON_SCREEN_OFF_ISSET_ID] = value;
  }

  public boolean isPreload_on_screen_on() {
    return preload_on_screen_on;
  }

  public void setPreload_on_screen_on(boolean preload_on_screen_on) {
    this.preload_on_screen_on = preload_on_screen_on;
    setPreload_on_screen_onIsSet(true);
  }

  public void unsetPreload_on_screen_on() {
    __isset_vector[__PRELOAD_ON_SCREEN_ON_ISSET_ID] = false;
  }

  /** Returns true if field preload_on_screen_on is set (has been assigned a value) and false otherwise */
  public boolean isSetPreload_on_screen_on() {
    return __isset_vector[__PRELOAD_ON_SCREEN_ON_ISSET_ID];
  }

  public void setPreload_on_screen_onIsSet(boolean value) {
    __isset_vector[__PRELOAD_ON_SCREEN_ON_ISSET_ID] = value;
  }

  public boolean isPreload_on_screen_on_poll() {
    return preload_on_screen_on_poll;
  }

  public void setPreload_on_screen_on_poll(boolean preload_on_screen_on_poll) {
    this.preload_on_screen_on_poll = preload_on_screen_on_poll;
    setPreload_on_screen_on_pollIsSet(true);
  }

  /**
   * Like the other unset methods, writes false into its own slot, here index 8, the last of the
   * nine.
   */
  public void unsetPreload_on_screen_on_poll() {
    __isset_vector[__PRELOAD_ON_SCREEN_ON_POLL_ISSET_ID] = false;
  }

  /** Returns true if field preload_on_screen_on_poll is set (has been assigned a value) and false otherwise */
  public boolean isSetPreload_on_screen_on_poll() {
    return __isset_vector[__PRELOAD_ON_SCREEN_ON_POLL_ISSET_ID];
  }

  public void setPreload_on_screen_on_pollIsSet(boolean value) {
    __isset_vector[__PRELOAD_ON_SCREEN_ON_POLL_ISSET_ID] = value;
  }

  /**
   * Null and anything that is not a HomeCover give false (subclasses pass instanceof); the rest go
   * to the typed overload below.
   */
  @Override
  public boolean equals(Object obj) {
    if (obj == null)
      return false;
    if (obj instanceof HomeCover)
      return this.equals((HomeCover)obj);
    return false;
  }

  /**
   * Compares the nine values in declaration order and returns false at the first mismatch;
   * __isset_vector is never consulted, so two objects with equal values but different presence
   * flags are equal here.
   */
  public boolean equals(HomeCover obj) {
    if (obj == null)
      return false;

    // Check if they are the same actual object
    if (this == obj)
      return true;

    // Both present flags are constant true, so the guard always enters and the inner both-present
    // test never returns false; each block reduces to a plain value comparison.
    boolean this_present_enable = true;
    boolean that_present_enable = true;
    if (this_present_enable || that_present_enable) {
      if (!(this_present_enable && that_present_enable))
        return false;
      if (this.enable != obj.enable)
        return false;
    }

    boolean this_present_daily_limit = true;
    boolean that_present_daily_limit = true;
    if (this_present_daily_limit || that_present_daily_limit) {
      if (!(this_present_daily_limit && that_present_daily_limit))
        return false;
      if (this.daily_limit != obj.daily_limit)
        return false;
    }

    boolean this_present_time_interval = true;
    boolean that_present_time_interval = true;
    if (this_present_time_interval || that_present_time_interval) {
      if (!(this_present_time_interval && that_present_time_interval))
        return false;
      if (this.time_interval != obj.time_interval)
        return false;
    }

    boolean this_present_need_ad_cached = true;
    boolean that_present_need_ad_cached = true;
    if (this_present_need_ad_cached || that_present_need_ad_cached) {
      if (!(this_present_need_ad_cached && that_present_need_ad_cached))
        return false;
      if (this.need_ad_cached != obj.need_ad_cached)
        return false;
    }

    boolean this_present_need_permission = true;
    boolean that_present_need_permission = true;
    if (this_present_need_permission || that_present_need_permission) {
      if (!(this_present_need_permission && that_present_need_permission))
        return false;
      if (this.need_permission != obj.need_permission)
        return false;
    }

    boolean this_present_auto_close_delay = true;
    boolean that_present_auto_close_delay = true;
    if (this_present_auto_close_delay || that_present_auto_close_delay) {
      if (!(this_present_auto_close_delay && that_present_auto_close_delay))
        return false;
      if (this.auto_close_delay != obj.auto_close_delay)
        return false;
    }

    boolean this_present_preload_on_screen_off = true;
    boolean that_present_preload_on_screen_off = true;
    if (this_present_preload_on_screen_off || that_present_preload_on_screen_off) {
      if (!(this_present_preload_on_screen_off && that_present_preload_on_screen_off))
        return false;
      if (this.preload_on_screen_off != obj.preload_on_screen_off)
        return false;
    }

    boolean this_present_preload_on_screen_on = true;
    boolean that_present_preload_on_screen_on = true;
    if (this_present_preload_on_screen_on || that_present_preload_on_screen_on) {
      if (!(this_present_preload_on_screen_on && that_present_preload_on_screen_on))
        return false;
      if (this.preload_on_screen_on != obj.preload_on_screen_on)
        return false;
    }

    boolean this_present_preload_on_screen_on_poll = true;
    boolean that_present_preload_on_screen_on_poll = true;
    if (this_present_preload_on_screen_on_poll || that_present_preload_on_screen_on_poll) {
      if (!(this_present_preload_on_screen_on_poll && that_present_preload_on_screen_on_poll))
        return false;
      if (this.preload_on_screen_on_poll != obj.preload_on_screen_on_poll)
        return false;
    }

    return true;
  }

  /**
   * Returning 0 for every instance keeps hashCode consistent with equals, since equal objects
   * always get equal hashes, but every HomeCover falls into the same bucket of a hash-based
   * collection.
   */
  @Override
  public int hashCode() {
    return 0;
  }

  /**
   * A null argument throws NullPointerException at o.getClass(); an object of another class is
   * ordered by comparing the two class names as strings.
   */
  @Override
  public int compareTo(Object o) {
    int lastComparison = 0;

    if (!getClass().equals(o.getClass())) {
      return getClass().getName().compareTo(o.getClass().getName());
    }

    HomeCover typedOther = (HomeCover)o;

    // For each field in declaration order, presence flags are compared first and values only when
    // both flags are set; the first non-zero result is returned. Example: both objects have enable
    // set and equal, and daily_limit set on both as 5 and 7, so the result is
    // CompareUtil.compare(5, 7) and later fields are never examined.
    lastComparison = CompareUtil.compare(isSetEnable(), typedOther.isSetEnable());
    if (lastComparison != 0) {
      return lastComparison;
    }
    // Reaching here means both flags are equal, so checking this side alone is enough; when both
    // are unset the values are ignored even if they differ.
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
    lastComparison = CompareUtil.compare(isSetNeed_permission(), typedOther.isSetNeed_permission());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetNeed_permission()) {
      lastComparison = CompareUtil.compare(this.need_permission, typedOther.need_permission);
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
    // Zero means every presence flag matched and every set value compared equal; unset fields with
    // different values still give zero.
    return 0;
  }

  /**
   * Reads field headers until the stop marker and dispatches on field id; ids 1 to 5, 10 and 20 to
   * 22 are known. A field is stored and marked present only when its wire type equals the type in
   * its FieldDesc; otherwise, and for unknown ids, it is skipped. Fields absent from the stream
   * keep their current values and flags, since nothing is reset first. Example: a stream holding
   * only id 2 with type 8 and value 9 sets daily_limit to 9 and its flag, and leaves the other
   * eight fields as they were.
   */
  @Override
  public void read(Protocol iprot) throws TException {
    FieldDesc field;
    iprot.readStructBegin();
    while (true)
    {
      field = iprot.readFieldBegin();
      // type 0 marks the end of the struct
      if (field.type == 0) { 
        // Leaving here skips readFieldEnd, so the stop marker gets no matching end call.
        break;
      }
      switch (field.id)
      {
        case 1: // ENABLE
          if (field.type == 2) {
            this.enable = iprot.readBool();
            setEnableIsSet(true);
          } else { 
            ProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 2: // DAILY_LIMIT
          // If id 2 arrives with type 10 instead, the value is skipped and daily_limit and its
          // flag stay as they were.
          if (field.type == 8) {
            this.daily_limit = iprot.readI32();
            setDaily_limitIsSet(true);
          } else { 
            ProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 3: // TIME_INTERVAL
          if (field.type == 10) {
            this.time_interval = iprot.readI64();
            setTime_intervalIsSet(true);
          } else { 
            ProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 4: // NEED_AD_CACHED
          if (field.type == 2) {
            this.need_ad_cached = iprot.readBool();
            setNeed_ad_cachedIsSet(true);
          } else { 
            ProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 5: // NEED_PERMISSION
          if (field.type == 2) {
            this.need_permission = iprot.readBool();
            setNeed_permissionIsSet(true);
          } else { 
            ProtocolUtil.skip(iprot, field.type);
          }
          break;
        // The switch matches exact ids, so the gaps between 5, 10 and 20 need no handling.
        case 10: // AUTO_CLOSE_DELAY
          if (field.type == 10) {
            this.auto_close_delay = iprot.readI64();
            setAuto_close_delayIsSet(true);
          } else { 
            ProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 20: // PRELOAD_ON_SCREEN_OFF
          if (field.type == 2) {
            this.preload_on_screen_off = iprot.readBool();
            setPreload_on_screen_offIsSet(true);
          } else { 
            ProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 21: // PRELOAD_ON_SCREEN_ON
          if (field.type == 2) {
            this.preload_on_screen_on = iprot.readBool();
            setPreload_on_screen_onIsSet(true);
          } else { 
            ProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 22: // PRELOAD_ON_SCREEN_ON_POLL
          if (field.type == 2) {
            this.preload_on_screen_on_poll = iprot.readBool();
            setPreload_on_screen_on_pollIsSet(true);
          } else { 
            ProtocolUtil.skip(iprot, field.type);
          }
          break;
        // Unknown ids are skipped according to their type, so a stream carrying extra fields still
        // reads.
        default:
          ProtocolUtil.skip(iprot, field.type);
          break;
      }
      // Runs after every field, stored or skipped, to close the header opened by readFieldBegin.
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    // validate() has no checks, so any decoded values are kept.
    validate();
  }

  /**
   * Emits all nine fields in id order, then the stop marker, whatever their presence flags; an
   * unset field is still written with its current value, and a reader of this output marks it
   * present.
   */
  @Override
  public void write(Protocol oprot) throws TException {
    validate();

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
    oprot.writeFieldBegin(NEED_PERMISSION_FIELD_DESC);
    oprot.writeBool(this.need_permission);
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
    // The stop marker is what ends the read loop; without it a reader would keep taking field
    // headers past this struct.
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  public void validate() {}

  /**
   * Unlike the binary read, validate() runs before any field is read. Only keys present in obj are
   * touched, each under its FieldDesc name such as "daily_limit"; other fields keep their values
   * and flags. The opt getters convert where org.json can and otherwise return false or 0, and the
   * flag is set either way: {"daily_limit":"abc"} gives daily_limit 0, marked present. A null obj
   * throws NullPointerException inside the try and surfaces as a TException.
   */
  @Override
  public void read(JSONObject obj) throws TException{
    validate();
    try {
      if (obj.has(ENABLE_FIELD_DESC.name())) {
        this.enable = obj.optBoolean(ENABLE_FIELD_DESC.name());
        setEnableIsSet(true);
      }
      if (obj.has(DAILY_LIMIT_FIELD_DESC.name())) {
        this.daily_limit = obj.optInt(DAILY_LIMIT_FIELD_DESC.name());
        setDaily_limitIsSet(true);
      }
      if (obj.has(TIME_INTERVAL_FIELD_DESC.name())) {
        this.time_interval = obj.optLong(TIME_INTERVAL_FIELD_DESC.name());
        setTime_intervalIsSet(true);
      }
      if (obj.has(NEED_AD_CACHED_FIELD_DESC.name())) {
        this.need_ad_cached = obj.optBoolean(NEED_AD_CACHED_FIELD_DESC.name());
        setNeed_ad_cachedIsSet(true);
      }
      if (obj.has(NEED_PERMISSION_FIELD_DESC.name())) {
        this.need_permission = obj.optBoolean(NEED_PERMISSION_FIELD_DESC.name());
        setNeed_permissionIsSet(true);
      }
      if (obj.has(AUTO_CLOSE_DELAY_FIELD_DESC.name())) {
        this.auto_close_delay = obj.optLong(AUTO_CLOSE_DELAY_FIELD_DESC.name());
        setAuto_close_delayIsSet(true);
      }
      if (obj.has(PRELOAD_ON_SCREEN_OFF_FIELD_DESC.name())) {
        this.preload_on_screen_off = obj.optBoolean(PRELOAD_ON_SCREEN_OFF_FIELD_DESC.name());
        setPreload_on_screen_offIsSet(true);
      }
      if (obj.has(PRELOAD_ON_SCREEN_ON_FIELD_DESC.name())) {
        this.preload_on_screen_on = obj.optBoolean(PRELOAD_ON_SCREEN_ON_FIELD_DESC.name());
        setPreload_on_screen_onIsSet(true);
      }
      if (obj.has(PRELOAD_ON_SCREEN_ON_POLL_FIELD_DESC.name())) {
        this.preload_on_screen_on_poll = obj.optBoolean(PRELOAD_ON_SCREEN_ON_POLL_FIELD_DESC.name());
        setPreload_on_screen_on_pollIsSet(true);
      }
    } catch (Exception e) {
      // Every exception from org.json, runtime ones included, is wrapped so callers handle one
      // TException type; fields assigned before the failure keep their new values.
      throw new TException(e);
    }
  }

  /**
   * Puts all nine fields under their FieldDesc names, boxed as Boolean, Integer or Long,
   * regardless of presence flags; existing keys with these names in oprot are replaced and other
   * keys are left alone. A null oprot fails inside the try and is rethrown as TException.
   */
  @Override
  public void write(JSONObject oprot) throws TException {
    validate();
    try {
      oprot.put(ENABLE_FIELD_DESC.name(), (Boolean)this.enable);
      oprot.put(DAILY_LIMIT_FIELD_DESC.name(), (Integer)this.daily_limit);
      oprot.put(TIME_INTERVAL_FIELD_DESC.name(), (Long)this.time_interval);
      oprot.put(NEED_AD_CACHED_FIELD_DESC.name(), (Boolean)this.need_ad_cached);
      oprot.put(NEED_PERMISSION_FIELD_DESC.name(), (Boolean)this.need_permission);
      oprot.put(AUTO_CLOSE_DELAY_FIELD_DESC.name(), (Long)this.auto_close_delay);
      oprot.put(PRELOAD_ON_SCREEN_OFF_FIELD_DESC.name(), (Boolean)this.preload_on_screen_off);
      oprot.put(PRELOAD_ON_SCREEN_ON_FIELD_DESC.name(), (Boolean)this.preload_on_screen_on);
      oprot.put(PRELOAD_ON_SCREEN_ON_POLL_FIELD_DESC.name(), (Boolean)this.preload_on_screen_on_poll);
    } catch (Exception e) {
      throw new TException(e);
    }
  }

  /**
   * Each constant is one field's slot in __isset_vector, 0 to 8 in declaration order; a new field
   * needs its own index and a larger array.
   */
  private static final int __ENABLE_ISSET_ID = 0;
  private static final int __DAILY_LIMIT_ISSET_ID = 1;
  private static final int __TIME_INTERVAL_ISSET_ID = 2;
  private static final int __NEED_AD_CACHED_ISSET_ID = 3;
  private static final int __NEED_PERMISSION_ISSET_ID = 4;
  private static final int __AUTO_CLOSE_DELAY_ISSET_ID = 5;
  private static final int __PRELOAD_ON_SCREEN_OFF_ISSET_ID = 6;
  private static final int __PRELOAD_ON_SCREEN_ON_ISSET_ID = 7;
  private static final int __PRELOAD_ON_SCREEN_ON_POLL_ISSET_ID = 8;
  /**
   * Nine slots, one per field, all false at construction; as an instance field initializer it runs
   * before any constructor body, which the copy constructor relies on.
   */
  private boolean[] __isset_vector = new boolean[9];
  /**
   * Passed to writeStructBegin in the binary write.
   */
  private static final StructDesc STRUCT_DESC = new StructDesc("");
  /**
   * Each descriptor holds the JSON key, the wire type code and the field id used by both write
   * methods; the binary read hard-codes the same ids and type codes in its switch, so changing one
   * here needs the matching change there.
   */
  public static final FieldDesc ENABLE_FIELD_DESC = new FieldDesc("enable", (byte)2, (short)1);
  public static final FieldDesc DAILY_LIMIT_FIELD_DESC = new FieldDesc("daily_limit", (byte)8, (short)2);
  public static final FieldDesc TIME_INTERVAL_FIELD_DESC = new FieldDesc("time_interval", (byte)10, (short)3);
  public static final FieldDesc NEED_AD_CACHED_FIELD_DESC = new FieldDesc("need_ad_cached", (byte)2, (short)4);
  public static final FieldDesc NEED_PERMISSION_FIELD_DESC = new FieldDesc("need_permission", (byte)2, (short)5);
  public static final FieldDesc AUTO_CLOSE_DELAY_FIELD_DESC = new FieldDesc("auto_close_delay", (byte)10, (short)10);
  public static final FieldDesc PRELOAD_ON_SCREEN_OFF_FIELD_DESC = new FieldDesc("preload_on_screen_off", (byte)2, (short)20);
  public static final FieldDesc PRELOAD_ON_SCREEN_ON_FIELD_DESC = new FieldDesc("preload_on_screen_on", (byte)2, (short)21);
  public static final FieldDesc PRELOAD_ON_SCREEN_ON_POLL_FIELD_DESC = new FieldDesc("preload_on_screen_on_poll", (byte)2, (short)22);

}
