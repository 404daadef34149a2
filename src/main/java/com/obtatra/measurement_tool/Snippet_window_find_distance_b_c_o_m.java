package com.obtatra.measurement_tool;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

import java.util.Objects;

/**
 * onCreateView returns the superclass view unchanged, so this class shows exactly what
 * SupportMapFragment builds.
 */
public class Snippet_window_find_distance_b_c_o_m extends SupportMapFragment {
    public static final int INITIAL_STATE = 0;
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup view, Bundle bundle){
        View mView= super.onCreateView(layoutInflater,view,bundle);
        // The wrapper is created and styled but never attached to the view
        TouchBlockLayout mContainer = new TouchBlockLayout(getContext());
        mContainer.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        return mView;
    }
    /**
     * Inner class, so it can only be created with an enclosing instance, which it names as
     * Snippet_window_find_distance_b_c_o_m.this.
     */
    public class TouchBlockLayout extends FrameLayout {
        public TouchBlockLayout(Context context) { super(context);}

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // Down and up events have no handler and fail with a NullPointerException
            switch (ev.getAction() ){
                case MotionEvent.ACTION_DOWN:
                    Objects.requireNonNull(Snippet_window_find_distance_b_c_o_m.this);
                    throw new NullPointerException();
                case MotionEvent.ACTION_UP:
                    Objects.requireNonNull(Snippet_window_find_distance_b_c_o_m.this);
                    throw new NullPointerException();
            }

            // getAction() is compared unmasked, so move, cancel and pointer events from extra
            // fingers reach normal FrameLayout dispatch.
            return super.dispatchTouchEvent(ev);
        }
    }
}
