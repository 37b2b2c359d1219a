/*
 * Carries one request: a nested AdRequestInfo and a public access key string, which it converts to
 * and from a field-tagged Protocol stream and a JSONObject. A null field means absent, and every
 * reader, writer, equality and ordering method treats absence as a state of its own.
 * write(Protocol) emits the present fields and then a stop marker, and read(Protocol) loops until
 * it reaches that marker. The nested struct is always handled by AdRequestInfo's own read and
 * write, on the same protocol or on a fresh JSONObject.
 */
package app.model;

import org.apache.thrift.TException;
import org.json.JSONObject;

public class AdRequestData
        implements ThriftStruct
{
    private static final StructDesc STRUCT_DESC = new StructDesc("");

    /**
     * Wire id 1 with type code 12, the pair read(Protocol) checks before it builds an
     * AdRequestInfo; the descriptor's name is also the JSON key.
     */
    public static final FieldDesc DATA_FIELD = new FieldDesc("data", (byte) 12, (short) 1);
    private AdRequestInfo data;

    public static final FieldDesc PUBLIC_ACCESS_KEY_FIELD = new FieldDesc("publicAccessKey", (byte) 11, (short) 2);
    private String publicAccessKey;

    public void setData(AdRequestInfo data)
    {
        this.data = data;
    }

    public boolean hasData()
    {
        return this.data != null;
    }

    public void setPublicAccessKey(String publicAccessKey)
    {
        this.publicAccessKey = publicAccessKey;
    }

    public boolean hasPublicAccessKey()
    {
        return this.publicAccessKey != null;
    }

    @Override
    public boolean equals(Object that)
    {
        return (that != null) && ((that instanceof AdRequestData)) && (isEqualTo((AdRequestData) that));
    }

    /**
     * A field passes when it is absent on both sides, or present on both and equal. For example,
     * this with key "k" and that with a null key gives false, as does null data against non-null
     * data.
     */
    public boolean isEqualTo(AdRequestData that)
    {
        if (that == null) {
            return false;
        }

        boolean data = hasData();
        boolean data_1 = that.hasData();
        // Returns false when exactly one side has data, or when both have it and the nested
        // isEqualTo finds a difference.
        if (((data) || (data_1)) && (!((data && data_1) && (this.data.isEqualTo(that.data))))) {
            return false;
        }

        boolean publicAccessKey = hasPublicAccessKey();
        boolean publicAccessKey_1 = that.hasPublicAccessKey();
        return ((!publicAccessKey) && (!publicAccessKey_1)) || ((publicAccessKey && publicAccessKey_1) && (this.publicAccessKey.equals(that.publicAccessKey)));
    }

    @Override
    public int hashCode()
    {
        return 0;
    }

    /**
     * If the classes differ, the result comes from comparing their fully qualified names.
     * Otherwise, for each field in id order, presence is compared first and then the value, and
     * the first nonzero result is returned.
     */
    @Override
    public int compareTo(Object that)
    {
        if (!getClass().equals(that.getClass())) {
            return getClass().getName().compareTo(that.getClass().getName());
        }

        AdRequestData that0 = (AdRequestData) that;

        int lastComparison = CompareUtil.compare(hasData(), that0.hasData());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (hasData()) {
            lastComparison = this.data.compareTo(that0.data);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = CompareUtil.compare(hasPublicAccessKey(), that0.hasPublicAccessKey());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (hasPublicAccessKey()) {
            lastComparison = CompareUtil.compare(this.publicAccessKey, that0.publicAccessKey);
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
        // Reads field headers until one has type 0, the stop marker that write(Protocol) puts
        // last.
        for (; ; ) {
            FieldDesc schemeField = inProtocol.readFieldBegin();
            if (schemeField.type == 0) {
                break;
            }
            switch (schemeField.id) {
                case 1:
                    if (schemeField.type == 12) {
                        // A fresh instance replaces any earlier nested value; it is not merged
                        // into it.
                        this.data = new AdRequestInfo();
                        this.data.read(inProtocol);
                    } else {
                        // The id is known but the type does not match, so the field is passed to
                        // ProtocolUtil.skip, not stored, and keeps its previous value.
                        ProtocolUtil.skip(inProtocol, schemeField.type);
                    }
                    break;
                case 2:
                    if (schemeField.type == 11) {
                        this.publicAccessKey = inProtocol.readString();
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
        // Absent fields are left out entirely, so a reader sees them as null again, not as empty
        // values.
        if (this.data != null) {
            oprot.writeFieldBegin(DATA_FIELD);
            this.data.write(oprot);
            oprot.writeFieldEnd();
        }


        if (this.publicAccessKey != null) {
            oprot.writeFieldBegin(PUBLIC_ACCESS_KEY_FIELD);
            oprot.writeString(this.publicAccessKey);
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
        // Only keys present in inJson overwrite fields, so absent keys leave existing values in
        // place. Any exception from org.json or from the nested read is rethrown wrapped in a
        // TException.
        validate();
        try {
            if (inJson.has(DATA_FIELD.getName())) {
                data = new AdRequestInfo();
                data.read(inJson.optJSONObject(DATA_FIELD.getName()));
            }

            if (inJson.has(PUBLIC_ACCESS_KEY_FIELD.getName())) {
                this.publicAccessKey = inJson.optString(PUBLIC_ACCESS_KEY_FIELD.getName());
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
            if (this.data != null) {
                // The nested struct writes into its own JSONObject, which is then attached under
                // the "data" key.
                JSONObject dataJson = new JSONObject();
                this.data.write(dataJson);
                outJson.put(DATA_FIELD.getName(), dataJson);
            }


            if (this.publicAccessKey != null) {
                String _publicAccessKey = this.publicAccessKey;
                outJson.put(PUBLIC_ACCESS_KEY_FIELD.getName(), _publicAccessKey);
            }
        }
        catch (Exception e) {
            throw new TException(e);
        }
    }
}
