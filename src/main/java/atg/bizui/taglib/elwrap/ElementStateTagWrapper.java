/*
 * Adapts ElementStateTag to the JSP tag interfaces so that its key, elementState and value
 * attributes can be written as expression strings. Their setters store the raw strings in
 * mIdToValue under integer keys, except that a non-String elementState is coerced and set at once;
 * id and var pass straight through. doStartTag evaluates each stored string against the saved page
 * context, hands the typed result to the wrapped tag's setter and then delegates. release clears
 * the stored strings and the page context before releasing the wrapped tag.
 */
package atg.bizui.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.bizui.taglib.ElementStateTag;
import atg.bizui.ui.state.ElementState;
import atg.core.util.NumberTable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class ElementStateTagWrapper
  implements IterationTag, Serializable
{

  // ---------------------------------------------------------------------------
  // member variables
  // ---------------------------------------------------------------------------
  protected ElementStateTag mWrapped;

  /**
   * The PageContext is used for evaluating expressions.
   */
  transient PageContext pageContext;

  /**
   * mIdToValue maps ID to attributes to avoid collisions
   */
  HashMap mIdToValue;



  // ---------------------------------------------------------------------------
  // constants
  // ---------------------------------------------------------------------------
  private static final long serialVersionUID = 1L;

  /**
   * These are the keys into mIdToValue for the deferred attributes. Each setter and its matching
   * case in evaluateExpressions must use the same constant, and the values must stay distinct, or
   * one attribute's string would overwrite another's.
   */
  private static final int key_id = 2;

  private static final int elementState_id = 3;

  private static final int value_id = 4;



  // ---------------------------------------------------------------------------
  // constructors
  // ---------------------------------------------------------------------------
  public ElementStateTagWrapper()
  {
    super();
    // This runs during construction, so an override of _createWrapped executes before any subclass
    // field initializers.
    mWrapped = _createWrapped();
  }



  // ---------------------------------------------------------------------------
  // methods
  // ---------------------------------------------------------------------------
  protected ElementStateTag _createWrapped()
  {
    return new ElementStateTag();
  }


  public int doAfterBody()
    throws JspException
  {
    return mWrapped.doAfterBody();
  }


  public int doEndTag()
    throws JspException
  {
    return mWrapped.doEndTag();
  }


  public int doStartTag()
    throws JspException
  {
    // Evaluation must come first so that the wrapped tag's doStartTag sees the resolved values
    // rather than unset ones.
    evaluateExpressions();
    return mWrapped.doStartTag();
  }


  public Tag getParent()
  {
    return mWrapped.getParent();
  }


  public void release()
  {
    // Dropping mIdToValue here stops expressions set for one use from being evaluated again after
    // the container releases the tag.
    initWrapper();
    mWrapped.release();
  }


  public void setPageContext(PageContext pContext)
  {
    // The field is transient, so after deserialization it stays null until the container calls
    // this method again.
    pageContext = pContext;
    mWrapped.setPageContext(pContext);
  }


  public void setParent(Tag pParent)
  {
    mWrapped.setParent(pParent);
  }



  public void setId(String pId)
  {
    mWrapped.setId(pId);
  }


  public void setVar(String pVar)
  {
    mWrapped.setVar(pVar);
  }


  public void setKey(String pKey)
  {
    if(mIdToValue == null) mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(key_id), pKey);
  }


  public void setElementState(Object pElementState)
    throws JspException
  {
    // Only String values are deferred. Any other value, null included, is coerced to ElementState
    // and set on the wrapped tag at once, so it never reaches evaluateExpressions.
    if(!(pElementState instanceof String))
    {
      ElementState val = (ElementState)ExpressionEvaluatorManager.coerce(pElementState,ElementState.class);
      mWrapped.setElementState(val);
      return;
    }

    // Setting the same attribute twice replaces the earlier string, because the key is the same.
    if(mIdToValue == null) mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(elementState_id), pElementState);
  }


  public void setValue(String pValue)
  {
    if(mIdToValue == null) mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(value_id), pValue);
  }


  /**
   * Set wrapper to initial state
   */
  private void initWrapper()
  {
    pageContext = null;
    mIdToValue  = null;
  }


  /**
   * Evaluates the deferred attribute expressions and passes the results
   * to the wrapped tag.
   */
  private void evaluateExpressions()
    throws JspException
  {
    if(mIdToValue == null) return;

    // HashMap gives no iteration order, so the wrapped tag's setters are called in no fixed
    // sequence.
    for(Iterator i=mIdToValue.entrySet().iterator();i.hasNext(); )
    {
      Map.Entry idAndValue = (Map.Entry)i.next();
      switch(((Integer)idAndValue.getKey()).intValue())
      {
        case key_id :
          // For example, setKey("${k}") stores the string under key 2. Here it is evaluated as a
          // String with this tag and pageContext, and the result goes to the wrapped setKey.
          mWrapped.setKey((String)ExpressionEvaluatorManager.evaluate("key", (String)idAndValue.getValue(), String.class, this, pageContext));
          continue;

        case elementState_id :
          mWrapped.setElementState((ElementState)ExpressionEvaluatorManager.evaluate("elementState", (String)idAndValue.getValue(), ElementState.class, this, pageContext));
          continue;

        case value_id :
          mWrapped.setValue((String)ExpressionEvaluatorManager.evaluate("value", (String)idAndValue.getValue(), String.class, this, pageContext));
          continue;

      }
    }
  }

} // end class
