/*
 * Holds one request's settings (app identity, requested ad count and banner size, device and OS
 * details, network, location and two profile strings) and converts it to and from a Thrift
 * protocol stream and a JSONObject. Both directions use one table of static FieldDesc constants:
 * the name is the JSON key, the short is the wire id and the byte is the type code that read
 * expects. String fields count as present when non-null. Presence for the nine primitive fields is
 * kept in presenceFlags, which typed setters, read(Protocol) and read(JSONObject) all set.
 * isEqualTo, compareTo and the two write methods each test presence their own way, so they do not
 * always agree.
 */
package app.model;

import org.apache.thrift.TException;
import org.json.JSONException;
import org.json.JSONObject;

public class AdRequest2 implements  ThriftStruct{
  /**
   * Struct descriptor with an empty name, passed only to writeStructBegin in write(Protocol).
   */
  private static final StructDesc structDesc = new StructDesc("");
  /**
   * Each FieldDesc gives the JSON key via name(), the wire id that read(Protocol) switches on, and
   * the type code. Type 11 is the code that read pairs with readString and write with writeString.
   */
  public static final FieldDesc appTokenField = new FieldDesc("app_token", (byte)11, (short)1);
  public static final FieldDesc appPkgNameField = new FieldDesc("app_pkgname", (byte)11, (short)2);
  public static final FieldDesc pubIdField = new FieldDesc("pubid", (byte)11, (short)3);
  /**
   * Type 10 is the code that read pairs with readI64 and write with writeI64; it is used only for
   * uid.
   */
  public static final FieldDesc uidField = new FieldDesc("uid", (byte)10, (short)4);
  /**
   * Type 8 is the code that read pairs with readI32. It covers adCount, direct, osSdk, sdcard,
   * system and net.
   */
  public static final FieldDesc adCountField = new FieldDesc("ad_count", (byte)8, (short)5);  
  public static final FieldDesc bannerSizeField = new FieldDesc("banner_size", (byte)11, (short)6);
  public static final FieldDesc directField = new FieldDesc("direct", (byte)8, (short)7);  
  /**
   * Wire ids jump from 7 to 10 here and from 23 to 30 for lat. The case labels in read(Protocol)
   * use the same ids, so changing an id here without changing its case label makes that field fall
   * into the skipping default branch.
   */
  public static final FieldDesc androidIdField = new FieldDesc("android_id", (byte)11, (short)10);
  public static final FieldDesc imeiField = new FieldDesc("imei", (byte)11, (short)11);
  public static final FieldDesc imsiField = new FieldDesc("imsi", (byte)11, (short)12);
  public static final FieldDesc idfaField = new FieldDesc("idfa", (byte)11, (short)13);
  public static final FieldDesc gaidField = new FieldDesc("gaid", (byte)11, (short)14);
  public static final FieldDesc osField = new FieldDesc("os", (byte)11, (short)15);
  public static final FieldDesc osSdkField = new FieldDesc("os_sdk", (byte)8, (short)16);
  public static final FieldDesc osVersionField = new FieldDesc("os_version", (byte)11, (short)17);
  public static final FieldDesc brandField = new FieldDesc("brand", (byte)11, (short)18);
  public static final FieldDesc deviceModelField = new FieldDesc("device_model", (byte)11, (short)19);
  public static final FieldDesc deviceTypeField = new FieldDesc("device_type", (byte)11, (short)20);
  public static final FieldDesc sdcardField = new FieldDesc("sdcard", (byte)8, (short)21);  
  public static final FieldDesc systemField = new FieldDesc("system", (byte)8, (short)22);  
  public static final FieldDesc netField = new FieldDesc("net", (byte)8, (short)23);
  /**
   * Type 4 is the code that read pairs with readDouble; only lat and lng use it.
   */
  public static final FieldDesc latField = new FieldDesc("lat", (byte)4, (short)30);  
  public static final FieldDesc lngField = new FieldDesc("lng", (byte)4, (short)31); 
  public static final FieldDesc genderField = new FieldDesc("gender", (byte)11, (short)32); 
  public static final FieldDesc ageField = new FieldDesc("age", (byte)11, (short)33);    
  
  
  /**
   * String fields have no presence flag: null means unset, and isSetAppToken, isEqualTo, compareTo
   * and both writers all test that null.
   */
  private String appToken;
  
  private String appPkgName;

  private String pubId;
  
  /**
   * Primitive fields cannot be null, so their presence lives in presenceFlags. Slot 0 is uid, then
   * adCount, direct, osSdk, sdcard, system, net, lat and lng at slot 8.
   */
  private long uid;
  
  /**
   * Starts at 1 with its presence flag false. Both writers emit adCount without checking the flag,
   * so an untouched request still sends ad_count 1. A stream or JSON object that lacks the field
   * leaves the 1 in place.
   */
  private int adCount = 1;
  
  private String bannerSize;
  
  /**
   * Starts at 0 and, like adCount, is written whether or not its flag is set.
   */
  private int direct = 0;
  
  private String androidId;
  
  private String imei;  

  private String imsi;

  private String idfa;
  
  private String gaid;
  
  private String os;
  
  private int osSdk;

  private String osVersion;
  
  private String brand;

  private String deviceModel;
  
  private String deviceType;

  private int sdcard;  

  private int system;
  
  private int net;
  
  /**
   * Unlike the other primitives, lat and lng are written only when their flags are set. A value of
   * 0.0 with a false flag is therefore left out of both output forms.
   */
  private double lat;
  
  private double lng; 
  
