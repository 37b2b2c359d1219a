package app.model;

/**
 * Element of InitResponse's entry list. Its fields are not known here, so it keeps none.
 */
public class AdResponse extends EmptyStruct {
}
