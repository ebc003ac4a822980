/*
 * Runtime data control backed by a RestURLDCDefinition. invokeOperation sends the operation named
 * "adapter_execute" to Utility.invokeExecute and resolves any other name to a child operation of
 * the definition, passing its return value to processResult. Row creation is delegated to
 * AbstractImpl. Row removal and attribute updates are refused by returning false, and release and
 * validate do nothing.
 */
package oracle.adf.model.adapter.rest;

import java.util.Map;
import java.util.logging.Level;

import oracle.adf.model.adapter.AbstractImpl;
import oracle.adf.model.adapter.AdapterContext;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.perf.Timer;
import oracle.adfinternal.model.adapter.ChildOperation;
import oracle.adfinternal.model.adapter.utils.Utility;
import oracle.binding.AttributeContext;
import oracle.binding.DefinitionProviderDataControl;
import oracle.binding.OperationBinding;
import oracle.binding.OperationInfo;
import oracle.binding.RowContext;
import oracle.binding.UpdateableDataControl;
import oracle.binding.meta.Definition;

public class RestURLDataControl extends AbstractImpl
  implements UpdateableDataControl, DefinitionProviderDataControl {
  private ADFLogger mLogger = AdapterContext.getDefaultContext().getLogger();
  private static Timer sInvokeOperationTimer =
    Timer.createTimer(Level.FINER, "/oracle/adf/model/adapter/rest", "RestDataControl.invokeOperation", "Invoking operation in Rest Data Control");
  
  public RestURLDataControl() {
  }
  
  /**
   * Invokes the execute operation or the named child operation of the definition.
   * @param bindingContext
   * @param action
   * @return true if an operation was invoked
   */
  public boolean invokeOperation(Map bindingContext, OperationBinding action) {
    mLogger.finer("Invoke method from Rest data control");
    try {
      sInvokeOperationTimer.start();
      boolean result = false;
      // A null action or missing operation info means nothing is invoked; the finally block still
      // cleans up the timer.
      if (action == null) {
          return false;
      }
      
      OperationInfo operationInfo = action.getOperationInfo();
      if (operationInfo == null) {
          return false;
      }
      
      String methodName = operationInfo.getOperationName();

      if ("adapter_execute".equals(methodName)) {
          // For the execute operation, the instance name serves as the type whose data set is
          // built.
          String type = operationInfo.getInstanceName();
          if (mLogger.isLoggable(Level.FINE)) mLogger.fine("Creating the blank data set for the type " + type);

          result = Utility.invokeExecute(type, this, bindingContext, action);

      } else {
          // Casts on the assumption that the definition is the RestURLDCDefinition set in
          // createDataControl; an unknown operation name leaves the result false.
          ChildOperation def = ((RestURLDCDefinition)getDefinition()).getChildOperation(methodName);
          if (def != null) {
              Object retVal = def.invokeOperation(action, getAdapterContext());
              processResult(retVal, bindingContext, action);
              result =  true;
          }
      }
      sInvokeOperationTimer.stop();
      return result;

    }finally {
      sInvokeOperationTimer.cleanup();
    }
  }
  
  @Override
  public Object createRowData(RowContext ctx) {
    return createAndAddNewRow(ctx);
  }

  @Override
  public Object getDataProvider() {
    return this;
  }

  @Override
  public Definition getDefinition(String name, int type) {
    return getDefinitionInternal(name,type);
  }

  @Override
  public String getName() {
    return mName;
  }

  @Override
  public Object registerDataProvider(RowContext ctx) {
    // Hands back the row's existing data provider without registering anything.
    return ctx.getRowDataProvider();
  }

  @Override
  public void release() {
  }

  @Override
  public boolean removeRowData(RowContext ctx) {
    // Returning false reports that row removal is not handled here.
    return false;
  }

  @Override
  public boolean setAttributeValue(AttributeContext ctx,
                                   Object value) {
    return false;
  }

  @Override
  public void validate() {
  }
}
