package oracle.jbo.mom.xml;

/**
 * A definition that DefWriter writes as one XML element: the element's tag and namespace, its
 * contents (attributes) and its children.
 */
public interface DefPersistable
{
    String getXMLElementTag();

    String getDefXMLNameSpace();

    void writeContents(DefWriter jos);

    void writeChildren(DefWriter jos);

    void setDirty(boolean b);
}
