/*
 * Carries a pair of 32-bit integers, width and height, across a Protocol stream and a JSONObject.
 * An int cannot be null, so a two-slot flagBits array records which values have been assigned. The
 * two-argument constructor and both readers raise the flags, and the no-argument constructor
 * leaves both clear. Both writers emit both values whatever the flags say, so an unset value goes
 * out as 0. compareTo orders by set flags and then by values, width before height.
 */
package app.model;

import org.apache.thrift.TException;
import org.json.JSONObject;

public class Size implements ThriftStruct {
  private static final StructDesc structDesc = new StructDesc("");
  public static final FieldDesc	widthField      = new FieldDesc("D8AA3B210FCF39B95369FD93ABA413AC", (byte) 8, (short) 1, SharedKeys.getInstance());
  public static final FieldDesc	heightField      = new FieldDesc("0C0146D559E929BF97551692B27B0911", (byte) 8, (short) 2, SharedKeys.getInstance());


  private int width;
  private int height;
  /**
   * Slot 0 belongs to width and slot 1 to height; the four flag accessors below are the only code
   * that touches them.
   */
  private boolean[]	flagBits	= new boolean [2];

  public Size() {

  }

  public Size(final int in_width, final int in_height) {
    this();
    this.width = in_width;
    setWidthSet(true);
    this.height = in_height;
    setHeightSet(true);
  }
  public boolean isWidthSet()	{
    return flagBits[0];
  }

  public void setWidthSet(final boolean set) {
    flagBits[0] = set;
  }

  public boolean isHeightSet()	{
    return flagBits[1];
  }

  public void setHeightSet(final boolean set) {
    flagBits[1] = set;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj != null)
      if (obj instanceof Size)
        return isEqualTo((Size) obj);
      else
        return false;
    else
      return false;
  }

  public boolean isEqualTo(final Size toBeCompared) {
    final Size rhs = toBeCompared;
    // Only the two ints are compared and the flags play no part, so new Size() equals new Size(0,
    // 0).
    return (rhs != null) && (width == rhs.width) && (height == rhs.height);
  }

  @Override
  public int hashCode() {
    return 0;
  }

  @Override
  public int compareTo(final Object obj) {
    int result = 0;
    if (getClass().equals(obj.getClass())) {

      final Size o = (Size) obj;

      // Width decides first: a differing flag or value is returned at once, and height is looked
      // at only when width ties. For example, (3, 1) against (3, 5) ties on width and then returns
      // the compareInts result for 1 and 5.
      result =  CompareUtil.compareBooleans(isWidthSet(), o.isWidthSet());
      if (result == 0) {
        if (this.isWidthSet()) {
          result =  CompareUtil.compareInts(width, o.width);
          if (result != 0)
            return result;
        }
        result =  CompareUtil.compareBooleans(isHeightSet(), o.isHeightSet());
        if (result == 0) {
          if (this.isHeightSet()) {
            result =  CompareUtil.compareInts(height, o.height);
            if (result != 0)
              return result;
          }
        }
      }

    } else  {
      result = getClass().getName().compareTo(obj.getClass().getName());
    }
    return result;
  }



  /**
   @param iprot protocol to read the object off the wire
   @throws TException if reading fails
   */
  @Override
  public void read(final Protocol iprot) throws TException {
    iprot.readStructBegin();
    while (true) {
      final FieldDesc field = iprot.readFieldBegin();
      // A field with type 0 ends the loop. Ids 1 and 2 are read as integers only with type code 8,
      // the code paired with readI32. Everything else is passed to ProtocolUtil.skip.
      if (field.type == 0)
        break;
      switch (field.id) {
        case 1:
          if (field.type == 8) {
            width = iprot.readI32();
            setWidthSet(true);
          } else
            ProtocolUtil.skip(iprot, field.type);
          break;
        case 2:
          if (field.type == 8) {
            height = iprot.readI32();
            setHeightSet(true);
          } else
            ProtocolUtil.skip(iprot, field.type);
          break;
        default:
          ProtocolUtil.skip(iprot, field.type);
          break;
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();
    validate();
  }

  @Override
  public void write(final Protocol oprot) throws TException {
    validate();
    oprot.writeStructBegin(structDesc);
    oprot.writeFieldBegin(widthField);
    oprot.writeI32(width);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(heightField);
    oprot.writeI32(height);
    oprot.writeFieldEnd();
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  public void validate() {
  }

  @Override
  public void read(final JSONObject inobj) throws TException {
    validate();
    try {
      String key = null;
      if (inobj.has(widthField.getName())) {
        key = widthField.getName();
        // optInt is reached only after has() confirms the key. It falls back to 0 if the value is
        // not a number, and the flag is set either way.
        width = inobj.optInt(key);
        setWidthSet(true);
      }
      if (inobj.has(heightField.getName())) {
        key = heightField.getName();
        height = inobj.optInt(key);
        setHeightSet(true);
      }
    } catch (final Exception ex) {
      // Any exception raised by org.json is wrapped in TException, so callers handle one checked
      // type.
      throw new TException(ex);
    }
  }

  @Override
  public void write(final JSONObject outobj) throws TException {
    validate();
    try {
      String key = null;
      Object val = null;
      key = widthField.getName();
      val = width;
      outobj.put(key, val);
      key = heightField.getName();
      val = height;
      outobj.put(key, val);
    } catch (final Exception ex) {
      throw new TException(ex);
    }
  }
}
