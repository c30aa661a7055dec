package com.lib.core.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

/**
 * Text helpers: asset files and money amounts.
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * Reads a text file from the app's assets as UTF-8.
     *
     * @return the file content, or "" when it cannot be read
     */
    public static String getAssetsJson(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            return new String(FileUtil.readAll(in), "UTF-8");
        } catch (IOException e) {
            LogUtil.e("getAssetsJson " + fileName + ": " + e.getMessage());
            return "";
        } finally {
            FileUtil.close(in);
        }
    }

    /**
     * Formats an amount with two decimals, rounding half up: 12.5 gives "12.50".
     */
    public static String parseMoney(double money) {
        return BigDecimal.valueOf(money).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * Rounds value half up to the given number of decimals.
     */
    public static double setScale(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
