/*
 * Holds a message of four numbered fields (a 32-bit version, a 64-bit timeout that starts at 240,
 * a list of AdResponse entries and a list of AdRequest2 extras) and converts it to and from a
 * Protocol stream and a JSONObject. Presence of the two numbers is kept in isSetFlags; presence of
 * a list is a non-null Vector. Each reader overwrites only the fields found in its input, and each
 * writer emits both numbers unconditionally and a list only when it is non-null. equals and
 * compareTo walk the fields in field-id order, and validate runs inside every read and write.
 */
package app.model;

import java.util.Enumeration;
import java.util.Vector;

import org.apache.thrift.TException;
import org.json.JSONArray;
import org.json.JSONObject;

public class InitResponse implements ThriftStruct {
	private static final StructDesc STRUCT_DESC = new StructDesc("");
	/**
	 * Each descriptor pairs a key string with a Thrift type code and field id: id 1 is type 8
	 * (i32), id 2 is 10 (i64), and ids 10 and 20 are 15 (list); getName() of the descriptor
	 * supplies the JSON key.
	 */
	public static final FieldDesc VERSION_FIELD_DESC = new FieldDesc("4503ADA83E3089565ADBE3962E5E621C",
			(byte) 8, (short) 1, TimeUtil.getInstance());
	public static final FieldDesc TIMEOUT_FIELD_DESC = new FieldDesc("73853A026F336B7287BFF9B90EE57848",
			(byte) 10, (short) 2, TimeUtil.getInstance());
	public static final FieldDesc ENTRIES_FIELD_DESC = new FieldDesc("E3F20A39879EEB36690F4BB45A49A2CE",
			(byte) 15, (short) 10, TimeUtil.getInstance());
	public static final FieldDesc EXTRAS_FIELD_DESC = new FieldDesc("68B7FD61A1AFF96406A09EACB6518FED",
			(byte) 15, (short) 20, TimeUtil.getInstance());
	private int version;
	/**
	 * Kept when the input lacks field 2, and still written out, so reading the written result back
	 * yields 240 with the timeout flag now set.
	 */
	private long timeoutMs = 240;
	/**
	 * Elements are cast to AdResponse on write, so any other element type fails there with a
	 * ClassCastException; null means the field is absent.
	 */
	private Vector entries;
	private Vector extras;
	/**
	 * Index 0 tracks version and index 1 tracks timeoutMs; the lists have no slot because null
	 * already marks them absent.
	 */
	private boolean[] isSetFlags;

	public InitResponse() {
		isSetFlags = new boolean[2];
	}

	public boolean isVersionSet() {
		return isSetFlags[0];
	}

	/**
	 * Changes only the flag, never the value, so clearing it leaves the old version in place for
	 * equals and write.
	 */
	public void setVersionSet(boolean set) {
		isSetFlags[0] = set;
	}

	public long getTimeoutMs() {
		return this.timeoutMs;
	}

	public boolean isTimeoutSet() {
		return isSetFlags[1];
	}

	public void setTimeoutSet(boolean set) {
		isSetFlags[1] = set;
	}

	public Vector getEntries() {
		return this.entries;
	}

	public boolean hasEntries() {
		return this.entries != null;
	}

	public Vector getExtras() {
		return this.extras;
	}

	public boolean hasExtras() {
		return this.extras != null;
	}

	@Override
	public boolean equals(Object other) {
		return (other == null || !(other instanceof InitResponse)) ? false : this.isEqualTo((InitResponse) other);
	}

