// Stand-in for PhysicsLayout (com.jawnnypoo.physicslayout), which no registry serves: a
// RelativeLayout whose children move as bodies of a JBox2D world (org.jbox2d), run by Physics.
// The world is built when the layout is laid out and stepped each time the layout draws.
package com.jawnnypoo.physicslayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PhysicsRelativeLayout extends RelativeLayout {
    private final Physics physics;

    public PhysicsRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        physics = new Physics(this);
        setWillNotDraw(false);
    }

    public Physics getPhysics() {
        return physics;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        physics.onLayout(changed);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        physics.onDraw(canvas);
    }
}
