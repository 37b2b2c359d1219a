/*
 * Holds one offer record and converts it to and from both a Thrift protocol stream and a JSON
 * object, using the FieldDesc constants declared at the top. The fifteen string fields count as
 * present when non-null. The single int field needs a separate flag in issetBitfield because an
 * int cannot be null, and both readers raise that flag. Presence checks decide ordering, most
 * equality tests and which string fields the writers emit. The protocol read and write methods
 * mirror each other field by field in ascending id order. All four read and write methods call
 * validate, whose body is empty.
 */
package app.model;

import org.apache.thrift.TException;
import org.json.JSONObject;

public class OfferInfo implements ThriftStruct {
    /**
     * Passed to writeStructBegin on every protocol write; the reader never consults it.
     */
    private static final StructDesc STRUCT_DESC = new StructDesc("");
    // field type codes: 0 = stop, 8 = i32, 11 = string
    public static final FieldDesc OFFER_ID_FIELD            = new FieldDesc("offer_id",               (byte) 11,   (short) 1);
    /**
     * Each descriptor, including the one above, pairs a JSON key with a wire type code and a field
     * id. The JSON methods use getName() as the key, and the protocol writer sends the whole
     * descriptor as the field header. Ids 1 to 10 run consecutively before the numbering jumps.
     */
    public static final FieldDesc TITLE_FIELD               = new FieldDesc("title",                  (byte) 11,   (short) 2);
    public static final FieldDesc DESC_FIELD                = new FieldDesc("desc",                   (byte) 11,   (short) 3);
    public static final FieldDesc PACKAGE_NAME_FIELD        = new FieldDesc("package_name",           (byte) 11,   (short) 4);
    public static final FieldDesc ICON_URL_FIELD            = new FieldDesc("icon_url",               (byte) 11,   (short) 5);
    public static final FieldDesc BANNER_URL_FIELD          = new FieldDesc("banner_url",             (byte) 11,   (short) 6);
    public static final FieldDesc CLICK_URL_FIELD           = new FieldDesc("click_url",              (byte) 11,   (short) 7);
    public static final FieldDesc IMPRESSION_URL_FIELD      = new FieldDesc("impression_url",         (byte) 11,   (short) 8);
    public static final FieldDesc PAYOUT_FIELD              = new FieldDesc("payout",                 (byte) 11,   (short) 9);
    public static final FieldDesc PAYOUT_MODEL_FIELD        = new FieldDesc("payout_model",           (byte) 11,   (short) 10);
    /**
     * Ids 11 through 19 have no field here, so a stream carrying, for example, id 15 falls into
     * the default branch of read and is skipped.
     */
    public static final FieldDesc VERNAME_FIELD             = new FieldDesc("vername",                (byte) 11,  (short) 20);
    public static final FieldDesc VERCODE_FIELD             = new FieldDesc("vercode",                (byte) 11,  (short) 21);
    public static final FieldDesc APK_URL_FIELD             = new FieldDesc("apk_url",                (byte) 11,  (short) 22);
    public static final FieldDesc APK_MD5_FIELD             = new FieldDesc("apk_md5",                (byte) 11,  (short) 23);
    /**
     * This is the only non-string field; its type code makes the reader call readI32 instead of
     * readString.
     */
    public static final FieldDesc USER_RETENTION_PROTECT_FIELD       = new FieldDesc("user_retention_protect",(byte) 8,   (short) 24);
    public static final FieldDesc USER_RETENTION_PROTECT_TIME_FIELD  = new FieldDesc("user_retention_protect_time",(byte) 11, (short) 25);
    /**
     * String fields use null to mean absent: each isSet method below is a null test, and both
     * writers leave null strings out.
     */
    private String offerId;
    private String title;
    private String desc;
    private String packageName;
    private String iconUrl;
    private String bannerUrl;
    private String clickUrl;
    private String impressionUrl;
    private String payout;
    private String payoutModel;
    private String vername;
    private String vercode;
    private String apkUrl;
    private String apkMd5;
    /**
     * The field is 0 until something is read, and because 0 is also a legal value, presence is
     * tracked separately in issetBitfield.
     */
    private int userRetentionProtect;
    private String userRetentionProtectTime;
    /**
     * Slot 0 is the presence flag for userRetentionProtect. Both readers and
     * setUserRetentionProtectIsSet set it, and the readers only ever set it to true.
     */
    private boolean[] issetBitfield = new boolean[1];
    
