/*
 * Holds a status string, an error-info string, a numeric uid and a list of OfferInfo entries, and
 * converts them to and from a Thrift-style Protocol stream and org.json objects. With no
 * constructor, a fresh instance has null strings and list, uid 0 and the uid flag unset. isEqualTo
 * and both writers use uid whatever its flag says, while the readers raise the flag and compareTo
 * consults it. The strings and the list are handled only when non-null.
 */
package app.model;

import java.util.Enumeration;
import java.util.Vector;

import org.apache.thrift.TException;
import org.json.JSONArray;
import org.json.JSONObject;

public class OfferListResponse implements ThriftStruct {

  private static final StructDesc structDesc = new StructDesc("");
  // Thrift type ids: 10 = i64, 11 = string, 12 = struct, 15 = list
  public static final FieldDesc statusKey = new FieldDesc("status", (byte)11, (short)1);
  public static final FieldDesc errInfoKey = new FieldDesc("err_info", (byte)11, (short)2);
  /**
   * read(Protocol) matches literal ids, so these numbers must stay in step with its switch.
   */
  public static final FieldDesc uidKey = new FieldDesc("uid", (byte)10, (short)3);
  public static final FieldDesc offersKey = new FieldDesc("offers", (byte)15, (short)10);
  private String status;
  private String errInfo;
  private long uid;
  private Vector offers;
  /**
   * Single slot that records whether uid came from a read or was flagged through setUidSet. uid
   * itself defaults to 0 either way.
   */
  private boolean uidSet[] = new boolean[1];

  public String getStatus() {
    return status;
  }

  public boolean hasStatus() {
    return status != null;
  }

  public String getErrInfo() {
    return errInfo;
  }

  public boolean hasErrInfo() {
    return errInfo != null;
  }

  public long getUid() {
    return uid;
  }

  public boolean isUidSet() {
    return uidSet[0];
  }

  public void setUidSet(boolean pSet) {
    uidSet[0] = pSet;
  }

  /**
   * Returns 0 for both a missing list and an empty one; hasOffers tells the two apart.
   */
  public int getOffersCount() {
    int _size = 0;

    if(offers == null) _size = 0;
    else _size = offers.size();

    return _size;
  }

  /**
   * Returns the live Vector. Elements other than OfferInfo make the writers' casts throw
   * ClassCastException.
   */
  public Vector getOffers() {
    return offers;
  }

  public boolean hasOffers() {
    return offers != null;
  }

  public boolean equals(Object pOther) {
    boolean _equals;
    if(pOther != null && pOther instanceof OfferListResponse) _equals = isEqualTo((OfferListResponse)pOther);
    else _equals = false;
    return _equals;
  }

