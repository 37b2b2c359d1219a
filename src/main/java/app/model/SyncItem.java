/*
 * Holds a record of a 64-bit id plus three optional strings, name, title and description, and
 * converts it to and from a Protocol stream and a JSONObject. A one-slot flagBits array tracks
 * whether the id is set, while each string counts as set when it is non-null. Both writers always
 * emit the id, even when its flag is clear, and emit each string only when it is non-null.
 * Equality and ordering walk the fields in the order id, name, title, description.
 */
package app.model;

import org.apache.thrift.TException;
import org.json.JSONObject;

public class SyncItem implements ThriftStruct {
  private static final StructDesc structDesc = new StructDesc("");
  public static final FieldDesc	idField      = new FieldDesc("8D4926320A126A0DE44552A3F89A8D07", (byte) 10, (short) 1, SharedKeys.getInstance());
  public static final FieldDesc	nameField = new FieldDesc("6934DDBF08620508ECADFBEB3AACE981", (byte) 11, (short) 2, SharedKeys.getInstance());
  public static final FieldDesc	titleField = new FieldDesc("1C0E47E563135F627D286A37809C6863", (byte) 11, (short) 3, SharedKeys.getInstance());
  public static final FieldDesc	descriptionField      = new FieldDesc("E6D7BADF2806BEA2D1500409D9954726", (byte) 11, (short) 4, SharedKeys.getInstance());


  private long id;
  private String name;
  private String title;
  private String description;
  /**
   * There is one slot only, for id; the strings need no slot because null already marks them
   * unset.
   */
  private boolean[]	flagBits	= new boolean [1];

  public SyncItem() {

  }

  public long getId() {
    return id;
  }
  public boolean isIdSet()	{
    return flagBits[0];
  }

  public void setIdSet(final boolean set) {
    flagBits[0] = set;
  }

  public String getName() {
    return name;
  }

  public boolean isNameSet()	{
    return name != null;
  }
  public boolean isTitleSet()	{
    return title != null;
  }
  public boolean isDescriptionSet()	{
    return description != null;
  }
  @Override
  public boolean equals(final Object obj) {
    if (obj != null)
      if (obj instanceof SyncItem)
        return isEqualTo((SyncItem) obj);
      else
        return false;
    else
      return false;
  }

