/*
 * Adapts a ClickHandler to View.OnClickListener: each click calls the handler's function with the
 * clicked view and ignores its Unit result.
 */
package clicks;

import android.view.View;

/**
 * A view's click listener that runs a ClickHandler.
 */
public class ClickHandlerListener implements View.OnClickListener {
    public final ClickHandler handler;

    public ClickHandlerListener(ClickHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        handler.onClick.invoke(view);
    }
}
