/*
 * Passes a fixed effect value to the mode callback and closes the dialog once its button becomes
 * checked; the callback, effect and dialog are fixed when the listener is made.
 */
package photoeditor.util;

import android.app.Dialog;
import android.widget.CompoundButton;

/**
 * A brush mode of the mode dialog: checking it sets that effect and closes the dialog.
 */
public class EffectOptionListener implements CompoundButton.OnCheckedChangeListener {
    public final DialogFactory.ModeSelectCallback callback;
    public final int effect;
    public final Dialog dialog;

    public EffectOptionListener(DialogFactory.ModeSelectCallback callback, int effect, Dialog dialog) {
        this.callback = callback;
        this.effect = effect;
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Only a check acts, so the unchecked event of the button losing its check makes no second
        // setEffect call.
        if (isChecked) {
            callback.setEffect(effect);
            dialog.dismiss();
        }
    }
}
