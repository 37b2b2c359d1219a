/*
 * Holds a request record of fifteen numbered fields, eleven strings and four 32-bit ints, and
 * moves it to and from a Thrift-style field protocol and a JSONObject. Strings count as present
 * when non-null; the ints carry separate flags in setFields, set only by the two read methods or
 * by the set*Set methods. read(Protocol) walks tagged fields until a stop marker, write(Protocol)
 * emits them in id order, and the JSON pair uses each descriptor's name as the key. isEqualTo and
 * compareTo visit the fields in the same id order, field 1 to field 15. validate runs at the start
 * of writing and JSON reading and at the end of protocol reading.
 */
package app.model;

import org.apache.thrift.TException;
import org.json.JSONObject;

public class InitRequest	implements ThriftStruct	{
	/**
	 * Struct descriptor handed to writeStructBegin in write(Protocol); no other method here uses
	 * it.
	 */
	private static final StructDesc struct = 	new StructDesc("");	
	/**
	 * Each descriptor pairs a name with the wire type code and field id that write(Protocol) sends
	 * through writeFieldBegin. Type 11 goes with the string fields and 8 with the int fields, and
	 * the ids 1 to 15 must match the case labels in read(Protocol). The JSON methods use getName()
	 * as the object key.
	 */
	public static final FieldDesc field1 = 	new FieldDesc("799D7EC7545E8418D5F569557AC2AE34", (byte) 11, (short) 1, TimeUtil.now());	
	public static final FieldDesc field2 = 	new FieldDesc("759277E71720B1E414BBD0FBD4EB1C29", (byte) 11, (short) 2, TimeUtil.now());	
	public static final FieldDesc field3 = 	new FieldDesc("EA989EAB255101187B91E3B7540E43F1", (byte) 11, (short) 3, TimeUtil.now());	
	public static final FieldDesc field4 = 	new FieldDesc("E21EABCE9544C2DAE4EAA86C277FA64B", (byte) 8, (short) 4, TimeUtil.now());	
	public static final FieldDesc field5 = 	new FieldDesc("4260FE4B7F6D4F9007272CB4FF412E99", (byte) 11, (short) 5, TimeUtil.now());	
	public static final FieldDesc field6 = 	new FieldDesc("B7B0CB4C7F3E20F804ABB1CDAC8BBABF", (byte) 8, (short) 6, TimeUtil.now());	
	public static final FieldDesc field7 = 	new FieldDesc("B47C2FECDEFD5868C30C894FE25F8E3D", (byte) 11, (short) 7, TimeUtil.now());	
	public static final FieldDesc field8 = 	new FieldDesc("D8C53D93631D3884BCA762D96EED8F82", (byte) 11, (short) 8, TimeUtil.now());	
	public static final FieldDesc field9 = 	new FieldDesc("54BF8F55F033E9FEC6D6BFCB166E0C09", (byte) 11, (short) 9, TimeUtil.now());	
	public static final FieldDesc field10 = 	new FieldDesc("844BD47E6DB2FC773A9D53F7750B53B8", (byte) 11, (short) 10, TimeUtil.now());	
	public static final FieldDesc field11 = 	new FieldDesc("F1BA7387B53D04CFAFAAC1616680B098", (byte) 11, (short) 11, TimeUtil.now());	
	public static final FieldDesc field12 = 	new FieldDesc("BC6CE771C814DDC510A5036D23B7BFDF", (byte) 8, (short) 12, TimeUtil.now());	
	public static final FieldDesc field13 = 	new FieldDesc("466C9EDFA1A8FB50198D1734E2230964", (byte) 11, (short) 13, TimeUtil.now());	
	public static final FieldDesc field14 = 	new FieldDesc("168021E738F5B3BCC61C7001D396A5BA", (byte) 11, (short) 14, TimeUtil.now());	
	public static final FieldDesc field15 = 	new FieldDesc("B9016F458C5433D7FF8268B33D120501", (byte) 8, (short) 15, TimeUtil.now());	

