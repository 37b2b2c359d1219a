/*
 * Holds one record of seven fields (two ints, a long and four strings) and copies it to and from a
 * field stream and a JSONObject, with equality and ordering over the same fields. The three
 * primitive fields record whether they hold a value in the presence array, which the full
 * constructor and both read methods fill. The string fields count as present whenever they are
 * non-null. Both write methods always emit the three primitives but leave out null strings. The
 * static descriptors at the bottom give the field ids, wire types and JSON keys that the read and
 * write methods must agree on.
 */
package app.model;

import org.apache.thrift.TException;
import org.json.JSONObject;

public class Article2 implements ThriftStruct
{

    public Article2()
    {
    }
    
    /**
     * Marks id, timestamp and size present even when they are passed as zero, since a primitive
     * cannot show absence; a string passed as null stays absent.
     */
    public Article2(int id, String name, String title, long timestamp, String url, int size, String tag)
    {
        this();
        this.id = id;
        this.setIdSet(true);
        this.name = name;
        this.title = title;
        this.timestamp = timestamp;
        this.setTimestampSet(true);
        this.url = url;
        this.size = size;
        this.setSizeSet(true);
        this.tag = tag;
    }

    private int id;
    private String name;
    private String title;
    private long timestamp;
    private String url;
    private int size;
    private String tag;
    /**
     * Slot 0 tracks id, slot 1 timestamp and slot 2 size; the string fields need no slot because
     * null already means absent.
     */
    private boolean presence[] = new boolean [3];

    public boolean isIdSet()
    {
        return presence[0];
    }

    public void setIdSet(boolean value)
    {
        presence[0] = value;
    }

    public boolean isNameSet()
    {
        return name != null;
    }

    public boolean isTitleSet()
    {
        return title != null;
    }

    public boolean isTimestampSet()
    {
        return presence[1];
    }

    public void setTimestampSet(boolean value)
    {
        presence[1] = value;
    }

    public boolean isUrlSet()
    {
        return url != null;
    }

    public boolean isSizeSet()
    {
        return presence[2];
    }

    public void setSizeSet(boolean value)
    {
        presence[2] = value;
    }

    public boolean isTagSet()
    {
        return tag != null;
    }

    @Override
    public boolean equals(Object object)
    {
        // The instanceof test is false for null, so the null check only repeats it; anything that
        // is not an Article2 is unequal.
        if(object != null && object instanceof Article2)
            return isEqualTo((Article2)object);
        else
            return false;
    }

    /**
     * A null argument gives false. Primitives are compared by value alone, with presence flags
     * ignored, so an id of 0 that was never read equals an id of 0 that was. A string matches when
     * both sides are null, or both are non-null and equal; && binds tighter than ||, so equals is
     * only reached when both strings are set.
     */
    public boolean isEqualTo(Article2 object)
    {
        boolean equality = false;
        if(object != null)
        {
            equality = true;
            equality &= id == object.id;
            equality &= (!isNameSet() && !object.isNameSet()) || (isNameSet() && object.isNameSet())  && name.equals(object.name);
            equality &= (!isTitleSet() && !object.isTitleSet()) || (isTitleSet() && object.isTitleSet())  && title.equals(object.title);
            equality &= timestamp == object.timestamp;
            equality &= (!isUrlSet() && !object.isUrlSet()) || (isUrlSet() && object.isUrlSet())  && url.equals(object.url);
            equality &= size == object.size;
            equality &= (!isTagSet() && !object.isTagSet()) || (isTagSet() && object.isTagSet())  && tag.equals(object.tag);
        }
        return equality;
    }

    @Override
    public int hashCode()
    {
        // Returns the constant 0 for every instance, a value that equal objects share by
        // construction.
        int hashCode = 0;
        return hashCode;
    }

