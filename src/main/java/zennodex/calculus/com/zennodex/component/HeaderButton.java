/*
 * Header button view with two text lines over a base layout whose background switches between a
 * selected and a default colour; callers set the texts and call makeSelected or setDefault to mark
 * which button is active.
 */
package zennodex.calculus.com.zennodex.component;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zennodex.calculus.com.zennodex.R;

public class HeaderButton extends RelativeLayout {
    private TextView mLangText;
    private TextView mLangNative;
    private LinearLayout mBaseLayout;

    public HeaderButton(Context context) {
        super(context);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.component_header_button, this);
        mBaseLayout = (LinearLayout) findViewById(R.id.baseLayout);
        mLangText = (TextView) findViewById(R.id.langText);
        mLangNative = (TextView) findViewById(R.id.langNative);
    }

    /**
     * A null text is ignored, so the previously set label stays; setNativeLang has no such check.
     */
    public void setLangText(String text) {
        if (text != null)
            mLangText.setText(text);

    }

    public void setNativeLang(String text) {
        mLangNative.setText(text);
    }

    public void makeSelected() {
        mBaseLayout.setBackgroundResource(R.color.header_button_selected_bg);
    }

    public void setDefault() {
        mBaseLayout.setBackgroundResource(R.color.header_button_bg);
    }

}