    /**
     * Any non-null value counts as set, including an empty string.
     */
    public boolean isSetOfferId() {
        return offerId != null;
    }
    
    public String getTitle() {
        return title;
    }
    
    public boolean isSetTitle() {
        return title != null;
    }
    
    public String getDesc() {
        return desc;
    }
    
    public boolean isSetDesc() {
        return desc != null;
    }
    
    public String getPackageName() {
        return packageName;
    }
    
    public boolean isSetPackageName() {
        return packageName != null;
    }
    
    public String getIconUrl() {
        return iconUrl;
    }
    
    public boolean isSetIconUrl() {
        return iconUrl != null;
    }
    
    public String getBannerUrl() {
        return bannerUrl;
    }
    
    public boolean isSetBannerUrl() {
        return bannerUrl != null;
    }
    
    public String getClickUrl() {
        return clickUrl;
    }
    
    public boolean isSetClickUrl() {
        return clickUrl != null;
    }
    
    public String getImpressionUrl() {
        return impressionUrl;
    }
    
    public boolean isSetImpressionUrl() {
        return impressionUrl != null;
    }
    
    public boolean isSetPayout() {
        return payout != null;
    }
    
    public boolean isSetPayoutModel() {
        return payoutModel != null;
    }
    
    public boolean isSetVername() {
        return vername != null;
    }
    
    public boolean isSetVercode() {
        return vercode != null;
    }
    
    public boolean isSetApkUrl() {
        return apkUrl != null;
    }
    
    public boolean isSetApkMd5() {
        return apkMd5 != null;
    }
    
    /**
     * Reads the flag rather than the int, since no int value can signal absence.
     */
    public boolean isSetUserRetentionProtect() {
        return issetBitfield[0];
    }
    
    /**
     * Changes only the flag, not the number, so clearing it leaves the old value sitting in the
     * field.
     */
    public void setUserRetentionProtectIsSet(boolean isSet) {
        issetBitfield[0] = isSet;
    }
    
