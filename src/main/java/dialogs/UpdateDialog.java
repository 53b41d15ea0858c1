/*
 * Reuses LoginWarningDialog's layout and single button and replaces only the message text.
 */
package dialogs;

import android.content.Context;
import android.os.Bundle;

import izm.yazilim.saattim.R;

/**
 * One-button notice, in the form of LoginWarningDialog, that a newer version of the app exists.
 */
public class UpdateDialog extends LoginWarningDialog {

    public UpdateDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so this text is set after the parent's setup has finished.
        txtYazi.setText(getContext().getResources().getString(R.string.guncellemeVar));
    }
}
