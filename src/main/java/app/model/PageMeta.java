/*
 * Holds eleven optional strings and four ints, and converts them to and from a Thrift protocol
 * stream and a JSONObject. A string counts as present when it is non-null; each int instead has a
 * slot in presenceFlags, which the two read methods and the public setters change. The
 * FIELD_n_DESC constants give each member its Thrift id and wire type for the binary path, and
 * their getName() gives the key for the JSON path. Both write methods emit non-null strings and
 * all four ints in ascending id order. equals compares field values, while compareTo orders by
 * presence and then by value, field by field in id order.
 */
package app.model;

import org.apache.thrift.TException;
import org.json.JSONObject;

public class PageMeta implements ThriftStruct
{
	/**
	 * Passed only to writeStructBegin in write(Protocol); the JSON methods do not use it.
	 */
	private static final StructDesc STRUCT_DESC = new StructDesc("");

	/**
	 * The third argument is the Thrift field id and the second is the wire type code, 11 for
	 * string and 8 for 32-bit int. These must match the type checks in read(Protocol), or a field
	 * written here is skipped when read back.
	 */
	public static final FieldDesc FIELD_1_DESC = new 
		FieldDesc("60FD0458844CFCE6C24356AF892A9F76", (byte)11, (short)1, CipherKeys.getInstance());
 private String firstText;
	public static final FieldDesc FIELD_2_DESC = new 
		FieldDesc("868878E3C0891D9953C0698625039FD2", (byte)11, (short)2, CipherKeys.getInstance());
 private String secondText;
	public static final FieldDesc FIELD_3_DESC = new 
		FieldDesc("7BD592E590E27B8D9019A62DA32E373B", (byte)11, (short)3, CipherKeys.getInstance());
 private String thirdText;
	public static final FieldDesc FIELD_4_DESC = new 
		FieldDesc("DD5E43F78D56385CEC4EAE58637C6FE1", (byte)8, (short)4, CipherKeys.getInstance());
 /**
  * Being a primitive, this cannot be null, so its presence is kept in presenceFlags[0]; it starts
  * as 0 even before anything is read.
  */
 private int fourthCount;
	public static final FieldDesc FIELD_5_DESC = new 
		FieldDesc("14D75762FBA30C02406EA0321AAAAEBA", (byte)11, (short)5, CipherKeys.getInstance());
 private String fifthText;
	public static final FieldDesc FIELD_6_DESC = new 
		FieldDesc("58E999E64883EE04E8BDE91AE21031B7", (byte)8, (short)6, CipherKeys.getInstance());
 private int sixthCount;
	public static final FieldDesc FIELD_7_DESC = new 
		FieldDesc("EF779BF46F6CBBDC3826E68846E84FD1", (byte)11, (short)7, CipherKeys.getInstance());
 private String seventhText;
	public static final FieldDesc FIELD_8_DESC = new 
		FieldDesc("ABF096275D79A60FCB31828F3876B677", (byte)11, (short)8, CipherKeys.getInstance());
 private String eighthText;
	public static final FieldDesc FIELD_9_DESC = new 
		FieldDesc("92A08BF263C27DA3A8E29281FB79D51D", (byte)11, (short)9, CipherKeys.getInstance());
 private String ninthText;
	public static final FieldDesc FIELD_10_DESC = new 
		FieldDesc("12E12234C0BEB61A6F64C3863BE74165", (byte)11, (short)10, CipherKeys.getInstance());
 private String tenthText;
	public static final FieldDesc FIELD_11_DESC = new 
		FieldDesc("8FEECBFDD380A88E5BB97AF7D2263096", (byte)11, (short)11, CipherKeys.getInstance());
 private String eleventhText;
	public static final FieldDesc FIELD_12_DESC = new 
		FieldDesc("88C83EF234A1B79674E0CF5AD94EC42A", (byte)8, (short)12, CipherKeys.getInstance());
 private int twelfthCount;
	public static final FieldDesc FIELD_13_DESC = new 
		FieldDesc("1B521F66B3E7CB3FF10B30F97D1CAFB8", (byte)11, (short)13, CipherKeys.getInstance());
 private String thirteenthText;
	public static final FieldDesc FIELD_14_DESC = new 
		FieldDesc("E6C495E06685983B4A20C22E7F31CB91", (byte)11, (short)14, CipherKeys.getInstance());
 private String fourteenthText;
	public static final FieldDesc FIELD_15_DESC = new 
		FieldDesc("00FB5D2E67C6475D867249B71B82B9D7", (byte)8, (short)15, CipherKeys.getInstance());
 private int fifteenthCount;

