/*
 * Holds one public static reference that any class can set or read.
 */
package app.model;

public class SharedRef {


	 public static Ad2 holder;

}
