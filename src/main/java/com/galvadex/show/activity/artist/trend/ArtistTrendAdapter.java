/*
 * Feeds a list with an artist's trend posts. Each row shows the post's month, day and text, then
 * either an image grid, a list video player or neither, plus a delete button on the current user's
 * own posts. getView reuses the ViewHolder stored as the row's tag and refills it from the
 * ArtistTrendBean at that position. It then rewires the click handlers for that position. Tapping
 * an image opens PictureDetailActivity with the row's URL list and the tapped index, and tapping
 * delete goes to the IClick given to setOnDeleteClick.
 */
package com.galvadex.show.activity.artist.trend;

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

public class ArtistTrendAdapter extends BaseAdapter {

    private Context context;
    private List<ArtistTrendBean> data;
    /**
     * Optional; while it is null, tapping delete does nothing.
     */
    private IClick<ArtistTrendBean> onDeleteClick;

    public ArtistTrendAdapter(Context context, List<ArtistTrendBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ArtistTrendBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The layout is inflated with a null parent, so the row root's layout parameters are
            // not taken from the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.trend_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ArtistTrendBean bean = getItem(position);
        holder.monthTv.setText(bean.getMonth());
        holder.dayTv.setText(bean.getDay());
        holder.contentTv.setText(bean.getContent());
        // This list is the one the holder's ImgGridAdapter wraps, so it is cleared and refilled in
        // place rather than replaced. Otherwise a recycled row would keep showing the previous
        // post's images.
        holder.urlList.clear();
        holder.urlList.addAll(bean.getUrlList());
        // Images take priority: a post with images never shows its video, even when
        // queue_status_video is set.
        if (!holder.urlList.isEmpty()) {
            holder.gridView.setVisibility(View.VISIBLE);
            holder.videoPlayer.setVisibility(View.GONE);
            holder.adapter.notifyDataSetChanged();
            final ViewHolder viewHolder = holder;
            holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(context, PictureDetailActivity.class);
                    // The cast holds because urlList is always created as an ArrayList in
                    // ViewHolder.
                    intent.putStringArrayListExtra("xx_key_urls", (ArrayList<String>) viewHolder.urlList);
                    intent.putExtra("xx_key_position", position);
                    context.startActivity(intent);
                }
            });
        } else if (!TextUtils.isEmpty(bean.getQueue_status_video())) {
            holder.gridView.setVisibility(View.GONE);
            holder.videoPlayer.setVisibility(View.VISIBLE);
            holder.videoPlayer.setUp(bean.getQueue_status_video(), JZVideoPlayer.SCREEN_WINDOW_LIST, "");
            // Records which list position this player now belongs to, since recycled rows reuse
            // the same player.
            holder.videoPlayer.positionInList = position;
        } else {
            holder.gridView.setVisibility(View.GONE);
            holder.videoPlayer.setVisibility(View.GONE);
        }
        // TextUtils.equals treats two nulls as equal, so a post with no user ID also matches when
        // the current user's ID is null.
        if (TextUtils.equals(bean.getQueue_status_user_id(), XAppData.getInstance().getId())) {
            holder.deleteBtn.setVisibility(View.VISIBLE);
            holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDeleteClick != null) {
                        // bean and position are the values captured for this row, and the listener
                        // is replaced each time the row is rebound.
                        onDeleteClick.onClick(v, bean, position);
                    }
                }
            });
        } else {
            holder.deleteBtn.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setOnDeleteClick(IClick<ArtistTrendBean> onDeleteClick) {
        this.onDeleteClick = onDeleteClick;
    }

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

        /**
         * Backing list for this row's ImgGridAdapter, reused across rebinds.
         */
        private List<String> urlList = new ArrayList<>();
        private ImgGridAdapter adapter;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Uses the outer adapter's context, so a ViewHolder can only be made from inside an
            // ArtistTrendAdapter.
            adapter = new ImgGridAdapter(context, urlList);
            gridView.setAdapter(adapter);
        }
    }

}