	// Tracks whether each of the four int fields has been set.
	private boolean[] presenceFlags = new boolean[4];

	/**
	 * Leaves every string null and every flag false, so nothing reports as present until a read
	 * method or a setter runs.
	 */
	public PageMeta()
	{
		;
	}

	/**
	 * String presence is just non-null; no setter exists here, so only the two read methods assign
	 * these fields.
	 */
	public boolean hasFirstText()
	{
		return this.firstText != null;
	}

	public boolean hasSecondText()
	{
		return this.secondText != null;
	}

	public boolean hasThirdText()
	{
		return this.thirdText != null;
	}

	/**
	 * Flag slots map as 0 fourthCount, 1 sixthCount, 2 twelfthCount, 3 fifteenthCount; the other
	 * three pairs below use the same scheme.
	 */
	public boolean isFourthCountSet()
	{
		return this.presenceFlags[0];
	}

	/**
	 * Changes only the flag, never the value, so passing false leaves the old number in place, and
	 * both write methods still emit it.
	 */
	public void setFourthCountSet(boolean isSet)
	{
		this.presenceFlags[0] = isSet;
	}

	public boolean hasFifthText()
	{
		return this.fifthText != null;
	}

	public boolean isSixthCountSet()
	{
		return this.presenceFlags[1];
	}

	public void setSixthCountSet(boolean isSet)
	{
		this.presenceFlags[1] = isSet;
	}

	public boolean hasSeventhText()
	{
		return this.seventhText != null;
	}

	public boolean hasEighthText()
	{
		return this.eighthText != null;
	}

	public boolean hasNinthText()
	{
		return this.ninthText != null;
	}

	public boolean hasTenthText()
	{
		return this.tenthText != null;
	}

	public boolean hasEleventhText()
	{
		return this.eleventhText != null;
	}

	public boolean isTwelfthCountSet()
	{
		return this.presenceFlags[2];
	}

	public void setTwelfthCountSet(boolean isSet)
	{
		this.presenceFlags[2] = isSet;
	}

	public boolean hasThirteenthText()
	{
		return this.thirteenthText != null;
	}

	public boolean hasFourteenthText()
	{
		return this.fourteenthText != null;
	}

	public boolean isFifteenthCountSet()
	{
		return this.presenceFlags[3];
	}

	public void setFifteenthCountSet(boolean isSet)
	{
		this.presenceFlags[3] = isSet;
	}

	@Override
	public boolean equals(Object other)
	{
		// Any non-PageMeta, including null, is unequal; matching instances fall through to the
		// field-by-field check.
		if ((other == null) || (!(other instanceof PageMeta))) {
			return false;
		}
		return isSameAs((PageMeta)other);
	}