	/**
	 * The string fields have no separate flag, so assigning null makes the matching has* method
	 * report the field as absent.
	 */
	private String firstString;	
	private String secondString;	
	private String thirdString;	
	/**
	 * An int can't be null, so presence for this field and for sixthInt, twelfthInt and
	 * fifteenthInt lives in setFields. A fresh instance holds 0 here with the flag false.
	 */
	private int fourthInt;	
	private String fifthString;	
	private int sixthInt;	
	private String seventhString;	
	private String eighthString;	
	private String ninthString;	
	private String tenthString;	
	private String eleventhString;	
	private int twelfthInt;	
	private String thirteenthString;	
	private String fourteenthString;	
	private int fifteenthInt;	

	// isset flags for the four int fields
	private boolean[] setFields = new boolean[4];	

	
	/**
	 * Leaves every string null, every int 0 and all four flags false, so each field starts out
	 * absent.
	 */
	public InitRequest() {	
			}	
	
	
	/**
	 * The has* methods test only for null; an empty string still counts as present.
	 */
	public boolean hasFirstString() {	
		return firstString != null;
	}	
		
	public boolean hasSecondString() {	
		return secondString != null;
	}	
		
	public boolean hasThirdString() {	
		return thirdString != null;
	}	
		
	/**
	 * setFields slots map as 0 to fourthInt, 1 to sixthInt, 2 to twelfthInt and 3 to fifteenthInt;
	 * the other int accessors below follow the same mapping.
	 */
	public boolean isFourthIntSet() {	
		return setFields[0];
	}	
	
	/**
	 * Changes only the flag, never the value, so clearing it leaves the old number in fourthInt.
	 * The read methods assign the value first and then call this with true.
	 */
	public void setFourthIntSet(boolean value) {	
		setFields[0] = value;
	}	
	
	public boolean hasFifthString() {	
		return fifthString != null;
	}	
		
	public boolean isSixthIntSet() {	
		return setFields[1];
	}	
	
	public void setSixthIntSet(boolean value) {	
		setFields[1] = value;
	}	
	
	public boolean hasSeventhString() {	
		return seventhString != null;
	}	
		
	public boolean hasEighthString() {	
		return eighthString != null;
	}	
		
	public boolean hasNinthString() {	
		return ninthString != null;
	}	
		
	public boolean hasTenthString() {	
		return tenthString != null;
	}	
		
	public boolean hasEleventhString() {	
		return eleventhString != null;
	}	
		
	public boolean isTwelfthIntSet() {	
		return setFields[2];
	}	
	
	public void setTwelfthIntSet(boolean value) {	
		setFields[2] = value;
	}	
	
	public boolean hasThirteenthString() {	
		return thirteenthString != null;
	}	
		
	public boolean hasFourteenthString() {	
		return fourteenthString != null;
	}	
		
	public boolean isFifteenthIntSet() {	
		return setFields[3];
	}	
	
	public void setFifteenthIntSet(boolean value) {	
		setFields[3] = value;
	}	
	



	@Override
	public boolean equals(Object target) {
		// A null or a value of another type yields false; any InitRequest is handed to the typed
		// comparison.
		if (target == null || !(target instanceof InitRequest)) {
			return false;
		}
		return this.isEqualTo((InitRequest)target);
	}

