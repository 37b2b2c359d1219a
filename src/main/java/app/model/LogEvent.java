/*
 * Holds one record of six numbered fields (a 64-bit recordId, three strings named name, label and
 * value, and 32-bit priority and count) and converts it to and from a Protocol stream and a
 * JSONObject. Presence of the numbers is tracked in isSetFlags, which the numeric setters and
 * readers switch on; a string counts as present when it is non-null. Readers overwrite only the
 * fields found in the input. Writers always emit the three numbers and each string only when
 * non-null. equals compares values, while compareTo orders by presence and then by value.
 */
package app.model;

import org.apache.thrift.TException;
import org.json.JSONObject;

public class LogEvent implements ThriftStruct {
	private static final StructDesc STRUCT_DESC = new StructDesc("");
	/**
	 * Ids 1 to 6 use Thrift type codes 10 (i64), 11 (string) for the three text fields, then 8
	 * (i32) twice; getName() of each descriptor is the JSON key.
	 */
	public static final FieldDesc RECORD_ID_FIELD_DESC = new FieldDesc("91446FCC844B9C02272A9D7F4850AD47",
			(byte) 10, (short) 1, TimeUtil.getInstance());
	public static final FieldDesc NAME_FIELD_DESC = new FieldDesc("6934DDBF08620508ECADFBEB3AACE981",
			(byte) 11, (short) 2, TimeUtil.getInstance());
	public static final FieldDesc LABEL_FIELD_DESC = new FieldDesc("CD55974D65D9A62B3BD96149B61B9CF1",
			(byte) 11, (short) 3, TimeUtil.getInstance());
	public static final FieldDesc VALUE_FIELD_DESC = new FieldDesc("10A6F0F241D0E37BEF1D0B216BF279A8",
			(byte) 11, (short) 4, TimeUtil.getInstance());
	public static final FieldDesc PRIORITY_FIELD_DESC = new FieldDesc("F8A8540E1F03FAC31932419FEEC3C741",
			(byte) 8, (short) 5, TimeUtil.getInstance());
	public static final FieldDesc COUNT_FIELD_DESC = new FieldDesc("139646BE136FEC4017456EB049B4A65B",
			(byte) 8, (short) 6, TimeUtil.getInstance());
	private long recordId;
	private String name;
	private String label;
	private String value;
	private int priority;
	private int count;
	/**
	 * Index 0 tracks recordId, 1 priority and 2 count; strings need no slot because null marks
	 * them absent.
	 */
	private boolean[] isSetFlags;

	public LogEvent() {
		isSetFlags = new boolean[3];
	}

	public long getRecordId() {
		return this.recordId;
	}

	/**
	 * Setting the value always marks it present; only setRecordIdSet(false) clears the flag, and
	 * it leaves the value unchanged.
	 */
	public void setRecordId(long recordId) {
		this.recordId = recordId;
		this.setRecordIdSet(true);
	}

	public boolean isRecordIdSet() {
		return isSetFlags[0];
	}

