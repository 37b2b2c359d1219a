/*
 * Stores a start and an end position as 32-bit integers and converts them to and from a Protocol
 * stream and a JSONObject. A two-element flagBits array marks which of the two values were
 * assigned, because a primitive int has no null state. The two-argument constructor and both
 * readers set these marks. The writers output both values even when they are unmarked, so a
 * default Span writes start 0 and end 0.
 */
package app.model;

import org.apache.thrift.TException;
import org.json.JSONObject;

public class Span implements ThriftStruct {
  private static final StructDesc structDesc = new StructDesc("");
  public static final FieldDesc	startField      = new FieldDesc("0C0146D559E929BF97551692B27B0911", (byte) 8, (short) 1, SharedKeys.getInstance());
  public static final FieldDesc	endField      = new FieldDesc("894EB942E0DFE66A74A89B046D05379F", (byte) 8, (short) 2, SharedKeys.getInstance());


  private int start;
  private int end;
  /**
   * Index 0 marks start and index 1 marks end; a new instance begins with both false.
   */
  private boolean[]	flagBits	= new boolean [2];

  public Span() {

  }

  public Span(final int in_start, final int in_end) {
    this();
    this.start = in_start;
    setStartSet(true);
    this.end = in_end;
    setEndSet(true);
  }
  public boolean isStartSet()	{
    return flagBits[0];
  }

  public void setStartSet(final boolean set) {
    flagBits[0] = set;
  }

  public boolean isEndSet()	{
    return flagBits[1];
  }

  public void setEndSet(final boolean set) {
    flagBits[1] = set;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj != null)
      if (obj instanceof Span)
        return isEqualTo((Span) obj);
      else
        return false;
    else
      return false;
  }

  public boolean isEqualTo(final Span toBeCompared) {
    final Span rhs = toBeCompared;
    // Equality looks only at the raw ints. A Span whose end was never assigned therefore equals
    // one built with end 0, provided the starts match.
    return (rhs != null) && (start == rhs.start) && (end == rhs.end);
  }

  @Override
  public int hashCode() {
    return 0;
  }

  @Override
  public int compareTo(final Object obj) {
    int result = 0;
    if (getClass().equals(obj.getClass()))  {
      final Span o = (Span) obj;

      // At each step, set flags are compared before values, starting with start. A non-zero result
      // for start returns at once, and end is consulted only on a full tie. Span(2, 9) against
      // Span(2, 4) ties on start and returns compareInts(9, 4).
      result =  CompareUtil.compareBooleans(isStartSet(), o.isStartSet());
      if (result == 0) {
        if (this.isStartSet()) {
          result =  CompareUtil.compareInts(start, o.start);
          if (result != 0)
            return result;
        }
        result =  CompareUtil.compareBooleans(isEndSet(), o.isEndSet());
        if (result == 0) {
          if (this.isEndSet()) {
            result =  CompareUtil.compareInts(end, o.end);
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
      // Reading stops at a type-0 field marker. Ids 1 and 2 are taken only when their type is the
      // integer code 8; other ids and types go to ProtocolUtil.skip. Values missing from the
      // stream keep what they held before.
      if (field.type == 0)
        break;
      switch (field.id) {
        case 1:
          if (field.type == 8) {
            start = iprot.readI32();
            setStartSet(true);
          } else
            ProtocolUtil.skip(iprot, field.type);
          break;
        case 2:
          if (field.type == 8) {
            end = iprot.readI32();
            setEndSet(true);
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
    oprot.writeFieldBegin(startField);
    oprot.writeI32(start);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(endField);
    oprot.writeI32(end);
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
      // Each key is read only when present. A JSON object holding only the start key leaves end
      // and its flag untouched.
      if (inobj.has(startField.getName())) {
        key = startField.getName();
        start = inobj.optInt(key);
        setStartSet(true);
      }
      if (inobj.has(endField.getName())) {
        key = endField.getName();
        end = inobj.optInt(key);
        setEndSet(true);
      }
    } catch (final Exception ex) {
      throw new TException(ex);
    }
  }

  @Override
  public void write(final JSONObject outobj) throws TException {
    validate();
    try {
      String key = null;
      Object val = null;
      key = startField.getName();
      val = start;
      outobj.put(key, val);
      key = endField.getName();
      val = end;
      outobj.put(key, val);
    } catch (final Exception ex) {
      // Any exception from the org.json calls, such as a JSONException from put, surfaces as
      // TException.
      throw new TException(ex);
    }
  }
}
