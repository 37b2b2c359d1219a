/*
 * Holds a title, a click URL and a nested AdImage, each optional, and converts them to and from a
 * field-tagged binary Protocol stream and a JSONObject. The class has no setters and no
 * constructor, so only the two read methods fill the fields. A missing field is null, and every
 * has* check, comparison and writer skips null fields. The writers emit only present fields and
 * the readers accept any subset, so a read after a write gives back the same null pattern. equals
 * and compareTo walk the fields in id order, checking presence before value.
 */
package app.model;

import org.apache.thrift.TException;
import org.json.JSONObject;

public class AdCreative implements ThriftStruct {
    private static final StructDesc STRUCT_DESC = new StructDesc("");
    /**
     * Each descriptor carries the JSON key, the type code and the field id. read(Protocol) repeats
     * ids 1 to 3 and their type codes in its switch, so a change here must also be made there.
     */
    public static final FieldDesc TITLE_FIELD = new FieldDesc("title", (byte) 11, (short) 1);
    public static final FieldDesc CLICK_URL_FIELD = new FieldDesc("click_url", (byte) 11, (short) 2);
    public static final FieldDesc IMAGE_XHDPI_FIELD = new FieldDesc("image_xhdpi", (byte) 12, (short) 3);
   
    
    private String title;
    private String clickUrl;
    private AdImage imageXhdpi;
   
    
    public String getTitle() {
        return title;
    }
    
    
    public boolean hasTitle() {
        return title != null;
    }
    
    public boolean hasClickUrl() {
        return clickUrl != null;
    }
    
    public AdImage getImageXhdpi() {
        return imageXhdpi;
    }
    
    
    
