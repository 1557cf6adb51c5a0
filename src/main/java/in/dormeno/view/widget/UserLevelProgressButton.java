/*
 * Paints its own rounded button and label on top of a TextView, driven by an integer state: states
 * 1 and 4 draw a solid fill, and states 2 and 3 draw a fill that grows with progress out of
 * maxProgress. The label is drawn over the fill and switches from textColor to highlightTextColor
 * where the fill covers it, with a split gradient while the fill edge crosses the text. The public
 * animator eases progress toward the public targetProgress and redraws on each frame. Clicks move
 * between states 1, 2 and 3 when a listener is set, and state, progress and label survive saving
 * and restoring the view.
 */
package in.dormeno.view.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import in.dormeno.app.R;

public class UserLevelProgressButton extends TextView
{
    /**
     * Starts at -1 so that the constructor's setState(1) differs from it and runs the idle reset.
     */
    public int state = -1;
    private boolean resumable = false;
    private ActionListener listener;
    public float maxProgress;
    private int progressColor, secondaryColor, textColor, highlightTextColor;
    private CharSequence currentText;
    private String idleText, loadingText, doneText, resumeText;
    private volatile Paint textPaint;
    private Paint fillPaint;
    /**
     * Written by the fill pass in states 2 and 3 and reused by the label pass.
     */
    private float progressRatio;
    private long duration;
    /**
     * Stays -1 until the constructor sets it to 0 outside edit mode.
     */
    private float progress = -1;
    public float targetProgress;
    private LinearGradient progressShader, textShader;
    private float cornerRadius, padding;
    public ValueAnimator animator;
    private RectF bounds;
    private int initialProgress;

    public UserLevelProgressButton(Context context)
    {
        this(context, null);
    }


    public UserLevelProgressButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Edit mode skips all setup, and onDraw skips its drawing too, so a layout preview gets a
        // plain TextView.
        if (!isInEditMode())
        {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DownloadProgressButton);
            // The indices are positions in the DownloadProgressButton styleable array; the second
            // argument is the fallback used when the attribute is absent.
            progressColor = typedArray.getColor(1, Color.parseColor("#E8B930"));
            secondaryColor = typedArray.getColor(2, Color.parseColor("#646f7d"));
            // Measured height is still 0 during construction, so the fallback is 0, and onDraw
            // later replaces a zero radius with half the height.
            cornerRadius = typedArray.getFloat(0, getMeasuredHeight() / 2);
            textColor = typedArray.getColor(3, Color.parseColor("#B3000000"));
            highlightTextColor = typedArray.getColor(4, Color.parseColor("#FFFFFF"));
            padding = typedArray.getDimension(5, 0);
            idleText = typedArray.getString(6);
            loadingText = typedArray.getString(7);
            doneText = typedArray.getString(9);
            resumeText = typedArray.getString(8);
            // Animation length in milliseconds, 50 when unset.
            duration = typedArray.getInt(10, 50);
            typedArray.recycle();

            maxProgress = 100;
            initialProgress = 0;
            progress = 0;

            // Missing label attributes fall back to built-in strings.
            if (idleText == null)
            {
                idleText = "下载";
            }
            if (loadingText == null)
            {
                loadingText = "下载中";
            }
            if (doneText == null)
            {
                doneText = "完成";
            }
            if (resumeText == null)
            {
                resumeText = "继续";
            }


            fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setStyle(Paint.Style.FILL);

            textPaint = new Paint();
            textPaint.setAntiAlias(true);
            // setLayerType exists from API 11; below that the view keeps its default layer.
            if (Build.VERSION.SDK_INT >= 11)
            {
                setLayerType(View.LAYER_TYPE_SOFTWARE, textPaint);
            }

            // Enters the idle state: progress and targetProgress reset to 0 and the idle label is
            // shown.
            setState(1);

            setOnClickListener(new OnClickListener()
            {
                @Override
                public final void onClick(View v)
                {
                    // Nothing happens without a listener. State 1 goes to 2 with an empty label, 2
                    // goes to 3 only when resumable, and 3 returns to 2.
                    if (listener != null)
                    {
                        if (state == 1)
                        {
                            setState(2);
                            if (state == 2)
                            {
                                setCurrentText("");
                            }
                        }
                        else if (state == 2)
                        {
                            if (resumable)
                            {
                                setState(3);
                            }
                        }
                        else if (state == 3)
                        {
                            setState(2);
                            if (state == 2)
                            {
                                setCurrentText("");
                            }
                        }
                    }
                }
            });

