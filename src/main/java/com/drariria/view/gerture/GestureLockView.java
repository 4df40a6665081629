/*
 * Draws a 3x3 grid of points centred in the largest square that fits the view, and lets the user
 * trace a pattern through them. Each newly hit point is added once to path and marked selected. On
 * release, finish turns path into a digit string. In setting mode it passes that string to the
 * listener; otherwise it compares the string with key and reports the result. path and state are
 * shared by the touch handling and onDraw, which takes every colour from them. After a finished
 * gesture, the next touch-down clears the grid before tracing again.
 */
package com.drariria.view.gerture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.drariria.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 gesture lock. The drawn pattern is a string of one character (1-9) per point in drawing
 * order. Check mode compares it with the key; setting mode hands it over.
 */
public class GestureLockView extends View {

    /**
     * One entry per point, indexed 0-8 row by row, holding the point state that onDraw colours.
     */
    private final int[] state = new int[9];
    /**
     * Indices of the points hit, in the order reached, with no point repeated.
     */
    private final List<Integer> path = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String key = "";
    private boolean isSetting;
    /**
     * Set once a gesture has been reported, so the next ACTION_DOWN starts from a cleared grid.
     */
    private boolean finished;
    /**
     * Last finger position for the trailing line; -1 means no finger is down, and onDraw then
     * skips that line.
     */
    private float moveX = -1, moveY = -1;
    private OnGestureFinishListener listener;

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setIsSetting(boolean isSetting) {
        this.isSetting = isSetting;
    }

    // 清除已画的手势
    public void setClean(boolean clean) {
        // Passing false does nothing.
        if (clean) {
            path.clear();
            for (int i = 0; i < 9; i++) {
                state[i] = Constants.POINT_STATE_NORMAL;
            }
            finished = false;
            moveX = moveY = -1;
            invalidate();
        }
    }

    public void setOnGestureFinishListener(OnGestureFinishListener listener) {
        this.listener = listener;
    }

    /**
     * Side of one cell: a third of the shorter view edge. Any spare length on the longer edge
     * becomes equal margins.
     */
    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    /**
     * Centre x is the left margin plus the column (i % 3) plus half a cell. For example, a 300x600
     * view has 100-pixel cells, so point 4 sits at (150, 300), the middle of the view.
     */
    private float cx(int i) {
        return (getWidth() - 3 * cellSize()) / 2 + (i % 3 + 0.5f) * cellSize();
    }

    private float cy(int i) {
        return (getHeight() - 3 * cellSize()) / 2 + (i / 3 + 0.5f) * cellSize();
    }

    /**
     * The hit radius is a quarter cell and centres are a full cell apart, so hit circles never
     * overlap and at most one point can match.
     */
    private int pointAt(float x, float y) {
        float r = cellSize() / 4;
        for (int i = 0; i < 9; i++) {
            if (Math.hypot(x - cx(i), y - cy(i)) <= r) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (finished) {
                    setClean(true);
                }
            // ACTION_DOWN has no break and falls through, so the first touched point is recorded
            // as well.
            case MotionEvent.ACTION_MOVE:
                int i = pointAt(event.getX(), event.getY());
                // Crossing a point that is already in the path adds nothing.
                if (i >= 0 && !path.contains(i)) {
                    path.add(i);
                    state[i] = Constants.POINT_STATE_SELECTED;
                }
                moveX = event.getX();
                moveY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                moveX = moveY = -1;
                // A tap that hits no point reports nothing and leaves finished false.
                if (!path.isEmpty()) {
                    finish();
                }
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void finish() {
        finished = true;
        StringBuilder sb = new StringBuilder();
        for (int i : path) {
            // Indices 0-8 become digits 1-9, so the top row traced left to right gives "123".
            sb.append(i + 1);
        }
        String result = sb.toString();
        if (isSetting) {
            if (listener != null) {
                listener.OnSettingFinish(result);
            }
        } else {
            // The match must be exact, including the order of the points.
            boolean success = result.equals(key);
            if (!success) {
                // Marking the path wrong turns its points and lines red until the grid is next
                // cleaned.
                for (int i : path) {
                    state[i] = Constants.POINT_STATE_WRONG;
                }
            }
            if (listener != null) {
                listener.OnGestureFinish(success);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = cellSize() / 4;
        // finish marks every path point wrong at once, so the first point's state is enough to
        // choose the line colour.
        boolean wrong = !path.isEmpty() && state[path.get(0)] == Constants.POINT_STATE_WRONG;
        int lineColor = wrong ? Color.RED : Color.rgb(0x01, 0x96, 0xbe);
        paint.setColor(lineColor);
        for (int k = 1; k < path.size(); k++) {
            canvas.drawLine(cx(path.get(k - 1)), cy(path.get(k - 1)), cx(path.get(k)), cy(path.get(k)), paint);
        }
        if (!path.isEmpty() && moveX >= 0) {
            int last = path.get(path.size() - 1);
            canvas.drawLine(cx(last), cy(last), moveX, moveY, paint);
        }
        for (int i = 0; i < 9; i++) {
            if (state[i] == Constants.POINT_STATE_SELECTED) {
                paint.setColor(Color.rgb(0x01, 0x96, 0xbe));
            } else if (state[i] == Constants.POINT_STATE_WRONG) {
                paint.setColor(Color.RED);
            } else {
                paint.setColor(Color.LTGRAY);
            }
            // Unselected points are drawn at half the hit radius.
            canvas.drawCircle(cx(i), cy(i), state[i] == Constants.POINT_STATE_NORMAL ? r / 2 : r, paint);
        }
    }

    public interface OnGestureFinishListener {
        void OnGestureFinish(boolean success);

        void OnSettingFinish(String result);
    }
}
