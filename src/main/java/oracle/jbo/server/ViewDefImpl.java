package oracle.jbo.server;

/**
 * The definition of a view object, persisted as a ViewObject element.
 */
public class ViewDefImpl extends MetaObject
{
    public ViewDefImpl(int defScope)
    {
        super(defScope);
    }

    public String getDefXMLElementTag()
    {
        return "ViewObject";
    }

    public int getDefTypeId()
    {
        return 2;
    }

    protected void setDefForComponent(ComponentObjectImpl obj)
    {
    }

    protected void unsetDefForComponent(ComponentObjectImpl obj)
    {
    }
}
