/*
 * Plays the candy game on the headless Game with touches and waits timed to its animations,
 * judging progress by the "step:n" lines it logs. One test walks all twenty-one steps to the candy
 * show time; the others jump to a step through GameTest.step and check one rule each: when a pour
 * starts, when colouring ends, how much piping ends step 20 without ads, that leaving restarts at
 * step one, and the flung show-time candy.
 */
package com.velrotra.smilemaker;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;
import com.velrotra.smilemaker.actors.Candy;
import com.velrotra.smilemaker.stages.StageHead;
import com.velrotra.smilemaker.stages.StageMenu;
import com.velrotra.smilemaker.stages.StageShowTimeCandy;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

public class CandyTest extends GameTest {

    /**
     * Waits out the title's entry, then taps the title's button to the menu and the menu's candy
     * icon.
     */
    private void enterGame(boolean adOpen) {
        start(adOpen);
        play(2.5f);
        tap(480, 288);
        tap(672, 256);
    }

    /** Drags the bottle above the row of bowls first, so that it comes down on that bowl alone. */
    private void pourInto(float bowlX) {
        down(758, 368);
        slide(758, 360, bowlX, 360, 10);
        slide(bowlX, 360, bowlX, 150, 6);
        up(bowlX, 150);
        play(6);
    }

    @Test
    public void twentyOneStepsLeadToTheCandyShowTime() {
        enterGame(true);
        drag(658, 228, 400, 228);
        play(7.5f);
        play(0.6f);
        drag(658, 228, 400, 228);
        play(8);
        down(688, 228);
        rub(200, 180, 1500);
        up(200, 180);
        play(1.1f);
        tap(855, 275);
        play(0.7f);
        drag(658, 228, 400, 228);
        play(8);
        drag(688, 228, 400, 228);
        play(6);
        drag(688, 228, 400, 228);
        play(5.5f);
        drag(618, 228, 400, 228);
        play(5.5f);
        down(618, 228);
        rub(100, 100, 2000);
        up(100, 100);
        play(4.5f);
        drag(618, 228, 400, 228);
        play(7.5f);
        down(480, 60);
        rub(500, 70, 1100);
        up(500, 70);
        play(1.2f);
        tap(855, 275);
        for (float bowlX : new float[]{53, 167, 281, 395}) pourInto(bowlX);
        play(4.5f);
        for (float x : new float[]{131, 245, 359, 473}) tap(x, 214);
        play(7.5f);
        down(395, 110);
        for (int bowl = 0; bowl < 4; bowl++) rub(43 + 114 * bowl, 130, 700);
        up(395, 130);
        play(1.2f);
        tap(855, 365);
        play(0.6f);
        down(798, 148);
        slide(798, 135, 281, 135, 30);
        up(281, 135);
        play(2.5f);
        tap(805, 380);
        play(7.5f);
        for (int color = 0; color < 4; color++) {
            play(1.5f);
            drag(715, 260, 400, 260);
            play(6.5f);
        }
        play(3.5f);
        tap(693, 268);
        play(1);
        for (int i = 0; i < 3; i++) {
            tap(418, 230);
            play(0.3f);
        }
        play(1.2f);
        tap(805, 380);
        for (int pop = 0; pop < 4; pop++) {
            down(300, 500);
            rub(300, 500, 410);
            up(300, 500);
            game.render();
        }
        play(0.2f);
        tap(810, 382);
        play(1.7f);
        tap(691, 491);
        // The failure message carries the whole log, to show the last step reached.
        for (int step = 1; step <= 21; step++) assertTrue("step " + step + log, logged("step:" + step));
        // With ads open the listener gets gamePause(1, 19), and emojiId 2 is saved before the show
        // time.
        verify(listener).gamePause(1, 19);
        assertEquals(2, game.save.getInteger("emojiId"));
        assertEquals(StageShowTimeCandy.class, stage().getClass());
    }

    @Test
    public void aPourStartsOnlyOnceTheJagIsPastHalfTheWidth() {
        enterGame(true);
        drag(658, 228, 540, 228);
        play(1);
        // A drag of only 118 px leaves the piece at x 610 and starts nothing; the full drag to 400
        // then logs step 2.
        assertEquals(610, stage().hit(658, 228, true).getX(), 0.01f);
        drag(658, 228, 400, 228);
        play(7.5f);
        assertTrue(logged("step:2"));
    }

    @Test
    public void theColourStepEndsAfterTheFourthBottle() throws Exception {
        enterGame(true);
        step(13);
        play(2.5f);
        for (float x : new float[]{131, 245, 359}) tap(x, 214);
        play(7.5f);
        // Three of the four bowls are not enough to end step 13.
        assertFalse(logged("step:14"));
        tap(473, 214);
        play(7.5f);
        assertTrue(logged("step:14"));
    }

    @Test
    public void withoutAdsThePipingFillsOneUnicornPop() throws Exception {
        enterGame(false);
        step(20);
        down(300, 500);
        // Without ads, 132 drag events leave step 20 open and the 133rd finishes it, where the run
        // with ads rubs 410 events on each of four pops.
        rub(300, 500, 132);
        assertFalse(logged("step:21"));
        rub(300, 500, 1);
        assertTrue(logged("step:21"));
    }

    @Test
    public void leavingAndEnteringAgainRestartsAtStepOne() throws Exception {
        enterGame(true);
        step(5);
        stage().keyDown(Input.Keys.ESCAPE);
        assertEquals(StageMenu.class, stage().getClass());
        log.clear();
        tap(672, 256);
        // Array.peek is the newest line, so step 1 is the last thing logged on entry.
        assertEquals("step:1", log.peek());

        step(16);
        play(1);
        stage().keyDown(Input.Keys.ESCAPE);
        tap(672, 256);
        play(6);
        // Leaving at step 16 and coming back must drop what was pending: six seconds later step 17
        // is still not logged.
        assertFalse(logged("step:17"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theShowTimeCandyIsFlungByADragAndGoesHome() throws Exception {
        start(true);
        game.save.putInteger("emojiId", 3);
        game.setStage(StageShowTimeCandy.class);
        play(2);
        Body segment = ((Array<Body>) field(find(Candy.class), "bodies")).first();
        // Box2D world coordinates times 32 give the stage position at which to grab the segment.
        float x = segment.getWorldCenter().x * 32, y = segment.getWorldCenter().y * 32;
        down(x, y);
        move(x, y - 60);
        up(x, y - 60);
        game.render();
        // Releasing after a 60 px downward drag must leave the segment a y velocity above 1.
        assertTrue(segment.getLinearVelocity().y > 1);
        tap(915, 597);
        assertEquals(StageHead.class, stage().getClass());
    }
}
