/*
 * Lets the user pick a score on five buttons, write a comment and submit both to
 * "activity/comment". currentPosition is shared between the click handler, resetButton and the
 * submit menu; -1 means no score has been picked. Submitting checks the score first and then the
 * trimmed text, and stops with a tip dialog on either gap. The request carries the activity and
 * apply ids from the intent extras "xx_key_id" and "xx_key_ids", the text, and a rate derived from
 * the score. On success the screen shows a toast, posts an EmployUpdateEvent on the default
 * EventBus and finishes.
 */
package com.galvadex.show.activity.discuss;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.lib.core.dialog.DialogManager;
import com.lib.core.interfaces.IClick;
import com.lib.core.util.ResourceUtil;
import com.lib.core.util.ToastUtil;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加评价界面
 */

public class DiscussAddActivity extends XActivity {

    /**
     * The order here fixes list indexes 0 to 4 that resetButton compares against. Each button's
     * tag must hold its own index for the highlight to match the click.
     */
    @BindViews({
            R.id.radioButton1, R.id.radioButton2, R.id.radioButton3, R.id.radioButton4, R.id.radioButton5
    })
    public List<RadioButton> buttons;

    @BindView(R.id.contentEt)
    EditText contentEt;

    /**
     * -1 means nothing has been chosen yet. Otherwise it holds the index of the chosen button, 0
     * to 4.
     */
    private int currentPosition = -1;

    @Override
    public int create() {
        return R.layout.discuss_add_activity;
    }

    @Override
    public void initToolbar(ToolbarUI ui) {
        super.initToolbar(ui);
        ui.setTitle("评价");

        ui.getToolbar().setMenuTextColor(ResourceUtil.getColor(R.color.color1));
        ui.addMenu("提交");
        ui.setOnMenuClickListener(new IClick<String>() {
            @Override
            public void onClick(View view, String data, int position) {
                if (currentPosition == -1) {
                    DialogManager.buildTip(self()).setMessage("您还没有打分哦").show();
                    return;
                }

                // Maps the index to an even rate from 2 to 10. For example, index 0 gives 2, index
                // 2 gives 6 and index 4 gives 10.
                int rate = (currentPosition + 1) * 2;
                String content = contentEt.getText().toString().trim();
                // The text is trimmed first, so input made only of spaces counts as empty and
                // blocks the submit.
                if (TextUtils.isEmpty(content)) {
                    DialogManager.buildTip(self()).setMessage("请写几句评价吧").show();
                    return;
                }

                Intent intent = getIntent();
                Map<String, String> params = new HashMap<>();
                params.put("activity_id", intent.getStringExtra("xx_key_id"));
                params.put("apply_id", intent.getStringExtra("xx_key_ids"));
                params.put("comment", content);
                params.put("rate", rate + "");
                Request request = new Request(self());
                request.request("activity/comment", params);
                request.setDelegate(new Callback(self()) {

                    @Override
                    public void requestSuccess(Request request, String res) {
                        super.requestSuccess(request, res);
                        ToastUtil.show("评价成功");
                        // 发送评价更新事件
                        EventBus.getDefault().post(new EmployUpdateEvent());
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        // Called with -1, so no index equals or falls below it. Every button starts with grey text
        // and the normal icon.
        resetButton(currentPosition);
    }

    @OnClick({
            R.id.radioButton1, R.id.radioButton2, R.id.radioButton3, R.id.radioButton4, R.id.radioButton5
    })
    void onScoreClick(View view) {
        // The clicked view's tag must be present and parse as an int, or this throws.
        int position = Integer.parseInt(view.getTag().toString());
        resetButton(position);
    }

    /**
     * Paints the buttons up to position as selected. For example, position 2 gives buttons 0 to 2
     * the selected icon, but only button 2 gets yellow text. Buttons 3 and 4 stay grey with the
     * normal icon.
     */
    private void resetButton(int position) {
        for (int i = 0; i < buttons.size(); i++) {
            RadioButton button = buttons.get(i);
            // text
            if (position == i)
                button.setTextColor(Color.parseColor("#FDDA23"));
            else
                button.setTextColor(Color.parseColor("#999999"));
            // icon
            if (i <= position)
                button.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.rating_large_select, 0, 0);
            else
                button.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.rating_large_normal, 0, 0);
        }
        // Stored after painting, so the submit handler always reads the latest pick.
        currentPosition = position;
    }
}