	/**
	 * Returns false on a null target, then checks the fields in id order and returns false at the
	 * first difference it finds.
	 */
	public boolean isEqualTo(InitRequest target) {
		if (target == null) return false;
		
			
		boolean this_present_firstString = hasFirstString();
		boolean that_present_firstString = target.hasFirstString();
		// The inner check runs only when at least one side holds the string. Two nulls pass, "a"
		// against null fails, and "a" against "a" passes. The && order means firstString.equals is
		// reached only after both sides are known non-null.
		if (this_present_firstString || that_present_firstString) {
			if (!(this_present_firstString && that_present_firstString && (firstString.equals(target.firstString)))) {
				return false;
			}
		}
			
		boolean this_present_secondString = hasSecondString();
		boolean that_present_secondString = target.hasSecondString();
		if (this_present_secondString || that_present_secondString) {
			if (!(this_present_secondString && that_present_secondString && (secondString.equals(target.secondString)))) {
				return false;
			}
		}
			
		boolean this_present_thirdString = hasThirdString();
		boolean that_present_thirdString = target.hasThirdString();
		if (this_present_thirdString || that_present_thirdString) {
			if (!(this_present_thirdString && that_present_thirdString && (thirdString.equals(target.thirdString)))) {
				return false;
			}
		}
			
				// Int fields are compared by value alone, without consulting setFields, so an int
				// never assigned (0) matches one explicitly set to 0.
				if (this.fourthInt != target.fourthInt) {
				return false;
		}
			
		boolean this_present_fifthString = hasFifthString();
		boolean that_present_fifthString = target.hasFifthString();
		if (this_present_fifthString || that_present_fifthString) {
			if (!(this_present_fifthString && that_present_fifthString && (fifthString.equals(target.fifthString)))) {
				return false;
			}
		}
			
				if (this.sixthInt != target.sixthInt) {
				return false;
		}
			
		boolean this_present_seventhString = hasSeventhString();
		boolean that_present_seventhString = target.hasSeventhString();
		if (this_present_seventhString || that_present_seventhString) {
			if (!(this_present_seventhString && that_present_seventhString && (seventhString.equals(target.seventhString)))) {
				return false;
			}
		}
			
		boolean this_present_eighthString = hasEighthString();
		boolean that_present_eighthString = target.hasEighthString();
		if (this_present_eighthString || that_present_eighthString) {
			if (!(this_present_eighthString && that_present_eighthString && (eighthString.equals(target.eighthString)))) {
				return false;
			}
		}
			
		boolean this_present_ninthString = hasNinthString();
		boolean that_present_ninthString = target.hasNinthString();
		if (this_present_ninthString || that_present_ninthString) {
			if (!(this_present_ninthString && that_present_ninthString && (ninthString.equals(target.ninthString)))) {
				return false;
			}
		}
			
		boolean this_present_tenthString = hasTenthString();
		boolean that_present_tenthString = target.hasTenthString();
		if (this_present_tenthString || that_present_tenthString) {
			if (!(this_present_tenthString && that_present_tenthString && (tenthString.equals(target.tenthString)))) {
				return false;
			}
		}
			
		boolean this_present_eleventhString = hasEleventhString();
		boolean that_present_eleventhString = target.hasEleventhString();
		if (this_present_eleventhString || that_present_eleventhString) {
			if (!(this_present_eleventhString && that_present_eleventhString && (eleventhString.equals(target.eleventhString)))) {
				return false;
			}
		}
			
				if (this.twelfthInt != target.twelfthInt) {
				return false;
		}
			
		boolean this_present_thirteenthString = hasThirteenthString();
		boolean that_present_thirteenthString = target.hasThirteenthString();
		if (this_present_thirteenthString || that_present_thirteenthString) {
			if (!(this_present_thirteenthString && that_present_thirteenthString && (thirteenthString.equals(target.thirteenthString)))) {
				return false;
			}
		}
			
		boolean this_present_fourteenthString = hasFourteenthString();
		boolean that_present_fourteenthString = target.hasFourteenthString();
		if (this_present_fourteenthString || that_present_fourteenthString) {
			if (!(this_present_fourteenthString && that_present_fourteenthString && (fourteenthString.equals(target.fourteenthString)))) {
				return false;
			}
		}
			
				if (this.fifteenthInt != target.fifteenthInt) {
				return false;
		}
			
		return true;
	}

	@Override
	public int hashCode() { return 0; }

