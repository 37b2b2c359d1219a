/*
 * Holds a numeric update interval, a nested AdConfig and a table of AdPlacementConfig entries
 * keyed by string, and moves them to and from a Thrift-style Protocol stream and org.json objects.
 * The interval is a primitive with a separate set flag. Unlike the other two fields, it is always
 * written and always compared by isEqualTo, while compareTo consults the flag. Each read rebuilds
 * the map as a new Hashtable, and write sends it as a Thrift map of string keys and struct values.
 */
package app.model;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import org.apache.thrift.TException;
import org.json.JSONObject;

public class AppSettings2 implements ThriftStruct {

  private static final StructDesc structDesc = new StructDesc("");
  // Thrift type ids: 10 = i64, 11 = string, 12 = struct, 13 = map
  public static final FieldDesc updateIntervalKey = new FieldDesc("update_interval", (byte)10, (short)1);
  public static final FieldDesc settingKey = new FieldDesc("setting", (byte)12, (short)30);
  public static final FieldDesc placementsKey = new FieldDesc("placements", (byte)13, (short)40);
  private long updateInterval;
  private AdConfig setting;
  /**
   * Single slot that records whether update_interval was read or explicitly flagged. The
   * constructor's default value does not set it.
   */
  private boolean isSetFlags[] = new boolean[1];
  private Hashtable placements;

  public AppSettings2() {
    // This default holds until a read supplies a value. isSetFlags stays false, so compareTo
    // ignores this value.
    updateInterval = 21600000L;
    setting = new AdConfig();
    // A fresh instance has a new AdConfig and an empty table, so hasSetting and hasPlacements are
    // true and both writers emit these fields.
    placements = new Hashtable();
  }

  public long getUpdateInterval() {
    return updateInterval;
  }

  public boolean isUpdateIntervalSet() {
    return isSetFlags[0];
  }

  /**
   * Apart from the readers, this is the only way to change the flag. It leaves updateInterval
   * itself untouched.
   */
  public void setUpdateIntervalSet(boolean pSet) {
    isSetFlags[0] = pSet;
  }

  public AdConfig getSetting() {
    return setting;
  }

  public boolean hasSetting() {
    return setting != null;
  }

  /**
   * Returns the live table itself, so entries put here are what the writers send. Keys must be
   * Strings and values AdPlacementConfig, or the writers' casts throw ClassCastException.
   */
  public Hashtable getPlacements() {
    return placements;
  }

  public boolean hasPlacements() {
    return placements != null;
  }

  public boolean equals(Object pOther) {
    boolean _equals;
    if(pOther != null && pOther instanceof AppSettings2) _equals = isEqualTo((AppSettings2)pOther);
    else _equals = false;
    return _equals;
  }

  /**
   * Compares updateInterval by value whatever the set flag says. setting is compared with
   * AdConfig.isEqualTo and placements with Hashtable.equals, and each of these two matches only
   * when both sides lack it or both hold equal values.
   */
  public boolean isEqualTo(AppSettings2 pOther) {
    boolean _equals;
    boolean _field;
    boolean _otherField;
    boolean _conditionResult;
    _equals = false;
    _conditionResult = true;
    if(pOther != null) {
      long _v1;
      long _v2;
      _v1 = updateInterval;
      _v2 = pOther.updateInterval;
      _conditionResult = _v1 == _v2;
      if(_conditionResult) {
        _conditionResult = true;
        _field = hasSetting();
        _otherField = pOther.hasSetting();
        if(_field || _otherField)
          _conditionResult = _field && _otherField && setting.isEqualTo(pOther.setting);
        else _conditionResult = true;
        if(_conditionResult) {
          _conditionResult = true;
          _field = hasPlacements();
          _otherField = pOther.hasPlacements();
          if(_field || _otherField)
            _conditionResult = _field && _otherField && placements.equals(pOther.placements);
          else _conditionResult = true;
          if(_conditionResult)
            _equals = true;
          else  _equals = false;
        }
        else  _equals = false;
      }
      else  _equals = false;
    }
    else  _equals = false;
    return _equals;
  }

  public int hashCode() {
    return 0;
  }

