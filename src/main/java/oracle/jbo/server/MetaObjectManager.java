package oracle.jbo.server;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import oracle.jbo.CSMessageBundle;
import oracle.jbo.JboException;
import oracle.jbo.NoDefException;
import oracle.jbo.common.JboNameUtil;
import oracle.jbo.mom.DefinitionManager;
import oracle.jbo.mom.DefinitionObject;
import oracle.jbo.mom.xml.DefElement;

/**
 * Keeps the definitions of the model layer by full name and reads definition files from the
 * class path.
 */
public class MetaObjectManager implements DefinitionManager
{
    private static final MetaObjectManager sSingleton = new MetaObjectManager();

    private final Map<String, DefinitionObject> mDefs = new HashMap<String, DefinitionObject>();

    public static MetaObjectManager getSingleton()
    {
        return sSingleton;
    }

    /**
     * Keeps def under its full name, in place of one kept before under that name.
     */
    public synchronized void addDefinitionObject(DefinitionObject def)
    {
        mDefs.put(def.getFullName(), def);
    }

    /**
     * As the five-argument form, with the type checked.
     */
    public DefinitionObject findDefinitionObject(String name, int defType, Class defClass, boolean mustExist)
    {
        return findDefinitionObject(name, defType, defClass, mustExist, true);
    }

    /**
     * The definition kept under that full name. With checkType it must be a defClass and, for a
     * defType other than 0, a DefObject of that type id; otherwise it counts as not found.
     * Not found, it throws NoDefException with mustExist and returns null without.
     */
    public synchronized DefinitionObject findDefinitionObject(String name, int defType, Class defClass,
                                                              boolean mustExist, boolean checkType)
    {
        DefinitionObject def = mDefs.get(name);
        if (def != null && checkType &&
            (!defClass.isInstance(def) ||
             (defType != 0 && !(def instanceof DefObject && ((DefObject)def).getDefTypeId() == defType))))
        {
            def = null;
        }
        if (def == null && mustExist)
        {
            throw new NoDefException(CSMessageBundle.class, "25002", new Object[] { defClass.getName(), name });
        }
        return def;
    }

    /**
     * The full name of the view definition kept whose name, the last part of its full name, is
     * shortName; null when there is none.
     */
    public synchronized String findViewDefNameForProgrammaticUseByShortName(String shortName)
    {
        for (DefinitionObject def : mDefs.values())
        {
            if (def instanceof ViewDefImpl && shortName.equals(JboNameUtil.getLastPartOfName(def.getFullName())))
            {
                return def.getFullName();
            }
        }
        return null;
    }

    /**
     * The document element of a definition file on the class path (a path such as
     * "model/EmpView.xml"); a missing file throws NoDefException.
     *
     * @param loadMode the load mode of the caller; files are read the same way in every mode
     */
    public static DefElement loadBaseElement(String fileName, int loadMode)
    {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        InputStream in = (loader != null ? loader : MetaObjectManager.class.getClassLoader()).getResourceAsStream(fileName);
        if (in == null)
        {
            throw new NoDefException(CSMessageBundle.class, "25002", new Object[] { "file", fileName });
        }
        try (InputStream stream = in)
        {
            return DefElement.parse(new String(stream.readAllBytes(), StandardCharsets.UTF_8));
        }
        catch (IOException e)
        {
            throw new JboException(e);
        }
    }
}
