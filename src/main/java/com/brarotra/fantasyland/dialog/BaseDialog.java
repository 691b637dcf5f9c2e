package com.brarotra.fantasyland.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.brarotra.fantasyland.activities.HandlerActivity;

/**
 * Dialog with a title and a body inflated from a layout.
 */
public class BaseDialog extends Dialog
{
    private final View bodyView;

    public BaseDialog(HandlerActivity activity, int bodyLayout)
    {
        super(activity);
        bodyView = getLayoutInflater().inflate(bodyLayout, null);
        setContentView(bodyView);
    }

    /**
     * The root view of the body layout.
     */
    public View getBodyView()
    {
        return bodyView;
    }

    public void setHeaderTitle(int resId)
    {
        setTitle(resId);
    }

    /**
     * The window takes this share of the screen width.
     */
    public void setWidthRatio(float ratio)
    {
        int width = (int)(getContext().getResources().getDisplayMetrics().widthPixels * ratio);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
