/*
 * Installs a page transformer for the chosen effect. On each scroll frame, ViewPager calls it for
 * every attached page with that page's position, and transform turns the effect and position into
 * alpha, scale, translation, pivot and rotation. Standard sets nothing. Separately, a map from
 * position to view lets an adapter register a page's view and look it up later.
 */
package com.jalnovo.whatsappstatus.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * A ViewPager that moves its pages with a transition effect while swiping, and keeps the view of
 * each page by position so that an adapter can find it again.
 */
public class JazzyViewPager extends ViewPager {

    /**
     * Stored by index in the settings (PreferenceHelper.getTransitionEffect), so the order stays.
     */
    public enum TransitionEffect {
        Standard, Fade, ZoomIn, ZoomOut, Stack, Tablet, RotateUp, RotateDown, FlipHorizontal, FlipVertical, CubeIn, CubeOut
    }

    /**
     * One view per position: a later setViewForPosition for the same position replaces the earlier
     * view.
     */
    private final Map<Integer, View> views = new HashMap<>();

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(final TransitionEffect effect) {
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                transform(effect, page, position);
            }
        });
    }

    /**
     * position is the page's offset from the centre in page widths: 0 on screen, -1 one page to
     * the left, 1 one page to the right.
     */
    static void transform(TransitionEffect effect, View page, float position) {
        float width = page.getWidth();
        float offset = Math.abs(position);
        switch (effect) {
            case Fade:
                // At position -0.25 the alpha is 0.75; at ±1 the page is fully transparent.
                page.setAlpha(1 - offset);
                break;
            case ZoomIn:
                // Math.max keeps the scale at or above 0: at position 1.5, 1 - 1.5 = -0.5 becomes
                // 0.
                page.setScaleX(Math.max(0, 1 - offset));
                page.setScaleY(Math.max(0, 1 - offset));
                break;
            case ZoomOut:
                page.setScaleX(1 + offset);
                page.setScaleY(1 + offset);
                break;
            case Stack:
                // A right-hand page is shifted back by its own scroll distance, so it stays where
                // the current page is; at position 0.5 and width 1080 it moves by -540. Left pages
                // scroll normally.
                page.setTranslationX(position < 0 ? 0 : -width * position);
                break;
            case Tablet:
                page.setRotationY(-30 * position);
                break;
            case RotateUp:
                page.setPivotX(width / 2);
                page.setPivotY(0);
                page.setRotation(-15 * position);
                break;
            case RotateDown:
                page.setPivotX(width / 2);
                page.setPivotY(page.getHeight());
                page.setRotation(15 * position);
                break;
            case FlipHorizontal:
                page.setTranslationX(-width * position);
                page.setRotationY(180 * position);
                // The translation cancels the scroll so the page turns in place, and from offset
                // 0.5 (a 90 degree turn) onward it is hidden, so its back is never drawn.
                page.setAlpha(offset < 0.5f ? 1 : 0);
                break;
            case FlipVertical:
                page.setTranslationX(-width * position);
                page.setRotationX(180 * position);
                page.setAlpha(offset < 0.5f ? 1 : 0);
                break;
            case CubeIn:
                page.setPivotX(position < 0 ? width : 0);
                page.setRotationY(-90 * position);
                break;
            case CubeOut:
                page.setPivotX(position < 0 ? width : 0);
                page.setRotationY(90 * position);
                break;
            default:
                break;
        }
    }

    public void setViewForPosition(View view, int position) {
        views.put(position, view);
    }

    public View getViewForPosition(int position) {
        return views.get(position);
    }
}
