/*
 * Draws a 3 by 3 grid of dots that the user joins with one finger, builds a letter string from
 * them (A to I, row by row) and reports it through PatternListener. The grid is laid out on the
 * first onDraw from the size kept by onMeasure, and touches are ignored until then. On move,
 * onTouchEvent collects dots. On lift, it either compares the string with pwdValue (when
 * pwdExists) or runs a two-step set-and-confirm against savedPattern. A failed or too-short
 * attempt turns the drawing red, and resetHandler clears it one second later unless a new touch
 * clears it first; the selection flags, selectedCount, pattern and the four line lists are shared
 * by the touch handler and onDraw and are reset together.
 */
package com.eltaria.recorder.pro.modules.settings.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.auto.call.record.R;

import java.util.ArrayList;
import java.util.List;

import app.model.AppContextHolder;
import app.model.CallUtils;
import app.model.DrawableHelper;

public class LockViewCircle extends View {
    /**
     * Extra margin in pixels added on every side of each dot's bitmap rectangle, so a touch just
     * outside the image still selects the dot.
     */
    private static final int hitPadding = CallUtils.dpToPx(5);
    public boolean notShowIntruder;
    /**
     * Compared with pattern on every lift in verify mode, so it must be non-null whenever
     * pwdExists is true.
     */
    public String pwdValue;
    /**
     * Read by init on the first draw for the line colour and again by resetDisplay, so it should
     * be set before the view is first drawn.
     */
    public boolean lightTheme;

    private Paint bitmapPaint = new Paint();
    private Paint linePaint = new Paint();

    private Drawable placeholderDrawable;

    private Bitmap defaultBitmap;
    private Bitmap selectedBitmap;
    private Bitmap errorBitmap;

    /**
     * Intrinsic size of drawable gz, used as the size of every dot bitmap when centring the dots
     * and building their hit rectangles.
     */
    private int drawableWidth;
    private int drawableHeight;

    private int viewWidth;
    private int viewHeight;

    /**
     * Top-left corner of each dot's bitmap, numbered row by row from the top-left. A dot's centre
     * is this corner plus half the drawable size.
     */
    private float dot1X, dot1Y;
    private float dot2X, dot2Y;
    private float dot3X, dot3Y;
    private float dot4X, dot4Y;
    private float dot5X, dot5Y;
    private float dot6X, dot6Y;
    private float dot7X, dot7Y;
    private float dot8X, dot8Y;
    private float dot9X, dot9Y;

    private RectF hitRect1, hitRect2, hitRect3;
    private RectF hitRect4, hitRect5, hitRect6;
    private RectF hitRect7, hitRect8, hitRect9;

    /**
     * A dot can join a gesture only once: its flag blocks re-selection and also picks its bitmap
     * in onDraw.
     */
    boolean dot1Selected = false;
    boolean dot2Selected = false;
    boolean dot3Selected = false;
    boolean dot4Selected = false;
    boolean dot5Selected = false;
    boolean dot6Selected = false;
    boolean dot7Selected = false;
    boolean dot8Selected = false;
    boolean dot9Selected = false;
    /**
     * Number of dots in the current gesture, including dots added by checkIntermediateDot. While
     * it is zero, no lines are drawn.
     */
    int selectedCount = 0;

    /**
     * Latest finger position, which is the free end of the live line drawn from lastCenterX/Y.
     */
    private float touchX, touchY;
    private boolean initialized;                              // 是否第一次绘制
    private boolean ready;                                    // 是否完成了初始化
    private boolean errorState;                               // 是否显示了错误状态
    /**
     * Centre of the most recently touched dot. It starts the live line and is the reference point
     * for checkIntermediateDot.
     */
    private float lastCenterX, lastCenterY;

    /**
     * Letters of the current gesture in selection order, for example "AEI" for the diagonal from
     * top-left to bottom-right.
     */
    private String pattern = "";
    /**
     * In set mode, the first accepted pattern. When empty, the next pattern of four or more dots
     * is taken as a first entry rather than a confirmation.
     */
    private String savedPattern = "";
    /**
     * Once true, a too-short or mismatched confirmation keeps savedPattern, so the user can retry
     * the confirmation without entering the first pattern again.
     */
    private boolean firstPatternSaved;