	/**
	 * Returns false at the first field that differs. A string pair matches when both are null or
	 * both are equal. For example, null against "a" fails because exactly one side is present, and
	 * "a" against "a" passes.
	 */
	public boolean isSameAs(PageMeta compareTo)
	{
		if (compareTo == null) {
			return false;
		}

		// The first clause skips the check when both are null; otherwise a one-sided null fails
		// before equals is called, so equals never runs on a null receiver.
		if ((hasFirstText() || compareTo.hasFirstText()) && (
			(!hasFirstText()) || (!compareTo.hasFirstText()) || (
			(!this.firstText.equals(compareTo.firstText)))))
		{
			return false;
		}

		if ((hasSecondText() || compareTo.hasSecondText()) && (
			(!hasSecondText()) || (!compareTo.hasSecondText()) || (
			(!this.secondText.equals(compareTo.secondText)))))
		{
			return false;
		}

		if ((hasThirdText() || compareTo.hasThirdText()) && (
			(!hasThirdText()) || (!compareTo.hasThirdText()) || (
			(!this.thirdText.equals(compareTo.thirdText)))))
		{
			return false;
		}

		// Int fields are compared by value alone, without their presence flags, so an unset 0
		// matches a 0 that was read from input.
		if (this.fourthCount != compareTo.fourthCount)
		{
			return false;
		}

		if ((hasFifthText() || compareTo.hasFifthText()) && (
			(!hasFifthText()) || (!compareTo.hasFifthText()) || (
			(!this.fifthText.equals(compareTo.fifthText)))))
		{
			return false;
		}

		if (this.sixthCount != compareTo.sixthCount)
		{
			return false;
		}

		if ((hasSeventhText() || compareTo.hasSeventhText()) && (
			(!hasSeventhText()) || (!compareTo.hasSeventhText()) || (
			(!this.seventhText.equals(compareTo.seventhText)))))
		{
			return false;
		}

		if ((hasEighthText() || compareTo.hasEighthText()) && (
			(!hasEighthText()) || (!compareTo.hasEighthText()) || (
			(!this.eighthText.equals(compareTo.eighthText)))))
		{
			return false;
		}

		if ((hasNinthText() || compareTo.hasNinthText()) && (
			(!hasNinthText()) || (!compareTo.hasNinthText()) || (
			(!this.ninthText.equals(compareTo.ninthText)))))
		{
			return false;
		}

		if ((hasTenthText() || compareTo.hasTenthText()) && (
			(!hasTenthText()) || (!compareTo.hasTenthText()) || (
			(!this.tenthText.equals(compareTo.tenthText)))))
		{
			return false;
		}

		if ((hasEleventhText() || compareTo.hasEleventhText()) && (
			(!hasEleventhText()) || (!compareTo.hasEleventhText()) || (
			(!this.eleventhText.equals(compareTo.eleventhText)))))
		{
			return false;
		}

		if (this.twelfthCount != compareTo.twelfthCount)
		{
			return false;
		}

		if ((hasThirteenthText() || compareTo.hasThirteenthText()) && (
			(!hasThirteenthText()) || (!compareTo.hasThirteenthText()) || (
			(!this.thirteenthText.equals(compareTo.thirteenthText)))))
		{
			return false;
		}

		if ((hasFourteenthText() || compareTo.hasFourteenthText()) && (
			(!hasFourteenthText()) || (!compareTo.hasFourteenthText()) || (
			(!this.fourteenthText.equals(compareTo.fourteenthText)))))
		{
			return false;
		}

		if (this.fifteenthCount != compareTo.fifteenthCount)
		{
			return false;
		}

		return true;
	}

	/**
	 * Returns the same value for every instance, which stays consistent with equals whatever the
	 * field values.
	 */
	@Override
	public int hashCode()
	{
		return 0;
	}

