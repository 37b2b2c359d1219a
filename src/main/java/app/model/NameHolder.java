/*
 * Holds one optional string and moves it between a Protocol stream and an org.json JSONObject,
 * with equality and ordering built on whether the string is present. A null string means unset:
 * both writers leave the field out, and both readers assign it only when the input carries it. The
 * descriptor nameField supplies the field id and type for the stream and, through getName(), the
 * key for JSON, so both formats rely on one descriptor.
 */
package app.model;

import org.apache.thrift.TException;
import org.json.JSONObject;

public class NameHolder implements ThriftStruct {
  private static final StructDesc structDesc = new StructDesc("");
  public static final FieldDesc	nameField      = new FieldDesc("10A6F0F241D0E37BEF1D0B216BF279A8", (byte) 11, (short) 1, SharedKeys.getInstance());


  private String name;

  public NameHolder() {
  }

  public NameHolder(final String in_name) {
    this();
    this.name = in_name;
  }
  /**
   * Presence is tracked by null rather than a flag bit, so an empty string still counts as set.
   */
  public boolean isNameSet()	{
    return name != null;
  }
  @Override
  public boolean equals(final Object obj) {
    if (obj != null)
      if (obj instanceof NameHolder)
        return isEqualTo((NameHolder) obj);
      else
        return false;
    else
      return false;
  }

  public boolean isEqualTo(final NameHolder toBeCompared) {
    boolean isEqual = false;
    final NameHolder rhs = toBeCompared;
    if (rhs != null) {
      isEqual = true;
      boolean checkId1 = false;
      boolean checkId2 = false;
      checkId1 = isNameSet();
      checkId2 = rhs.isNameSet();
      // Two unset names are equal. name.equals is reached only when both names are set, because
      // the first two tests catch every one-sided case, so it never runs on a null name.
      if (checkId1 == false && checkId2 == false)
        isEqual = true; // Skip it
      else if ((checkId1 && checkId2 == false) || (checkId1 == false && checkId2) || !name.equals(rhs.name)) {
        isEqual = false;
      }
    }
    return isEqual;
  }

  @Override
  public int hashCode() {
    // Every instance returns the same constant, which keeps hashCode consistent with equals
    // whatever the name holds.
    return 0;
  }

  @Override
  public int compareTo(final Object obj) {
    int result = 0;
    // obj must not be null, since getClass() is called on it; objects of another class are ordered
    // by class name.
    if (getClass().equals(obj.getClass())) {

      final NameHolder o = (NameHolder) obj;

      result =  CompareUtil.compareBooleans(isNameSet(), o.isNameSet());
      if (result == 0) {
        if (this.isNameSet()) {
          result =  CompareUtil.compareStrings(name, o.name);
          if (result != 0)
            return result;
        }
      }
    } else {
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
      // Type 0 marks the end of the struct's fields. Any other id, or id 1 with a type other than
      // the string code 11, goes to ProtocolUtil.skip. A name absent from the stream leaves the
      // field as it was.
      if (field.type == 0)
        break;
      switch (field.id) {
        case 1:
          if (field.type == 11)
            name = iprot.readString();
          else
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
    if (name != null) {
      oprot.writeFieldBegin(nameField);
      oprot.writeString(name);
      oprot.writeFieldEnd();
    }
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
      if (inobj.has(nameField.getName())) {
        key = nameField.getName();
        name = inobj.optString(key);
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
      if (name != null) {
        key = nameField.getName();
        val = name;
        outobj.put(key, val);
      }
    } catch (final Exception ex) {
      throw new TException(ex);
    }
  }
}
