/*
 * Models a record with a 64-bit id, optional name and title strings, and a 32-bit count, and
 * converts it between a Protocol stream and a JSONObject. Two flag slots mark whether id and count
 * were assigned, while the strings count as set when they are non-null. The setters for id and
 * count raise their flags; setName and setTitle need none. Both writers always include id and
 * count, and include each string only when it is non-null.
 */
package app.model;

import org.apache.thrift.TException;
import org.json.JSONObject;

public class SyncRecord2 implements ThriftStruct {
  private static final StructDesc structDesc = new StructDesc("");
  public static final FieldDesc	idField      = new FieldDesc("8D4926320A126A0DE44552A3F89A8D07", (byte) 10, (short) 1, SharedKeys.getInstance());
  public static final FieldDesc	nameField = new FieldDesc("CD55974D65D9A62B3BD96149B61B9CF1", (byte) 11, (short) 2, SharedKeys.getInstance());
  public static final FieldDesc	titleField      = new FieldDesc("10A6F0F241D0E37BEF1D0B216BF279A8", (byte) 11, (short) 3, SharedKeys.getInstance());
  public static final FieldDesc	countField  = new FieldDesc("F8A8540E1F03FAC31932419FEEC3C741", (byte) 8, (short) 4, SharedKeys.getInstance());


  private long id;
  private String name;
  private String title;
  private int count;
  /**
   * Slot 0 tracks id and slot 1 tracks count.
   */
  private boolean[]	flagBits	= new boolean [2];

  public SyncRecord2() {
    // A fresh record holds count -1 with its flag clear. Both writers emit count unconditionally,
    // so an untouched record writes -1.
    count = -1;
  }

  public long getId() {
    return id;
  }

  public void setId(final long in_value) {
    id = in_value;
    setIdSet(true);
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

  public void setName(final String in_value) {
    // Passing null here makes the name unset again, because isNameSet tests for null.
    name = in_value;
  }

  public boolean isNameSet()	{
    return name != null;
  }
  public String getTitle() {
    return title;
  }

  public void setTitle(final String in_value) {
    title = in_value;
  }

  public boolean isTitleSet()	{
    return title != null;
  }
  public int getCount() {
    return count;
  }

  public void setCount(final int in_value) {
    // The readers assign the field directly and then call setCountSet themselves, which has the
    // same effect as this setter.
    count = in_value;
    setCountSet(true);
  }
  public boolean isCountSet()	{
    return flagBits[1];
  }

  public void setCountSet(final boolean set) {
    flagBits[1] = set;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj != null)
      if (obj instanceof SyncRecord2)
        return isEqualTo((SyncRecord2) obj);
      else
        return false;
    else
      return false;
  }

  public boolean isEqualTo(final SyncRecord2 toBeCompared) {
    boolean isEqual = false;
    final SyncRecord2 rhs = toBeCompared;
    // Fields are checked in order, and each step runs only while isEqual is still true. A null rhs
    // or a differing id therefore returns false without touching rhs further.
    if (rhs != null)
      if (id == rhs.id) {
        isEqual = true;
        boolean checkId1 = false;
        boolean checkId2 = false;
        checkId1 = isNameSet();
        checkId2 = rhs.isNameSet();
        if (checkId1 == false && checkId2 == false)
        ; // Skip it
        else if ((checkId1 && checkId2 == false) || (checkId1 == false && checkId2) || !name.equals(rhs.name)) {
          isEqual = false;
        }
      } else
        isEqual = false;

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

    // count is compared as a raw int with its flag ignored. A new record (count -1, unset) equals
    // one whose count was set to -1, as long as the other fields match.
    if (isEqual)
      if (count == rhs.count)
        isEqual = true;
      else
        isEqual = false;

    return isEqual;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  @Override
  public int compareTo(final Object obj) {
    int result = 0;
    if (getClass().equals(obj.getClass()))  {
      final SyncRecord2 o = (SyncRecord2) obj;
      // Ordering goes id, name, title, count. Each field compares set flags before values and
      // returns at the first non-zero result. Two records with the same id and name but titles "a"
      // and "b" return the compareStrings result for those titles, and count is never reached.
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
            result =  CompareUtil.compareBooleans(isCountSet(), o.isCountSet());
            if (result == 0) {
              if (this.isCountSet()) {
                result =  CompareUtil.compareInts(count, o.count);
                if (result != 0)
                  return result;
              }
            }
          }
        }
      }

    } else  {
      // obj must not be null; a record compared with an object of another class is ordered by
      // class name.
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
      // A type-0 marker ends the loop. Id 1 needs type 10, ids 2 and 3 need the string code 11,
      // and id 4 needs the integer code 8. Mismatches and unknown ids are handed to
      // ProtocolUtil.skip, and absent fields keep their current values, including the -1 default
      // for count.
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
          if (field.type == 8) {
            count = iprot.readI32();
            setCountSet(true);
          } else {
            ProtocolUtil.skip(iprot, field.type);
          }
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
    // count is written whether or not isCountSet is true.
    oprot.writeFieldBegin(countField);
    oprot.writeI32(count);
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
      if (inobj.has(idField.getName())) {
        key = idField.getName();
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
      if (inobj.has(countField.getName())) {
        key = countField.getName();
        // optInt yields 0 for a value that is not a number, and the count flag is set regardless.
        count = inobj.optInt(key);
        setCountSet(true);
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
      key = countField.getName();
      val = count;
      outobj.put(key, val);
    } catch (final Exception ex) {
      // Exceptions from the org.json calls are rethrown as TException.
      throw new TException(ex);
    }
  }
}