  /**
   * Orders by class name for different classes, and otherwise by each field's presence and then
   * its value. The interval takes part only through its flag: with both flags unset, intervals 5
   * and 9 tie on this field.
   */
  public int compareTo(Object pOther) {
    int _compareValue;
    AppSettings2 _other;
    boolean _v3;
    boolean _v4;
    long _v5;
    long _v6;
    if(!(this.getClass().equals(pOther.getClass()))) {
      _compareValue = this.getClass().getName().compareTo(pOther.getClass().getName());
    }
    else {
      _other = (AppSettings2)pOther;
      _compareValue = 0;
      if(_compareValue == 0) {
        _v3 = isUpdateIntervalSet();
        _v4 = _other.isUpdateIntervalSet();
        _compareValue = CompareUtil.compare(_v3, _v4);
        if(_compareValue == 0) {
          if(isUpdateIntervalSet()) {
            _v5 = updateInterval;
            _v6 = _other.updateInterval;
            _compareValue = CompareUtil.compare(_v5, _v6);
            if(_compareValue != 0)
              return _compareValue;
          }
          _compareValue = 0;
          if(_compareValue == 0) {
            _v3 = hasSetting();
            _v4 = _other.hasSetting();
            _compareValue = CompareUtil.compare(_v3, _v4);
            if(_compareValue == 0) {
              if(hasSetting()) {
                _compareValue = setting.compareTo(_other.setting);
                if(_compareValue != 0)
                  return _compareValue;
              }
              _compareValue = 0;
              if(_compareValue == 0) {
                _v3 = hasPlacements();
                _v4 = _other.hasPlacements();
                _compareValue = CompareUtil.compare(_v3, _v4);
                if(_compareValue == 0) {
                  if(hasPlacements()) {
                    _compareValue = CompareUtil.compare(placements, _other.placements);
                    if(_compareValue != 0)
                      return _compareValue;
                  }
                  _compareValue = 0;
                }
                else  return _compareValue;
              }
              else  return _compareValue;
            }
            else  return _compareValue;
          }
          else  return _compareValue;
        }
        else  return _compareValue;
      }
      else  return _compareValue;
    }
    return _compareValue;
  }

  /**
   * Field loop that accepts ids 1, 30 and 40 only with wire types 10, 12 and 13; anything else is
   * skipped. Reading id 1 also raises the set flag.
   */
  public void read(Protocol pProtocol) throws TException {
    byte _type;
    int _id;
    pProtocol.readStructBegin();
    while(true) {
      FieldDesc _field;
      _field = pProtocol.readFieldBegin();
      _type = _field.type;
      _id = _field.id;
      // type 0 marks the end of the struct
      if(_type == 0) {
        break;
      }
      switch(_id) {
        case 1:
          if(_type == 10) {
            updateInterval = pProtocol.readI64();
            setUpdateIntervalSet(true);
          }
          else {
            ProtocolUtil.skip(pProtocol, _type);
          }
          break;
        case 30:
          if(_type == 12) {
            setting = new AdConfig();
            setting.read(pProtocol);
          }
          else {
            ProtocolUtil.skip(pProtocol, _type);
          }
          break;
        case 40:
          if(_type == 13) {
            MapMeta _map0;
            _map0 = pProtocol.readMapBegin();
            // The previous table is discarded rather than merged. Initial capacity is twice the
            // announced count, so 3 entries give 6.
            placements = new Hashtable(_map0.size * 2);
            for(int _i0=0;_i0<_map0.size;_i0++) {
              String _key0;
              AdPlacementConfig _value1;
              _key0 = pProtocol.readString();
              _value1 = new AdPlacementConfig();
              _value1.read(pProtocol);
              // A key repeated in the stream overwrites the earlier entry, so the table can end up
              // smaller than _map0.size.
              placements.put(_key0, _value1);
            }
            pProtocol.readMapEnd();
          }
          else {
            ProtocolUtil.skip(pProtocol, _type);
          }
          break;
        default:
          ProtocolUtil.skip(pProtocol, _type);
      }
      pProtocol.readFieldEnd();
    }
    pProtocol.readStructEnd();
    validate();
  }

