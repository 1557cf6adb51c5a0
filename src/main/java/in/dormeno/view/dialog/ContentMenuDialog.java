/*
 * Reading-screen menu popup that exposes its progress and illustration views, plus the page list
 * and the position that the illustration click looks up.
 */
package in.dormeno.view.dialog;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.model.bean.Page;

import java.util.List;

/**
 * 阅读界面菜单对话框
 */

public class ContentMenuDialog extends PopupWindow {

        @Bind(R.id.progress_seek_bar)
        public SeekBar progressSeekBar;
        @Bind(R.id.progress_text)
        public TextView progressText;
        @Bind(R.id.illustration_text)
        public TextView illustrationText;
        public List<Page> pages;
        /**
         * Boxed, and unboxed by pages.get in onIllustrationTextClick, so it must be non-null and
         * within the bounds of pages when the label is clicked.
         */
        public Integer position;

        @OnClick(R.id.setting_text)
        public void onSettingTextClick(View v) {
        }
        @OnClick(R.id.illustration_text)
        public void onIllustrationTextClick(View v) {
            pages.get(position).getType();
        }
}
