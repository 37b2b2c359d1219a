/*
 * Holds ad-network settings as a Thrift-style struct with twelve primitive values (two booleans
 * and ten longs) and seven optional strings, each paired with a static FieldDesc that gives its
 * wire name, type code and numeric id. Binary read and write go through a Protocol, and JSON read
 * and write go through org.json; both paths are keyed by those descriptors. Primitive fields
 * record presence in the setFields array, which the read paths switch to true; a string field
 * counts as present when it is non-null. The copy constructor, isEqualTo, compareTo and both
 * writers walk the fields in the same ascending id order. validate runs at the end of
 * read(Protocol) and at the start of the other three serialization methods.
 */
package app.model;

import org.apache.thrift.TException;
import org.json.JSONObject;

public class AdConfig implements ThriftStruct {

  /**
   * Descriptor passed to writeStructBegin whenever the struct is written in binary form.
   */
  private static final StructDesc structDesc = new StructDesc("");

  /**
   * Each descriptor holds the JSON and wire name, the type code that read checks (2 for booleans,
   * 10 for longs, 11 for strings), and the id that read uses as its switch case. Ids have gaps (1,
   * 2, 10, 11, 20, ...), so they must stay unique but need not be contiguous.
   */
  public static final FieldDesc admobNativeCheckWebViewField = new FieldDesc("admob_native_check_web_view", (byte) 2, (short) 1);

  public static final FieldDesc admobCacheExpireField = new FieldDesc("admob_cache_expire", (byte) 10, (short) 2);

  public static final FieldDesc facebookCacheExpireField = new FieldDesc("facebook_cache_expire", (byte) 10, (short) 10);

  public static final FieldDesc facebookCheckAppField = new FieldDesc("facebook_check_app", (byte) 2, (short) 11);

  public static final FieldDesc customCacheExpireField = new FieldDesc("custom_cache_expire", (byte) 10, (short) 20);

  public static final FieldDesc inmobiAppIdField = new FieldDesc("inmobi_app_id", (byte) 11, (short) 30);

  public static final FieldDesc inmobiCacheExpireField = new FieldDesc("inmobi_cache_expire", (byte) 10, (short) 31);

  public static final FieldDesc mopubCacheExpireField = new FieldDesc("mopub_cache_expire", (byte) 10, (short) 40);

  public static final FieldDesc clinkUrlField = new FieldDesc("clink_url", (byte) 11, (short) 50);

  public static final FieldDesc clinkPubidField = new FieldDesc("clink_pubid", (byte) 11, (short) 51);

  public static final FieldDesc clinkTokenField = new FieldDesc("clink_token", (byte) 11, (short) 52);

  public static final FieldDesc clinkCacheExpireField = new FieldDesc("clink_cache_expire", (byte) 10, (short) 53);

  public static final FieldDesc loopmeCacheExpireField = new FieldDesc("loopme_cache_expire", (byte) 10, (short) 60);

  public static final FieldDesc applovinCacheExpireField = new FieldDesc("applovin_cache_expire", (byte) 10, (short) 70);

  public static final FieldDesc autoCacheDelayField = new FieldDesc("auto_cache_delay", (byte) 10, (short) 80);

  public static final FieldDesc autoCacheIntervalField = new FieldDesc("auto_cache_interval", (byte) 10, (short) 81);

  public static final FieldDesc displayioKeyField = new FieldDesc("displayio_key", (byte) 11, (short) 90);

  public static final FieldDesc displayioDeveloperField = new FieldDesc("displayio_developer", (byte) 11, (short) 91);

  public static final FieldDesc displayioAppField = new FieldDesc("displayio_app", (byte) 11, (short) 92);

  /**
   * One presence flag for each primitive field, indexed 0 to 11 in the order the primitives are
   * declared (0 is admobNativeCheckWebView, 11 is autoCacheInterval). String fields have no slot
   * because null already means absent. Adding a primitive field means growing this array and
   * wiring up the next index.
   */
  private boolean[] setFields = new boolean[12];

  private boolean admobNativeCheckWebView;

  private long admobCacheExpire;

  private long facebookCacheExpire;

  private boolean facebookCheckApp;

  private long customCacheExpire;

  private long inmobiCacheExpire;

  private long mopubCacheExpire;

  private long clinkCacheExpire;

  private long loopmeCacheExpire;

  private long applovinCacheExpire;

  private long autoCacheDelay;

  private long autoCacheInterval;

  private String inmobiAppId;

  private String clinkUrl;

  private String clinkPubid;

  private String clinkToken;

  private String displayioKey;

  private String displayioDeveloper;

  private String displayioApp;

  /**
   * Starts every primitive at a default: both booleans true, the eight cache-expiry values
   * 3600000, autoCacheDelay 30000 and autoCacheInterval 600000. Every presence flag stays false
   * and every string stays null, so a fresh instance reports nothing as set, yet both write
   * methods still emit these primitive defaults.
   */
  public AdConfig() {
    this.admobNativeCheckWebView = true;
    this.admobCacheExpire = 3600000L;
    this.facebookCacheExpire = 3600000L;
    this.facebookCheckApp = true;
    this.customCacheExpire = 3600000L;
    this.inmobiCacheExpire = 3600000L;
    this.mopubCacheExpire = 3600000L;
    this.clinkCacheExpire = 3600000L;
    this.loopmeCacheExpire = 3600000L;
    this.applovinCacheExpire = 3600000L;
    this.autoCacheDelay = 30000L;
    this.autoCacheInterval = 600000L;
  }

