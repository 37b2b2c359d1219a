package app.model;

/**
 * Element of Book's chapter list. Its fields are not known here, so it keeps none.
 */
public class PageRange2 extends EmptyStruct {
}
