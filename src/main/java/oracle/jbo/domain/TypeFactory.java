package oracle.jbo.domain;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;

import oracle.jbo.JboException;

/**
 * Converts values between the Java types of attributes: strings, numbers, dates and booleans.
 */
public final class TypeFactory
{
    private TypeFactory()
    {
    }

    /**
     * The value as an instance of the given class; null stays null, a value of that class is
     * returned as is.
     * @throws JboException when the value cannot be converted
     */
    public static Object getInstance(Class cls, Object value)
    {
        if (value == null || cls.isInstance(value))
        {
            return value;
        }
        try
        {
            if (cls == String.class)
            {
                return value.toString();
            }
            if (Number.class.isAssignableFrom(cls))
            {
                return toNumber(cls, toBigDecimal(value));
            }
            if (cls == Boolean.class)
            {
                if (value instanceof Number)
                {
                    return Boolean.valueOf(((Number)value).doubleValue() != 0);
                }
                String text = value.toString().trim();
                if (text.equalsIgnoreCase("true") || text.equalsIgnoreCase("false"))
                {
                    return Boolean.valueOf(text);
                }
            }
            else if (java.util.Date.class.isAssignableFrom(cls))
            {
                return toDate(cls, value);
            }
        }
        catch (RuntimeException e)
        {
            throw new JboException(e);
        }
        throw new JboException("Cannot convert " + value + " (" + value.getClass().getName() + ") to " + cls.getName());
    }

    /**
     * A number as is, a date as its milliseconds, a boolean as 1 or 0, anything else read from its
     * text.
     */
    private static BigDecimal toBigDecimal(Object value)
    {
        if (value instanceof java.util.Date)
        {
            return BigDecimal.valueOf(((java.util.Date)value).getTime());
        }
        if (value instanceof Boolean)
        {
            return ((Boolean)value).booleanValue() ? BigDecimal.ONE : BigDecimal.ZERO;
        }
        return new BigDecimal(value.toString().trim());
    }

    /**
     * Integral types take only values without fraction that fit.
     */
    private static Object toNumber(Class cls, BigDecimal num)
    {
        if (cls == BigDecimal.class || cls == Number.class)
        {
            return num;
        }
        if (cls == Integer.class)
        {
            return Integer.valueOf(num.intValueExact());
        }
        if (cls == Long.class)
        {
            return Long.valueOf(num.longValueExact());
        }
        if (cls == Short.class)
        {
            return Short.valueOf(num.shortValueExact());
        }
        if (cls == Byte.class)
        {
            return Byte.valueOf(num.byteValueExact());
        }
        if (cls == BigInteger.class)
        {
            return num.toBigIntegerExact();
        }
        if (cls == Double.class)
        {
            return Double.valueOf(num.doubleValue());
        }
        if (cls == Float.class)
        {
            return Float.valueOf(num.floatValue());
        }
        throw new JboException("Cannot convert " + num + " to " + cls.getName());
    }

    /**
     * From another date or a number by its milliseconds, from text in JDBC escape format
     * (yyyy-mm-dd, or yyyy-mm-dd hh:mm:ss[.f...]).
     */
    private static Object toDate(Class cls, Object value)
    {
        long millis;
        if (value instanceof java.util.Date)
        {
            millis = ((java.util.Date)value).getTime();
        }
        else if (value instanceof Number)
        {
            millis = ((Number)value).longValue();
        }
        else
        {
            String text = value.toString().trim();
            Timestamp ts = (text.length() <= 10) ? new Timestamp(java.sql.Date.valueOf(text).getTime())
                                                 : Timestamp.valueOf(text);
            if (cls == Timestamp.class)
            {
                return ts;
            }
            millis = ts.getTime();
        }
        if (cls == java.sql.Date.class)
        {
            return new java.sql.Date(millis);
        }
        if (cls == Timestamp.class)
        {
            return new Timestamp(millis);
        }
        return new java.util.Date(millis);
    }
}
