/*
 * Binds the six views of one trend_item row to the ArtistTrendAdapter.ViewHolder fields by ID, and
 * clears them again on unbind. The constructor looks up each view inside the given source view and
 * casts it to the field's type. unbind nulls those fields and then its own target reference, so it
 * can run only once.
 */
package com.galvadex.show.activity.artist.trend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.lib.core.widget.auto.AutoGridView;
import com.galvadex.show.R;

public class ArtistTrendAdapter$ViewHolder_ViewBinding<T extends ArtistTrendAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ArtistTrendAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the ID is missing from the row layout or the view has another
    // type, and the quoted text names the field in that error.
    target.monthTv = Utils.findRequiredViewAsType(source, R.id.monthTv, "field 'monthTv'", TextView.class);
    target.dayTv = Utils.findRequiredViewAsType(source, R.id.dayTv, "field 'dayTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", AutoGridView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", JZVideoPlayerStandard.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.deleteBtn, "field 'deleteBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.monthTv = null;
    target.dayTv = null;
    target.contentTv = null;
    target.gridView = null;
    target.videoPlayer = null;
    target.deleteBtn = null;

    this.target = null;
  }
}