  private String gender;  
  
   private String age;


  // set flags of uid, adCount, direct, osSdk, sdcard, system, net, lat and lng, in that order
  private boolean[] presenceFlags = new boolean[9];


  /**
   * Passing null makes the field unset again, because presence is judged from null alone.
   */
  public void setAppToken(String appToken) {
    this.appToken = appToken;
  }

  public boolean isSetAppToken() {
    return (this.appToken != null);
  }

  public void setAppPkgName(String appPkgName) {
    this.appPkgName = appPkgName;
  }

  public boolean isSetAppPkgName() {
    return (this.appPkgName != null);
  }

  public void setPubId(String pubId) {
    this.pubId = pubId;
  }

  public boolean isSetPubId() {
    return (this.pubId != null);
  }

  /**
   * Stores the value and raises presence flag 0 together, so isSetUid and compareTo then see uid
   * as present.
   */
  public void setUid(long uid) {
    this.uid = uid;
    setUidSet(true);
  }

  public boolean isSetUid() {
    return presenceFlags[0];
  }

  /**
   * Changes only the flag and leaves uid as it is. Clearing the flag affects compareTo, but write
   * still emits uid because it does not check the flag.
   */
  public void setUidSet(boolean uid) {
    this.presenceFlags[0] = uid;
  }

  /**
   * Sets the count and raises flag 1. For example, setAdCount(3) makes both writers send 3 and
   * isSetAdCount return true.
   */
  public void setAdCount(int adCount) {
    this.adCount = adCount;
    this.setAdCountSet(true);
  }

  public boolean isSetAdCount() {
    return presenceFlags[1];
  }

  public void setAdCountSet(boolean adCount) {
    this.presenceFlags[1] = adCount;
  }

  public void setBannerSize(String bannerSize) {
    this.bannerSize = bannerSize;
  }

  public boolean isSetBannerSize() {
    return (this.bannerSize != null);
  }

  public void setDirect(int direct) {
    this.direct = direct;
    setDirectSet(true);
  }

  public boolean isSetDirect() {
    return presenceFlags[2];
  }

  public void setDirectSet(boolean direct) {
    this.presenceFlags[2] = direct;
  }

  public void setAndroidId(String android_id) {
    this.androidId = android_id;
  }

  public boolean isSetAndroidId() {
    return (this.androidId != null);
  }

  public void setImei(String imei) {
    this.imei = imei;
  }

  public boolean isSetImei() {
    return (this.imei != null);
  }

  public void setImsi(String imsi) {
    this.imsi = imsi;
  }

  public boolean isSetImsi() {
    return (this.imsi != null);
  }

  /**
   * idfa has no setter in this class, so it is assigned only by read(Protocol) and
   * read(JSONObject).
   */
  public boolean isSetIdfa() {
    return (this.idfa != null);
  }

  public void setGaid(String gaid) {
    this.gaid = gaid;
  }

  public boolean isSetGaid() {
    return (this.gaid != null);
  }

  public void setOs(String os) {
    this.os = os;
  }

  public boolean isSetOs() {
    return (this.os != null);
  }

  public void setOsSdk(int osSdk) {
    this.osSdk = osSdk;
    this.setOsSdkSet(true);
  }

  public boolean isSetOsSdk() {
    return presenceFlags[3];
  }

  public void setOsSdkSet(boolean osSdk) {
    this.presenceFlags[3] = osSdk;
  }

  public void setOsVersion(String osVersion) {
    this.osVersion = osVersion;
  }

  public boolean isSetOsVersion() {
    return (this.osVersion != null);
  }

  public void setBrand(String brand) {
    this.brand = brand;
  }

  public boolean isSetBrand() {
    return (this.brand != null);
  }

  public void setDeviceModel(String deviceModel) {
    this.deviceModel = deviceModel;
  }

  public boolean isSetDeviceModel() {
    return (this.deviceModel != null);
  }

  public void setDeviceType(String deviceType) {
    this.deviceType = deviceType;
  }

  public boolean isSetDeviceType() {
    return (this.deviceType != null);
  }

  public void setSdcard(int sdcard) {
    this.sdcard = sdcard;
    setSdcardSet(true);
  }

  public boolean isSetSdcard() {
    return presenceFlags[4];
  }

  public void setSdcardSet(boolean sdcard) {
    this.presenceFlags[4] = sdcard;
  }

  public void setSystem(int system) {
    this.system = system;
    setSystemSet(true);
  }

  public boolean isSetSystem() {
    return presenceFlags[5];
  }

  public void setSystemSet(boolean system) {
    this.presenceFlags[5] = system;
  }

  public void setNet(int net) {
    this.net = net;
    setNetSet(true);
  }

  public boolean isSetNet() {
    return presenceFlags[6];
  }

  public void setNetSet(boolean net) {
    this.presenceFlags[6] = net;
  }
  
    /**
     * Flag 7 is raised only by setLatSet or by either read method, because lat has no value setter
     * here. write(Protocol) and write(JSONObject) use it to decide whether to emit lat.
     */
    public boolean isSetLat() {
    return presenceFlags[7];
  }

  public void setLatSet(boolean lat) {
    this.presenceFlags[7] = lat;
  }
  
  
  public boolean isSetLng() {
    return presenceFlags[8];
  }

  public void setLngSet(boolean lng) {
    this.presenceFlags[8] = lng;
  }  

  /**
   * Presence of gender, like age below, is a null check only; the writers test it together with
   * their own null check.
   */
  public boolean isSetGender() {
    return (this.gender != null);
  }

