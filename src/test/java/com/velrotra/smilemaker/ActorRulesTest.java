/*
 * Checks single actors and actions against a freshly created Game on GameTest's headless setup: a
 * thrown parabola, CircularProgress's clockwise pie, IconProg's clamped proportion, Wrapper's
 * dark-cluster hits, Cup's water level, and shader and frame-buffer sharing of masked actors.
 * Drawing goes either to a mocked Batch that records its arguments or to a SpriteBatch over the
 * mocked GL.
 */
package com.velrotra.smilemaker;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.velrotra.smilemaker.actors.ActorWaterme;
import com.velrotra.smilemaker.actors.CircularProgress;
import com.velrotra.smilemaker.actors.Cup;
import com.velrotra.smilemaker.actors.IconProg;
import com.velrotra.smilemaker.actors.Paper;
import com.velrotra.smilemaker.actors.Wrapper;
import com.velrotra.smilemaker.tools.Vctions;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

public class ActorRulesTest extends GameTest {

    @Before
    public void game() {
        game = new Game(mock(var3d.net.center.VListener.class));
        game.create();
    }

    @Test
    public void parabolaArcsAboveTheLineAndLandsOnTheTarget() {
        Actor hop = new Actor();
        hop.addAction(Vctions.parabolaTo(100, 50, 10, 0.6f));
        hop.act(0.3f);
        assertEquals(50, hop.getX(), 0.01f);
        // With gravity 10 over 0.6 s, ParabolaToAction lifts by 10·250·0.6²·p(1−p)/2, which is
        // 112.5 px at p 0.5, so the line's midpoint y of 25 becomes about 137.5, well above 75.
        assertTrue(hop.getY() > 25 + 50);
        hop.act(0.3f);
        assertEquals(100, hop.getX(), 0.001f);
        assertEquals(50, hop.getY(), 0.001f);

        Actor drop = new Actor();
        drop.setSize(20, 20);
        // Aligned to the centre, the 20x20 actor must end with its centre, not its corner, on
        // (200, 100).
        drop.addAction(Vctions.parabolaToAligned(200, 100, Align.center, 1, 0.8f, null));
        drop.act(0.8f);
        assertEquals(200, drop.getX(Align.center), 0.001f);
        assertEquals(100, drop.getY(Align.center), 0.001f);
    }

    @Test
    public void circularProgressDrawsAClockwiseSliceFromTwelveOClock() {
        CircularProgress pop = new CircularProgress(new TextureRegion(new Texture(new Pixmap(100, 100, Pixmap.Format.RGBA8888))));
        pop.setPosition(10, 20);
        Batch batch = mock(Batch.class);
        List<float[]> quads = new ArrayList<>();
        // The array is cloned because CircularProgress refills the same 20 floats for every quad
        // it draws.
        doAnswer(i -> quads.add(((float[]) i.getArgument(1)).clone())).when(batch).draw(any(Texture.class), any(float[].class), anyInt(), anyInt());

        pop.setPercent(0);
        pop.draw(batch, 1);
        assertEquals(0, quads.size());

        pop.setPercent(0.25f);
        pop.draw(batch, 1);
        // At 0.25 the sweep runs from π/2 down to 0 with only the π/4 corner between, so two
        // triangles from the centre (50, 50) to (50, 100), (100, 100) and (100, 50) cover 1250
        // each; all lie in the top-right quadrant, which the position (10, 20) shifts to x ≥ 60, y
        // ≥ 70.
        assertEquals(2500, area(quads), 0.5f);
        for (float[] quad : quads) {
            for (int v = 0; v < 20; v += 5) {
                assertTrue(quad[v] >= 60 - 0.01f);
                assertTrue(quad[v + 1] >= 70 - 0.01f);
            }
        }

        quads.clear();
        // 1.2 is clamped to 1, so the sweep passes all four corners and five triangles cover the
        // whole 100x100 region.
        pop.setPercent(1.2f);
        pop.draw(batch, 1);
        assertEquals(10000, area(quads), 0.5f);
    }

    /**
     * Each quad's fourth vertex repeats its third, so the quad's area is the triangle of vertices
     * 0, 1 and 2: half the absolute cross product of two edges, with x at offsets 0, 5, 10 and y
     * just after.
     */
    private float area(List<float[]> quads) {
        float sum = 0;
        for (float[] q : quads) {
            sum += Math.abs((q[5] - q[0]) * (q[11] - q[1]) - (q[10] - q[0]) * (q[6] - q[1])) / 2;
        }
        return sum;
    }

