/*
 * Adapts GetItemMappingTag to the JSP tag interfaces, letting seventeen of its attributes be
 * written as expression strings that are resolved when the tag starts. The String-typed setters
 * always store the raw string in mIdToValue under their integer key. The Object-typed setters
 * store a String the same way but send any other value to the wrapped tag at once: item and
 * itemEditor as they are, and the rest after coercion to the target type. doStartTag evaluates
 * every stored string to its attribute's type, calls the matching wrapped setter and then
 * delegates. id and the lifecycle calls are forwarded directly, and release drops the pending
 * strings and the page context.
 */
package atg.bizui.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.bizui.taglib.GetItemMappingTag;
import atg.core.util.NumberTable;
import atg.web.viewmapping.MappedPropertyView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class GetItemMappingTagWrapper
  implements IterationTag, Serializable
{

  // ---------------------------------------------------------------------------
  // member variables
  // ---------------------------------------------------------------------------
  protected GetItemMappingTag mWrapped;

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
   * These are the keys into mIdToValue, one per deferred attribute, numbered 1 through 17. Each
   * must match its case in evaluateExpressions and stay unique.
   */
  private static final int var_id = 1;

  private static final int item_id = 2;

  private static final int itemEditor_id = 3;

  private static final int encodedType_id = 4;

  private static final int itemPath_id = 5;

  private static final int itemName_id = 6;

  private static final int mode_id = 7;

  private static final int fallbackMode_id = 8;

  private static final int readOnlyMode_id = 9;

  private static final int mappingName_id = 10;

  private static final int propertyList_id = 11;

  private static final int showExpert_id = 12;

  private static final int showDefault_id = 13;

  private static final int displayId_id = 14;

  private static final int transient_id = 15;

  private static final int viewMappingFactory_id = 16;

  private static final int parentPropertyView_id = 17;



  // ---------------------------------------------------------------------------
  // constructors
  // ---------------------------------------------------------------------------
  public GetItemMappingTagWrapper()
  {
    super();
    // The wrapped tag is built once here and kept for the wrapper's lifetime, so every forwarding
    // method can call it without a null check.
    mWrapped = _createWrapped();
  }



  // ---------------------------------------------------------------------------
  // methods
  // ---------------------------------------------------------------------------
  protected GetItemMappingTag _createWrapped()
  {
    return new GetItemMappingTag();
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
    // Every stored expression is resolved before the wrapped tag starts, so its doStartTag reads
    // typed values rather than raw strings.
    evaluateExpressions();
    return mWrapped.doStartTag();
  }


  public Tag getParent()
  {
    return mWrapped.getParent();
  }


  public void release()
  {
    // Clearing mIdToValue stops one page's stored expressions from being applied when the
    // container reuses this instance.
    initWrapper();
    mWrapped.release();
  }


  public void setPageContext(PageContext pContext)
  {
    // The context is saved for evaluateExpressions. The JSP lifecycle sets it before any
    // doStartTag.
    pageContext = pContext;
    mWrapped.setPageContext(pContext);
  }


  public void setParent(Tag pParent)
  {
    mWrapped.setParent(pParent);
  }



  public void setId(String pId)
  {
    // id is never deferred; it reaches the wrapped tag as written.
    mWrapped.setId(pId);
  }


  /**
   * Here var is deferred like the other attributes, so an expression given for var is resolved at
   * doStartTag instead of being passed through.
   */
  public void setVar(String pVar)
  {
    if(mIdToValue == null) mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(var_id), pVar);
  }


  public void setItem(Object pItem)
  {
    // A non-String item, null included, goes straight to the wrapped tag with no coercion. A
    // String is kept and later evaluated as an Object.
    if(!(pItem instanceof String))
    {
      mWrapped.setItem(pItem);
      return;
    }

    if(mIdToValue == null) mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(item_id), pItem);
  }


  public void setItemEditor(Object pItemEditor)
  {
    // This uses the same split as setItem: non-String values go directly to the wrapped tag, and
    // strings are deferred.
    if(!(pItemEditor instanceof String))
    {
      mWrapped.setItemEditor(pItemEditor);
      return;
    }

    if(mIdToValue == null) mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(itemEditor_id), pItemEditor);
  }


  public void setEncodedType(String pEncodedType)
  {
    if(mIdToValue == null) mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(encodedType_id), pEncodedType);
  }


  public void setItemPath(String pItemPath)
  {
    if(mIdToValue == null) mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(itemPath_id), pItemPath);
  }


  public void setItemName(String pItemName)
  {
    if(mIdToValue == null) mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(itemName_id), pItemName);
  }


  public void setMode(String pMode)
  {
    if(mIdToValue == null) mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(mode_id), pMode);
  }


  public void setFallbackMode(String pFallbackMode)
  {
    if(mIdToValue == null) mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(fallbackMode_id), pFallbackMode);
  }


  public void setReadOnlyMode(String pReadOnlyMode)
  {
    if(mIdToValue == null) mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(readOnlyMode_id), pReadOnlyMode);
  }


  public void setMappingName(String pMappingName)
  {
    if(mIdToValue == null) mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(mappingName_id), pMappingName);
  }


  public void setPropertyList(Object pPropertyList)
    throws JspException
  {
    if(!(pPropertyList instanceof String))
    {
      // Conversion happens here for non-String values, so any JspException from coerce comes out
      // of this setter rather than out of doStartTag.
      ArrayList val = (ArrayList)ExpressionEvaluatorManager.coerce(pPropertyList,ArrayList.class);
      mWrapped.setPropertyList(val);
      return;
    }

    if(mIdToValue == null) mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(propertyList_id), pPropertyList);
  }


  public void setShowExpert(Object pShowExpert)
    throws JspException
  {
    if(!(pShowExpert instanceof String))
    {
      // For example, Boolean.TRUE passes through coerce and is set at once, while the string
      // "${flag}" is stored under key 12 and evaluated to a Boolean at doStartTag.
      Boolean val = (Boolean)ExpressionEvaluatorManager.coerce(pShowExpert,Boolean.class);
      mWrapped.setShowExpert(val);
      return;
    }

    if(mIdToValue == null) mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(showExpert_id), pShowExpert);
  }


  public void setShowDefault(Object pShowDefault)
    throws JspException
  {
    if(!(pShowDefault instanceof String))
    {
      Boolean val = (Boolean)ExpressionEvaluatorManager.coerce(pShowDefault,Boolean.class);
      mWrapped.setShowDefault(val);
      return;
    }

    if(mIdToValue == null) mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(showDefault_id), pShowDefault);
  }


  public void setDisplayId(Object pDisplayId)
    throws JspException
  {
    if(!(pDisplayId instanceof String))
    {
      Boolean val = (Boolean)ExpressionEvaluatorManager.coerce(pDisplayId,Boolean.class);
      mWrapped.setDisplayId(val);
      return;
    }

    if(mIdToValue == null) mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(displayId_id), pDisplayId);
  }


  public void setTransient(Object pTransient)
    throws JspException
  {
    if(!(pTransient instanceof String))
    {
      Boolean val = (Boolean)ExpressionEvaluatorManager.coerce(pTransient,Boolean.class);
      mWrapped.setTransient(val);
      return;
    }

    if(mIdToValue == null) mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(transient_id), pTransient);
  }


  public void setViewMappingFactory(String pViewMappingFactory)
  {
    if(mIdToValue == null) mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(viewMappingFactory_id), pViewMappingFactory);
  }


  public void setParentPropertyView(Object pParentPropertyView)
    throws JspException
  {
    if(!(pParentPropertyView instanceof String))
    {
      // The non-String path coerces to MappedPropertyView, and the deferred path evaluates to the
      // same type, so the wrapped setter receives that type either way.
      MappedPropertyView val = (MappedPropertyView)ExpressionEvaluatorManager.coerce(pParentPropertyView,MappedPropertyView.class);
      mWrapped.setParentPropertyView(val);
      return;
    }

    if(mIdToValue == null) mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(parentPropertyView_id), pParentPropertyView);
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
    // Null means no deferred setter has run since construction or the last release.
    if(mIdToValue == null) return;

    // Iteration order over a HashMap is unspecified, so the order in which the wrapped setters run
    // need not match the order in which the page set the attributes.
    for(Iterator i=mIdToValue.entrySet().iterator();i.hasNext(); )
    {
      Map.Entry idAndValue = (Map.Entry)i.next();
      // Every put in the setters uses NumberTable.getInteger with one of the constants, and a key
      // with no matching case is passed over without effect.
      switch(((Integer)idAndValue.getKey()).intValue())
      {
        case var_id :
          // Each case casts the stored value to String. This holds because the Object-typed
          // setters only store values that passed the instanceof String test.
          mWrapped.setVar((String)ExpressionEvaluatorManager.evaluate("var", (String)idAndValue.getValue(), String.class, this, pageContext));
          continue;

        case item_id :
          // item and itemEditor are evaluated as plain Object, so whatever the expression yields
          // is passed on without conversion.
          mWrapped.setItem(ExpressionEvaluatorManager.evaluate("item", (String)idAndValue.getValue(), Object.class, this, pageContext));
          continue;

        case itemEditor_id :
          mWrapped.setItemEditor(ExpressionEvaluatorManager.evaluate("itemEditor", (String)idAndValue.getValue(), Object.class, this, pageContext));
          continue;

        case encodedType_id :
          mWrapped.setEncodedType((String)ExpressionEvaluatorManager.evaluate("encodedType", (String)idAndValue.getValue(), String.class, this, pageContext));
          continue;

        case itemPath_id :
          mWrapped.setItemPath((String)ExpressionEvaluatorManager.evaluate("itemPath", (String)idAndValue.getValue(), String.class, this, pageContext));
          continue;

        case itemName_id :
          mWrapped.setItemName((String)ExpressionEvaluatorManager.evaluate("itemName", (String)idAndValue.getValue(), String.class, this, pageContext));
          continue;

        case mode_id :
          mWrapped.setMode((String)ExpressionEvaluatorManager.evaluate("mode", (String)idAndValue.getValue(), String.class, this, pageContext));
          continue;

        case fallbackMode_id :
          mWrapped.setFallbackMode((String)ExpressionEvaluatorManager.evaluate("fallbackMode", (String)idAndValue.getValue(), String.class, this, pageContext));
          continue;

        case readOnlyMode_id :
          mWrapped.setReadOnlyMode((String)ExpressionEvaluatorManager.evaluate("readOnlyMode", (String)idAndValue.getValue(), String.class, this, pageContext));
          continue;

        case mappingName_id :
          mWrapped.setMappingName((String)ExpressionEvaluatorManager.evaluate("mappingName", (String)idAndValue.getValue(), String.class, this, pageContext));
          continue;

        case propertyList_id :
          // The expected type given to evaluate matches the cast, so the evaluator does the
          // conversion and the cast only narrows the reference.
          mWrapped.setPropertyList((ArrayList)ExpressionEvaluatorManager.evaluate("propertyList", (String)idAndValue.getValue(), ArrayList.class, this, pageContext));
          continue;

        case showExpert_id :
          mWrapped.setShowExpert((Boolean)ExpressionEvaluatorManager.evaluate("showExpert", (String)idAndValue.getValue(), Boolean.class, this, pageContext));
          continue;

        case showDefault_id :
          mWrapped.setShowDefault((Boolean)ExpressionEvaluatorManager.evaluate("showDefault", (String)idAndValue.getValue(), Boolean.class, this, pageContext));
          continue;

        case displayId_id :
          mWrapped.setDisplayId((Boolean)ExpressionEvaluatorManager.evaluate("displayId", (String)idAndValue.getValue(), Boolean.class, this, pageContext));
          continue;

        case transient_id :
          // A repeated setTransient with a string replaces the stored one, so only the last
          // expression given is evaluated here.
          mWrapped.setTransient((Boolean)ExpressionEvaluatorManager.evaluate("transient", (String)idAndValue.getValue(), Boolean.class, this, pageContext));
          continue;

        case viewMappingFactory_id :
          mWrapped.setViewMappingFactory((String)ExpressionEvaluatorManager.evaluate("viewMappingFactory", (String)idAndValue.getValue(), String.class, this, pageContext));
          continue;

        case parentPropertyView_id :
          mWrapped.setParentPropertyView((MappedPropertyView)ExpressionEvaluatorManager.evaluate("parentPropertyView", (String)idAndValue.getValue(), MappedPropertyView.class, this, pageContext));
          continue;

      }
    }
  }

} // end class
