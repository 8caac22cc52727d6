/*
 * Forwards each call unchanged to one method or field on the object passed in, keeping no state
 * and adding no checks. Callers pick a wrapper by its argument types, and the m$1 suffix separates
 * pairs whose parameter lists would otherwise be identical.
 */
package androidx.transition;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.util.AttributeSet;
import android.view.ViewOutlineProvider;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;

/* Static wrappers that isolate calls to platform APIs newer than the minimum SDK. */
public final class ViewUtilsApi21$$ExternalSyntheticApiModelOutline1 {
    public static void m(Chip chip) {
        chip.invalidateOutline();
    }

    public static void m(MaterialCardView materialCardView, boolean clip) {
        materialCardView.setClipToOutline(clip);
    }

    /**
     * Sets the colour space the decoder should aim for when these options are used.
     */
    public static void m(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    /**
     * Writes the out field directly, so a value set here can stand in where a decode would
     * normally report its own result.
     */
    public static void m$1(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.outColorSpace = colorSpace;
    }

    public static void m(BitmapFactory.Options options, Bitmap.Config config) {
        options.outConfig = config;
    }

    public static void m(Chip chip, ViewOutlineProvider viewOutlineProvider) {
        chip.setOutlineProvider(viewOutlineProvider);
    }

    /**
     * Spot shadow colour. Its twin m below takes the same arguments but sets the ambient colour,
     * so the suffix alone decides which one changes.
     */
    public static void m$1(BottomAppBar bottomAppBar, int color) {
        bottomAppBar.setOutlineSpotShadowColor(color);
    }

    public static void m(BottomAppBar bottomAppBar, int color) {
        bottomAppBar.setOutlineAmbientShadowColor(color);
    }

    /**
     * Touchscreen focus blocking. m with the same arguments sets the keyboard navigation cluster
     * flag instead.
     */
    public static void m$1(AppBarLayout appBarLayout, boolean blocksFocus) {
        appBarLayout.setTouchscreenBlocksFocus(blocksFocus);
    }

    public static void m(AppBarLayout appBarLayout, boolean isCluster) {
        appBarLayout.setKeyboardNavigationCluster(isCluster);
    }

    public static void m(ViewPager2 viewPager2, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray, int defStyleAttr, int defStyleRes) {
        viewPager2.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, defStyleAttr, defStyleRes);
    }

    public static ViewOutlineProvider m(AppBarLayout appBarLayout) {
        return appBarLayout.getOutlineProvider();
    }
}
