/*
 * Holds one record of a 64-bit timestamp, three strings and three 32-bit integers, and moves it to
 * and from a Thrift-style Protocol stream and a JSONObject. Presence of the four primitives is
 * kept in issetFlags, set by their setters, the full constructor and both read methods, while a
 * string counts as present when it is non-null. Each FieldDesc constant pairs a field's JSON key
 * with its wire type code and field id. Both write methods emit fields in id order 1 to 7, and
 * equals and compareTo walk the fields in that same order.
 */
package app.model;

import org.apache.thrift.TException;
import org.json.JSONObject;

public class Record2 implements ThriftStruct {

  private static final StructDesc STRUCT_DESC = new StructDesc("");

  /**
   * The byte is the wire type code that read(Protocol) checks (10 is read with readI64, 11 with
   * readString, 8 with readI32), the short is the field id matched in read's switch, and getName()
   * gives the key the JSON methods use.
   */
  public static final FieldDesc TIMESTAMP_FIELD = new FieldDesc("91446FCC844B9C02272A9D7F4850AD47", (byte) 10, (short) 1,
      TimeUtil.getInstance());

  public static final FieldDesc TITLE_FIELD = new FieldDesc("6934DDBF08620508ECADFBEB3AACE981", (byte) 11, (short) 2,
      TimeUtil.getInstance());

  public static final FieldDesc AUTHOR_FIELD = new FieldDesc("CD55974D65D9A62B3BD96149B61B9CF1", (byte) 11, (short) 3,
      TimeUtil.getInstance());

  public static final FieldDesc DESCRIPTION_FIELD = new FieldDesc("10A6F0F241D0E37BEF1D0B216BF279A8", (byte) 11,
      (short) 4, TimeUtil.getInstance());

  public static final FieldDesc COUNT_FIELD = new FieldDesc("F8A8540E1F03FAC31932419FEEC3C741", (byte) 8, (short) 5,
      TimeUtil.getInstance());

  public static final FieldDesc LIMIT_FIELD = new FieldDesc("139646BE136FEC4017456EB049B4A65B", (byte) 8, (short) 6,
      TimeUtil.getInstance());

  public static final FieldDesc OFFSET_FIELD = new FieldDesc("B9AC7BE8B9C36C4E2413E14E61118E19", (byte) 8, (short) 7,
      TimeUtil.getInstance());

  /**
   * One flag per primitive field: index 0 is timestamp, 1 count, 2 limit and 3 offset. The strings
   * need no flag because null marks them absent. A default-constructed record has all four flags
   * false while the fields still hold 0.
   */
  private boolean[] issetFlags = new boolean[4];

  private long timestamp;
  private String title;
  private String author;
  private String description;
  private int count;
  private int limit;
  private int offset;

  public Record2() {
  }

  public Record2(
      long timestamp,
      String title,
      String author,
      String description,
      int count,
      int limit,
      int offset) {
    // All four primitive flags end up true here, but a null string argument still leaves that
    // string unset.
    this();
    this.timestamp = timestamp;
    setTimestampSet(true);
    this.title = title;
    this.author = author;
    this.description = description;
    this.count = count;
    setCountSet(true);
    this.limit = limit;
    setLimitSet(true);
    this.offset = offset;
    setOffsetSet(true);
  }

  public long getTimestamp() {
    return this.timestamp;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
    setTimestampSet(true);
  }

  public boolean isTimestampSet() {
    return this.issetFlags[0];
  }

  /**
   * Clearing a flag leaves the stored value in place, and write still emits it, because write
   * ignores the flags.
   */
  public void setTimestampSet(boolean value) {
    this.issetFlags[0] = value;
  }

