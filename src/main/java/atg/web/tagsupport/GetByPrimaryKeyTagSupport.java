package atg.web.tagsupport;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.servlet.jsp.ContainerJspException;

import javax.servlet.jsp.JspException;

/**
 * Base for tags that look up one item by primaryKey and publish it as the page variable.
 */
public abstract class GetByPrimaryKeyTagSupport
  extends PageVariableTagSupport
{
  //-------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/BIZUI/version/10.0.3/taglibs/bizui/classes/atg/web/tagsupport/GetByPrimaryKeyTagSupport.java#2 $$Change: 651448 $";
  
  //-------------------------------------
  private String    mPrimaryKey;
  
  private boolean   mEvaluateExpressions;
  
  //-------------------------------------
  /** Evaluates expressions.
   * This tag must use setId() to name the resulting variable.
   */
  public GetByPrimaryKeyTagSupport()
  {
    mEvaluateExpressions = true;
  } // <init>

  //-------------------------------------
  /**
   * @param pEvaluateExpressions if true, perform special expression substitution;
   *  if false, assume the caller has made substitutions and replaced them in the
   *  tag attributes.
   **/
  public GetByPrimaryKeyTagSupport(boolean pEvaluateExpressions)
  {
    mEvaluateExpressions = pEvaluateExpressions;
  } // <init>

  //-------------------------------------
  /**
   * Method for subclasses to implement their actual task, that is, locating a particular item in some collection.
   * @return The object found, or null; a value of null will null the value of the page variable.
   **/
  protected abstract Object getItem(String pPrimaryKey)
    throws ContainerJspException;

  //-------------------------------------
  public final  void      setPrimaryKey(String pVar)
  {
    mPrimaryKey = pVar;
  } // setPrimaryKey

  public final  String    getPrimaryKey()
  {
    return mPrimaryKey;
  } // getPrimaryKey

  //-------------------------------------
  public void  release()
  {
    super.release();
    // Runs after super.release so the var and scope are already reset when the key is cleared.
    setPrimaryKey(null);
  } // release

  //-------------------------------------
  public int doStartTag()
    throws JspException
  {
    if(mEvaluateExpressions) {
      // The key is resolved before the subclass hook, so evaluate() can read the evaluated key
      // through getPrimaryKey().
      evaluateBase();
      evaluate();
    }

    // A null result removes any existing variable in the configured scope instead of storing null.
    setPageVariable(getItem(getPrimaryKey()));

    return EVAL_BODY_INCLUDE;
  } // doStartTag

  //-------------------------------------
  /** INTERNAL METHOD
   * Hook for subclasses to evaluate the expressions of their own attributes.
   **/
  protected void evaluate()
    throws JspException
  {
  } // evaluate

  //-------------------------------------
  /** INTERNAL METHOD. Evaluates the primaryKey attribute expression. */
  private void  evaluateBase()
    throws JspException
  {
    // The raw attribute text is overwritten by its evaluated value, so the original expression is
    // no longer held afterwards.
    String primaryKey =(String)ExpressionEvaluatorManager.evaluate("primaryKey",getPrimaryKey(),String.class,this,pageContext);
    setPrimaryKey(primaryKey);
  } // evaluateBase

} // End of GetByPrimaryKeyTagSupport