            animator = ValueAnimator.ofFloat(0, 1).setDuration(duration);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
            {
                @Override
                public final void onAnimationUpdate(ValueAnimator animation)
                {
                    float percent = (Float) animation.getAnimatedValue();
                    // Each frame closes the given fraction of the remaining gap: going from 0
                    // toward 100, fractions 0.2 then 0.5 give 20 then 60, and the final fraction
                    // of 1 lands exactly on the target.
                    progress += percent * (targetProgress - progress);
                    // In state 2 the label is kept empty, and the invalidate inside setCurrentText
                    // redraws the new progress.
                    if (state == 2)
                    {
                        setCurrentText("");
                    }
                }
            });
            animator.addListener(new Animator.AnimatorListener()
            {
                @Override
                public final void onAnimationStart(Animator animation)
                {
                    // A lower target is applied at once, so progress never animates downward.
                    if (targetProgress < progress)
                    {
                        progress = targetProgress;
                    }
                }


                @Override
                public final void onAnimationEnd(Animator animation)
                {

                }


                @Override
                public final void onAnimationCancel(Animator animation)
                {

                }


                @Override
                public final void onAnimationRepeat(Animator animation)
                {

                }
            });
        }
    }


    @Override
    public void setTextSize(float size)
    {
        super.setTextSize(size);
        // getTextSize returns pixels after unit scaling, which is the value the drawing paint
        // needs.
        textPaint.setTextSize(getTextSize());
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (!isInEditMode())
        {
            // Bounds and the default radius are set on the first draw from the measured size inset
            // by padding, then reused on every later draw.
            if (bounds == null)
            {
                bounds = new RectF();
                if (cornerRadius == 0)
                {
                    cornerRadius = getMeasuredHeight() / 2;
                }
                bounds.left = padding;
                bounds.top = padding;
                bounds.right = getMeasuredWidth() - padding;
                bounds.bottom = getMeasuredHeight() - padding;
            }

            float progressTo;
            switch (state)
            {
                case 1:
                    fillPaint.setShader(null);
                    fillPaint.setColor(progressColor);
                    canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
                    break;

                case 2:
                case 3:
                    progressRatio = progress / (maxProgress + 0.0f);
                    progressTo = progressRatio * getMeasuredWidth();
                    // The gradient holds the first colour to 99% of progressTo, switches within
                    // the last 1%, and CLAMP paints the last colour beyond that, so a width of 300
                    // at ratio 0.4 fills to about 120. The 0.001 keeps start and end apart when
                    // progress is 0.
                    progressShader = new LinearGradient(0, 0, progressTo + 0.001f, 0,
                            new int[]{
                                    Color.parseColor("#E8B930"),
                                    Color.parseColor("#E8B930"),
                                    Color.parseColor("#646f7d"),
                            },
                            new float[]{
                                    0,
                                    0.99f,
                                    1,
                            },
                            Shader.TileMode.CLAMP
                    );
                    fillPaint.setColor(progressColor);
                    fillPaint.setShader(progressShader);
                    canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
                    break;

                // The done state draws a solid fill, like idle.
                case 4:
                    fillPaint.setShader(null);
                    fillPaint.setColor(progressColor);
                    canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
                    break;
            }

            textPaint.setTextSize(getTextSize());
            // Ascent is negative, so this puts the baseline below the centre by half the glyph
            // span: ascent -30 and descent 10 give height/2 + 10.
            float textY = canvas.getHeight() / 2 - (textPaint.descent() / 2 + textPaint.ascent() / 2);
            if (currentText == null)
            {
                currentText = "";
            }
            float textWidth = textPaint.measureText(currentText.toString());

            switch (state)
            {
                case 1:
                    textPaint.setShader(null);
                    textPaint.setColor(textColor);
                    canvas.drawText(currentText.toString(), (getMeasuredWidth() - textWidth) / 2, textY, textPaint);
                    break;

                case 2:
                case 3:
                case 4:
                    float width = getMeasuredWidth();
                    // The label pass measures progress over the width inside the padding, and the
                    // bounds are the text's edges from the inner left: an inner width of 300 and
                    // text 60 wide give bounds of 120 and 180.
                    progressTo = progressRatio * (width - padding * 2);
                    float leftBound = (width - padding * 2) / 2 - (textWidth / 2);
                    float rightBound = (width - padding * 2) / 2 + (textWidth / 2);
                    // The fraction of the text that the fill edge has passed: with those numbers,
                    // progressTo 150 gives (30 - 150 + 150) / 60 = 0.5.
                    float percent = (textWidth / 2 - (width - padding * 2) / 2 + progressTo) / textWidth;
                    if (progressTo <= leftBound)
                    {
                        textPaint.setShader(null);
                        textPaint.setColor(textColor);
                    }
                    else if (leftBound < progressTo && progressTo <= rightBound)
                    {
                        // Stops at percent and percent + 0.001 give a hard split, with the
                        // highlight colour left of the edge and the normal colour right of it,
                        // spanning exactly the drawn text.
                        textShader = new LinearGradient(padding + (width - padding * 2) / 2 - textWidth / 2, 0, padding + (width - padding * 2) / 2 + textWidth / 2, 0,
                                new int[]{
                                        highlightTextColor,
                                        textColor,
                                },
                                new float[]{
                                        percent,
                                        percent + 0.001f,
                                },
                                Shader.TileMode.CLAMP
                        );
                        textPaint.setColor(textColor);
                        textPaint.setShader(textShader);
                    }
                    else
                    {
                        textPaint.setShader(null);
                        textPaint.setColor(highlightTextColor);
                    }

                    canvas.drawText(currentText.toString(), padding + ((width - padding * 2) - textWidth) / 2, textY, textPaint);
                    break;
            }
        }
    }


    public interface ActionListener
    {
    }


    public final void setState(int state)
    {
        // Repeating the current state does nothing, so it does not reset progress or text.
        if (this.state != state)
        {
            this.state = state;
            // Only states 1, 3 and 4 set a label here; in state 2 the click handler and the
            // animator clear it instead.
            if (state == 4)
            {
                setCurrentText(doneText);
                // The done state forces the bar to full.
                progress = maxProgress;
            }
            else if (state == 1)
            {
                // Idle resets both current and target progress, so a later animation starts from
                // 0.
                progress = targetProgress = initialProgress;
                setCurrentText(idleText);
            }
            else if (state == 3)
            {
                setCurrentText(resumeText);
            }
            invalidate();
        }
    }


    private void setCurrentText(CharSequence text)
    {
        this.currentText = text;
        invalidate();
    }


    @Override
    public void setTextColor(int color)
    {
        // Changes only the colour that onDraw uses; TextView's own text colour is left alone and
        // no redraw is requested.
        this.textColor = color;
    }


    @Override
    public void onRestoreInstanceState(Parcelable state)
    {
        // Expects the SavedState built by onSaveInstanceState; the fields are set directly,
        // bypassing the resets in setState.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        this.state = ss.state;
        this.progress = ss.progress;
        this.currentText = ss.currentText;
    }


    @Override
    public Parcelable onSaveInstanceState()
    {
        Parcelable superState = super.onSaveInstanceState();
        // Progress is truncated to an int when saved, so 42.7 comes back as 42.
        return new SavedState(superState, (int) progress, state, currentText.toString());
    }


    public static class SavedState extends View.BaseSavedState
    {
        /**
         * Parcelable requires this static CREATOR to rebuild instances from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>()
                {
                    @Override
                    public final SavedState createFromParcel(Parcel parcel)
                    {
                        return new SavedState(parcel);
                    }


                    @Override
                    public final SavedState[] newArray(int size)
                    {
                        return new SavedState[size];
                    }
                };
        private int state;
        private int progress;
        private String currentText;

        public SavedState(Parcelable parcelable, int progress, int state, String currentText)
        {
            super(parcelable);
            this.progress = progress;
            this.state = state;
            this.currentText = currentText;
        }


        private SavedState(Parcel source)
        {
            super(source);
            // Fields are read in the order writeToParcel writes them: progress, state, then text.
            this.progress = source.readInt();
            this.state = source.readInt();
            this.currentText = source.readString();
        }


        @Override
        public void writeToParcel(Parcel out, int flags)
        {
            super.writeToParcel(out, flags);
            out.writeInt(this.progress);
            out.writeInt(this.state);
            out.writeString(this.currentText);
        }
    }
}