	/**
	 * Objects of another class are ordered by class name alone. Same-class objects are compared
	 * field by field in id order, and the first non-zero result is returned.
	 */
	@Override
	public int compareTo(Object other)
	{
		if (!(getClass().equals(other.getClass()))) {
			return getClass().getName().compareTo(other.getClass().getName());
		}
		PageMeta compareTo = (PageMeta)other;

		int last = 0;

		// Presence is compared first, and a field's values are compared only when both sides have
		// it, so a present field and a missing one are ordered by the presence result alone.
		last = CompareUtil.compareTo(hasFirstText(), compareTo.hasFirstText());
		if (last != 0) {
			return last;
		}
		if (hasFirstText()) {
			last = CompareUtil.compareTo(this.firstText, compareTo.firstText);
			if (last != 0)
				return last;
		}
		last = CompareUtil.compareTo(hasSecondText(), compareTo.hasSecondText());
		if (last != 0) {
			return last;
		}
		if (hasSecondText()) {
			last = CompareUtil.compareTo(this.secondText, compareTo.secondText);
			if (last != 0)
				return last;
		}
		last = CompareUtil.compareTo(hasThirdText(), compareTo.hasThirdText());
		if (last != 0) {
			return last;
		}
		if (hasThirdText()) {
			last = CompareUtil.compareTo(this.thirdText, compareTo.thirdText);
			if (last != 0)
				return last;
		}
		// Unlike equals, ints here are ordered by their flags first. Two objects with fourthCount
		// 0, one flagged and one not, therefore compare non-zero here yet are equal under equals.
		last = CompareUtil.compareTo(isFourthCountSet(), compareTo.isFourthCountSet());
		if (last != 0) {
			return last;
		}
		if (isFourthCountSet()) {
			last = CompareUtil.compareTo(this.fourthCount, compareTo.fourthCount);
			if (last != 0)
				return last;
		}
		last = CompareUtil.compareTo(hasFifthText(), compareTo.hasFifthText());
		if (last != 0) {
			return last;
		}
		if (hasFifthText()) {
			last = CompareUtil.compareTo(this.fifthText, compareTo.fifthText);
			if (last != 0)
				return last;
		}
		last = CompareUtil.compareTo(isSixthCountSet(), compareTo.isSixthCountSet());
		if (last != 0) {
			return last;
		}
		if (isSixthCountSet()) {
			last = CompareUtil.compareTo(this.sixthCount, compareTo.sixthCount);
			if (last != 0)
				return last;
		}
		last = CompareUtil.compareTo(hasSeventhText(), compareTo.hasSeventhText());
		if (last != 0) {
			return last;
		}
		if (hasSeventhText()) {
			last = CompareUtil.compareTo(this.seventhText, compareTo.seventhText);
			if (last != 0)
				return last;
		}
		last = CompareUtil.compareTo(hasEighthText(), compareTo.hasEighthText());
		if (last != 0) {
			return last;
		}
		if (hasEighthText()) {
			last = CompareUtil.compareTo(this.eighthText, compareTo.eighthText);
			if (last != 0)
				return last;
		}
		last = CompareUtil.compareTo(hasNinthText(), compareTo.hasNinthText());
		if (last != 0) {
			return last;
		}
		if (hasNinthText()) {
			last = CompareUtil.compareTo(this.ninthText, compareTo.ninthText);
			if (last != 0)
				return last;
		}
		last = CompareUtil.compareTo(hasTenthText(), compareTo.hasTenthText());
		if (last != 0) {
			return last;
		}
		if (hasTenthText()) {
			last = CompareUtil.compareTo(this.tenthText, compareTo.tenthText);
			if (last != 0)
				return last;
		}
		last = CompareUtil.compareTo(hasEleventhText(), compareTo.hasEleventhText());
		if (last != 0) {
			return last;
		}
		if (hasEleventhText()) {
			last = CompareUtil.compareTo(this.eleventhText, compareTo.eleventhText);
			if (last != 0)
				return last;
		}
		last = CompareUtil.compareTo(isTwelfthCountSet(), compareTo.isTwelfthCountSet());
		if (last != 0) {
			return last;
		}
		if (isTwelfthCountSet()) {
			last = CompareUtil.compareTo(this.twelfthCount, compareTo.twelfthCount);
			if (last != 0)
				return last;
		}
		last = CompareUtil.compareTo(hasThirteenthText(), compareTo.hasThirteenthText());
		if (last != 0) {
			return last;
		}
		if (hasThirteenthText()) {
			last = CompareUtil.compareTo(this.thirteenthText, compareTo.thirteenthText);
			if (last != 0)
				return last;
		}
		last = CompareUtil.compareTo(hasFourteenthText(), compareTo.hasFourteenthText());
		if (last != 0) {
			return last;
		}
		if (hasFourteenthText()) {
			last = CompareUtil.compareTo(this.fourteenthText, compareTo.fourteenthText);
			if (last != 0)
				return last;
		}
		last = CompareUtil.compareTo(isFifteenthCountSet(), compareTo.isFifteenthCountSet());
		if (last != 0) {
			return last;
		}
		if (isFifteenthCountSet()) {
			last = CompareUtil.compareTo(this.fifteenthCount, compareTo.fifteenthCount);
			if (last != 0)
				return last;
		}
		// Reached only when every field tied, so the objects sort as the same position.
		last = 0;

		return last;
	}

