package com.google.android.gms.cover.protocol;

import app.model.CompareUtil;
import app.model.FieldDesc;
import app.model.Protocol;
import app.model.ProtocolUtil;
import app.model.StructDesc;
import app.model.ThriftStruct;

import org.apache.thrift.TException;
import org.json.JSONObject;

/**
 * The cover configuration a CoverConfigResponse carries as its data: the general Config and the
 * settings of each cover kind that has a struct here. The cover ids are 10 plus the CoverType
 * value (FLOAT, 13, has no settings struct). Every part is optional and counts as set when
 * non-null.
 */
public class CoverConfig implements ThriftStruct {
    private static final StructDesc STRUCT_DESC = new StructDesc("");
    /**
     * These ids and type 12 must match the cases in read(Protocol). Changing an id breaks payloads
     * already written. JSON uses the names instead.
     */
    public static final FieldDesc CONFIG_FIELD_DESC = new FieldDesc("config", (byte)12, (short)1);
    public static final FieldDesc HOME_FIELD_DESC = new FieldDesc("home", (byte)12, (short)10);
    public static final FieldDesc APP_START_FIELD_DESC = new FieldDesc("app_start", (byte)12, (short)11);
    public static final FieldDesc APP_EXIT_FIELD_DESC = new FieldDesc("app_exit", (byte)12, (short)12);
    public static final FieldDesc APP_USING_FIELD_DESC = new FieldDesc("app_using", (byte)12, (short)14);
    private Config config;
    private HomeCover home;
    private AppStartCover appStart;
    private AppExitCover appExit;
    private AppUsingCover appUsing;

    /**
     * Every part starts unset (null).
     */
    public CoverConfig() {
    }

    /**
     * Each set part goes through its own copy constructor, so the copy shares no struct.
     */
    public CoverConfig(CoverConfig other) {
        // other must not be null.
        if (other.isSetConfig()) {
            this.config = new Config(other.config);
        }
        if (other.isSetHome()) {
            this.home = new HomeCover(other.home);
        }
        if (other.isSetAppStart()) {
            this.appStart = new AppStartCover(other.appStart);
        }
        if (other.isSetAppExit()) {
            this.appExit = new AppExitCover(other.appExit);
        }
        if (other.isSetAppUsing()) {
            this.appUsing = new AppUsingCover(other.appUsing);
        }
    }

    public Config getConfig() {
        return this.config;
    }

    public boolean isSetConfig() {
        return this.config != null;
    }

    public HomeCover getHome() {
        return this.home;
    }

    public boolean isSetHome() {
        return this.home != null;
    }

    public AppStartCover getAppStart() {
        return this.appStart;
    }

    public boolean isSetAppStart() {
        return this.appStart != null;
    }

    public AppExitCover getAppExit() {
        return this.appExit;
    }

    public boolean isSetAppExit() {
        return this.appExit != null;
    }

    public AppUsingCover getAppUsing() {
        return this.appUsing;
    }

    public boolean isSetAppUsing() {
        return this.appUsing != null;
    }

    public boolean equals(Object that) {
        // A null argument is not an instance, so it gives false.
        if (that instanceof CoverConfig) {
            return this.equals((CoverConfig)that);
        }
        return false;
    }