	/**
	 * A null target throws NullPointerException at target.getClass(). Objects of different classes
	 * are ordered by their class names. Otherwise the fields are compared in id order, and the
	 * first nonzero result decides.
	 */
	@Override
	public int compareTo(Object target) {
		if (!getClass().equals(target.getClass())) {
			return getClass().getName().compareTo(target.getClass().getName());
		}

		InitRequest typedOther = (InitRequest)target;
		
		int lastComparison = 0;

			
		// Presence is compared before any value, so an instance holding firstString and one
		// without it get a nonzero result at this step. That happens even if every later field is
		// equal.
		lastComparison = CompareUtil.compare(hasFirstString(), typedOther.hasFirstString());
		if (lastComparison != 0) {
			return lastComparison;
		}
		// Both sides agree on presence at this point, so when it is true neither string is null
		// for the value comparison.
		if (hasFirstString()) {
			lastComparison = CompareUtil.compare(firstString, typedOther.firstString);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
			
		lastComparison = CompareUtil.compare(hasSecondString(), typedOther.hasSecondString());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (hasSecondString()) {
			lastComparison = CompareUtil.compare(secondString, typedOther.secondString);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
			
		lastComparison = CompareUtil.compare(hasThirdString(), typedOther.hasThirdString());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (hasThirdString()) {
			lastComparison = CompareUtil.compare(thirdString, typedOther.thirdString);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
			
		// For int fields the set flags, not the raw values, decide presence. Two instances with
		// fourthInt 5 and 7 compare equal at this step when both flags are false.
		lastComparison = CompareUtil.compare(isFourthIntSet(), typedOther.isFourthIntSet());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isFourthIntSet()) {
			lastComparison = CompareUtil.compare(fourthInt, typedOther.fourthInt);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
			
		lastComparison = CompareUtil.compare(hasFifthString(), typedOther.hasFifthString());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (hasFifthString()) {
			lastComparison = CompareUtil.compare(fifthString, typedOther.fifthString);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
			
		lastComparison = CompareUtil.compare(isSixthIntSet(), typedOther.isSixthIntSet());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSixthIntSet()) {
			lastComparison = CompareUtil.compare(sixthInt, typedOther.sixthInt);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
			
		lastComparison = CompareUtil.compare(hasSeventhString(), typedOther.hasSeventhString());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (hasSeventhString()) {
			lastComparison = CompareUtil.compare(seventhString, typedOther.seventhString);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
			
		lastComparison = CompareUtil.compare(hasEighthString(), typedOther.hasEighthString());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (hasEighthString()) {
			lastComparison = CompareUtil.compare(eighthString, typedOther.eighthString);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
			
		lastComparison = CompareUtil.compare(hasNinthString(), typedOther.hasNinthString());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (hasNinthString()) {
			lastComparison = CompareUtil.compare(ninthString, typedOther.ninthString);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
			
		lastComparison = CompareUtil.compare(hasTenthString(), typedOther.hasTenthString());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (hasTenthString()) {
			lastComparison = CompareUtil.compare(tenthString, typedOther.tenthString);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
			
		lastComparison = CompareUtil.compare(hasEleventhString(), typedOther.hasEleventhString());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (hasEleventhString()) {
			lastComparison = CompareUtil.compare(eleventhString, typedOther.eleventhString);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
			
		lastComparison = CompareUtil.compare(isTwelfthIntSet(), typedOther.isTwelfthIntSet());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isTwelfthIntSet()) {
			lastComparison = CompareUtil.compare(twelfthInt, typedOther.twelfthInt);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
			
		lastComparison = CompareUtil.compare(hasThirteenthString(), typedOther.hasThirteenthString());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (hasThirteenthString()) {
			lastComparison = CompareUtil.compare(thirteenthString, typedOther.thirteenthString);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
			
		lastComparison = CompareUtil.compare(hasFourteenthString(), typedOther.hasFourteenthString());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (hasFourteenthString()) {
			lastComparison = CompareUtil.compare(fourteenthString, typedOther.fourteenthString);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
			
		lastComparison = CompareUtil.compare(isFifteenthIntSet(), typedOther.isFifteenthIntSet());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isFifteenthIntSet()) {
			lastComparison = CompareUtil.compare(fifteenthInt, typedOther.fifteenthInt);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
			
		// Reached only when every field agrees on presence and, where present, on value.
		return 0;
	}

	
		
	/**
	 * Reads fields one at a time until the stop marker, dispatching on the field id. A field whose
	 * id is known but whose type code differs from the expected one is skipped, and so is any
	 * unknown id. Fields absent from the input keep whatever this instance already held, so
	 * reading into a reused object can mix old and new values.
	 */
	@Override
	public void read(Protocol iprot) throws TException {
		FieldDesc field;
		iprot.readStructBegin();
		while (true)
		{
			// Each pass consumes one field header. The type carried by the header decides both the
			// break and how an unexpected field is skipped.
			field = iprot.readFieldBegin();
			// type 0 marks the end of the struct
			if (field.type == 0) { 
				break;
			}
			
			// type 11 is a string, type 8 a 32-bit int
			switch (field.id)
			{
			
				case 1: 
					// If the type doesn't match, skip consumes the value so the stream stays
					// aligned for the next header, and firstString is left unchanged.
					if (field.type == 11) {
						this.firstString = iprot.readString();
					} else { 
						ProtocolUtil.skip(iprot, field.type);
					}
					break;
					case 2: 
					if (field.type == 11) {
						this.secondString = iprot.readString();
					} else { 
						ProtocolUtil.skip(iprot, field.type);
					}
					break;
					case 3: 
					if (field.type == 11) {
						this.thirdString = iprot.readString();
					} else { 
						ProtocolUtil.skip(iprot, field.type);
					}
					break;
					case 4: 
					if (field.type == 8) {
						// The value is stored before the flag is raised, so isFourthIntSet turns
						// true only once a number has actually been read.
						this.fourthInt = iprot.readI32();
						this.setFourthIntSet(true);
					} else { 
						ProtocolUtil.skip(iprot, field.type);
					}
					break;
					case 5: 
					if (field.type == 11) {
						this.fifthString = iprot.readString();
					} else { 
						ProtocolUtil.skip(iprot, field.type);
					}
					break;
					case 6: 
					if (field.type == 8) {
						this.sixthInt = iprot.readI32();
						this.setSixthIntSet(true);
					} else { 
						ProtocolUtil.skip(iprot, field.type);
					}
					break;
					case 7: 
					if (field.type == 11) {
						this.seventhString = iprot.readString();
					} else { 
						ProtocolUtil.skip(iprot, field.type);
					}
					break;
					case 8: 
					if (field.type == 11) {
						this.eighthString = iprot.readString();
					} else { 
						ProtocolUtil.skip(iprot, field.type);
					}
					break;
					case 9: 
					if (field.type == 11) {
						this.ninthString = iprot.readString();
					} else { 
						ProtocolUtil.skip(iprot, field.type);
					}
					break;
					case 10: 
					if (field.type == 11) {
						this.tenthString = iprot.readString();
					} else { 
						ProtocolUtil.skip(iprot, field.type);
					}
					break;
					case 11: 
					if (field.type == 11) {
						this.eleventhString = iprot.readString();
					} else { 
						ProtocolUtil.skip(iprot, field.type);
					}
					break;
					case 12: 
					if (field.type == 8) {
						this.twelfthInt = iprot.readI32();
						this.setTwelfthIntSet(true);
					} else { 
						ProtocolUtil.skip(iprot, field.type);
					}
					break;
					case 13: 
					if (field.type == 11) {
						this.thirteenthString = iprot.readString();
					} else { 
						ProtocolUtil.skip(iprot, field.type);
					}
					break;
					case 14: 
					if (field.type == 11) {
						this.fourteenthString = iprot.readString();
					} else { 
						ProtocolUtil.skip(iprot, field.type);
					}
					break;
					case 15: 
					if (field.type == 8) {
						this.fifteenthInt = iprot.readI32();
						this.setFifteenthIntSet(true);
					} else { 
						ProtocolUtil.skip(iprot, field.type);
					}
					break;
				
				
				default: 
					// Unknown ids are consumed rather than rejected, so input carrying extra
					// fields still reads.
					ProtocolUtil.skip(iprot, field.type);
					break;
				
			}
			// Every readFieldBegin that doesn't hit the stop marker is paired with this
			// readFieldEnd before the next header is read.
			iprot.readFieldEnd();
		}
		iprot.readStructEnd();
		// Runs only after the struct end has been consumed, so it sees the fully populated object.
		validate();
	}
	
	
	@Override
	public void write(Protocol oprot) throws TException {
		validate();
		oprot.writeStructBegin(struct);
		if (this.firstString != null)
		{
			oprot.writeFieldBegin(field1);
			oprot.writeString(this.firstString);
			oprot.writeFieldEnd();
		}
		if (this.secondString != null)
		{
			oprot.writeFieldBegin(field2);
			oprot.writeString(this.secondString);
			oprot.writeFieldEnd();
		}
		if (this.thirdString != null)
		{
			oprot.writeFieldBegin(field3);
			oprot.writeString(this.thirdString);
			oprot.writeFieldEnd();
		}
		
			// The int fields are written without checking setFields, so an instance never given a
			// fourthInt still sends 0 with field id 4. The same holds for fields 6, 12 and 15.
			oprot.writeFieldBegin(field4);
			oprot.writeI32(this.fourthInt);
			oprot.writeFieldEnd();
		
		
		if (this.fifthString != null)
		{
			oprot.writeFieldBegin(field5);
			oprot.writeString(this.fifthString);
			oprot.writeFieldEnd();
		}
		
			oprot.writeFieldBegin(field6);
			oprot.writeI32(this.sixthInt);
			oprot.writeFieldEnd();
		
		
		if (this.seventhString != null)
		{
			oprot.writeFieldBegin(field7);
			oprot.writeString(this.seventhString);
			oprot.writeFieldEnd();
		}
		if (this.eighthString != null)
		{
			oprot.writeFieldBegin(field8);
			oprot.writeString(this.eighthString);
			oprot.writeFieldEnd();
		}
		if (this.ninthString != null)
		{
			oprot.writeFieldBegin(field9);
			oprot.writeString(this.ninthString);
			oprot.writeFieldEnd();
		}
		if (this.tenthString != null)
		{
			oprot.writeFieldBegin(field10);
			oprot.writeString(this.tenthString);
			oprot.writeFieldEnd();
		}
		if (this.eleventhString != null)
		{
			oprot.writeFieldBegin(field11);
			oprot.writeString(this.eleventhString);
			oprot.writeFieldEnd();
		}
		
			oprot.writeFieldBegin(field12);
			oprot.writeI32(this.twelfthInt);
			oprot.writeFieldEnd();
		
		
		if (this.thirteenthString != null)
		{
			oprot.writeFieldBegin(field13);
			oprot.writeString(this.thirteenthString);
			oprot.writeFieldEnd();
		}
		if (this.fourteenthString != null)
		{
			oprot.writeFieldBegin(field14);
			oprot.writeString(this.fourteenthString);
			oprot.writeFieldEnd();
		}
		
			oprot.writeFieldBegin(field15);
			oprot.writeI32(this.fifteenthInt);
			oprot.writeFieldEnd();
		
		
		// The stop marker is what read(Protocol) detects as type 0 to leave its loop; without it a
		// reader would go on reading past this struct.
		oprot.writeFieldStop();
		oprot.writeStructEnd();
	}
	
	
	/**
	 * The body is empty, so all four calls pass whatever state the fields are in.
	 */
	public void validate() {
		
	}

	@Override
	public void read(JSONObject obj) throws TException {
		this.validate();
		try
		{
			// Only the presence of the key is tested here; the optString call then converts
			// whatever value it finds to a string.
			if (obj.has(field1.getName()))
			{
				this.firstString = obj.optString(field1.getName());
			}
			if (obj.has(field2.getName()))
			{
				this.secondString = obj.optString(field2.getName());
			}
			if (obj.has(field3.getName()))
			{
				this.thirdString = obj.optString(field3.getName());
			}
			
				if (obj.has(field4.getName()))
				{
					// optInt does not throw on a value it can't read as a number; it falls back to
					// its default of 0. The flag is still raised in that case, because it follows
					// the has() check rather than the value.
					this.fourthInt = obj.optInt(field4.getName());
					this.setFourthIntSet(true);
				}
			
			if (obj.has(field5.getName()))
			{
				this.fifthString = obj.optString(field5.getName());
			}
			
				if (obj.has(field6.getName()))
				{
					this.sixthInt = obj.optInt(field6.getName());
					this.setSixthIntSet(true);
				}
			
			if (obj.has(field7.getName()))
			{
				this.seventhString = obj.optString(field7.getName());
			}
			if (obj.has(field8.getName()))
			{
				this.eighthString = obj.optString(field8.getName());
			}
			if (obj.has(field9.getName()))
			{
				this.ninthString = obj.optString(field9.getName());
			}
			if (obj.has(field10.getName()))
			{
				this.tenthString = obj.optString(field10.getName());
			}
			if (obj.has(field11.getName()))
			{
				this.eleventhString = obj.optString(field11.getName());
			}
			
				if (obj.has(field12.getName()))
				{
					this.twelfthInt = obj.optInt(field12.getName());
					this.setTwelfthIntSet(true);
				}
			
			if (obj.has(field13.getName()))
			{
				this.thirteenthString = obj.optString(field13.getName());
			}
			if (obj.has(field14.getName()))
			{
				this.fourteenthString = obj.optString(field14.getName());
			}
			
				if (obj.has(field15.getName()))
				{
					this.fifteenthInt = obj.optInt(field15.getName());
					this.setFifteenthIntSet(true);
				}
			
		} catch (Exception x) {
			// Any exception from the JSON calls is rethrown as a TException wrapping the cause, so
			// callers handle one exception type for both formats.
			throw new TException(x);
		}
	}

	@Override
	public void write(JSONObject obj) throws TException {
		this.validate();
		try
		{
			if (this.firstString != null)
			{
				String inputString = this.firstString;
				obj.put(field1.getName(), inputString);
			}
			if (this.secondString != null)
			{
				String inputString = this.secondString;
				obj.put(field2.getName(), inputString);
			}
			if (this.thirdString != null)
			{
				String inputString = this.thirdString;
				obj.put(field3.getName(), inputString);
			}
			
				// The int is boxed to Integer before put; each int block uses its own local name
				// because these blocks share the enclosing try scope.
				Integer inputInt = this.fourthInt;
				obj.put(field4.getName(), inputInt);
			
			if (this.fifthString != null)
			{
				String inputString = this.fifthString;
				obj.put(field5.getName(), inputString);
			}
			
				Integer inputInt2 = this.sixthInt;
				obj.put(field6.getName(), inputInt2);
			
			if (this.seventhString != null)
			{
				String inputString = this.seventhString;
				obj.put(field7.getName(), inputString);
			}
			if (this.eighthString != null)
			{
				String inputString = this.eighthString;
				obj.put(field8.getName(), inputString);
			}
			if (this.ninthString != null)
			{
				String inputString = this.ninthString;
				obj.put(field9.getName(), inputString);
			}
			if (this.tenthString != null)
			{
				String inputString = this.tenthString;
				obj.put(field10.getName(), inputString);
			}
			if (this.eleventhString != null)
			{
				String inputString = this.eleventhString;
				obj.put(field11.getName(), inputString);
			}
			
				Integer inputInt3 = this.twelfthInt;
				obj.put(field12.getName(), inputInt3);
			
			if (this.thirteenthString != null)
			{
				String inputString = this.thirteenthString;
				obj.put(field13.getName(), inputString);
			}
			if (this.fourteenthString != null)
			{
				String inputString = this.fourteenthString;
				obj.put(field14.getName(), inputString);
			}
			
				Integer inputInt4 = this.fifteenthInt;
				obj.put(field15.getName(), inputInt4);
			
		}
		catch (Exception x)
		{
			// Failures from put, such as those raised by the JSON library, reach the caller
			// wrapped in a TException.
			throw new TException(x);
		}
	}


}
