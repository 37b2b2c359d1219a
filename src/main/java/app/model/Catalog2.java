/*
 * Catalog2 holds an i32 version, two optional strings (name and tag), an optional nested Layout
 * and an optional list of Catalog entries. It converts that record to and from two formats: a
 * Thrift-style field stream through Protocol, and a JSONObject. Both readers fill only the fields
 * found in the input and leave the rest untouched. Both writers always emit version and emit every
 * other field only when it is non-null. A reference field counts as present when it is non-null,
 * while the primitive version relies on setBits[0], which only the readers set.
 */
package app.model;

import java.util.Enumeration;
import java.util.Vector;

import org.apache.thrift.TException;
import org.json.JSONArray;
import org.json.JSONObject;

public class Catalog2 implements ThriftStruct {
    /**
     * Passed to writeStructBegin on every binary write; the struct name given here is empty.
     */
    private static final StructDesc structDesc = new StructDesc("");

    /**
     * Each descriptor pairs a wire type code and a field id with the key returned by getName(),
     * which is used for JSON. The binary reader matches on id and type code rather than on these
     * objects, so for example version is accepted only as type 8 (i32) with id 1.
     */
    public static final FieldDesc idField = new FieldDesc("5EA8E73E9612F0C1EF782055A0FAA403", (byte) 8, (short) 1, CipherKeys.getInstance());

    public static final FieldDesc nameField = new FieldDesc("766E6F6C052565C51E3DE3D0F0437764", (byte) 11, (short) 2, CipherKeys.getInstance());

    public static final FieldDesc tagField = new FieldDesc("C080625547E51892B283CFC6232C844F", (byte) 11, (short) 10, CipherKeys.getInstance());

    public static final FieldDesc detailField = new FieldDesc("BD41635F4B6A91F4B21EC10604F214F2", (byte) 12, (short) 20, CipherKeys.getInstance());

    public static final FieldDesc itemsField = new FieldDesc("4277861594FC0C756B1770109C051ECF", (byte) 15, (short) 30, CipherKeys.getInstance());

    /**
     * An int cannot be null, so whether version was ever read is kept separately in setBits[0].
     */
    private int version;
    private String name;
    private String tag;
    private Layout detail;
    private Vector items;
    /**
     * One flag per primitive field; index 0 belongs to version and is set by both readers.
     */
    private boolean[] setBits;

    {
        setBits = new boolean[1];
    }

    public boolean isVersionSet() {
        return setBits[0];
    }

    public void setVersionSet(boolean isSet) {
        setBits[0] = isSet;
    }

    public boolean hasName() {
        return name != null;
    }

    public String getTag() {
        return tag;
    }

    public boolean hasTag() {
        return tag != null;
    }

    public Layout getDetail() {
        return detail;
    }

    public boolean hasDetail() {
        return detail != null;
    }

    public Vector getItems() {
        return items;
    }

