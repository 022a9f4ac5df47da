/*
 * Base TextWatcher bound to at most one EditText at a time. attach moves it from the old field to
 * the new one, and onTextChanged forwards each edit together with that field to the subclass. The
 * before and after callbacks do nothing. A static helper also decodes a picture from the app's
 * assets.
 */
package emoji.lib.text.watcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.io.IOException;
import java.io.InputStream;

/**
 * Watches one EditText and hands each change to onEditTextChanged together with the field, so
 * a subclass can restyle the text (e.g. turn emoji codes into pictures). attach puts the watcher
 * on its field.
 */
public abstract class BaseTextWatcher implements TextWatcher {

    private EditText editText;

    public void attach(EditText editText) {
        // Detaches from the previous field first, so one watcher never fires for two fields.
        // Re-attaching the same field does not register it twice.
        if (this.editText != null) {
            this.editText.removeTextChangedListener(this);
        }
        this.editText = editText;
        editText.addTextChangedListener(this);
    }

    /**
     * A picture from the app's assets, e.g. "qq_emoji/smile.png"; null when it is missing.
     */
    public static Drawable getAssetDrawable(Context context, String path) {
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            // Any IOException from opening or decoding yields null, and the stream is closed in
            // finally however the call ends.
            return Drawable.createFromResourceStream(context.getResources(), null, in, path);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (editText != null) {
            onEditTextChanged(editText, s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * count characters from start replaced before old ones in editText, whose text is now s.
     */
    public abstract void onEditTextChanged(EditText editText, CharSequence s, int start, int before, int count);
}
