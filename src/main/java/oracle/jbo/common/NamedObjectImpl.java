package oracle.jbo.common;

/**
 * The base of the model layer's named objects.
 */
public class NamedObjectImpl
{
    protected String mObjName;

    public String getName()
    {
        return mObjName;
    }
}
