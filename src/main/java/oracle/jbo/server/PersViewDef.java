package oracle.jbo.server;

/**
 * The personalization of a view definition, persisted as a ViewObject element of its own file.
 */
class PersViewDef extends PersMetaObject
{
    PersViewDef(ViewDefImpl staticDef)
    {
        super(staticDef);
    }

    public String getDefXMLElementTag()
    {
        return "ViewObject";
    }
}