  public boolean isSetAge() {
    return (this.age != null);
  }  
  



  /**
   * Accepts only AdRequest2 instances and hands them to isEqualTo. A null argument or an object of
   * any other type returns false.
   */
  @Override
  public boolean equals(Object that) {
    if (that == null) {
      return false;
    }
    if (that instanceof AdRequest2) {
      return this.isEqualTo((AdRequest2)that);
    }
    return false;
  }

  /**
   * Walks the fields in declaration order and returns false at the first difference. String fields
   * and lat/lng must be both present or both absent, and equal when present. The other primitives
   * are compared by value alone, without their flags.
   */
  public boolean isEqualTo(AdRequest2 that) {
    if (that == null) {
      return false;
    }
    
    // Two requests with appToken null on both sides skip this block. If one has null and the other
    // has "x", the inner check returns false before equals is called, so null never reaches
    // String.equals.
    boolean this_present_appToken = true && this.isSetAppToken();
    boolean that_present_appToken = true && that.isSetAppToken();
    if (this_present_appToken || that_present_appToken) {
      if (!(this_present_appToken && that_present_appToken)) {
        return false;
      }
      if (!this.appToken.equals(that.appToken)) {
        return false;
      }
    }
    
    boolean this_present_appPkgName = true && this.isSetAppPkgName();
    boolean that_present_appPkgName = true && that.isSetAppPkgName();
    if (this_present_appPkgName || that_present_appPkgName) {
      if (!(this_present_appPkgName && that_present_appPkgName)) {
        return false;
      }
      if (!this.appPkgName.equals(that.appPkgName)) {
        return false;
      }
    }
    
    boolean this_present_pubId = true && this.isSetPubId();
    boolean that_present_pubId = true && that.isSetPubId();
    if (this_present_pubId || that_present_pubId) {
      if (!(this_present_pubId && that_present_pubId)) {
        return false;
      }
      if (!this.pubId.equals(that.pubId)) {
        return false;
      }
    }
    
    
    // Compared by value only. A request that never had setUid called (uid 0, flag false) equals
    // one after setUid(0), although compareTo ranks the two apart on the flag.
    if (!(this.uid == that.uid)) {
      return false;
    }
    
    if (!(this.adCount == that.adCount)) {
      return false;
    }
    
    boolean this_present_bannerSize = true && this.isSetBannerSize();
    boolean that_present_bannerSize = true && that.isSetBannerSize();
    if (this_present_bannerSize || that_present_bannerSize) {
      if (!(this_present_bannerSize && that_present_bannerSize)) {
        return false;
      }
      if (!this.bannerSize.equals(that.bannerSize)) {
        return false;
      }
    }
    
        
    if (!(this.direct == that.direct)) {
      return false;
    }
    
    boolean this_present_androidId = true && this.isSetAndroidId();
    boolean that_present_androidId = true && that.isSetAndroidId();
    if (this_present_androidId || that_present_androidId) {
      if (!(this_present_androidId && that_present_androidId)) {
        return false;
      }
      if (!this.androidId.equals(that.androidId)) {
        return false;
      }
    }
    
    boolean this_present_imei = true && this.isSetImei();
    boolean that_present_imei = true && that.isSetImei();
    if (this_present_imei || that_present_imei) {
      if (!(this_present_imei && that_present_imei)) {
        return false;
      }
      if (!this.imei.equals(that.imei)) {
        return false;
      }
    }
    
    
    boolean this_present_imsi = true && this.isSetImsi();
    boolean that_present_imsi = true && that.isSetImsi();
    if (this_present_imsi || that_present_imsi) {
      if (!(this_present_imsi && that_present_imsi)) {
        return false;
      }
      if (!this.imsi.equals(that.imsi)) {
        return false;
      }
    }
    
    
    boolean this_present_idfa = true && this.isSetIdfa();
    boolean that_present_idfa = true && that.isSetIdfa();
    if (this_present_idfa || that_present_idfa) {
      if (!(this_present_idfa && that_present_idfa)) {
        return false;
      }
      if (!this.idfa.equals(that.idfa)) {
        return false;
      }
    }
    
    
    boolean this_present_gaid = true && this.isSetGaid();
    boolean that_present_gaid = true && that.isSetGaid();
    if (this_present_gaid || that_present_gaid) {
      if (!(this_present_gaid && that_present_gaid)) {
        return false;
      }
      if (!this.gaid.equals(that.gaid)) {
        return false;
      }
    }
    
        
    boolean this_present_os = true && this.isSetOs();
    boolean that_present_os = true && that.isSetOs();
    if (this_present_os || that_present_os) {
      if (!(this_present_os && that_present_os)) {
        return false;
      }
      if (!this.os.equals(that.os)) {
        return false;
      }
    }
    
    if (!(this.osSdk == that.osSdk)) {
      return false;
    }
    
    boolean this_present_osVersion = true && this.isSetOsVersion();
    boolean that_present_osVersion = true && that.isSetOsVersion();
    if (this_present_osVersion || that_present_osVersion) {
      if (!(this_present_osVersion && that_present_osVersion)) {
        return false;
      }
      if (!this.osVersion.equals(that.osVersion)) {
        return false;
      }
    }
    
  
    
    boolean this_present_brand = true && this.isSetBrand();
    boolean that_present_brand = true && that.isSetBrand();
    if (this_present_brand || that_present_brand) {
      if (!(this_present_brand && that_present_brand)) {
        return false;
      }
      if (!this.brand.equals(that.brand)) {
        return false;
      }
    }
    
    boolean this_present_deviceModel = true && this.isSetDeviceModel();
    boolean that_present_deviceModel = true && that.isSetDeviceModel();
    if (this_present_deviceModel || that_present_deviceModel) {
      if (!(this_present_deviceModel && that_present_deviceModel)) {
        return false;
      }
      if (!this.deviceModel.equals(that.deviceModel)) {
        return false;
      }
    }
    
    
    boolean this_present_deviceType = true && this.isSetDeviceType();
    boolean that_present_deviceType = true && that.isSetDeviceType();
    if (this_present_deviceType || that_present_deviceType) {
      if (!(this_present_deviceType && that_present_deviceType)) {
        return false;
      }
      if (!this.deviceType.equals(that.deviceType)) {
        return false;
      }
    }
    
    
    if (!(this.sdcard == that.sdcard)) {
      return false;
    }
    
    if (!(this.system == that.system)) {
      return false;
    }
    
    if (!(this.net == that.net)) {
      return false;
    }
    
    
  
    
    // Presence flags are checked first. The values are then compared with !=, so two lat values
    // that are both NaN make the requests unequal.
    boolean this_present_lat = true && this.isSetLat();
    boolean that_present_lat = true && that.isSetLat();
    if (this_present_lat || that_present_lat) {
      if (!(this_present_lat && that_present_lat)) {
        return false;
      }
      if ((this.lat != that.lat)) {
        return false;
      }
    }
    
    boolean this_present_lng = true && this.isSetLng();
    boolean that_present_lng = true && that.isSetLng();
    if (this_present_lng || that_present_lng) {
      if (!(this_present_lng && that_present_lng)) {
        return false;
      }
      if ((this.lng != that.lng)) {
        return false;
      }
    }
    
  
    
    boolean this_present_gender = true && this.isSetGender();
    boolean that_present_gender = true && that.isSetGender();
    if (this_present_gender || that_present_gender) {
      if (!(this_present_gender && that_present_gender)) {
        return false;
      }
      if (!this.gender.equals(that.gender)) {
        return false;
      }
    }
    
    boolean this_present_age = true && this.isSetAge();
    boolean that_present_age = true && that.isSetAge();
    if (this_present_age || that_present_age) {
      if (!(this_present_age && that_present_age)) {
        return false;
      }
      if (!this.age.equals(that.age)) {
        return false;
      }
    }
    
    return true;
  }

