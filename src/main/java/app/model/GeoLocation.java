/*
 * Holds a latitude and a longitude as optional strings and converts them to and from a
 * field-tagged Protocol stream and a JSONObject, under the names "lat" and "lng". No code here
 * parses the strings as numbers. Presence means non-null, and every reader, writer, equality and
 * ordering method checks presence before comparing values. The coordinates can only be set through
 * the two-argument constructor or by one of the read methods.
 */
package app.model;

import org.apache.thrift.TException;
import org.json.JSONObject;

public class GeoLocation
        implements ThriftStruct
{
    private static final StructDesc STRUCT_DESC = new StructDesc("");

    /**
     * These names, not the Java field names, are the wire names and the JSON keys, so the JSON
     * form uses "lat" and "lng".
     */
    public static final FieldDesc LAT_FIELD = new FieldDesc("lat", (byte) 11, (short) 1);
    public static final FieldDesc LNG_FIELD = new FieldDesc("lng", (byte) 11, (short) 2);

    /**
     * Kept as text, so for isEqualTo "1.0" and "1.00" are different latitudes.
     */
    private String latitude;

    private String longitude;

    public GeoLocation()
    {
    }

    /**
     * Either argument may be null, which leaves that coordinate absent, and the writers will then
     * omit it.
     */
    public GeoLocation(String latitude, String longitude)
    {
        this();
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public boolean hasLatitude()
    {
        return (this.latitude != null);
    }

    public boolean hasLongitude()
    {
        return (this.longitude != null);
    }

    @Override
    public boolean equals(Object that)
    {
        return ((that != null) && ((that instanceof GeoLocation)) && (isEqualTo((GeoLocation) that)));
    }

    /**
     * Each coordinate must be absent on both sides, or present on both and equal under
     * String.equals. For example, ("1","2") against ("1",null) returns false at the longitude
     * check.
     */
    public boolean isEqualTo(GeoLocation that)
    {
        if (that == null) {
            return false;
        }

        boolean lat = this.hasLatitude();
        boolean lat_1 = that.hasLatitude();
        if (((lat) || (lat_1)) && (!(lat && lat_1 && this.latitude.equals(that.latitude)))) {
            return false;
        }

        boolean lng = this.hasLongitude();
        boolean lng_1 = that.hasLongitude();
        if (((lng) || (lng_1)) && (!(lng && lng_1 && this.longitude.equals(that.longitude)))) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode()
    {
        return 0;
    }

    /**
     * Objects of different classes are ordered by fully qualified class name. Otherwise latitude
     * is compared first and then longitude, presence before value in each case, and the first
     * nonzero result is returned.
     */
    @Override
    public int compareTo(Object that)
    {
        int lastComparison;
        if (!getClass().equals(that.getClass())) {
            return getClass().getName().compareTo(that.getClass().getName());
        }

        GeoLocation that0 = (GeoLocation) that;

        lastComparison = CompareUtil.compare(hasLatitude(), that0.hasLatitude());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (hasLatitude()) {
            lastComparison = CompareUtil.compare(this.latitude, that0.latitude);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = CompareUtil.compare(hasLongitude(), that0.hasLongitude());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (hasLongitude()) {
            lastComparison = CompareUtil.compare(this.longitude, that0.longitude);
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
        for (; ; ) {
            // Loops until a header with type 0, the stop marker write(Protocol) ends with. An
            // unknown id, or a known id with a type other than 11, goes to ProtocolUtil.skip and
            // leaves the field unchanged.
            FieldDesc schemeField = inProtocol.readFieldBegin();
            if (schemeField.type == 0) {
                break;
            }
            switch (schemeField.id) {
                case 1:
                    if (schemeField.type == 11) {
                        this.latitude = inProtocol.readString();
                    } else {
                        ProtocolUtil.skip(inProtocol, schemeField.type);
                    }
                    break;
                case 2:
                    if (schemeField.type == 11) {
                        this.longitude = inProtocol.readString();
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

        validate();
    }

    @Override
    public void write(Protocol oprot)
            throws TException
    {
        validate();

        oprot.writeStructBegin(STRUCT_DESC);
        // Null coordinates are omitted, so a reader gets them back as null, not as empty strings.
        if (this.latitude != null) {
            oprot.writeFieldBegin(LAT_FIELD);
            oprot.writeString(this.latitude);
            oprot.writeFieldEnd();
        }
        if (this.longitude != null) {
            oprot.writeFieldBegin(LNG_FIELD);
            oprot.writeString(this.longitude);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public void validate() {}

    @Override
    public void read(JSONObject inJson)
            throws TException
    {
        // Only keys that are present overwrite a coordinate, and any exception from org.json is
        // rethrown as a TException.
        validate();
        try {
            if (inJson.has(LAT_FIELD.getName())) {
                this.latitude = inJson.optString(LAT_FIELD.getName());
            }
            if (inJson.has(LNG_FIELD.getName())) {
                this.longitude = inJson.optString(LNG_FIELD.getName());
            }
        }
        catch (Exception e) {
            throw new TException(e);
        }
    }

    @Override
    public void write(JSONObject outJson)
            throws TException
    {
        validate();
        try {
            // Writes only non-null coordinates under "lat" and "lng", which read(JSONObject) reads
            // back into the same fields.
            if (this.latitude != null) {
                String _latitude = this.latitude;
                outJson.put(LAT_FIELD.getName(), _latitude);
            }
            if (this.longitude != null) {
                String _longitude = this.longitude;
                outJson.put(LNG_FIELD.getName(), _longitude);
            }
        }
        catch (Exception e) {
            throw new TException(e);
        }
    }
}
