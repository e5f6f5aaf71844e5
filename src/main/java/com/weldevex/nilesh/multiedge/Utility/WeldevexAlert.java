/*
 * A dialog with an icon, a title, a message and up to three buttons. Setters only store text,
 * visibility and enabled state; nothing reaches the screen until setView is called. Callers set
 * these values, then pass an inflated layout to setView. setView looks up fixed ids, copies the
 * stored values onto the views, wires each button to the ClickListener and makes the layout the
 * dialog's content. Setter changes made after setView show only if setView runs again. The back
 * key dismisses the dialog only when setBackPressed(true) has been called.
 */
package com.weldevex.nilesh.multiedge.Utility;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldevex.nilesh.multiedge.R;

public class WeldevexAlert extends Dialog {


    private int mIcon;
    private String mLeftText, mMiddleText, mRightText, mTitle, mMessage;
    /**
     * All start false, so each button stays hidden and disabled unless its setters run before
     * setView, and back presses are ignored by default.
     */
    private boolean mBackPressed, mLeftVisible, mMiddleVisible, mRightVisible, mLeftEnabled, mMiddleEnabled, mRightEnabled;
    /**
     * Must be set before any button is clicked, because the click handlers call it without a null
     * check.
     */
    private ClickListener listener;

    public boolean isBackPressed() {
        return mBackPressed;
    }

    public void setBackPressed(boolean mBackPressed) {
        this.mBackPressed = mBackPressed;
    }

    /**
     * Replaces the default so back cancels the dialog only when mBackPressed is true; otherwise
     * the press is ignored.
     */
    @Override
    public void onBackPressed() {
        if (mBackPressed) {
            super.onBackPressed();
        }
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public WeldevexAlert(Context context) {
        super(context);
    }

    public WeldevexAlert(Context context, int themeResId) {
        super(context, themeResId);
    }
    /**
     * Holds the layout passed to setView; it is null until then.
     */
    private View mView;

    public View getView() {
        return mView;
    }

    public boolean isLeftVisible() {
        return mLeftVisible;
    }

    /**
     * These batch setters forward to the single setters in left, middle, right order and still
     * need setView to take effect.
     */
    public void setButtonVisibilityMode(boolean mLeftVisible, boolean mMiddleVisible, boolean mRightVisible) {
        this.setLeftVisible(mLeftVisible);
        this.setMiddleVisible(mMiddleVisible);
        this.setRightVisible(mRightVisible);
    }

    public void setButtonEnabledMode(boolean mLeftEnabled, boolean mMiddleEnabled, boolean mRightEnabled) {
        this.setLeftEnabled(mLeftEnabled);
        this.setMiddleEnabled(mMiddleEnabled);
        this.setRightEnabled(mRightEnabled);
    }

    public void setButtonText(String mLeftText, String mMidText, String mRightText) {
        this.setLeftText(mLeftText);
        this.setMiddleText(mMidText);
        this.setRightText(mRightText);
    }

    public void setLeftVisible(boolean mLeftVisible) {
        this.mLeftVisible = mLeftVisible;
    }

    public boolean isRightVisible() {
        return mRightVisible;
    }

    public void setRightVisible(boolean mRightVisible) {
        this.mRightVisible = mRightVisible;
    }

    public boolean isMiddleVisible() {
        return mMiddleVisible;
    }

    public void setMiddleVisible(boolean mMiddleVisible) {
        this.mMiddleVisible = mMiddleVisible;
    }

    public boolean isLeftEnabled() {
        return mLeftEnabled;
    }

    public void setLeftEnabled(boolean mLeftEnabled) {
        this.mLeftEnabled = mLeftEnabled;
    }

    public boolean isRightEnabled() {
        return mRightEnabled;
    }

    public void setRightEnabled(boolean mRightEnabled) {
        this.mRightEnabled = mRightEnabled;
    }

    public boolean isMiddleEnabled() {
        return mMiddleEnabled;
    }

    public void setMiddleEnabled(boolean mMiddleEnabled) {
        this.mMiddleEnabled = mMiddleEnabled;
    }

    /**
     * The layout must contain all nine ids below. findViewById returns null for a missing id, and
     * the next call on that view would then throw.
     */
    public void setView(View mView) {
        ImageView icon = mView.findViewById(R.id.mIcon);
        TextView leftText = mView.findViewById(R.id.mLeftText);
        TextView midText = mView.findViewById(R.id.mMiddleText);
        TextView rightText = mView.findViewById(R.id.mRightText);
        TextView title = mView.findViewById(R.id.mTitle);
        TextView message = mView.findViewById(R.id.mMessage);
        LinearLayout leftButton = mView.findViewById(R.id.mLeftButton);
        LinearLayout midButton = mView.findViewById(R.id.mMiddleButton);
        LinearLayout rightButton = mView.findViewById(R.id.mRightButton);

        icon.setImageResource(getIcon());
        title.setText(getTitle());
        message.setText(getMessage());

        // Hidden buttons use GONE, so they take no layout space at all.
        leftButton.setVisibility(isLeftVisible() ? View.VISIBLE : View.GONE);
        midButton.setVisibility(isMiddleVisible() ? View.VISIBLE : View.GONE);
        rightButton.setVisibility(isRightVisible() ? View.VISIBLE : View.GONE);


        leftText.setText(getLeftText());
        midText.setText(getMiddleText());
        rightText.setText(getRightText());

        leftButton.setEnabled(isLeftEnabled());
        midButton.setEnabled(isMiddleEnabled());
        rightButton.setEnabled(isRightEnabled());

        // Each handler reads the listener field at click time, so a listener set after setView is
        // still the one called.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnLeftButtonClick();
            }
        });
        midButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnMiddleButtonClick();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnRightButtonClick();
            }
        });
        // The content is set only after every view is filled, so the dialog first appears fully
        // configured; the layout is kept for getView.
        setContentView(mView);
        this.mView = mView;

    }

    public int getIcon() {
        return mIcon;
    }

    public void setIcon(int mIcon) {
        this.mIcon = mIcon;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * A String argument resolves to this overload, which only stores the text for setView and does
     * not call Dialog's setTitle, so the window title stays unchanged.
     */
    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public String getLeftText() {
        return mLeftText;
    }

    public void setLeftText(String mLeftText) {
        this.mLeftText = mLeftText;
    }

    public String getMiddleText() {
        return mMiddleText;
    }

    public void setMiddleText(String mMiddleText) {
        this.mMiddleText = mMiddleText;
    }

    public String getRightText() {
        return mRightText;
    }

    public void setRightText(String mRightText) {
        this.mRightText = mRightText;
    }

    /**
     * A callback can fire only while its button is both visible and enabled, because a disabled
     * view does not perform clicks.
     */
    public interface ClickListener {
        void OnLeftButtonClick();

        void OnMiddleButtonClick();

        void OnRightButtonClick();
    }
}
