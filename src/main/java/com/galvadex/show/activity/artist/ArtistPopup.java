/*
 * Full-width slide-in filter popup with a keyword box and a grid of skill labels, reporting the
 * user's choice through onSearchListener. Tapping a label makes it the adapter's current position.
 * Reset clears the selection and the keyword and reports (null, null) without closing. Complete
 * reports the trimmed keyword and the selected label, or null when none is picked, then closes.
 * Tapping the empty area closes the popup without reporting.
 */
package com.galvadex.show.activity.artist;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.lib.core.widget.auto.AutoGridView;
import com.galvadex.show.R;
import com.galvadex.show.bean.LabelBean;

import java.util.ArrayList;
import java.util.List;

public class ArtistPopup extends PopupWindow {

  private List<LabelBean> data = new ArrayList<>();
  private Context context;
  private ArtistPopupAdapter adapter;
  private EditText keywordEt;
  private onSearchListener onSearchListener;

  public ArtistPopup(Context context, List<LabelBean> data) {
    super(context);
    this.context = context;
    // The caller's list replaces the empty default and is the same list the grid adapter is built
    // over.
    this.data = data;
    init();
  }

  private void init() {
    View view = LayoutInflater.from(context).inflate(R.layout.artist_popup, null);
    setContentView(view);
    // keywordEt must be found before initBtn runs, because both button handlers read it.
    keywordEt = view.findViewById(R.id.keywordEt);

    initPopup();
    initList(view);
    initEmptyView(view);
    initBtn(view);
  }

  private void initList(View view) {
    AutoGridView gridView = view.findViewById(R.id.gridView);
    adapter = new ArtistPopupAdapter(context, data);
    gridView.setAdapter(adapter);
    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.setCurrentPosition(position);
      }
    });
  }

  private void initEmptyView(View view) {
    View emptyView = view.findViewById(R.id.emptyView);
    emptyView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
  }

  private void initBtn(View view) {
    view.findViewById(R.id.resetBt).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (data != null) {
          adapter.setCurrentPosition(-1);
        }
        keywordEt.setText(null);

        if (onSearchListener != null) {
          // Both values null tell the listener that the filter was cleared; the popup stays open.
          onSearchListener.onClick(null, null);
        }
      }
    });

    view.findViewById(R.id.completeBt).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        LabelBean label = null;

        int position = adapter.getCurrentPosition();
        // A negative position means no label is selected, so label stays null.
        if (position >= 0) {
          label = adapter.getItem(position);
        }

        if (onSearchListener != null) {
          // Trimming means input made only of spaces arrives as an empty keyword.
          onSearchListener.onClick(keywordEt.getText().toString().trim(), label);
        }
        dismiss();
      }
    });
  }

  private void initPopup() {
    setWidth(WindowManager.LayoutParams.MATCH_PARENT);
    setAnimationStyle(R.style.AnimPopupSlideRight);
    // Being focusable lets the keyword box take typing while the popup is shown.
    setFocusable(true);
    setOutsideTouchable(true);
    setTouchable(true);
    // A background drawable is set so that touches outside the popup dismiss it on platform
    // versions that need one for that.
    setBackgroundDrawable(new BitmapDrawable());
  }

  public void show(View parent) {
    // On API 24+ size the popup to the space below the anchor
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      Rect rect = new Rect();
      parent.getGlobalVisibleRect(rect);
      // Height runs from the anchor's bottom edge to the screen bottom. For example, a 1920 px
      // screen with the anchor bottom at 300 gives 1620.
      int h = parent.getResources().getDisplayMetrics().heightPixels - rect.bottom;
      setHeight(h);
    }
    // Below API 24 no height is set here before the popup drops down from the anchor.
    super.showAsDropDown(parent);
  }

  public void setOnSearchListener(ArtistPopup.onSearchListener onSearchListener) {
    this.onSearchListener = onSearchListener;
  }

  public interface onSearchListener {
    void onClick(String keyword, LabelBean label);
  }
}
