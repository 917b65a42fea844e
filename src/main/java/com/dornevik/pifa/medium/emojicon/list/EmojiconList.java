/*
 * Holds the fixed set of emoji offered for picking, in display order.
 */
package com.dornevik.pifa.medium.emojicon.list;

import com.dornevik.pifa.medium.emojicon.Emojicon;

/**
 * 表情列表
 */
public class EmojiconList {

    /**
     * The same twenty code points EmojiconHandler has drawables for; U+270C fits in one char, so
     * it is built with fromChar, while the rest, above U+FFFF, use fromCodePoint.
     */
    public static final Emojicon[] EMOJICONS = new Emojicon[]{
            Emojicon.fromCodePoint(0x1F604),
            Emojicon.fromCodePoint(0x1F637),
            Emojicon.fromCodePoint(0x1F602),
            Emojicon.fromCodePoint(0x1F61D),
            Emojicon.fromCodePoint(0x1F632),
            Emojicon.fromCodePoint(0x1F633),
            Emojicon.fromCodePoint(0x1F631),
            Emojicon.fromCodePoint(0x1F614),
            Emojicon.fromCodePoint(0x1F609),
            Emojicon.fromCodePoint(0x1F60C),
            Emojicon.fromCodePoint(0x1F612),
            Emojicon.fromCodePoint(0x1F613),
            Emojicon.fromCodePoint(0x1F60D),
            Emojicon.fromCodePoint(0x1F47F),
            Emojicon.fromCodePoint(0x1F44D),
            Emojicon.fromCodePoint(0x1F44E),
            Emojicon.fromCodePoint(0x1F44C),
            Emojicon.fromChar('\u270c'),
            Emojicon.fromCodePoint(0x1F64F),
            Emojicon.fromCodePoint(0x1F4A9)
    };
}
