/*
 * Holds a single optional url string and converts it to and from a tagged binary protocol and a
 * JSON object, treating null as absent in equality, ordering and writing. Protocol reading keeps
 * field 1 only when it carries a string and skips every other field until the stop marker.
 */
package app.model;

import org.apache.thrift.TException;
import org.json.JSONObject;

public class AdImage implements ThriftStruct {

  private static final
    StructDesc STRUCT_DESC = new StructDesc("");

  public static final
    FieldDesc URL_FIELD        = new FieldDesc("url", (byte)11, (short)1);


  private String url;


  public AdImage() {}


  public
  boolean
  hasUrl() {
    return url != null;
  }


  public
  boolean
  equals(Object _that) {
    if (_that == null ||
        !(_that instanceof AdImage)) {
      return false;
    }
    return equalsTo((AdImage)_that);
  }


  public
  boolean
  equalsTo(AdImage _that) {
    if (_that == null) {
      return false;
    }

    boolean _this_present_url = this.hasUrl();
    boolean _that_present_url = _that.hasUrl();
    // Equal only when both urls are absent, or both are present and equal.
    if ((_this_present_url || _that_present_url) &&
        !(_this_present_url && _that_present_url &&
          this.url.equals(_that.url))) return false;

    return true;
  }

  public int hashCode() {
    // A constant hash, consistent with equals for every pair.
    return 0;
  }


  public
  int
  compareTo(Object _that_) {
    int _compareValue, _compareResult;

    // Another class orders by class name; a null argument throws here.
    if (!this.getClass().equals(_that_.getClass())) {
      _compareValue = this.getClass().getName().compareTo(_that_.getClass().getName());
      return _compareValue;
    }

    AdImage _that = (AdImage)_that_;

    // Presence decides first; the strings are compared only when both sides have a url.
    _compareResult = CompareUtil.compareBooleans(this.hasUrl(), _that.hasUrl());
    if (_compareResult != 0) {
      return _compareResult;
    }
    if (this.hasUrl()) {
      _compareResult = CompareUtil.compareStrings(this.url, _that.url);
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
      if (_field.type == 0) { // stop
        break;
      }
      switch (_field.id) {
        case 1: // URL
          // A url sent with a different type is skipped so the next header stays aligned.
          if (_field.type == 11) { // string
            this.url = _iprot.readString();
          } else {
            ProtocolUtil.skip(_iprot, _field.type);
          }
          break;
        default:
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
    // A null url writes no field, so the struct holds only the stop marker.
    if (this.url != null) {
      _oprot.writeFieldBegin(URL_FIELD);
      _oprot.writeString(this.url);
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
      // A missing key leaves the current url unchanged; optString returns non-string values as
      // text.
      if (_iobj.has(URL_FIELD.getName())) {
        this.url = _iobj.optString(URL_FIELD.getName());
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
      if (this.url != null) {
        _oobj.put(URL_FIELD.getName(), this.url);
      }
    } catch (Exception _e) {
      throw new TException(_e);
    }
  }

}
