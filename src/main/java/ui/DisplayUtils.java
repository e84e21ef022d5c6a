/*
 * Converts density-independent pixels to pixels using the context's display metrics. The rounded
 * variant builds on the float one.
 */
package ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class DisplayUtils {
    public final float dipToPx(final float dpValue, @NotNull final Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        final Resources resources = context.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, resources.getDisplayMetrics());
    }

    public final int dipToPxRounded(final float dpValue, @NotNull final Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Adding 0.5 and then truncating rounds half up for positive values. For example, 3 dp at
        // density 1.5 gives 4.5, which becomes 5. Truncation goes toward zero, so -4.5 becomes -4.
        return (int)(this.dipToPx(dpValue, context) + 0.5F);
    }

    private DisplayUtils() {
    }

    public static final DisplayUtils instance;

    static {
        instance = new DisplayUtils();
    }
}
