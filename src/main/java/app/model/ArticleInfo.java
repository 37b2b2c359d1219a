/*
 * Holds one record of six optional strings plus an int count and a long timestamp, and moves it to
 * and from a Protocol stream and a JSONObject. A string counts as present when it is non-null,
 * while count and timestamp use slots 0 and 1 of presenceFlags, which their setters and both read
 * methods set. The static FieldDesc descriptors give the type code and id that write emits and
 * that read matches, and their names double as the JSON keys. equals and compareTo walk the fields
 * in id order, and read and write each bracket the struct with begin and end calls plus a stop
 * marker.
 */
package app.model;

import org.apache.thrift.TException;
import org.json.JSONObject;

public class ArticleInfo
  implements ThriftStruct
{
  /**
   * Descriptor with an empty name, written first by write(Protocol) to open the struct.
   */
  private static final StructDesc structDesc = new StructDesc("");
  /**
   * Arguments are the field name, the type code (11 for a string) and the field id (1); the same
   * name is the key that both JSON methods use for this field.
   */
  public static final FieldDesc tokenField = new FieldDesc("A088104124FBC864F9A717A1D670ADF7", (byte)11, (short)1, FieldConfig.getInstance());
  public static final FieldDesc nameField = new FieldDesc("4CE17BC1CB9F04609926DF3AEA065024", (byte)11, (short)2, FieldConfig.getInstance());
  public static final FieldDesc titleField = new FieldDesc("A47074F557BF24B278912AB180A02B8B", (byte)11, (short)3, FieldConfig.getInstance());
  public static final FieldDesc authorField = new FieldDesc("DCA77847CD1FE9966C0F581AAE4B956A", (byte)11, (short)4, FieldConfig.getInstance());
  public static final FieldDesc summaryField = new FieldDesc("A0E6EF1779A233086B6274891DCD8050", (byte)11, (short)5, FieldConfig.getInstance());
  public static final FieldDesc urlField = new FieldDesc("A097B36A71479829165AE03FC056B71A", (byte)11, (short)6, FieldConfig.getInstance());
  /**
   * Type code 8 and id 7; read(Protocol) takes the value with readI32 only when both match.
   */
  public static final FieldDesc countField = new FieldDesc("68ECB59370E45253FC135ADF5B5FAEC9BE63611BFE7F6A7B958841AFB83E9CE8", (byte)8, (short)7, FieldConfig.getInstance());
  /**
   * Type code 10 and id 8, read with readI64.
   */
  public static final FieldDesc timestampField = new FieldDesc("A32952135A05C6766C0992D1E48621BB", (byte)10, (short)8, FieldConfig.getInstance());
  private String token;
  private String name;
  private String title;
  private String author;
  private String summary;
  private String url;
  private int count;
  private long timestamp;
  /**
   * Primitives can't be null, so presence for count (index 0) and timestamp (index 1) is kept
   * here; both start false.
   */
  private boolean[] presenceFlags = new boolean[2];
  
  /**
   * Passing null makes the field unset again, since isSetToken tests for non-null and write then
   * leaves it out.
   */
  public void setToken(String token)
  {
    this.token = token;
  }
  
  public boolean isSetToken()
  {
    return this.token != null;
  }
  
  public void setName(String name)
  {
    this.name = name;
  }
  
  public boolean isSetName()
  {
    return this.name != null;
  }
  
  public void setTitle(String title)
  {
    this.title = title;
  }
  
  public boolean isSetTitle()
  {
    return this.title != null;
  }
  
  public void setAuthor(String author)
  {
    this.author = author;
  }
  
  public boolean isSetAuthor()
  {
    return this.author != null;
  }
  
  public void setSummary(String summary)
  {
    this.summary = summary;
  }
  
  public boolean isSetSummary()
  {
    return this.summary != null;
  }
  
  public void setUrl(String url)
  {
    this.url = url;
  }
  
  public boolean isSetUrl()
  {
    return this.url != null;
  }
  
  /**
   * Also marks count as present, so even setCount(0) counts as set.
   */
  public void setCount(int count)
  {
    this.count = count;
    setCountSet(true);
  }
  
  public boolean isCountSet()
  {
    return this.presenceFlags[0];
  }
  
  /**
   * Clearing the flag keeps the stored value, and both write methods still emit count whatever the
   * flag says.
   */
  public void setCountSet(boolean isSet)
  {
    this.presenceFlags[0] = isSet;
  }
  
  public void setTimestamp(long timestamp)
  {
    this.timestamp = timestamp;
    setTimestampSet(true);
  }
  
  public boolean isTimestampSet()
  {
    return this.presenceFlags[1];
  }
  
  public void setTimestampSet(boolean isSet)
  {
    this.presenceFlags[1] = isSet;
  }
  
  /**
   * Any non-null instance of this class or a subclass goes on to the field-by-field check.
   */
  public boolean equals(Object other)
  {
    if ((other == null) || (!(other instanceof ArticleInfo))) {
      return false;
    }
    return isEqualTo((ArticleInfo)other);
  }
  
  /**
   * For each string field, two unset values match, one set and one unset do not, and two set
   * values must be equal. Example: token null here and "a" there gives thisSet false, thatSet
   * true, so the test returns false.
   */
  public boolean isEqualTo(ArticleInfo that)
  {
    if (that == null) {
      return false;
    }
    boolean thisSet = isSetToken();
    boolean thatSet = that.isSetToken();
    if (((thisSet) || (thatSet)) && ((!thisSet) || (!thatSet) || (!this.token.equals(that.token)))) {
      return false;
    }
    thisSet = isSetName();
    thatSet = that.isSetName();
    if (((thisSet) || (thatSet)) && ((!thisSet) || (!thatSet) || (!this.name.equals(that.name)))) {
      return false;
    }
    thisSet = isSetTitle();
    thatSet = that.isSetTitle();
    if (((thisSet) || (thatSet)) && ((!thisSet) || (!thatSet) || (!this.title.equals(that.title)))) {
      return false;
    }
    thisSet = isSetAuthor();
    thatSet = that.isSetAuthor();
    if (((thisSet) || (thatSet)) && ((!thisSet) || (!thatSet) || (!this.author.equals(that.author)))) {
      return false;
    }
    thisSet = isSetSummary();
    thatSet = that.isSetSummary();
    if (((thisSet) || (thatSet)) && ((!thisSet) || (!thatSet) || (!this.summary.equals(that.summary)))) {
      return false;
    }
    thisSet = isSetUrl();
    thatSet = that.isSetUrl();
    if (((thisSet) || (thatSet)) && ((!thisSet) || (!thatSet) || (!this.url.equals(that.url)))) {
      return false;
    }
    // Count and timestamp are compared by value alone, without their presence flags, so an unset 0
    // matches a set 0.
    if (this.count != that.count) {
      return false;
    }
    return this.timestamp == that.timestamp;
  }
  
  public int hashCode()
  {
    return 0;
  }
  
  /**
   * Objects of different classes are ordered by class name. Within this class each field is
   * ordered by presence first and then by value, and the first nonzero result is returned.
   */
  public int compareTo(Object other)
  {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }
    int i = 0;
    ArticleInfo that = (ArticleInfo)other;
    // Comparing presence first means that once i is 0 and this side is set, the other side is set
    // too, so the value compare below never sees a null.
    i = CompareUtil.compare(isSetToken(), that.isSetToken());
    if (i != 0) {
      return i;
    }
    if (isSetToken())
    {
      i = CompareUtil.compare(this.token, that.token);
      if (i != 0) {
        return i;
      }
    }
    i = CompareUtil.compare(isSetName(), that.isSetName());
    if (i != 0) {
      return i;
    }
    if (isSetName())
    {
      i = CompareUtil.compare(this.name, that.name);
      if (i != 0) {
        return i;
      }
    }
    i = CompareUtil.compare(isSetTitle(), that.isSetTitle());
    if (i != 0) {
      return i;
    }
    if (isSetTitle())
    {
      i = CompareUtil.compare(this.title, that.title);
      if (i != 0) {
        return i;
      }
    }
    i = CompareUtil.compare(isSetAuthor(), that.isSetAuthor());
    if (i != 0) {
      return i;
    }
    if (isSetAuthor())
    {
      i = CompareUtil.compare(this.author, that.author);
      if (i != 0) {
        return i;
      }
    }
    i = CompareUtil.compare(isSetSummary(), that.isSetSummary());
    if (i != 0) {
      return i;
    }
    if (isSetSummary())
    {
      i = CompareUtil.compare(this.summary, that.summary);
      if (i != 0) {
        return i;
      }
    }
    i = CompareUtil.compare(isSetUrl(), that.isSetUrl());
    if (i != 0) {
      return i;
    }
    if (isSetUrl())
    {
      i = CompareUtil.compare(this.url, that.url);
      if (i != 0) {
        return i;
      }
    }
    // Unlike isEqualTo, the ordering here does consult the count and timestamp flags.
    i = CompareUtil.compare(isCountSet(), that.isCountSet());
    if (i != 0) {
      return i;
    }
    if (isCountSet())
    {
      i = CompareUtil.compare(this.count, that.count);
      if (i != 0) {
        return i;
      }
    }
    i = CompareUtil.compare(isTimestampSet(), that.isTimestampSet());
    if (i != 0) {
      return i;
    }
    if (isTimestampSet())
    {
      i = CompareUtil.compare(this.timestamp, that.timestamp);
      if (i != 0) {
        return i;
      }
    }
    // Every field matched in both presence and value.
    return 0;
  }
  
  /**
   * Fields may arrive in any order, and a repeated id overwrites the earlier value. Fields missing
   * from the stream keep whatever this object held before, since nothing is reset first.
   */
  public void read(Protocol protocol)
    throws TException
  {
    protocol.readStructBegin();
    for (;;)
    {
      FieldDesc field = protocol.readFieldBegin();
      // Type 0 is the stop marker that write emits through writeFieldStop, and it ends the loop.
      if (field.type == 0) {
        break;
      }
      // Each id is stored only when its type code matches the one on its static descriptor: 11 for
      // the strings, 8 for count, 10 for timestamp. A mismatched code or unknown id goes to
      // ProtocolUtil.skip and sets nothing.
      switch (field.id)
      {
      case 1: 
        if (field.type == 11) {
          this.token = protocol.readString();
        } else {
          ProtocolUtil.skip(protocol, field.type);
        }
        break;
      case 2: 
        if (field.type == 11) {
          this.name = protocol.readString();
        } else {
          ProtocolUtil.skip(protocol, field.type);
        }
        break;
      case 3: 
        if (field.type == 11) {
          this.title = protocol.readString();
        } else {
          ProtocolUtil.skip(protocol, field.type);
        }
        break;
      case 4: 
        if (field.type == 11) {
          this.author = protocol.readString();
        } else {
          ProtocolUtil.skip(protocol, field.type);
        }
        break;
      case 5: 
        if (field.type == 11) {
          this.summary = protocol.readString();
        } else {
          ProtocolUtil.skip(protocol, field.type);
        }
        break;
      case 6: 
        if (field.type == 11) {
          this.url = protocol.readString();
        } else {
          ProtocolUtil.skip(protocol, field.type);
        }
        break;
      case 7: 
        if (field.type == 8)
        {
          this.count = protocol.readI32();
          setCountSet(true);
        }
        else
        {
          ProtocolUtil.skip(protocol, field.type);
        }
        break;
      case 8: 
        if (field.type == 10)
        {
          this.timestamp = protocol.readI64();
          setTimestampSet(true);
        }
        else
        {
          ProtocolUtil.skip(protocol, field.type);
        }
        break;
      default: 
        ProtocolUtil.skip(protocol, field.type);
      }
      // Runs after every field, including skipped ones, to keep begin and end calls paired.
      protocol.readFieldEnd();
    }
    protocol.readStructEnd();
    validate();
  }
  
  /**
   * Strings are written only when non-null, but count and timestamp are always written, so reading
   * the output back marks both as set. Example: a fresh object writes count 0 and timestamp 0, and
   * a reader then sees isCountSet() true.
   */
  public void write(Protocol protocol)
    throws TException
  {
    validate();
    
    protocol.write(structDesc);
    if (this.token != null)
    {
      protocol.write(tokenField);
      protocol.write(this.token);
      protocol.writeFieldEnd();
    }
    if (this.name != null)
    {
      protocol.write(nameField);
      protocol.write(this.name);
      protocol.writeFieldEnd();
    }
    if (this.title != null)
    {
      protocol.write(titleField);
      protocol.write(this.title);
      protocol.writeFieldEnd();
    }
    if (this.author != null)
    {
      protocol.write(authorField);
      protocol.write(this.author);
      protocol.writeFieldEnd();
    }
    if (this.summary != null)
    {
      protocol.write(summaryField);
      protocol.write(this.summary);
      protocol.writeFieldEnd();
    }
    if (this.url != null)
    {
      protocol.write(urlField);
      protocol.write(this.url);
      protocol.writeFieldEnd();
    }
    protocol.write(countField);
    protocol.write(this.count);
    protocol.writeFieldEnd();
    protocol.write(timestampField);
    protocol.write(this.timestamp);
    protocol.writeFieldEnd();
    // Without this marker, read(Protocol) would not find its type 0 field and would keep reading.
    protocol.writeFieldStop();
    protocol.writeStructEnd();
  }
  
  public void validate() {}
  
  /**
   * Only keys that are present change this object, and the rest keep their old values. Any
   * exception from the JSON calls comes back wrapped in a TException.
   */
  public void read(JSONObject json)
    throws TException
  {
    validate();
    try
    {
      if (json.has(tokenField.getName())) {
        this.token = json.optString(tokenField.getName());
      }
      if (json.has(nameField.getName())) {
        this.name = json.optString(nameField.getName());
      }
      if (json.has(titleField.getName())) {
        this.title = json.optString(titleField.getName());
      }
      if (json.has(authorField.getName())) {
        this.author = json.optString(authorField.getName());
      }
      if (json.has(summaryField.getName())) {
        this.summary = json.optString(summaryField.getName());
      }
      if (json.has(urlField.getName())) {
        this.url = json.optString(urlField.getName());
      }
      if (json.has(countField.getName()))
      {
        // optInt gives 0 for a value it can't read as a number, yet the flag is still set below.
        this.count = json.optInt(countField.getName());
        setCountSet(true);
      }
      if (json.has(timestampField.getName()))
      {
        this.timestamp = json.optLong(timestampField.getName());
        setTimestampSet(true);
      }
    }
    catch (Exception e)
    {
      throw new TException(e);
    }
  }
  
  /**
   * Adds keys to the JSONObject it is given, replacing any entries with the same names. Strings go
   * in only when non-null.
   */
  public void write(JSONObject json)
    throws TException
  {
    validate();
    try
    {
      if (this.token != null)
      {
        String token = this.token;
        json.put(tokenField.getName(), token);
      }
      if (this.name != null)
      {
        String name = this.name;
        json.put(nameField.getName(), name);
      }
      if (this.title != null)
      {
        String title = this.title;
        json.put(titleField.getName(), title);
      }
      if (this.author != null)
      {
        String author = this.author;
        json.put(authorField.getName(), author);
      }
      if (this.summary != null)
      {
        String summary = this.summary;
        json.put(summaryField.getName(), summary);
      }
      if (this.url != null)
      {
        String url = this.url;
        json.put(urlField.getName(), url);
      }
      // Count and timestamp are put whether or not their presence flags are set, matching
      // write(Protocol).
      Integer countValue = Integer.valueOf(this.count);
      json.put(countField.getName(), countValue);
      Long timestampValue = Long.valueOf(this.timestamp);
      json.put(timestampField.getName(), timestampValue);
    }
    catch (Exception e)
    {
      throw new TException(e);
    }
  }
}
