/*
 * Holds a response made of three optional strings and a nested AppSettings2 struct, and converts
 * it to and from a Thrift-style Protocol stream and an org.json JSONObject. The static FieldDesc
 * constants give each field's name, wire type and id. read(Protocol) matches incoming fields by id
 * and type, while the JSON methods use only the constants' names as keys. A string counts as
 * present when it is non-null, and equality, ordering and both writers treat absent fields alike.
 */
package app.model;

import org.apache.thrift.TException;
import org.json.JSONObject;

public class AppConfigResponse implements ThriftStruct {

  private static final StructDesc structDesc = new StructDesc("");
  // Thrift type ids: 11 = string, 12 = struct
  public static final FieldDesc statusKey = new FieldDesc("status", (byte)11, (short)1);
  public static final FieldDesc msgKey = new FieldDesc("msg", (byte)11, (short)2);
  public static final FieldDesc versionKey = new FieldDesc("version", (byte)11, (short)3);
  /**
   * read(Protocol) switches on the literal ids 1, 2, 3 and 10 rather than on these constants. An
   * id changed here alone would make write emit a field that read then skips.
   */
  public static final FieldDesc dataKey = new FieldDesc("data", (byte)12, (short)10);
  private String status;
  private String msg;
  private String version;
  private AppSettings2 data;

  /**
   * Pre-creates data, so a fresh instance reports hasData() true and both writers emit a nested
   * data struct even when nothing was read. The three strings start null and are left out of the
   * output.
   */
  public AppConfigResponse() {
    data = new AppSettings2();
  }

  public String getStatus() {
    return status;
  }

  public boolean hasStatus() {
    return status != null;
  }

  public String getMsg() {
    return msg;
  }

  public boolean hasMsg() {
    return msg != null;
  }

  public String getVersion() {
    return version;
  }

  public boolean hasVersion() {
    return version != null;
  }

  public AppSettings2 getData() {
    return data;
  }

  public boolean hasData() {
    return data != null;
  }

  public boolean equals(Object pOther) {
    boolean _equals;
    if(pOther != null && pOther instanceof AppConfigResponse) _equals = isEqualTo((AppConfigResponse)pOther);
    else _equals = false;
    return _equals;
  }