  /**
   * Copies field by field. Presence flags are copied wholesale and primitives by value. Strings
   * are copied only when non-null, which leaves this side's null in place otherwise. String
   * references are shared, not duplicated.
   */
  public AdConfig(AdConfig other) {
    // Copies other.setFields.length entries; both arrays are created with length 12, so the copy
    // fills this array exactly.
    System.arraycopy(other.setFields, 0, setFields, 0, other.setFields.length);
    this.admobNativeCheckWebView = other.admobNativeCheckWebView;
    this.admobCacheExpire = other.admobCacheExpire;
    this.facebookCacheExpire = other.facebookCacheExpire;
    this.facebookCheckApp = other.facebookCheckApp;
    this.customCacheExpire = other.customCacheExpire;
    if (other.isInmobiAppIdSet()) {
      this.inmobiAppId = other.inmobiAppId;
    }
    this.inmobiCacheExpire = other.inmobiCacheExpire;
    this.mopubCacheExpire = other.mopubCacheExpire;
    if (other.isClinkUrlSet()) {
      this.clinkUrl = other.clinkUrl;
    }
    if (other.isClinkPubidSet()) {
      this.clinkPubid = other.clinkPubid;
    }
    if (other.isClinkTokenSet()) {
      this.clinkToken = other.clinkToken;
    }
    this.clinkCacheExpire = other.clinkCacheExpire;
    this.loopmeCacheExpire = other.loopmeCacheExpire;
    this.applovinCacheExpire = other.applovinCacheExpire;
    this.autoCacheDelay = other.autoCacheDelay;
    this.autoCacheInterval = other.autoCacheInterval;
    if (other.isDisplayioKeySet()) {
      this.displayioKey = other.displayioKey;
    }
    if (other.isDisplayioDeveloperSet()) {
      this.displayioDeveloper = other.displayioDeveloper;
    }
    if (other.isDisplayioAppSet()) {
      this.displayioApp = other.displayioApp;
    }
  }

  /**
   * Delegates to the copy constructor, so the result has its own setFields array and changing its
   * flags leaves this instance untouched.
   */
  public AdConfig copy() {
    return new AdConfig(this);
  }

  public boolean isAdmobNativeCheckWebView() {
    return admobNativeCheckWebView;
  }

  /**
   * True only after a read or the matching flag setter has raised the flag. The value is not
   * compared with the constructor default, so a default instance answers false even though its
   * value is 3600000-style data.
   */
  public boolean isAdmobNativeCheckWebViewSet() {
    return setFields[0];
  }

  /**
   * Changes only the flag, never the value. Clearing it makes compareTo skip this field's value,
   * while isEqualTo and both write methods still use the value.
   */
  public void setAdmobNativeCheckWebViewSet(boolean value) {
    setFields[0] = value;
  }

  /**
   * Returns the stored value whether or not the presence flag is raised; when unset it is still
   * the constructor default or whatever a copy carried over.
   */
  public long getAdmobCacheExpire() {
    return admobCacheExpire;
  }

  public boolean isAdmobCacheExpireSet() {
    return setFields[1];
  }

  public void setAdmobCacheExpireSet(boolean value) {
    setFields[1] = value;
  }

  public long getFacebookCacheExpire() {
    return facebookCacheExpire;
  }

  public boolean isFacebookCacheExpireSet() {
    return setFields[2];
  }

  public void setFacebookCacheExpireSet(boolean value) {
    setFields[2] = value;
  }

  public boolean isFacebookCheckApp() {
    return facebookCheckApp;
  }

  public boolean isFacebookCheckAppSet() {
    return setFields[3];
  }

  public void setFacebookCheckAppSet(boolean value) {
    setFields[3] = value;
  }

  public long getCustomCacheExpire() {
    return customCacheExpire;
  }

  public boolean isCustomCacheExpireSet() {
    return setFields[4];
  }

  public void setCustomCacheExpireSet(boolean value) {
    setFields[4] = value;
  }

  /**
   * Stays null until a read, a copy or an assignment supplies a value, so callers must handle
   * null.
   */
  public String getInmobiAppId() {
    return inmobiAppId;
  }

  /**
   * Presence of a string field is derived from nullness, so there is no flag to set; assigning
   * null is the only way to clear it.
   */
  public boolean isInmobiAppIdSet() {
    return inmobiAppId != null;
  }

  public long getInmobiCacheExpire() {
    return inmobiCacheExpire;
  }

  public boolean isInmobiCacheExpireSet() {
    return setFields[5];
  }

  public void setInmobiCacheExpireSet(boolean value) {
    setFields[5] = value;
  }

  public long getMopubCacheExpire() {
    return mopubCacheExpire;
  }

  public boolean isMopubCacheExpireSet() {
    return setFields[6];
  }

  public void setMopubCacheExpireSet(boolean value) {
    setFields[6] = value;
  }

  public String getClinkUrl() {
    return clinkUrl;
  }

  /**
   * A non-null argument also makes isClinkUrlSet true, because presence is read from nullness.
   */
  public void setClinkUrl(String value) {
    this.clinkUrl = value;
  }

