package com.lib.core.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.math.BigDecimal;

/**
 * Input of an amount of money: digits with at most two decimals, capped at the maximum given by
 * setMaxMoney (no cap until then).
 */
public class MoneyEditText extends EditText {
    private int maxMoney = -1;
    private boolean fixing;

    public MoneyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!fixing) {
                    fixing = true;
                    fix(s);
                    fixing = false;
                }
            }
        });
    }

    /**
     * Keeps the text a valid amount: a leading "." becomes "0.", a third decimal is dropped,
     * leading zeros are removed and a value above the maximum is replaced by the maximum.
     */
    private void fix(Editable s) {
        String text = s.toString();
        if (text.startsWith(".")) {
            text = "0" + text;
        }
        int dot = text.indexOf('.');
        if (dot >= 0 && text.length() - dot - 1 > 2) {
            text = text.substring(0, dot + 3);
        }
        while (text.length() > 1 && text.charAt(0) == '0' && text.charAt(1) != '.') {
            text = text.substring(1);
        }
        if (maxMoney >= 0 && text.length() > 0 && parse(text) > maxMoney) {
            text = String.valueOf(maxMoney);
        }
        if (!text.equals(s.toString())) {
            s.replace(0, s.length(), text);
        }
    }

    private static double parse(String text) {
        try {
            return new BigDecimal(text).doubleValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Caps the amount; text already above the cap is reduced to it.
     */
    public void setMaxMoney(int maxMoney) {
        this.maxMoney = maxMoney;
        Editable text = getText();
        if (null != text) {
            fixing = true;
            fix(text);
            fixing = false;
        }
    }

    /**
     * @return the amount entered, 0 when empty
     */
    public double getMoney() {
        Editable text = getText();
        return null == text ? 0 : parse(text.toString().trim());
    }
}
