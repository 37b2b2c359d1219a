/*
 * Holds an optional name, optional status and optional list of AdRecord entries, and converts them
 * to and from a tagged binary protocol and a JSON object. A null field means absent: the has
 * methods test for null, and equality, ordering and both writers treat absence the same way.
 * Protocol reading loops over field headers until the stop type, keeps fields whose id and type
 * match, and skips the rest. Protocol writing emits only non-null fields followed by a stop
 * marker. JSON reading and writing key each field by its FieldDesc name and wrap any failure in a
 * TException.
 */
package app.model;

import java.util.Enumeration;
import java.util.Vector;

import org.apache.thrift.TException;
import org.json.JSONArray;
import org.json.JSONObject;

public class AdGroup implements ThriftStruct {

  private static final
    StructDesc STRUCT_DESC = new StructDesc("");

  /**
   * Each descriptor pairs the JSON key with the wire type code and field id; these codes (11
   * string, 15 list) and ids must match the checks in read(Protocol).
   */
  public static final
    FieldDesc NAME_FIELD       = new FieldDesc("name", (byte)11, (short)1);

  public static final
    FieldDesc STATUS_FIELD     = new FieldDesc("status", (byte)11, (short)2);

  public static final
    FieldDesc ADS_FIELD        = new FieldDesc("ads", (byte)15, (short)3);


  private String name;

  private String status;

  /**
   * Raw Vector whose elements are cast to AdRecord when written, so it must hold only AdRecord
   * instances.
   */
  private Vector ads;


  public AdGroup() {}


  public
  boolean
  hasName() {
    return name != null;
  }


  public
  boolean
  hasStatus() {
    return status != null;
  }


  public
  int
  getAdsCount() {
    return (ads == null) ? 0 : ads.size();
  }


  public
  Vector
  getAds() {
    // Returns the stored Vector itself, not a copy, so changes made by the caller show up in this
    // object and in what it writes.
    return ads;
  }


  public
  boolean
  hasAds() {
    return ads != null;
  }


  public
  boolean
  equals(Object _that) {
    if (_that == null ||
        !(_that instanceof AdGroup)) {
      return false;
    }
    return equalsTo((AdGroup)_that);
  }


  public
  boolean
  equalsTo(AdGroup _that) {
    if (_that == null) {
      return false;
    }

    boolean _this_present_name = this.hasName();
    boolean _that_present_name = _that.hasName();
    // A field matches only when both sides lack it, or both have it with equal values; a null name
    // against "x" returns false.
    if ((_this_present_name || _that_present_name) &&
        !(_this_present_name && _that_present_name &&
          this.name.equals(_that.name))) return false;

    boolean _this_present_status = this.hasStatus();
    boolean _that_present_status = _that.hasStatus();
    if ((_this_present_status || _that_present_status) &&
        !(_this_present_status && _that_present_status &&
          this.status.equals(_that.status))) return false;

    boolean _this_present_ads = this.hasAds();
    boolean _that_present_ads = _that.hasAds();
    // Vector equality compares the records pairwise in order, so the same records in a different
    // order are unequal.
    if ((_this_present_ads || _that_present_ads) &&
        !(_this_present_ads && _that_present_ads &&
          this.ads.equals(_that.ads))) return false;

    return true;
  }

  public int hashCode() {
    // A constant hash keeps equal objects hashing alike whatever their fields.
    return 0;
  }


