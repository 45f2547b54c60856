/*
 * Drives the title menu and the in-game menu by keys, then checks the top screen, the scene, the
 * player's military points and the save. Loading the save into a fresh CheatHandler shows what was
 * written, apart from the live player.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class GameTest extends EmulatorTestCase
{
    private int savedPoints()
    {
        CheatHandler saved = new CheatHandler();
        Game.loadSave(saved);
        return saved.getMilitaryPoints();
    }

    @Test
    public void newGameWithoutSaveStartsAtOnce()
    {
        // FIRE on the first item starts at once when no save exists, and the new game is saved
        // with 3000 points.
        press(FIRE);
        assertTrue(top() instanceof GameScene);
        assertEquals(1, game.screens.size());
        assertTrue(Game.hasSave());
        assertEquals(3000, savedPoints());
    }

    @Test
    public void newGameOverASaveAsksFirst()
    {
        game.newGame();
        game.getPlayer().setMilitaryPoints(1);
        // The script value only applies to the next new game. Declining keeps 1 in memory and 3000
        // in the save, while accepting gives 5 in both.
        runLua("GAME_PLAYER.points = 5");
        press(FIRE);
        assertTrue(shows("开始新游戏将覆盖现有存档，您是否确认？"));
        press(SOFT_RIGHT);
        assertTrue(top() instanceof MenuListScreen);
        assertNull(game.getScene());
        assertEquals(1, game.getPlayer().getMilitaryPoints());
        assertEquals(3000, savedPoints());
        press(FIRE);
        press(SOFT_LEFT);
        assertTrue(top() instanceof GameScene);
        assertEquals(1, game.screens.size());
        assertEquals(5, game.getPlayer().getMilitaryPoints());
        assertEquals(5, savedPoints());
    }

    @Test
    public void continueWithoutSaveStartsNothing()
    {
        // With no save, 继续游戏 only shows a notice, and closing it leaves the title menu alone with
        // no scene.
        press(DOWN);
        press(FIRE);
        assertTrue(shows("当前没有存档，请选择新游戏进入游戏！"));
        press(FIRE);
        assertEquals(1, game.screens.size());
        assertTrue(top() instanceof MenuListScreen);
        assertNull(game.getScene());
    }

    @Test
    public void continueLoadsTheSave()
    {
        game.newGame();
        game.getPlayer().setMilitaryPoints(1);
        press(DOWN);
        // SOFT_LEFT confirms here like FIRE; loading restores the saved 3000 and discards the
        // in-memory 1.
        press(SOFT_LEFT);
        assertTrue(top() instanceof GameScene);
        assertEquals(1, game.screens.size());
        assertEquals(3000, game.getPlayer().getMilitaryPoints());
    }

    @Test
    public void inGameMenuItems()
    {
        game.newGame();
        game.enterGame();
        press(SOFT_LEFT);
        // Cutting at 继续游戏 drops whatever is drawn before the menu, leaving exactly its four items
        // in order.
        assertEquals("继续游戏\n系统菜单\n游戏帮助\n返回主菜单\n", paintedText().substring(paintedText().indexOf("继续游戏")));
        press(FIRE);
        assertTrue(top() instanceof GameScene);
        press(SOFT_RIGHT);
        press(SOFT_RIGHT);
        assertTrue(top() instanceof GameScene);
        press(SOFT_LEFT);
        press(DOWN);
        press(FIRE);
        assertTrue(top() instanceof MenuScreen);
        press(SOFT_RIGHT);
        assertTrue(top() instanceof MenuListScreen);
        press(DOWN);
        press(FIRE);
        assertTrue(shows("方向键或 2、8 键选择"));
        press(FIRE);
        press(DOWN);
        press(FIRE);
        // Declining the 返回主菜单 warning returns to the in-game menu, still above the scene, hence
        // two screens.
        assertTrue(shows("返回主菜单则所有未保存的数据将丢失"));
        press(SOFT_RIGHT);
        assertTrue(top() instanceof MenuListScreen);
        assertEquals(2, game.screens.size());
        press(DOWN);
        press(FIRE);
        assertTrue(top() instanceof ExitDialog);
        press(SOFT_RIGHT);
        press(UP);
        press(FIRE);
        press(SOFT_LEFT);
        assertNull(game.getScene());
        assertEquals(1, game.screens.size());
        assertTrue(paintedText().startsWith("开始新游戏\n"));
    }

    /** Types as MicroEmulator does: a * or # typed with Shift comes as a repeat. */
    private void type(String keys)
    {
        for (int i = 0; i < keys.length(); i++)
        {
            char c = keys.charAt(i);
            // Other characters go in as key codes equal to their char values, which for digits are
            // the Canvas KEY_NUM codes.
            if (c == '*' || c == '#')
                canvas.keyRepeated(c);
            else
                press(c);
        }
    }

    @Test
    public void codesTypedInTheInGameMenu()
    {
        game.newGame();
        game.enterGame();
        press(SOFT_LEFT);
        // Typed in the in-game menu, 824926 followed by # raises the points from 3000 to 13000.
        type("824926#");
        assertEquals(13000, game.getPlayer().getMilitaryPoints());
        press(LEFT);
        type("*#09##");
        assertTrue(top() instanceof MessageBox);
        assertTrue(shows("版本 1.0"));
        press(Canvas.KEY_NUM0);
        // a code out of order does nothing
        type("824926");
        press(FIRE);
        press(SOFT_LEFT);
        type("#");
        assertEquals(13000, game.getPlayer().getMilitaryPoints());
    }
}
