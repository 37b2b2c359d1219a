/*
 * Holds thirteen optional string fields, with ids 1, 20–24, 40–44, 60 and 61, and moves them
 * between the object and either a JSONObject or a field-tagged Protocol stream. The public type-11
 * descriptors give both the JSON keys and the wire field headers, so each format's reader and
 * writer use the same names and ids. A field is present when it is non-null: the has methods,
 * equals, compareTo and both writers all test this. Both readers overwrite only the fields found
 * in the input and leave the rest as they were. validate runs around each read and write but
 * checks nothing, so no combination of values is rejected.
 */
package app.model;

import org.apache.thrift.TException;
import org.json.JSONObject;

public class AccountRecord
  implements ThriftStruct
{
  /**
   * Used only as the argument to writeStructBegin in write(Protocol); read(Protocol) never checks
   * a struct name, so reading does not depend on it.
   */
  private static final StructDesc STRUCT_DESC = new StructDesc("");
  // Type 11 descriptors describe the string fields; type 0 descriptors supply each field's initial value.
  public static final FieldDesc STRING_FIELD_1 = new FieldDesc("F99D549F3D47FEC453F5DED37A7061DF", (byte)11, (short)1, FieldDescConfig.get());
  /**
   * Private and read only by the field1 initializer below; it is never written out or used as a
   * key.
   */
  private static final FieldDesc KEY_FIELD_1 = new FieldDesc("FAA8EC015E6711A86C009415481BF512", (byte)0, (short)1, FieldDescConfig.get());
  public static final FieldDesc STRING_FIELD_20 = new FieldDesc("61B092465CDDA18ABD2EDAF01E7D3247", (byte)11, (short)20, FieldDescConfig.get());
  private static final FieldDesc KEY_FIELD_20 = new FieldDesc("61B092465CDDA18ABD2EDAF01E7D3247", (byte)0, (short)20, FieldDescConfig.get());
  public static final FieldDesc STRING_FIELD_21 = new FieldDesc("93CDAED157651687CC80AD0E6C0CE8220DAD1388D15E292A49E83BF4BBF54205", (byte)11, (short)21, FieldDescConfig.get());
  private static final FieldDesc KEY_FIELD_21 = new FieldDesc("93CDAED157651687CC80AD0E6C0CE8220DAD1388D15E292A49E83BF4BBF54205", (byte)0, (short)21, FieldDescConfig.get());
  public static final FieldDesc STRING_FIELD_22 = new FieldDesc("93CDAED157651687CC80AD0E6C0CE8226538D5A9115CA7224ED63AED6F6E26E5", (byte)11, (short)22, FieldDescConfig.get());
  private static final FieldDesc KEY_FIELD_22 = new FieldDesc("93CDAED157651687CC80AD0E6C0CE8226538D5A9115CA7224ED63AED6F6E26E5", (byte)0, (short)22, FieldDescConfig.get());
  public static final FieldDesc STRING_FIELD_23 = new FieldDesc("9B60A7E94C05FF4F3EA233239E21604C", (byte)11, (short)23, FieldDescConfig.get());
  private static final FieldDesc KEY_FIELD_23 = new FieldDesc("9B60A7E94C05FF4F3EA233239E21604C", (byte)0, (short)23, FieldDescConfig.get());
  public static final FieldDesc STRING_FIELD_24 = new FieldDesc("31E4623764A411E0A8BCA672BA83593B", (byte)11, (short)24, FieldDescConfig.get());
  private static final FieldDesc KEY_FIELD_24 = new FieldDesc("31E4623764A411E0A8BCA672BA83593B", (byte)0, (short)24, FieldDescConfig.get());
  public static final FieldDesc STRING_FIELD_40 = new FieldDesc("A71AAC5B2687699D3B298744AB03D3AA", (byte)11, (short)40, FieldDescConfig.get());
  private static final FieldDesc KEY_FIELD_40 = new FieldDesc("A71AAC5B2687699D3B298744AB03D3AA", (byte)0, (short)40, FieldDescConfig.get());
  public static final FieldDesc STRING_FIELD_41 = new FieldDesc("888861A9CCFAD79DCD60E1BB234572C0BF20986791BF7B9D95789AA3196C1926", (byte)11, (short)41, FieldDescConfig.get());
  private static final FieldDesc KEY_FIELD_41 = new FieldDesc("888861A9CCFAD79DCD60E1BB234572C0BF20986791BF7B9D95789AA3196C1926", (byte)0, (short)41, FieldDescConfig.get());
  public static final FieldDesc STRING_FIELD_42 = new FieldDesc("888861A9CCFAD79DCD60E1BB234572C09BFDF5302D4E0204CD72CDBB47A6BA01", (byte)11, (short)42, FieldDescConfig.get());
  private static final FieldDesc KEY_FIELD_42 = new FieldDesc("888861A9CCFAD79DCD60E1BB234572C09BFDF5302D4E0204CD72CDBB47A6BA01", (byte)0, (short)42, FieldDescConfig.get());
  public static final FieldDesc STRING_FIELD_43 = new FieldDesc("D3E1F85BA5D1ADF81907AD3D27357675", (byte)11, (short)43, FieldDescConfig.get());
  private static final FieldDesc KEY_FIELD_43 = new FieldDesc("D3E1F85BA5D1ADF81907AD3D27357675", (byte)0, (short)43, FieldDescConfig.get());
  public static final FieldDesc STRING_FIELD_44 = new FieldDesc("0E588206089E6F5C5D1197D145AED832", (byte)11, (short)44, FieldDescConfig.get());
  private static final FieldDesc KEY_FIELD_44 = new FieldDesc("0E588206089E6F5C5D1197D145AED832", (byte)0, (short)44, FieldDescConfig.get());
  public static final FieldDesc STRING_FIELD_60 = new FieldDesc("E32EC2EC299F060202BF0DAFA3F4099B", (byte)11, (short)60, FieldDescConfig.get());
  private static final FieldDesc KEY_FIELD_60 = new FieldDesc("E32EC2EC299F060202BF0DAFA3F4099B", (byte)0, (short)60, FieldDescConfig.get());
  public static final FieldDesc STRING_FIELD_61 = new FieldDesc("3C4FADBB3DFB9E5836E040CD450BDCE6", (byte)11, (short)61, FieldDescConfig.get());
  private static final FieldDesc KEY_FIELD_61 = new FieldDesc("3C4FADBB3DFB9E5836E040CD450BDCE6", (byte)0, (short)61, FieldDescConfig.get());
  /**
   * Each field starts as the name of its type-0 descriptor. A new record therefore counts every
   * field as present unless getName returns null, and a reader that finds no value for a field
   * keeps this starting string.
   */
  private String field1 = KEY_FIELD_1.getName();
  private String field20 = KEY_FIELD_20.getName();
  private String field21 = KEY_FIELD_21.getName();
  private String field22 = KEY_FIELD_22.getName();
  private String field23 = KEY_FIELD_23.getName();
  private String field24 = KEY_FIELD_24.getName();
  private String field40 = KEY_FIELD_40.getName();
  private String field41 = KEY_FIELD_41.getName();
  private String field42 = KEY_FIELD_42.getName();
  private String field43 = KEY_FIELD_43.getName();
  private String field44 = KEY_FIELD_44.getName();
  private String field60 = KEY_FIELD_60.getName();
  private String field61 = KEY_FIELD_61.getName();
  
  /**
   * Rejects null and non-AccountRecord arguments before the cast. A subclass instance passes
   * instanceof, so equality rests on the thirteen fields alone.
   */
  public boolean equals(Object paramObject)
  {
    if ((paramObject != null) && ((paramObject instanceof AccountRecord))) {
      return fieldsEqual((AccountRecord)paramObject);
    }
    return false;
  }
  
  /**
   * Walks the fields in id order 1, 20 … 61. For each field, both sides must be absent, or both
   * present with equal strings, and the first field that fails returns false at once. Example: if
   * this.field20 is null and the other's field20 is "x", then bool2 is false and bool3 is true, so
   * neither branch holds and the result is false without looking at field21 onward. A null
   * argument returns false.
   */
  public boolean fieldsEqual(AccountRecord paramAccountRecord)
  {
    boolean bool1 = false;
    boolean bool2;
    boolean bool3;
    if (paramAccountRecord != null)
    {
      bool2 = hasField1();
      bool3 = paramAccountRecord.hasField1();
      // The first test covers both sides absent. The second requires both present before calling
      // equals, so a null this.field1 is never dereferenced.
      if (((!bool2) && (!bool3)) || ((bool2) && (bool3) && (this.field1.equals(paramAccountRecord.field1))))
      {
        bool2 = hasField20();
        bool3 = paramAccountRecord.hasField20();
        if (((!bool2) && (!bool3)) || ((bool2) && (bool3) && (this.field20.equals(paramAccountRecord.field20))))
        {
          bool2 = hasField21();
          bool3 = paramAccountRecord.hasField21();
          if (((!bool2) && (!bool3)) || ((bool2) && (bool3) && (this.field21.equals(paramAccountRecord.field21))))
          {
            bool2 = hasField22();
            bool3 = paramAccountRecord.hasField22();
            if (((!bool2) && (!bool3)) || ((bool2) && (bool3) && (this.field22.equals(paramAccountRecord.field22))))
            {
              bool2 = hasField23();
              bool3 = paramAccountRecord.hasField23();
              if (((!bool2) && (!bool3)) || ((bool2) && (bool3) && (this.field23.equals(paramAccountRecord.field23))))
              {
                bool2 = hasField24();
                bool3 = paramAccountRecord.hasField24();
                if (((!bool2) && (!bool3)) || ((bool2) && (bool3) && (this.field24.equals(paramAccountRecord.field24))))
                {
                  bool2 = hasField40();
                  bool3 = paramAccountRecord.hasField40();
                  if (((!bool2) && (!bool3)) || ((bool2) && (bool3) && (this.field40.equals(paramAccountRecord.field40))))
                  {
                    bool2 = hasField41();
                    bool3 = paramAccountRecord.hasField41();
                    if (((!bool2) && (!bool3)) || ((bool2) && (bool3) && (this.field41.equals(paramAccountRecord.field41))))
                    {
                      bool2 = hasField42();
                      bool3 = paramAccountRecord.hasField42();
                      if (((!bool2) && (!bool3)) || ((bool2) && (bool3) && (this.field42.equals(paramAccountRecord.field42))))
                      {
                        bool2 = hasField43();
                        bool3 = paramAccountRecord.hasField43();
                        if (((!bool2) && (!bool3)) || ((bool2) && (bool3) && (this.field43.equals(paramAccountRecord.field43))))
                        {
                          bool2 = hasField44();
                          bool3 = paramAccountRecord.hasField44();
                          if (((!bool2) && (!bool3)) || ((bool2) && (bool3) && (this.field44.equals(paramAccountRecord.field44))))
                          {
                            bool2 = hasField60();
                            bool3 = paramAccountRecord.hasField60();
                            if (((!bool2) && (!bool3)) || ((bool2) && (bool3) && (this.field60.equals(paramAccountRecord.field60))))
                            {
                              bool2 = hasField61();
                              bool3 = paramAccountRecord.hasField61();
                              // Reached only after every earlier field matched, so bool1 becomes
                              // true only if field61 matches as well.
                              if (((!bool2) && (!bool3)) || ((bool2) && (bool3) && (this.field61.equals(paramAccountRecord.field61)))) {
                                bool1 = true;
                              }
                              return bool1;
                            }
                            return false;
                          }
                          return false;
                        }
                        return false;
                      }
                      return false;
                    }
                    return false;
                  }
                  return false;
                }
                return false;
              }
              return false;
            }
            return false;
          }
          return false;
        }
        return false;
      }
      return false;
    }
    return false;
  }
  
  /**
   * When the classes differ, the class names decide the order; a null argument throws
   * NullPointerException at getClass. Otherwise the fields are taken in the same id order as
   * fieldsEqual: presence flags are compared first, string values only when both sides have them,
   * and the first nonzero result decides. Example: with field1 and field20 equal, and field21
   * present here but absent there, the result is the boolean comparison of true against false, and
   * field21's text is never read.
   */
  @Override
  public int compareTo(Object paramObject)
  {
    if (!getClass().equals(paramObject.getClass())) {
      return getClass().getName().compareTo(paramObject.getClass().getName());
    }
    AccountRecord localAccountRecord = (AccountRecord)paramObject;
    int i = CompareUtil.compare(hasField1(), localAccountRecord.hasField1());
    if (i != 0) {
      return i;
    }
    if (hasField1())
    {
      // Reached only when both records have field1, because the presence comparison above returned
      // zero, so neither value passed here is null.
      i = CompareUtil.compare(this.field1, localAccountRecord.field1);
      if (i != 0) {
        return i;
      }
    }
    i = CompareUtil.compare(hasField20(), localAccountRecord.hasField20());
    if (i != 0) {
      return i;
    }
    if (hasField20())
    {
      i = CompareUtil.compare(this.field20, localAccountRecord.field20);
      if (i != 0) {
        return i;
      }
    }
    i = CompareUtil.compare(hasField21(), localAccountRecord.hasField21());
    if (i != 0) {
      return i;
    }
    if (hasField21())
    {
      i = CompareUtil.compare(this.field21, localAccountRecord.field21);
      if (i != 0) {
        return i;
      }
    }
    i = CompareUtil.compare(hasField22(), localAccountRecord.hasField22());
    if (i != 0) {
      return i;
    }
    if (hasField22())
    {
      i = CompareUtil.compare(this.field22, localAccountRecord.field22);
      if (i != 0) {
        return i;
      }
    }
    i = CompareUtil.compare(hasField23(), localAccountRecord.hasField23());
    if (i != 0) {
      return i;
    }
    if (hasField23())
    {
      i = CompareUtil.compare(this.field23, localAccountRecord.field23);
      if (i != 0) {
        return i;
      }
    }
    i = CompareUtil.compare(hasField24(), localAccountRecord.hasField24());
    if (i != 0) {
      return i;
    }
    if (hasField24())
    {
      i = CompareUtil.compare(this.field24, localAccountRecord.field24);
      if (i != 0) {
        return i;
      }
    }
    i = CompareUtil.compare(hasField40(), localAccountRecord.hasField40());
    if (i != 0) {
      return i;
    }
    if (hasField40())
    {
      i = CompareUtil.compare(this.field40, localAccountRecord.field40);
      if (i != 0) {
        return i;
      }
    }
    i = CompareUtil.compare(hasField41(), localAccountRecord.hasField41());
    if (i != 0) {
      return i;
    }
    if (hasField41())
    {
      i = CompareUtil.compare(this.field41, localAccountRecord.field41);
      if (i != 0) {
        return i;
      }
    }
    i = CompareUtil.compare(hasField42(), localAccountRecord.hasField42());
    if (i != 0) {
      return i;
    }
    if (hasField42())
    {
      i = CompareUtil.compare(this.field42, localAccountRecord.field42);
      if (i != 0) {
        return i;
      }
    }
    i = CompareUtil.compare(hasField43(), localAccountRecord.hasField43());
    if (i != 0) {
      return i;
    }
    if (hasField43())
    {
      i = CompareUtil.compare(this.field43, localAccountRecord.field43);
      if (i != 0) {
        return i;
      }
    }
    i = CompareUtil.compare(hasField44(), localAccountRecord.hasField44());
    if (i != 0) {
      return i;
    }
    if (hasField44())
    {
      i = CompareUtil.compare(this.field44, localAccountRecord.field44);
      if (i != 0) {
        return i;
      }
    }
    i = CompareUtil.compare(hasField60(), localAccountRecord.hasField60());
    if (i != 0) {
      return i;
    }
    if (hasField60())
    {
      i = CompareUtil.compare(this.field60, localAccountRecord.field60);
      if (i != 0) {
        return i;
      }
    }
    i = CompareUtil.compare(hasField61(), localAccountRecord.hasField61());
    if (i != 0) {
      return i;
    }
    if (hasField61())
    {
      i = CompareUtil.compare(this.field61, localAccountRecord.field61);
      if (i != 0) {
        return i;
      }
    }
    // Reached only when every presence flag and every present value compared as zero.
    return 0;
  }
  
  /**
   * The getters return the raw field. It can be null when absent, or the descriptor-name starting
   * value when nothing was ever read into it.
   */
  public String getField1()
  {
    return this.field1;
  }
  
  public String getField20()
  {
    return this.field20;
  }
  
  public String getField21()
  {
    return this.field21;
  }
  
  public String getField22()
  {
    return this.field22;
  }
  
  public String getField23()
  {
    return this.field23;
  }
  
  public String getField24()
  {
    return this.field24;
  }
  
  public String getField40()
  {
    return this.field40;
  }
  
  public String getField41()
  {
    return this.field41;
  }
  
  public String getField42()
  {
    return this.field42;
  }
  
  public String getField43()
  {
    return this.field43;
  }
  
  public String getField44()
  {
    return this.field44;
  }
  
  public String getField60()
  {
    return this.field60;
  }
  
  public String getField61()
  {
    return this.field61;
  }
  
  /**
   * Presence is only a null test, so an empty string read from JSON or the protocol still counts
   * as present and is written back out.
   */
  public boolean hasField1()
  {
    return this.field1 != null;
  }
  
  public boolean hasField20()
  {
    return this.field20 != null;
  }
  
  public boolean hasField21()
  {
    return this.field21 != null;
  }
  
  public boolean hasField22()
  {
    return this.field22 != null;
  }
  
  public boolean hasField23()
  {
    return this.field23 != null;
  }
  
  public boolean hasField24()
  {
    return this.field24 != null;
  }
  
  public boolean hasField40()
  {
    return this.field40 != null;
  }
  
  public boolean hasField41()
  {
    return this.field41 != null;
  }
  
  public boolean hasField42()
  {
    return this.field42 != null;
  }
  
  public boolean hasField43()
  {
    return this.field43 != null;
  }
  
  public boolean hasField44()
  {
    return this.field44 != null;
  }
  
  public boolean hasField60()
  {
    return this.field60 != null;
  }
  
  public boolean hasField61()
  {
    return this.field61 != null;
  }
  
  /**
   * Every record gets the same constant. This keeps equal records at equal hash codes, as equals
   * requires, and places every record in one hash bucket.
   */
  public int hashCode()
  {
    return 0;
  }
  
  /**
   * Copies each of the thirteen keys the object has into its field and leaves the other fields
   * untouched, so reading into an existing record merges rather than replaces. optString takes the
   * value's string form, so a number under a key is stored as its text instead of failing. Any
   * exception, including one from a null argument at has, is rethrown wrapped in a TException.
   */
  public void read(JSONObject paramJSONObject)
    throws TException
  {
    // validate runs before the copy, so it sees the old values; with its empty body the order
    // changes nothing.
    validate();
    try
    {
      if (paramJSONObject.has(STRING_FIELD_1.getName())) {
        this.field1 = paramJSONObject.optString(STRING_FIELD_1.getName());
      }
      if (paramJSONObject.has(STRING_FIELD_20.getName())) {
        this.field20 = paramJSONObject.optString(STRING_FIELD_20.getName());
      }
      if (paramJSONObject.has(STRING_FIELD_21.getName())) {
        this.field21 = paramJSONObject.optString(STRING_FIELD_21.getName());
      }
      if (paramJSONObject.has(STRING_FIELD_22.getName())) {
        this.field22 = paramJSONObject.optString(STRING_FIELD_22.getName());
      }
      if (paramJSONObject.has(STRING_FIELD_23.getName())) {
        this.field23 = paramJSONObject.optString(STRING_FIELD_23.getName());
      }
      if (paramJSONObject.has(STRING_FIELD_24.getName())) {
        this.field24 = paramJSONObject.optString(STRING_FIELD_24.getName());
      }
      if (paramJSONObject.has(STRING_FIELD_40.getName())) {
        this.field40 = paramJSONObject.optString(STRING_FIELD_40.getName());
      }
      if (paramJSONObject.has(STRING_FIELD_41.getName())) {
        this.field41 = paramJSONObject.optString(STRING_FIELD_41.getName());
      }
      if (paramJSONObject.has(STRING_FIELD_42.getName())) {
        this.field42 = paramJSONObject.optString(STRING_FIELD_42.getName());
      }
      if (paramJSONObject.has(STRING_FIELD_43.getName())) {
        this.field43 = paramJSONObject.optString(STRING_FIELD_43.getName());
      }
      if (paramJSONObject.has(STRING_FIELD_44.getName())) {
        this.field44 = paramJSONObject.optString(STRING_FIELD_44.getName());
      }
      if (paramJSONObject.has(STRING_FIELD_60.getName())) {
        this.field60 = paramJSONObject.optString(STRING_FIELD_60.getName());
      }
      if (paramJSONObject.has(STRING_FIELD_61.getName())) {
        this.field61 = paramJSONObject.optString(STRING_FIELD_61.getName());
      }
      return;
    }
    catch (Exception localException)
    {
      throw new TException(localException);
    }
  }
  
  /**
   * Reads field headers until one has type 0, the stop marker that write(Protocol) ends with. Only
   * fields with a known id and type 11 are assigned; anything else goes to ProtocolUtil.skip so
   * the stream stays lined up for the next header. Example: a header with id 21 and type 8 is
   * skipped and field21 keeps its prior value; a header with id 5 and type 11 is skipped as
   * unknown.
   */
  public void read(Protocol paramProtocol)
    throws TException
  {
    paramProtocol.readStructBegin();
    for (;;)
    {
      FieldDesc localFieldDesc = paramProtocol.readFieldBegin();
      // Breaks before readFieldEnd, because the stop marker has no field body or field end to
      // consume.
      if (localFieldDesc.type == 0) {
        break;
      }
      switch (localFieldDesc.id)
      {
      default: 
        ProtocolUtil.skip(paramProtocol, localFieldDesc.type);
        break;
      case 61: 
        if (localFieldDesc.type == 11) {
          this.field61 = paramProtocol.readString();
        } else {
          ProtocolUtil.skip(paramProtocol, localFieldDesc.type);
        }
        break;
      case 60: 
        if (localFieldDesc.type == 11) {
          this.field60 = paramProtocol.readString();
        } else {
          ProtocolUtil.skip(paramProtocol, localFieldDesc.type);
        }
        break;
      case 44: 
        if (localFieldDesc.type == 11) {
          this.field44 = paramProtocol.readString();
        } else {
          ProtocolUtil.skip(paramProtocol, localFieldDesc.type);
        }
        break;
      case 43: 
        if (localFieldDesc.type == 11) {
          this.field43 = paramProtocol.readString();
        } else {
          ProtocolUtil.skip(paramProtocol, localFieldDesc.type);
        }
        break;
      case 42: 
        if (localFieldDesc.type == 11) {
          this.field42 = paramProtocol.readString();
        } else {
          ProtocolUtil.skip(paramProtocol, localFieldDesc.type);
        }
        break;
      case 41: 
        if (localFieldDesc.type == 11) {
          this.field41 = paramProtocol.readString();
        } else {
          ProtocolUtil.skip(paramProtocol, localFieldDesc.type);
        }
        break;
      case 40: 
        if (localFieldDesc.type == 11) {
          this.field40 = paramProtocol.readString();
        } else {
          ProtocolUtil.skip(paramProtocol, localFieldDesc.type);
        }
        break;
      case 24: 
        if (localFieldDesc.type == 11) {
          this.field24 = paramProtocol.readString();
        } else {
          ProtocolUtil.skip(paramProtocol, localFieldDesc.type);
        }
        break;
      case 23: 
        if (localFieldDesc.type == 11) {
          this.field23 = paramProtocol.readString();
        } else {
          ProtocolUtil.skip(paramProtocol, localFieldDesc.type);
        }
        break;
      case 22: 
        if (localFieldDesc.type == 11) {
          this.field22 = paramProtocol.readString();
        } else {
          ProtocolUtil.skip(paramProtocol, localFieldDesc.type);
        }
        break;
      case 21: 
        if (localFieldDesc.type == 11) {
          this.field21 = paramProtocol.readString();
        } else {
          ProtocolUtil.skip(paramProtocol, localFieldDesc.type);
        }
        break;
      case 20: 
        if (localFieldDesc.type == 11) {
          this.field20 = paramProtocol.readString();
        } else {
          ProtocolUtil.skip(paramProtocol, localFieldDesc.type);
        }
        break;
      case 1: 
        if (localFieldDesc.type == 11) {
          this.field1 = paramProtocol.readString();
        } else {
          ProtocolUtil.skip(paramProtocol, localFieldDesc.type);
        }
        break;
      }
      // Every non-stop header, whether assigned or skipped, is closed here so the next
      // readFieldBegin starts at the next header.
      paramProtocol.readFieldEnd();
    }
    paramProtocol.readStructEnd();
    // Runs after the whole struct is consumed, so it would see the merged values, including fields
    // the stream left at what they held before.
    validate();
  }
  
  /**
   * Empty, so every read and write accepts any mix of present and absent fields.
   */
  public void validate() {}
  
  /**
   * Puts each non-null field under the same key that read(JSONObject) looks for, so writing and
   * then reading restores every present field. Absent fields add no key, other keys already in the
   * object stay, and a key with the same name is replaced. Exceptions are rethrown wrapped in a
   * TException.
   */
  public void write(JSONObject paramJSONObject)
    throws TException
  {
    validate();
    try
    {
      if (this.field1 != null) {
        paramJSONObject.put(STRING_FIELD_1.getName(), this.field1);
      }
      if (this.field20 != null) {
        paramJSONObject.put(STRING_FIELD_20.getName(), this.field20);
      }
      if (this.field21 != null) {
        paramJSONObject.put(STRING_FIELD_21.getName(), this.field21);
      }
      if (this.field22 != null) {
        paramJSONObject.put(STRING_FIELD_22.getName(), this.field22);
      }
      if (this.field23 != null) {
        paramJSONObject.put(STRING_FIELD_23.getName(), this.field23);
      }
      if (this.field24 != null) {
        paramJSONObject.put(STRING_FIELD_24.getName(), this.field24);
      }
      if (this.field40 != null) {
        paramJSONObject.put(STRING_FIELD_40.getName(), this.field40);
      }
      if (this.field41 != null) {
        paramJSONObject.put(STRING_FIELD_41.getName(), this.field41);
      }
      if (this.field42 != null) {
        paramJSONObject.put(STRING_FIELD_42.getName(), this.field42);
      }
      if (this.field43 != null) {
        paramJSONObject.put(STRING_FIELD_43.getName(), this.field43);
      }
      if (this.field44 != null) {
        paramJSONObject.put(STRING_FIELD_44.getName(), this.field44);
      }
      if (this.field60 != null) {
        paramJSONObject.put(STRING_FIELD_60.getName(), this.field60);
      }
      if (this.field61 != null) {
        paramJSONObject.put(STRING_FIELD_61.getName(), this.field61);
      }
      return;
    }
    catch (Exception localException)
    {
      throw new TException(localException);
    }
  }
  
  /**
   * After validate, writes the struct header, then each non-null field as begin, string and end in
   * ascending id order, then the stop header. read(Protocol) dispatches by id, so it does not
   * depend on this order.
   */
  public void write(Protocol paramProtocol)
    throws TException
  {
    validate();
    paramProtocol.writeStructBegin(STRUCT_DESC);
    if (this.field1 != null)
    {
      paramProtocol.writeFieldBegin(STRING_FIELD_1);
      paramProtocol.writeString(this.field1);
      paramProtocol.writeFieldEnd();
    }
    if (this.field20 != null)
    {
      paramProtocol.writeFieldBegin(STRING_FIELD_20);
      paramProtocol.writeString(this.field20);
      paramProtocol.writeFieldEnd();
    }
    if (this.field21 != null)
    {
      paramProtocol.writeFieldBegin(STRING_FIELD_21);
      paramProtocol.writeString(this.field21);
      paramProtocol.writeFieldEnd();
    }
    if (this.field22 != null)
    {
      paramProtocol.writeFieldBegin(STRING_FIELD_22);
      paramProtocol.writeString(this.field22);
      paramProtocol.writeFieldEnd();
    }
    if (this.field23 != null)
    {
      paramProtocol.writeFieldBegin(STRING_FIELD_23);
      paramProtocol.writeString(this.field23);
      paramProtocol.writeFieldEnd();
    }
    if (this.field24 != null)
    {
      paramProtocol.writeFieldBegin(STRING_FIELD_24);
      paramProtocol.writeString(this.field24);
      paramProtocol.writeFieldEnd();
    }
    if (this.field40 != null)
    {
      paramProtocol.writeFieldBegin(STRING_FIELD_40);
      paramProtocol.writeString(this.field40);
      paramProtocol.writeFieldEnd();
    }
    if (this.field41 != null)
    {
      paramProtocol.writeFieldBegin(STRING_FIELD_41);
      paramProtocol.writeString(this.field41);
      paramProtocol.writeFieldEnd();
    }
    if (this.field42 != null)
    {
      paramProtocol.writeFieldBegin(STRING_FIELD_42);
      paramProtocol.writeString(this.field42);
      paramProtocol.writeFieldEnd();
    }
    if (this.field43 != null)
    {
      paramProtocol.writeFieldBegin(STRING_FIELD_43);
      paramProtocol.writeString(this.field43);
      paramProtocol.writeFieldEnd();
    }
    if (this.field44 != null)
    {
      paramProtocol.writeFieldBegin(STRING_FIELD_44);
      paramProtocol.writeString(this.field44);
      paramProtocol.writeFieldEnd();
    }
    if (this.field60 != null)
    {
      paramProtocol.writeFieldBegin(STRING_FIELD_60);
      paramProtocol.writeString(this.field60);
      paramProtocol.writeFieldEnd();
    }
    if (this.field61 != null)
    {
      paramProtocol.writeFieldBegin(STRING_FIELD_61);
      paramProtocol.writeString(this.field61);
      paramProtocol.writeFieldEnd();
    }
    // The stop header is what ends the read(Protocol) loop. Without it the reader would treat
    // whatever follows in the stream as more fields of this record.
    paramProtocol.writeFieldStop();
    paramProtocol.writeStructEnd();
  }
}