	/**
	 * Reads field headers until the stop marker and dispatches on the field id. A field whose id
	 * is known but whose type differs is skipped, not misread, and unknown ids are skipped too.
	 * Fields absent from the stream keep whatever value and flag they held before the call, since
	 * nothing is cleared first.
	 */
	@Override
	public void read(Protocol prot) throws TException
	{
		prot.readStructBegin();
		while (true)
		{
			FieldDesc field = prot.readFieldBegin();
			// Type 0 is the Thrift stop marker that write(Protocol) emits through writeFieldStop,
			// ending this struct's field list.
			if (field.type == 0) {
				break;
			}
			switch (field.id)
			{
			case 1:
				// Only a string-typed header is read as a string; any other type under id 1 is
				// consumed by skip so the stream stays aligned for the next header.
				if (field.type == 11) {
					this.firstText = prot.readString();
				} else {
					ProtocolUtil.skip(prot, field.type);
				}
				break;
			case 2:
				if (field.type == 11) {
					this.secondText = prot.readString();
				} else {
					ProtocolUtil.skip(prot, field.type);
				}
				break;

			case 3:
				if (field.type == 11) {
					this.thirdText = prot.readString();
				} else {
					ProtocolUtil.skip(prot, field.type);
				}
				break;

			case 4:
				if (field.type == 8) {
					this.fourthCount = prot.readI32();
					// The flag is raised only after readI32 returns, so a read that throws leaves
					// the flag unchanged.
					setFourthCountSet(true);
				} else {
					ProtocolUtil.skip(prot, field.type);
				}
				break;

			case 5:
				if (field.type == 11) {
					this.fifthText = prot.readString();
				} else {
					ProtocolUtil.skip(prot, field.type);
				}
				break;

			case 6:
				if (field.type == 8) {
					this.sixthCount = prot.readI32();
					setSixthCountSet(true);
				} else {
					ProtocolUtil.skip(prot, field.type);
				}
				break;

			case 7:
				if (field.type == 11) {
					this.seventhText = prot.readString();
				} else {
					ProtocolUtil.skip(prot, field.type);
				}
				break;

			case 8:
				if (field.type == 11) {
					this.eighthText = prot.readString();
				} else {
					ProtocolUtil.skip(prot, field.type);
				}
				break;

			case 9:
				if (field.type == 11) {
					this.ninthText = prot.readString();
				} else {
					ProtocolUtil.skip(prot, field.type);
				}
				break;

			case 10:
				if (field.type == 11) {
					this.tenthText = prot.readString();
				} else {
					ProtocolUtil.skip(prot, field.type);
				}
				break;

			case 11:
				if (field.type == 11) {
					this.eleventhText = prot.readString();
				} else {
					ProtocolUtil.skip(prot, field.type);
				}
				break;

			case 12:
				if (field.type == 8) {
					this.twelfthCount = prot.readI32();
					setTwelfthCountSet(true);
				} else {
					ProtocolUtil.skip(prot, field.type);
				}
				break;

			case 13:
				if (field.type == 11) {
					this.thirteenthText = prot.readString();
				} else {
					ProtocolUtil.skip(prot, field.type);
				}
				break;

			case 14:
				if (field.type == 11) {
					this.fourteenthText = prot.readString();
				} else {
					ProtocolUtil.skip(prot, field.type);
				}
				break;

			case 15:
				if (field.type == 8) {
					this.fifteenthCount = prot.readI32();
					setFifteenthCountSet(true);
				} else {
					ProtocolUtil.skip(prot, field.type);
				}
				break;

			// Skipping by type consumes the whole value, including nested containers, so ids this
			// class does not know do not break parsing.
			default:
				ProtocolUtil.skip(prot, field.type);
			}

			// Runs for every field, including skipped ones, so the begin and end calls stay
			// paired.
			prot.readFieldEnd();
		}

		prot.readStructEnd();

		// Runs once the whole struct is consumed, so it sees the final state of every field.
		validate();
	}

