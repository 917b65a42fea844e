package com.youzan.mobile.core.utils;

import java.util.Locale;

/**
 * Turns a contact's sort key (on Chinese systems the pinyin between the characters, e.g.
 * "ZHANG 张 SAN 三") into its latin letters, upper case; "#" when it has none.
 */
public class PinyinConverter {

    public String convert(String sortKey) {
        if (sortKey == null) {
            return "#";
        }
        StringBuilder letters = new StringBuilder();
        for (char c : sortKey.toCharArray()) {
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                letters.append(c);
            }
        }
        return letters.length() == 0 ? "#" : letters.toString().toUpperCase(Locale.US);
    }
}
