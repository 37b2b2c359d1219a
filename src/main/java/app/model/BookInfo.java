/*
 * Holds one book record made of string fields, four int fields and an optional list of Catalog
 * entries, and converts it to and from two forms: a field-tagged binary protocol and a JSONObject.
 * The binary read loops over tagged fields and dispatches on the field id. The binary write emits
 * the present strings, all four ints and the list in field-id order, then a stop marker. The JSON
 * methods use each FieldDesc's getName() as the key and follow the same field order. Presence is
 * the shared state: strings and the list count as present when non-null, ints when their boolean
 * flag is set, and isEqualTo and compareTo test it field by field.
 */
package app.model;

import java.util.Enumeration;
import java.util.Vector;

import org.apache.thrift.TException;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * String and list fields need no extra flag because null marks them absent, but an int always has
 * a value, so count, rank, year and pages each carry a separate boolean that records whether the
 * value came from input or a caller.
 */
public class BookInfo
implements ThriftStruct
{
    private String label;
    private String description;
    /**
     * Starts at 0; only the matching isCountSet flag tells a read value of 0 apart from a value
     * never supplied. The same pairing holds for rank, year and pages below.
     */
    private int count;
    private String url;
    private String publisher;
    private String isbn;
    private String language;
    private String edition;
    private int year;
    private String genre;
    private String format;
    private int pages;
    private String coverUrl;
    /**
     * Raw Vector whose elements are all Catalog, because addItem and both read methods only ever
     * add Catalog; the Enumeration<Catalog> loops in both write methods depend on that. Null means
     * the list is absent, which is not the same as an empty list.
     */
    private Vector items;
    private String author;
    private int rank;
    private String name;
    /**
     * Set to true by either read method when the matching int field is found in the input, or by
     * the public setters; nothing else in this class changes them.
     */
    private boolean isCountSet;
    private boolean isRankSet;
    private boolean isYearSet;
    private boolean isPagesSet;
    /**
     * Passed to writeStructBegin at the start of every binary write.
     */
    private static final StructDesc STRUCT_DESC;
    /**
     * Each descriptor carries a key, a wire type code and a field id. The binary write sends the
     * whole descriptor as a field header, and the JSON methods use its getName() as the object
     * key, so both formats share one naming.
     */
    public static final FieldDesc NAME_FIELD;
    public static final FieldDesc LABEL_FIELD;
    public static final FieldDesc DESCRIPTION_FIELD;
    public static final FieldDesc COUNT_FIELD;
    public static final FieldDesc URL_FIELD;
    public static final FieldDesc RANK_FIELD;
    public static final FieldDesc AUTHOR_FIELD;
    public static final FieldDesc PUBLISHER_FIELD;
    public static final FieldDesc ISBN_FIELD;
    public static final FieldDesc LANGUAGE_FIELD;
    public static final FieldDesc EDITION_FIELD;
    public static final FieldDesc YEAR_FIELD;
    public static final FieldDesc GENRE_FIELD;
    public static final FieldDesc FORMAT_FIELD;
    public static final FieldDesc PAGES_FIELD;
    public static final FieldDesc COVER_URL_FIELD;
    public static final FieldDesc ITEMS_FIELD;
    
    static {
        STRUCT_DESC = new StructDesc("");
        // The second argument matches what read expects for the same id: 11 pairs with readString,
        // 8 with readI32 and 15 with a list. The third argument is the id the read switch
        // dispatches on, so changing either value here without changing its case breaks round
        // trips.
        NAME_FIELD = new FieldDesc("60FD0458844CFCE6C24356AF892A9F76", (byte)11, (short)1, CipherKeys.getInstance());
        LABEL_FIELD = new FieldDesc("868878E3C0891D9953C0698625039FD2", (byte)11, (short)2, CipherKeys.getInstance());
        DESCRIPTION_FIELD = new FieldDesc("7BD592E590E27B8D9019A62DA32E373B", (byte)11, (short)3, CipherKeys.getInstance());
        COUNT_FIELD = new FieldDesc("DD5E43F78D56385CEC4EAE58637C6FE1", (byte)8, (short)4, CipherKeys.getInstance());
        URL_FIELD = new FieldDesc("14D75762FBA30C02406EA0321AAAAEBA", (byte)11, (short)5, CipherKeys.getInstance());
        RANK_FIELD = new FieldDesc("58E999E64883EE04E8BDE91AE21031B7", (byte)8, (short)6, CipherKeys.getInstance());
        AUTHOR_FIELD = new FieldDesc("EF779BF46F6CBBDC3826E68846E84FD1", (byte)11, (short)7, CipherKeys.getInstance());
        PUBLISHER_FIELD = new FieldDesc("ABF096275D79A60FCB31828F3876B677", (byte)11, (short)8, CipherKeys.getInstance());
        ISBN_FIELD = new FieldDesc("92A08BF263C27DA3A8E29281FB79D51D", (byte)11, (short)9, CipherKeys.getInstance());
        LANGUAGE_FIELD = new FieldDesc("12E12234C0BEB61A6F64C3863BE74165", (byte)11, (short)10, CipherKeys.getInstance());
        EDITION_FIELD = new FieldDesc("8FEECBFDD380A88E5BB97AF7D2263096", (byte)11, (short)11, CipherKeys.getInstance());
        YEAR_FIELD = new FieldDesc("88C83EF234A1B79674E0CF5AD94EC42A", (byte)8, (short)12, CipherKeys.getInstance());
        GENRE_FIELD = new FieldDesc("1B521F66B3E7CB3FF10B30F97D1CAFB8", (byte)11, (short)13, CipherKeys.getInstance());
        FORMAT_FIELD = new FieldDesc("E6C495E06685983B4A20C22E7F31CB91", (byte)11, (short)14, CipherKeys.getInstance());
        PAGES_FIELD = new FieldDesc("00FB5D2E67C6475D867249B71B82B9D7", (byte)8, (short)15, CipherKeys.getInstance());
        // Ids run 1 to 15, then jump to 20 and 30; the read switch uses the same numbers, and any
        // other id is skipped there.
        COVER_URL_FIELD = new FieldDesc("C080625547E51892B283CFC6232C844F", (byte)11, (short)20, CipherKeys.getInstance());
        ITEMS_FIELD = new FieldDesc("4277861594FC0C756B1770109C051ECF", (byte)15, (short)30, CipherKeys.getInstance());
    }
    
    /**
     * A new instance has every string and the list null, every int 0 and every presence flag
     * false, so nothing counts as set until a read or a setter runs.
     */
    public BookInfo() {
        super();
        this.isCountSet = false;
        this.isRankSet = false;
        this.isYearSet = false;
        this.isPagesSet = false;
    }
    
    /**
     * Presence of a string field is just a null test, so any non-null value counts as set whatever
     * its content; the other string checks below follow the same rule.
     */
    public boolean isNameSet() {
        return this.name != null;
    }
    
    public boolean isLabelSet() {
        return this.label != null;
    }
    
    public boolean isDescriptionSet() {
        return this.description != null;
    }
    
    public boolean isCountSet() {
        return this.isCountSet;
    }
    
    /**
     * Public so callers can mark count present or absent by hand; both read methods call it with
     * true right after they assign count.
     */
    public void setCountSet(final boolean b) {
        this.isCountSet = b;
    }
    
    public boolean isUrlSet() {
        return this.url != null;
    }
    
    public boolean isRankSet() {
        return this.isRankSet;
    }
    
    public void setRankSet(final boolean b) {
        this.isRankSet = b;
    }
    
    public boolean isAuthorSet() {
        return this.author != null;
    }
    
    public boolean isPublisherSet() {
        return this.publisher != null;
    }
    
    public boolean isIsbnSet() {
        return this.isbn != null;
    }
    
    public boolean isLanguageSet() {
        return this.language != null;
    }
    
    public boolean isEditionSet() {
        return this.edition != null;
    }
    
    public boolean isYearSet() {
        return this.isYearSet;
    }
    
    public void setYearSet(final boolean b) {
        this.isYearSet = b;
    }
    
    public boolean isGenreSet() {
        return this.genre != null;
    }
    
    public boolean isFormatSet() {
        return this.format != null;
    }
    
    public boolean isPagesSet() {
        return this.isPagesSet;
    }
    
    public void setPagesSet(final boolean b) {
        this.isPagesSet = b;
    }
    
    /**
     * Passing null makes hasCoverUrl false again, so the binary and JSON writes then leave the
     * cover URL out.
     */
    public void setCoverUrl(final String coverUrl) {
        this.coverUrl = coverUrl;
    }
    
    public boolean hasCoverUrl() {
        return this.coverUrl != null;
    }
    
    /**
     * The vector is created on first use, so hasItems turns true with the first added element.
     * Entries are appended in call order and duplicates are not checked.
     */
    public void addItem(final Catalog catalog) {
        if (this.items == null) {
            this.items = new Vector();
        }
        this.items.addElement(catalog);
    }
    
    /**
     * True as soon as the vector exists, even if it is empty; reading a list of size 0 therefore
     * gives true here and makes both writes emit an empty list.
     */
    public boolean hasItems() {
        return this.items != null;
    }
    
    /**
     * The instanceof test also rejects null and other types before the cast, so isEqualTo only
     * ever receives a BookInfo.
     */
    @Override
    public boolean equals(final Object o) {
        return o != null && o instanceof BookInfo && this.isEqualTo((BookInfo)o);
    }
    
    /**
     * Walks the fields in id order and sets the result only if all of them match. For strings and
     * the list, both sides must be unset, or both set and equal: with name null on one side and
     * "x" on the other, nameSet is false, nameSet2 is true, and the result stays false. A null
     * argument also gives false.
     */
    public boolean isEqualTo(final BookInfo bookInfo) {
        boolean b = false;
        if (bookInfo != null) {
            final boolean nameSet = this.isNameSet();
            final boolean nameSet2 = bookInfo.isNameSet();
            if ((!nameSet && !nameSet2) || (nameSet && nameSet2 && this.name.equals(bookInfo.name))) {
                final boolean labelSet = this.isLabelSet();
                final boolean labelSet2 = bookInfo.isLabelSet();
                if ((!labelSet && !labelSet2) || (labelSet && labelSet2 && this.label.equals(bookInfo.label))) {
                    final boolean descriptionSet = this.isDescriptionSet();
                    final boolean descriptionSet2 = bookInfo.isDescriptionSet();
                    if ((!descriptionSet && !descriptionSet2) || (descriptionSet && descriptionSet2 && this.description.equals(bookInfo.description))) {
                        // The int fields are compared by raw value, not by their flags: a fresh
                        // object with count 0 and one that read count 0 from input pass this check
                        // alike.
                        if (this.count == bookInfo.count) {
                            final boolean urlSet = this.isUrlSet();
                            final boolean urlSet2 = bookInfo.isUrlSet();
                            if ((!urlSet && !urlSet2) || (urlSet && urlSet2 && this.url.equals(bookInfo.url))) {
                                if (this.rank == bookInfo.rank) {
                                    final boolean authorSet = this.isAuthorSet();
                                    final boolean authorSet2 = bookInfo.isAuthorSet();
                                    if ((!authorSet && !authorSet2) || (authorSet && authorSet2 && this.author.equals(bookInfo.author))) {
                                        final boolean publisherSet = this.isPublisherSet();
                                        final boolean publisherSet2 = bookInfo.isPublisherSet();
                                        if ((!publisherSet && !publisherSet2) || (publisherSet && publisherSet2 && this.publisher.equals(bookInfo.publisher))) {
                                            final boolean isbnSet = this.isIsbnSet();
                                            final boolean isbnSet2 = bookInfo.isIsbnSet();
                                            if ((!isbnSet && !isbnSet2) || (isbnSet && isbnSet2 && this.isbn.equals(bookInfo.isbn))) {
                                                final boolean languageSet = this.isLanguageSet();
                                                final boolean languageSet2 = bookInfo.isLanguageSet();
                                                if ((!languageSet && !languageSet2) || (languageSet && languageSet2 && this.language.equals(bookInfo.language))) {
                                                    final boolean editionSet = this.isEditionSet();
                                                    final boolean editionSet2 = bookInfo.isEditionSet();
                                                    if ((!editionSet && !editionSet2) || (editionSet && editionSet2 && this.edition.equals(bookInfo.edition))) {
                                                        if (this.year == bookInfo.year) {
                                                            final boolean genreSet = this.isGenreSet();
                                                            final boolean genreSet2 = bookInfo.isGenreSet();
                                                            if ((!genreSet && !genreSet2) || (genreSet && genreSet2 && this.genre.equals(bookInfo.genre))) {
                                                                final boolean formatSet = this.isFormatSet();
                                                                final boolean formatSet2 = bookInfo.isFormatSet();
                                                                if ((!formatSet && !formatSet2) || (formatSet && formatSet2 && this.format.equals(bookInfo.format))) {
                                                                    if (this.pages == bookInfo.pages) {
                                                                        final boolean hasCoverUrl = this.hasCoverUrl();
                                                                        final boolean hasCoverUrl2 = bookInfo.hasCoverUrl();
                                                                        if ((!hasCoverUrl && !hasCoverUrl2) || (hasCoverUrl && hasCoverUrl2 && this.coverUrl.equals(bookInfo.coverUrl))) {
                                                                            final boolean hasItems = this.hasItems();
                                                                            final boolean hasItems2 = bookInfo.hasItems();
                                                                            // Vector.equals compares element by element in
                                                                            // order, using Catalog.equals, so the same entries
                                                                            // in a different order do not match.
                                                                            if ((!hasItems && !hasItems2) || (hasItems && hasItems2 && this.items.equals(bookInfo.items))) {
                                                                                b = true;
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
        return b;
    }
    
    /**
     * Every instance returns the same value, so two objects that isEqualTo calls equal always
     * share a hash code, and hash-based collections put all instances in one bucket.
     */
    @Override
    public int hashCode() {
        return 0;
    }
    
    /**
     * Orders first by class, then field by field in id order. For each field, presence is compared
     * first and the value only when both sides have it; the first non-zero result decides.
     */
    @Override
    public int compareTo(final Object o) {
        int n;
        // Objects of different classes are ordered by their fully qualified class names. A null
        // argument throws NullPointerException here, since getClass is called on it.
        if (!this.getClass().equals(o.getClass())) {
            n = this.getClass().getName().compareTo(o.getClass().getName());
        }
        else {
            final BookInfo bookInfo = (BookInfo)o;
            // If presence differs, n is non-zero, the rest of the nested checks are skipped, and n
            // is returned at the end. If both are set, a value difference returns at once.
            n = CompareUtil.compare(this.isNameSet(), bookInfo.isNameSet());
            if (n == 0) {
                if (this.isNameSet()) {
                    n = CompareUtil.compare(this.name, bookInfo.name);
                    if (n != 0) {
                        return n;
                    }
                }
                n = CompareUtil.compare(this.isLabelSet(), bookInfo.isLabelSet());
                if (n == 0) {
                    if (this.isLabelSet()) {
                        n = CompareUtil.compare(this.label, bookInfo.label);
                        if (n != 0) {
                            return n;
                        }
                    }
                    n = CompareUtil.compare(this.isDescriptionSet(), bookInfo.isDescriptionSet());
                    if (n == 0) {
                        if (this.isDescriptionSet()) {
                            n = CompareUtil.compare(this.description, bookInfo.description);
                            if (n != 0) {
                                return n;
                            }
                        }
                        n = CompareUtil.compare(this.isCountSet(), bookInfo.isCountSet());
                        if (n == 0) {
                            if (this.isCountSet()) {
                                // Unlike the string fields, an int value is only looked at when
                                // both flags are set, so two objects with count unset compare
                                // equal on count whatever their stored values.
                                n = CompareUtil.compare(this.count, bookInfo.count);
                                if (n != 0) {
                                    return n;
                                }
                            }
                            n = CompareUtil.compare(this.isUrlSet(), bookInfo.isUrlSet());
                            if (n == 0) {
                                if (this.isUrlSet()) {
                                    n = CompareUtil.compare(this.url, bookInfo.url);
                                    if (n != 0) {
                                        return n;
                                    }
                                }
                                n = CompareUtil.compare(this.isRankSet(), bookInfo.isRankSet());
                                if (n == 0) {
                                    if (this.isRankSet()) {
                                        n = CompareUtil.compare(this.rank, bookInfo.rank);
                                        if (n != 0) {
                                            return n;
                                        }
                                    }
                                    n = CompareUtil.compare(this.isAuthorSet(), bookInfo.isAuthorSet());
                                    if (n == 0) {
                                        if (this.isAuthorSet()) {
                                            n = CompareUtil.compare(this.author, bookInfo.author);
                                            if (n != 0) {
                                                return n;
                                            }
                                        }
                                        n = CompareUtil.compare(this.isPublisherSet(), bookInfo.isPublisherSet());
                                        if (n == 0) {
                                            if (this.isPublisherSet()) {
                                                n = CompareUtil.compare(this.publisher, bookInfo.publisher);
                                                if (n != 0) {
                                                    return n;
                                                }
                                            }
                                            n = CompareUtil.compare(this.isIsbnSet(), bookInfo.isIsbnSet());
                                            if (n == 0) {
                                                if (this.isIsbnSet()) {
                                                    n = CompareUtil.compare(this.isbn, bookInfo.isbn);
                                                    if (n != 0) {
                                                        return n;
                                                    }
                                                }
                                                n = CompareUtil.compare(this.isLanguageSet(), bookInfo.isLanguageSet());
                                                if (n == 0) {
                                                    if (this.isLanguageSet()) {
                                                        n = CompareUtil.compare(this.language, bookInfo.language);
                                                        if (n != 0) {
                                                            return n;
                                                        }
                                                    }
                                                    n = CompareUtil.compare(this.isEditionSet(), bookInfo.isEditionSet());
                                                    if (n == 0) {
                                                        if (this.isEditionSet()) {
                                                            n = CompareUtil.compare(this.edition, bookInfo.edition);
                                                            if (n != 0) {
                                                                return n;
                                                            }
                                                        }
                                                        n = CompareUtil.compare(this.isYearSet(), bookInfo.isYearSet());
                                                        if (n == 0) {
                                                            if (this.isYearSet()) {
                                                                n = CompareUtil.compare(this.year, bookInfo.year);
                                                                if (n != 0) {
                                                                    return n;
                                                                }
                                                            }
                                                            n = CompareUtil.compare(this.isGenreSet(), bookInfo.isGenreSet());
                                                            if (n == 0) {
                                                                if (this.isGenreSet()) {
                                                                    n = CompareUtil.compare(this.genre, bookInfo.genre);
                                                                    if (n != 0) {
                                                                        return n;
                                                                    }
                                                                }
                                                                n = CompareUtil.compare(this.isFormatSet(), bookInfo.isFormatSet());
                                                                if (n == 0) {
                                                                    if (this.isFormatSet()) {
                                                                        n = CompareUtil.compare(this.format, bookInfo.format);
                                                                        if (n != 0) {
                                                                            return n;
                                                                        }
                                                                    }
                                                                    n = CompareUtil.compare(this.isPagesSet(), bookInfo.isPagesSet());
                                                                    if (n == 0) {
                                                                        if (this.isPagesSet()) {
                                                                            n = CompareUtil.compare(this.pages, bookInfo.pages);
                                                                            if (n != 0) {
                                                                                return n;
                                                                            }
                                                                        }
                                                                        n = CompareUtil.compare(this.hasCoverUrl(), bookInfo.hasCoverUrl());
                                                                        if (n == 0) {
                                                                            if (this.hasCoverUrl()) {
                                                                                n = CompareUtil.compare(this.coverUrl, bookInfo.coverUrl);
                                                                                if (n != 0) {
                                                                                    return n;
                                                                                }
                                                                            }
                                                                            n = CompareUtil.compare(this.hasItems(), bookInfo.hasItems());
                                                                            if (n == 0) {
                                                                                if (this.hasItems()) {
                                                                                    // The two vectors are handed to CompareUtil as whole
                                                                                    // objects; how it orders them is decided there.
                                                                                    n = CompareUtil.compare(this.items, bookInfo.items);
                                                                                    if (n != 0) {
                                                                                        return n;
                                                                                    }
                                                                                }
                                                                                // Reached only when every field matched in both
                                                                                // presence and value, so the objects are treated as
                                                                                // equal in order.
                                                                                n = 0;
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
        return n;
    }
    
    /**
     * Fills this object from the protocol stream and overwrites only the fields that appear. A
     * field absent from the input keeps whatever value it already had, and a flag already set
     * stays set.
     */
    @Override
    public void read(final Protocol protocol) throws TException {
        protocol.readStructBegin();
        while (true) {
            final FieldDesc field = protocol.readFieldBegin();
            // A field header with type 0 ends the struct; the stop marker that write emits
            // produces it.
            if (field.type == 0) {
                break;
            }
            // Each case reads the value only when the wire type matches the one declared for that
            // id. Otherwise the value is skipped by its actual type, so the stream stays aligned:
            // for example, id 4 arriving with type 11 is skipped, and count and its flag stay as
            // they were.
            switch (field.id) {
                case 1: {
                    if (field.type == 11) {
                        this.name = protocol.readString();
                        break;
                    }
                    ProtocolUtil.skip(protocol, field.type);
                    break;
                }
                case 2: {
                    if (field.type == 11) {
                        this.label = protocol.readString();
                        break;
                    }
                    ProtocolUtil.skip(protocol, field.type);
                    break;
                }
                case 3: {
                    if (field.type == 11) {
                        this.description = protocol.readString();
                        break;
                    }
                    ProtocolUtil.skip(protocol, field.type);
                    break;
                }
                case 4: {
                    if (field.type == 8) {
                        this.count = protocol.readI32();
                        // The flag is set only after a successful readI32, so a skipped or
                        // mistyped count never marks the field present.
                        this.setCountSet(true);
                        break;
                    }
                    ProtocolUtil.skip(protocol, field.type);
                    break;
                }
                case 5: {
                    if (field.type == 11) {
                        this.url = protocol.readString();
                        break;
                    }
                    ProtocolUtil.skip(protocol, field.type);
                    break;
                }
                case 6: {
                    if (field.type == 8) {
                        this.rank = protocol.readI32();
                        this.setRankSet(true);
                        break;
                    }
                    ProtocolUtil.skip(protocol, field.type);
                    break;
                }
                case 7: {
                    if (field.type == 11) {
                        this.author = protocol.readString();
                        break;
                    }
                    ProtocolUtil.skip(protocol, field.type);
                    break;
                }
                case 8: {
                    if (field.type == 11) {
                        this.publisher = protocol.readString();
                        break;
                    }
                    ProtocolUtil.skip(protocol, field.type);
                    break;
                }
                case 9: {
                    if (field.type == 11) {
                        this.isbn = protocol.readString();
                        break;
                    }
                    ProtocolUtil.skip(protocol, field.type);
                    break;
                }
                case 10: {
                    if (field.type == 11) {
                        this.language = protocol.readString();
                        break;
                    }
                    ProtocolUtil.skip(protocol, field.type);
                    break;
                }
                case 11: {
                    if (field.type == 11) {
                        this.edition = protocol.readString();
                        break;
                    }
                    ProtocolUtil.skip(protocol, field.type);
                    break;
                }
                case 12: {
                    if (field.type == 8) {
                        this.year = protocol.readI32();
                        this.setYearSet(true);
                        break;
                    }
                    ProtocolUtil.skip(protocol, field.type);
                    break;
                }
                case 13: {
                    if (field.type == 11) {
                        this.genre = protocol.readString();
                        break;
                    }
                    ProtocolUtil.skip(protocol, field.type);
                    break;
                }
                case 14: {
                    if (field.type == 11) {
                        this.format = protocol.readString();
                        break;
                    }
                    ProtocolUtil.skip(protocol, field.type);
                    break;
                }
                case 15: {
                    if (field.type == 8) {
                        this.pages = protocol.readI32();
                        this.setPagesSet(true);
                        break;
                    }
                    ProtocolUtil.skip(protocol, field.type);
                    break;
                }
                case 20: {
                    if (field.type == 11) {
                        this.coverUrl = protocol.readString();
                        break;
                    }
                    ProtocolUtil.skip(protocol, field.type);
                    break;
                }
                case 30: {
                    if (field.type == 15) {
                        // The list header gives the element count up front. Any existing items
                        // vector is replaced, not appended to, and each element is read by a fresh
                        // Catalog reading its own struct from the same stream, in order.
                        final ListHeader listHeader = protocol.readListBegin();
                        this.items = new Vector(listHeader.size);
                        for (int i = 0; i < listHeader.size; ++i) {
                            final Catalog catalog = new Catalog();
                            catalog.read(protocol);
                            this.items.addElement(catalog);
                        }
                        protocol.readListEnd();
                        break;
                    }
                    ProtocolUtil.skip(protocol, field.type);
                    break;
                }
                // Unknown ids, including any outside 1 to 15, 20 and 30, are skipped by type
                // instead of failing, so input with extra fields still reads.
                default: {
                    ProtocolUtil.skip(protocol, field.type);
                    break;
                }
            }
            // Called after every field, whether it was read or skipped, to keep the begin and end
            // calls paired.
            protocol.readFieldEnd();
        }
        protocol.readStructEnd();
        // Runs after the whole struct, including nested Catalog entries, has been consumed.
        this.validate();
    }
    
    /**
     * Emits fields in id order. Strings and the list are written only when non-null, so a later
     * read leaves those fields untouched on the receiving object.
     */
    @Override
    public void write(final Protocol protocol) throws TException {
        this.validate();
        protocol.writeStructBegin(BookInfo.STRUCT_DESC);
        if (this.name != null) {
            protocol.writeFieldBegin(BookInfo.NAME_FIELD);
            protocol.writeString(this.name);
            protocol.writeFieldEnd();
        }
        if (this.label != null) {
            protocol.writeFieldBegin(BookInfo.LABEL_FIELD);
            protocol.writeString(this.label);
            protocol.writeFieldEnd();
        }
        if (this.description != null) {
            protocol.writeFieldBegin(BookInfo.DESCRIPTION_FIELD);
            protocol.writeString(this.description);
            protocol.writeFieldEnd();
        }
        // The four int fields are written whatever their flags say, so reading this output back
        // always sets isCountSet, isRankSet, isYearSet and isPagesSet to true.
        protocol.writeFieldBegin(BookInfo.COUNT_FIELD);
        protocol.writeI32(this.count);
        protocol.writeFieldEnd();
        if (this.url != null) {
            protocol.writeFieldBegin(BookInfo.URL_FIELD);
            protocol.writeString(this.url);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldBegin(BookInfo.RANK_FIELD);
        protocol.writeI32(this.rank);
        protocol.writeFieldEnd();
        if (this.author != null) {
            protocol.writeFieldBegin(BookInfo.AUTHOR_FIELD);
            protocol.writeString(this.author);
            protocol.writeFieldEnd();
        }
        if (this.publisher != null) {
            protocol.writeFieldBegin(BookInfo.PUBLISHER_FIELD);
            protocol.writeString(this.publisher);
            protocol.writeFieldEnd();
        }
        if (this.isbn != null) {
            protocol.writeFieldBegin(BookInfo.ISBN_FIELD);
            protocol.writeString(this.isbn);
            protocol.writeFieldEnd();
        }
        if (this.language != null) {
            protocol.writeFieldBegin(BookInfo.LANGUAGE_FIELD);
            protocol.writeString(this.language);
            protocol.writeFieldEnd();
        }
        if (this.edition != null) {
            protocol.writeFieldBegin(BookInfo.EDITION_FIELD);
            protocol.writeString(this.edition);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldBegin(BookInfo.YEAR_FIELD);
        protocol.writeI32(this.year);
        protocol.writeFieldEnd();
        if (this.genre != null) {
            protocol.writeFieldBegin(BookInfo.GENRE_FIELD);
            protocol.writeString(this.genre);
            protocol.writeFieldEnd();
        }
        if (this.format != null) {
            protocol.writeFieldBegin(BookInfo.FORMAT_FIELD);
            protocol.writeString(this.format);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldBegin(BookInfo.PAGES_FIELD);
        protocol.writeI32(this.pages);
        protocol.writeFieldEnd();
        if (this.coverUrl != null) {
            protocol.writeFieldBegin(BookInfo.COVER_URL_FIELD);
            protocol.writeString(this.coverUrl);
            protocol.writeFieldEnd();
        }
        if (this.items != null) {
            protocol.writeFieldBegin(BookInfo.ITEMS_FIELD);
            // The list header records element type 12 and the vector's current size, and each
            // Catalog then writes its own struct in vector order.
            protocol.writeListBegin(new ListHeader((byte)12, this.items.size()));
            final Enumeration<Catalog> elements = this.items.elements();
            while (elements.hasMoreElements()) {
                elements.nextElement().write(protocol);
            }
            protocol.writeListEnd();
            protocol.writeFieldEnd();
        }
        // The stop field must come before writeStructEnd: it is what ends the reading loop in
        // read(Protocol) on the other side.
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }
    
    /**
     * Has an empty body, so the calls to it in both write methods and both read methods currently
     * check nothing and never throw.
     */
    public void validate() {
    }
    
    /**
     * Mirrors the binary read. A key that is present overwrites its field, a missing key leaves
     * the field as it was, and each int key found also sets that int's flag.
     */
    @Override
    public void read(final JSONObject jsonObject) throws TException {
        this.validate();
        try {
            // The JSON keys are whatever getName() returns for each descriptor, so renaming a
            // descriptor changes the JSON format as well.
            if (jsonObject.has(BookInfo.NAME_FIELD.getName())) {
                this.name = jsonObject.optString(BookInfo.NAME_FIELD.getName());
            }
            if (jsonObject.has(BookInfo.LABEL_FIELD.getName())) {
                this.label = jsonObject.optString(BookInfo.LABEL_FIELD.getName());
            }
            if (jsonObject.has(BookInfo.DESCRIPTION_FIELD.getName())) {
                this.description = jsonObject.optString(BookInfo.DESCRIPTION_FIELD.getName());
            }
            if (jsonObject.has(BookInfo.COUNT_FIELD.getName())) {
                // optInt yields 0 when the stored value cannot be turned into an int, and the flag
                // is still set to true because only the key's existence is tested.
                this.count = jsonObject.optInt(BookInfo.COUNT_FIELD.getName());
                this.setCountSet(true);
            }
            if (jsonObject.has(BookInfo.URL_FIELD.getName())) {
                this.url = jsonObject.optString(BookInfo.URL_FIELD.getName());
            }
            if (jsonObject.has(BookInfo.RANK_FIELD.getName())) {
                this.rank = jsonObject.optInt(BookInfo.RANK_FIELD.getName());
                this.setRankSet(true);
            }
            if (jsonObject.has(BookInfo.AUTHOR_FIELD.getName())) {
                this.author = jsonObject.optString(BookInfo.AUTHOR_FIELD.getName());
            }
            if (jsonObject.has(BookInfo.PUBLISHER_FIELD.getName())) {
                this.publisher = jsonObject.optString(BookInfo.PUBLISHER_FIELD.getName());
            }
            if (jsonObject.has(BookInfo.ISBN_FIELD.getName())) {
                this.isbn = jsonObject.optString(BookInfo.ISBN_FIELD.getName());
            }
            if (jsonObject.has(BookInfo.LANGUAGE_FIELD.getName())) {
                this.language = jsonObject.optString(BookInfo.LANGUAGE_FIELD.getName());
            }
            if (jsonObject.has(BookInfo.EDITION_FIELD.getName())) {
                this.edition = jsonObject.optString(BookInfo.EDITION_FIELD.getName());
            }
            if (jsonObject.has(BookInfo.YEAR_FIELD.getName())) {
                this.year = jsonObject.optInt(BookInfo.YEAR_FIELD.getName());
                this.setYearSet(true);
            }
            if (jsonObject.has(BookInfo.GENRE_FIELD.getName())) {
                this.genre = jsonObject.optString(BookInfo.GENRE_FIELD.getName());
            }
            if (jsonObject.has(BookInfo.FORMAT_FIELD.getName())) {
                this.format = jsonObject.optString(BookInfo.FORMAT_FIELD.getName());
            }
            if (jsonObject.has(BookInfo.PAGES_FIELD.getName())) {
                this.pages = jsonObject.optInt(BookInfo.PAGES_FIELD.getName());
                this.setPagesSet(true);
            }
            if (jsonObject.has(BookInfo.COVER_URL_FIELD.getName())) {
                this.coverUrl = jsonObject.optString(BookInfo.COVER_URL_FIELD.getName());
            }
            if (jsonObject.has(BookInfo.ITEMS_FIELD.getName())) {
                // optJSONArray returns null when the value is not an array; the length() call then
                // throws, and the catch below wraps that in a TException.
                final JSONArray optJSONArray = jsonObject.optJSONArray(BookInfo.ITEMS_FIELD.getName());
                this.items = new Vector(optJSONArray.length());
                for (int i = 0; i < optJSONArray.length(); ++i) {
                    final Catalog catalog = new Catalog();
                    catalog.read(optJSONArray.optJSONObject(i));
                    this.items.addElement(catalog);
                }
            }
        }
        catch (Exception ex) {
            // Any failure is rethrown as a TException, but fields assigned before the failing key
            // keep their new values, so the object can be left partly updated.
            throw new TException(ex);
        }
    }
    
    /**
     * Adds this object's fields to the caller's JSONObject, replacing any existing values under
     * the same keys, and leaves all other keys in place.
     */
    @Override
    public void write(final JSONObject jsonObject) throws TException {
        this.validate();
        try {
            if (this.name != null) {
                jsonObject.put(BookInfo.NAME_FIELD.getName(), this.name);
            }
            if (this.label != null) {
                jsonObject.put(BookInfo.LABEL_FIELD.getName(), this.label);
            }
            if (this.description != null) {
                jsonObject.put(BookInfo.DESCRIPTION_FIELD.getName(), this.description);
            }
            // As in the binary write, the int fields are put whether or not their flags are set,
            // so reading this JSON back marks all four as present.
            jsonObject.put(BookInfo.COUNT_FIELD.getName(), this.count);
            if (this.url != null) {
                jsonObject.put(BookInfo.URL_FIELD.getName(), this.url);
            }
            jsonObject.put(BookInfo.RANK_FIELD.getName(), this.rank);
            if (this.author != null) {
                jsonObject.put(BookInfo.AUTHOR_FIELD.getName(), this.author);
            }
            if (this.publisher != null) {
                jsonObject.put(BookInfo.PUBLISHER_FIELD.getName(), this.publisher);
            }
            if (this.isbn != null) {
                jsonObject.put(BookInfo.ISBN_FIELD.getName(), this.isbn);
            }
            if (this.language != null) {
                jsonObject.put(BookInfo.LANGUAGE_FIELD.getName(), this.language);
            }
            if (this.edition != null) {
                jsonObject.put(BookInfo.EDITION_FIELD.getName(), this.edition);
            }
            jsonObject.put(BookInfo.YEAR_FIELD.getName(), this.year);
            if (this.genre != null) {
                jsonObject.put(BookInfo.GENRE_FIELD.getName(), this.genre);
            }
            if (this.format != null) {
                jsonObject.put(BookInfo.FORMAT_FIELD.getName(), this.format);
            }
            jsonObject.put(BookInfo.PAGES_FIELD.getName(), this.pages);
            if (this.coverUrl != null) {
                jsonObject.put(BookInfo.COVER_URL_FIELD.getName(), this.coverUrl);
            }
            if (this.items != null) {
                // Each Catalog fills its own new JSONObject, and the objects are appended in
                // vector order; an empty vector still produces an empty array under the items key.
                final JSONArray jsonArray = new JSONArray();
                final Enumeration<Catalog> elements = this.items.elements();
                while (elements.hasMoreElements()) {
                    final Catalog catalog = elements.nextElement();
                    final JSONObject jsonObject2 = new JSONObject();
                    catalog.write(jsonObject2);
                    jsonArray.put(jsonObject2);
                }
                jsonObject.put(BookInfo.ITEMS_FIELD.getName(), jsonArray);
            }
        }
        catch (Exception ex) {
            // Errors from put or from a nested Catalog.write surface as TException; keys already
            // put stay in the caller's object.
            throw new TException(ex);
        }
    }
}
