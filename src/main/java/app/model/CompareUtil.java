package app.model;

import java.util.List;
import java.util.Map;

import org.apache.thrift.TBaseHelper;

/**
 * Field comparisons for the structs' compareTo, as Thrift's TBaseHelper orders them: false before
 * true, lists and maps by size first and then element by element (structs by their compareTo).
 * The structs call these under several names; each name is the same comparison.
 */
public class CompareUtil {

    /**
     * false before true: compare(false, true) is negative.
     */
    public static int compare(boolean a, boolean b) {
        return TBaseHelper.compareTo(a, b);
    }

    public static int compare(int a, int b) {
        return TBaseHelper.compareTo(a, b);
    }

    public static int compare(long a, long b) {
        return TBaseHelper.compareTo(a, b);
    }

    public static int compare(double a, double b) {
        return TBaseHelper.compareTo(a, b);
    }

    public static int compare(String a, String b) {
        return TBaseHelper.compareTo(a, b);
    }

    /**
     * Shorter list first: [5] comes before [1, 2], whatever the elements.
     */
    public static int compare(List a, List b) {
        return TBaseHelper.compareTo(a, b);
    }

    /**
     * Maps also by size first; maps of the same size compare entry by entry.
     */
    public static int compare(Map a, Map b) {
        return TBaseHelper.compareTo(a, b);
    }

    /**
     * Each alias below forwards to compare, so changing compare changes every struct's ordering.
     * There is no Map form of compareTo.
     */
    public static int compareTo(boolean a, boolean b) {
        return compare(a, b);
    }

    public static int compareTo(int a, int b) {
        return compare(a, b);
    }

    public static int compareTo(long a, long b) {
        return compare(a, b);
    }

    public static int compareTo(double a, double b) {
        return compare(a, b);
    }

    public static int compareTo(String a, String b) {
        return compare(a, b);
    }

    public static int compareTo(List a, List b) {
        return compare(a, b);
    }

    public static int compareBooleans(boolean a, boolean b) {
        return compare(a, b);
    }

    public static int compareInts(int a, int b) {
        return compare(a, b);
    }

    public static int compareLongs(long a, long b) {
        return compare(a, b);
    }

    public static int compareStrings(String a, String b) {
        return compare(a, b);
    }

    public static int compareLists(List a, List b) {
        return compare(a, b);
    }
}