  public boolean isClinkUrlSet() {
    return clinkUrl != null;
  }

  public String getClinkPubid() {
    return clinkPubid;
  }

  public void setClinkPubid(String value) {
    this.clinkPubid = value;
  }

  public boolean isClinkPubidSet() {
    return clinkPubid != null;
  }

  public String getClinkToken() {
    return clinkToken;
  }

  public void setClinkToken(String value) {
    this.clinkToken = value;
  }

  public boolean isClinkTokenSet() {
    return clinkToken != null;
  }

  public long getClinkCacheExpire() {
    return clinkCacheExpire;
  }

  public boolean isClinkCacheExpireSet() {
    return setFields[7];
  }

  public void setClinkCacheExpireSet(boolean value) {
    setFields[7] = value;
  }

  public long getLoopmeCacheExpire() {
    return loopmeCacheExpire;
  }

  public boolean isLoopmeCacheExpireSet() {
    return setFields[8];
  }

  public void setLoopmeCacheExpireSet(boolean value) {
    setFields[8] = value;
  }

  public long getApplovinCacheExpire() {
    return applovinCacheExpire;
  }

  public boolean isApplovinCacheExpireSet() {
    return setFields[9];
  }

  public void setApplovinCacheExpireSet(boolean value) {
    setFields[9] = value;
  }

  public long getAutoCacheDelay() {
    return autoCacheDelay;
  }

  public boolean isAutoCacheDelaySet() {
    return setFields[10];
  }

  public void setAutoCacheDelaySet(boolean value) {
    setFields[10] = value;
  }

  public long getAutoCacheInterval() {
    return autoCacheInterval;
  }

  public boolean isAutoCacheIntervalSet() {
    return setFields[11];
  }

  public void setAutoCacheIntervalSet(boolean value) {
    setFields[11] = value;
  }

  public String getDisplayioKey() {
    return displayioKey;
  }

  public boolean isDisplayioKeySet() {
    return displayioKey != null;
  }

  public String getDisplayioDeveloper() {
    return displayioDeveloper;
  }

  public boolean isDisplayioDeveloperSet() {
    return displayioDeveloper != null;
  }

  public String getDisplayioApp() {
    return displayioApp;
  }

  public boolean isDisplayioAppSet() {
    return displayioApp != null;
  }

  @Override
  public boolean equals(Object other) {
    // instanceof already rejects null, so this first check only exits early.
    if (other == null) {
      return false;
    }
    if (!(other instanceof AdConfig)) {
      return false;
    }
    return isEqualTo((AdConfig) other);
  }

