package s3;

import android.icu.text.Transliterator;

/** Latin spelling of app labels (Han characters to pinyin), for sorting and section letters. */
public class PinyinHelper {
    static PinyinHelper sInstance;
    /**
     * Han characters become pinyin and accents are then stripped, so the output is plain ASCII.
     */
    final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public static synchronized PinyinHelper instance() {
        if (sInstance == null) sInstance = new PinyinHelper();
        return sInstance;
    }

    public String convert(String text) {
        // Null becomes an empty string, so callers can sort without null checks.
        return text == null ? "" : transliterator.transliterate(text);
    }
}
