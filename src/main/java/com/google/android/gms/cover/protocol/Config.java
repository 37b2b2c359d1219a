/*
 * Holds three optional string settings and carries them to and from a field-by-field binary
 * protocol and a JSON object. Each value counts as unset when it is null, and configAssetName
 * starts as "cover". read loops over field headers until the type 0 end marker and picks the
 * target by field id. write sends only non-null fields and then a stop marker. equals and
 * compareTo check first whether each field is present and only then compare values, so presence is
 * part of identity.
 */
package com.google.android.gms.cover.protocol;

import app.model.CompareUtil;
import app.model.FieldDesc;
import app.model.Protocol;
import app.model.ProtocolUtil;
import app.model.StructDesc;
import app.model.ThriftStruct;

import org.apache.thrift.TException;
import org.json.JSONObject;

public class Config implements ThriftStruct {
	private static final StructDesc STRUCT_DESC = new StructDesc("");
	/**
	 * Each descriptor pairs the JSON key returned by getName with wire type 11 and a field id;
	 * read matches on ids 1, 2 and 10 and write emits these same descriptors, so changing an id
	 * here changes what both directions expect.
	 */
	public static final FieldDesc CONFIG_URL_FIELD_DESC = new FieldDesc("configUrl", (byte)11, (short)1);
	public static final FieldDesc PUBID_FIELD_DESC = new FieldDesc("pubid", (byte)11, (short)2);
	public static final FieldDesc CONFIG_ASSET_NAME_FIELD_DESC = new FieldDesc("configAssetName", (byte)11, (short)10);
	private String configUrl;
	private String pubid;
	private String configAssetName;
  /**
   * Only configAssetName gets a default, "cover"; configUrl and pubid start unset as null.
   */
  public Config() {
  	
		this.configAssetName = "cover";
  }

  /**
   * The default constructor runs first, but the third argument then replaces "cover", so passing
   * null leaves the asset name unset.
   */
  public Config(String configUrl, String pubid, String configAssetName) {
    this();
    this.configUrl = configUrl;
    this.pubid = pubid;
    this.configAssetName = configAssetName;
  }

  /**
   * Does not chain to the no-arg constructor, so an unset asset name in other stays null in the
   * copy instead of reverting to "cover"; sharing the immutable strings is enough to make the copy
   * independent.
   */
  public Config(Config other) {
    if (other.isSetConfigUrl()) {
      this.configUrl = other.configUrl;
    }
    if (other.isSetPubid()) {
      this.pubid = other.pubid;
    }
    if (other.isSetConfigAssetName()) {
      this.configAssetName = other.configAssetName;
    }
  }

  public Config deepCopy() {
    return new Config(this);
  }

  /**
   * Returns the object to its freshly constructed state, including the "cover" default for the
   * asset name.
   */
  public void clear() {
    this.configUrl = null;
    this.pubid = null;
    this.configAssetName = "cover";
  }

  public String getConfigUrl() {
    return this.configUrl;
  }

  public void setConfigUrl(String configUrl) {
    this.configUrl = configUrl;
  }

  public void unsetConfigUrl() {
    this.configUrl = null;
  }

  public boolean isSetConfigUrl() {
    return this.configUrl != null;
  }

  /**
   * Passing true leaves the field unchanged, because presence is tracked only as non-null and
   * there is no separate flag to raise.
   */
  public void setConfigUrlIsSet(boolean value) {
    if (!value) {
      this.configUrl = null;
    }
  }

  public String getPubid() {
    return this.pubid;
  }

  public void setPubid(String pubid) {
    this.pubid = pubid;
  }

  public void unsetPubid() {
    this.pubid = null;
  }

  public boolean isSetPubid() {
    return this.pubid != null;
  }

  public void setPubidIsSet(boolean value) {
    if (!value) {
      this.pubid = null;
    }
  }

  public String getConfigAssetName() {
    return this.configAssetName;
  }

  public void setConfigAssetName(String configAssetName) {
    this.configAssetName = configAssetName;
  }

  public void unsetConfigAssetName() {
    this.configAssetName = null;
  }

  public boolean isSetConfigAssetName() {
    return this.configAssetName != null;
  }

  public void setConfigAssetNameIsSet(boolean value) {
    if (!value) {
      this.configAssetName = null;
    }
  }

  public boolean equals(Object that) {
    if (that == null) {
      return false;
    }
    if (that instanceof Config) {
      return this.equals((Config)that);
    }
    return false;
  }

  /**
   * Each field falls into three cases: both unset counts as equal, only one set returns false,
   * both set compares the strings; for example a default Config and one after unsetConfigAssetName
   * differ because only the first holds "cover".
   */
  public boolean equals(Config that) {
    if (that == null) {
      return false;
    }

    boolean this_present_configUrl = true && this.isSetConfigUrl();
    boolean that_present_configUrl = true && that.isSetConfigUrl();
    if (this_present_configUrl || that_present_configUrl) {
      if (!(this_present_configUrl && that_present_configUrl)) {
        return false;
      }
      if (!this.configUrl.equals(that.configUrl)) {
        return false;
      }
    }

    boolean this_present_pubid = true && this.isSetPubid();
    boolean that_present_pubid = true && that.isSetPubid();
    if (this_present_pubid || that_present_pubid) {
      if (!(this_present_pubid && that_present_pubid)) {
        return false;
      }
      if (!this.pubid.equals(that.pubid)) {
        return false;
      }
    }

    boolean this_present_configAssetName = true && this.isSetConfigAssetName();
    boolean that_present_configAssetName = true && that.isSetConfigAssetName();
    if (this_present_configAssetName || that_present_configAssetName) {
      if (!(this_present_configAssetName && that_present_configAssetName)) {
        return false;
      }
      if (!this.configAssetName.equals(that.configAssetName)) {
        return false;
      }
    }

    return true;
  }

