/*
 * Turns touch events on a view into player actions. onTouch feeds every event to a GestureDetector
 * whose listener maps horizontal flings to the configured swipe actions and single and double taps
 * to the action set for the touched screen quadrant. It maps vertical drags to brightness on the
 * left quadrants and to volume elsewhere. Each callback casts the outer object to PlaylistItemView
 * to reach its actions, so the handler must itself be a PlaylistItemView.
 */
package app.core2;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.settings.AppPreferences;

import app.playback.PlaylistItemView;

import app.modes.PlayerAction;
import app.modes.ScreenQuadrant;

/**
 * Handles touch gestures on a view and maps them to player actions.
 */
public class GestureHandler implements View.OnTouchListener {

    public final GestureDetector detector;

    public GestureHandler(Context context) {
        detector = new GestureDetector(context, new GestureListener());
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The detector's result decides whether the view keeps receiving the rest of the gesture;
        // onDown returning true makes it true for the down event.
        return this.detector.onTouchEvent(motionEvent);
    }

    public final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * The raw pixel distance a drag must build up on an axis before a brightness or volume
         * step is taken.
         */
        public int slopPx = 25;
        public float scrollX;
        public float scrollY;

        @Override
        public boolean onDown(MotionEvent e) {
            // Zeroing the accumulators at the start of each gesture keeps travel from an earlier
            // drag from counting toward this one.
            scrollX = 0;
            scrollY = 0;
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // long press triggers no action
        }

        /**
         * A fling counts when it moves more along X than Y, by over 300 px and faster than 300 px
         * per second. For example, diffX -450, diffY 120 and velocityX -900 run the swipe-left
         * action. A vertical fling past the same thresholds is consumed with no action, and any
         * exception, including a failed cast, leaves the result false.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > 300 && Math.abs(velocityX) > 300) {
                        if (diffX > 0) {
                            PlaylistItemView view = (PlaylistItemView) GestureHandler.this;
                            PlayerAction action = AppPreferences.getSwipeRightAction();
                            if (action != null) {
                                view.actions.performAction(action);
                            }
                        } else {
                            PlaylistItemView view = (PlaylistItemView) GestureHandler.this;
                            PlayerAction action = AppPreferences.getSwipeLeftAction();
                            if (action != null) {
                                view.actions.performAction(action);
                            }
                        }
                        result = true;
                    }
                } else if (Math.abs(diffY) > 300 && Math.abs(velocityY) > 300) {
                    // vertical swipes trigger no action
                    result = true;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return result;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            PlaylistItemView view = (PlaylistItemView) GestureHandler.this;
            // The second argument is the tap count, 2 here and 1 for a confirmed single tap; the
            // action is looked up for the quadrant of the touch.
            PlayerAction action = AppPreferences.getTouchAction(ScreenQuadrant.fromTouch(event), 2);
            if (action != null) {
                view.actions.performAction(action);
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            PlaylistItemView view = (PlaylistItemView) GestureHandler.this;
            PlayerAction action = AppPreferences.getTouchAction(ScreenQuadrant.fromTouch(event), 1);
            if (action != null) {
                view.actions.performAction(action);
            }
            return true;
        }

        /**
         * The detector reports distances as previous minus current position, so a positive
         * distanceY means the finger moved up, which raises brightness or volume.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            scrollX += distanceX;
            scrollY += distanceY;

            boolean scrolledFarEnoughX = Math.abs(scrollX) > slopPx;
            boolean scrolledFarEnoughY = Math.abs(scrollY) > slopPx;

            PlaylistItemView view = (PlaylistItemView) GestureHandler.this;
            ScreenQuadrant leftdown = ScreenQuadrant.leftdown;
            ScreenQuadrant leftup = ScreenQuadrant.leftup;

            // Only steps more vertical than horizontal adjust anything. The side comes from e1,
            // the down event, so a drag keeps its control even if it crosses into another
            // quadrant. For example, 10 px upward steps on the left give scrollY 10, 20 and 30; at
            // 30 the slop of 25 is passed, brightness goes up once and the accumulator resets.
            if (Math.abs(distanceY) > Math.abs(distanceX) && scrolledFarEnoughY) {
                ScreenQuadrant quadrant = ScreenQuadrant.fromTouch(e1);
                if (distanceY > 0) {
                    if (quadrant == leftup || quadrant == leftdown) {
                        view.actions.adjustBrightness(true);
                    } else {
                        view.actions.adjustVolume(true);
                    }
                }
                else {
                    if (quadrant == leftup || quadrant == leftdown) {
                        view.actions.adjustBrightness(false);
                    } else {
                        view.actions.adjustVolume(false);
                    }
                }
            }

            // Resetting an axis after it passes the slop makes adjustments fire about once per 25
            // px of travel rather than on every move event.
            if (scrolledFarEnoughX) scrollX = 0;
            if (scrolledFarEnoughY) scrollY = 0;
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }
}
