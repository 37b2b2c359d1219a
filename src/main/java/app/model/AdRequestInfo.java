/*
 * Holds the body of an ad request: six optional strings (action, developer, app, placement and two
 * SDK version strings) plus an optional nested DeviceInfo2 and GeoLocation. It converts to and
 * from a field-tagged Protocol stream and a JSONObject. A null field means absent: writers omit
 * it, readers leave it untouched unless input supplies it, and equality and ordering compare
 * presence before value. Wire ids run 1 to 6 for the strings and 10 and 11 for the nested structs.
 * The nested structs always read and write themselves on the same protocol or on their own
 * JSONObject.
 */
package app.model;

import org.apache.thrift.TException;
import org.json.JSONObject;

public class AdRequestInfo
        implements ThriftStruct
{
    private static final StructDesc STRUCT_DESC = new StructDesc("");

    /**
     * Each descriptor pairs a JSON key and wire name with a type code and a wire id. The string
     * fields use type code 11, which read(Protocol) requires before calling readString.
     */
    public static final FieldDesc ACTION_FIELD = new FieldDesc("action", (byte) 11, (short) 1);
    private String action;

    public static final FieldDesc DEVELOPER_FIELD = new FieldDesc("developer", (byte) 11, (short) 2);
    private String developer;

    public static final FieldDesc APP_FIELD = new FieldDesc("app", (byte) 11, (short) 3);
    private String app;

    public static final FieldDesc PLACEMENT_FIELD = new FieldDesc("placement", (byte) 11, (short) 4);
    private String placement;

    public static final FieldDesc SDK_VER_COMPAT_FIELD = new FieldDesc("sdkVerCompat", (byte) 11, (short) 5);
    private String sdkVerCompat;

    public static final FieldDesc SDK_VER_FIELD = new FieldDesc("sdkVer", (byte) 11, (short) 6);
    private String sdkVer;

    /**
     * Type code 12 marks a nested struct; ids 10 and 11 leave 7 to 9 unused, so read(Protocol)
     * skips anything arriving under those ids.
     */
    public static final FieldDesc DEVICE_FIELD = new FieldDesc("device", (byte) 12, (short) 10);
    private DeviceInfo2 device;

    public static final FieldDesc GEO_FIELD = new FieldDesc("geo", (byte) 12, (short) 11);
    private GeoLocation geo;

    public void setAction(String action)
    {
        this.action = action;
    }

    /**
     * Presence is simply non-null, so an empty string counts as a present action for equality,
     * ordering and both writers.
     */
    public boolean hasAction()
    {
        return this.action != null;
    }

    public void setDeveloper(String developer)
    {
        this.developer = developer;
    }

    public boolean hasDeveloper()
    {
        return this.developer != null;
    }

    public void setApp(String app)
    {
        this.app = app;
    }

    public boolean hasApp()
    {
        return this.app != null;
    }

    public void setPlacement(String placement)
    {
        this.placement = placement;
    }

    public boolean hasPlacement()
    {
        return this.placement != null;
    }

    public void setSdkVerCompat(String sdkVerCompat)
    {
        this.sdkVerCompat = sdkVerCompat;
    }

    public boolean hasSdkVerCompat()
    {
        return this.sdkVerCompat != null;
    }

    public void setSdkVer(String sdkVer)
    {
        this.sdkVer = sdkVer;
    }

    public boolean hasSdkVer()
    {
        return this.sdkVer != null;
    }

    public void setDevice(DeviceInfo2 device)
    {
        this.device = device;
    }

    public boolean hasDevice()
    {
        return this.device != null;
    }

    public void setGeo(GeoLocation geo)
    {
        this.geo = geo;
    }

    public boolean hasGeo()
    {
        return this.geo != null;
    }

    @Override
    public boolean equals(Object that)
    {
        return (that != null) && ((that instanceof AdRequestInfo)) && (isEqualTo((AdRequestInfo) that));
    }

    /**
     * Checks fields in wire-id order and returns false at the first mismatch. Strings must match
     * exactly under String.equals, case included, while device and geo use their own isEqualTo.
     * For example, two objects with action "x", one with developer "d" and the other with none,
     * fail at the developer check without looking further.
     */
    public boolean isEqualTo(AdRequestInfo that)
    {
        if (that == null) {
            return false;
        }

        boolean action = hasAction();
        boolean action_1 = that.hasAction();
        if (((action) || (action_1)) && (!((action && action_1) && (this.action.equals(that.action))))) {
            return false;
        }

        boolean developer = hasDeveloper();
        boolean developer_1 = that.hasDeveloper();
        if (((developer) || (developer_1)) && (!((developer && developer_1) && (this.developer.equals(that.developer))))) {
            return false;
        }

        boolean app = hasApp();
        boolean app_1 = that.hasApp();
        if (((app) || (app_1)) && (!((app && app_1) && (this.app.equals(that.app))))) {
            return false;
        }

        boolean placement = hasPlacement();
        boolean placement_1 = that.hasPlacement();
        if (((placement) || (placement_1)) && (!((placement && placement_1) && (this.placement.equals(that.placement))))) {
            return false;
        }

        boolean sdkVerCompat = hasSdkVerCompat();
        boolean sdkVerCompat_1 = that.hasSdkVerCompat();
        if (((sdkVerCompat) || (sdkVerCompat_1)) && (!((sdkVerCompat && sdkVerCompat_1) && (this.sdkVerCompat.equals(that.sdkVerCompat))))) {
            return false;
        }

        boolean sdkVer = hasSdkVer();
        boolean sdkVer_1 = that.hasSdkVer();
        if (((sdkVer) || (sdkVer_1)) && (!((sdkVer && sdkVer_1) && (this.sdkVer.equals(that.sdkVer))))) {
            return false;
        }

        boolean device = hasDevice();
        boolean device_1 = that.hasDevice();
        if (((device) || (device_1)) && (!((device && device_1) && (this.device.isEqualTo(that.device))))) {
            return false;
        }

        boolean geo = hasGeo();
        boolean geo_1 = that.hasGeo();
        // The last field's test is returned directly: true only if geo is absent on both sides, or
        // present on both and equal.
        return ((!geo) && (!geo_1)) || ((geo && geo_1) && (this.geo.isEqualTo(that.geo)));
    }

    @Override
    public int hashCode()
    {
        return 0;
    }

    /**
     * Objects of different classes are ordered by fully qualified class name. Otherwise, for each
     * field in id order, presence is compared first and then the value, and the first nonzero
     * result is returned. For example, if A and B both have action "x" but only B has a developer,
     * the result comes from comparing the presence flags false and true, and app and the later
     * fields are never examined.
     */
    @Override
    public int compareTo(Object that)
    {
        if (!getClass().equals(that.getClass())) {
            return getClass().getName().compareTo(that.getClass().getName());
        }

        AdRequestInfo that0 = (AdRequestInfo) that;

        int lastComparison = CompareUtil.compare(hasAction(), that0.hasAction());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (hasAction()) {
            lastComparison = CompareUtil.compare(this.action, that0.action);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = CompareUtil.compare(hasDeveloper(), that0.hasDeveloper());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (hasDeveloper()) {
            lastComparison = CompareUtil.compare(this.developer, that0.developer);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = CompareUtil.compare(hasApp(), that0.hasApp());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (hasApp()) {
            lastComparison = CompareUtil.compare(this.app, that0.app);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = CompareUtil.compare(hasPlacement(), that0.hasPlacement());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (hasPlacement()) {
            lastComparison = CompareUtil.compare(this.placement, that0.placement);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = CompareUtil.compare(hasSdkVerCompat(), that0.hasSdkVerCompat());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (hasSdkVerCompat()) {
            lastComparison = CompareUtil.compare(this.sdkVerCompat, that0.sdkVerCompat);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = CompareUtil.compare(hasSdkVer(), that0.hasSdkVer());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (hasSdkVer()) {
            lastComparison = CompareUtil.compare(this.sdkVer, that0.sdkVer);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = CompareUtil.compare(hasDevice(), that0.hasDevice());
        if (lastComparison != 0) {
            return lastComparison;
        }
        // Nested values are ordered by DeviceInfo2's own compareTo, and the geo value by
        // GeoLocation's compareTo further down.
        if (hasDevice()) {
            lastComparison = this.device.compareTo(that0.device);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = CompareUtil.compare(hasGeo(), that0.hasGeo());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (hasGeo()) {
            lastComparison = this.geo.compareTo(that0.geo);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        return 0;
    }

    @Override
    public void read(Protocol inProtocol)
            throws TException
    {
        inProtocol.readStructBegin();
        // Reads field headers until one has type 0, the stop marker that write(Protocol) emits
        // last. A field that repeats in the stream is assigned twice, so the later value wins.
        for (; ; ) {
            FieldDesc schemeField = inProtocol.readFieldBegin();
            if (schemeField.type == 0) {
                break;
            }
            // Dispatches on wire id. Ids outside 1 to 6, 10 and 11, and known ids arriving with
            // the wrong type, go to ProtocolUtil.skip and are not stored. For example, a field
            // with id 8 of any type is consumed and dropped.
            switch (schemeField.id) {
                case 1:
                    if (schemeField.type == 11) {
                        this.action = inProtocol.readString();
                    } else {
                        ProtocolUtil.skip(inProtocol, schemeField.type);
                    }
                    break;
                case 2:
                    if (schemeField.type == 11) {
                        this.developer = inProtocol.readString();
                    } else {
                        ProtocolUtil.skip(inProtocol, schemeField.type);
                    }
                    break;
                case 3:
                    if (schemeField.type == 11) {
                        this.app = inProtocol.readString();
                    } else {
                        ProtocolUtil.skip(inProtocol, schemeField.type);
                    }
                    break;
                case 4:
                    if (schemeField.type == 11) {
                        this.placement = inProtocol.readString();
                    } else {
                        ProtocolUtil.skip(inProtocol, schemeField.type);
                    }
                    break;
                case 5:
                    if (schemeField.type == 11) {
                        this.sdkVerCompat = inProtocol.readString();
                    } else {
                        ProtocolUtil.skip(inProtocol, schemeField.type);
                    }
                    break;
                case 6:
                    if (schemeField.type == 11) {
                        this.sdkVer = inProtocol.readString();
                    } else {
                        ProtocolUtil.skip(inProtocol, schemeField.type);
                    }
                    break;
                case 10:
                    if (schemeField.type == 12) {
                        // A fresh DeviceInfo2 replaces any previous one, so nested values are
                        // never merged across reads.
                        this.device = new DeviceInfo2();
                        this.device.read(inProtocol);
                    } else {
                        ProtocolUtil.skip(inProtocol, schemeField.type);
                    }
                    break;
                case 11:
                    if (schemeField.type == 12) {
                        this.geo = new GeoLocation();
                        this.geo.read(inProtocol);
                    } else {
                        ProtocolUtil.skip(inProtocol, schemeField.type);
                    }
                    break;
                default:
                    ProtocolUtil.skip(inProtocol, schemeField.type);
            }
            inProtocol.readFieldEnd();
        }
        inProtocol.readStructEnd();

        // validate runs only after the whole struct, including nested ones, has been read.
        validate();
    }

    @Override
    public void write(Protocol oprot)
            throws TException
    {
        // Fields go out in ascending id order, 1 to 6 and then 10 and 11, and null fields are
        // omitted. Because of this, the reader sees only what was set.
        validate();

        oprot.writeStructBegin(STRUCT_DESC);
        if (this.action != null) {
            oprot.writeFieldBegin(ACTION_FIELD);
            oprot.writeString(this.action);
            oprot.writeFieldEnd();
        }


        if (this.developer != null) {
            oprot.writeFieldBegin(DEVELOPER_FIELD);
            oprot.writeString(this.developer);
            oprot.writeFieldEnd();
        }


        if (this.app != null) {
            oprot.writeFieldBegin(APP_FIELD);
            oprot.writeString(this.app);
            oprot.writeFieldEnd();
        }


        if (this.placement != null) {
            oprot.writeFieldBegin(PLACEMENT_FIELD);
            oprot.writeString(this.placement);
            oprot.writeFieldEnd();
        }


        if (this.sdkVerCompat != null) {
            oprot.writeFieldBegin(SDK_VER_COMPAT_FIELD);
            oprot.writeString(this.sdkVerCompat);
            oprot.writeFieldEnd();
        }


        if (this.sdkVer != null) {
            oprot.writeFieldBegin(SDK_VER_FIELD);
            oprot.writeString(this.sdkVer);
            oprot.writeFieldEnd();
        }


        if (this.device != null) {
            oprot.writeFieldBegin(DEVICE_FIELD);
            this.device.write(oprot);
            oprot.writeFieldEnd();
        }


        if (this.geo != null) {
            oprot.writeFieldBegin(GEO_FIELD);
            this.geo.write(oprot);
            oprot.writeFieldEnd();
        }


        // The stop marker is what ends the header loop in read(Protocol).
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public void validate() {}

    @Override
    public void read(JSONObject inJson)
            throws TException
    {
        // Each key that is present overwrites its field, and missing keys leave the current value.
        // String fields go through optString, which in org.json turns a non-string value into its
        // string form, so a JSON number under "app" is stored as text.
        validate();
        try {
            if (inJson.has(ACTION_FIELD.getName())) {
                this.action = inJson.optString(ACTION_FIELD.getName());
            }
            if (inJson.has(DEVELOPER_FIELD.getName())) {
                this.developer = inJson.optString(DEVELOPER_FIELD.getName());
            }
            if (inJson.has(APP_FIELD.getName())) {
                this.app = inJson.optString(APP_FIELD.getName());
            }
            if (inJson.has(PLACEMENT_FIELD.getName())) {
                this.placement = inJson.optString(PLACEMENT_FIELD.getName());
            }
            if (inJson.has(SDK_VER_COMPAT_FIELD.getName())) {
                this.sdkVerCompat = inJson.optString(SDK_VER_COMPAT_FIELD.getName());
            }
            if (inJson.has(SDK_VER_FIELD.getName())) {
                this.sdkVer = inJson.optString(SDK_VER_FIELD.getName());
            }

            // Nested objects are fetched with optJSONObject and read into a fresh instance that
            // replaces the old one.
            if (inJson.has(DEVICE_FIELD.getName())) {
                this.device = new DeviceInfo2();
                this.device.read(inJson.optJSONObject(DEVICE_FIELD.getName()));
            }
            if (inJson.has(GEO_FIELD.getName())) {
                this.geo = new GeoLocation();
                this.geo.read(inJson.optJSONObject(GEO_FIELD.getName()));
            }
        }
        catch (Exception e) {
            // Any exception, from org.json or from a nested read, is rethrown as a TException.
            throw new TException(e);
        }
    }

    @Override
    public void write(JSONObject outJson)
            throws TException
    {
        // Keys are the descriptor names, and only non-null fields are written. A string field
        // written here and read back by read(JSONObject) returns the same value.
        validate();
        try {
            if (this.action != null) {
                String _action = this.action;
                outJson.put(ACTION_FIELD.getName(), _action);
            }
            if (this.developer != null) {
                String _developer = this.developer;
                outJson.put(DEVELOPER_FIELD.getName(), _developer);
            }
            if (this.app != null) {
                String _app = this.app;
                outJson.put(APP_FIELD.getName(), _app);
            }
            if (this.placement != null) {
                String _placement = this.placement;
                outJson.put(PLACEMENT_FIELD.getName(), _placement);
            }
            if (this.sdkVerCompat != null) {
                String _sdkVerCompat = this.sdkVerCompat;
                outJson.put(SDK_VER_COMPAT_FIELD.getName(), _sdkVerCompat);
            }
            if (this.sdkVer != null) {
                String _sdkVer = this.sdkVer;
                outJson.put(SDK_VER_FIELD.getName(), _sdkVer);
            }

            if (this.device != null) {
                // Each nested struct writes into its own new JSONObject, which is then attached
                // under its key.
                JSONObject deviceJson = new JSONObject();
                this.device.write(deviceJson);
                outJson.put(DEVICE_FIELD.getName(), deviceJson);
            }
            if (this.geo != null) {
                JSONObject geoJson = new JSONObject();
                this.geo.write(geoJson);
                outJson.put(GEO_FIELD.getName(), geoJson);
            }
        }
        catch (Exception e) {
            throw new TException(e);
        }
    }
}
