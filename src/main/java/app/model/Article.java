/*
 * Holds one article record of fifteen optional fields (eleven strings and four 32-bit ints) and
 * moves it to and from a Thrift-style Protocol stream and an org.json JSONObject. String fields
 * count as present when non-null, while each int field has its own flag in setFlags, set by its
 * setter or by either reader. The two writers emit every non-null string but always emit all four
 * ints. The two readers only assign the keys or ids they find, so values already in the object
 * survive for anything absent from the input. equals and compareTo walk the fields in the same id
 * order, 1 through 15.
 */
package app.model;

import org.apache.thrift.TException;
import org.json.JSONObject;

public class Article implements ThriftStruct {
	/**
	 * Struct descriptor passed to writeStructBegin in write(Protocol); it is built with an empty
	 * name.
	 */
	private static final StructDesc structDesc = new StructDesc("");
	/**
	 * Each descriptor pairs a string constant, a wire type code (11 for strings, 8 for ints), a
	 * field id and the CipherKeys instance. write(Protocol) sends it as the field header, and the
	 * JSON methods use its getName() as the key. The ids here must stay in step with the case
	 * labels in read(Protocol), or incoming values land in the wrong field or are skipped.
	 */
	public static final FieldDesc nameField = new FieldDesc(
			"60FD0458844CFCE6C24356AF892A9F76", (byte) 11, (short) 1, CipherKeys.getInstance());
	public static final FieldDesc titleField = new FieldDesc(
			"868878E3C0891D9953C0698625039FD2", (byte) 11, (short) 2, CipherKeys.getInstance());
	public static final FieldDesc summaryField = new FieldDesc(
			"7BD592E590E27B8D9019A62DA32E373B", (byte) 11, (short) 3, CipherKeys.getInstance());
	public static final FieldDesc countField = new FieldDesc(
			"DD5E43F78D56385CEC4EAE58637C6FE1", (byte) 8, (short) 4, CipherKeys.getInstance());
	public static final FieldDesc noteField = new FieldDesc(
			"14D75762FBA30C02406EA0321AAAAEBA", (byte) 11, (short) 5, CipherKeys.getInstance());
	public static final FieldDesc pagesField = new FieldDesc(
			"58E999E64883EE04E8BDE91AE21031B7", (byte) 8, (short) 6, CipherKeys.getInstance());
	public static final FieldDesc authorField = new FieldDesc(
			"EF779BF46F6CBBDC3826E68846E84FD1", (byte) 11, (short) 7, CipherKeys.getInstance());
	public static final FieldDesc dateField = new FieldDesc(
			"ABF096275D79A60FCB31828F3876B677", (byte) 11, (short) 8, CipherKeys.getInstance());
	public static final FieldDesc urlField = new FieldDesc(
			"92A08BF263C27DA3A8E29281FB79D51D", (byte) 11, (short) 9, CipherKeys.getInstance());
	public static final FieldDesc pathField = new FieldDesc(
			"12E12234C0BEB61A6F64C3863BE74165", (byte) 11, (short) 10, CipherKeys.getInstance());
	public static final FieldDesc sourceField = new FieldDesc(
			"8FEECBFDD380A88E5BB97AF7D2263096", (byte) 11, (short) 11, CipherKeys.getInstance());
	public static final FieldDesc revisionField = new FieldDesc(
			"88C83EF234A1B79674E0CF5AD94EC42A", (byte) 8, (short) 12, CipherKeys.getInstance());
	public static final FieldDesc ownerField = new FieldDesc(
			"1B521F66B3E7CB3FF10B30F97D1CAFB8", (byte) 11, (short) 13, CipherKeys.getInstance());
	public static final FieldDesc tagField = new FieldDesc(
			"E6C495E06685983B4A20C22E7F31CB91", (byte) 11, (short) 14, CipherKeys.getInstance());
	public static final FieldDesc sizeField = new FieldDesc(
			"00FB5D2E67C6475D867249B71B82B9D7", (byte) 8, (short) 15, CipherKeys.getInstance());

	/**
	 * Each String field is null when absent, and its has method tests exactly that; the int fields
	 * cannot be null and rely on setFlags instead.
	 */
	private String source;
	private int revision;
	private String owner;
	private String tag;
	private int size;
	private String name;
	private String title;
	private String summary;
	private int count;
	private String note;
	private int pages;
	private String author;
	private String date;
	private String url;
	private String path;
	/**
	 * Presence flags for the int fields: index 0 is count, 1 is pages, 2 is revision and 3 is
	 * size. Adding another int field needs a larger array and a new index.
	 */
	private boolean setFlags[] = new boolean[4];

