package app.mine.publish;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

public class WordCountWatcher implements TextWatcher {
    public final EditPublishAdFragment host;

    public WordCountWatcher(EditPublishAdFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimmed length is shown and also stored in wordCount. For "  ab " both get 2.
        // maxTextFormat must take exactly one integer argument.
        host.adContentCountTextView.setText(String.format(Locale.getDefault(),
                host.maxTextFormat, host.wordCount = s.toString().trim().length()));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
