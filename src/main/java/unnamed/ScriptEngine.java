/*
 * Runs the Lua script resource once at construction to fill a LuaJ global table. The globals are
 * then exposed as a ConfigNode, and global functions can be called with Java arguments.
 */
package unnamed;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;
import org.luaj.vm2.lib.jse.JsePlatform;

/**
 * 脚本引擎：LuaJ 全局表，由资源中的脚本载入
 */
public final class ScriptEngine
{
    private Globals globals;

    public ScriptEngine(String name)
    {
        this.globals = JsePlatform.standardGlobals();
        // Mode "t" accepts only text chunks. call() runs the chunk so that its globals exist
        // before anything reads them.
        globals.load(getClass().getResourceAsStream(name), "@" + name, "t", globals).call();
    }

    public final LuaTable getGlobals()
    {
        return globals;
    }

    /**
     * 脚本全局表
     */
    public final ConfigNode getRoot()
    {
        return new ConfigNode(globals);
    }

    /**
     * 调用名为 name 的全局函数；Java 对象传入脚本，null 为 nil，返回值见 ConfigNode
     */
    public final Object call(LuaString name, Object a, Object b, Object c)
    {
        return ConfigNode.toJava(globals.get(name).call(CoerceJavaToLua.coerce(a), CoerceJavaToLua.coerce(b), CoerceJavaToLua.coerce(c)));
    }
}
