/*
 * Holds a single int value with a separate set flag and converts it to and from the field-tagged
 * binary protocol and a JSONObject, following the same read, write and compare pattern as Book.
 */
package app.model;

import org.apache.thrift.TException;
import org.json.JSONObject;

public class Count implements ThriftStruct {

  private static final StructDesc structDesc = new StructDesc(
    "");

  public static final FieldDesc valueField = new FieldDesc(
    "4503ADA83E3089565ADBE3962E5E621C", (byte)8, (short)1, SharedKeys.getInstance());

  private int value;

  /**
   * One-element array holding whether value was supplied; read(Protocol) and read(JSONObject) only
   * ever turn it on.
   */
  private boolean[] valueSet = new boolean[1];

  public boolean isValueSet() {
    return valueSet[0];
  }

  public void setValueSet(boolean valueSet) {
    this.valueSet[0] = valueSet;
  }

  @Override
  public boolean equals(Object thatObject) {
    return thatObject != null && thatObject instanceof Count && sameAs((Count)thatObject);
  }

  /**
   * Compares value alone and ignores the set flag, so an unset Count matches one that read 0.
   */
  public boolean sameAs(Count that) {
    boolean same = false;
    if (that != null) {
      if (this.value == that.value) {
        same = true;
      }
    }
    return same;
  }

  @Override
  public int hashCode() {
    // Returns a constant, so Counts that sameAs finds equal always share a hash code.
    return 0;
  }

  @Override
  public int compareTo(Object thatObject) {
    int value = 0;
    boolean thisPresence = false;
    boolean thatPresence = false;
    if (!this.getClass().equals((thatObject.getClass()))) {
      value = this.getClass().getName().compareTo(thatObject.getClass().getName());
    } else {
      Count that = (Count)thatObject;

      thisPresence = this.isValueSet();
      thatPresence = that.isValueSet();
      value = CompareUtil.compare(thisPresence, thatPresence);
      if (value == 0) {
        if (this.isValueSet()) {
          value = CompareUtil.compare(this.value, that.value);
          if (value != 0) return value;
        }
      }

    }
    return value;
  }

  @Override
  public void read(Protocol protocol) throws TException {
    protocol.readStructBegin();
    while (true) {
      FieldDesc field = protocol.readFieldBegin();
      // type 0 marks the end of the struct
      if (field.type == 0) break;
      switch (field.id) {
        case 1:
          if (field.type == 8) {
            value = protocol.readI32();
            setValueSet(true);
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;

        default:
          ProtocolUtil.skip(protocol, field.type);
      }
      protocol.readFieldEnd();
    }
    protocol.readStructEnd();
    validate();
  }

  @Override
  public void write(Protocol protocol) throws TException {
    validate();
    protocol.writeStructBegin(structDesc);
    protocol.writeFieldBegin(valueField);
    protocol.writeI32(value);
    protocol.writeFieldEnd();

    protocol.writeFieldStop();
    protocol.writeStructEnd();
  }

  public void validate() {
  }

  @Override
  public void read(JSONObject json) throws TException {
    validate();
    try {
      if (json.has(valueField.getName())) {
        this.value = json.optInt(valueField.getName());
        setValueSet(true);
      }

    } catch (Exception e) {
      throw new TException(e);
    }
  }

  @Override
  public void write(JSONObject json) throws TException {
    validate();
    try {
      json.put(valueField.getName(), this.value);

    } catch (Exception e) {
      throw new TException(e);
    }
  }
}
