/*
 * Builds the app's standard dialogs through small builders. A static factory method returns a
 * builder, its setters store texts and a listener, and show() makes sure it is on the main thread
 * and that the context is a live Activity before calling the subclass's create(). Every button or
 * item callback passes its result string to an IClick through fire(). A builder keeps no reference
 * to the dialogs it makes, so each show() builds a new dialog from the builder's current values.
 */
package com.lib.core.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TimePicker;

import com.lib.core.interfaces.IClick;
import com.lib.core.util.DeviceUtil;
import com.lib.core.util.LogUtil;

import java.util.Calendar;
import java.util.Locale;

/**
 * Factory of the app's standard dialogs. Each build method returns a builder; its setters can be
 * chained and show() builds and shows the dialog. show() may be called from any thread (it runs on
 * the main thread) and does nothing when the context is not a live Activity.
 */
public class DialogManager {
    /**
     * One handler on the main looper, shared by every builder, so that show() can re-post itself
     * from any thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Only the static build methods create builders.
     */
    private DialogManager() {
    }

    /**
     * Message with one "确定" button.
     */
    public static TipBuilder buildTip(Context context) {
        return new TipBuilder(context);
    }

    /**
     * Question with "取消" and "确定"; only "确定" calls the listener.
     */
    public static MessageBuilder buildMessage(Context context) {
        return new MessageBuilder(context);
    }

    /**
     * One-line text input; "确定" hands the entered text to the listener.
     */
    public static InputBuilder buildInput(Context context) {
        return new InputBuilder(context);
    }

    /**
     * List of cells; a tap hands the cell and its index to the listener and closes the dialog.
     */
    public static ListBuilder buildList(Context context) {
        return new ListBuilder(context);
    }

    /**
     * Date picker; the listener gets the date as "yyyy-MM-dd".
     */
    public static DateBuilder buildDate(Context context) {
        return new DateBuilder(context);
    }

    /**
     * Date picker followed by a time picker; the listener gets "yyyy-MM-dd HH:mm".
     */
    public static DateTimeBuilder buildDateTime(Context context) {
        return new DateTimeBuilder(context);
    }

    /**
     * Common part of the builders: the context and the main-thread show.
     */
    abstract static class Builder {
        final Context context;

        Builder(Context context) {
            this.context = context;
        }

        /**
         * Builds the dialog; runs on the main thread.
         */
        abstract Dialog create();