  public boolean isEqualTo(final SyncItem toBeCompared) {
    boolean isEqual = false;
    final SyncItem rhs = toBeCompared;
    // The ids must match before any string is examined. If rhs is null or the ids differ, isEqual
    // stays false and the later blocks, which dereference rhs, never run.
    if (rhs != null)
      if (id == rhs.id) {
        isEqual = true;
        boolean checkId1 = false;
        boolean checkId2 = false;
        checkId1 = isNameSet();
        checkId2 = rhs.isNameSet();
        // Two null names count as a match. A name present on only one side, or unequal text,
        // clears isEqual.
        if (checkId1 == false && checkId2 == false)
        ; // Skip it
        else if ((checkId1 && checkId2 == false) || (checkId1 == false && checkId2) || !name.equals(rhs.name)) {
          isEqual = false;
        }
      } else
        isEqual = false;

    // The title and description checks run only while everything before them has matched, so the
    // first mismatch decides. With equal ids and names, title "a" against a null title gives
    // false, and description is never looked at.
    if (isEqual) {
      boolean checkId1 = false;
      boolean checkId2 = false;
      checkId1 = isTitleSet();
      checkId2 = rhs.isTitleSet();
      if (checkId1 == false && checkId2 == false)
      ; // Skip it
      else if ((checkId1 && checkId2 == false) || (checkId1 == false && checkId2) || !title.equals(rhs.title)) {
        isEqual = false;
      }
    }

    if (isEqual) {
      boolean checkId1 = false;
      boolean checkId2 = false;
      checkId1 = isDescriptionSet();
      checkId2 = rhs.isDescriptionSet();
      if (checkId1 == false && checkId2 == false)
      ; // Skip it
      else if ((checkId1 && checkId2 == false) || (checkId1 == false && checkId2) || !description.equals(rhs.description)) {
        isEqual = false;
      }
    }

    return isEqual;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  @Override
  public int compareTo(final Object obj) {
    int result = 0;
    if (getClass().equals(obj.getClass())) {

      final SyncItem o = (SyncItem) obj;

      // Each field compares its set flags first and its values only when both are set, returning
      // at the first non-zero result. The id flag comes from flagBits, and the string flags come
      // from null checks.
      result =  CompareUtil.compareBooleans(isIdSet(), o.isIdSet());
      if (result == 0) {
        if (this.isIdSet()) {
          result =  CompareUtil.compareLongs(id, o.id);
          if (result != 0)
            return result;
        }
        result =  CompareUtil.compareBooleans(isNameSet(), o.isNameSet());
        if (result == 0) {
          if (this.isNameSet()) {
            result =  CompareUtil.compareStrings(name, o.name);
            if (result != 0)
              return result;
          }
          result =  CompareUtil.compareBooleans(isTitleSet(), o.isTitleSet());
          if (result == 0) {
            if (this.isTitleSet()) {
              result =  CompareUtil.compareStrings(title, o.title);
              if (result != 0)
                return result;
            }
            result =  CompareUtil.compareBooleans(isDescriptionSet(), o.isDescriptionSet());
            if (result == 0) {
              if (this.isDescriptionSet()) {
                result =  CompareUtil.compareStrings(description, o.description);
                if (result != 0)
                  return result;
              }
            }
          }
        }
      }
    } else {
      // obj must be non-null; for another class, the result is the ordering of the two class
      // names.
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
      // Type 0 ends the field list. Id 1 is read only with type code 10, which is paired here with
      // readI64, and ids 2 to 4 only with the string code 11. Any type mismatch or other id goes
      // to ProtocolUtil.skip.
      if (field.type == 0)
        break;
      switch (field.id) {
        case 1:
          if (field.type == 10) {
            id = iprot.readI64();
            setIdSet(true);
          } else
            ProtocolUtil.skip(iprot, field.type);
          break;
        case 2:
          if (field.type == 11)
            name = iprot.readString();
          else
            ProtocolUtil.skip(iprot, field.type);
          break;
        case 3:
          if (field.type == 11)
            title = iprot.readString();
          else
            ProtocolUtil.skip(iprot, field.type);
          break;
        case 4:
          if (field.type == 11)
            description = iprot.readString();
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
    // The id is written without checking isIdSet, so an item whose id was never read goes out with
    // id 0.
    oprot.writeFieldBegin(idField);
    oprot.writeI64(id);
    oprot.writeFieldEnd();
    if (name != null) {
      oprot.writeFieldBegin(nameField);
      oprot.writeString(name);
      oprot.writeFieldEnd();
    }
    if (title != null) {
      oprot.writeFieldBegin(titleField);
      oprot.writeString(title);
      oprot.writeFieldEnd();
    }
    if (description != null) {
      oprot.writeFieldBegin(descriptionField);
      oprot.writeString(description);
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
      if (inobj.has(idField.getName())) {
        key = idField.getName();
        // optLong returns 0 when the value is not a number, and the id flag is set in that case as
        // well.
        id = inobj.optLong(key);
        setIdSet(true);
      }
      if (inobj.has(nameField.getName())) {
        key = nameField.getName();
        name = inobj.optString(key);
      }
      if (inobj.has(titleField.getName())) {
        key = titleField.getName();
        title = inobj.optString(key);
      }
      if (inobj.has(descriptionField.getName())) {
        key = descriptionField.getName();
        description = inobj.optString(key);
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
      key = idField.getName();
      // The id key is always present in the output, as it is in the Protocol writer.
      val = id;
      outobj.put(key, val);
      if (name != null) {
        key = nameField.getName();
        val = name;
        outobj.put(key, val);
      }
      if (title != null) {
        key = titleField.getName();
        val = title;
        outobj.put(key, val);
      }
      if (description != null) {
        key = descriptionField.getName();
        val = description;
        outobj.put(key, val);
      }
    } catch (final Exception ex) {
      // Any exception from the org.json calls is rethrown as TException.
      throw new TException(ex);
    }
  }
}
