/*
 * Creates view object instances on demand for code that asks by a short logical name. Each
 * instance goes into a child application module named "__PROG__AM__" under the root module of the
 * transaction found from the caller's context. That child module carries a "Counter" variable that
 * numbers the instances it has created and caps them at a configured maximum. newView simply
 * delegates to the create method. The release method removes the child module, so a later create
 * call that finds no such module builds a new one with the counter back at zero.
 */
package oracle.jbo.server;

import oracle.adf.model.config.AdfmConfig;
import oracle.jbo.ApplicationModule;
import oracle.jbo.CSMessageBundle;
import oracle.jbo.ExprResourceException;
import oracle.jbo.ExprValueSupplier;
import oracle.jbo.Variable;
import oracle.jbo.ViewObject;

public class BaseScriptViewObjectHelper {

  private static final String PROG_USE_VO = "_";
  private static final String PROG_AM_INST_NAME = "__PROG__AM__";
  private static final String VO_INST_COUNTER_NAME = "Counter";
  
  public static ViewObject newView(Object ctx, String logicalObjectName) {
    return createViewObjectInstanceForProgrammaticUse(ctx, logicalObjectName);
  }

  /**
   * Tests the context types in this order and returns null for any other type or for a null
   * context. For an ExprValueSupplier the transaction comes from its "DBTransaction" expression
   * variable.
   */
  private static DBTransaction getDBTransactionFromContext(Object ctx) {
      DBTransaction txn = null;
      if(ctx instanceof EntityImpl) {
        txn = ((EntityImpl)ctx).getDBTransaction();
      }
      else if (ctx instanceof ViewObjectImpl) {
        txn = ((ViewObjectImpl)ctx).getDBTransaction();
      }
      //may be a RowImpl
      else if(ctx instanceof ViewRowImpl) {
        txn = ((ViewRowImpl)ctx).getDBTransaction();
      }
      else if (ctx instanceof ExprValueSupplier) {
        txn = (DBTransaction)((ExprValueSupplier)ctx).getExprVarVal("DBTransaction");
      }
      return txn;
  }
  
  public static void releaseResourcesForViewObjectInstancesForProgrammaticUse(Object ctx) {
    DBTransaction txn = getDBTransactionFromContext(ctx);
    if(txn != null) {
      ApplicationModule rootAM = txn.getRootApplicationModule();
      ApplicationModuleImpl progAM = 
        (ApplicationModuleImpl)rootAM.findApplicationModule(PROG_AM_INST_NAME);
      if (progAM != null) {
        progAM.remove();
      }
    }
  }
  
  public static ViewObject createViewObjectInstanceForProgrammaticUse(Object ctx,
                                                                String logicalViewObjectName) {
                                                            
    
    ViewObject ret = null;
    String viewDefToFindOrCreate = 
      MetaObjectManager.getSingleton().findViewDefNameForProgrammaticUseByShortName(logicalViewObjectName);
    // With no view definition registered for the short name, or no transaction reachable from the
    // context, nothing is created and null is returned.
    if (viewDefToFindOrCreate != null) {
      DBTransaction txn = getDBTransactionFromContext(ctx);
      if (txn != null) {
         ApplicationModule rootAM = txn.getRootApplicationModule();
         
         //first find if we have already created an instance of the programatic AM. If not we will do so
         ApplicationModuleImpl progAM = 
           (ApplicationModuleImpl)rootAM.findApplicationModule(PROG_AM_INST_NAME);
        
        Variable counter = null;
        if(progAM == null) {
          progAM = 
            (ApplicationModuleImpl)rootAM.createApplicationModule(PROG_AM_INST_NAME, 
                                                                  "$DefaultAppModule");
          //attach a variable to this AM for tracking the counter
          counter = 
                  progAM.ensureVariableManager().addVariable(VO_INST_COUNTER_NAME);
            // Seeding the counter with 0 means the first instance is numbered 1.
            progAM.ensureVariableManager().setVariableValue(counter, 0);
        }
        //fetch the variable to track the suffix, then increment the counter value
        if (counter == null) {
          counter = progAM.getVariableManager().findVariable(VO_INST_COUNTER_NAME);
        }
        Integer counterValue = 
          (Integer)progAM.ensureVariableManager().getVariableValue(counter);
        counterValue++;

        long limit = AdfmConfig.getNewViewMaxInstancesPerExecution();
        // The new count is checked before it is stored, so once the limit is reached the stored
        // value stays at the limit and each further call throws until the child module is
        // released. For example, with a limit of 2 the third call computes 3 and fails.
        if(counterValue > limit) {
          throw new ExprResourceException(CSMessageBundle.class, 
                                          "25171",
                                          new Object[] {limit});          
        }
          
          
        progAM.ensureVariableManager().setVariableValue(counter, counterValue);
          
          // Names take the form logical name, underscore, count, so "Emp" with a count of 1
          // becomes "Emp_1". Any existing instance with that name is removed first so the name is
          // free for the new instance.
          String instanceName = logicalViewObjectName + PROG_USE_VO + counterValue;
          ret = progAM.findViewObject(instanceName);
          if(ret != null) {
            ret.remove();
          }
        ret = progAM.createViewObject(instanceName, viewDefToFindOrCreate);
      
          ((ViewObjectImpl)ret).setProperty("CreateCriteriaQueryAndCache",
                                       Boolean.TRUE);
        
      }
    }
  return ret;
  }
}
