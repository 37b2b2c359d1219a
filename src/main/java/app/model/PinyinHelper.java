package app.model;

import android.icu.text.Transliterator;
import android.os.Build;

/**
 * Latin spelling of Chinese names, used to file contacts and records under a first letter.
 * Android's ICU transliterator does the work from API 29 on; before that the text comes back
 * unchanged, so such names are filed under "#".
 */
public class PinyinHelper {

    private static PinyinHelper instance;
    private Transliterator transliterator;

    public static synchronized PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    private PinyinHelper() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Han-Latin gives pinyin with tone marks, and Latin-ASCII then strips them, so names
            // file under plain letters.
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
    }

    public String toPinyin(String text) {
        // A null text is passed back as null.
        if (transliterator == null || text == null) {
            return text;
        }
        return transliterator.transliterate(text);
    }
}
