/*
 * Shows an array of strings from the launching intent as a full-width list pinned to the bottom of
 * the screen, and returns the tapped string and its index to the caller. The base class drives
 * setup: initData reads the array and places the window, then init wires the list, adapter and
 * click handler. A tap sets an OK result and closes the screen, while the cancel button closes it
 * without a result.
 */
package com.lib.core.activity.picker;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lib.core.R;
import com.lib.core.base.BaseActivity;
import com.lib.core.interfaces.IClick;
import com.lib.core.util.DeviceUtil;
import com.lib.core.widget.auto.AutoListView;

public class PickerActivity extends BaseActivity {

    /**
     * Choices for the list; null when the intent has no array under "xx_key_intent", and then no
     * adapter or click handler is set.
     */
    private String[] data;

    @BindView(R.id.listView)
    AutoListView listView;

    @Override
    public int create() {
        return R.layout.x_picker_activity;
    }

    @Override
    public void initData() {
        super.initData();
        data = getIntent().getStringArrayExtra("xx_key_intent");

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置显示在底部
        window.setGravity(Gravity.BOTTOM);
        //设置宽度充满屏幕
        lp.width = DeviceUtil.getWidthPixels(this);
        // The changed layout params only take effect once they are written back to the window
        // here.
        window.setAttributes(lp);

        setTitle("");
    }

    @Override
    public void init() {
        // The list is set up against the bound view first. super.init() then runs the base chain,
        // which calls initList again with the view found by the same id and ends with loadData.
        initList(listView);
        super.init();
    }

    @Override
    public void initList(AbsListView listView) {
        super.initList(listView);

        if (data != null) {
            setAdapter(new PickerAdapter(this, data));
            setOnItemClickListener(new IClick<String>() {
                @Override
                public void onClick(View v, String data, int position) {
                    Intent intent = new Intent();
                    // The caller reads the chosen text and its index from these two keys; for
                    // example, tapping the third row of {"A","B","C"} returns "C" and 2.
                    intent.putExtra("xx_key_title", data);
                    intent.putExtra("xx_key_position", position);
                    PickerActivity.this.setResult(RESULT_OK, intent);
                    PickerActivity.this.finish();
                }
            });
        }
    }

    @OnClick(R.id.xx_cancel)
    void onCancelClick() {
        // Finishing without setResult leaves RESULT_CANCELED for the caller.
        finish();
    }
}
