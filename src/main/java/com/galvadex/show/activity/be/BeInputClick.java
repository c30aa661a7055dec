/*
 * Opens an input dialog titled with an EditItem's title, prefilled with its current value and
 * showing the given hint. On confirm, the entered text is written both back onto the row and into
 * the caller's parameter map under a fixed key, so what the form shows matches what is later sent.
 */
package com.galvadex.show.activity.be;

import android.content.Context;
import android.view.View;

import com.lib.core.dialog.DialogManager;
import com.lib.core.interfaces.IClick;
import com.galvadex.show.view.EditItem;

import java.util.Map;

public class BeInputClick implements IClick<String> {

    private Context context;
    private EditItem item;
    private String hint;
    private Map<String, String> params;
    private String key;

    public BeInputClick(Context context, EditItem item, String hint, Map<String, String> params, String key) {
        this.context = context;
        this.item = item;
        this.hint = hint;
        this.params = params;
        this.key = key;
    }

    @Override
    public void onClick(View view, String data, int position) {
        DialogManager.buildInput(context)
                .setTitle(item.getTitle())
                .setMessage(item.getValue())
                .setHint(hint)
                .setPositiveListener(new IClick<String>() {
                    @Override
                    public void onClick(View view, String data, int position) {
                        item.setValue(data);
                        // The map is the instance the caller passed in, so a later confirm for the
                        // same key overwrites the earlier entry.
                        params.put(key, data);
                    }
                }).show();
    }
}
