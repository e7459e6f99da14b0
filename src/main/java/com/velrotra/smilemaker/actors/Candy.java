/*
 * Builds a squishy candy from a ring of eighteen Box2D quad bodies and draws it as one textured
 * triangle fan. The constructor derives rim and inner anchor points from a fixed outline and
 * prepares the texture and mesh. createBodies must then run, after the actor has its position, to
 * create the bodies, pin each one to its neighbour and fill the fan's vertex array. Each frame,
 * draw rebuilds the fan's positions from the bodies' current poses and places the hub between four
 * of them. touchDown picks the slice under the finger, the held vertex follows an invisible handle
 * while dragging, and touchUp pushes every body opposite the drag.
 */
package com.velrotra.smilemaker.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.velrotra.smilemaker.R;

import var3d.net.center.VGame;

/**
 * Box2D units are pixels divided by 32 throughout: shapes, anchors and positions are scaled down
 * by 32 for the world and multiplied back by 32 for drawing.
 */
public class Candy extends Actor {

    /**
     * Floats per vertex are x, y, one packed colour float, u and v. COLOR_COMPONENTS counts the
     * four bytes packed into that single colour float.
     */
    private static final int TOTAL_COMPONENTS = 5;
    public static final int POSITION_COMPONENTS = 2;
    public static final int TEXCOORD_COMPONENTS = 2;
    public static final int COLOR_COMPONENTS = 4;
    /**
     * Mesh capacity. The fan uses 20 of these vertices: the hub, 18 rim vertices and the first rim
     * vertex again to close the loop.
     */
    private static final int MAX_VERTICES = 38;
    /**
     * With zero indices there is no index buffer, so the fan is drawn straight from vertex order.
     */
    private static final int MAX_INDICES = 0;

    private TextureRegion region;
    private Array<Body> bodies = new Array<>();
    private Array<Fixture> fixtures = new Array<>();
    private World world;
    private float[] vertices;
    private Texture texture;
    private Mesh mesh;
    private Pixmap pixmap;
    private Vector3 point = new Vector3();
    private MouseJoint mouseJoint;

    /**
     * Outline in image pixels. Index 0 is the hub the fan radiates from, and indices 1 to 18 are
     * the rim, one per body.
     */
    private Vector2[] defs = {
            new Vector2(80, 55),
            new Vector2(11, 45),
            new Vector2(19, 23),
            new Vector2(36, 11),
            new Vector2(58, 4),
            new Vector2(82, 1),
            new Vector2(105, 5),
            new Vector2(128, 12),
            new Vector2(144, 29),
            new Vector2(149, 51),
            new Vector2(139, 74),
            new Vector2(127, 92),
            new Vector2(106, 105),
            new Vector2(85, 111),
            new Vector2(64, 120),
            new Vector2(42, 131),
            new Vector2(36, 107),
            new Vector2(28, 87),
            new Vector2(18, 68),
    };

    private Vector2[] points, inPoints;
    private Vector2[] inPoints2 = {
            new Vector2(33, 46), new Vector2(37, 38),
            new Vector2(44, 32), new Vector2(55, 27),
            new Vector2(69, 24), new Vector2(84, 24),
            new Vector2(98, 25), new Vector2(117, 29),
            new Vector2(128, 40), new Vector2(127, 54),
            new Vector2(119, 70), new Vector2(95, 82),
            new Vector2(83, 85), new Vector2(70, 88),
            new Vector2(64, 87), new Vector2(59, 84),
            new Vector2(54, 80), new Vector2(48, 73),
            new Vector2(38, 60),
    };

    private Vector2[] inPoints3 = {
            new Vector2(67, -144), new Vector2(91, -142),
            new Vector2(87, -161), new Vector2(67, -158),
    };