        /**
         * Off the main thread, the call posts itself and returns. The re-posted call passes the
         * looper check and runs the checks below on the main thread, so an activity that finished
         * between the post and the run is still caught.
         */
        public void show() {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        show();
                    }
                });
                return;
            }
            // A dialog window needs an activity's window, so an application or service context is
            // refused here rather than failing when the window is added.
            if (!(context instanceof Activity)) {
                LogUtil.e("DialogManager: a dialog needs an Activity, got " + context);
                return;
            }
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                LogUtil.e("DialogManager: activity is finishing, dialog dropped");
                return;
            }
            // create() is reached only from here, after these checks, so subclasses may assume the
            // main thread and an Activity context.
            create().show();
        }

        /**
         * This central null check lets every builder be shown without a listener. AlertDialog
         * buttons close the dialog after their callback, so the dialog closes either way.
         */
        static void fire(IClick<String> listener, View view, String data, int position) {
            if (null != listener) {
                listener.onClick(view, data, position);
            }
        }
    }

    public static class TipBuilder extends Builder {
        private String message;
        private IClick<String> positiveListener;

        TipBuilder(Context context) {
            super(context);
        }

        public TipBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Called with (button, message, 0) when "确定" is pressed.
         */
        public TipBuilder setPositiveListener(IClick<String> listener) {
            this.positiveListener = listener;
            return this;
        }

        @Override
        Dialog create() {
            // The dialog is final so that the button listener can look up its own button view
            // through getButton(which).
            final AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage(message)
                    .create();
            // The button is added after create() because its listener needs the finished dialog.
            // Here which is BUTTON_POSITIVE, so getButton returns the "确定" view.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    fire(positiveListener, dialog.getButton(which), message, 0);
                }
            });
            return dialog;
        }
    }

    /**
     * The tip with a "取消" button beside "确定".
     */
    public static class MessageBuilder extends TipBuilder {

        MessageBuilder(Context context) {
            super(context);
        }

        @Override
        Dialog create() {
            // Reuses the tip dialog, including the title "提示" and the "确定" listener, and only adds
            // the negative button. Its null listener lets "取消" just close the dialog.
            AlertDialog dialog = (AlertDialog) super.create();
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
            return dialog;
        }
    }

    public static class InputBuilder extends Builder {
        private String title;
        private String message;
        private String hint;
        private IClick<String> positiveListener;

        InputBuilder(Context context) {
            super(context);
        }

        public InputBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * The text the input starts with, usually the current value.
         */
        public InputBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public InputBuilder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        /**
         * Called with (button, trimmed input, 0) when "确定" is pressed.
         */
        public InputBuilder setPositiveListener(IClick<String> listener) {
            this.positiveListener = listener;
            return this;
        }

        @Override
        Dialog create() {
            // The input is built in code and wrapped in a FrameLayout so that the padding insets
            // it from the dialog's edges. For example, at density 2, dp2px(20) gives 40 px on each
            // side.
            final EditText input = new EditText(context);
            input.setSingleLine(true);
            input.setHint(hint);
            // The cursor is placed after any prefilled text so the user can edit from its end. A
            // null or empty message leaves the field blank, so only the hint shows.
            if (!TextUtils.isEmpty(message)) {
                input.setText(message);
                input.setSelection(input.getText().length());
            }
            FrameLayout frame = new FrameLayout(context);
            int padding = DeviceUtil.dp2px(20);
            frame.setPadding(padding, DeviceUtil.dp2px(8), padding, 0);
            frame.addView(input);

            final AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(TextUtils.isEmpty(title) ? "请输入" : title)
                    .setView(frame)
                    .create();
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    // The text is read when the button is pressed and then trimmed, so "  abc "
                    // reaches the listener as "abc". Input of only spaces reaches it as "".
                    fire(positiveListener, dialog.getButton(which), input.getText().toString().trim(), 0);
                }
            });
            return dialog;
        }
    }

    public static class ListBuilder extends Builder {
        /**
         * The array starts empty and setCells maps null to empty, so setItems and items[which]
         * never see null.
         */
        private String[] cells = new String[0];
        private IClick<String> itemListener;

        ListBuilder(Context context) {
            super(context);
        }

        public ListBuilder setCells(String[] cells) {
            this.cells = null == cells ? new String[0] : cells;
            return this;
        }

        /**
         * Called with (row view, cell, index) when a cell is tapped.
         */
        public ListBuilder setOnItemListener(IClick<String> listener) {
            this.itemListener = listener;
            return this;
        }

        @Override
        Dialog create() {
            // The array is captured when create() runs, so a later setCells call does not change
            // which cell a tap in this dialog reports.
            final String[] items = cells;
            // A one-element array carries the dialog into the item listener, which is built before
            // the dialog exists.
            final AlertDialog[] holder = new AlertDialog[1];
            holder[0] = new AlertDialog.Builder(context)
                    .setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            // getChildAt counts only the rows on screen, so the first visible
                            // position is subtracted. For example, with items 3 to 8 visible,
                            // tapping item 5 gives child 2. If there is no list view, row is null.
                            ListView listView = holder[0].getListView();
                            View row = null == listView ? null
                                    : listView.getChildAt(which - listView.getFirstVisiblePosition());
                            fire(itemListener, row, items[which], which);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create();
            return holder[0];
        }
    }

    public static class DateBuilder extends Builder {
        /**
         * month is kept 1 to 12, as setCurrentDate takes it. DatePickerDialog counts 0 to 11, so
         * the constructor adds 1 and create() subtracts 1.
         */
        private int year;
        private int month;
        private int day;
        private IClick<String> positiveListener;

        DateBuilder(Context context) {
            super(context);
            // Until setCurrentDate is called, the picker opens on the device's current date.
            Calendar today = Calendar.getInstance();
            year = today.get(Calendar.YEAR);
            month = today.get(Calendar.MONTH) + 1;
            day = today.get(Calendar.DAY_OF_MONTH);
        }

        /**
         * The date shown first; month is 1 to 12.
         */
        public DateBuilder setCurrentDate(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
            return this;
        }

        /**
         * Called with (picker, "yyyy-MM-dd", 0) when a date is set.
         */
        public DateBuilder setPositiveListener(IClick<String> listener) {
            this.positiveListener = listener;
            return this;
        }

        @Override
        Dialog create() {
            return new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int y, int m, int d) {
                    // The picker's month is 0-based, so March arrives as m = 2 and is formatted as
                    // "03".
                    fire(positiveListener, view, formatDate(y, m + 1, d), 0);
                }
            }, year, month - 1, day);
        }
    }

    public static class DateTimeBuilder extends Builder {
        private IClick<String> positiveListener;

        DateTimeBuilder(Context context) {
            super(context);
        }

        /**
         * Called with (time picker, "yyyy-MM-dd HH:mm", 0) once both date and time are set.
         */
        public DateTimeBuilder setPositiveListener(IClick<String> listener) {
            this.positiveListener = listener;
            return this;
        }

        @Override
        Dialog create() {
            // The hour and minute are captured when create() runs and later become the time
            // picker's starting time. This builder has no setter, so the date picker always opens
            // on today.
            Calendar now = Calendar.getInstance();
            final int hour = now.get(Calendar.HOUR_OF_DAY);
            final int minute = now.get(Calendar.MINUTE);
            return new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int y, int m, int d) {
                    final String date = formatDate(y, m + 1, d);
                    // The cast holds because create() runs only through show(), after the Activity
                    // check. The finishing check keeps the second dialog from opening over an
                    // activity that is closing.
                    Activity activity = (Activity) context;
                    if (activity.isFinishing()) {
                        return;
                    }
                    // The date callback already runs on the main thread, so the time picker is
                    // shown directly. Passing true selects the 24-hour clock, which matches HH.
                    new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int h, int min) {
                            // Hour and minute are zero-padded, so 9 and 5 append " 09:05" to the
                            // date.
                            fire(positiveListener, timePicker, date
                                    + String.format(Locale.CHINA, " %02d:%02d", h, min), 0);
                        }
                    }, hour, minute, true).show();
                }
            }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        }
    }

    /**
     * The fixed locale keeps the digits ASCII on any device. Each field is zero-padded, so month 3
     * and day 5 give "-03-05" after the four-digit year.
     */
    static String formatDate(int year, int month, int day) {
        return String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day);
    }
}
