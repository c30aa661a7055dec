/*
 * Turns each ArtistBean into a row of avatar, nickname, sex text, region and a joined skill line,
 * recycling rows through a ViewHolder kept in the view tag. getView reads the bean at the given
 * index from the shared list and writes every field, so a reused row never shows the previous
 * artist's values.
 */
package com.galvadex.show.activity.artist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lib.core.widget.image.RoundImageView;
import com.galvadex.show.R;
import com.galvadex.show.bean.ArtistBean;
import com.galvadex.show.bean.LabelBean;

import java.util.List;

/**
 * Artist rows: avatar, nickname, sex, region and the artist's skill titles.
 */
public class ArtistAdapter extends BaseAdapter {

    private Context context;
    private List<ArtistBean> data;

    /**
     * The list is shared with ArtistActivity: page 1 replaces its rows and later pages append.
     */
    public ArtistAdapter(Context context, List<ArtistBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // An empty list gives zero rows; a null one would throw here.
        return data.size();
    }

    @Override
    public ArtistBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated only when no recycled view is offered; the holder caches the five lookups
            // for later reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.adp_artist_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ArtistBean bean = getItem(position);
        holder.avatarIv.setImageUrl(bean.getActor_avatar());
        holder.nameTv.setText(bean.getActor_nickname());
        holder.sexTv.setText(bean.getSexStr());
        holder.addressTv.setText(bean.getAddress());

        // Skill titles joined by spaces, e.g. "主持人 舞者"; the line is hidden when there are none.
        StringBuilder skills = new StringBuilder();
        List<LabelBean> labels = bean.getActor_skills();
        // A null skill list leaves the builder empty and so takes the same hidden branch below as
        // an empty list.
        if (labels != null) {
            for (LabelBean label : labels) {
                // The separator goes before every title but the first, so two titles give "A B"
                // with no leading or trailing space.
                if (skills.length() > 0) {
                    skills.append(' ');
                }
                skills.append(label.getSkill_title());
            }
        }
        holder.skillTv.setText(skills);
        // Visibility is set both ways because a recycled row may arrive hidden from an artist who
        // had no skills.
        holder.skillTv.setVisibility(skills.length() > 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    static class ViewHolder {
        RoundImageView avatarIv;
        TextView nameTv;
        TextView sexTv;
        TextView addressTv;
        TextView skillTv;

        ViewHolder(View view) {
            avatarIv = view.findViewById(R.id.avatarIv);
            nameTv = view.findViewById(R.id.nameTv);
            sexTv = view.findViewById(R.id.sexTv);
            addressTv = view.findViewById(R.id.addressTv);
            skillTv = view.findViewById(R.id.skillTv);
        }
    }
}