	/**
	 * Passing null here marks the name absent, so hasName turns false and both writers leave the
	 * field out.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public boolean hasName() {
		return this.name != null;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean hasTitle() {
		return this.title != null;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public boolean hasSummary() {
		return this.summary != null;
	}

	/**
	 * Storing a value also raises flag 0, so isCountSet then returns true even for a count of 0.
	 */
	public void setCount(int count) {
		this.count = count;
		setCountIsSet(true);
	}

	public boolean isCountSet() {
		return setFlags[0];
	}

	/**
	 * Clearing the flag leaves the stored value in place. Both writers still emit count, so a
	 * reader of that output sees the flag set again.
	 */
	public void setCountIsSet(boolean isSet) {
		this.setFlags[0] = isSet;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public boolean hasNote() {
		return this.note != null;
	}

	/**
	 * Same pattern as setCount, using flag 1.
	 */
	public void setPages(int pages) {
		this.pages = pages;
		setPagesIsSet(true);
	}

	public boolean isPagesSet() {
		return setFlags[1];
	}

	public void setPagesIsSet(boolean isSet) {
		this.setFlags[1] = isSet;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public boolean hasAuthor() {
		return this.author != null;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public boolean hasDate() {
		return this.date != null;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean hasUrl() {
		return this.url != null;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean hasPath() {
		return this.path != null;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public boolean hasSource() {
		return this.source != null;
	}

	/**
	 * Same pattern as setCount, using flag 2.
	 */
	public void setRevision(int revision) {
		this.revision = revision;
		setRevisionIsSet(true);
	}

	public boolean isRevisionSet() {
		return setFlags[2];
	}

	public void setRevisionIsSet(boolean isSet) {
		this.setFlags[2] = isSet;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public boolean hasOwner() {
		return this.owner != null;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public boolean hasTag() {
		return this.tag != null;
	}

	/**
	 * Same pattern as setCount, using flag 3.
	 */
	public void setSize(int size) {
		this.size = size;
		setSizeIsSet(true);
	}

	public boolean isSizeSet() {
		return setFlags[3];
	}

	public void setSizeIsSet(boolean isSet) {
		this.setFlags[3] = isSet;
	}

	@Override
	public boolean equals(Object otherObj) {
		// Any non-Article argument, including null, gives false; otherwise the comparison is
		// delegated to deepEquals.
		return otherObj != null && otherObj instanceof Article ? deepEquals((Article)otherObj) : false;
	}

	/**
	 * Checks the fields in id order and stops at the first difference, which leaves equals false.
	 * It returns true only when all fifteen match, and false for a null argument.
	 */
	public boolean deepEquals(Article otherObj) {
		boolean equals = false;
		if (otherObj != null) {
			equals = true;
			boolean b1, b2;
			b1 = this.hasName();
			b2 = otherObj.hasName();
			// A string field matches when both sides lack it, or when both have it and
			// String.equals agrees. For example, name null on one side and "x" on the other fails
			// at once.
			if ((!b1 && !b2) || (b1 && b2 && this.name.equals(otherObj.name))) {
				b1 = this.hasTitle();
				b2 = otherObj.hasTitle();
				if ((!b1 && !b2) || (b1 && b2 && this.title.equals(otherObj.title))) {
					b1 = this.hasSummary();
					b2 = otherObj.hasSummary();
					if ((!b1 && !b2) || (b1 && b2 && this.summary.equals(otherObj.summary))) {
						// Int fields are compared by value alone, without their set flags. So a
						// count never set (0) equals a count explicitly set to 0.
						if (this.count == otherObj.count) {
							b1 = this.hasNote();
							b2 = otherObj.hasNote();
							if ((!b1 && !b2) || (b1 && b2 && this.note.equals(otherObj.note))) {
								if (this.pages == otherObj.pages) {
									b1 = this.hasAuthor();
									b2 = otherObj.hasAuthor();
									if ((!b1 && !b2) || (b1 && b2 && this.author.equals(otherObj.author))) {
										b1 = this.hasDate();
										b2 = otherObj.hasDate();
										if ((!b1 && !b2) || (b1 && b2 && this.date.equals(otherObj.date))) {
											b1 = this.hasUrl();
											b2 = otherObj.hasUrl();
											if ((!b1 && !b2) || (b1 && b2 && this.url.equals(otherObj.url))) {
												b1 = this.hasPath();
												b2 = otherObj.hasPath();
												if ((!b1 && !b2) || (b1 && b2 && this.path.equals(otherObj.path))) {
													b1 = this.hasSource();
													b2 = otherObj.hasSource();
													if ((!b1 && !b2) || (b1 && b2 && this.source.equals(otherObj.source))) {
														if (this.revision == otherObj.revision) {
															b1 = this.hasOwner();
															b2 = otherObj.hasOwner();
															if ((!b1 && !b2) || (b1 && b2 && this.owner.equals(otherObj.owner))) {
																b1 = this.hasTag();
																b2 = otherObj.hasTag();
																if ((!b1 && !b2) || (b1 && b2 && this.tag.equals(otherObj.tag))) {
																	// size is the last field checked; reaching this
																	// branch means all fourteen earlier fields matched.
																	if (this.size == otherObj.size) {
																		equals = true;
																	} else {
																		equals = false;
																	}
																} else {
																	equals = false;
																}
															} else {
																equals = false;
															}
														} else {
															equals = false;
														}
													} else {
														equals = false;
													}
												} else {
													equals = false;
												}
											} else {
												equals = false;
											}
										} else {
											equals = false;
										}
									} else {
										equals = false;
									}
								} else {
									equals = false;
								}
							} else {
								equals = false;
							}
						} else {
							equals = false;
						}
					} else {
						equals = false;
					}
				} else {
					equals = false;
				}
			} else {
				equals = false;
			}
		}
		return equals;
	}

	@Override
	public int hashCode() {
		return 0;
	}

	/**
	 * Orders Articles field by field in id order. For each field it compares presence first and
	 * then the values only when both sides have it. The argument must be non-null, since
	 * getClass() is called on it directly.
	 */
	@Override
	public int compareTo(Object otherObj) {
		// Objects of different classes are ordered by their class names, so the field comparison
		// below only runs between two Articles.
		if (!this.getClass().equals(otherObj.getClass())) {
			return this.getClass().getName().compareTo(otherObj.getClass().getName());
		}

		int lastComparison = 0;
		Article typedOther = (Article)otherObj;

		// The result of the presence comparison is returned as soon as it is non-zero, so a side
		// lacking a field is ordered before or after one that has it whatever the later fields
		// hold.
		lastComparison = CompareUtil.compareTo(this.hasName(), typedOther.hasName());
		if (lastComparison != 0) {
			return lastComparison;
		}
		// Both sides agree on presence here, so checking this side alone tells whether both values
		// exist to be compared.
		if (this.hasName()) {
			lastComparison = CompareUtil.compareTo(this.name, typedOther.name);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = CompareUtil.compareTo(this.hasTitle(), typedOther.hasTitle());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (this.hasTitle()) {
			lastComparison = CompareUtil.compareTo(this.title, typedOther.title);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = CompareUtil.compareTo(this.hasSummary(), typedOther.hasSummary());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (this.hasSummary()) {
			lastComparison = CompareUtil.compareTo(this.summary, typedOther.summary);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		// Unlike deepEquals, ordering for int fields uses the set flags, and values are compared
		// only when both flags are true.
		lastComparison = CompareUtil.compareTo(this.isCountSet(), typedOther.isCountSet());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (this.isCountSet()) {
			lastComparison = CompareUtil.compareTo(this.count, typedOther.count);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = CompareUtil.compareTo(this.hasNote(), typedOther.hasNote());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (this.hasNote()) {
			lastComparison = CompareUtil.compareTo(this.note, typedOther.note);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = CompareUtil.compareTo(this.isPagesSet(), typedOther.isPagesSet());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (this.isPagesSet()) {
			lastComparison = CompareUtil.compareTo(this.pages, typedOther.pages);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = CompareUtil.compareTo(this.hasAuthor(), typedOther.hasAuthor());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (this.hasAuthor()) {
			lastComparison = CompareUtil.compareTo(this.author, typedOther.author);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = CompareUtil.compareTo(this.hasDate(), typedOther.hasDate());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (this.hasDate()) {
			lastComparison = CompareUtil.compareTo(this.date, typedOther.date);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = CompareUtil.compareTo(this.hasUrl(), typedOther.hasUrl());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (this.hasUrl()) {
			lastComparison = CompareUtil.compareTo(this.url, typedOther.url);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = CompareUtil.compareTo(this.hasPath(), typedOther.hasPath());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (this.hasPath()) {
			lastComparison = CompareUtil.compareTo(this.path, typedOther.path);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = CompareUtil.compareTo(this.hasSource(), typedOther.hasSource());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (this.hasSource()) {
			lastComparison = CompareUtil.compareTo(this.source, typedOther.source);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = CompareUtil.compareTo(this.isRevisionSet(), typedOther.isRevisionSet());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (this.isRevisionSet()) {
			lastComparison = CompareUtil.compareTo(this.revision, typedOther.revision);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = CompareUtil.compareTo(this.hasOwner(), typedOther.hasOwner());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (this.hasOwner()) {
			lastComparison = CompareUtil.compareTo(this.owner, typedOther.owner);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = CompareUtil.compareTo(this.hasTag(), typedOther.hasTag());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (this.hasTag()) {
			lastComparison = CompareUtil.compareTo(this.tag, typedOther.tag);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = CompareUtil.compareTo(this.isSizeSet(), typedOther.isSizeSet());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (this.isSizeSet()) {
			lastComparison = CompareUtil.compareTo(this.size, typedOther.size);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		// Every field tied on both presence and value.
		return 0;
	}

	/**
	 * Fills this object from a Protocol stream by reading field headers until the stop type
	 * arrives. Fields are not reset first, so any field missing from the stream keeps its current
	 * value and flag.
	 */
	@Override
	public void read(Protocol iprot) throws TException {
		FieldDesc fieldDesc;
		
		iprot.readStructBegin();
		while (true) {
			fieldDesc = iprot.readFieldBegin();
			// field types: 0 = stop, 8 = i32, 11 = string
			if (fieldDesc.type == 0) { 
				break;
			}
			// The field id, not the order on the wire, chooses the target field, so fields may
			// arrive in any order. A repeated id overwrites the earlier value.
			switch (fieldDesc.id) {
				case 1:
					if (fieldDesc.type == 11) {
						this.name = iprot.readString();
					} else {
						// A known id arriving with an unexpected type is skipped without being
						// read, so the field stays unchanged. For example, id 4 sent as type 11
						// leaves count and flag 0 as they were.
						ProtocolUtil.skip(iprot, fieldDesc.type);
					}
					break;
				case 2:
					if (fieldDesc.type == 11) {
						this.title = iprot.readString();
					} else {
						ProtocolUtil.skip(iprot, fieldDesc.type);
					}
					break;
				case 3:
					if (fieldDesc.type == 11) {
						this.summary = iprot.readString();
					} else {
						ProtocolUtil.skip(iprot, fieldDesc.type);
					}
					break;
				case 4:
					if (fieldDesc.type == 8) {
						// The flag is raised only after a successful int read, so a skipped or
						// failed field does not mark count as set.
						this.count = iprot.readI32();
						this.setCountIsSet(true);
					} else {
						ProtocolUtil.skip(iprot, fieldDesc.type);
					}
					break;
				case 5:
					if (fieldDesc.type == 11) {
						this.note = iprot.readString();
					} else {
						ProtocolUtil.skip(iprot, fieldDesc.type);
					}
					break;
				case 6:
					if (fieldDesc.type == 8) {
						this.pages = iprot.readI32();
						this.setPagesIsSet(true);
					} else {
						ProtocolUtil.skip(iprot, fieldDesc.type);
					}
					break;
				case 7:
					if (fieldDesc.type == 11) {
						this.author = iprot.readString();
					} else {
						ProtocolUtil.skip(iprot, fieldDesc.type);
					}
					break;
				case 8:
					if (fieldDesc.type == 11) {
						this.date = iprot.readString();
					} else {
						ProtocolUtil.skip(iprot, fieldDesc.type);
					}
					break;
				case 9:
					if (fieldDesc.type == 11) {
						this.url = iprot.readString();
					} else {
						ProtocolUtil.skip(iprot, fieldDesc.type);
					}
					break;
				case 10:
					if (fieldDesc.type == 11) {
						this.path = iprot.readString();
					} else {
						ProtocolUtil.skip(iprot, fieldDesc.type);
					}
					break;
				case 11:
					if (fieldDesc.type == 11) {
						this.source = iprot.readString();
					} else {
						ProtocolUtil.skip(iprot, fieldDesc.type);
					}
					break;
				case 12:
					if (fieldDesc.type == 8) {
						this.revision = iprot.readI32();
						this.setRevisionIsSet(true);
					} else {
						ProtocolUtil.skip(iprot, fieldDesc.type);
					}
					break;
				case 13:
					if (fieldDesc.type == 11) {
						this.owner = iprot.readString();
					} else {
						ProtocolUtil.skip(iprot, fieldDesc.type);
					}
					break;
				case 14:
					if (fieldDesc.type == 11) {
						this.tag = iprot.readString();
					} else {
						ProtocolUtil.skip(iprot, fieldDesc.type);
					}
					break;
				case 15:
					if (fieldDesc.type == 8) {
						this.size = iprot.readI32();
						this.setSizeIsSet(true);
					} else {
						ProtocolUtil.skip(iprot, fieldDesc.type);
					}
					break;
				// Ids outside 1–15 are skipped by type, so a stream carrying extra fields can
				// still be read.
				default:
					ProtocolUtil.skip(iprot, fieldDesc.type);
			}
			// Each field is closed before the next header is read, pairing with the readFieldBegin
			// call at the top of the loop.
			iprot.readFieldEnd();
		}
		iprot.readStructEnd();

		// validate runs only after the whole struct has been read.
		this.validate();
	}

	/**
	 * Writes the struct in id order, ending with a stop marker. That marker is what ends the loop
	 * in read(Protocol).
	 */
	@Override
	public void write(Protocol oprot) throws TException {
		this.validate();

		oprot.writeStructBegin(Article.structDesc);
		// Null strings are left out entirely rather than written empty, so a reader leaves those
		// fields as they were.
		if (this.name != null) {
			oprot.writeFieldBegin(Article.nameField);
			oprot.writeString(this.name);
			oprot.writeFieldEnd();
		}
		if (this.title != null) {
			oprot.writeFieldBegin(Article.titleField);
			oprot.writeString(this.title);
			oprot.writeFieldEnd();
		}
		if (this.summary != null) {
			oprot.writeFieldBegin(Article.summaryField);
			oprot.writeString(this.summary);
			oprot.writeFieldEnd();
		}
		// Int fields are written on every call whatever their flags, so a reader always finds
		// count, pages, revision and size and marks all four as set.
		oprot.writeFieldBegin(Article.countField);
		oprot.writeI32(this.count);
		oprot.writeFieldEnd();
		if (this.note != null) {
			oprot.writeFieldBegin(Article.noteField);
			oprot.writeString(this.note);
			oprot.writeFieldEnd();
		}
		oprot.writeFieldBegin(Article.pagesField);
		oprot.writeI32(this.pages);
		oprot.writeFieldEnd();
		if (this.author != null) {
			oprot.writeFieldBegin(Article.authorField);
			oprot.writeString(this.author);
			oprot.writeFieldEnd();
		}
		if (this.date != null) {
			oprot.writeFieldBegin(Article.dateField);
			oprot.writeString(this.date);
			oprot.writeFieldEnd();
		}
		if (this.url != null) {
			oprot.writeFieldBegin(Article.urlField);
			oprot.writeString(this.url);
			oprot.writeFieldEnd();
		}
		if (this.path != null) {
			oprot.writeFieldBegin(Article.pathField);
			oprot.writeString(this.path);
			oprot.writeFieldEnd();
		}
		if (this.source != null) {
			oprot.writeFieldBegin(Article.sourceField);
			oprot.writeString(this.source);
			oprot.writeFieldEnd();
		}
		oprot.writeFieldBegin(Article.revisionField);
		oprot.writeI32(this.revision);
		oprot.writeFieldEnd();
		if (this.owner != null) {
			oprot.writeFieldBegin(Article.ownerField);
			oprot.writeString(this.owner);
			oprot.writeFieldEnd();
		}
		if (this.tag != null) {
			oprot.writeFieldBegin(Article.tagField);
			oprot.writeString(this.tag);
			oprot.writeFieldEnd();
		}
		oprot.writeFieldBegin(Article.sizeField);
		oprot.writeI32(this.size);
		oprot.writeFieldEnd();
		// The stop marker must follow the last field; read(Protocol) breaks out of its loop only
		// when it sees type 0.
		oprot.writeFieldStop();
		oprot.writeStructEnd();
	}

	public void validate() {
	}

	/**
	 * Reads from a JSONObject keyed by each descriptor's getName(), assigning only the keys that
	 * are present. As with the stream reader, absent keys leave the current values and flags
	 * alone.
	 */
	@Override
	public void read(JSONObject iprot) throws TException {
		this.validate();

		try {
			// has() is checked first so that a missing key neither clears the field nor, for ints,
			// raises its set flag.
			if (iprot.has(Article.nameField.getName())) {
				this.name = iprot.optString(Article.nameField.getName());
			}
			if (iprot.has(Article.titleField.getName())) {
				this.title = iprot.optString(Article.titleField.getName());
			}
			if (iprot.has(Article.summaryField.getName())) {
				this.summary = iprot.optString(Article.summaryField.getName());
			}
			if (iprot.has(Article.countField.getName())) {
				// optInt yields 0 when the value cannot be turned into an int, and the flag is
				// raised anyway. So a key holding "abc" gives count 0 marked as set.
				this.count = iprot.optInt(Article.countField.getName());
				this.setCountIsSet(true);
			}
			if (iprot.has(Article.noteField.getName())) {
				this.note = iprot.optString(Article.noteField.getName());
			}
			if (iprot.has(Article.pagesField.getName())) {
				this.pages = iprot.optInt(Article.pagesField.getName());
				this.setPagesIsSet(true);
			}
			if (iprot.has(Article.authorField.getName())) {
				this.author = iprot.optString(Article.authorField.getName());
			}
			if (iprot.has(Article.dateField.getName())) {
				this.date = iprot.optString(Article.dateField.getName());
			}
			if (iprot.has(Article.urlField.getName())) {
				this.url = iprot.optString(Article.urlField.getName());
			}
			if (iprot.has(Article.pathField.getName())) {
				this.path = iprot.optString(Article.pathField.getName());
			}
			if (iprot.has(Article.sourceField.getName())) {
				this.source = iprot.optString(Article.sourceField.getName());
			}
			if (iprot.has(Article.revisionField.getName())) {
				this.revision = iprot.optInt(Article.revisionField.getName());
				this.setRevisionIsSet(true);
			}
			if (iprot.has(Article.ownerField.getName())) {
				this.owner = iprot.optString(Article.ownerField.getName());
			}
			if (iprot.has(Article.tagField.getName())) {
				this.tag = iprot.optString(Article.tagField.getName());
			}
			if (iprot.has(Article.sizeField.getName())) {
				this.size = iprot.optInt(Article.sizeField.getName());
				this.setSizeIsSet(true);
			}
		} catch (Exception e) {
			// Any failure inside the block reaches the caller as a TException, the same checked
			// exception the stream methods declare.
			throw new TException(e);
		}
	}

	/**
	 * Puts each non-null string and all four ints into the given JSONObject under the descriptor
	 * names, overwriting any keys already there with those names.
	 */
	@Override
	public void write(JSONObject oprot) throws TException {
		this.validate();

		try {
			if (this.name != null) {
				// Copying to a local does not change the output; put receives the same String
				// reference.
				String name = this.name;
				oprot.put(Article.nameField.getName(), name);
			}
			if (this.title != null) {
				String title = this.title;
				oprot.put(Article.titleField.getName(), title);
			}
			if (this.summary != null) {
				String summary = this.summary;
				oprot.put(Article.summaryField.getName(), summary);
			}
			// Boxed to Integer before put, and written whether or not flag 0 is set, which matches
			// write(Protocol).
			Integer count = this.count;
			oprot.put(Article.countField.getName(), count);
			if (this.note != null) {
				String note = this.note;
				oprot.put(Article.noteField.getName(), note);
			}
			Integer pages = this.pages;
			oprot.put(Article.pagesField.getName(), pages);
			if (this.author != null) {
				String author = this.author;
				oprot.put(Article.authorField.getName(), author);
			}
			if (this.date != null) {
				String date = this.date;
				oprot.put(Article.dateField.getName(), date);
			}
			if (this.url != null) {
				String url = this.url;
				oprot.put(Article.urlField.getName(), url);
			}
			if (this.path != null) {
				String path = this.path;
				oprot.put(Article.pathField.getName(), path);
			}
			if (this.source != null) {
				String source = this.source;
				oprot.put(Article.sourceField.getName(), source);
			}
			Integer revision = this.revision;
			oprot.put(Article.revisionField.getName(), revision);
			if (this.owner != null) {
				String owner = this.owner;
				oprot.put(Article.ownerField.getName(), owner);
			}
			if (this.tag != null) {
				String tag = this.tag;
				oprot.put(Article.tagField.getName(), tag);
			}
			// size is written last, and unconditionally like the other ints.
			Integer size = this.size;
			oprot.put(Article.sizeField.getName(), size);
		} catch (Exception e) {
			// Any error from put is wrapped, so callers only need to handle TException.
			throw new TException(e);
		}
	}
}
