/*
 * A GestureDetector subclass that adds no behaviour. Both context and listener pass straight to
 * the superclass constructor.
 */
package ui;

import android.content.Context;
import android.view.GestureDetector;

import org.jetbrains.annotations.Nullable;

public final class TapGestureDetector extends GestureDetector {

    public TapGestureDetector(@Nullable Context context, @Nullable GestureDetector.OnGestureListener listener) {
        super(context, listener);
    }
}
