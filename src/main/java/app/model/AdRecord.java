/*
 * Holds an optional string identifier and an optional nested PlacementResponse, and converts them
 * to and from two forms: a Thrift Protocol stream through read/write, and an org.json JSONObject
 * through the JSON overloads. A field counts as present when it is non-null. Both writers emit
 * only present fields, and both readers assign only the fields they find, so any other field keeps
 * its earlier value. The nested response is handled through its own read, write, isEqualTo and
 * compareTo, so its rules carry into this record's results.
 */
package app.model;

import org.apache.thrift.TException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class AdRecord implements ThriftStruct {
  private static final StructDesc structDesc = new StructDesc("");
  /**
   * The ids 1 and 2 are the values read switches on, so changing an id here without changing the
   * matching case makes read skip that field.
   */
  public static final FieldDesc adIdField = new FieldDesc("adId", (byte) 11, (short)1);
  public static final FieldDesc adField = new FieldDesc("ad", (byte) 12, (short)2);

  private String adId;

  public boolean hasAdId() {
    return this.adId != null;
  }


  private PlacementResponse ad;

  public PlacementResponse getAd() {
    return this.ad;
  }

  public boolean hasAd() {
    return this.ad != null;
  }


  @Override
  public boolean equals(Object that) {
    if (that == null) {
      return false;
    }

    if (that instanceof AdRecord) {
      return this.isEqualTo((AdRecord)that);
    }

    return false;
  }

  /**
   * A field present on one side and missing on the other makes the records unequal, while a field
   * missing on both sides is passed over. For example, two records with null ids and equal ads are
   * equal.
   */
  public boolean isEqualTo(AdRecord that) {
    if (that == null) {
      return false;
    }

    boolean this_present_adId = this.hasAdId();
    boolean that_present_adId = that.hasAdId();

    if (this_present_adId || that_present_adId) {
      if (!(this_present_adId && that_present_adId)){
        return false;
      }

      if (!this.adId.equals(that.adId)) {
        return false;
      }
    }

    boolean this_present_ad = this.hasAd();
    boolean that_present_ad = that.hasAd();

    if (this_present_ad || that_present_ad) {
      if (!(this_present_ad && that_present_ad)){
        return false;
      }

      if (!this.ad.isEqualTo(that.ad)) {
        return false;
      }
    }

    return true;
  }

  @Override
  public int hashCode() {
    // A constant hash means equal records always hash alike, but every record falls into the same
    // hash bucket.
    return 0;
  }

  @Override
  public int compareTo(Object that) {
    // Objects of another class are ordered by class name, and a null argument throws
    // NullPointerException here. Within this class, each field's presence is compared before its
    // value, in field-id order.
    if (!getClass().equals(that.getClass())) {
      return getClass().getName().compareTo(that.getClass().getName());
    }

    int lastComparison = 0;
    AdRecord typedThat = (AdRecord) that;

    lastComparison = CompareUtil.compare(hasAdId(), typedThat.hasAdId());
    if(lastComparison != 0) {
      return lastComparison;
    }
    if (hasAdId()) {
      lastComparison = CompareUtil.compare(adId, typedThat.adId);
      if(lastComparison != 0) {
        return lastComparison;
      }
    }

    lastComparison = CompareUtil.compare(hasAd(), typedThat.hasAd());
    if(lastComparison != 0) {
      return lastComparison;
    }
    if (hasAd()) {
      lastComparison = this.ad.compareTo(typedThat.ad);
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
      // A type of 0 is the stop marker that write ends each struct with through writeFieldStop, so
      // the loop reads fields until the encoded struct is used up.
      if (__field.type == 0) { 
        break;
      }
      switch (__field.id)
      {
        case 1: // adId
          if (__field.type == 11) {
            this.adId = iprot.readString();
          } else { 
            // A known id that arrives with an unexpected type is skipped like an unknown id, and
            // the field keeps its previous value.
            ProtocolUtil.skip(iprot, __field.type);
          }
          break;
        case 2: // ad
          if (__field.type == 12) {
            this.ad = new PlacementResponse();
            this.ad.read(iprot);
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
    if (this.adId != null) {
      oprot.writeFieldBegin(adIdField);
      oprot.writeString(this.adId);
      oprot.writeFieldEnd();
    }
    if (this.ad != null) {
      oprot.writeFieldBegin(adField);
      this.ad.write(oprot);
      oprot.writeFieldEnd();
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  public void validate() {
    // no required fields to check
  }

  @Override
  public void read(JSONObject jiprot) throws TException {
    // Here validate runs before any key is read, which is the reverse of the binary read; it
    // checks nothing either way.
    validate();

    try {
      if (jiprot.has(adIdField.getName())) {
        this.adId = jiprot.optString(adIdField.getName());
      }
      if (jiprot.has(adField.getName())) {
        this.ad = new PlacementResponse();
        // If the key holds something other than an object, optJSONObject returns null, and that
        // null is passed to the nested read; any exception raised there is rethrown wrapped in
        // TException.
        this.ad.read(jiprot.optJSONObject(adField.getName()));
      }
    } catch (Exception e) {
      throw new TException(e);
    }
  }

  @Override
  public void write(JSONObject jo) throws TException {
    validate();

    try {
      if (this.adId != null) {
        String adId__element = this.adId;
        jo.put(adIdField.getName(), adId__element);
      }
      if (this.ad != null) {
        JSONObject ad__element = new JSONObject();
        this.ad.write(ad__element);
        jo.put(adField.getName(), ad__element);
      }
    } catch (Exception e) {
      throw new TException(e);
    }
  }

}
