/*
 * Wraps a reply as an optional status, an optional error message and an optional AdGroup payload,
 * and converts it to and from a tagged binary protocol and a JSON object. Null marks an absent
 * field throughout, and the has methods, equality, ordering and both writers agree on that. The
 * payload is handled by delegation: reading, writing, comparing and equality for field 10 run
 * through AdGroup's own methods, on the same stream or on a nested JSON object.
 */
package app.model;

import org.apache.thrift.TException;
import org.json.JSONObject;

public class AppResponse implements ThriftStruct {

  private static final
    StructDesc STRUCT_DESC = new StructDesc("");

  public static final
    FieldDesc STATUS_FIELD     = new FieldDesc("status", (byte)11, (short)1);

  public static final
    FieldDesc ERR_MSG_FIELD    = new FieldDesc("errMsg", (byte)11, (short)2);

  /**
   * Type 12 is a struct and the id jumps to 10; read(Protocol) checks these same values.
   */
  public static final
    FieldDesc DATA_FIELD       = new FieldDesc("data", (byte)12, (short)10);


  private String status;

  private String errMsg;

  private AdGroup data;


  public AppResponse() {}


  public
  String
  getStatus() {
    // Getters return the stored values directly; null means the field was not set.
    return status;
  }


  public
  boolean
  hasStatus() {
    return status != null;
  }


  public
  String
  getErrMsg() {
    return errMsg;
  }


  public
  boolean
  hasErrMsg() {
    return errMsg != null;
  }


  public
  AdGroup
  getData() {
    return data;
  }


  public
  boolean
  hasData() {
    return data != null;
  }


  public
  boolean
  equals(Object _that) {
    if (_that == null ||
        !(_that instanceof AppResponse)) {
      return false;
    }
    return equalsTo((AppResponse)_that);
  }


  public
  boolean
  equalsTo(AppResponse _that) {
    if (_that == null) {
      return false;
    }

    boolean _this_present_status = this.hasStatus();
    boolean _that_present_status = _that.hasStatus();
    if ((_this_present_status || _that_present_status) &&
        !(_this_present_status && _that_present_status &&
          this.status.equals(_that.status))) return false;

    boolean _this_present_errMsg = this.hasErrMsg();
    boolean _that_present_errMsg = _that.hasErrMsg();
    if ((_this_present_errMsg || _that_present_errMsg) &&
        !(_this_present_errMsg && _that_present_errMsg &&
          this.errMsg.equals(_that.errMsg))) return false;

    boolean _this_present_data = this.hasData();
    boolean _that_present_data = _that.hasData();
    // The payload is compared with AdGroup.equalsTo only once both sides are known to be non-null.
    if ((_this_present_data || _that_present_data) &&
        !(_this_present_data && _that_present_data &&
          this.data.equalsTo(_that.data))) return false;

    return true;
  }

  public int hashCode() {
    return 0;
  }


  public
  int
  compareTo(Object _that_) {
    int _compareValue, _compareResult;

    // A different class orders by class name; a null argument throws from getClass.
    if (!this.getClass().equals(_that_.getClass())) {
      _compareValue = this.getClass().getName().compareTo(_that_.getClass().getName());
      return _compareValue;
    }

    AppResponse _that = (AppResponse)_that_;

    // Fields rank in id order, presence first and then value; the payload's value order comes from
    // AdGroup.compareTo.
    _compareResult = CompareUtil.compareBooleans(this.hasStatus(), _that.hasStatus());
    if (_compareResult != 0) {
      return _compareResult;
    }
    if (this.hasStatus()) {
      _compareResult = CompareUtil.compareStrings(this.status, _that.status);
      if (_compareResult != 0) {
        return _compareResult;
      }
    }

    _compareResult = CompareUtil.compareBooleans(this.hasErrMsg(), _that.hasErrMsg());
    if (_compareResult != 0) {
      return _compareResult;
    }
    if (this.hasErrMsg()) {
      _compareResult = CompareUtil.compareStrings(this.errMsg, _that.errMsg);
      if (_compareResult != 0) {
        return _compareResult;
      }
    }

    _compareResult = CompareUtil.compareBooleans(this.hasData(), _that.hasData());
    if (_compareResult != 0) {
      return _compareResult;
    }
    if (this.hasData()) {
      _compareResult = this.data.compareTo(_that.data);
      if (_compareResult != 0) {
        return _compareResult;
      }
    }

    return 0;
  }