    public boolean hasItems() {
        return items != null;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null || !(object instanceof Catalog2)) {
            return false;
        }
        return deepEquals((Catalog2) object);
    }

    /**
     * Compares version by value without looking at its set flag. Each reference field must be
     * either absent on both sides or present on both and equal. Layout is compared with isEqualTo,
     * and items with Vector.equals, which compares element by element in order. For example, if
     * both names are null that clause holds, but if only one is null the result is false.
     */
    public boolean deepEquals(Catalog2 compareObject) {
        boolean result = false;
        if (compareObject != null) {
            boolean selfHasName = hasName();
            boolean compareObjectHasName = compareObject.hasName();
            boolean selfHasTag = hasTag();
            boolean compareObjectHasTag = compareObject.hasTag();
            boolean selfHasDetail = hasDetail();
            boolean compareObjectHasDetail = compareObject.hasDetail();
            boolean selfHasItems = hasItems();
            boolean compareObjectHasItems = compareObject.hasItems();
            if (version == compareObject.version && (selfHasName == false && compareObjectHasName == false || selfHasName == true && compareObjectHasName == true && name.equals(compareObject.name)) && (selfHasTag == false && compareObjectHasTag == false || selfHasTag == true && compareObjectHasTag == true && tag.equals(compareObject.tag)) && (selfHasDetail == false && compareObjectHasDetail == false || selfHasDetail == true && compareObjectHasDetail == true && detail.isEqualTo(compareObject.detail)) && (selfHasItems == false && compareObjectHasItems == false || selfHasItems == true && compareObjectHasItems == true && items.equals(compareObject.items))) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * The argument must be non-null, because object.getClass() throws NullPointerException
     * otherwise. Objects of different classes are ordered by class name. Within Catalog2, each
     * field first compares its presence flags and then its values, and the first non-zero result
     * is returned.
     */
    @Override
    public int compareTo(Object object) {
        int result = 0;
        if (!getClass().equals(object.getClass())) {
            return getClass().getName().compareTo(object.getClass().getName());
        }
        Catalog2 compareObject = (Catalog2) object;
        boolean selfIsSet = isVersionSet();
        boolean compareObjectIsSet = compareObject.isVersionSet();
        result = CompareUtil.compareTo(selfIsSet, compareObjectIsSet);
        if (result != 0) {
            return result;
        }
        // The flag comparison above already returned on any mismatch, so reaching this value
        // comparison means both sides have version set.
        if (isVersionSet()) {
            result = CompareUtil.compareTo(version, compareObject.version);
            if (result != 0) {
                return result;
            }
        }
        boolean selfHasName = hasName();
        boolean compareObjectHasName = compareObject.hasName();
        result = CompareUtil.compareTo(selfHasName, compareObjectHasName);
        if (result != 0) {
            return result;
        }
        if (hasName()) {
            result = CompareUtil.compareTo(name, compareObject.name);
            if (result != 0) {
                return result;
            }
        }
        boolean selfHasTag = hasTag();
        boolean compareObjectHasTag = compareObject.hasTag();
        result = CompareUtil.compareTo(selfHasTag, compareObjectHasTag);
        if (result != 0) {
            return result;
        }
        if (hasTag()) {
            result = CompareUtil.compareTo(tag, compareObject.tag);
            if (result != 0) {
                return result;
            }
        }
        boolean selfHasDetail = hasDetail();
        boolean compareObjectHasDetail = compareObject.hasDetail();
        result = CompareUtil.compareTo(selfHasDetail, compareObjectHasDetail);
        if (result != 0) {
            return result;
        }
        if (hasDetail()) {
            // The nested Layout decides its own ordering; this runs only when both details are
            // non-null.
            result = detail.compareTo(compareObject.detail);
            if (result != 0) {
                return result;
            }
        }
        boolean selfHasItems = hasItems();
        boolean compareObjectHasItems = compareObject.hasItems();
        result = CompareUtil.compareTo(selfHasItems, compareObjectHasItems);
        if (result != 0) {
            return result;
        }
        if (hasItems()) {
            result = CompareUtil.compareTo(items, compareObject.items);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    @Override
    public void read(Protocol protocol) throws TException {
        protocol.readStructBegin();
        while (true) {
            FieldDesc header = protocol.readFieldBegin();
            // Type 0 is the stop marker that writeFieldStop emits, and it is the loop's only exit.
            if (header.type == 0) {
                break;
            }
            switch (header.id) {
                case 1: {
                    if (header.type == 8) {
                        version = protocol.readI32();
                        // Marks version as present so that compareTo and isVersionSet treat it as
                        // read.
                        setVersionSet(true);
                        break;
                    }
                    ProtocolUtil.skip(protocol, header.type);
                    break;
                }
                case 2: {
                    if (header.type == 11) {
                        name = protocol.readString();
                        break;
                    }
                    ProtocolUtil.skip(protocol, header.type);
                    break;
                }
                case 10: {
                    if (header.type == 11) {
                        tag = protocol.readString();
                        break;
                    }
                    ProtocolUtil.skip(protocol, header.type);
                    break;
                }
                case 20: {
                    if (header.type == 12) {
                        // A new Layout replaces any earlier detail and then reads its own nested
                        // struct from the same stream.
                        detail = new Layout();
                        detail.read(protocol);
                        break;
                    }
                    ProtocolUtil.skip(protocol, header.type);
                    break;
                }
                case 30: {
                    if (header.type == 15) {
                        // The element count comes from listHeader.size, and each element is read
                        // as a Catalog in stream order. A size of 0 gives an empty Vector, not
                        // null, so hasItems becomes true.
                        ListHeader listHeader = protocol.readListBegin();
                        items = new Vector(listHeader.size);
                        for (int i = 0; i < listHeader.size; i++) {
                            Catalog toInstance = new Catalog();
                            toInstance.read(protocol);
                            items.addElement(toInstance);
                        }
                        protocol.readListEnd();
                        break;
                    }
                    ProtocolUtil.skip(protocol, header.type);
                    break;
                }
                default: {
                    ProtocolUtil.skip(protocol, header.type);
                    break;
                }
            }
            protocol.readFieldEnd();
        }
        protocol.readStructEnd();
        // validate() has an empty body, so this call never rejects a parsed record.
        validate();
    }

    @Override
    public void write(Protocol protocol) throws TException {
        // Fields are written in id order 1, 2, 10, 20, 30 and then closed with a stop marker,
        // which matches what read(Protocol) expects.
        validate();
        protocol.writeStructBegin(structDesc);
        // Written even when version was never set, so an unread record is sent as 0, and reading
        // that output back marks version as set.
        protocol.writeFieldBegin(idField);
        protocol.writeI32(version);
        protocol.writeFieldEnd();
        if (name != null) {
            protocol.writeFieldBegin(nameField);
            protocol.writeString(name);
            protocol.writeFieldEnd();
        }
        if (tag != null) {
            protocol.writeFieldBegin(tagField);
            protocol.writeString(tag);
            protocol.writeFieldEnd();
        }
        if (detail != null) {
            protocol.writeFieldBegin(detailField);
            detail.write(protocol);
            protocol.writeFieldEnd();
        }
        if (items != null) {
            protocol.writeFieldBegin(itemsField);
            // The header declares element type 12 (struct) and the current size. Every element is
            // cast to Catalog below, so a non-Catalog element in the Vector throws
            // ClassCastException partway through the write.
            protocol.writeListBegin(new ListHeader((byte) 12, items.size()));
            Enumeration enumeration = items.elements();
            while (enumeration.hasMoreElements()) {
                Catalog temp = (Catalog) enumeration.nextElement();
                temp.write(protocol);
            }
            protocol.writeListEnd();
            protocol.writeFieldEnd();
        }
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    public void validate() {
    }

    @Override
    public void read(JSONObject inputJSONObject) throws TException {
        validate();
        try {
            if (inputJSONObject.has(idField.getName())) {
                //int
                version = inputJSONObject.optInt(idField.getName());
                //isset id assignment
                setVersionSet(true);
            }
            if (inputJSONObject.has(nameField.getName())) {
                //string
                name = inputJSONObject.optString(nameField.getName());
            }
            if (inputJSONObject.has(tagField.getName())) {
                //string
                tag = inputJSONObject.optString(tagField.getName());
            }
            if (inputJSONObject.has(detailField.getName())) {
                //struct
                detail = new Layout();
                detail.read(inputJSONObject.optJSONObject(detailField.getName()));
            }
            if (inputJSONObject.has(itemsField.getName())) {
                // optJSONArray returns null when the key holds a non-array value.
                // items_array.length() then throws NullPointerException, and the catch below turns
                // that into a TException.
                JSONArray items_array = inputJSONObject.optJSONArray(itemsField.getName());
                //vector
                items = new Vector(items_array.length());
                for (int i = 0; i < items_array.length(); i++) {
                    Catalog temp_struct = new Catalog();
                    temp_struct.read(items_array.optJSONObject(i));
                    items.addElement(temp_struct);
                }
            }
        } catch (Exception e) {
            throw new TException(e);
        }
    }

    @Override
    public void write(JSONObject outputJSONObject) throws TException {
        validate();
        try {
            //int
            outputJSONObject.put(idField.getName(), version);
            if (name != null) {
                //string
                outputJSONObject.put(nameField.getName(), name);
            }
            if (tag != null) {
                //string
                outputJSONObject.put(tagField.getName(), tag);
            }
            if (detail != null) {
                //struct
                JSONObject temp_JSONObject = new JSONObject();
                detail.write(temp_JSONObject);
                outputJSONObject.put(detailField.getName(), temp_JSONObject);
            }
            if (items != null) {
                //vector
                JSONArray jsonArray = new JSONArray();
                Enumeration enumeration = items.elements();
                while (enumeration.hasMoreElements()) {

                    Catalog item = (Catalog) enumeration.nextElement();

                    JSONObject temp_JSONObject = new JSONObject();
                    item.write(temp_JSONObject);
                    jsonArray.put(temp_JSONObject);
                }
                outputJSONObject.put(itemsField.getName(), jsonArray);
            }
        } catch (Exception e) {
            throw new TException(e);
        }
    }
}
