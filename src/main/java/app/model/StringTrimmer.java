/*
 * Strips characters from a given set off both ends of a string and leaves any inside.
 */
package app.model;

public class StringTrimmer
{
    private final String trimChars;

    public StringTrimmer(String trimChars)
    {
        if(trimChars == null) {
            trimChars = "";
        }
        this.trimChars = trimChars;
    }

    boolean isTrimChar(char c)
    {
        for(int i = 0; i < trimChars.length(); i++) {
            if(c == trimChars.charAt(i)) {
                return true;
            }
        }
        return false;
    }

    String trim(String text)
    {
        if(text == null || "".equals(text)) {
            return "";
        }
        int pos = 0;
        while(pos < text.length() && isTrimChar(text.charAt(pos))) ++pos;
        int end = text.length() - 1;
        while(end >= pos && isTrimChar(text.charAt(end))) --end;
        // E.g. with trimChars " -", "--ab- " becomes "ab"; a string made only of trim characters
        // leaves pos at its length, which gives "".
        return text.substring(pos, end + 1);
    }
}
