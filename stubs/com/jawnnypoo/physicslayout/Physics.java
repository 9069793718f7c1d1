// Stand-in for PhysicsLayout (com.jawnnypoo.physicslayout), which no registry serves: the physics
// of a PhysicsRelativeLayout, handed to JBox2D (org.jbox2d). The world holds a dynamic box body for
// each child view, the size of the view, and static walls along the layout's edges. Each draw of
// the layout steps the world by 1/60 s, moves each child to its body and then calls the listeners
// with the World. Gravity is in m/s², positive y pointing down the screen.
package com.jawnnypoo.physicslayout;

import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

import java.util.ArrayList;
import java.util.List;

public class Physics {
    public interface OnPhysicsProcessedListener {
        void onPhysicsProcessed(Physics physics, World world);
    }

    private static final float TIME_STEP = 1 / 60f;
    private static final float WALL = 1f;

    private final ViewGroup viewGroup;
    private final float pixelsPerMeter;
    private final List<OnPhysicsProcessedListener> listeners = new ArrayList<>();
    private World world;
    private boolean enablePhysics = true;
    private float gravityX = 0f;
    private float gravityY = 9.8f;

    Physics(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
        pixelsPerMeter = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                viewGroup.getResources().getDisplayMetrics());
    }

    public void addOnPhysicsProcessedListener(OnPhysicsProcessedListener listener) {
        listeners.add(listener);
    }

    public void disablePhysics() {
        enablePhysics = false;
    }

    public float getGravityY() {
        return gravityY;
    }

    public void setGravityY(float gravityY) {
        setGravity(gravityX, gravityY);
    }

    public void setGravity(float gravityX, float gravityY) {
        this.gravityX = gravityX;
        this.gravityY = gravityY;
        if (world != null) {
            world.setGravity(new Vec2(gravityX, gravityY));
        }
    }

    void onLayout(boolean changed) {
        if (changed || world == null) {
            createWorld();
        }
    }

    void onDraw(Canvas canvas) {
        if (!enablePhysics || world == null) {
            return;
        }
        world.step(TIME_STEP, 8, 3);
        for (Body body = world.getBodyList(); body != null; body = body.getNext()) {
            View view = (View) body.getUserData();
            if (view != null) {
                Vec2 position = body.getPosition();
                view.setX(position.x * pixelsPerMeter - view.getWidth() / 2f);
                view.setY(position.y * pixelsPerMeter - view.getHeight() / 2f);
                view.setRotation((float) Math.toDegrees(body.getAngle()) % 360);
            }
        }
        for (OnPhysicsProcessedListener listener : new ArrayList<>(listeners)) {
            listener.onPhysicsProcessed(this, world);
        }
        viewGroup.invalidate();
    }

    private void createWorld() {
        world = new World(new Vec2(gravityX, gravityY));
        float width = viewGroup.getWidth() / pixelsPerMeter;
        float height = viewGroup.getHeight() / pixelsPerMeter;
        createBox(BodyType.STATIC, width / 2, -WALL / 2, width / 2 + WALL, WALL / 2, 0, null);
        createBox(BodyType.STATIC, width / 2, height + WALL / 2, width / 2 + WALL, WALL / 2, 0, null);
        createBox(BodyType.STATIC, -WALL / 2, height / 2, WALL / 2, height / 2 + WALL, 0, null);
        createBox(BodyType.STATIC, width + WALL / 2, height / 2, WALL / 2, height / 2 + WALL, 0, null);
        // In this stub every child becomes a dynamic box with the fixed density, friction and
        // restitution set in createBox. The real PhysicsLayout reads each child's shape (box or
        // circle), body type and fixture values from its layout attributes.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            float halfWidth = view.getWidth() / 2f;
            float halfHeight = view.getHeight() / 2f;
            createBox(BodyType.DYNAMIC, (view.getX() + halfWidth) / pixelsPerMeter,
                    (view.getY() + halfHeight) / pixelsPerMeter, halfWidth / pixelsPerMeter,
                    halfHeight / pixelsPerMeter, (float) Math.toRadians(view.getRotation()), view);
        }
    }

    private void createBox(BodyType type, float x, float y, float halfWidth, float halfHeight, float angle, View view) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = type;
        bodyDef.position.set(x, y);
        bodyDef.angle = angle;
        bodyDef.userData = view;
        PolygonShape box = new PolygonShape();
        box.setAsBox(halfWidth, halfHeight);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = box;
        fixtureDef.density = 0.2f;
        fixtureDef.friction = 0.3f;
        fixtureDef.restitution = 0.2f;
        world.createBody(bodyDef).createFixture(fixtureDef);
    }
}
