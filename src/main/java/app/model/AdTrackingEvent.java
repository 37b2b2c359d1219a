/*
 * Carries tracking data for one ad: five optional strings, plus three ints (width, height,
 * duration) whose presence is tracked in the __isset flags rather than by null. Both readers fill
 * the fields and raise the matching flag for each int they find. Both writers emit a string only
 * when it is non-null but always emit the three ints. isEqualTo compares the ints by value alone,
 * while compareTo also looks at their flags, so a flag set on one event and clear on another is
 * invisible to equality.
 */
package app.model;

import org.apache.thrift.TException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class AdTrackingEvent implements ThriftStruct {
  private static final StructDesc structDesc = new StructDesc("");
  public static final FieldDesc clkField = new FieldDesc("clk", (byte) 11, (short)1);
  public static final FieldDesc impField = new FieldDesc("imp", (byte) 11, (short)2);
  public static final FieldDesc ctvField = new FieldDesc("ctv", (byte) 11, (short)3);
  /**
   * Each descriptor's type code must match the code read checks for that id (11 before readString,
   * 8 before readI32); otherwise the field is skipped on input.
   */
  public static final FieldDesc wField = new FieldDesc("w", (byte) 8, (short)4);
  public static final FieldDesc hField = new FieldDesc("h", (byte) 8, (short)5);
  public static final FieldDesc durationField = new FieldDesc("duration", (byte) 8, (short)6);
  public static final FieldDesc videoField = new FieldDesc("video", (byte) 11, (short)7);
  public static final FieldDesc landingCardField = new FieldDesc("landingCard", (byte) 11, (short)8);

  private String clk;

  public String getClk() {
    return this.clk;
  }

  public boolean hasClk() {
    return this.clk != null;
  }


  private String imp;

  public String getImp() {
    return this.imp;
  }

  public boolean hasImp() {
    return this.imp != null;
  }


  private String ctv;

  public String getCtv() {
    return this.ctv;
  }

  public boolean hasCtv() {
    return this.ctv != null;
  }


  private int w;

  /**
   * ad width.
   */
  public int getW() {
    return this.w;
  }

  /**
   * Index 0 of __isset records whether a width was read. getW returns 0 when none was, so callers
   * need this flag to tell an absent width from a width of 0.
   */
  public boolean isWSet() {
    return this.__isset[0];
  }

  /**
   * Clearing the flag leaves the stored width unchanged, and both writers still emit it.
   */
  public void setWSet(boolean __value) {
    this.__isset[0] = __value;
  }


  private int h;

  /**
   * ad height.
   */
  public int getH() {
    return this.h;
  }

  /**
   * Index 1 of __isset, used for h just as index 0 is used for w.
   */
  public boolean isHSet() {
    return this.__isset[1];
  }

  public void setHSet(boolean __value) {
    this.__isset[1] = __value;
  }


  private int duration;

  /**
   * Index 2 of __isset, raised when either reader finds a duration.
   */
  public boolean isDurationSet() {
    return this.__isset[2];
  }

  public void setDurationSet(boolean __value) {
    this.__isset[2] = __value;
  }


  private String video;

  public boolean hasVideo() {
    return this.video != null;
  }


  private String landingCard;

  public boolean hasLandingCard() {
    return this.landingCard != null;
  }

  /**
   * Holds one flag per int field: index 0 for w, 1 for h and 2 for duration. A new int field needs
   * a larger array and its own index.
   */
  private boolean[] __isset = new boolean[3];

  @Override
  public boolean equals(Object that) {
    if (that == null) {
      return false;
    }

    if (that instanceof AdTrackingEvent) {
      return this.isEqualTo((AdTrackingEvent)that);
    }

    return false;
  }

  /**
   * Strings follow the same rule as every nullable field: absent on both sides is a match, and
   * absent on only one side is a mismatch.
   */
  public boolean isEqualTo(AdTrackingEvent that) {
    if (that == null) {
      return false;
    }

    boolean this_present_clk = this.hasClk();
    boolean that_present_clk = that.hasClk();

    if (this_present_clk || that_present_clk) {
      if (!(this_present_clk && that_present_clk)){
        return false;
      }

      if (!this.clk.equals(that.clk)) {
        return false;
      }
    }

    boolean this_present_imp = this.hasImp();
    boolean that_present_imp = that.hasImp();

    if (this_present_imp || that_present_imp) {
      if (!(this_present_imp && that_present_imp)){
        return false;
      }

      if (!this.imp.equals(that.imp)) {
        return false;
      }
    }

    boolean this_present_ctv = this.hasCtv();
    boolean that_present_ctv = that.hasCtv();

    if (this_present_ctv || that_present_ctv) {
      if (!(this_present_ctv && that_present_ctv)){
        return false;
      }

      if (!this.ctv.equals(that.ctv)) {
        return false;
      }
    }

    // The ints are compared by value alone and ignore __isset. An event whose width was never set
    // (0) therefore equals one that read an explicit width of 0.
    if (this.w != that.w) {
      return false;
    }

    if (this.h != that.h) {
      return false;
    }

    if (this.duration != that.duration) {
      return false;
    }

    boolean this_present_video = this.hasVideo();
    boolean that_present_video = that.hasVideo();

    if (this_present_video || that_present_video) {
      if (!(this_present_video && that_present_video)){
        return false;
      }

      if (!this.video.equals(that.video)) {
        return false;
      }
    }

    boolean this_present_landingCard = this.hasLandingCard();
    boolean that_present_landingCard = that.hasLandingCard();

    if (this_present_landingCard || that_present_landingCard) {
      if (!(this_present_landingCard && that_present_landingCard)){
        return false;
      }

      if (!this.landingCard.equals(that.landingCard)) {
        return false;
      }
    }

    return true;
  }

  @Override
  public int hashCode() {
    // A constant hash keeps equal events hashing alike, but every event falls into the same
    // bucket.
    return 0;
  }

  @Override
  public int compareTo(Object that) {
    // A different class is ordered by class name, and a null argument throws NullPointerException
    // here. Otherwise fields are compared in id order, with presence or flag first and value
    // second.
    if (!getClass().equals(that.getClass())) {
      return getClass().getName().compareTo(that.getClass().getName());
    }

    int lastComparison = 0;
    AdTrackingEvent typedThat = (AdTrackingEvent) that;

    lastComparison = CompareUtil.compare(hasClk(), typedThat.hasClk());
    if(lastComparison != 0) {
      return lastComparison;
    }
    if (hasClk()) {
      lastComparison = CompareUtil.compare(clk, typedThat.clk);
      if(lastComparison != 0) {
        return lastComparison;
      }
    }

    lastComparison = CompareUtil.compare(hasImp(), typedThat.hasImp());
    if(lastComparison != 0) {
      return lastComparison;
    }
    if (hasImp()) {
      lastComparison = CompareUtil.compare(imp, typedThat.imp);
      if(lastComparison != 0) {
        return lastComparison;
      }
    }

    lastComparison = CompareUtil.compare(hasCtv(), typedThat.hasCtv());
    if(lastComparison != 0) {
      return lastComparison;
    }
    if (hasCtv()) {
      lastComparison = CompareUtil.compare(ctv, typedThat.ctv);
      if(lastComparison != 0) {
        return lastComparison;
      }
    }

    lastComparison = CompareUtil.compare(isWSet(), typedThat.isWSet());
    if(lastComparison != 0) {
      return lastComparison;
    }
    // Execution gets here only when both flags match, so the widths are compared only when both
    // events have the width set.
    if (isWSet()) {
      lastComparison = CompareUtil.compare(w, typedThat.w);
      if(lastComparison != 0) {
        return lastComparison;
      }
    }

    lastComparison = CompareUtil.compare(isHSet(), typedThat.isHSet());
    if(lastComparison != 0) {
      return lastComparison;
    }
    if (isHSet()) {
      lastComparison = CompareUtil.compare(h, typedThat.h);
      if(lastComparison != 0) {
        return lastComparison;
      }
    }

    lastComparison = CompareUtil.compare(isDurationSet(), typedThat.isDurationSet());
    if(lastComparison != 0) {
      return lastComparison;
    }
    if (isDurationSet()) {
      lastComparison = CompareUtil.compare(duration, typedThat.duration);
      if(lastComparison != 0) {
        return lastComparison;
      }
    }

    lastComparison = CompareUtil.compare(hasVideo(), typedThat.hasVideo());
    if(lastComparison != 0) {
      return lastComparison;
    }
    if (hasVideo()) {
      lastComparison = CompareUtil.compare(video, typedThat.video);
      if(lastComparison != 0) {
        return lastComparison;
      }
    }

    lastComparison = CompareUtil.compare(hasLandingCard(), typedThat.hasLandingCard());
    if(lastComparison != 0) {
      return lastComparison;
    }
    if (hasLandingCard()) {
      lastComparison = CompareUtil.compare(landingCard, typedThat.landingCard);
      if(lastComparison != 0) {
        return lastComparison;
      }
    }

    return 0;
  }

  @Override
  public void read(Protocol iprot) throws TException {
    FieldDesc __field;
    iprot.readStructBegin();
    while (true)
    {
      __field = iprot.readFieldBegin();
      // Type 0 is the stop marker that write emits through writeFieldStop, and it ends the field
      // loop.
      if (__field.type == 0) { 
        break;
      }
      switch (__field.id)
      {
        case 1: // CLK
          if (__field.type == 11) {
            this.clk = iprot.readString();
          } else { 
            // When the wire type does not match, the value is skipped instead of being read as the
            // wrong kind, and clk keeps its earlier value.
            ProtocolUtil.skip(iprot, __field.type);
          }
          break;
        case 2: // IMP
          if (__field.type == 11) {
            this.imp = iprot.readString();
          } else { 
            ProtocolUtil.skip(iprot, __field.type);
          }
          break;
        case 3: // CTV
          if (__field.type == 11) {
            this.ctv = iprot.readString();
          } else { 
            ProtocolUtil.skip(iprot, __field.type);
          }
          break;
        case 4: // w
          if (__field.type == 8) {
            this.w = iprot.readI32();
            // The flag is raised only after readI32 succeeds, so a width skipped for a wrong type
            // leaves the flag as it was.
            setWSet(true);
          } else { 
            ProtocolUtil.skip(iprot, __field.type);
          }
          break;
        case 5: // h
          if (__field.type == 8) {
            this.h = iprot.readI32();
            setHSet(true);
          } else { 
            ProtocolUtil.skip(iprot, __field.type);
          }
          break;
        case 6: // duration
          if (__field.type == 8) {
            this.duration = iprot.readI32();
            setDurationSet(true);
          } else { 
            ProtocolUtil.skip(iprot, __field.type);
          }
          break;
        case 7: // video
          if (__field.type == 11) {
            this.video = iprot.readString();
          } else { 
            ProtocolUtil.skip(iprot, __field.type);
          }
          break;
        case 8: // landingCard
          if (__field.type == 11) {
            this.landingCard = iprot.readString();
          } else { 
            ProtocolUtil.skip(iprot, __field.type);
          }
          break;
        default:
          // Unknown ids are skipped, so a stream carrying fields this class does not know still
          // reads.
          ProtocolUtil.skip(iprot, __field.type);
          break;
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    validate();
  }

  @Override
  public void write(Protocol oprot) throws TException {
    validate();

    oprot.writeStructBegin(structDesc);
    if (this.clk != null) {
      oprot.writeFieldBegin(clkField);
      oprot.writeString(this.clk);
      oprot.writeFieldEnd();
    }
    if (this.imp != null) {
      oprot.writeFieldBegin(impField);
      oprot.writeString(this.imp);
      oprot.writeFieldEnd();
    }
    if (this.ctv != null) {
      oprot.writeFieldBegin(ctvField);
      oprot.writeString(this.ctv);
      oprot.writeFieldEnd();
    }
    // The three ints are written whatever their __isset flags say. An unset width goes out as 0,
    // and reading that stream back marks the width as set.
    oprot.writeFieldBegin(wField);
    oprot.writeI32(this.w);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(hField);
    oprot.writeI32(this.h);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(durationField);
    oprot.writeI32(this.duration);
    oprot.writeFieldEnd();
    if (this.video != null) {
      oprot.writeFieldBegin(videoField);
      oprot.writeString(this.video);
      oprot.writeFieldEnd();
    }
    if (this.landingCard != null) {
      oprot.writeFieldBegin(landingCardField);
      oprot.writeString(this.landingCard);
      oprot.writeFieldEnd();
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  public void validate() {
    // no required fields to check
  }

  @Override
  public void read(JSONObject jiprot) throws TException {
    // validate runs before any key is read, the reverse of the binary read; it checks nothing
    // either way.
    validate();

    try {
      if (jiprot.has(clkField.getName())) {
        this.clk = jiprot.optString(clkField.getName());
      }
      if (jiprot.has(impField.getName())) {
        this.imp = jiprot.optString(impField.getName());
      }
      if (jiprot.has(ctvField.getName())) {
        this.ctv = jiprot.optString(ctvField.getName());
      }
      if (jiprot.has(wField.getName())) {
        // optInt gives 0 when the value cannot be read as a number, and the flag is still raised,
        // so {"w":"abc"} reads as a set width of 0.
        this.w = jiprot.optInt(wField.getName());
        setWSet(true);
      }
      if (jiprot.has(hField.getName())) {
        this.h = jiprot.optInt(hField.getName());
        setHSet(true);
      }
      if (jiprot.has(durationField.getName())) {
        this.duration = jiprot.optInt(durationField.getName());
        setDurationSet(true);
      }
      if (jiprot.has(videoField.getName())) {
        this.video = jiprot.optString(videoField.getName());
      }
      if (jiprot.has(landingCardField.getName())) {
        this.landingCard = jiprot.optString(landingCardField.getName());
      }
    } catch (Exception e) {
      throw new TException(e);
    }
  }

  @Override
  public void write(JSONObject jo) throws TException {
    validate();

    try {
      if (this.clk != null) {
        String clk__element = this.clk;
        jo.put(clkField.getName(), clk__element);
      }
      if (this.imp != null) {
        String imp__element = this.imp;
        jo.put(impField.getName(), imp__element);
      }
      if (this.ctv != null) {
        String ctv__element = this.ctv;
        jo.put(ctvField.getName(), ctv__element);
      }
      // The ints are boxed and put even when unset, so a JSON round trip turns every unset int
      // into a set 0.
      Integer w__element = w;
      jo.put(wField.getName(), w__element);
      Integer h__element = h;
      jo.put(hField.getName(), h__element);
      Integer duration__element = duration;
      jo.put(durationField.getName(), duration__element);
      if (this.video != null) {
        String video__element = this.video;
        jo.put(videoField.getName(), video__element);
      }
      if (this.landingCard != null) {
        String landingCard__element = this.landingCard;
        jo.put(landingCardField.getName(), landingCard__element);
      }
    } catch (Exception e) {
      // Any failure from the JSON library is rethrown wrapped in TException, the same exception
      // type the Protocol methods declare.
      throw new TException(e);
    }
  }

}
