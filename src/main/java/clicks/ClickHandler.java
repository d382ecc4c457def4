/*
 * Wraps one final Kotlin function from View to Unit, which ClickHandlerListener invokes on each
 * click.
 */
package clicks;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Holds what a click does with the clicked view.
 */
public class ClickHandler {
    public final Function1<View, Unit> onClick;

    public ClickHandler(Function1<View, Unit> onClick) {
        this.onClick = onClick;
    }
}
