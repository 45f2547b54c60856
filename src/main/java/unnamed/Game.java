/*
 * Owns the Lua script, the player and the screen stack that GameCanvas paints and InputScreen
 * feeds keys to, as a singleton. setState empties the stack, disposing each screen from the top,
 * then pushes either the main menu or a new GameScene. The other show and open methods push a
 * screen on top of whatever is there. The save is a single record in the record store "save",
 * written by newGame and read back by loadSave through the player's write and read.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

/**
 * 游戏：屏幕栈、状态、脚本、玩家与存档
 */
public final class Game
{
    private static final String SAVE = "save";
    private static Game instance;

    /** The screen stack, painted bottom to top; the top one gets the keys. */
    final Vector screens = new Vector(4, 2);
    private ScriptEngine scriptEngine;
    private CheatHandler player;
    private GameScene scene;

    public Game()
    {
        // Must be set before player.reset(), which reaches the script through getInstance().
        instance = this;
        this.scriptEngine = new ScriptEngine("/game.lua");
        this.player = new CheatHandler();
        player.reset();
    }

    public static Game getInstance()
    {
        return instance;
    }

    public final ScriptEngine getScriptEngine()
    {
        return scriptEngine;
    }

    /**
     * 脚本数据，getRoot() 为脚本全局表
     */
    public final ScriptEngine getData()
    {
        return scriptEngine;
    }

    public final InputScreen getInputScreen()
    {
        return GameCanvas.getInstance();
    }

    public final CheatHandler getPlayer()
    {
        return player;
    }

    public final CheatHandler getCheatHandler()
    {
        return player;
    }

    public final GameScene getScene()
    {
        return scene;
    }

    /**
     * Screens pushed here directly get no owner, so their answers go nowhere.
     * BaseScreen.showDialog sets the owner first.
     */
    final void push(Dismissible screen)
    {
        screens.addElement(screen);
    }

    public final void exit()
    {
        GameMidlet midlet = this.getInputScreen().getPlatform();
        // destroyApp stops the repaint timer before the MIDlet tells the platform it is finished.
        midlet.destroyApp(true);
        midlet.notifyDestroyed();
    }

    /**
     * 0 主菜单，1 游戏中；栈上原有的界面都移出并释放
     */
    public final void setState(int state)
    {
        while (!screens.isEmpty())
        {
            // Removing from the top down disposes dialogs before the screens under them.
            Dismissible screen = (Dismissible)screens.lastElement();
            screens.removeElement(screen);
            screen.dispose();
        }
        // The old scene is dropped in every state, so getScene returns null in the main menu.
        this.scene = null;
        if (state == 0)
        {
            MenuListScreen menu = new MenuListScreen(0);
            menu.loadMenu();
            this.push(menu);
        }
        else
        {
            this.scene = new GameScene();
            this.push(scene);
        }
    }

    /**
     * 玩家恢复为脚本的开局数值，并写入存档
     */
    public final void newGame()
    {
        player.reset();
        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            player.write(new DataOutputStream(bytes));
            byte[] record = bytes.toByteArray();
            RecordStore rs = RecordStore.openRecordStore(SAVE, true);
            // The first record added to a new store gets id 1, which is the id that setRecord and
            // loadSave use afterwards.
            if (rs.getNumRecords() == 0)
                rs.addRecord(record, 0, record.length);
            else
                rs.setRecord(1, record, 0, record.length);
            rs.closeRecordStore();
        }
        catch (Exception e)
        {
            throw new RuntimeException("save: " + e);
        }
    }

    public final void enterGame()
    {
        this.setState(1);
    }

    public static boolean hasSave()
    {
        String[] names = RecordStore.listRecordStores();
        // listRecordStores returns null when the MIDlet has no stores at all, hence the null
        // check.
        for (int i = 0; names != null && i < names.length; i++)
        {
            if (SAVE.equals(names[i]))
                return true;
        }
        return false;
    }

    /**
     * 读取存档到该玩家
     */
    public static void loadSave(CheatHandler player)
    {
        try
        {
            RecordStore rs = RecordStore.openRecordStore(SAVE, false);
            byte[] record = rs.getRecord(1);
            rs.closeRecordStore();
            player.read(new DataInputStream(new ByteArrayInputStream(record)));
        }
        catch (Exception e)
        {
            throw new RuntimeException("load: " + e);
        }
    }

    /**
     * 显示退出界面，内容由脚本 gameExit 填写
     */
    public final void showScreen(int mode)
    {
        ExitDialog dialog = new ExitDialog(mode);
        dialog.loadMenu();
        this.push(dialog);
    }

    /**
     * 显示系统菜单
     *
     * @param tab 所有调用都传 1，不使用
     */
    public final void openMenu(int tab)
    {
        this.push(new MenuScreen());
    }

    /**
     * 0 游戏帮助，1 关于游戏
     */
    public final void openScreen(int n)
    {
        this.showText(n == 0 ? "GAME_HELP" : "GAME_ABOUT");
    }

    public final void showInfo()
    {
        this.showText("GAME_INFO");
    }

    private void showText(String name)
    {
        String text = ValueParser.parseString(scriptEngine.getRoot().get(name));
        // Shows a box at x 20, y 40 with white text and no labels, so any key press closes it.
        this.push(new MessageBox(20, 40, text, 0, 0xFFFFFF, 0));
    }
}