  public
  void
  read(Protocol _iprot)
    throws TException {
    _iprot.readStructBegin();
    while (true) {
      FieldDesc _field = _iprot.readFieldBegin();
      // Type 0 is the stop marker that write(Protocol) emits, ending the loop.
      if (_field.type == 0) { // stop
        break;
      }
      switch (_field.id) {
        case 1: // STATUS
          if (_field.type == 11) { // string
            this.status = _iprot.readString();
          } else {
            ProtocolUtil.skip(_iprot, _field.type);
          }
          break;
        case 2: // ERR_MSG
          if (_field.type == 11) { // string
            this.errMsg = _iprot.readString();
          } else {
            ProtocolUtil.skip(_iprot, _field.type);
          }
          break;
        case 10: // DATA
          if (_field.type == 12) { // struct
            // A fresh AdGroup reads its own struct from the same stream, consuming bytes up to its
            // own stop marker before this loop resumes.
            this.data = new AdGroup();
            this.data.read(_iprot);
          } else {
            ProtocolUtil.skip(_iprot, _field.type);
          }
          break;
        default:
          // Unknown ids and mismatched types are skipped so the following header stays aligned.
          ProtocolUtil.skip(_iprot, _field.type);
          break;
      }
      _iprot.readFieldEnd();
    }
    _iprot.readStructEnd();

    validate();
  }


  public
  void
  write(Protocol _oprot)
    throws TException {
    this.validate();

    _oprot.writeStructBegin(STRUCT_DESC);
    if (this.status != null) {
      _oprot.writeFieldBegin(STATUS_FIELD);
      _oprot.writeString(this.status);
      _oprot.writeFieldEnd();
    }
    if (this.errMsg != null) {
      _oprot.writeFieldBegin(ERR_MSG_FIELD);
      _oprot.writeString(this.errMsg);
      _oprot.writeFieldEnd();
    }
    if (this.data != null) {
      _oprot.writeFieldBegin(DATA_FIELD);
      // The nested AdGroup writes its whole struct, including its own stop marker, inside this
      // field.
      this.data.write(_oprot);
      _oprot.writeFieldEnd();
    }
    _oprot.writeFieldStop();
    _oprot.writeStructEnd();
  }


  public void validate() {
  }


  public
  void 
  read(JSONObject _iobj)
    throws TException {
    this.validate();
    try {
      if (_iobj.has(STATUS_FIELD.getName())) {
        this.status = _iobj.optString(STATUS_FIELD.getName());
      }
      if (_iobj.has(ERR_MSG_FIELD.getName())) {
        this.errMsg = _iobj.optString(ERR_MSG_FIELD.getName());
      }
      // If the value is not a JSON object, optJSONObject returns null and AdGroup.read fails when
      // it calls has on it; the resulting exception is wrapped in a TException here.
      if (_iobj.has(DATA_FIELD.getName())) {
        this.data = new AdGroup();
        this.data.read(_iobj.optJSONObject(DATA_FIELD.getName()));
      }
    } catch (Exception _e) {
      throw new TException(_e);
    }
  }


  public
  void
  write(JSONObject _oobj)
    throws TException {
    this.validate();
    try {
      if (this.status != null) {
        _oobj.put(STATUS_FIELD.getName(), this.status);
      }
      if (this.errMsg != null) {
        _oobj.put(ERR_MSG_FIELD.getName(), this.errMsg);
      }
      if (this.data != null) {
        // The payload is written into its own JSONObject and nested under the data key.
        JSONObject _obj = new JSONObject();
        this.data.write(_obj);
        _oobj.put(DATA_FIELD.getName(), _obj);
      }
    } catch (Exception _e) {
      throw new TException(_e);
    }
  }

}
