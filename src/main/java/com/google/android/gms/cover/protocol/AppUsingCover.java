/*
 * Holds nine typed settings with defaults and copies them to and from a Thrift-style binary
 * Protocol and a JSONObject. Each setting pairs a value with a slot in a shared boolean presence
 * array. That slot is set by the setters, the full constructor and both read methods, and is
 * cleared by the unset methods or by setXxxIsSet(false). Both read methods fill fields by id or by
 * key and leave absent fields at their current values, while both write methods emit every field
 * whatever its presence flag. compareTo orders by presence first and then by value, field by
 * field, whereas equals compares values alone.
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
 * Implements ThriftStruct, so callers reach it through read, write and compareTo. A freshly built
 * instance already carries the defaults, so a struct read from a message with no known fields
 * still holds the values from the no-argument constructor.
 */
public class AppUsingCover implements ThriftStruct {
   private static final StructDesc STRUCT_DESC = new StructDesc("");
   /**
    * Each FieldDesc pairs the key used on the wire and in JSON with a Thrift type code (2 boolean,
    * 8 32-bit int, 10 64-bit int) and a field id. read() matches incoming fields on these same ids
    * and codes, so changing one here needs the matching switch case changed too.
    */
   public static final FieldDesc ENABLE_FIELD_DESC = new FieldDesc("enable", (byte)2, (short)1);
   public static final FieldDesc DAILY_LIMIT_FIELD_DESC = new FieldDesc("daily_limit", (byte)8, (short)2);
   public static final FieldDesc TIME_INTERVAL_FIELD_DESC = new FieldDesc("time_interval", (byte)10, (short)3);
   public static final FieldDesc NEED_AD_CACHED_FIELD_DESC = new FieldDesc("need_ad_cached", (byte)2, (short)4);
   public static final FieldDesc USING_DELAY_FIELD_DESC = new FieldDesc("using_delay", (byte)10, (short)5);
   /**
    * Ids jump from 5 to 10, then 20, 21 and 22. write() emits fields in ascending id order, while
    * read() accepts them in any order.
    */
   public static final FieldDesc AUTO_CLOSE_DELAY_FIELD_DESC = new FieldDesc("auto_close_delay", (byte)10, (short)10);
   public static final FieldDesc PRELOAD_ON_SCREEN_OFF_FIELD_DESC = new FieldDesc("preload_on_screen_off", (byte)2, (short)20);
   public static final FieldDesc PRELOAD_ON_SCREEN_ON_FIELD_DESC = new FieldDesc("preload_on_screen_on", (byte)2, (short)21);
   public static final FieldDesc PRELOAD_ON_SCREEN_ON_POLL_FIELD_DESC = new FieldDesc("preload_on_screen_on_poll", (byte)2, (short)22);
   /**
    * Indices into __isset_vector, one per field in declaration order. The accessors below use the
    * same numbers as literals, so the two must stay in step if a field is added or reordered.
    */
   private static final int __ENABLE_ISSET_ID = 0;
   private static final int __DAILY_LIMIT_ISSET_ID = 1;
   private static final int __TIME_INTERVAL_ISSET_ID = 2;
   private static final int __NEED_AD_CACHED_ISSET_ID = 3;
   private static final int __USING_DELAY_ISSET_ID = 4;
   private static final int __AUTO_CLOSE_DELAY_ISSET_ID = 5;
   private static final int __PRELOAD_ON_SCREEN_OFF_ISSET_ID = 6;
   private static final int __PRELOAD_ON_SCREEN_ON_ISSET_ID = 7;
   private static final int __PRELOAD_ON_SCREEN_ON_POLL_ISSET_ID = 8;
   /**
    * Nine presence flags. Both the no-argument and copy constructors allocate this array, and the
    * full constructor goes through this(), so no constructed instance sees it null.
    */
   private boolean[] __isset_vector;
   /**
    * Current values of the nine settings. The no-argument constructor and clear() both assign the
    * same defaults to them.
    */
   private boolean enable;
   private int daily_limit;
   private long time_interval;
   private boolean need_ad_cached;
   private long using_delay;
   private long auto_close_delay;
   private boolean preload_on_screen_off;
   private boolean preload_on_screen_on;
   private boolean preload_on_screen_on_poll;