    private Vector2[] centers;
    /**
     * Holds one (length, angle) pair per body: the outer or inner anchor's offset from that body's
     * mass centre in pixels, taken at body angle 0.
     */
    private Array<Vector2> lenAngleOut = new Array<>();
    private Array<Vector2> lenAngleIn = new Array<>();
    /**
     * Invisible 20x20 stage image used as the drag handle. While a touch is held, its centre
     * replaces the selected rim vertex.
     */
    private Image img_rect;
    private boolean isTouch = false;
    private int selectId;
    /**
     * Four x,y pairs that make the hit-test quad in touchDown.
     */
    private float[] pos = new float[8];
    private Polygon polygon = new Polygon();
    private Vector2 startPoint = new Vector2();
    private Vector2 endPoint = new Vector2();
    private ShaderProgram shader;

    public Candy(World world) {
        // points leaves out the hub, so points[i] is defs[i + 1].
        points = new Vector2[defs.length - 1];
        inPoints = new Vector2[points.length];
        centers = new Vector2[points.length];
        float x = defs[0].x;
        float y = defs[0].y;
        for (int i = 0; i < points.length; i++) {
            points[i] = defs[i + 1].cpy();
            // atan2 minus PI/2 gives the direction from the rim point to the hub, and stepping 10
            // px back from the hub puts each inner point 10 px from the hub on the line to its rim
            // point. Example: hub (80,55) and rim (11,45) give a direction of about (0.99,0.14)
            // and an inner point of about (70.1,53.6).
            float angle = (float) Math.atan2(x - points[i].x, points[i].y - y) - MathUtils.PI / 2;
            float dx = MathUtils.cos(angle) * 10;
            float dy = MathUtils.sin(angle) * 10;
            inPoints[i] = new Vector2(x - dx, y - dy);
        }

        this.world = world;
        // The base image depends on the ad flag. The same choice is repeated for region below so
        // the UVs line up with this texture.
        pixmap = VGame.game.getPixmap(VGame.game.var3dListener.isAdOpen() ? R.image.pop : R.image.pop_new);
        Pixmap emojiPixmap = VGame.game.getPixmap("image/emoji_" + VGame.game.save.getInteger("emojiId") + ".png");
        // Pixmap y grows downward, so the emoji is centred horizontally and placed 40 px below the
        // vertical centre.
        pixmap.drawPixmap(emojiPixmap, pixmap.getWidth() / 2 - emojiPixmap.getWidth() / 2, pixmap.getHeight() / 2 - emojiPixmap.getHeight() / 2 + 40);
        // The texture is built after the emoji is drawn, so it carries the composite image.
        texture = new Texture(pixmap);
        region = VGame.game.getTextureRegion(VGame.game.var3dListener.isAdOpen() ? R.image.pop : R.image.pop_new);
        setSize(texture.getWidth(), texture.getHeight());
        Mesh.VertexDataType vertexData = Mesh.VertexDataType.VertexArray;
        shader = SpriteBatch.createDefaultShader();
        VertexAttribute[] vas = new VertexAttribute[]{
                new VertexAttribute(VertexAttributes.Usage.Position, POSITION_COMPONENTS, ShaderProgram.POSITION_ATTRIBUTE),
                new VertexAttribute(VertexAttributes.Usage.ColorPacked, COLOR_COMPONENTS, ShaderProgram.COLOR_ATTRIBUTE),
                new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, TEXCOORD_COMPONENTS, ShaderProgram.TEXCOORD_ATTRIBUTE + "0")
        };
        // A non-static vertex array, because draw rewrites the positions every frame.
        mesh = new Mesh(vertexData, false, MAX_VERTICES, MAX_INDICES, vas);