  /**
   * Compares primitives by value regardless of their presence flags, so two instances with equal
   * values but different flags are equal. Each string pair must be both null, or both non-null and
   * equal by String.equals. Fields are checked in id order, and the first mismatch returns false.
   */
  public boolean isEqualTo(AdConfig other) {
    if (other == null) {
      return false;
    }
    if (this.admobNativeCheckWebView != other.admobNativeCheckWebView) {
      return false;
    }
    if (this.admobCacheExpire != other.admobCacheExpire) {
      return false;
    }
    if (this.facebookCacheExpire != other.facebookCacheExpire) {
      return false;
    }
    if (this.facebookCheckApp != other.facebookCheckApp) {
      return false;
    }
    if (this.customCacheExpire != other.customCacheExpire) {
      return false;
    }
    boolean thisInmobiAppId = isInmobiAppIdSet();
    boolean otherInmobiAppId = other.isInmobiAppIdSet();
    // Entered when at least one side is set. The inner check rejects the one-sided case, which
    // also guarantees that this.inmobiAppId is non-null before equals is called on it.
    if (thisInmobiAppId || otherInmobiAppId) {
      if (!(thisInmobiAppId && otherInmobiAppId)) {
        return false;
      }
      if (!this.inmobiAppId.equals(other.inmobiAppId)) {
        return false;
      }
    }
    if (this.inmobiCacheExpire != other.inmobiCacheExpire) {
      return false;
    }
    if (this.mopubCacheExpire != other.mopubCacheExpire) {
      return false;
    }
    boolean thisClinkUrl = isClinkUrlSet();
    boolean otherClinkUrl = other.isClinkUrlSet();
    if (thisClinkUrl || otherClinkUrl) {
      if (!(thisClinkUrl && otherClinkUrl)) {
        return false;
      }
      if (!this.clinkUrl.equals(other.clinkUrl)) {
        return false;
      }
    }
    boolean thisClinkPubid = isClinkPubidSet();
    boolean otherClinkPubid = other.isClinkPubidSet();
    if (thisClinkPubid || otherClinkPubid) {
      if (!(thisClinkPubid && otherClinkPubid)) {
        return false;
      }
      if (!this.clinkPubid.equals(other.clinkPubid)) {
        return false;
      }
    }
    boolean thisClinkToken = isClinkTokenSet();
    boolean otherClinkToken = other.isClinkTokenSet();
    if (thisClinkToken || otherClinkToken) {
      if (!(thisClinkToken && otherClinkToken)) {
        return false;
      }
      if (!this.clinkToken.equals(other.clinkToken)) {
        return false;
      }
    }
    if (this.clinkCacheExpire != other.clinkCacheExpire) {
      return false;
    }
    if (this.loopmeCacheExpire != other.loopmeCacheExpire) {
      return false;
    }
    if (this.applovinCacheExpire != other.applovinCacheExpire) {
      return false;
    }
    if (this.autoCacheDelay != other.autoCacheDelay) {
      return false;
    }
    if (this.autoCacheInterval != other.autoCacheInterval) {
      return false;
    }
    boolean thisDisplayioKey = isDisplayioKeySet();
    boolean otherDisplayioKey = other.isDisplayioKeySet();
    if (thisDisplayioKey || otherDisplayioKey) {
      if (!(thisDisplayioKey && otherDisplayioKey)) {
        return false;
      }
      if (!this.displayioKey.equals(other.displayioKey)) {
        return false;
      }
    }
    boolean thisDisplayioDeveloper = isDisplayioDeveloperSet();
    boolean otherDisplayioDeveloper = other.isDisplayioDeveloperSet();
    if (thisDisplayioDeveloper || otherDisplayioDeveloper) {
      if (!(thisDisplayioDeveloper && otherDisplayioDeveloper)) {
        return false;
      }
      if (!this.displayioDeveloper.equals(other.displayioDeveloper)) {
        return false;
      }
    }
    boolean thisDisplayioApp = isDisplayioAppSet();
    boolean otherDisplayioApp = other.isDisplayioAppSet();
    if (thisDisplayioApp || otherDisplayioApp) {
      if (!(thisDisplayioApp && otherDisplayioApp)) {
        return false;
      }
      if (!this.displayioApp.equals(other.displayioApp)) {
        return false;
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  @Override
  public int compareTo(Object other) {
    // Instances of another class are ordered by class name. A null argument makes other.getClass()
    // throw NullPointerException.
    if (!this.getClass().equals(other.getClass())) {
      return this.getClass().getName().compareTo(other.getClass().getName());
    }

    // Orders lexicographically over fields in id order. For each field the presence flags are
    // compared first, and the values only when this side is set; at that point the flags are
    // equal, so both sides are set. Unlike isEqualTo, an unset primitive's value is ignored. For
    // example, admobCacheExpire values of 3600000 and 7200000 with neither flag raised tie on that
    // field here, while isEqualTo returns false.
    int value = 0;
    AdConfig typedOther = (AdConfig) other;

    value = CompareUtil.compareTo(isAdmobNativeCheckWebViewSet(), typedOther.isAdmobNativeCheckWebViewSet());
    if (value != 0) {
      return value;
    }
    // Reached only when both flags are equal, so testing this side alone is enough to know both
    // values are meaningful.
    if (isAdmobNativeCheckWebViewSet()) {
      value = CompareUtil.compareTo(this.admobNativeCheckWebView, typedOther.admobNativeCheckWebView);
      if (value != 0) {
        return value;
      }
    }
    value = CompareUtil.compareTo(isAdmobCacheExpireSet(), typedOther.isAdmobCacheExpireSet());
    if (value != 0) {
      return value;
    }
    if (isAdmobCacheExpireSet()) {
      value = CompareUtil.compareTo(this.admobCacheExpire, typedOther.admobCacheExpire);
      if (value != 0) {
        return value;
      }
    }
    value = CompareUtil.compareTo(isFacebookCacheExpireSet(), typedOther.isFacebookCacheExpireSet());
    if (value != 0) {
      return value;
    }
    if (isFacebookCacheExpireSet()) {
      value = CompareUtil.compareTo(this.facebookCacheExpire, typedOther.facebookCacheExpire);
      if (value != 0) {
        return value;
      }
    }
    value = CompareUtil.compareTo(isFacebookCheckAppSet(), typedOther.isFacebookCheckAppSet());
    if (value != 0) {
      return value;
    }
    if (isFacebookCheckAppSet()) {
      value = CompareUtil.compareTo(this.facebookCheckApp, typedOther.facebookCheckApp);
      if (value != 0) {
        return value;
      }
    }
    value = CompareUtil.compareTo(isCustomCacheExpireSet(), typedOther.isCustomCacheExpireSet());
    if (value != 0) {
      return value;
    }
    if (isCustomCacheExpireSet()) {
      value = CompareUtil.compareTo(this.customCacheExpire, typedOther.customCacheExpire);
      if (value != 0) {
        return value;
      }
    }
    // For string fields presence comes from nullness, so here compareTo and isEqualTo agree on
    // what counts as unset.
    value = CompareUtil.compareTo(isInmobiAppIdSet(), typedOther.isInmobiAppIdSet());
    if (value != 0) {
      return value;
    }
    if (isInmobiAppIdSet()) {
      // Both strings are non-null at this point, so CompareUtil receives no null argument.
      value = CompareUtil.compareTo(this.inmobiAppId, typedOther.inmobiAppId);
      if (value != 0) {
        return value;
      }
    }
    value = CompareUtil.compareTo(isInmobiCacheExpireSet(), typedOther.isInmobiCacheExpireSet());
    if (value != 0) {
      return value;
    }
    if (isInmobiCacheExpireSet()) {
      value = CompareUtil.compareTo(this.inmobiCacheExpire, typedOther.inmobiCacheExpire);
      if (value != 0) {
        return value;
      }
    }
    value = CompareUtil.compareTo(isMopubCacheExpireSet(), typedOther.isMopubCacheExpireSet());
    if (value != 0) {
      return value;
    }
    if (isMopubCacheExpireSet()) {
      value = CompareUtil.compareTo(this.mopubCacheExpire, typedOther.mopubCacheExpire);
      if (value != 0) {
        return value;
      }
    }
    value = CompareUtil.compareTo(isClinkUrlSet(), typedOther.isClinkUrlSet());
    if (value != 0) {
      return value;
    }
    if (isClinkUrlSet()) {
      value = CompareUtil.compareTo(this.clinkUrl, typedOther.clinkUrl);
      if (value != 0) {
        return value;
      }
    }
    value = CompareUtil.compareTo(isClinkPubidSet(), typedOther.isClinkPubidSet());
    if (value != 0) {
      return value;
    }
    if (isClinkPubidSet()) {
      value = CompareUtil.compareTo(this.clinkPubid, typedOther.clinkPubid);
      if (value != 0) {
        return value;
      }
    }
    value = CompareUtil.compareTo(isClinkTokenSet(), typedOther.isClinkTokenSet());
    if (value != 0) {
      return value;
    }
    if (isClinkTokenSet()) {
      value = CompareUtil.compareTo(this.clinkToken, typedOther.clinkToken);
      if (value != 0) {
        return value;
      }
    }
    value = CompareUtil.compareTo(isClinkCacheExpireSet(), typedOther.isClinkCacheExpireSet());
    if (value != 0) {
      return value;
    }
    if (isClinkCacheExpireSet()) {
      value = CompareUtil.compareTo(this.clinkCacheExpire, typedOther.clinkCacheExpire);
      if (value != 0) {
        return value;
      }
    }
    value = CompareUtil.compareTo(isLoopmeCacheExpireSet(), typedOther.isLoopmeCacheExpireSet());
    if (value != 0) {
      return value;
    }
    if (isLoopmeCacheExpireSet()) {
      value = CompareUtil.compareTo(this.loopmeCacheExpire, typedOther.loopmeCacheExpire);
      if (value != 0) {
        return value;
      }
    }
    value = CompareUtil.compareTo(isApplovinCacheExpireSet(), typedOther.isApplovinCacheExpireSet());
    if (value != 0) {
      return value;
    }
    if (isApplovinCacheExpireSet()) {
      value = CompareUtil.compareTo(this.applovinCacheExpire, typedOther.applovinCacheExpire);
      if (value != 0) {
        return value;
      }
    }
    value = CompareUtil.compareTo(isAutoCacheDelaySet(), typedOther.isAutoCacheDelaySet());
    if (value != 0) {
      return value;
    }
    if (isAutoCacheDelaySet()) {
      value = CompareUtil.compareTo(this.autoCacheDelay, typedOther.autoCacheDelay);
      if (value != 0) {
        return value;
      }
    }
    value = CompareUtil.compareTo(isAutoCacheIntervalSet(), typedOther.isAutoCacheIntervalSet());
    if (value != 0) {
      return value;
    }
    if (isAutoCacheIntervalSet()) {
      value = CompareUtil.compareTo(this.autoCacheInterval, typedOther.autoCacheInterval);
      if (value != 0) {
        return value;
      }
    }
    value = CompareUtil.compareTo(isDisplayioKeySet(), typedOther.isDisplayioKeySet());
    if (value != 0) {
      return value;
    }
    if (isDisplayioKeySet()) {
      value = CompareUtil.compareTo(this.displayioKey, typedOther.displayioKey);
      if (value != 0) {
        return value;
      }
    }
    value = CompareUtil.compareTo(isDisplayioDeveloperSet(), typedOther.isDisplayioDeveloperSet());
    if (value != 0) {
      return value;
    }
    if (isDisplayioDeveloperSet()) {
      value = CompareUtil.compareTo(this.displayioDeveloper, typedOther.displayioDeveloper);
      if (value != 0) {
        return value;
      }
    }
    value = CompareUtil.compareTo(isDisplayioAppSet(), typedOther.isDisplayioAppSet());
    if (value != 0) {
      return value;
    }
    if (isDisplayioAppSet()) {
      value = CompareUtil.compareTo(this.displayioApp, typedOther.displayioApp);
      if (value != 0) {
        return value;
      }
    }

    // Always 0 here, since any non-zero result has already returned, which means every field tied
    // under these rules.
    return value;
  }

  @Override
  public void read(Protocol __iprot) throws TException {
    __iprot.readStructBegin();

    while (true) {
      FieldDesc field = __iprot.readFieldBegin();
      // type 0 marks the end of the struct
      if (field.type == 0) {
        break;
      }
      // Case labels must match the ids in the FieldDesc constants above, because write emits those
      // descriptors.
      switch (field.id) {
        // admob_native_check_web_view
        case 1:
          // A field whose type code differs from the expected one is skipped rather than misread,
          // and its flag stays as it was.
          if (field.type == 2) {
            this.admobNativeCheckWebView = __iprot.readBool();
            // The flag is raised only after a correctly typed value was read, so
            // isAdmobNativeCheckWebViewSet means the input actually carried this field.
            setAdmobNativeCheckWebViewSet(true);
          } else {
            ProtocolUtil.skip(__iprot, field.type);
          }
          break;

        // admob_cache_expire
        case 2:
          if (field.type == 10) {
            this.admobCacheExpire = __iprot.readI64();
            setAdmobCacheExpireSet(true);
          } else {
            ProtocolUtil.skip(__iprot, field.type);
          }
          break;

        // facebook_cache_expire
        case 10:
          if (field.type == 10) {
            this.facebookCacheExpire = __iprot.readI64();
            setFacebookCacheExpireSet(true);
          } else {
            ProtocolUtil.skip(__iprot, field.type);
          }
          break;

        // facebook_check_app
        case 11:
          if (field.type == 2) {
            this.facebookCheckApp = __iprot.readBool();
            setFacebookCheckAppSet(true);
          } else {
            ProtocolUtil.skip(__iprot, field.type);
          }
          break;

        // custom_cache_expire
        case 20:
          if (field.type == 10) {
            this.customCacheExpire = __iprot.readI64();
            setCustomCacheExpireSet(true);
          } else {
            ProtocolUtil.skip(__iprot, field.type);
          }
          break;

        // inmobi_app_id
        case 30:
          if (field.type == 11) {
            // No flag to raise, because the assigned string itself is what marks presence.
            this.inmobiAppId = __iprot.readString();
          } else {
            ProtocolUtil.skip(__iprot, field.type);
          }
          break;

        // inmobi_cache_expire
        case 31:
          if (field.type == 10) {
            this.inmobiCacheExpire = __iprot.readI64();
            setInmobiCacheExpireSet(true);
          } else {
            ProtocolUtil.skip(__iprot, field.type);
          }
          break;

        // mopub_cache_expire
        case 40:
          if (field.type == 10) {
            this.mopubCacheExpire = __iprot.readI64();
            setMopubCacheExpireSet(true);
          } else {
            ProtocolUtil.skip(__iprot, field.type);
          }
          break;

        // clink_url
        case 50:
          if (field.type == 11) {
            this.clinkUrl = __iprot.readString();
          } else {
            ProtocolUtil.skip(__iprot, field.type);
          }
          break;

        // clink_pubid
        case 51:
          if (field.type == 11) {
            this.clinkPubid = __iprot.readString();
          } else {
            ProtocolUtil.skip(__iprot, field.type);
          }
          break;

        // clink_token
        case 52:
          if (field.type == 11) {
            this.clinkToken = __iprot.readString();
          } else {
            ProtocolUtil.skip(__iprot, field.type);
          }
          break;

        // clink_cache_expire
        case 53:
          if (field.type == 10) {
            this.clinkCacheExpire = __iprot.readI64();
            setClinkCacheExpireSet(true);
          } else {
            ProtocolUtil.skip(__iprot, field.type);
          }
          break;

        // loopme_cache_expire
        case 60:
          if (field.type == 10) {
            this.loopmeCacheExpire = __iprot.readI64();
            setLoopmeCacheExpireSet(true);
          } else {
            ProtocolUtil.skip(__iprot, field.type);
          }
          break;

        // applovin_cache_expire
        case 70:
          if (field.type == 10) {
            this.applovinCacheExpire = __iprot.readI64();
            setApplovinCacheExpireSet(true);
          } else {
            ProtocolUtil.skip(__iprot, field.type);
          }
          break;

        // auto_cache_delay
        case 80:
          if (field.type == 10) {
            this.autoCacheDelay = __iprot.readI64();
            setAutoCacheDelaySet(true);
          } else {
            ProtocolUtil.skip(__iprot, field.type);
          }
          break;

        // auto_cache_interval
        case 81:
          if (field.type == 10) {
            this.autoCacheInterval = __iprot.readI64();
            setAutoCacheIntervalSet(true);
          } else {
            ProtocolUtil.skip(__iprot, field.type);
          }
          break;

        // displayio_key
        case 90:
          if (field.type == 11) {
            this.displayioKey = __iprot.readString();
          } else {
            ProtocolUtil.skip(__iprot, field.type);
          }
          break;

        // displayio_developer
        case 91:
          if (field.type == 11) {
            this.displayioDeveloper = __iprot.readString();
          } else {
            ProtocolUtil.skip(__iprot, field.type);
          }
          break;

        // displayio_app
        case 92:
          if (field.type == 11) {
            this.displayioApp = __iprot.readString();
          } else {
            ProtocolUtil.skip(__iprot, field.type);
          }
          break;

        default:
          // Unknown ids are consumed whatever their type, so input carrying extra fields can still
          // be read to the end.
          ProtocolUtil.skip(__iprot, field.type);
          break;
      }
      // Called after every field, including skipped ones, so each readFieldBegin is paired with a
      // readFieldEnd.
      __iprot.readFieldEnd();
    }
    __iprot.readStructEnd();
    // Runs only after the whole struct has been consumed, so it sees the parsed state.
    validate();
  }

  @Override
  public void write(Protocol __oprot) throws TException {
    validate();

    __oprot.writeStructBegin(structDesc);
    __oprot.writeFieldBegin(admobNativeCheckWebViewField);
    __oprot.writeBool(admobNativeCheckWebView);
    __oprot.writeFieldEnd();

    __oprot.writeFieldBegin(admobCacheExpireField);
    __oprot.writeI64(admobCacheExpire);
    __oprot.writeFieldEnd();

    __oprot.writeFieldBegin(facebookCacheExpireField);
    __oprot.writeI64(facebookCacheExpire);
    __oprot.writeFieldEnd();

    __oprot.writeFieldBegin(facebookCheckAppField);
    __oprot.writeBool(facebookCheckApp);
    __oprot.writeFieldEnd();

    __oprot.writeFieldBegin(customCacheExpireField);
    __oprot.writeI64(customCacheExpire);
    __oprot.writeFieldEnd();

    // Null strings are left out entirely; on read the field then stays null and counts as unset.
    if (inmobiAppId != null) {
      __oprot.writeFieldBegin(inmobiAppIdField);
      __oprot.writeString(inmobiAppId);
      __oprot.writeFieldEnd();
    }

    __oprot.writeFieldBegin(inmobiCacheExpireField);
    __oprot.writeI64(inmobiCacheExpire);
    __oprot.writeFieldEnd();

    __oprot.writeFieldBegin(mopubCacheExpireField);
    __oprot.writeI64(mopubCacheExpire);
    __oprot.writeFieldEnd();

    if (clinkUrl != null) {
      __oprot.writeFieldBegin(clinkUrlField);
      __oprot.writeString(clinkUrl);
      __oprot.writeFieldEnd();
    }

    if (clinkPubid != null) {
      __oprot.writeFieldBegin(clinkPubidField);
      __oprot.writeString(clinkPubid);
      __oprot.writeFieldEnd();
    }

    if (clinkToken != null) {
      __oprot.writeFieldBegin(clinkTokenField);
      __oprot.writeString(clinkToken);
      __oprot.writeFieldEnd();
    }

    __oprot.writeFieldBegin(clinkCacheExpireField);
    __oprot.writeI64(clinkCacheExpire);
    __oprot.writeFieldEnd();

    __oprot.writeFieldBegin(loopmeCacheExpireField);
    __oprot.writeI64(loopmeCacheExpire);
    __oprot.writeFieldEnd();

    __oprot.writeFieldBegin(applovinCacheExpireField);
    __oprot.writeI64(applovinCacheExpire);
    __oprot.writeFieldEnd();

    __oprot.writeFieldBegin(autoCacheDelayField);
    __oprot.writeI64(autoCacheDelay);
    __oprot.writeFieldEnd();

    __oprot.writeFieldBegin(autoCacheIntervalField);
    __oprot.writeI64(autoCacheInterval);
    __oprot.writeFieldEnd();

    if (displayioKey != null) {
      __oprot.writeFieldBegin(displayioKeyField);
      __oprot.writeString(displayioKey);
      __oprot.writeFieldEnd();
    }

    if (displayioDeveloper != null) {
      __oprot.writeFieldBegin(displayioDeveloperField);
      __oprot.writeString(displayioDeveloper);
      __oprot.writeFieldEnd();
    }

    if (displayioApp != null) {
      __oprot.writeFieldBegin(displayioAppField);
      __oprot.writeString(displayioApp);
      __oprot.writeFieldEnd();
    }

    // Emits the stop marker that ends the read loop on the receiving side, where it appears as
    // field type 0.
    __oprot.writeFieldStop();
    __oprot.writeStructEnd();
  }

  /**
   * Contains no checks. Because every read and write path calls it, any rule added here applies to
   * all four serialization methods.
   */
  public void validate() {
  }

  @Override
  public void read(JSONObject json) throws TException {
    // Runs before any key is applied, so it sees the previous state, not the parsed one, unlike in
    // read(Protocol).
    validate();
    try {
  	  if (json.has(admobNativeCheckWebViewField.getName())) {
		  // The opt getters coerce instead of throwing: a present key whose value cannot be
		  // converted yields false here (0 for the optLong fields), and the flag is still raised
		  // because only has() was checked.
		  this.admobNativeCheckWebView = json.optBoolean(admobNativeCheckWebViewField.getName());
		  setAdmobNativeCheckWebViewSet(true);
	  }
  	  if (json.has(admobCacheExpireField.getName())) {
		  this.admobCacheExpire = json.optLong(admobCacheExpireField.getName());
		  setAdmobCacheExpireSet(true);
	  }
  	  if (json.has(facebookCacheExpireField.getName())) {
		  this.facebookCacheExpire = json.optLong(facebookCacheExpireField.getName());
		  setFacebookCacheExpireSet(true);
	  }
  	  if (json.has(facebookCheckAppField.getName())) {
		  this.facebookCheckApp = json.optBoolean(facebookCheckAppField.getName());
		  setFacebookCheckAppSet(true);
	  }
  	  if (json.has(customCacheExpireField.getName())) {
		  this.customCacheExpire = json.optLong(customCacheExpireField.getName());
		  setCustomCacheExpireSet(true);
	  }
  	  // No flag to raise, because the assigned string itself marks presence.
  	  if (json.has(inmobiAppIdField.getName())) {
		  this.inmobiAppId = json.optString(inmobiAppIdField.getName());
	  }
  	  if (json.has(inmobiCacheExpireField.getName())) {
		  this.inmobiCacheExpire = json.optLong(inmobiCacheExpireField.getName());
		  setInmobiCacheExpireSet(true);
	  }
  	  if (json.has(mopubCacheExpireField.getName())) {
		  this.mopubCacheExpire = json.optLong(mopubCacheExpireField.getName());
		  setMopubCacheExpireSet(true);
	  }
  	  if (json.has(clinkUrlField.getName())) {
		  this.clinkUrl = json.optString(clinkUrlField.getName());
	  }
  	  if (json.has(clinkPubidField.getName())) {
		  this.clinkPubid = json.optString(clinkPubidField.getName());
	  }
  	  if (json.has(clinkTokenField.getName())) {
		  this.clinkToken = json.optString(clinkTokenField.getName());
	  }
  	  if (json.has(clinkCacheExpireField.getName())) {
		  this.clinkCacheExpire = json.optLong(clinkCacheExpireField.getName());
		  setClinkCacheExpireSet(true);
	  }
  	  if (json.has(loopmeCacheExpireField.getName())) {
		  this.loopmeCacheExpire = json.optLong(loopmeCacheExpireField.getName());
		  setLoopmeCacheExpireSet(true);
	  }
  	  if (json.has(applovinCacheExpireField.getName())) {
		  this.applovinCacheExpire = json.optLong(applovinCacheExpireField.getName());
		  setApplovinCacheExpireSet(true);
	  }
  	  if (json.has(autoCacheDelayField.getName())) {
		  this.autoCacheDelay = json.optLong(autoCacheDelayField.getName());
		  setAutoCacheDelaySet(true);
	  }
  	  if (json.has(autoCacheIntervalField.getName())) {
		  this.autoCacheInterval = json.optLong(autoCacheIntervalField.getName());
		  setAutoCacheIntervalSet(true);
	  }
  	  if (json.has(displayioKeyField.getName())) {
		  this.displayioKey = json.optString(displayioKeyField.getName());
	  }
  	  if (json.has(displayioDeveloperField.getName())) {
		  this.displayioDeveloper = json.optString(displayioDeveloperField.getName());
	  }
  	  if (json.has(displayioAppField.getName())) {
		  this.displayioApp = json.optString(displayioAppField.getName());
	  }
    } catch (Exception e) {
      throw new TException(e);
    }
  }

  @Override
  public void write(JSONObject json) throws TException {
    validate();
    try {
	  if (true) {
	    // Boxing selects the put(String, Object) overload, so a Boolean object is stored.
	    Boolean value = this.admobNativeCheckWebView;
		json.put(admobNativeCheckWebViewField.getName(), value); 
	  }
	  if (true) {
	    Long value = this.admobCacheExpire;
		json.put(admobCacheExpireField.getName(), value); 
	  }
	  if (true) {
	    Long value = this.facebookCacheExpire;
		json.put(facebookCacheExpireField.getName(), value); 
	  }
	  if (true) {
	    Boolean value = this.facebookCheckApp;
		json.put(facebookCheckAppField.getName(), value); 
	  }
	  if (true) {
	    Long value = this.customCacheExpire;
		json.put(customCacheExpireField.getName(), value); 
	  }
	  // A null string is omitted rather than stored, so read(JSONObject) leaves that field null on
	  // the receiving instance.
	  if (this.inmobiAppId != null) {
	    String value = this.inmobiAppId;
		json.put(inmobiAppIdField.getName(), value); 
	  }
	  if (true) {
	    Long value = this.inmobiCacheExpire;
		json.put(inmobiCacheExpireField.getName(), value); 
	  }
	  if (true) {
	    Long value = this.mopubCacheExpire;
		json.put(mopubCacheExpireField.getName(), value); 
	  }
	  if (this.clinkUrl != null) {
	    String value = this.clinkUrl;
		json.put(clinkUrlField.getName(), value); 
	  }
	  if (this.clinkPubid != null) {
	    String value = this.clinkPubid;
		json.put(clinkPubidField.getName(), value); 
	  }
	  if (this.clinkToken != null) {
	    String value = this.clinkToken;
		json.put(clinkTokenField.getName(), value); 
	  }
	  if (true) {
	    Long value = this.clinkCacheExpire;
		json.put(clinkCacheExpireField.getName(), value); 
	  }
	  if (true) {
	    Long value = this.loopmeCacheExpire;
		json.put(loopmeCacheExpireField.getName(), value); 
	  }
	  if (true) {
	    Long value = this.applovinCacheExpire;
		json.put(applovinCacheExpireField.getName(), value); 
	  }
	  if (true) {
	    Long value = this.autoCacheDelay;
		json.put(autoCacheDelayField.getName(), value); 
	  }
	  if (true) {
	    Long value = this.autoCacheInterval;
		json.put(autoCacheIntervalField.getName(), value); 
	  }
	  if (this.displayioKey != null) {
	    String value = this.displayioKey;
		json.put(displayioKeyField.getName(), value); 
	  }
	  if (this.displayioDeveloper != null) {
	    String value = this.displayioDeveloper;
		json.put(displayioDeveloperField.getName(), value); 
	  }
	  if (this.displayioApp != null) {
	    String value = this.displayioApp;
		json.put(displayioAppField.getName(), value); 
	  }
    } catch (Exception e) {
      // Failures from put surface as TException, matching the binary path's exception type.
      throw new TException(e);
    }
  }
}
