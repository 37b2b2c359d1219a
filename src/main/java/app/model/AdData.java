/*
 * Holds one ad slot's settings as a Thrift-style struct that can be copied, compared, and
 * converted to and from both a binary protocol stream and an org.json object. Seven primitive
 * fields start with defaults, and a parallel issetBits array records which of them were explicitly
 * read or marked. The ten string fields count as present only when non-null. read(Protocol) fills
 * fields by id from the stream, write(Protocol) emits them through the shared FieldDesc constants,
 * and the JSON pair uses each descriptor's name as the key. equals and compareTo walk the fields
 * in the same declaration order.
 */
package app.model;

import org.apache.thrift.TException;
import org.json.JSONObject;

/**
 * ThriftStruct declares the two read/write pairs and the compareTo(Object) that are overridden
 * below.
 */
public class AdData implements ThriftStruct {

	/**
	 * Each descriptor pairs a JSON key, a wire type code and a field id. read(Protocol) dispatches
	 * on the same ids and type codes, so changing a descriptor here means changing its case in
	 * that switch too.
	 */
	public static final FieldDesc enableField = new FieldDesc("enable", (byte) 2, (short) 1);
	public static final FieldDesc platformField = new FieldDesc("platform", (byte) 11, (short) 2);
	public static final FieldDesc typeField = new FieldDesc("type", (byte) 11, (short) 3);
	public static final FieldDesc sizeField = new FieldDesc("size", (byte) 11, (short) 4);
	public static final FieldDesc timeoutField = new FieldDesc("timeout", (byte) 10, (short) 5);
	public static final FieldDesc weightField = new FieldDesc("weight", (byte) 8, (short) 6);
	public static final FieldDesc countField = new FieldDesc("count", (byte) 8, (short) 7);
	public static final FieldDesc subTypeField = new FieldDesc("sub_type", (byte) 8, (short) 8);
	public static final FieldDesc rewardField = new FieldDesc("reward", (byte) 8, (short) 9);
	public static final FieldDesc mediaField = new FieldDesc("media", (byte) 2, (short) 10);
	/**
	 * The string fields from here on use ids 20 to 26, and the switch in read(Protocol) lists the
	 * same numbers.
	 */
	public static final FieldDesc adIdField = new FieldDesc("ad_id", (byte) 11, (short) 20);
	public static final FieldDesc urlField = new FieldDesc("url", (byte) 11, (short) 21);
	public static final FieldDesc iconUrlField = new FieldDesc("icon_url", (byte) 11, (short) 22);
	public static final FieldDesc imgUrlField = new FieldDesc("img_url", (byte) 11, (short) 23);
	public static final FieldDesc titleField = new FieldDesc("title", (byte) 11, (short) 24);
	public static final FieldDesc contentField = new FieldDesc("content", (byte) 11, (short) 25);
	public static final FieldDesc packageNameField = new FieldDesc("package_name", (byte) 11, (short) 26);
	/**
	 * Used only to open the struct in write(Protocol); reading never consults it.
	 */
	private static final StructDesc structDesc = new StructDesc("");

	/**
	 * Leaves every field at its initializer: enable and media true, timeout -1, weight 10, count
	 * 1, subType and reward 0, all strings null and all set flags false.
	 */
	public AdData() {
	}

	/**
	 * Copies the set flags first, then every primitive unconditionally and each string only when
	 * the source has it. A skipped string stays null here, which matches the source. Strings are
	 * immutable, so sharing their references keeps the copy independent. A null argument throws
	 * NullPointerException at the first access.
	 */
	public AdData(AdData other) {
		// Both arrays are created with length 7, so copying other's full length fills this array
		// exactly.
		System.arraycopy(other.issetBits, 0, this.issetBits, 0, other.issetBits.length);
		this.enable = other.enable;
		if (other.hasPlatform()) {
			this.platform = other.platform;
		}
		if (other.hasType()) {
			this.type = other.type;
		}
		if (other.hasSize()) {
			this.size = other.size;
		}
		this.timeout = other.timeout;
		this.weight = other.weight;
		this.count = other.count;
		this.subType = other.subType;
		this.reward = other.reward;
		this.media = other.media;
		if (other.hasAdId()) {
			this.adId = other.adId;
		}
		if (other.hasUrl()) {
			this.url = other.url;
		}
		if (other.hasIconUrl()) {
			this.iconUrl = other.iconUrl;
		}
		if (other.hasImgUrl()) {
			this.imgUrl = other.imgUrl;
		}
		if (other.hasTitle()) {
			this.title = other.title;
		}
		if (other.hasContent()) {
			this.content = other.content;
		}
		if (other.hasPackageName()) {
			this.packageName = other.packageName;
		}
	}

