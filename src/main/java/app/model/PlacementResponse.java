/*
 * Holds a type string, a subtype string and a nested AdTrackingEvent, and converts them to and
 * from a Thrift-style Protocol stream and org.json objects. The two strings have only presence
 * tests, and data is the one field with a getter. With no constructor, all three fields start
 * null, so a fresh instance writes an empty struct holding just the stop field.
 */
package app.model;

import org.apache.thrift.TException;
import org.json.JSONObject;

public class PlacementResponse implements ThriftStruct {

  private static final StructDesc structDesc = new StructDesc("");
  // Thrift type ids: 11 = string, 12 = struct
  public static final FieldDesc typeKey = new FieldDesc("type", (byte)11, (short)1);
  public static final FieldDesc subtypeKey = new FieldDesc("subtype", (byte)11, (short)2);
  /**
   * data has id 3 here, unlike id 10 in AppConfigResponse. read(Protocol) uses the literal ids 1,
   * 2 and 3, so any change must be made in both places.
   */
  public static final FieldDesc dataKey = new FieldDesc("data", (byte)12, (short)3);
  private String type;
  private String subtype;
  private AdTrackingEvent data;

  public boolean hasType() {
    return type != null;
  }

  public boolean hasSubtype() {
    return subtype != null;
  }

  public AdTrackingEvent getData() {
    return data;
  }

  public boolean hasData() {
    return data != null;
  }

  public boolean equals(Object pOther) {
    boolean _equals;
    if(pOther != null && pOther instanceof PlacementResponse) _equals = isEqualTo((PlacementResponse)pOther);
    else _equals = false;
    return _equals;
  }

