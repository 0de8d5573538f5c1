/*
 * Lets a GetTaskURLTag take its task, activityId and useTaskActivity attributes as expression
 * strings that are resolved only when the tag starts. Every lifecycle call is forwarded to one
 * wrapped tag. Setters either hand a value straight to the wrapped tag or park an expression
 * string in mIdToValue under an integer key. doStartTag then evaluates each parked string against
 * the page context saved by setPageContext and passes the results on, so setPageContext must come
 * before doStartTag.
 */
package atg.bizui.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.bizui.taglib.GetTaskURLTag;
import atg.core.util.NumberTable;
import atg.workflow.TaskInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class GetTaskURLTagWrapper 
   implements IterationTag, Serializable 
{
   /**
    * Called from the field initializer of mWrapped, so each wrapper instance gets its own wrapped
    * tag.
    */
   protected GetTaskURLTag _createWrapped() {
      return new GetTaskURLTag();
   }

   protected GetTaskURLTag mWrapped = _createWrapped();
   /**
    * Kept only so evaluateExpressions can resolve expressions; it is transient, so it is not
    * serialized with the wrapper.
    */
   transient PageContext mPageContext_;
   /**
    * Maps attribute keys (2 task, 3 activityId, 4 useTaskActivity) to unevaluated strings; stays
    * null until a setter defers a value.
    */
   HashMap mIdToValue;
   
   private static final long serialVersionUID = 1L; 

   
   public int doAfterBody () 
      throws JspException
   {
      return mWrapped.doAfterBody();
   } // doAfterBody


   public int doEndTag () 
      throws JspException
   {
      return mWrapped.doEndTag();
   } // doEndTag


   public int doStartTag () 
      throws JspException
   {
      // The deferred values must be pushed into the wrapped tag before its own doStartTag reads
      // them.
      evaluateExpressions();
      return mWrapped.doStartTag();
   } // doStartTag


   public Tag getParent () 
   {
      return mWrapped.getParent();
   } // getParent


   public void release () 
   {
      // Drops deferred strings and the page context so a reused wrapper does not re-apply
      // attributes from its previous use.
      initWrapper();
      mWrapped.release();
   } // release

   public void setPageContext (PageContext pPageContext) 
   {
      mPageContext_ = pPageContext;
      mWrapped.setPageContext(pPageContext);
   } // setPageContext

   public void setParent (Tag tag) 
   {
      mWrapped.setParent(tag);
   } // setParent

   public void setId (String pId) 
   {
      mWrapped.setId(pId);
   } // setId

  
   public void setVar (String pVar) 
   {
      mWrapped.setVar(pVar);
   } // setVar

   
   public void setTask (Object pTask) 
      throws JspException
   {
      // A String is deferred for evaluation at doStartTag; any other value is coerced to TaskInfo
      // and set on the wrapped tag right away.
      if (! (pTask instanceof String)) {
         TaskInfo task = (TaskInfo)ExpressionEvaluatorManager.coerce(pTask, TaskInfo.class);
         mWrapped.setTask(task);
         return;
      }
      
      if (mIdToValue == null) {
         mIdToValue = new HashMap();
      }
      // Key 2 matches case 2 in evaluateExpressions; calling this again replaces the earlier
      // string.
      mIdToValue.put(NumberTable.getInteger(2),pTask);
   } // setTask

   
   public void setActivityId (String pActivityId) 
   {
      if (mIdToValue == null) {
         mIdToValue = new HashMap();
      }
      // Unlike task, activityId is always deferred, even when the string holds no expression.
      mIdToValue.put(NumberTable.getInteger(3),pActivityId);
   } // setActivityId

   
   public void setUseTaskActivity (Object pUseTaskActivity) 
      throws JspException
   {
      // Same split as setTask: a non-String value is coerced to Boolean now, and a String is
      // deferred under key 4.
      if (! (pUseTaskActivity instanceof String)) {
         Boolean useTaskActivity = (Boolean)ExpressionEvaluatorManager.coerce(pUseTaskActivity, Boolean.class);
         mWrapped.setUseTaskActivity(useTaskActivity);
         return;
      }
      
      if (mIdToValue == null) {
         mIdToValue = new HashMap();
      }
      mIdToValue.put(NumberTable.getInteger(4),pUseTaskActivity);
   } // setUseTaskActivity

   
   private void initWrapper() 
   {      
      mPageContext_ = null;
      mIdToValue = null;
      
   } // initWrapper


   private void evaluateExpressions() 
      throws JspException
   {
      // Null means no setter deferred anything, so the wrapped tag keeps whatever was set
      // directly.
      if (mIdToValue == null) 
      {
         return;
      }
      
      Iterator it = mIdToValue.entrySet().iterator();
      while (it.hasNext()) 
      {
         Map.Entry entry = (Map.Entry) it.next();

         // HashMap iteration order is unspecified, so the wrapped setters run in no fixed order.
         switch (((Integer)entry.getKey()).intValue()) 
         {
            case 2: 
               // The string is evaluated in mPageContext_ and cast to TaskInfo before being handed
               // to the wrapped tag.
               TaskInfo task = (TaskInfo)ExpressionEvaluatorManager.evaluate("task", (String) entry.getValue(), TaskInfo.class, this, mPageContext_);
               mWrapped.setTask(task);
               break;
            case 3: 
               String activityId = (String)ExpressionEvaluatorManager.evaluate("activityId", (String) entry.getValue(), String.class, this, mPageContext_);
               mWrapped.setActivityId(activityId);
               break;
            case 4: 
               Boolean useTaskActivity = (Boolean)ExpressionEvaluatorManager.evaluate("useTaskActivity", (String) entry.getValue(), Boolean.class, this, mPageContext_);
               mWrapped.setUseTaskActivity(useTaskActivity);
               break;
         }
      }
      
		

   } // evaluateExpressions

}
