/*
 * Shows an exit screen whose content the script function gameExit builds, called with this screen
 * and the mode boxed as a Long. Keys act by mode: key 1 closes the screen and in mode 1 also exits
 * the game; key 0 in mode 0 closes it and shows screen 1, and in any other mode opens a browser
 * page and exits.
 */
package unnamed;

import org.luaj.vm2.LuaString;

/**
 * 退出界面，内容由脚本 gameExit 生成
 */
public final class ExitDialog extends BaseScreen implements Dismissible
{
    private int mode;

    public ExitDialog(int mode)
    {
        this.mode = mode;
        this.setClosable(true);
    }

    public final void loadMenu()
    {

        Game game = Game.getInstance();
        ScriptEngine scriptEngine = game.getScriptEngine();
        LuaString invocation = (LuaString)scriptEngine.getGlobals().get("gameExit");
        scriptEngine.call(invocation, this, new Long(mode), null);
		
    }

    public final void handleKey(int key, int state)
    {
        // Key events of state 1 are dropped, so each key acts only on its other states.
        if (state == 1)
            return;
        Game game = Game.getInstance();
        if (key == 1)
        {
            this.close();
            if (mode == 1)
            {
                game.exit();
            }
        }
        else if (key == 0)
        {
            if (this.mode == 0)
            {
                this.close();
                game.showScreen(1);
            }
            else
            {
                game.getInputScreen().getPlatform().openBrowser("http://wap.portal.example/?from=game");
                game.exit();
            }
        }
    }
	
    public final void dispose()
    {
        this.release();
    }
}