	/**
	 * Strings go out only when non-null, but all four ints are written whatever their flags. An
	 * object whose ints were never set therefore reads back with each int 0 and every flag true.
	 */
	@Override
	public void write(Protocol prot)
		throws TException
	{
		validate();

		prot.writeStructBegin(STRUCT_DESC);
		if (this.firstText != null) {
			prot.writeFieldBegin(FIELD_1_DESC);
			prot.writeString(this.firstText);
			prot.writeFieldEnd();
		}
		if (this.secondText != null) {
			prot.writeFieldBegin(FIELD_2_DESC);
			prot.writeString(this.secondText);
			prot.writeFieldEnd();
		}
		if (this.thirdText != null) {
			prot.writeFieldBegin(FIELD_3_DESC);
			prot.writeString(this.thirdText);
			prot.writeFieldEnd();
		}
		// No flag check here: fourthCount is always written, as are the other three ints below.
		prot.writeFieldBegin(FIELD_4_DESC);
		prot.writeI32(this.fourthCount);
		prot.writeFieldEnd();
		if (this.fifthText != null) {
			prot.writeFieldBegin(FIELD_5_DESC);
			prot.writeString(this.fifthText);
			prot.writeFieldEnd();
		}
		prot.writeFieldBegin(FIELD_6_DESC);
		prot.writeI32(this.sixthCount);
		prot.writeFieldEnd();
		if (this.seventhText != null) {
			prot.writeFieldBegin(FIELD_7_DESC);
			prot.writeString(this.seventhText);
			prot.writeFieldEnd();
		}
		if (this.eighthText != null) {
			prot.writeFieldBegin(FIELD_8_DESC);
			prot.writeString(this.eighthText);
			prot.writeFieldEnd();
		}
		if (this.ninthText != null) {
			prot.writeFieldBegin(FIELD_9_DESC);
			prot.writeString(this.ninthText);
			prot.writeFieldEnd();
		}
		if (this.tenthText != null) {
			prot.writeFieldBegin(FIELD_10_DESC);
			prot.writeString(this.tenthText);
			prot.writeFieldEnd();
		}
		if (this.eleventhText != null) {
			prot.writeFieldBegin(FIELD_11_DESC);
			prot.writeString(this.eleventhText);
			prot.writeFieldEnd();
		}
		prot.writeFieldBegin(FIELD_12_DESC);
		prot.writeI32(this.twelfthCount);
		prot.writeFieldEnd();
		if (this.thirteenthText != null) {
			prot.writeFieldBegin(FIELD_13_DESC);
			prot.writeString(this.thirteenthText);
			prot.writeFieldEnd();
		}
		if (this.fourteenthText != null) {
			prot.writeFieldBegin(FIELD_14_DESC);
			prot.writeString(this.fourteenthText);
			prot.writeFieldEnd();
		}
		prot.writeFieldBegin(FIELD_15_DESC);
		prot.writeI32(this.fifteenthCount);
		prot.writeFieldEnd();
		// The stop marker ends the field list; without it the loop in read(Protocol) would run on
		// into the following data.
		prot.writeFieldStop();
		prot.writeStructEnd();
	}

	/**
	 * Called first by both write methods and by read(JSONObject), and last by read(Protocol), so
	 * any check placed here applies on every path.
	 */
	public void validate()
	{
	}

	/**
	 * Each key comes from the matching descriptor's getName(). A missing key leaves that field and
	 * its flag as they were. Any exception from org.json is rethrown wrapped in a TException.
	 */
	@Override
	public void read(JSONObject inputJSONObject)
		throws TException
	{
		validate();
		try
		{
			if (inputJSONObject.has(FIELD_1_DESC.getName())) {
				// optString returns a value's text form, so a number stored under this key still
				// arrives as a string.
				this.firstText = inputJSONObject.optString(FIELD_1_DESC.getName());
			}
			if (inputJSONObject.has(FIELD_2_DESC.getName())) {
				this.secondText = inputJSONObject.optString(FIELD_2_DESC.getName());
			}
			if (inputJSONObject.has(FIELD_3_DESC.getName())) {
				this.thirdText = inputJSONObject.optString(FIELD_3_DESC.getName());
			}
			if (inputJSONObject.has(FIELD_4_DESC.getName())) {
				// optInt yields 0 instead of throwing when the value cannot be converted, yet the
				// flag is still set; a value of "abc" gives fourthCount 0, marked present.
				this.fourthCount = inputJSONObject.optInt(FIELD_4_DESC.getName());
				setFourthCountSet(true);
			}
			if (inputJSONObject.has(FIELD_5_DESC.getName())) {
				this.fifthText = inputJSONObject.optString(FIELD_5_DESC.getName());
			}
			if (inputJSONObject.has(FIELD_6_DESC.getName())) {
				this.sixthCount = inputJSONObject.optInt(FIELD_6_DESC.getName());
				setSixthCountSet(true);
			}
			if (inputJSONObject.has(FIELD_7_DESC.getName())) {
				this.seventhText = inputJSONObject.optString(FIELD_7_DESC.getName());
			}
			if (inputJSONObject.has(FIELD_8_DESC.getName())) {
				this.eighthText = inputJSONObject.optString(FIELD_8_DESC.getName());
			}
			if (inputJSONObject.has(FIELD_9_DESC.getName())) {
				this.ninthText = inputJSONObject.optString(FIELD_9_DESC.getName());
			}
			if (inputJSONObject.has(FIELD_10_DESC.getName())) {
				this.tenthText = inputJSONObject.optString(FIELD_10_DESC.getName());
			}
			if (inputJSONObject.has(FIELD_11_DESC.getName())) {
				this.eleventhText = inputJSONObject.optString(FIELD_11_DESC.getName());
			}
			if (inputJSONObject.has(FIELD_12_DESC.getName())) {
				this.twelfthCount = inputJSONObject.optInt(FIELD_12_DESC.getName());
				setTwelfthCountSet(true);
			}
			if (inputJSONObject.has(FIELD_13_DESC.getName())) {
				this.thirteenthText = inputJSONObject.optString(FIELD_13_DESC.getName());
			}
			if (inputJSONObject.has(FIELD_14_DESC.getName())) {
				this.fourteenthText = inputJSONObject.optString(FIELD_14_DESC.getName());
			}
			if (inputJSONObject.has(FIELD_15_DESC.getName())) {
				this.fifteenthCount = inputJSONObject.optInt(FIELD_15_DESC.getName());
				setFifteenthCountSet(true);
			}
		}
		catch (Exception e)
		{
			throw new TException(e);
		}
	}

