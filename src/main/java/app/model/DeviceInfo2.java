/*
 * Describes a device: six optional strings, a nested GoogleAdId and a do-not-track boolean whose
 * presence is tracked in __isset. Width and height are strings here, so like the other strings
 * they are absent when null. The setters fill fields directly, and setDnt raises the flag as it
 * stores the value. The two readers fill the same fields from a Thrift Protocol or a JSONObject,
 * and the two writers emit each non-null field but always emit the boolean. The nested ids are
 * read, written, compared and ordered through GoogleAdId's own methods.
 */
package app.model;

import org.apache.thrift.TException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class DeviceInfo2 implements ThriftStruct {
  private static final StructDesc structDesc = new StructDesc("");
  public static final FieldDesc osField = new FieldDesc("os", (byte) 11, (short)1);
  public static final FieldDesc makeField = new FieldDesc("make", (byte) 11, (short)2);
  public static final FieldDesc modelField = new FieldDesc("model", (byte) 11, (short)3);
  /**
   * w and h are declared with type 11, the code read pairs with readString, so a width sent on the
   * wire as an int field is skipped on input.
   */
  public static final FieldDesc wField = new FieldDesc("w", (byte) 11, (short)4);
  public static final FieldDesc hField = new FieldDesc("h", (byte) 11, (short)5);
  public static final FieldDesc uaField = new FieldDesc("ua", (byte) 11, (short)6);
  public static final FieldDesc idsField = new FieldDesc("ids", (byte) 12, (short)7);
  /**
   * dnt uses type 2, which read matches before calling readBool.
   */
  public static final FieldDesc dntField = new FieldDesc("dnt", (byte) 2, (short)8);

  private String os;

  public boolean hasOs() {
    return this.os != null;
  }

  /**
   * Passing null clears the field, so hasOs turns false and both writers leave it out.
   */
  public void setOs(String value) {
    this.os = value;
  }


  private String make;

  public boolean hasMake() {
    return this.make != null;
  }

  public void setMake(String value) {
    this.make = value;
  }


  private String model;

  public boolean hasModel() {
    return this.model != null;
  }

  public void setModel(String value) {
    this.model = value;
  }


  private String w;

  public boolean hasW() {
    return this.w != null;
  }

  /**
   * The width is kept as text; nothing here parses or checks it, so any string, numeric or not, is
   * stored and written as is.
   */
  public void setW(String value) {
    this.w = value;
  }


  private String h;

  public boolean hasH() {
    return this.h != null;
  }

  public void setH(String value) {
    this.h = value;
  }


  private String ua;

  public boolean hasUa() {
    return this.ua != null;
  }

  public void setUa(String value) {
    this.ua = value;
  }


  private GoogleAdId ids;

  public boolean hasIds() {
    return this.ids != null;
  }

  /**
   * The reference is stored as given, so later changes to the passed GoogleAdId show through this
   * device and its writers.
   */
  public void setIds(GoogleAdId value) {
    this.ids = value;
  }


  // do-not-track flag
  private boolean dnt;

  /**
   * Index 0 of __isset; compareTo checks this flag before it compares dnt values.
   */
  public boolean isDntSet() {
    return this.__isset[0];
  }

  /**
   * Clearing the flag leaves dnt's value in place, and both writers still emit it.
   */
  public void setDntSet(boolean __value) {
    this.__isset[0] = __value;
  }

  /**
   * Storing through this setter is what raises the flag. Code that assigns dnt directly, as the
   * readers do, must call setDntSet(true) itself.
   */
  public void setDnt(boolean value) {

    this.dnt = value;
    setDntSet(true);
  }

  /**
   * Holds one flag per primitive field; dnt is the only such field, so the array has a single
   * slot.
   */
  private boolean[] __isset = new boolean[1];

  @Override
  public boolean equals(Object that) {
    if (that == null) {
      return false;
    }

    if (that instanceof DeviceInfo2) {
      return this.isEqualTo((DeviceInfo2)that);
    }

    return false;
  }

  /**
   * Each nullable field must be absent on both sides or present and equal on both. For example, a
   * device with os set never equals one whose os is null.
   */
  public boolean isEqualTo(DeviceInfo2 that) {
    if (that == null) {
      return false;
    }

    boolean this_present_os = this.hasOs();
    boolean that_present_os = that.hasOs();

    if (this_present_os || that_present_os) {
      if (!(this_present_os && that_present_os)){
        return false;
      }

      if (!this.os.equals(that.os)) {
        return false;
      }
    }

    boolean this_present_make = this.hasMake();
    boolean that_present_make = that.hasMake();

    if (this_present_make || that_present_make) {
      if (!(this_present_make && that_present_make)){
        return false;
      }

      if (!this.make.equals(that.make)) {
        return false;
      }
    }

    boolean this_present_model = this.hasModel();
    boolean that_present_model = that.hasModel();

    if (this_present_model || that_present_model) {
      if (!(this_present_model && that_present_model)){
        return false;
      }

      if (!this.model.equals(that.model)) {
        return false;
      }
    }

    boolean this_present_w = this.hasW();
    boolean that_present_w = that.hasW();

    if (this_present_w || that_present_w) {
      if (!(this_present_w && that_present_w)){
        return false;
      }

      if (!this.w.equals(that.w)) {
        return false;
      }
    }

    boolean this_present_h = this.hasH();
    boolean that_present_h = that.hasH();

    if (this_present_h || that_present_h) {
      if (!(this_present_h && that_present_h)){
        return false;
      }

      if (!this.h.equals(that.h)) {
        return false;
      }
    }

    boolean this_present_ua = this.hasUa();
    boolean that_present_ua = that.hasUa();

    if (this_present_ua || that_present_ua) {
      if (!(this_present_ua && that_present_ua)){
        return false;
      }

      if (!this.ua.equals(that.ua)) {
        return false;
      }
    }

    boolean this_present_ids = this.hasIds();
    boolean that_present_ids = that.hasIds();

    if (this_present_ids || that_present_ids) {
      if (!(this_present_ids && that_present_ids)){
        return false;
      }

      // With ids present on both sides, the devices match only if GoogleAdId.isEqualTo says the
      // two ids match.
      if (!this.ids.isEqualTo(that.ids)) {
        return false;
      }
    }

    // dnt is compared by value and ignores the flag, so an unset dnt (false) equals an explicitly
    // read false.
    if (this.dnt != that.dnt) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // A constant hash keeps equal devices hashing alike, but every device falls into the same
    // bucket.
    return 0;
  }

  @Override
  public int compareTo(Object that) {
    // A different class is ordered by class name, and a null argument throws NullPointerException
    // here. Otherwise fields are compared in id order, with presence first and value second.
    if (!getClass().equals(that.getClass())) {
      return getClass().getName().compareTo(that.getClass().getName());
    }

    int lastComparison = 0;
    DeviceInfo2 typedThat = (DeviceInfo2) that;

    lastComparison = CompareUtil.compare(hasOs(), typedThat.hasOs());
    if(lastComparison != 0) {
      return lastComparison;
    }
    if (hasOs()) {
      lastComparison = CompareUtil.compare(os, typedThat.os);
      if(lastComparison != 0) {
        return lastComparison;
      }
    }

    lastComparison = CompareUtil.compare(hasMake(), typedThat.hasMake());
    if(lastComparison != 0) {
      return lastComparison;
    }
    if (hasMake()) {
      lastComparison = CompareUtil.compare(make, typedThat.make);
      if(lastComparison != 0) {
        return lastComparison;
      }
    }

    lastComparison = CompareUtil.compare(hasModel(), typedThat.hasModel());
    if(lastComparison != 0) {
      return lastComparison;
    }
    if (hasModel()) {
      lastComparison = CompareUtil.compare(model, typedThat.model);
      if(lastComparison != 0) {
        return lastComparison;
      }
    }

    lastComparison = CompareUtil.compare(hasW(), typedThat.hasW());
    if(lastComparison != 0) {
      return lastComparison;
    }
    if (hasW()) {
      lastComparison = CompareUtil.compare(w, typedThat.w);
      if(lastComparison != 0) {
        return lastComparison;
      }
    }

    lastComparison = CompareUtil.compare(hasH(), typedThat.hasH());
    if(lastComparison != 0) {
      return lastComparison;
    }
    if (hasH()) {
      lastComparison = CompareUtil.compare(h, typedThat.h);
      if(lastComparison != 0) {
        return lastComparison;
      }
    }

    lastComparison = CompareUtil.compare(hasUa(), typedThat.hasUa());
    if(lastComparison != 0) {
      return lastComparison;
    }
    if (hasUa()) {
      lastComparison = CompareUtil.compare(ua, typedThat.ua);
      if(lastComparison != 0) {
        return lastComparison;
      }
    }

    lastComparison = CompareUtil.compare(hasIds(), typedThat.hasIds());
    if(lastComparison != 0) {
      return lastComparison;
    }
    if (hasIds()) {
      // Ordering of the nested ids is left to GoogleAdId.compareTo, and it is reached only when
      // both sides have ids.
      lastComparison = this.ids.compareTo(typedThat.ids);
      if(lastComparison != 0) {
        return lastComparison;
      }
    }

    lastComparison = CompareUtil.compare(isDntSet(), typedThat.isDntSet());
    if(lastComparison != 0) {
      return lastComparison;
    }
    // The dnt values are compared only when both flags are set, because mismatched flags have
    // already returned.
    if (isDntSet()) {
      lastComparison = CompareUtil.compare(dnt, typedThat.dnt);
      if(lastComparison != 0) {
        return lastComparison;
      }
    }

    return 0;
  }

  @Override
  public void read(Protocol iprot) throws TException {
    FieldDesc __field;
    iprot.readStructBegin();
    while (true)
    {
      __field = iprot.readFieldBegin();
      // Type 0 is the stop marker that write emits through writeFieldStop, and it ends the field
      // loop.
      if (__field.type == 0) { 
        break;
      }
      switch (__field.id)
      {
        case 1: // os
          if (__field.type == 11) {
            this.os = iprot.readString();
          } else { 
            // When the wire type does not match, the value is skipped and os keeps its earlier
            // value.
            ProtocolUtil.skip(iprot, __field.type);
          }
          break;
        case 2: // make
          if (__field.type == 11) {
            this.make = iprot.readString();
          } else { 
            ProtocolUtil.skip(iprot, __field.type);
          }
          break;
        case 3: // model
          if (__field.type == 11) {
            this.model = iprot.readString();
          } else { 
            ProtocolUtil.skip(iprot, __field.type);
          }
          break;
        case 4: // w
          if (__field.type == 11) {
            this.w = iprot.readString();
          } else { 
            ProtocolUtil.skip(iprot, __field.type);
          }
          break;
        case 5: // h
          if (__field.type == 11) {
            this.h = iprot.readString();
          } else { 
            ProtocolUtil.skip(iprot, __field.type);
          }
          break;
        case 6: // ua
          if (__field.type == 11) {
            this.ua = iprot.readString();
          } else { 
            ProtocolUtil.skip(iprot, __field.type);
          }
          break;
        case 7: // ids
          if (__field.type == 12) {
            // A new GoogleAdId is created for each ids field read, replacing any earlier instance
            // instead of reading into it.
            this.ids = new GoogleAdId();
            this.ids.read(iprot);
          } else { 
            ProtocolUtil.skip(iprot, __field.type);
          }
          break;
        case 8: // dnt
          if (__field.type == 2) {
            this.dnt = iprot.readBool();
            // The flag is raised only after readBool succeeds, so a dnt skipped for a wrong type
            // leaves the flag unchanged.
            setDntSet(true);
          } else { 
            ProtocolUtil.skip(iprot, __field.type);
          }
          break;
        default:
          ProtocolUtil.skip(iprot, __field.type);
          break;
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    validate();
  }

  @Override
  public void write(Protocol oprot) throws TException {
    validate();

    oprot.writeStructBegin(structDesc);
    if (this.os != null) {
      oprot.writeFieldBegin(osField);
      oprot.writeString(this.os);
      oprot.writeFieldEnd();
    }
    if (this.make != null) {
      oprot.writeFieldBegin(makeField);
      oprot.writeString(this.make);
      oprot.writeFieldEnd();
    }
    if (this.model != null) {
      oprot.writeFieldBegin(modelField);
      oprot.writeString(this.model);
      oprot.writeFieldEnd();
    }
    if (this.w != null) {
      oprot.writeFieldBegin(wField);
      oprot.writeString(this.w);
      oprot.writeFieldEnd();
    }
    if (this.h != null) {
      oprot.writeFieldBegin(hField);
      oprot.writeString(this.h);
      oprot.writeFieldEnd();
    }
    if (this.ua != null) {
      oprot.writeFieldBegin(uaField);
      oprot.writeString(this.ua);
      oprot.writeFieldEnd();
    }
    if (this.ids != null) {
      oprot.writeFieldBegin(idsField);
      this.ids.write(oprot);
      oprot.writeFieldEnd();
    }
    // dnt is written unconditionally. When it was never set it goes out as false, and a reader of
    // the stream then marks it as set.
    oprot.writeFieldBegin(dntField);
    oprot.writeBool(this.dnt);
    oprot.writeFieldEnd();
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  public void validate() {
    // no required fields to check
  }

  @Override
  public void read(JSONObject jiprot) throws TException {
    // validate runs before any key is read, the reverse of the binary read; it checks nothing
    // either way.
    validate();

    try {
      if (jiprot.has(osField.getName())) {
        this.os = jiprot.optString(osField.getName());
      }
      if (jiprot.has(makeField.getName())) {
        this.make = jiprot.optString(makeField.getName());
      }
      if (jiprot.has(modelField.getName())) {
        this.model = jiprot.optString(modelField.getName());
      }
      if (jiprot.has(wField.getName())) {
        // optString turns any JSON value into text, so {"w": 320} reads as the string "320".
        this.w = jiprot.optString(wField.getName());
      }
      if (jiprot.has(hField.getName())) {
        this.h = jiprot.optString(hField.getName());
      }
      if (jiprot.has(uaField.getName())) {
        this.ua = jiprot.optString(uaField.getName());
      }
      if (jiprot.has(idsField.getName())) {
        this.ids = new GoogleAdId();
        // If the key holds something other than an object, optJSONObject returns null, and that
        // null is passed to GoogleAdId's read; any exception raised is rethrown wrapped in
        // TException.
        this.ids.read(jiprot.optJSONObject(idsField.getName()));
      }
      if (jiprot.has(dntField.getName())) {
        // optBoolean gives false for values it cannot read as a boolean, and the flag is still
        // raised.
        this.dnt = jiprot.optBoolean(dntField.getName());
        setDntSet(true);
      }
    } catch (Exception e) {
      throw new TException(e);
    }
  }

  @Override
  public void write(JSONObject jo) throws TException {
    validate();

    try {
      if (this.os != null) {
        String os__element = this.os;
        jo.put(osField.getName(), os__element);
      }
      if (this.make != null) {
        String make__element = this.make;
        jo.put(makeField.getName(), make__element);
      }
      if (this.model != null) {
        String model__element = this.model;
        jo.put(modelField.getName(), model__element);
      }
      if (this.w != null) {
        String w__element = this.w;
        jo.put(wField.getName(), w__element);
      }
      if (this.h != null) {
        String h__element = this.h;
        jo.put(hField.getName(), h__element);
      }
      if (this.ua != null) {
        String ua__element = this.ua;
        jo.put(uaField.getName(), ua__element);
      }
      if (this.ids != null) {
        JSONObject ids__element = new JSONObject();
        this.ids.write(ids__element);
        jo.put(idsField.getName(), ids__element);
      }
      // dnt is always put, so a JSON round trip turns an unset flag into a set false.
      Boolean dnt__element = dnt;
      jo.put(dntField.getName(), dnt__element);
    } catch (Exception e) {
      throw new TException(e);
    }
  }

}
