/*
 * Holds a book record and converts it to and from a field-tagged binary protocol and a JSONObject.
 * The record has optional string fields, four int fields with separate set flags, and an optional
 * list of PageRange2 chapters. Strings and the chapter list count as present when non-null; year,
 * edition, pages and rating record presence in the flags array, which the read methods only ever
 * turn on. The static FieldDesc table gives each field its tag id and type code for binary writes
 * and its key name for JSON, so all four read and write paths share one field table. equals goes
 * through sameAs, and ordering goes through compareTo, which walks the fields in tag order.
 */
package app.model;

import java.util.Enumeration;
import java.util.Vector;

import org.apache.thrift.TException;
import org.json.JSONArray;
import org.json.JSONObject;

public class Book implements ThriftStruct {

  /**
   * Passed to writeStructBegin at the start of every binary write.
   */
  private static final StructDesc structDesc = new StructDesc(
    "");

  /**
   * Each FieldDesc pairs a key string with a type code and a tag id; getName() supplies the JSON
   * key, and writeFieldBegin uses the descriptor for the binary header. The ids must match the
   * case labels in read(Protocol), and type codes 11 and 8 must match the readString and readI32
   * branches there, or the reader will skip the field.
   */
  public static final FieldDesc titleField = new FieldDesc(
    "799D7EC7545E8418D5F569557AC2AE34", (byte)11, (short)1, SharedKeys.getInstance());

  public static final FieldDesc subtitleField = new FieldDesc(
    "759277E71720B1E414BBD0FBD4EB1C29", (byte)11, (short)2, SharedKeys.getInstance());

  public static final FieldDesc authorField = new FieldDesc(
    "EA989EAB255101187B91E3B7540E43F1", (byte)11, (short)3, SharedKeys.getInstance());

  public static final FieldDesc yearField = new FieldDesc(
    "E21EABCE9544C2DAE4EAA86C277FA64B", (byte)8, (short)4, SharedKeys.getInstance());

  public static final FieldDesc publisherField = new FieldDesc(
    "4260FE4B7F6D4F9007272CB4FF412E99", (byte)11, (short)5, SharedKeys.getInstance());

  public static final FieldDesc editionField = new FieldDesc(
    "B7B0CB4C7F3E20F804ABB1CDAC8BBABF", (byte)8, (short)6, SharedKeys.getInstance());

  public static final FieldDesc isbnField = new FieldDesc(
    "B47C2FECDEFD5868C30C894FE25F8E3D", (byte)11, (short)7, SharedKeys.getInstance());

  public static final FieldDesc seriesField = new FieldDesc(
    "D8C53D93631D3884BCA762D96EED8F82", (byte)11, (short)8, SharedKeys.getInstance());

  public static final FieldDesc genreField = new FieldDesc(
    "54BF8F55F033E9FEC6D6BFCB166E0C09", (byte)11, (short)9, SharedKeys.getInstance());

  public static final FieldDesc languageField = new FieldDesc(
    "844BD47E6DB2FC773A9D53F7750B53B8", (byte)11, (short)10, SharedKeys.getInstance());

  public static final FieldDesc formatField = new FieldDesc(
    "F1BA7387B53D04CFAFAAC1616680B098", (byte)11, (short)11, SharedKeys.getInstance());

  public static final FieldDesc pagesField = new FieldDesc(
    "BC6CE771C814DDC510A5036D23B7BFDF", (byte)8, (short)12, SharedKeys.getInstance());

  public static final FieldDesc summaryField = new FieldDesc(
    "466C9EDFA1A8FB50198D1734E2230964", (byte)11, (short)13, SharedKeys.getInstance());

  public static final FieldDesc coverField = new FieldDesc(
    "168021E738F5B3BCC61C7001D396A5BA", (byte)11, (short)14, SharedKeys.getInstance());

  public static final FieldDesc ratingField = new FieldDesc(
    "B9016F458C5433D7FF8268B33D120501", (byte)8, (short)15, SharedKeys.getInstance());

  /**
   * Tag 20 with type code 15 matches the list branch in read(Protocol); its elements are written
   * with element type 12 and read back as nested PageRange2 structs.
   */
  public static final FieldDesc chaptersField = new FieldDesc(
    "63DF9B561A6EBE040E7B6F6AB15F1409", (byte)15, (short)20, SharedKeys.getInstance());