  public
  int
  compareTo(Object _that_) {
    int _compareValue, _compareResult;

    // Objects of another class are ordered by class name; a null argument throws from getClass.
    if (!this.getClass().equals(_that_.getClass())) {
      _compareValue = this.getClass().getName().compareTo(_that_.getClass().getName());
      return _compareValue;
    }

    AdGroup _that = (AdGroup)_that_;

    // Each field is ranked first by presence and then, only when both sides have it, by value, in
    // field id order; the first difference decides.
    _compareResult = CompareUtil.compareBooleans(this.hasName(), _that.hasName());
    if (_compareResult != 0) {
      return _compareResult;
    }
    if (this.hasName()) {
      _compareResult = CompareUtil.compareStrings(this.name, _that.name);
      if (_compareResult != 0) {
        return _compareResult;
      }
    }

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

    _compareResult = CompareUtil.compareBooleans(this.hasAds(), _that.hasAds());
    if (_compareResult != 0) {
      return _compareResult;
    }
    if (this.hasAds()) {
      _compareResult = CompareUtil.compareLists(this.ads, _that.ads);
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
      // Type 0 is the stop marker that write(Protocol) emits, ending the field loop.
      if (_field.type == 0) { // stop
        break;
      }
      switch (_field.id) {
        case 1: // NAME
          if (_field.type == 11) { // string
            this.name = _iprot.readString();
          } else {
            ProtocolUtil.skip(_iprot, _field.type);
          }
          break;
        case 2: // STATUS
          if (_field.type == 11) { // string
            this.status = _iprot.readString();
          } else {
            ProtocolUtil.skip(_iprot, _field.type);
          }
          break;
        case 3: // ADS
          if (_field.type == 15) { // list
            {
              ListHeader _list = _iprot.readListBegin();
              // The list header's count sizes the Vector and bounds the loop; each AdRecord reads
              // its own bytes from the same stream in turn. A repeated list field replaces the
              // earlier list.
              this.ads = new Vector(_list.size);
              for (int _i = 0; _i < _list.size; ++_i) {
                AdRecord _elem;
                _elem = new AdRecord();
                _elem.read(_iprot);
                ads.addElement(_elem);
              }
              _iprot.readListEnd();
            }
          } else {
            ProtocolUtil.skip(_iprot, _field.type);
          }
          break;
        default:
          // Unknown ids are skipped so the stream stays aligned on the next header and data with
          // extra fields still reads.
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
    if (this.name != null) {
      _oprot.writeFieldBegin(NAME_FIELD);
      _oprot.writeString(this.name);
      _oprot.writeFieldEnd();
    }
    if (this.status != null) {
      _oprot.writeFieldBegin(STATUS_FIELD);
      _oprot.writeString(this.status);
      _oprot.writeFieldEnd();
    }
    if (this.ads != null) {
      _oprot.writeFieldBegin(ADS_FIELD);
      // list of structs
      _oprot.writeListBegin(new ListHeader((byte)12, ads.size()));
      for (Enumeration _iter0 = ads.elements(); _iter0.hasMoreElements(); ) {
        AdRecord _elem0 = (AdRecord)_iter0.nextElement();
        _elem0.write(_oprot);
      }
      _oprot.writeListEnd();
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
      // Keys absent from the object leave the current field values untouched, since nothing is
      // reset before reading.
      if (_iobj.has(NAME_FIELD.getName())) {
        this.name = _iobj.optString(NAME_FIELD.getName());
      }
      if (_iobj.has(STATUS_FIELD.getName())) {
        this.status = _iobj.optString(STATUS_FIELD.getName());
      }
      if (_iobj.has(ADS_FIELD.getName())) {
        {
          // If the value is not an array, _list is null and length throws; the catch below turns
          // that into a TException.
          JSONArray _list = _iobj.optJSONArray(ADS_FIELD.getName());
          this.ads = new Vector(_list.length());
          for (int _i = 0; _i < _list.length(); ++_i) {
            AdRecord _elem;
            _elem = new AdRecord();
            _elem.read(_list.optJSONObject(_i));
            ads.addElement(_elem);
          }
        }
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
      if (this.name != null) {
        _oobj.put(NAME_FIELD.getName(), this.name);
      }
      if (this.status != null) {
        _oobj.put(STATUS_FIELD.getName(), this.status);
      }
      if (this.ads != null) {
        // Each AdRecord writes into a fresh JSONObject, appended in Vector order.
        JSONArray _list = new JSONArray();
        for (Enumeration _iter1 = ads.elements(); _iter1.hasMoreElements(); ) {
          AdRecord _elem1 = (AdRecord)_iter1.nextElement();
          JSONObject _obj = new JSONObject();
          _elem1.write(_obj);
          _list.put(_obj);
        }
        _oobj.put(ADS_FIELD.getName(), _list);
      }
    } catch (Exception _e) {
      throw new TException(_e);
    }
  }

}