	/**
	 * Compares values directly and ignores isSetFlags, so a fresh object and one that read version
	 * 0 are equal. For each list, both null counts as equal and exactly one null as unequal. When
	 * both are present, Vector.equals compares them element by element.
	 */
	public boolean isEqualTo(InitResponse other) {
		if (other == null) {
			return false;
		}

		if (this.version != other.version) {
			return false;
		}

		if (this.timeoutMs != other.timeoutMs) {
			return false;
		}

		boolean l1 = this.hasEntries();
		boolean l2 = other.hasEntries();
		if (l1 || l2) {
			if (!l1 || !l2) {
				return false;
			} else if (!this.entries.equals(other.entries)) {
				return false;
			}
		}

		boolean m1 = this.hasExtras();
		boolean m2 = other.hasExtras();
		if (m1 || m2) {
			if (!m1 || !m2) {
				return false;
			} else if (!this.extras.equals(other.extras)) {
				return false;
			}
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Every instance hashes to 0, which stays consistent with isEqualTo whichever fields
		// differ.
		return 0;
	}

	@Override
	@SuppressWarnings("unchecked")
	public int compareTo(Object other) {
		// Objects of different classes are ordered by class name, so same-class comparison below
		// can cast safely.
		if (!getClass().equals(other.getClass())) {
			return getClass().getName().compareTo(other.getClass().getName());
		}

		int r = 0;
		InitResponse typedOther = (InitResponse) other;

		// Each field is ordered by presence first, and values are compared only when both sides
		// have it. For example, an unset version sorts against a set one by presence alone,
		// whatever the two numbers are.
		r = CompareUtil.compare(this.isVersionSet(), typedOther.isVersionSet());
		if (r != 0) {
			return r;
		}
		if (this.isVersionSet()) {
			r = CompareUtil.compare(this.version, typedOther.version);
			if (r != 0) {
				return r;
			}
		}

		r = CompareUtil.compare(this.isTimeoutSet(), typedOther.isTimeoutSet());
		if (r != 0) {
			return r;
		}
		if (this.isTimeoutSet()) {
			r = CompareUtil.compare(this.timeoutMs, typedOther.timeoutMs);
			if (r != 0) {
				return r;
			}
		}

		r = CompareUtil.compare(this.hasEntries(), typedOther.hasEntries());
		if (r != 0) {
			return r;
		}
		if (this.hasEntries()) {
			r = CompareUtil.compare(this.entries, typedOther.entries);
			if (r != 0) {
				return r;
			}
		}

		r = CompareUtil.compare(this.hasExtras(), typedOther.hasExtras());
		if (r != 0) {
			return r;
		}
		if (this.hasExtras()) {
			r = CompareUtil.compare(this.extras, typedOther.extras);
			if (r != 0) {
				return r;
			}
		}

		return 0;
	}

	@Override
	public void read(Protocol iprot) throws TException {
		iprot.readStructBegin();

		while (true) {
			FieldDesc field = iprot.readFieldBegin();
			// Type 0 is the stop marker that write emits last, so it ends the field loop.
			if (field.type == 0) {
				break;
			}

			switch (field.id) {
			case 1:
				if (field.type == 8) {
					this.version = iprot.readI32();
					this.setVersionSet(true);
				} else {
					// A known id with an unexpected type is skipped rather than misread, and so is
					// any unknown id below.
					ProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 2:
				if (field.type == 10) {
					this.timeoutMs = iprot.readI64();
					this.setTimeoutSet(true);
				} else {
					ProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 10:
				if (field.type == 15) {
					ListHeader listheader = iprot.readListBegin();
					// A fresh Vector replaces any earlier list, so if field 10 occurs twice the
					// later list wins.
					this.entries = new Vector(listheader.size);
					// The element count comes from the list header, and each AdResponse consumes
					// its own bytes from the same stream before the next one begins.
					for (int i = 0; i < listheader.size; i++) {
						app.model.AdResponse elem6 = new app.model.AdResponse();
						elem6.read(iprot);
						this.entries.addElement(elem6);
					}
					iprot.readListEnd();
				} else {
					ProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 20:
				if (field.type == 15) {
					ListHeader listheader = iprot.readListBegin();
					this.extras = new Vector(listheader.size);
					for (int i = 0; i < listheader.size; i++) {
						app.model.AdRequest2 elem7 = new app.model.AdRequest2();
						elem7.read(iprot);
						this.extras.addElement(elem7);
					}
					iprot.readListEnd();
				} else {
					ProtocolUtil.skip(iprot, field.type);
				}
				break;
			default:
				ProtocolUtil.skip(iprot, field.type);
				break;
			}

			// Runs after every field, skipped or not, keeping header and end calls paired.
			iprot.readFieldEnd();
		}

		iprot.readStructEnd();
		validate();
	}

	@Override
	public void write(Protocol oprot) throws TException {
		validate();

		oprot.writeStructBegin(this.STRUCT_DESC);
		// Version and timeout are written even when their flags are false, so an unset version
		// goes out as 0.
		oprot.writeFieldBegin(this.VERSION_FIELD_DESC);
		oprot.writeI32(this.version);
		oprot.writeFieldEnd();
		oprot.writeFieldBegin(this.TIMEOUT_FIELD_DESC);
		oprot.writeI64(this.timeoutMs);
		oprot.writeFieldEnd();
		if (this.entries != null) {
			oprot.writeFieldBegin(this.ENTRIES_FIELD_DESC);
			// Type code 12 marks struct elements, and the size is taken now, so elements are
			// written in Vector order to match it.
			oprot.writeListBegin(new ListHeader((byte) 12, this.entries.size()));
			Enumeration elem3 = this.entries.elements();
			while (elem3.hasMoreElements()) {
				app.model.AdResponse elem2 = (app.model.AdResponse) elem3.nextElement();
				elem2.write(oprot);
			}
			oprot.writeListEnd();
			oprot.writeFieldEnd();
		}
		if (this.extras != null) {
			oprot.writeFieldBegin(this.EXTRAS_FIELD_DESC);
			oprot.writeListBegin(new ListHeader((byte) 12, this.extras.size()));
			Enumeration elem5 = this.extras.elements();
			while (elem5.hasMoreElements()) {
				app.model.AdRequest2 elem4 = (app.model.AdRequest2) elem5.nextElement();
				elem4.write(oprot);
			}
			oprot.writeListEnd();
			oprot.writeFieldEnd();
		}
		oprot.writeFieldStop();
		oprot.writeStructEnd();
	}

	public void validate() {

	}

	@Override
	public void read(JSONObject json) throws TException {
		validate();

		try {
			// optInt and optLong return 0 for a non-numeric value instead of throwing, and the
			// flag is still set in that case.
			if (json.has(VERSION_FIELD_DESC.getName())) {
				this.version = json.optInt(VERSION_FIELD_DESC.getName());
				this.setVersionSet(true);
			}
			if (json.has(TIMEOUT_FIELD_DESC.getName())) {
				this.timeoutMs = json.optLong(TIMEOUT_FIELD_DESC.getName());
				this.setTimeoutSet(true);
			}
			if (json.has(ENTRIES_FIELD_DESC.getName())) {
				// If the value is not an array, optJSONArray returns null and length() throws; the
				// catch below turns that into a TException.
				JSONArray elemList1 = json.optJSONArray(ENTRIES_FIELD_DESC.getName());
				this.entries = new Vector(elemList1.length());
				for (int i = 0; i < elemList1.length(); i++) {
					app.model.AdResponse elem2 = new app.model.AdResponse();
					elem2.read(elemList1.optJSONObject(i));
					this.entries.addElement(elem2);
				}
			}
			if (json.has(EXTRAS_FIELD_DESC.getName())) {
				JSONArray elemList3 = json.optJSONArray(EXTRAS_FIELD_DESC.getName());
				this.extras = new Vector(elemList3.length());
				for (int i = 0; i < elemList3.length(); i++) {
					app.model.AdRequest2 elem4 = new app.model.AdRequest2();
					elem4.read(elemList3.optJSONObject(i));
					this.extras.addElement(elem4);
				}
			}
		} catch (Exception e) {
			// Fields assigned before the failure keep their new values, so a failed read can leave
			// the object partly updated.
			throw new TException(e);
		}
	}

	@Override
	public void write(JSONObject json) throws TException {
		validate();

		try {
			// Both numbers are always put, so a JSON round trip makes them present even if they
			// were never set.
			json.put(VERSION_FIELD_DESC.getName(), this.version);
			json.put(TIMEOUT_FIELD_DESC.getName(), this.timeoutMs);
			if (this.entries != null) {
				JSONArray elemList1 = new JSONArray();
				Enumeration elem3 = this.entries.elements();
				while (elem3.hasMoreElements()) {
					app.model.AdResponse elem2 = (app.model.AdResponse) elem3.nextElement();
					// Each element writes into its own fresh JSONObject, which is then appended to
					// the array in Vector order.
					JSONObject elemObj5 = new JSONObject();
					elem2.write(elemObj5);
					elemList1.put(elemObj5);
				}
				json.put(ENTRIES_FIELD_DESC.getName(), elemList1);
			}
			if (this.extras != null) {
				JSONArray elemList3 = new JSONArray();
				Enumeration elem5 = this.extras.elements();
				while (elem5.hasMoreElements()) {
					app.model.AdRequest2 elem4 = (app.model.AdRequest2) elem5.nextElement();
					JSONObject elemObj7 = new JSONObject();
					elem4.write(elemObj7);
					elemList3.put(elemObj7);
				}
				json.put(EXTRAS_FIELD_DESC.getName(), elemList3);
			}
		} catch (Exception e) {
			throw new TException(e);
		}
	}
}
