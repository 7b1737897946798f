/*
 * Dialog button handler that cancels the dialog it was clicked in. The type argument is unused.
 */
package handlers;

import android.content.DialogInterface;

/** Cancel in a dialog: closes it. */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public DialogClickListener(int type) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
