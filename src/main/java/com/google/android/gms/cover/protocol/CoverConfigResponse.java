/*
 * Carries a response envelope made of three optional strings (status, msg, version) and a nested
 * CoverConfig payload. It converts to and from the field-by-field binary protocol and JSON,
 * following the same pattern as Config. The nested data is handed to CoverConfig's own read,
 * write, equals and compareTo, so this class only frames it. data starts as an empty CoverConfig
 * rather than null. A null field counts as unset and is never written.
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

public class CoverConfigResponse implements ThriftStruct {
	private static final StructDesc STRUCT_DESC = new StructDesc("");
	public static final FieldDesc STATUS_FIELD_DESC = new FieldDesc("status", (byte)11, (short)1);
	public static final FieldDesc MSG_FIELD_DESC = new FieldDesc("msg", (byte)11, (short)2);
	public static final FieldDesc VERSION_FIELD_DESC = new FieldDesc("version", (byte)11, (short)3);
	/**
	 * data uses wire type 12 for a nested struct, unlike the string fields with type 11; ids 1, 2,
	 * 3 and 10 must match the cases in read.
	 */
	public static final FieldDesc DATA_FIELD_DESC = new FieldDesc("data", (byte)12, (short)10);
	private String status;
	private String msg;
	private String version;
	private CoverConfig data;
  /**
   * Because data starts as an empty CoverConfig rather than null, a fresh response counts as
   * having data set, and write emits it.
   */
  public CoverConfigResponse() {
  	
	this.data = new CoverConfig();
	
  }

  /**
   * The data argument replaces the default, so passing null leaves data unset.
   */
  public CoverConfigResponse(String status, String msg, String version, CoverConfig data) {
    this();
    this.status = status;
    this.msg = msg;
    this.version = version;
    this.data = data;
  }

  /**
   * Does not chain to the no-arg constructor, so a null data in other stays null; when set, data
   * goes through CoverConfig's copy constructor so the two responses never share the nested
   * object, while the immutable strings are shared.
   */
  public CoverConfigResponse(CoverConfigResponse other) {
    if (other.isSetStatus()) {
      this.status = other.status;
    }
    if (other.isSetMsg()) {
      this.msg = other.msg;
    }
    if (other.isSetVersion()) {
      this.version = other.version;
    }
    if (other.isSetData()) {
      this.data = new CoverConfig(other.data);
    }
  }

  public CoverConfigResponse deepCopy() {
    return new CoverConfigResponse(this);
  }

  /**
   * Restores the constructed state: the strings become unset and data becomes a new empty
   * CoverConfig, not null.
   */
  public void clear() {
    this.status = null;
    this.msg = null;
    this.version = null;
	
	this.data = new CoverConfig();
	
  }

  public String getStatus() {
    return this.status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void unsetStatus() {
    this.status = null;
  }

  public boolean isSetStatus() {
    return this.status != null;
  }

  public void setStatusIsSet(boolean value) {
    if (!value) {
      this.status = null;
    }
  }

  public String getMsg() {
    return this.msg;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public void unsetMsg() {
    this.msg = null;
  }

  public boolean isSetMsg() {
    return this.msg != null;
  }

  public void setMsgIsSet(boolean value) {
    if (!value) {
      this.msg = null;
    }
  }

  public String getVersion() {
    return this.version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public void unsetVersion() {
    this.version = null;
  }

  public boolean isSetVersion() {
    return this.version != null;
  }

  public void setVersionIsSet(boolean value) {
    if (!value) {
      this.version = null;
    }
  }

  public CoverConfig getData() {
    return this.data;
  }

  /**
   * Keeps the reference as given, so later changes made through the caller's CoverConfig also show
   * up in this response.
   */
  public void setData(CoverConfig data) {
    this.data = data;
  }

  public void unsetData() {
    this.data = null;
  }

  public boolean isSetData() {
    return this.data != null;
  }

  /**
   * Passing true has no effect; only a null data means unset.
   */
  public void setDataIsSet(boolean value) {
    if (!value) {
      this.data = null;
    }
  }

  public boolean equals(Object that) {
    if (that == null) {
      return false;
    }
    if (that instanceof CoverConfigResponse) {
      return this.equals((CoverConfigResponse)that);
    }
    return false;
  }

  /**
   * Strings follow the same three-case rule as Config; when both sides have data, the result rests
   * on CoverConfig.equals.
   */
  public boolean equals(CoverConfigResponse that) {
    if (that == null) {
      return false;
    }

    boolean this_present_status = true && this.isSetStatus();
    boolean that_present_status = true && that.isSetStatus();
    if (this_present_status || that_present_status) {
      if (!(this_present_status && that_present_status)) {
        return false;
      }
      if (!this.status.equals(that.status)) {
        return false;
      }
    }

    boolean this_present_msg = true && this.isSetMsg();
    boolean that_present_msg = true && that.isSetMsg();
    if (this_present_msg || that_present_msg) {
      if (!(this_present_msg && that_present_msg)) {
        return false;
      }
      if (!this.msg.equals(that.msg)) {
        return false;
      }
    }

    boolean this_present_version = true && this.isSetVersion();
    boolean that_present_version = true && that.isSetVersion();
    if (this_present_version || that_present_version) {
      if (!(this_present_version && that_present_version)) {
        return false;
      }
      if (!this.version.equals(that.version)) {
        return false;
      }
    }

    boolean this_present_data = true && this.isSetData();
    boolean that_present_data = true && that.isSetData();
    if (this_present_data || that_present_data) {
      if (!(this_present_data && that_present_data)) {
        return false;
      }
      if (!this.data.equals(that.data)) {
        return false;
      }
    }

    return true;
  }

  public int hashCode() {
  	return 0;
  }

  /**
   * Same ordering scheme as Config; data is compared last and, once both sides have it, through
   * CoverConfig.compareTo.
   */
  public int compareTo(Object that) {
    if (!this.getClass().equals(that.getClass())) {
      return this.getClass().getName().compareTo(that.getClass().getName());
    }

    CoverConfigResponse typedThat = (CoverConfigResponse)that;
    int lastComparison = 0;

    lastComparison = CompareUtil.compareTo(isSetStatus(), typedThat.isSetStatus());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetStatus()) {
      lastComparison = CompareUtil.compareTo(status, typedThat.status);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = CompareUtil.compareTo(isSetMsg(), typedThat.isSetMsg());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMsg()) {
      lastComparison = CompareUtil.compareTo(msg, typedThat.msg);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = CompareUtil.compareTo(isSetVersion(), typedThat.isSetVersion());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetVersion()) {
      lastComparison = CompareUtil.compareTo(version, typedThat.version);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = CompareUtil.compareTo(isSetData(), typedThat.isSetData());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetData()) {
      lastComparison = data.compareTo(typedThat.data);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  /**
   * As in Config, fields absent from the stream keep their prior values, but a data field with
   * type 12 always replaces data with a new object.
   */
  public void read(Protocol protocol) throws TException {
  	FieldDesc field;
		protocol.readStructBegin();
		while (true) {
			field = protocol.readFieldBegin();
			// type 0 marks the end of the struct
			if (field.type == 0)
				break;

			// type 11 is a string field, type 12 a nested struct
			switch (field.id) {
			case 1:// STATUS
				if (field.type == 11) {
					status = protocol.readString();
				} else {
					ProtocolUtil.skip(protocol, field.type);
				}
				break;
			case 2:// MSG
				if (field.type == 11) {
					msg = protocol.readString();
				} else {
					ProtocolUtil.skip(protocol, field.type);
				}
				break;
			case 3:// VERSION
				if (field.type == 11) {
					version = protocol.readString();
				} else {
					ProtocolUtil.skip(protocol, field.type);
				}
				break;
			case 10:// DATA
				if (field.type == 12) {
					// A new instance is made before reading, so values left by setData or an
					// earlier read cannot mix with the incoming nested fields.
					data = new CoverConfig();
					data.read(protocol);
				} else {
					ProtocolUtil.skip(protocol, field.type);
				}
				break;
			default:
				ProtocolUtil.skip(protocol, field.type);
				break;
			}
			protocol.readFieldEnd();
		}
		protocol.readStructEnd();
		validate();  	
  }

  public void write(Protocol protocol) throws TException {
    validate();

  	protocol.writeStructBegin(STRUCT_DESC);
		if (this.status != null) {
			protocol.writeFieldBegin(STATUS_FIELD_DESC);
			protocol.writeString(this.status);
			protocol.writeFieldEnd();
		}
		if (this.msg != null) {
			protocol.writeFieldBegin(MSG_FIELD_DESC);
			protocol.writeString(this.msg);
			protocol.writeFieldEnd();
		}
		if (this.version != null) {
			protocol.writeFieldBegin(VERSION_FIELD_DESC);
			protocol.writeString(this.version);
			protocol.writeFieldEnd();
		}
		// The field header is written here, and CoverConfig.write supplies the nested struct body
		// between it and writeFieldEnd.
		if (this.data != null) {
			protocol.writeFieldBegin(DATA_FIELD_DESC);
			this.data.write(protocol);
			protocol.writeFieldEnd();
		}
		protocol.writeFieldStop();
		protocol.writeStructEnd();
  	
  }

  public void validate() {
  }

  /**
   * The has checks keep absent keys from overwriting current values; for data, optJSONObject gives
   * null when the value is not a JSON object, and any exception raised while reading is wrapped in
   * TException.
   */
  @Override
  public void read(JSONObject iprot) throws TException {
		validate();
		try {
			if (iprot.has(STATUS_FIELD_DESC.getName())) {
				this.status = iprot.optString(STATUS_FIELD_DESC.getName());
			}
			if (iprot.has(MSG_FIELD_DESC.getName())) {
				this.msg = iprot.optString(MSG_FIELD_DESC.getName());
			}
			if (iprot.has(VERSION_FIELD_DESC.getName())) {
				this.version = iprot.optString(VERSION_FIELD_DESC.getName());
			}
			if (iprot.has(DATA_FIELD_DESC.getName())) {
				this.data = new CoverConfig();
				this.data.read(iprot.optJSONObject(DATA_FIELD_DESC.getName()));
			}
		} catch (Exception e) {
			throw new TException(e);
		}
  	
  }

  /**
   * data is written into its own fresh JSONObject and nested under the "data" key, the same key
   * read looks up.
   */
  @Override
  public void write(JSONObject oprot) throws TException {
    validate();
		try {
			if (this.status != null) {
				String obj = this.status;
				oprot.put(STATUS_FIELD_DESC.getName(), obj);
			}
			if (this.msg != null) {
				String obj = this.msg;
				oprot.put(MSG_FIELD_DESC.getName(), obj);
			}
			if (this.version != null) {
				String obj = this.version;
				oprot.put(VERSION_FIELD_DESC.getName(), obj);
			}
			if (this.data != null) {
				JSONObject obj = new JSONObject();
				this.data.write(obj);
				oprot.put(DATA_FIELD_DESC.getName(), obj);
			}
		} catch (Exception e) {
			throw new TException(e);
		}
  	
  }

}
