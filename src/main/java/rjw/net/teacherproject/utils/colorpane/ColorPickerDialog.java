/*
 * Builds its whole layout in code in onCreate and keeps the chosen colour in mColor. Every change
 * from a swatch, the alpha slider or the hex field goes through setColor, which updates the
 * preview, the slider and, when asked, the hex text. The updateHex flag and the fromUser and focus
 * checks keep the widgets from feeding changes back into each other. The listener hears only the
 * colour that is current when "确定" is tapped.
 */
package rjw.net.teacherproject.utils.colorpane;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import rjw.net.teacherproject.utils.DensityUtil;

/**
 * Colour choice: a row of colour swatches, an optional alpha slider and an optional hex field
 * ("#AARRGGBB" or "#RRGGBB"), a preview and "确定", which reports the colour and closes.
 */
public class ColorPickerDialog extends Dialog {

    private static final int[] COLORS = {Color.BLACK, Color.DKGRAY, Color.GRAY, Color.WHITE, Color.RED,
            0xFFFF9800, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA};

    /**
     * The colour as ARGB; it starts as initialColor, and it holds the latest edit until it is
     * reported.
     */
    private int mColor;
    private OnColorChangedListener mListener;
    private boolean mAlphaSliderVisible = false;
    private boolean mHexValueEnabled = false;
    private View mPreview;
    private SeekBar mAlphaSlider;
    private EditText mHexVal;

    public ColorPickerDialog(Context context, int initialColor) {
        super(context);
        mColor = initialColor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择颜色");
        Context context = getContext();
        // Swatch side and margin, given in dp to DensityUtil.dip2px; the root padding is four
        // margins.
        int size = DensityUtil.dip2px(context, 32);
        int margin = DensityUtil.dip2px(context, 4);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(margin * 4, margin * 4, margin * 4, margin * 4);

        LinearLayout swatches = new LinearLayout(context);
        for (final int c : COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(c);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(margin, margin, margin, margin);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A swatch replaces only the RGB bits and keeps the current alpha: with mColor
                    // 0x80123456, tapping red (0xFFFF0000) gives 0x80FF0000.
                    setColor((Color.alpha(mColor) << 24) | (c & 0x00FFFFFF), true);
                }
            });
            swatches.addView(swatch, lp);
        }
        root.addView(swatches);

        mAlphaSlider = new SeekBar(context);
        mAlphaSlider.setMax(255);
        // The visibility flags are read only here, in onCreate.
        mAlphaSlider.setVisibility(mAlphaSliderVisible ? View.VISIBLE : View.GONE);
        mAlphaSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Only drags by the user change the colour; slider moves made by setColor come
                    // with fromUser false and are ignored. Progress 0x40 with mColor 0xFF00FF00
                    // gives 0x4000FF00.
                    setColor((progress << 24) | (mColor & 0x00FFFFFF), true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        root.addView(mAlphaSlider);

        mHexVal = new EditText(context);
        mHexVal.setSingleLine(true);
        mHexVal.setVisibility(mHexValueEnabled ? View.VISIBLE : View.GONE);
        mHexVal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text set by setColor while the field has no focus (for example the first fill in
                // onCreate) is not parsed again.
                if (!mHexVal.hasFocus()) {
                    return;
                }
                try {
                    // updateHex is false so the text being typed is not rewritten.
                    // Color.parseColor accepts "#RRGGBB" (alpha becomes FF) and "#AARRGGBB", and
                    // it throws for partial input.
                    setColor(Color.parseColor(s.toString()), false);
                } catch (IllegalArgumentException e) {
                    // not a complete colour yet
                }
            }
        });
        root.addView(mHexVal);

        mPreview = new View(context);
        root.addView(mPreview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size));

        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Only this button reports a colour; closing the dialog any other way reports
                    // nothing.
                    mListener.onColorChanged(mColor);
                }
                dismiss();
            }
        });
        root.addView(ok);

        setContentView(root);
        // Runs after all the views exist, because setColor touches the preview, the slider and the
        // hex field.
        setColor(mColor, true);
    }

    private void setColor(int color, boolean updateHex) {
        mColor = color;
        mPreview.setBackgroundColor(color);
        // Moves the slider to the colour's alpha; see the fromUser check in the slider listener.
        mAlphaSlider.setProgress(Color.alpha(color));
        if (updateHex) {
            // %08X prints all 32 bits, alpha included: black gives "#FF000000", and 0x4000FF00
            // gives "#4000FF00".
            mHexVal.setText(String.format("#%08X", color));
        }
    }

    /**
     * Takes effect when the dialog is first shown.
     */
    public void setAlphaSliderVisible(boolean visible) {
        mAlphaSliderVisible = visible;
    }

    /**
     * Takes effect when the dialog is first shown.
     */
    public void setHexValueEnabled(boolean enable) {
        mHexValueEnabled = enable;
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        mListener = listener;
    }

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }
}