    public boolean hasImageXhdpi() {
        return imageXhdpi != null;
    }   
    
    
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof AdCreative)) {
            return false;
        }
        return deepEquals((AdCreative) obj);
    }
    
    

    /**
     * Returns false at the first mismatch. Both sides must agree on presence, and values are
     * compared only when present, so two null titles count as equal without calling equals on
     * null. The image is compared through AdImage.equalsTo.
     */
    public boolean deepEquals(AdCreative other) {
        if (other == null) {
            return false;
        }
                boolean headerEq = (hasTitle() == other.hasTitle()) && (!hasTitle() || title.equals(other.title));
        if (!headerEq) {
            return false;
        }
        headerEq = (hasClickUrl() == other.hasClickUrl()) && (!hasClickUrl() || clickUrl.equals(other.clickUrl));
        if (!headerEq) {
            return false;
        }
        headerEq = (hasImageXhdpi() == other.hasImageXhdpi()) && (!hasImageXhdpi() || imageXhdpi.equalsTo(other.imageXhdpi));
        if (!headerEq) {
            return false;
        }
        return true;
        
    }

    
    
    
    @Override
    public int hashCode() {
        // Every instance hashes to 0, so any two objects equal under deepEquals also share a hash
        // code.
        return 0;
    }

    
    @Override
    public int compareTo(Object o) {
        // An object of a different class is ordered by class name. A null argument throws
        // NullPointerException at o.getClass().
        if (!getClass().equals(o.getClass())) {
            return getClass().getName().compareTo(o.getClass().getName());
        }

        int ret = 0;
        AdCreative other = (AdCreative) o;

        // The first nonzero result decides. For example, if both titles are present and equal, the
        // click URL decides next.
        ret = CompareUtil.compare(hasTitle(), other.hasTitle());
        if (ret != 0) {
            return ret;
        }
        if (hasTitle()) {
            ret = CompareUtil.compare(title, other.title);
            if (ret != 0) {
                return ret;
            }
        }
        ret = CompareUtil.compare(hasClickUrl(), other.hasClickUrl());
        if (ret != 0) {
            return ret;
        }
        if (hasClickUrl()) {
            ret = CompareUtil.compare(clickUrl, other.clickUrl);
            if (ret != 0) {
                return ret;
            }
        }
        ret = CompareUtil.compare(hasImageXhdpi(), other.hasImageXhdpi());
        if (ret != 0) {
            return ret;
        }
        if (hasImageXhdpi()) {
            ret = imageXhdpi.compareTo(other.imageXhdpi);
            if (ret != 0) {
                return ret;
            }
        }
        
        
        return ret;
    }

    

    @Override
    public void read(Protocol iprot) throws TException {
        iprot.readStructBegin();
        // Fields may arrive in any order. Nothing is reset first, so a field missing from the
        // stream keeps its current value.
        while (true) {
            FieldDesc field = iprot.readFieldBegin();
            // type 0 marks the end of the struct
            if (field.type == 0) {
                break;
            }
            switch (field.id) {
            case 1:
                // A known id with an unexpected type is skipped rather than failing, and the field
                // stays unchanged.
                if (field.type == 11) {
                    this.title = iprot.readString();
                } else {
                    ProtocolUtil.skip(iprot, field.type);
                }
                break;
            case 2:
                if (field.type == 11) {
                    this.clickUrl = iprot.readString();
                } else {
                    ProtocolUtil.skip(iprot, field.type);
                }
                break;
            case 3:
                if (field.type == 12) {
                    // A fresh AdImage is created each time, so a repeated id 3 replaces the
                    // earlier image.
                    this.imageXhdpi = new AdImage();
                    this.imageXhdpi.read(iprot);
                } else {
                    ProtocolUtil.skip(iprot, field.type);
                }
                break;
            // Unknown ids are skipped, so a stream may carry fields this class does not define.
            default:
                ProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        validate();
    }

    

    @Override
    public void write(Protocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        // Null fields are left out of the stream, and read treats them as absent.
        if (title != null) {
            oprot.writeFieldBegin(TITLE_FIELD);
            oprot.writeString(this.title);
            oprot.writeFieldEnd();
        }
        if (clickUrl != null) {
            oprot.writeFieldBegin(CLICK_URL_FIELD);
            oprot.writeString(this.clickUrl);
            oprot.writeFieldEnd();
        }
        if (imageXhdpi != null) {
            oprot.writeFieldBegin(IMAGE_XHDPI_FIELD);
            this.imageXhdpi.write(oprot);
            oprot.writeFieldEnd();
        }
       
        // Ends the field list so that a reader's loop, such as the one in read, can stop.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    

    /**
     * Holds no checks, so the calls from the read and write methods accept any field values.
     */
    public void validate() {
    }

    
    

    @Override
    public void read(JSONObject json) throws TException {
        validate();
        try {
            if (json.has(TITLE_FIELD.name())) {
                this.title = json.optString(TITLE_FIELD.name());
            }
            if (json.has(CLICK_URL_FIELD.name())) {
                this.clickUrl = json.optString(CLICK_URL_FIELD.name());
            }
            if (json.has(IMAGE_XHDPI_FIELD.name())) {
                this.imageXhdpi = new AdImage();
                this.imageXhdpi.read(json.optJSONObject(IMAGE_XHDPI_FIELD.name()));
            }
            
           
        } catch (Exception e) {
            // Any failure is rethrown as TException with the cause attached, including a null json
            // argument failing at json.has.
            throw new TException(e);
        }

    }

    @Override
    public void write(JSONObject json) throws TException {
        validate();
        try {
            // Puts keys into the caller's object instead of building a new one, so keys already in
            // json for absent fields are left as they were.
            if (this.title != null) {
                String value = this.title;
                json.put(TITLE_FIELD.name(), value);
            }
            if (this.clickUrl != null) {
                String value = this.clickUrl;
                json.put(CLICK_URL_FIELD.name(), value);
            }
            if (this.imageXhdpi!= null) {
                JSONObject header = new JSONObject();
                this.imageXhdpi.write(header);
                json.put(IMAGE_XHDPI_FIELD.name(),header);
            }
           
        } catch (Exception e) {
            throw new TException(e);
        }
    }

}