	/**
	 * Delegates to the copy constructor, so flags and all seventeen fields carry over.
	 */
	public AdData copy() {
		return new AdData(this);
	}

	public boolean getEnable() {
		return enable;
	}

	/**
	 * Reports whether enable was read from a stream or JSON, or marked through setEnableSet, not
	 * whether it differs from the default. A fresh object returns false here while getEnable
	 * returns true.
	 */
	public boolean isEnableSet() {
		return issetBits[0];
	}

	/**
	 * Flips only the flag and leaves the value unchanged. write(Protocol) and write(JSONObject)
	 * send enable either way.
	 */
	public void setEnableSet(boolean value) {
		issetBits[0] = value;
	}

	public String getPlatform() {
		return platform;
	}

	/**
	 * For string fields, presence is just non-null, so an empty string counts as present, and
	 * there is no separate flag to keep in step.
	 */
	public boolean hasPlatform() {
		return platform != null;
	}

	public String getType() {
		return type;
	}

	public boolean hasType() {
		return type != null;
	}

	public String getSize() {
		return size;
	}

	public boolean hasSize() {
		return size != null;
	}

	public long getTimeout() {
		return timeout;
	}

	/**
	 * Slot 1 tracks timeout; the slot order is listed at the issetBits field.
	 */
	public boolean isTimeoutSet() {
		return issetBits[1];
	}

	public void setTimeoutSet(boolean value) {
		issetBits[1] = value;
	}

	public int getWeight() {
		return weight;
	}

	public boolean isWeightSet() {
		return issetBits[2];
	}

	public void setWeightSet(boolean value) {
		issetBits[2] = value;
	}

	public int getCount() {
		return count;
	}

	public boolean isCountSet() {
		return issetBits[3];
	}

	public void setCountSet(boolean value) {
		issetBits[3] = value;
	}

	public int getSubType() {
		return subType;
	}

	public boolean isSubTypeSet() {
		return issetBits[4];
	}

	public void setSubTypeSet(boolean value) {
		issetBits[4] = value;
	}

	/**
	 * Slot 5 tracks reward, which is read, written and compared like the other integers.
	 */
	public boolean isRewardSet() {
		return issetBits[5];
	}

	public void setRewardSet(boolean value) {
		issetBits[5] = value;
	}

	public boolean getMedia() {
		return media;
	}

	public boolean isMediaSet() {
		return issetBits[6];
	}

	public void setMediaSet(boolean value) {
		issetBits[6] = value;
	}

	public String getAdId() {
		return adId;
	}

	public boolean hasAdId() {
		return adId != null;
	}

	public String getUrl() {
		return url;
	}

