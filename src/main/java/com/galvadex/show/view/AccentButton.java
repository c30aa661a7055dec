package com.galvadex.show.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.Button;

import com.galvadex.show.R;

/**
 * The screens' main action button: white text on a rounded colorAccent background, drawn faded
 * while the button is disabled (login and sign-up keep it disabled until the form is filled).
 */
public class AccentButton extends Button {
    private static final float DISABLED_ALPHA = 0.5f;

    public AccentButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public AccentButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        background.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        setBackground(background);
        setTextColor(Color.WHITE);
        setAlpha(isEnabled() ? 1f : DISABLED_ALPHA);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : DISABLED_ALPHA);
    }
}