   public AppUsingCover() {
      // Length 9 covers the indices 0 to 8 used by the accessors. All flags start false, so the
      // defaults assigned below do not count as set.
      this.__isset_vector = new boolean[9];
      this.enable = true;
      this.daily_limit = 5;
      this.time_interval = 3600000L;
      this.need_ad_cached = false;
      this.using_delay = 30000L;
      this.auto_close_delay = 6000L;
      this.preload_on_screen_off = true;
      this.preload_on_screen_on = true;
      this.preload_on_screen_on_poll = true;
   }

   /**
    * Assigns every field and marks all nine present, so each isSet method returns true even when
    * an argument equals its default, for example daily_limit 5.
    */
   public AppUsingCover(boolean enable, int daily_limit, long time_interval, boolean need_ad_cached, long using_delay, long auto_close_delay, boolean preload_on_screen_off, boolean preload_on_screen_on, boolean preload_on_screen_on_poll) {
      // Must run first because it allocates __isset_vector; the setXxxIsSet calls below would
      // throw NullPointerException without it.
      this();
      this.enable = enable;
      this.setEnableIsSet(true);
      this.daily_limit = daily_limit;
      this.setDaily_limitIsSet(true);
      this.time_interval = time_interval;
      this.setTime_intervalIsSet(true);
      this.need_ad_cached = need_ad_cached;
      this.setNeed_ad_cachedIsSet(true);
      this.using_delay = using_delay;
      this.setUsing_delayIsSet(true);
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
    * Copies values and presence flags from other into a new, separate flag array, so later set or
    * unset calls on either object leave the other untouched. A null argument throws
    * NullPointerException when its array is read.
    */
   public AppUsingCover(AppUsingCover other) {
      this.__isset_vector = new boolean[9];
      // other's array always has length 9 from its own constructor, so the copy fills this array
      // exactly.
      System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0, other.__isset_vector.length);
      this.enable = other.enable;
      this.daily_limit = other.daily_limit;
      this.time_interval = other.time_interval;
      this.need_ad_cached = other.need_ad_cached;
      this.using_delay = other.using_delay;
      this.auto_close_delay = other.auto_close_delay;
      this.preload_on_screen_off = other.preload_on_screen_off;
      this.preload_on_screen_on = other.preload_on_screen_on;
      this.preload_on_screen_on_poll = other.preload_on_screen_on_poll;
   }

   /**
    * Delegates to the copy constructor; every field is a primitive, so the result shares no
    * mutable state with this object.
    */
   public AppUsingCover deepCopy() {
      return new AppUsingCover(this);
   }

   /**
    * Restores the same values as the no-argument constructor, for example daily_limit back to 5
    * and using_delay back to 30000.
    */
   public void clear() {
      this.enable = true;
      this.daily_limit = 5;
      this.time_interval = 3600000L;
      this.need_ad_cached = false;
      this.using_delay = 30000L;
      this.auto_close_delay = 6000L;
      this.preload_on_screen_off = true;
      this.preload_on_screen_on = true;
      this.preload_on_screen_on_poll = true;
   }

   public boolean isEnable() {
      return this.enable;
   }

   /**
    * Each setter stores the value and then marks its presence flag; its paired unset clears only
    * the flag.
    */
   public void setEnable(boolean enable) {
      this.enable = enable;
      this.setEnableIsSet(true);
   }

   /**
    * Only flag index 0 changes: enable keeps its value, isEnable() still returns it and write()
    * still emits it.
    */
   public void unsetEnable() {
      this.__isset_vector[0] = false;
   }

   public boolean isSetEnable() {
      return this.__isset_vector[0];
   }

   /**
    * Marks presence without touching the value; setEnableIsSet(false) has the same effect as
    * unsetEnable().
    */
   public void setEnableIsSet(boolean value) {
      this.__isset_vector[0] = value;
   }

   public int getDaily_limit() {
      return this.daily_limit;
   }

