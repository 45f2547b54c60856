/*
 * Each test boots the game MIDlet in a headless MicroEmulator on a 240x320 screen, takes the game
 * and canvas singletons, deletes any save, and stops the canvas afterwards. Helpers feed key codes
 * straight to the canvas and read back one paint, either as drawn strings or as pixels. Other
 * helpers run Lua chunks through the script engine's globals and watch emulator messages to spot
 * platform requests and the MIDlet ending.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.luaj.vm2.LuaValue;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/**
 * Starts the game in a headless MicroEmulator before each test and drives it with phone key codes.
 */
public abstract class EmulatorTestCase
{
    static final int SOFT_LEFT = -6, SOFT_RIGHT = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;
    static final String PORTAL = "http://wap.portal.example/?from=game";
    /** What the emulator was asked to show, platformRequest among it. */
    static final Vector messages = new Vector();

    /**
     * The listener is registered once per class load, so every message from every test lands in
     * messages; startGame clears it before each test.
     */
    static
    {
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable throwable)
            {
                messages.addElement(text);
            }
        });
    }

    Game game;
    GameCanvas canvas;

    @Before
    public void startGame() throws Exception
    {
        Headless.main(new String[] { "--resizableDevice", "240", "320", "--appclassloader", "system", "unnamed.GameMidlet" });
        game = Game.getInstance();
        canvas = GameCanvas.getInstance();
        // Deleting the save makes each test start without one, so hasSave reflects only what that
        // test does.
        if (Game.hasSave())
            RecordStore.deleteRecordStore("save");
        messages.removeAllElements();
    }

    @After
    public void stopTimer()
    {
        canvas.stop();
    }

    void press(int keyCode)
    {
        canvas.keyPressed(keyCode);
        canvas.keyReleased(keyCode);
    }

    void press(int keyCode, int times)
    {
        for (int i = 0; i < times; i++)
            press(keyCode);
    }

    Dismissible top()
    {
        return (Dismissible)game.screens.lastElement();
    }

    /** Every string that one paint of the screen stack draws, a line each. */
    String paintedText()
    {
        final StringBuffer text = new StringBuffer();
        // drawString records each string and the other overridden calls draw nothing, so the
        // result is the strings in draw order.
        canvas.paint(new Graphics() {
            public void drawString(String s, int x, int y, int anchor) { text.append(s).append('\n'); }
            public void setColor(int rgb) {}
            public void setFont(Font font) {}
            public void setClip(int x, int y, int width, int height) {}
            public void fillRect(int x, int y, int width, int height) {}
            public void drawRect(int x, int y, int width, int height) {}
            public void drawRegion(Image image, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {}
            public void drawRGB(int[] rgb, int offset, int scan, int x, int y, int width, int height, boolean alpha) {}
        });
        return text.toString();
    }

    /** Whether one paint draws the text, lines wrapped or not. */
    boolean shows(String text)
    {
        // Newlines are dropped first so wrapped text still matches; for example "ab\ncd" becomes
        // "abcd", which contains "bc".
        return paintedText().replace("\n", "").indexOf(text) >= 0;
    }

    void runLua(String chunk)
    {
        // Looks up Lua's load in the globals, compiles the chunk and calls the resulting function
        // at once.
        game.getScriptEngine().getGlobals().get("load").call(LuaValue.valueOf(chunk)).call();
    }

    Image frame()
    {
        Image image = Image.createImage(240, 320);
        canvas.paint(image.getGraphics());
        return image;
    }

    static int pixel(Image image, int x, int y)
    {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    boolean ended()
    {
        // The game counts as exited once the emulator's current MIDlet is no longer a GameMidlet.
        return !(MIDletBridge.getCurrentMIDlet() instanceof GameMidlet);
    }

    boolean portalRequested() throws InterruptedException
    {
        // Polls up to 50 times at 20 ms, about one second, for any message before searching them
        // all for the portal address.
        for (int i = 0; i < 50 && messages.isEmpty(); i++)
            Thread.sleep(20);
        return messages.toString().indexOf(PORTAL) >= 0;
    }
}
