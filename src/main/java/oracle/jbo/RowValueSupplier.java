package oracle.jbo;

import oracle.jbo.common.JboBeanUtils;
import oracle.jbo.domain.ObjectWrapper;
import oracle.jbo.expr.JIValueSupplier;

/**
 * Supplies the values of names from a row, another value supplier or a map or bean, to scripts
 * and to parsed Java- and SQL-style expressions.
 */
public class RowValueSupplier implements ExprValueSupplier, JIValueSupplier, ObjectWrapper
{
    private Object mValueSupplier;

    public RowValueSupplier()
    {
    }

    public RowValueSupplier(Object valueSupplier)
    {
        mValueSupplier = valueSupplier;
    }

    /**
     * Sets the row, supplier, map or bean whose values are supplied.
     */
    public void setValueSupplier(Object valueSupplier)
    {
        mValueSupplier = valueSupplier;
    }

    /**
     * The row, supplier, map or bean whose values are supplied.
     */
    public Object unwrapObject()
    {
        return mValueSupplier;
    }

    public Object getExprVarVal(String name)
    {
        return getVarVal(mValueSupplier, name);
    }

    public Object getVarVal(String name)
    {
        return getVarVal(mValueSupplier, name);
    }

    /**
     * A row gives its attribute or other named value, a supplier its value of the name, anything
     * else its map entry or bean property.
     */
    public Object getVarVal(Object obj, String name)
    {
        if (obj instanceof Row)
        {
            return ExprEval.getRowVal((Row)obj, name);
        }
        if (obj instanceof ExprValueSupplier)
        {
            return ((ExprValueSupplier)obj).getExprVarVal(name);
        }
        return JboBeanUtils.getPropertyInMapOrBean(obj, name);
    }
}