	public boolean hasUrl() {
		return url != null;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public boolean hasIconUrl() {
		return iconUrl != null;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public boolean hasImgUrl() {
		return imgUrl != null;
	}

	public String getTitle() {
		return title;
	}

	public boolean hasTitle() {
		return title != null;
	}

	public String getContent() {
		return content;
	}

	public boolean hasContent() {
		return content != null;
	}

	public boolean hasPackageName() {
		return packageName != null;
	}

	/**
	 * Hands any AdData, including subclasses, to isEqualTo. The instanceof test already yields
	 * false for null and for other types.
	 */
	@Override
	public boolean equals(Object other) {
		if (other != null && other instanceof AdData) {
			return isEqualTo((AdData) other);
		}
		return false;
	}

	/**
	 * Compares all seventeen fields and returns true only if every nested test passes. Primitives
	 * are compared by value alone, ignoring issetBits, so an object that read weight 10 equals a
	 * fresh one holding the default 10. A string matches only if both sides are null, or both are
	 * non-null and equal, so null and "" differ.
	 */
	public boolean isEqualTo(AdData other) {
		boolean result = false;
		if (other != null) {
			if (this.enable == other.enable) {
				boolean hasPlatform = this.hasPlatform();
				boolean otherHasPlatform = other.hasPlatform();
				if (hasPlatform == false && otherHasPlatform == false || hasPlatform == true && otherHasPlatform == true && this.platform.equals(other.platform)) {
					boolean hasType = this.hasType();
					boolean otherHasType = other.hasType();
					if (hasType == false && otherHasType == false || hasType == true && otherHasType == true && this.type.equals(other.type)) {
						boolean hasSize = this.hasSize();
						boolean otherHasSize = other.hasSize();
						if (hasSize == false && otherHasSize == false || hasSize == true && otherHasSize == true && this.size.equals(other.size)) {
							// The six remaining primitives are checked in one test, again without
							// consulting their set flags.
							if (this.timeout == other.timeout && this.weight == other.weight && this.count == other.count && this.subType == other.subType && this.reward == other.reward && this.media == other.media) {
								boolean hasAdId = this.hasAdId();
								boolean otherHasAdId = other.hasAdId();
								if (hasAdId == false && otherHasAdId == false || hasAdId == true && otherHasAdId == true && this.adId.equals(other.adId)) {
									boolean hasUrl = this.hasUrl();
									boolean otherHasUrl = other.hasUrl();
									if (hasUrl == false && otherHasUrl == false || hasUrl == true && otherHasUrl == true && this.url.equals(other.url)) {
										boolean hasIconUrl = this.hasIconUrl();
										boolean otherHasIconUrl = other.hasIconUrl();
										if (hasIconUrl == false && otherHasIconUrl == false || hasIconUrl == true && otherHasIconUrl == true && this.iconUrl.equals(other.iconUrl)) {
											boolean hasImgUrl = this.hasImgUrl();
											boolean otherHasImgUrl = other.hasImgUrl();
											if (hasImgUrl == false && otherHasImgUrl == false || hasImgUrl == true && otherHasImgUrl == true && this.imgUrl.equals(other.imgUrl)) {
												boolean hasTitle = this.hasTitle();
												boolean otherHasTitle = other.hasTitle();
												if (hasTitle == false && otherHasTitle == false || hasTitle == true && otherHasTitle == true && this.title.equals(other.title)) {
													boolean hasContent = this.hasContent();
													boolean otherHasContent = other.hasContent();
													if (hasContent == false && otherHasContent == false || hasContent == true && otherHasContent == true && this.content.equals(other.content)) {
														boolean hasPackageName = this.hasPackageName();
														boolean otherHasPackageName = other.hasPackageName();
														if (hasPackageName == false && otherHasPackageName == false || hasPackageName == true && otherHasPackageName == true && this.packageName.equals(other.packageName)) {
															result = true;
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * A constant is consistent with isEqualTo, since instances that compare equal trivially share
	 * it.
	 */
	@Override
	public int hashCode() {
		return 0;
	}

	/**
	 * Orders objects of different classes by class name, and a null argument throws
	 * NullPointerException at getClass. For the same class it walks the fields in declaration
	 * order, comparing presence (set flag or non-null) first and the value only when this side has
	 * it. The first difference decides. Example: if this has weight set to 5 and the other has
	 * weight unset, the flags alone decide. If both are unset, differing weight values are never
	 * compared.
	 */
	@Override
	public int compareTo(Object other) {
		int result;
		if (this.getClass().equals(other.getClass()) == false) {
			result = this.getClass().getName().compareTo(other.getClass().getName());
		} else {
			AdData typedOther = (AdData) other;
			result = CompareUtil.compareTo(this.isEnableSet(), typedOther.isEnableSet());
			if (result == 0) {
				// Presence already tied at this point, so checking only this side means both have
				// the field.
				if (this.isEnableSet()) {
					result = CompareUtil.compareTo(this.enable, typedOther.enable);
					if (result != 0) {
						return result;
					}
				}
				result = CompareUtil.compareTo(this.hasPlatform(), typedOther.hasPlatform());
				if (result == 0) {
					if (this.hasPlatform()) {
						result = CompareUtil.compareTo(this.platform, typedOther.platform);
						if (result != 0) {
							return result;
						}
					}
					result = CompareUtil.compareTo(this.hasType(), typedOther.hasType());
					if (result == 0) {
						if (this.hasType()) {
							result = CompareUtil.compareTo(this.type, typedOther.type);
							if (result != 0) {
								return result;
							}
						}
						result = CompareUtil.compareTo(this.hasSize(), typedOther.hasSize());
						if (result == 0) {
							if (this.hasSize()) {
								result = CompareUtil.compareTo(this.size, typedOther.size);
								if (result != 0) {
									return result;
								}
							}
							result = CompareUtil.compareTo(this.isTimeoutSet(), typedOther.isTimeoutSet());
							if (result == 0) {
								if (this.isTimeoutSet()) {
									result = CompareUtil.compareTo(this.timeout, typedOther.timeout);
									if (result != 0) {
										return result;
									}
								}
								result = CompareUtil.compareTo(this.isWeightSet(), typedOther.isWeightSet());
								if (result == 0) {
									if (this.isWeightSet()) {
										result = CompareUtil.compareTo(this.weight, typedOther.weight);
										if (result != 0) {
											return result;
										}
									}
									result = CompareUtil.compareTo(this.isCountSet(), typedOther.isCountSet());
									if (result == 0) {
										if (this.isCountSet()) {
											result = CompareUtil.compareTo(this.count, typedOther.count);
											if (result != 0) {
												return result;
											}
										}
										result = CompareUtil.compareTo(this.isSubTypeSet(), typedOther.isSubTypeSet());
										if (result == 0) {
											if (this.isSubTypeSet()) {
												result = CompareUtil.compareTo(this.subType, typedOther.subType);
												if (result != 0) {
													return result;
												}
											}
											result = CompareUtil.compareTo(this.isRewardSet(), typedOther.isRewardSet());
											if (result == 0) {
												if (this.isRewardSet()) {
													result = CompareUtil.compareTo(this.reward, typedOther.reward);
													if (result != 0) {
														return result;
													}
												}
												result = CompareUtil.compareTo(this.isMediaSet(), typedOther.isMediaSet());
												if (result == 0) {
													if (this.isMediaSet()) {
														result = CompareUtil.compareTo(this.media, typedOther.media);
														if (result != 0) {
															return result;
														}
													}
													result = CompareUtil.compareTo(this.hasAdId(), typedOther.hasAdId());
													if (result == 0) {
														if (this.hasAdId()) {
															result = CompareUtil.compareTo(this.adId, typedOther.adId);
															if (result != 0) {
																return result;
															}
														}
														result = CompareUtil.compareTo(this.hasUrl(), typedOther.hasUrl());
														if (result == 0) {
															if (this.hasUrl()) {
																result = CompareUtil.compareTo(this.url, typedOther.url);
																if (result != 0) {
																	return result;
																}
															}
															result = CompareUtil.compareTo(this.hasIconUrl(), typedOther.hasIconUrl());
															if (result == 0) {
																if (this.hasIconUrl()) {
																	result = CompareUtil.compareTo(this.iconUrl, typedOther.iconUrl);
																	if (result != 0) {
																		return result;
																	}
																}
																result = CompareUtil.compareTo(this.hasImgUrl(), typedOther.hasImgUrl());
																if (result == 0) {
																	if (this.hasImgUrl()) {
																		result = CompareUtil.compareTo(this.imgUrl, typedOther.imgUrl);
																		if (result != 0) {
																			return result;
																		}
																	}
																	result = CompareUtil.compareTo(this.hasTitle(), typedOther.hasTitle());
																	if (result == 0) {
																		if (this.hasTitle()) {
																			result = CompareUtil.compareTo(this.title, typedOther.title);
																			if (result != 0) {
																				return result;
																			}
																		}
																		result = CompareUtil.compareTo(this.hasContent(), typedOther.hasContent());
																		if (result == 0) {
																			if (this.hasContent()) {
																				result = CompareUtil.compareTo(this.content, typedOther.content);
																				if (result != 0) {
																					return result;
																				}
																			}
																			result = CompareUtil.compareTo(this.hasPackageName(), typedOther.hasPackageName());
																			if (result == 0) {
																				if (this.hasPackageName()) {
																					result = CompareUtil.compareTo(this.packageName, typedOther.packageName);
																					if (result != 0) {
																						return result;
																					}
																				}
																				result = 0;
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Reads field headers until the stop marker, dispatching on id. A value is accepted only when
	 * its wire type matches the code the descriptor declares: 2 with readBool, 8 with readI32, 10
	 * with readI64, 11 with readString. Otherwise it is skipped so the reader stays aligned at the
	 * next header. Fields absent from the stream keep their current values, because nothing is
	 * reset first. Primitives also set their flag, while strings rely on null-ness.
	 */
	@Override
	public void read(Protocol protocol) throws TException {
		protocol.readStructBegin();
		do {
			FieldDesc field = protocol.readFieldBegin();
			// A header of type 0 is the stop marker that write emits through writeFieldStop. It
			// ends the loop before any readFieldEnd.
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
				case 1:
					// The same id arriving with an unexpected type is consumed and discarded,
					// leaving enable and its flag untouched.
					if (field.type == 2) {
						this.enable = protocol.readBool();
						this.setEnableSet(true);
					} else {
						ProtocolUtil.skip(protocol, field.type);
					}
					break;
				case 2:
					if (field.type == 11) {
						this.platform = protocol.readString();
					} else {
						ProtocolUtil.skip(protocol, field.type);
					}
					break;
				case 3:
					if (field.type == 11) {
						this.type = protocol.readString();
					} else {
						ProtocolUtil.skip(protocol, field.type);
					}
					break;
				case 4:
					if (field.type == 11) {
						this.size = protocol.readString();
					} else {
						ProtocolUtil.skip(protocol, field.type);
					}
					break;
				case 5:
					if (field.type == 10) {
						this.timeout = protocol.readI64();
						this.setTimeoutSet(true);
					} else {
						ProtocolUtil.skip(protocol, field.type);
					}
					break;
				case 6:
					if (field.type == 8) {
						this.weight = protocol.readI32();
						this.setWeightSet(true);
					} else {
						ProtocolUtil.skip(protocol, field.type);
					}
					break;
				case 7:
					if (field.type == 8) {
						this.count = protocol.readI32();
						this.setCountSet(true);
					} else {
						ProtocolUtil.skip(protocol, field.type);
					}
					break;
				case 8:
					if (field.type == 8) {
						this.subType = protocol.readI32();
						this.setSubTypeSet(true);
					} else {
						ProtocolUtil.skip(protocol, field.type);
					}
					break;
				case 9:
					if (field.type == 8) {
						this.reward = protocol.readI32();
						this.setRewardSet(true);
					} else {
						ProtocolUtil.skip(protocol, field.type);
					}
					break;
				case 10:
					if (field.type == 2) {
						this.media = protocol.readBool();
						this.setMediaSet(true);
					} else {
						ProtocolUtil.skip(protocol, field.type);
					}
					break;
				case 20:
					if (field.type == 11) {
						this.adId = protocol.readString();
					} else {
						ProtocolUtil.skip(protocol, field.type);
					}
					break;
				case 21:
					if (field.type == 11) {
						this.url = protocol.readString();
					} else {
						ProtocolUtil.skip(protocol, field.type);
					}
					break;
				case 22:
					if (field.type == 11) {
						this.iconUrl = protocol.readString();
					} else {
						ProtocolUtil.skip(protocol, field.type);
					}
					break;
				case 23:
					if (field.type == 11) {
						this.imgUrl = protocol.readString();
					} else {
						ProtocolUtil.skip(protocol, field.type);
					}
					break;
				case 24:
					if (field.type == 11) {
						this.title = protocol.readString();
					} else {
						ProtocolUtil.skip(protocol, field.type);
					}
					break;
				case 25:
					if (field.type == 11) {
						this.content = protocol.readString();
					} else {
						ProtocolUtil.skip(protocol, field.type);
					}
					break;
				case 26:
					if (field.type == 11) {
						this.packageName = protocol.readString();
					} else {
						ProtocolUtil.skip(protocol, field.type);
					}
					break;
				// Ids this class does not handle are skipped, so streams that carry extra fields
				// still parse.
				default:
					ProtocolUtil.skip(protocol, field.type);
					break;
			}
			// Runs after every field, whether it was assigned or skipped, to close that field's
			// framing before the next header.
			protocol.readFieldEnd();
		} while (true);
		protocol.readStructEnd();
		// validate has no checks, so a struct is never rejected for missing fields.
		validate();
	}

	/**
	 * Writes all seven primitives even when their set flags are false, and each string only when
	 * non-null, then the stop marker. Example: a fresh object emits enable true, timeout -1,
	 * weight 10, count 1, subType 0, reward 0, media true and no strings.
	 */
	@Override
	public void write(Protocol protocol) throws TException {
		validate();
		protocol.writeStructBegin(structDesc);
		// enable is written unconditionally, so a reader always receives it and sets its flag.
		protocol.writeFieldBegin(enableField);
		protocol.writeBool(this.enable);
		protocol.writeFieldEnd();
		if (this.platform != null) {
			protocol.writeFieldBegin(platformField);
			protocol.writeString(this.platform);
			protocol.writeFieldEnd();
		}
		if (this.type != null) {
			protocol.writeFieldBegin(typeField);
			protocol.writeString(this.type);
			protocol.writeFieldEnd();
		}
		if (this.size != null) {
			protocol.writeFieldBegin(sizeField);
			protocol.writeString(this.size);
			protocol.writeFieldEnd();
		}
		protocol.writeFieldBegin(timeoutField);
		protocol.writeI64(this.timeout);
		protocol.writeFieldEnd();
		protocol.writeFieldBegin(weightField);
		protocol.writeI32(this.weight);
		protocol.writeFieldEnd();
		protocol.writeFieldBegin(countField);
		protocol.writeI32(this.count);
		protocol.writeFieldEnd();
		protocol.writeFieldBegin(subTypeField);
		protocol.writeI32(this.subType);
		protocol.writeFieldEnd();
		protocol.writeFieldBegin(rewardField);
		protocol.writeI32(this.reward);
		protocol.writeFieldEnd();
		protocol.writeFieldBegin(mediaField);
		protocol.writeBool(this.media);
		protocol.writeFieldEnd();
		if (this.adId != null) {
			protocol.writeFieldBegin(adIdField);
			protocol.writeString(this.adId);
			protocol.writeFieldEnd();
		}
		if (this.url != null) {
			protocol.writeFieldBegin(urlField);
			protocol.writeString(this.url);
			protocol.writeFieldEnd();
		}
		if (this.iconUrl != null) {
			protocol.writeFieldBegin(iconUrlField);
			protocol.writeString(this.iconUrl);
			protocol.writeFieldEnd();
		}
		if (this.imgUrl != null) {
			protocol.writeFieldBegin(imgUrlField);
			protocol.writeString(this.imgUrl);
			protocol.writeFieldEnd();
		}
		if (this.title != null) {
			protocol.writeFieldBegin(titleField);
			protocol.writeString(this.title);
			protocol.writeFieldEnd();
		}
		if (this.content != null) {
			protocol.writeFieldBegin(contentField);
			protocol.writeString(this.content);
			protocol.writeFieldEnd();
		}
		if (this.packageName != null) {
			protocol.writeFieldBegin(packageNameField);
			protocol.writeString(this.packageName);
			protocol.writeFieldEnd();
		}
		// Without this marker the loop in read(Protocol) would not find its end.
		protocol.writeFieldStop();
		protocol.writeStructEnd();
	}

	/**
	 * Set flags for the primitives only, by slot: 0 enable, 1 timeout, 2 weight, 3 count, 4
	 * subType, 5 reward, 6 media. Adding a primitive means growing this array and the copy
	 * constructor keeps working, since it copies the source's full length.
	 */
	private boolean[] issetBits = new boolean[7];
	/**
	 * These initializers are the values both writers send when nothing was read.
	 */
	private boolean enable = true;
	private String platform;
	private String type;
	private String size;
	/**
	 * A timeout of -1 is the default, and write sends it like any other value.
	 */
	private long timeout = -1L;
	private int weight = 10;
	private int count = 1;
	private int subType = 0;
	private int reward = 0;
	private boolean media = true;
	private String adId;
	private String url;
	private String iconUrl;
	private String imgUrl;
	private String title;
	private String content;
	private String packageName;

	// No required fields, so there is nothing to check.
	public void validate() {

	}

	/**
	 * Looks up each descriptor's name, such as "sub_type" or "package_name", and changes only
	 * fields whose key is present. Example: {"weight": 3} sets weight to 3 and its flag and leaves
	 * everything else as it was. A primitive value that cannot be converted yields the opt
	 * method's default (false or 0) instead of an error. Any exception is rethrown wrapped in
	 * TException.
	 */
	@Override
	public void read(org.json.JSONObject object) throws TException {
		validate();
		try {
			if (object.has(enableField.name())) {
				this.enable = object.optBoolean(enableField.name());
				this.setEnableSet(true);
			}
			if (object.has(platformField.name())) {
				this.platform = object.optString(platformField.name());
			}
			if (object.has(typeField.name())) {
				this.type = object.optString(typeField.name());
			}
			if (object.has(sizeField.name())) {
				this.size = object.optString(sizeField.name());
			}
			if (object.has(timeoutField.name())) {
				this.timeout = object.optLong(timeoutField.name());
				this.setTimeoutSet(true);
			}
			if (object.has(weightField.name())) {
				this.weight = object.optInt(weightField.name());
				this.setWeightSet(true);
			}
			if (object.has(countField.name())) {
				this.count = object.optInt(countField.name());
				this.setCountSet(true);
			}
			if (object.has(subTypeField.name())) {
				this.subType = object.optInt(subTypeField.name());
				this.setSubTypeSet(true);
			}
			if (object.has(rewardField.name())) {
				this.reward = object.optInt(rewardField.name());
				this.setRewardSet(true);
			}
			if (object.has(mediaField.name())) {
				this.media = object.optBoolean(mediaField.name());
				this.setMediaSet(true);
			}
			if (object.has(adIdField.name())) {
				this.adId = object.optString(adIdField.name());
			}
			if (object.has(urlField.name())) {
				this.url = object.optString(urlField.name());
			}
			if (object.has(iconUrlField.name())) {
				this.iconUrl = object.optString(iconUrlField.name());
			}
			if (object.has(imgUrlField.name())) {
				this.imgUrl = object.optString(imgUrlField.name());
			}
			if (object.has(titleField.name())) {
				this.title = object.optString(titleField.name());
			}
			if (object.has(contentField.name())) {
				this.content = object.optString(contentField.name());
			}
			if (object.has(packageNameField.name())) {
				this.packageName = object.optString(packageNameField.name());
			}
		} catch (java.lang.Exception e) {
			throw new TException(e);
		}
	}

	/**
	 * Mirrors write(Protocol): primitives are always put, strings only when non-null. It fills the
	 * caller's object, so keys with these names are replaced and other keys are left alone. Any
	 * exception is rethrown wrapped in TException.
	 */
	@Override
	public void write(org.json.JSONObject object) throws TException {
		validate();
		try {
			object.put(enableField.name(), this.enable);
			if (null != this.platform) {
				object.put(platformField.name(), this.platform);
			}
			if (null != this.type) {
				object.put(typeField.name(), this.type);
			}
			if (null != this.size) {
				object.put(sizeField.name(), this.size);
			}
			object.put(timeoutField.name(), this.timeout);
			object.put(weightField.name(), this.weight);
			object.put(countField.name(), this.count);
			object.put(subTypeField.name(), this.subType);
			object.put(rewardField.name(), this.reward);
			object.put(mediaField.name(), this.media);
			if (null != this.adId) {
				object.put(adIdField.name(), this.adId);
			}
			if (null != this.url) {
				object.put(urlField.name(), this.url);
			}
			if (null != this.iconUrl) {
				object.put(iconUrlField.name(), this.iconUrl);
			}
			if (null != this.imgUrl) {
				object.put(imgUrlField.name(), this.imgUrl);
			}
			if (null != this.title) {
				object.put(titleField.name(), this.title);
			}
			if (null != this.content) {
				object.put(contentField.name(), this.content);
			}
			if (null != this.packageName) {
				object.put(packageNameField.name(), this.packageName);
			}
		} catch (java.lang.Exception e) {
			throw new TException(e);
		}
	}
}