  /**
   * Checks status, msg, version and data in that order and stops at the first mismatch. A field
   * matches when both sides lack it, or both hold equal values. For example, status "ok" against
   * null gives false even if everything else agrees.
   */
  public boolean isEqualTo(AppConfigResponse pOther) {
    boolean _equals;
    boolean _field;
    boolean _otherField;
    boolean _conditionResult;
    _equals = false;
    _conditionResult = true;
    _conditionResult = true;
    if(pOther != null) {
      _field = hasStatus();
      _otherField = pOther.hasStatus();
      if(_field || _otherField)
        _conditionResult = _field && _otherField && status.equals(pOther.status);
      else _conditionResult = true;
      if(_conditionResult) {
        _conditionResult = true;
        _field = hasMsg();
        _otherField = pOther.hasMsg();
        if(_field || _otherField)
          _conditionResult = _field && _otherField && msg.equals(pOther.msg);
        else _conditionResult = true;
        if(_conditionResult) {
          _conditionResult = true;
          _field = hasVersion();
          _otherField = pOther.hasVersion();
          if(_field || _otherField)
            _conditionResult = _field && _otherField && version.equals(pOther.version);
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
    }
    else  _equals = false;
    return _equals;
  }

  /**
   * A constant keeps hashCode consistent with isEqualTo for any field values, since equal objects
   * always share it.
   */
  public int hashCode() {
    return 0;
  }

  /**
   * When the classes differ, orders by class name. Otherwise goes field by field in declaration
   * order, comparing presence before value, and returns the first nonzero result. A null argument
   * throws NullPointerException at getClass.
   */
  public int compareTo(Object pOther) {
    int _compareValue;
    AppConfigResponse _other;
    boolean _v3;
    boolean _v4;
    if(!(this.getClass().equals(pOther.getClass()))) {
      _compareValue = this.getClass().getName().compareTo(pOther.getClass().getName());
    }
    else {
      _other = (AppConfigResponse)pOther;
      _compareValue = 0;
      if(_compareValue == 0) {
        _v3 = hasStatus();
        _v4 = _other.hasStatus();
        // A presence mismatch decides the order without looking at values. Once presence is equal,
        // the value comparison runs only if this side, and therefore the other side, holds the
        // field.
        _compareValue = CompareUtil.compare(_v3, _v4);
        if(_compareValue == 0) {
          if(hasStatus()) {
            _compareValue = CompareUtil.compare(status, _other.status);
            if(_compareValue != 0)
              return _compareValue;
          }
          _compareValue = 0;
          if(_compareValue == 0) {
            _v3 = hasMsg();
            _v4 = _other.hasMsg();
            _compareValue = CompareUtil.compare(_v3, _v4);
            if(_compareValue == 0) {
              if(hasMsg()) {
                _compareValue = CompareUtil.compare(msg, _other.msg);
                if(_compareValue != 0)
                  return _compareValue;
              }
              _compareValue = 0;
              if(_compareValue == 0) {
                _v3 = hasVersion();
                _v4 = _other.hasVersion();
                _compareValue = CompareUtil.compare(_v3, _v4);
                if(_compareValue == 0) {
                  if(hasVersion()) {
                    _compareValue = CompareUtil.compare(version, _other.version);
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
        else  return _compareValue;
      }
      else  return _compareValue;
    }
    return _compareValue;
  }

  /**
   * Reads fields until the stop marker and assigns a known id only when its wire type matches. A
   * wrong type or an unknown id goes through ProtocolUtil.skip so the next field starts at the
   * right position. Fields absent from the stream keep their current values, such as the
   * constructor's data.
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
            status = pProtocol.readString();
          }
          else {
            ProtocolUtil.skip(pProtocol, _type);
          }
          break;
        case 2:
          if(_type == 11) {
            msg = pProtocol.readString();
          }
          else {
            ProtocolUtil.skip(pProtocol, _type);
          }
          break;
        case 3:
          if(_type == 11) {
            version = pProtocol.readString();
          }
          else {
            ProtocolUtil.skip(pProtocol, _type);
          }
          break;
        case 10:
          if(_type == 12) {
            // The nested struct is read into a new instance that replaces the default.
            // AppSettings2.read consumes input up to its own struct end.
            data = new AppSettings2();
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
   * Writes fields in id order 1, 2, 3, 10, each only when non-null. It then writes the stop field,
   * which read(Protocol) sees as type 0.
   */
  public void write(Protocol pProtocol) throws TException {
    validate();
    pProtocol.writeStructBegin(structDesc);
    if(status != null) {
      pProtocol.writeFieldBegin(statusKey);
      pProtocol.writeString(status);
      pProtocol.writeFieldEnd();
    }
    if(msg != null) {
      pProtocol.writeFieldBegin(msgKey);
      pProtocol.writeString(msg);
      pProtocol.writeFieldEnd();
    }
    if(version != null) {
      pProtocol.writeFieldBegin(versionKey);
      pProtocol.writeString(version);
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
   * Contains no checks, so the calls around reads and writes leave the data unchanged.
   */
  public void validate() {
  }

  /**
   * Assigns only the keys present, so missing keys leave earlier values in place. If data is not
   * an object, optJSONObject gives null and AppSettings2.read fails on it. That failure, like any
   * other, is rethrown as TException.
   */
  public void read(JSONObject pJSONObject) throws TException {
    validate();
    try {
      String _field;
      JSONObject _objdata;
      if(pJSONObject.has(statusKey.getName())) {
        // optString returns the text form of a non-string value, so a numeric status 200 becomes
        // "200".
        _field = pJSONObject.optString(statusKey.getName());
        status = _field;
      }
      if(pJSONObject.has(msgKey.getName())) {
        _field = pJSONObject.optString(msgKey.getName());
        msg = _field;
      }
      if(pJSONObject.has(versionKey.getName())) {
        _field = pJSONObject.optString(versionKey.getName());
        version = _field;
      }
      if(pJSONObject.has(dataKey.getName())) {
        _objdata = pJSONObject.optJSONObject(dataKey.getName());
        data = new AppSettings2();
        data.read(_objdata);
      }
    }
    catch(Exception ex) {
      throw new TException(ex);
    }
  }

  /**
   * Puts each non-null string under its field name, and data as a nested object built by
   * AppSettings2.write. put replaces any existing keys with the same names.
   */
  public void write(JSONObject pJSONObject) throws TException {
    validate();
    try {
      JSONObject _objdata;
      String _field;
      if(this.status != null) {
        _field = this.status;
        pJSONObject.put(statusKey.getName(),_field);
      }
      if(this.msg != null) {
        _field = this.msg;
        pJSONObject.put(msgKey.getName(),_field);
      }
      if(this.version != null) {
        _field = this.version;
        pJSONObject.put(versionKey.getName(),_field);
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