        img_rect = VGame.game.getImage(20, 20).setAlpha(0).setVisible(false).show(VGame.game.getStage());
    }

    /**
     * Must run after the actor is positioned. Every body starts at getX()/32, getY()/32, and the
     * fan's first positions add getX() and getY().
     */
    public void createBodies() {
        // Starting from the last points makes the first quad span rim 18 to rim 1, which closes
        // the ring.
        Vector2 prePoint = points[points.length - 1];
        Vector2 preInPoint = inPoints[inPoints.length - 1];
        vertices = new float[MAX_VERTICES * TOTAL_COMPONENTS];
        Vector2 v0 = defs[0].cpy();
        vertices[0] = getX() + v0.x;//先定义第一个锚点
        vertices[1] = getY() + v0.y;
        vertices[2] = Color.WHITE.toFloatBits();
        // Outline coordinates are doubled before mapping to the region, so the outline sits at
        // half the region's pixel scale.
        Vector2 vuv0 = getUV(region, v0.x * 2, v0.y * 2);
        vertices[3] = vuv0.x;
        vertices[4] = vuv0.y;
        int m = 5;
        for (int i = 0; i < points.length; i++) {//循环new body,运用每一个外侧锚点与内侧锚点定义shape创建body
            Vector2 point = points[i];
            Vector2 inPoint = inPoints[i];
            // Quad in body-local metres between this rim/inner pair and the previous pair. Box2D's
            // PolygonShape takes the convex hull, so the point order here does not matter.
            Vector2[] vertices = new Vector2[]{
                    new Vector2(point.x / 32, point.y / 32),
                    new Vector2(inPoint.x / 32, inPoint.y / 32),
                    new Vector2(prePoint.x / 32, prePoint.y / 32),
                    new Vector2(preInPoint.x / 32, preInPoint.y / 32)
            };
            BodyDef bodyDef = new BodyDef();
            bodyDef.type = BodyDef.BodyType.DynamicBody;
            bodyDef.position.set(new Vector2(getX() / 32, getY() / 32));       //设置body的位置
            Body body = world.createBody(bodyDef);
            // Continuous collision keeps the thin segments from passing through other fixtures at
            // speed.
            body.setBullet(true);
            bodies.add(body);
            FixtureDef fixtureDef = new FixtureDef();
            PolygonShape shape = new PolygonShape();
            shape.set(vertices);
            fixtureDef.shape = shape;
            fixtureDef.density = 1; //设置密度
            fixtureDef.restitution = 0;// 恢复
            fixtureDef.friction = 1;// 摩擦
            Fixture fixture = body.createFixture(fixtureDef);
            fixtures.add(fixture);
            // The quad's mass centre, which getWorldCenter() later returns, so the offsets below
            // put each rim point back where it lies on the body.
            Vector2 center = body.getLocalCenter();
            // Box2D copies the shape into the fixture, so it can be disposed once the fixture
            // exists.
            shape.dispose();
            // Fan vertex i + 1 is this rim point. The colour and UV written here are never
            // rewritten.
            this.vertices[m++] = getX() + point.x;//定义锚点
            this.vertices[m++] = getY() + point.y;
            this.vertices[m++] = Color.WHITE.toFloatBits();
            Vector2 vuv = getUV(region, point.x * 2, point.y * 2);
            this.vertices[m++] = vuv.x;
            this.vertices[m++] = vuv.y;

            Image imgCenter = VGame.game.getImage(2, 2).setColor(Color.RED).getActor();
            centers[i] = new Vector2(center.x * 32, center.y * 32);
            Image imgPoint = VGame.game.getImage(2, 2).setColor(Color.CYAN).getActor();
            // Stores the distance and angle of the rim point from the segment's mass centre in
            // pixels, at body angle 0. vertice later adds the body's current angle.
            lenAngleOut.add(new Vector2(Vector2.dst(center.x * 32, center.y * 32, point.x, point.y),
                    (float) Math.atan2(center.x * 32 - point.x, point.y - center.y * 32) + MathUtils.PI / 2));
            // The same measurement for the inner point. Only touchDown reads these, to rebuild the
            // hit quads.
            lenAngleIn.add(new Vector2(Vector2.dst(center.x * 32, center.y * 32, inPoint.x, inPoint.y),
                    (float) Math.atan2(center.x * 32 - inPoint.x, inPoint.y - center.y * 32) + MathUtils.PI / 2));
            prePoint = point;
            preInPoint = inPoint;
        }

        // The last fan vertex repeats rim point 1 so the final triangle closes back to the start.
        // m ends at 100 floats.
        Vector2 v = defs[1].cpy();
        vertices[m++] = getX() + v.x;
        vertices[m++] = getY() + v.y;
        vertices[m++] = Color.WHITE.toFloatBits();
        Vector2 vuv = getUV(region, v.x * 2, v.y * 2);
        vertices[m++] = vuv.x;
        vertices[m++] = vuv.y;
        // The first pass pairs the last body with body 0, closing the ring, and each later pass
        // joins body i to body i - 1 at points[i] and inPoints[i].
        Body preBody = bodies.peek();
        for (int i = 0; i < bodies.size; i++) {
            Body body = bodies.get(i);
            createRevoluteJoints(preBody, body, points[i], inPoints[i]);
            preBody = body;
        }
    }

    private Body createInnerBody() {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.position.set(new Vector2(getX() / 32, getY() / 32));       //设置body的位置
        Body body = world.createBody(bodyDef);
        body.setBullet(true);
        int number = inPoints2.length / 7;
        for (int i = 0; i < number + 1; i++) {
            int size = (i + 1) * 7 < inPoints2.length ? 7 : inPoints2.length - i * 6 + 1;
            Vector2[] vertices = new Vector2[size];
            for (int j = 0; j < size; j++) {
                vertices[j] = (i * 6 + j < inPoints2.length ? inPoints2[i * 6 + j] : inPoints2[0]).cpy().scl(1f / 32);
            }
            PolygonShape shape = new PolygonShape();
            shape.set(vertices);
            FixtureDef fixtureDef = new FixtureDef();
            fixtureDef.density = 0.01f; //设置密度
            fixtureDef.restitution = 0;// 恢复
            fixtureDef.friction = 10;// 摩擦
            fixtureDef.shape = shape;
            body.createFixture(fixtureDef);
            shape.dispose();
        }
        return body;
    }

    private Body createCenterBody() {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.position.set(new Vector2(getX(Align.center) / 32, (getY(Align.center) - 10) / 32));       //设置body的位置
        Body body = world.createBody(bodyDef);
        CircleShape shape = new CircleShape();
        shape.setRadius(0.1f);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.density = 0.1f; //设置密度
        body.createFixture(fixtureDef);
        return body;
    }

    /**
     * Returns the midpoint of the bounding box, not the average of the points. For example, (0,0),
     * (4,2) and (1,0) give (2,1).
     */
    private Vector2 getCenter(Vector2[] vertices) {
        float maxX = Integer.MIN_VALUE;
        float maxY = Integer.MIN_VALUE;
        float minX = Integer.MAX_VALUE;
        float minY = Integer.MAX_VALUE;
        for (Vector2 vertex : vertices) {
            minX = Math.min(minX, vertex.x);
            minY = Math.min(minY, vertex.y);
            maxX = Math.max(maxX, vertex.x);
            maxY = Math.max(maxY, vertex.y);
        }
        return new Vector2(minX + (maxX - minX) / 2, minY + (maxY - minY) / 2);
    }

    /**
     * Maps pixel (x,y), with y pointing up, into the region's UV box and flips v because texture
     * rows run downward. y = 0 gives V2 and y = regionHeight gives V.
     */
    private Vector2 getUV(TextureRegion region, float x, float y) {
        float u0 = region.getU(), v0 = region.getV();
        float u1 = region.getU2(), v1 = region.getV2();
        return new Vector2(u0 + x / region.getRegionWidth() * (u1 - u0), v1 - y / region.getRegionHeight() * (v1 - v0));
    }

    /**
     * Pins the two bodies together at two points.
     */
    public void createRevoluteJoints(Body bodyA, Body bodyB, Vector2 localAnchorA, Vector2 localAnchorB) {
        createRevoluteJoint(bodyA, bodyB, localAnchorA);
        createRevoluteJoint(bodyA, bodyB, localAnchorB);
    }

    /**
     * One pixel anchor serves both sides, because every body starts at the same position with
     * angle 0, so their local frames coincide.
     */
    public void createRevoluteJoint(Body bodyA, Body bodyB, Vector2 localAnchor) {
        RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
        revoluteJointDef.bodyA = bodyA;
        revoluteJointDef.bodyB = bodyB;
        revoluteJointDef.localAnchorA.set(localAnchor.cpy().scl(1f / 32));
        revoluteJointDef.localAnchorB.set(localAnchor.cpy().scl(1f / 32));
        world.createJoint(revoluteJointDef);
    }

    /**
     * The third parameter is bodyB's anchor and the fourth is bodyA's. Both are given in pixels
     * and scaled to metres.
     */
    public void createCenterJoint(Body bodyA, Body bodyB, Vector2 localAnchorB, Vector2 localAnchorA) {
        RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
        revoluteJointDef.bodyA = bodyA;
        revoluteJointDef.bodyB = bodyB;
        revoluteJointDef.localAnchorA.set(localAnchorA.cpy().scl(1f / 32));
        revoluteJointDef.localAnchorB.set(localAnchorB.cpy().scl(1f / 32));
        world.createJoint(revoluteJointDef);
    }

    /**
     * localAnchorA is used as given, in metres. bodyB is always anchored at (0.1, 0.1) in its
     * local frame, and the other settings keep the DistanceJointDef defaults.
     */
    public void createDistJoint(Body bodyA, Body bodyB, Vector2 localAnchorA, Vector2 localAnchorB) {
        DistanceJointDef distanceJointDef = new DistanceJointDef();
        distanceJointDef.bodyA = bodyA;
        distanceJointDef.bodyB = bodyB;
        distanceJointDef.localAnchorA.set(localAnchorA.x, localAnchorA.y);
        distanceJointDef.localAnchorB.set(.1f, .1f);
        world.createJoint(distanceJointDef);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Clears each segment's spin every frame, so no rotational speed carries over between
        // frames. Positions still move under gravity, joints and forces.
        for (Body body : bodies) {
            body.setAngularVelocity(0.0f);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Binds the composite texture to the active unit for the mesh render below.
        texture.bind();
        // The hub vertex sits at the bounding-box middle of the mass centres of bodies 0, 3, 7 and
        // 12, so at least 13 bodies must exist.
        Vector2 center = getCenter(new Vector2[]{bodies.first().getWorldCenter(), bodies.get(3).getWorldCenter(), bodies.get(7).getWorldCenter(), bodies.get(12).getWorldCenter()});
        vertices[0] = center.x * 32;//定义锚点
        vertices[1] = center.y * 32;

        // Colour and UV slots keep their values from createBodies. Only x and y are rewritten here.
        int m = 5;
        // Rim vertices fill floats 5 to 94, one per body in ring order.
        for (int i = 0; i < bodies.size; i++) {
            drawBody(m, i);
            m += 5;
        }
        // The closing vertex at float 95 repeats body 0's rim point, and follows the handle too
        // when body 0 is held.
        drawBody(m, 0);
        // m + 5 is 100 floats, which is 20 vertices.
        mesh.setVertices(vertices, 0, m + 5);
        // The fan joins the hub with each pair of consecutive rim vertices, giving 18 triangles.
        mesh.render(shader, GL20.GL_TRIANGLE_FAN);
    }

    /**
     * m is the float offset into vertices, and n is the body index.
     */
    private void drawBody(int m, int n) {
        if (isTouch && selectId == n) {
            vertices[m] = img_rect.getX(Align.center);
            vertices[m + 1] = img_rect.getY(Align.center);
        } else {
            vertice(m, n);
        }
    }

    /**
     * Rotates the stored offset by the body's current angle and adds it to the mass centre in
     * pixels. Example: centre (0,0) and point (10,0) store length 10 and angle atan2(-10,0)+PI/2 =
     * 0. After the body turns PI/2, the vertex is drawn 10 px straight above the centre.
     */
    private void vertice(int m, int n) {
        Body body = bodies.get(n);
        Vector2 worldCenter = body.getWorldCenter();
        float angle = body.getAngle();
        float len = lenAngleOut.get(n).x;
        float angle1 = lenAngleOut.get(n).y;
        float a = angle + angle1;
        vertices[m] = worldCenter.x * 32 + MathUtils.cos(a) * len;
        vertices[m + 1] = worldCenter.y * 32 + MathUtils.sin(a) * len;
    }

    /**
     * Walks the ring, pairing each body with the one before it (the last body comes first), and
     * hit-tests the quad between their outer and inner anchors at their current poses. x and y
     * must be in the same pixel space as the body positions times 32. The first quad that contains
     * the point selects body i. If no quad contains it, the selection state is left as it was.
     */
    public void touchDown(float x, float y, Body body) {
        startPoint.set(x, y);
        Body preBody = bodies.peek();
        Vector2 preLenAngle0 = lenAngleOut.peek();
        Vector2 preLenAngle1 = lenAngleIn.peek();
        for (int i = 0; i < bodies.size; i++) {
            Vector2 preWorldCenter = preBody.getWorldCenter();
            float preLen0 = preLenAngle0.x;
            float preA0 = preBody.getAngle() + preLenAngle0.y;
            float preLen1 = preLenAngle1.x;
            float preA1 = preBody.getAngle() + preLenAngle1.y;
            float preX0 = preWorldCenter.x * 32 + MathUtils.cos(preA0) * preLen0;
            float preY0 = preWorldCenter.y * 32 + MathUtils.sin(preA0) * preLen0;
            float preX1 = preWorldCenter.x * 32 + MathUtils.cos(preA1) * preLen1;
            float preY1 = preWorldCenter.y * 32 + MathUtils.sin(preA1) * preLen1;

            // preBody advances to body i, so the next pass treats it as the previous body.
            preBody = bodies.get(i);
            Vector2 worldCenter = preBody.getWorldCenter();
            preLenAngle0 = lenAngleOut.get(i);
            preLenAngle1 = lenAngleIn.get(i);
            float len0 = preLenAngle0.x;
            float a0 = preBody.getAngle() + preLenAngle0.y;
            float len1 = preLenAngle1.x;
            float a1 = preBody.getAngle() + preLenAngle1.y;
            float x0 = worldCenter.x * 32 + MathUtils.cos(a0) * len0;
            float y0 = worldCenter.y * 32 + MathUtils.sin(a0) * len0;
            float x1 = worldCenter.x * 32 + MathUtils.cos(a1) * len1;
            float y1 = worldCenter.y * 32 + MathUtils.sin(a1) * len1;
            // The order previous outer, previous inner, inner, outer walks around the quad's
            // outline, so Polygon.contains sees a non-crossing shape.
            pos[0] = preX0;
            pos[1] = preY0;
            pos[2] = preX1;
            pos[3] = preY1;
            pos[4] = x1;
            pos[5] = y1;
            pos[6] = x0;
            pos[7] = y0;
            polygon.setVertices(pos);
            if (polygon.contains(x, y)) {
                img_rect.setPosition(x, y, Align.center);
                img_rect.setVisible(true);
                isTouch = true;
                selectId = i;
                break;
            }
        }
    }

    /**
     * Moves the handle, and with it the held vertex, only while a slice is held. Always returns
     * false.
     */
    public boolean touchDragged(float x, float y) {
        if (isTouch) {
            endPoint.set(x, y);
            img_rect.setPosition(x, y, Align.center);
            img_rect.setVisible(true);
        }
        return false;
    }

    public void touchUp(InputEvent event, float x, float y) {
        if (isTouch) {
            float speed = 800.0f;
            // atan2 minus PI/2 gives the direction of start minus end, opposite the drag. Dragging
            // from (100,100) to (100,50) gives atan2(0,-50) - PI/2 = PI/2, a force of (0, 800).
            double angle = (float) (Math.atan2(startPoint.x - endPoint.x, endPoint.y - startPoint.y) - MathUtils.PI / 2);
            float speedX = (float) (Math.cos(angle) * speed);
            float speedY = (float) (Math.sin(angle) * speed);
            // Velocities are zeroed before the push, so every body takes the same force starting
            // from rest, whatever it was doing before.
            for (int i = 0; i < bodies.size; i++) {
                Body body = bodies.get(i);
                body.setLinearVelocity(0, 0);
                body.setAngularVelocity(0.0f);
                body.applyForce(new Vector2(speedX, speedY), body.getWorldCenter(), true);
            }
        }
        // Runs on every touch up, held or not, so the handle is hidden and the selection cleared.
        img_rect.setVisible(false);
        isTouch = false;
    }

}
