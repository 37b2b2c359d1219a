/*
 * Models a struct of three optional string fields, with ids 1, 20 and 21, that can be read from
 * and written to both a Protocol stream and a JSONObject. Static FieldDesc constants give each
 * field its wire id, type code and name. The type-11 descriptors are used for writing and as JSON
 * keys, while the type-0 ones only supply the names the constructor stores as default values. A
 * field counts as present when it is non-null, and equality, ordering and both writers follow that
 * rule.
 */
package app.model;

import org.apache.thrift.TException;
import org.json.JSONObject;

/**
 * @Title: AnalyticsPayload
 * @Description: analytics payload object
 */
public class AnalyticsPayload implements ThriftStruct {
	private static final StructDesc structDesc = new StructDesc("");
	public static final FieldDesc field1Desc = new FieldDesc(
			"5F6CC0CB69992F9DA3562EA4AC678FB7", (byte) 11, (short) 1,
			CipherKeys.getInstance());
	private static final FieldDesc field1IntDesc = new FieldDesc(
			"2783BA4197A6D0B4C399B51C6AD2A4AB", (byte) 0, (short) 1,
			CipherKeys.getInstance());
	public static final FieldDesc field20Desc = new FieldDesc(
			"8F60C1F0A812D92F4FD68AF142E1D2C8", (byte) 11, (short) 20,
			CipherKeys.getInstance());
	private static final FieldDesc field20IntDesc = new FieldDesc(
			"8F60C1F0A812D92F4FD68AF142E1D2C8", (byte) 0, (short) 20,
			CipherKeys.getInstance());
	public static final FieldDesc field21Desc = new FieldDesc(
			"63E3ADD044DDCBB7DE4D32C5B2DE5C31", (byte) 11, (short) 21,
			CipherKeys.getInstance());
	private static final FieldDesc field21IntDesc = new FieldDesc(
			"63E3ADD044DDCBB7DE4D32C5B2DE5C31", (byte) 0, (short) 21,
			CipherKeys.getInstance());
	private String value1;

	private String value20;

	private String value21;

	/**
	 * Each value starts as the name of its type-0 descriptor, so a fresh payload already has all
	 * three fields present.
	 */
	public AnalyticsPayload() {
		this.value1 = field1IntDesc.getName();
		this.value20 = field20IntDesc.getName();
		this.value21 = field21IntDesc.getName();
	}

	public String getValue1() {
		return this.value1;
	}

	public boolean hasValue1() {
		return this.value1 != null;
	}

	public String getValue20() {
		return this.value20;
	}

	public boolean hasValue20() {
		return this.value20 != null;
	}

	public String getValue21() {
		return this.value21;
	}

	public boolean hasValue21() {
		return this.value21 != null;
	}

	public boolean equals(Object that) {
		if (that == null)
			return false;
		if (that instanceof AnalyticsPayload)
			return this.isEqualTo((AnalyticsPayload) that);
		return false;
	}

	/**
	 * For each field, if either side has it, both must have it and the strings must be equal; a
	 * field absent on both sides counts as a match. Fields are checked in id order, and the first
	 * mismatch returns false.
	 */
	public boolean isEqualTo(AnalyticsPayload that) {
		if (that == null)
			return false;

		boolean this_present_value1 = true && this.hasValue1();
		boolean that_present_value1 = true && that.hasValue1();
		if (this_present_value1 || that_present_value1) {
			if (!(this_present_value1 && that_present_value1))
				return false;
			if (!this.value1.equals(that.value1))
				return false;
		}

		boolean this_present_value20 = true && this.hasValue20();
		boolean that_present_value20 = true && that.hasValue20();
		if (this_present_value20 || that_present_value20) {
			if (!(this_present_value20 && that_present_value20))
				return false;
			if (!this.value20.equals(that.value20))
				return false;
		}

		boolean this_present_value21 = true && this.hasValue21();
		boolean that_present_value21 = true && that.hasValue21();
		if (this_present_value21 || that_present_value21) {
			if (!(this_present_value21 && that_present_value21))
				return false;
			if (!this.value21.equals(that.value21))
				return false;
		}

		return true;
	}

	/**
	 * A constant hash stays consistent with equals, since equal payloads always get the same
	 * value.
	 */
	public int hashCode() {
		return 0;
	}