	public void setRecordIdSet(boolean set) {
		isSetFlags[0] = set;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * Passing null makes the name absent: hasName turns false and both writers leave the field
	 * out.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public boolean hasName() {
		return this.name != null;
	}

	public String getLabel() {
		return this.label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public boolean hasLabel() {
		return this.label != null;
	}

	public String getValue() {
		return this.value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean hasValue() {
		return this.value != null;
	}

	public int getPriority() {
		return this.priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
		this.setPrioritySet(true);
	}

	public boolean isPrioritySet() {
		return isSetFlags[1];
	}

	public void setPrioritySet(boolean set) {
		isSetFlags[1] = set;
	}

	public int getCount() {
		return this.count;
	}

	public void setCount(int count) {
		this.count = count;
		this.setCountSet(true);
	}

	public boolean isCountSet() {
		return isSetFlags[2];
	}

	public void setCountSet(boolean set) {
		isSetFlags[2] = set;
	}

	@Override
	public boolean equals(Object other) {
		return (other == null || !(other instanceof LogEvent)) ? false : this.isEqualTo((LogEvent) other);
	}

	/**
	 * Compares values only and ignores isSetFlags. For example, an object given setPriority(0)
	 * equals a fresh one, since both hold priority 0. For each string, both null counts as equal
	 * and exactly one null as unequal.
	 */
	public boolean isEqualTo(LogEvent other) {
		if (other == null) {
			return false;
		}

		if (this.recordId != other.recordId) {
			return false;
		}

		boolean l1 = this.hasName();
		boolean l2 = other.hasName();
		if (l1 || l2) {
			if (!l1 || !l2) {
				return false;
			} else if (!this.name.equals(other.name)) {
				return false;
			}
		}

		boolean m1 = this.hasLabel();
		boolean m2 = other.hasLabel();
		if (m1 || m2) {
			if (!m1 || !m2) {
				return false;
			} else if (!this.label.equals(other.label)) {
				return false;
			}
		}

		boolean n1 = this.hasValue();
		boolean n2 = other.hasValue();
		if (n1 || n2) {
			if (!n1 || !n2) {
				return false;
			} else if (!this.value.equals(other.value)) {
				return false;
			}
		}

		if (this.priority != other.priority) {
			return false;
		}

		if (this.count != other.count) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Every instance hashes to 0, which stays consistent with isEqualTo for any pair.
		return 0;
	}

	@Override
	@SuppressWarnings("unchecked")
	public int compareTo(Object other) {
		// Different classes are ordered by class name, so the cast below applies only to LogEvent.
		if (!getClass().equals(other.getClass())) {
			return getClass().getName().compareTo(other.getClass().getName());
		}

		int r = 0;
		LogEvent typedOther = (LogEvent) other;

		// Fields are ordered in id order, each by presence first and then by value only when both
		// sides have it, so the first difference decides the result.
		r = CompareUtil.compare(this.isRecordIdSet(), typedOther.isRecordIdSet());
		if (r != 0) {
			return r;
		}
		if (this.isRecordIdSet()) {
			r = CompareUtil.compare(this.recordId, typedOther.recordId);
			if (r != 0) {
				return r;
			}
		}

		r = CompareUtil.compare(this.hasName(), typedOther.hasName());
		if (r != 0) {
			return r;
		}
		if (this.hasName()) {
			r = CompareUtil.compare(this.name, typedOther.name);
			if (r != 0) {
				return r;
			}
		}

		r = CompareUtil.compare(this.hasLabel(), typedOther.hasLabel());
		if (r != 0) {
			return r;
		}
		if (this.hasLabel()) {
			r = CompareUtil.compare(this.label, typedOther.label);
			if (r != 0) {
				return r;
			}
		}

		r = CompareUtil.compare(this.hasValue(), typedOther.hasValue());
		if (r != 0) {
			return r;
		}
		if (this.hasValue()) {
			r = CompareUtil.compare(this.value, typedOther.value);
			if (r != 0) {
				return r;
			}
		}

		r = CompareUtil.compare(this.isPrioritySet(), typedOther.isPrioritySet());
		if (r != 0) {
			return r;
		}
		if (this.isPrioritySet()) {
			r = CompareUtil.compare(this.priority, typedOther.priority);
			if (r != 0) {
				return r;
			}
		}

		r = CompareUtil.compare(this.isCountSet(), typedOther.isCountSet());
		if (r != 0) {
			return r;
		}
		if (this.isCountSet()) {
			r = CompareUtil.compare(this.count, typedOther.count);
			if (r != 0) {
				return r;
			}
		}

		return 0;
	}

	@Override
	public void read(Protocol iprot) throws TException {
		// Fields absent from the stream keep their current values, because nothing is reset before
		// the loop.
		iprot.readStructBegin();

		while (true) {
			FieldDesc field = iprot.readFieldBegin();
			// Type 0 is the stop marker written last by write.
			if (field.type == 0) {
				break;
			}

			switch (field.id) {
			case 1:
				if (field.type == 10) {
					this.recordId = iprot.readI64();
					this.setRecordIdSet(true);
				} else {
					ProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 2:
				if (field.type == 11) {
					// String fields set no flag, since a non-null value alone marks them present.
					this.name = iprot.readString();
				} else {
					ProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 3:
				if (field.type == 11) {
					this.label = iprot.readString();
				} else {
					ProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 4:
				if (field.type == 11) {
					this.value = iprot.readString();
				} else {
					ProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 5:
				if (field.type == 8) {
					this.priority = iprot.readI32();
					this.setPrioritySet(true);
				} else {
					ProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 6:
				if (field.type == 8) {
					this.count = iprot.readI32();
					this.setCountSet(true);
				} else {
					ProtocolUtil.skip(iprot, field.type);
				}
				break;
			default:
				// Unknown ids, and known ids carrying an unexpected type, are skipped so that the
				// rest of the struct can still be read.
				ProtocolUtil.skip(iprot, field.type);
				break;
			}

			// Runs after every field, skipped or not, keeping begin and end calls paired.
			iprot.readFieldEnd();
		}

		iprot.readStructEnd();
		validate();
	}

	@Override
	public void write(Protocol oprot) throws TException {
		validate();

		oprot.writeStructBegin(this.STRUCT_DESC);
		oprot.writeFieldBegin(this.RECORD_ID_FIELD_DESC);
		// recordId is always written, even when its flag is false, so an unset id goes out as 0.
		oprot.writeI64(this.recordId);
		oprot.writeFieldEnd();
		// Each string is written only when non-null, which matches the hasName, hasLabel and
		// hasValue checks used by equals and compareTo.
		if (this.name != null) {
			oprot.writeFieldBegin(this.NAME_FIELD_DESC);
			oprot.writeString(this.name);
			oprot.writeFieldEnd();
		}
		if (this.label != null) {
			oprot.writeFieldBegin(this.LABEL_FIELD_DESC);
			oprot.writeString(this.label);
			oprot.writeFieldEnd();
		}
		if (this.value != null) {
			oprot.writeFieldBegin(this.VALUE_FIELD_DESC);
			oprot.writeString(this.value);
			oprot.writeFieldEnd();
		}
		// Priority and count are always written, as 0 if they were never set.
		oprot.writeFieldBegin(this.PRIORITY_FIELD_DESC);
		oprot.writeI32(this.priority);
		oprot.writeFieldEnd();
		oprot.writeFieldBegin(this.COUNT_FIELD_DESC);
		oprot.writeI32(this.count);
		oprot.writeFieldEnd();
		oprot.writeFieldStop();
		oprot.writeStructEnd();
	}

	public void validate() {

	}

	@Override
	public void read(JSONObject json) throws TException {
		validate();

		try {
			// A key that is present always sets the flag. optLong and optInt return 0 for a
			// non-numeric value, so the text "abc" under the priority key gives priority 0 marked
			// as set.
			if (json.has(RECORD_ID_FIELD_DESC.getName())) {
				this.recordId = json.optLong(RECORD_ID_FIELD_DESC.getName());
				this.setRecordIdSet(true);
			}
			if (json.has(NAME_FIELD_DESC.getName())) {
				// Only present keys are applied, so a string that is missing from the JSON keeps
				// its previous value.
				this.name = json.optString(NAME_FIELD_DESC.getName());
			}
			if (json.has(LABEL_FIELD_DESC.getName())) {
				this.label = json.optString(LABEL_FIELD_DESC.getName());
			}
			if (json.has(VALUE_FIELD_DESC.getName())) {
				this.value = json.optString(VALUE_FIELD_DESC.getName());
			}
			if (json.has(PRIORITY_FIELD_DESC.getName())) {
				this.priority = json.optInt(PRIORITY_FIELD_DESC.getName());
				this.setPrioritySet(true);
			}
			if (json.has(COUNT_FIELD_DESC.getName())) {
				this.count = json.optInt(COUNT_FIELD_DESC.getName());
				this.setCountSet(true);
			}
		} catch (Exception e) {
			// Fields assigned before the exception keep their new values, so a failed read can
			// leave the record partly updated.
			throw new TException(e);
		}
	}

	@Override
	public void write(JSONObject json) throws TException {
		validate();

		try {
			// The three numbers are always put, and the strings only when non-null, mirroring
			// write(Protocol).
			json.put(RECORD_ID_FIELD_DESC.getName(), this.recordId);
			if (this.name != null) {
				json.put(NAME_FIELD_DESC.getName(), this.name);
			}
			if (this.label != null) {
				json.put(LABEL_FIELD_DESC.getName(), this.label);
			}
			if (this.value != null) {
				json.put(VALUE_FIELD_DESC.getName(), this.value);
			}
			json.put(PRIORITY_FIELD_DESC.getName(), this.priority);
			json.put(COUNT_FIELD_DESC.getName(), this.count);
		} catch (Exception e) {
			throw new TException(e);
		}
	}
}
