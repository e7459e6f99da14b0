/*
 * Plays the watermelon game on the headless Game through timed touches and waits, reading progress
 * from the logged "step:n" lines and the listener's gamePause calls. Helpers replay the first
 * three and the first seven steps; tests then check the stirring threshold and the restart after
 * leaving, and the show-time menu with its three show times, which are entered directly with
 * setStage.
 */
package com.velrotra.smilemaker;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.velrotra.smilemaker.actors.ActorWaterme;
import com.velrotra.smilemaker.actors.ImageLighter;
import com.velrotra.smilemaker.actors.SkewActor;
import com.velrotra.smilemaker.stages.StageGameOverWaterme;
import com.velrotra.smilemaker.stages.StageHead;
import com.velrotra.smilemaker.stages.StageMenu;
import com.velrotra.smilemaker.stages.StageShowTimeWatermeOne;
import com.velrotra.smilemaker.stages.StageShowTimeWatermeThree;
import com.velrotra.smilemaker.stages.StageShowTimeWatermeTwo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

public class WatermelonTest extends GameTest {

    /**
     * Taps the title's button to the menu, then the menu's watermelon icon.
     */
    private void enterGame() {
        start(true);
        play(2.5f);
        tap(480, 288);
        tap(288, 256);
    }

    /** Steps 1 to 3: the cut, then the drags of the four scoops. */
    private void scoopFourTimes() {
        enterGame();
        tap(850, 190);
        play(6);
        for (int i = 0; i < 4; i++) {
            if (i > 0) play(3.5f);
            drag(718, 288, 300, 288);
        }
    }

    /** Steps 1 to 7: cut, four scoops, melt in the oven, two pours. */
    private void playToStep7() {
        scoopFourTimes();
        play(5);
        tap(840, 475);
        play(0.5f);
        drag(778, 228, 500, 228);
        play(6.5f);
        drag(698, 238, 560, 238);
        play(2);
        tap(520, 328);
        play(9);
        tap(840, 470);
        play(0.6f);
        drag(718, 328, 500, 328);
        play(5);
        play(0.6f);
        drag(798, 328, 500, 328);
        play(5);
        play(1.1f);
    }

    @Test
    public void eightStepsLeadToTheShowTimeMenu() {
        playToStep7();
        down(318, 100);
        // 481 drag events end the stirring; the next test shows that 480 do not.
        rub(318, 100, 481);
        up(318, 100);
        play(3.5f);
        play(0.6f);
        drag(798, 328, 500, 328);
        play(5.5f);
        tap(840, 215);
        for (int step = 1; step <= 8; step++) assertTrue("step " + step, logged("step:" + step));
        // The listener gets gamePause(1, 3) and gamePause(1, 8) on the way, and the last tap opens
        // the show-time menu.
        verify(listener).gamePause(1, 3);
        verify(listener).gamePause(1, 8);
        assertEquals(StageGameOverWaterme.class, stage().getClass());
    }

    @Test
    public void stirringEndsOnlyPastFourHundredAndEightyDragEvents() {
        playToStep7();
        down(318, 100);
        // 480 events with four seconds to settle leave step 7 open; the 481st logs step 8.
        rub(318, 100, 480);
        play(4);
        assertFalse(logged("step:8"));
        rub(318, 100, 1);
        play(3.5f);
        assertTrue(logged("step:8"));
    }

    @Test
    public void leavingAndEnteringAgainRestartsAtStepOne() {
        scoopFourTimes();
        play(2.8f);
        assertTrue(logged("step:3"));
        stage().keyDown(Input.Keys.ESCAPE);
        assertEquals(StageMenu.class, stage().getClass());
        log.clear();
        tap(288, 256);
        // The newest log line after entering again is step 1.
        assertEquals("step:1", log.peek());
        play(1.5f);
        // Step 3 was logged before leaving but its gamePause(1, 3) had not come; it must never
        // come, not even in the 1.5 s after entering again.
        verify(listener, never()).gamePause(1, 3);
    }

    /**
     * Skips the game and opens the show-time menu directly on a started Game.
     */
    private void enterShowTimeMenu() {
        start(true);
        game.setStage(StageGameOverWaterme.class);
        play(0.1f);
    }

    @Test
    public void showTimeMenuOpensTheThreeShowTimesAndHome() {
        enterShowTimeMenu();
        tap(192, 320);
        assertEquals(StageShowTimeWatermeOne.class, stage().getClass());
        // Each show time is left with setStage rather than its own button, so each tap starts from
        // the menu.
        game.setStage(StageGameOverWaterme.class);
        tap(480, 320);
        assertEquals(StageShowTimeWatermeTwo.class, stage().getClass());
        game.setStage(StageGameOverWaterme.class);
        tap(768, 320);
        assertEquals(StageShowTimeWatermeThree.class, stage().getClass());
        game.setStage(StageGameOverWaterme.class);
        tap(43, 576);
        assertEquals(StageHead.class, stage().getClass());
    }

    @Test
    public void showTimeOneDragsTheHalvesInBoundsAndTogglesTheLight() {
        enterShowTimeMenu();
        tap(192, 320);
        play(7.5f);
        ImageLighter left = (ImageLighter) stage().hit(250, 320, true);
        drag(250, 320, -400, 320);
        // Drags far past either side clamp the left half to x 0 and its right edge to 480, the
        // middle of the 960-wide stage.
        assertEquals(0, left.getX(), 0.01f);
        drag(50, 320, 900, 320);
        assertEquals(480, left.getRight(), 0.01f);
        CheckBox light = find(CheckBox.class);
        tap(910, 450);
        assertTrue(light.isChecked());
        // The check box sets and clears the half's isLight flag.
        assertTrue(left.isLight);
        tap(910, 450);
        assertFalse(left.isLight);
        tap(577, 553);
        assertEquals(StageGameOverWaterme.class, stage().getClass());
    }

    @Test
    public void showTimeTwoTapBouncesTheSlime() throws Exception {
        enterShowTimeMenu();
        tap(480, 320);
        play(0.4f);
        ActorWaterme slime = find(ActorWaterme.class);
        down(470, 380);
        up(470, 380);
        // The last child of the slime's private group, read by reflection, must be centred on the
        // tap within half a pixel.
        Actor hole = ((Group) field(slime, "group")).getChildren().peek();
        Vector2 centre = hole.localToStageCoordinates(new Vector2(hole.getWidth() / 2, hole.getHeight() / 2));
        assertEquals(470, centre.x, 0.5f);
        assertEquals(380, centre.y, 0.5f);
        play(1);
        tap(470, 380);
        play(0.1f);
        // A tap after one second scales the slime past 2.05 within 0.1 s, and 0.3 s later it is
        // back to 2.
        assertTrue(slime.getScaleX() > 2.05f);
        play(0.3f);
        assertEquals(2, slime.getScaleX(), 0.01f);
    }

    @Test
    public void showTimeThreeStretchesTheLayerWhileHeld() {
        enterShowTimeMenu();
        tap(768, 320);
        play(1);
        SkewActor layer = find(SkewActor.class);
        down(480, 300);
        assertTrue(layer.isVisible());
        // Moving up by twice the layer's height keeps its y scale within 0.05 of 1; the layer
        // shows only while the touch is held.
        move(480, 300 + 2 * layer.getHeight());
        assertEquals(1, layer.getScaleY(), 0.05f);
        up(480, 300);
        assertFalse(layer.isVisible());
        tap(916, 576);
        assertEquals(StageGameOverWaterme.class, stage().getClass());
    }
}