  /**
   * Compares type, subtype and data in order and stops at the first difference. A field matches
   * when both sides lack it or both hold equal values, with data compared by
   * AdTrackingEvent.isEqualTo. For example, type set on one side and null on the other gives
   * false.
   */
  public boolean isEqualTo(PlacementResponse pOther) {
    boolean _equals;
    boolean _field;
    boolean _otherField;
    boolean _conditionResult;
    _equals = false;
    _conditionResult = true;
    _conditionResult = true;
    if(pOther != null) {
      _field = hasType();
      _otherField = pOther.hasType();
      if(_field || _otherField)
        _conditionResult = _field && _otherField && type.equals(pOther.type);
      else _conditionResult = true;
      if(_conditionResult) {
        _conditionResult = true;
        _field = hasSubtype();
        _otherField = pOther.hasSubtype();
        if(_field || _otherField)
          _conditionResult = _field && _otherField && subtype.equals(pOther.subtype);
        else _conditionResult = true;
        if(_conditionResult) {
          _conditionResult = true;
          _field = hasData();
          _otherField = pOther.hasData();
          if(_field || _otherField)
            _conditionResult = _field && _otherField && data.isEqualTo(pOther.data);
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

  /**
   * A constant value stays consistent with isEqualTo for all field values.
   */
  public int hashCode() {
    return 0;
  }

  /**
   * Orders by class name when the classes differ. Otherwise compares each field's presence and
   * then its value, with data going through AdTrackingEvent.compareTo, and returns the first
   * nonzero result. A null argument throws NullPointerException at getClass.
   */
  public int compareTo(Object pOther) {
    int _compareValue;
    PlacementResponse _other;
    boolean _v3;
    boolean _v4;
    if(!(this.getClass().equals(pOther.getClass()))) {
      _compareValue = this.getClass().getName().compareTo(pOther.getClass().getName());
    }
    else {
      _other = (PlacementResponse)pOther;
      _compareValue = 0;
      if(_compareValue == 0) {
        _v3 = hasType();
        _v4 = _other.hasType();
        _compareValue = CompareUtil.compare(_v3, _v4);
        if(_compareValue == 0) {
          if(hasType()) {
            _compareValue = CompareUtil.compare(type, _other.type);
            if(_compareValue != 0)
              return _compareValue;
          }
          _compareValue = 0;
          if(_compareValue == 0) {
            _v3 = hasSubtype();
            _v4 = _other.hasSubtype();
            _compareValue = CompareUtil.compare(_v3, _v4);
            if(_compareValue == 0) {
              if(hasSubtype()) {
                _compareValue = CompareUtil.compare(subtype, _other.subtype);
                if(_compareValue != 0)
                  return _compareValue;
              }
              _compareValue = 0;
              if(_compareValue == 0) {
                _v3 = hasData();
                _v4 = _other.hasData();
                _compareValue = CompareUtil.compare(_v3, _v4);
                if(_compareValue == 0) {
                  if(hasData()) {
                    _compareValue = data.compareTo(_other.data);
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
   * Reads until the stop marker, accepting ids 1 and 2 as strings and id 3 as a struct. Any other
   * id, or a known id with another wire type, is skipped so the following field is read from the
   * correct position. Fields not present keep their values.
   */
  public void read(Protocol pProtocol) throws TException {
    byte _type;
    int _id;
    pProtocol.readStructBegin();
    while(true) {
      FieldDesc _field0;
      _field0 = pProtocol.readFieldBegin();
      _type = _field0.type;
      _id = _field0.id;
      // type 0 marks the end of the struct
      if(_type == 0) {
        break;
      }
      switch(_id) {
        case 1:
          if(_type == 11) {
            type = pProtocol.readString();
          }
          else {
            ProtocolUtil.skip(pProtocol, _type);
          }
          break;
        case 2:
          if(_type == 11) {
            subtype = pProtocol.readString();
          }
          else {
            ProtocolUtil.skip(pProtocol, _type);
          }
          break;
        case 3:
          if(_type == 12) {
            // Each occurrence of id 3 creates a new AdTrackingEvent, so when the field repeats
            // only the last one remains.
            data = new AdTrackingEvent();
            data.read(pProtocol);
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
   * Writes only non-null fields in id order, then the stop field that ends read(Protocol)'s loop
   * on the receiving side.
   */
  public void write(Protocol pProtocol) throws TException {
    validate();
    pProtocol.writeStructBegin(structDesc);
    if(type != null) {
      pProtocol.writeFieldBegin(typeKey);
      pProtocol.writeString(type);
      pProtocol.writeFieldEnd();
    }
    if(subtype != null) {
      pProtocol.writeFieldBegin(subtypeKey);
      pProtocol.writeString(subtype);
      pProtocol.writeFieldEnd();
    }
    if(data != null) {
      pProtocol.writeFieldBegin(dataKey);
      data.write(pProtocol);
      pProtocol.writeFieldEnd();
    }
    pProtocol.writeFieldStop();
    pProtocol.writeStructEnd();
  }

  /**
   * Contains no checks, so the calls from the readers and writers leave the fields as they are.
   */
  public void validate() {
  }

  /**
   * Assigns only keys present in the object. A data value that is not an object reaches
   * AdTrackingEvent.read as null, and any exception is rethrown as TException.
   */
  public void read(JSONObject pJSONObject) throws TException {
    validate();
    try {
      String _field;
      JSONObject _objdata;
      if(pJSONObject.has(typeKey.getName())) {
        _field = pJSONObject.optString(typeKey.getName());
        type = _field;
      }
      if(pJSONObject.has(subtypeKey.getName())) {
        _field = pJSONObject.optString(subtypeKey.getName());
        subtype = _field;
      }
      if(pJSONObject.has(dataKey.getName())) {
        _objdata = pJSONObject.optJSONObject(dataKey.getName());
        data = new AdTrackingEvent();
        data.read(_objdata);
      }
    }
    catch(Exception ex) {
      throw new TException(ex);
    }
  }

  /**
   * Puts type and subtype when non-null, and data as a nested object filled by
   * AdTrackingEvent.write.
   */
  public void write(JSONObject pJSONObject) throws TException {
    validate();
    try {
      JSONObject _objdata;
      String _field;
      if(this.type != null) {
        _field = this.type;
        pJSONObject.put(typeKey.getName(),_field);
      }
      if(this.subtype != null) {
        _field = this.subtype;
        pJSONObject.put(subtypeKey.getName(),_field);
      }
      if(data != null) {
        _objdata = new JSONObject();
        data.write(_objdata);
        pJSONObject.put(dataKey.getName(),_objdata);
      }
    }
    catch(Exception ex) {
      throw new TException(ex);
    }
  }
}
