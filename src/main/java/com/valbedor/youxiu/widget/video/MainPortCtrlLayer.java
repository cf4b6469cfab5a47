package com.valbedor.youxiu.widget.video;

import android.content.Context;
import android.util.AttributeSet;

import com.jcodeing.kmedia.video.ControlLayerView;

/**
 * Control layer shown over the video in portrait (id k_ctrl_layer_port inside the PlayerView).
 * Its buttons are declared as children in the layout.
 */
public class MainPortCtrlLayer extends ControlLayerView {

    public MainPortCtrlLayer(Context context) {
        super(context);
    }

    public MainPortCtrlLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