  /**
   * Writes update_interval unconditionally, since a long has no null state. It then writes setting
   * and placements when they are non-null, followed by the stop field.
   */
  public void write(Protocol pProtocol) throws TException {
    Enumeration _elemIter0;
    validate();
    pProtocol.writeStructBegin(structDesc);
    pProtocol.writeFieldBegin(updateIntervalKey);
    pProtocol.writeI64(updateInterval);
    pProtocol.writeFieldEnd();
    if(setting != null) {
      pProtocol.writeFieldBegin(settingKey);
      setting.write(pProtocol);
      pProtocol.writeFieldEnd();
    }
    if(placements != null) {
      pProtocol.writeFieldBegin(placementsKey);
      // The header declares string keys, struct values and the current size. The loop must then
      // write exactly that many pairs, each key followed by its struct.
      pProtocol.writeMapBegin(new MapMeta((byte)11, (byte)12, placements.size()));
      // Hashtable enumeration order is unspecified, so entries may go out in a different order
      // than they were read.
      _elemIter0 =placements.keys();
      while(_elemIter0.hasMoreElements()) {
        String _elem0;
        AdPlacementConfig _elem1;
        _elem0 = (String)_elemIter0.nextElement();
        pProtocol.writeString(_elem0);
        _elem1 = (AdPlacementConfig)placements.get(_elem0);
        _elem1.write(pProtocol);
      }
      pProtocol.writeMapEnd();
      pProtocol.writeFieldEnd();
    }
    pProtocol.writeFieldStop();
    pProtocol.writeStructEnd();
  }

  public void validate() {
  }

  /**
   * Keys absent from the object leave the current values. optLong yields 0 for a value it cannot
   * convert to a number, and the flag is raised even then.
   */
  public void read(JSONObject pJSONObject) throws TException {
    validate();
    try {
      long _field0;
      JSONObject _objsetting;
      JSONObject _objplacements;
      if(pJSONObject.has(updateIntervalKey.getName())) {
        _field0 = pJSONObject.optLong(updateIntervalKey.getName());
        updateInterval = _field0;
        setUpdateIntervalSet(true);
      }
      if(pJSONObject.has(settingKey.getName())) {
        _objsetting = pJSONObject.optJSONObject(settingKey.getName());
        setting = new AdConfig();
        setting.read(_objsetting);
      }
      if(pJSONObject.has(placementsKey.getName())) {
        AdPlacementConfig _value1;
        _objplacements = pJSONObject.optJSONObject(placementsKey.getName());
        // If placements is not an object, optJSONObject returns null and length() throws
        // NullPointerException, which the catch rewraps as TException.
        placements = new Hashtable(_objplacements.length() * 2);
        for(Iterator _keyIter0=_objplacements.keys();_keyIter0.hasNext();) {
          JSONObject _objplacements0;
          String _key0;
          _key0 = (String)_keyIter0.next();
          // A value that is not an object reaches AdPlacementConfig.read as null.
          _objplacements0 = _objplacements.optJSONObject(_key0);
          _value1 = new AdPlacementConfig();
          _value1.read(_objplacements0);
          placements.put(_key0, _value1);
        }
      }
    }
    catch(Exception ex) {
      throw new TException(ex);
    }
  }

  /**
   * Emits update_interval always and setting as a nested object. placements becomes an object
   * whose keys are the table keys and whose values are each entry's JSON form.
   */
  public void write(JSONObject pJSONObject) throws TException {
    Enumeration _elemIter0;
    validate();
    try {
      JSONObject _objsetting;
      JSONObject _objplacements;
      long _field0;
      _field0 = this.updateInterval;
      pJSONObject.put(updateIntervalKey.getName(), _field0);
      if(setting != null) {
        _objsetting = new JSONObject();
        setting.write(_objsetting);
        pJSONObject.put(settingKey.getName(),_objsetting);
      }
      if(placements != null) {
        String _elem0;
        AdPlacementConfig _elem1;
        _objplacements = new JSONObject();
        _elemIter0 =placements.keys();
        while(_elemIter0.hasMoreElements()) {
          JSONObject _objplacements0;
          _elem0 = (String)_elemIter0.nextElement();
          _elem1 = (AdPlacementConfig)placements.get(_elem0);
          _objplacements0 = new JSONObject();
          _elem1.write(_objplacements0);
          _objplacements.put(_elem0,_objplacements0);
        }
        pJSONObject.put(placementsKey.getName(),_objplacements);
      }
    }
    catch(Exception ex) {
      throw new TException(ex);
    }
  }
}
