/*
 * Builds a form row from an inflated layout: a title label, a value field, an arrow icon and a
 * divider, all configured from XML attributes. The constructor inflates and binds the child views
 * first, then applies the title, hint and visibility flags and wires a click callback that
 * receives the trimmed value. Callers fill the field with setValue and read both texts back
 * trimmed.
 */
package com.galvadex.show.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lib.core.interfaces.IClick;
import com.galvadex.show.R;

public class EditItem extends LinearLayout {
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.valueEt)
    EditText valueEt;
    @BindView(R.id.arrowIv)
    ImageView arrowIv;
    @BindView(R.id.dividerFl)
    FrameLayout dividerFl;
    private IClick<String> onSelectClick;

    public EditItem(Context context) {
        this(context, null);
    }

    public EditItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must come before the attribute reads, because the bound views stay null until the layout
        // is inflated and bound.
        init();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Item);
        String title = typedArray.getString(R.styleable.Item_android_title);
        titleTv.setText(title);
        String hint = typedArray.getString(R.styleable.Item_android_hint);
        valueEt.setHint(hint);
        // The divider and the arrow both default to visible when the attribute is absent.
        boolean hasDivider = typedArray.getBoolean(R.styleable.Item_item_hasDivider, true);
        dividerFl.setVisibility(hasDivider ? VISIBLE : GONE);
        boolean hasArrow = typedArray.getBoolean(R.styleable.Item_item_hasArrow, true);
        arrowIv.setVisibility(hasArrow ? VISIBLE : GONE);
        // any non-zero type makes the value read-only; it is then picked through the click listener
        int type = typedArray.getInt(R.styleable.Item_item_type, 0);
        if (type != 0) {
            valueEt.setFocusable(false);
        }
        // Attached whatever the type, so clicking an editable field also fires the callback, if
        // one is set.
        valueEt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectClick != null) {
                    onSelectClick.onClick(v,valueEt.getText().toString().trim(),0);
                }
            }
        });
        // Returns the TypedArray for reuse, so it must not be read after this.
        typedArray.recycle();
    }

    private void init() {
        inflate(getContext(), R.layout.edit_item, this);
        ButterKnife.bind(this);
    }

    public void setValue(String value) {
        valueEt.setText(value);
    }

    public void setOnSelectListener(IClick<String> onSelectClick) {
        this.onSelectClick = onSelectClick;
    }

    public String getTitle() {
        return titleTv.getText().toString().trim();
    }

    /**
     * Trimmed, so "  12 kg " yields "12 kg" and whitespace-only input yields an empty string.
     */
    public String getValue() {
        return valueEt.getText().toString().trim();
    }
}
