/*
 * Maps a router bean's action string to an activity and starts it, passing the bean's id, title
 * and url as extras.
 */
package com.galvadex.show.global;

import android.content.Context;
import android.content.Intent;

import com.lib.core.base.BaseConstant;
import com.galvadex.show.activity.WebActivity;
import com.galvadex.show.activity.artist.ArtistActivity;
import com.galvadex.show.activity.business.BusinessActivity;
import com.galvadex.show.bean.RouterBean;

public class GlobalUtil implements BaseConstant {

    public static void router(Context context, RouterBean bean) {
        Intent intent = null;
        // A null action throws NullPointerException from the string switch; unknown actions,
        // "skills" included, leave intent null so nothing is started.
        switch (bean.getAction()) {
            case "merchantlist":
                intent = new Intent(context, BusinessActivity.class);
                break;
            case "skill":
                intent = new Intent(context, ArtistActivity.class);
                break;
            case "openweb":
                intent = new Intent(context, WebActivity.class);
                break;
            case "skills"://不知道用那个去跳
            default:
                break;
        }
        // Every target activity receives the same three extra keys, so each screen reads only the
        // ones it needs.
        if (intent != null) {
            intent.putExtra("xx_key_id", bean.getId());
            intent.putExtra("xx_key_title", bean.getTitle());
            intent.putExtra("xx_key_url", bean.getUrl());
            context.startActivity(intent);
        }
    }
}
