/*
 * Wraps a LuaJ table and turns each value read from it into a plain Java object. ScriptEngine.call
 * also uses toJava for its return values.
 */
package unnamed;

import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;

/**
 * 脚本表：表为 ConfigNode，整数为 Long，字符串为 String，nil 为 null；序号从 1 开始
 */
public final class ConfigNode
{
    private LuaTable table;

    ConfigNode(LuaTable table)
    {
        this.table = table;
    }

    static Object toJava(LuaValue value)
    {
        // Tables are checked first so that nested tables come back as ConfigNode. A value that is
        // not a table, nil or number ends up as its string form.
        if (value.istable())
            return new ConfigNode((LuaTable)value);
        if (value.isnil())
            return null;
        if (value.type() == LuaValue.TNUMBER)
            return new Long(value.tolong());
        return value.tojstring();
    }

    public final Object get(String key)
    {
        return toJava(table.get(key));
    }

    public final Object get(int index)
    {
        return toJava(table.get(index));
    }

    public final Object getChild(int index)
    {
        return get(index);
    }

    public final int size()
    {
        return table.length();
    }

    public final int childCount()
    {
        return size();
    }
}