  public int hashCode() {
  	return 0;
  }

  /**
   * A null argument throws NullPointerException through getClass; objects of different classes
   * order by class name, otherwise fields go in declaration order, presence before value, and the
   * first nonzero result is returned.
   */
  public int compareTo(Object that) {
    if (!this.getClass().equals(that.getClass())) {
      return this.getClass().getName().compareTo(that.getClass().getName());
    }

    Config typedThat = (Config)that;
    int lastComparison = 0;

    lastComparison = CompareUtil.compareTo(isSetConfigUrl(), typedThat.isSetConfigUrl());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetConfigUrl()) {
      lastComparison = CompareUtil.compareTo(configUrl, typedThat.configUrl);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = CompareUtil.compareTo(isSetPubid(), typedThat.isSetPubid());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPubid()) {
      lastComparison = CompareUtil.compareTo(pubid, typedThat.pubid);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = CompareUtil.compareTo(isSetConfigAssetName(), typedThat.isSetConfigAssetName());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetConfigAssetName()) {
      lastComparison = CompareUtil.compareTo(configAssetName, typedThat.configAssetName);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  /**
   * Nothing is cleared before the loop, so fields missing from the stream keep their current
   * values; known ids arriving with an unexpected wire type, and unknown ids, are skipped rather
   * than failing the read.
   */
  public void read(Protocol protocol) throws TException {
  	FieldDesc field;
		protocol.readStructBegin();
		while (true) {
			field = protocol.readFieldBegin();
			// type 0 marks the end of the struct
			if (field.type == 0)
				break;

			// type 11 is a string field
			switch (field.id) {
			case 1:// CONFIG_URL
				if (field.type == 11) {
					configUrl = protocol.readString();
				} else {
					ProtocolUtil.skip(protocol, field.type);
				}
				break;
			case 2:// PUBID
				if (field.type == 11) {
					pubid = protocol.readString();
				} else {
					ProtocolUtil.skip(protocol, field.type);
				}
				break;
			case 10:// CONFIG_ASSET_NAME
				if (field.type == 11) {
					configAssetName = protocol.readString();
				} else {
					ProtocolUtil.skip(protocol, field.type);
				}
				break;
			default:
				ProtocolUtil.skip(protocol, field.type);
				break;
			}
			// Runs after every field, skipped ones included, so each readFieldBegin is matched
			// before the next header is read.
			protocol.readFieldEnd();
		}
		protocol.readStructEnd();
		validate();  	
  }

  public void write(Protocol protocol) throws TException {
    validate();

  	// Null fields are left out entirely so a reader sees them as unset; the stop marker written
  	// last is the type 0 header that ends read's loop.
  	protocol.writeStructBegin(STRUCT_DESC);
		if (this.configUrl != null) {
			protocol.writeFieldBegin(CONFIG_URL_FIELD_DESC);
			protocol.writeString(this.configUrl);
			protocol.writeFieldEnd();
		}
		if (this.pubid != null) {
			protocol.writeFieldBegin(PUBID_FIELD_DESC);
			protocol.writeString(this.pubid);
			protocol.writeFieldEnd();
		}
		if (this.configAssetName != null) {
			protocol.writeFieldBegin(CONFIG_ASSET_NAME_FIELD_DESC);
			protocol.writeString(this.configAssetName);
			protocol.writeFieldEnd();
		}
		protocol.writeFieldStop();
		protocol.writeStructEnd();
  	
  }

  public void validate() {
  }

  /**
   * The has checks keep absent keys from overwriting current values, so "cover" survives input
   * without configAssetName; optString turns a present non-string value such as 5 into the text
   * "5", and any failure is rethrown as TException.
   */
  @Override
  public void read(JSONObject iprot) throws TException {
		validate();
		try {
			if (iprot.has(CONFIG_URL_FIELD_DESC.getName())) {
				this.configUrl = iprot.optString(CONFIG_URL_FIELD_DESC.getName());
			}
			if (iprot.has(PUBID_FIELD_DESC.getName())) {
				this.pubid = iprot.optString(PUBID_FIELD_DESC.getName());
			}
			if (iprot.has(CONFIG_ASSET_NAME_FIELD_DESC.getName())) {
				this.configAssetName = iprot.optString(CONFIG_ASSET_NAME_FIELD_DESC.getName());
			}
		} catch (Exception e) {
			throw new TException(e);
		}
  	
  }

  /**
   * Adds only non-null fields, keyed by the descriptor names, to the caller's object, which may
   * already hold other keys; a put failure is wrapped as TException.
   */
  @Override
  public void write(JSONObject oprot) throws TException {
    validate();
		try {
			if (this.configUrl != null) {
				String obj = this.configUrl;
				oprot.put(CONFIG_URL_FIELD_DESC.getName(), obj);
			}
			if (this.pubid != null) {
				String obj = this.pubid;
				oprot.put(PUBID_FIELD_DESC.getName(), obj);
			}
			if (this.configAssetName != null) {
				String obj = this.configAssetName;
				oprot.put(CONFIG_ASSET_NAME_FIELD_DESC.getName(), obj);
			}
		} catch (Exception e) {
			throw new TException(e);
		}
  	
  }

}
