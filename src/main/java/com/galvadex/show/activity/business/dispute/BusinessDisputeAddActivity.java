/*
 * Lets the user write and submit a dispute for the apply id passed in the "xx_key_id" extra.
 * Submission runs from a toolbar menu item added in initToolbar: the text is checked, sent to
 * "activity/applydispute", and on success a toast is shown, an EmployUpdateEvent is posted and the
 * screen closes.
 */
package com.galvadex.show.activity.business.dispute;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.lib.core.dialog.DialogManager;
import com.lib.core.interfaces.IClick;
import com.lib.core.util.ResourceUtil;
import com.lib.core.util.ToastUtil;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.activity.discuss.EmployUpdateEvent;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BusinessDisputeAddActivity extends XActivity {

    @BindView(R.id.contentEt)
    EditText contentEt;

    @Override
    public int create() {
        return R.layout.business_dispute_add_activity;
    }

    @Override
    public void initToolbar(ToolbarUI toolbar) {
        super.initToolbar(toolbar);
        toolbar.setTitle("发起纠纷");
        toolbar.getToolbar().setMenuTextColor(ResourceUtil.getColor(R.color.color1));
        toolbar.addMenu("提交");
        toolbar.setOnMenuClickListener(new IClick<String>() {
            @Override
            public void onClick(View view, String data, int position) {
                // The text is trimmed, so input of only spaces, such as "   ", counts as empty.
                String content = contentEt.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    // Empty input only shows a tip dialog, and no request is sent.
                    DialogManager.buildTip(self()).setMessage("请填写申诉内容").show();
                } else {
                    Map<String, String> params = new HashMap<>();
                    // The apply id comes from the intent that launched this screen.
                    params.put("apply_id", getIntent().getStringExtra("xx_key_id"));
                    params.put("apply_content", content);
                    Request request = new Request(self());
                    request.request("activity/applydispute", params);
                    // Only success is overridden. On failure the base Callback handles it, and the
                    // screen stays open with the text still entered.
                    request.setDelegate(new Callback(self()) {
                        @Override
                        public void requestSuccess(Request req, String json) {
                            super.requestSuccess(req, json);
                            ToastUtil.show("提交成功");
                            // Posted before finish, so subscribers to EmployUpdateEvent are told
                            // about the new dispute.
                            EventBus.getDefault().post(new EmployUpdateEvent());
                            finish();
                        }
                    });
                }
            }
        });
    }
}