	/**
	 * Writes non-null strings and all four ints under their descriptor names, in id order. Any
	 * exception from put is rethrown wrapped in a TException, which matches how read(JSONObject)
	 * reports failures.
	 */
	@Override
	public void write(JSONObject outputJSONObject)
			throws TException {
		this.validate();
		try {
		    if (this.firstText != null) {
		      String firstText = this.firstText;
		      outputJSONObject.put(FIELD_1_DESC.getName(), firstText);
		    }
		    if (this.secondText != null) {
		      String secondText = this.secondText;
		      outputJSONObject.put(FIELD_2_DESC.getName(), secondText);
		    }
		    if (this.thirdText != null) {
		      String thirdText = this.thirdText;
		      outputJSONObject.put(FIELD_3_DESC.getName(), thirdText);
		    }
		      // Written whatever isFourthCountSet returns; the value is boxed so put stores it as
		      // a number rather than text.
		      outputJSONObject.put(FIELD_4_DESC.getName(),  Integer.valueOf(this.fourthCount));
		    if (this.fifthText != null) {
		      String fifthText = this.fifthText;
		      outputJSONObject.put(FIELD_5_DESC.getName(), fifthText);
		    }
		      outputJSONObject.put(FIELD_6_DESC.getName(),  Integer.valueOf(this.sixthCount));
		    if (this.seventhText != null) {
		      String seventhText = this.seventhText;
		      outputJSONObject.put(FIELD_7_DESC.getName(), seventhText);
		    }
		    if (this.eighthText != null) {
		      String eighthText = this.eighthText;
		      outputJSONObject.put(FIELD_8_DESC.getName(), eighthText);
		    }
		    if (this.ninthText != null) {
		      String ninthText = this.ninthText;
		      outputJSONObject.put(FIELD_9_DESC.getName(), ninthText);
		    }
		    if (this.tenthText != null) {
		      String tenthText = this.tenthText;
		      outputJSONObject.put(FIELD_10_DESC.getName(), tenthText);
		    }
		    if (this.eleventhText != null) {
		      String eleventhText = this.eleventhText;
		      outputJSONObject.put(FIELD_11_DESC.getName(), eleventhText);
		    }
		      outputJSONObject.put(FIELD_12_DESC.getName(),  Integer.valueOf(this.twelfthCount));
		    if (this.thirteenthText != null) {
		      String thirteenthText = this.thirteenthText;
		      outputJSONObject.put(FIELD_13_DESC.getName(), thirteenthText);
		    }
		    if (this.fourteenthText != null) {
		      String fourteenthText = this.fourteenthText;
		      outputJSONObject.put(FIELD_14_DESC.getName(), fourteenthText);
		    }
		      // Last key written; because all four ints are always present in the output,
		      // read(JSONObject) sets all four flags when it reads this object back.
		      outputJSONObject.put(FIELD_15_DESC.getName(),  Integer.valueOf(this.fifteenthCount));
		  }
		  catch (Exception e) {
		    throw new TException(e);
		  }
	}

}
