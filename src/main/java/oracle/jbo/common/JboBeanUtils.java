package oracle.jbo.common;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import oracle.jbo.CSMessageBundle;
import oracle.jbo.JboException;

/**
 * Reads and writes a named value of an object: the entry of a map, else the bean property. A bean
 * property matches its name as written or with the first letter lower-cased ("Sal" finds
 * getSal()).
 */
public final class JboBeanUtils
{
    private JboBeanUtils()
    {
    }

    /**
     * The map entry (null when absent) or the bean property; a bean without that readable
     * property throws.
     */
    public static Object getPropertyInMapOrBean(Object obj, String name)
    {
        if (obj instanceof Map)
        {
            return ((Map)obj).get(name);
        }
        PropertyDescriptor pd = findProperty(obj, name);
        if (pd == null || pd.getReadMethod() == null)
        {
            throw notFound(obj, name);
        }
        return invoke(pd.getReadMethod(), obj, new Object[0]);
    }

    /**
     * The class of the map entry's value (Object for null or absent), or the type of the bean
     * property, null when the bean has no such property.
     */
    public static Class getPropertyTypeInMapOrBean(Object obj, String name)
    {
        if (obj instanceof Map)
        {
            Object val = ((Map)obj).get(name);
            return (val != null) ? val.getClass() : Object.class;
        }
        PropertyDescriptor pd = findProperty(obj, name);
        return (pd != null) ? pd.getPropertyType() : null;
    }

    /**
     * Puts the map entry or sets the bean property; a bean without that writable property throws.
     */
    public static void setPropertyInMapOrBean(Object obj, String name, Object value)
    {
        if (obj instanceof Map)
        {
            ((Map)obj).put(name, value);
            return;
        }
        PropertyDescriptor pd = findProperty(obj, name);
        if (pd == null || pd.getWriteMethod() == null)
        {
            throw notFound(obj, name);
        }
        invoke(pd.getWriteMethod(), obj, new Object[] { value });
    }

    private static PropertyDescriptor findProperty(Object obj, String name)
    {
        if (obj == null)
        {
            return null;
        }
        PropertyDescriptor[] pds;
        try
        {
            pds = Introspector.getBeanInfo(obj.getClass()).getPropertyDescriptors();
        }
        catch (IntrospectionException e)
        {
            throw new JboException(e);
        }
        String decap = Introspector.decapitalize(name);
        for (PropertyDescriptor pd : pds)
        {
            if (pd.getName().equals(name) || pd.getName().equals(decap))
            {
                return pd;
            }
        }
        return null;
    }

    /**
     * Calls the method; an exception it throws surfaces as it is when unchecked, else wrapped in a
     * JboException.
     */
    public static Object invoke(Method method, Object obj, Object[] args)
    {
        try
        {
            return method.invoke(obj, args);
        }
        catch (InvocationTargetException e)
        {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException)
            {
                throw (RuntimeException)cause;
            }
            throw new JboException(cause);
        }
        catch (IllegalAccessException e)
        {
            throw new JboException(e);
        }
    }

    private static JboException notFound(Object obj, String name)
    {
        return new JboException(CSMessageBundle.class, "25077", new Object[] { name, obj });
    }
}