    @Override
    public int compareTo(Object object)
    {
        int comparison = 0;
        // An object of another class is ordered by class name before any cast; a null argument
        // throws NullPointerException at getClass.
        if(!getClass().equals(object.getClass()))
            return getClass().getName().compareTo(object.getClass().getName());
        Article2 other = (Article2)object;
        // Each field is compared first by presence and then, only if both sides have it, by value,
        // in field-id order; the first difference decides. For example, two records with equal
        // ids, one with name "a" and one with a null name, are decided at the name-presence step,
        // and title is never examined.
        comparison = CompareUtil.compare(isIdSet(), other.isIdSet());
        if(comparison != 0)
            return comparison;
        if(isIdSet())
        {
            comparison = CompareUtil.compare(id, other.id);
            if(comparison != 0)
                return comparison;
        }
        comparison = CompareUtil.compare(isNameSet(), other.isNameSet());
        if(comparison != 0)
            return comparison;
        if(isNameSet())
        {
            comparison = CompareUtil.compare(name, other.name);
            if(comparison != 0)
                return comparison;
        }
        comparison = CompareUtil.compare(isTitleSet(), other.isTitleSet());
        if(comparison != 0)
            return comparison;
        if(isTitleSet())
        {
            comparison = CompareUtil.compare(title, other.title);
            if(comparison != 0)
                return comparison;
        }
        comparison = CompareUtil.compare(isTimestampSet(), other.isTimestampSet());
        if(comparison != 0)
            return comparison;
        if(isTimestampSet())
        {
            comparison = CompareUtil.compare(timestamp, other.timestamp);
            if(comparison != 0)
                return comparison;
        }
        comparison = CompareUtil.compare(isUrlSet(), other.isUrlSet());
        if(comparison != 0)
            return comparison;
        if(isUrlSet())
        {
            comparison = CompareUtil.compare(url, other.url);
            if(comparison != 0)
                return comparison;
        }
        comparison = CompareUtil.compare(isSizeSet(), other.isSizeSet());
        if(comparison != 0)
            return comparison;
        if(isSizeSet())
        {
            comparison = CompareUtil.compare(size, other.size);
            if(comparison != 0)
                return comparison;
        }
        comparison = CompareUtil.compare(isTagSet(), other.isTagSet());
        if(comparison != 0)
            return comparison;
        if(isTagSet())
        {
            comparison = CompareUtil.compare(tag, other.tag);
            if(comparison != 0)
                return comparison;
        }
        return 0;
    }