  /**
   * A null string means the field is absent: it is not written and it compares as missing.
   */
  private String title;
  private String subtitle;
  private String author;
  /**
   * An int field defaults to 0; whether it was actually supplied is kept in flags[0], not in the
   * value.
   */
  private int year;
  private String publisher;
  private int edition;
  private String isbn;
  private String series;
  private String genre;
  private String language;
  private String format;
  private int pages;
  private String summary;
  private String cover;
  private int rating;
  /**
   * Holds PageRange2 elements. A null Vector means no chapters, while an empty Vector counts as
   * present and is written as a list of size 0.
   */
  private Vector chapters;

  /**
   * Presence flags for the int fields: index 0 is year, 1 edition, 2 pages and 3 rating.
   */
  private boolean[] flags = new boolean[4];

  public boolean hasTitle() {
    return title != null;
  }

  public boolean hasSubtitle() {
    return subtitle != null;
  }

  public boolean hasAuthor() {
    return author != null;
  }

  public boolean isYearSet() {
    return flags[0];
  }

  /**
   * Only the flag changes and year keeps its value, so clearing the flag still leaves the number
   * that write sends.
   */
  public void setYearSet(boolean yearSet) {
    this.flags[0] = yearSet;
  }

  public boolean hasPublisher() {
    return publisher != null;
  }

  public boolean isEditionSet() {
    return flags[1];
  }

  public void setEditionSet(boolean editionSet) {
    this.flags[1] = editionSet;
  }

  public boolean hasIsbn() {
    return isbn != null;
  }

  public boolean hasSeries() {
    return series != null;
  }

  public boolean hasGenre() {
    return genre != null;
  }

  public boolean hasLanguage() {
    return language != null;
  }

  public boolean hasFormat() {
    return format != null;
  }

  public boolean isPagesSet() {
    return flags[2];
  }

  public void setPagesSet(boolean pagesSet) {
    this.flags[2] = pagesSet;
  }

  public boolean hasSummary() {
    return summary != null;
  }

  public boolean hasCover() {
    return cover != null;
  }

  public boolean isRatingSet() {
    return flags[3];
  }

  public void setRatingSet(boolean ratingSet) {
    this.flags[3] = ratingSet;
  }

  /**
   * The Vector is created on the first add, so hasChapters turns true after the first call.
   */
  public void addChapter(PageRange2 chapter) {
    if (chapters == null) {
      chapters = new Vector();
    }
    chapters.addElement(chapter);
  }

  /**
   * Returns the held Vector itself, or null if none exists, so changes made through it alter this
   * Book.
   */
  public Vector getChapters() {
    return this.chapters;
  }

  public boolean hasChapters() {
    return chapters != null;
  }

  @Override
  public boolean equals(Object thatObject) {
    // A Book argument is handed to sameAs; null and any other type give false.
    return thatObject != null && thatObject instanceof Book && sameAs((Book)thatObject);
  }