    private PatternListener listener;
    /**
     * Chooses what a lift does: true compares the pattern with pwdValue, false runs the
     * set-and-confirm flow.
     */
    public boolean pwdExists = false;

    /**
     * Segment endpoints for onDraw. Each selected dot's centre goes into the start lists, and
     * every dot except the first also into the end lists. So segment i joins dot i to dot i+1, and
     * the start lists stay one longer; that extra last start is where the live line begins.
     */
    private List<Float> lineStartXs = new ArrayList<>();
    private List<Float> lineStartYs = new ArrayList<>();
    private List<Float> lineEndXs = new ArrayList<>();
    private List<Float> lineEndYs = new ArrayList<>();

    /**
     * Only message 0 is used: the delayed reset posted one second after a lift. It runs on the
     * looper of the thread that created the view.
     */
    Handler resetHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            resetDisplay();
            invalidate();
        }
    };

    public void setListener(PatternListener listener) {
        this.listener = listener;
    }

    public LockViewCircle(Context context) {
        this(context, null);
    }

    public LockViewCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the measured size for init. getDefaultSize takes the parent's size for exact and
     * at-most specs.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        viewWidth = width;
        viewHeight = height;
        setMeasuredDimension(width, height);
    }

    /**
     * Lines are drawn first so the dot bitmaps are painted over their ends.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // The grid layout needs the measured size, so it is computed here on the first draw rather
        // than in the constructor; ready then lets onTouchEvent start handling touches.
        if (!initialized) {
            initialized = true;
            init();
            ready = true;
        }
        canvas.drawColor(Color.TRANSPARENT);

        // With no dot selected nothing is joined. Otherwise every finished segment is drawn, plus
        // the live segment from the last dot to the finger, which stays at its last position after
        // lift until a reset.
        if (selectedCount < 4 && selectedCount > 0) {
            for (int index = 0; index < lineEndXs.size(); index++) {
                canvas.drawLine(lineStartXs.get(index), lineStartYs.get(index), lineEndXs.get(index), lineEndYs.get(index), linePaint);
            }
            canvas.drawLine(lastCenterX, lastCenterY, touchX, touchY, linePaint);
        } else if (selectedCount >= 4) {
            for (int index = 0; index < lineEndXs.size(); index++) {
                canvas.drawLine(lineStartXs.get(index), lineStartYs.get(index), lineEndXs.get(index), lineEndYs.get(index), linePaint);
            }
            canvas.drawLine(lastCenterX, lastCenterY, touchX, touchY, linePaint);
        }

        // Unselected dots use the default bitmap. Selected dots use the error bitmap while
        // errorState is set, and the selected bitmap otherwise.
        if (dot1Selected) {
            if (!errorState) {
                canvas.drawBitmap(selectedBitmap, dot1X, dot1Y, bitmapPaint);
            } else {
                canvas.drawBitmap(errorBitmap, dot1X, dot1Y, bitmapPaint);
            }
        } else {
            canvas.drawBitmap(defaultBitmap, dot1X, dot1Y, bitmapPaint);
        }
        if (dot2Selected) {
            if (!errorState) {
                canvas.drawBitmap(selectedBitmap, dot2X, dot2Y, bitmapPaint);
            } else {
                canvas.drawBitmap(errorBitmap, dot2X, dot2Y, bitmapPaint);
            }
        } else {
            canvas.drawBitmap(defaultBitmap, dot2X, dot2Y, bitmapPaint);
        }
        if (dot3Selected) {
            if (!errorState) {
                canvas.drawBitmap(selectedBitmap, dot3X, dot3Y, bitmapPaint);
            } else {
                canvas.drawBitmap(errorBitmap, dot3X, dot3Y, bitmapPaint);
            }
        } else {
            canvas.drawBitmap(defaultBitmap, dot3X, dot3Y, bitmapPaint);
        }
        if (dot4Selected) {
            if (!errorState) {
                canvas.drawBitmap(selectedBitmap, dot4X, dot4Y, bitmapPaint);
            } else {
                canvas.drawBitmap(errorBitmap, dot4X, dot4Y, bitmapPaint);
            }
        } else {
            canvas.drawBitmap(defaultBitmap, dot4X, dot4Y, bitmapPaint);
        }
        if (dot5Selected) {
            if (!errorState) {
                canvas.drawBitmap(selectedBitmap, dot5X, dot5Y, bitmapPaint);
            } else {
                canvas.drawBitmap(errorBitmap, dot5X, dot5Y, bitmapPaint);
            }
        } else {
            canvas.drawBitmap(defaultBitmap, dot5X, dot5Y, bitmapPaint);
        }
        if (dot6Selected) {
            if (!errorState) {
                canvas.drawBitmap(selectedBitmap, dot6X, dot6Y, bitmapPaint);
            } else {
                canvas.drawBitmap(errorBitmap, dot6X, dot6Y, bitmapPaint);
            }
        } else {
            canvas.drawBitmap(defaultBitmap, dot6X, dot6Y, bitmapPaint);
        }
        if (dot7Selected) {
            if (!errorState) {
                canvas.drawBitmap(selectedBitmap, dot7X, dot7Y, bitmapPaint);
            } else {
                canvas.drawBitmap(errorBitmap, dot7X, dot7Y, bitmapPaint);
            }
        } else {
            canvas.drawBitmap(defaultBitmap, dot7X, dot7Y, bitmapPaint);
        }
        if (dot8Selected) {
            if (!errorState) {
                canvas.drawBitmap(selectedBitmap, dot8X, dot8Y, bitmapPaint);
            } else {
                canvas.drawBitmap(errorBitmap, dot8X, dot8Y, bitmapPaint);
            }
        } else {
            canvas.drawBitmap(defaultBitmap, dot8X, dot8Y, bitmapPaint);
        }
        if (dot9Selected) {
            if (!errorState) {
                canvas.drawBitmap(selectedBitmap, dot9X, dot9Y, bitmapPaint);
            } else {
                canvas.drawBitmap(errorBitmap, dot9X, dot9Y, bitmapPaint);
            }
        } else {
            canvas.drawBitmap(defaultBitmap, dot9X, dot9Y, bitmapPaint);
        }
    }

    /**
     * Loads the three dot bitmaps and centres the dots on the quarter lines of the view. Example:
     * a width of 800 and a 100 px drawable give col2 200 and offsetX 50, so the column corners sit
     * at 150, 350 and 550 and the centres at 200, 400 and 600.
     */
    private void init() {
        if (lightTheme) {
            defaultBitmap = CallUtils.drawableToBitmap(DrawableHelper.getDrawable(AppContextHolder.getAppContext(), R.drawable.gz));
            selectedBitmap = CallUtils.drawableToBitmap(DrawableHelper.getDrawable(AppContextHolder.getAppContext(), R.drawable.h0));
            errorBitmap = CallUtils.drawableToBitmap(DrawableHelper.getDrawable(AppContextHolder.getAppContext(), R.drawable.h1));
        } else {
            defaultBitmap = CallUtils.drawableToBitmap(DrawableHelper.getDrawable(AppContextHolder.getAppContext(), R.drawable.gz));
            selectedBitmap = CallUtils.drawableToBitmap(DrawableHelper.getDrawable(AppContextHolder.getAppContext(), R.drawable.h0));
            errorBitmap = CallUtils.drawableToBitmap(DrawableHelper.getDrawable(AppContextHolder.getAppContext(), R.drawable.h1));
        }
        placeholderDrawable = DrawableHelper.getDrawable(AppContextHolder.getAppContext(), R.drawable.gz);
        drawableHeight = placeholderDrawable.getIntrinsicHeight();
        drawableWidth = placeholderDrawable.getIntrinsicWidth();
        setFocusable(true);
        setFocusableInTouchMode(true);

        float col2 = viewWidth / 4f;
        float row2 = viewHeight / 4f;

        float offsetX = drawableWidth / 2f;
        float offsetY = drawableHeight / 2f;
        dot1X = col2 * 1 - offsetX;
        dot1Y = row2 * 1 - offsetY;
        dot2X = col2 * 2 - offsetX;
        dot2Y = row2 * 1 - offsetY;
        dot3X = col2 * 3 - offsetX;
        dot3Y = row2 * 1 - offsetY;
        dot4X = col2 * 1 - offsetX;
        dot4Y = row2 * 2 - offsetY;
        dot5X = col2 * 2 - offsetX;
        dot5Y = row2 * 2 - offsetY;
        dot6X = col2 * 3 - offsetX;
        dot6Y = row2 * 2 - offsetY;
        dot7X = col2 * 1 - offsetX;
        dot7Y = row2 * 3 - offsetY;
        dot8X = col2 * 2 - offsetX;
        dot8Y = row2 * 3 - offsetY;
        dot9X = col2 * 3 - offsetX;
        dot9Y = row2 * 3 - offsetY;
        // Each hit rectangle is the bitmap's bounds grown by hitPadding on every side. With the
        // numbers above and a padding of 10 px, dot 1 accepts x from 140 to 260.
        hitRect1 = new RectF(dot1X - hitPadding, dot1Y - hitPadding, dot1X + drawableWidth + hitPadding, dot1Y + drawableHeight + hitPadding);
        hitRect2 = new RectF(dot2X - hitPadding, dot2Y - hitPadding, dot2X + drawableWidth + hitPadding, dot2Y + drawableHeight + hitPadding);
        hitRect3 = new RectF(dot3X - hitPadding, dot3Y - hitPadding, dot3X + drawableWidth + hitPadding, dot3Y + drawableHeight + hitPadding);
        hitRect4 = new RectF(dot4X - hitPadding, dot4Y - hitPadding, dot4X + drawableWidth + hitPadding, dot4Y + drawableHeight + hitPadding);
        hitRect5 = new RectF(dot5X - hitPadding, dot5Y - hitPadding, dot5X + drawableWidth + hitPadding, dot5Y + drawableHeight + hitPadding);
        hitRect6 = new RectF(dot6X - hitPadding, dot6Y - hitPadding, dot6X + drawableWidth + hitPadding, dot6Y + drawableHeight + hitPadding);
        hitRect7 = new RectF(dot7X - hitPadding, dot7Y - hitPadding, dot7X + drawableWidth + hitPadding, dot7Y + drawableHeight + hitPadding);
        hitRect8 = new RectF(dot8X - hitPadding, dot8Y - hitPadding, dot8X + drawableWidth + hitPadding, dot8Y + drawableHeight + hitPadding);
        hitRect9 = new RectF(dot9X - hitPadding, dot9Y - hitPadding, dot9X + drawableWidth + hitPadding, dot9Y + drawableHeight + hitPadding);
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setColor(Color.WHITE);
        linePaint.setAntiAlias(true);
        // The line colour depends on lightTheme; resetDisplay restores the same colour after an
        // error has turned it red.
        if (lightTheme) {
            linePaint.setColor(Color.WHITE);
        } else {
            linePaint.setColor(Color.parseColor("#00b385"));
        }
        linePaint.setStrokeWidth(5);
    }

    /**
     * Forgets both the current pattern and the stored first entry, so in set mode the next pattern
     * of four or more dots starts over as a first entry. firstPatternSaved keeps its value.
     */
    public void clearPattern() {
        pattern = "";
        savedPattern = "";
    }

    /**
     * Consumes every event, even before ready, so the view keeps receiving the rest of the
     * gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!ready) {
            return true;
        } else {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // A new touch during the one-second error display cancels the pending reset and
                // runs it at once. Otherwise the reset would fire mid-gesture and wipe the new
                // dots, and errorState and the red line would remain, since resetSelection does
                // not clear them.
                if (resetHandler.hasMessages(0)) {
                    resetHandler.removeMessages(0);
                    resetDisplay();
                }
                // Starts an empty gesture by clearing the flags, the count, the pattern and the
                // line lists.
                resetSelection();
                invalidate();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // In verify mode every outcome schedules the one-second reset, so a matched
                // pattern also stays drawn briefly.
                if (pwdExists) {
                    if (pwdValue.compareTo(pattern) == 0) {
                        listener.onPatternMatched(pattern);
                        invalidate();
                    } else if (pwdValue.compareTo(pattern) != 0) {
                        showError();
                        invalidate();
                        // Only mismatches are split by length, and an empty gesture counts as too
                        // short. A longer wrong pattern reports the attempt with the current time
                        // in milliseconds.
                        if (pattern.toString().length() < 4) {
                            listener.onPatternTooShort();
                        } else {
                            long now = System.currentTimeMillis();
                            listener.onPatternCompleted(pattern, now);
                        }
                    }
                    resetHandler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    // In set mode a lift without any dot just clears the display and reports
                    // nothing.
                    if ("".compareTo(pattern) == 0) {
                        resetDisplay();
                    } else {
                        // Fewer than four dots is rejected with the error display before any
                        // comparison is made.
                        if (pattern.length() < 4) {
                            if (!firstPatternSaved) {
                                savedPattern = "";
                            }
                            showError();
                            invalidate();
                            listener.onPatternTooShort();
                            resetHandler.sendEmptyMessageDelayed(0, 1000);
                        } else {
                            // An empty savedPattern means this is the first entry: it is stored,
                            // and the next gesture is treated as the confirmation.
                            if ("".compareTo(savedPattern) == 0) {
                                listener.onPatternFirstSet(pattern);
                                savedPattern = pattern;
                                firstPatternSaved = true;
                            } else if (pattern.compareTo(savedPattern) != 0) {
                                if (!firstPatternSaved) {
                                    savedPattern = "";
                                }
                                listener.onPatternConfirmed(false, pattern);
                                listener.onPatternCompleted(pattern, 0);
                                showError();
                                invalidate();
                                resetHandler.sendEmptyMessageDelayed(0, 1000);
                                return true;
                            } else {
                                listener.onPatternConfirmed(true, pattern);
                            }
                            // A first entry or a successful confirmation resets at once.
                            // invalidate only schedules a redraw, which runs after resetDisplay,
                            // so the cleared grid is what gets drawn.
                            pattern = "";
                            invalidate();
                            resetDisplay();
                        }
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                float curX = event.getX();
                float curY = event.getY();

                // Updated on every move so the live line follows the finger even when no new dot
                // is hit.
                touchX = curX;
                touchY = curY;

                // The else-if chain adds at most one touched dot per move event, checking dots 1
                // to 9 in order and skipping any dot already in the gesture.
                if (hitRect1.contains(curX, curY) && !dot1Selected) {
                    // The intermediate check must run before this dot is counted and before
                    // lastCenterX/Y move to it, because it reads the previous dot's centre. It
                    // only acts from the second dot on, and any middle letter is appended before
                    // this dot's letter.
                    checkIntermediateDot(dot1X, dot1Y);
                    dot1Selected = true;
                    // The first dot opens the gesture with a start point only; each later dot also
                    // closes the segment coming from the previous dot.
                    if (selectedCount != 0) {
                        // drawableWidth / 2 is integer division here. With a 100 px drawable, dot
                        // 1's centre is 150 + 50 = 200.
                        lineEndXs.add(dot1X + (drawableWidth / 2));
                        lineEndYs.add(dot1Y + (drawableHeight / 2));
                    }
                    selectedCount++;
                    pattern = pattern + "A";
                    lastCenterX = dot1X + drawableWidth / 2;
                    lastCenterY = dot1Y + drawableHeight / 2;
                    lineStartXs.add(dot1X + (drawableWidth / 2));
                    lineStartYs.add(dot1Y + (drawableHeight / 2));
                } else if (hitRect2.contains(curX, curY) && !dot2Selected) {
                    checkIntermediateDot(dot2X, dot2Y);
                    dot2Selected = true;
                    if (selectedCount != 0) {
                        lineEndXs.add(dot2X + (drawableWidth / 2));
                        lineEndYs.add(dot2Y + (drawableHeight / 2));
                    }
                    selectedCount++;
                    pattern = pattern + "B";
                    lastCenterX = dot2X + drawableWidth / 2;
                    lastCenterY = dot2Y + drawableHeight / 2;
                    lineStartXs.add(dot2X + (drawableWidth / 2));
                    lineStartYs.add(dot2Y + (drawableHeight / 2));
                } else if (hitRect3.contains(curX, curY) && !dot3Selected) {
                    checkIntermediateDot(dot3X, dot3Y);
                    dot3Selected = true;
                    if (selectedCount != 0) {
                        lineEndXs.add(dot3X + (drawableWidth / 2));
                        lineEndYs.add(dot3Y + (drawableHeight / 2));
                    }
                    selectedCount++;
                    pattern = pattern + "C";
                    lastCenterX = dot3X + drawableWidth / 2;
                    lastCenterY = dot3Y + drawableHeight / 2;
                    lineStartXs.add(dot3X + (drawableWidth / 2));
                    lineStartYs.add(dot3Y + (drawableHeight / 2));
                } else if (hitRect4.contains(curX, curY) && !dot4Selected) {
                    checkIntermediateDot(dot4X, dot4Y);
                    dot4Selected = true;
                    if (selectedCount != 0) {
                        lineEndXs.add(dot4X + (drawableWidth / 2));
                        lineEndYs.add(dot4Y + (drawableHeight / 2));
                    }
                    selectedCount++;
                    pattern = pattern + "D";
                    lastCenterX = dot4X + drawableWidth / 2;
                    lastCenterY = dot4Y + drawableHeight / 2;
                    lineStartXs.add(dot4X + (drawableWidth / 2));
                    lineStartYs.add(dot4Y + (drawableHeight / 2));
                } else if (hitRect5.contains(curX, curY) && !dot5Selected) {
                    checkIntermediateDot(dot5X, dot5Y);
                    dot5Selected = true;
                    if (selectedCount != 0) {
                        lineEndXs.add(dot5X + (drawableWidth / 2));
                        lineEndYs.add(dot5Y + (drawableHeight / 2));
                    }
                    selectedCount++;
                    pattern = pattern + "E";
                    lastCenterX = dot5X + drawableWidth / 2;
                    lastCenterY = dot5Y + drawableHeight / 2;
                    lineStartXs.add(dot5X + (drawableWidth / 2));
                    lineStartYs.add(dot5Y + (drawableHeight / 2));
                } else if (hitRect6.contains(curX, curY) && !dot6Selected) {
                    checkIntermediateDot(dot6X, dot6Y);
                    dot6Selected = true;
                    if (selectedCount != 0) {
                        lineEndXs.add(dot6X + (drawableWidth / 2));
                        lineEndYs.add(dot6Y + (drawableHeight / 2));
                    }
                    selectedCount++;
                    pattern = pattern + "F";
                    lastCenterX = dot6X + drawableWidth / 2;
                    lastCenterY = dot6Y + drawableHeight / 2;
                    lineStartXs.add(dot6X + (drawableWidth / 2));
                    lineStartYs.add(dot6Y + (drawableHeight / 2));
                } else if (hitRect7.contains(curX, curY) && !dot7Selected) {
                    checkIntermediateDot(dot7X, dot7Y);
                    dot7Selected = true;
                    if (selectedCount != 0) {
                        lineEndXs.add(dot7X + (drawableWidth / 2));
                        lineEndYs.add(dot7Y + (drawableHeight / 2));
                    }
                    selectedCount++;
                    pattern = pattern + "G";
                    lastCenterX = dot7X + drawableWidth / 2;
                    lastCenterY = dot7Y + drawableHeight / 2;
                    lineStartXs.add(dot7X + (drawableWidth / 2));
                    lineStartYs.add(dot7Y + (drawableHeight / 2));
                } else if (hitRect8.contains(curX, curY) && !dot8Selected) {
                    checkIntermediateDot(dot8X, dot8Y);
                    dot8Selected = true;
                    if (selectedCount != 0) {
                        lineEndXs.add(dot8X + (drawableWidth / 2));
                        lineEndYs.add(dot8Y + (drawableHeight / 2));
                    }
                    selectedCount++;
                    pattern = pattern + "H";
                    lastCenterX = dot8X + drawableWidth / 2;
                    lastCenterY = dot8Y + drawableHeight / 2;
                    lineStartXs.add(dot8X + (drawableWidth / 2));
                    lineStartYs.add(dot8Y + (drawableHeight / 2));
                } else if (hitRect9.contains(curX, curY) && !dot9Selected) {
                    checkIntermediateDot(dot9X, dot9Y);
                    dot9Selected = true;
                    if (selectedCount != 0) {
                        lineEndXs.add(dot9X + (drawableWidth / 2));
                        lineEndYs.add(dot9Y + (drawableHeight / 2));
                    }
                    selectedCount++;
                    pattern = pattern + "I";
                    lastCenterX = dot9X + drawableWidth / 2;
                    lastCenterY = dot9Y + drawableHeight / 2;
                    lineStartXs.add(dot9X + (drawableWidth / 2));
                    lineStartYs.add(dot9Y + (drawableHeight / 2));
                }
                // Redraws only once the gesture has a dot; before that, moves change nothing
                // visible.
                if (lineStartXs.size() > 0 && lineStartYs.size() > 0) {
                    invalidate();
                }
            }
        }
        return true;
    }

    // Also selects a dot lying midway between the last dot and the new one
    private void checkIntermediateDot(float dotX, float dotY) {
        // Only from the second dot of a gesture on. lastCenterX/Y is the last dot's centre while
        // dotX/dotY and the dots compared below are top-left corners, so the centre is taken back
        // to its corner first.
        if (selectedCount > 0) {
            // Midpoint of the previous and new dots' corners. Example: going from dot 1 (corner
            // 150,150) to dot 3 (corner 550,150) gives 350,150, which equals dot 2's corner, so B
            // is added and the pattern reads ABC.
            float centerX = Math.abs(lastCenterX - drawableWidth / 2 + dotX) / 2;
            float centerY = Math.abs(lastCenterY - drawableHeight / 2 + dotY) / 2;
            // Only dots 2, 4, 5, 6 and 8 are tested, because a corner dot is never the midpoint of
            // two grid dots. The match uses exact float equality, and a dot already in the gesture
            // is not added again. No line points are added for the middle dot, since the segment
            // to the new dot already passes through its centre.
            if (centerX == dot2X && centerY == dot2Y && !dot2Selected) {
                dot2Selected = true;
                selectedCount++;
                pattern = pattern + "B";
            } else if (centerX == dot4X && centerY == dot4Y && !dot4Selected) {
                dot4Selected = true;
                selectedCount++;
                pattern = pattern + "D";
            } else if (centerX == dot5X && centerY == dot5Y && !dot5Selected) {
                dot5Selected = true;
                selectedCount++;
                pattern = pattern + "E";
            } else if (centerX == dot6X && centerY == dot6Y && !dot6Selected) {
                dot6Selected = true;
                selectedCount++;
                pattern = pattern + "F";
            } else if (centerX == dot8X && centerY == dot8Y && !dot8Selected) {
                dot8Selected = true;
                selectedCount++;
                pattern = pattern + "H";
            }
        }
    }

    /**
     * Clears the gesture data and the pattern but leaves errorState, the line colour and
     * lastCenterX/Y. It runs at the start of each touch.
     */
    private void resetSelection() {
        dot1Selected = false;
        dot2Selected = false;
        dot3Selected = false;
        dot4Selected = false;
        dot5Selected = false;
        dot6Selected = false;
        dot7Selected = false;
        dot8Selected = false;
        dot9Selected = false;
        selectedCount = 0;
        pattern = "";
        lineStartXs.clear();
        lineStartYs.clear();
        lineEndXs.clear();
        lineEndYs.clear();
    }

    /**
     * Clears the selection, count, line lists and lastCenterX/Y, restores the theme's line colour
     * and leaves error mode, but keeps pattern. It is run by the delayed message, by a new touch
     * that cancels that message, and after set-mode success.
     */
    private void resetDisplay() {
        dot1Selected = false;
        dot2Selected = false;
        dot3Selected = false;
        dot4Selected = false;
        dot5Selected = false;
        dot6Selected = false;
        dot7Selected = false;
        dot8Selected = false;
        dot9Selected = false;
        selectedCount = 0;
        lineStartXs.clear();
        lineStartYs.clear();
        lineEndXs.clear();
        lineEndYs.clear();
        lastCenterX = 0;
        lastCenterY = 0;
        if (lightTheme) {
            linePaint.setColor(Color.WHITE);
        } else {
            linePaint.setColor(Color.parseColor("#00b385"));
        }
        errorState = false;
    }

    /**
     * Selected dots switch to the error bitmap and lines turn red until resetDisplay runs; every
     * caller also schedules that reset one second later.
     */
    private void showError() {
        errorState = true;
        linePaint.setColor(Color.RED);
    }

    /**
     * Called on lift without a null check, so a listener must be set before patterns are drawn.
     * onForgotClicked is not called by this view; LockView_New calls it from its icon.
     */
    public interface PatternListener {
        void onPatternTooShort();

        void onPatternFirstSet(String pattern);

        /**
         * date is the current time in milliseconds for a wrong pattern in verify mode, and 0 for a
         * failed confirmation in set mode.
         */
        void onPatternCompleted(String pattern, long date);

        /**
         * confirmed is true when the second set-mode pattern equals the first.
         */
        void onPatternConfirmed(boolean confirmed, String pattern);

        void onForgotClicked();

        void onPatternMatched(String pattern);
    }
}
