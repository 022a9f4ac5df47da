/*
 * Replaces bracketed emoji codes in text with image spans drawn from PNG assets. When an EditText
 * changes, the watcher first clears emoji spans from the edit start to the end of the text. It
 * then scans that same tail for codes, maps each code to an asset name through the table from
 * PlistQqEmojiInfo, and sets a span sized to the line height. The line height and the table are
 * loaded on the first edit and reused afterwards. The static helpers run the same scan over a
 * whole Spannable outside an editor.
 */
package com.bratetix.commonapp.module.message.chat.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.widget.EditText;
import android.widget.TextView;

import emoji.lib.text.span.EmojiSpan;
import emoji.lib.text.util.TextViewHelper;
import emoji.lib.text.watcher.BaseTextWatcher;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiTextWatcher extends BaseTextWatcher {
    /**
     * Matches one pair of square brackets around one or more ASCII letters, digits or CJK
     * ideographs, e.g. "[ab1]" but not "[]" or "[a b]".
     */
    public static final Pattern EMOJI_PATTERN = Pattern.compile("\\[[a-zA-Z0-9\\u4e00-\\u9fa5]+\\]");
    /**
     * Marks an unmeasured line height; passed to setEmojiSpan it means the drawable keeps its
     * intrinsic size.
     */
    public static final int NONE = -1;

    private int lineHeight = NONE;
    /**
     * Maps bracketed code text to the asset file name.
     */
    private HashMap<String,String> map;

    public EmojiTextWatcher() {
    }

    public static Matcher findEmojiMatcher(CharSequence text) {
        return EMOJI_PATTERN.matcher(text);
    }


    @Override
    public void onEditTextChanged(EditText editText, CharSequence s, int start, int before, int count) {

        // Measured once per watcher, so later edits reuse the first line height even if the text
        // size changes.
        lineHeight = lineHeight == NONE ? TextViewHelper.getLineHeight((TextView) editText) : lineHeight;
        map = map == null ? new PlistQqEmojiInfo().getEmojiPlistHash(editText.getContext()) : map;

        // The rescan below covers this same tail, so old spans are cleared first to keep spans
        // from stacking on the same code.
        removeEmojiSpans(editText.getText(), start, s.toString().length());

        // Offsets are relative to the substring, so start is added back below; e.g. start 4 and a
        // match at 0..5 become 4..9.
        Matcher matcher = findEmojiMatcher(s.toString().substring(start, s.toString().length()));

        if (matcher == null) {
            return;
        }

        while (matcher.find()) {
            String group = matcher.group();
            String emojiName = map.get(group);
            // Codes with no table entry stay plain text.
            if (emojiName != null) {
                setEmojiSpan(editText.getContext(), editText.getText(), emojiName, lineHeight, start + matcher.start(), start + matcher.end());
            }
        }
    }
    /**
     * Removes each EmojiSpan the Spannable reports in the range; an empty range does nothing.
     */
    private void removeEmojiSpans(Spannable text, int start, int end) {
        if (start == end) {
            return;
        }

        EmojiSpan[] spans = text.getSpans(start, end, EmojiSpan.class);

        for (int i = 0; i < spans.length; i++) {
            text.removeSpan(spans[i]);
        }
    }

    /**
     * Uses content's offsets directly on original, so both must hold the same text. Returns null
     * at the first code missing from map, after earlier spans are already set; otherwise returns
     * original.
     */
    public static Spannable replaceEmojis(Context context, Spannable original, CharSequence content, int lineHeight, HashMap<String,String> map) {
        Matcher matcher = findEmojiMatcher(content);
        if (matcher == null) {
            return original;
        }

        while (matcher.find()) {
            String group = matcher.group();
            String emojiName = map.get(group);
            if(emojiName == null)
            {
                return null;
            }
            setEmojiSpan(context, original, emojiName, lineHeight, matcher.start(), matcher.end());
        }

        return original;
    }
    /**
     * Loads qq_emoji/<emojiName>.png from assets and covers start..end with it; if no drawable is
     * returned, the text is left unchanged.
     */
    public static void setEmojiSpan(Context context, Spannable spannable, String emojiName, int lineHeight, int start, int end) {
        //获取表情图片
        Drawable d = BaseTextWatcher.getAssetDrawable(context, "qq_emoji/"+emojiName+".png");
        if (d == null) {
            return;
        }

        // Square bounds of one line height keep the image level with the text; NONE falls back to
        // the drawable's own size.
        int height = lineHeight;
        int width = lineHeight;
        if (lineHeight == NONE) {
            height = d.getIntrinsicHeight();
            width = d.getIntrinsicWidth();
        }

        //设置图片大小
        d.setBounds(0, 0, width, height);
        // The span is set inclusive-exclusive, so text typed right at start falls inside it while
        // text at end does not.
        EmojiSpan span = new EmojiSpan(d);

        //匹配的文本设置成图片
        spannable.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

}
