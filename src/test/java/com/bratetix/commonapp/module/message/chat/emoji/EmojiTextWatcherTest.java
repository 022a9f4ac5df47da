/*
 * Checks that EmojiTextWatcher keeps an emoji's picture span in step with its text when text is
 * typed before it.
 */
package com.bratetix.commonapp.module.message.chat.emoji;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.Editable;
import android.widget.EditText;

import emoji.lib.text.span.EmojiSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmojiTextWatcherTest {

    /**
     * Typing before an emoji that the input already shows as a picture keeps it a picture, now
     * over its moved place.
     */
    @Test
    public void typingBeforeEmojiKeepsItsPicture() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText input = new EditText(activity);
        new EmojiTextWatcher().attach(input);
        // The tag "[微笑]" takes four chars, from position 2 to 6, and the span covers exactly that
        // range.
        input.setText("ab[微笑]");

        input.getText().insert(1, "x");

        Editable text = input.getText();
        EmojiSpan[] spans = text.getSpans(0, text.length(), EmojiSpan.class);
        assertEquals(1, spans.length);
        assertEquals(3, text.getSpanStart(spans[0]));
        // One char inserted at position 1 moves the span from 2..6 to 3..7: it is still a single
        // span and still four chars long.
        assertEquals(7, text.getSpanEnd(spans[0]));
    }
}
