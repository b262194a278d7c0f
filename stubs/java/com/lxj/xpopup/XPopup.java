/*
 * Stand-in for XPopup (not served by a registry), written for this app: a confirm dialog on the
 * layout given to bindLayout, whose views tv_title, tv_content, tv_cancel and tv_confirm are looked
 * up by name in the app's resources. Confirm closes it and calls the listener; cancel closes it.
 */
package com.lxj.xpopup;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class XPopup {

    public interface OnConfirmListener {
        void onConfirm();
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener listener) {
            return new ConfirmPopupView(context, title, content, listener);
        }
    }

    public static class ConfirmPopupView {
        private final Dialog dialog;
        private final CharSequence title;
        private final CharSequence content;
        private final OnConfirmListener listener;

        ConfirmPopupView(Context context, CharSequence title, CharSequence content, OnConfirmListener listener) {
            this.dialog = new Dialog(context);
            this.title = title;
            this.content = content;
            this.listener = listener;
        }

        public ConfirmPopupView bindLayout(int layoutId) {
            dialog.setContentView(layoutId);
            return this;
        }

        public ConfirmPopupView show() {
            TextView titleView = find("tv_title");
            TextView contentView = find("tv_content");
            titleView.setText(title);
            contentView.setText(content);
            contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
            find("tv_cancel").setOnClickListener(v -> dialog.dismiss());
            find("tv_confirm").setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            });
            dialog.show();
            return this;
        }

        private TextView find(String name) {
            Context context = dialog.getContext();
            return dialog.findViewById(context.getResources().getIdentifier(name, "id", context.getPackageName()));
        }
    }
}