  public String getTitle() {
    return this.title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public boolean isTitleSet() {
    return this.title != null;
  }

  public String getAuthor() {
    return this.author;
  }

  public void setAuthor(String author) {
    this.author = author;
  }

  public boolean isAuthorSet() {
    return this.author != null;
  }

  public String getDescription() {
    return this.description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public boolean isDescriptionSet() {
    return this.description != null;
  }

  public int getCount() {
    return this.count;
  }

  public void setCount(int count) {
    this.count = count;
    setCountSet(true);
  }

  public boolean isCountSet() {
    return this.issetFlags[1];
  }

  public void setCountSet(boolean value) {
    this.issetFlags[1] = value;
  }

  public int getLimit() {
    return this.limit;
  }

  public void setLimit(int limit) {
    this.limit = limit;
    setLimitSet(true);
  }

  public boolean isLimitSet() {
    return this.issetFlags[2];
  }

  public void setLimitSet(boolean value) {
    this.issetFlags[2] = value;
  }

  public int getOffset() {
    return this.offset;
  }

  public void setOffset(int offset) {
    this.offset = offset;
    setOffsetSet(true);
  }

  public boolean isOffsetSet() {
    return issetFlags[3];
  }

  public void setOffsetSet(boolean value) {
    this.issetFlags[3] = value;
  }

  @Override
  public boolean equals(Object other) {
    // instanceof is already false for null, so the explicit null test changes nothing. Any other
    // non-Record2 argument gives false.
    return (other != null) && (other instanceof Record2) ? isSameAs((Record2) other) : false;
  }

  /**
   * Timestamp, count, limit and offset are compared by value alone, ignoring their flags. Each
   * string must be either null on both sides or non-null and equal, so a null title never matches
   * an empty title.
   */
  public boolean isSameAs(Record2 other) {
    boolean ret;
    boolean bothSet;
    boolean oneSet;
    if (other == null) {
      return false;
    }

    if (timestamp != other.timestamp) {
      return false;
    }

    bothSet = isTitleSet();
    oneSet = other.isTitleSet();
    // Despite its name, bothSet holds only this side's presence. ret is true only when both sides
    // are present, so the equals call below never runs on a null title.
    if (bothSet || oneSet) {
      ret = bothSet && oneSet;
      if (!ret) {
        return false;
      }

      ret = title.equals(other.title);
      if (!ret) {
        return false;
      }
    }

    bothSet = isAuthorSet();
    oneSet = other.isAuthorSet();
    if (bothSet || oneSet) {
      ret = bothSet && oneSet;
      if (!ret) {
        return false;
      }

      ret = author.equals(other.author);
      if (!ret) {
        return false;
      }
    }

    bothSet = isDescriptionSet();
    oneSet = other.isDescriptionSet();
    if (bothSet || oneSet) {
      ret = bothSet && oneSet;
      if (!ret) {
        return false;
      }

      ret = description.equals(other.description);
      if (!ret) {
        return false;
      }
    }

    // A fresh record and one given setCount(0) compare equal here, since the flags play no part.
    if (count != other.count) {
      return false;
    }

    if (limit != other.limit) {
      return false;
    }

    return offset == other.offset;
  }

  @Override
  public int hashCode() {
    // Returns the same value for every instance, which keeps it consistent with isSameAs whatever
    // fields that method compares.
    return 0;
  }

  @Override
  public int compareTo(Object other) {
    int ret;
    // other must be non-null because getClass is called on it. Objects of different classes are
    // ordered by class name string alone.
    if (!this.getClass().equals(other.getClass())) {
      return this.getClass().getName().compareTo(other.getClass().getName());
    }

    Record2 temp = (Record2) other;

    // Presence is compared before value, and the value is compared only if this side is set.
    // Because the presence comparison has already returned 0 at that point, both sides are set
    // whenever values are compared.
    ret = CompareUtil.compareTo(isTimestampSet(), temp.isTimestampSet());
    if (ret != 0) {
      return ret;
    }
    if (isTimestampSet()) {
      ret = CompareUtil.compareTo(timestamp, temp.timestamp);
      if (ret != 0) {
        return ret;
      }
    }

    ret = CompareUtil.compareTo(isTitleSet(), temp.isTitleSet());
    if (ret != 0) {
      return ret;
    }
    if (isTitleSet()) {
      ret = CompareUtil.compareTo(title, temp.title);
      if (ret != 0) {
        return ret;
      }
    }

    ret = CompareUtil.compareTo(isAuthorSet(), temp.isAuthorSet());
    if (ret != 0) {
      return ret;
    }
    if (isAuthorSet()) {
      ret = CompareUtil.compareTo(author, temp.author);
      if (ret != 0) {
        return ret;
      }
    }

    ret = CompareUtil.compareTo(isDescriptionSet(), temp.isDescriptionSet());
    if (ret != 0) {
      return ret;
    }
    if (isDescriptionSet()) {
      ret = CompareUtil.compareTo(description, temp.description);
      if (ret != 0) {
        return ret;
      }
    }

    ret = CompareUtil.compareTo(isCountSet(), temp.isCountSet());
    if (ret != 0) {
      return ret;
    }
    if (isCountSet()) {
      ret = CompareUtil.compareTo(count, temp.count);
      if (ret != 0) {
        return ret;
      }
    }

    ret = CompareUtil.compareTo(isLimitSet(), temp.isLimitSet());
    if (ret != 0) {
      return ret;
    }
    if (isLimitSet()) {
      ret = CompareUtil.compareTo(limit, temp.limit);
      if (ret != 0) {
        return ret;
      }
    }

    ret = CompareUtil.compareTo(isOffsetSet(), temp.isOffsetSet());
    if (ret != 0) {
      return ret;
    }
    if (isOffsetSet()) {
      ret = CompareUtil.compareTo(offset, temp.offset);
      if (ret != 0) {
        return ret;
      }
    }

    return 0;
  }

  @Override
  public void read(Protocol protocol) throws TException {
    // No field is reset before reading, so any field missing from the stream keeps whatever value
    // and flag it had before the call.
    protocol.readStructBegin();
    FieldDesc field;
    do {
      // The loop reads field headers until one with type 0 arrives, which the struct's writer
      // emits through writeFieldStop.
      field = protocol.readFieldBegin();
      // type 0 marks the end of the struct's fields
      if (field.type == 0) {
        break;
      }

      // A known id with the expected type is stored. A wrong type or an unknown id is skipped so
      // the stream stays aligned for the next header. For example, id 2 arriving with type 8 is
      // skipped and title keeps its earlier value.
      switch (field.id) {
        case 1:
          if (field.type == 10) {
            timestamp = protocol.readI64();
            setTimestampSet(true);
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        case 2:
          if (field.type == 11) {
            title = protocol.readString();
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        case 3:
          if (field.type == 11) {
            author = protocol.readString();
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        case 4:
          if (field.type == 11) {
            description = protocol.readString();
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        case 5:
          if (field.type == 8) {
            count = protocol.readI32();
            setCountSet(true);
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        case 6:
          if (field.type == 8) {
            limit = protocol.readI32();
            setLimitSet(true);
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        case 7:
          if (field.type == 8) {
            offset = protocol.readI32();
            setOffsetSet(true);
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;
        default:
          ProtocolUtil.skip(protocol, field.type);
      }

      protocol.readFieldEnd();
    } while (true);

    protocol.readStructEnd();
    validate();
  }

  @Override
  public void write(Protocol protocol) throws TException {
    // Timestamp, count, limit and offset are always written, whatever their flags say, while each
    // string is written only when non-null.
    validate();

    protocol.writeStructBegin(STRUCT_DESC);
    protocol.writeFieldBegin(TIMESTAMP_FIELD);
    protocol.writeI64(timestamp);
    protocol.writeFieldEnd();

    if (title != null) {
      protocol.writeFieldBegin(TITLE_FIELD);
      protocol.writeString(title);
      protocol.writeFieldEnd();
    }

    if (author != null) {
      protocol.writeFieldBegin(AUTHOR_FIELD);
      protocol.writeString(author);
      protocol.writeFieldEnd();
    }

    if (description != null) {
      protocol.writeFieldBegin(DESCRIPTION_FIELD);
      protocol.writeString(description);
      protocol.writeFieldEnd();
    }

    protocol.writeFieldBegin(COUNT_FIELD);
    protocol.writeI32(count);
    protocol.writeFieldEnd();

    protocol.writeFieldBegin(LIMIT_FIELD);
    protocol.writeI32(limit);
    protocol.writeFieldEnd();

    protocol.writeFieldBegin(OFFSET_FIELD);
    protocol.writeI32(offset);
    protocol.writeFieldEnd();

    // The stop marker is what ends the loop in read(Protocol). Without it a reader would keep
    // consuming bytes as field headers.
    protocol.writeFieldStop();
    protocol.writeStructEnd();
  }

  public void validate() {
  }

  @Override
  public void read(JSONObject jsonObject) throws TException {
    validate();
    try {
      // has() decides presence, and only then is the value taken and the flag set. org.json's
      // optLong and optInt fall back to 0 when a value can't be read as a number, so a malformed
      // entry still marks its field set with 0.
      if (jsonObject.has(TIMESTAMP_FIELD.getName())) {
        timestamp = jsonObject.optLong(TIMESTAMP_FIELD.getName());
        setTimestampSet(true);
      }

      // A key absent from the object leaves the current string untouched, matching
      // write(JSONObject), which omits null strings.
      if (jsonObject.has(TITLE_FIELD.getName())) {
        title = jsonObject.optString(TITLE_FIELD.getName());
      }

      if (jsonObject.has(AUTHOR_FIELD.getName())) {
        author = jsonObject.optString(AUTHOR_FIELD.getName());
      }

      if (jsonObject.has(DESCRIPTION_FIELD.getName())) {
        description = jsonObject.optString(DESCRIPTION_FIELD.getName());
      }

      if (jsonObject.has(COUNT_FIELD.getName())) {
        count = jsonObject.optInt(COUNT_FIELD.getName());
        setCountSet(true);
      }

      if (jsonObject.has(LIMIT_FIELD.getName())) {
        limit = jsonObject.optInt(LIMIT_FIELD.getName());
        setLimitSet(true);
      }

      if (jsonObject.has(OFFSET_FIELD.getName())) {
        offset = jsonObject.optInt(OFFSET_FIELD.getName());
        setOffsetSet(true);
      }
    } catch (Exception e) {
      throw new TException(e);
    }
  }

  @Override
  public void write(JSONObject jsonObject) throws TException {
    validate();
    try {
      // The primitives are boxed for put, and all four are always written, so reading this output
      // back sets every primitive flag.
      Long timestampValue = this.timestamp;
      jsonObject.put(TIMESTAMP_FIELD.getName(), timestampValue);

      // A null string is left out entirely instead of being stored as a JSON null. Reading the
      // object back then leaves that field as it was.
      if (this.title != null) {
        String titleValue = this.title;
        jsonObject.put(TITLE_FIELD.getName(), titleValue);
      }

      if (this.author != null) {
        String authorValue = this.author;
        jsonObject.put(AUTHOR_FIELD.getName(), authorValue);
      }

      if (this.description != null) {
        String descriptionValue = this.description;
        jsonObject.put(DESCRIPTION_FIELD.getName(), descriptionValue);
      }

      Integer countValue = this.count;
      jsonObject.put(COUNT_FIELD.getName(), countValue);

      Integer limitValue = this.limit;
      jsonObject.put(LIMIT_FIELD.getName(), limitValue);

      Integer offsetValue = this.offset;
      jsonObject.put(OFFSET_FIELD.getName(), offsetValue);
    } catch (Exception e) {
      throw new TException(e);
    }
  }
}
