/*
 * Checks the start-up sequence, the title's buttons and the menu's two game icons on the headless
 * Game, and where Escape leads from each stage.
 */
package com.velrotra.smilemaker;

import com.badlogic.gdx.Input;
import com.velrotra.smilemaker.stages.StageGameCandy;
import com.velrotra.smilemaker.stages.StageGameWaterme;
import com.velrotra.smilemaker.stages.StageHead;
import com.velrotra.smilemaker.stages.StageMenu;

import org.junit.Test;

import var3d.net.center.StageLoad;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

public class TitleAndMenuTest extends GameTest {

    @Test
    public void startShowsTheLoadingStageThenTheTitle() {
        // Uses the desktop listener instead of a mock; the loading stage is still up at 0.9 s and
        // gives way to the title by 1.1 s, the wait GameTest.start relies on.
        listener = null;
        game = new Game(new DesktopListener());
        game.create();
        game.resize(960, 640);
        play(0.9f);
        assertEquals(StageLoad.class, stage().getClass());
        play(0.2f);
        assertEquals(StageHead.class, stage().getClass());
    }

    @Test
    public void titleButtonsOpenThePagesAndTheMenuAndEscapeLeaves() {
        start(true);
        play(2.5f);
        tap(740, 620);
        tap(820, 620);
        tap(900, 620);
        // The three top-right buttons pass 0, 1 and -1 to showPrivacy, and Escape on the title
        // goes to the listener's esc.
        verify(listener).showPrivacy(0);
        verify(listener).showPrivacy(1);
        verify(listener).showPrivacy(-1);
        verify(listener, never()).esc();
        stage().keyDown(Input.Keys.ESCAPE);
        verify(listener).esc();
        tap(480, 288);
        assertEquals(StageMenu.class, stage().getClass());
    }

    @Test
    public void menuIconsOpenTheGamesAndEscapeReturnsToTheTitle() {
        start(true);
        play(2.5f);
        tap(480, 288);
        tap(288, 256);
        assertEquals(StageGameWaterme.class, stage().getClass());
        stage().keyDown(Input.Keys.ESCAPE);
        assertEquals(StageMenu.class, stage().getClass());
        tap(672, 256);
        assertEquals(StageGameCandy.class, stage().getClass());
        stage().keyDown(Input.Keys.ESCAPE);
        // From the candy game one Escape leads to the menu and the second to the title.
        stage().keyDown(Input.Keys.ESCAPE);
        assertEquals(StageHead.class, stage().getClass());
    }
}
