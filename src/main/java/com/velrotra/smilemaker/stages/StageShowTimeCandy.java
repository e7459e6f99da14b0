/*
 * Runs a Box2D playground where a Candy actor is moved by touch. init() builds a World with the
 * shared Gravity, adds static boxes that match helper images, creates the candy's bodies and
 * passes touch events to the candy in stage coordinates. act() advances the physics once per frame
 * after the actors update. Conversions use 32 stage units per meter throughout.
 */
package com.velrotra.smilemaker.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.velrotra.smilemaker.R;
import com.velrotra.smilemaker.actors.Candy;
import com.velrotra.smilemaker.actors.ImageLighter;

import var3d.net.center.VGame;
import var3d.net.center.VStage;

public class StageShowTimeCandy extends VStage {
    /**
     * It is public and mutable. Its value is read when init() builds the World, giving a pull of
     * 20 m/s² downward.
     */
    public static Vector2 Gravity = new Vector2(0, -20);
    private Matrix4 projMatrix;
    private World world;
    private Box2DDebugRenderer mDebugRender = new Box2DDebugRenderer();
    private Image img_home;

    public StageShowTimeCandy(VGame game) {
        super(game, true);
    }

    @Override
    public void start() {

    }

    @Override
    public void init() {
        setBackground(R.background.bg_freeplay_2);

        img_home = game.getUI(ImageLighter.class, R.buttons.home).setRate(0.7f).addClicAction().setPosition
                (getWidth() - 10, getHeight() - 10, Align.topRight).show();
        img_home.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.setStage(StageHead.class);
            }
        });
        world = new World(Gravity, true);
        mDebugRender.setDrawJoints(false);
        // This invisible strip is 50 units tall and covers y 50 to 100. Its body is also passed to
        // candy.touchDown. The second strip covers y 350 to 400.
        final Body groundBody = createBody(game.getImage(getWidth(), 50).setVisible(false).setPosition(0, 50)
                        .show(), false);
        createBody(game.getImage(getWidth(), 50).setVisible(false).setPosition(0, 350).show(), false);
        // The side walls sit just outside the stage. The left one is right-aligned at x 0, so it
        // covers -50 to 0, and the right one starts at the stage's right edge.
        createBody(game.getImage(50, getHeight()).setPosition(0, 0, Align.bottomRight).show(), false);
        createBody(game.getImage(50, getHeight()).setPosition(getWidth(), 0).show(), false);

        final Candy candy = game.getUI(new Candy(world)).setRate(0.5f).setPosition(100, 200).show();
        candy.createBodies();
        addListener(new InputListener() {
            // Returning true claims the touch, so scene2d sends the matching touchDragged and
            // touchUp events to this listener.
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                candy.touchDown(event.getStageX(), event.getStageY(), groundBody);
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                candy.touchDragged(event.getStageX(), event.getStageY());
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The sound plays on every release, before the candy handles it.
                game.playSound(R.music.SLIME2_18968);
                candy.touchUp(event, event.getStageX(), event.getStageY());
            }
        });
    }

    @Override
    public void act() {
        super.act();
        // Capping the step at 1/60 s stops a long frame from making one large physics jump, so on
        // slow frames the simulation runs slower than real time. The step uses 12 velocity and 4
        // position iterations.
        float delta = Math.min(Gdx.graphics.getDeltaTime(), 1 / 60f);
        world.step(delta, 12, 4);
    }

    @Override
    public void draw() {
        super.draw();
        // Scales the camera's combined matrix in place by 32, so Box2D meter coordinates map onto
        // stage units with the same factor used in createBody.
        projMatrix = getCamera().combined.scl(32f, 32f, 1);
    }

    private Body createBody(Actor actor, boolean dynamic) {
        final PolygonShape poly = new PolygonShape();
        // setAsBox takes half extents in meters. For example, a 50-unit-tall strip gets a half
        // height of 25/32 ≈ 0.78 m.
        poly.setAsBox(actor.getWidth() / 2 / 32f, actor.getHeight() / 2 / 32f);

        final BodyDef def = new BodyDef();
        // Without this flag the body keeps BodyDef's default static type. Every call in this class
        // passes false.
        if (dynamic) def.type = BodyDef.BodyType.DynamicBody;
        // Box2D places a body by its centre, so the actor's centre is converted. For example, the
        // floor strip's centre at y 75 becomes about 2.34 m.
        def.position.set(new Vector2(actor.getX(Align.center) / 32f, actor.getY(Align.center) / 32f));

        final Body body = world.createBody(def);
        final FixtureDef fixDef = new FixtureDef();
        fixDef.shape = poly;
        fixDef.friction = 0.1f;
        fixDef.density = 0.1f;
        fixDef.restitution = 0.5f;
        body.createFixture(fixDef);
        // The fixture keeps its own copy of the shape, so the native shape can be freed right
        // after createFixture.
        poly.dispose();
        return body;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void back() {

    }

    @Override
    public void changing(float width, float height) {

    }

    @Override
    public void reStart() {

    }

    @Override
    public void show() {
        game.var3dListener.showBanner();
        // changeBannerPosition gets false here, where StageHead passes true.
        game.var3dListener.changeBannerPosition(false);
    }
}