    /**
     * Two unset parts count as equal; one set and one unset makes the configurations unequal.
     */
    public boolean equals(CoverConfig that) {
        if (that == null) {
            return false;
        }
        if (this.isSetConfig() || that.isSetConfig()) {
            if (!(this.isSetConfig() && that.isSetConfig() && this.config.equals(that.config))) {
                return false;
            }
        }
        if (this.isSetHome() || that.isSetHome()) {
            if (!(this.isSetHome() && that.isSetHome() && this.home.equals(that.home))) {
                return false;
            }
        }
        if (this.isSetAppStart() || that.isSetAppStart()) {
            if (!(this.isSetAppStart() && that.isSetAppStart() && this.appStart.equals(that.appStart))) {
                return false;
            }
        }
        if (this.isSetAppExit() || that.isSetAppExit()) {
            if (!(this.isSetAppExit() && that.isSetAppExit() && this.appExit.equals(that.appExit))) {
                return false;
            }
        }
        if (this.isSetAppUsing() || that.isSetAppUsing()) {
            if (!(this.isSetAppUsing() && that.isSetAppUsing() && this.appUsing.equals(that.appUsing))) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        // Every instance hashes alike, as in the sibling structs, which keeps hashCode consistent
        // with equals.
        return 0;
    }

    /**
     * An instance of another class orders by class name. Parts compare in id order, presence
     * before value.
     */
    public int compareTo(Object that) {
        // that must not be null, because getClass on it throws.
        if (!this.getClass().equals(that.getClass())) {
            return this.getClass().getName().compareTo(that.getClass().getName());
        }

        CoverConfig typedThat = (CoverConfig)that;
        int lastComparison;
        // A part set on one side and not the other decides the order before any later part is
        // looked at.
        lastComparison = CompareUtil.compareTo(isSetConfig(), typedThat.isSetConfig());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetConfig()) {
            // Reached only when both have the part set, so both nested structs are non-null.
            lastComparison = config.compareTo(typedThat.config);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = CompareUtil.compareTo(isSetHome(), typedThat.isSetHome());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetHome()) {
            lastComparison = home.compareTo(typedThat.home);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = CompareUtil.compareTo(isSetAppStart(), typedThat.isSetAppStart());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetAppStart()) {
            lastComparison = appStart.compareTo(typedThat.appStart);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = CompareUtil.compareTo(isSetAppExit(), typedThat.isSetAppExit());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetAppExit()) {
            lastComparison = appExit.compareTo(typedThat.appExit);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = CompareUtil.compareTo(isSetAppUsing(), typedThat.isSetAppUsing());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetAppUsing()) {
            lastComparison = appUsing.compareTo(typedThat.appUsing);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // Equal parts, or both unset, give 0, the same case in which equals returns true.
        return 0;
    }

    /**
     * A part present in the payload replaces the current one; absent parts keep their values.
     * Unknown ids and fields of an unexpected type are skipped.
     */
    public void read(Protocol protocol) throws TException {
        FieldDesc field;
        protocol.readStructBegin();
        while (true) {
            field = protocol.readFieldBegin();
            // type 0 marks the end of the struct
            if (field.type == 0) {
                break;
            }
            // every part is a nested struct, type 12
            switch (field.id) {
            case 1:// CONFIG
                if (field.type == 12) {
                    // Each occurrence builds a fresh struct, so an id repeated in the payload
                    // keeps the last one.
                    config = new Config();
                    config.read(protocol);
                } else {
                    // A known id with the wrong type is skipped, and the current part stays.
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;
            case 10:// HOME
                if (field.type == 12) {
                    home = new HomeCover();
                    home.read(protocol);
                } else {
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;
            case 11:// APP_START
                if (field.type == 12) {
                    appStart = new AppStartCover();
                    appStart.read(protocol);
                } else {
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;
            case 12:// APP_EXIT
                if (field.type == 12) {
                    appExit = new AppExitCover();
                    appExit.read(protocol);
                } else {
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;
            case 14:// APP_USING
                if (field.type == 12) {
                    appUsing = new AppUsingCover();
                    appUsing.read(protocol);
                } else {
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;
            // Unknown ids are skipped, so payloads with extra parts still read.
            default:
                ProtocolUtil.skip(protocol, field.type);
                break;
            }
            // This runs after every field, including skipped ones.
            protocol.readFieldEnd();
        }
        protocol.readStructEnd();
        validate();
    }

    /**
     * Parts go out in id order; unset parts are left out.
     */
    public void write(Protocol protocol) throws TException {
        validate();
        protocol.writeStructBegin(STRUCT_DESC);
        // Same test as isSetConfig, so unset parts are left out rather than written empty.
        if (this.config != null) {
            protocol.writeFieldBegin(CONFIG_FIELD_DESC);
            this.config.write(protocol);
            protocol.writeFieldEnd();
        }
        if (this.home != null) {
            protocol.writeFieldBegin(HOME_FIELD_DESC);
            this.home.write(protocol);
            protocol.writeFieldEnd();
        }
        if (this.appStart != null) {
            protocol.writeFieldBegin(APP_START_FIELD_DESC);
            this.appStart.write(protocol);
            protocol.writeFieldEnd();
        }
        if (this.appExit != null) {
            protocol.writeFieldBegin(APP_EXIT_FIELD_DESC);
            this.appExit.write(protocol);
            protocol.writeFieldEnd();
        }
        if (this.appUsing != null) {
            protocol.writeFieldBegin(APP_USING_FIELD_DESC);
            this.appUsing.write(protocol);
            protocol.writeFieldEnd();
        }
        // Type 0 stop, which ends the read loop.
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    public void validate() {
    }

    @Override
    public void read(JSONObject iprot) throws TException {
        validate();
        try {
            // JSON keys are the FieldDesc names, not ids. A present key replaces the part; an
            // absent key keeps the current one.
            if (iprot.has(CONFIG_FIELD_DESC.getName())) {
                this.config = new Config();
                this.config.read(iprot.optJSONObject(CONFIG_FIELD_DESC.getName()));
            }
            if (iprot.has(HOME_FIELD_DESC.getName())) {
                this.home = new HomeCover();
                this.home.read(iprot.optJSONObject(HOME_FIELD_DESC.getName()));
            }
            if (iprot.has(APP_START_FIELD_DESC.getName())) {
                this.appStart = new AppStartCover();
                this.appStart.read(iprot.optJSONObject(APP_START_FIELD_DESC.getName()));
            }
            if (iprot.has(APP_EXIT_FIELD_DESC.getName())) {
                this.appExit = new AppExitCover();
                this.appExit.read(iprot.optJSONObject(APP_EXIT_FIELD_DESC.getName()));
            }
            if (iprot.has(APP_USING_FIELD_DESC.getName())) {
                this.appUsing = new AppUsingCover();
                this.appUsing.read(iprot.optJSONObject(APP_USING_FIELD_DESC.getName()));
            }
        } catch (Exception e) {
            // Parts read before the failure stay replaced, so a failed read can leave a mix of new
            // and old parts.
            throw new TException(e);
        }
    }

    @Override
    public void write(JSONObject oprot) throws TException {
        validate();
        try {
            if (this.config != null) {
                // Each set part becomes a nested object under its name. Unset parts get no key,
                // and read then leaves them untouched.
                JSONObject obj = new JSONObject();
                this.config.write(obj);
                oprot.put(CONFIG_FIELD_DESC.getName(), obj);
            }
            if (this.home != null) {
                JSONObject obj = new JSONObject();
                this.home.write(obj);
                oprot.put(HOME_FIELD_DESC.getName(), obj);
            }
            if (this.appStart != null) {
                JSONObject obj = new JSONObject();
                this.appStart.write(obj);
                oprot.put(APP_START_FIELD_DESC.getName(), obj);
            }
            if (this.appExit != null) {
                JSONObject obj = new JSONObject();
                this.appExit.write(obj);
                oprot.put(APP_EXIT_FIELD_DESC.getName(), obj);
            }
            if (this.appUsing != null) {
                JSONObject obj = new JSONObject();
                this.appUsing.write(obj);
                oprot.put(APP_USING_FIELD_DESC.getName(), obj);
            }
        } catch (Exception e) {
            throw new TException(e);
        }
    }
}