	/**
	 * Objects of another class are ordered by class name. For the same class, each field is
	 * compared in id order, first by presence and then, if both have it, by value; the first
	 * non-zero result decides. otherObject must be non-null, since its class is read at once.
	 */
	public int compareTo(Object otherObject) {
		if (!getClass().equals(otherObject.getClass())) {
			return getClass().getName().compareTo(
					otherObject.getClass().getName());
		}

		int lastComparison = 0;
		AnalyticsPayload typedOther = (AnalyticsPayload) otherObject;

		lastComparison = CompareUtil.compare(hasValue1(),
				typedOther.hasValue1());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (hasValue1()) {
			lastComparison = CompareUtil.compare(this.value1,
					typedOther.value1);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = CompareUtil.compare(hasValue20(),
				typedOther.hasValue20());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (hasValue20()) {
			lastComparison = CompareUtil.compare(this.value20,
					typedOther.value20);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = CompareUtil.compare(hasValue21(),
				typedOther.hasValue21());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (hasValue21()) {
			lastComparison = CompareUtil.compare(this.value21,
					typedOther.value21);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		return 0;
	}

	public void read(Protocol _iprot) throws TException {

		_iprot.readStructBegin();
		// Reads fields until one with type code 0 marks the end of the struct.
		while (true) {
			FieldDesc _field = _iprot.readFieldBegin();
			if (_field.type == (byte) 0) {
				break;
			}
			switch (_field.id) {
			case 1:
				// A known id whose type is not 11 is skipped rather than read, which leaves the
				// current value in place; unknown ids are skipped as well, so extra fields in the
				// input are tolerated.
				if (_field.type == (byte) 11) {
					this.value1 = _iprot.readString();
				} else {
					ProtocolUtil.skip(_iprot, _field.type);
				}
				break;
			case 20:
				if (_field.type == (byte) 11) {
					this.value20 = _iprot.readString();
				} else {
					ProtocolUtil.skip(_iprot, _field.type);
				}
				break;
			case 21:
				if (_field.type == (byte) 11) {
					this.value21 = _iprot.readString();
				} else {
					ProtocolUtil.skip(_iprot, _field.type);
				}
				break;
			default:
				ProtocolUtil.skip(_iprot, _field.type);
			}
			_iprot.readFieldEnd();
		}
		_iprot.readStructEnd();

		validate();
	}

	public void write(Protocol _oprot) throws TException {
		validate();

		_oprot.writeStructBegin(structDesc);
		// Null fields are left out of the output entirely, matching the presence rule used by
		// equals.
		if (this.value1 != null) {
			_oprot.writeFieldBegin(field1Desc);
			_oprot.writeString(this.value1);
			_oprot.writeFieldEnd();
		}
		if (this.value20 != null) {
			_oprot.writeFieldBegin(field20Desc);
			_oprot.writeString(this.value20);
			_oprot.writeFieldEnd();
		}
		if (this.value21 != null) {
			_oprot.writeFieldBegin(field21Desc);
			_oprot.writeString(this.value21);
			_oprot.writeFieldEnd();
		}
		// This stop marker is what ends the read loop on the receiving side.
		_oprot.writeFieldStop();
		_oprot.writeStructEnd();
	}

	public void validate() {
	}

	public void read(JSONObject _iprot) throws TException {
		validate();
		try {
			// Only keys present in the JSON overwrite a value; a missing key keeps whatever the
			// field held before, such as the constructor default.
			if (_iprot.has(field1Desc.getName())) {
				this.value1 = _iprot.optString(field1Desc.getName());
			}
			if (_iprot.has(field20Desc.getName())) {
				this.value20 = _iprot.optString(field20Desc.getName());
			}
			if (_iprot.has(field21Desc.getName())) {
				this.value21 = _iprot.optString(field21Desc.getName());
			}
		} catch (Exception e) {
			// Any failure in the JSON calls is rethrown as a TException wrapping the cause, so
			// callers handle one exception type for both formats.
			throw new TException(e);
		}
	}

	public void write(JSONObject _oprot) throws TException {
		validate();
		try {
			// Keys are the names of the type-11 descriptors, the same ones read(JSONObject) looks
			// up, so a written object reads back into the same strings.
			if (this.value1 != null) {

				_oprot.put(field1Desc.getName(), this.value1);
			}
			if (this.value20 != null) {

				_oprot.put(field20Desc.getName(), this.value20);
			}
			if (this.value21 != null) {

				_oprot.put(field21Desc.getName(), this.value21);
			}
		} catch (Exception e) {
			throw new TException(e);
		}
	}

}
