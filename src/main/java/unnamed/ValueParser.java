/*
 * Converts script values: a Long passes through, a string is trimmed and read as decimal, and
 * parseString keeps null and otherwise uses toString.
 */
package unnamed;

/**
 * 脚本值的转换
 */
public final class ValueParser
{
    /**
     * Long 原样返回，字符串按十进制数读
     */
    public static Long parseLong(Object value)
    {
        if (value instanceof Long)
            return (Long)value;
        return new Long(Long.parseLong(((String)value).trim()));
    }

    public static String parseString(Object value)
    {
        return value == null ? null : value.toString();
    }
}
