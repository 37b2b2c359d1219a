/*
 * Holds a long id, a name and a Vector of Article2 records, and copies them to and from a field
 * stream and a JSONObject by handing each list element to Article2's own read and write. Only id
 * has a presence flag; name and items count as present when they are non-null. The list is written
 * as a header with element type 12 and a count, followed by the elements. Reading builds a new
 * Vector sized from the header or the JSON array, so a read that includes the list replaces any
 * earlier list.
 */
package app.model;

import java.util.Enumeration;
import java.util.Vector;

import org.apache.thrift.TException;
import org.json.JSONArray;
import org.json.JSONObject;

public class Catalog implements ThriftStruct
{

    /**
     * Returns 0 when no id has been read; use isIdSet to tell this apart from a real 0.
     */
    public long getId()
    {
        return id;
    }

    public boolean isIdSet()
    {
        return presence[0];
    }

    public void setIdSet(boolean value)
    {
        presence[0] = value;
    }

    public java.lang.String getName()
    {
        return name;
    }

    public boolean isNameSet()
    {
        return name != null;
    }

    public boolean isItemsSet()
    {
        return items != null;
    }

    @Override
    public boolean equals(java.lang.Object object)
    {
        if(object != null && object instanceof Catalog)
            return isEqualTo((Catalog)object);
        else
            return false;
    }

    /**
     * items is compared with Vector.equals, which pairs elements by position and uses
     * Article2.equals, so two lists holding the same records in a different order are unequal.
     */
    public boolean isEqualTo(Catalog object)
    {
        boolean equality = false;
        if(object != null)
        {
            equality = true;
            equality &= id == object.id;
            equality &= (!isNameSet() && !object.isNameSet()) || (isNameSet() && object.isNameSet())  && name.equals(object.name);
            equality &= (!isItemsSet() && !object.isItemsSet()) || (isItemsSet() && object.isItemsSet())  && items.equals(object.items);
        }
        return equality;
    }

    @Override
    public int hashCode()
    {
        int hashCode = 0;
        return hashCode;
    }

    @Override
    public int compareTo(java.lang.Object object)
    {
        int comparison = 0;
        // As in Article2, another class is ordered by class name, and a null argument throws at
        // getClass.
        if(!getClass().equals(object.getClass()))
            return getClass().getName().compareTo(object.getClass().getName());
        Catalog other = (Catalog)object;
        // Presence is checked before value for each field in id order, so a catalog with no name
        // is decided against one with a name before the lists are looked at.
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
        comparison = CompareUtil.compare(isItemsSet(), other.isItemsSet());
        if(comparison != 0)
            return comparison;
        if(isItemsSet())
        {
            comparison = CompareUtil.compare(items, other.items);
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
        do
        {
            FieldDesc field = protocol.readFieldBegin();
            if(field.type != 0)
                switch(field.id)
                {
                case 1: // '\001'
                    // Here id is 64-bit, read with readI64 under type 10, unlike the 32-bit id of
                    // Article2.
                    if(field.type == 10)
                    {
                        id = protocol.readI64();
                        setIdSet(true);
                    } else
                    {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;

                case 2: // '\002'
                    if(field.type == 11)
                        name = protocol.readString();
                    else
                        ProtocolUtil.skip(protocol, field.type);
                    break;
                case 3: // '\003'
                    // Type 15 goes with readListBegin. Each element is read as a whole nested
                    // Article2 that consumes its own stop marker, so the header count alone
                    // decides how many structs are taken: a size of 2 means two Article2 reads and
                    // then readListEnd.
                    if(field.type == 15)
                    {
                        ListHeader listHeader = protocol.readListBegin();
                        // A new Vector replaces any earlier items.
                        items = new Vector(listHeader.size);
                        for(int i = 0; i < listHeader.size; i++)
                        {
                            Article2 element = new Article2();
                            element.read(protocol);
                            items.addElement(element);
                        }

                        protocol.readListEnd();
                    } else
                    {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                default:
                    ProtocolUtil.skip(protocol, field.type);
                    break;
                }
            else
                break;
            protocol.readFieldEnd();
        } while(true);
        protocol.readStructEnd();
        validate();
    }

    @Override
    public void write(Protocol protocol)
        throws TException
    {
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
        if(items != null)
        {
            protocol.write(itemsField);
            // The header announces element type 12 and items.size(); the loop walks the same
            // Vector, so the count matches the elements written. The cast needs every element to
            // be an Article2.
            protocol.write(new ListHeader((byte)12, items.size()));
            for(Enumeration enumerator = items.elements(); enumerator.hasMoreElements();)
            {
                Article2 element = (Article2)enumerator.nextElement();
                element.write(protocol);
            }

            protocol.writeListEnd();
            protocol.writeFieldEnd();
        }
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
        validate();
        try
        {
            if(obj.has(idField.getName()))
            {
                id = obj.optLong(idField.getName());
                setIdSet(true);
            }
            if(obj.has(nameField.getName()))
                name = obj.optString(nameField.getName());
            if(obj.has(itemsField.getName()))
            {
                // optJSONArray gives null when the value is not an array; array.length() then
                // throws, and the catch turns this into TException.
                JSONArray array = obj.optJSONArray(itemsField.getName());
                items = new Vector(array.length());
                for(int i = 0; i < array.length(); i++)
                {
                    Article2 value = new Article2();
                    // Each element is filled from its own JSON object by Article2.read, keeping
                    // array order.
                    value.read(array.optJSONObject(i));
                    items.addElement(value);
                }

            }
        }
        catch(Exception e)
        {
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
            java.lang.Long idValue = Long.valueOf(id);
            
            obj.put(idField.getName(), idValue);
            if(name != null)
            {
                java.lang.String nameValue = name;
                obj.put(nameField.getName(), nameValue);
            }
            if(items != null)
            {
                // Each element is written into a new JSONObject and appended in Vector order, so
                // the array order matches the list order.
                JSONArray array = new JSONArray();
                for(Enumeration enumerator = items.elements(); enumerator.hasMoreElements();)
                {
                    Article2 element = (Article2)enumerator.nextElement();
                    JSONObject json = new JSONObject();
                    element.write(json);
                    array.put(json);
                }

                obj.put(itemsField.getName(), array);
            }
        }
        catch(Exception e)
        {
            throw new TException(e);
        }
    }

    private static final StructDesc structDesc = new StructDesc("");
    public static final FieldDesc idField = new FieldDesc("8F245B0BFE1FA09193E33AF83D59C52B", (byte)10, (short)1, CipherKeys.getInstance());
    public static final FieldDesc nameField = new FieldDesc("1940ACFED4049F368C9825F89FCC66C1", (byte)11, (short)2, CipherKeys.getInstance());
    public static final FieldDesc itemsField = new FieldDesc("D6B07D817F862062197D816BC79E59AC", (byte)15, (short)3, CipherKeys.getInstance());
    private long id;
    private java.lang.String name;
    private java.util.Vector items;
    /**
     * A single slot, for id only.
     */
    private boolean presence[] = new boolean [1];

}
