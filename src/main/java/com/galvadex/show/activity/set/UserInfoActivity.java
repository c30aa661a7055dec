/*
 * Shows an artist's profile read-only. The layout comes from create(), and initView fills four
 * EditItem rows and the introduction text from an ArtistBean passed in the intent.
 */
package com.galvadex.show.activity.set;

import android.widget.TextView;

import butterknife.BindView;

import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.bean.ArtistBean;
import com.galvadex.show.view.EditItem;

public class UserInfoActivity extends XActivity {
    @BindView(R.id.nicknameItem)
    EditItem nicknameItem;
    @BindView(R.id.sexItem)
    EditItem sexItem;
    @BindView(R.id.birthdayItem)
    EditItem birthdayItem;
    @BindView(R.id.cityItem)
    EditItem cityItem;
    @BindView(R.id.detailTv)
    TextView detailTv;

    @Override
    public int create() {
        return R.layout.user_info_activity;
    }

    @Override
    public void initToolbar(ToolbarUI toolbar) {
        super.initToolbar(toolbar);
        toolbar.setTitle("详细信息");
    }

    @Override
    public void initView() {
        super.initView();
        // The bean arrives as a Parcelable under the same intent key that the trend screen uses
        // for its extras.
        ArtistBean artistBean = getIntent().getParcelableExtra("xx_key_intent");
        // Without the extra, the rows keep whatever the layout gives them; no fallback values are
        // set.
        if (artistBean != null) {
            nicknameItem.setValue(artistBean.getActor_nickname());
            sexItem.setValue(artistBean.getSexStr());
            birthdayItem.setValue(artistBean.getActor_birthday());
            cityItem.setValue(artistBean.getAddress());
            detailTv.setText(artistBean.getActor_introduce());
        }
    }
}