    @Test
    public void iconProgressShowsItsProportionFromTheBottomClampedToOne() {
        IconProg prog = new IconProg(R.head.unicorn_slime_2);
        Batch batch = mock(Batch.class);
        List<Integer> heights = new ArrayList<>();
        doAnswer(i -> heights.add(((TextureRegion) i.getArgument(0)).getRegionHeight())).when(batch).draw(any(TextureRegion.class), anyFloat(), anyFloat());
        prog.setProportion(0.3f);
        prog.draw(batch, 1);
        prog.setProportion(1.5f);
        prog.draw(batch, 1);
        prog.setProportion(-1);
        prog.draw(batch, 1);
        // 1.5 draws the full 96 rows and 0.3 of that, 28.8, is expected as 29; -1 draws nothing
        // and is stored as 0.
        assertEquals(List.of(29, 96, 0), heights);
        assertEquals(0, prog.getProportion(), 0);
    }

    @Test
    public void wrapperCutsDarkClustersOneAtATime() {
        Pixmap pixmap = new Pixmap(64, 64, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.valueOf("202020ff"));
        pixmap.fillRectangle(5, 5, 20, 10);
        pixmap.fillRectangle(40, 30, 15, 25);
        pixmap.fillRectangle(60, 2, 2, 2);
        pixmap.setColor(Color.valueOf("e0e0e0ff"));
        pixmap.fillRectangle(5, 40, 20, 20);
        PixmapIO.writePNG(Gdx.files.local("target/wrapper.png"), pixmap);

        Wrapper wrapper = new Wrapper("target/wrapper.png");
        wrapper.setPosition(100, 100);
        // Two clusters, so neither the light square nor the 2x2 dark patch counts.
        assertEquals(2, wrapper.rects.size);
        assertEquals(19, wrapper.rects.first().width, 0);
        // 164 is the wrapper's y plus the 64-px image height, so 164 − n reaches image row n from
        // the top, as Pixmap counts; this point is on the light square and removes nothing.
        assertFalse(wrapper.hit(115, 164 - 50));
        assertEquals(2, wrapper.rects.size);
        // Row 10, column 15 lies in the first dark rectangle: the hit answers false yet removes
        // that cluster, and only the hit on the last one answers true.
        assertFalse(wrapper.hit(115, 164 - 10));
        assertEquals(1, wrapper.rects.size);
        assertTrue(wrapper.hit(147, 164 - 42));
    }

    @Test
    public void cupWaterSinksAlongTheCupsDownDirection() throws Exception {
        Cup cup = new Cup();
        cup.setPosition(100, 130);
        SpriteBatch batch = new SpriteBatch();
        batch.begin();
        cup.setWaterRate(0.5f);
        cup.draw(batch, 1);
        assertEquals(130 - 48 + 96, cup.getWaterY(), 0.1f);
        cup.setRotation(90);
        cup.draw(batch, 1);
        assertEquals(130 + 96, cup.getWaterY(), 0.1f);
        cup.setRotation(0);
        cup.setWaterFull();
        cup.draw(batch, 1);
        assertEquals(130 + 96, cup.getWaterY(), 0.1f);
        batch.end();

        Cup dry = new Cup();
        dry.setRotation(30);
        // A cup never given water keeps its water image hidden even when tilted.
        assertFalse(((Image) field(dry, "img_water")).isVisible());
    }

    @Test
    public void maskedActorsShareOneShaderEachAndFreeTheirBufferOffTheStage() {
        new Cup();
        new Paper(R.image.Shape_2_paper, R.image.Shape_1_paper, R.image.Shape_1_mask, R.image.Shape_1_mask);
        new ActorWaterme();
        // The first round may compile the shared shaders; clearing the GL mock leaves only the
        // second round's calls, which must create no program.
        clearInvocations(gl);
        Cup cup = new Cup();
        new Paper(R.image.Shape_2_paper, R.image.Shape_1_paper, R.image.Shape_1_mask, R.image.Shape_1_mask);
        new ActorWaterme();
        verify(gl, never()).glCreateProgram();

        game.getStage().addActor(cup);
        SpriteBatch batch = new SpriteBatch();
        batch.begin();
        cup.draw(batch, 1);
        batch.end();
        cup.remove();
        // Drawn on the stage, the cup holds a frame buffer that removing it from the stage must
        // delete.
        verify(gl).glDeleteFramebuffer(anyInt());
    }
}
