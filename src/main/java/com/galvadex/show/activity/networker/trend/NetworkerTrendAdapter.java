/*
 * Adapts a caller-owned list of NetworkerTrendBean to list rows. getView inflates trend_item only
 * for a new row view and keeps its ViewHolder in the view's tag. Each bind shows the post's image
 * grid if it has image URLs, else its video if it has a video URL, else neither. The delete button
 * appears only on posts whose author id equals the logged-in id and forwards the click, with bean
 * and position, to onDeleteClick, which the activity sets.
 */
package com.galvadex.show.activity.networker.trend;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.lib.core.interfaces.IClick;
import com.lib.core.widget.auto.AutoGridView;
import com.galvadex.show.R;
import com.galvadex.show.activity.picture.PictureDetailActivity;
import com.galvadex.show.adapter.ImgGridAdapter;
import com.galvadex.show.app.XAppData;

import java.util.ArrayList;
import java.util.List;

public class NetworkerTrendAdapter extends BaseAdapter {

    private Context context;
    /**
     * Not copied: the activity mutates this same list, and getCount and getItem read it directly.
     */
    private List<NetworkerTrendBean> data;
    private IClick<NetworkerTrendBean> onDeleteClick;

    public NetworkerTrendAdapter(Context context, List<NetworkerTrendBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public NetworkerTrendBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift when rows are removed.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.trend_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final NetworkerTrendBean bean = getItem(position);

        holder.monthTv.setText(bean.getMonth());
        holder.dayTv.setText(bean.getDay());
        holder.contentTv.setText(bean.getContent());
        // The holder's ImgGridAdapter was built on this exact list object, so it is refilled in
        // place rather than replaced; notifyDataSetChanged below makes the grid redraw.
        holder.urlList.clear();
        holder.urlList.addAll(bean.getUrlList());
        if (!holder.urlList.isEmpty()) {
            holder.gridView.setVisibility(View.VISIBLE);
            holder.videoPlayer.setVisibility(View.GONE);
            holder.adapter.notifyDataSetChanged();
            // Set again on every bind so the click uses this holder's current URLs; the inner
            // position is the tapped image's index, not the row's.
            holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //点击图片
                    Intent intent = new Intent(context, PictureDetailActivity.class);
                    // The cast holds because urlList is always created as an ArrayList.
                    intent.putStringArrayListExtra("xx_key_urls", (ArrayList<String>) holder.urlList);
                    intent.putExtra("xx_key_position", position);
                    context.startActivity(intent);
                }
            });
        } else if (!TextUtils.isEmpty(bean.getQueue_status_video())) {
            holder.gridView.setVisibility(View.GONE);
            holder.videoPlayer.setVisibility(View.VISIBLE);
            holder.videoPlayer.setUp(bean.getQueue_status_video(), JZVideoPlayer.SCREEN_WINDOW_LIST, "");
            // Stores the row index on the player, alongside the list screen mode passed to setUp.
            holder.videoPlayer.positionInList = position;
        } else {
            // Both views are hidden explicitly because a recycled row may still show the grid or
            // player of an earlier post.
            holder.gridView.setVisibility(View.GONE);
            holder.videoPlayer.setVisibility(View.GONE);
        }

        if(TextUtils.equals(bean.getQueue_status_user_id(), XAppData.getInstance().getId())) {
            holder.deleteBtn.setVisibility(View.VISIBLE);
            holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onDeleteClick != null) {
                        onDeleteClick.onClick(view, bean, position);
                    }
                }
            });
        } else {
            // Hiding matters for recycled rows that last showed the user's own post; the old
            // listener stays attached, but the button cannot be tapped while gone.
            holder.deleteBtn.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Non-static inner class so it can use the adapter's context; each holder owns urlList and the
     * grid adapter that reads it.
     */
    class ViewHolder {
        @BindView(R.id.monthTv)
        TextView monthTv;
        @BindView(R.id.dayTv)
        TextView dayTv;
        @BindView(R.id.contentTv)
        TextView contentTv;
        @BindView(R.id.gridView)
        AutoGridView gridView;
        @BindView(R.id.videoPlayer)
        JZVideoPlayerStandard videoPlayer;
        @BindView(R.id.deleteBtn)
        TextView deleteBtn;
        private List<String> urlList = new ArrayList<>();
        private ImgGridAdapter adapter;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            adapter = new ImgGridAdapter(context, urlList);
            gridView.setAdapter(adapter);
        }
    }

    public void setOnDeleteClick(IClick<NetworkerTrendBean> onDeleteClick) {
        this.onDeleteClick = onDeleteClick;
    }
}