  /**
   * Checks status, errInfo, uid and offers in that order and stops at the first difference. The
   * strings and the list match when both are absent or both are equal. uid is compared by value
   * alone, so a fresh object's 0 equals an explicit 0 read from the wire.
   */
  public boolean isEqualTo(OfferListResponse pOther) {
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
        _field = hasErrInfo();
        _otherField = pOther.hasErrInfo();
        if(_field || _otherField)
          _conditionResult = _field && _otherField && errInfo.equals(pOther.errInfo);
        else _conditionResult = true;
        if(_conditionResult) {
          long _v1;
          long _v2;
          _v1 = uid;
          _v2 = pOther.uid;
          _conditionResult = _v1 == _v2;
          if(_conditionResult) {
            _conditionResult = true;
            _field = hasOffers();
            _otherField = pOther.hasOffers();
            if(_field || _otherField)
              _conditionResult = _field && _otherField && offers.equals(pOther.offers);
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

  public int hashCode() {
    return 0;
  }

  /**
   * Orders by class name for different classes. Otherwise compares presence and then value for
   * status, errInfo, uid (presence coming from its flag) and offers, returning the first nonzero
   * result. A null argument throws NullPointerException at getClass.
   */
  public int compareTo(Object pOther) {
    int _compareValue;
    OfferListResponse _other;
    boolean _v3;
    boolean _v4;
    long _v5;
    long _v6;
    if(!(this.getClass().equals(pOther.getClass()))) {
      _compareValue = this.getClass().getName().compareTo(pOther.getClass().getName());
    }
    else {
      _other = (OfferListResponse)pOther;
      _compareValue = 0;
      if(_compareValue == 0) {
        _v3 = hasStatus();
        _v4 = _other.hasStatus();
        _compareValue = CompareUtil.compare(_v3, _v4);
        if(_compareValue == 0) {
          if(hasStatus()) {
            _compareValue = CompareUtil.compare(status, _other.status);
            if(_compareValue != 0)
              return _compareValue;
          }
          _compareValue = 0;
          if(_compareValue == 0) {
            _v3 = hasErrInfo();
            _v4 = _other.hasErrInfo();
            // When presence differs here or in a later field, no early return is taken. The
            // nonzero value is instead carried unchanged to the final return.
            _compareValue = CompareUtil.compare(_v3, _v4);
            if(_compareValue == 0) {
              if(hasErrInfo()) {
                _compareValue = CompareUtil.compare(errInfo, _other.errInfo);
                if(_compareValue != 0)
                  return _compareValue;
              }
              _compareValue = 0;
              if(_compareValue == 0) {
                _v3 = isUidSet();
                _v4 = _other.isUidSet();
                _compareValue = CompareUtil.compare(_v3, _v4);
                if(_compareValue == 0) {
                  if(isUidSet()) {
                    _v5 = uid;
                    _v6 = _other.uid;
                    _compareValue = CompareUtil.compare(_v5, _v6);
                    if(_compareValue != 0)
                      return _compareValue;
                  }
                  _compareValue = 0;
                  if(_compareValue == 0) {
                    _v3 = hasOffers();
                    _v4 = _other.hasOffers();
                    _compareValue = CompareUtil.compare(_v3, _v4);
                    if(_compareValue == 0) {
                      if(hasOffers()) {
                        _compareValue = CompareUtil.compare(offers, _other.offers);
                        if(_compareValue != 0)
                          return _compareValue;
                      }
                      _compareValue = 0;
                    }
                  }
                }
              }
            }
          }
        }
        else  return _compareValue;
      }
    }
    return _compareValue;
  }

  /**
   * Field loop that matches ids 1, 2, 3 and 10 to wire types 11, 11, 10 and 15. A mismatched type
   * or unknown id is skipped so the next field starts at the right position. Reading uid also
   * raises its flag.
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
            errInfo = pProtocol.readString();
          }
          else {
            ProtocolUtil.skip(pProtocol, _type);
          }
          break;
        case 3:
          if(_type == 10) {
            uid = pProtocol.readI64();
            setUidSet(true);
          }
          else {
            ProtocolUtil.skip(pProtocol, _type);
          }
          break;
        case 10:
          if(_type == 15) {
            ListHeader _list0;
            _list0 = pProtocol.readListBegin();
            // Each list read replaces the previous Vector. The header size serves both as the
            // initial capacity and as the exact number of OfferInfo structs to consume.
            offers = new Vector(_list0.size);
            for(int _i0=0;_i0<_list0.size;_i0++) {
              OfferInfo _elem1;
              _elem1 = new OfferInfo();
              _elem1.read(pProtocol);
              offers.addElement(_elem1);
            }
            pProtocol.readListEnd();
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
   * Writes status and errInfo when non-null, uid always (0 if never set), and offers when
   * non-null, then the stop field.
   */
  public void write(Protocol pProtocol) throws TException {
    Enumeration _elemIter0;
    validate();
    pProtocol.writeStructBegin(structDesc);
    if(status != null) {
      pProtocol.writeFieldBegin(statusKey);
      pProtocol.writeString(status);
      pProtocol.writeFieldEnd();
    }
    if(errInfo != null) {
      pProtocol.writeFieldBegin(errInfoKey);
      pProtocol.writeString(errInfo);
      pProtocol.writeFieldEnd();
    }
    pProtocol.writeFieldBegin(uidKey);
    pProtocol.writeI64(uid);
    pProtocol.writeFieldEnd();
    if(offers != null) {
      pProtocol.writeFieldBegin(offersKey);
      // The header declares struct elements and the current size. The loop then writes every
      // element in Vector order to match it.
      pProtocol.writeListBegin(new ListHeader((byte)12, offers.size()));
      _elemIter0 =offers.elements();
      while(_elemIter0.hasMoreElements()) {
        OfferInfo _elem0;
        OfferInfo _elemToWrite0;
        _elemToWrite0 = (OfferInfo)_elemIter0.nextElement();
        _elem0 = _elemToWrite0;
        _elem0.write(pProtocol);
      }
      pProtocol.writeListEnd();
      pProtocol.writeFieldEnd();
    }
    pProtocol.writeFieldStop();
    pProtocol.writeStructEnd();
  }

  public void validate() {
  }

  /**
   * Only keys present are assigned, so missing ones keep their values. uid's flag is raised even
   * when optLong falls back to 0 for a non-numeric value.
   */
  public void read(JSONObject pJSONObject) throws TException {
    validate();
    try {
      String _field;
      JSONArray _array;
      JSONObject _objOffers;
      if(pJSONObject.has(statusKey.getName())) {
        _field = pJSONObject.optString(statusKey.getName());
        status = _field;
      }
      if(pJSONObject.has(errInfoKey.getName())) {
        _field = pJSONObject.optString(errInfoKey.getName());
        errInfo = _field;
      }
      if(pJSONObject.has(uidKey.getName())) {
        long _field0;
        _field0 = pJSONObject.optLong(uidKey.getName());
        uid = _field0;
        setUidSet(true);
      }
      if(pJSONObject.has(offersKey.getName())) {
        OfferInfo _elem4;
        // If offers is not an array, optJSONArray returns null and length() throws, which the
        // catch rewraps as TException. Array slots that are not objects reach OfferInfo.read as
        // null.
        _array = pJSONObject.optJSONArray(offersKey.getName());
        offers = new Vector(_array.length());
        for(int _i0=0;_i0<_array.length();_i0++) {
          _objOffers = _array.optJSONObject(_i0);
          _elem4 = new OfferInfo();
          _elem4.read(_objOffers);
          offers.addElement(_elem4);
        }
      }
    }
    catch(Exception ex) {
      throw new TException(ex);
    }
  }

  /**
   * Writes status and errInfo when non-null and uid always. offers becomes a JSON array holding
   * each element's object form in Vector order.
   */
  public void write(JSONObject pJSONObject) throws TException {
    Enumeration _elemIter0;
    validate();
    try {
      String _field;
      long _field0;
      if(this.status != null) {
        _field = this.status;
        pJSONObject.put(statusKey.getName(),_field);
      }
      if(this.errInfo != null) {
        _field = this.errInfo;
        pJSONObject.put(errInfoKey.getName(),_field);
      }
      _field0 = this.uid;
      pJSONObject.put(uidKey.getName(), _field0);
      if(offers != null) {
        JSONArray _array;
        JSONObject _objOffers;
        _array = new JSONArray();
        _elemIter0 =offers.elements();
        while(_elemIter0.hasMoreElements()) {
          OfferInfo _elem1;
          OfferInfo _elemToWrite0;
          _elemToWrite0 = (OfferInfo)_elemIter0.nextElement();
          _elem1 = _elemToWrite0;
          _objOffers = new JSONObject();
          _elem1.write(_objOffers);
          _array.put(_objOffers);
        }
        pJSONObject.put(offersKey.getName(),_array);
      }
    }
    catch(Exception ex) {
      throw new TException(ex);
    }
  }
}
