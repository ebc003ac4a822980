package oracle.jbo.common;

/**
 * The base class of the script class that the Groovy operations of one operation set are compiled
 * into. Calls through ExprEval reach the operations by internalInvokeMethod.
 */
public abstract class BaseOperationsScript extends BaseScriptGroovy
{
}
