/*
 * Splits an image into pieces by grouping pixels whose packed pixel value is a positive int. Each
 * group whose bounding box spans more than 9 pixels is kept as a rectangle, along with a matching
 * region of the texture. draw shows the remaining regions at their places in the image. hit
 * removes the first piece touched and reports when none are left.
 */
package com.velrotra.smilemaker.actors;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import var3d.net.center.VGame;

/**
 * 通过遍历查找连续的黑色区域，获得黑色物体
 * 生成rect
 */
public class Wrapper extends Actor {
    private Array<TextureRegion> regions = new Array<>();

    /**
     * One list of pixel points per group, in the order the groups were started.
     */
    private Array<Array<Point>> allPoints = new Array<>();
    /**
     * 黑色区域的边界
     */
    public Array<Rectangle> rects = new Array<>();

    private Rectangle rectangle = new Rectangle();

    /**
     * Half the side of the square hit box used by hit.
     */
    private int size = 5;
    private Pixmap pixmap;
    private Texture texture;

    public Wrapper(String texName) {
        pixmap = VGame.game.getPixmap(texName);
        texture = VGame.game.getTextureRegion(texName).getTexture();
        setSize(texture.getWidth(), texture.getHeight());
        getBlackPoints();
        createRegions();
    }

    private void getBlackPoints() {
        // Scans column by column; a pixel joins the first group that already holds a point close
        // to it, and groups are never merged afterwards.
        for (int x = 0; x < getWidth(); x++) {
            for (int y = 0; y < getHeight(); y++) {
                int black = pixmap.getPixel(x, y);
                if (black > 0) {
                    getBlack(x, y);
                }
            }
        }
        for (int i = 0; i < allPoints.size; i++) {
            Array<Point> points = allPoints.get(i);

            Point point = new Point(Integer.MAX_VALUE, Integer.MAX_VALUE);
            Point point1 = new Point(Integer.MIN_VALUE, Integer.MIN_VALUE);
            for (Point point_ : points) {
                point.x = Math.min(point.x, point_.x);
                point.y = Math.min(point.y, point_.y);
                point1.x = Math.max(point1.x, point_.x);
                point1.y = Math.max(point1.y, point_.y);
            }
            // Keeps groups whose wider span exceeds 9: x from 3 to 15 and y from 4 to 6 give spans
            // of 12 and 2, so that group is kept.
            if (Math.max(point1.x - point.x, point1.y - point.y) > 9) {
                rects.add(new Rectangle(point.x, point.y, point1.x - point.x, point1.y - point.y));
            }
        }
    }

    private void getBlack(int x, int y) {
        for (int i = 0; i < allPoints.size; i++) {
            Array<Point> points = allPoints.get(i);
            for (int j = 0; j < points.size; j++) {
                Point point = points.get(j);
                float dst2 = Vector2.dst2(x, y, point.x, point.y);
                // A squared distance under 6 links the pixel: (5,5) and (6,7) give 1 + 4 = 5 and
                // join, while (5,5) and (7,7) give 8 and do not.
                if (dst2 < 6) {
                    points.add(new Point(x, y));
                    return;
                }
            }
        }

        Array<Point> points = new Array<>();
        points.add(new Point(x, y));
        allPoints.add(points);
    }

    private void createRegions() {
        for (Rectangle r : rects) {
            TextureRegion textureRegion = new TextureRegion(texture, (int) r.x, (int) r.y, (int) r.width, (int) r.height);
            regions.add(textureRegion);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        float oldC = batch.getPackedColor();
        batch.setColor(getColor());
        for (TextureRegion r : regions) {
            // Region y is measured from the image top, so it is flipped to the actor's bottom-up
            // y.
            batch.draw(r, getX() + r.getRegionX(), getY() + getHeight() - r.getRegionY() - r.getRegionHeight());
        }
        batch.setPackedColor(oldC);
    }

    public boolean hit(float x, float y) {
        // Builds a 10 by 10 box around the touch in image coordinates, with y flipped: an actor at
        // (100,50) with height 200 and a touch at (130,150) give a box starting at (25,95).
        rectangle.set(x - getX() - size, getHeight() - y + getY() - size, size * 2, size * 2);
        for (int i = 0; i < rects.size; i++) {
            Rectangle rect = rects.get(i);
            TextureRegion reg = regions.get(i);
            if (rect.overlaps(rectangle)) {
                // rects and regions share indices, so both lose the same entry; break removes at
                // most one piece per call.
                rects.removeValue(rect, true);
                regions.removeValue(reg, true);
                break;
            }
        }

        return regions.size == 0;
    }

    public class Point {
        public int x, y;

        public Point(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }
}