    @Override
    public void read(Protocol protocol)
        throws TException
    {
        protocol.readStructBegin();
        // Reads field headers until one has type 0, the stop marker. A known id is read only if
        // its wire type matches the one this class writes; anything else is skipped, so an unknown
        // or mistyped field is consumed without throwing the stream out of step.
        do
        {
            FieldDesc field = protocol.readFieldBegin();
            if(field.type != 0)
                switch(field.id)
                {
                case 1: // '\001'
                    // Type 8 is the type that goes with readI32. The flag is set only after a
                    // successful read, so a skipped field keeps its earlier value and flag.
                    if(field.type == 8)
                    {
                        id = protocol.readI32();
                        setIdSet(true);
                    } else
                    {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;

                case 2: // '\002'
                    // String fields carry no flag; storing a non-null string is what makes them
                    // present.
                    if(field.type == 11)
                        name = protocol.readString();
                    else
                        ProtocolUtil.skip(protocol, field.type);
                    break;
                case 3: // '\003'
                    if(field.type == 11)
                        title = protocol.readString();
                    else
                        ProtocolUtil.skip(protocol, field.type);
                    break;
                case 4: // '\004'
                    // Type 10 goes with readI64 for the 64-bit timestamp.
                    if(field.type == 10)
                    {
                        timestamp = protocol.readI64();
                        setTimestampSet(true);
                    } else
                    {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 5: // '\005'
                    if(field.type == 11)
                        url = protocol.readString();
                    else
                        ProtocolUtil.skip(protocol, field.type);
                    break;

                case 6: // '\006'
                    if(field.type == 8)
                    {
                        size = protocol.readI32();
                        setSizeSet(true);
                    } else
                    {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;

                case 7: // '\007'
                    if(field.type == 11)
                        tag = protocol.readString();
                    else
                        ProtocolUtil.skip(protocol, field.type);
                    break;
                // Ids other than 1 to 7 are skipped, so fields this class does not know are passed
                // over.
                default:
                    ProtocolUtil.skip(protocol, field.type);
                    break;
                }
            else
                break;
            // Runs only after a field body; the stop marker leaves the loop before reaching it.
            protocol.readFieldEnd();
        } while(true);
        protocol.readStructEnd();
        validate();
    }

    @Override
    public void write(Protocol protocol)
        throws TException
    {
        // Fields go out in id order from 1 to 7. The id, timestamp and size are written even when
        // their flags are false, so a reader sees them as present, with value 0 if they were never
        // set.
        validate();
        protocol.write(structDesc);
        protocol.write(idField);
        protocol.write(id);
        protocol.writeFieldEnd();
        if(name != null)
        {
            protocol.write(nameField);
            protocol.write(name);
            protocol.writeFieldEnd();
        }
        if(title != null)
        {
            protocol.write(titleField);
            protocol.write(title);
            protocol.writeFieldEnd();
        }
        protocol.write(timestampField);
        protocol.write(timestamp);
        protocol.writeFieldEnd();
        if(url != null)
        {
            protocol.write(urlField);
            protocol.write(url);
            protocol.writeFieldEnd();
        }
        protocol.write(sizeField);
        protocol.write(size);
        protocol.writeFieldEnd();
        if(tag != null)
        {
            protocol.write(tagField);
            protocol.write(tag);
            protocol.writeFieldEnd();
        }
        // The field stop is the type 0 marker that ends the loop in read.
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    public void validate()
    {
    }

    @Override
    public void read(JSONObject obj)
        throws TException
    {
        // Keys missing from obj leave their fields and flags as they were, so reading into an
        // instance already in use merges rather than replaces.
        validate();
        try
        {
            if(obj.has(idField.getName()))
            {
                // optInt gives 0 when the value is not numeric, yet the field is still marked
                // present.
                id = obj.optInt(idField.getName());
                setIdSet(true);
            }
            if(obj.has(nameField.getName()))
                name = obj.optString(nameField.getName());
            if(obj.has(titleField.getName()))
                title = obj.optString(titleField.getName());
            if(obj.has(timestampField.getName()))
            {
                timestamp = obj.optLong(timestampField.getName());
                setTimestampSet(true);
            }
            if(obj.has(urlField.getName()))
                url = obj.optString(urlField.getName());
            if(obj.has(sizeField.getName()))
            {
                size = obj.optInt(sizeField.getName());
                setSizeSet(true);
            }
            if(obj.has(tagField.getName()))
                tag = obj.optString(tagField.getName());
            
        }
        catch(Exception e)
        {
            // Any exception from the JSON calls is rethrown as TException, so callers deal with
            // one checked type.
            throw new TException(e);
        }
    }

    @Override
    public void write(JSONObject obj)
        throws TException
    {
        validate();
        try
        {
            // The primitives are always written, so the id, timestamp and size keys appear even
            // when never set.
            java.lang.Integer idValue = Integer.valueOf(id);
            
            obj.put(idField.getName(), idValue);
            if(name != null)
            {
                java.lang.String nameValue = name;
                obj.put(nameField.getName(), nameValue);
            }
            if(title != null)
            {
                java.lang.String titleValue = title;
                obj.put(titleField.getName(), titleValue);
            }
            java.lang.Long timestampValue = Long.valueOf(timestamp);
            obj.put(timestampField.getName(), timestampValue);
            if(url != null)
            {
                java.lang.String urlValue = url;
                obj.put(urlField.getName(), urlValue);
            }
            java.lang.Integer sizeValue = Integer.valueOf(size);
            obj.put(sizeField.getName(), sizeValue);
            if(tag != null)
            {
                java.lang.String tagValue = tag;
                obj.put(tagField.getName(), tagValue);
            }
            
        }
        catch(Exception e)
        {
            throw new TException(e);
        }
    }

    /**
     * The struct header is written with an empty name.
     */
    private static final StructDesc structDesc = new StructDesc("");
    /**
     * The JSON key comes from getName(); the byte and short arguments are the wire type and field
     * id that read(Protocol) tests, so a change here needs the matching case changed as well.
     */
    public static final FieldDesc idField = new FieldDesc("E8A2E4BA71BA34831F5600C756896B73", (byte)8, (short)1, CipherKeys.getInstance());
    public static final FieldDesc nameField = new FieldDesc("1940ACFED4049F368C9825F89FCC66C1", (byte)11, (short)2, CipherKeys.getInstance());
    public static final FieldDesc titleField = new FieldDesc("02C5CE11871EEC10031557F3152922FB", (byte)11, (short)3, CipherKeys.getInstance());
    public static final FieldDesc timestampField = new FieldDesc("D7D581355D953630F2941C08098E459F", (byte)10, (short)4, CipherKeys.getInstance());
    public static final FieldDesc urlField = new FieldDesc("9A7D34B58C5DE4F3BC4158FBF730C554", (byte)11, (short)5, CipherKeys.getInstance());
    public static final FieldDesc sizeField = new FieldDesc("BC79EF67B882A20B84DFC867ED09F9AE", (byte)8, (short)6, CipherKeys.getInstance());
    public static final FieldDesc tagField = new FieldDesc("2BC076B3C9C031E94FE39B22C136FA84", (byte)11, (short)7, CipherKeys.getInstance());
}
