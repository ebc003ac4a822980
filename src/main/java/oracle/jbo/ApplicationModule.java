package oracle.jbo;

/**
 * A module that holds view object instances and child modules under one transaction.
 */
public interface ApplicationModule
{
    /**
     * The child module of that instance name, or null when there is none.
     */
    ApplicationModule findApplicationModule(String name);

    /**
     * Creates a child module of the given instance name from the named module definition.
     */
    ApplicationModule createApplicationModule(String name, String defName);
}
