/*
 * Names the stages of the circle loading animation, ending with success, failure and a final end
 * state.
 */
package com.sm.applock.view.animatedcircleloadingview.animator;

public enum AnimationState {
    MAIN_CIRCLE_TRANSLATED_TOP,
    MAIN_CIRCLE_SCALED_DISAPPEAR,
    MAIN_CIRCLE_FILLED_TOP,
    MAIN_CIRCLE_DRAWN_TOP,
    MAIN_CIRCLE_TRANSLATED_CENTER,
    SECONDARY_CIRCLE_FINISHED,
    SIDE_ARCS_RESIZED_TOP,
    FINISHED_OK,
    FINISHED_FAILURE,
    ANIMATION_END
}