  /**
   * Every instance hashes to 0, so equal requests always share a hash code and hashed collections
   * rely entirely on equals to tell requests apart.
   */
  @Override
  public int hashCode() {
   
    int realHashCode = 0;
    
    return realHashCode;
  }

  /**
   * Orders two requests field by field in declaration order and returns the first non-zero result.
   * The field's presence is compared before its value, and the value is compared only when this
   * side is present.
   */
  @Override
  public int compareTo(Object otherObject) {
    // If the objects are of different classes, return a comparison based on class type
    if (!(this.getClass().equals(otherObject.getClass()))) {
      // Objects of different classes are ordered by the comparison of their fully qualified class
      // names, and no field is looked at. A null argument throws NullPointerException from
      // getClass.
      return this.getClass().getName().compareTo(otherObject.getClass().getName());
    }

    AdRequest2 other = (AdRequest2)otherObject;
    // Compare the set flags first, then the values, field by field
    int lastComparison;

    // Presence difference decides first, so a request with appToken set and one without never
    // reach the string comparison. When both are set, the result is CompareUtil's comparison of
    // the two strings, for example "a" against "b".
    lastComparison = CompareUtil.compare(isSetAppToken(), other.isSetAppToken());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAppToken()) {
      lastComparison = CompareUtil.compare(this.appToken, other.appToken);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    
    lastComparison = CompareUtil.compare(isSetAppPkgName(), other.isSetAppPkgName());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAppPkgName()) {
      lastComparison = CompareUtil.compare(this.appPkgName, other.appPkgName);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    
    lastComparison = CompareUtil.compare(isSetPubId(), other.isSetPubId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPubId()) {
      lastComparison = CompareUtil.compare(this.pubId, other.pubId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    
    // Here uid's presence flag matters, unlike in isEqualTo. Two requests with uid 0 but different
    // flags are equal there yet compare as non-zero here.
    lastComparison = CompareUtil.compare(isSetUid(), other.isSetUid());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUid()) {
      lastComparison = CompareUtil.compare(this.uid, other.uid);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    
    lastComparison = CompareUtil.compare(isSetAdCount(), other.isSetAdCount());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAdCount()) {
      lastComparison = CompareUtil.compare(this.adCount, other.adCount);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    
    lastComparison = CompareUtil.compare(isSetBannerSize(), other.isSetBannerSize());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetBannerSize()) {
      lastComparison = CompareUtil.compare(this.bannerSize, other.bannerSize);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    
    
    lastComparison = CompareUtil.compare(isSetDirect(), other.isSetDirect());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDirect()) {
      lastComparison = CompareUtil.compare(this.direct, other.direct);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    
    lastComparison = CompareUtil.compare(isSetAndroidId(), other.isSetAndroidId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAndroidId()) {
      lastComparison = CompareUtil.compare(this.androidId, other.androidId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    
    
    lastComparison = CompareUtil.compare(isSetImei(), other.isSetImei());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetImei()) {
      lastComparison = CompareUtil.compare(this.imei, other.imei);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    
    
    lastComparison = CompareUtil.compare(isSetImsi(), other.isSetImsi());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetImsi()) {
      lastComparison = CompareUtil.compare(this.imsi, other.imsi);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    
  
    
    lastComparison = CompareUtil.compare(isSetIdfa(), other.isSetIdfa());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetIdfa()) {
      lastComparison = CompareUtil.compare(this.idfa, other.idfa);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    
    
    lastComparison = CompareUtil.compare(isSetGaid(), other.isSetGaid());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetGaid()) {
      lastComparison = CompareUtil.compare(this.gaid, other.gaid);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    
    
    lastComparison = CompareUtil.compare(isSetOs(), other.isSetOs());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetOs()) {
      lastComparison = CompareUtil.compare(this.os, other.os);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    
    
    lastComparison = CompareUtil.compare(isSetOsSdk(), other.isSetOsSdk());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetOsSdk()) {
      lastComparison = CompareUtil.compare(this.osSdk, other.osSdk);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    
  
    
    lastComparison = CompareUtil.compare(isSetOsVersion(), other.isSetOsVersion());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetOsVersion()) {
      lastComparison = CompareUtil.compare(this.osVersion, other.osVersion);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    
   
    
    lastComparison = CompareUtil.compare(isSetBrand(), other.isSetBrand());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetBrand()) {
      lastComparison = CompareUtil.compare(this.brand, other.brand);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    
   
    
    lastComparison = CompareUtil.compare(isSetDeviceModel(), other.isSetDeviceModel());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDeviceModel()) {
      lastComparison = CompareUtil.compare(this.deviceModel, other.deviceModel);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    
  
    
    lastComparison = CompareUtil.compare(isSetDeviceType(), other.isSetDeviceType());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDeviceType()) {
      lastComparison = CompareUtil.compare(this.deviceType, other.deviceType);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    
   
    
    lastComparison = CompareUtil.compare(isSetSdcard(), other.isSetSdcard());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSdcard()) {
      lastComparison = CompareUtil.compare(this.sdcard, other.sdcard);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    
    
    lastComparison = CompareUtil.compare(isSetSystem(), other.isSetSystem());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSystem()) {
      lastComparison = CompareUtil.compare(this.system, other.system);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    
    
    lastComparison = CompareUtil.compare(isSetNet(), other.isSetNet());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetNet()) {
      lastComparison = CompareUtil.compare(this.net, other.net);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    
  
    
    lastComparison = CompareUtil.compare(isSetLat(), other.isSetLat());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLat()) {
      lastComparison = CompareUtil.compare(this.lat, other.lat);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    
  
    
    lastComparison = CompareUtil.compare(isSetLng(), other.isSetLng());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLng()) {
      lastComparison = CompareUtil.compare(this.lng, other.lng);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    
   
    
    lastComparison = CompareUtil.compare(isSetGender(), other.isSetGender());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetGender()) {
      lastComparison = CompareUtil.compare(this.gender, other.gender);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    
    lastComparison = CompareUtil.compare(isSetAge(), other.isSetAge());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAge()) {
      lastComparison = CompareUtil.compare(this.age, other.age);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    
    
    return 0;
  }
  

  /**
   * Reads fields until the stop marker and assigns each one whose id and type code match this
   * struct. Typed fields raise their presence flags as they are read. Fields not in the stream
   * keep their current values, including adCount's default of 1.
   */
  @Override
  public void read(Protocol _iprot) throws TException {
    FieldDesc _field;
    _iprot.readStructBegin();
    while (true)
    {
      // Each loop pass reads one field header. The header's type and id choose the branch below.
      _field = _iprot.readFieldBegin();
      // A type of 0 ends the field list; write(Protocol) emits it through writeFieldStop.
      if (_field.type == 0) { 
        break;
      }
      // Dispatches on the wire id defined in the FieldDesc table. Ids 8, 9 and 24 to 29 have no
      // case and go to the default branch.
      switch (_field.id)
      {
        case 1: 
          // A known id that arrives with an unexpected type code is skipped rather than misread.
          // For example, id 5 arriving as a string leaves adCount at its previous value and its
          // flag unchanged.
          if (_field.type == 11) { 
            this.appToken = _iprot.readString();
          } else { 
            ProtocolUtil.skip(_iprot, _field.type);
          }
          break;
        case 2: 
          if (_field.type == 11) { 
            this.appPkgName = _iprot.readString();
          } else { 
            ProtocolUtil.skip(_iprot, _field.type);
          }
          break;
        case 3: 
          if (_field.type == 11) { 
            this.pubId = _iprot.readString();
          } else { 
            ProtocolUtil.skip(_iprot, _field.type);
          }
          break;
        // Assigns uid and raises flag 0 together, so a uid read from the stream counts as present
        // for compareTo.
        case 4: 
          if (_field.type == 10) { 
            this.uid = _iprot.readI64();
            setUidSet(true);
          } else { 
            ProtocolUtil.skip(_iprot, _field.type);
          }
          break;
        case 5: 
          if (_field.type == 8) { 
            this.adCount = _iprot.readI32();
            setAdCountSet(true);
          } else { 
            ProtocolUtil.skip(_iprot, _field.type);
          }
          break;
        case 6: 
          if (_field.type == 11) { 
            this.bannerSize = _iprot.readString();
          } else { 
            ProtocolUtil.skip(_iprot, _field.type);
          }
          break;
        case 7: 
          if (_field.type == 8) { 
            this.direct = _iprot.readI32();
            setDirectSet(true);
          } else { 
            ProtocolUtil.skip(_iprot, _field.type);
          }
          break;
        case 10: 
          if (_field.type == 11) { 
            this.androidId = _iprot.readString();
          } else { 
            ProtocolUtil.skip(_iprot, _field.type);
          }
          break;
        case 11: 
          if (_field.type == 11) { 
            this.imei = _iprot.readString();
          } else { 
            ProtocolUtil.skip(_iprot, _field.type);
          }
          break;
        case 12: 
          if (_field.type == 11) { 
            this.imsi = _iprot.readString();
          } else { 
            ProtocolUtil.skip(_iprot, _field.type);
          }
          break;
        case 13: 
          if (_field.type == 11) { 
            this.idfa = _iprot.readString();
          } else { 
            ProtocolUtil.skip(_iprot, _field.type);
          }
          break;
        case 14: 
          if (_field.type == 11) { 
            this.gaid = _iprot.readString();
          } else { 
            ProtocolUtil.skip(_iprot, _field.type);
          }
          break;
        case 15: 
          if (_field.type == 11) { 
            this.os = _iprot.readString();
          } else { 
            ProtocolUtil.skip(_iprot, _field.type);
          }
          break;
        case 16: 
          if (_field.type == 8) { 
            this.osSdk = _iprot.readI32();
            setOsSdkSet(true);
          } else { 
            ProtocolUtil.skip(_iprot, _field.type);
          }
          break;
        case 17: 
          if (_field.type == 11) { 
            this.osVersion = _iprot.readString();
          } else { 
            ProtocolUtil.skip(_iprot, _field.type);
          }
          break;
        case 18: 
          if (_field.type == 11) { 
            this.brand = _iprot.readString();
          } else { 
            ProtocolUtil.skip(_iprot, _field.type);
          }
          break;
        case 19: 
          if (_field.type == 11) { 
            this.deviceModel = _iprot.readString();
          } else { 
            ProtocolUtil.skip(_iprot, _field.type);
          }
          break;
        case 20: 
          if (_field.type == 11) { 
            this.deviceType = _iprot.readString();
          } else { 
            ProtocolUtil.skip(_iprot, _field.type);
          }
          break;
        case 21: 
          if (_field.type == 8) { 
            this.sdcard = _iprot.readI32();
            setSdcardSet(true);
          } else { 
            ProtocolUtil.skip(_iprot, _field.type);
          }
          break;
        case 22: 
          if (_field.type == 8) { 
            this.system = _iprot.readI32();
            setSystemSet(true);
          } else { 
            ProtocolUtil.skip(_iprot, _field.type);
          }
          break;
        case 23: 
          if (_field.type == 8) { 
            this.net = _iprot.readI32();
            setNetSet(true);
          } else { 
            ProtocolUtil.skip(_iprot, _field.type);
          }
          break;
       
        // lat and lng both expect type 4 and raise flags 7 and 8. Those flags decide whether the
        // writers emit the values again.
        case 30: 
          if (_field.type == 4) { 
            this.lat = _iprot.readDouble();
            setLatSet(true);
          } else { 
            ProtocolUtil.skip(_iprot, _field.type);
          }
          break;
        case 31: 
          if (_field.type == 4) { 
            this.lng = _iprot.readDouble();
            setLngSet(true);
          } else { 
            ProtocolUtil.skip(_iprot, _field.type);
          }
          break;
        case 32: 
          if (_field.type == 11) { 
            this.gender = _iprot.readString();
          } else { 
            ProtocolUtil.skip(_iprot, _field.type);
          }
          break;
        
        case 33: 
          if (_field.type == 11) { 
            this.age = _iprot.readString();
          } else { 
            ProtocolUtil.skip(_iprot, _field.type);
          }
          break;
        // Unknown ids are skipped by type, so newer senders with extra fields can still be read.
        default: 
          ProtocolUtil.skip(_iprot, _field.type);
          break;
      }
      // readFieldEnd is called after every field, whether it was assigned or skipped, to keep the
      // protocol in step before the next header is read.
      _iprot.readFieldEnd();
    }
    _iprot.readStructEnd();

    // Runs after the whole struct is consumed. validate currently checks nothing.
    validate();
  }

  /**
   * Writes in wire-id order. String fields are written only when non-null, and lat/lng only when
   * flagged. uid, adCount, direct, osSdk, sdcard, system and net are written every time, whatever
   * their flags.
   */
  @Override
  public void write(Protocol _oprot) throws TException {
    validate();

    _oprot.writeStructBegin(structDesc);
    // A null string is left out entirely rather than written as an empty value, so reading it back
    // leaves the field null.
    if (this.appToken != null) {
      _oprot.writeFieldBegin(appTokenField);
      _oprot.writeString(this.appToken);
      _oprot.writeFieldEnd();
    }
    if (this.appPkgName != null) {
      _oprot.writeFieldBegin(appPkgNameField);
      _oprot.writeString(this.appPkgName);
      _oprot.writeFieldEnd();
    }
    if (this.pubId != null) {
      _oprot.writeFieldBegin(pubIdField);
      _oprot.writeString(this.pubId);
      _oprot.writeFieldEnd();
    }
    // Written without checking flag 0, so a request with no uid ever set sends 0.
    _oprot.writeFieldBegin(uidField);
    _oprot.writeI64(this.uid);
    _oprot.writeFieldEnd();
    
    _oprot.writeFieldBegin(adCountField);
    _oprot.writeI32(this.adCount);
    _oprot.writeFieldEnd();
    
    if (this.bannerSize != null) {
      _oprot.writeFieldBegin(bannerSizeField);
      _oprot.writeString(this.bannerSize);
      _oprot.writeFieldEnd();
    }
    
    
    _oprot.writeFieldBegin(directField);
    _oprot.writeI32(this.direct);
    _oprot.writeFieldEnd();
    
    if (this.androidId != null) {
      _oprot.writeFieldBegin(androidIdField);
      _oprot.writeString(this.androidId);
      _oprot.writeFieldEnd();
    }
    
    if (this.imei != null) {
      _oprot.writeFieldBegin(imeiField);
      _oprot.writeString(this.imei);
      _oprot.writeFieldEnd();
    }
    
    if (this.imsi != null) {
      _oprot.writeFieldBegin(imsiField);
      _oprot.writeString(this.imsi);
      _oprot.writeFieldEnd();
    }
    
    if (this.idfa != null) {
      _oprot.writeFieldBegin(idfaField);
      _oprot.writeString(this.idfa);
      _oprot.writeFieldEnd();
    }
    
    if (this.gaid != null) {
      _oprot.writeFieldBegin(gaidField);
      _oprot.writeString(this.gaid);
      _oprot.writeFieldEnd();
    }
    
    if (this.os != null) {
      _oprot.writeFieldBegin(osField);
      _oprot.writeString(this.os);
      _oprot.writeFieldEnd();
    }
    
    _oprot.writeFieldBegin(osSdkField);
    _oprot.writeI32(this.osSdk);
    _oprot.writeFieldEnd();
    
    if (this.osVersion != null) {
      _oprot.writeFieldBegin(osVersionField);
      _oprot.writeString(this.osVersion);
      _oprot.writeFieldEnd();
    }
    
    if (this.brand != null) {
      _oprot.writeFieldBegin(brandField);
      _oprot.writeString(this.brand);
      _oprot.writeFieldEnd();
    }
    
    if (this.deviceModel != null) {
      _oprot.writeFieldBegin(deviceModelField);
      _oprot.writeString(this.deviceModel);
      _oprot.writeFieldEnd();
    }
    
    if (this.deviceType != null) {
      _oprot.writeFieldBegin(deviceTypeField);
      _oprot.writeString(this.deviceType);
      _oprot.writeFieldEnd();
    }
    
    _oprot.writeFieldBegin(sdcardField);
    _oprot.writeI32(this.sdcard);
    _oprot.writeFieldEnd();
    
    _oprot.writeFieldBegin(systemField);
    _oprot.writeI32(this.system);
    _oprot.writeFieldEnd();
    
    _oprot.writeFieldBegin(netField);
    _oprot.writeI32(this.net);
    _oprot.writeFieldEnd();
    
    // Only flagged coordinates are written. A request that came through read without lat keeps lat
    // absent when written again.
    if (isSetLat()) {
      _oprot.writeFieldBegin(latField);
      _oprot.writeDouble(this.lat);
      _oprot.writeFieldEnd();
    }
    
    if (isSetLng()) {
      _oprot.writeFieldBegin(lngField);
      _oprot.writeDouble(this.lng);
      _oprot.writeFieldEnd();
    }
    
    // Both the null test and isSetGender must pass. Since isSetGender is itself a null test, the
    // net rule is the same as for the other string fields.
    if (this.gender != null) {
		if (isSetGender()) {
			_oprot.writeFieldBegin(genderField);
			_oprot.writeString(this.gender);
			_oprot.writeFieldEnd();
		}
	}
    
    if (this.age != null) {
		if (isSetAge()) {
			_oprot.writeFieldBegin(ageField);
			_oprot.writeString(this.age);
			_oprot.writeFieldEnd();
		}
	}
    // The stop marker is what the type-0 check in read(Protocol) waits for. Without it, a reader
    // would keep reading field headers past the struct.
    _oprot.writeFieldStop();
    _oprot.writeStructEnd();
  }
  
  
  /**
   * Called at the start of both write methods, at the start of read(JSONObject) and at the end of
   * read(Protocol). It currently performs no checks, so no field is required.
   */
  public void validate() {
    // no required fields are checked
  }

  
  

  /**
   * Fills fields from JSON keys named after the FieldDesc constants. Only keys that are present
   * change anything. Primitive fields also raise their presence flags. Any exception is wrapped in
   * TException. Unlike read(Protocol), validate runs before the fields are read.
   */
  @Override
  public void read(JSONObject json) throws TException {
    validate();

    try {
      // has() guards each assignment, so a missing "app_token" key leaves appToken as it was
      // instead of overwriting it with optString's fallback.
      if (json.has(appTokenField.name())) {
        this.appToken = json.optString(appTokenField.name());
      }
      

      if (json.has(appPkgNameField.name())) {
        this.appPkgName = json.optString(appPkgNameField.name());
      }
      
      if (json.has(pubIdField.name())) {
        this.pubId = json.optString(pubIdField.name());
      }
      
      // optLong converts the JSON value to a long. The flag is raised whenever the key exists,
      // whatever the conversion returns.
      if (json.has(uidField.name())) {
        this.uid = json.optLong(uidField.name());
        setUidSet(true);
      }
      
      if (json.has(adCountField.name())) {
        // With an "ad_count" key the default of 1 is replaced and flag 1 is raised. Without the
        // key, adCount stays 1 and its flag stays false.
        this.adCount = json.optInt(adCountField.name());
        setAdCountSet(true);
      }
      
      if (json.has(bannerSizeField.name())) {
        this.bannerSize = json.optString(bannerSizeField.name());
      }
      
      if (json.has(directField.name())) {
        this.direct = json.optInt(directField.name());
        setDirectSet(true);
      }
      
      
      if (json.has(androidIdField.name())) {
          this.androidId = json.optString(androidIdField.name());
        }
      
      if (json.has(imeiField.name())) {
          this.imei = json.optString(imeiField.name());
        }
      
      if (json.has(imsiField.name())) {
          this.imsi = json.optString(imsiField.name());
        }
      
      if (json.has(idfaField.name())) {
          this.idfa = json.optString(idfaField.name());
        }
      
      if (json.has(gaidField.name())) {
          this.gaid = json.optString(gaidField.name());
        }
      
      if (json.has(osField.name())) {
          this.os = json.optString(osField.name());
        }
      
      
      if (json.has(osSdkField.name())) {
        this.osSdk = json.optInt(osSdkField.name());
        setOsSdkSet(true);
      }
      
      if (json.has(osVersionField.name())) {
          this.osVersion = json.optString(osVersionField.name());
      }
      
      if (json.has(brandField.name())) {
        this.brand = json.optString(brandField.name());
    }
      
      if (json.has(deviceModelField.name())) {
          this.deviceModel = json.optString(deviceModelField.name());
      }
      
      if (json.has(deviceTypeField.name())) {
          this.deviceType = json.optString(deviceTypeField.name());
      }
      
      if (json.has(sdcardField.name())) {
          this.sdcard = json.optInt(sdcardField.name());
          setSdcardSet(true);
      }
      
      if (json.has(systemField.name())) {
          this.system = json.optInt(systemField.name());
          setSystemSet(true);
      }
      
      if (json.has(netField.name())) {
          this.net = json.optInt(netField.name());
          setNetSet(true);
      }
      
      // optDouble reads the coordinate, and flag 7 is raised so write(JSONObject) emits lat again.
      if (json.has(latField.name())) {
          this.lat = json.optDouble(latField.name());
          setLatSet(true);
      }
      
      if (json.has(lngField.name())) {
          this.lng = json.optDouble(lngField.name());
          setLngSet(true);
      }
      
      if (json.has(genderField.name())) {
          this.gender = json.optString(genderField.name());
      }
      
      
      if (json.has(ageField.name())) {
          this.age = json.optString(ageField.name());
      }


        
    }
    
    catch (Exception e) {
      // Any failure inside the block, including JSONException, is rethrown as TException with the
      // original as its cause, matching the signature read(Protocol) uses.
      throw new TException(e);
    }
    
  }

  /**
   * Mirrors write(Protocol). Non-null strings are added under their FieldDesc names, flagged
   * lat/lng are added, and the seven other primitives are always added. Keys already in json with
   * the same names are replaced.
   */
  @Override
  public void write(JSONObject json) throws TException {
    validate();

    try {
      if (this.appToken != null) {
        bindField(json,appTokenField,appToken);
      }
      if (this.appPkgName != null) {
            bindField(json,appPkgNameField,appPkgName);
        }
      
      
      if (this.pubId != null) {
          bindField(json,pubIdField,pubId);
      }
      
      
      // Added whether or not setUid was called, so a default request produces "uid": 0 alongside
      // "ad_count": 1 and "direct": 0.
      bindField(json,uidField,uid);
      
      bindField(json,adCountField,adCount);
      
      
      if (this.bannerSize != null) {
          bindField(json,bannerSizeField,bannerSize);
      }
      
      
      bindField(json,directField,direct);
      
      
      if (this.androidId != null) {
          bindField(json,androidIdField,androidId);
      }
      
      if (this.imei != null) {
          bindField(json,imeiField,imei);
      }
      
      if (this.imsi != null) {
          bindField(json,imsiField,imsi);
      }
      
      if (this.idfa != null) {
          bindField(json,idfaField,idfa);
      }
      
      if (this.gaid != null) {
          bindField(json,gaidField,gaid);
      }
      
      if (this.os != null) {
          bindField(json,osField,os);
      }
      
      
      bindField(json,osSdkField,osSdk);
      
     if (this.osVersion != null) {
            bindField(json,osVersionField,osVersion);
        }
     
     if (this.brand != null) {
           bindField(json,brandField,brand);
       }
      
      if (this.deviceModel != null) {
          bindField(json,deviceModelField,deviceModel);
      }
      
      if (this.deviceType != null) {
          bindField(json,deviceTypeField,deviceType);
      }
      
      bindField(json,sdcardField,sdcard);
      
      bindField(json,systemField,system);
      
      bindField(json,netField,net);
      
      
      // Skipped when flag 7 is false, so a JSON round trip keeps a missing lat missing instead of
      // turning it into 0.0.
      if (isSetLat()) {
          bindField(json,latField,lat);
      }
      
      
      if (isSetLng()) {
          bindField(json,lngField,lng);
      }
      

      // Both conditions reduce to gender being non-null, since isSetGender only tests for null.
      if (this.gender != null && isSetGender()) {
          bindField(json,genderField,gender);
      }
  

      if (this.age != null && isSetAge()) {
          bindField(json,ageField,age);
      }  
      

      
    }
    
    
    catch (Exception e) {
      // Wraps any JSON failure in TException, keeping the original exception as the cause.
      throw new TException(e);
    }
  }

  // puts the value under the field's JSON key
  private static void bindField(JSONObject json, FieldDesc field, Object value) throws JSONException {
    // JSONObject.put stores the value under the key and replaces any earlier value for it.
    // Primitive arguments reach it boxed through the Object parameter.
    json.put(field.name(), value);
  }
  
}
