/*
 * Wraps a single optional advertising-ID string and converts it to and from a field-tagged
 * Protocol stream, as wire id 1, and a JSONObject, under the key "google_aid". A null value means
 * absent: writers omit it, and readers leave it untouched unless the input supplies it. The value
 * can only be set through the one-argument constructor or by one of the read methods.
 */
package app.model;

import org.apache.thrift.TException;
import org.json.JSONObject;

public class GoogleAdId
        implements ThriftStruct
{
    private static final StructDesc STRUCT_DESC = new StructDesc("");

    /**
     * The descriptor name "google_aid" is the JSON key, while the Java field is googleAid; type
     * code 11 is what read(Protocol) requires before calling readString.
     */
    public static final FieldDesc GOOGLE_AID_FIELD = new FieldDesc("google_aid", (byte) 11, (short) 1);
    private String googleAid;

    public GoogleAdId()
    {
    }

    /**
     * A null argument leaves the ID absent, so both writers emit no field.
     */
    public GoogleAdId(String googleAid)
    {
        this();
        this.googleAid = googleAid;
    }

    public boolean hasGoogleAid()
    {
        return this.googleAid != null;
    }

    @Override
    public boolean equals(Object that)
    {
        return (that != null) && ((that instanceof GoogleAdId)) && (isEqualTo((GoogleAdId) that));
    }

    /**
     * True when the ID is absent on both sides, or present on both and equal under String.equals,
     * which is case-sensitive.
     */
    public boolean isEqualTo(GoogleAdId that)
    {
        if (that == null) {
            return false;
        }

        boolean googleAid = hasGoogleAid();
        boolean googleAid_1 = that.hasGoogleAid();
        return ((!googleAid) && (!googleAid_1)) || ((googleAid && googleAid_1) && (this.googleAid.equals(that.googleAid)));
    }

    @Override
    public int hashCode()
    {
        return 0;
    }

    /**
     * Objects of different classes are ordered by fully qualified class name. Otherwise presence
     * is compared first, and only two present IDs are compared by value.
     */
    @Override
    public int compareTo(Object that)
    {
        if (!getClass().equals(that.getClass())) {
            return getClass().getName().compareTo(that.getClass().getName());
        }

        GoogleAdId that0 = (GoogleAdId) that;

        int lastComparison = CompareUtil.compare(hasGoogleAid(), that0.hasGoogleAid());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (hasGoogleAid()) {
            lastComparison = CompareUtil.compare(this.googleAid, that0.googleAid);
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
            // Loops until a header with type 0, the stop marker write(Protocol) ends with. Other
            // ids, and id 1 with a type other than 11, go to ProtocolUtil.skip.
            FieldDesc schemeField = inProtocol.readFieldBegin();
            if (schemeField.type == 0) {
                break;
            }
            switch (schemeField.id) {
                case 1:
                    if (schemeField.type == 11) {
                        this.googleAid = inProtocol.readString();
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
        // An absent ID writes a struct holding only the stop marker.
        if (this.googleAid != null) {
            oprot.writeFieldBegin(GOOGLE_AID_FIELD);
            oprot.writeString(this.googleAid);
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
        validate();
        try {
            // A missing key leaves the current value, and any exception from org.json is rethrown
            // as a TException.
            if (inJson.has(GOOGLE_AID_FIELD.getName())) {
                this.googleAid = inJson.optString(GOOGLE_AID_FIELD.getName());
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
            if (this.googleAid != null) {
                String _googleAid = this.googleAid;
                outJson.put(GOOGLE_AID_FIELD.getName(), _googleAid);
            }
        }
        catch (Exception e) {
            throw new TException(e);
        }
    }
}