   /**
    * Stores the value and marks flag index 1; any int is accepted, including zero or negatives.
    */
   public void setDaily_limit(int daily_limit) {
      this.daily_limit = daily_limit;
      this.setDaily_limitIsSet(true);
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

   /**
    * Marks flag index 2; the value is written later as a 64-bit integer by write().
    */
   public void setTime_interval(long time_interval) {
      this.time_interval = time_interval;
      this.setTime_intervalIsSet(true);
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

   /**
    * Marks flag index 3, which compareTo checks fourth, after enable, daily_limit and
    * time_interval.
    */
   public void setNeed_ad_cached(boolean need_ad_cached) {
      this.need_ad_cached = need_ad_cached;
      this.setNeed_ad_cachedIsSet(true);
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

   public long getUsing_delay() {
      return this.using_delay;
   }

   /**
    * Marks flag index 4.
    */
   public void setUsing_delay(long using_delay) {
      this.using_delay = using_delay;
      this.setUsing_delayIsSet(true);
   }

   public void unsetUsing_delay() {
      this.__isset_vector[4] = false;
   }

   public boolean isSetUsing_delay() {
      return this.__isset_vector[4];
   }

   public void setUsing_delayIsSet(boolean value) {
      this.__isset_vector[4] = value;
   }

   public long getAuto_close_delay() {
      return this.auto_close_delay;
   }

   /**
    * Marks flag index 5, although this field's wire id is 10, so flag indices and wire ids differ
    * from here on.
    */
   public void setAuto_close_delay(long auto_close_delay) {
      this.auto_close_delay = auto_close_delay;
      this.setAuto_close_delayIsSet(true);
   }

   public void unsetAuto_close_delay() {
      this.__isset_vector[5] = false;
   }

   public boolean isSetAuto_close_delay() {
      return this.__isset_vector[5];
   }

   public void setAuto_close_delayIsSet(boolean value) {
      this.__isset_vector[5] = value;
   }

   public boolean isPreload_on_screen_off() {
      return this.preload_on_screen_off;
   }

   /**
    * Marks flag index 6 for wire id 20.
    */
   public void setPreload_on_screen_off(boolean preload_on_screen_off) {
      this.preload_on_screen_off = preload_on_screen_off;
      this.setPreload_on_screen_offIsSet(true);
   }

   public void unsetPreload_on_screen_off() {
      this.__isset_vector[6] = false;
   }

   public boolean isSetPreload_on_screen_off() {
      return this.__isset_vector[6];
   }

   public void setPreload_on_screen_offIsSet(boolean value) {
      this.__isset_vector[6] = value;
   }

   public boolean isPreload_on_screen_on() {
      return this.preload_on_screen_on;
   }

   /**
    * Marks flag index 7 for wire id 21.
    */
   public void setPreload_on_screen_on(boolean preload_on_screen_on) {
      this.preload_on_screen_on = preload_on_screen_on;
      this.setPreload_on_screen_onIsSet(true);
   }

   public void unsetPreload_on_screen_on() {
      this.__isset_vector[7] = false;
   }

   public boolean isSetPreload_on_screen_on() {
      return this.__isset_vector[7];
   }

   public void setPreload_on_screen_onIsSet(boolean value) {
      this.__isset_vector[7] = value;
   }

   public boolean isPreload_on_screen_on_poll() {
      return this.preload_on_screen_on_poll;
   }

   /**
    * Marks flag index 8 for wire id 22, the last field both compared and written.
    */
   public void setPreload_on_screen_on_poll(boolean preload_on_screen_on_poll) {
      this.preload_on_screen_on_poll = preload_on_screen_on_poll;
      this.setPreload_on_screen_on_pollIsSet(true);
   }

   public void unsetPreload_on_screen_on_poll() {
      this.__isset_vector[8] = false;
   }

   public boolean isSetPreload_on_screen_on_poll() {
      return this.__isset_vector[8];
   }

   public void setPreload_on_screen_on_pollIsSet(boolean value) {
      this.__isset_vector[8] = value;
   }

   @Override
   public boolean equals(Object that) {
      // Routes to the typed overload only for AppUsingCover instances; null and any other type
      // give false.
      return that == null ? false : (that instanceof AppUsingCover ? this.equals((AppUsingCover)that) : false);
   }

   public boolean equals(AppUsingCover that) {
      if(that == null) {
         return false;
      } else {
         // Compares the nine values in field-id order and stops at the first difference. Presence
         // flags are not consulted, so an instance with enable unset but holding true equals one
         // where enable was set to true.
         return this.enable != that.enable?false:(this.daily_limit != that.daily_limit?false:(this.time_interval != that.time_interval?false:(this.need_ad_cached != that.need_ad_cached?false:(this.using_delay != that.using_delay?false:(this.auto_close_delay != that.auto_close_delay?false:(this.preload_on_screen_off != that.preload_on_screen_off?false:(this.preload_on_screen_on != that.preload_on_screen_on?false:this.preload_on_screen_on_poll == that.preload_on_screen_on_poll)))))));
      }
   }

   @Override
   public int hashCode() {
      return 0;
   }

   @Override
   public int compareTo(Object otherObject) {
      // Objects of a different class are ordered by fully qualified class name, so the cast below
      // is reached only for the same class. A null argument throws NullPointerException at
      // getClass.
      if(!this.getClass().equals(otherObject.getClass())) {
         return this.getClass().getName().compareTo(otherObject.getClass().getName());
      }

      AppUsingCover typedOther = (AppUsingCover)otherObject;
      // For each field in id order, presence is compared first. Values are compared only when both
      // sides agree and this side is set, so two objects that both leave a field unset are never
      // ordered by that field's value.
      int lastComparison = CompareUtil.compare(this.isSetEnable(), typedOther.isSetEnable());
      if(lastComparison != 0) {
         return lastComparison;
      }
      if(this.isSetEnable()) {
         lastComparison = CompareUtil.compare(this.enable, typedOther.enable);
         if(lastComparison != 0) {
            return lastComparison;
         }
      }
      lastComparison = CompareUtil.compare(this.isSetDaily_limit(), typedOther.isSetDaily_limit());
      if(lastComparison != 0) {
         return lastComparison;
      }
      if(this.isSetDaily_limit()) {
         lastComparison = CompareUtil.compare(this.daily_limit, typedOther.daily_limit);
         if(lastComparison != 0) {
            return lastComparison;
         }
      }
      lastComparison = CompareUtil.compare(this.isSetTime_interval(), typedOther.isSetTime_interval());
      if(lastComparison != 0) {
         return lastComparison;
      }
      if(this.isSetTime_interval()) {
         lastComparison = CompareUtil.compare(this.time_interval, typedOther.time_interval);
         if(lastComparison != 0) {
            return lastComparison;
         }
      }
      lastComparison = CompareUtil.compare(this.isSetNeed_ad_cached(), typedOther.isSetNeed_ad_cached());
      if(lastComparison != 0) {
         return lastComparison;
      }
      if(this.isSetNeed_ad_cached()) {
         lastComparison = CompareUtil.compare(this.need_ad_cached, typedOther.need_ad_cached);
         if(lastComparison != 0) {
            return lastComparison;
         }
      }
      lastComparison = CompareUtil.compare(this.isSetUsing_delay(), typedOther.isSetUsing_delay());
      if(lastComparison != 0) {
         return lastComparison;
      }
      if(this.isSetUsing_delay()) {
         lastComparison = CompareUtil.compare(this.using_delay, typedOther.using_delay);
         if(lastComparison != 0) {
            return lastComparison;
         }
      }
      lastComparison = CompareUtil.compare(this.isSetAuto_close_delay(), typedOther.isSetAuto_close_delay());
      if(lastComparison != 0) {
         return lastComparison;
      }
      if(this.isSetAuto_close_delay()) {
         lastComparison = CompareUtil.compare(this.auto_close_delay, typedOther.auto_close_delay);
         if(lastComparison != 0) {
            return lastComparison;
         }
      }
      lastComparison = CompareUtil.compare(this.isSetPreload_on_screen_off(), typedOther.isSetPreload_on_screen_off());
      if(lastComparison != 0) {
         return lastComparison;
      }
      if(this.isSetPreload_on_screen_off()) {
         lastComparison = CompareUtil.compare(this.preload_on_screen_off, typedOther.preload_on_screen_off);
         if(lastComparison != 0) {
            return lastComparison;
         }
      }
      lastComparison = CompareUtil.compare(this.isSetPreload_on_screen_on(), typedOther.isSetPreload_on_screen_on());
      if(lastComparison != 0) {
         return lastComparison;
      }
      if(this.isSetPreload_on_screen_on()) {
         lastComparison = CompareUtil.compare(this.preload_on_screen_on, typedOther.preload_on_screen_on);
         if(lastComparison != 0) {
            return lastComparison;
         }
      }
      lastComparison = CompareUtil.compare(this.isSetPreload_on_screen_on_poll(), typedOther.isSetPreload_on_screen_on_poll());
      if(lastComparison != 0) {
         return lastComparison;
      }
      if(this.isSetPreload_on_screen_on_poll()) {
         lastComparison = CompareUtil.compare(this.preload_on_screen_on_poll, typedOther.preload_on_screen_on_poll);
         if(lastComparison != 0) {
            return lastComparison;
         }
      }
      // Reached only when every field's presence matches and every set field's value matches.
      return 0;
   }

   @Override
   public void read(Protocol iprot) throws TException {
      // Reads field headers until the stop marker. A known id is read only when its type code is
      // the expected one; anything else is skipped.
      iprot.readStructBegin();

      while(true) {
         FieldDesc field = iprot.readFieldBegin();
         // Type code 0 is the stop field that write() emits via writeFieldStop. It ends the struct
         // and runs validate() before returning.
         if(field.type == 0) {
            iprot.readStructEnd();
            this.validate();
            return;
         }

         boolean skip;
         switch(field.id) {
         case 1:
            if(field.type == 2) {
               this.enable = iprot.readBool();
               this.setEnableIsSet(true);
               skip = false;
            } else {
               // A known id with the wrong type code, such as id 3 arriving as type 8, is skipped
               // rather than read as a long, which leaves time_interval and its flag unchanged.
               skip = true;
            }
            break;
         case 2:
            if(field.type == 8) {
               this.daily_limit = iprot.readI32();
               this.setDaily_limitIsSet(true);
               skip = false;
            } else {
               skip = true;
            }
            break;
         case 3:
            if(field.type == 10) {
               this.time_interval = iprot.readI64();
               this.setTime_intervalIsSet(true);
               skip = false;
            } else {
               skip = true;
            }
            break;
         case 4:
            if(field.type == 2) {
               this.need_ad_cached = iprot.readBool();
               this.setNeed_ad_cachedIsSet(true);
               skip = false;
            } else {
               skip = true;
            }
            break;
         case 5:
            if(field.type == 10) {
               this.using_delay = iprot.readI64();
               this.setUsing_delayIsSet(true);
               skip = false;
            } else {
               skip = true;
            }
            break;
         case 10:
            if(field.type == 10) {
               this.auto_close_delay = iprot.readI64();
               this.setAuto_close_delayIsSet(true);
               skip = false;
            } else {
               skip = true;
            }
            break;
         case 20:
            if(field.type == 2) {
               this.preload_on_screen_off = iprot.readBool();
               this.setPreload_on_screen_offIsSet(true);
               skip = false;
            } else {
               skip = true;
            }
            break;
         case 21:
            if(field.type == 2) {
               this.preload_on_screen_on = iprot.readBool();
               this.setPreload_on_screen_onIsSet(true);
               skip = false;
            } else {
               skip = true;
            }
            break;
         case 22:
            if(field.type == 2) {
               this.preload_on_screen_on_poll = iprot.readBool();
               this.setPreload_on_screen_on_pollIsSet(true);
               skip = false;
            } else {
               skip = true;
            }
            break;
         default:
            // Unknown ids, for example 6 or 11, are skipped, so messages carrying extra fields
            // still parse.
            skip = true;
         }

         if(skip) {
            // Consumes the field's payload according to its type code, so the next readFieldBegin
            // starts at the following field header.
            ProtocolUtil.skip(iprot, field.type);
         }

         // Runs for both read and skipped fields, closing each field before the loop reads the
         // next header.
         iprot.readFieldEnd();
      }
   }

   @Override
   public void write(Protocol oprot) throws TException {
      // Writes all nine fields in id order whatever their presence flags, so unset fields go out
      // with their current values.
      this.validate();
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
      oprot.writeFieldBegin(USING_DELAY_FIELD_DESC);
      oprot.writeI64(this.using_delay);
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
      // read() loops until it sees this type-0 marker, so omitting it would make a reader continue
      // past the struct's end.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
   }

   /**
    * Contains no checks, but both read methods and both write methods call it, so a constraint
    * added here applies to the Protocol and JSON paths alike.
    */
   public void validate() {
   }

   @Override
   public void read(JSONObject obj) throws TException {
      // Unlike the binary read(), this runs validate() before any key is read, so it sees the
      // values held before this call.
      this.validate();

      try {
         // Only keys present in obj change a field and set its flag. An object holding just
         // daily_limit 8 yields daily_limit 8, while the other eight keep their prior values and
         // flags.
         if(obj.has(ENABLE_FIELD_DESC.getName())) {
            // A present key whose value optBoolean cannot read as a boolean yields false, yet the
            // field is still marked set.
            this.enable = obj.optBoolean(ENABLE_FIELD_DESC.getName());
            this.setEnableIsSet(true);
         }

         if(obj.has(DAILY_LIMIT_FIELD_DESC.getName())) {
            // A present key whose value optInt cannot convert yields 0, and the flag is still set.
            this.daily_limit = obj.optInt(DAILY_LIMIT_FIELD_DESC.getName());
            this.setDaily_limitIsSet(true);
         }

         if(obj.has(TIME_INTERVAL_FIELD_DESC.getName())) {
            // A present key that optLong cannot convert yields 0, and the flag is still set;
            // using_delay and auto_close_delay below follow the same rule.
            this.time_interval = obj.optLong(TIME_INTERVAL_FIELD_DESC.getName());
            this.setTime_intervalIsSet(true);
         }

         if(obj.has(NEED_AD_CACHED_FIELD_DESC.getName())) {
            this.need_ad_cached = obj.optBoolean(NEED_AD_CACHED_FIELD_DESC.getName());
            this.setNeed_ad_cachedIsSet(true);
         }

         if(obj.has(USING_DELAY_FIELD_DESC.getName())) {
            this.using_delay = obj.optLong(USING_DELAY_FIELD_DESC.getName());
            this.setUsing_delayIsSet(true);
         }

         if(obj.has(AUTO_CLOSE_DELAY_FIELD_DESC.getName())) {
            this.auto_close_delay = obj.optLong(AUTO_CLOSE_DELAY_FIELD_DESC.getName());
            this.setAuto_close_delayIsSet(true);
         }

         if(obj.has(PRELOAD_ON_SCREEN_OFF_FIELD_DESC.getName())) {
            this.preload_on_screen_off = obj.optBoolean(PRELOAD_ON_SCREEN_OFF_FIELD_DESC.getName());
            this.setPreload_on_screen_offIsSet(true);
         }

         if(obj.has(PRELOAD_ON_SCREEN_ON_FIELD_DESC.getName())) {
            this.preload_on_screen_on = obj.optBoolean(PRELOAD_ON_SCREEN_ON_FIELD_DESC.getName());
            this.setPreload_on_screen_onIsSet(true);
         }

         if(obj.has(PRELOAD_ON_SCREEN_ON_POLL_FIELD_DESC.getName())) {
            this.preload_on_screen_on_poll = obj.optBoolean(PRELOAD_ON_SCREEN_ON_POLL_FIELD_DESC.getName());
            this.setPreload_on_screen_on_pollIsSet(true);
         }

      } catch (Exception e) {
         // Any exception from the JSON calls is wrapped in TException, so callers handle one
         // exception type for both formats.
         throw new TException(e);
      }
   }

   @Override
   public void write(JSONObject obj) throws TException {
      this.validate();

      try {
         // Writes every field under its FieldDesc name, ignoring presence flags. put replaces any
         // value already stored under the same key in obj.
         obj.put(ENABLE_FIELD_DESC.getName(), Boolean.valueOf(this.enable));
         obj.put(DAILY_LIMIT_FIELD_DESC.getName(), Integer.valueOf(this.daily_limit));
         obj.put(TIME_INTERVAL_FIELD_DESC.getName(), Long.valueOf(this.time_interval));
         obj.put(NEED_AD_CACHED_FIELD_DESC.getName(), Boolean.valueOf(this.need_ad_cached));
         obj.put(USING_DELAY_FIELD_DESC.getName(), Long.valueOf(this.using_delay));
         obj.put(AUTO_CLOSE_DELAY_FIELD_DESC.getName(), Long.valueOf(this.auto_close_delay));
         obj.put(PRELOAD_ON_SCREEN_OFF_FIELD_DESC.getName(), Boolean.valueOf(this.preload_on_screen_off));
         obj.put(PRELOAD_ON_SCREEN_ON_FIELD_DESC.getName(), Boolean.valueOf(this.preload_on_screen_on));
         obj.put(PRELOAD_ON_SCREEN_ON_POLL_FIELD_DESC.getName(), Boolean.valueOf(this.preload_on_screen_on_poll));
      } catch (Exception e) {
         // Wraps JSON failures in TException, matching read(JSONObject), so callers handle one
         // exception type for both formats.
         throw new TException(e);
      }
   }
}