    public boolean isSetUserRetentionProtectTime() {
        return userRetentionProtectTime != null;
    }
    
    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so null and objects of other types return false before
        // isEqualTo is reached.
        return null != other && other instanceof OfferInfo && isEqualTo((OfferInfo) other);
    }
    
    /**
     * Compares fields in id order and stops at the first difference; a null argument is unequal.
     */
    public boolean isEqualTo(OfferInfo other) {
        if (null == other)
            return false;
        
        // Both locals are overwritten by every field test below and hold only the current field's
        // presence.
        boolean present = false;
        boolean otherPresent = false;
        // The non-short-circuit | evaluates both isSet calls so both locals are updated; with ||
        // the second assignment would be skipped whenever this side is present, leaving
        // otherPresent with the previous field's value. The test fails when either side has the
        // field and they are not both present with equal values. For example, offerId "a" against
        // null gives present true and otherPresent false, so the method returns false, while null
        // against null passes.
        if (((present = isSetOfferId()) | (otherPresent =other.isSetOfferId())) && !(present && otherPresent && (offerId.equals(other.offerId)))) {
            return false;
        }
        if (((present = isSetTitle()) | (otherPresent =other.isSetTitle())) && !(present && otherPresent && (title.equals(other.title)))) {
            return false;
        }
        if (((present = isSetDesc()) | (otherPresent =other.isSetDesc())) && !(present && otherPresent && (desc.equals(other.desc)))) {
            return false;
        }
        if (((present = isSetPackageName()) | (otherPresent =other.isSetPackageName())) && !(present && otherPresent && (packageName.equals(other.packageName)))) {
            return false;
        }
        if (((present = isSetIconUrl()) | (otherPresent =other.isSetIconUrl())) && !(present && otherPresent && (iconUrl.equals(other.iconUrl)))) {
            return false;
        }
        if (((present = isSetBannerUrl()) | (otherPresent =other.isSetBannerUrl())) && !(present && otherPresent && (bannerUrl.equals(other.bannerUrl)))) {
            return false;
        }
        if (((present = isSetClickUrl()) | (otherPresent =other.isSetClickUrl())) && !(present && otherPresent && (clickUrl.equals(other.clickUrl)))) {
            return false;
        }
        if (((present = isSetImpressionUrl()) | (otherPresent =other.isSetImpressionUrl())) && !(present && otherPresent && (impressionUrl.equals(other.impressionUrl)))) {
            return false;
        }
        if (((present = isSetPayout()) | (otherPresent =other.isSetPayout())) && !(present && otherPresent && (payout.equals(other.payout)))) {
            return false;
        }
        if (((present = isSetPayoutModel()) | (otherPresent =other.isSetPayoutModel())) && !(present && otherPresent && (payoutModel.equals(other.payoutModel)))) {
            return false;
        }
        if (((present = isSetVername()) | (otherPresent =other.isSetVername())) && !(present && otherPresent && (vername.equals(other.vername)))) {
            return false;
        }
        if (((present = isSetVercode()) | (otherPresent =other.isSetVercode())) && !(present && otherPresent && (vercode.equals(other.vercode)))) {
            return false;
        }
        if (((present = isSetApkUrl()) | (otherPresent =other.isSetApkUrl())) && !(present && otherPresent && (apkUrl.equals(other.apkUrl)))) {
            return false;
        }
        if (((present = isSetApkMd5()) | (otherPresent =other.isSetApkMd5())) && !(present && otherPresent && (apkMd5.equals(other.apkMd5)))) {
            return false;
        }
        // The int is compared by value alone, without either presence flag, so two records both
        // holding 0 match even if only one was marked set.
        if (userRetentionProtect != other.userRetentionProtect) {
            return false;
        }
        // Checked after the int, with the same presence rule as the string fields above.
        if (((present = isSetUserRetentionProtectTime()) | (otherPresent =other.isSetUserRetentionProtectTime())) && !(present && otherPresent && (userRetentionProtectTime.equals(other.userRetentionProtectTime)))) {
            return false;
        }
        
        // Reached only when all sixteen fields match under the rules above.
        return true;
    }
    
    @Override
    public int hashCode() {
        // A constant agrees with isEqualTo, because equal records can never produce different hash
        // codes.
        return 0;
    }
    
    /**
     * Orders records field by field in id order. Each field is compared first by presence and
     * then, when both records have it, by value; the first nonzero result is returned.
     */
    @Override
    public int compareTo(Object other) {
        // Holds each step's result so a nonzero value can be returned at once.
        int lastComparison;
        
        // Objects of another class are ordered by class name; a null argument throws
        // NullPointerException at other.getClass().
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        
        OfferInfo typedOther = (OfferInfo) other;
        // Presence is compared before value, so a record with offerId and one without it differ
        // here whatever their later fields hold. CompareUtil decides whether true sorts before or
        // after false.
        lastComparison = CompareUtil.compare(isSetOfferId(), typedOther.isSetOfferId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        // Values are compared only when this side is set; the presence check above already proves
        // the other side is set too.
        if (isSetOfferId()) {
            lastComparison = CompareUtil.compare(this.offerId, typedOther.offerId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // The same presence-then-value pattern repeats for every field, so their order sets sort
        // priority: title counts only when offerId ties, desc only when both tie, and so on.
        lastComparison = CompareUtil.compare(isSetTitle(), typedOther.isSetTitle());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetTitle()) {
            lastComparison = CompareUtil.compare(this.title, typedOther.title);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = CompareUtil.compare(isSetDesc(), typedOther.isSetDesc());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetDesc()) {
            lastComparison = CompareUtil.compare(this.desc, typedOther.desc);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = CompareUtil.compare(isSetPackageName(), typedOther.isSetPackageName());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPackageName()) {
            lastComparison = CompareUtil.compare(this.packageName, typedOther.packageName);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = CompareUtil.compare(isSetIconUrl(), typedOther.isSetIconUrl());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetIconUrl()) {
            lastComparison = CompareUtil.compare(this.iconUrl, typedOther.iconUrl);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = CompareUtil.compare(isSetBannerUrl(), typedOther.isSetBannerUrl());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetBannerUrl()) {
            lastComparison = CompareUtil.compare(this.bannerUrl, typedOther.bannerUrl);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = CompareUtil.compare(isSetClickUrl(), typedOther.isSetClickUrl());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetClickUrl()) {
            lastComparison = CompareUtil.compare(this.clickUrl, typedOther.clickUrl);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = CompareUtil.compare(isSetImpressionUrl(), typedOther.isSetImpressionUrl());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetImpressionUrl()) {
            lastComparison = CompareUtil.compare(this.impressionUrl, typedOther.impressionUrl);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = CompareUtil.compare(isSetPayout(), typedOther.isSetPayout());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPayout()) {
            lastComparison = CompareUtil.compare(this.payout, typedOther.payout);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = CompareUtil.compare(isSetPayoutModel(), typedOther.isSetPayoutModel());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPayoutModel()) {
            lastComparison = CompareUtil.compare(this.payoutModel, typedOther.payoutModel);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = CompareUtil.compare(isSetVername(), typedOther.isSetVername());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetVername()) {
            lastComparison = CompareUtil.compare(this.vername, typedOther.vername);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = CompareUtil.compare(isSetVercode(), typedOther.isSetVercode());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetVercode()) {
            lastComparison = CompareUtil.compare(this.vercode, typedOther.vercode);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = CompareUtil.compare(isSetApkUrl(), typedOther.isSetApkUrl());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetApkUrl()) {
            lastComparison = CompareUtil.compare(this.apkUrl, typedOther.apkUrl);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = CompareUtil.compare(isSetApkMd5(), typedOther.isSetApkMd5());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetApkMd5()) {
            lastComparison = CompareUtil.compare(this.apkMd5, typedOther.apkMd5);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // Here the int takes part through its presence flag before its value, so a set 0 and an
        // unset 0 are not ordered as equal, unlike in isEqualTo.
        lastComparison = CompareUtil.compare(isSetUserRetentionProtect(), typedOther.isSetUserRetentionProtect());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetUserRetentionProtect()) {
            lastComparison = CompareUtil.compare(this.userRetentionProtect, typedOther.userRetentionProtect);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = CompareUtil.compare(isSetUserRetentionProtectTime(), typedOther.isSetUserRetentionProtectTime());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetUserRetentionProtectTime()) {
            lastComparison = CompareUtil.compare(this.userRetentionProtectTime, typedOther.userRetentionProtectTime);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // Zero means every field matched in presence and, where present, in value.
        return 0;
    }
    
    /**
     * Fills fields from the stream until the stop header. Nothing is cleared first, so fields
     * missing from the stream keep whatever values the object already held.
     */
    @Override
    public void read(Protocol iprot) throws TException {
        FieldDesc field;
        // This pair of calls brackets the field loop, matching writeStructBegin and writeStructEnd
        // on the writing side.
        iprot.readStructBegin();
        
        while (true) {
            // Each header carries the type code and the id that pick a branch below.
            field = iprot.readFieldBegin();
            // The writer ends every struct with writeFieldStop, so the loop ends here without
            // looking at an id.
            if (field.type == 0) {
                break;
            }
            
            switch (field.id) {
                case 1: // OFFER_ID
                    // A known id is read only when its wire type matches. A string field arriving
                    // with another type is skipped through ProtocolUtil.skip, which keeps the
                    // stream aligned and leaves the field unchanged.
                    if (field.type == 11) {
                        offerId = iprot.readString();
                    }
                    else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 2: // TITLE
                    if (field.type == 11) {
                        title = iprot.readString();
                    }
                    else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 3: // DESC
                    if (field.type == 11) {
                        desc = iprot.readString();
                    }
                    else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 4: // PACKAGE_NAME
                    if (field.type == 11) {
                        packageName = iprot.readString();
                    }
                    else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 5: // ICON_URL
                    if (field.type == 11) {
                        iconUrl = iprot.readString();
                    }
                    else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 6: // BANNER_URL
                    if (field.type == 11) {
                        bannerUrl = iprot.readString();
                    }
                    else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 7: // CLICK_URL
                    if (field.type == 11) {
                        clickUrl = iprot.readString();
                    }
                    else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 8: // IMPRESSION_URL
                    if (field.type == 11) {
                        impressionUrl = iprot.readString();
                    }
                    else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 9: // PAYOUT
                    if (field.type == 11) {
                        payout = iprot.readString();
                    }
                    else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 10: // PAYOUT_MODEL
                    if (field.type == 11) {
                        payoutModel = iprot.readString();
                    }
                    else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 20: // VERNAME
                    if (field.type == 11) {
                        vername = iprot.readString();
                    }
                    else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                // vercode is read as a string like the others; no numeric parsing happens here.
                case 21: // VERCODE
                    if (field.type == 11) {
                        vercode = iprot.readString();
                    }
                    else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 22: // APK_URL
                    if (field.type == 11) {
                        apkUrl = iprot.readString();
                    }
                    else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 23: // APK_MD5
                    if (field.type == 11) {
                        apkMd5 = iprot.readString();
                    }
                    else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 24: // USER_RETENTION_PROTECT
                    if (field.type == 8) {
                        // The value and its flag must be set together, or
                        // isSetUserRetentionProtect and compareTo would still treat the int as
                        // absent.
                        userRetentionProtect = iprot.readI32();
                        setUserRetentionProtectIsSet(true);
                    }
                    else {
                        // A wrong-typed field 24 leaves both the int and its flag as they were.
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 25: // USER_RETENTION_PROTECT_TIME
                    if (field.type == 11) {
                        userRetentionProtectTime = iprot.readString();
                    }
                    else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                default:
                    // Unknown ids are skipped by their type so that later fields still line up.
                    ProtocolUtil.skip(iprot, field.type);
                    break;
            }
            // Every field, including a skipped one, is closed before the next header is read.
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        
        // Runs only after all fields are in; with its empty body it never rejects input.
        validate();
    }
    
    /**
     * Writes the struct header, then each field as header, value and end in ascending id order,
     * then the stop marker that ends the reader's loop.
     */
    @Override
    public void write(Protocol oprot) throws TException {
        validate();
        
        oprot.writeStructBegin(STRUCT_DESC);
        // A string field is written only when non-null, so null fields produce no bytes at all.
        if (this.offerId != null) {
            oprot.writeFieldBegin(OFFER_ID_FIELD);
            oprot.writeString(offerId);
            oprot.writeFieldEnd();
        }
        if (this.title != null) {
            oprot.writeFieldBegin(TITLE_FIELD);
            oprot.writeString(title);
            oprot.writeFieldEnd();
        }
        if (this.desc != null) {
            oprot.writeFieldBegin(DESC_FIELD);
            oprot.writeString(desc);
            oprot.writeFieldEnd();
        }
        if (this.packageName != null) {
            oprot.writeFieldBegin(PACKAGE_NAME_FIELD);
            oprot.writeString(packageName);
            oprot.writeFieldEnd();
        }
        if (this.iconUrl != null) {
            oprot.writeFieldBegin(ICON_URL_FIELD);
            oprot.writeString(iconUrl);
            oprot.writeFieldEnd();
        }
        if (this.bannerUrl != null) {
            oprot.writeFieldBegin(BANNER_URL_FIELD);
            oprot.writeString(bannerUrl);
            oprot.writeFieldEnd();
        }
        if (this.clickUrl != null) {
            oprot.writeFieldBegin(CLICK_URL_FIELD);
            oprot.writeString(clickUrl);
            oprot.writeFieldEnd();
        }
        if (this.impressionUrl != null) {
            oprot.writeFieldBegin(IMPRESSION_URL_FIELD);
            oprot.writeString(impressionUrl);
            oprot.writeFieldEnd();
        }
        if (this.payout != null) {
            oprot.writeFieldBegin(PAYOUT_FIELD);
            oprot.writeString(payout);
            oprot.writeFieldEnd();
        }
        if (this.payoutModel != null) {
            oprot.writeFieldBegin(PAYOUT_MODEL_FIELD);
            oprot.writeString(payoutModel);
            oprot.writeFieldEnd();
        }
        if (this.vername != null) {
            oprot.writeFieldBegin(VERNAME_FIELD);
            oprot.writeString(vername);
            oprot.writeFieldEnd();
        }
        if (this.vercode != null) {
            oprot.writeFieldBegin(VERCODE_FIELD);
            oprot.writeString(vercode);
            oprot.writeFieldEnd();
        }
        if (this.apkUrl != null) {
            oprot.writeFieldBegin(APK_URL_FIELD);
            oprot.writeString(apkUrl);
            oprot.writeFieldEnd();
        }
        if (this.apkMd5 != null) {
            oprot.writeFieldBegin(APK_MD5_FIELD);
            oprot.writeString(apkMd5);
            oprot.writeFieldEnd();
        }
        // The int is written whether or not its flag is set, so a reader of this output always
        // marks it set, even for a default 0.
        oprot.writeFieldBegin(USER_RETENTION_PROTECT_FIELD);
        oprot.writeI32(userRetentionProtect);
        oprot.writeFieldEnd();
        if (this.userRetentionProtectTime != null) {
            oprot.writeFieldBegin(USER_RETENTION_PROTECT_TIME_FIELD);
            oprot.writeString(userRetentionProtectTime);
            oprot.writeFieldEnd();
        }
        // This must come before writeStructEnd; without it, read would keep requesting field
        // headers past the end of the struct.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }
    
    /**
     * All four read and write methods call this; with an empty body, no field is required and no
     * value is range-checked.
     */
    public void validate() {
        
    }
    
    /**
     * Copies each key that is present in the object onto the matching field; absent keys leave
     * fields unchanged.
     */
    @Override
    public void read(JSONObject jsonObject) throws TException {
        validate();
        
        try {
            // has() guards each read so that a missing key never overwrites a field with
            // optString's fallback.
            if (jsonObject.has(OFFER_ID_FIELD.getName())) {
                offerId = jsonObject.optString(OFFER_ID_FIELD.getName());
            }
            if (jsonObject.has(TITLE_FIELD.getName())) {
                title = jsonObject.optString(TITLE_FIELD.getName());
            }
            if (jsonObject.has(DESC_FIELD.getName())) {
                desc = jsonObject.optString(DESC_FIELD.getName());
            }
            if (jsonObject.has(PACKAGE_NAME_FIELD.getName())) {
                packageName = jsonObject.optString(PACKAGE_NAME_FIELD.getName());
            }
            if (jsonObject.has(ICON_URL_FIELD.getName())) {
                iconUrl = jsonObject.optString(ICON_URL_FIELD.getName());
            }
            if (jsonObject.has(BANNER_URL_FIELD.getName())) {
                bannerUrl = jsonObject.optString(BANNER_URL_FIELD.getName());
            }
            if (jsonObject.has(CLICK_URL_FIELD.getName())) {
                clickUrl = jsonObject.optString(CLICK_URL_FIELD.getName());
            }
            if (jsonObject.has(IMPRESSION_URL_FIELD.getName())) {
                impressionUrl = jsonObject.optString(IMPRESSION_URL_FIELD.getName());
            }
            if (jsonObject.has(PAYOUT_FIELD.getName())) {
                payout = jsonObject.optString(PAYOUT_FIELD.getName());
            }
            if (jsonObject.has(PAYOUT_MODEL_FIELD.getName())) {
                payoutModel = jsonObject.optString(PAYOUT_MODEL_FIELD.getName());
            }
            if (jsonObject.has(VERNAME_FIELD.getName())) {
                vername = jsonObject.optString(VERNAME_FIELD.getName());
            }
            if (jsonObject.has(VERCODE_FIELD.getName())) {
                vercode = jsonObject.optString(VERCODE_FIELD.getName());
            }
            if (jsonObject.has(APK_URL_FIELD.getName())) {
                apkUrl = jsonObject.optString(APK_URL_FIELD.getName());
            }
            if (jsonObject.has(APK_MD5_FIELD.getName())) {
                apkMd5 = jsonObject.optString(APK_MD5_FIELD.getName());
            }
            if (jsonObject.has(USER_RETENTION_PROTECT_FIELD.getName())) {
                // optInt falls back to 0 when the value is not numeric, and the field is still
                // marked set in that case.
                userRetentionProtect = jsonObject.optInt(USER_RETENTION_PROTECT_FIELD.getName());
                setUserRetentionProtectIsSet(true);
            }
            if (jsonObject.has(USER_RETENTION_PROTECT_TIME_FIELD.getName())) {
                userRetentionProtectTime = jsonObject.optString(USER_RETENTION_PROTECT_TIME_FIELD.getName());
            }
        } catch (Exception e) {
            // Any failure while reading surfaces as a TException wrapping the cause, the same
            // exception type the protocol reader declares.
            throw new TException(e);
        }
    }
    
    /**
     * Puts non-null strings under their descriptor names and always puts the int, mirroring the
     * protocol writer. JSONObject.put replaces any value already stored under the same key in the
     * passed object.
     */
    @Override
    public void write(JSONObject jsonObject) throws TException {
        validate();
        
        try {
            if (this.offerId != null) {
                jsonObject.put(OFFER_ID_FIELD.getName(), this.offerId);
            }
            if (this.title != null) {
                jsonObject.put(TITLE_FIELD.getName(), this.title);
            }
            if (this.desc != null) {
                jsonObject.put(DESC_FIELD.getName(), this.desc);
            }
            if (this.packageName != null) {
                jsonObject.put(PACKAGE_NAME_FIELD.getName(), this.packageName);
            }
            if (this.iconUrl != null) {
                jsonObject.put(ICON_URL_FIELD.getName(), this.iconUrl);
            }
            if (this.bannerUrl != null) {
                jsonObject.put(BANNER_URL_FIELD.getName(), this.bannerUrl);
            }
            if (this.clickUrl != null) {
                jsonObject.put(CLICK_URL_FIELD.getName(), this.clickUrl);
            }
            if (this.impressionUrl != null) {
                jsonObject.put(IMPRESSION_URL_FIELD.getName(), this.impressionUrl);
            }
            if (this.payout != null) {
                jsonObject.put(PAYOUT_FIELD.getName(), this.payout);
            }
            if (this.payoutModel != null) {
                jsonObject.put(PAYOUT_MODEL_FIELD.getName(), this.payoutModel);
            }
            if (this.vername != null) {
                jsonObject.put(VERNAME_FIELD.getName(), this.vername);
            }
            if (this.vercode != null) {
                jsonObject.put(VERCODE_FIELD.getName(), this.vercode);
            }
            if (this.apkUrl != null) {
                jsonObject.put(APK_URL_FIELD.getName(), this.apkUrl);
            }
            if (this.apkMd5 != null) {
                jsonObject.put(APK_MD5_FIELD.getName(), this.apkMd5);
            }
            // Put even when the flag is unset, so a JSON round trip marks the int as set.
            jsonObject.put(USER_RETENTION_PROTECT_FIELD.getName(), this.userRetentionProtect);
            if (this.userRetentionProtectTime != null) {
                jsonObject.put(USER_RETENTION_PROTECT_TIME_FIELD.getName(), this.userRetentionProtectTime);
            }
        } catch (Exception e) {
            // Wraps write failures in TException, just as the JSON reader does.
            throw new TException(e);
        }
    }
    
}