  /**
   * Compares fields in tag order and stops at the first mismatch. A string or the chapter list
   * matches when both sides are null, or both are non-null and equal. The four ints are compared
   * by value alone, without their set flags. For example, a Book that read year 0 (isYearSet true)
   * and one that never set year (still 0) are the same here.
   */
  public boolean sameAs(Book that) {
    boolean same = false;
    if (that != null) {
      boolean thisHasTitle = this.hasTitle();
      boolean thatHasTitle = that.hasTitle();
      if (((!thisHasTitle && !thatHasTitle) || (thisHasTitle && thatHasTitle && this.title.equals(that.title)))) {
        boolean thisHasSubtitle = this.hasSubtitle();
        boolean thatHasSubtitle = that.hasSubtitle();
        if (((!thisHasSubtitle && !thatHasSubtitle) || (thisHasSubtitle && thatHasSubtitle && this.subtitle.equals(that.subtitle)))) {
          boolean thisHasAuthor = this.hasAuthor();
          boolean thatHasAuthor = that.hasAuthor();
          if (((!thisHasAuthor && !thatHasAuthor) || (thisHasAuthor && thatHasAuthor && this.author.equals(that.author)))
            && this.year == that.year) {
            boolean thisHasPublisher = this.hasPublisher();
            boolean thatHasPublisher = that.hasPublisher();
            if (((!thisHasPublisher && !thatHasPublisher) || (thisHasPublisher && thatHasPublisher && this.publisher.equals(that.publisher)))
              && this.edition == that.edition) {
              boolean thisHasIsbn = this.hasIsbn();
              boolean thatHasIsbn = that.hasIsbn();
              if (((!thisHasIsbn && !thatHasIsbn) || (thisHasIsbn && thatHasIsbn && this.isbn.equals(that.isbn)))) {
                boolean thisHasSeries = this.hasSeries();
                boolean thatHasSeries = that.hasSeries();
                if (((!thisHasSeries && !thatHasSeries) || (thisHasSeries && thatHasSeries && this.series.equals(that.series)))) {
                  boolean thisHasGenre = this.hasGenre();
                  boolean thatHasGenre = that.hasGenre();
                  if (((!thisHasGenre && !thatHasGenre) || (thisHasGenre && thatHasGenre && this.genre.equals(that.genre)))) {
                    boolean thisHasLanguage = this.hasLanguage();
                    boolean thatHasLanguage = that.hasLanguage();
                    if (((!thisHasLanguage && !thatHasLanguage) || (thisHasLanguage && thatHasLanguage && this.language.equals(that.language)))) {
                      boolean thisHasFormat = this.hasFormat();
                      boolean thatHasFormat = that.hasFormat();
                      if (((!thisHasFormat && !thatHasFormat) || (thisHasFormat && thatHasFormat && this.format.equals(that.format)))
                        && this.pages == that.pages) {
                        boolean thisHasSummary = this.hasSummary();
                        boolean thatHasSummary = that.hasSummary();
                        if (((!thisHasSummary && !thatHasSummary) || (thisHasSummary && thatHasSummary && this.summary.equals(that.summary)))) {
                          boolean thisHasCover = this.hasCover();
                          boolean thatHasCover = that.hasCover();
                          if (((!thisHasCover && !thatHasCover) || (thisHasCover && thatHasCover && this.cover.equals(that.cover)))
                            && this.rating == that.rating) {
                            boolean thisHasChapters = this.hasChapters();
                            boolean thatHasChapters = that.hasChapters();
                            // Vector.equals compares the lists element by element in order, using
                            // PageRange2.equals on each pair.
                            if (((!thisHasChapters && !thatHasChapters) || (thisHasChapters && thatHasChapters && this.chapters.equals(that.chapters)))) {
                              same = true;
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
    return same;
  }

  @Override
  public int hashCode() {
    // Returns the same constant for every Book, so any two Books that sameAs finds equal always
    // share a hash code.
    return 0;
  }

  @Override
  public int compareTo(Object thatObject) {
    int value = 0;
    boolean thisPresence = false;
    boolean thatPresence = false;
    if (!this.getClass().equals((thatObject.getClass()))) {
      value = this.getClass().getName().compareTo(thatObject.getClass().getName());
    } else {
      Book that = (Book)thatObject;

      thisPresence = this.hasTitle();
      thatPresence = that.hasTitle();
      value = CompareUtil.compare(thisPresence, thatPresence);
      if (value == 0) {
        // Presence was already found equal, so checking this side alone tells whether both sides
        // have the field.
        if (this.hasTitle()) {
          value = CompareUtil.compare(this.title, that.title);
          if (value != 0) return value;
        }
        thisPresence = this.hasSubtitle();
        thatPresence = that.hasSubtitle();
        value = CompareUtil.compare(thisPresence, thatPresence);
        if (value == 0) {
          if (this.hasSubtitle()) {
            value = CompareUtil.compare(this.subtitle, that.subtitle);
            if (value != 0) return value;
          }
          thisPresence = this.hasAuthor();
          thatPresence = that.hasAuthor();
          value = CompareUtil.compare(thisPresence, thatPresence);
          if (value == 0) {
            if (this.hasAuthor()) {
              value = CompareUtil.compare(this.author, that.author);
              if (value != 0) return value;
            }
            thisPresence = this.isYearSet();
            thatPresence = that.isYearSet();
            value = CompareUtil.compare(thisPresence, thatPresence);
            if (value == 0) {
              if (this.isYearSet()) {
                value = CompareUtil.compare(this.year, that.year);
                if (value != 0) return value;
              }
              thisPresence = this.hasPublisher();
              thatPresence = that.hasPublisher();
              value = CompareUtil.compare(thisPresence, thatPresence);
              if (value == 0) {
                if (this.hasPublisher()) {
                  value = CompareUtil.compare(this.publisher, that.publisher);
                  if (value != 0) return value;
                }
                thisPresence = this.isEditionSet();
                thatPresence = that.isEditionSet();
                value = CompareUtil.compare(thisPresence, thatPresence);
                if (value == 0) {
                  if (this.isEditionSet()) {
                    value = CompareUtil.compare(this.edition, that.edition);
                    if (value != 0) return value;
                  }
                  thisPresence = this.hasIsbn();
                  thatPresence = that.hasIsbn();
                  value = CompareUtil.compare(thisPresence, thatPresence);
                  if (value == 0) {
                    if (this.hasIsbn()) {
                      value = CompareUtil.compare(this.isbn, that.isbn);
                      if (value != 0) return value;
                    }
                    thisPresence = this.hasSeries();
                    thatPresence = that.hasSeries();
                    value = CompareUtil.compare(thisPresence, thatPresence);
                    if (value == 0) {
                      if (this.hasSeries()) {
                        value = CompareUtil.compare(this.series, that.series);
                        if (value != 0) return value;
                      }
                      thisPresence = this.hasGenre();
                      thatPresence = that.hasGenre();
                      value = CompareUtil.compare(thisPresence, thatPresence);
                      if (value == 0) {
                        if (this.hasGenre()) {
                          value = CompareUtil.compare(this.genre, that.genre);
                          if (value != 0) return value;
                        }
                        thisPresence = this.hasLanguage();
                        thatPresence = that.hasLanguage();
                        value = CompareUtil.compare(thisPresence, thatPresence);
                        if (value == 0) {
                          if (this.hasLanguage()) {
                            value = CompareUtil.compare(this.language, that.language);
                            if (value != 0) return value;
                          }
                          thisPresence = this.hasFormat();
                          thatPresence = that.hasFormat();
                          value = CompareUtil.compare(thisPresence, thatPresence);
                          if (value == 0) {
                            if (this.hasFormat()) {
                              value = CompareUtil.compare(this.format, that.format);
                              if (value != 0) return value;
                            }
                            thisPresence = this.isPagesSet();
                            thatPresence = that.isPagesSet();
                            value = CompareUtil.compare(thisPresence, thatPresence);
                            if (value == 0) {
                              if (this.isPagesSet()) {
                                value = CompareUtil.compare(this.pages, that.pages);
                                if (value != 0) return value;
                              }
                              thisPresence = this.hasSummary();
                              thatPresence = that.hasSummary();
                              value = CompareUtil.compare(thisPresence, thatPresence);
                              if (value == 0) {
                                if (this.hasSummary()) {
                                  value = CompareUtil.compare(this.summary, that.summary);
                                  if (value != 0) return value;
                                }
                                thisPresence = this.hasCover();
                                thatPresence = that.hasCover();
                                value = CompareUtil.compare(thisPresence, thatPresence);
                                if (value == 0) {
                                  if (this.hasCover()) {
                                    value = CompareUtil.compare(this.cover, that.cover);
                                    if (value != 0) return value;
                                  }
                                  thisPresence = this.isRatingSet();
                                  thatPresence = that.isRatingSet();
                                  value = CompareUtil.compare(thisPresence, thatPresence);
                                  if (value == 0) {
                                    if (this.isRatingSet()) {
                                      value = CompareUtil.compare(this.rating, that.rating);
                                      if (value != 0) return value;
                                    }
                                    thisPresence = this.hasChapters();
                                    thatPresence = that.hasChapters();
                                    value = CompareUtil.compare(thisPresence, thatPresence);
                                    if (value == 0) {
                                      if (this.hasChapters()) {
                                        value = CompareUtil.compare(this.chapters, that.chapters);
                                        if (value != 0) return value;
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
    // A presence mismatch skips the remaining nested checks and falls through to here with its
    // nonzero result; if every field tied, value is 0.
    return value;
  }

  @Override
  public void read(Protocol protocol) throws TException {
    protocol.readStructBegin();
    while (true) {
      FieldDesc field = protocol.readFieldBegin();
      // type 0 marks the end of the struct
      if (field.type == 0) break;
      switch (field.id) {
        case 1:
          if (field.type == 11) {
            title = protocol.readString();
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;

        case 2:
          if (field.type == 11) {
            subtitle = protocol.readString();
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;

        case 3:
          if (field.type == 11) {
            author = protocol.readString();
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;

        case 4:
          if (field.type == 8) {
            year = protocol.readI32();
            // The flag is what marks year as supplied; compareTo ignores year until it is set.
            setYearSet(true);
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;

        case 5:
          if (field.type == 11) {
            publisher = protocol.readString();
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;

        case 6:
          if (field.type == 8) {
            edition = protocol.readI32();
            setEditionSet(true);
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;

        case 7:
          if (field.type == 11) {
            isbn = protocol.readString();
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;

        case 8:
          if (field.type == 11) {
            series = protocol.readString();
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;

        case 9:
          if (field.type == 11) {
            genre = protocol.readString();
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;

        case 10:
          if (field.type == 11) {
            language = protocol.readString();
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;

        case 11:
          if (field.type == 11) {
            format = protocol.readString();
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;

        case 12:
          if (field.type == 8) {
            pages = protocol.readI32();
            setPagesSet(true);
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;

        case 13:
          if (field.type == 11) {
            summary = protocol.readString();
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;

        case 14:
          if (field.type == 11) {
            cover = protocol.readString();
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;

        case 15:
          if (field.type == 8) {
            rating = protocol.readI32();
            setRatingSet(true);
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;

        case 20:
          if (field.type == 15) {
            // A new Vector sized from the list header replaces any chapters already held,
            // including ones added with addChapter. Each element is read as a nested PageRange2 in
            // stream order.
            ListHeader list = protocol.readListBegin();
            chapters = new Vector(list.size);
            for (int i = 0; i < list.size; i++) {
              PageRange2 newChapters = new PageRange2();
              newChapters.read(protocol);
              chapters.addElement(newChapters);
            }
            protocol.readListEnd();
          } else {
            ProtocolUtil.skip(protocol, field.type);
          }
          break;

        default:
          ProtocolUtil.skip(protocol, field.type);
      }
      // Called after every field, including skipped ones, so the protocol stays aligned for the
      // next readFieldBegin.
      protocol.readFieldEnd();
    }
    protocol.readStructEnd();
    validate();
  }

  @Override
  public void write(Protocol protocol) throws TException {
    validate();
    protocol.writeStructBegin(structDesc);
    if (title != null) {
      protocol.writeFieldBegin(titleField);
      protocol.writeString(title);
      protocol.writeFieldEnd();
    }

    if (subtitle != null) {
      protocol.writeFieldBegin(subtitleField);
      protocol.writeString(subtitle);
      protocol.writeFieldEnd();
    }

    if (author != null) {
      protocol.writeFieldBegin(authorField);
      protocol.writeString(author);
      protocol.writeFieldEnd();
    }

    protocol.writeFieldBegin(yearField);
    protocol.writeI32(year);
    protocol.writeFieldEnd();

    if (publisher != null) {
      protocol.writeFieldBegin(publisherField);
      protocol.writeString(publisher);
      protocol.writeFieldEnd();
    }

    protocol.writeFieldBegin(editionField);
    protocol.writeI32(edition);
    protocol.writeFieldEnd();

    if (isbn != null) {
      protocol.writeFieldBegin(isbnField);
      protocol.writeString(isbn);
      protocol.writeFieldEnd();
    }

    if (series != null) {
      protocol.writeFieldBegin(seriesField);
      protocol.writeString(series);
      protocol.writeFieldEnd();
    }

    if (genre != null) {
      protocol.writeFieldBegin(genreField);
      protocol.writeString(genre);
      protocol.writeFieldEnd();
    }

    if (language != null) {
      protocol.writeFieldBegin(languageField);
      protocol.writeString(language);
      protocol.writeFieldEnd();
    }

    if (format != null) {
      protocol.writeFieldBegin(formatField);
      protocol.writeString(format);
      protocol.writeFieldEnd();
    }

    protocol.writeFieldBegin(pagesField);
    protocol.writeI32(pages);
    protocol.writeFieldEnd();

    if (summary != null) {
      protocol.writeFieldBegin(summaryField);
      protocol.writeString(summary);
      protocol.writeFieldEnd();
    }

    if (cover != null) {
      protocol.writeFieldBegin(coverField);
      protocol.writeString(cover);
      protocol.writeFieldEnd();
    }

    protocol.writeFieldBegin(ratingField);
    protocol.writeI32(rating);
    protocol.writeFieldEnd();

    if (chapters != null) {
      protocol.writeFieldBegin(chaptersField);
      // The header carries element type 12 and the Vector's current size, and the loop then writes
      // one struct per element. The Vector must not change during the write. Each element is cast
      // to PageRange2, so any other object in the Vector fails with ClassCastException.
      protocol.writeListBegin(new ListHeader((byte)12, chapters.size()));
      Enumeration newChaptersEnum = chapters.elements();
      while (newChaptersEnum.hasMoreElements()) {
        PageRange2 newChapters = (PageRange2)newChaptersEnum.nextElement();
        newChapters.write(protocol);
      }
      protocol.writeListEnd();
      protocol.writeFieldEnd();
    }

    // The stop marker is the type-0 field that ends the loop in read(Protocol).
    protocol.writeFieldStop();
    protocol.writeStructEnd();
  }

  public void validate() {
  }

  @Override
  public void read(JSONObject json) throws TException {
    validate();
    try {
      if (json.has(titleField.getName())) {
        this.title = json.optString(titleField.getName());
      }

      if (json.has(subtitleField.getName())) {
        this.subtitle = json.optString(subtitleField.getName());
      }

      if (json.has(authorField.getName())) {
        this.author = json.optString(authorField.getName());
      }

      if (json.has(yearField.getName())) {
        this.year = json.optInt(yearField.getName());
        setYearSet(true);
      }

      if (json.has(publisherField.getName())) {
        this.publisher = json.optString(publisherField.getName());
      }

      if (json.has(editionField.getName())) {
        this.edition = json.optInt(editionField.getName());
        setEditionSet(true);
      }

      if (json.has(isbnField.getName())) {
        this.isbn = json.optString(isbnField.getName());
      }

      if (json.has(seriesField.getName())) {
        this.series = json.optString(seriesField.getName());
      }

      if (json.has(genreField.getName())) {
        this.genre = json.optString(genreField.getName());
      }

      if (json.has(languageField.getName())) {
        this.language = json.optString(languageField.getName());
      }

      if (json.has(formatField.getName())) {
        this.format = json.optString(formatField.getName());
      }

      if (json.has(pagesField.getName())) {
        this.pages = json.optInt(pagesField.getName());
        setPagesSet(true);
      }

      if (json.has(summaryField.getName())) {
        this.summary = json.optString(summaryField.getName());
      }

      if (json.has(coverField.getName())) {
        this.cover = json.optString(coverField.getName());
      }

      if (json.has(ratingField.getName())) {
        this.rating = json.optInt(ratingField.getName());
        setRatingSet(true);
      }

      if (json.has(chaptersField.getName())) {
        JSONArray array = json.optJSONArray(chaptersField.getName());
        // Rebuilds the chapter list from scratch in array order, dropping any chapters held
        // before.
        this.chapters = new Vector(array.length());
        for (int i = 0; i < array.length(); i++) {
          PageRange2 chaptersElement;
          chaptersElement = new PageRange2();
          chaptersElement.read(array.optJSONObject(i));
          this.chapters.addElement(chaptersElement);
        }
      }

    } catch (Exception e) {
      throw new TException(e);
    }
  }

  @Override
  public void write(JSONObject json) throws TException {
    validate();
    try {
      if (this.title != null) {
        json.put(titleField.getName(), this.title);
      }

      if (this.subtitle != null) {
        json.put(subtitleField.getName(), this.subtitle);
      }

      if (this.author != null) {
        json.put(authorField.getName(), this.author);
      }

      json.put(yearField.getName(), this.year);

      if (this.publisher != null) {
        json.put(publisherField.getName(), this.publisher);
      }

      json.put(editionField.getName(), this.edition);

      if (this.isbn != null) {
        json.put(isbnField.getName(), this.isbn);
      }

      if (this.series != null) {
        json.put(seriesField.getName(), this.series);
      }

      if (this.genre != null) {
        json.put(genreField.getName(), this.genre);
      }

      if (this.language != null) {
        json.put(languageField.getName(), this.language);
      }

      if (this.format != null) {
        json.put(formatField.getName(), this.format);
      }

      json.put(pagesField.getName(), this.pages);

      if (this.summary != null) {
        json.put(summaryField.getName(), this.summary);
      }

      if (this.cover != null) {
        json.put(coverField.getName(), this.cover);
      }

      json.put(ratingField.getName(), this.rating);

      if (this.chapters != null) {
        JSONArray newChapters = new JSONArray();
        Enumeration newChaptersEnum = this.chapters.elements();
        while (newChaptersEnum.hasMoreElements()) {
          PageRange2 chaptersElement;
          chaptersElement = (PageRange2)newChaptersEnum.nextElement();
          JSONObject chaptersJson = new JSONObject();
          chaptersElement.write(chaptersJson);
          newChapters.put(chaptersJson);
        }
        json.put(chaptersField.getName(), newChapters);
      }

    } catch (Exception e) {
      throw new TException(e);
    }
  }
}
