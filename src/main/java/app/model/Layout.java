/*
 * Holds three int layout settings, width, margin and offset, that start at 240, 20 and 0, and
 * copies them to and from a field stream and a JSONObject in the same way as the other structs.
 * Each setting has a presence flag that only a read or an explicit setter turns on, so the
 * constructor defaults count as unset. Both write methods always emit all three values. Equality
 * compares values alone, while ordering looks at presence first.
 */
package app.model;

import org.apache.thrift.TException;
import org.json.JSONObject;

public class Layout implements ThriftStruct
{

    /**
     * The defaults are stored without setting presence flags, so write still sends 240, 20 and 0,
     * but compareTo treats them as unset.
     */
    public Layout()
    {
        width = 240;
        
        margin = 20;
        
        offset = 0;
    }

    public int getWidth()
    {
        return width;
    }

    public boolean isWidthSet()
    {
        return presence[0];
    }

    public void setWidthSet(boolean value)
    {
        presence[0] = value;
    }

    public int getMargin()
    {
        return margin;
    }

    public boolean isMarginSet()
    {
        return presence[1];
    }

    public void setMarginSet(boolean value)
    {
        presence[1] = value;
    }

    public int getOffset()
    {
        return offset;
    }

    public boolean isOffsetSet()
    {
        return presence[2];
    }

    public void setOffsetSet(boolean value)
    {
        presence[2] = value;
    }

    @Override
    public boolean equals(java.lang.Object object)
    {
        if(object != null && object instanceof Layout)
            return isEqualTo((Layout)object);
        else
            return false;
    }

    /**
     * Only values are compared, with presence flags ignored, so a default width of 240 equals a
     * width of 240 that was read.
     */
    public boolean isEqualTo(Layout object)
    {
        boolean equality = false;
        if(object != null)
        {
            equality = true;
            equality &= width == object.width;
            equality &= margin == object.margin;
            equality &= offset == object.offset;
        }
        return equality;
    }

    @Override
    public int hashCode()
    {
        int hashCode = 0;
        return hashCode;
    }

    /**
     * Two new Layouts compare as 0. If read(Protocol) then sets width 300 on one of them, they
     * differ at the width-presence step before any value is compared.
     */
    @Override
    public int compareTo(java.lang.Object object)
    {
        int comparison = 0;
        if(!getClass().equals(object.getClass()))
            return getClass().getName().compareTo(object.getClass().getName());
        Layout other = (Layout)object;
        comparison = CompareUtil.compare(isWidthSet(), other.isWidthSet());
        if(comparison != 0)
            return comparison;
        if(isWidthSet())
        {
            comparison = CompareUtil.compare(width, other.width);
            if(comparison != 0)
                return comparison;
        }
        comparison = CompareUtil.compare(isMarginSet(), other.isMarginSet());
        if(comparison != 0)
            return comparison;
        if(isMarginSet())
        {
            comparison = CompareUtil.compare(margin, other.margin);
            if(comparison != 0)
                return comparison;
        }
        comparison = CompareUtil.compare(isOffsetSet(), other.isOffsetSet());
        if(comparison != 0)
            return comparison;
        if(isOffsetSet())
        {
            comparison = CompareUtil.compare(offset, other.offset);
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
            // All three ids expect type 8 and are read with readI32; a field sent with another
            // type is skipped and keeps its default.
            if(field.type != 0)
                switch(field.id)
                {
                case 1: // '\001'
                    if(field.type == 8)
                    {
                        width = protocol.readI32();
                        setWidthSet(true);
                    } else
                    {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;

                case 2: // '\002'
                    if(field.type == 8)
                    {
                        margin = protocol.readI32();
                        setMarginSet(true);
                    } else
                    {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 3: // '\003'
                    if(field.type == 8)
                    {
                        offset = protocol.readI32();
                        setOffsetSet(true);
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
        // All three fields are always written. Reading the output back therefore sets all three
        // flags, even if the source had none set.
        validate();
        protocol.write(structDesc);
        protocol.write(widthField);
        protocol.write(width);
        protocol.writeFieldEnd();
        protocol.write(marginField);
        protocol.write(margin);
        protocol.writeFieldEnd();
        protocol.write(offsetField);
        protocol.write(offset);
        protocol.writeFieldEnd();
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
            // A missing key keeps the constructor default and leaves its flag false.
            if(obj.has(widthField.getName()))
            {
                // optInt gives 0 for a non-numeric value, and the flag is still set.
                width = obj.optInt(widthField.getName());
                setWidthSet(true);
            }
            if(obj.has(marginField.getName()))
            {
                margin = obj.optInt(marginField.getName());
                setMarginSet(true);
            }
            if(obj.has(offsetField.getName()))
            {
                offset = obj.optInt(offsetField.getName());
                setOffsetSet(true);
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
            // The values go in unconditionally, so the defaults appear in the JSON even when
            // unset.
            java.lang.Integer widthValue = Integer.valueOf(width);
            
            obj.put(widthField.getName(), widthValue);
            java.lang.Integer marginValue = Integer.valueOf(margin);
            
            obj.put(marginField.getName(), marginValue);
            java.lang.Integer offsetValue = Integer.valueOf(offset);
            
            obj.put(offsetField.getName(), offsetValue);
        }
        catch(Exception e)
        {
            throw new TException(e);
        }
    }

    private static final StructDesc structDesc = new StructDesc("");
    /**
     * The byte and short arguments must match the type 8 and ids 1 to 3 tested in read(Protocol).
     */
    public static final FieldDesc widthField = new FieldDesc("6B7F5EBF8E65EF83AA2673D1391AA734", (byte)8, (short)1, CipherKeys.getInstance());
    public static final FieldDesc marginField = new FieldDesc("056BE14B8C72177364EE8C652762910B", (byte)8, (short)2, CipherKeys.getInstance());
    public static final FieldDesc offsetField = new FieldDesc("0DE0D1AEA81EE96FBCDED5AE0E36F4C4", (byte)8, (short)3, CipherKeys.getInstance());
    private int width;
    private int margin;
    private int offset;
    private boolean presence[] = new boolean [3];

}
